/*
 * Static helpers for the discovery UI model: hex GUID to RAW conversion, agent pings, plug-in
 * validation on agents through EMPluginAgentDeploymentHelper, localized timestamps, names and
 * schedules, 0/1 number conversions, single-value repository lookups, and JDBC connection access.
 * The public validate methods get the security-context connection and build a map from emd url to
 * a list of PluginDeploymentInfo. They run validatePluginForAgentSideDeployment once on the whole
 * map. The private getValidationPer methods then re-check each entry alone with
 * checkForValidationErrors, so each message belongs to one key. Locale resolution goes through
 * _getLocale. No instance state exists; only constants and the logger are shared.
 */
package oracle.sysman.core.discovery.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.disc.common.ScheduleUtils;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.plugin.agentdeploy.PluginDeploymentInfo;

public class Util
{
	/**
	 * Default bundle used by the one-argument getLocalizedName overload.
	 */
	private static final String discoveryUiModelResourceBundleName =  "oracle.sysman.core.discovery.model.CoreDiscoveryUiModelMsg";
	

  /**
   * Turns the hex string into bytes, two hex digits per byte, and wraps them in a RAW; a
   * conversion failure propagates to the caller.
   */
  public static RAW toRAW(String entityGuid) throws SQLException
  {
    byte[] rawdata = RAW.hexString2Bytes(entityGuid);
    RAW rawVal = new RAW(rawdata);
    return rawVal;
  }
  
  
  public static  RAW[] toRawArray(Collection<String> entityGuids) throws SQLException 
  {
	  // The array length equals the collection size, and elements follow the collection's
	  // iteration order; a null collection throws before any conversion.
	  RAW[] result = new RAW[entityGuids.size()];
	  int i=0;
	  for(String entityGuid:entityGuids){
		  result[i] =  toRAW(entityGuid);
		  i++;
	  }
	  return result;
  }
  
  
  /**
   * Whether EMD is up.
   * @param emdUrl
   * @return
   */
  public static boolean isAgentReady(String emdUrl)
  {
	  // Starts as true and becomes false on any exception from the manager call or the ping, so a
	  // bad URL, an unreachable agent and an internal error all read as not ready.
	  boolean result=true;
	  try{
		  TMClientManager.getInstance().setConnectDeferred(false);
		  TMClientFactory.getTMClient(emdUrl).getClientTerminus().ping();
	  }
	  catch (Exception e)
	  {
		  result = false;
	  }
	  
      return result;
  }

  
  
  
  /**
   * Returns plugin id to validation message map
   * @param pluginIds
   * @param emdUrl
   * @param emPluginContentType
   * @return
   * @throws TargetDiscoveryException
   */
  public static Map<String,String> validatePluginsOnAgent(List<String> pluginIds, String emdUrl, EMPluginContentType emPluginContentType, Locale locale)	throws TargetDiscoveryException
  {
    // Stays empty if anything inside the try fails, because the catch only logs.
    Map<String,String> pluginIdToValidationMap = new HashMap<String,String>();
	  

    // A null connection is the only failure that throws; every later failure is logged and turned
    // into an empty result.
    Connection connection = getSecurityContextConnection();
		if (connection == null)
		{
			throw new TargetDiscoveryException("Insufficient privileges");
		}

    try 
    {
      // A map with a single key: the given url mapped to one PluginDeploymentInfo per plugin id,
      // in pluginIds order. A repeated id is checked twice, and its later result overwrites the
      // earlier one in the returned map.
      HashMap<String, List<PluginDeploymentInfo>> agentPluginInfoMap = new HashMap<String, List<PluginDeploymentInfo>>();
      List<PluginDeploymentInfo> pluginDeployInfoList = new ArrayList<PluginDeploymentInfo>();
      agentPluginInfoMap.put(emdUrl, pluginDeployInfoList);

      for (String pluginId : pluginIds)
      {
        // The content type here is the emPluginContentType that was passed. The parameter also
        // selects the client type in the next call.
        PluginDeploymentInfo pluginDeploymentInfo = new PluginDeploymentInfo(pluginId, null, emPluginContentType);
        pluginDeployInfoList.add(pluginDeploymentInfo);
      }
      // The batch validation runs before any per-plugin check. If it throws, no per-plugin
      // messages are computed and the caller gets an empty map.
      EMPluginAgentDeploymentHelper.validatePluginForAgentSideDeployment(agentPluginInfoMap, connection, getClientType(emPluginContentType));

      // get individual exception messages and put into map
      pluginIdToValidationMap = getValidationPerPlugin(agentPluginInfoMap, emdUrl, locale); 
    } catch (Exception e)
    {
      log.warning( "Exception: ", e);

    }
    // A null value means that plug-in passed; a non-null value holds the failure message.
    return pluginIdToValidationMap;

  }
  
