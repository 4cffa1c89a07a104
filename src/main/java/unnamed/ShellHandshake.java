/*
 * Confirms the su process is running commands by echoing a fixed word and waiting to read it back.
 * It then records the outcome in the session's state for the constructor that is waiting on it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

class ShellHandshake implements Runnable {

    final RootShell session;

    ShellHandshake(RootShell session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            session.stdinWriter.write("echo StartShell\n");
            session.stdinWriter.flush();

            while (true) {
                String s = session.stdoutReader.readLine();
                // End of stream means the shell exited; blank and any other lines are skipped
                // until the exact echo appears.
                if (s == null) {
                    throw new EOFException();
                } else if ("".equals(s)) {
                    continue;
                } else if (s.equals("StartShell")) {
                    session.state = 1;
                    return;
                }
            }

        } catch (IOException e) {
            // shell has died. indicate permission denied
            session.process.destroy();
            session.state = 101;
        }
    }

}
