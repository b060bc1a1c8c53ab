// Plain stand-in for the Flurry ads SDK's ad data: what an ad view is made from.
package com.flurry.ads.factory;

public class AdData {
}
