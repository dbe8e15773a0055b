package app.ui;

import com.google.android.material.shape.ShapePath;

/**
 * The path a corner or edge treatment draws into: Material's ShapePath.
 */
public class OutlinePath extends ShapePath {
}
