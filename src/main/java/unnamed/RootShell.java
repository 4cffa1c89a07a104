/*
 * Runs commands in one long-lived su process shared by the app. The constructor starts the process
 * with stderr merged into stdout, runs ShellHandshake on its own thread, and waits up to 30
 * seconds for it to set state. On success it starts an output reader thread and a
 * ShellCommandWriter thread. submit queues a command under queueLock and wakes the writer, and
 * close stops the writer and drops the singleton so the next getInstance starts a new process.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RootShell {
    Process process;
    BufferedReader stdoutReader = null;
    BufferedWriter stdinWriter = null;
    /**
     * 100 while waiting for the handshake, 1 after the handshake saw its echo, 101 after the shell
     * died; set on the handshake thread and read here after join.
     */
    int state;

    boolean closed = false;

    // singleton
    private static RootShell instance = null;
    ShellCommand currentCommand = null;
    List commandQueue = new ArrayList();
    Object writeLock = new Object();// held while a command is being written to stdin
    Object queueLock = new Object();
    private Runnable outputReader = new ShellOutputReader(
            this);
    private Runnable commandWriter = new ShellCommandWriter(
            this);

    private RootShell(String shellCmd)
            throws IOException, TimeoutException, ShellPermissionException {
        // create the process and grab stdin+stdout
        process = new ProcessBuilder(shellCmd)
                .redirectErrorStream(true)
                .start();
        stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        stdinWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

        // await "shell started" signal
        state = 100;
        Thread t = new Thread(new ShellHandshake(this));
        t.start();
        try {
            // A handshake still blocked on readLine after 30 seconds leaves state at 100, which is
            // reported as a timeout.
            t.join(30000);
            if (state == 100) {
                // timed out
                process.destroy();
                throw new TimeoutException();
            } else if (state == 101) {
                // permission denied (or similar error)
                process.destroy();
                throw new ShellPermissionException("User denied");
            } else if (state == 1) {
                // shell printed expected output
                new Thread(outputReader).start();
                new Thread(commandWriter).start();
            }

        } catch (InterruptedException e) {

            // An interrupted wait stops the handshake thread and is also reported as a timeout.
            t.interrupt();
            throw new TimeoutException();
        }
    }

    public static synchronized RootShell getInstance()
            throws IOException, TimeoutException, ShellPermissionException {
        int exceptionCount = 0;
        if (instance == null) {
            // Only IOException is retried: with the counter starting at 0, four attempts are made
            // before the fourth failure is rethrown, while timeout and permission errors propagate
            // at once.
            while (instance == null) {
                try {
                    instance = new RootShell("su");
                } catch (IOException e) {
                    if (exceptionCount < 3) {
                        exceptionCount++;
                    } else {
                        throw e;
                    }
                }
            }
        }
        return instance;
    }

    public static void submit(ShellCommand command)
            throws IOException, TimeoutException, ShellPermissionException {
        RootShell s = getInstance();
        s.enqueue(command);
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.size() <= 0;
    }

    private void enqueue(ShellCommand cmd) {
        synchronized (queueLock) {
            commandQueue.add(cmd);
            queueLock.notifyAll();
        }
    }

    public void close() {
        synchronized (queueLock) {
            // Setting closed and notifying under queueLock lets the writer wake, see the flag and
            // send exit; clearing instance makes getInstance build a new shell.
            closed = true;
            instance = null;
            queueLock.notifyAll();
        }
    }

}
