/*
 * Three target purposes: listening, existence-filter mismatch and limbo resolution.
 */
package localstore;

public enum TargetPurpose {
    LISTEN, EXISTENCE_FILTER_MISMATCH, LIMBO_RESOLUTION;

    private TargetPurpose() {
    }
}
