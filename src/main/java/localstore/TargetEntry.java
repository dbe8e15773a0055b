package localstore;

/**
 * Named by ReferenceDelegate; nothing here calls its members.
 */
public interface TargetEntry {
}
