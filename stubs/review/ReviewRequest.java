// Stand-in for Play's in-app review ReviewInfo: a granted review request.
package review;

public class ReviewRequest {

    ReviewRequest() {
    }
}
