// Stand-in for ExoPlayer's MediaCodecInfo: a decoder, by name.
package engine;

public class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
