/*
 * A plain holder for one sticker category's strings.
 */
package com.telrania.movieEffects;

/**
 * One sticker category from the server's list; image is a full URL and id is the refCode of the
 * category's own sticker list.
 */
public class Category {
    String name, version, image, packageId, id;
}
