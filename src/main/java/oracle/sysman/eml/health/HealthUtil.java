/*
 * Static helpers for the console health pages. They read console and upload settings from
 * ConfigManager, build page links through IntegrationManager URL generators, and call repository
 * PL/SQL over a Connection the caller passes in and keeps. They also format durations, numbers and
 * times for the client locale and look up localized text. Two routines find the weblogic_domain
 * whose farmPrefix instance property is EMGC_, set or change its agent, and submit a refresh job
 * for it. There is no instance state; the only shared field is the logger, and each method closes
 * only the statements it opens.
 */
package oracle.sysman.eml.health;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds only static methods; implementing Constants lets the code use that interface's constants
 * without qualifying them.
 */
public class HealthUtil implements Constants
{
    /**
     * Used by getFormattedDoubleValue and getTextFromResourceBundle; the two GC domain routines
     * below print to System.out instead.
     */
    private static final Logger mLog = Logger.getLogger(HealthUtil.class);
    /**
     * Returns the name of the OMS serving the EM UI
     *
     * @param context ServletContext
     *
     * @return omsName
     *
     */
	public static String getUIServingOmsName(ServletContext context)
	{
		String omsName = null;

		// Takes the ConfigManager bound to the given servlet context; the overload below reads the
		// same property when no context is at hand.
		ConfigManager cm = ConfigManager.getInstance(context);
		omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		return omsName;
	}

    /**
     * Returns the name of the OMS serving the EM UI. For Use in case ServletContext not available.
     *
     * @return omsName
     *
     */
	public static String getUIServingOmsName ()
	{
		String omsName = null;

		// Used by getWLSAdminServerOfCurrentOMS, which has only a Connection and no servlet
		// context.
		ConfigManager cm = ConfigManager.getInstance();
		omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		return omsName;
	}

    /**
     * Returns the Console Server Port for the OMS serving the EM UI.
     *
     * @return consolePortNum
     *
     */
    public static String getUIConsoleServerPort ()
    {
        String consolePortNum = null;
        ConfigManager cm = ConfigManager.getInstance();
        consolePortNum = cm.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerPort");
        return consolePortNum;
    }

    /**
     * Returns the Console Secure Server Port for the OMS serving the EM UI.
     *
     * @return consoleSecurePortNum
     *
     */
    public static String getUIConsoleSecurePort ()
    {
        String consoleSecurePortNum = null;
        ConfigManager cm = ConfigManager.getInstance();
        consoleSecurePortNum = cm.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");
        return consoleSecurePortNum;
    }

    /**
     *  Returns the property value telling whether the EM Console is locked.
     *
     * @return consoleLocked
     *
     */
    public static String getUIConsoleLocked ()
    {
        String consoleLocked = null;
        ConfigManager cm = ConfigManager.getInstance();
        // The raw property string is returned; callers decide how to read it as a flag.
        consoleLocked = cm.getProperty("oracle.sysman.secure.comm.EMConsoleLocked");
        return consoleLocked;
    }

    /**
     * Returns the Upload Server Port for the OMS serving the EM UI.
     *
     * @return uploadPortNum
     *
     */
    public static String getUIUploadServerPort ()
    {
        String uploadPortNum = null;
        ConfigManager cm = ConfigManager.getInstance();
        // The upload getters read the ConsoleServer* keys, while the console getters above read
        // the EMConsoleServer* keys, so keep each pair matched when renaming.
        uploadPortNum = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
        return uploadPortNum;
    }

    /**
     * Returns the upload Secure Server Port for the OMS serving the EM UI.
     *
     * @return uploadSecurePortNum
     *
     */
    public static String getUIUploadSecurePort ()
    {
        String uploadSecurePortNum = null;
        ConfigManager cm = ConfigManager.getInstance();
        uploadSecurePortNum = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
        return uploadSecurePortNum;
    }

    /**
     *  Returns the property value telling whether Agent Upload is locked.
     *
     * @return uploadLocked
     *
     */
    public static String getUIUploadLocked ()
    {
        String uploadLocked = null;
        ConfigManager cm = ConfigManager.getInstance();
        uploadLocked = cm.getProperty("oracle.sysman.secure.comm.UploadLocked");
        return uploadLocked;
    }

