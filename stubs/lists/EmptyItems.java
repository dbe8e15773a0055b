// Stand-in for Kotlin's EmptyList: the one shared empty list.
package lists;

import java.util.Collections;
import java.util.List;

public class EmptyItems {
    public static final List instance = Collections.emptyList();
}
