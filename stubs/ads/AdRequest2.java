// Stand-in for AdMob's AdRequest, as CustomizeActivity names it; one type with ads.AdRequestSpec, since ads.AdView2 loads both.
package ads;

public class AdRequest2 extends AdRequestSpec {
    public AdRequest2(RequestBuilder builder) {
        super(builder);
    }

    public static class RequestBuilder extends AdRequestSpec.AdRequestBuilder {
    }
}
