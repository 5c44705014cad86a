/*
 * Runs programs from an installation root through Launcher and builds perl command lines against
 * that root. runQuartusCommand tries candidate executable paths in a fixed order, appends the
 * options, launches, and hands the launcher back without reading it. executePerlScript gets the
 * interpreter path from getPerlExecutablePath, adds three -I include directories ahead of the
 * caller's script and arguments, runs the command and returns what the launcher reads. Both the
 * interpreter layout and isWindows depend on Utilities.getShortOS.
 */
package com.torrazo.ui.quartus;

import com.torrazo.utilities.AltFile;
import com.torrazo.utilities.AltSystem;
import com.torrazo.utilities.Launcher;
import com.torrazo.utilities.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuartusCommandUtils
{
    /**
     * Run a command using the launcher utilities.
     *
     * @param quartusRootdir
     *            the location of the quartus installation
     * @param commandName
     *            the name of the command to be executed, relative to quartusRootdir/bin,
     *            no need to specify .exe on windows.
     * @param commandOptions
     *            array of options, or null if there are none
     * @return the created launcher
     */
    public static Launcher runQuartusCommand(String quartusRootdir, String commandName, String[] commandOptions)
    {
        /**
         * build command up into commandAndOptions
         */
        ArrayList<String> args = new ArrayList<String>();

        /**
         * Do some stuff like the command line which starts quartus to help find the
         * appropriate quartus executable.
         */
        String executable = quartusRootdir + "/bin/" + commandName;
        // Each fallback is tried only while the current candidate is not an existing file, so the
        // first existing one wins; for example, root "/q" and command "tool" try "/q/bin/tool" and
        // then "/q/bin/tool.exe".
        if (!AltFile.isExistingFile(executable))
        {
            executable = executable + ".exe";
        }

        // The system-root candidates, plain and then with ".exe", are tried only when SYSTEMROOT
        // is set and non-empty.
        String systemroot = AltSystem.getenv("SYSTEMROOT");
        if ((systemroot != null) && (systemroot.length() > 0))
        {
            if (!AltFile.isExistingFile(executable))
            {
                executable = systemroot + "/" + commandName;
            }
            if (!AltFile.isExistingFile(executable))
            {
                executable = systemroot + "/" + commandName + ".exe";
            }
        }

        if (!AltFile.isExistingFile(executable))
        {

        }
        // When no candidate exists, the last path tried is used as it stands.
        args.add(executable);

        // Null options give a command line holding only the executable.
        if (commandOptions != null)
            for (String arg : commandOptions)
                args.add(arg);

        /**
         * Create and launch our command
         */
        Launcher launcher = Launcher.getInstance(args.toArray(new String[0]));
        launcher.launch();

        // The caller gets the launched instance and reads its output through it.
        return launcher;
    }

    /**
     * Runs a perl script using command arguments and returning
     * the output of the perl script.
     * @param quartusRootdir
     *            the location of the quartus installation
     * @param scriptAndArgs the full path and args
     * @return the output of the perl script or "" if it had no output
     */
    public static String executePerlScript(String quartusRootdir, List<String> scriptAndArgs)
    {
        String sopcBuilderHome = quartusRootdir + "/sopc_builder";
        String perlExecutable = getPerlExecutablePath(quartusRootdir);
        // The first include flag also prefixes the other two; root "/q" gives
        // "-I/q/sopc_builder/bin", "-I/q/sopc_builder/bin/perl_lib" and
        // "-I/q/sopc_builder/bin/europa".
        String includePathBase = "-I" + sopcBuilderHome + "/bin";
        String includeEuropa = includePathBase + "/europa";
        String includePerlLib = includePathBase + "/perl_lib";

        List<String> commandLine = new ArrayList<String>();
        // The include flags come before the script so perl applies them when loading it.
        commandLine.add(perlExecutable);
        commandLine.add(includePathBase);
        commandLine.add(includePerlLib);
        commandLine.add(includeEuropa);
        commandLine.addAll(scriptAndArgs);
        Launcher launcher = Launcher.createAndRunCommand( commandLine.toArray(new String[commandLine.size()]));

        String result = launcher.read();
        // A null read is turned into "", so callers never see null.
        if (result == null)
            return "";

        return result;
    }


    public static String getPerlExecutablePath(String quartusRootdir) {

    	// On Windows, root "/q" gives "/q/bin/perl/bin/perl", or "/q/bin/perl561/bin/perl" when
    	// that perl directory is absent; other systems use "/<short OS name>" in place of "/bin".
    	String osSpecificPath = "/"+Utilities.getShortOS();
    	if (QuartusCommandUtils.isWindows()) {
    		osSpecificPath = "/bin";
    	}
    	String perlDir = quartusRootdir + osSpecificPath + "/perl";

    	// Fall back to the perl561 directory when there is no plain perl directory.
    	File dirFile = new File(perlDir);
    	if (!dirFile.exists())
    	{
	    	perlDir += "561";
    	}
    	
    	// No ".exe" is appended on any system.
    	return perlDir+"/bin/perl";
    }

    /**
     * Check to see if our environment is windows or not.
     *
     * @return true if windows
     */
    private static boolean isWindows()
    {
        boolean isWindows = false;
        String osName = Utilities.getShortOS();
        // Windows is recognised only by the short OS name starting with "win".
        if (osName.startsWith("win"))
            isWindows = true;
        return isWindows;
    }
}
