/*
 * Supplies a Material corner treatment that draws the corner as one straight cut whose size is
 * centerY × radius.
 */
package app.ui;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * Builds a corner path that cuts straight across at the given angle.
 */
public class ArcPathBuilder extends CornerTreatment
{
    @Override
    public void getCornerPath(ShapePath _path, float degrees, float centerY, float radius)
    {
        float _radius = radius;
        float _progressDegrees = degrees;
        float _starYAxis = centerY;
        _path.reset(0f, _starYAxis * _radius, 180f, 180f - _progressDegrees);
        // With s = centerY × radius, the cut runs from (0, s) to (s·sin d, s·cos d), so d = 90
        // ends at (s, 0).
        _path.lineTo((float) (Math.sin(Math.toRadians(_progressDegrees)) * _starYAxis * _radius), (float) (Math.sin(Math.toRadians(90f - _progressDegrees)) * _starYAxis * _radius));
    }
}
