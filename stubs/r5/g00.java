// Stand-in for the AdMob SDK's mediation adapter creator (r5.g00); the stand-in has no adapters.
package r5;

public class g00 {
}
