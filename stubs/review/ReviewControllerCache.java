// Stand-in for Play's in-app review factory cache: the one ReviewController of the process.
package review;

public final class ReviewControllerCache {
    public static ReviewController instance;

    private ReviewControllerCache() {
    }
}
