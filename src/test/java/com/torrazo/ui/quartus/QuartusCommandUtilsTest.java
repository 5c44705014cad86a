/*
 * Checks command running and Perl script execution against a fake installation in a temporary
 * folder. The fake tools are shell scripts, so the tests need a POSIX shell, and the Perl test
 * also needs a perl on the search path, which the fake Perl executes.
 */
package com.torrazo.ui.quartus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torrazo.utilities.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuartusCommandUtilsTest
{
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * Writes text under the root, creates parent folders, marks the file executable, and returns
     * its full path so it can be passed as an argument.
     */
    private String write(String path, String text) throws IOException
    {
        File file = new File(root.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        file.setExecutable(true);
        return file.getPath();
    }

    private String run(String command, String... options)
    {
        return QuartusCommandUtils.runQuartusCommand(root.getRoot().getPath(), command, options).read();
    }

    @Test
    public void runsToolWithOptionsAndFallsBackToExe() throws IOException
    {
        write("bin/tool", "#!/bin/sh\nfor a in \"$@\"; do echo \"<$a>\"; done\n");
        // The fake tool prints each argument in angle brackets, so a single "<b c>" line shows
        // that an option containing a space arrives as one argument.
        assertEquals("<a>\n<b c>\n", run("tool", "a", "b c"));
        write("bin/other.exe", "#!/bin/sh\necho exe\n");
        // Only other.exe exists, so the bare name "other" has to resolve to the .exe file.
        assertEquals("exe\n", run("other"));
        // With no matching file, the command never starts and read gives null.
        assertNull(run("nowhere"));
    }

    @Test
    public void perlScriptUsesIncludePaths() throws IOException
    {
        String shortOS = Utilities.getShortOS();
        String rootdir = root.getRoot().getPath();
        // Before any perl exists, the expected path is the perl561 one; once perl/bin/perl is
        // written, that path is expected instead.
        assertEquals(rootdir + "/" + shortOS + "/perl561/bin/perl", QuartusCommandUtils.getPerlExecutablePath(rootdir));
        write(shortOS + "/perl/bin/perl", "#!/bin/sh\nexec perl \"$@\"\n");
        assertEquals(rootdir + "/" + shortOS + "/perl/bin/perl", QuartusCommandUtils.getPerlExecutablePath(rootdir));

        write("sopc_builder/bin/perl_lib/Lib.pm", "package Lib; sub twice { return $_[0] x 2; } 1;\n");
        write("sopc_builder/bin/europa/Eu.pm", "package Eu; sub upper { return uc $_[0]; } 1;\n");
        String script = write("script.pl", "use Lib; use Eu; print Eu::upper(Lib::twice($ARGV[0])), \"\\n\";\n");
        // The modules exist only under perl_lib and europa, so twice("ab") = "abab" and upper
        // gives "ABAB" only when both folders are on the include path.
        assertEquals("ABAB\n", QuartusCommandUtils.executePerlScript(rootdir, Arrays.asList(script, "ab")));
        String silent = write("silent.pl", "1;\n");
        // A script that prints nothing yields an empty string, not null.
        assertEquals("", QuartusCommandUtils.executePerlScript(rootdir, Arrays.asList(silent)));
    }
}
