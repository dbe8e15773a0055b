// Stand-in for ExoPlayer's Extractor (type only: what a StreamExtractorFactory makes).
package engine;

public interface StreamExtractor {
}
