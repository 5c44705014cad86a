/*
 * Checks help launching by reading back URLs from the file named by OPENED_URLS, one line per page
 * the browser opened. Each test writes an alias table at common/help/hlp_alias.txt under a
 * temporary root and expects the matching page under common/help/webhelp/mergedProjects, or the
 * default topic. The alias table and the last alias persist across calls, so every test starts by
 * clearing the record file and resetting the table.
 */
package com.torrazo.ui.quartus;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuartusHelpUtilsTest
{
    /**
     * If OPENED_URLS is unset, new File(null) throws, and the class fails to load.
     */
    private static final File OPENED = new File(System.getenv("OPENED_URLS"));
    private static final String DEFAULT_TOPIC = "system/sopc/sopc_view_builder.htm";

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @BeforeClass
    public static void noAliasBeforeAnyLaunch()
    {
        // Runs once before any test in this class, while nothing has been launched yet.
        assertEquals("none", QuartusHelpUtils.getLastHelpAlias());
    }

    @Before
    public void clear()
    {
        // Clearing the record file makes the URL count start at zero; the reset makes the next
        // launch read this test's alias file.
        OPENED.delete();
        QuartusHelpUtils.resetHelpIndex();
    }

    private void writeAliases(String text) throws IOException
    {
        File file = new File(root.getRoot(), "common/help/hlp_alias.txt");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private String open(String alias) throws Exception
    {
        return open(() -> QuartusHelpUtils.launchHelp(root.getRoot().getPath(), alias));
    }

    /** Run the launch and wait, with a bound, for the browser to record the URL it opens. */
    private String open(Runnable launch) throws Exception
    {
        // The new URL will be the line at index count. The launch does not wait for the browser,
        // so the loop polls up to 100 times at 100 ms, about ten seconds in all.
        int count = OPENED.exists() ? Files.readAllLines(OPENED.toPath()).size() : 0;
        launch.run();
        for (int i = 0; i < 100; i++)
        {
            List<String> lines = OPENED.exists() ? Files.readAllLines(OPENED.toPath()) : List.of();
            if (lines.size() > count)
                return lines.get(count);
            Thread.sleep(100);
        }
        throw new AssertionError("the browser opened nothing");
    }

    private String page(String topic)
    {
        return "file:///" + root.getRoot().getPath() + "/common/help/webhelp/mergedProjects/" + topic;
    }

    @Test
    public void keyValueAliasOpensPage() throws Exception
    {
        // The comment line, which has no "=", must be skipped, while "intro=a/intro.htm" maps
        // intro.
        writeAliases("# no separator\nintro=a/intro.htm\n");
        assertEquals(page("a/intro.htm"), open("intro"));
        assertEquals("intro", QuartusHelpUtils.getLastHelpAlias());
    }

    @Test
    public void xmlDocumentsWithOneBrokenGiveTheOthersAliases() throws Exception
    {
        // Two XML documents sit back to back in the file. The first defines "a" by attributes and
        // "c" by child elements. The second never closes its alias element, yet "a" and "c" must
        // still resolve, while "b" falls back to the default.
        writeAliases("<?xml version=\"1.0\"?>\n<aliases>\n<alias name=\"a\" link=\"a.htm\"/>\n"
                + "<alias><name>c</name><link>c.htm</link></alias>\n</aliases>\n"
                + "<?xml version=\"1.0\"?>\n<aliases><alias name=\"b\" link=\"b.htm\"></aliases>\n");
        assertEquals(page("a.htm"), open("a"));
        assertEquals(page("c.htm"), open("c"));
        assertEquals(page(DEFAULT_TOPIC), open("b"));
    }

    @Test
    public void unknownAliasEmptyLinkAndMissingFileOpenDefaultTopic() throws Exception
    {
        // An alias with an empty link is expected to open the default topic, the same as an
        // unknown alias.
        writeAliases("empty=\n");
        assertEquals(page(DEFAULT_TOPIC), open("unknown"));
        assertEquals(page(DEFAULT_TOPIC), open("empty"));
        QuartusHelpUtils.resetHelpIndex();
        new File(root.getRoot(), "common/help/hlp_alias.txt").delete();
        // After a reset with the alias file deleted, the launch still opens the default topic and
        // does not fail.
        assertEquals(page(DEFAULT_TOPIC), open("empty"));
    }

    @Test
    public void tableStaysCachedUntilReset() throws Exception
    {
        writeAliases("x=old.htm\n");
        assertEquals(page("old.htm"), open("x"));
        writeAliases("x=new.htm\n");
        // The rewritten file is not seen here, which shows the table is read once and kept until
        // reset.
        assertEquals(page("old.htm"), open("x"));
        QuartusHelpUtils.resetHelpIndex();
        assertEquals(page("new.htm"), open("x"));
    }

    @Test
    public void f1OnComponentOpensSectionHelp() throws Exception
    {
        writeAliases("section=s.htm\n");
        JPanel panel = new JPanel();
        QuartusHelpUtils.addF1HelpToComponent(panel, root.getRoot(), "section");
        // Looks up the action key bound to F1 for the focused-descendant case, then fires that
        // action from the panel's action map.
        Object key = panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("F1"));
        assertEquals(page("s.htm"), open(() -> panel.getActionMap().get(key).actionPerformed(null)));
        assertEquals("section", QuartusHelpUtils.getLastHelpAlias());
    }
}
