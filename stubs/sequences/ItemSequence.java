// Stand-in for Kotlin's Sequence (type only: named by ViewUtils.asItemSequence).
package sequences;

public interface ItemSequence {
}
