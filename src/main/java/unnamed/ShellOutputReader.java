package unnamed;

import java.io.IOException;

/**
 * Reads the root shell's output. What comes before a command's end marker
 * ("^@#*end*#@^ <id> <exit code>", echoed by ShellCommandWriter) is that command's output; the
 * marker finishes the shell's current command. When the shell's output ends, the shell is closed
 * and a command still running fails.
 */
class ShellOutputReader implements Runnable {
    private static final String END_MARKER = "^@#*end*#@^ ";

    final RootShell session;

    ShellOutputReader(RootShell session) {
        this.session = session;
    }

    @Override
    public void run() {
        StringBuilder output = new StringBuilder();
        try {
            String line;
            while ((line = session.stdoutReader.readLine()) != null) {
                int end = line.indexOf(END_MARKER);
                if (end < 0) {
                    output.append(line).append('\n');
                    continue;
                }
                // Output with no line break of its own runs into the marker's line.
                output.append(line, 0, end);
                String[] fields = line.substring(end + END_MARKER.length()).trim().split(" ");
                ShellCommand command = session.currentCommand;
                if (command != null && fields.length == 2 && fields[0].equals(String.valueOf(command.getId()))) {
                    try {
                        command.finish(Integer.parseInt(fields[1]), output.toString());
                    } catch (NumberFormatException e) {
                        command.finish(-1, output.toString());
                    }
                }
                output.setLength(0);
            }
        } catch (IOException e) {
            // the shell has gone
        }
        session.close();
        ShellCommand command = session.currentCommand;
        if (command != null) {
            command.finish(-1, null);
        }
    }
}