	/**
     * Returns the url for the EM local OMS
     *
     * @param context ServletContext
     * @param request HttpServletRequest
     *
     * @return new url for EM local OMS
     *
     */
	public static String getUIServingOmsUrl (ServletContext context,
                                             HttpServletRequest request)
	{
		// The OMS name from configuration is used as the target name of an oracle_oms target, so
		// the link opens that OMS's home page.
		String omsName = getUIServingOmsName (context);
		return getTargetHomeURL (omsName, "oracle_oms", context, request);
	}

	/**
     * Returns the formatted duration
     *
     * @param pMilliSeconds
     *
     * @return duration
     *
     */
	public static String getFormattedDuration(String pMilliSeconds, HttpServletRequest request)
	{
		String duration = "";
		double secInDouble =0.0d;
		double millsecInDouble = 0.0d;
		String pSeconds = "";
		ResourceBundle rb = ResourceBundle.getBundle(HealthResourceBundle.class.getName(),
	                request.getLocale());


	        // A null or empty string counts as zero milliseconds and so falls into the sub-second
	        // branch; any other non-numeric text makes parseDouble throw NumberFormatException.
	        if(pMilliSeconds!=null&&pMilliSeconds.length()!=0)
			millsecInDouble = Double.parseDouble(pMilliSeconds);
		else
		millsecInDouble =0.0d;

		if(millsecInDouble< 1000.0)
		{
	        // The raw input text is echoed, not the parsed number, so "250.0" is shown as "250.0"
	        // followed by the milliseconds label.
	        duration = pMilliSeconds + " "+getTextForNLS_Id("MILLISECONDS_ID",rb);
			return duration;
		}

		secInDouble = millsecInDouble/1000.0;

		long hrs=0;
		long mins =0;
		long sec =0;
		if(secInDouble<60.0)
		{

			// Under a minute the value keeps two decimals in the client locale, e.g. 1500 ms gives
			// "1.50", or "1,50" in a comma-decimal locale. 59999 ms gives 59.999 s, which the
			// pattern rounds to "60.00".
			DecimalFormat df1 = (DecimalFormat) NumberFormat.getInstance(request.getLocale());
			df1.applyPattern("#0.00");
			pSeconds = df1.format(secInDouble);
			return pSeconds + " "+ getTextForNLS_Id("SECONDS_ID",rb);
		}

		// From here on only whole seconds are shown, e.g. 90400 ms rounds to 90 s and so becomes 1
		// minute 30 seconds.
		long seconds = Math.round(secInDouble);
		if(seconds< 3600)
		{
			// Under an hour, e.g. 125 s splits into 2 minutes and 5 seconds.
			mins =  (long) (seconds/60);
			sec = seconds%60;
		}
		else
		{
			// E.g. 3725 s gives 1 hour, leaving 125 s, which gives 2 minutes and then 5 seconds.
			hrs = (long) (seconds/3600);
			seconds = seconds - hrs*60*60;
			if(seconds>=60)
				mins = (long) (seconds/60);
			sec = seconds - mins*60;
		}

		// Zero parts are left out and hours and minutes keep a trailing space, so 3600000 ms gives
		// the hours part only, ending in a space.
		if(hrs>0)
			duration = duration + hrs + " "+getTextForNLS_Id("HOURS_ID",rb)+" ";
		if(mins>0)
		    duration = duration + mins + " "+ getTextForNLS_Id("MINUTES_ID",rb)+" ";
		if(sec>0)
		    duration = duration + sec +" " +  getTextForNLS_Id("SECONDS_ID",rb);

		return duration;
	}

	/**
     * Returns the NLS text for the passed id.
     *
     * @param pNLS_Id
     *
     * @return nlsText
     *
     */
	public static String getTextForNLS_Id(String pNLS_Id,ResourceBundle pRBundle)
	{
		String nlsText = null;
		try {
			// A missing key gives the key text itself, so the page shows the ID instead of
			// failing.
			nlsText = pRBundle.getString(pNLS_Id);
		} catch (MissingResourceException e) {
			nlsText = pNLS_Id;
		}
		return nlsText;
	}

