// Stand-in for ExoPlayer's OggSeeker: the seek table of a stream, reads and seeks.
package engine;

public interface PageSeeker {
    SeekTable createSeekTable();

    long read(StreamInput input);

    void startSeek(long position);
}
