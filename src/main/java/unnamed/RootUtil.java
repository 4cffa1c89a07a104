package unnamed;

import android.util.Log;

import java.io.File;

public class RootUtil {
    private static final String TAG = RootUtil.class.getName();
    private static RootShell rootShell = null;

    public static boolean isRootAvailable() {
        return hasBinary("su");
    }

    /**
     * Determines whether or not a specified binary file is located in any of the
     * directories contained in the current PATH environment variable value.
     *
     * @param binary the name of the binary file to check for
     * @return true if the specified binary file was found or false if it wasn't.
     */
    private static boolean hasBinary(final String binary) {
        final String[] paths = getSystemPaths();

        if (paths != null) {
            for (String path : paths) {
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                if (new File(path + binary).exists()) {
                    return true;
                }
            }
        } else {
            Log.d("GOBackup", "Util : findLinuxCmd : paths == null");
            return false;
        }
        return false;
    }

    /**
     * 批量执行Root级别的命令行，连续执行多条命令
     */
    public static boolean runCommands(String... commands) {
        boolean result = false;
        final RootShell shell = getRootShell();
        if (shell != null && commands != null && commands.length >= 1) {
            result = true;
            for (String command : commands) {
                // Create the ShellCommand object for the raw command being
                // requested to run.
                final ShellCommand shellCommand = new ShellCommand(command);

                // Add this command to the attached shell.
                if (shellCommand.execute(shell) != null) {

                    // Check the exit code of the executed command.
                    result = result && (shellCommand.getExitCode() == 0);
                } else {
                    Log.e(TAG, "Failure to execute the command.");
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Retrieves an instance of the RootShell object to use for
     * the execution of shell commands.
     *
     * @return the RootShell singleton instance or null if unable to create one due to an exception
     */
    private static RootShell getRootShell() {
        if (rootShell == null) {
            try {
                rootShell = RootShell.getInstance();
            } catch (final Exception e) {
                rootShell = null;
                Log.e(TAG, "Gets the Root permissions Failure.", e);
            }
        }
        return rootShell;
    }

    private static String[] getSystemPaths() {
        String pathVar = System.getenv("PATH");
        String[] paths = null;

        if (pathVar != null) {
            // trim the trailing line break
            if (pathVar.endsWith("\n")) {
                pathVar = pathVar.substring(0, pathVar.length() - 1);
            }

            paths = pathVar.split(":");
        }
        return paths;
    }

}
