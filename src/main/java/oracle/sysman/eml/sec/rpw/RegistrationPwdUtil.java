/*
 * Stores, edits, deletes, looks up and verifies registration passwords by calling stored
 * procedures through callable statements on a connection the caller owns and keeps open. Rows are
 * keyed by an index built from the single password hash: MD5 of that hash, then SHA-256 of the
 * result, the same chain RegistrationPassword applies when it is built. Each method prepares its
 * call, binds inputs and registers outputs by position, executes, reads results, and closes the
 * statement in a finally block. The two random one-time creators build a RegistrationPassword from
 * a generated plain password and pass it to createRpw. Dates cross to the database as strings in
 * one shared pattern.
 */
package oracle.sysman.eml.sec.rpw;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.eml.sec.util.SecUtil;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static and the only state is constants and the logger, so methods may be called
 * in any order and from several threads at once.
 */
public class RegistrationPwdUtil {

	public final static String PASSWORD_TYPE_ONE_TIME = "one-time";
	public final static String PASSWORD_TYPE_PERSISTENT = "persistent";
	public final static int REG_PWD_ALREADY_EXISTS_CODE = 20975;
	public final static int NO_IPW_INSTALLED = 2;
	public final static int IPW_MATCHED = 0;
	public final static int IPW_NOT_MATCHED = 1;

	/**
	 * Status codes to compare with what isValidRpw returns; the only one this class sets itself is
	 * IPW_STATUS_ERROR, as the default before the database answers.
	 */
	public final static int IPW_STATUS_ONE_TIME_EXP_SUCCESS = 0;
	public final static int IPW_STATUS_VALID = 1;
	public final static int IPW_STATUS_EXPIRED = 2;
	public final static int IPW_STATUS_PERSISTENT = 3;
	public final static int IPW_STATUS_NOT_FOUND = 4;
	public final static int IPW_STATUS_ERROR = 5;
	
	
	/**
	 * The number of ? marks in each call string must match the positional indices the method using
	 * it binds or registers.
	 */
	private final static String SET_IPW_SQL = "BEGIN EM_SEC.SET_IPW(?, ?, ?, ?, ?); END;";
	private final static String EDIT_IPW_SQL = "BEGIN EM_SEC.EDIT_IPW(?,?,?,?,?,?); END;";
	private final static String DELETE_IPW_SQL = "BEGIN EM_SEC.DELETE_IPW(?); END;";
	private final static String GET_IPW_SQL = "BEGIN EM_SEC.GET_IPW(?,?,?,?,?); END;";
	private final static String GET_IPW_INFO_SQL = "BEGIN EM_SEC.GET_IPW_INFO(?); END;";
	/**
	 * In the function form, placeholder 1 receives the return value, so it must be registered as
	 * an OUT parameter before execute.
	 */
	private final static String GET_VALID_IPW_COUNT_SQL = "BEGIN ? := EM_SEC.GET_VALID_IPW_COUNT(); END;";
	private final static String VERIFY_IPW_SQL = "BEGIN ? := EM_SEC.VERIFY_IPW(?); END;";
	

	/**
	 * HH is the 24-hour field, so afternoon hours print as 13 to 23 and no AM/PM marker is needed
	 * when parsing back.
	 */
	private final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Category s_log = Category
			.getInstance("sec.rpw.RegistrationPwdUtil");

	// This method creates a new registration password
	public static void createRpw(Connection conn, RegistrationPassword rp)
			throws SQLException {

		OracleCallableStatement stmt = null;

		String regPwd = "";
		String regPwdIdx = "";
		String description = "";
		String type = "";
		Date expire = null;
		int validity = 0;
		// Becomes true only after execute returns, so the finally log tells whether the call
		// completed.
		boolean status = false;

		try {
			regPwd = rp.getPwdHash();
			regPwdIdx = rp.getPwdDblHash();
			description = rp.getDesc();
			type = rp.getType();
			expire = rp.getExpiryDate();
			validity = rp.getPwdValidity();

			if (s_log.isInfoEnabled()) {
				s_log.info("Creating registration password: \"" + description
						+ "\"");
			}

			stmt = (OracleCallableStatement) conn
					.prepareCall(SET_IPW_SQL);

			stmt.clearParameters();
			// Position 1 gets the double hash that keys the row and position 2 the single hash.
			stmt.setString(1, regPwdIdx);
			stmt.setString(2, regPwd);
			stmt.setString(3, description);
			stmt.setString(4, type);

			// Parameter 5 holds either an expiry or a validity: a date wins when both are present,
			// a validity of 0 counts as unset, and with neither the slot is bound to SQL NULL. The
			// date goes as a formatted string, the validity as an int.
			if (expire != null) {
				// A fresh SimpleDateFormat per call keeps threads from sharing one, since that
				// class is not thread-safe.
				SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
				stmt.setString(5, sdf.format(expire).toString());
			} 
			else if (validity != 0){
				stmt.setInt(5, validity);
			}
			else {
				stmt.setString(5, null);
			}

			stmt.execute();

			status = true;
		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Caught SQLException : Error Code = "
						+ sqle.getErrorCode());
				s_log.debug("Exception message: " + sqle.toString(), sqle);
			}

