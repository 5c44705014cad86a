package com.torrazo.ui.util.weblauncher;

import com.torrazo.utilities.Launcher;
import com.torrazo.utilities.Utilities;

public class WebBrowserLauncher
{
    /**
     * Open the URL in the system's web browser, without waiting for it.
     */
    public static void openUrl(String url)
    {
        String os = Utilities.getShortOS();
        String[] command = new String[] {"xdg-open", url};
        if (os.startsWith("win"))
            command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
        else if (os.equals("mac"))
            command = new String[] {"open", url};
        Launcher.createAndRunCommand(command);
    }
}
