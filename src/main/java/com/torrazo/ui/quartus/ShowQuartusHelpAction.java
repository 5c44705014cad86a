/*
 * A Swing action that, each time it fires, launches help for its fixed section under the stored
 * installation root, passing the root on as a path string.
 */
package com.torrazo.ui.quartus;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Opens the help for one section of a quartus installation.
 */
public class ShowQuartusHelpAction extends AbstractAction
{
    private final File quartusRootdir;
    private final String helpSection;

    public ShowQuartusHelpAction(File quartusRootdir, String helpSection)
    {
        this.quartusRootdir = quartusRootdir;
        this.helpSection = helpSection;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The event is never read, so callers may fire this with a null event, as the F1 test
        // does.
        QuartusHelpUtils.launchHelp(quartusRootdir.getPath(), helpSection);
    }
}
