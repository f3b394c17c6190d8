/*
 * Loads the vudroid native library, then sets a static flag so that later calls skip the load.
 */
package com.melnenix.stasangquiz.core;

public class VuDroidLibraryLoader
{
    private static boolean alreadyLoaded = false;

    public static void load()
    {
        if (!alreadyLoaded)
        {
            System.loadLibrary("vudroid");
            alreadyLoaded = true;
        }
    }
}
