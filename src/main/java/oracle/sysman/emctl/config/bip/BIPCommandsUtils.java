/*
 * Shared helpers for BI Publisher emctl commands, built around integer exit codes, fixed message
 * strings, password handling and combined log-and-stdout output. The code-to-name table is built
 * once in the static block and made read-only; getErrorString reads it and falls back to
 * UNKNOWN_ERROR_CODE. printOverallResult prints that name and, for failure codes, the log location
 * and the BI Publisher status obtained from BIPCommands. validateAdminPwd compares a given
 * password with the one AdminCredsWalletUtil holds for the instance home, and getRandomPWD builds
 * a new random Password.
 */
package oracle.sysman.emctl.config.bip;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.commands.BIPCommands;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class BIPCommandsUtils {

	/**
	 * Codes are not contiguous: 26 to 29, 37 to 39 and 43 to 49 are unused, so such a value is
	 * reported as UNKNOWN_ERROR_CODE by getErrorString.
	 */
	public static final int SUCCESS = 0, FAILURE = 1, INVALID_INPUT = 2,
			INVALID_PWD = 3, BIP_NOT_CONFIG = 4,
			CANNOT_SETUP_SHARED_STORAGE = 5, CANNOT_SAVE_PROPERTIES = 6,
			CANNOT_READ_PROPERTIES = 7, INVALID_ARGUMENT_VALUES = 8,
			CANNOT_FIND_BIP_REPOS = 9, BAD_MOUNT_POINT = 10,
			FAILED_CREATE_DIR = 11, FAILED_COPY_OLD_REPOS = 12,
			SYSMAN_ACCOUNT_LOCKED = 13, CANNOT_INSTANTIATE_CONF = 14,
			CANNOT_STOP_BIP = 15, CANNOT_START_BIP = 16,
			FAILED_WRITE_ERROR = 17, CANNOT_FIND_JMS_PROPS = 18,
			CANNOT_GET_MYJMS_CMO = 19, CREATE_SERVER_FAILED = 20,
			CONFIG_SERVER_FAILED = 21, CONFIG_SERVER_SAVE_FAILED = 22,
			CLUSTER_NOT_SETUP = 23, CANNOT_ASSIGN_TO_CLUSTER = 24,
			PLATFORM_NOT_SUPPORTED = 25, CONFIG_JMS_GENERAL_FAILED = 30,
			CONFIG_JMS_CONFIG_POOLS_FAILED = 31,
			CONFIG_JMS_SHARED_STORAGE_FAILED = 32,
			CONFIG_JMS_TARGET_TO_BIP = 33,
			CONFIG_JMS_TARGET_PERSISTENCE_LOC = 34,
			CONFIG_JMS_MODULE = 35,
			CONFIG_JMS_CREATE_PERSISTENCE_STORE_FAILED = 36,
			FAILED_DIRECTORY_NOT_EMPTY = 40,
			FAILED_DIRECTORY_NOT_WRITEABLE = 41, FILE_ERROR = 42,
			DELETE_CANNOT_GET_MYJMS_CMO = 50,
			DETARGET_JMSSERVER_FROM_JMS_MODULE = 51,
			CANNOT_DELETE_JMS_SERVER = 52,
			DELETE_CANNOT_CD_BIP_SERVER = 53,
			UNTARGET_BIP_JMS_FILESTORE = 54, DELETE_PERSISTENCE_STORE = 55,
			CANNOT_DELETE_BIP_SERVER = 56,
			DELETE_SERVER_SAVE_FAILED = 57,
			DELETE_CANNOT_SAVE_INTERMEDIATE = 58,
			CANNOT_CLEAR_CLUSTER_FROM_BIP_SERVER = 59,
			DELETE_BIP_SERVER_DOESNT_EXIST = 60, UNKNOWN_ERROR_CODE = 61,
			FAILED_READ_ERROR = 62, FAILED_READWRITE_ERROR = 63,
			FAILED_DELETE_FILE = 64, BIP_SHARED_STORAGE_NOT_SETUP = 65,
			STORAGE_DIRECTORY_DOESNT_EXIST = 66, GEN_BOOT_PROPS = 67,
			CANNOT_FIND_SCHED_DB_CONFIG = 68,
			CANNOT_XML_PROCESS_DB_CONFIG = 69,
			BIP_SERVER_ALREADY_EXISTS = 70,
			CANNOT_START_EDIT_SESSION = 71;

	/**
	 * Maps each code constant above to its own name; every constant has exactly one entry, and a
	 * new code needs a put in the static block or it prints as UNKNOWN_ERROR_CODE.
	 */
	private static final Map<Integer, String> exitCode;

	static {
		Map<Integer, String> codeMap = new HashMap<Integer, String>();
		codeMap.put(SUCCESS, "SUCCESS");
		codeMap.put(FAILURE, "FAILURE");
		codeMap.put(INVALID_INPUT, "INVALID_INPUT");
		codeMap.put(INVALID_PWD, "INVALID_PWD");
		codeMap.put(BIP_NOT_CONFIG, "BIP_NOT_CONFIG");
		codeMap.put(CANNOT_SETUP_SHARED_STORAGE,
				"CANNOT_SETUP_SHARED_STORAGE");
		codeMap.put(CANNOT_SAVE_PROPERTIES, "CANNOT_SAVE_PROPERTIES");
		codeMap.put(CANNOT_READ_PROPERTIES, "CANNOT_READ_PROPERTIES");
		codeMap.put(INVALID_ARGUMENT_VALUES, "INVALID_ARGUMENT_VALUES");
		codeMap.put(CANNOT_FIND_BIP_REPOS, "CANNOT_FIND_BIP_REPOS");
		codeMap.put(BAD_MOUNT_POINT, "BAD_MOUNT_POINT");
		codeMap.put(FAILED_CREATE_DIR, "FAILED_CREATE_DIR");
		codeMap.put(FAILED_COPY_OLD_REPOS, "FAILED_COPY_OLD_REPOS");
		codeMap.put(SYSMAN_ACCOUNT_LOCKED, "SYSMAN_ACCOUNT_LOCKED");
		codeMap.put(CANNOT_INSTANTIATE_CONF, "CANNOT_INSTANTIATE_CONF");
		codeMap.put(CANNOT_STOP_BIP, "CANNOT_STOP_BIP");
		codeMap.put(CANNOT_START_BIP, "CANNOT_START_BIP");
		codeMap.put(FAILED_WRITE_ERROR, "FAILED_WRITE_ERROR");
		codeMap.put(CANNOT_FIND_JMS_PROPS, "CANNOT_FIND_JMS_PROPS");
		codeMap.put(CANNOT_GET_MYJMS_CMO, "CANNOT_GET_MYJMS_CMO");
		codeMap.put(CREATE_SERVER_FAILED, "CREATE_SERVER_FAILED");
		codeMap.put(CONFIG_SERVER_FAILED, "CONFIG_SERVER_FAILED");
		codeMap.put(CONFIG_SERVER_SAVE_FAILED, "CONFIG_SERVER_SAVE_FAILED");
		codeMap.put(CLUSTER_NOT_SETUP, "CLUSTER_NOT_SETUP");
		codeMap.put(CANNOT_ASSIGN_TO_CLUSTER, "CANNOT_ASSIGN_TO_CLUSTER");
		codeMap.put(PLATFORM_NOT_SUPPORTED, "PLATFORM_NOT_SUPPORTED");
		codeMap.put(CONFIG_JMS_GENERAL_FAILED, "CONFIG_JMS_GENERAL_FAILED");
		codeMap.put(CONFIG_JMS_CONFIG_POOLS_FAILED,
				"CONFIG_JMS_CONFIG_POOLS_FAILED");
		codeMap.put(CONFIG_JMS_SHARED_STORAGE_FAILED,
				"CONFIG_JMS_SHARED_STORAGE_FAILED");
		codeMap.put(CONFIG_JMS_TARGET_TO_BIP, "CONFIG_JMS_TARGET_TO_BIP");
		codeMap.put(CONFIG_JMS_TARGET_PERSISTENCE_LOC,
				"CONFIG_JMS_TARGET_PERSISTENCE_LOC");
		codeMap.put(CONFIG_JMS_MODULE, "CONFIG_JMS_MODULE");
		codeMap.put(CONFIG_JMS_CREATE_PERSISTENCE_STORE_FAILED,
				"CONFIG_JMS_CREATE_PERSISTENCE_STORE_FAILED");
		codeMap.put(FAILED_DIRECTORY_NOT_EMPTY, "FAILED_DIRECTORY_NOT_EMPTY");
		codeMap.put(FAILED_DIRECTORY_NOT_WRITEABLE,
				"FAILED_DIRECTORY_NOT_WRITEABLE");
		codeMap.put(FILE_ERROR, "FILE_ERROR");
		codeMap.put(DELETE_CANNOT_GET_MYJMS_CMO, "DELETE_CANNOT_GET_MYJMS_CMO");
		codeMap.put(DETARGET_JMSSERVER_FROM_JMS_MODULE,
				"DETARGET_JMSSERVER_FROM_JMS_MODULE");
		codeMap.put(CANNOT_DELETE_JMS_SERVER, "CANNOT_DELETE_JMS_SERVER");
		codeMap.put(DELETE_CANNOT_CD_BIP_SERVER, "DELETE_CANNOT_CD_BIP_SERVER");
		codeMap.put(UNTARGET_BIP_JMS_FILESTORE, "UNTARGET_BIP_JMS_FILESTORE");
		codeMap.put(DELETE_PERSISTENCE_STORE, "DELETE_PERSISTENCE_STORE");
		codeMap.put(CANNOT_DELETE_BIP_SERVER, "CANNOT_DELETE_BIP_SERVER");
		codeMap.put(DELETE_SERVER_SAVE_FAILED, "DELETE_SERVER_SAVE_FAILED");
		codeMap.put(DELETE_CANNOT_SAVE_INTERMEDIATE,
				"DELETE_CANNOT_SAVE_INTERMEDIATE");
		codeMap.put(CANNOT_CLEAR_CLUSTER_FROM_BIP_SERVER,
				"CANNOT_CLEAR_CLUSTER_FROM_BIP_SERVER");
		codeMap.put(DELETE_BIP_SERVER_DOESNT_EXIST,
				"DELETE_BIP_SERVER_DOESNT_EXIST");
		codeMap.put(UNKNOWN_ERROR_CODE, "UNKNOWN_ERROR_CODE");
		codeMap.put(FAILED_READ_ERROR, "FAILED_READ_ERROR");
		codeMap.put(FAILED_READWRITE_ERROR, "FAILED_READWRITE_ERROR");
		codeMap.put(FAILED_DELETE_FILE, "FAILED_DELETE_FILE");
		codeMap.put(BIP_SHARED_STORAGE_NOT_SETUP, "BIP_SHARED_STORAGE_NOT_SETUP");
		codeMap.put(STORAGE_DIRECTORY_DOESNT_EXIST, "STORAGE_DIRECTORY_DOESNT_EXIST");
		codeMap.put(GEN_BOOT_PROPS, "GEN_BOOT_PROPS");
		codeMap.put(CANNOT_FIND_SCHED_DB_CONFIG, "CANNOT_FIND_SCHED_DB_CONFIG");
		codeMap.put(CANNOT_XML_PROCESS_DB_CONFIG, "CANNOT_XML_PROCESS_DB_CONFIG");
		codeMap.put(BIP_SERVER_ALREADY_EXISTS, "BIP_SERVER_ALREADY_EXISTS");
		codeMap.put(CANNOT_START_EDIT_SESSION, "CANNOT_START_EDIT_SESSION");
		// Wrapped read-only once filled, so the table cannot change after class initialisation.
		exitCode = Collections.unmodifiableMap(codeMap);
	}

	// Global message constants
	public static final String CANNOT_USE_CMD_WITHOUT_BIP_INSTALL = "Cannot use this command until BI Publisher is configured to work with Enterprise Manager";
	public static final String GENERIC_ERROR_MSG = "Error occurred. Check the log ";
	public static final String BIP_ALREADY_ENABLED = "BI Publisher is already enabled";
	public static final String BIP_ALREADY_DISABLED = "BI Publisher is already disabled";
	public static final String MUST_USE_ON_FIRST_BIP = "This command must be running on the system that houses the primary BI Publisher server name 'BIP'";
	/**
	 * Ends in an opening quote that SETUP_BIP_RUNNING_AT closes, so joining this, a server name,
	 * that constant and a URL gives one sentence with the name in quotes.
	 */
	public static final String SETUP_SHARED_STORAGE = "BI Publisher storage has been configured for the BI Publisher server named '";
	public static final String SETUP_BIP_RUNNING_AT = "' running at the URL: ";

	/**
	 * Numeric values of the ORA errors in the names, without leading zeros, for comparison with a
	 * database error code number.
	 */
	public static final int ORA_01017 = 1017;
	public static final int ORA_028000 = 28000;

	// Boolean property values as strings
	public static final String FALSE = "false";
	public static final String TRUE = "true";

	/**
	 * Sub routine to check a given AdminServer password is valid or not. Returns
	 * 0 if valid, 3 if the password does not match, 1 on any error
	 */
	public static int validateAdminPwd(String instanceHome, Password asPwdObj,
			Logger s_log) throws Exception {
		// Starts at 0 (SUCCESS) and becomes 3, the value of INVALID_PWD written as a literal, on a
		// mismatch; any exception, including a null password object or a failure reading the
		// stored credential, is caught and gives FAILURE (1).
		int exitCode = 0;
		String msg = "";
		try {
			AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
			acwu.setInstanceHome(instanceHome);
			// Arrays.equals compares the two passwords element by element, so equal content in
			// different arrays counts as a match and arrays of different lengths never match.
			if (!Arrays.equals(asPwdObj.getPassword(), acwu.getAdminPwd()
					.getPassword())) {
				exitCode = 3;
				msg = "Invalid WebLogic Admin password";
				logAndPrint(s_log, msg);
			}
		} catch (Exception e) {
			msg = "Exception while validating WebLogic Admin password";
			logAndPrint(s_log, msg);
			// The printed line omits the exception; only this warning records its text.
			s_log.warning(msg + ": " + e);
			exitCode = FAILURE;
		}
		return exitCode;
	}

	/**
	 * @return Password object of random 20+2 char length password, or null if
	 *         it could not be created
	 */
	public static Password getRandomPWD() {
		// Fills a 62-character alphabet, draws 20 characters from it, then appends one letter and
		// one digit, so the 22-character result always holds at least one letter and one digit, at
		// positions 20 and 21.
		int length = 20;
		char letter = 'A';

		char[] letters = new char[52];
		char number = '0';
		char[] numbers = new char[10];

		char[] password = new char[length + 2];
		Password pw = null;

		// Filling all allowed letters of the alphabet
		for (letter = 'A'; letter <= 'Z'; letter++)
			letters[letter - 65] = letter;

		// Uppercase filled indices 0 to 25 since 'A' is 65; here 'a' (97) maps to 97 - 97 + 26 =
		// 26 and 'z' to 51, filling all 52 slots.
		for (letter = 'a'; letter <= 'z'; letter++)
			letters[letter - 97 + 26] = letter;

		// Filling all allowed numbers
		for (number = '0'; number <= '9'; number++)
			numbers[number - 48] = number;

		// Letters come first, then digits: indices 0 to 51 hold letters and 52 to 61 hold digits.
		char[] characters = new char[letters.length + numbers.length];
		System.arraycopy(letters, 0, characters, 0, letters.length);
		System.arraycopy(numbers, 0, characters, letters.length, numbers.length);

		SecureRandom random = new SecureRandom();

		for (int i = 0; i < length; ++i) {
			// nextInt(n) gives a uniform index from 0 to n - 1, so each of the 62 characters is
			// equally likely in each of the first 20 positions.
			password[i] = characters[random.nextInt(characters.length)];
		}
		password[length] = letters[random.nextInt(letters.length)];
		password[length + 1] = numbers[random.nextInt(numbers.length)];
		try {
			// If Password rejects the array, the exception is swallowed and null is returned, so
			// callers have to check for null.
			pw = new Password(password);
		} catch (PasswordException e) {
			String s = "Error generating password: " + e.getMessage();
		}

		return pw;
	}

	/**
	 * Prints statement to a log file and to stdout
	 */
	public static void logAndPrint(Logger s_log, String msg) {
		// Splitting on newlines gives each line its own log entry, while stdout gets the whole
		// message once. The else branch runs only when split drops every piece, as for "\n\n",
		// which yields an empty array, so such a message is still logged whole. A null msg throws
		// NullPointerException.
		String messages[] = msg.split("\\n");
		if (messages.length > 0) {
			for (String m : messages) {
				s_log.info(m);
			}
		} else {
			s_log.info(msg);
		}
		System.out.println(msg);
	}

	/**
	 * Given the error code as an integer, returns the corresponding exit
	 * statement as a string
	 */
	public static String getErrorString(int errorCode) {
		// The int is boxed for the lookup; for example 27 has no entry and yields
		// "UNKNOWN_ERROR_CODE", the same name that 61 maps to directly.
		String errorMsg = exitCode.get(errorCode);
		if (errorMsg == null) {
			errorMsg = exitCode.get(UNKNOWN_ERROR_CODE);
		}
		return errorMsg;
	}
	
	/**
	 * Common method to print the exit code (Overall result)
	 * 
	 * @param logLoc log file location shown on failure
	 * @param exitCode exit code of the operations
	 * @param s_log logger to write to
	 */
	public static void printOverallResult(String logLoc, int exitCode, Logger s_log) {
        BIPCommands bipCommands = new BIPCommands();
		logAndPrint(s_log,  "Overall result of operations: " + BIPCommandsUtils.getErrorString(exitCode));
		// SUCCESS (0) and PLATFORM_NOT_SUPPORTED (25) print only the result line; any other code,
		// for example 17, also prints the log location and the BI Publisher status via
		// statusBIP(true).
		if (exitCode != BIPCommandsUtils.SUCCESS && exitCode != BIPCommandsUtils.PLATFORM_NOT_SUPPORTED) {
			logAndPrint(s_log, "See logfile '" + logLoc + "' for details");
			try {
				bipCommands.statusBIP(true);
			} catch (Exception e) {
				String msg = "Cannot retrieve BI Publisher status: " + e.getMessage();
				s_log.severe(msg, e);
				logAndPrint(s_log, msg);
			}   
		}       
	}
}