  /**
   * Returns emd url to validation message map
   * @param pluginId
   * @param emdUrlList
   * @param emPluginContentType
   * @return
   * @throws TargetDiscoveryException
   */
  public static Map<String,String> validatePluginOnAgents(String pluginId, List<String> emdUrlList, EMPluginContentType emPluginContentType, Locale locale)	throws TargetDiscoveryException
  {
    // Mirror of validatePluginsOnAgent: one plug-in checked across many agents, with the result
    // keyed by emd url.
    Map<String,String> emdUrlToValidationMap = new HashMap<String,String>();
    
	  
    Connection connection = getSecurityContextConnection();
		if (connection == null)
		{
			throw new TargetDiscoveryException("Insufficient privileges");
		}

    try
    {
      HashMap<String, List<PluginDeploymentInfo>> agentPluginInfoMap = new HashMap<String, List<PluginDeploymentInfo>>();

      // Each url gets its own one-element list. A url listed twice overwrites its earlier entry,
      // so it appears once in the result.
      for (String emdUrl : emdUrlList)
      {
        List<PluginDeploymentInfo> pluginDeployInfoList = new ArrayList<PluginDeploymentInfo>();
        PluginDeploymentInfo pluginDeploymentInfo = new PluginDeploymentInfo(pluginId, null, emPluginContentType);
        pluginDeployInfoList.add(pluginDeploymentInfo);
        agentPluginInfoMap.put(emdUrl, pluginDeployInfoList);
      }
      EMPluginAgentDeploymentHelper.validatePluginForAgentSideDeployment(agentPluginInfoMap, connection, getClientType(emPluginContentType));
      
      // get individual exception messages and put into map
      emdUrlToValidationMap = getValidationPerEmd(agentPluginInfoMap, pluginId, locale); 
    } catch (Exception e)
    {
      log.warning( "Exception: ", e);
    }
    
    return emdUrlToValidationMap;

  }
 
  
  
  /**
   * iterate across plugin exception message one at a time, one emd url per check.
   * 
   * @param agentPluginInfoMap
   * @param pluginId
   * @param locale
   * @return
   */
  @SuppressWarnings("ucd")
  private static Map<String, String> getValidationPerEmd( Map<String, List<PluginDeploymentInfo>> agentPluginInfoMap, String pluginId, Locale locale)
  {
	Map<String, String> emdUrlToValidationMap = new HashMap<String, String>();

	try
	{
		String emdUrl=null;
		// Passed unchanged to every checkForValidationErrors call in the loop.
		boolean skipPluginAlreadyDeployed = true;
		// A missing locale is resolved through _getLocale so messages are still localized.
		if (locale == null) {
			locale = _getLocale(null);
		}
		// Scratch map reused across iterations, so each check sees exactly one agent. For urls A
		// and B, the first call sees {A} and the second sees {B}.
		Map<String, List<PluginDeploymentInfo>> oneAtATime = new HashMap<String, List<PluginDeploymentInfo>>();
      
      String validationErrorMessage;
      List<PluginDeploymentInfo> pluginDeploymentInfo;

	  Iterator<Map.Entry<String,List<PluginDeploymentInfo>>> mapIterator = agentPluginInfoMap.entrySet().iterator();

	  while (mapIterator.hasNext())
	  {
		    Map.Entry<String,List<PluginDeploymentInfo>> entry = mapIterator.next();
		    String key = entry.getKey();
		    emdUrl = key;
		    pluginDeploymentInfo = entry.getValue();
		    oneAtATime.put(emdUrl, pluginDeploymentInfo);
		    
			// Reset on each pass so an earlier agent's message never carries over.
			validationErrorMessage=null;
			try
			{
				validationErrorMessage = EMPluginAgentDeploymentHelper.checkForValidationErrors(oneAtATime, skipPluginAlreadyDeployed, locale);
			}
			catch (Exception ie)
			{
				// A thrown check becomes this agent's message, with fixed text when the exception
				// has none. A failing check is therefore never recorded as null, which would read
				// as success.
				validationErrorMessage = ie.getMessage();
				if (validationErrorMessage == null)
				{
					validationErrorMessage = "Exception in validationPluginForAgentSideDeployment";
				}
				log.warning("Exception: ", ie);
			}
			// A null value means this agent passed validation.
			emdUrlToValidationMap.put(emdUrl, validationErrorMessage);
			if (validationErrorMessage!=null)
			{
			  log.info("Plug-in not valid on agent: " + emdUrl + ", " + pluginId  + ", " + validationErrorMessage); 			
			}
			// Without this removal, the next check would include this agent and its errors would
			// be attributed to the next url.
			oneAtATime.remove(emdUrl);
	  }
	} catch (Exception e)
	{
      // Failures outside the per-entry try end the loop early, and the partly filled map is
      // returned.
      log.warning( "Exception: ", e);
	}

    return emdUrlToValidationMap;
  }
  

