// Stand-in for Play Billing's SkuDetailsParams under its obfuscated name (t2.e_2; a = SKU type, b = SKU list).
package t2;

import java.util.List;

public class e_2 {
    public String a;
    public List<String> b;
}
