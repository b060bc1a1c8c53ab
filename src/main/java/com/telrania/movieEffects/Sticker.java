/*
 * Plain holder for the four string fields of one downloaded sticker; the fields are
 * package-private, so only this package fills them.
 */
package com.telrania.movieEffects;

/**
 * One sticker of a category; image is a full URL.
 */
public class Sticker {
    String name, changeTag, image, productId;
}
