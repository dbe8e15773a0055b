/*
 * Callback that receives one selected integer value.
 */
package app.ui2;

public interface ValueListener {

    void onValueSelected(final int value);

}
