package com.torrazo.utilities;

public class Utilities
{
    /**
     * @return the first word of the os.name property in lower case, such as "linux",
     *         "windows" or "mac"
     */
    public static String getShortOS()
    {
        return System.getProperty("os.name").trim().split("\\s+")[0].toLowerCase();
    }
}
