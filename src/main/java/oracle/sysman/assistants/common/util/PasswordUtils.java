/*
 * Reads one password line, either from the system console with echo off or from the given stream
 * while a background thread erases echoed characters. The shorter overloads default to interactive
 * reading with no wait. Stream input is gathered into a char buffer that is wiped whenever it is
 * replaced, and a copy of exactly the characters read is returned. Null is returned on timeout,
 * interruption or any exception.
 */
package oracle.sysman.assistants.common.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.util.Arrays;

public class PasswordUtils {

	public final static char[] getPassword(InputStream in) throws IOException {
		return getPassword(in, false);
	}

	public final static char[] getPassword(InputStream in, boolean isReadFromFile) throws IOException {
		return getPassword(in, isReadFromFile, -1);
	}

	/**
	 * Any delay other than -1 turns on a fixed ten-second wait, and its value is otherwise unused.
	 * An empty or null console answer falls through to reading from the stream.
	 */
	public final static char[] getPassword(InputStream in, boolean isReadFromFile, int delay) throws IOException {

		MaskingThread maskingthread = null;
		try {
			if (!isReadFromFile) {
				if (System.console() != null) {
					Console console = System.console();
					char[] password = console.readPassword();

					if (password != null && password.length > 0) {
						return password;
					}
				} else {
					maskingthread = new MaskingThread();
					Thread thread = new Thread(maskingthread);
					thread.start();
					// Gives the masking thread a second to start before input is read.
					Thread.sleep(1000l);
				}
			}
			// Wait up to ten seconds for input to become available before reading the password
			if (delay != -1) {
				// Readiness is polled on System.in, not on the given stream, in 200 ms steps, so
				// fifty steps reach the limit.
				BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
				int delay_time = 0;
				try {
					do {
						if (br.ready()) {
							break;
						}
						Thread.sleep(200);
						delay_time += 200;
					} while (delay_time < 10000);
				} catch (InterruptedException e) {
					if (maskingthread != null) {
						maskingthread.stopMasking();
					}
					return null;
				}
				if (delay_time >= 10000) {
					if (maskingthread != null) {
						maskingthread.stopMasking();
					}
					return null;
				}
			}

			char[] lineBuffer;
			char buf[];
			buf = lineBuffer = new char[128];

			int room = buf.length;
			int offset = 0;
			int c;
			boolean isPwdRead = false;

			// A line ends at end of stream, at LF, at CR LF, or at a lone CR. A lone CR's
			// following byte is pushed back and the line ends.
			loop: while (true) {
				switch (c = in.read()) {
				case -1:
				case '\n':
					break loop;

				case '\r':
					int c2 = in.read();
					if ((c2 != '\n') && (c2 != -1)) {
						if (!(in instanceof PushbackInputStream)) {
							in = new PushbackInputStream(in);
						}
						((PushbackInputStream) in).unread(c2);
						break loop;
					} else
						break loop;

				default:
					// When the buffer is full it grows by 128 and the old copy is wiped. Example:
					// after 128 characters, offset is 128 and room drops to -1, so the new buffer
					// has 256 slots and room becomes 127, leaving one slot for the character
					// written next.
					if (--room < 0) {
						buf = new char[offset + 128];
						room = buf.length - offset - 1;
						System.arraycopy(lineBuffer, 0, buf, 0, offset);
						Arrays.fill(lineBuffer, ' ');
						lineBuffer = buf;
					}
					buf[offset++] = (char) c;
					isPwdRead = true;
					break;
				}
			}
			System.out.println();
			if (!isReadFromFile || isPwdRead) {
				if (maskingthread != null) {
					maskingthread.stopMasking();
				}
				System.out.println();
			}
			char[] ret = new char[offset];
			System.arraycopy(buf, 0, ret, 0, offset);
			// Blanks the working buffer so that only the returned copy holds the password.
			Arrays.fill(buf, ' ');
			return ret;
		} catch (Exception ex) {
			if (maskingthread != null) {
				maskingthread.stopMasking();
			}
			return null;
		}
	}

	static class MaskingThread extends Thread { 

         private volatile boolean stop;


		/**
		 * Runs until stopMasking clears the flag, printing backspace, space, backspace about every
		 * millisecond so echoed characters are overwritten. Priority is raised meanwhile and
		 * restored on exit.
		 */
		public void run() { 
			int priority = Thread.currentThread().getPriority();
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

			try { 
				stop = true;
				while(stop) {
					System.out.print("\010 \010"); 
					try { 
						Thread.currentThread().sleep(1);
					}
					catch(InterruptedException iex) { 
						Thread.currentThread().interrupt(); 
						return; 
					} 
				} 
			} finally {
				Thread.currentThread().setPriority(priority); 
			} 
		} 

		public void stopMasking() { 
			this.stop = false; 
		}
	}
}
