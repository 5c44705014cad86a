package com.torrazo.utilities;

import java.io.IOException;

/**
 * Runs one command as a process. Its standard error goes to the caller's own; its standard
 * output is given back by read.
 */
public class Launcher
{
    private final String[] command;
    private Process process = null;

    private Launcher(String[] command)
    {
        this.command = command;
    }

    /**
     * @return a launcher for the command, not yet started
     */
    public static Launcher getInstance(String[] command)
    {
        return new Launcher(command);
    }

    /**
     * @return a launcher for the command, already launched
     */
    public static Launcher createAndRunCommand(String[] command)
    {
        Launcher launcher = getInstance(command);
        launcher.launch();
        return launcher;
    }

    /**
     * Start the command. A command that cannot be started leaves nothing to read.
     */
    public void launch()
    {
        try
        {
            process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        }
        catch (IOException e)
        {
            process = null;
        }
    }

    /**
     * Wait for the process to end.
     *
     * @return all that it wrote to standard output, or null when it never started
     */
    public String read()
    {
        if (process == null)
            return null;
        try
        {
            String output = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return output;
        }
        catch (IOException | InterruptedException e)
        {
            return null;
        }
    }
}
