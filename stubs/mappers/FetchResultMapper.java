// Stand-in for Firebase Remote Config's fetch-result step of fetchAndActivate: the same step as steps.ResultIgnorer.
package mappers;

import steps.ResultIgnorer;

public final class FetchResultMapper {
    public static final ResultIgnorer INSTANCE = ResultIgnorer.INSTANCE;

    private FetchResultMapper() {
    }
}
