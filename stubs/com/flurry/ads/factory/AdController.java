// Plain stand-in for the Flurry ads SDK's ad controller: only its listener type.
package com.flurry.ads.factory;

public interface AdController {

    interface AdListener {
    }
}
