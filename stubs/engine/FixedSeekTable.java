// Stand-in for ExoPlayer's SeekMap.Unseekable: a stream of a known duration that can only be read from
// its start position.
package engine;

public class FixedSeekTable implements SeekTable {
    public final long durationUs;
    public final long startPosition;

    public FixedSeekTable(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }
}
