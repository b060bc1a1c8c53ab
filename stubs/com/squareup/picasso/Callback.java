// Stands in for Picasso's Callback: the app always passes null, so it has no members.
package com.squareup.picasso;

public interface Callback {
}
