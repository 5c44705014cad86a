/*
 * Opens context help pages in a web browser and binds F1 to help actions on Swing components.
 * launchHelp looks up an alias in a table read from hlp_alias.txt under the installation root,
 * resolves the topic against the webhelp directory and opens it as a file URL. The table is parsed
 * once into a static map, either from key=value lines or from one or more concatenated XML
 * documents. It stays cached until resetHelpIndex clears it, so a different root passed later is
 * ignored until then. lastHelpAlias keeps the most recently launched alias.
 */
package com.torrazo.ui.quartus;

import com.torrazo.ui.util.weblauncher.WebBrowserLauncher;
import com.torrazo.utilities.AltFile;
import com.torrazo.utilities.AltString;
import com.torrazo.utilities.altNode.AltNode;
import com.torrazo.utilities.altNode.AltNodeXML;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Quartus F1 help utilities
 *
 */
public class QuartusHelpUtils
{
    // Parsed hlp_alias.txt, cached so that it is not parsed repeatedly.
    private static Map<String, String> iniFile = null;

    /**
     * Launches quartus help
     *
     * @param alias
     *            context help alias.
     */
    public static void launchHelp(String quartusRootdir, String alias)
    {
        // The trailing slash makes the topic resolve inside mergedProjects.
        String path = quartusRootdir + "/common/help/webhelp/mergedProjects/";
        String helpTopic = getHelpTopic(quartusRootdir, alias);
        path = AltFile.getAbsolutePath(path, helpTopic);
        String url = "file:///" + AltFile.goodSlash(path);

        WebBrowserLauncher.openUrl(url);

        // Recorded after the browser call, so getLastHelpAlias reports "none" until a launch gets
        // this far.
        lastHelpAlias = alias;
    }

    private static String lastHelpAlias = "none";

    public static String getLastHelpAlias()
    {
        return lastHelpAlias;
    }


    /**
     * Get Quartus hlp_alias.txt as a map. This file may either be just
     * key/value pairs or it may have XML markup. The map only has the
     * basic key/value data like all the data is at one level.
     *
     * @param quartusRootdir
     *            the location of the quartus installation
     *
     * @return the alias map
     */
    private static Map<String, String> getHelpAliasIniFile(String quartusRootdir)
    {
        // Use cached copy if present for efficiency
        if (iniFile == null)
        {
            // The table is built in a local map and cached only once parsing finishes.
            Map<String, String> map = new HashMap<String, String>();

            String file = quartusRootdir + "/common/help/hlp_alias.txt";
            String text = AltFile.readFile(file);
            // A missing file gives empty text and an empty table, so every alias falls back to the
            // default topic.
            if (text == null)
                text = "";
            // The format depends only on the text starting with "<?xml"; XML with anything before
            // that marker goes to the key/value parser.
            if (text.startsWith("<?xml"))
                parseXml(text, map);
            else
                parseKeyValue(text, map);

            iniFile = map;
        }

        return iniFile;
    }

    private static void parseKeyValue(String s, Map<String, String> map)
    {
        BufferedReader reader = new BufferedReader(new StringReader(s));
        try
        {
            String line = reader.readLine();
            while (line != null)
            {
                // find separator
                int index = line.indexOf('=');
                // Lines without '=' are skipped, and the split is at the first '=' only, so
                // "a=b=c" gives key "a" and value "b=c"; a later duplicate key overwrites an
                // earlier one, and nothing is trimmed.
                if (index != -1)
                {
                    // found a separator -- could be empty
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1);
                    map.put(key, value);
                }
                line = reader.readLine();
            }
        }
        catch (IOException e)
        {
            // Entries read before the failure stay in the map.
            return;
        }
    }


    /** Parse XML into a simple map of key/value pairs.
     * @param s
     * @param map
     */
    private static void parseXml(String s, Map<String, String> map)
    {
        // The file may hold several aggregated XML documents; split them
        // back out and parse each chunk as if it were a single XML document.
        List<String> chunks = getXmlChunks(s);

        // A chunk that fails to parse is dropped, and the other chunks still add their aliases.
        for (String chunk : chunks)
        {
            AltNode node=null;
            try {
                node = AltNodeXML.xmlFromString ( chunk );
            }
            catch( Exception e ) {
                node = null;
            }

            if (node != null) {
                // Only direct "alias" children count; each maps its "name" value to its "link"
                // value, and a later duplicate name wins.
                AltNode[] aliases = node.getChildren(new String[]{"alias"});
                for (AltNode alias : aliases)
                {
                    String key = alias.getValue("name");
                    String value = alias.getValue("link");
                    map.put(key, value);
                }
            }
        }
    }

    private static List<String> getXmlChunks(String contents)
    {
        List<String> chunks = new ArrayList<String>();

        BufferedReader reader = new BufferedReader(new StringReader(contents));
        try
        {
            String chunk = "";
            String line = reader.readLine();
            while (line!= null)
            {
                // Any line containing "<?xml" starts a new chunk and closes the previous non-blank
                // one; lines are joined without newlines, so the lines "<?xml?>", "<a/>",
                // "<?xml?>", "<b/>" become "<?xml?><a/>" and "<?xml?><b/>".
                int index = line.indexOf("<?xml");
                if (index != -1)
                {
                    // we are at an xml tag
                    if (AltString.aintBlank(chunk))
                    {
                        chunks.add(chunk);
                        chunk = "";
                    }
                    // include this line to the chunk
                    chunk += line;
                }
                else
                {
                    // no xml tag -- add to chunk
                    chunk += line;
                }
                line = reader.readLine();
            }

            // The last chunk has no following marker to close it, so it is added here.
            if (AltString.aintBlank(chunk))
                chunks.add(chunk);
        }
        catch (IOException e)
        {
            // Chunks completed before the failure are still returned.
            return chunks;
        }

        return chunks;
    }


    /**
     * Get the help topic url, if we can't find one used a generic one
     * to our base page.
     *
     * @param quartusRootdir
     *
     * @param alias
     *            help alias name
     *
     * @return url to the help topic or the base topic if we can't find one.
     */
    private static String getHelpTopic(String quartusRootdir, String alias)
    {
        Map<String, String> ini = getHelpAliasIniFile(quartusRootdir);
        String helpPath = ini.get(alias);
        // Unknown aliases and empty links both fall back to the default topic.
        if ((null == helpPath) || helpPath.length() == 0)
        {
            helpPath = "system/sopc/sopc_view_builder.htm";
        }

        return helpPath;
    }

    /**
     * Adds an F1 Key binding that will open quartus help at the relevant help section.
     * Use of this requires a valid quartus installation.
     *
     * @param comp
     * @param quartusRootdir
     *            path to our quartus installation
     * @param helpSection
     */
    public static void addF1HelpToComponent(final JComponent comp, final File quartusRootdir, String helpSection)
    {
        // F1 with no modifiers, fired on key press rather than release.
        final KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        // This input map fires while any descendant of comp has focus; the section string is the
        // action key, so binding the same section on this component again replaces the entry.
        comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(f1, helpSection);
        // The action is stored under the same section key that the F1 binding points to.
        comp.getActionMap().put(helpSection, new ShowQuartusHelpAction(quartusRootdir, helpSection));
    }

    public static void resetHelpIndex()
    {
        // The next lookup reads and parses hlp_alias.txt again, using whatever root that call
        // passes.
        iniFile = null;
    }

}