			// Rethrown unchanged after logging, so callers still see the original error code.
			throw sqle;
		} finally {
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Completed creating registration password with status = "
								+ status);
			}

			// Runs on success and failure alike; only the statement is closed, never the
			// connection.
			JDBCUtil.close(stmt);
		}
	}

	// This method edits an existing registration password, identified by
	// the hash of its old password, using the fields of the given password.
	public static void editRpw(Connection conn, String oldPwdHash,
			RegistrationPassword rp) throws SQLException {

		OracleCallableStatement stmt = null;

		String oldPwdDblHash = null;
		String newPwdIdx = "";
		String newPwdHash = "";
		String newDescription = "";
		String newType = "";
		Date newExpire = null;
		boolean status = false;

		try {
			// The old row is found by rebuilding its index from the old single hash, so oldPwdHash
			// must be the stored single hash, not plain text.
			oldPwdDblHash = SecUtil.getMD5Str(oldPwdHash);
			oldPwdDblHash = SecUtil.getSHA256Str(oldPwdDblHash);

			newPwdIdx = rp.getPwdDblHash();
			newPwdHash = rp.getPwdHash();
			newDescription = rp.getDesc();
			newType = rp.getType();
			// Validity is not read here; only an expiry date reaches the procedure, so a password
			// built with a validity is edited with a NULL expiry.
			newExpire = rp.getExpiryDate();

			if (s_log.isInfoEnabled()) {
				s_log.info("Editing registration password");
			}

			stmt = (OracleCallableStatement) conn
					.prepareCall(EDIT_IPW_SQL);

			stmt.clearParameters();
			stmt.setString(1, oldPwdDblHash);
			stmt.setString(2, newPwdIdx);
			stmt.setString(3, newPwdHash);
			stmt.setString(4, newDescription);
			stmt.setString(5, newType);
			if (newExpire != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
				stmt.setString(6, sdf.format(newExpire).toString());
			} else {
				stmt.setString(6, null);
			}

			stmt.execute();

			status = true;
		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Caught SQLException : Error Code = "
						+ sqle.getErrorCode());
				s_log.debug("Exception message: " + sqle.toString(), sqle);
			}

			throw sqle;
		} finally {
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Completed editing registration password with status = "
								+ status);
			}

			JDBCUtil.close(stmt);
		}
	}

	// This method deletes a registration password given the hash value of the
	// password
	public static void removeRpw(Connection conn, String pwdHash)
			throws SQLException {

		OracleCallableStatement stmt = null;

		String regPwdIdx = "";
		boolean status = false;

		try {
			// pwdHash must be the single hash, as from getPwdHash; the index is derived from it in
			// the same two steps as everywhere else.
			regPwdIdx = SecUtil.getMD5Str(pwdHash);
			regPwdIdx = SecUtil.getSHA256Str(regPwdIdx);

			if (s_log.isInfoEnabled()) {
				s_log.info("Deleting registration password");
			}

			stmt = (OracleCallableStatement) conn
					.prepareCall(DELETE_IPW_SQL);

			stmt.clearParameters();
			stmt.setString(1, regPwdIdx);
			stmt.execute();

			status = true;
		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Caught SQLException : Error Code = "
						+ sqle.getErrorCode());
				s_log.debug("Exception message: " + sqle.toString(), sqle);
			}

			throw sqle;
		} finally {
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Completed deleting registration password with status = "
								+ status);
			}

			JDBCUtil.close(stmt);
		}
	}

	// This method creates a random one-time registration password,
	// stores it in the repository, and returns the created password.
	// The description and expire fields are provided as input parameters.
	public static String createRandomOnetimeRpw(Connection conn,
			String description, Date expire) throws SQLException {
		String randPwd = null;
		String type = PASSWORD_TYPE_ONE_TIME;
		RegistrationPassword rpRandom = null;
		boolean status = false;

		try
		{
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Creating random one time registration password: \""
								+ description + "\"");
			}
			
			// The plain password lives only in this local and the return value; createRpw sends
			// just the hashes derived from it.
			randPwd = Verifier.generateRandomPwd();
			type = PASSWORD_TYPE_ONE_TIME;
			rpRandom = new RegistrationPassword(randPwd.toCharArray(), description,
					type, expire);
			// A SQLException from createRpw propagates after the finally log, so the caller gets
			// either the plain password or the exception.
			createRpw(conn, rpRandom);
			status = true;
		}
		finally {
			if (s_log.isInfoEnabled()) {
				s_log.info("Completed creating randome one time registration password with status = "
						+ status);
			}
		}
		
		if (status) {
			return randPwd;
		}
		else {
			return null;
		}
	}
	
	// This method creates a random one-time registration password,
	// stores it in the repository, and returns the created password.
	// The description and validity fields are provided as input parameters.
	public static String createRandomOnetimeRpw(Connection conn,
			String description, int validity) throws SQLException {
		String randPwd = null;
		String type = PASSWORD_TYPE_ONE_TIME;
		RegistrationPassword rpRandom = null;
		boolean status = false;

		try
		{
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Creating random one time registration password: \""
								+ description + "\"");
			}
			
			randPwd = Verifier.generateRandomPwd();
			type = PASSWORD_TYPE_ONE_TIME;
			// Uses the validity constructor, so createRpw binds the int validity in parameter 5,
			// or SQL NULL when it is 0.
			rpRandom = new RegistrationPassword(randPwd.toCharArray(), description,
					type, validity);
			createRpw(conn, rpRandom);
			status = true;
		}
		finally {
			if (s_log.isInfoEnabled()) {
				s_log.info("Completed creating randome one time registration password with status = "
						+ status);
			}
		}

		if (status) {
			return randPwd;
		}
		else {
			return null;
		}
	}	

	// This method verifies a registration password (in plain format)
	// against the repository and returns the status reported by it.
	// IPW_STATUS_ERROR is returned if no status could be obtained.
	public static int isValidRpw(Connection conn, String pwdPlain)
			throws SQLException {

		OracleCallableStatement stmt = null;
		// Starts as IPW_STATUS_ERROR so the finally log shows that value when the call fails
		// before getInt.
		int pwdStatus = IPW_STATUS_ERROR;
		boolean opStatus = false;

		try {

			if (s_log.isInfoEnabled()) {
				s_log.info("Checking validity of registration password");
			}
		
			stmt = (OracleCallableStatement) conn
					.prepareCall(VERIFY_IPW_SQL);

			stmt.clearParameters();
			stmt.registerOutParameter(1, Types.NUMERIC);
			// The plain password is sent as given; no hashing happens on this side for
			// verification.
			stmt.setString(2, pwdPlain);

			stmt.execute();

			// JDBC getInt returns 0 for SQL NULL, which matches IPW_STATUS_ONE_TIME_EXP_SUCCESS.
			pwdStatus = stmt.getInt(1);

			opStatus = true;

		} finally {
			if (s_log.isInfoEnabled()) {
				s_log.info("Password status = " + pwdStatus);

				s_log
						.info("Completed checking the validity of registration password  with status = "
								+ opStatus);
			}

			JDBCUtil.close(stmt);
		}

		return pwdStatus;
	}
	
	// This method retrieves the registration password row matching the
	// given password hash from the repository.
	public static RegistrationPassword getRpw(Connection conn, String pwdHash)
			throws SQLException {

		OracleCallableStatement stmt = null;
		String regPwd = "";
		String regPwdIdx = "";
		String description = "";
		String type = "";
		Date expire = null;
		RegistrationPassword rpRet = null;
		boolean status = false;

		try {
			regPwdIdx = SecUtil.getMD5Str(pwdHash);
			regPwdIdx = SecUtil.getSHA256Str(regPwdIdx);

			if (s_log.isInfoEnabled()) {
				s_log.info("Retrieving registration password");
			}
			
			stmt = (OracleCallableStatement) conn
					.prepareCall(GET_IPW_SQL);

			stmt.clearParameters();
			stmt.setString(1, regPwdIdx);
			// Outputs 2 to 5 are the single hash, description, type and expiry, read back in that
			// order below.
			stmt.registerOutParameter(2, Types.VARCHAR);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, Types.DATE);

			stmt.execute();

			regPwd = stmt.getString(2);
			description = stmt.getString(3);
			type = stmt.getString(4);
			// getDate gives null for a NULL expiry, which the repository-row constructor accepts.
			expire = stmt.getDate(5);

			// The constructor recomputes the index from the returned single hash rather than
			// trusting regPwdIdx.
			rpRet = new RegistrationPassword(regPwd, description, type, expire);

			status = true;

		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Caught SQLException : Error Code = "
						+ sqle.getErrorCode());
				s_log.debug("Exception message: " + sqle.toString(), sqle);
			}

			throw sqle;
		} finally {
			if (s_log.isInfoEnabled()) {
				s_log
						.info("Completed retrieving registration password with status = "
								+ status);
			}

			JDBCUtil.close(stmt);
		}

		return rpRet;
	}	

	// This method retrieves the registration password rows from the repository
	public static ArrayList<RegistrationPassword> getIpwRows(Connection conn)
			throws SQLException {

		OracleCallableStatement stmt = null;
		ArrayList<RegistrationPassword> allIpwRows = null;
		ResultSet rs = null;

		boolean status = false;

		try {

			if (s_log.isInfoEnabled()) {
				s_log.info("Retrieving registration passwords");
			}

			stmt = (OracleCallableStatement) conn
					.prepareCall(GET_IPW_INFO_SQL);

			stmt.clearParameters();
			// The procedure hands back a ref cursor through its only parameter.
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();

			status = true;

			rs = stmt.getCursor(1);

			// A null cursor makes the method return null, whereas an empty cursor returns an empty
			// list; callers must handle both.
			if (rs != null) {
				allIpwRows = new ArrayList<RegistrationPassword>();

				while (rs.next()) {
					// Column 1 is skipped; columns 2 to 5 carry the same fields as GET_IPW's
					// outputs, and each row's index is recomputed from column 2.
					String regPwd = rs.getString(2);
					String desc = rs.getString(3);
					String type = rs.getString(4);
					Date exp = rs.getDate(5);

					RegistrationPassword rp = new RegistrationPassword(regPwd,
							desc, type, exp);

					allIpwRows.add(rp);
				}
			}

		} finally {
			// Closes both statement and result set even if reading a row throws.
			JDBCUtil.close(stmt, rs);

			if (s_log.isInfoEnabled()) {
				s_log
						.info("Completed retrieving passwords operation with status = "
								+ status);
			}
		}

		return allIpwRows;
	}

	// Check if at least one valid registration password exists
	public static boolean isRpwInstalled(Connection conn) throws SQLException {
		OracleCallableStatement stmt = null;
		int count = 0;
		boolean isPwdInstalled = false;
		boolean status = false;

		try {

			if (s_log.isInfoEnabled()) {
				s_log
						.info("Checking if valid registration passwords are available");
			}

			stmt = (OracleCallableStatement) conn
					.prepareCall(GET_VALID_IPW_COUNT_SQL);

			stmt.clearParameters();
			stmt.registerOutParameter(1, Types.NUMERIC);
			stmt.execute();

			count = stmt.getInt(1);

			status = true;

			// Any positive count means installed; zero, or a negative value, gives false.
			if (count > 0) {
				isPwdInstalled = true;
			}
		} finally {
			if (s_log.isInfoEnabled()) {

				s_log.info("Is password available = " + isPwdInstalled);

				s_log
						.info("Completed checking whether valid registration password  is available with status = "
								+ status);
			}

			JDBCUtil.close(stmt);
		}

		return isPwdInstalled;
	}

	// This method converts a java.util.Date object to string
	public static String convertToString(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		// Produces the same form createRpw and editRpw bind, so results can be compared with what
		// was sent.
		return sdf.format(d).toString();
	}

	// This method converts a string object to java.util.Date
	public static Date convertToDate(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		// With a ParsePosition, parse returns null instead of throwing when str does not match;
		// text after a valid prefix is ignored, and the default lenient mode rolls values like
		// month 13 into the next year.
		return sdf.parse(str, new ParsePosition(0));
	}	

}
