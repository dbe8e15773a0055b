// Stand-in for Material's CornerTreatment as the fragments name it: draws one corner into a path.
package core;

import app.ui.OutlinePath;

public abstract class PathBuilder {
    public abstract void buildPath(OutlinePath path, float angle, float radius, float interpolation);
}
