// Stand-in for Kotlin's Continuation (type only: what Logs.describeObject describes).
package jc;

public interface d_2 {
}
