package com.evrotia.kittyplay.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A long-lived "su" shell. Commands run one at a time; each is followed by an echo of a marker
 * and its exit code, so its output and result can be told apart on the shared stdout.
 */
public class RootShell {
	private static final String MARKER = "--kittyplay-root-shell-end--";

	private final Process mProcess;
	private final Writer mStdin;
	private final BufferedReader mStdout;

	private RootShell(Process process) {
		mProcess = process;
		mStdin = new OutputStreamWriter(process.getOutputStream());
		mStdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
	}

	/**
	 * Starts su and checks that it runs commands as root.
	 *
	 * @throws IOException where su does not exist, or it refuses or is not root
	 */
	public static RootShell startShell() throws IOException {
		RootShell shell = new RootShell(Runtime.getRuntime().exec("su"));
		String uid = new Command("id -u").execute(shell);
		if (uid == null || !"0".equals(uid.trim())) {
			shell.mProcess.destroy();
			throw new IOException("su gave no root shell");
		}
		return shell;
	}

	private synchronized String run(String command) throws IOException {
		mStdin.write(command + "\necho " + MARKER + " $?\n");
		mStdin.flush();
		StringBuilder out = new StringBuilder();
		String line;
		while ((line = mStdout.readLine()) != null) {
			if (line.startsWith(MARKER)) {
				return "0".equals(line.substring(MARKER.length()).trim()) ? out.toString() : null;
			}
			out.append(line).append('\n');
		}
		throw new IOException("root shell closed");
	}

	public static class Command {
		private final String mCommand;

		public Command(String command) {
			mCommand = command;
		}

		/**
		 * @return the command's output, or null when it exits with an error or the shell is gone
		 */
		public String execute(RootShell shell) {
			try {
				return shell.run(mCommand);
			} catch (IOException e) {
				return null;
			}
		}
	}
}
