package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.rb.ProvCommonRB;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * This class acts as a utility class for In Context.
 *  
 */
public class ProvCommonInCtxtUtil
{
	/**
	 * Keys read from the map stored in the session under PROV_INPUT_PARAMS; the numeric and
	 * boolean values are expected as Strings and are parsed on read.
	 */
	public static final String PROV_INPUT_PARAMS		= "PROV_INPUT_PARAMS";
	public static final String PROV_SOFTWARE_ONLY		= "PROV_SOFTWARE_ONLY";
	public static final String TARGET_NAME				= "TARGET_NAME";
	public static final String TARGET_TYPE				= "TARGET_TYPE";
	public static final String RETURN_URL				= "RETURN_URL";
	public static final String DEPL_PROC_GUID			= "DEPL_PROC_GUID";
	public static final String INSTANCE_GUID			= "DP_INSTANCE_ID";
	public static final String MIN_TARGETS				= "MIN_TARGETS";
	public static final String MAX_TARGETS				= "MAX_TARGETS";
	/**
	 * A minimum of 0 and a maximum of Integer.MAX_VALUE mean "no limit";
	 * validateNumTgtsWithErrorMsg compares against these exact values to pick its message.
	 */
	public static final int MIN_TARGETS_DEFAULT_VAL		= 0;
	public static final int MAX_TARGETS_DEFAULT_VAL		= Integer.MAX_VALUE;
	public static final String RETURN_URL_PARAMS		= "RETURN_URL_PARAMS";
	
	public static final String PROV_OUTPUT_PARAMS		= "PROV_OUTPUT_PARAMS";
	
	public static final String CANCEL_EVENT_INCTXT		= "provCancel";
	public static final String SUBMIT_EVENT_INCTXT		= "provSubmit";
	
	private static final Category LOGGER = Category.getInstance(ProvCommonInCtxtUtil.class);
	/**
	 * A host matches on either its target name or its display name, and only if it has a current
	 * host configuration snapshot joined to the OS summary. The same host name is bound to both
	 * placeholders.
	 */
	private static final String getTargetEmdURL =
			"SELECT t.emd_url as emd_url FROM mgmt_targets t," +
							"GC$ECM_GEN_SNAPSHOT  s, " +
							"mgmt$os_summary os " +
					"WHERE (t.target_type = 'host' " +
							"AND (t.target_name = ? OR t.display_name = ?) " +
							"AND s.snapshot_type = 'll_host_config' " +
							"AND s.target_type = 'host' " +
							"AND s.is_current = 'Y' " +
							"AND s.target_guid = t.target_guid " +
							"AND s.snapshot_guid = os.snapshot_guid) ";
	/**
	 * Checks whether the in context input parameter map is present in the session
	 * @param request HttpServletRequest
	 * @return boolean isInContext  
	 */
	public static boolean isInContext(HttpServletRequest request)
	{
		boolean inContext = false;
		if (request != null)
		{
			// getSession() creates a session if none exists, so this check can start a session as
			// a side effect.
			Object obj = request.getSession().getAttribute(PROV_INPUT_PARAMS);
			LOGGER.debug("map is: "+obj);
			// A value that is present but is not a Map counts as not in context.
			if (obj != null && obj instanceof Map)
				inContext = true;
		}

		return inContext;		
	}

	/**
	 * Gets Input Parameter map from session
	 * @param request HttpServletRequest
	 * @return Map inCtxtMap 
	 */
	public static Map getInContextParameter(HttpServletRequest request)
	{
		Map inCtxtMap = null;
		if (request != null)
		{
			Object obj = request.getSession().getAttribute(PROV_INPUT_PARAMS);
			LOGGER.debug("map is: "+obj);
			if (obj != null && obj instanceof Map)
				inCtxtMap = (Map) obj;
		}
		return inCtxtMap;		
	}

