/*
 * Runs an external command on its own thread, optionally writes name-value lines to its standard
 * input, and collects its stdout lines, stderr text and exit code. Callers construct it, start it,
 * join it and then read the getters. Daemon drain threads read both output streams while the
 * process runs. After join, a null exit value means the process outlived its timeout and was
 * destroyed, and -1 means an exception was thrown.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.core.sec.utils.LoggerUtil;

import org.apache.log4j.Category;

public class RunCommand extends Thread {
	private static final Category s_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.CREDPROVIDER, RunCommand.class);
	private void runCmd(String[] cmd, Map<String, char[]> stdInputs,
			String nameValueSep,Integer timeoutInSeconds) throws IOException, InterruptedException {
		BufferedReader er = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		OutputStream os = null;
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			// Each entry becomes one line of key, separator and value, so key user with separator
			// ':' gives 'user:admin'. Closing the stream afterwards signals end of input to the
			// child.
			if (stdInputs != null && stdInputs.size() > 0) {
				os = p.getOutputStream();
				bw = new BufferedWriter(new OutputStreamWriter(os));
				for (String key : stdInputs.keySet()) {
					bw.write(key + nameValueSep
							+ new String(stdInputs.get(key)));
					bw.newLine();
					bw.flush();
				}
				os.close();
			}

			er = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));

			List<String> outputBuf = new ArrayList<String>();
			m_output = outputBuf;
			StringBuffer errBuf = new StringBuffer();
			List<String> outLines = Collections.synchronizedList(new ArrayList<String>());
			List<String> errLines = Collections.synchronizedList(new ArrayList<String>());
			// Reading both streams at the same time keeps the child from blocking on a full pipe
			// while this thread waits for it.
			Thread outThread = drain(p.getInputStream(), outLines);
			Thread errThread = drain(p.getErrorStream(), errLines);

			// A negative timeout waits without limit, and zero or more waits that many seconds. A
			// null timeout fails on unboxing, and run turns that failure into exit value -1.
			if (timeoutInSeconds < 0) {
				p.waitFor(); // don't use timeout, it is optional.
			} else {
				p.waitFor(timeoutInSeconds, TimeUnit.SECONDS);
			}

			boolean timedOut = p.isAlive();
			// The drains are joined only after a normal exit, when both have reached end of
			// stream; after a timeout only the lines read so far are copied.
			if (!timedOut) {
				outThread.join();
				errThread.join();
			}

			// Regardless of whether the program finished or timed out,
			// We should fetch op and err buffers.
			synchronized (outLines) {
				// Iterating a synchronized list requires holding its lock, because a drain thread
				// may still be adding lines.
				outputBuf.addAll(outLines);
			}

			synchronized (errLines) {
				// Error lines are joined without separators, and each one is also logged at error
				// level.
				for (String errLine : errLines) {
					errBuf.append(errLine);
					s_log.error(errLine);
				}
			}
			m_errOutput = errBuf.toString();
			// A process still alive after the wait has passed its timeout; it is destroyed and
			// m_exitVal stays null, which the caller reads as a timeout.
			if (timedOut) {
				s_log.error("Destroying the process as timeout has crossed");
				p.destroy();
			} else {
				m_exitVal = p.exitValue();
			}

		} finally {
			if (bw != null) {
				bw.close();
			}
			if (br != null) {
				br.close();
			}
			if (er != null) {
				er.close();
			}
		}
	}

	private static Thread drain(InputStream in, List<String> lines) {
		Thread t = new Thread(() -> {
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					lines.add(line);
				}
			} catch (IOException e) {
				// The stream was closed; the lines read so far are kept.
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	private String[] m_cmd = null;
	private Map<String, char[]> m_stdInputs = null;
	private String m_nameValueSep = null;
	private Integer m_exitVal = null;
	private List<String> m_output = null;
	private String m_errOutput = null;
	private Integer m_timeoutInSeconds = null;
	
	public RunCommand(String[] cmd, Map<String, char[]> stdInputs, String nameValueSep,Integer timeoutInSeconds) {
		m_cmd = cmd;
		m_stdInputs = stdInputs;
		m_nameValueSep = nameValueSep;
		m_timeoutInSeconds = timeoutInSeconds;
	}

	/**
	 * Any exception from runCmd, including an interrupt during the wait, is printed and recorded
	 * as exit value -1, so the caller sees a failure rather than a timeout.
	 */
	@Override
	public void run() {
		try {
			runCmd(m_cmd, m_stdInputs, m_nameValueSep,m_timeoutInSeconds);
		} catch (Exception e) {
			e.printStackTrace();
			m_exitVal = -1;
		}
	}

	public Integer getExitValue() {
		return m_exitVal;
	}

	public List<String> getOutput() {
		return m_output;
	}
	
	public String getErrOutput() {
		return m_errOutput;
	}
}
