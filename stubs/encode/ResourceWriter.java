// Stand-in for the form of Glide's ResourceEncoder that ViewUtils implements: writes a resource to a file.
package encode;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;

public interface ResourceWriter {
    boolean write(Object data, File file, Options options);

    EncodeStrategy getWriteStrategy(Options options);
}