	/* Returns the User priv on input Target
     * @param targetName
     * @params targetType
     *
     * @return String
     *
     */
	public static String getUserTargetPriv(String targetName,String targetType, Connection pConn)
	throws SQLException {

		CallableStatement stmt = null;
		String targetPriv = "none";

		try {
			// The repository function's result replaces the initial "none"; JDBC returns null for
			// SQL NULL. A SQLException propagates after the statement is closed, and the
			// connection is left open for the caller.
			stmt = pConn.prepareCall("{? = call  em_mtm_pkg.getTargetPriv(?,?)}");
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.setString(2, targetName);
			stmt.setString(3,targetType);

			stmt.execute();
			targetPriv = stmt.getString(1);
		} finally {
			JDBCUtil.close(stmt);
		}
		return targetPriv;
	}

	/** Returns the availability url of the passed target in the map */
	public static String getAvailabilityURL(String targetName,String targetType, ServletContext context, HttpServletRequest request) {

		// Keys read by the AVAILABILITY page generator; pageType byDay asks for the daily view.
		HashMap map = new HashMap();
		String availabilityDest = null;
		map.put("type", targetType);
		map.put("target", targetName);
		map.put("ctxType", targetType);
		map.put("pageType", "byDay");

		IntegrationManager intgManager = IntegrationManager.getInstance(context);
		URLGenerator urlGenerator = null;

		// Both the manager and the request must be present, or no generator is looked up and the
		// method returns null.
		if (intgManager != null && request!= null)
		{
			urlGenerator = intgManager.getPageURLGenerator(context,request,"AVAILABILITY", map);
		}

		if (urlGenerator != null)
		{
			availabilityDest = urlGenerator.getURL(context, request, map);
		}
		return availabilityDest;
	}

	/** Returns the target home page of the passed target in the map */
	public static String getTargetHomeURL(String targetName,String targetType, ServletContext context, HttpServletRequest request) {

		HashMap map = new HashMap();
		String tgtHomeDest = null;
		map.put("type", targetType);
		map.put("target", targetName);

		IntegrationManager intgManager = IntegrationManager.getInstance(context);
		URLGenerator urlGenerator = null;

		if (intgManager != null)
		{
			// The generator is chosen by target type alone, and the request is not checked for
			// null here.
			urlGenerator = intgManager.getTargetURLGenerator(targetType);
		}

		if (urlGenerator != null)
		{
			tgtHomeDest = urlGenerator.getURL(context, request, map);
		}
		return tgtHomeDest;
	}

	/** Returns the metric details url of the passed target in the map */
	public static String getMetricDetailsURL(String metricName,String metricColName, String targetName, String targetType, String keyName, String keyValue , ServletContext context, HttpServletRequest request) {

		String  metricDetailsUrl = null;
		// The key and keyValue entries are added only when given, so metrics without keys leave
		// them out of the link.
		HashMap hashMap = new HashMap(11);
		hashMap.put ("ctxType",targetType);
		hashMap.put ("metricColumn",metricColName);
		hashMap.put ("metric",metricName);
		hashMap.put ("type",targetType);
		hashMap.put ("target",targetName);
		if (keyName != null) {
		        hashMap.put ("key",keyName);
		}
		if (keyValue != null) {
		        hashMap.put ("keyValue",keyValue);
		}
		hashMap.put ("pageType", "byDay");

		IntegrationManager intMgr = IntegrationManager.getInstance(context);
		URLGenerator urlGenerator = null;

		// Returns null when no integration manager or no METRIC_DETAILS generator is found.
		if (intMgr != null)
		{
			urlGenerator = intMgr.getPageURLGenerator
			(context, request, "METRIC_DETAILS", hashMap);
		}

		if (urlGenerator != null)
		{
			metricDetailsUrl = urlGenerator.getURL(context,request,hashMap);
		}
		return metricDetailsUrl;
	}

