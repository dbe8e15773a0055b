// Stand-in for Firestore's core.Query: the order and the filter a local lookup applies.
package core;

import java.util.Comparator;

import model.Document;

public interface Query {
    Comparator<Document> comparator();

    boolean matches(Document document);
}
