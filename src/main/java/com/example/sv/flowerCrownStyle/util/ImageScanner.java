package com.example.sv.flowerCrownStyle.util;

public class ImageScanner {
    /** The folder under external storage that saved pictures go to. */
    public static String appTitle = "PhotoEditor";
}
