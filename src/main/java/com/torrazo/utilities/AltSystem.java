package com.torrazo.utilities;

public class AltSystem
{
    /**
     * @return the environment variable, or null when it is not set
     */
    public static String getenv(String name)
    {
        return System.getenv(name);
    }
}