  /**
   * iterate across plugin exception message one at a time, one plugin per check.
   * 
   * @param agentPluginInfoMap
   * @param emdUrl
   * @param locale
   * @return
   */
  @SuppressWarnings("ucd")
  private static Map<String, String> getValidationPerPlugin( Map<String, List<PluginDeploymentInfo>> agentPluginInfoMap, String emdUrl, Locale locale)
  {
	Map<String,String> pluginIdToValidationMap = new HashMap<String,String>();

	try
	{
		// Passed unchanged to every checkForValidationErrors call in the loop.
		boolean skipPluginAlreadyDeployed = true;
		if (locale == null) {
			locale = _getLocale(null);
		}
      Map<String, List<PluginDeploymentInfo>> oneAtATime = new HashMap<String, List<PluginDeploymentInfo>>();

	  // One list stays under the single url key. Each plug-in is added, checked and removed, so
	  // every call validates exactly one plug-in.
	  List<PluginDeploymentInfo> oneAtATimeList = new ArrayList<PluginDeploymentInfo>();
	  oneAtATime.put(emdUrl, oneAtATimeList);

      String validationErrorMessage;
	  // If emdUrl is not a key, this is null and the loop throws NullPointerException. The outer
	  // catch turns that into an empty result.
	  List<PluginDeploymentInfo> pluginDeploymentInfoList = agentPluginInfoMap.get(emdUrl);

	  for ( PluginDeploymentInfo pluginDeploymentInfo : pluginDeploymentInfoList)
	  {
	    String pluginId = pluginDeploymentInfo.getPluginID();

		oneAtATimeList.add(pluginDeploymentInfo);

	    // Reset per plug-in so a previous message is not reused.
	    validationErrorMessage = null;
		try
		{
			validationErrorMessage=EMPluginAgentDeploymentHelper.checkForValidationErrors(oneAtATime, skipPluginAlreadyDeployed, locale);
		}
		catch (Exception ie)
		{
			// A thrown check becomes the message, with fixed text when none is present, so a
			// failure is never stored as null.
			validationErrorMessage = ie.getMessage();
			if (validationErrorMessage == null)
			{
				validationErrorMessage = "Exception in validationPluginForAgentSideDeployment";
			}
			log.warning("Exception: ", ie);
		}
		pluginIdToValidationMap.put(pluginId, validationErrorMessage);
		if (validationErrorMessage != null)
		{
      log.info("Plug-in not valid on agent: " + emdUrl + ", " + pluginId + ", " + validationErrorMessage);
		}
		// remove(Object) takes out the first equal element, which leaves the list empty before the
		// next plug-in is added.
		oneAtATimeList.remove(pluginDeploymentInfo);
	  }
	} catch (Exception e)
	{
      // An error outside the per-plugin try returns whatever results were gathered so far.
      log.warning( "Exception: ", e);
	}

    return pluginIdToValidationMap;
  }
  

  /**
   * Returns null if validation was successful, otherwise a message is returned.
   * @param pluginId
   * @param emdUrl
   * @param emPluginContentType
   * @return
   */
  public static String validatePluginOnAgent(String pluginId,
			String emdUrl, EMPluginContentType emPluginContentType, Locale locale)
	{
	  // Unlike the map-returning methods, a missing connection is reported as the returned message
	  // instead of being thrown.
	  String validationErrorMessage = null;

	    Connection connection = getSecurityContextConnection();
			if (connection == null)
			{
				validationErrorMessage = "Insufficient privileges";
			 }
			else
			{
				validationErrorMessage = doValidatePluginOnAgent(pluginId, emdUrl, emPluginContentType,locale,connection);
			}
	    return validationErrorMessage;
	}
  
