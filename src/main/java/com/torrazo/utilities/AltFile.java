package com.torrazo.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AltFile
{
    /**
     * @return true when path names an existing regular file
     */
    public static boolean isExistingFile(String path)
    {
        return new File(path).isFile();
    }

    /**
     * @return the whole text of the file, or null when it cannot be read
     */
    public static String readFile(String path)
    {
        try
        {
            return new String(Files.readAllBytes(new File(path).toPath()));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Resolve path as a relative link against base, that is against base up to its last slash.
     *
     * @return path as it stands when it is absolute, else the resolved path made absolute
     *         from the working folder
     */
    public static String getAbsolutePath(String base, String path)
    {
        if (new File(path).isAbsolute())
            return path;
        String folder = base.substring(0, goodSlash(base).lastIndexOf('/') + 1);
        return new File(folder + path).getAbsolutePath();
    }

    /**
     * @return path with backslashes turned to forward slashes
     */
    public static String goodSlash(String path)
    {
        return path.replace('\\', '/');
    }
}
