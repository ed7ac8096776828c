/*
 * Loads DLF message-resource files into the repository database through the Oracle i18n DLFLoader.
 * As a configuration step, perform takes the repository user's connection, the Oracle home, the
 * semicolon-separated resource locations and the logger from the context, then calls doTransX.
 * doTransX configures the loader on that connection, collects .dlf files from the given locations
 * or from default directories under the Oracle home, and loads them, wrapping any failure in a
 * ConfigurationException. main is a standalone variant driven by standard input; it keeps going
 * past individual load failures and reports them through its exit status.
 */
package oracle.sysman.emdrep.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.i18n.dlf.DLFLoader;
import oracle.i18n.dlf.Loader;
import oracle.i18n.dlf.LoadingMode;
import oracle.sysman.emdrep.config.ConfigLogManager;
import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.config.EMSchemaConfigurable;
import oracle.sysman.emdrep.config.IConfigurationContext;

public class TransxWrapper implements EMSchemaConfigurable{
	private Logger logger;
	private final String DEFAULT_JDBC_DRIVER = "oracle.jdbc.driver.OracleDriver";

	public TransxWrapper() {
	}

	public void perform(IConfigurationContext context) throws ConfigurationException {
		context.getEMReposUser();
		context.getEMReposPassword();
		context.getConnectionDescriptor();
		Connection conn = context.getEMReposUserConnection();
		logger = context.getDefaultLogger();
		doTransX(conn, context.getOracleHome(), context.getDlfRscLocations(), logger);
	}

  /**
   * Splits the list on semicolons and rewrites only entries that contain "..", so
   * "/u01/app/../rsc" normally becomes "/u01/rsc" through getCanonicalPath. If that call throws,
   * the raw entry is kept. A null list gives null, which doTransX treats as no sources.
   */
  private String[] examineDlfRscLocations(String dlfRscLocs){
    if( dlfRscLocs != null){
      String [] dlfRscLocations = dlfRscLocs.split(";");
      for(int i=0; i<dlfRscLocations.length; i++){
        if(dlfRscLocations[i].contains("..")){
          File f = new File(dlfRscLocations[i]);
          try{
            dlfRscLocations[i]=f.getCanonicalPath();
            }
          catch(IOException e){
            //simply use the original dlfRscLocations[i]
            }
        }
      }
      return dlfRscLocations;
    }
    else{
      return null;
    }
  }

	public void doTransX(Connection reposUserConnection, String oracleHome, String dlfRscLocs, Logger logger) throws ConfigurationException {
		if (logger == null) {
			logger = ConfigLogManager.getConfigLogManager(oracleHome).getLogger();
		}

		try {
			logger.log(Level.INFO, "transx start time: " + getTimeStamp());
			logger.log(Level.INFO, "==========transx=================");
			try {
				Class.forName("oracle.jdbc.OracleDriver");
				logger.log(Level.INFO, "found class :oracle.jdbc.OracleDriver");
			} catch (Exception e) {
				logger.log(Level.INFO, "exception in loading class :oracle.jdbc.OracleDriver");
			}
			DLFLoader dlfLoader;
			dlfLoader = Loader.getLoader();
			Connection con = reposUserConnection;
			dlfLoader.open(con);
			dlfLoader.setPreserveWhitespace(true);
			dlfLoader.setLoadingMode(LoadingMode.UPDATE_DUPLICATES);
			dlfLoader.setDuplicateFullScope(true);
			dlfLoader.setForceNString(new String[] { "MESSAGE" }); // load the MESSAGE column as an NString
			ArrayList dlfFiles = null;
      String[] dlfRscLocations = examineDlfRscLocations(dlfRscLocs); 
			logger.log(Level.INFO, "dlfSources: " + dlfRscLocs);
			// Falls back to the Oracle-home defaults for a null or empty list, or when the first
			// entry is "{}" in any case after trimming. An empty string splits into one empty
			// entry, so it takes the else branch instead.
			if (dlfRscLocations == null || dlfRscLocations.length == 0 || dlfRscLocations[0].trim().equalsIgnoreCase("{}")) {
				logger.log(Level.INFO, "dlf sources is empty or not provided");
				dlfFiles = getDLFFiles(oracleHome);
			} else {
				logger.log(Level.INFO, "found valid dlf sources");
				for (int i = 0; i < dlfRscLocations.length; i++) {
					logger.log(Level.INFO, "dlfSource found: " + dlfRscLocations[i]);
				}
				dlfFiles = getDLFFiles(dlfRscLocations);
			}
			// Files load one at a time in list order. The first failure leaves the remaining files
			// unloaded and surfaces as a ConfigurationException.
			for (int i = 0; i < dlfFiles.size(); i++) {
				File f = (File) dlfFiles.get(i);
				logger.log(Level.INFO, "TransX Loading:" + f.getAbsolutePath());
				dlfLoader.load(f.getAbsolutePath());
			}
			logger.log(Level.INFO, "transx end time: " + getTimeStamp());
		} catch (Exception exception) {
			logger.log(Level.INFO, "Error Loading TransX:" + exception.getMessage());
			throw new ConfigurationException(0, "Loading DLF Exception", exception);
		}
	}

