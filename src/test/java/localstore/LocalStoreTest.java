/*
 * Tests the local store's helpers under Robolectric: DocumentLookup's merging, filtering and
 * refill checks, the KeyWithId comparators, schema tables built on an in-memory SQLite database, a
 * migration that runs once, PersistenceFactory lookups and some small utilities. The doc and query
 * helpers build minimal anonymous documents and queries. TestFactory satisfies the abstract
 * factory with empty members except the few the tests reach.
 */
package localstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.FloatEvaluator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.User;
import bytes.ByteString;
import collection.ImmutableSortedMap;
import collection.ImmutableSortedSet;
import core.Query;
import inject.ValueProvider;
import model.Document;
import model.DocumentKey;
import model.Version;
import remote.RemoteStore;
import tasks.TaskCallback;
import tasks.TaskContext;
import tasks.TaskRunner;
import util.Listener;
import util.TaskQueue;
import util.ValueSupplier;
import work.Operation;
import work.Request;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * Returns a Document whose key, version and pending-write flag are fixed at creation; time
     * becomes its Version.
     */
    private static Document doc(String path, long time, boolean pending) {
        DocumentKey key = new DocumentKey(path);
        Version version = new Version(time);
        return new Document() {
            public DocumentKey getKey() { return key; }
            public boolean hasPendingWrites() { return pending; }
            public Version getVersion() { return version; }
        };
    }

    /**
     * Builds a query that sorts by the given comparator and matches every document except the one
     * whose key path equals skip.
     */
    private static Query query(Comparator<Document> order, String skip) {
        return new Query() {
            public Comparator<Document> comparator() { return order; }
            public boolean matches(Document d) { return !d.getKey().path.equals(skip); }
        };
    }

    @Test
    public void lookupComputesFiltersAndChecksRefill() {
        // a and b share version 1; c has version 9, newer than the version 5 used in the refill
        // checks.
        Document a = doc("a", 1, false), b = doc("b", 1, false), c = doc("c", 9, false);
        DocumentLookup lookup = new DocumentLookup();
        // The stubbed cache ignores query and offset and always answers with a map holding only c,
        // so c in the result shows the cache's documents being merged with those passed in.
        lookup.documentCache = (q, offset) -> new ImmutableSortedMap<DocumentKey, Document>(Comparator.naturalOrder())
                .insert(c.getKey(), c);
        // b and a are passed out of order, yet the result iterates in natural key order: a, b, c.
        ImmutableSortedMap<DocumentKey, Document> all = lookup.computeDocuments(Arrays.asList(b, a), null, null);
        List<String> keys = new ArrayList<>();
        for (Map.Entry<DocumentKey, Document> entry : all) {
            keys.add(entry.getKey().path);
        }
        assertEquals(Arrays.asList("a", "b", "c"), keys);

        // Reversing key order makes c the first element and a the last; skipping b leaves two
        // matches.
        Comparator<Document> byKey = (x, y) -> x.getKey().compareTo(y.getKey());
        ImmutableSortedSet<Document> matched = lookup.filterByQuery(query(byKey.reversed(), "b"), all);
        assertEquals(2, matched.size());
        assertSame(a, matched.map.getMaxKey());
        assertSame(c, matched.map.getMinKey());

        // Limit 1 takes the max edge (a, read at 1); any other limit the min edge (c, newer than 5).
        assertFalse(lookup.needsRefill(1, 2, matched, new Version(5)));
        assertTrue(lookup.needsRefill(2, 2, matched, new Version(5)));
        // Passing 3 as the second argument when two documents matched needs a refill whatever the
        // edge's version.
        assertTrue(lookup.needsRefill(1, 3, matched, new Version(5)));
        // One document with pending writes needs a refill even though its version 0 is older than
        // 5.
        assertTrue(lookup.needsRefill(1, 2, new ImmutableSortedSet<>(Collections.singletonList(doc("p", 0, true)), byKey),
                new Version(5)));
        // An empty set with 0 as the second argument needs no refill.
        assertFalse(lookup.needsRefill(1, 0, new ImmutableSortedSet<>(Collections.emptyList(), byKey), new Version(5)));
    }

    @Test
    public void comparatorsOrderKeysWithIds() {
        KeyWithId b1 = new KeyWithId(new DocumentKey("b"), 1);
        KeyWithId a2 = new KeyWithId(new DocumentKey("a"), 2);
        KeyWithId a1 = new KeyWithId(new DocumentKey("a"), 1);
        List<KeyWithId> list = new ArrayList<>(Arrays.asList(b1, a2, a1));
        // KeyWithIdComparator sorts by key and then id, giving a1, a2, b1; BY_ID_THEN_KEY sorts by
        // id first, giving a1, b1, a2.
        list.sort(KeyWithIdComparator.INSTANCE);
        assertEquals(Arrays.asList(a1, a2, b1), list);
        list.sort(OrderingComparator.BY_ID_THEN_KEY);
        assertEquals(Arrays.asList(a1, b1, a2), list);
        assertTrue(OrderingComparator.NATURAL_ORDER.compare("a", "b") < 0);
    }

    /**
     * Lists table names in name order, leaving out android_metadata, which Android's
     * SQLiteDatabase adds by itself, so only the schema's tables are compared.
     */
    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name != ? ORDER BY name",
                new String[] {"table", "android_metadata"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void schemaStepsCreateTablesAndMigrationRunsOnce() {
        // create(null) opens an in-memory database, so each run starts empty and writes nothing to
        // disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        Schema schema = new Schema(db);
        // Schema step 0, the mutation schema task and migration 0 together yield the five tables,
        // compared in the alphabetical order tables returns.
        new SchemaStep(schema, 0).run();
        new MutationSchemaTask(schema).run();
        new MigrationTask(schema, 0).run();
        assertEquals(Arrays.asList("data_migrations", "document_mutations", "mutation_queues", "mutations",
                "remote_documents"), tables(db));
        // The test expects a SchemaStep numbered 1 on this schema to throw ClassCastException.
        assertThrows(ClassCastException.class, () -> new SchemaStep(schema, 1).run());

        // A one-element array lets the lambda count runs, since a lambda can capture only
        // effectively final locals.
        int[] runs = {0};
        TaskQueue.MigrationCallback callback = new TaskQueue.MigrationCallback(new TaskQueue(), "handle",
                () -> runs[0]++);
        MigrationTask task = new MigrationTask(callback, 1);
        // Running the same MigrationTask twice must call the callback's action only once, and the
        // callback's handle field is left null afterwards.
        task.run();
        task.run();
        assertEquals(1, runs[0]);
        assertNull(callback.handle);
    }

    @Test
    public void factoryLooksUpProvidersAndWrapsOneQuery() {
        List<Object> views = new ArrayList<>();
        // TestFactory supplies only String, as "value"; get on any other class yields null, and
        // setOf wraps get's result in a singleton set.
        PersistenceFactory factory = new TestFactory(views);
        assertEquals("value", factory.get(String.class));
        assertNull(factory.get(Integer.class));
        assertEquals(Collections.singleton("value"), factory.setOf(String.class));
        Request request = new Request() { };
        // createSingleView is expected to pass createViewForQueries a one-element list holding the
        // request, which TestFactory records in views.
        factory.createSingleView(request);
        assertEquals(Collections.singletonList(Collections.singletonList(request)), views);
    }

    @Test
    public void miscHelpers() {
        // At fraction 0.5 between 0 and 10 the evaluator gives 5; joinStrings returns a builder
        // that can still be appended to.
        assertEquals(5f, MiscUtils.evaluateFloat(0.5f, new FloatEvaluator(), 0f, 10f), 0f);
        assertEquals("abc!", MiscUtils.joinStrings("a", "b", "c").append("!").toString());
        assertEquals("x12y", MiscUtils.appendIntAndString(new StringBuilder("x"), 12, "y"));
        assertEquals("OTHER", MiscUtils.resetReasonName(2));
        assertTrue(Arrays.equals(new int[] {1, 2, 3, 4}, MiscUtils.createIntArray()));
        assertEquals(TargetPurpose.LIMBO_RESOLUTION, TargetPurpose.values()[2]);
    }

    /** The smallest PersistenceFactory: one provider for String, and recorded views. */
    private static class TestFactory extends PersistenceFactory {
        /**
         * Collects each query list createViewForQueries receives, in call order, for the test to
         * check.
         */
        private final List<Object> views;

        TestFactory(List<Object> views) { this.views = views; }

        public ValueProvider getProvider(Class c) { return c == String.class ? () -> "value" : null; }
        /**
         * setOf's provider goes through get, so for String it supplies the one-element set holding
         * "value".
         */
        public ValueProvider setOfProvider(Class c) { return () -> Collections.singleton(get(c)); }
        public Operation createViewForQueries(List queries) { views.add(queries); return null; }
        /**
         * The remaining members only satisfy the abstract class, returning null or false or doing
         * nothing.
         */
        public Callback getCallback() { return null; }
        public RemoteDocumentCache getRemoteDocumentCache(User user) { return null; }
        public TargetCache getTargetCache(User name) { return null; }
        public TargetManager getTargetManager(User user, TargetCache targetCache) { return null; }
        public Task getWorkerTask() { return null; }
        public boolean isShutdown() { return false; }
        public Path createPath(float f1, float f2, float f3, float f4) { return null; }
        public ReferenceDelegate getReferenceDelegate() { return null; }
        public QueryCache getQueryCache() { return null; }
        public MutationQueue getMutationQueue() { return null; }
        public RemoteStore getRemoteStore() { return null; }
        public void startTransaction() { }
        public boolean isStarted() { return false; }
        public TaskRunner createTaskRunner(TaskContext context, TaskCallback callback) { return null; }
        public View findViewById(int id) { return null; }
        public boolean isReady() { return false; }
        public void addListener(Listener listener) { }
        public void stop() { }
        public void setResumeToken(ByteString byteString) { }
        public void setScale(double f) { }
        public void reset() { }
        public void setName(String s) { }
        public String getName() { return null; }
        public void runOnMainThread(Runnable runnable) { }
        public Object getNamedValue(String name, ValueSupplier value) { return null; }
        public void setLimit(long l) { }
        public void runNamedTask(String name, Runnable task) { }
        public void postTask(Runnable task) { }
        public void setVisibilityFlag(int flag) { }
        public void applyTypeface(Typeface typeface, boolean isBold) { }
    }
}
