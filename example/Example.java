/*
 * The library's short example: runs each of its calls against an installation root, such as
 * the stand-in stubs/install. README.md gives the commands.
 */
import com.torrazo.ui.quartus.QuartusCommandUtils;
import com.torrazo.ui.quartus.QuartusHelpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Example
{
    public static void main(String[] args)
    {
        // args[0] is the installation root and args[1] picks the call; with fewer than two
        // arguments, the subList below throws before anything runs.
        String root = args[0];
        List<String> rest = Arrays.asList(args).subList(2, args.length);
        switch (args[1])
        {
            case "run":
                // For "run", rest[0] is the command name, so it is dropped here: "root run tool a
                // b" gives rest [tool, a, b] and options [a, b].
                String[] options = rest.subList(1, rest.size()).toArray(new String[0]);
                // read blocks until the command ends; when it could not be started, read gives
                // null and print writes the text null.
                System.out.print(QuartusCommandUtils.runQuartusCommand(root, args[2], options).read());
                break;
            case "perl":
                System.out.println(QuartusCommandUtils.getPerlExecutablePath(root));
                // rest is passed whole: its first element is the script path, and the others are
                // the script's arguments.
                System.out.print(QuartusCommandUtils.executePerlScript(root, rest));
                break;
            case "help":
                // Each alias is launched in turn, and only the last one is reported afterwards.
                for (String alias : rest)
                    QuartusHelpUtils.launchHelp(root, alias);
                System.out.println(QuartusHelpUtils.getLastHelpAlias());
                break;
            case "f1":
                // The frame is built on the event dispatch thread; main returns at once, and the
                // open window keeps the program running.
                SwingUtilities.invokeLater(() -> {
                    JFrame frame = new JFrame("Press F1 for help on " + args[2]);
                    JPanel panel = new JPanel();
                    // The text field can take focus, and the panel's F1 binding fires while one of
                    // its descendants is focused.
                    panel.add(new JTextField(20));
                    QuartusHelpUtils.addF1HelpToComponent(panel, new File(root), args[2]);
                    frame.setContentPane(panel);
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.pack();
                    frame.setVisible(true);
                });
                break;
        }
    }
}
