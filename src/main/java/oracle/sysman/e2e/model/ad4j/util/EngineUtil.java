package oracle.sysman.e2e.model.ad4j.util;

import java.io.StringWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;

public class EngineUtil {
	private static Pattern VALID_IPV4_PATTERN = null;
	private static Pattern VALID_IPV6_PATTERN = null;

	private static final String ipv4Pattern = "(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])";
	/**
	 * Only the full eight-group form matches; compressed forms such as "::1" or "fe80::1" return
	 * false.
	 */
	private static final String ipv6Pattern = "([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}";

	private static String GET_REQ = "GET-";
	private static String PUT_REQ = "PUT-";
	private static String POST_REQ = "POST-";
	private static String DELETE_REQ = "DELETE-";
	private static String SEPARATOR = "-";
	private static String EMPTY = "";

	static {
		try {
			// If compilation failed, the fields stay null and the checks below throw instead of
			// matching.
			VALID_IPV4_PATTERN = Pattern.compile(ipv4Pattern, Pattern.CASE_INSENSITIVE);
			VALID_IPV6_PATTERN = Pattern.compile(ipv6Pattern, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {

		}
	}

	public static String getRequestType(String reqname) {
		// A null name throws NullPointerException here; names without '-' can never carry a verb
		// prefix, so they return the empty string early.
		if (!reqname.isEmpty() && reqname.contains(SEPARATOR)) {
			reqname = reqname.toUpperCase(Locale.getDefault());

			// Only the four listed verbs are recognised, matched on the upper-cased prefix
			// including the separator: "get-x" gives "GET-", while "GETX-1" or "PATCH-x" give the
			// empty string.
			return reqname.startsWith(GET_REQ) ? GET_REQ : reqname
					.startsWith(PUT_REQ) ? PUT_REQ : reqname
					.startsWith(POST_REQ) ? POST_REQ : reqname
					.startsWith(DELETE_REQ) ? DELETE_REQ : EMPTY;
		} else
			return EMPTY;
	}

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(EngineUtil.class);

	public static final String AD4J_ERR_RESOURCE_BUNDLE = "oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsg";    

	public static boolean isIpV4Address(String ipAddress) throws Exception {
		if (VALID_IPV4_PATTERN == null) {
			throw new Exception("Cannot handle IPV4 address");
		}

		if (ipAddress == null)
			throw new Exception("Cannot check null IP");

		Matcher matcher = VALID_IPV4_PATTERN.matcher(ipAddress);
		return matcher.matches();
	}

	public static boolean isIpV6Address(String ipAddress) throws Exception {
		if (VALID_IPV6_PATTERN == null) {
			throw new Exception("Cannot handle IPV6 address");
		}

		if (ipAddress == null)
			throw new Exception("Cannot check null IP");

		Matcher matcher = VALID_IPV6_PATTERN.matcher(ipAddress);
		return matcher.matches();
	}

	public static boolean isValiIpAddress(String ipAddress) throws Exception {
		if (VALID_IPV4_PATTERN == null) {
			throw new Exception("Cannot handle IPV4 address");
		}
		if (VALID_IPV6_PATTERN == null) {
			throw new Exception("Cannot handle IPV6 address");
		}

		if (ipAddress == null)
			throw new Exception("Cannot check null IP");

		// IPv6 is tried first, but the two patterns cannot both match, so the order does not
		// change the result.
		Matcher matcher = VALID_IPV6_PATTERN.matcher(ipAddress);
		if (matcher.matches()) {
			return true;
		}
		matcher = VALID_IPV4_PATTERN.matcher(ipAddress);
		if (matcher.matches()) {
			return true;
		}

		return false;
	}

	/**
	 * Each entry is read as {host, ip}; entries shorter than two elements throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean vipListContainsIp(
			CopyOnWriteArrayList<String[]> vipList, String ip1, String ip2) {
		if (ip1 == null) {
			return false;
		}
		// With only ip1 given, a match in either column of any entry is enough.
		if (ip2 == null) {
			// search ignoring ip2, the secondary ip
			Iterator<String[]> vipListIter = vipList.iterator();
			while (vipListIter.hasNext()) {
				String[] vipArr = vipListIter.next();
				if (ip1.equalsIgnoreCase(vipArr[0])
						|| ip1.equalsIgnoreCase(vipArr[1])) {
					return true;
				}
			}
		} else {
			// search requiring 2 IPs to find a match
			Iterator<String[]> vipListIter = vipList.iterator();
			while (vipListIter.hasNext()) {
				String[] vipArr = vipListIter.next();
				if ((ip1.equalsIgnoreCase(vipArr[0]) || ip1
						.equalsIgnoreCase(vipArr[1]))
						&& (ip2.equalsIgnoreCase(vipArr[0]) || ip2
								.equalsIgnoreCase(vipArr[1]))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method checks whether a match for each of two sets is found in the
	 * input VIPList. It helps to identify match of two sets of Host
	 * name/IPs, with the input VIPList. Each VIP table entry may have Host
	 * name/IPs. Possible case1: Both sets matches with same VIP entry. Possible
	 * case2: Both sets matches with mutually different entries.
	 * 
	 * @param vipList
	 *            vip records to be searched in
	 * @param set1MachineNames
	 *            first members of set1
	 * @param set1IPs
	 *            secondary members of set1
	 * @param isSet1LowerCase
	 *            compare set1 in lowercase
	 * @param set2MachineNames
	 *            first members of set2
	 * @param set2IPs
	 *            secondary members of set2
	 * @param isSet2LowerCase
	 *            compare set2 in lowercase
	 * 
	 * @return true if match of two sets are found in input VIPList. Otherwise
	 *         false;
	 */
	public static boolean vipListContainsIpsandMachines(
			CopyOnWriteArrayList<String[]> vipList,
			Set<String> set1MachineNames, Set<String> set1IPs,
			boolean isSet1LowerCase, Set<String> set2MachineNames,
			Set<String> set2IPs, boolean isSet2LowerCase) {
		// trace the request
		Ad4jLogger.s_xtierLogger.trace("dbDAL.vipListContainsIpsandMachines():"
				+ "isSet1LowerCase=" + isSet1LowerCase + ","
				+ "isSet2LowerCase=" + isSet2LowerCase);
		// Log Info
		if (Jam.getXTierLogLevel() >= 5) {
			// The four sets are only walked for logging above level 5; at that level a null set
			// throws before the null checks below run.
			StringBuilder loggingMessage = new StringBuilder();
			for (String set1Machine : set1MachineNames) {
				loggingMessage.append(set1Machine + ",");
			}
			Ad4jLogger.s_xtierLogger
					.trace("dbDAL.vipListContainsIpsandMachines():set1MachineNames="
							+ loggingMessage.toString());

			loggingMessage.setLength(0);
			for (String set1Ip : set1IPs) {
				loggingMessage.append(set1Ip + ",");
			}
			Ad4jLogger.s_xtierLogger.trace("dbDAL.vipListContainsIpsandMachines():set1Ips="
					+ loggingMessage.toString());

			loggingMessage.setLength(0);
			for (String set2MachineName : set2MachineNames) {
				loggingMessage.append(set2MachineName + ",");
			}
			Ad4jLogger.s_xtierLogger
					.trace("dbDAL.vipListContainsIpsandMachines():set2MachineNames="
							+ loggingMessage.toString());

			loggingMessage.setLength(0);
			for (String set2IP : set2IPs) {
				loggingMessage.append(set2IP + ",");
			}
			Ad4jLogger.s_xtierLogger.trace("dbDAL.vipListContainsIpsandMachines():set2IP="
					+ loggingMessage.toString());
		}

		// Return false if VIP table is empty
		if (vipList == null || vipList.size() == 0) {
			return false;
		}

		// Return false if any of the input parameter is empty
		if ((set1MachineNames == null && set1IPs == null)
				|| ((set1MachineNames.size() + set1IPs.size()) == 0)
				|| (set2MachineNames == null && set2IPs == null)
				|| ((set2MachineNames.size() + set2IPs.size()) == 0)) {
			return false;
		}

		// Possible case1: Both sets matches with same VIP entry
		// Possible case2: Both sets matches with mutually different entries
		//
		// Following logic is required to ensure compare case(case1, case2),
		// while checking
		// for set1,set2 Match.
		// set1Matched flag: Indicates match found for set1.
		// set2Matched flag: Indicates match found for set2.
		// If both set1Matched, set2Mactched are true for atleast one entry in
		// VIP table
		// mean being set1 & set2 found in same or mutually different VIP
		// entries, return true.
		boolean set1Matched = false;
		// The flags persist across iterations, so set1 may match entry A and set2 entry B; the
		// loop returns at the first entry where both have become true.
		boolean set2Matched = false;

		// Iterate through each entry in vipTable
		for (String[] vipElementInfoArray : vipList) {
			// Log Info
			Ad4jLogger.s_xtierLogger
					.trace("dbDAL.vipListContainsIpsandMachines():hostFromVIPList="
							+ vipElementInfoArray[0]
							+ ",ipFromVipList="
							+ vipElementInfoArray[1]);

			// Match Set1
			if (set1MachineNames.contains(isSet1LowerCase ? vipElementInfoArray[0].toLowerCase(Locale.getDefault()) : vipElementInfoArray[0])
					|| set1IPs.contains(isSet1LowerCase ? vipElementInfoArray[1].toLowerCase(Locale.getDefault())
									: vipElementInfoArray[1])) {
				// Log info
				Ad4jLogger.s_xtierLogger.trace("dbDAL.vipListContainsIpsandMachines():hostFromVIPList="
						+ vipElementInfoArray[0]
						+ ",ipFromVipList="
						+ vipElementInfoArray[1] + " Matched with set1");
				// Set Match found for set1
				set1Matched = true;
			}

			// Match Set2
			if (set2MachineNames.contains(isSet2LowerCase ? vipElementInfoArray[0].toLowerCase(Locale.getDefault()) : vipElementInfoArray[0])
					|| set2IPs.contains(isSet2LowerCase ? vipElementInfoArray[1].toLowerCase(Locale.getDefault())
									: vipElementInfoArray[1])) {
				// Log info
				Ad4jLogger.s_xtierLogger.trace("dbDAL.vipListContainsIpsandMachines():hostFromVIPList="
						+ vipElementInfoArray[0]
						+ ",ipFromVipList="
						+ vipElementInfoArray[1] + " Matched with set2");
				// Set Match found for set2
				set2Matched = true;
			}

			// Check if set1 and set2 matches in the same or mutually different
			// VIP entries
			if (set1Matched && set2Matched) {
				// Log Info
				Ad4jLogger.s_xtierLogger
						.trace("dbDAL.vipListContainsIpsandMachines() : Returning true as match of set1 and set2 found in VIP List");
				// return true
				return true;
			}
		} // Iterate through each entry in vipTable

		// Match not found for both sets
		// Return false
		return false;
	}

	// Common method to validate whether input string is empty or null.
	public static boolean isNotNullNotEmptyNotWhiteSpace(String string) {
		return string != null 
				&& !string.isEmpty() 
				&& !string.trim().isEmpty();
	}

	// Common method to validate whether input string is null or empty.
	public static boolean isNullOrEmptyOrWhiteSpace(String string) {
		return string == null || string.isEmpty() || string.trim().isEmpty();
	}

	public static boolean isNotNullNotEmptyList(List<String> obj) {
		return obj != null && !obj.isEmpty();
	}

	public static boolean isNullOrEmptyList(List<String> obj) {
		return obj == null || obj.isEmpty();
	}

	// api to return error string based on the error id
	public static String getAd4jErrString(String errorID) {
		return errorID + ": " + getNLSString(errorID);
	}

	// api to return the actual resource string from the bundle
	public static String getNLSString(String msgID) {
		// The bundle is always loaded for en_US regardless of the JVM locale.
		Locale defaultLocale = new Locale("en", "US");
		ResourceBundle res = ResourceBundle.getBundle(AD4J_ERR_RESOURCE_BUNDLE,defaultLocale);
		if (res == null) {
			s_logger.info("Ad4jErrMsg Resource Bundle Not available");
			return EMPTY;
		}
		// So now search that particular string
		String nlsString = res.getString(msgID);
		if (nlsString == null) {
			s_logger.info("Cannot find string in JVMD resource bundle: "
					+ msgID);
			return EMPTY;

		}
		return nlsString;
	}

	public static String GETRBMSG(String errorID, Object... params) {
		// Placeholders like {0} in the bundle text are filled from params; an empty message yields
		// an empty result.
		return MessageFormat.format(getNLSString(errorID), params);

	}
	
	public static final String DATE_FORMATE_12HRS = "MMM d, yyyy hh:mm:ss a";

	//12 hr format date format with timezone
	public static final String DATE_FORMATE_TIMEZONE = "MMM d, yyyy hh:mm:ss a z";

	/**
	 * Formats the given date with the given pattern.
	 * @param d
	 * @param format
	 * @return the formatted date, or an empty string if the date is null
	 */
	static public String getStringFromDate(Date d, String format) {
		if (d != null) {
			// A new SimpleDateFormat is built per call, since the class is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
			return sdf.format(d);
		} else {
			s_logger.info("Ad4j: date Object found null ");
			return "";
		}
	}

    public static String getOmsCert() throws Exception {
        String inst_home = System.getProperty("INSTANCE_HOME");
        String omsName = "";
        if( inst_home != null && inst_home.length()!=0){
        	ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
            omsName =mpi.getOMSName(inst_home);
            if (omsName != null && omsName.length() != 0) {
            	String host = null;
            	String port = null;
            	Vector data = new Vector();
            	String[] bindVars = new String[] {omsName};
            	// The query result is read as a flat vector; the first two elements are taken as
            	// host and port of the first matching row.
            	DbDAL.getDBData("adminDB","select MANAGER_IP, MANAGER_SERVER_SSLPORT from jam_managers mgrs where OMSNAME=?", data, bindVars, null);
            	if (data != null && data.size() >= 2){
            		String omsHost = "";
            		host = (String)data.elementAt(0);
            		port = (String)data.elementAt(1);
            		if (host != null && port != null) {
            			host = host.trim();
            			port = port.trim();
            			URL url = new  URL("https://"+host+":"+port+"/em");
            			StringWriter finalCertString = new StringWriter();
            			// The certificate chain presented by the OMS HTTPS endpoint is written
            			// into finalCertString, which is what this method returns.
            			SSLProtocolsHelperJDKHttps.createSSLSocketFactory(url, "", "", finalCertString);
            			HostnameVerifier dummyVerifier = new HostnameVerifier() {
            				@Override
            				public boolean verify(String hostname, SSLSession session) 
            				{ 
            					return true; 
            				}
            			};
            			return finalCertString.toString();
            		} else {
           				s_logger.error("either host=" + host + " or port=" + port + " for omsname=" + omsName + " is null");
            			throw new Exception("either host=" + host + " or port=" + port + " for omsname=" + omsName + " is null");
            		}
            	} else {
            		s_logger.error("Could not find engine corresponding to omsname=" + omsName);
        			throw new Exception("Could not find engine corresponding to omsname=" + omsName);
            	}
            } else {
       			s_logger.error("OMS name is null");
       			throw new Exception("OMS name is null");
       		}
       	} else {
       		s_logger.error("System property INSTANCE_HOME is null. Cant get OMS name");
       		throw new Exception("System property INSTANCE_HOME is null. Cant get OMS name");
      	}
    }
     
    /**
     * 
     * @param string
     * @return Returns true if string is numeric else false. 
     */
    public static boolean isNumeric(String string){
    	// Blank input is rejected before parsing; padded digits like " 12" still fail parseInt and
    	// return false.
    	if(string==null || string.trim().equals("")){
    		return false;
    	}
    	try{
    		// Values outside the int range, such as "3000000000", are reported as non-numeric.
    		Integer.parseInt(string);
    		return true;
    	}catch(NumberFormatException e){
    		s_logger.debug("Input String cannot be parsed to Integer."+string);
    		return false;
    	}
    }

}
