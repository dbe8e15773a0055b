// Stand-in for ExoPlayer's MediaCodecUtil.ScoreProvider: ranks a decoder.
package engine;

public interface CodecScorer {
    int score(Object codecInfo);
}