	/**
	 * A directory entry goes to the String overload, which treats it as a home-like root and scans
	 * its sysman/admin/emdrep/rsc or rsc subdirectory, not the entry itself. A non-directory entry
	 * is kept only if its name ends in ".dlf" in any case, even if no such file exists. Anything
	 * else is dropped without notice.
	 */
	private ArrayList getDLFFiles(String[] dlfRscLocations) {
		ArrayList files = new ArrayList();
		if (dlfRscLocations != null) {
			for (int i = 0; i < dlfRscLocations.length; i++) {
				File dir = new File(dlfRscLocations[i]);
				ArrayList nfiles = new ArrayList();
				if (dir.exists() && dir.isDirectory()) {
					nfiles = getDLFFiles(dlfRscLocations[i]);

				} else if (dlfRscLocations[i].toLowerCase().endsWith(".dlf")) {
					nfiles.add(new File(dlfRscLocations[i]));
				}
				Iterator it = nfiles.iterator();
				while (it.hasNext()) {
					files.add(it.next());
				}
			}
		}
		return files;
	}

	private ArrayList getDLFFiles(String oh) {

		ArrayList files = new ArrayList();

		// Prefers <oh>/sysman/admin/emdrep/rsc and tries <oh>/rsc only when that directory is
		// absent. If neither exists, the list stays empty and doTransX loads nothing, without
		// error.
		File dir = new File(oh + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "rsc");

		if (dir.exists() && dir.isDirectory()) {
			getDLFFiles(files, dir);
		} else {
			dir = new File(oh + File.separator + "rsc");

			if (dir.exists() && dir.isDirectory()) {
				getDLFFiles(files, dir);
			}

		}

		return files;
	}

	/**
	 * Walks the tree depth-first in listFiles order, which is not guaranteed. Any name containing
	 * "ade_path" is skipped along with its whole subtree. A directory whose name ends in ".dlf" is
	 * added as an entry and is not descended.
	 */
	private void getDLFFiles(ArrayList list, File dir) {
		File[] files = dir.listFiles();

		for (int i = 0; i < files.length; i++) {
			String filename = files[i].getName();

			if (filename.indexOf("ade_path") == -1) {
				if (filename.toLowerCase().endsWith(".dlf")) {

					list.add(files[i]);
				} else if (files[i].isDirectory()) {
					getDLFFiles(list, files[i]);
				}
			}
		}
	}

	/**
	 * Builds a new formatter on each call because SimpleDateFormat holds mutable state and is not
	 * thread-safe. Output follows the default locale and time zone.
	 */
	public static String getTimeStamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss, EEE MMM dd, yyyy");
		Date d = new Date();
		return sdf.format(d);
	}

	public static void main(String args[]) {
		DLFLoader dlfLoader = null;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		boolean hasError = false;

		try {
			dlfLoader = Loader.getLoader();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					System.in));
			// Standard input must supply the connect string, user and password on the first three
			// lines, then one DLF path per line. Reading stops at a "___END___" line or at end of
			// input.
			String jdbc_con_str = br.readLine();
			String usr = br.readLine();
			String pwd = br.readLine();

			dlfLoader.open(jdbc_con_str, usr, pwd);
			dlfLoader.setPreserveWhitespace(true);
			dlfLoader.setLoadingMode( LoadingMode.UPDATE_DUPLICATES );
			System.out.println();
			String line = null;

			while ((line = br.readLine()) != null) {
				if (!line.equals("___END___")) {
					System.err.println(getTimeStamp() + " : Transx: processing "
							+ line);
					try {
						dlfLoader.load(line);
					} catch (Throwable exp) {
						pw.println("Error Loading DLF: " + line);
						exp.printStackTrace(pw);
						pw.println();
						pw.flush();
						hasError = true;
						continue;
					}
				} else {
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit( -1);
		} finally {
			try {
				dlfLoader.close();
				pw.close();
			} catch (Exception e) {
			}
		}

		// The success path exits with 0. Load errors and setup failures exit with -1.
		if (hasError) {
			System.err.println("DLF files uploaded did not succeed completely");
			System.err.println(sw.toString());
			System.exit( -1);
		} else {
			System.err.println("DLF files uploaded successfully");
			System.exit(0);
		}

	}
}
