// Stand-in for Play Core's OnSuccessListener: told the result of a finished task.
package w7;

public interface b_2 {
    void b(Object result);
}