  /**
   * Returns null if validation was successful, otherwise a message is returned.
   * @param pluginId
   * @param emdUrl
   * @param emPluginContentType
   * @param connection
   * @return
   */
  private static String doValidatePluginOnAgent(
			String pluginId, String emdUrl,
			EMPluginContentType emPluginContentType, Locale locale, Connection connection)
	{
		// A missing locale is resolved through _getLocale before the messages are built.
		if (locale==null) locale = _getLocale(null);
		
	  String validationErrorMessage = null;
	  // A map with one url, one plug-in: the same shape the batch methods build, reduced to a
	  // single entry.
	  HashMap<String, List<PluginDeploymentInfo>> agentPluginInfoMap = new HashMap<String, List<PluginDeploymentInfo>>();

	  List<PluginDeploymentInfo> pluginDeployInfoList = new ArrayList<PluginDeploymentInfo>();
	  PluginDeploymentInfo pluginDeploymentInfo = new PluginDeploymentInfo(pluginId, null, emPluginContentType);
	  pluginDeployInfoList.add(pluginDeploymentInfo);
	  agentPluginInfoMap.put(emdUrl, pluginDeployInfoList);

	  try
	  {
	    // Validation and the error check run on the same map. An exception from either goes to the
	    // catch and becomes the returned message.
	    EMPluginAgentDeploymentHelper.validatePluginForAgentSideDeployment(agentPluginInfoMap, connection, getClientType(emPluginContentType));

		// Passed to the error check, always as true here.
		boolean skipPluginAlreadyDeployed = true;
		validationErrorMessage = EMPluginAgentDeploymentHelper.
			checkForValidationErrors(agentPluginInfoMap, skipPluginAlreadyDeployed, locale);
		if (validationErrorMessage != null)
		{
            log.info("Plugin not valid on agent: " + emdUrl + ", " + pluginId  + ", " + validationErrorMessage);
		}
	  }
	  catch (Exception e)
	  {
      // Exceptions without a message get fixed text, so a failure never returns null, which
      // callers read as success.
      validationErrorMessage = e.getMessage();
		if (validationErrorMessage == null)
		{
			validationErrorMessage = "Exception in validationPluginForAgentSideDeployment";
		}

      log.warning("Exception: ", e);
	  }

	  return validationErrorMessage;
	}

    private static EMPluginDeploymentClientType getClientType(EMPluginContentType emPluginContentType)
    {
    	// AGENT maps to ADD_TARGET, DISCOVERY maps to DISCOVERY_UI, and anything else, including
    	// null, maps to OTHER. Identity comparison means a null argument does not throw.
    	EMPluginDeploymentClientType result =  emPluginContentType == EMPluginContentType.AGENT ?
    	      EMPluginDeploymentClientType.ADD_TARGET :
    	      (emPluginContentType == EMPluginContentType.DISCOVERY ? EMPluginDeploymentClientType.DISCOVERY_UI: EMPluginDeploymentClientType.OTHER);
    	return result;
    }

