/*
 * Static helpers for an agent deployment console that hold no instance state and share only JVM
 * system properties and the class lock. Paths are built from the ORACLE_HOME and INSTANCE_HOME
 * system properties, and settings come from other system properties and ConfigManager. Further
 * helpers parse and format strings and timestamps, zip, unzip and copy files, run local commands
 * through ClusterBaseOps, read stored credentials, and choose which deployers run for a session.
 * exportEnv writes system properties that later calls read, so runCmd calls it before
 * validateShellProps reads the Paths properties location. Every static synchronized method locks
 * the class, so the sleeps in generateSessionId, getRandomTimeStampDir and waitForTwoSeconds also
 * hold up getActionVoForDeployer, exportEnv and dos2Unix.
 */
package oracle.sysman.core.agentpush.ui.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.core.agentpush.jaxb.deployer.ActionType;
import oracle.sysman.core.agentpush.jaxb.deployer.AgentDeployment;
import oracle.sysman.core.agentpush.ui.datastore.DeployStateAdapter;
import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.datastore.SessionVOAccessAndStore;
import oracle.sysman.core.agentpush.ui.datastore.UIAdapter;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployer.Action;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCoreShiphomesInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.view.pageModel.TargetBean;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.agent.client.config.ProxyInfo;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.agent.client.ConnectionProvider;
import oracle.sysman.eml.agent.client.RepositoryUtils;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Every member is static, so callers use the class directly and no object state is kept between
 * calls.
 */
public class ApplicationUtils {

	/**
	 * Chunk size in bytes for every buffered copy loop below: zip extraction, zip creation,
	 * stream-to-file copies and digest reads.
	 */
	private static final int BUFFER = 2048;

	/**
	 * The pattern uses hh, the 12-hour clock, plus the AM/PM marker, so a time of 14:05:09 gives
	 * the time part 02-05-09-PM. The other timestamp helpers use HH and would give 14-05-09-PM for
	 * the same time.
	 */
	public static String getTimeStampForZip() {
		Date d = new Date();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-a", Locale.ENGLISH);
		return (df.format(d));
	}

	/**
	 * Callers never get null back: an unset or blank property yields the empty string, and any
	 * other value comes back trimmed, so "  x " yields "x".
	 */
	public static String getAgentPushProperty(String propertyName) {
		String propertyValue = System.getProperty(propertyName);
		Logger.logS("Value of Property " + propertyName + " in agentpush.properties file is :" + propertyValue);

		if (propertyValue == null || propertyValue.trim().equals("")) {
			Logger.logS("Default value not set in the agentpush.properties file");
			return "";
		} else {
			return propertyValue.trim();
		}
	}

	/**
	 * Returns the last path segment in either slash style. For example, " C:\bin\\tool.exe " is
	 * trimmed, every backslash run becomes one slash, giving C:/bin/tool.exe, and the result is
	 * tool.exe. Null or blank input comes back unchanged.
	 */
	public static String getBinaryNameFromBinaryPath(String binaryPath) {

		String binaryName = null;
		try {

			if ((binaryPath == null) || (binaryPath.trim().equals(""))) {
				return binaryPath;
			}

			binaryPath = binaryPath.trim();
			// Each run of backslashes collapses into a single slash, so mixed separators such as
			// a\\b/c end up as a/b/c before the forward-slash runs are merged.
			if (binaryPath.indexOf("\\") != -1) {
				binaryPath = binaryPath.replaceAll("[\\\\]+", "/");
			}
			binaryPath = binaryPath.replaceAll("[/]+", "/");
			Logger.logS("Formatted Binary path :" + binaryPath);

			// String.split drops trailing empty strings, so a/b/ yields b. A path made only of
			// slashes splits to an empty array; the index lookup then throws, the catch below
			// absorbs it, and the method returns null.
			String[] splitBin = binaryPath.split("/");
			if (splitBin != null) {
				binaryName = splitBin[splitBin.length - 1].trim();

				Logger.logS("Binary name " + binaryName);
			}
		} catch (Exception e) {
			// Any runtime failure while extracting the name is only printed and logged, so the
			// caller gets null instead of an exception.
			e.printStackTrace();// fail safe approach, ground any other
								// encoding/formatting exceptions during binary
								// extraction from path
			Logger.logS("Grounding any other encoding or formatting exceptions");
		}

		return binaryName;

	}

	/**
	 * Unlike getBinaryNameFromBinaryPath, each "//" is replaced in one pass and runs are not
	 * merged: a///b becomes a//b. Each backslash turns into a slash first, so C:\\oracle\home
	 * becomes C:/oracle/home.
	 */
	public static String getTranslatedDirOrFile(String fileorDirLoc) {

		if (fileorDirLoc == null) {
			return fileorDirLoc;
		}
		if (fileorDirLoc.trim().equals("")) {
			return fileorDirLoc;
		}
		String ibd = fileorDirLoc;
		if (ibd.indexOf("\\") != -1) {
			ibd = ibd.replaceAll("\\\\", "/");
			ibd = ibd.replaceAll("//", "/");
		} else {
			ibd = ibd.replaceAll("//", "/");
		}

		return ibd;
	}

	// Reads the actions of a deployer from its xml in the agentpush xml dir
	public static synchronized List<Action> getActionVoForDeployer(String deployer) {
		// Loads <ORACLE_HOME>/sysman/prov/agentpush/xmls/<deployer>.xml with JAXB and turns each
		// action element into an Action. It returns null when the file is absent and an empty list
		// when unmarshalling fails. The class lock serialises concurrent loads.
		Logger.logS("START getActionVoForDeployer ");
		String xmlDir = getAgentpushXMLDir();
		String xmlFileName = xmlDir + "/" + deployer + ".xml";

		File xmlFile = new File(xmlFileName);
		if (!xmlFile.exists()) {
			Logger.logS("Deployer xml does not exist");
			return null;
		}

		AgentDeployment rootNode = null;
		List<Action> actionList = new ArrayList<Action>();
		Object unmarshaledXmlAsObj = null;

		// The context is built from the package that holds the generated deployer binding classes,
		// so the unmarshalled root is expected to be an AgentDeployment.
		try {
			// initialize the context
			JAXBContext jc = JAXBContext.newInstance("oracle.sysman.core.agentpush.jaxb.deployer");
			// get the unmarshaller
			Unmarshaller uiUnmarshaller = jc.createUnmarshaller();
			unmarshaledXmlAsObj = uiUnmarshaller.unmarshal(new File(xmlFileName));

			rootNode = (AgentDeployment) unmarshaledXmlAsObj;
			List<ActionType> actions = rootNode.getDeployment().getAction();
			// A deployment-level skipProduct flag overrides every action's own skip setting, so no
			// step of a skipped product runs unless something else clears the flag.
			boolean isSkipProduct = rootNode.getDeployment().isSkipProduct();

			if (actions != null) {
				for (int i = 0; i < actions.size(); i++) {
					Action a = new Action();
					a.setActionName(actions.get(i).getId());
					// The action's resourceId is looked up in the agent push resource bundle for
					// the client locale. A missing key throws MissingResourceException, which the
					// JAXBException catch does not handle.
					String description = ApplicationUtils.getStringFromResource(actions.get(i).getResourceId());
					if (description != null && !description.trim().equals("")) {
						a.setActionDescription(description);
					} else {
						Logger.logS("Unable to retrieve action description");
						// When the resource text is blank, the action id itself becomes the
						// visible description.
						a.setActionDescription(actions.get(i).getId());
					}

					// Orders are spaced by 100 in document order, so three actions get 100, 200
					// and 300. This leaves room to slot other steps between them without
					// renumbering.
					a.setOrder((i + 1) * 100);
					if (isSkipProduct) {
						Logger.logS("Since product is skipped, skip all the steps");
						a.setSkip(true);
					} else {
						a.setSkip(actions.get(i).isSkip());
					}
					// executeAlways is copied as-is even when the product is skipped, so both
					// flags can be true on the same Action.
					a.setExecuteAlways(actions.get(i).isExecuteAlways());
					actionList.add(a);
					Logger.logS("Action " + a);
				}
			}
		} catch (JAXBException e) {
			// Only unmarshalling errors land here; the method still returns the list, which is
			// empty because the failure happens before the loop.
			Logger.logS("Unable to retrieve Actions from deployer.xml");
			Logger.logS(e.getMessage());
			e.printStackTrace();
		}

		Logger.logS("END getActionVoForDeployer ");
		return actionList;
	}

	/**
	 * Returns whole elapsed hours by integer division; for example 5,400,000 ms gives 1.
	 */
	public static long getHourDifference(long timeDiff) {
		long secondInMillis = 1000;
		long minuteInMillis = secondInMillis * 60;
		long hourInMillis = minuteInMillis * 60;
		long elapsedHours = timeDiff / hourInMillis;
		timeDiff = timeDiff % hourInMillis;
		long elapsedMinutes = timeDiff / minuteInMillis;
		timeDiff = timeDiff % minuteInMillis;
		long elapsedSeconds = timeDiff / secondInMillis;
		return elapsedHours;
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds by successive division and remainder.
	 * For example 3,725,000 ms gives 1 hour, leaving 125,000 ms, which is 2 minutes, leaving 5,000
	 * ms, which is 5 seconds.
	 */
	public static String getTimeDiff(long timeDiff) {
		Logger.logS("millis" + timeDiff);
		long secondInMillis = 1000;
		long minuteInMillis = secondInMillis * 60;
		long hourInMillis = minuteInMillis * 60;

		long elapsedHours = timeDiff / hourInMillis;
		timeDiff = timeDiff % hourInMillis;
		long elapsedMinutes = timeDiff / minuteInMillis;
		timeDiff = timeDiff % minuteInMillis;
		long elapsedSeconds = timeDiff / secondInMillis;
		// Produces text such as "1: hrs 2: mins 5 sec"; any remaining milliseconds are dropped.
		String elapsedTime = elapsedHours + ": hrs " + elapsedMinutes + ": mins " + elapsedSeconds + " sec";
		return elapsedTime;
	}

	/**
	 * Formats the current time and parses it straight back, so the result is Date.toString of a
	 * time truncated to whole seconds, not the underscore pattern itself.
	 */
	public static String getCurrentDateAndTime() {
		Date date = new Date(System.currentTimeMillis());
		String TIME_STAMP_FORMAT = "yyyy-MM-dd_HH-mm-ss-a";
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.ENGLISH);

		String formatDate = sdf.format(date);
		String date1 = null;
		try {
			// The parse uses the same formatter that just produced the text. A ParseException
			// leaves date1 null, and null is returned.
			date1 = sdf.parse(formatDate).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;

	}

	/**
	 * Joins the elements with the separator between them but not after the last; {"a","b","c"}
	 * with "," gives "a,b,c". A null or empty array yields "". A null element is rendered as
	 * "null" by string concatenation.
	 */
	public static String getString(String[] stringArray, String separatorString) {
		String str = "";
		String SEP = separatorString;
		if (stringArray == null) {
			return "";
		}
		if (stringArray.length == 0) {
			return "";
		}
		// The loop stops one short of the end so that the last element is appended below without a
		// trailing separator.
		for (int i = 0; i < stringArray.length - 1; i++) {
			str = str + stringArray[i] + SEP;
		}
		return str + stringArray[stringArray.length - 1];
	}

	/**
	 * Splits on runs of whitespace. Blank input yields null, not an empty array. Leading
	 * whitespace produces an empty first element: " a b" gives {"", "a", "b"}.
	 */
	public static String[] getStringArrSepbyWhiteSpace(String str) {

		if (str == null || str.trim().equals("")) {
			return null;
		}
		return (str.split("\\s+"));

	}

	/**
	 * StringTokenizer treats every character of sep as a delimiter and skips empty tokens, so
	 * "a,,b" with "," gives {"a","b"}. Unlike getStringList, tokens are not trimmed.
	 */
	public static String[] getStringArr(String str, String sep) {

		ArrayList al = new ArrayList();

		if ((str == null) || (str.equals(""))) {
			return null;
		}

		// With no separator the whole input is the single element, whereas getStringList returns
		// an empty list in the same case.
		if ((sep == null) || ("".equals(sep))) {
			return new String[] { str };
		}

		StringTokenizer st = new StringTokenizer(str, sep);

		while (st.hasMoreTokens()) {
			al.add(st.nextToken());
		}
		return (String[]) al.toArray(new String[0]);

	}

	/**
	 * Returns null for null or empty input and an empty list when sep is null or empty. Otherwise
	 * it returns trimmed tokens, so "0, 1" with "," gives ["0","1"].
	 */
	public static List getStringList(String str, String sep) {

		ArrayList al = new ArrayList();

		if ((str == null) || (str.equals(""))) {
			return null;
		}

		if ((sep == null) || ("".equals(sep))) {
			return al;
		}

		StringTokenizer st = new StringTokenizer(str, sep);

		while (st.hasMoreTokens()) {
			// Trimming here is what lets isCommandExecutionSuccessful match exit codes and error
			// texts written with spaces after commas.
			al.add(st.nextToken().trim());
		}
		return al;

	}

	/**
	 * Each frame is followed by the platform line separator, the last one included; a null array
	 * yields null, and an empty array yields "".
	 */
	public static String getStackTraceAsString(StackTraceElement[] stes) {
		StringBuffer sb = new StringBuffer();
		if (stes == null) {
			return null;
		}

		for (int i = 0; i < stes.length; i++) {
			sb.append(stes[i].toString());
			sb.append(System.getProperty("line.separator"));
		}

		return sb.toString();
	}

	/**
	 * Concatenates with the separator. Because an empty result so far is treated as "nothing added
	 * yet", leading empty elements vanish: ["", "b"] gives "b", while ["a", "", "c"] gives "a,,c".
	 * Each element must be a String or the cast fails.
	 */
	public static String getStringfromList(List strList, String separatorString) {

		Iterator itr = strList.iterator();
		String concatString = "";
		while (itr.hasNext()) {
			String host = (String) itr.next();
			if (concatString.equals("")) {
				concatString = host;
			} else {
				concatString = concatString + separatorString + host;
			}
		}
		Logger.logS("Returning :" + concatString);

		return concatString;

	}

	/**
	 * This method is going to delete the file.
	 * 
	 * @param fileName
	 */
	public static void removeFile(String fileName) {
		// File.delete returns false rather than throwing when the file is missing or cannot be
		// removed, and that result is discarded here.
		File f = new File(fileName);
		f.delete();
	}

	/**
	 * Creates the directory and any missing parents. An existing directory is left alone.
	 */
	public static void createDir(String dirName) {

		// Create the directory if it is not already there
		File d = new File(dirName);
		if (d.isDirectory()) {
			return;
		}

		// When a regular file already holds the name, the message is printed and mkdirs is still
		// attempted. mkdirs then fails without throwing, and its result is not checked here.
		if (d.isFile()) {
			System.out.println("can't create dir: " + dirName + " a file with same name exists");
		}
		// mkdirs builds every missing parent, so later calls for deeper session folders work even
		// when their parents were not made first.
		d.mkdirs();
	}

	/**
	 * Returns the ORACLE_HOME system property as set; only on a Windows-group platform is it
	 * rewritten to forward slashes through getTranslatedDirOrFile. Null stays null.
	 */
	public static String getOracleHome() {
		String oracleHome = System.getProperty("ORACLE_HOME");
		// Forward slashes are needed because every path helper below appends "/"-separated
		// suffixes to this value.
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			oracleHome = getTranslatedDirOrFile(System.getProperty("ORACLE_HOME"));
		}
		return oracleHome;
	}

