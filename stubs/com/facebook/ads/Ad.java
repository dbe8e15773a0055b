// Stand-in for Audience Network's Ad, the type every ad callback names.
package com.facebook.ads;

public interface Ad {
}
