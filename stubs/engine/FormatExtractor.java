// Stand-in for one of ExoPlayer's extractors, made for one container format.
package engine;

public class FormatExtractor implements StreamExtractor {
    public final int format;

    public FormatExtractor(int format) {
        this.format = format;
    }
}
