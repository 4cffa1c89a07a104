package unnamed;

/**
 * One command line for the root shell. ShellCommandWriter sends it with an echo of the end marker,
 * its id and its exit code; ShellOutputReader hands it the output read up to that marker.
 */
public class ShellCommand {
    private final String command;
    private int id;
    private int exitCode = -1;
    private String output;
    private boolean finished;

    public ShellCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The exit code of the finished command; -1 while it has not finished. */
    public int getExitCode() {
        return exitCode;
    }

    /**
     * Queues the command on the shell and waits until it has run.
     *
     * @return its output, or null when the shell closed before the command finished
     */
    public String execute(RootShell shell) {
        // One command of execute() at a time per shell, so the command that the reader finishes
        // is the one the writer sent last.
        synchronized (shell) {
            synchronized (shell.queueLock) {
                if (shell.closed) {
                    return null;
                }
                shell.commandQueue.add(this);
                shell.queueLock.notifyAll();
            }
            synchronized (this) {
                while (!finished && !shell.closed) {
                    try {
                        wait(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return output;
            }
        }
    }

    /** Called by the output reader: the command's exit code and output, or -1 and null when the shell died. */
    synchronized void finish(int exitCode, String output) {
        if (!finished) {
            finished = true;
            this.exitCode = exitCode;
            this.output = output;
            notifyAll();
        }
    }
}