	public static String getInstanceHome() {
		String instanceHome = System.getProperty("INSTANCE_HOME");
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			instanceHome = getTranslatedDirOrFile(System.getProperty("INSTANCE_HOME"));
		}
		return instanceHome;
	}

	/**
	 * <ORACLE_HOME>/sysman/prov/agentpush. The same Windows translation as getOracleHome is
	 * repeated inline rather than calling it.
	 */
	public static String getAgentPushHome() {
		String oracleHome = System.getProperty("ORACLE_HOME");
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			oracleHome = getTranslatedDirOrFile(System.getProperty("ORACLE_HOME"));
		}
		return oracleHome + "/sysman/prov/agentpush";
	}

	public static String getAgentpushXMLDir() {
		String oracleHome = System.getProperty("ORACLE_HOME");
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			oracleHome = getTranslatedDirOrFile(System.getProperty("ORACLE_HOME"));
		}
		return oracleHome + "/sysman/prov/agentpush/xmls";
	}

	public static String getAgentPushPropertiesFile() {
		String oracleHome = System.getProperty("ORACLE_HOME");
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			oracleHome = getTranslatedDirOrFile(System.getProperty("ORACLE_HOME"));
		}
		return oracleHome + "/sysman/prov/agentpush/agentpush.properties";
	}

	/**
	 * getAgentPushDirInInstanceHome already ends with "/", so instance home /u01/inst and session
	 * S1 give /u01/inst/sysman/agentpush/S1.
	 */
	public static String getSessionRootDir(String sessionId) {
		// sessions' root directory
		return getAgentPushDirInInstanceHome() + sessionId;
	}

	/**
	 * Each getSessionRoot* helper appends one fixed folder to the session root, for example
	 * /u01/inst/sysman/agentpush/S1/applogs. createSessionRootDirs creates all of them.
	 */
	public static String getSessionAppRootLogDir(String sessionId) {
		return getSessionRootDir(sessionId) + "/applogs";
	}

	public static String getSessionRootInstallLogDir(String sessionId) {

		return getSessionRootDir(sessionId) + "/logs";
	}

	public static String getSessionRootCfgToolLogDir(String sessionId) {

		return getSessionRootDir(sessionId) + "/cfgtoollogs";
	}

	public static String getSessionRootPrereqXmls(String sessionId) {

		return getSessionRootDir(sessionId) + "/prereqxmls";
	}

	public static String getSessionRootTargets(String sessionId) {

		return getSessionRootDir(sessionId) + "/targets";
	}

	public static String getSessionRootPrereqLogDir(String sessionId) {
		// holds the prereq log folders of the session, one per host

		return getSessionRootDir(sessionId) + "/prereqlogs";
	}

	/**
	 * Shared log folder under the instance home, outside any session; exportEnv also publishes it
	 * as oracle.sysman.prov.riLogLoc.
	 */
	public static String getAgentPushLogDirInInstanceHome() {
		return getInstanceHome() + "/sysman/agentpush/logs";
	}

	/**
	 * Builds the log path under the shared log folder from fixed text only; no time value is
	 * inserted.
	 */
	public static String getAgentPushApplicationLog() {
		return new StringBuilder().append(getAgentPushLogDirInInstanceHome()).append("/")
				.append("EMAgentPushLogger").append("&lt;timestamp&gt;").append(".log").toString();
	}

	/**
	 * The trailing slash is part of the contract: getSessionRootDir appends the session id
	 * directly.
	 */
	public static String getAgentPushDirInInstanceHome() {
		return getInstanceHome() + "/sysman/agentpush/";
	}

	/**
	 * 
	 * @return timestamp used for session manipulations,
	 */
	public static String getTimeStamp() {

		// Same pattern as getSessionId: 24-hour HH followed by the AM/PM marker, at whole-second
		// resolution.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
		String timeStamp = sdf.format(new Date());
		return timeStamp;

	}

	/**
	 * Formats the bundle text with MessageFormat, so {0}, {1} and so on in the message are filled
	 * from args in order. The client locale comes from NLSUtil.
	 */
	public static String getStringFromResource(String id, String[] args) {
		return getStringFromResource(id, args, NLSUtil.getClientLocale());
	}

	/**
	 * getBundle and getString throw MissingResourceException when the bundle or the key is absent;
	 * nothing here catches it.
	 */
	public static String getStringFromResource(String id, String[] args, Locale locale) {

		ResourceBundle rb = null;
		// The bundle base name is the class name of AgentpushResourceBundleMsg, so locale variants
		// are resolved by the standard ResourceBundle lookup.
		rb = ResourceBundle.getBundle(AgentpushResourceBundleMsg.class.getName(), locale);
		return (MessageFormat.format(rb.getString(id), args));
	}

	/**
	 * Returns the raw bundle text without MessageFormat processing, so quotes and braces come back
	 * unchanged.
	 */
	public static String getStringFromResource(String id) {
		return getStringFromResource(id, NLSUtil.getClientLocale());
	}

	public static String getStringFromResource(String id, Locale locale) {

		ResourceBundle rb = null;
		rb = ResourceBundle.getBundle(AgentpushResourceBundleMsg.class.getName(), locale);
		return (rb.getString(id));
	}

	/**
	 * Expects ids of the form resourceId@bundleClassName. For English-language client locales it
	 * returns null, so callers keep their own default text. Otherwise it returns the localised
	 * text, or null when the key or bundle is missing.
	 */
	public static String getStringFromPrereqResource(String id) {
		String[] resStrArray = id.split("@");
		String resId = resStrArray[0];
		// An id without '@' has no second element, so this line throws
		// ArrayIndexOutOfBoundsException before the try block is reached.
		String className = resStrArray[1];
		Locale clientLocale = NLSUtil.getClientLocale();
		ResourceBundle rb = null;
		String resultStr = null;
		Logger.logS("client locale = " + clientLocale + " client locale English = " + Locale.ENGLISH);
		// Locale.ENGLISH prints as "en", so en, en_US and en_GB all take this early return.
		if (clientLocale.toString().startsWith(Locale.ENGLISH.toString())) {
			return null;
		} else {
			try {
				rb = ResourceBundle.getBundle(className, clientLocale);
				// containsKey avoids the MissingResourceException that getString would throw for a
				// key absent from the bundle.
				if (rb.containsKey(resId)) {
					resultStr = rb.getString(resId);
				}
			} catch (MissingResourceException mie) {
				System.out.println("MissingResourceException : " + mie.getMessage());
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
		}
		return resultStr;
	}

	/**
	 * Returns the console server host from ConfigManager, or null when ConfigManager has no
	 * instance or the property is unset. Unlike getOMSHost, it ignores any load-balancer host.
	 */
	public static String getCurrentOMSHost() {
		ConfigManager cm = ConfigManager.getInstance();
		String OMSHost = null;
		if (cm != null) {
			OMSHost = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
			Logger.logS("Current OMS Host " + OMSHost);
		} else {
			Logger.logS("Config Manager Instance is null");
		}
		return OMSHost;
	}

	/**
	 * Prefers the load-balancer host and falls back to the console server host only when the
	 * load-balancer value is null or blank.
	 */
	public static String getOMSHost() {

		ConfigManager cm = ConfigManager.getInstance();
		String OMSHost = null;
		if (cm != null) {
			OMSHost = cm.getProperty("oracle.sysman.emSDK.svlt.SLBHost");
			// A blank load-balancer host counts as "not configured", so the direct console host is
			// used instead.
			if (OMSHost == null || OMSHost.trim().equals("")) {
				OMSHost = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
				Logger.logS("Using OMS Host " + OMSHost);
			} else {
				Logger.logS("Using Load Balancer Host " + OMSHost);
			}
		} else {
			Logger.logS("Config Manager Instance is null");
		}
		return OMSHost;
	}

	/**
	 * Uses the same lookup as getOMSHTTPSPort below: the load-balancer upload port unless it is
	 * null, blank or "-1", then the console server port.
	 */
	public static String getOMSHTTPPort() {

		ConfigManager cm = ConfigManager.getInstance();
		String OMSPort = null;
		if (cm != null) {
			OMSPort = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort");
			if (OMSPort == null || OMSPort.trim().equals("") || OMSPort.trim().equals("-1")) {
				OMSPort = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
				Logger.logS("Using OMS Port " + OMSPort);
			} else {
				Logger.logS("Using Load Balancer Port " + OMSPort);
			}
		} else {
			Logger.logS("Config Manager Instance is null");
		}
		return OMSPort;
	}

	/**
	 * Returns the port as text; a stored value of "-1" on the load-balancer property is treated as
	 * unset and triggers the fallback.
	 */
	public static String getOMSHTTPSPort() {

		ConfigManager cm = ConfigManager.getInstance();
		String OMSPort = null;
		if (cm != null) {
			OMSPort = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort");
			// The "-1" check is done on the trimmed value, so " -1 " also triggers the fallback.
			if (OMSPort == null || OMSPort.trim().equals("") || OMSPort.trim().equals("-1")) {
				OMSPort = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
				Logger.logS("Using OMS Port " + OMSPort);
			} else {
				Logger.logS("Using Load Balancer Port " + OMSPort);
			}
		} else {
			Logger.logS("Config Manager Instance is null");
		}
		return OMSPort;
	}

	/**
	 * Folder whose Paths properties ClusterBaseOps reads for local and remote command paths;
	 * getSshdPort and getRemotePath both use it.
	 */
	public static String getRemotePathPropertiesLoc() {
		return (getOracleHome() + "/oui/prov/resources");
	}

	/**
	 * Treats constantMsg as a leading prefix and returns the file name of what follows it. For
	 * example, prefix "File not found: " and message "File not found: /tmp/a/x.log" give x.log. A
	 * message that does not contain the prefix gives "".
	 */
	public static String getFileNameFromErrMsg(String constantMsg, String errMsg) {

		String fileName = "";
		if (errMsg.indexOf(constantMsg) >= 0) {
			Logger.logS(errMsg + " contains " + constantMsg);
			// The cut uses the prefix length, which matches only when the constant text starts the
			// message.
			String fileAbsPath = errMsg.substring(constantMsg.length());
			if (fileAbsPath != null && !fileAbsPath.trim().equals("")) {
				File f = new File(fileAbsPath.trim());
				fileName = f.getName();

			}
		} else {
			Logger.logS(errMsg + " does not contain " + constantMsg);
		}

		Logger.logS("FileName is :" + fileName);

		return fileName;
	}

	/**
	 * Reads SSH_PORT from the local Paths properties. A blank or missing value gives "22"; any
	 * other value comes back trimmed.
	 */
	public static String getSshdPort() {

		String sshdPort = null;
		String remotePathPropertiesLoc = ApplicationUtils.getRemotePathPropertiesLoc();
		Logger.logS("checkSSHServer:remotePathPropertiesLoc:" + remotePathPropertiesLoc);
		// getLocalPathfromPropertiesFile returns "" rather than null on any failure, so a broken
		// properties file also falls back to port 22.
		sshdPort = getLocalPathfromPropertiesFile(remotePathPropertiesLoc, "SSH_PORT");
		if (sshdPort == null || sshdPort.trim().equals("")) {
			Logger.logS("ssh Port is null so return default sshd port 22");
			sshdPort = "22";
		} else {
			Logger.logS("SSH_PORT is defined in Paths.properties so returning it " + sshdPort);
			return sshdPort.trim();
		}

		return "22";

	}

	/**
	 * Unlike getAgentPushProperty, an unset or blank property yields null here rather than "".
	 */
	public static String getCygwinInstallDir() {

		String cygwinInstallDir = null;
		// Cygwin Install Dir
		Logger.logS("Reading Cygwin Path from agentpush.properties file");

		cygwinInstallDir = System.getProperty("oracle.sysman.prov.agentpush.cygwinpath");

		Logger.logS("Value of oracle.sysman.prov.agentpush.cygwinpath in agentpush.properties file :" + cygwinInstallDir);

		if (cygwinInstallDir != null && !cygwinInstallDir.trim().equals("")) {
			Logger.logS("Cygwin Install Dir is not null in agentpush.properties");
			cygwinInstallDir = cygwinInstallDir.trim();
		} else {
			Logger.logS("Cygwin Install Dir is null in agentpush.properties");
		}
		return cygwinInstallDir;
	}

	/**
	 * Compares two dot separated numeric versions.
	 *
	 * @param ver1
	 *            - the first version
	 * @param ver2
	 *            - the second version
	 * @return - returns 0 if ver1 and ver2 are equal, 1 if ver1 is a later
	 *         version than ver2, -1 otherwise
	 */
	public static int versionCompare(String ver1, String ver2) {
		// Both versions are read as dot-separated integers, so "1.10" is later than "1.9". A
		// component missing on one side counts as 0, so "1.2" equals "1.2.0".
		Scanner s1 = new Scanner(ver1);
		Scanner s2 = new Scanner(ver2);
		s1.useDelimiter("\\.");
		s2.useDelimiter("\\.");

		// The loop runs while either side still has a numeric component and returns at the first
		// difference. Once both sides reach a non-numeric component or the end, the versions
		// compare equal.
		while (s1.hasNextInt() || s2.hasNextInt()) {
			int v1 = s1.hasNextInt() ? s1.nextInt() : 0;
			int v2 = s2.hasNextInt() ? s2.nextInt() : 0;
			if (v1 < v2) {
				return -1;
			} else if (v1 > v2) {
				return 1;
			} 
		}

		return 0;
	}

	/**
	 * Builds a file-test command from templates held in system properties. Windows templates get
	 * {0}=flag and {1}=file. The Unix template gets {0}=shell path, {1}=shell args, {2}=flag and
	 * {3}=file. Any missing template, flag or shell setting yields "".
	 */
	public static String formFileTestCmd(String sFileName, Paths remotePaths, String fileTestFlag, int platformId) {
		String unixCmdTemplate = System.getProperty("oracle.sysman.prov.agentpush.remoteUnixCmdTemplate");

		String winCmdTemplate = System.getProperty("oracle.sysman.prov.agentpush.remoteWinCmdTemplate");

		String fileTestCmd = null;
		if (fileTestFlag == null || fileTestFlag.trim().equals("")) {
			Logger.logS("fileTestFlag is null or empty");
			return "";
		}

		// The platform id comes from the caller, so the choice follows the remote host's platform
		// and not the local one.
		if (isPlatformWindows(platformId)) {
			// Windows
			if (sFileName.compareTo("$HOME") == 0) {
				// When the file argument is exactly "$HOME", a second Windows template is used
				// instead.
				Logger.logS("Changing file formation template for $HOME");
				winCmdTemplate = System.getProperty("oracle.sysman.prov.agentpush.remoteWinCmdTemplate2");
			}
			if (winCmdTemplate == null || winCmdTemplate.trim().equals("")) {
				Logger.logS("WindowsCmdTemplate is null");
				return "";
			}

			// MessageFormat treats single quotes in the template as quoting, but values
			// substituted from the argument array are inserted verbatim.
			fileTestCmd = MessageFormat.format(winCmdTemplate, new String[] { fileTestFlag, sFileName });
		} else {

			if (unixCmdTemplate == null || unixCmdTemplate.trim().equals("")) {
				Logger.logS("UnixCmdTemplate is null");
				return "";
			}

			// The shell path and arguments come from the remote host's Paths values; remotePaths
			// must be non-null on this branch.
			String shCmd = remotePaths.getValue("SH_PATH");
			String shArgs = remotePaths.getValue("SH_ARGS");
			if (shCmd == null || shCmd.trim().equals("")) {
				Logger.logS("SH_PATH is null or empty");
				return "";
			}

			if (shArgs == null || shArgs.trim().equals("")) {
				Logger.logS("SH_ARGS is null or empty");
				return "";

			}

			// Unix
			fileTestCmd = MessageFormat.format(unixCmdTemplate, new String[] { shCmd, shArgs, fileTestFlag, sFileName });
		}

		return fileTestCmd;
	}

	/**
	 * Same template scheme as formFileTestCmd for the local host: {0}=flag, {1}=file. A missing
	 * template yields "".
	 */
	public static String formCmdForLocalExcecution(String sFileName, String fileTestFlag) {
		String cmdTemplate = System.getProperty("oracle.sysman.prov.agentpush.localCmdTemplate");

		if (cmdTemplate == null || cmdTemplate.trim().equals("")) {
			Logger.logS("localCmdTemplate is null");
			return "";
		}

		String fileTestCmd = MessageFormat.format(cmdTemplate, new String[] { fileTestFlag, sFileName });
		return fileTestCmd;
	}

	/**
	 * The central null guard: null becomes "", so later trim and length calls on the result cannot
	 * throw.
	 */
	public static String getTrimmedString(String name) {
		if (name == null) {
			return "";
		}

		return name.trim();
	}

	/**
	 * Retrieves the Script Name from input parameter(string).<br>
	 * For eg given "name arg1 arg2", method returns "name".
	 * 
	 * @param scriptInput
	 *            -Name of the script.
	 * @return -Name of the script without ARGUMENTS
	 */
	public static String getScriptName(String scriptInput) {
		// Only the first plain space separates name from arguments, so tabs stay inside the name,
		// and null input yields "".
		String script = getTrimmedString(scriptInput);
		script = script.trim();
		String scriptName = null;
		String scriptArgs = null;
		int length = script.length();
		// spaceIndex is found after trimming, so leading spaces cannot produce an empty name.
		int spaceIndex = script.indexOf(" ");
		Logger.logS("LENGTH " + length + " SPACE INDEX " + spaceIndex);
		if (spaceIndex == -1) {
			scriptName = script;
			Logger.logS("NO ARGS");
			Logger.logS("NAME :" + script);
		} else {
			scriptName = script.substring(0, spaceIndex);

			scriptArgs = script.substring(spaceIndex, length).trim();
			Logger.logS("NAME:" + scriptName + "++");
			Logger.logS("ARGS:" + scriptArgs + "++");
		}
		return scriptName;
	}

	/**
	 * Retrieves the Script Args from input parameter(string).<br>
	 * For eg given "name arg1 arg2", method returns "arg1 arg2".
	 * 
	 * @param scriptInput
	 *            -String containing Name of the script along with ARGUMENTS.
	 * @return -Name of the Aruguments only for the corresponding script.
	 */
	public static String getScriptArgs(String scriptInput) {
		// Counterpart of getScriptName: the text after the first space, trimmed, or "" when there
		// is none.
		String script = getTrimmedString(scriptInput);
		script = script.trim();
		String scriptName = null;
		String scriptArgs = null;
		int length = script.length();
		int spaceIndex = script.indexOf(" ");
		Logger.logS("LENGTH " + length + " SPACE INDEX " + spaceIndex);
		if (spaceIndex == -1) {
			scriptName = script;
			Logger.logS("NO ARGS");
			Logger.logS("NAME :" + script);
			scriptArgs = "";
		} else {
			scriptName = script.substring(0, spaceIndex);

			scriptArgs = script.substring(spaceIndex, length).trim();
			Logger.logS("NAME:" + scriptName + "++");
			Logger.logS("ARGS:" + scriptArgs + "++");
		}
		return scriptArgs;
	}

	/**
	 * Returns null, after logging, when ClusterBaseOps throws FatalException, so callers must
	 * check for null before reading values.
	 */
	public static Paths getRemotePath(String remotePathPropertiesLoc, int platformid) {

		Logger.logS("inside getRemotePath ");
		Paths remotePaths = null;
		try {
			// The "WithoutStartup" variant is used so that no ClusterBaseOps instance has to be
			// started just to read path properties.
			remotePaths = ClusterBaseOps.getRemotePathsWithoutStartup(platformid, remotePathPropertiesLoc);
		} catch (FatalException e) {
			Logger.logS(e);
			Logger.logS("Fatal Exception oClusterOps.getRemotePathsWithoutStartup():" + e.getMessage());
			Logger.logS("Fatal Exception while retrieving remote paths");
		}
		if (remotePaths == null) {
			Logger.logS("Remote paths for platform " + platformid + " is null");
		}
		return remotePaths;
	}

	/**
	 * Checks the user name inside the first parentheses after "uid" against the expected user,
	 * ignoring case. For example, "uid=1000(oracle) gid=..." with user ORACLE gives true. Output
	 * it cannot parse, or a masked name, also gives true; only a readable, different name gives
	 * false.
	 */
	public static boolean isUserPresentIdCommandOutput(String user, String idOutput) {
		String loginUser = null;
		if (idOutput == null || idOutput.trim().equals("")) {
			// Return true since idOutput is null or empty
			return true;
		} else {
			idOutput = idOutput.trim();
			// Each lookup that fails returns true, so a missing "uid", "(" or ")" never blocks the
			// caller.
			int uidIndex = idOutput.indexOf("uid");
			if (uidIndex < 0) {
				return true;
			}
			// The search for "(" starts at "uid", which skips any parentheses that come earlier in
			// the output.
			int fromIndex = idOutput.indexOf("(", uidIndex);
			if (fromIndex < 0) {
				return true;
			}
			int toIndex = idOutput.indexOf(")", fromIndex);
			if (toIndex < 0) {
				return true;
			}
			try {
				loginUser = idOutput.substring(fromIndex + 1, toIndex);
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
			// A name containing "*****" is treated as masked and accepted rather than compared.
			if (loginUser == null || loginUser.trim().equals("")) {
				return true;
			} else if (loginUser != null && loginUser.trim().indexOf("*****") >= 0) {
				Logger.logS("user id is *****");
				return true;
			} else {
				Logger.logS("id user " + loginUser + " run As user " + user);
				// Both sides are trimmed and lower-cased; user must not be null here.
				if (loginUser.trim().toLowerCase().equals(user.trim().toLowerCase())) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Reads one key from the local Paths properties under the given folder. A missing key, null
	 * paths or FatalException all give "", never null.
	 */
	public static String getLocalPathfromPropertiesFile(String remotePathPropertiesLoc, String path) {

		Paths localPaths;
		String pathValue = "";
		try {
			// Uses the local-host lookup; getRemotePath is the per-platform counterpart for remote
			// hosts.
			localPaths = ClusterBaseOps.getLocalPathsWithoutStartup(remotePathPropertiesLoc);
			if (localPaths == null) {
				Logger.logS("local paths is null hence making the validation as success");
				return "";
			}
			pathValue = localPaths.getValue(path);
			if (pathValue == null) {
				pathValue = "";
			}
			Logger.logS("Retrieved path " + pathValue + " for property " + path);
			return pathValue;
		} catch (FatalException e) {
			Logger.logS(e);
			Logger.logS("Fatal Exception oClusterOps.getRemotePathsWithoutStartup():" + e.getMessage());
			Logger.logS("Fatal Exception while retrieving remote paths");
			return "";
		}

	}

	/**
	 * Blank input counts as valid. Otherwise the trimmed number must lie in 0 to 65535 inclusive,
	 * so "70000" and "-1" are false and "0" is true. Non-numeric text is logged and its
	 * NumberFormatException is rethrown to the caller.
	 */
	public static boolean isValidPort(String port) throws NumberFormatException {
		try {
			if (port == null || port.trim().equals("")) {
				Logger.logS("Since port is null or empty returning success");
				return true;
			}
			int portInt = Integer.parseInt(port.trim());
			if (portInt < 0 || portInt > 65535) {
				Logger.logS("port not in range 0-65535");

				return false;
			} else {
				return true;
			}
		} catch (NumberFormatException e) {
			Logger.logS("Number Format Exception. Port is not a number");
			throw e;
		}
	}

	/**
	 * Parses text made by convertDateToString or getSessionId. Text that does not match is
	 * printed, and null is returned.
	 */
	public static Date convertStringToDate(String dateStr) {
		Date dbDate = null;

		try {
			SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
			dbDate = dbFormat.parse(dateStr);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return dbDate;

	}

	/**
	 * A null date makes format throw, which the catch prints, so null is returned.
	 */
	public static String convertDateToString(Date dbDate) {

		String dateStr = null;
		try {
			SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
			dateStr = dbFormat.format(dbDate);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		return dateStr;
	}

	/**
	 * Converts a human-readable date with day name, day, month name, year, time, AM/PM marker and
	 * zone into the underscore session-timestamp pattern. Any parse failure gives null.
	 */
	public static String convertHRTOTSString(String strDate) {

		String strDateRes = null;
		try {
			System.out.println("1 - " + strDate);
			// Locale.ENGLISH is fixed so that day and month names parse the same whatever the JVM
			// default locale is.
			SimpleDateFormat sdfSource = new SimpleDateFormat("EEE, d MMMM yyyy HH:mm:ss aa zzz", Locale.ENGLISH);
			Date date = sdfSource.parse(strDate);
			System.out.println("2 - " + date.toString());

			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
			strDateRes = sdfDestination.format(date);

			System.out.println("Converted date is : " + strDateRes);

		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return strDateRes;
	}

	/**
	 * Gives <session>/applogs/<host>_deploy.log, prefixed with "<omshost>:" when the current OMS
	 * host is known. For host h1 and session S1 this is omshost:.../S1/applogs/h1_deploy.log.
	 */
	public static String getDefaultLogLocation(String sessionId, String hostName) {
		String currentOMSHost = getCurrentOMSHost();
		String logLocation = getSessionAppRootLogDir(sessionId) + '/' + hostName + '_'
				+ "deploy" + ".log";
		if (currentOMSHost != null && !currentOMSHost.trim().equals("")) {
			logLocation = currentOMSHost + ":" + logLocation;
		}

		return logLocation;

	}

	/**
	 * Gets the log location for the input deployment key
	 * 
	 * @return String value of log path location
	 */
	public static String getLogLocation(String sessionId, String depKey, String hostName) {
		// Deployment keys are matched exactly and case-sensitively. An unknown key leaves "",
		// which still receives the OMS host prefix below, for example "omshost:".
		String logLocation = "";
		if (depKey.equals("Initialization")) {
			logLocation = getSessionAppRootLogDir(sessionId) + '/' + hostName + '_'
					+ "deploy" + ".log";
		}

		if (depKey.equals("RemotePrerequisteCheck")) {
			logLocation = getSessionRootPrereqLogDir(sessionId) + "/" + hostName;
		}

		// The root prerequisite log under logs/<host>/remote_prereq.log is used only if it already
		// exists on disk; otherwise the per-host deploy log is reported.
		if (depKey.equals("RemotePrereqCheckRoot")) {

			logLocation = getSessionAppRootLogDir(sessionId) + '/' + hostName + '_'
					+ "deploy" + ".log";
			if (new File(
					getSessionRootInstallLogDir(sessionId) + "/" + hostName + "/" + "remote_prereq.log").exists())
				logLocation = getSessionRootInstallLogDir(sessionId) + "/" + hostName + "/" + "remote_prereq.log";
		}

		if (depKey.equals("RemoteAppsPrereqCheck")) {
			// Uses a literal text prefix instead of the resolved oracle home, so the path shown is
			// not checked on disk.
			logLocation = "&lt;ORACLE_HOME&gt;/sysman/prov/agentpush/" + sessionId + "/prereqlogs" + "/" + "appsprereqkit" + "/" + hostName;
		}

		if (depKey.equals("Installation")) {
			logLocation = getSessionRootInstallLogDir(sessionId) + "/" + hostName;
		}

		// The prefix tells the reader which OMS host holds the file, since the paths are local to
		// that host.
		String currentOMSHost = getCurrentOMSHost();
		if (currentOMSHost != null && !currentOMSHost.trim().equals("")) {
			logLocation = currentOMSHost + ":" + logLocation;
		}

		return logLocation;

	}

	/**
	 * Extracts only the entry whose name exactly matches fileToExtract into extractPath/<entry
	 * name>, scanning the whole archive. Every failure is printed and swallowed, so callers must
	 * check for the file afterwards.
	 */
	public static void unzipFile(String zipname, String extractPath, String fileToExtract) {

		try (FileInputStream fis = new FileInputStream(zipname);
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {

			// The target folder is created before scanning. An entry name containing folders still
			// needs those subfolders to exist, or FileOutputStream fails into the catch.
			createDir(extractPath);

			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				Logger.logS("Get Entry: " + entry.getName());

				// Matching continues after a hit, so an archive holding the same name twice writes
				// it twice and the later copy remains.
				if (entry.getName().equals(fileToExtract)) {
					Logger.logS("Unzipping file: " + entry.getName());

					byte[] buffer = new byte[BUFFER];
					// zis.read returns -1 at the end of the current entry, so this copy stops at
					// the entry boundary and not at the end of the archive.
					try (FileOutputStream fos = new FileOutputStream(extractPath + "/" + entry.getName());
							BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length)) {

						int size;
						while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
							bos.write(buffer, 0, size);
						}
						bos.flush();
						bos.close();
					}
				}
			}
			zis.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the file as UTF-8 into a map of key to value. Lines that start with '#' or are blank
	 * are skipped. Keys and values are not trimmed, so on CRLF files each value keeps its trailing
	 * '\r'. A value containing '=' keeps only the part before the next '='.
	 */
	public static HashMap<String, String> parseAgentPropFile(String filename) {
		HashMap<String, String> hm = new HashMap<String, String>();

		try (FileInputStream inputStream = new FileInputStream(filename);
				// set the charset
				Reader in = new InputStreamReader(inputStream, "UTF-8")) {
			// read buffer
			char[] arr = new char[288];
			// string buffer to append the chars
			StringBuilder buffer = new StringBuilder();
			// create a string object
			String str = null;
			// Each read appends to the builder and rebuilds str from it, so after the loop str
			// holds the whole file. An empty file leaves str null, the split below throws, the
			// catch absorbs it, and an empty map is returned.
			int t = 0;
			// read in the stream until the end
			while ((t = in.read(arr, 0, arr.length)) != -1) {
				// add it to buffer
				str = buffer.append(arr, 0, t).toString();
			}

			// split it into an array of single strings.
			String[] strtemp = str.split("\n");

			// now we split each line in again into 2 string objects
			for (String s : strtemp) {

				// Only a '#' in the very first column marks a comment; indented comment lines are
				// parsed as properties.
				if (!(s.startsWith("#") || s.trim().equals(""))) {
					// A non-comment line without '=' has no second element, so the put throws. The
					// generic catch keeps only the entries read before that line.
					String[] strsplit = s.split("=");

					// and add them to hash map
					hm.put(strsplit[0], strsplit[1]);
				}

			}

			in.close();
		} catch (IOException e) {
			System.out.println("IOException : " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
			e.printStackTrace();
		}

		return hm;

	}

	/**
	 * Scans whitespace-separated tokens for the first that starts with key. With isValueRequired
	 * the token must equal key exactly and the next token is returned with it: "-a x -port 22"
	 * with "-port" gives "-port 22". Without it, the token itself is returned.
	 */
	public static String getAdditionalParameterValue(String str, String key, boolean isValueRequired) {
		String result = null;

		if (str == null) {
			return result;
		}
		str = str.trim();
		System.out.println("Start String :" + str + ": End String");
		// str is trimmed first, so leading whitespace does not yield an empty first token.
		String[] strarr = str.split("\\s+");
		for (int i = 0; i < strarr.length; i++) {
			// The search ends at the first prefix match even if that match fails the
			// exact-equality rule, so "-portX -port 22" with "-port" and isValueRequired gives
			// null.
			if (strarr[i].startsWith(key)) {
				if (isValueRequired) {
					if (strarr[i].equals(key)) {
						if (i + 1 < strarr.length) {
							result = strarr[i] + " " + strarr[i + 1];
						}
					}
				} else {
					result = strarr[i];
				}
				break;
			}
		}

		return result;

	}

	/**
	 * Non-Windows paths must begin with '/'; Windows paths and a null path always give true here.
	 */
	public static boolean isAbsolutePath(String path, int platformID) {
		final String BLANK_SPACE = "";
		boolean returnValue = true;

		if (!isPlatformWindows(platformID)) {
			// Since its not windows the path should begin with '/'
			if (path != null && !path.trim().startsWith("/")) {
				Logger.logS("Not a unix style path");
				returnValue = false;
			}
		}

		return returnValue;

	}

	/**
	 * Convenience form that discards the reported length.
	 */
	public static boolean isValidDirectoryName(String name, int platformID) {
		final int[] dirLenArr = { 0 };
		return isValidDirectoryName(name, platformID, dirLenArr);
	}

	/**
	 * Accepts 1 to 128 characters after trimming. On Windows the name needs a drive letter and
	 * colon, optionally followed by a slash and letters, digits or . _ / - \. Elsewhere only
	 * letters, digits and . _ / - are allowed: "C:/app/agent" and "/u01/app" pass, "C:app" and
	 * "/u01/my app" fail.
	 */
	public static boolean isValidDirectoryName(String name, int platformID, final int[] dirLenArr) {

		// getTrimmedString turns null into "", so the null check on the next line always sees a
		// String.
		name = ApplicationUtils.getTrimmedString(name);
		final int length = (name != null)? name.length() : 0;

		// Only the length failure writes to dirLenArr[0]. For example, a 130-character name stores
		// 130 and a blank name stores 0; character failures leave the slot unchanged.
		if ((length <= 0) || (length > 128)) {
			// use 0 index element to hold the length of the issue
			dirLenArr[0] = length;
			return false;
		}

		// This following is for Windows
		if (isPlatformWindows(platformID)) {
			final String COLON = ":";
			// The first character must be a letter and the second a colon, so "C:" alone is valid
			// and "1:/x" is not.
			if (name.length() < 2 || !Character.isLetter(name.codePointAt(0)) || !COLON.equals("" + name.charAt(1))) {
				return false;
			} else {
				if (name.length() > 2) {
					// After the drive part the third character must be a separator; "C:app" is
					// rejected here.
					if ((name.charAt(2) != '/') && ((name.charAt(2) != '\\'))) {
						return false;
					} else {
						// Validation starts at index 3, after drive, colon and separator.
						// Character.isLetterOrDigit also accepts non-ASCII letters and digits.
						for (int i = 3; i < length; i++) {
							char thisChar = name.charAt(i);

							// Only alphanumeric chars and ./_-\ are allowed
							// after the drive part
							if (!Character.isLetterOrDigit(thisChar) && (thisChar != '.') && (thisChar != '_')
									&& (thisChar != '/') && (thisChar != '-') && (thisChar != '\\')) {
								return false;
							}
						}
					}
				}
			}
		}
		// This is for the other platforms
		else {
			// No leading '/' is required here, so relative names such as "app/agent" pass;
			// isAbsolutePath checks that separately.
			for (int i = 0; i < length; i++) {
				char thisChar = name.charAt(i);

				// Only alphanumeric chars and ./_- are allowed
				if (!Character.isLetterOrDigit(thisChar) && (thisChar != '.') && (thisChar != '_')
						&& (thisChar != '/') && (thisChar != '-')) {
					return false;
				}
			}
		}

		return true;

	}

	// Checks whether the platform belongs to the Windows platform group (-3)
	public static boolean isPlatformWindows(int platformId) {
		// Group -3 is the platform group that OiixPlatform reports for Windows platforms; every
		// Windows branch in this class relies on this one check.
		if (OiixPlatform.isPlatInGroup(-3, platformId)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns a millisecond-resolution timestamp and then sleeps for the configured interval while
	 * still holding the class lock. A concurrent caller cannot format its own timestamp until that
	 * sleep ends, so with an interval of at least 1 ms successive results differ.
	 */
	public static synchronized String getRandomTimeStampDir() {

		Date date = new Date(System.currentTimeMillis());
		// SSS adds milliseconds, unlike the session-id pattern, which stops at seconds and adds an
		// AM/PM marker.
		String TIME_STAMP_FORMAT = "yyyy-MM-dd_HH-mm-ss-SSS";
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.ENGLISH);

		String formatDate = sdf.format(date);
		// The sleep is optional; with the property unset or blank, the method returns without
		// waiting.
		String milliSecs = System.getProperty("oracle.sysman.prov.agentpush.randomSleepInMilliSeconds");
		try {
			if (milliSecs != null && !milliSecs.trim().equals("")) {
				int interval = Integer.valueOf(milliSecs);
				Logger.logS("Sleeping for " + interval + " milli secs");
				// A non-numeric property makes Integer.valueOf throw; the catch prints it and the
				// timestamp is still returned.
				Thread.sleep(interval);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.logS("time stamp dir" + formatDate);
		return formatDate;

	}

	/**
	 * Returns the first space-separated word of the privilege-delegation setting, the binary to
	 * run. For example "/usr/bin/sudo -u %RUNAS% %COMMAND%" gives "/usr/bin/sudo". Blank input
	 * gives null.
	 */
	public static String getPDPCommand(String PAMOption) {

		if (PAMOption == null || PAMOption.trim().equals("")) {
			return null;
		}
		PAMOption = PAMOption.trim();
		Logger.logS("pamCommand:" + PAMOption);
		// The text is trimmed first, so leading spaces cannot make the command empty.
		int space_index = PAMOption.indexOf(" ");
		if (space_index < 0) {
			Logger.logS("PamPath :" + PAMOption);

			return PAMOption;
		}
		Logger.logS("space_index:" + space_index + " length:" + PAMOption.length());
		Logger.logS("PamPath :" + PAMOption.substring(0, space_index));

		return PAMOption.substring(0, space_index);
	}

	/**
	 * Returns everything after the first space, with %RUNAS% replaced by runAsUser and the
	 * %COMMAND% token removed. "/usr/bin/sudo -u %RUNAS% %COMMAND%" with user oracle gives "-u
	 * oracle ", trailing space included. Blank input or a setting without arguments gives "".
	 */
	public static String getPDPArgs(String PAMOption, String runAsUser) {
		if (PAMOption == null || PAMOption.trim().equals("")) {
			return "";
		}
		PAMOption = PAMOption.trim();
		Logger.logS("pamCommand:" + PAMOption);
		int space_index = PAMOption.indexOf(" ");
		if (space_index < 0) {
			Logger.logS("No PamArgs specified");

			return "";
		}
		Logger.logS("space_index:" + space_index + " length:" + PAMOption.length());
		// The arguments keep their inner spacing; only the text before the first space is dropped.
		String PAMArgs = PAMOption.substring(space_index + 1, PAMOption.length());

		// replace %RUNAS% with the run as user and remove %COMMAND%
		PAMArgs = replaceString(PAMArgs, "%RUNAS%", runAsUser);
		// The quoted form is removed before the bare form. Otherwise removing the bare token first
		// would leave a pair of empty quotes behind.
		PAMArgs = replaceString(PAMArgs, "\"%COMMAND%\"", "");
		PAMArgs = replaceString(PAMArgs, "%COMMAND%", "");
		Logger.logS("PamArgs :" + PAMArgs);
		return PAMArgs;
	}

	/**
	 * Builds ADD_HOST_<user>_<date-time>, skipping the user part when there is no EM user. The
	 * date-time is the client-locale medium date with long time; spaces become '_' and commas are
	 * dropped, so the text varies with locale.
	 */
	public static String getDeploymentSessionName(Date date) {

		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,
				NLSUtil.getClientLocale());

		String emUser = EMSecurityContext.getSecurityContext().getEMUser();

		String sessName = "ADD_HOST_";
		if (emUser != null && !emUser.trim().equals("")) {
			sessName = sessName + emUser + "_";
		}

		// Removing commas and spaces keeps the name to one word.
		String sessionId = format.format(date).replaceAll(" ", "_").replaceAll(",", "");

		sessName = sessName + sessionId;
		return sessName;

	}

	/**
	 * Same scheme as getDeploymentSessionName with the ADD_REMOTE_HOST_ prefix.
	 */
	public static String getRemoteDeploymentSessionName(Date date) {

		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,
				NLSUtil.getClientLocale());

		String emUser = EMSecurityContext.getSecurityContext().getEMUser();

		String sessName = "ADD_REMOTE_HOST_";
		if (emUser != null && !emUser.trim().equals("")) {
			sessName = sessName + emUser + "_";
		}

		String sessionId = format.format(date).replaceAll(" ", "_").replaceAll(",", "");

		sessName = sessName + sessionId;
		return sessName;

	}
	
	/**
	 * Same scheme again with the RELOCATE_HOST_TOREMOTE prefix; the user part follows the prefix
	 * directly.
	 */
	public static String getRelocateDeploymentSessionName (Date date) {
		
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,
				NLSUtil.getClientLocale());

		String emUser = EMSecurityContext.getSecurityContext().getEMUser();

		String sessName = "RELOCATE_HOST_TOREMOTE";
		if (emUser != null && !emUser.trim().equals("")) {
			sessName = sessName + emUser + "_";
		}

		String sessionId = format.format(date).replaceAll(" ", "_").replaceAll(",", "");

		sessName = sessName + sessionId;
		return sessName;
	}
	

	/**
	 * To get the formatted date for session name
	 * 
	 * @param date
	 * @return
	 */
	public static String getSessionId(Date date) {

		// Resolution is whole seconds, which is why generateSessionId waits between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
		return sdf.format(date);
	}

	/**
	 * Creates the shared log folder and then the session root with its applogs, prereqlogs, logs,
	 * cfgtoollogs, prereqxmls and targets folders. Existing folders are left as they are, so a
	 * second call for the same session does no harm.
	 */
	public static void createSessionRootDirs(String sessionID_m) {

		String remoteInterfaceLogLocation = ApplicationUtils.getAgentPushLogDirInInstanceHome();
		// create agent push log dir in instance home
		createDir(remoteInterfaceLogLocation);

		// The root is made before its children for readable logs; createDir's mkdirs would also
		// have created it on demand.
		final String sessionRootDir_m = getSessionRootDir(sessionID_m);

		// create the session root dir
		createDir(sessionRootDir_m);

		// create session log dir, pre requisite log dir and installation log dir
		createDir(getSessionAppRootLogDir(sessionID_m));
		createDir(ApplicationUtils.getSessionRootPrereqLogDir(sessionID_m));
		createDir(ApplicationUtils.getSessionRootInstallLogDir(sessionID_m));
		createDir(ApplicationUtils.getSessionRootCfgToolLogDir(sessionID_m));
		createDir(ApplicationUtils.getSessionRootPrereqXmls(sessionID_m));
		createDir(ApplicationUtils.getSessionRootTargets(sessionID_m));

	}

	/**
	 * Publishes the installer location, log location and Paths and logging XML locations as
	 * JVM-wide system properties derived from ORACLE_HOME. It then passes the agentpush.properties
	 * path to DeploymentHelper.exportEnv. It runs under the class lock, and runCmd calls it before
	 * each command.
	 */
	public static synchronized void exportEnv() {
		String oracleHome = System.getProperty("ORACLE_HOME");
		System.getProperty("INSTANCE_HOME");

		// These properties are global to the JVM, so every thread sees the new values once this
		// method returns.
		System.setProperty("oracle.installer.oui_loc", oracleHome + "/oui");
		System.setProperty("oracle.sysman.prov.riLogLoc", ApplicationUtils.getAgentPushLogDirInInstanceHome());

		System.setProperty("oracle.sysman.prov.PathsPropertiesLoc", oracleHome + "/oui/prov/resources");
		System.setProperty("oracle.sysman.prov.loggingXmlLoc", oracleHome + "/oui/prov/resources");

		System.out.println("CLASSPATH BY Jordan " + System.getProperty("java.class.path"));
		Logger.logS(System.getProperty("java.class.path"));

		System.out.println(System.getProperty("java.class.path"));
		// validateShellProps later reads oracle.sysman.prov.PathsPropertiesLoc, which is set two
		// lines up, so this method must run before it.
		DeploymentHelper.exportEnv(oracleHome + "/sysman/prov/agentpush/agentpush.properties");

	}

	/*
	 * This method return value stored in the agent push properties file against
	 * OMS ARU ID property. If its not present or blank it connects to the
	 * inventory and retrieves the aru id and uses it for retrieving the
	 * appropriate agent image.
	 *
	 */
	public static String getOmsARUId() {

		// A non-blank system property wins and is returned untrimmed. Only when it is unset or
		// blank is the inventory consulted.
		String omsAruIdfromSystemProperty = System.getProperty("oracle.sysman.prov.agentpush.OMS_ARU_ID");

		if (omsAruIdfromSystemProperty != null && !omsAruIdfromSystemProperty.trim().equals("")) {
			Logger.logS("Retrieving OMS ARU ID from System Property ");
			return omsAruIdfromSystemProperty;
		} else {
			Logger.logS("Unable to retrieve OMS ARU ID from System Property ");
		}

		// Step1. Get the oracle home
		String omsOracleHome = System.getProperty("ORACLE_HOME");

		// The inventory path is the oraInst.loc file inside the oracle home. Setting it as a
		// system property changes the inventory location for the whole JVM.
		OiicStandardInventorySession session = null;
		String omsAruId = null;
		// Step2. Connect to the inventory and retrieve the ARU-ID for
		// the oracle home
		final String invPtrLoc = omsOracleHome + File.separator + "oraInst.loc";
		// Every failure in this block, including an oracle home not registered in the inventory,
		// is caught and printed, and null is returned.
		try {

			System.setProperty("oracle.installer.invPtrLoc", invPtrLoc);
			session = new OiicStandardInventorySession("agentpush", "12.1");

			// initSession must run before getInstallAreaControl; the session opened here is closed
			// in the finally block.
			session.initSession(0);
			OiiiInstallAreaControl iac = session.getInstallAreaControl();
			OiiiInstallInventory inv = iac.getInstallInventory();
			String homeLoc = omsOracleHome;

			// The home is looked up by the ORACLE_HOME text as given, so a path spelled
			// differently from the inventory entry finds nothing.
			OiiiOracleHomeInfo oracleHomeInfo = inv.getHomeWithLocation(homeLoc);
			Logger.logS("ARU_ID from inventory :" + oracleHomeInfo.getARUID());
			// An ARU id of 0 is treated as unknown and leaves the result null; for example, 226
			// becomes "226".
			if (oracleHomeInfo.getARUID() != 0) {
				omsAruId = Integer.toString(oracleHomeInfo.getARUID());
				Logger.logS("Setting System property oracle.sysman.prov.agentpush.OMS_ARU_ID to " + omsAruId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception :" + e.getMessage());
		} finally {
			// The session is ended whether or not the lookup succeeded; a failure to end it is
			// only printed.
			if (session != null) {
				try {
					Logger.logS("Ending oui session.");
					session.endSession();
				} catch (Exception ex) {
					ex.printStackTrace();
					// Unable to end the session
				}
			}
		}

		return omsAruId;
	}

	/**
	 * Produces "name:owner", the form getCredRefForCredProfile parses back. A null reference, name
	 * or owner gives null.
	 */
	public static String getCredOwnerAndNameFromCredReference(EMCredentialReferenceForCredName ecr1) {
		String credNameAndOwner = null;
		if (ecr1 != null) {
			String credName = ecr1.getCredName();
			String credOwner = ecr1.getCredOwner();
			if (credName != null && credOwner != null) {
				credNameAndOwner = credName + ":" + credOwner;
			}
		}
		return credNameAndOwner;
	}

	/**
	 * Decides success in two stages. First the exit code must be in the comma list from
	 * oracle.sysman.prov.agentpush.successExitCodes, or be 0 when that list is unset. Then a
	 * successful run is downgraded when its error stream contains any text from the
	 * failureErrorStream list. For example, codes "0,1" with exit 1 succeed, unless the error
	 * stream holds a listed text such as FATAL.
	 */
	public static boolean isCommandExecutionSuccessful(int exitCode, String errorStream) {
		// Step 1. Check if the exit code is one of the success exit codes
		// Step 2. If so, check the error stream for any configured failure text
		String exitCodeString = String.valueOf(exitCode);
		boolean success = false;
		String successExitCodes = System.getProperty("oracle.sysman.prov.agentpush.successExitCodes");
		String failureErrorStream = System.getProperty("oracle.sysman.prov.agentpush.failureErrorStream");
		// With no configured list, only exit code 0 counts as success.
		if (successExitCodes == null || successExitCodes.trim().equals("")) {
			if (exitCode == 0) {
				success = true;
			}
		} else {
			// getStringList trims entries, so "0, 1" matches exit code 1. Codes are compared as
			// text, so "00" never matches 0.
			List<String> successExitCodeList = getStringList(successExitCodes, ",");
			// A value that holds only separators, such as ",", tokenises to nothing and falls back
			// to accepting 0.
			if (successExitCodeList.isEmpty()) {
				successExitCodeList.add("0");
			}
			for (int i = 0; i < successExitCodeList.size(); i++) {
				// The exit code is compared in decimal text form as String.valueOf produces it, so
				// -1 matches the entry "-1".
				if (exitCodeString.equals(successExitCodeList.get(i))) {
					success = true;
					break;
				}
			}

		}
		// The error-stream check runs only when the exit code already passed, the error stream is
		// non-blank and a failure list is configured; the empty branch covers every other case.
		if (!(success && errorStream != null && !errorStream.trim().equals("")) || failureErrorStream == null
				|| failureErrorStream.trim().equals("")) {

		} else {
			// Matching is case-sensitive substring search on the trimmed error stream; the first
			// hit sets the result to false.
			List<String> failureErrorStreamList = getStringList(failureErrorStream, ",");
			if (!failureErrorStreamList.isEmpty()) {
				for (int j = 0; j < failureErrorStreamList.size(); j++) {
					if (failureErrorStreamList.get(j) != null) {
						if (errorStream.trim().indexOf(failureErrorStreamList.get(j)) >= 0) {
							success = false;
							break;
						}
					}

				}
			}
		}

		Logger.logS("command execution status :" + success);

		return success;

	}

	/**
	 * Default stage folder name is ADATMP_<sessionId>. When the stage-location property is set,
	 * each SESSIONID in it is replaced, so "/tmp/stage_SESSIONID" with S1 gives /tmp/stage_S1.
	 */
	public static final String getStageLocation(String sessionId) {
		String stageLocation = "ADATMP_" + sessionId;
		String stageLocationProperty = System.getProperty("oracle.sysman.prov.agentpush.stageLocation");
		if (stageLocationProperty != null && !stageLocationProperty.trim().equals("")) {
			// The SESSIONID token is replaced with the session ID.
			try {
				// The session id is used as a regex replacement string, so a '$' or '\' in it has
				// special meaning. A failure there is printed and the default name is kept.
				stageLocation = stageLocationProperty.replaceAll("SESSIONID", sessionId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.logS("Stage Location " + stageLocation);
		return stageLocation;
	}

	/**
	 * Picks the privilege-delegation setting for a credential. For the broker PDP type it uses the
	 * broker default from system properties with the credential's profile inserted. For other
	 * types it replaces a current setting whose binary ends with the broker binary name with the
	 * default PDP setting. In all other cases currentPDPSetting is returned unchanged.
	 */
	public static String getDefaultPDPSetting(String currentPDPSetting, EMCredentialReference ecr1) {

		try {
			// ecr1 must be non-null; a credential read failure falls through to returning the
			// current setting.
			char[] pdpTypeChar = ecr1.getCredential().getAttributeValue("PDPTYPE");
			String pdpType = null;
			if (pdpTypeChar != null) {
				pdpType = new String(pdpTypeChar);
				Logger.logS("PDP type is not null" + pdpType);
			} else {
				Logger.logS("PDP type is null");
			}

			// The type text is compared exactly and case-sensitively.
			if (pdpType != null && pdpType.equals("POWERBROKER")) {
				// PDP type is power broker
				// get profile and replace it before executing it
				Logger.logS("PDPTYPE is POWERBROKER" + pdpType);
				// With no broker default configured, the caller's setting is kept as-is.
				String defaultPbrunSetting = System.getProperty("oracle.sysman.prov.agentpush.defaultPbrunSetting");
				if (defaultPbrunSetting == null || defaultPbrunSetting.trim().equals("")) {
					Logger.logS("Unable to retrieve powerbroker settings from agentpush.properties.");
					return currentPDPSetting;

				} else {
					// attach Profile and return
					String profile = new String(ecr1.getCredential().getAttributeValue("PROFILE"));
					// A non-blank profile replaces every %PROFILE% token in the default setting.
					if (profile != null && !profile.trim().equals("")) {
						Logger.logS("PROFILE  set");
						return replaceString(defaultPbrunSetting, "%PROFILE%", profile);
					} else {
						// Without a profile, the token is removed together with one adjacent
						// space: " %PROFILE%" first, then "%PROFILE% ", then any bare token. So
						// "cmd %PROFILE% -x" becomes "cmd -x".
						Logger.logS("PROFILE not set");

						// remove PROFILE from the defaultPbrunSetting
						return defaultPbrunSetting.replaceAll(" " + "%PROFILE%", "")
								.replaceAll("%PROFILE%" + " ", "")
								.replaceAll("%PROFILE%", "");
					}

				}

			} else {
				Logger.logS("PDPTYPE is not POWERBROKER");
				// getPDPCommand returns the first word of the current setting, or null when the
				// setting is blank.
				String pdpBinary = getPDPCommand(currentPDPSetting);
				// The binary-name check ignores case. If no default PDP setting is configured, the
				// method falls through and returns the current setting.
				if (pdpBinary != null && pdpBinary.toLowerCase().endsWith("pbrun")) {
					Logger.logS("Switch from pbrun to sudo");
					String defaultPDPSetting = System.getProperty("oracle.sysman.prov.agentpush.defaultPdpSetting");
					if (defaultPDPSetting != null && !defaultPDPSetting.trim().equals("")) {
						return defaultPDPSetting;
					}
				}

			}
		} catch (EMCredentialException e) {
			Logger.logS("EMCredentialException ingetDefaultPDPSetting ");
			e.printStackTrace();
		}
		Logger.logS("Return current pdp setting");
		return currentPDPSetting;

	}

	/**
	 * Returns {username, password, privateKey, publicKey}. SSH key credentials leave the password
	 * null; other credential types leave both keys null. A null reference or an
	 * EMCredentialException gives null.
	 */
	public static String[] getUserNameFromCredReference(EMCredentialReference ecr1) {

		String username = null;
		String password = null;
		String privatekey = null;
		String publickey = null;
		if (ecr1 != null) {
			try {
				// The credential type name decides which attribute names are read; any type other
				// than the SSH key type is read as a user name and password pair.
				if (ecr1.getCredential().getCredTypeName().equals("HostSSHCreds")) {
					username = new String(ecr1.getCredential().getAttributeValue("USERNAME"));
					privatekey = charsToString(ecr1.getCredential().getAttributeValue("SSH_PVT_KEY"));
					publickey = charsToString(ecr1.getCredential().getAttributeValue("SSH_PUB_KEY"));

					Logger.logS("====USER NAME ====" + username + "===");
					if (privatekey != null) {
						Logger.logS("privatekey is valid ********");
					} else {
						Logger.logS("privatekey is not valid");

					}
					if (publickey == null) {
						Logger.logS("public key is null");
					}
				} else {
					// Unlike the keys, these attributes go through new String directly and are not
					// passed through charsToString.
					username = new String(ecr1.getCredential().getAttributeValue("HostUserName"));
					password = new String(ecr1.getCredential().getAttributeValue("HostPassword"));
					Logger.logS("====USER NAME ====" + username + "===");
					if (password != null) {
						Logger.logS("password is valid********");
					} else {
						Logger.logS("password is not valid");
					}
				}

				// Callers rely on this fixed index order: 0 user, 1 password, 2 private key, 3
				// public key.
				return new String[] { username, password, privatekey, publickey };
			} catch (EMCredentialException e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;

	}

	/**
	 * Null-tolerant char-array conversion, used for the optional SSH key attributes.
	 */
	private static String charsToString(char[] value) {
		return (value != null) ? new String(value) : null;
	}

	/**
	 * Returns the RUNAS attribute as text, or null when the reference is null, the attribute is
	 * absent, or the credential cannot be read.
	 */
	public static String getRunAsFromCredReference(EMCredentialReference ecr1) {

		String runAs = null;
		if (ecr1 != null) {
			try {

				char[] runAsChar = ecr1.getCredential().getAttributeValue("RUNAS");
				if (runAsChar != null) {
					runAs = new String(runAsChar);
				}
			} catch (EMCredentialException e) {
				e.printStackTrace();
			}
		}
		Logger.logS("RUNAS ==" + runAs);
		return runAs;

	}

	/**
	 * Splits "name:owner" at the first colon, so the owner part may itself contain colons, and
	 * looks up the credential id for that owner and name. Lookup failures are logged and give
	 * null. The input must contain a colon: without one, the substring calls throw before the try
	 * block.
	 */
	public static EMCredentialReference getCredRefForCredProfile(String sCredNameOwner) {
		Logger.logS("Retrieving credential reference for profile :" + sCredNameOwner);
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		EMCredentialReference ecr1 = null;
		// Both parts are trimmed, so "mycred : admin" resolves the same as "mycred:admin".
		final String currentName = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
		final String currentOwner = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
		try {
			// The credential service takes owner first and name second, the reverse of the input
			// text's order.
			String guid = cs.getCredentialId(currentOwner, currentName);
			Logger.logS("GUID " + guid);
			ecr1 = cs.getCredentialReference(guid);

		} catch (EMCredentialException e) {
			e.printStackTrace();

		} catch (Exception e) {
			Logger.logS(e.getMessage());

		}
		return ecr1;

	}

	/**
	 * Same parsing and lookup as getCredRefForCredProfile, but credential errors reach the caller
	 * instead of giving null.
	 */
	public static EMCredentialReference getCredRefForCredProfileForEmcli(String sCredNameOwner) throws EMCredentialException {
		Logger.logS("Retrieving credential reference for profile :" + sCredNameOwner);
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		// A missing colon throws StringIndexOutOfBoundsException here, as in the non-throwing
		// variant.
		final String currentName = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
		final String currentOwner = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
		EMCredentialReference ecr1 = null;

		String guid = cs.getCredentialId(currentOwner, currentName);
		Logger.logS("GUID " + guid);
		ecr1 = cs.getCredentialReference(guid);

		return ecr1;

	}

	/**
	 * Whitespace-only text counts as empty.
	 */
	public static boolean isStringNullOrEmpty(String name) {
		if (name == null || name.trim().equals("")) {
			return true;
		}

		return false;
	}

	/**
	 * Returns true unless the software library lists an image for this platform id without a file
	 * location. An empty or unavailable list and a platform with no entry both count as available.
	 */
	public static boolean isAgentSoftwareAvailableforSelectedPlatform(int id) {
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList<AgentCoreShiphomesInfo>();
		agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
		boolean isSoftwareAvailable = true;
		// No image information at all is treated as "available", so the check cannot block a
		// deployment when the library returns nothing.
		if (agtShiphomeInfo == null || agtShiphomeInfo.isEmpty()) {
			return isSoftwareAvailable;
		}
		Logger.logS("Some images available in the sw library");
		Iterator it = agtShiphomeInfo.iterator();
		while (it.hasNext()) {
			AgentCoreShiphomesInfo selectAgtShiphomeInfo = (AgentCoreShiphomesInfo) it.next();
			// Each platform id is stored as text; a non-numeric value makes parseInt throw to the
			// caller.
			if (Integer.parseInt(selectAgtShiphomeInfo.getPlatformID()) == id) {
				if (selectAgtShiphomeInfo.getFileLocation() != null
						&& !selectAgtShiphomeInfo.getFileLocation().trim().equals("")) {
					Logger.logS("Software image location " + selectAgtShiphomeInfo.getFileLocation());
				} else {
					Logger.logS("s/w not available for the selected platform");
					isSoftwareAvailable = false;
					break;
				}
			}
		}

		return isSoftwareAvailable;

	}

	/**
	 * Among images for this platform, the last matching entry decides. It is supported when its
	 * version is not earlier than 13.1.0.0.0, so 13.1.0.0.0 itself passes. No matching image gives
	 * false.
	 */
	public static boolean isAgentSoftwareSupported(int id) {
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList<AgentCoreShiphomesInfo>();
		// The overload with true and the platform id asks the software library only for that
		// platform's latest images.
		agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes(true, new Integer(id).toString());
		boolean isValidVersion = false;
		if (agtShiphomeInfo == null || agtShiphomeInfo.isEmpty()) {
			return isValidVersion;
		} else {
			Iterator it = agtShiphomeInfo.iterator();
			// The minimum is compared as an OiiiVersion, component by component rather than as
			// text.
			OiiiVersion supportedAgentVersionOuiFormat = new OiiiVersion("13.1.0.0.0");
			OiiiVersion agentVersionOuiFormat = null;
			while (it.hasNext()) {
				AgentCoreShiphomesInfo selectAgtShiphomeInfo = (AgentCoreShiphomesInfo) it.next();
				if (Integer.parseInt(selectAgtShiphomeInfo.getPlatformID()) == id) {
					agentVersionOuiFormat = new OiiiVersion(selectAgtShiphomeInfo.getVersion());

					// laterThan is strict, so an image equal to the minimum reaches the else
					// branch and counts as supported.
					if (supportedAgentVersionOuiFormat.laterThan(agentVersionOuiFormat)) {
						isValidVersion = false;
					} else {
						isValidVersion = true;
					}
				}
			}
		}

		return isValidVersion;

	}

	/**
	 * Supported only when the image version is strictly later than 12.1.0.3.0; that version itself
	 * is rejected.
	 */
	public static boolean isAgentSoftwareSupportedEmcli(String agentImageVersion) {

		OiiiVersion agentUnSupportedVersion = new OiiiVersion("12.1.0.3.0");
		OiiiVersion agentImageVersionOuiFormat = new OiiiVersion(agentImageVersion);
		// If imageVersion later than agent min version unsupported, the image is
		// supported fro agent push
		if (agentImageVersionOuiFormat.laterThan(agentUnSupportedVersion)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * True when at least one stored session already uses the trimmed name. sessionName must not be
	 * null.
	 */
	public static boolean isDuplicateSessionName(String sessionName) {
		final int count;
		SessionVOAccessAndStore sd = new SessionVOAccessAndStore();
		// get the number of sessions with this name
		count = sd.getSessionNameRowCount(sessionName.trim());
		// The connection opened by SessionVOAccessAndStore is closed as soon as the count is read,
		// before the result is interpreted.
		sd.closeConnection();
		Logger.logS("Count " + count);
		if (count == 0) {
			Logger.logS("Session Name does not exist in the sessions table");
			return false;
		} else {
			Logger.logS("Session Nam exist in the sessions table");
			return true;
		}

	}

	/**
	 * Names of up to 500 characters are accepted; null is not too long.
	 */
	public static boolean isSessionNameTooLong(String sessionName) {
		if (sessionName != null && ((sessionName.length() > 500))) {
			Logger.logS("Session name greater than 500 chars");
			return true;
		}
		return false;
	}

	/**
	 * Compares the trimmed paths as abstract File names, without resolving them on disk, so
	 * "a/../b" and "b" differ. On Windows, File comparison ignores case. A null or blank side
	 * gives false.
	 */
	public static boolean isFilePathSame(String path1, String path2) {
		if (path1 == null || path1.trim().equals("")) {
			return false;
		}
		if (path2 == null || path2.trim().equals("")) {
			return false;
		}
		File file1 = new File(path1.trim());
		File file2 = new File(path2.trim());
		// compareTo returns 0 only for equal path names under the platform's comparison rules.
		if (file1.compareTo(file2) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Secure mode applies only when oracle.sysman.prov.agentpush.pdpShellOutEnabled is "false",
	 * ignoring case and spaces, and a run-as user is given. An unset property means shell out
	 * stays enabled and the result is false.
	 */
	public static boolean isRunPDPUtilityInSecureMode(String runAs) {
		String securePbrunConf = System.getProperty("oracle.sysman.prov.agentpush.pdpShellOutEnabled");
		if (securePbrunConf == null || !securePbrunConf.trim().toLowerCase().equals("false")) {
			// shell out is not disabled
			return false;
		}
		// shell out is disabled; secure mode applies only if runAs is set
		if (runAs == null || runAs.trim().equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Replaces each literal, non-overlapping occurrence of pattern with replaceStr without any
	 * regex processing. "a.b-a.b" with pattern "a.b" and "*" gives "*-*". pattern must be
	 * non-empty, because s advances by its length.
	 */
	public static String replacePasswordWithAsterix(String str, String pattern, String replaceStr) {
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		// Scanning resumes after each match, so overlapping occurrences such as "aa" inside "aaa"
		// are replaced once.
		while ((e = str.indexOf(pattern, s)) >= 0) {
			result.append(str.substring(s, e));
			result.append(replaceStr);
			// Matches are replaced left to right and the text after the last match is appended
			// after the loop.
			s = e + pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}

	/**
	 * Masks each non-blank password in msg with "*****". It replaces the password as quoted,
	 * literal text, with a plain-text replacement kept as a fallback. Any other failure
	 * returns an empty string, so the secret cannot leak through the log.
	 */
	public static String replacePassWithAsterix(String msg, String[] passwd) {

		// Blank messages and empty password arrays come back unchanged, so callers can pass log
		// text through without checks.
		if (msg == null || msg.trim().equals("")) {
			return msg;
		}
		if (passwd == null || passwd.length == 0) {
			return msg;
		}
		try {
			// Passwords are applied in array order on the already masked text; null and blank
			// entries are skipped.
			for (int i = 0; i < passwd.length; i++) {
				if (passwd[i] != null && !passwd[i].trim().equals("")) {
					// The trimmed password is searched literally, so a password with surrounding
					// spaces is masked without them.
					if (msg.indexOf(passwd[i].trim()) >= 0) {
						Logger.logS("replacing password with *****");
						try {
							// The password is quoted so that regex metacharacters in it match
							// its own literal text.
							msg = msg.replaceAll(Pattern.quote(passwd[i].trim()), "*****");
						} catch (PatternSyntaxException e) {
							Logger.logS("PatternSyntaxException: Unable to replace *****. Returning empty string ");
							// The password is not a valid regex,
							// so use the plain text replace
							msg = replacePasswordWithAsterix(msg, passwd[i].trim(), "*****");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any unexpected failure discards the whole message instead of returning text that may
			// still hold a password.
			Logger.logS("Exception: Unable to replace *****. Returning empty string ");
			msg = "";
		}

		return msg;
	}

	/**
	 * fromString is a regular expression and toString a regex replacement, so '$' and '\' in the
	 * replacement, as in a run-as user or profile value, are interpreted rather than copied.
	 */
	public static String replaceString(String msg, String fromString, String toString) {
		msg = msg.replaceAll(fromString, toString);
		return msg;
	}

	/**
	 * Removes each listed flag with one adjacent space, trying " flag", then "flag ", then the
	 * bare flag, so "-a 1 -enablePty -b" gives "-a 1 -b". A null parameter string comes back as
	 * null.
	 */
	public static String filterAgentPushAdditionalParameters(String additionalParameter) {
		// Filter all the parameters that should not propagate to the agent
		// deployer
		final String[] parametersToFilter = { "-enablePty", "-skipIbdEmptyCheck" };

		if (additionalParameter != null) {
			for (int i = 0; i < parametersToFilter.length; i++) {
				if (additionalParameter.indexOf(parametersToFilter[i]) >= 0) {
					// Parameter found.filter it out
					try {
						// The flags contain no regex metacharacters other than '-', which has no
						// special meaning outside brackets, so replaceAll matches them literally.
						additionalParameter = additionalParameter.replaceAll(" " + parametersToFilter[i], "")
								.replaceAll(parametersToFilter[i] + " ", "").replaceAll(parametersToFilter[i], "");
					} catch (Exception e) {
						Logger.logS("Exception while filtering additional parameters " + e.getMessage());
					}
				}
			}
		}
		return additionalParameter;

	}
	
	/*
	 * Get the Status Image based on statusType
	 */
	public static String getStatusImageSrc(String status)
	{
		// The comparison ignores case and is safe on null, so null and unknown statuses reach the
		// final branch.
		if (("PASSED".equalsIgnoreCase(status)) || ("SUCCESS".equalsIgnoreCase(status)))
		{
			return "/images/checkmark.png";
		}
		else if ("FAILED".equalsIgnoreCase(status))
		{
			return "/images/title_error.png";
		}
		else if ("IN_PROGRESS".equalsIgnoreCase(status))
		{
			return "/images/pending_16.png";
		}
		else if ("NOT_EXECUTED".equalsIgnoreCase(status))
		{
			return "/images/notexecuted_sm_qualifier.png";
		}
		else if ("WARNING".equalsIgnoreCase(status))
		{
			return "/images/warning.png";
		}
		else
		// For any other status types
		{
			return "/images/notexecuted_sm_qualifier.png";
		}
	}
	
	/*
	 * Get the Status Short Description based on statusType
	 */
	public static String getStatusImageSrcShortDesc(String status)
	{
		// Maps the same status values as getStatusImageSrc to bundle keys; both NOT_EXECUTED and
		// any unknown status map to the NOT_RUN text.
		if (("PASSED".equalsIgnoreCase(status)) || ("SUCCESS".equalsIgnoreCase(status)))
		{
			return ApplicationUtils.getStringFromResource("SUCCESS");
		}
		else if ("FAILED".equalsIgnoreCase(status))
		{
			return ApplicationUtils.getStringFromResource("FAILED");
		}
		else if ("IN_PROGRESS".equalsIgnoreCase(status))
		{
			return ApplicationUtils.getStringFromResource("IN_PROGRESS");
		}
		else if ("NOT_EXECUTED".equalsIgnoreCase(status))
		{
			return ApplicationUtils.getStringFromResource("NOT_RUN");
		}
		else if ("WARNING".equalsIgnoreCase(status))
		{
			return ApplicationUtils.getStringFromResource("WARNING");
		}
		else
		// For any other status types
		{
			return ApplicationUtils.getStringFromResource("NOT_RUN");
		}
	}
	

	/**
	 * <p>
	 * Uncompress from zip a <code>File</code>.
	 * </p>
	 * 
	 * @param inFile
	 *            the input <code>File</code>.
	 * @param destDir
	 *            the destination <code>Dir</code>.
	 * @see java.util.zip.ZipFile
	 */
	public static void uncompress(final File inFile, final File destDir) throws IOException {
		// Each entry is written under destDir, with missing parent folders created first. Every
		// path is checked by resolveZipEntry, so one entry that resolves outside destDir stops the
		// whole extraction with IOException, leaving any files already written.
		BufferedOutputStream dest = null;
		try (FileInputStream fis = new FileInputStream(inFile);
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
		// Target files are built from this absolute path text; the containment check in
		// resolveZipEntry uses canonical forms.
		String destDirString = destDir.getAbsolutePath();
		ZipEntry entry;
		while ((entry = zis.getNextEntry()) != null) {
			if (entry.isDirectory()) {
				// Folder entries are created even when empty, so empty folders in the archive
				// survive extraction.
				File f = resolveZipEntry(destDir, destDirString, entry.getName());
				if (!f.exists()) {
					f.mkdirs();
				}
			} else {
				File jarEntry = resolveZipEntry(destDir, destDirString, entry.getName());
				// Parents are created for file entries too, because archives may omit separate
				// folder entries.
				File pd = jarEntry.getParentFile();
				if (pd != null && !pd.exists()) {
					pd.mkdirs();
				}

				byte data[] = new byte[BUFFER];
				// write the files to the disk
				FileOutputStream fos = new FileOutputStream(jarEntry);
				// Each file gets its own output stream, closed in the finally below, so a failed
				// write does not leave the file open.
				dest = new BufferedOutputStream(fos, BUFFER);
				try {
					int count;
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
				} finally {
					dest.close();
				}
			}
		}

		zis.close();
		}
	}

	/**
	 * Resolves an entry name against the destination and rejects any result outside it. For
	 * example, with destination /data/out, "a/b.txt" resolves to /data/out/a/b.txt, while "../x"
	 * resolves to /data/x and throws IOException.
	 */
	private static File resolveZipEntry(File destDir, String destDirString, String entryName) throws IOException {
		File target = new File(destDirString + File.separator + entryName);
		// Canonical paths collapse ".." and resolve symbolic links, so the comparison is made on
		// real locations rather than on the name text.
		String basePath = destDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator is appended to the base so that a sibling such as /data/out2 does not pass
		// as being inside /data/out.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// A name that resolves to the destination itself is allowed, for example "./".
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return target;
	}

	/**
	 * <p>
	 * Compress into zip a directory.
	 * </p>
	 * 
	 * @param inDir
	 *            the input <code>Dir</code>.
	 * @param destFile
	 *            the destination <code>File</code>.
	 * @see java.util.zip.ZipFile
	 */
	public static void compress(final File inDir, final File destFile) throws IOException {
		// The stream is closed in the finally, which also finishes the archive; an exception while
		// adding files still closes it.
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
		try {
			// The offset is the length of inDir's absolute path plus one for the separator, so
			// entry names come out relative: with inDir /w/d, file /w/d/sub/f.txt becomes
			// sub/f.txt.
			addFilesToJar(inDir, out, inDir.getAbsolutePath().length() + 1);
		} finally {
			out.close();
		}
	}

	/**
	 * Recurses through inDir, adding each regular file as an entry named by its path after
	 * parentPathIndex and each empty subfolder as a folder entry. On Windows the names keep the
	 * platform separator.
	 */
	private static void addFilesToJar(File inDir, ZipOutputStream outJar, int parentPathIndex) throws IOException {
		BufferedInputStream origin = null;
		byte data[] = new byte[BUFFER];
		// listFiles returns null for an unreadable folder; that case reaches the empty-folder
		// branch below.
		File[] files = inDir.listFiles();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {

					addFilesToJar(files[i], outJar, parentPathIndex);
				} else {
					FileInputStream fi = new FileInputStream(files[i]);
					origin = new BufferedInputStream(fi, BUFFER);
					try {
						// Entry names are relative to the top folder because the shared offset is
						// cut from every absolute path.
						ZipEntry entry = new ZipEntry(files[i].getAbsolutePath().substring(parentPathIndex));

						outJar.putNextEntry(entry);
						int count;

						while ((count = origin.read(data, 0, BUFFER)) != -1) {
							outJar.write(data, 0, count);
						}
					} finally {
						origin.close();
					}
				}

			}
		} else if (inDir.getAbsolutePath().length() >= parentPathIndex) {
			// An empty subfolder gets a name ending in the separator so that it is stored as a
			// folder. The top folder itself is shorter than the offset and gets no entry.
			ZipEntry entry = new ZipEntry(inDir.getAbsolutePath().substring(parentPathIndex) + File.separator);

			outJar.putNextEntry(entry);

		}
	}

	/**
	 * Overwrites the file with data as UTF-8. An IOException is only logged, so callers cannot
	 * tell that the write failed.
	 */
	public static void writeToFile(String fileName, String data) {
		try {
			OutputStream out = new FileOutputStream(fileName);
			Writer w = new OutputStreamWriter(out, "UTF-8");
			w.write(data);
			w.close();
		} catch (IOException e) {
			Logger.logS("IOException :" + e.getMessage());
		}
	}

	/**
	 * A null data value writes nothing. Otherwise the parent folder is created first, so log files
	 * can go into session folders that do not exist yet.
	 */
	public static void writeLogToFile(String fileName, String data) {
		try {
			if (data != null) {
				File file = new File(fileName);
				String parent = file.getParent();
				// createDir leaves an existing parent alone, so repeated writes to the same folder
				// cost only an existence check.
				createDir(parent);
				OutputStream out = new FileOutputStream(fileName);
				Writer w = new OutputStreamWriter(out, "UTF-8");
				w.write(data);
				w.close();
			}
		} catch (IOException e) {
			Logger.logS("IOException :" + e.getMessage());
		}
	}

	/**
	 * Deletes the folder tree when the path exists and logs the absence otherwise, without an
	 * error.
	 */
	public static void deleteDirectory(String dirName) throws Exception {
		File path = new File(dirName);
		if (path.exists()) {
			_deleteDirectory(path);
		} else {
			Logger.logS("Path not exists : " + dirName);
		}
	}

	/**
	 * Deletes depth-first: files first, then the emptied folder. A file that cannot be deleted
	 * stops everything with an exception naming the folder being emptied. A failed folder delete
	 * is not reported.
	 */
	static void _deleteDirectory(File path) throws Exception {
		File[] files = path.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				_deleteDirectory(files[i]);
			} else {
				// The loop stops at the first undeletable file, so the rest of the tree remains.
				if (!files[i].delete()) {
					throw new Exception("Unable to delete the path" + path.getAbsolutePath());
				}
			}
		}
		// The result of this delete is not checked.
		path.delete();
	}
	
	/**
	 * By default runs the zip helper Perl script from the oracle home in unzip mode with the
	 * bundled unzip binary, source archive and destination. On Windows with
	 * useWinCmdForPluginCreation set to true it calls unzip directly. The return value is
	 * runCmd's: 0, or 1 only when the cluster layer throws.
	 */
	public static int doUnzipOnOMSHome(String source, String destination) {

		int retVal = 0;
		String localUnzipPath = getOracleHome() + "/bin/unzip";
		String perlPath = getOracleHome() + "/perl/bin/perl";
		String zipUtilityFile = getOracleHome() + "/sysman/prov/agentpush/scripts/zipUtil.pl";

		String mode = "unzip";
		// Arguments are joined with plain spaces and no quoting, so a path containing spaces
		// splits into several arguments.
		String cmd = perlPath + " " + zipUtilityFile + " " + mode + " " + localUnzipPath + " " + source + " "
				+ destination;
		Logger.logS("current platform is :" + OiixPlatform.getCurrentPlatform());
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
			Logger.logS("Entered in windows:" + OiixPlatform.getCurrentPlatform());
			// The whole command line goes through getTranslatedDirOrFile, which turns every
			// backslash into a slash, in flags as well as in paths.
			cmd = getTranslatedDirOrFile(cmd);
			
			// Property to set to use unzip command for creating plugins
			String useWinCmdForPluginCreation = System
					.getProperty("oracle.sysman.prov.agentpush.useWinCmdForPluginCreation");
			if (useWinCmdForPluginCreation != null
					&& useWinCmdForPluginCreation.trim().toLowerCase().equals("true")) {
				// -q quiets output, -d names the destination, and -o overwrites existing files
				// without prompting. getNativeForm then turns every '/' into '\' across the whole
				// command.
				cmd = localUnzipPath + " -q -d " + destination + " -o " + source;
				cmd = getNativeForm(cmd);
			}

		}
		// runCmd reports only cluster-layer exceptions as 1; a nonzero exit code of the command
		// itself is only logged and still gives 0.
		retVal = runCmd(cmd);
		return retVal;

	}

	/**
	 * Zips the contents of source into destination through the Perl script, in zipupdate mode when
	 * updateFlag is set. An empty source folder gives 1 without running anything; otherwise
	 * runCmd's result is returned.
	 */
	public static int doZipOnOMSHome(String source, String destination, boolean updateFlag) {
		int retVal = 0;
		int listOfFiles;
		// list() counts direct entries only, so a folder holding only empty subfolders still
		// counts as non-empty.
		listOfFiles = new File(source).list().length;
		if (listOfFiles == 0) {
			Logger.logS("Source dir " + source + " is empty");
			return 1;
		}
		String mode = "zip";
		String localZipPath = getOracleHome() + "/bin/zip";
		String perlPath = getOracleHome() + "/perl/bin/perl";
		String zipUtilityFile = getOracleHome() + "/sysman/prov/agentpush/scripts/zipUtil.pl";

		// The update mode is passed to the script as the mode word; how it differs from plain zip
		// is decided inside the script.
		if (updateFlag) {
			mode = "zipupdate";
		}

		String cmd = perlPath + " " + zipUtilityFile + " " + mode + " " + localZipPath + " " + source + " "
				+ destination;
		if (isPlatformWindows(OiixPlatform.getCurrentPlatform())) {

			cmd = getTranslatedDirOrFile(cmd);

			// Property to set to use zip command for creating plugins
			String useWinCmdForPluginCreation = System
					.getProperty("oracle.sysman.prov.agentpush.useWinCmdForPluginCreation");
			if (useWinCmdForPluginCreation != null
					&& useWinCmdForPluginCreation.trim().toLowerCase().equals("true")) {

				// Changing into source first and zipping "." makes the archive entries relative to
				// source. -r recurses and -q quiets output.
				cmd = "cd " + source + " && " + localZipPath + " -rq " + destination + " .";
				cmd = getNativeForm(cmd);
			}

		}
		retVal = runCmd(cmd);
		return retVal;
	}

	/**
	 * Reads the whole file in the JVM default charset; a read failure is logged in detail and
	 * gives "".
	 */
	public static String copyPropsFileIntoString(String propsFileName) {
		String propsFileStr = "";
		try {
			// The fully qualified name is needed because this class imports a different Paths type
			// for remote paths.
			propsFileStr = new String(Files.readAllBytes(java.nio.file.Paths.get(propsFileName)));
		} catch (IOException ioexp) {
			Logger.logS("IOException hit during read from file " + propsFileName);
			System.out.println("error stack :");
			ioexp.printStackTrace();
			Logger.logS("msg: " + ioexp.getMessage());
			Logger.logS("cause: " + ioexp.getCause());
			Logger.logS("localized msg: " + ioexp.getLocalizedMessage());
			Logger.logS("toString: " + ioexp);
		}
		return propsFileStr;
	}

	/**
	 * Returns the text after '=' on the first uncommented SHELL_PATH line. The line must follow
	 * another character such as a newline, so a SHELL_PATH on the very first line is not found. A
	 * file with no match makes group() throw IllegalStateException.
	 */
	public static String getShellPathPropVal(String propsFileStr) {
		// To extract shell path property from current ssPaths_msplats.properties
		Pattern pat = Pattern.compile("[^#]SHELL_PATH=.*");
		// '.' stops at line terminators, so the match ends at the end of the SHELL_PATH line.
		Matcher mat = pat.matcher(propsFileStr);
		mat.find();
		String shellPathProp = mat.group().trim();
		Logger.logS("Current windows prop : " + shellPathProp);

		// To extract shell path value from shell path property
		String[] parts = shellPathProp.split("=");
		// Only the text up to a second '=' is kept, so a value that itself contains '=' is cut
		// there.
		String shellPathVal = parts[1];

		return shellPathVal;
	}

	/**
	 * Swaps the SHELL_PATH line to cmd.exe and rewrites every uncommented SHELL_ARGS line to /c.
	 * The old value is used as a regular expression, so its text must match itself as a pattern.
	 */
	public static String updatePropsFileStrWithDefaultValues(String propsFileStr, String shellPathVal) {
		// To replace old shell path property with new and also to replace shell
		// args prop with default value
		String shellPathOldProp = "SHELL_PATH=" + shellPathVal;
		String shellPathNewProp = "SHELL_PATH=cmd.exe";
		Logger.logS("New windows prop : " + shellPathNewProp);
		// The old property text is built from the exact value extracted by getShellPathPropVal, so
		// only that line is targeted.
		propsFileStr = propsFileStr.replaceAll(shellPathOldProp, shellPathNewProp);
		// The character matched before SHELL_ARGS, normally the preceding newline, is consumed, so
		// the replacement starts with "\n" to restore the line break.
		propsFileStr = propsFileStr.replaceAll("[^#]SHELL_ARGS=.*",
				"\nSHELL_ARGS=/c");
		return propsFileStr;
	}

	/**
	 * FileWriter uses the JVM default charset, matching how copyPropsFileIntoString read the text.
	 * A failure is logged, and the file may then be left partly written.
	 */
	public static void writeModifiedStrIntoPropsFile(String propsFileStr, String propsFileName) {
		try {
			FileWriter writer = new FileWriter(propsFileName);
			writer.write(propsFileStr);
			writer.flush();
			writer.close();
		} catch (IOException ioexp) {
			Logger.logS("IOException hit during write to file " + propsFileName);
			System.out.println("error stack :");
			ioexp.printStackTrace();
			Logger.logS("msg: " + ioexp.getMessage());
			Logger.logS("cause: " + ioexp.getCause());
			Logger.logS("localized msg: " + ioexp.getLocalizedMessage());
			Logger.logS("toString: " + ioexp);
		}
	}

	/**
	 * If the Windows Paths properties name a shell that is neither cmd.exe nor an existing file,
	 * both shell properties are rewritten to cmd.exe and /c. The Paths location comes from the
	 * system property set by exportEnv, so exportEnv must run first.
	 */
	public static void validateShellProps() {
		// To reset ssPaths_msplats.properties file's shell path prop value with cmd.exe
		// if it doesn't point to an executable file path
		String pathsPropsLoc = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
		// A null location produces the literal text "null/ssPaths_msplats.properties", which then
		// fails to read.
		String propsFileName = pathsPropsLoc + "/ssPaths_msplats.properties";
		String propsFileStr = copyPropsFileIntoString(propsFileName);
		String shellPathVal = getShellPathPropVal(propsFileStr);
		File exeFilePath = new File(shellPathVal);
		// The comparison with cmd.exe is exact, so a value such as CMD.EXE is checked as a file
		// path instead.
		if (!shellPathVal.equals("cmd.exe") && !exeFilePath.exists()) {
			Logger.logS("Executable file path " + shellPathVal + " doesn't exist!");
			propsFileStr = updatePropsFileStrWithDefaultValues(propsFileStr, shellPathVal);
			writeModifiedStrIntoPropsFile(propsFileStr, propsFileName);
		}
	}

	/**
	 * Runs one command on the local node through a fresh ClusterBaseOps and logs each node's
	 * output, error text, exit code and status. It returns 1 only when the cluster layer throws
	 * FatalException or ClusterException, and 0 otherwise whatever the command's exit code.
	 */
	public static int runCmd(String cmd) {
		int retVal = 0;
		ClusterResult clusRes = null;
		Iterator itr = null;
		CommandResult cmdRes = null;

		ClusterBaseOps baseOps = null;
		try {
			Logger.logS("Exporting env variables");
			// Called on every run so the installer and Paths locations are in place before
			// ClusterBaseOps starts. The exported properties are also what validateShellProps
			// reads next.
			exportEnv();

			if(isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
				Logger.logS("validating windows props SHELL_PATH & SHELL_ARGS...");
				// On Windows the shell settings are repaired before the command runs, because the
				// local command goes through the configured shell.
				validateShellProps();
			}
			baseOps = ClusterBaseOps.getInstance();

			Logger.logS("Cmd " + cmd);
			// The result holds one CommandResult per node; for a local run the loop normally logs
			// a single entry.
			clusRes = baseOps.runCmdOnLocalNode(cmd);
			itr = clusRes.getResults();
			while (itr.hasNext()) {
				cmdRes = (CommandResult) itr.next();
				Logger.logS("Node" + cmdRes.getNodeName());
				Logger.logS("OUT:" + cmdRes.getOutStr());
				Logger.logS("ERR:" + cmdRes.getErrStr());
				Logger.logS("exit:" + cmdRes.getExitCode());
				Logger.logS("STATUS:" + cmdRes.getStatus());
			}
		} catch (FatalException e) {

			e.printStackTrace();
			retVal = 1;
		}

		catch (ClusterException e) {
			e.printStackTrace();
			// The exception carries per-node results, logged here the same way as a normal run so
			// that the failing output is kept.
			Iterator i = e.getCommandResults();
			while (i.hasNext()) {
				cmdRes = (CommandResult) i.next();
				Logger.logS("Node" + cmdRes.getNodeName());
				Logger.logS("OUT:" + cmdRes.getOutStr());
				Logger.logS("ERR:" + cmdRes.getErrStr());
				Logger.logS("exit:" + cmdRes.getExitCode());
				Logger.logS("STATUS:" + cmdRes.getStatus());
			}
			retVal = 1;
		}

		finally {
			// The instance is shut down even after an exception; getInstance runs again on the
			// next call.
			if (baseOps != null) {
				baseOps.shutdown();
			}
		}

		return retVal;
	}

	/**
	 * Rewrites the file without any carriage-return characters, writing a .tmp copy and swapping
	 * it in. It runs under the class lock so that two threads do not share the temp file. A
	 * missing file is left alone, and any failure is only logged.
	 */
	public synchronized static void dos2Unix(String fileStr) {
		File file = new File(fileStr);
		if (!file.exists()) {
			return;
		}
		Logger.logS("Dos2Unix conversion of file" + fileStr);
		System.out.println(file.getAbsolutePath());
		// The temp file sits next to the original so that renameTo stays on the same file system.
		File tempFile = new File(file.getAbsolutePath() + ".tmp");

		try (FileInputStream inputStream = new FileInputStream(file);
				// set the charset
				Reader in = new InputStreamReader(inputStream, "UTF-8");
				OutputStream out = new FileOutputStream(tempFile);
				Writer w = new OutputStreamWriter(out, "UTF-8")) {

			// Every '\r' is dropped, not only those before '\n', so a lone carriage return inside
			// a line is removed too.
			int c;

			while ((c = in.read()) != -1) {
				// Do not write \r i.e remove all ctrl M's
				if (c != '\r') {
					w.write(c);
				}
			}

			// Both streams are closed before the delete and rename. A file that is still open
			// generally cannot be deleted or renamed on Windows.
			in.close();
			w.close();
			file.delete();
			tempFile.renameTo(file);
			Logger.logS("Dos2Unix conversion of file" + fileStr + " is complete");
		} catch (Exception e) {

			Logger.logS("Exception in dos2unix" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The boolean results are ignored, so a file system without these permission bits leaves the
	 * file as it was without an error.
	 */
	public static void setPermission(String fileName) {

		File f = new File(fileName);

		// sets rx for all users and writable for owner
		f.setExecutable(true, false);
		// ownerOnly=false grants the permission to everyone, while setWritable(true, true) adds
		// write for the owner and does not remove others' write.
		f.setReadable(true, false);
		f.setWritable(true, true);

	}
	

	/*
	 * Creates a zip file with an 'error.txt' file. The error folder is created
	 * in the destination; it fails if the folder cannot be created.
	 */
	public static void createDummyZipFile(String zipFname, String destination, String message) {
		// A blank message is replaced by a generic failure text so that the archive never holds an
		// empty file.
		try {
			if (message == null || message.trim().length() == 0) {
				message = "Error : operation failed";
			}
			destination = destination + File.separator + "errortemp";
			File f1 = new File(destination);
			// mkdirs returns false when errortemp already exists, so a second call with the same
			// destination stops here and is only logged.
			boolean result = f1.mkdirs();
			if (result == false)
				throw new Exception("Unable to create  directory :" + destination);
			String dummyTextFile = destination + File.separator + "error.txt";
			Logger.logS("Createing  TextFile = " + dummyTextFile);
			File f_TextFile = new File(dummyTextFile);
			// createNewFile returns false for an existing file; with a fresh folder this only
			// fails on I/O problems.
			if (f_TextFile.createNewFile() != true)
				throw new Exception("Unable to create  text file :" + f_TextFile);
			Logger.logS("Writing error information into " + dummyTextFile);
			writeToFile(dummyTextFile, message);
			Logger.logS("Zipping .. " + dummyTextFile + " to " + zipFname);
			// Zipping errortemp rather than its parent keeps the archive entry name to error.txt.
			// The errortemp folder is left on disk afterwards.
			doZipOnOMSHome(destination, zipFname, false);
			setPermission(zipFname);
		} catch (Exception e) {
			Logger.logS("Exception : " + e.getMessage());
		}

	}

	/**
	 * Copies src to dest byte for byte, creating dest's parent folders first when create is true.
	 * The input stream is closed in finally, and inputstreamToFile closes the output after a
	 * complete copy.
	 */
	public static void copyFile(String src, String dest, boolean create) throws IOException {
		FileInputStream fis = null;

		File file = new File(dest);
		// dest must have a parent path here, because getParentFile is dereferenced.
		if (create && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		try {
			fis = new FileInputStream(src);
			ApplicationUtils.inputstreamToFile(fis, new File(dest));

		} finally {
			if (fis != null) {
				fis.close();
			}
		}

	}

	/**
	 * Copies the stream into destfile until end of stream, overwriting the file. The caller keeps
	 * ownership of is and must close it; this method closes only the output.
	 */
	public static void inputstreamToFile(InputStream is, File destfile) throws IOException {

		byte[] buffer = new byte[BUFFER];
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destfile), buffer.length);

		int size = 0;
		while ((size = is.read(buffer, 0, buffer.length)) != -1) {
			bos.write(buffer, 0, size);
		}
		bos.flush();
		bos.close();
	}

	/**
	 * Returns the digest of the whole file under the named algorithm, for example "SHA-256",
	 * converted with StringUtil.byteArrayToAsciiString. An unknown algorithm throws
	 * NoSuchAlgorithmException after the file is opened, and the finally closes it.
	 */
	public static String getDigest(File file, String digestname) throws FileNotFoundException, NoSuchAlgorithmException,
			IOException {
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance(digestname);
			// Each read through DigestInputStream feeds the bytes into digest, which is why the
			// loop below has an empty body.
			DigestInputStream dis = new DigestInputStream(fi, digest);
			byte[] buffer = new byte[BUFFER];
			int size = 0;
			// The loop only drains the stream; the result is taken from digest once end of file is
			// reached.
			while ((size = dis.read(buffer, 0, buffer.length)) != -1) {
			}
			return StringUtil.byteArrayToAsciiString(digest.digest());
		} finally {
			if (fi != null) {
				fi.close();
			}
		}
	}

	/**
	 * Loads the entry whose name equals propfile as a Properties object. A missing entry or any
	 * failure gives null, and the archive is closed in every case.
	 */
	public static Properties extractPropsFromZipFile(String filepath, String propfile) {

		Properties props = null;
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(filepath)));

			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.getName().equals(propfile)) {
					props = new Properties();
					// Properties.load reads until end of stream, which ZipInputStream signals at
					// the end of the current entry, so only that entry is parsed, as ISO-8859-1
					// with escapes.
					props.load(zis);
					break;
				}
			}

		} catch (Exception e) {
			Logger.logS("Unable to get properties from zip file " + filepath + " :" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return props;

	}

	/**
	 * Writes DeployState.xml and ui.xml into the session root folder and then records the session
	 * in the repository. update=true updates the existing row; otherwise a fix-and-retry session
	 * first deletes its old row and then inserts. Every exception is logged and not passed on.
	 */
	public static void updateUIBeanAndDepSessionVoInRepos(boolean update, ModelDeploySessionVo deploySession_m) {
		try {

			String sessRootDir = ApplicationUtils.getSessionRootDir(deploySession_m.getSessionId());
			Logger.logS("Generating DeployState.xml " + deploySession_m.getSessionId());
			DeployStateAdapter deploystate = new DeployStateAdapter(deploySession_m);

			// The XML files are written before the repository call, so they exist on disk even
			// when the repository update fails.
			deploystate.storeModelDeploySessionVo(sessRootDir + File.separator + "DeployState.xml");
			Logger.logS("Generating ui.xml " + deploySession_m.getSessionId());
			UIAdapter uiAdpt = new UIAdapter(deploySession_m.getUiBean());
			uiAdpt.storeUserInputsBean(sessRootDir + File.separator + "ui.xml");
			Logger.logS("Update session info, ui.xml and deploystate.xml in repos " + deploySession_m.getSessionId());
			final SessionVOAccessAndStore sd = new SessionVOAccessAndStore();
			// The update flag decides between updating an existing record and inserting a new one.
			if (update) {
				sd.updateSessionVo(deploySession_m);
			} else {
				// Fix-and-retry reuses the session id, so the earlier record is removed first so
				// that the insert does not meet an existing row.
				if (deploySession_m.getUiBean() != null && deploySession_m.getUiBean().isFixAndRetry()) {
					sd.deleteSessionVo(deploySession_m.getSessionId());
				}
				sd.storeModelDeploySessionVo(deploySession_m);
			}
			Logger.logS("Finished ModelDeploySessionVo insert into repository ");

		} catch (Exception e) {
			Logger.logS("Repository Update failed with Exception " + e.getMessage());
			e.printStackTrace();
		}

	}

	/*
	 * Generate the session id.
	 */
	
	public static synchronized String generateSessionId() {
		// The default wait is 2000 ms and can be overridden by a system property; a non-numeric
		// value is logged and the default kept.
		int sessionGenerationInterval = 2000;
		String sessionGenerationIntervalProperty = System
				.getProperty("oracle.sysman.prov.agentpush.sessionIdGenerationInterval");
		if (sessionGenerationIntervalProperty != null && !sessionGenerationIntervalProperty.trim().equals("")) {
			try {
				sessionGenerationInterval = Integer.parseInt(sessionGenerationIntervalProperty);
			} catch (NumberFormatException e) {
				Logger.logS("wait time not a number" + e.getMessage());
			}
		}

		try {
			// The wait happens under the class lock before the time is read. Because getSessionId
			// has whole-second resolution, ids stay distinct across callers only while the
			// interval is at least 1000 ms.
			Thread.sleep(sessionGenerationInterval);
			Logger.logS("waiting for " + sessionGenerationInterval);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The time is read after the wait so that no two callers can see the same second while the
		// lock is held.
		Date date = new Date(System.currentTimeMillis());
		return getSessionId(date);
	}

	/**
	 * Reads the system property as an int. Blank or unset gives defaultValue, and so does text
	 * that is not a plain integer. Because it is not trimmed, " 5" also falls back to the default.
	 */
	public static int getIntegerValueFromPropertyFile(String property, int defaultValue) {
		int intValue = defaultValue;
		String propertyValue = System.getProperty(property);

		try {
			// The property name is used as given, so callers pass the full key.
			if (propertyValue != null && !propertyValue.trim().equals("")) {
				intValue = Integer.parseInt(propertyValue);
			}
		} catch (NumberFormatException e) {
			// panic handler
			Logger.logS("NumberFormatException caught " + e.getMessage());
			e.printStackTrace();
		}

		return intValue;

	}

	/**
	 * Sleeps while holding the class lock, so other synchronized static methods of this class,
	 * such as generateSessionId and dos2Unix, wait too. An interrupt ends the wait early without
	 * being reported.
	 */
	public static synchronized void waitForTwoSeconds() {
		try {
			// Waiting for 2 seconds
			Thread.sleep(2000);
			Logger.logS("Waited for 2 seconds.");
		} catch (InterruptedException e) {

		}
	}
	
	/**
	 * Converts a Standard language path (using '/') into a Windows '\\' path.
	 * 
	 * @param stdPath
	 * @return
	 */
	public static String getNativeForm(String stdPath) {
		// Every '/' is replaced, including slashes in flags such as "/c", so callers apply it only
		// to text whose slashes are path separators.
		final char FILE_SEPARATOR_CHAR = '\\';
		String retPath = stdPath.replace('/', FILE_SEPARATOR_CHAR);
		return retPath;
	}

	/**
	 * Looks up the agent target of type oracle_emd with this name and copies its status, names,
	 * host, GUID, URL and its OracleHome and Version properties into a TargetBean. An unknown
	 * target or a TargetException gives a mostly empty bean, never null.
	 */
	public static TargetBean getTargetBean(String targetName) {
		TargetManager tm = TargetManager.getInstance();
		TargetBean tb = new TargetBean();
		TargetInstance ti = null;

		try {
			// The target type is fixed, so only agent targets are found by name.
			ti = tm.getTargetInstance(targetName, "oracle_emd");
			if (ti == null) {
				return tb;
			}
			// Status is stored as text by concatenating with "".
			tb.setStatus(ti.getStatus() + "");
			tb.setDisplayName(ti.getDisplayName());
			tb.setTargetName(ti.getName());
			tb.setTargetType(ti.getType());
			tb.setHost(ti.getHost());
			if (ti.getGUID() != null) {
				tb.setGuid(ti.getGUID());
			}
			tb.setEmdURL(ti.getEmdUrl());
			TargetProperties prop = ti.getProperties();
			if (prop != null) {
				TargetProperty oracleHome = prop.findProperty("OracleHome");
				if (oracleHome != null) {
					tb.setOracleHome(oracleHome.getValue());
				} else {
					Logger.logS("Unable to find Oracle Home");
				}

				TargetProperty version = prop.findProperty("Version");
				if (version != null) {
					tb.setVersion(version.getValue());
				} else {
					Logger.logS("Unable to retrieve version");
				}

				Logger.logS("Target Bean values " + tb);
				return tb;
			} else {
				Logger.logS("target properties is null ");
				return tb;
			}

		} catch (TargetException e) {
			Logger.logS(e.getMessage());
			e.printStackTrace();
			return tb;
		}

	}

	/**
	 * Returns the ordered deployer names for the session's install mode. For continue, a failed
	 * initialization skips to the prerequisite check and a failed prerequisite skips to the
	 * deployer. For retry, the failed step and all later steps run again. For example, a fresh
	 * install continuing after a failed RemotePrereqChecker gives {NewAgentDeployer}. If no mode
	 * flag is set, null is returned.
	 */
	public static String[] getProductsToExecute(UserInputsBean uiBean) {

		String[] products = null;
		// Modes are checked in order: fresh or remote-agent, remote, relocate, clone, NFS. Each
		// later match overwrites products, so when several flags are set the last one wins.
		if (uiBean.isFreshInstall() || uiBean.isRemoteAgentInstall()) {
			Logger.logS("User Selected Fresh Install");
			products = new String[] { "InitializationDeployer",
					"RemotePrereqChecker", "NewAgentDeployer" };
			// Continue assumes the failed step's hosts are either done or ignored, so it starts at
			// the step after the failure.
			if (uiBean.isContinueAllHost() || uiBean.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("InitializationDeployer")) {
					products = new String[] { "RemotePrereqChecker",
							"NewAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "NewAgentDeployer" };
				}
			}

			// Retry is checked after continue, so when both are set, the retry choice replaces the
			// continue choice for a matching failed step.
			if (uiBean.isRetry()) {
				Logger.logS("Retry FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemotePrereqChecker",
							"NewAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("NewAgentDeployer")) {
					products = new String[] { "NewAgentDeployer" };
				}
			}

		}
		// Remote install swaps the last step for RemoteAgentDeployer; the step names and the skip
		// and retry rules match the fresh install branch.
		if (uiBean.isRemoteInstall()) {
			Logger.logS("User Selected Remote Install");
			products = new String[] { "InitializationDeployer",
					"RemotePrereqChecker",
					"RemoteAgentDeployer" };
			if (uiBean.isContinueAllHost() || uiBean.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("InitializationDeployer")) {
					products = new String[] { "RemotePrereqChecker",
							"RemoteAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemoteAgentDeployer" };
				}
			}

			if (uiBean.isRetry()) {
				Logger.logS("Retry FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemotePrereqChecker",
							"RemoteAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemoteAgentDeployer")) {
					products = new String[] { "RemoteAgentDeployer" };
				}
			}

		}
		// Relocation to a remote agent uses the same steps and skip and retry rules as remote
		// install.
		if(uiBean.isRelocateAgenttoremote()) {
			
			Logger.logS("User Selected Relocate Agent to Remote Agent Install");
			products = new String[] { "InitializationDeployer",
					"RemotePrereqChecker",
					"RemoteAgentDeployer" };
			if (uiBean.isContinueAllHost() || uiBean.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("InitializationDeployer")) {
					products = new String[] { "RemotePrereqChecker",
							"RemoteAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemoteAgentDeployer" };
				}
			}

			if (uiBean.isRetry()) {
				Logger.logS("Retry FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemotePrereqChecker",
							"RemoteAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemoteAgentDeployer")) {
					products = new String[] { "RemoteAgentDeployer" };
				}
			}			
			
		}
		
		
		
		// Clone install starts with a step that copies the agent image from the source target.
		// Continuing from any failure drops that copy step along with the failed one.
		if (uiBean.isCloneInstall()) {
			Logger.logS("User Selected Clone Install");
			products = new String[] { "CopyAgentImageFromTargetDeployer",
					"InitializationDeployer", "RemotePrereqChecker",
					"CloneAgentDeployer" };
			// A retry with failed step InitializationDeployer or CopyAgentImageFromTargetDeployer
			// keeps the full list, since neither name is matched below.
			if (uiBean.isContinueAllHost() || uiBean.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("InitializationDeployer")) {
					products = new String[] { "RemotePrereqChecker",
							"CloneAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "CloneAgentDeployer" };
				}
			}
			if (uiBean.isRetry()) {
				Logger.logS("Retry FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemotePrereqChecker",
							"CloneAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("CloneAgentDeployer")) {
					products = new String[] { "CloneAgentDeployer" };
				}
			}

		}
		// NFS install follows the same skip and retry scheme with NFSAgentDeployer as the final
		// step.
		if (uiBean.isNfsInstall()) {
			Logger.logS("User Selected NFS Install");
			products = new String[] { "InitializationDeployer",
					"RemotePrereqChecker", "NFSAgentDeployer" };
			if (uiBean.isContinueAllHost() || uiBean.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue FAILED STEP" + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("InitializationDeployer")) {
					products = new String[] { "RemotePrereqChecker",
							"NFSAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "NFSAgentDeployer" };
				}
			}

			if (uiBean.isRetry()) {
				Logger.logS("Retry FAILED STEP " + uiBean.getFailedStep());
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("RemotePrereqChecker")) {
					products = new String[] { "RemotePrereqChecker",
							"NFSAgentDeployer" };
				}
				if (uiBean.getFailedStep() != null
						&& uiBean.getFailedStep().equals("NFSAgentDeployer")) {
					products = new String[] { "NFSAgentDeployer" };
				}
			}

		}
		// Null when no install-mode flag is set; callers must handle that.
		return products;

	}

	/**
	 * True when the name resolves. An IP literal is accepted without a lookup, because InetAddress
	 * parses it directly. An UnknownHostException gives false. hostName must not be null.
	 */
	public static boolean isHostNameValid(String hostName) {
		boolean returnValue = true;
		InetAddress add = null;
		try {
			// The name is trimmed so that stray spaces from user input do not cause a false
			// failure.
			add = InetAddress.getByName(hostName.trim());
			Logger.logS("Addr:" + add);

		} catch (UnknownHostException e) {

			Logger.logS(e);
			returnValue = false;
		}

		return returnValue;
	}

	public static String getUniqueHostName(String hostName) {

		InetAddress add = null;
		String hostnameIPAddress = null;
		try {
			add = InetAddress.getByName(hostName.trim());
			Logger.logS("Address:" + add);
			String fqdn = add.getCanonicalHostName();
			Logger.logS("FQDN:" + fqdn);
			String ipAddress = add.getHostAddress();
			Logger.logS("IP Address:" + ipAddress);
			if (fqdn != null && ipAddress != null) {
				hostnameIPAddress = fqdn + ipAddress;
			}

		} catch (UnknownHostException e) {

			Logger.logS(e);

		}
		return hostnameIPAddress;
	}

	/**
	 * True when the property is "true", ignoring case and spaces, or when the additional
	 * parameters contain -enablePty anywhere as a substring.
	 */
	public static boolean isEnablePty(String enablePtyProperty, String additionalParameter) {

		if (enablePtyProperty != null && enablePtyProperty.trim().toLowerCase().equals("true")) {
			Logger.logS("-enablePty set in agentpush.properties file");

			return true;
		}
		if (additionalParameter != null
				&& additionalParameter.indexOf("-enablePty") >= 0) {
			Logger.logS("-enablePty passed in additional parameters.");
			return true;
		}
		Logger.logS("-enablePty not set");
		return false;

	}

	/*
	 * Checks if given host name is FQDN or not .
	 */
	public static boolean isFQDN(String sHostName) {
		// Blank names count as fully qualified. When getDomainName yields a non-blank value, any
		// non-numeric dot label makes the name count as fully qualified, while all-numeric labels,
		// an IP address, do not. An empty domain, or an exception, gives false and true
		// respectively.
		try {
			if (sHostName == null || sHostName.trim().equals("")) {
				Logger.logS("HostName is empty");
				return true;
			} else {
				// The domain part is obtained first, so a plain short name without a domain gives
				// false without checking labels.
				String sDomainName = OiixNetOps.getDomainName(sHostName);

				Logger.logS("domain " + sDomainName);
				if (sDomainName != null && !(sDomainName.trim().equals(""))) {
					StringTokenizer st = new StringTokenizer(sHostName, ".");
					while (st.hasMoreTokens()) {
						String subst = st.nextToken();
						try {
							Integer.parseInt(subst);
						} catch (NumberFormatException e) {
							Logger.logS(sHostName + " labels are not numeric");
							return true;

						}
					}
					// Only numbers detected
					Logger.logS("ip address detected :" + sHostName);
					// Reached only when every label parsed as an integer.
					return false;
				} else {
					Logger.logS("Domain name is empty");
					return false;
				}
			}
		} catch (Exception e) {
			Logger.logS("isFQDN error :" + e.getMessage());
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * IP addresses are allowed when the system property is "true", ignoring case and spaces, or
	 * when the additional parameters contain ALLOW_IPADDRESS=TRUE in any case.
	 */
	public static boolean isIpAddressAllowed(String additionalParameters) {
		String allowIpAddressSysProperty = System
				.getProperty("oracle.sysman.prov.agentpush.allowIpAddress");
		if (allowIpAddressSysProperty != null
				&& allowIpAddressSysProperty.trim().toLowerCase().equals("true")) {
			return true;
		}

		if (additionalParameters != null && !additionalParameters.trim().equals("")) {
			// Matching is a case-insensitive substring search, so extra text around the setting
			// does not matter.
			if (additionalParameters.toUpperCase().indexOf("ALLOW_IPADDRESS=TRUE") >= 0) {
				return true;
			}
			return false;
		}

		return false;
	}

        /**
         * On non-Windows platforms returns the value after '=' in the last whitespace-separated
         * token containing SCRATCHPATH in any case, trimmed: "SCRATCHPATH=/tmp/s X=1" gives
         * /tmp/s. Windows, blank parameters, or no such token give null.
         */
        public static String getAddParamScratchPath (String additionalParameters){

                String Addparam_scratchpath[] = null;

            if (!isPlatformWindows(OiixPlatform.getCurrentPlatform())){


                if (additionalParameters != null && !additionalParameters.trim().equals(""))
                {
                        if (additionalParameters.toUpperCase().indexOf("SCRATCHPATH") >= 0)
                        {

                                String addparm_split[] = additionalParameters.split("\\s+");

                                // Later matching tokens overwrite earlier ones, so the last
                                // SCRATCHPATH token wins.
                                for (String s: addparm_split){

                                        if(s.toUpperCase().contains("SCRATCHPATH")){

                                                Addparam_scratchpath = s.split("=");

                                        }
                                  }
                               // Element 1 is the text between the first and second '=' of the
                               // chosen token.
                               return Addparam_scratchpath[1].toString().trim();
                        }
                        return null;
                }
                return null;

            }
            return null;
        }

	/**
	 * Finds lines of the output that contain propertyName and returns the trimmed text after the
	 * first '=' on the last such line. "A=1\nPORT=3872" with PORT gives 3872. Blank input, or no
	 * match, gives null.
	 */
	public static String getPropertyFromOutStream(String inputString, String propertyName) {
		String propertyValue = null;
		if (inputString != null && !inputString.trim().equals("")) {
			String[] splitStr = inputString.trim().split("\n");
			if (splitStr == null) {
				return propertyValue;
			} else {
				for (int i = 0; i < splitStr.length; i++) {
					// This is a substring test, so PORT also matches a line such as
					// HTTPS_PORT=443. The last matching line wins.
					if (splitStr[i].indexOf(propertyName) >= 0) {
						final int indexOfEqual = splitStr[i].indexOf("=");
						// A line starting with '=' has index 0 and is skipped, since it holds no
						// name.
						if (indexOfEqual > 0) {
							propertyValue = splitStr[i].substring(indexOfEqual + 1).trim();
						}
					}
				}
				return propertyValue;
			}
		}

		return propertyValue;
	}

	public static String getHostPortFromUrl(String emdUrl) {
		String hostPort = null;
		try {
			if (emdUrl != null)
			{
				URL url = new URL(emdUrl);
				hostPort = url.getHost() + ":" + url.getPort();
			}
		} catch (MalformedURLException e) {
			Logger.logS(e);
		} catch (Exception e) {
			Logger.logS(e);
		}
		return hostPort;

	}

	/**
	 * Reads the proxy configured for the support portal from the repository and copies host, port,
	 * realm, user and password into ProxyDetails. It returns null when no proxy is set. A null
	 * connection throws IllegalArgumentException, and other failures reach the caller.
	 */
	public static ProxyDetails getProxyInfo() throws Exception {

		// Get connection
		ConnectionProvider provider = new RepositoryUtils.EMServiceConnectionProvider();
		// The connection comes from the repository connection provider and is returned in the
		// finally below whatever the outcome.
		Connection cxn = provider.getConnection();
		if (cxn == null) {
			throw new IllegalArgumentException("The repository connection cxn is null.");
		}
		try {
			ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();

			// The proxy helper is obtained from the factory on every call, with no caching here.
			Proxy proxy = proxyHelper.getProxyForMOS(cxn);
			if (proxy != null) {
				Logger.logS("Proxy Details : Host " + proxy.getHost() + " Port " + proxy.getPort() + " User "
						+ proxy.getProxyUser());
				return new ProxyDetails(proxy.getHost(), proxy.getPort(), proxy.getProxyRealm(),
						proxy.getProxyUser(), proxy.getProxyPasswd());
			}
		} finally {
			// make sure the connection is returned
			provider.returnConnection(cxn);
		}
		Logger.logS("No Proxy set");
		return null;
	}

	/**
	 * Same flow as getProxyInfo but reads the hybrid proxy through PaasApi; its field names
	 * differ, so the mapping into ProxyDetails is written out separately.
	 */
	public static ProxyDetails getProxyInfoHybrid() throws Exception {
		// Get connection
		ConnectionProvider provider = new RepositoryUtils.EMServiceConnectionProvider();
		Connection cxn = provider.getConnection();
		if (cxn == null) {
			throw new IllegalArgumentException("The repository connection cxn is null.");
		}
		try {
			// The connection is handed back in the finally even if PaasApi throws.
			ProxyInfo proxy = PaasApi.getHybridProxy(cxn);
			if (proxy != null) {
				Logger.logS("Proxy Details : Host " + proxy.getHost() + " Port " + proxy.getPort() + " User "
						+ proxy.getUser());
				return new ProxyDetails(proxy.getHost(), proxy.getPort(), proxy.getRealm(), proxy.getUser(),
						proxy.getPassword());
			}
		} finally {
			// make sure the connection is returned
			provider.returnConnection(cxn);
		}
		Logger.logS("No Proxy set");
		return null;
	}

	
	/**
	 * Checks whether the quoted version in the given OS string is 9.0 or above.
	 *
	 * @param OS
	 *            - OS string holding the version between the first quote and
	 *            the last character
	 * @return - true if the version is 9.0 or above
	 */
	public static boolean isVersion9OrAbove(String OS) {

		boolean valid = false;
		String version = "";

		// To compare the version major units
		// (sub string for major version string)
		OS.trim();
		if (OS != null && OS != "") {

			// The version is taken from just after the first double quote up to, but not
			// including, the last character. For example, VERSION_ID="9.2" gives 9.2.
			int n1 = OS.indexOf("\"");
			int n2 = OS.length() - 1;

			if ((n1 != -1) && (n2 != -1) && (n2 > n1)) {
				// Substring starts after the first quote
				// and goes to, but excludes, the last character
				version = OS.substring(n1 + 1, n2);
			}

		}
		version.trim();
		Logger.logS("Linux Version:" + version);

		if (version != "") {
			// versionCompare works numerically, so 9.2 and 10.1 pass while 8.10 does not; a
			// non-negative result means 9.0 or later.
			final int res = versionCompare(version, "9.0");

			if (res >= 0) {
				// indicates that the version is 9 or above
				valid = true;
			}
		}

		Logger.logS("Is remote host OS version>=9 :" + valid);
		return valid;
	}

}
