// Stand-in for a library callback that takes one item.
package engine;

public interface ItemConsumer {
    void accept(Object item);
}
