// Stand-in for firebase-auth's internal token result (type only: handed to dc_2.c).
package x5;

public class pd {
}
