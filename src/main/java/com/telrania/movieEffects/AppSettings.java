/*
 * A plain holder of three public strings for one listed app.
 */
package com.telrania.movieEffects;

/**
 * One "more apps" entry: type is the app's name, value its icon URL and key its store link.
 */
public class AppSettings {
    public String type, value, key;
}
