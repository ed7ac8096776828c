/*
 * Static helpers for servlet-based provisioning console pages. They build console URLs from the
 * request's context and servlet paths, format dates in the client locale through
 * ScheduleSegmentUtil, and split, join, trim and validate strings. They also fetch a JDBC
 * connection from the ConnectionService held in the servlet context, query the current user, and
 * check a software-library folder for a ready component. The only state they share is the HTTP
 * session, read and written under fixed attribute names, plus a log4j logger and two
 * directory-name constants. getReturnURL tries the interview context first, then the session, and
 * only then the procedure manager URL, which opens a connection through getConnection.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.rb.ProvCommonRB;
import oracle.sysman.emInternalSDK.core.provcommon.util.PAUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ScheduleSegmentUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.cloneHome.CloneConsts;
import oracle.sysman.eml.ecm.cloneHome.ExFilesXMLUtil;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPathOps;

import org.apache.log4j.Category;

/**
 * All members are static, so callers use the class without an instance; it extends PAUtil and adds
 * console, session and string helpers on top of it.
 */
public class ProvCommonUtil extends PAUtil
{

	/** Logger for this class */
	private static final Category LOGGER = Category
			.getInstance(ProvCommonUtil.class);

	/**
	 * Returns the context path followed by the servlet path and a trailing "/".
	 * 
	 * @param request
	 * @return the console path
	 */
	public static String getConsolePath(HttpServletRequest request)
	{
		String contextPath = request.getContextPath();

		String servletPath = request.getServletPath();

		// For a context path "/em" and servlet path "/console" the result is "/em/console/", so
		// page names can be appended directly.
		String cPath = contextPath + servletPath + "/";

		return cPath;
	}

	public static ResourceBundle getResourceBundle(HttpServletRequest request)
	{
		String baseName = ProvCommonRB.class.getName();

		// NLSUtil picks the bundle locale from the request, so each client gets messages in its
		// own language.
		ResourceBundle hpRB = NLSUtil.getBundle(baseName, request);

		return hpRB;
	}

	/**
	 * new GregorianCalendar() uses the JVM's default time zone and locale, not the client's, so
	 * the fields reflect server time.
	 */
	public static Calendar getCurrentCalendar()
	{
		// Get the current date and store it in the "current" Date Object
		Date current = new Date();

		// Setting that current date in a new Calendar
		Calendar cal = new GregorianCalendar();
		cal.setTime(current);

		return cal;
	}

	public static Date getCurrentDate()
	{
		Date current = new Date();

		return current;
	}

