// Stand-in for Play Core's asset-pack sync: its logger.
package core;

import t7.a_2;

public class AssetPackSync {
    public static final a_2 log = new a_2("AssetPackSync");
}
