// Stand-in for ExoPlayer's codec selection: the form of a platform codec's name.
package engine;

import java.util.regex.Pattern;

public class CodecSelector {
    public static final Pattern namePattern = Pattern.compile("^(OMX|c2)\\..+");
}
