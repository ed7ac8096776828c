/*
 * Writes a script under INSTANCE_HOME/sysman/config/pam, puts its path into a command line, runs
 * it through RunCommand and returns its stdout lines. A static inventory of each file's
 * modification time and checksum lets repeated calls skip the write when neither the file on disk
 * nor the supplied content has changed. A null exit value is reported as a timeout, and a non-zero
 * one as an exception carrying up to 256 characters of stderr.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.core.sec.utils.LoggerUtil;

import org.apache.log4j.Category;

public class ScriptExecutor {

	private static final Category s_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.CREDPROVIDER, ScriptExecutor.class);
	/**
	 * Keyed by file name only, shared by all instances and threads, and held in memory, so it
	 * starts empty in each JVM.
	 */
	private static ConcurrentHashMap<String, ScriptDetails> s_scriptsInventory = new ConcurrentHashMap<>();

	List<String> execute(String command, String scriptContent,
			String scriptFileName, Map<String, char[]> stdInputs,
			String nameValueSep, Integer timeoutInSeconds) throws Exception {

		String instanceHome = System.getProperty("INSTANCE_HOME");
		String PAM_SCRIPT_DIR = "sysman" + File.separator + "config"
				+ File.separator + "pam";
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(scriptContent.getBytes());
		byte[] digestScript = md.digest();
		String scriptChkSumInDB = DatatypeConverter
				.printHexBinary(digestScript).toUpperCase();
		File f = new File(instanceHome + File.separator + PAM_SCRIPT_DIR,
				scriptFileName);
		// Checked here without the lock and again inside the synchronized writer, so a second
		// caller that got past this check finds the inventory updated and skips the write.
		if (writeRequired(f, scriptChkSumInDB)) {
			s_log.debug("Going to write to file");
			writeScriptToFile(f, scriptChkSumInDB, scriptContent);
		}
		String fileName = f.getPath();
		// Only the first %ScriptFile% is replaced, and quoteReplacement stops backslashes or
		// dollar signs in the path from being read as replacement syntax.
		String commandWithVarsSubstitued = command.replaceFirst("%ScriptFile%",
				Matcher.quoteReplacement(fileName));
		String[] cmd = splitCommand(commandWithVarsSubstitued);
		s_log.debug("cmd=" + Arrays.asList(cmd));
		RunCommand runCmd = new RunCommand(cmd, stdInputs, nameValueSep, timeoutInSeconds);
		runCmd.start();
		try {
			runCmd.join();
			if (runCmd.getExitValue() == null) {
				throw new Exception("Timeout Occurred.");
			} else if(runCmd.getExitValue() != 0) {
				String errOutput = (runCmd.getErrOutput() != null) ? runCmd.getErrOutput() : "";
				String truncatedErrorMessage = (errOutput.length() <= 256) ? errOutput : errOutput.substring(0, 256);
				throw new Exception("Exit code=" + runCmd.getExitValue() + " Error=" + truncatedErrorMessage);
			}
		} catch (InterruptedException ex) {
			runCmd.interrupt();
			Thread.currentThread().interrupt();
			throw ex;
		}
		return runCmd.getOutput();

	}

	/**
	 * Static and synchronized, so writes are serialized on the class lock across all instances;
	 * the recheck avoids rewriting a file that another thread has just written.
	 */
	private synchronized static void writeScriptToFile(File f,
			String scriptChkSumInDB, String scriptContent) throws Exception {
		String scriptFileName = f.getName();
		if (writeRequired(f, scriptChkSumInDB)) {
			f.getParentFile().mkdirs();
			try (FileWriter fw = new FileWriter(f)) {
				fw.write(scriptContent);
			}
			// Recording the modification time read back after the write lets the next
			// ifFileNotModified check match it.
			updateScriptDetails(scriptFileName, new Date(f.lastModified()),
					scriptChkSumInDB);
		}
	}

	/**
	 * Returns true when the file is absent. For an existing file it returns false when the
	 * inventory's time and checksum both match, or when hashing the file gives the supplied
	 * checksum; the second case also refills the inventory, as after a restart empties it. Any
	 * other case, such as a file edited on disk, returns true.
	 */
	private static boolean writeRequired(File f, String scriptChkSumInDB)
			throws Exception {
		boolean writeRequired = true;
		String scriptFileName = f.getName();
		if (f.exists()) {
			if (ifFileNotModified(f)
					&& ifChkSumMatches(scriptChkSumInDB, scriptFileName)) {
				s_log.debug("File was not modified and script (in DB) was also not modified, so writeRequired=false");
				writeRequired = false;
			} else {
				s_log.debug("Either file was modified or script (in DB) was modified or OMS was restarted");
				// get sum of f
				Date lastModifiedTime = new Date(f.lastModified());
				MessageDigest md = MessageDigest.getInstance("SHA-256");
				md.update(Files.readAllBytes(f.toPath()));
				byte[] digestFile = md.digest();
				String scriptChkSumInOMS = DatatypeConverter
						.printHexBinary(digestFile).toUpperCase();
					if (scriptChkSumInDB.equals(scriptChkSumInOMS)) {
						s_log.debug("But file content matches script in DB, so writeRequired=false, this can happen after a OMS restart.");
						writeRequired = false;
						updateScriptDetails(scriptFileName, lastModifiedTime,
								scriptChkSumInOMS);
				}
			}
		}
		return writeRequired;
	}

	private static boolean ifFileNotModified(File f) {
		String scriptFileName = f.getName();
		ScriptDetails s = s_scriptsInventory.get(scriptFileName);
		if (s != null	&& s.getLastModifiedTimeinOMS().equals(new Date(f.lastModified()))) {
			return true;
		}
		return false;
	}

	private static boolean ifChkSumMatches(String scriptChkSumInDB,
			String scriptFileName) {
		ScriptDetails s = s_scriptsInventory.get(scriptFileName);
		if (s != null && s.getCheckSumInOMS().equals(scriptChkSumInDB)) {
			return true;
		}
		return false;
	}

	private static void updateScriptDetails(String scriptFileName,
			Date lastModifiedTime, String checkSumInOMS) {
		ScriptDetails s = new ScriptDetails(lastModifiedTime, checkSumInOMS);
		s_scriptsInventory.put(scriptFileName, s);
	}

	/**
	 * Splits on whitespace outside quotes. Either quote character toggles quoting and is dropped,
	 * and whitespace inside quotes is kept. For example, sh "a b" c gives [sh, a b, c], a"b c"d
	 * gives the single token 'ab cd', and an empty "" adds no token.
	 */
	protected static String[] splitCommand(String commandSubstituted) {
		boolean split = true;
		String temp = "";

		List<String> ret = new ArrayList<String>();

		char[] cmdChars = commandSubstituted.toCharArray();
		for (int i = 0; i < cmdChars.length; i++) {
			if (String.valueOf(cmdChars[i]).trim().isEmpty()) {
				if (!temp.isEmpty() && split) {
					ret.add(temp);
					temp = "";
				} else if (!split) {
					temp += cmdChars[i];
				}
			} else if (cmdChars[i] == '\'' || cmdChars[i] == '"') {
				split = !split;
			} else {
				temp += cmdChars[i];
			}
		}

		if (!temp.isEmpty()) {
			ret.add(temp);
		}

		String[] retArray = new String[ret.size()];
		ret.toArray(retArray);

		return retArray;
	}
	
}
