// Stand-in for Play Core's internal Dagger Lazy (type only: what s_2.a returns).
package t7;

public interface q_2 {
}
