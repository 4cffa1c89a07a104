/*
 * Runs on its own thread and takes commands from the shell's queue one at a time. Each is written
 * to the su process's stdin, followed by an echo of a fixed end marker, the command's id and its
 * exit status. When the session is closed, it sends exit to the shell and closes stdin.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

class ShellCommandWriter implements Runnable {

    final RootShell session;

    ShellCommandWriter(RootShell session) {
        this.session = session;
    }

    @Override
    public void run() {
        int id = 0;
        for (;;) {
            synchronized (session.queueLock) {

                try {

                    // The wait loops on its condition because notifyAll also fires for close; an
                    // interrupt is printed and the loop continues.
                    while (session.closed == false && session.commandQueue.size() < 1) {

                        session.queueLock.wait();
                    }
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            try {
                if (session.closed) {
                    break;
                }
                synchronized (session.queueLock) {
                    if (session.commandQueue.size() > 0) {

                        synchronized (session.writeLock) {

                            // send the command
                            session.currentCommand = (ShellCommand) session.commandQueue.remove(0);
                            session.currentCommand.setId(id);
                            Log.d("SetFont", ">>>>>>>" + session.currentCommand.getCommand() 
                                    + " echo ^@#*end*#@^ " + session.currentCommand.getId() + " $?");
                            // $? right after the command expands to its exit code, so the echoed
                            // line ties that code to this id; ids count up from 0 within each
                            // writer.
                            session.stdinWriter
                                    .write(session.currentCommand.getCommand() + "\necho ^@#*end*#@^ " + session.currentCommand.getId()
                                            + " $?\n");
                        }

                        session.stdinWriter.flush();
                        ++id;
                    }
                }

            } catch (IOException e) {
                // A write failure closes the session, so the next getInstance starts a new shell.
                session.close();
                return;
            }
        }

        try {
            session.stdinWriter.write("\n exit 0\n");
            session.stdinWriter.flush();
            session.stdinWriter.close();
        } catch (IOException e) {
            session.close();
        }

    }

}
