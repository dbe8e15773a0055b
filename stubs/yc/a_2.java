// Stand-in for kotlinx's DispatchedContinuation (type only: Logs.describeObject tells it apart).
package yc;

import jc.d_2;

public class a_2 implements d_2 {
}
