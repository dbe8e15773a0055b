// Stand-in for Play Core's internal Dagger Provider: gives a value when asked.
package t7;

public interface t_2 {
    Object zza();
}
