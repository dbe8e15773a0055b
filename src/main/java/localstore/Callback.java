package localstore;

/**
 * Named by PersistenceFactory; nothing here calls its members.
 */
public interface Callback {
}