    /**
     * Returns the name of the Weblogic Admin Server for the Input OMS name.
     *
     * @param pOmsName
     * @param pConnection
     *
     * @return String
     *
     */
	public static String getWLSAdminServer (String pOmsName, Connection pConnection)
	throws SQLException
	{
		CallableStatement stmt = null;
		String wlsAdminServer = null;
		try
		{
			// Same pattern as getUserTargetPriv: a single VARCHAR result from a repository
			// function, with only the statement closed.
			stmt = pConnection.prepareCall("{? = call mgmt_admin_data.get_wls_admin_server(?)}");
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.setString(2,pOmsName);

			stmt.execute();
			wlsAdminServer = stmt.getString(1);
		}
		finally {
			JDBCUtil.close(stmt);
		}
		return wlsAdminServer;
	}

	/**
     * Returns the name of the Weblogic Admin Server for the Currently serving OMS.
     *
     * @param pConnection
     *
     * @return String
     *
     */
	public static String getWLSAdminServerOfCurrentOMS (Connection pConnection)
	throws SQLException
	{
		// Uses the context-free lookup of the serving OMS name.
		String omsName = getUIServingOmsName();
		String wlsAdminServer=null;
		wlsAdminServer = getWLSAdminServer (omsName, pConnection);
		return wlsAdminServer;
	}

	/**
	 * Time zone fallback order: the argument, then the session attribute emrep_tz_region, then the
	 * JVM default; a blank value counts as missing at each step. request.getSession() creates a
	 * session if none exists.
	 */
	public static String getPageRefreshTime(String timezone, HttpServletRequest request){
        HttpSession session = request.getSession();
		timezone =  (timezone==null || timezone.trim().length() < 1 ) ?
		(String)session.getAttribute("emrep_tz_region") : timezone;
		timezone =  (timezone==null || timezone.trim().length() < 1 ) ?
		TimeZone.getDefault().getID() : timezone;
		Locale thisLocale = NLSUtil.getClientLocale(request);
		String currentTime = NLSUtil.getFormattedDateWithTZ(thisLocale,null,timezone,0);
		return currentTime;
	}



