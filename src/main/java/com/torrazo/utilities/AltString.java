package com.torrazo.utilities;

public class AltString
{
    /**
     * @return true when s holds a character other than white space; false for null
     */
    public static boolean aintBlank(String s)
    {
        return (s != null) && !s.isBlank();
    }
}
