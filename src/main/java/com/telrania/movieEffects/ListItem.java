/*
 * Holds the four public strings of one promoted app; nothing in the class checks or copies them.
 */
package com.telrania.movieEffects;

/**
 * One promoted app: label is its name, iconUrl its icon, storeUrl its store link and packageName
 * the id used to launch it when it is installed.
 */
public class ListItem {
    public String label, iconUrl, storeUrl, packageName;
}
