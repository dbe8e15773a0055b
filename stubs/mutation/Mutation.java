// Stand-in for Firestore's model.mutation.Mutation (type only: named by localstore.RemoteDocumentCache).
package mutation;

public class Mutation {
}
