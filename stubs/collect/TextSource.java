// Stand-in for a library marker interface that ViewUtils implements (no methods).
package collect;

public interface TextSource {
}