	/**
	 * Gets the target name passed as a parameter through in context map
	 * @param requestParamsMap Map containing input in context parameters
	 * @return String Target name
	 */
	public static String getTargetName(Map requestParamsMap)
	{
		String targetName = null;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: "+requestParamsMap);
			Object obj = requestParamsMap.get(TARGET_NAME);
			LOGGER.debug("TARGET_NAME in map is: "+obj);
			if (obj != null && obj instanceof String)
				targetName = (String) obj;
		}
		return targetName;
	}
	
	/**
	 * Gets the target type name passed as a parameter through in context map
	 * @param requestParamsMap Map containing input in context parameters
	 * @return String Target type
	 */
	public static String getTargetType(Map requestParamsMap)
	{
		String targetType = null;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: "+requestParamsMap);
			Object obj = requestParamsMap.get(TARGET_TYPE);
			LOGGER.debug("TARGET_NAME in map is: "+obj);
			if (obj != null && obj instanceof String)
				targetType = (String) obj;
		}
		return targetType;
	}
	
	/**
	 * Gets the return url if specified as a part of in context parameters
	 * @param requestParamsMap Map containing input in context parameters
	 * @return String Return URL
	 */
	public static String getReturnUrl(Map requestParamsMap)
	{
		String returnUrl = null;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: "+requestParamsMap);
			Object obj = requestParamsMap.get(RETURN_URL);
			LOGGER.debug("TARGET_NAME in map is: "+obj);
			if (obj != null && obj instanceof String)
				returnUrl = (String) obj;
		}
		return returnUrl;
	}

	/**
	 * 
	 * Gets the minimum number of targets required for provisioning operation
	 * @param  requestParamsMap Map containing input in context parameters
	 * @return int minTargets
	 */ 
	public static int getMinTargets(Map requestParamsMap)
	{
		// A missing value, a non-String value or an unparsable String leaves the default of 0. A
		// parse failure is logged and not thrown.
		int minTargets = MIN_TARGETS_DEFAULT_VAL;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: " + requestParamsMap);
			Object obj = requestParamsMap.get(MIN_TARGETS);
			LOGGER.debug("MIN_TARGETS in map is: " + obj);
			if (obj != null && obj instanceof String)
			{
				String minTgtsStr = (String) obj;
				try
				{
					minTargets = Integer.parseInt(minTgtsStr);
				}
				catch (NumberFormatException ne)
				{
					LOGGER.error("Error while parsing the minimum number of targets set in in-context map" + minTgtsStr, ne);
				}
			}
		}
		return minTargets;
	}

	/**
	 * 
	 * Gets the maximum number of targets required for provisioning operation
	 * @param  requestParamsMap Map containing input in context parameters
	 * @return int maxTargets
	 */ 
	public static int getMaxTargets(Map requestParamsMap)
	{
		// A missing or unparsable value leaves Integer.MAX_VALUE. The result is not compared
		// against the minimum, so an inverted pair makes every count fail validation.
		int maxTargets = MAX_TARGETS_DEFAULT_VAL;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: " + requestParamsMap);
			Object obj = requestParamsMap.get(MAX_TARGETS);
			LOGGER.debug("MAX_TARGETS in map is: " + obj);
			if (obj != null && obj instanceof String)
			{
				String maxTgtsStr = (String) obj;
				try
				{
					maxTargets = Integer.parseInt(maxTgtsStr);
				}
				catch (NumberFormatException ne)
				{
					LOGGER.error("Error while parsing the maximum number of targets set in in-context map" + maxTgtsStr, ne);
				}
			}
		}
		return maxTargets;
	}

	/**
	 * Returns whether software only provisioning has been selected
	 * @param requestParamsMap Map containing input in context parameters
	 * @return boolean softwareOnly - default false
	 */
	public static boolean isSoftwareOnlyProv(Map requestParamsMap)
	{
		boolean softwareOnly = false;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: " + requestParamsMap);
			Object obj = requestParamsMap.get(PROV_SOFTWARE_ONLY);
			LOGGER.debug("PROV_SOFTWARE_ONLY in map is: " + obj);
			if (obj != null && obj instanceof String)
			{
				String softwareOnlyStr = (String) obj;
				// Boolean.valueOf is true only for "true" in any letter case; any other text
				// yields false.
				softwareOnly = Boolean.valueOf(softwareOnlyStr);
			}
		}
		return softwareOnly;
	}

	/**
	 * Clears the in context input parameter map from request and session
	 * @param request HttpServletRequest
	 */
	public static void clearInCtxtKeyFromSession(HttpServletRequest request)
	{
		// The map is cleared from both the request and the session so that a request-scoped copy
		// cannot keep the page in context.
		request.setAttribute(PROV_INPUT_PARAMS, null);
		request.getSession().setAttribute(PROV_INPUT_PARAMS , null);
		LOGGER.debug("ProvCommonInCtxtUtil.clearInCtxtKeyFromSession() - cleared objects from session: " + PROV_INPUT_PARAMS);
	}

	/**
	 * Returns the value of deployment procedure guid parameter in the in context map.
	 * If it is not specified, null is returned.
	 * @param requestParamsMap Map containing input in context parameters
	 * @return returns the value of deployment procedure guid parameter in the in context map
	 */
	public static String getProcedureGuid(Map requestParamsMap)
	{
		String procedureGuid = null;
		if (requestParamsMap != null)
		{
			LOGGER.debug("requestParamsMap map is: " + requestParamsMap);
			Object obj = requestParamsMap.get(DEPL_PROC_GUID);
			LOGGER.debug("DEPL_PROC_GUID in map is: " + obj);
			if (obj != null && obj instanceof String)
				procedureGuid = (String) obj;
		}
		return procedureGuid;
	}

	/**
	 * Stores instance guid and return url parameters into the session for return
	 * @param request HttpServletRequest
	 * @param instanceGuid Instance guid of the event
	 * @param requestParamsMap Map containing input in context parameters
	 * @return Map having the instance guid of the event and
	 * additional parameters for the return url if specified
	 */
	public static Map setOutputParamMap(HttpServletRequest request, String instanceGuid, Map requestParamsMap)
	{
		// A null instance guid is treated as a cancel: an empty map is returned and nothing is
		// stored in the session.
		Map outputParamMap = new HashMap();
		if (instanceGuid == null)
		{
			LOGGER.debug("Cancel event invoked");
			return outputParamMap;
		}
		outputParamMap.put(INSTANCE_GUID, instanceGuid);
		// requestParamsMap must not be null once instanceGuid is set. The RETURN_URL_PARAMS value
		// is copied as a reference and may be null.
		outputParamMap.put(RETURN_URL_PARAMS, requestParamsMap.get(RETURN_URL_PARAMS));
		request.getSession().setAttribute(PROV_OUTPUT_PARAMS, outputParamMap);
		return outputParamMap;
	}

	/**
	 * 
	 * Returns the return url for in context
	 * @param request HttpServletRequest
	 * @param instanceGuid Instance guid of the event
	 * @param requestParamsMap Map containing input in context parameters
	 * @return String return url
	 */
	public static String getInCtxtReturnUrl(HttpServletRequest request, String instanceGuid, Map requestParamsMap)
	{
		String url = null;
		// requestParamsMap must not be null, and RETURN_URL, when present, must be a String, or
		// the cast throws.
		if (ProvCommonUtil.isNullOrEmpty((String)requestParamsMap.get(RETURN_URL)))
		{
			LOGGER.error("No return url specified in the in context map. Hence returning to the procedure instances page.");
			url = URLUtil.getURL("paf/instances", new HashMap(), null);
		}
		else
		{
			// The caller's RETURN_URL_PARAMS map is changed in place when an event is added, so
			// the change is visible to later readers of the in-context map.
			Map props = (Map)requestParamsMap.get(RETURN_URL_PARAMS);
			if (props == null)
			{
				props = new HashMap();
			}
			// An event already set by the caller is kept. Otherwise an empty or null instance guid
			// means cancel and any other value means submit.
			if(ProvCommonUtil.isNullOrEmpty((String)props.get("event")))
			{
				if (ProvCommonUtil.isNullOrEmpty(instanceGuid))
				{
					props.put("event", CANCEL_EVENT_INCTXT);
				}
				else
				{
					props.put("event", SUBMIT_EVENT_INCTXT);
				}
			}
			url = URLUtil.getURL((String)requestParamsMap.get(RETURN_URL), props, null);
		}
		return url;
	}

	/**
	 * Validates whether the number of targets selected is within the limits set.
	 * @param numTgts Number of targets
	 * @param requestParamsMap Map containing input in context parameters
	 * @return boolean validation result
	 */
	public static boolean validateNumTgts(int numTgts, Map requestParamsMap)
	{
		// The bounds are inclusive. For example, with MIN_TARGETS "2" and MAX_TARGETS "5", counts
		// 2 through 5 pass.
		int minTgtsVal = getMinTargets(requestParamsMap);
		int maxTgtsVal = getMaxTargets(requestParamsMap);
		if (numTgts >= minTgtsVal && numTgts <= maxTgtsVal)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Validates whether number of targets selected falls within the limit set.
	 * Returns the corresponding message if specified otherwise, returns the default message.
	 * @param request HttpServletRequest
	 * @param numTgts Number of targets
	 * @param requestParamsMap Map containing input in context parameters
	 * @param msgIds List containing message ids of the three error messages
	 * @param rscBundleClass Class that contains the message ids of minimum, maximum and range error msgs
	 * @return String Error message if validation failed, null otherwise
	 */
	public static String validateNumTgtsWithErrorMsg(HttpServletRequest request,
													   int numTgts, Map requestParamsMap, List msgIds, Class rscBundleClass)
	{
		List idList = msgIds;
		Class rscClass = rscBundleClass;
		List defaultIdList = new ArrayList();
		defaultIdList.add("ERROR_NUM_TGTS_NO_MIN");
		defaultIdList.add("ERROR_NUM_TGTS_NO_MAX");
		defaultIdList.add("ERROR_NUM_TGTS");

		// Custom ids are used only when exactly three are given together with a bundle class, in
		// the order no-min, no-max, range. Otherwise the ProvCommonRB defaults are used for all
		// three.
		if (msgIds == null || msgIds.size() != 3 || rscBundleClass == null)
		{
			idList = defaultIdList;
			rscClass = ProvCommonRB.class;
		}
		int minTgtsVal = getMinTargets(requestParamsMap);
		int maxTgtsVal = getMaxTargets(requestParamsMap);
		if (numTgts >= minTgtsVal && numTgts <= maxTgtsVal)
		{
			return null;
		}
		else
		{
			// When the minimum is 0, only the maximum can have been violated, so the message takes
			// just the max, for example {0}=5. This branch wins even if both bounds were
			// explicitly set with a minimum of 0.
			if (minTgtsVal == 0)
			{
				String errorStr = ProvCommonUtil.getResourceString(request, rscClass, (String)idList.get(0));
				return MessageFormat.format(errorStr , new String[]{String.valueOf(maxTgtsVal)});
			}
			else if (maxTgtsVal == Integer.MAX_VALUE)
			{
				String errorStr = ProvCommonUtil.getResourceString(request, rscClass, (String)idList.get(1));
				return MessageFormat.format(errorStr , new String[]{String.valueOf(minTgtsVal)});
			}
			else
			{
				// The range message gets {0}=min and {1}=max, for example 2 and 5.
				String errorStr = ProvCommonUtil.getResourceString(request, rscClass, (String)idList.get(2));
				return MessageFormat.format(errorStr , new String[]{String.valueOf(minTgtsVal), String.valueOf(maxTgtsVal)});
			}
		}
	}
	
	/**
	 * Fetches the emd_url of the target
	 * @param conn Connection to the repository
	 * @param hostName Name of the host
	 * @return String - the emdURL of the target
	 */
	public static String getHostEmdURL(Connection conn , String hostName )
	{
		PreparedStatement 	stmt = null;
		ResultSet  rs = null;
		String sql = getTargetEmdURL;
		String retEmdURL = null;
		try
		{
			stmt =conn.prepareStatement(sql);
			stmt.setString(1 , hostName );
			stmt.setString(2 , hostName );
			rs = stmt.executeQuery();
			if( rs.next() )
			{
				retEmdURL =  rs.getString(1);
			}
		}
		catch( SQLException e )
		{
			retEmdURL =  "";
			LOGGER.debug( "getHostEmdURL failed: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt , rs);
		}
		return retEmdURL;
	}
}
