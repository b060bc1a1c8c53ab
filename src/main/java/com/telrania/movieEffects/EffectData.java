/*
 * A plain holder for one item's name, tags, product id and image URLs.
 */
package com.telrania.movieEffects;

/**
 * One item of a server category list on the frames screen; the URLs are already joined to the list's base URL.
 */
public class EffectData {
    public String name;
    public String changeTag;
    public String imageUrl;
    public String productId;
    public String thumbnailUrl;
    public String foregroundUrl;
}
