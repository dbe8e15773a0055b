// Stand-in for a library type that ViewUtils only names (type only).
package engine;

public interface TrackSink {
}
