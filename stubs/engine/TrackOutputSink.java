// Stand-in for ExoPlayer's ExtractorOutput: receives the seek table and the tracks of a stream.
package engine;

public interface TrackOutputSink {
    void setSeekTable(SeekTable seekTable);

    void finishTracks();

    TrackSink openTrack(int id, int type);
}
