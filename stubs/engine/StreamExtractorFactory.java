// Stand-in for ExoPlayer's ExtractorsFactory: makes the extractors to try on a stream.
package engine;

public interface StreamExtractorFactory {
    StreamExtractor[] newExtractors();
}
