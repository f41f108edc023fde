// Stand-in for the Facebook Audience Network ad, as its listeners receive it.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
