package localstore;

/**
 * Named by DocumentLookup and PersistenceFactory; nothing here calls its members.
 */
public interface TargetCache {
}
