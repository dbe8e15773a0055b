// Stand-in for ExoPlayer's SeekMap (type only: what a PageSeeker makes).
package engine;

public interface SeekTable {
}
