// Stand-in for Play Core's source of the app's current version code, read by the asset-pack storage.
package p7;

public interface VersionSource {
    int a();
}