	public static String getDateFromCalendar(Calendar cal,
			HttpServletRequest request)
	{
		// df is a date-only formatter at MEDIUM style for the client locale; the locale is looked
		// up a second time for the call below.
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
				NLSUtil.getClientLocale(request, DateFormat.MEDIUM));
		return ScheduleSegmentUtil.getDateFromCalendar(cal, df,
				NLSUtil.getClientLocale(request, DateFormat.MEDIUM));

	}

	public static String getDateStr(Date date, HttpServletRequest request)
	{
		// A null date fails in setTime, which needs a non-null Date.
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
				NLSUtil.getClientLocale(request, DateFormat.MEDIUM));
		return ScheduleSegmentUtil.getDateFromCalendar(cal, df,
				NLSUtil.getClientLocale(request, DateFormat.MEDIUM));
	}

	/**
	 * This and the two methods below wrap the Date in a calendar in the server's default time
	 * zone, so the hour, minute and AM/PM fields are server-local values.
	 */
	public static String getDateHours(Date date)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		return ScheduleSegmentUtil.getHoursFromCalendar(cal);

	}

	public static String getDateMinutes(Date date)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		return ScheduleSegmentUtil.getMinutesFromCalendar(cal);

	}

	public static String getDateAMPM(Date date)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		return ScheduleSegmentUtil.getAMPMFromCalendar(cal);
	}

	/**
	 * Returns the url from properties and parameters using URLUtil
	 * 
	 * @param request
	 * @param pageName
	 * @param props
	 * @param params
	 * @return the page url prefixed with the console path
	 */
	public static String getURL(HttpServletRequest request, String pageName,
			Map props, Map params)
	{
		String cPath = getConsolePath(request);
		// URLUtil builds the page-relative part from the page name, properties and parameters; the
		// console path is put in front, e.g. "/em/console/" plus the page URL.
		String pageURL = cPath + URLUtil.getURL(pageName, props, params);
		return pageURL;
	}

	/**
	 * Implode a list of strings into one string using a delimeter.
	 * 
	 * @param sarr
	 *            the string array to be 'imploded'
	 * @param sDele
	 *            the delimeter
	 * @return a string of 'imploded' elements
	 */
	public static String implodeList(String[] sarr, String sDele)
	{
		// A null array gives null, while an empty array keeps the "" set here because the block
		// below is skipped.
		String v_sRetVal = (null != sarr ? "" : null);

		if (sarr != null)
		{
			int numElems = sarr.length;

			if (numElems > 0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (sDele == null)
					sDele = "";
				// A delimiter follows every element except the last, including null elements,
				// which add no text; {"a", null, "c"} with "," gives "a,,c".
				for (int i = 0; i < numElems - 1; i++)
				{
					if (null != sarr[i])
					{
						sOneString.append(sarr[i]);
					}
					sOneString.append(sDele);
				}
				if (null != sarr[numElems - 1])
				{
					sOneString.append(sarr[numElems - 1]);
				}
				v_sRetVal = sOneString.toString();
			}
		}

		return v_sRetVal;
	}

	/**
	 * Return a string array from splitting a string using a delimeter.
	 * 
	 * @param str
	 *            the string to be split
	 * @param sDele
	 *            the delimeter
	 * @return a string array from the splitting of a string
	 */
	public static String[] explodeString(String str, String sDele)
	{
		// A null or empty delimiter falls back to a single space, so splitting on "" never loops
		// on a zero-length match.
		String v_sDelim = ((sDele == null || sDele.equals("")) ? " " : sDele);
		int v_iDelimLen = v_sDelim.length();
		Vector v = new Vector();

		String v_str = (null != str ? str : "");
		int index = -1;
		// Each pass cuts off the text up to the next delimiter, trims it and keeps it, even if it
		// is empty. For "a, b,,c," with ",", the passes yield "a", "b", "", "c", then stop because
		// the remainder is empty, so a trailing delimiter adds no token. A null or empty input
		// gives an empty array.
		while (0 < v_str.length())
		{
			index = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == index ? v_str : v_str.substring(0, index));
			sOne = sOne.trim();
			v.addElement(sOne);
			v_str = (-1 == index ? "" : v_str.substring(index + v_iDelimLen));
		}

		return vect2sarr(v);
	}// End of explodeString()

	/**
	 * Every element must be a String, or the cast throws ClassCastException; the array keeps the
	 * vector's order.
	 */
	public static String[] vect2sarr(Vector vect)
	{
		int numElems = vect.size();
		String[] sarr = new String[numElems];
		for (int i = 0; i < numElems; i++)
		{
			sarr[i] = (String) vect.elementAt(i);
		}
		return sarr;
	}// End of vect2sarr()

	public static String getEMUser(Connection conn)
	{

		String retVal = null;
		// Asks the database for the current console user through a PL/SQL function selected from
		// DUAL.
		final String sqlStmt = "SELECT mgmt_user.get_current_em_user() FROM DUAL";
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			pStmt = conn.prepareStatement(sqlStmt);
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			// Only the first column of the first row is read; no row, or any SQLException
			// (printed, not rethrown), leaves null as the result.
			if (rs.next())
			{
				retVal = rs.getString(1);
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			// Runs on both success and failure, so the statement and result set are closed even
			// when the query throws.
			JDBCUtil.close(pStmt, rs);
		}

		return retVal;
	}

	public static Connection getConnection(HttpServletRequest request)
	{
		Connection conn = null;

		// getSession() creates a session if the request has none, so this call never sees a null
		// session.
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();

		String serviceName = ConnectionService.class.getName();
		// The service is registered in the servlet context under the ConnectionService class name;
		// the returned connection is null if the service throws SQLException.
		ConnectionService connDataSrv = (ConnectionService) ServiceUtil
				.getService(context, serviceName);

		try
		{
			conn = connDataSrv.getConnection(request);
		} catch (SQLException se)
		{
			se.printStackTrace();
		}

		return conn;

	}

	public static boolean isValidInput(String strInput)
	{
		// Any of these characters anywhere in the input makes it invalid; null or empty input
		// counts as valid.
		final String INVALID_CHARS = "!@^&()+|`~[{]};'<>?#$";
		boolean isValid = true;

		if ((strInput != null) && (strInput.length() > 0))
		{
			int strLen = INVALID_CHARS.length();
			for (int i = 0; i < strLen; i++)
			{
				if (strInput.indexOf(INVALID_CHARS.charAt(i)) != -1)
				{
					isValid = false;

					break;

				}
			}
		}

		return isValid;
	}

	public static boolean checkIfPrereqCompExist(Connection conn,
			String searchPattern, String PreReqCompName,
			HttpServletRequest request) throws ComponentException
	{
		// Resolves the logged-in user's name from the request, then delegates to the overload
		// below.
		String user = LoginUtil.getUserName(request);
		return checkIfPrereqCompExist(conn, searchPattern, PreReqCompName, user);

	}

	public static boolean checkIfPrereqCompExist(Connection conn,
			String searchPattern, String PreReqCompName, String loginUserName)
			throws ComponentException
	{
		boolean preReqCompExist = false;
		String user = loginUserName;
		// The new instance is not kept; the call runs ComponentUtil's constructor with this
		// connection and user before the static COMP_FACTORY is read on the next line.
		new ComponentUtil(conn, user);

		ComponentManagerFactory compFactory = ComponentUtil.COMP_FACTORY;
		ComponentManager compMgr = compFactory.getComponentManager();

		ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
		// Matches by name only here; the folder is checked later by comparing each match's full
		// path.
		searchCriteria.setNamePattern(PreReqCompName);

		// The component path is compared against the search pattern, so
		// the pattern needs a "/" at the end of the folder

		if (searchPattern.charAt(searchPattern.length() - 1) != '/')
		{
			// E.g. "Components/Db" becomes "Components/Db/"; an empty pattern throws
			// StringIndexOutOfBoundsException at the charAt check above.
			searchPattern = searchPattern + '/';

		}
		searchCriteria.setState(StateType.READY);
		searchCriteria.setRevision("CURRENT");

		String compPath = "";
		ComponentSummary[] compSumm = compMgr.findComponents(searchCriteria);
		if (compSumm != null)
		{
			// Stops at the first summary whose path equals folder plus name exactly, e.g.
			// "Components/Db/" + "Patch1", and whose state is READY; a null result array gives
			// false.
			for (int i = 0; i < compSumm.length && (!preReqCompExist); i++)
			{
				compPath = compMgr.getComponentPath(compSumm[i].getUrn());
				if ((compPath.equals(searchPattern + PreReqCompName))
						&& (compSumm[i].getState() == StateType.READY))
				{
					preReqCompExist = true;

				}
			}

		}
		return preReqCompExist;

	}

	/**
	 * Returns the url from properties using URLUtil
	 * 
	 * @param request
	 * @param pageName
	 * @param props
	 * @return the page url prefixed with the console path
	 */
	public static String getURL(HttpServletRequest request, String pageName,
			Map props)
	{
		// Delegates with null parameters, so only the properties shape the URL.
		return ProvCommonUtil.getURL(request, pageName, props, null);

	}

	/**
	 * Null or whitespace-only input gives ""; any other input comes back untrimmed, so " a " stays
	 * " a ".
	 */
	public static String NVL(String str)
	{
		if (str == null || (str.trim().length() == 0))
		{
			return "";
		} else
		{
			return str;
		}
	}

	public static String getExcludePattern(String homeInternalType)
	{
		String exPattern = null;
		ExFilesXMLUtil xmlUtil = null;
		LOGGER
				.debug("ProvCommonUtil.getExcludePattern : with home type : "
						+ homeInternalType);
		if (homeInternalType != null)
		{
			// The exclude list is only read from the XML file when a home type is given; a null
			// type goes straight to the fallback below.
			xmlUtil = ExFilesXMLUtil.getInstance(CloneConsts.S_EX_FILES_XML,
					CloneConsts.S_EX_FILES_XSD);
			exPattern = xmlUtil.getExcludeFiles(homeInternalType);
		}
		if (exPattern != null && exPattern.trim().length() != 0
				&& exPattern.indexOf("*.log") != -1)
		{
			exPattern = exPattern.replaceAll("\\*.log", "log/*");
		} else
		{
			exPattern = "log/*";

		}
		LOGGER
				.debug("The String list of exclude files for the Oracle Home Type : "
						+ exPattern);

		return exPattern;

	}

	/**
	 * Strips at most one leading and one trailing slash: "/a/b/" gives "a/b". A path of "//" keeps
	 * its remaining "/" because a slash at index 0 is left alone, and a null Path throws at
	 * indexOf.
	 */
	public static String getCompURN(String Path)
	{
		String folderpath = "";
		if (Path.indexOf("/") == 0)
		{
			folderpath = Path.substring(1, Path.length());
		} else
		{
			folderpath = Path;
		}
		// remove trailing "/" if any
		if (folderpath != null && folderpath.trim().length() > 0)
		{
			int lastindex = folderpath.lastIndexOf('/');
			if (lastindex > 0 && lastindex == folderpath.length() - 1)
			{
				folderpath = folderpath.substring(0, lastindex);
			}
		}
		return folderpath;
	}

	public static String getDirectoryPath(String strPath)
	{
		String urn = "";
		// Null or empty input gives ""; anything else ends with exactly the slash it had or one
		// added, so "a/b" becomes "a/b/".
		if (strPath != null && strPath.length() > 0)
		{
			if (strPath.charAt(strPath.length() - 1) == '/')
			{
				urn = strPath;
			} else
			{
				urn = strPath + "/";
			}
			return urn;
		}
		return urn;
	}

	public static void resetCommonSessionData(HttpServletRequest request)
	{
		// Creates a session if none exists; removing an attribute that is absent has no effect, so
		// this is safe to call repeatedly.
		HttpSession session = request.getSession();

		// Reset data that is set in depends on component data

		session.removeAttribute("CCF_UPLOAD_BEAN");
		session.removeAttribute("LIB_STEP_BEAN");
		session.removeAttribute("SESSION_ATTR_DP");
		session.removeAttribute("SESSION_ATTR_DP_GUID");
		session.removeAttribute("REG_CLUSTERS_BEAN");
		session.removeAttribute("unboundDeplVariables");
		session.removeAttribute("fromSummary");

		session.removeAttribute("OCM_SEGMENT_BEAN");

		session.removeAttribute("TARGETS_SELECTED");
		session.removeAttribute("RAC_112_SESSION_DATA_MAP");

		session.removeAttribute("selectedTargetsMap");

	}

	/* Function to get OMS Home Location */
	public static String getOMSHomeLocation()
	{
		// The relative name is resolved against the JVM's working directory; no file is created,
		// only the path string is used.
		File tempFile = new File("tempfile");
		String absPath = tempFile.getAbsolutePath();
		// With "oms10g" in the path, it is cut just after its last occurrence, e.g.
		// "/u01/oms10g/bin/tempfile" gives "/u01/oms10g". With "j2ee", it is cut before the last
		// "j2ee" and the fixed name written here is appended. With neither, the result is null.
		if (absPath.indexOf(OMS_OMS_DIR_NAME) != -1)
			absPath = absPath.substring(0, absPath.lastIndexOf(OMS_OMS_DIR_NAME)
					+ OMS_OMS_DIR_NAME.length());
		else if (absPath.indexOf(OMS_J2EE_DIR_NAME) != -1)
			absPath = absPath.substring(0, absPath.lastIndexOf(OMS_J2EE_DIR_NAME))
					+ "oracle";
		else
		{
			absPath = null;
		}
		return absPath;

	}

	/********************* Miscellaneous utility functions *******************/
	public static void printMap(Map myMap, boolean bPrintInDebugModeOnly)
	{
		// Each entry is logged at debug level when the flag is set, otherwise at info; a null map
		// throws NullPointerException.
		Iterator it = myMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			if (bPrintInDebugModeOnly)
			{
				LOGGER.debug("KEY = " + key + " Value =  " + value);
			} else
			{
				LOGGER.info("KEY = " + key + " Value =  " + value);
			}

		}

	}

	public static String getNativePath(String path, boolean isWin)
	{
		final char UNIX_PATH_SEP = '/';
		final char WIN_PATH_SEP = '\\';
		if (path == null)
		{
			// Null passes straight through instead of reaching getStandardForm.
			return path;
		}

		path = OiixPathOps.getStandardForm(path);
		if (isWin)
		{
			// Separators are swapped after standardising, so any forward slashes in the standard
			// form also become backslashes on Windows.
			path = path.replace(UNIX_PATH_SEP, WIN_PATH_SEP);
		}

		return path;
	}

	public static boolean isNullOrEmpty(String str)
	{
		// Unlike NVL, a whitespace-only string counts as not empty here.
		if (str == null || str.length() == 0)
			return true;
		return false;

	}

	/**
	 * A valid SID is non-empty, at most 8 characters and free of isValidInput's characters: "ORCL"
	 * passes, "DB#1" and a 9-character name fail.
	 */
	public static boolean isValidSid(String sid)
	{
		boolean retval = true;
		if (isNullOrEmpty(sid))
		{
			retval = false;
		} else
		{
			if (sid.length() > 8)
			{
				retval = false;
			}
			if (retval)
			{
				retval = ProvCommonUtil.isValidInput(sid);
			}
		}
		return retval;

	}

	public static String getTrimmedList(String list)
	{
		String newlist = list;
		// The index in the trimmed string is compared with the untrimmed length, so only a comma
		// in the very last position is removed: "a,b," gives "a,b", "a,b, " stays as it is, and
		// "a,," gives "a,". A null list throws NullPointerException.
		if (list.length() > 0
				&& list.trim().lastIndexOf(",") == list.length() - 1)
		{
			newlist = list.substring(0, list.length() - 1);
		}
		return newlist;
	}

	public static boolean validateForBadCharacter(String str, String badChars)
	{
		// Blank or null input, or a blank or null bad-character list, is treated as passing
		// without any check.
		if ((str == null) || (str.trim().length() == 0) || (badChars == null)
				|| ((badChars.trim().length() == 0)))
		{
			LOGGER
					.debug("String to validate or Bad cahrs input is null or empty, nothing to validate");
			return true;
		}
		str = str.trim();
		for (int i = 0; i < badChars.length(); i++)
		{
			if (str.indexOf(badChars.charAt(i)) != -1)
			{
				LOGGER.debug("Bad cahracter: " + badChars.charAt(i)
						+ " found in String: " + str);
				return false;
			}
		}

		for (int i = 0; i < str.length(); i++)
		{
			// Any character with a code above 'z' fails, which rejects '{', '|', '}', '~' and
			// every non-ASCII character even when they are not in badChars; "abc~" returns false.
			if (str.charAt(i) > 'z')
			{
				LOGGER.debug("Multibyte char: " + str.charAt(i)
						+ " found in String: " + str);
				return false;
			}
		}
		return true;
	}

    public static String getShortHostName(String hostName)
    {
        String shortHostName = hostName;

        String IP_SEP = ".";
        if (isNullOrEmpty(hostName))
        {
            return shortHostName;
        }

        // Cuts at the first dot only when it is not the first character: "a.b.c" gives "a", while
        // ".x" and "host" come back unchanged.
        if (hostName.indexOf(IP_SEP) > 0)
        {
            shortHostName = hostName.substring(0, hostName.indexOf(IP_SEP));
        }
        return shortHostName;

    }

	public static String fetchSecretStringValue(String value, String originalVal)
	{
		String retVal = null;
		// Null or empty gives "", a value of six asterisks gives originalVal, and anything else
		// gives the value itself.
		if (isNullOrEmpty(value))
		{
			retVal = "";
		} else if (!value.equalsIgnoreCase("******"))
		{
			retVal = value;
		} else
		{
			retVal = originalVal;
		}
		return retVal;
	}

    /**
     * Returns a string of concatenated list with each element been seperated
     * by a delimter
     * 
     * @param strList A list of strings
     * @param sDele a string used for delimter in a concatenated list of strings
     * @return String concatenated string of input list of strings using the delimiter
     */
	public static String listToString(List strList, String sDele)
	{
		String retStr = "";
		LOGGER.debug("String list: " + strList);
		LOGGER.debug("Delimiter: " + sDele);
		if (strList != null && sDele != null && !strList.isEmpty())
		{
			Iterator ite = strList.iterator();
			while (ite.hasNext())
			{
				String oneElem = (String) ite.next();
				// Null elements are skipped; because an empty result so far means no delimiter is
				// added, leading empty strings vanish: ["", "b"] gives "b", while ["a", "", "c"]
				// gives "a,,c". Non-String elements throw ClassCastException.
				if (oneElem != null)
					retStr = (retStr.equals("") ? oneElem : retStr + sDele
							+ oneElem);
			}
		} else
		{
			LOGGER.debug("NULL or empty inputs:: strList=" + strList
					+ " and sDele=" + sDele);

		}
		LOGGER.debug("Return String of list: " + retStr);
		return retStr;

	}

    /**
     * Returns a List using a sting of concatenated strings with a delimiter 
     * 
     * @param str 
     * @param sDele
     * @return List of strings parsed out of give concatenated string of elements seperated 
     *          by given delimiter
     */
	public static List stringToList(String str, String sDele)
	{
		List retList = new ArrayList();
		LOGGER.debug("Delimiter seperated list string: " + str);
		LOGGER.debug("Delimiter: " + sDele);
		if (str != null && sDele != null)
		{
			// sDele is a regular expression, so a delimiter such as "." matches any character;
			// trailing empty strings are dropped, so "a,b,," with "," gives [a, b], and "" gives a
			// single empty element.
			String arr[] = str.split(sDele);
			if (arr != null && arr.length > 0)
			{
				// Copied into an ArrayList so callers get a list they can grow, unlike the
				// fixed-size Arrays.asList view.
				retList = new ArrayList(Arrays.asList(arr));
			} else
			{
				LOGGER.debug("Delimter: " + sDele
						+ " based split performed but array is NULL : " + arr);
			}
		} else
		{
			LOGGER.debug("NULL or empty inputs:: str=" + str + " and sDele="
					+ sDele);
		}

		return retList;
	}

	public static void setInSession(HttpServletRequest request, String label,
			Object data)
	{
		// getSession() creates the session when missing, so stored data is kept for later requests
		// from the same client.
		HttpSession session = request.getSession();
		session.setAttribute(label, data);
	}

	public static Object getFromSession(HttpServletRequest request, String label)
	{
		HttpSession session = request.getSession();
		Object theData = session.getAttribute(label);
		return theData;
	}

	public static boolean startsWithLetter(String str)
	{
		if (str == null || str.length() <= 0)
		{
			return false;
		}
		// Only ASCII letters count, so an accented first letter or a digit returns false.
		if (!((str.charAt(0) >= 'a' && str.charAt(0) <= 'z') || (str.charAt(0) >= 'A' && str
				.charAt(0) <= 'Z')))
		{
			return false;
		}

		return true;

	}

	public static boolean isNGDP(HttpServletRequest request)
	{
		boolean isNG = false;
		Boolean sessionNG = (Boolean) request.getSession().getAttribute(
				"SESSION_ATTR_NG_DP");
		// A missing attribute leaves the flag false; the stored value must be a Boolean.
		if (sessionNG != null)
			isNG = sessionNG.booleanValue();
		LOGGER.debug("ProvCommonUtil:isNGDP: " + isNG);
		return isNG;
	}

	public static InterviewContext getInterviewContx(HttpServletRequest request)
	{
		InterviewContext intwCtx = null;
		if (request != null)
			intwCtx = (InterviewContext) request.getSession().getAttribute(
					"intwCtx");
		return intwCtx;
	}

	public static String getProcedureManagerURL(HttpServletRequest request)
	{
		return getProcedureManagerURL(request, null);
	}

	public static String getProcedureManagerURL(HttpServletRequest request,
			ServletContext servletContext)
	{
		String returnUrl = null;
		ProcedureManagerFactory factory = ProcedureManagerFactory
				.instance(ProvCommonUtil.getConnection(request));
		ProcedureUIManager mgr = factory.getUIManager();
		if (servletContext != null)
		{
			returnUrl = mgr.getProcedureManagerURL(servletContext);
		} else
		{
			returnUrl = mgr.getProcedureManagerURL();
		}
		LOGGER.debug("[getProcedureManagerURL] RETURN_URL pafConsole:"
				+ returnUrl);
		return returnUrl;
	}

	/**
	 * Retrieve return URL. Try to retrieve it from interview parameters first.
	 * If no interview parameter was found then try to retrieve it from the
	 * session attribute, and finally from the procedure manager URL.
	 * 
	 * @param request
	 * @return the return URL without its leading character
	 */
	public static String getReturnURL(HttpServletRequest request)
	{
		return getReturnURL(request, null);
	}

	public static String getReturnURL(HttpServletRequest request,
			ServletContext servletContext)
	{
		// Without a request, none of the sources below can be read, so the default page path is
		// returned.
		if (request == null)
			return "paf/provisioningAdvisor";
		String returnUrl = null;
		// try to retrieve return url from interview parameter
		InterviewContext context = getInterviewContx(request);
		if (context != null && context.getInterviewParams() != null)
		{
			// First source: the interview's "RETURN_CANCEL_URL" parameter.
			returnUrl = (String) context.getInterviewParams().get(
					"RETURN_CANCEL_URL");
			LOGGER.debug("[getReturnURL] RETURN_URL interviewContx:"
					+ returnUrl);
		}

		// if above step did not work, try to retrieve return url from session
		if (isNullOrEmpty(returnUrl))
		{
			returnUrl = (String) ProvCommonUtil.getFromSession(request,
					"SESSION_ATTR_RETURN_URL_DBPROV");
			LOGGER.debug("[getReturnURL] RETURN_URL session:" + returnUrl);

		}

		// the last resort is to use the procedure manager url
		if (isNullOrEmpty(returnUrl))
		{
			// Reached only when both earlier sources are null or empty, so the database connection
			// for the procedure manager is opened only then.
			returnUrl = getProcedureManagerURL(request, servletContext);
		}

		if (!isNullOrEmpty(returnUrl))
		{
			// Drops the first character, e.g. "/em/console/page" becomes "em/console/page"; any
			// non-empty value loses its first character whatever it is.
			returnUrl = returnUrl.substring(1, returnUrl.length());
		} else
		{
			returnUrl = "paf/provisioningAdvisor";
		}
		LOGGER.debug("[getReturnURL] RETURN_URL Final:" + returnUrl);
		return returnUrl;
	}

	/**
	 * Clears the stored return URL from the request and the session.
	 * 
	 * @param request
	 */
	public static void clearReturnUrlKeyFromSession(HttpServletRequest request)
	{
		if (request == null)
			return;

		// Setting an attribute to null removes it under the servlet API, so both the request copy
		// and the session copy are cleared.
		request.setAttribute("SESSION_ATTR_RETURN_URL_DBPROV", null);
		request.getSession().setAttribute(
				"SESSION_ATTR_RETURN_URL_DBPROV", null);

		LOGGER
				.debug("ProvCommonUtil.clearReturnUrlKeyFromSession() - cleared objects from session: "
						+ "SESSION_ATTR_RETURN_URL_DBPROV");
	}

	/**
	 * Compares two version strings.
	 * 
	 * @param firstVersion
	 * @param secondVersion
	 * @return -2 if both are null or empty, 1 if the first version is equal to
	 *         or later than the second, otherwise -1
	 */

	 public static int compareVersion(String firstVersion, String secondVersion) {
		    
		    
		    // Returns -2 when both are null or empty; when only one is empty the non-empty one
		    // counts as later, giving 1 or -1.
		    if (isNullOrEmpty(firstVersion) && isNullOrEmpty(secondVersion)) {
		  
		      LOGGER.debug ("The first version and second version are both null");              
		      return -2;
		    }
		  
		    if (!isNullOrEmpty(firstVersion) && isNullOrEmpty(secondVersion)){
		      
		      LOGGER.debug ("The first version is not null, the second version is null, then the first version is greater than second version");                
		        return 1;
		    }
		      
		    if (isNullOrEmpty(firstVersion) && !isNullOrEmpty(secondVersion)){
		      
		      LOGGER.debug ("The first version is null, the second version is not null, then then second version is greater than first version");                
		        return -1;
		    }
		   
		    // Both versions are non-empty here; the result is 1 when OiiiVersion finds them equal
		    // or the first later, otherwise -1, so 0 is never returned.
		    OiiiVersion vers = new OiiiVersion(firstVersion);
		    OiiiVersion selVersion = new OiiiVersion(secondVersion);
		  
		    if (vers !=null)
		    {
		      if (vers.equals(selVersion))
		      {
		          return 1;
		    }
		    
		      if (vers.laterThan (selVersion)) 
		      {
		          return 1; 
		    } 
		    }
		    
		    return -1;




}
	
	/**
	 * Marker directory looked for in the working-directory path by getOMSHomeLocation; the home
	 * ends right after its last occurrence.
	 */
	public static final String OMS_OMS_DIR_NAME    = "oms10g";


   /**
    * Fallback marker for getOMSHomeLocation; the path is cut before its last occurrence and a
    * fixed name is appended.
    */
   public static final String OMS_J2EE_DIR_NAME    = "j2ee";
}