	/** Sets server error message in facesContext */
	public static final void addErrorMsgInFacesContext(String msg) {

		FacesContext fContext = FacesContext.getCurrentInstance();
		// The summary is empty and the text goes in the detail; a null client ID makes it a global
		// message. This needs an active faces request, since getCurrentInstance gives null outside
		// one.
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,"", msg);
		fContext.addMessage(null,message);
	}

	/**
	 * Page types 1 and 2 both go through navigateToLogicalActivity, type 3 uses the given action
	 * as is, and any other value gives null.
	 */
	public static String getLinkAction(int pagetype, String action) {

		String l_action = null;
		switch (pagetype) {

			case 1:
				l_action = "navigateToLogicalActivity";
				break;
			case 2:
				l_action = "navigateToLogicalActivity";
				break;
			case 3:
				l_action = action;
				break;
		}
		return l_action;
	}

	/**
	 * Types 1 and 2 copy the caller's params first and then write the three navigation keys, so
	 * those keys override caller entries. They differ only in page encoding (UIX or JSP), and
	 * action becomes the old page path.
	 */
	public static Map<String,String> getLinkParams(int pagetype, String action, Map<String,String> params) {

		Map<String,String> l_params = new HashMap<String,String>();

		switch (pagetype){
		case 1:
			if(params != null) {
				l_params.putAll(params);
			}
			l_params.put("sdk_navi_param_activity_type","OLD_PAGE");
			l_params.put("sdk_navi_param_oldpage_path",action);
			l_params.put("sdk_navi_param_page_encoding","UIX");
			break;
		case 2:
			if(params != null) {
				l_params.putAll(params);
			}
			l_params.put("sdk_navi_param_activity_type","OLD_PAGE");
			l_params.put("sdk_navi_param_oldpage_path",action);
			l_params.put("sdk_navi_param_page_encoding","JSP");
			break;
		case 3:
			// Type 3 returns the caller's own map, not a copy, and it may be null; any other type
			// gets an empty map.
			l_params = params;
			break;
		}
		return l_params;
	}


	/**
	 * Each element is an Object[2] holding key and value, in the map's iteration order. A null or
	 * empty map gives null, not an empty array.
	 */
	public static Object[] getObjectArrayForNVPair(Map paramMap) {

		ArrayList<Object> objArrayList = new ArrayList<Object>();
				Object[] objArray = null;
		if (paramMap != null && paramMap.size() > 0) {
				Iterator<Object> keyItr = paramMap.keySet().iterator();
				Object key = null;
				Object val = null;

		while (keyItr.hasNext()) {
				key = keyItr.next();
				val = paramMap.get(key);

				Object[] mapObject = new Object[2];
				mapObject[0] = key;
				mapObject[1] = val;
				objArrayList.add(mapObject);
			}
		}
		if (objArrayList != null && objArrayList.size() >0) {
				objArray = objArrayList.toArray();
		}
		return objArray;
	}

	/**
	 * A null ARRAY gives null, while an empty one gives an empty map.
	 */
	public static HashMap getMapFromARRAY (ARRAY arrayFromDb) throws SQLException {

		HashMap tmpMap = null;

		if(arrayFromDb != null) {

		tmpMap = new HashMap();
		Object[] nvPairArray = (Object[])arrayFromDb.getArray();

		//Array of structs, where ith struct corresponds to ith name value pair.
		for(int index=0; index<nvPairArray.length; index++) {
			// Attribute 0 of each STRUCT is the name and attribute 1 the value; a repeated name
			// keeps the last value.
			Object[] nvPair = ((STRUCT)nvPairArray[index]).getAttributes();
			tmpMap.put(nvPair[0], nvPair[1]);
		}

		} //End if

		return tmpMap;
	}

	/**
	 * The query reads gc_manageable_entities, so it finds a domain that is not yet a promoted
	 * target, and only the first row is used. Returns true only when both the promotion and the
	 * refresh job submission succeed; any exception is printed and gives false.
	 */
	public static boolean discoverGCWLS(Connection conn, String emdURL, String logPrefix)
	{
		boolean gcWLSDiscovered = false;
		System.out.println(logPrefix + " - Entering discoverGCWLS");
		String query = "SELECT a.entity_name, a.entity_guid from gc_manageable_entities a, " +
			"mgmt_target_properties b where " +
			" a.entity_type = 'weblogic_domain' and " +
			" a.entity_guid = b.target_guid and " +
			" b.property_name = 'farmPrefix' and " +
			" b.property_type = 'INSTANCE' and " +
			" b.PROPERTY_VALUE = 'EMGC_'";
		CallableStatement cstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			String gcDomainName = null;
			if(rs.next())
			{
				gcDomainName = rs.getString(1);
			}

			// Closed early, before the entity and job calls reuse the connection; the finally
			// block closes them again in case the query failed before reaching here.
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);

			if(gcDomainName != null)
			{
				EntityManager entityMgr = EntityManager.instance();
				// The entity is promoted with the agent URL supplied by the caller; the boolean
				// argument is passed as true.
				ManageableEntity me1 = new ManageableEntity("weblogic_domain", gcDomainName);
				ManageableEntity[] meArr1=new ManageableEntity[1];
				meArr1[0]=me1;
				me1.setAgent(emdURL);
				entityMgr.promoteEntities(conn, meArr1, true);// promote target

				System.out.println(logPrefix + " - discoverGCWLS - GCDomain promoted.");

				// Submit the refresh job for the GC domain
				String domainJobSql = "begin MGMT_ADMIN_DATA.SUBMIT_GC12_WLS_REFRESH_JOB(?); end;";
				cstmt = conn.prepareCall(domainJobSql);
				cstmt.setString(1, gcDomainName);
				cstmt.execute();

				System.out.println(logPrefix + " - discoverGCWLS - Refresh job submitted for GCDomain.");

				gcWLSDiscovered = true;
			}
			else
			{
				System.out.println(logPrefix + " - discoverGCWLS - Did not find the GCDomain to be promoted.");
			}
		}
		catch(Exception ex)
		{
			System.out.println(logPrefix + " - Exception in discoverGCWLS - " + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cstmt);
		}
		System.out.println(logPrefix + " - Exiting discoverGCWLS");
		return gcWLSDiscovered;
	}

	public static boolean recoverGCWLS(Connection conn, String logPrefix)
	{
		boolean recoverGCWLS = false;
		System.out.println(logPrefix + " - Entering recoverGCWLS");
		// Unlike discoverGCWLS, this reads mgmt_targets, so it acts on a domain that is already
		// promoted.
		String query = "SELECT a.target_name from mgmt_targets a, " +
			"mgmt_target_properties b where " +
			" a.target_type = 'weblogic_domain' and " +
			" a.target_guid = b.target_guid and " +
			" b.property_name = 'farmPrefix' and " +
			" b.property_type = 'INSTANCE' and " +
			" b.PROPERTY_VALUE = 'EMGC_'";
		CallableStatement cstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			String gcDomainName = null;
			if(rs.next())
			{
				gcDomainName = rs.getString(1);
			}

			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);

			if(gcDomainName == null)
			{
				System.out.println(logPrefix + " - recoverGCWLS - Did not find the GCDomain to be recovered.");
				// Having nothing to recover counts as success; the finally block still runs on
				// this return.
				return true;
			}

			//UPDATE Standby Agent for GCDomain
			TargetManager manager = TargetManager.getInstance();
			TargetInstance domainInstance = manager.getTargetInstance(gcDomainName, "weblogic_domain", conn);
			String relocateGC = domainInstance.getProperty("RELOCATE_GC");
			// A null or blank RELOCATE_GC also counts as success with nothing to do.
			if(relocateGC == null || relocateGC.trim().equalsIgnoreCase(""))
			{
				System.out.println(logPrefix + " - recoverGCWLS - RELOCATE_GC property not set. No need to recover GCDomain.");
				return true;
			}

			String newHost = null;
			String oldHost = null;
			String newEmdUrl = null;
			// RELOCATE_GC is split on colons, e.g. "hostA:hostB". The first token is skipped and
			// the second names the host whose agent URL is used, so extra tokens are ignored.
			StringTokenizer tokens = new StringTokenizer(relocateGC, ":");
			if(tokens.hasMoreTokens())
			{
				oldHost = tokens.nextToken();
				if(tokens.hasMoreTokens())
				{
					newHost = tokens.nextToken();

					//Get the new EMD URL
					TargetInstance hostInstance = manager.getTargetInstance(newHost, "host", conn);
					newEmdUrl = hostInstance.getEmdUrl();
				}
			}

			//Set the new Agent as standby agent for GCDomain
			if(newEmdUrl != null)
			{
				System.out.println(logPrefix + " - recoverGCWLS - Setting new Agent as standby agent for GCDomain - " + newEmdUrl);
				TMTargetInstance tmi = domainInstance.toTMTargetInstance();
				ManageableEntity me = new ManageableEntity(conn, tmi);
				// The existing domain instance is rebuilt as an entity with the new host's agent
				// set as slave agent, then written back through createEntities.
				me.setSlaveAgent(newEmdUrl);
				ManageableEntity[] mes=new ManageableEntity[1];
				mes[0]=me;
				EntityManager emgr = EntityManager.instance();
				emgr.createEntities(conn, mes, true);
			}

			// Submit the refresh job for the GC domain
			String domainJobSql = "begin MGMT_ADMIN_DATA.SUBMIT_GC12_WLS_REFRESH_JOB(?); end;";
			cstmt = conn.prepareCall(domainJobSql);
			cstmt.setString(1, gcDomainName);
			cstmt.execute();
			System.out.println(logPrefix + " - recoverGCWLS - Refresh job submitted for GCDomain.");

			recoverGCWLS = true;
		}
		catch(Exception ex)
		{
			System.out.println(logPrefix + " - Exception in recoverGCWLS - " + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cstmt);
		}
		System.out.println(logPrefix + " - Exiting recoverGCWLS");
		return recoverGCWLS;
	}

	/**
	 * Always two fraction digits in the given locale, e.g. "3.14159" gives "3.14" and "1234.5"
	 * gives "1,234.50" in US English. Null gives valueIfNull, but text that does not parse gives
	 * an empty string, logged only at fine level.
	 */
	public static String getFormattedDoubleValue(
		String value,
		String valueIfNull,
		Locale locale)
	{

		if (value == null) return valueIfNull;
		try
		{

	    NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
	    numFormat.setMinimumFractionDigits(2);
	    numFormat.setMaximumFractionDigits(2);
			value = numFormat.format(Double.parseDouble(value));

		}
		catch(NumberFormatException ex)
		{
			if (mLog.isFineEnabled())
			mLog.fine(ex.getMessage(), ex);
			value = "";
		}

		return value;
	}


    /*
       Use this method to retrieve the NLS text for the input text ID from the resource bundle
       @param textId Text Id for which NLS text required.
       @param resourceBundle Resource Bundle From which NLS text needs to be obtained.
       @param params
            -- Params to be replaced in the input NLS Text stored in the resource bundle.
              This parameter can be null if the text in resource bundle does not contain params.
       @param defaultText Text returned if no NLS text could be obtained.
       @param locale Locale object, used to obtain the text from resource bundle for the required locale.

       @return NLS Text.

    */
    public static String getTextFromResourceBundle( String textId,
                                                    String resourceBundle,
                                                    Object[] params,
                                                    String defaultText,
                                                    Locale locale
                                                  )
    {
      // defaultText is returned when textId or the bundle name is null, or when any lookup or
      // formatting error occurs; each error is logged as severe.
      String  nlsTxt = defaultText;

      if ( textId != null && resourceBundle != null ) {
          try
          {
            ResourceBundle rb = ResourceBundle.getBundle(resourceBundle,locale);

            if (params != null && params.length > 0 ) {
              // With params, MessageFormat fills the placeholders, e.g. "{0} targets" with [5]
              // gives "5 targets". Without them the raw text is returned, so MessageFormat quote
              // handling is not applied.
              nlsTxt = MessageFormat.format( rb.getString(textId), params );
            }
            else {
              nlsTxt = rb.getString(textId);
            }
          }
          catch ( MissingResourceException missRsrcEx )
          {
              mLog.severe( missRsrcEx.getMessage(), missRsrcEx );
              //The resource key must be invalid
          }
          catch ( Exception e ) {
              //Log error message
              mLog.severe( e.getMessage(), e);
          }
      }

      return nlsTxt;
    }


   /**
    * Only super users get entries; any other user gets an empty map. Unreachable-family states map
    * to the agent-unreachable symptom ID and pending-family states to TARGET_PENDING, keyed as
    * built by getStatusSympKey.
    */
   public static HashMap<String, String>  getAvailStatusNSymptomMap()
   {
     HashMap<String, String>  l_Status_Symp_Map = new HashMap<String, String> ();
     EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();

      if(securityCtx.isSuperUser())
      {
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        
        /* Agent_unreachable symptoms */
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_AGENT_UNRCH_TGT_UP_UNMON) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE_READONLY_FS) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACH_COLL_DISABLED) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE_DISKFULL) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE_BLACKOUT) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNRCH_AGT_BLOCK_MANUAL) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNRCH_AGT_BLOCK_COUNTER) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE_AGT_MISCONF) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNREACHABLE_AGT_COMBROK) , "EMSYMPT-OMS-AGENT_UNREACHABLE");
        
        /* Pending Symptoms */
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_UNKNOWN) , "TARGET_PENDING");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_STATUS_PENDING_ADDTGT) , "TARGET_PENDING");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_STATUS_PENDING_BLACKOUT) , "TARGET_PENDING");
        l_Status_Symp_Map.put( getStatusSympKey(AvailState.AVAIL_STATUS_PENDING_ERROR) , "TARGET_PENDING");
      }
     return l_Status_Symp_Map;
   }
 
   
   /**
    * The key is status code and sub-status code joined by "_", e.g. codes 3 and 2 give "3_2", and
    * a null state gives "NOT_SET". Lookups into the map must build keys the same way.
    */
   private static final String getStatusSympKey(AvailState pAaailStateObj)
   {
     return (pAaailStateObj!=null)? pAaailStateObj.getStatusCode() + "_" + pAaailStateObj.getSubStatusCode():
       "NOT_SET";
   }
    
}
