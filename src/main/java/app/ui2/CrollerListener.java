/*
 * Callback contract for a Croller: the start of a drag, each progress change, and the end.
 */
package app.ui2;

import com.torrenex.volumecontrol.view.Croller;

public interface CrollerListener {

    void onStartTracking(Croller croller);

    void onProgressChanged(Croller croller, int progress);

    void onStopTracking(Croller croller);
}
