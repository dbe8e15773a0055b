// Stand-in for the billing helper that SettingsFragment declares (billing.ConstrictHelper); nothing calls a member of it.
package billing;

public class ConstrictHelper {
}