  /**
   * Formats  UTC time stamp for locale
   * @param date UTC timestamp
   * @return String representation of arg based on client locale.
   */
  @SuppressWarnings("unused")
  public static String getLocalizedUtcTimeStamp(Date date)
  {
    // An empty string is returned for a null date or any formatting failure.
    String result = "";
    try
    {
      if (date != null)
      {
    	  // The stored value is first interpreted as GMT through JobUtil.getOmsDate. It is then
    	  // formatted with the client locale in the default time zone.
    	  java.util.Date omsDate = JobUtil.getOmsDate(date.getValue(), "GMT");
    	  result = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), omsDate, NLSUtil.getDefaultTimeZone());
      }
    }
    catch (Exception e)
    {
      log.warning( "Exception: ", e);
    }
    return result;
  }
  
  /**
   * Formats  time stamp for locale
   * @param date non-UTC timestamp
   * @return String representation of arg based on client locale.
   */
  public static String getLocalizedTimeStamp(Date date)
  {
    String result = "";
    try
    {
      if (date != null)
      {
        // No GMT conversion here: the stored value is formatted directly in the default time zone
        // with the client locale.
        String omsTimeZone = NLSUtil.getDefaultTimeZone();
        String omsTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), date.getValue(), omsTimeZone);
        result = omsTime;
      }
    }
    catch (Exception e)
    {
      log.warning( "Exception: ", e);
    }
    return result;
  }
  
  /**
   * @param targetType
   * @return localized target type label, or null on failure
   */
  public static String getLocalizedTargetType(String targetType)
  {
    // Null is returned when the label lookup throws; a target type for which the lookup returns
    // null also gives null.
    String localizedTargetType = null;
    try
    {
      localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }
    catch (Exception e)
    {
      log.warning( "Exception: targetType=" + targetType , e);
    }
    return localizedTargetType;
  }

  
  /**
   * @param targetType
   * @param nlsid
   * @param defaultValue
   * @return localized property name, or defaultValue on failure
   */
  public static String getLocalizedPropertyName(String targetType, String nlsid, String defaultValue)
  {
    String localizedPropertyName = null;
    try
    {
      // defaultValue and nlsid are passed on, so the fallback when no label is found is up to
      // TargetMetricUtil.
      localizedPropertyName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, defaultValue, nlsid);
    }
    catch (Exception e)
    {
      log.warning( "Exception: targetType=" + targetType + ", nlsid="  + nlsid, e);
      // Only a thrown exception falls back to defaultValue; a null returned without an exception
      // is passed through.
      localizedPropertyName = defaultValue;
    }
    return localizedPropertyName;
  }
  
  

  /**
   * Looks up nlsid in the given resource bundle; falls back to defaultValue, then nlsid.
   */
  public static String getLocalizedName( String nlsid, String resourceBundleName, String defaultValue)
  {
    // Fallback order is defaultValue, then nlsid. With nlsid "X" and a null defaultValue, a
    // missing key yields "X".
    String result = defaultValue!=null? defaultValue: nlsid;
    // A null bundle name or key skips the lookup and returns the fallback.
    if (resourceBundleName==null || nlsid==null)
    {
    	// nothing
    }
    else
    {
	    try
	    {
	    	Locale locale = _getLocale(null);
		    ResourceBundle resourceBundle = NLSUtil.getBundle(locale, resourceBundleName);;
		    // result is assigned only on success, so a missing key or a failed bundle load keeps
		    // the fallback.
		    result = resourceBundle.getString(nlsid);
	    }
		catch (MissingResourceException e)
		{
			log.warning("oracle.sysman.core.discovery.uimodel: MissingResourceException: nlsid=" + nlsid + ", rb=" + resourceBundleName);
		}
	    catch (Exception e)
	    {
	        log.warning( "oracle.sysman.core.discovery.uimodel: Exception: nlsid=" + nlsid + ", rb=" + resourceBundleName, e);
	    }
    }
    return result;
  }

  public static String getLocalizedName( String nlsid)
  {
	  // With a null default, a key missing from the discovery UI model bundle returns the key
	  // itself.
	  return getLocalizedName(nlsid, discoveryUiModelResourceBundleName, null);
  }

  /**
   * Returns the localized collection schedule, or scheduleEx if it cannot be localized
   *
   * @param isSuspended
   * @param scheduleEx
   * @return String
   */
  public static String getLocalizedCollectionSchedule(boolean isSuspended, String scheduleEx)
  {
    String result = null;
  
    // Suspension takes precedence over scheduleEx and yields the localized DISABLED entry, or the
    // key text if that entry is missing.
    if (isSuspended)
    {
        result = Util.getLocalizedName("DISABLED");
    }
    else if (scheduleEx != null)
    {   
        try
        {
          Locale locale = _getLocale(null);
          // isSuspended is always false on this branch.
          result = ScheduleUtils.toLocalizedString(locale, isSuspended, scheduleEx);
        }
        catch (Exception e)
        {
          log.warning("Exception: ", e);
        }
    }

    // A null result, from a null scheduleEx, a failed localization or a null return, falls back to
    // the raw scheduleEx, which may itself be null.
    result = result ==null? scheduleEx: result;
    
    return result;
  }

  private static Locale _getLocale(HttpServletRequest request)
  {
    Locale locale = null;
    try
    {
      // Locale order: execution context first, then the client locale for the request. Callers in
      // this class pass a null request.
      locale = EMExecutionContext.getExecutionContext().getLocale();
	  if (locale==null) locale = NLSUtil.getClientLocale(request);
    }
    catch (NoClassDefFoundError ncdfe)
    {
      // Only NoClassDefFoundError is caught here; other exceptions from the context lookups reach
      // the caller.
      locale = java.util.Locale.getDefault();
    }
    return locale;
  }
  
  public static boolean isNullOrEmpty(String value)
  {
	  // The literal "NULL" also counts as empty. The comparison is case-sensitive, so "null" does
	  // not, and whitespace is not trimmed.
	  return value==null || value.equals("") || value.equals("NULL");
  }
  
	// Number Utilities
	private static final oracle.jbo.domain.Number NUMBER_0 = new oracle.jbo.domain.Number(0);
	/**
	 * Shared constants returned by toNumber and toBooleanNumber, so callers get these same
	 * instances, not new ones.
	 */
	private static final oracle.jbo.domain.Number NUMBER_1 = new oracle.jbo.domain.Number(1);

	private static final Integer INTEGER_1= new Integer(1);;
	
	/**
	 * 
	 * @param value
	 * @return true if value equals 1
	 */
	public static boolean isTrue(Integer value)
	{
		// equals on the constant makes null give false; only 1 gives true, so 2 or -1 give false.
		boolean result = INTEGER_1.equals(value);
		return result;
	}
	/**
	 * 
	 * @param value
	 * @return true if value equals 1
	 */
	public static boolean isTrue(oracle.jbo.domain.Number value)
	{
		return NUMBER_1.equals(value);
	}

	/**
	 * 
	 * if value then return 1 else return 0;
	 * @param value
	 * @return
	 */
	public static oracle.jbo.domain.Number toNumber(boolean value)
	{
		// true gives the shared 1 constant and false gives the shared 0 constant.
		oracle.jbo.domain.Number result = value ? NUMBER_1 : NUMBER_0;
		return result;
	}


	/**
	 * 
	 * if value!=0 then return 1 else return 0;
	 * @param value
	 * @return
	 */
	public static oracle.jbo.domain.Number toBooleanNumber(Integer value)
	{
		// Any nonzero value maps to 1, so -5 gives 1; null and 0 give 0.
		oracle.jbo.domain.Number result = Util.NUMBER_0;
		if (value!=null && value.intValue()!=0)
    		{
			result = Util.NUMBER_1;
    		}
		else
		{	
       		result = Util.NUMBER_0;
		}

		return result;
	}
	
	
	/**
	 * @param connection
	 * @param hostName
	 * @return null if not found
	 */
		private static final String getEmdUrlForHost = "select EMD_URL from MGMT_TARGETS where TARGET_TYPE='host' and TARGET_NAME = ?";
	
		public static String getEmdUrlForHost(Connection connection, String hostName
				) 
		{
			// Null when no host target matches or a SQLException occurs. With several matching
			// rows, only the first is read.
			String emdUrl = null;
			
			OraclePreparedStatement  stmt = null;
			OracleResultSet rs = null;
			
			try
			{
				stmt = (OraclePreparedStatement )connection.prepareStatement(getEmdUrlForHost);
				stmt.setString(1,hostName);
				rs = (OracleResultSet)stmt.executeQuery();
				if(rs.next())
				{
					emdUrl = rs.getString(1);
				}
			}
	
			catch (SQLException e)
			{
		        log.warning("Exception ", e);
			}
			finally
			{
				// Statement and result set are closed on every path; the connection stays open for
				// the caller.
				JDBCUtil.close(stmt, rs);
			}
			return emdUrl;
		}	


	/**
	 * @param connection
	 * @param emdUrl
	 * @return null if error occurs
	 */
	private static final String getAgentGuidForEmdUrl = "select ENTITY_GUID from GC_MANAGEABLE_ENTITIES where ENTITY_TYPE = 'oracle_emd' and EMD_URL = ?";
	
	public static RAW getAgentGuid(Connection connection, String emdUrl
			) 
	{
		// Null both when no agent entity has this url and when a SQLException occurs, so callers
		// cannot tell the two apart.
		RAW entityGuidRAW = null;
		
		OraclePreparedStatement  stmt = null;
		OracleResultSet rs = null;
		
		try
		{
			stmt = (OraclePreparedStatement )connection.prepareStatement(getAgentGuidForEmdUrl);
			stmt.setString(1,emdUrl);
			rs = (OracleResultSet) stmt.executeQuery();
			if(rs.next())
			{
				entityGuidRAW = rs.getRAW(1);
			}
		}

		catch (SQLException e)
		{
			// errors are reported as a null result
		}
		finally
		{
			// Closes statement and result set; the caller owns the connection.
			JDBCUtil.close(stmt, rs);
		}
		
		return entityGuidRAW;
	}	
	
	private static final String getEntityGuidForNameType = "select ENTITY_GUID from GC_MANAGEABLE_ENTITIES where ENTITY_NAME = ? and ENTITY_TYPE = ?";
	
	  /**
	   * Evaluates MGMT_USER.has_priv for the current EM user, binding the privilege name.
	   */
	  private static final String getHasPrivilegeForCurrentUser = "select MGMT_USER.has_priv (MGMT_USER.GET_CURRENT_EM_USER, ?) from dual";
	  /**
	   * Privilege names for the privName argument of hasPrivilege.
	   */
	  public final static String  PRIVILEGE_CAN_SCAN_NETWORK = "CAN_SCAN_NETWORK_PRIVILEGE"; 
	  public final static String  PRIVILEGE_CREATE_TARGET = "CREATE_TARGET";
	  public final static String  PRIVILEGE_VIEW_ANY_TARGET = "VIEW_ANY_TARGET";
	  public final static String  PRIVILEGE_CREATE_JOB = "CREATE_JOB";
	  public final static String  PRIVILEGE_VIEW_ANY_DISCOVERED_HOSTS = "VIEW_ANY_DISCOVERED_HOSTS";
	  public final static String  PRIVILEGE_VIEW_ANY_DISC_TARGETS_ON_HOST = "VIEW_ANY_DISC_TARGETS_ON_HOST";
	  	  
	  /**
	   * Checks whether the current EM user has the given privilege.
	   * @param privName
	   * @param connection
	   * @return
	   */
	  public static boolean hasPrivilege(String privName, Connection connection) 
	  {
	    boolean result = false;
	    PreparedStatement st = null;
	    ResultSet rs = null;
	    try {
	    	st =  connection.prepareStatement(getHasPrivilegeForCurrentUser);
	    	st.setString(1, privName);
	    	rs =  st.executeQuery();
	    	// The return value of next() is not checked; the query reads one value from dual.
	    	rs.next();
	    	int privilegeResult = rs.getInt(1);
	    	// Only 1 maps to true; 0 and any other value map to false.
	    	if(privilegeResult == 0)
	        {
	          result = false;
	        }
	        else if(privilegeResult == 1)
	        {
	          result = true;
	        }
	        else
	        {
	          result = false;
	        }
	    } catch(SQLException sqle)
	    {
	      log.warning("check if have host discovery privilege failed", sqle);
	      // Unlike the lookups above, a SQL failure is rethrown as an unchecked exception after
	      // logging, not turned into a default.
	      throw new RuntimeException(sqle);
	    }
	    finally{
	    	JDBCUtil.close(rs);
	    	JDBCUtil.close(st);
	    }
	    return result;
	  }

	
	/**
	 * Holder of four strings that are set once by the package-private constructor and exposed
	 * through getters.
	 */
	public static class NetworkTarget
	{
		private String defaultEmdGuid;
		private String name;
		private String ipSpec; 
		private String targetGuid; 
		
       /**
        * @return name
        */
       public String getName()
       {
              return name;
       }
		/**
		 * @return associatedEmdGuids
		 */
		public List<String> getAssociatedEmdGuids()
		{
			// A new list on each call with exactly one element, the default emd guid, even when
			// that is null.
			List<String> result = new ArrayList<String>();
			result.add(defaultEmdGuid);
			return result;
		}
		/**
		 * @return defaultEmdGuid
		 */
		public String getDefaultEmdGuid()
		{
			return defaultEmdGuid;
		}
		
		/**
		 * @return ipSpec
		 */
		public String getIpSpec()
		{
			return ipSpec;
		}
		
		/**
		 * @return targetGuid
		 */
		public String getTargetGuid()
		{
			return targetGuid;
		}
		
		/**
		 * @param name
		 * @param defaultEmdGuid
		 * @param ipSpec
		 * @param targetGuid
		 */
		NetworkTarget(String name, String defaultEmdGuid, String ipSpec, String targetGuid)
		{
			this.name =  name;
			this.defaultEmdGuid =  defaultEmdGuid;
			this.ipSpec = ipSpec; 
			this.targetGuid =  targetGuid;
		}
	}
	
	/**
	 * Returns the first network target whose default emd guid matches emdGuid, or null.
	 * @param emdGuid
	 * @param allNetworkTargets
	 * @return
	 */
	public static NetworkTarget getDefaultNetwork(String emdGuid, List<NetworkTarget> allNetworkTargets)
	{
		 NetworkTarget result = null;

		// A null or empty list returns null without reading emdGuid.
		if (allNetworkTargets==null || allNetworkTargets.isEmpty())
		{
			// no-op
		}
		else
		{
			for(NetworkTarget nw:allNetworkTargets)
			{
				// equals is called on emdGuid, so a null emdGuid throws once the list is
				// non-empty. The first match in list order wins.
				if (emdGuid.equals(nw.getDefaultEmdGuid()))
				{
					result=nw;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @return an empty list
	 */
	public static List<NetworkTarget> getNetworkTargets()
	{
		// A new, empty, modifiable list on every call.
		ArrayList<NetworkTarget> result = new ArrayList<Util.NetworkTarget>();;
		return result;
	}

	private static final String  CARDINALITY_HINT_PREFIX_SQL = "(SELECT  /*+ cardinality(gta ";
	private static final String  CARDINALITY_HINT_SUFFIX_SQL = ") */ ";
	private static final String  GUID_ARRAY_SQL = " column_value FROM TABLE(CAST(? as MGMT_TARGET_GUID_ARRAY)) gta)";
	public static String getSqlWithCardinalityHint(String outerQuery, int size, String orderByClause)
	{
		StringBuilder sb =  new  StringBuilder(outerQuery);
		sb.append(CARDINALITY_HINT_PREFIX_SQL);
		sb.append(size);
		sb.append(CARDINALITY_HINT_SUFFIX_SQL);
		sb.append(GUID_ARRAY_SQL);
		if (orderByClause!=null)
		{
			sb.append(orderByClause);
		}
		String result = sb.toString();
		return result;
	}
	
	/**
	 * These lookups bind a hex GUID string and convert it with HEXTORAW in SQL.
	 */
	private static final String getHostNameForGuid = "select HOST_NAME from GC_MANAGEABLE_ENTITIES where ENTITY_GUID = HEXTORAW(?)";

	private static final String getEmdUrlForGuid = "select EMD_URL from GC_MANAGEABLE_ENTITIES where ENTITY_GUID = HEXTORAW(?)";

	/**
	 * NVL counts missing values as zero in the sum of newly discovered targets for one SS_ID.
	 */
	private static final String getSumNewForSsId = "select sum(NVL(NEWLY_DISCOVERED_TARGETS,0)) from EM_DISC_SS_JOBS j where j.SS_ID = ?";

	
	/**
	 * function to return DBTransaction connection
	 * @param transaction
	 * @return
	 */
	 public static Connection getConnection(oracle.jbo.server.DBTransaction transaction) {
		 Connection connection = null;
		 PreparedStatement st = null;
		 try {
			// The statement is prepared only to reach the transaction's JDBC connection and is
			// closed without being executed.
			st = (PreparedStatement)transaction.createPreparedStatement( "commit",
			             1 );
			 if (st!=null)
			 {
				 connection = st.getConnection();
			 }
		  } catch (Exception e) {
			  log.warning("Exception", e);
		  } finally {
		        if (st != null)
		        {
		        	try 
		        	{
		        		// A close failure is ignored, and the connection is still returned. The
		        		// connection belongs to the transaction and must not be closed by callers.
		        		st.close();
		        	}
		        	catch (SQLException e) 
		        	{
		        	  //ignore
		        	}
		        }
		 }
		 return connection;
	 }
	 
	 /**
	  *
	  * @param am
	  * @return the transaction connection of am, or the security context connection if am is null
	  */
	 public static Connection getConnection(ApplicationModule am)
	 {
		 Connection connection = null;
		 try {
			 // Any failure, including a failed cast, is logged and gives a null connection.
			 if (am != null)
			 {
				 DBTransaction transaction = (DBTransaction)am.getTransaction();
				 connection = getConnection(transaction);
			 }
			 else
			 {
	            // Without an application module, the security context connection is used instead.
	            connection = EMSecurityContext.getConnection();
			 }
		  } catch (Exception e) {
			  log.warning("Exception", e);
		  }
		 return connection;
	 }
	 		
	 /**
	  * Returns the security context connection, or null if unavailable
	  * @return
	  */
    private static Connection getSecurityContextConnection() 
    {
	     Connection connection = null;
		 try {
	            // A null here is logged at info level. An exception is logged and also gives null,
	            // which the plug-in validation methods treat as insufficient privileges.
	            connection = EMSecurityContext.getConnection();
				 if (connection == null)
				 {
		          log.info("Insufficient privileges to get security context");
					 
				 }
			  }
			  catch( Exception e)
			  {
			        log.warning( "Exception", e);
			  }
			  return connection;
    }
    
    /**
     * The logger name is the literal string "Util.class", not the class's qualified name.
     */
    private static final Logger log = Logger.getLogger("Util.class");
}
