/*
 * Static helpers for a database cloud service home page: chart data models, console URL and site
 * info, dialog messages, REST calls, and schedule conversion. Most REST helpers first resolve a
 * target GUID with getTargetGuid over the execution context's repository connection. They then
 * build a WebServiceProvider from an endpoint template with placeholders such as --TARGET_NAME--
 * or --TARGET_GUID--, and hand it to a new DbRestAPI for a raw string or a parsed object. POST
 * payloads are serialized with Jackson, leaving out null fields. Schedules convert both ways
 * between Schedule objects and "key:value;" strings, with dates in the "yy-MM-dd HH:mm" pattern.
 */
package oracle.sysman.db.cloudhomepage.ui;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.BackupInfo;
import oracle.sysman.db.cloudhomepage.model.ContainerDatabase;
import oracle.sysman.db.cloudhomepage.model.Datasource;
import oracle.sysman.db.cloudhomepage.model.FleetOpTarget;
import oracle.sysman.db.cloudhomepage.model.FleetOpTargetWrapper;
import oracle.sysman.db.cloudhomepage.model.FleetOperationDefinition;
import oracle.sysman.db.cloudhomepage.model.JobResponse;
import oracle.sysman.db.cloudhomepage.model.ProvisionInfo;
import oracle.sysman.db.cloudhomepage.model.SMPatchInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.model.SnapshotInfo;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.EMLoginCredWork;
import oracle.sysman.db.cloudhomepage.ui.rest.EMSiteInfo;
import oracle.sysman.db.cloudhomepage.ui.rest.RestConstants;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * UI util class.
 *
 */
public class DbcsHomePageUtil {
	
	private static final Logger s_log = Logger.getLogger(
            DbcsHomePageUtil.class);
	
	/**
	 * SimpleDateFormat is not thread-safe, so callers work on a copy of this instance from
	 * dateFormat(). The locale is taken once, from the execution context at class load.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm", EMExecutionContext.getExecutionContext().getLocale());
	
	private static SimpleDateFormat dateFormat() {
		return (SimpleDateFormat) DATE_FORMAT.clone();
	}
	
	//Property to store EM Service Provider details 
	private static final String EM_SERVICE_PROVIDER_PROP = "oracle.sysman.db.cloudhomepage.ui.emServiceProvider";
	
	/**
	* Creates datasource model for creating charts.
	*
	* @param cols Column headers
	* @param rows Row headers
	* @param data values
	* @return DataModel
	*/
	public static DataModel createDataSource(ArrayList<String> cols, 
			ArrayList<String> rows, ArrayList<ArrayList<Float>> data)
	{
		// Builds a chart only when there are at least two column labels and one row label;
		// anything less returns an empty GraphDataModel. For example, cols [a, b], rows [r1] and
		// data [[1.0, 2.0]] give one row holding two values.
		if (cols.size() > 1 && rows.size() >= 1)
		{
			Object[] colLabels = cols.toArray();
			Object[] rowLabels = rows.toArray();
			Object[] dataList = data.toArray();
			Object[][] dataArray = new Object[dataList.length][];
			for (int i = 0; i < dataList.length; i++)//LOOP:ROW
			{
				// Each element of data is cast to a raw ArrayList and turned into an Object[] row,
				// so every element must be a list or a ClassCastException is thrown.
				dataArray[i] = ((ArrayList) dataList[i]).toArray();
			}			
			LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
			return new GraphDataModel(dataSource);
		}
		else
		{
			return new GraphDataModel();
		}
	}

	/**
	* Creates datasource model for creating charts.
	*
	* @param cols Column headers
	* @param rows Row headers
	* @param doubleArray values
	* @param hasData has data
	* @return DataModel
	*/
	public static DataModel createDataSource(
			String[] cols, String[] rows, float[][] doubleArray, boolean hasData) 
	{
		// When hasData is false the arrays are never read, so callers may pass null arrays in that
		// case.
		if (!hasData)
		{
			return new GraphDataModel();
		}
		else{
    		Object[][] dataArray = new Object[doubleArray.length][]; 
    		for (int i = 0; i < doubleArray.length; i++)//LOOP:ROW
    		{
    			dataArray[i] = new Object[doubleArray[i].length];
    			for(int j=0; j < doubleArray[i].length; j++){
    				// Each float is autoboxed to a Float, because LocalXMLDataSource takes an
    				// Object[][] rather than a primitive array.
    				dataArray[i][j] = doubleArray[i][j];
    			}
    		}
    		LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, rows, dataArray);
    		return new GraphDataModel(dataSource);
		}
	}
	
	/**
	 * Only oracle_pdb targets have a parent here; every other type returns null. The container
	 * database is looked up through the session-scoped PDBContainerCache. A PDBException is logged
	 * and rethrown as an unchecked RuntimeException.
	 */
	public static ConsolidatedDB getParent(String targetName, String targetType) {
		if ("oracle_pdb".equals(targetType)) {
			try {
				//get cdb for this pdb from em 
				FacesContext context = FacesContext.getCurrentInstance();
				// The session comes from the current JSF request, so this method only works while
				// a FacesContext is active on the calling thread.
				HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
				HttpSession session = request.getSession();
				PDBContainerCache containerCache = PDBContainerCache.getPDBContainerCache(session);
				ConsolidatedDB cdb = containerCache.getCurrentParentInstance(targetName, targetType);
				
				return cdb;
			} catch (PDBException e) {
				s_log.severe("Fail to find cdb " + e.getMessage(), e);
				throw new RuntimeException("Fail to find cdb ", e);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Get Resource bundle based on the client locale.
	 * @return
	 */
	public static ResourceBundle getResourceBundle(){
        String rbID = "oracle.sysman.db.cloudhomepage.ui.DbCloudhomepageUiMsg";
        // The bundle is resolved for the client locale from getLocale, so message text follows the
        // browser user's language rather than the server's.
        return ResourceBundle.getBundle(rbID, getLocale());
    }
    
	/**
	 * Get client locale.
	 * @return
	 */
    public static Locale getLocale(){
    	return NLSUtil.getClientLocale();
    }
	
    /**
     * Get Host url with protocol
     * @return
     */
    public static String getHostUrlWithProtocol(){
    	// Without a ConfigManager the result is an empty string, which getEMSiteInfo turns into an
    	// "Unable to get EM Url" exception.
    	ConfigManager mgr = ConfigManager.getInstance();
		if(null == mgr){
			return "";
		}
		boolean isSecure = mgr.isOMSSecured();
		String notifHost = null;
		String notifPort = null;
		String notifProtocol = "http";
		String slbHost = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBHost");
		String omsHost = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		String slbPort = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort");
		String omsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerPort");
		String omsHttpsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");
		if ((slbHost != null) && (slbPort != null) && !slbPort.equals("-1") ) {
			notifHost = slbHost;
			notifPort = slbPort; //Notification server with HTTPs
			notifProtocol = "https"; //in SLB case, always use https.
		} else {
			notifHost = omsHost;
			if (isSecure) {
				notifProtocol = "https";
				notifPort = omsHttpsPort;
			} else {
				notifProtocol = "http";
				notifPort = omsPort;
			}
		}
		
		StringBuffer url = new StringBuffer();
		url.append(notifProtocol);
		url.append("://");
		url.append(notifHost);
		url.append(":");
		url.append(notifPort);
		
		return url.toString();
    }
    
    /**
     * Get Host url with protocol of the service provider registered for the target,
     * falling back to the current em url.
     * @return
     */
    public static String getHostUrlWithProtocol(String targetName) throws Exception{
    	
    	try {
    		
    		FacesContext context = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
            // Unlike the no-argument overload, this reads configuration through the servlet
            // context of the current JSF request.
            ConfigManager mgr = ConfigManager.getInstance(servletContext);
            String emServiceProvider = mgr.getProperty(EM_SERVICE_PROVIDER_PROP);
            // The property holds entries joined by ":::", each "name,url". The first entry
            // whose name equals the target name wins. A missing property, no match, or any
            // exception falls back to the local console URL.
            String[] serviceProviders = emServiceProvider.split(":::");
            for (String sp : serviceProviders) {
            	if (sp.trim().startsWith(targetName + ",")) {
            		String[] u = sp.split(",");
            		return u[1];
            	}
            }
    	} catch (Exception e) {
    		// This catch also covers the case where the property is absent, because split on a
    		// null value throws, so that ordinary case is logged at severe level too.
    		s_log.severe("No registered service providers. Returning the current em url.", e);
    	}
    	
    	return getHostUrlWithProtocol();
    	
    }
    
    /**
     * Get EM site protocol, host and port
     * @return
     * @throws Exception 
     */
    public static EMSiteInfo getEMSiteInfo(String targetName) throws Exception{
    	EMSiteInfo info = new EMSiteInfo();
    	String url = null;
    	// A null or blank target uses the local console URL; any other name goes through the
    	// per-target provider lookup, which can itself fall back to the local URL.
    	if(null == targetName || targetName.trim().equals("")){
    		url = DbcsHomePageUtil.getHostUrlWithProtocol();
    	}else{
    		url = DbcsHomePageUtil.getHostUrlWithProtocol(targetName);
    	}
    	
    	if(null != url && (!url.trim().equals(""))){
    		String[] tokens = url.split(":");
        	info.setProtocol(tokens[0]);
        	String host = tokens[1];
        	if(host.startsWith("//")){
        		host = host.substring(2, host.length());
        	}
        	info.setHost(host);
        	if(tokens.length > 2){
        		info.setPort(tokens[2]);
        	}
    	}
    	else{
    		throw new Exception("Unable to get EM Url..");
    	}
    	
    	return info;
    }
    
    /**
     * Get EM site credentials as SYSMAN
     * @return
     * @throws Exception 
     */
    public static EMLoginCredWork getEMSiteCreds() throws Exception{
    	EMLoginCredWork credWork = new EMLoginCredWork();
    	// The credential work runs under the SYSMAN identity, and the same work object is returned
    	// after it has run, so callers read its results from it.
    	EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", credWork);
    	return credWork;
    }
    
    
 // Gets called on error

	public static void showErrorMessage(String detailedMessage) {
		DbcsHomePageUtil.showMessage(detailedMessage,
				AdfUtil.MESSAGE_TYPE.ERROR);
	}
	public static void showConfirmMessage(String detailedMessage) {
		DbcsHomePageUtil.showMessage(detailedMessage, AdfUtil.MESSAGE_TYPE.CONFIRMATION);
	}
	/**
	 * The text is HTML-escaped, wrapped in bold HTML, and the same string is passed as both
	 * message arguments of showMessageDialog.
	 */
	public static void showMessage(String detailedMessage, AdfUtil.MESSAGE_TYPE type) {
		StringBuffer sb = new StringBuffer("<html><body><b>");
		sb.append(escapeHtml(detailedMessage));
		sb.append("</b></body></html>");
		AdfUtil.showMessageDialog(type, sb.toString(), sb.toString());
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". This
	 * stops message text from being rendered as markup in the dialog. Null input returns null, and
	 * an empty string returns an empty string.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Returns fleet operation definition object with defaut props and properties which are 
	 * passed in the parameters.
	 * 
	 * @param fleetOpName
	 * @param description
	 * @param startSchedule
	 * @param serviceType
	 * @param action
	 * @return
	 */
	public static FleetOperationDefinition getDefaultFleetOp(String fleetOpName,String description, Schedule startSchedule,String serviceType,String action){
		
		// Builds the definition from fixed defaults; only the name, description, schedule,
		// serviceType and action differ from one call to the next.
		FleetOperationDefinition fod = new FleetOperationDefinition();
		
		fod.setName(fleetOpName);
		fod.setDescription(description);
		// startSchedule must not be null, since parseScheduleObj reads its frequency code
		// directly; it is stored in its "key:value;" string form.
		fod.setStartSchedule(parseScheduleObj(startSchedule));
		fod.setEndDuration("90");
		// The owner is the console user of the current execution context, not a value the caller
		// can choose.
		fod.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
		fod.addProperty("degreeOfParallelism", "1");
		fod.addProperty("targetCapacity", "1");
		fod.addProperty("optInGraceMins", "0");
		fod.addProperty("optOutGraceMins", "0");
		fod.addProperty("slotSize", "1");
		fod.addProperty("publish", "TRUE");
		fod.addProperty("autoRetry", "TRUE");
		fod.addProperty("slotSuccessCrit", "100");
		fod.addProperty("useQueueing", "FALSE");
		fod.addProperty("projProcessTime", "90");
		fod.addProperty("notifications", "00000");
		fod.addProperty("serviceType",serviceType);
		fod.addProperty("action",action);
		
		return fod;
	}
	
	/**
	 * 
	 * @param targetName
	 * @param fleetOpName
	 * @param description
	 * @param schedule
	 * @param serviceType
	 * @param action
	 * @return
	 * @throws Exception
	 */
	public static String createFleetOp(String targetName,String fleetOpName,String description, Schedule schedule,String serviceType, String action) throws Exception{
		// The definition is serialized without null fields and POSTed to the fleet operations
		// endpoint. Here the payload is set on the provider after it is created, unlike the other
		// POST helpers, which pass it to the factory.
		FleetOperationDefinition fod = getDefaultFleetOp(fleetOpName,description,schedule,serviceType,action);
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(fod);
		
		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null, "/em/websvcs/restful/fleet/fleetoperations",
                RestConstants.REST_METHOD_POST, null, targetName);
		wsp.getServiceProvider().setPayLoad(payload);
        DbRestAPI restApi = new DbRestAPI();
        String msg = restApi.parseServiceResponse(wsp, String.class);
        
        // The ID is the last space-separated word of the response text, so "Fleet operation
        // created 1234" yields "1234". A null or blank response throws instead.
        if(null != msg && !msg.trim().equals("")){
        	String[] msgArr = msg.split(" ");
        	String fleetOpId = msgArr[msgArr.length - 1];
        	return fleetOpId;
        }
        else
        	throw new Exception("Error while trying to create a Fleet operation.");
	}
	
	/**
	 * Returns the collection of snapshots on the target.
	 * @param targetName
	 * @return
	 * @throws Exception
	 */
	public static List<SnapshotInfo> getSnapshotDetails(String targetName) throws Exception{
		// The list stays empty when the response is null or empty. Parse failures are handled
		// inside getSnapshotInfoListFromJson, so this method returns what could be read instead of
		// failing.
		List<SnapshotInfo> infoList = new ArrayList<SnapshotInfo>();
        
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null, "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/snapshot", 
        		RestConstants.REST_METHOD_GET, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        String jsonResponse = restApi.getRestResponse(wsp);
        if(null != jsonResponse && jsonResponse.length() > 0){
        	infoList = getSnapshotInfoListFromJson(jsonResponse);
        }
		return infoList;
	}
	
	public static ServiceInformation getDbcsServiceInfo(String targetName, String targetType, String targetGuid) throws Exception
	{
		// The GUID is looked up only when the caller did not pass one; the two-argument overload
		// always passes null, which forces the lookup.
		if (targetGuid == null) {
			Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
			targetGuid = DbcsHomePageUtil.getTargetGuid(targetType, targetName, repConn);
		}
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, 
        		"/em/websvcs/restful/provisioning/--TARGET_GUID--/serviceinfo", null, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        ServiceInformation serviceInfo = restApi.parseServiceResponse(wsp,  ServiceInformation.class);
        // A null parse result becomes an exception naming the provider host and port, so callers
        // never receive a null ServiceInformation.
        if (serviceInfo == null) {
        	throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" + wsp.getServiceProvider().getPort());
        }
        return serviceInfo;
	}
	
	/**
	 * There is no null check here, so the returned ContainerDatabase is null whenever the response
	 * cannot be parsed.
	 */
	public static ContainerDatabase getCdbInfo(String targetName, String targetType) throws Exception
	{
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		String targetGuid = DbcsHomePageUtil.getTargetGuid(targetType, targetName, repConn);
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/pdblist", null, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        ContainerDatabase cdb = restApi.parseServiceResponse(wsp,  ContainerDatabase.class);
        return cdb;
	}
	
	public static boolean isManagedPaas() {
		return false;
	}
	
	/**
	 * Returns true when the target is linked to an oracle_dbsys entity through a 'provided_by'
	 * association. The entity table is joined twice through gc_assoc_instances, once for the
	 * database and once for the system. An SQLException is logged and reported as false.
	 */
	public static boolean isDBSystemAssociated(String targetName, String targetType) {
		Connection conn = null;
		String sql ="select sys.entity_name from gc_manageable_entities sys, gc_manageable_entities db, gc_assoc_instances assoc "
				+ "where db.entity_guid=assoc.source_me_guid and db.entity_name=? and db.entity_type=? "
				+ "and sys.entity_guid=assoc.dest_me_guid and sys.entity_type='oracle_dbsys' "
				+ "and assoc.assoc_type = 'provided_by'";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		String systemName = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rst = stmt.executeQuery();
			if (rst.next()) {
				systemName = rst.getString(1);
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			s_log.severe("Fail to find system target " + e.getMessage(), e);
			return false;
		} finally {
			// Only the statement and result set are closed here; the connection comes from the
			// execution context.
			JDBCUtil.close(stmt, rst);
		}
	}
	/**
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static ServiceInformation getDbcsServiceInfo(String targetName, String targetType) throws Exception
	{
		// Passing null as the GUID makes the three-argument overload resolve it from the
		// repository.
		return getDbcsServiceInfo(targetName, targetType,null);
	}
	
	/**
	 * Returns list of Datasources.
	 * @return
	 * @throws Exception 
	 */
	public static List<Datasource> getAvailableDatasources() throws Exception{
		
		// No target is involved, so neither a GUID nor a target name is given to the factory. A
		// blank response or a parse failure gives an empty list, never null.
		List<Datasource> dsList = null;
		
		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null, 
				"/em/websvcs/restful/db/datasource/list", RestConstants.REST_METHOD_GET, null, null);
        DbRestAPI restApi = new DbRestAPI();
        String jsonString = restApi.getRestResponse(wsp);
        if(null != jsonString && !jsonString.trim().equals("")){
        	dsList = DbcsHomePageUtil.getDatasourceListFromJson(jsonString);
        }
		
		if(null == dsList)
			dsList = new ArrayList<Datasource>();
		return dsList;
	}
	
	/**
	 * @param dbcsTargetName
	 * @param dbcsTargetType
	 * @return
	 * @throws Exception 
	 */
	public static List<Datasource> getCreatedDatasources(String dbcsTargetName, String dbcsTargetType) throws Exception{
		// The GUID fills the --TARGET_GUID--placeholder; the target name is passed too, for the
		// provider lookup. An empty or unreadable response gives an empty list.
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        String targetGuid = DbcsHomePageUtil.getTargetGuid(dbcsTargetType, dbcsTargetName, repConn);
        	
		List<Datasource> dsList = null;
		
		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
				"/em/websvcs/restful/db/datasource/--TARGET_GUID--/createdFrom", RestConstants.REST_METHOD_GET, null, dbcsTargetName);
        DbRestAPI restApi = new DbRestAPI();
        String jsonString = restApi.getRestResponse(wsp);
        if(null != jsonString && !jsonString.trim().equals("")){
        	dsList = DbcsHomePageUtil.getDatasourceListFromJson(jsonString);
        }
		
		if(null == dsList)
			dsList = new ArrayList<Datasource>();
		return dsList;
	}
	
	/**
	 * @param dbcsTargetName
	 * @param dbcsTargetType
	 * @return
	 * @throws Exception 
	 */
	public static List<BackupInfo> getBackupList(String dbcsTargetName, String dbcsTargetType) throws Exception{
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        String targetGuid = DbcsHomePageUtil.getTargetGuid(dbcsTargetType, dbcsTargetName, repConn);
        // This endpoint takes both the name and the type, filled into --TARGET_NAME-- and
        // --TARGET_TYPE-- from the two trailing factory arguments.
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, 
        		"/em/websvcs/restful/db/backup/backupList?target=--TARGET_NAME--&type=--TARGET_TYPE--", RestConstants.REST_METHOD_GET, null, dbcsTargetName, dbcsTargetType);
        DbRestAPI restApi = new DbRestAPI();
        List<BackupInfo> backupList = new ArrayList<BackupInfo>();
        // The response is parsed as an array; a null result leaves the list empty, so callers
        // always get a list.
        BackupInfo[] backups = restApi.parseServiceResponse(wsp, BackupInfo[].class);
        if(null != backups)
        	backupList.addAll(Arrays.asList(backups));
        if(null == backupList)
        	backupList = new ArrayList<BackupInfo>();

        return backupList;
	}
	
	
	public static SMPatchInfo getSMPatchList(String dbcsTargetName) throws Exception{
        
        // There is no null check, so a response that cannot be parsed returns null to the caller.
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,  "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/patch/list", 
        		RestConstants.REST_METHOD_GET, null, dbcsTargetName);
        DbRestAPI restApi = new DbRestAPI();
    	SMPatchInfo pi = restApi.parseServiceResponse(wsp, SMPatchInfo.class);

        return pi;
	}
	
	public static String getSMApplyPatch(String dbcsTargetName, String patchId) throws Exception{
        
        // patchId is appended as the patchId query parameter exactly as given.
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,  "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/patch/apply" + "?patchId=" + patchId, 
        		RestConstants.REST_METHOD_POST, null, dbcsTargetName);
        DbRestAPI restApi = new DbRestAPI();
        // The raw response text is returned unchanged; success is not checked here.
        String response = restApi.getRestResponse(wsp);
        return response;
	}
	
	/**
	 * @param dbcsTargetName
	 * @param dbcsTargetType
	 * @return
	 * @throws Exception
	 */
	public static Datasource getAssociatedDatasource(String dbcsTargetName, String dbcsTargetType) throws Exception{
		String targetGuid = null;
         Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
         targetGuid = DbcsHomePageUtil.getTargetGuid(dbcsTargetType, dbcsTargetName, repConn);
		Datasource ds = null;
        
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
    			"/em/websvcs/restful/db/datasource/--TARGET_GUID--/createdUsing", RestConstants.REST_METHOD_GET, null, dbcsTargetName);
        DbRestAPI restApi = new DbRestAPI();
        String jsonString = restApi.getRestResponse(wsp);
        
        // Besides null and blank text, a literal "null" body also means no datasource, and the
        // method returns null.
        if(null != jsonString && !jsonString.trim().equals("") && !jsonString.trim().equals("null")){
        	ds = new Datasource(jsonString);
        }
		
		return ds;
	}
	
	/**
	 * @param provInfo
	 * @throws Exception 
	 */
	public static void provisionDBCS(ProvisionInfo provInfo) throws Exception{
		// The request counts as submitted only when the response body is non-blank; a null or
		// blank body throws.
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(provInfo);
	
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,
        		"/em/websvcs/restful/provisioning/dbcs/instances", RestConstants.REST_METHOD_POST, payload, null);
        DbRestAPI restApi = new DbRestAPI();
        String jsonResponse = restApi.getRestResponse(wsp);
        boolean isSubmissionSuccessful = false;
        if(null != jsonResponse && !jsonResponse.trim().equals("")){
        	isSubmissionSuccessful = true;
        }
        
        if(!isSubmissionSuccessful)
        	throw new Exception("There was an error submitting DBCS Provision request.");
	}
	
	/**
	 * @param provInfo
	 * @throws Exception 
	 */
	public static void createSnapshot(ProvisionInfo provInfo) throws Exception{
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(provInfo);
	
        // The snapshot is posted against the source service's target name, which fills
        // --TARGET_NAME-- and selects the provider.
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null, 
        		"/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/snapshot", RestConstants.REST_METHOD_POST, payload, provInfo.getSourceServiceTargetName());
        DbRestAPI restApi = new DbRestAPI();
        String jsonResponse = restApi.getRestResponse(wsp);
        boolean isSubmissionSuccessful = false;
        if(null != jsonResponse && !jsonResponse.trim().equals("")){
        	isSubmissionSuccessful = true;
        }
        if(!isSubmissionSuccessful)
        	throw new Exception("There was an error submitting DBCS Provision request.");
	}
	
	/**
	 * @param targetName
	 * @return
	 * @throws Exception
	 */
	public static Map getTargetInfo(String targetName) throws Exception{
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,
        		"/em/websvcs/restful/dbcs/--TARGET_NAME--/info", RestConstants.REST_METHOD_GET, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        // The response is read as a raw Map; a null or empty map throws, so callers always get at
        // least one property.
        Map props = restApi.parseServiceResponse(wsp, Map.class);
        
        if(null == props || props.isEmpty()){
        	throw new Exception("There was an error getting DBCS Target information..");
        }
        
        return props;
	}
	
	/**
	 * @param targetName
	 * @param snapshotName
	 * @return
	 * @throws Exception
	 */
	public static String deleteSnapshot(String targetName, String snapshotName) throws Exception{
		// snapshotName is appended as the snapshotName query parameter of the DELETE request.
		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,
				"/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/snapshot" + "?snapshotName=" + snapshotName, 
				RestConstants.REST_METHOD_DELETE, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        String jsonResponse = restApi.getRestResponse(wsp);
        // Only HTTP 202 counts as accepted. It returns the localized DBCS_SNAPSHOT_DELETE_MESSAGE
        // with the snapshot name as argument {0}. Any other status throws, with the response body
        // appended after ": " when there is one.
        if(restApi.getRestResponseStatus() == 202){
        	jsonResponse = MessageFormat.format(DbcsHomePageUtil.getResourceBundle().getString("DBCS_SNAPSHOT_DELETE_MESSAGE"), snapshotName);
        	return jsonResponse;
        }
        else{
        	String msg = "There was an error submitting DBCS Provision request.";
        	if(null != jsonResponse && !jsonResponse.trim().equals("")){
        		msg += ": " + jsonResponse;
            }
        	throw new Exception(msg);
        }
        
	}
	
	/**
	 * Expects a top-level JSON array. Each element is re-serialized and parsed on its own by
	 * getSnapshotInfoFromJson. A JSONException is logged, and the entries collected up to that
	 * point are returned, which may be an empty list.
	 */
	private static List<SnapshotInfo> getSnapshotInfoListFromJson(String jsonString){
		List<SnapshotInfo> snapshotDetails = new ArrayList<SnapshotInfo>();
		try{
			JSONArray arrayResponse = new JSONArray(jsonString);
			for(int i=0; i < arrayResponse.length(); i++){
				JSONObject jo = arrayResponse.getJSONObject(i);
				SnapshotInfo info = DbcsHomePageUtil.getSnapshotInfoFromJson(jo.toString());
				if (info != null) {
					snapshotDetails.add(info);
				}
			}
		}
		catch(JSONException jsone){
			s_log.severe("Error while getting snapshot information: " + jsone.getLocalizedMessage(), jsone);
		}
		
		return snapshotDetails;
	}
	
	/**
	 * Each field is copied only when its key is present, so missing keys leave the SnapshotInfo
	 * defaults in place.
	 */
	private static SnapshotInfo getSnapshotInfoFromJson(String jsonString){
		SnapshotInfo info = null;
		try{
			info = new SnapshotInfo();
			JSONObject jo = new JSONObject(jsonString);
			if(jo.has("name")){
				info.setName(jo.getString("name"));
			}
			if(jo.has("clonedServicesSize")){
				// clonedServicesSize is read with getInt, so a value that is not numeric raises a
				// JSONException and the whole entry becomes null.
				info.setClonedServicesSize(jo.getInt("clonedServicesSize"));
			}
			if(jo.has("creationTime")){
				info.setCreationTime(jo.getString("creationTime"));
			}
			if(jo.has("description")){
				info.setDescription(jo.getString("description"));
			}
			if(jo.has("status")){
				info.setStatus(jo.getString("status"));
			}
			// A missing, JSON-null or empty clonedServices array leaves the cloned services unset
			// instead of setting an empty list.
			if(jo.has("clonedServices") && !jo.isNull("clonedServices")){
				JSONArray csArr = jo.getJSONArray("clonedServices");
				if (csArr != null && csArr.length() > 0){
					List<SnapshotInfo.ClonedService> clonedServices = new ArrayList<SnapshotInfo.ClonedService>();
					for(int j=0; j < csArr.length(); j++){
						JSONObject jo1 = csArr.getJSONObject(j);
						SnapshotInfo.ClonedService cs = new SnapshotInfo.ClonedService();
						if(jo1.has("clonedServiceCreationTime")){
							cs.setClonedServiceCreationTime(jo1.getString("clonedServiceCreationTime"));
						}
						if(jo1.has("clonedServiceName")){
							cs.setClonedServiceName(jo1.getString("clonedServiceName"));
						}
						if(jo1.has("targetGuid")){
							cs.setTargetGuid(jo1.getString("targetGuid"));
						}
						if(jo1.has("targetName")){
							cs.setTargetName(jo1.getString("targetName"));
						}
						if(jo1.has("targetType")){
							cs.setTargetType(jo1.getString("targetType"));
						}
						clonedServices.add(cs);
					}
					info.setClonedServices(clonedServices);
				}
			}
		}
		catch(JSONException jsone){
			s_log.severe("Error while getting snapshot information: " + jsone.getLocalizedMessage(), jsone);
			// One bad snapshot entry yields null, and the list builder skips it.
			return null;
		}
			
		return info;
	}
	
	/**
	 * @param jsonString
	 * @return
	 */
	private static List<Datasource> getDatasourceListFromJson(String jsonString){
		// Catches every Exception, not only JSONException, including failures from the Datasource
		// constructor. It logs the raw JSON and returns the datasources built before the failure.
		List<Datasource> datasources = new ArrayList<Datasource>();
		try{
    		JSONArray arrayResponse = new JSONArray(jsonString);
    		Datasource d = null;
    		for(int i=0; i < arrayResponse.length(); i++){
    			JSONObject jo = arrayResponse.getJSONObject(i);
    			d = new Datasource(jo.toString());
    			datasources.add(d);
    		}
    	}
    	catch(Exception e){
    		DbcsHomePageUtil.s_log.severe("Error while parsing Datasource list from json:" + jsonString, e);
    	}
		return datasources;
	}

	/**
	 * @param fleetOpId
	 * @param w
	 * @param addToGroup
	 * @return
	 * @throws Exception
	 */
	public static JobResponse addTargetsToFleetOp(
			String fleetOpId, FleetOpTargetWrapper w, boolean addToGroup) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(w);
		
		// The ID is placed into the path and the flag into the query string; fleetOpId "42" with
		// addToGroup true gives ".../fleetoperations/42/targets?add_to_group=true".
		String endPoint = "/em/websvcs/restful/fleet/fleetoperations/--ID--/targets?add_to_group="
				.replace("--ID--", fleetOpId);
		
		endPoint += Boolean.toString(addToGroup);

		// The provider is chosen by the first target's name, so w must hold at least one target or
		// get(0) throws.
		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,endPoint,
				RestConstants.REST_METHOD_POST, payload,
				w.getFleetOperationTarget().get(0).getTargetName());
		DbRestAPI restApi = new DbRestAPI();
		
		return restApi.parseServiceResponse(wsp, JobResponse.class);
	}
	
	
	
	/**
	 * Deletes job from fleet scheduler.
	 * 
	 * @param scheduleId
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static JobResponse deleteSchedule(
			String scheduleId, String targetName, String targetType) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		// A one-element wrapper is built so the DELETE body names the same target that is also
		// sent as a query parameter.
		List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();
		FleetOpTarget f = new FleetOpTarget();
		f.setTargetName(targetName);
		f.setTargetType(targetType);
		fleetOpTargets.add(f);
		FleetOpTargetWrapper w = new FleetOpTargetWrapper();
		w.setFleetOperationTarget(fleetOpTargets);
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(w);
		
		// The delete_from_group parameter is left without a value in the template; the target is
		// supplied through the separate targets query parameter added below.
		String endPoint = "/em/websvcs/restful/fleet/fleetoperations/--ID--/targets?delete_from_group="
				.replace("--ID--", scheduleId);

		WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null,endPoint,
				RestConstants.REST_METHOD_DELETE, payload,
				w.getFleetOperationTarget().get(0).getTargetName());
		// The targets parameter joins name and type with a colon, for example "db1:T" for target
		// db1 of type T.
		wsp.getServiceProvider().getQueryParams().add("targets", targetName+":"+targetType);
		DbRestAPI restApi = new DbRestAPI();
		
		return restApi.parseServiceResponse(wsp, JobResponse.class);
	}
	
	/**
	 * A generic form of the GUID-resolve-and-parse pattern: the endpoint is passed with a null
	 * method argument, and a null result throws with the provider host and port.
	 */
	public static <T> T popuplateRestResponse(Class<T> clazz, String targetName, String targetType, String endPoint) throws Exception
	{
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		String targetGuid = DbcsHomePageUtil.getTargetGuid(targetType, targetName, repConn);
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, endPoint, null, null, targetName);
        DbRestAPI restApi = new DbRestAPI();
        T t = restApi.parseServiceResponse(wsp,  clazz);
        if (t == null) {
        	throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" + wsp.getServiceProvider().getPort());
        }
        return t;
	}
	
	/**
	 * Asks the EntityManager first. On any exception it falls back to a direct mgmt_targets query
	 * by name and type. It returns null when that query finds no row or fails with an
	 * SQLException. A null returned by the EntityManager without an exception is passed through
	 * and does not trigger the fallback.
	 */
	public  static String getTargetGuid (String targetType, String targetName, Connection con) throws Exception {
		try {
			ManageableEntity me = new ManageableEntity(targetType, targetName);
			EntityManager em = EntityManager.instance();
			return em.getEntityGuid(con, me);
		} catch (Exception e) {
			s_log.warning("Error while getting target guid using entity manager for target ["+targetName+"].", e);
			//retry using repos..
			s_log.info("Trying to get target guid for target ["+targetName+"] from repos.");
			String sql = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
			
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			
			try{
				pStmt = con.prepareStatement(sql);
				pStmt.setString(1, targetName);
				pStmt.setString(2, targetType);
				rs = pStmt.executeQuery();
				if(rs.next()){
					return rs.getString(1);
				}
			} 
			catch (SQLException sqle) {
				s_log.severe("Unable to get target guid from REPOS for target ["+targetName+"].", sqle);
			}
			finally{
				JDBCUtil.close(pStmt, rs);
			}
			
			return null;
		}
	}
	
	
	public static Schedule parseSchedule(String schedule)throws Exception{
		Schedule result = null;
		// Splits on ';' and then at the first ':' only, so values keep later colons and the
		// "HH:mm" part of start_time survives. Tokens with no colon, or starting with one, are
		// dropped.
		StringTokenizer st = new StringTokenizer(schedule,";");
		HashMap map = new HashMap();
		while(st.hasMoreTokens()){
			String str = st.nextToken();
			int i = str.indexOf(":");
			if(i>0){
				map.put(str.substring(0,i),str.substring(i+1));
			}
		}
		//set start_time
		String start_time = (String)map.get("start_time");
		// start_time is required; without it the method throws a bare Exception.
		if(start_time!=null){
			Date d = getDate(start_time);	
			//set timezone
			TimeZoneInfo tzinfo = new TimeZoneInfo();
			String tz = (String)map.get("tz");
			if(tz!=null){
				// TimeZone.getTimeZone returns GMT for unknown IDs, so comparing IDs catches
				// misspelled names and throws "Invalid Timezone". Without tz, the JVM default zone
				// is used.
				TimeZone zone = TimeZone.getTimeZone(tz);
				if(zone!=null){
				if(tz.equals(zone.getID()))	
			      	tzinfo = new  TimeZoneInfo(tz);
				else{
					throw new Exception("Invalid Timezone");
				}
					
				
				}
				
				
			}else
				tzinfo = new  TimeZoneInfo(TimeZone.getDefault().getID());
			
			//Set grace period
			String grace_period = (String)map.get("grace_period");
			// -1 is kept as the grace period when grace_period is absent; a value that does not
			// parse as an integer throws "Invalid Grace Period".
			int grace_period_int = -1;
			
			if(grace_period!=null){
				try{
					grace_period_int= Integer.parseInt(grace_period);
				}catch(NumberFormatException nfe){
					throw new Exception("Invalid Grace Period",nfe);
				}
			}
			// A one-time schedule is built first. It is replaced below only when frequency names a
			// known kind, so an absent or unknown frequency returns this one-time schedule.
			result = new Schedule(new Timestamp(d.getTime()),tzinfo);
			result.setStartGracePeriod(grace_period_int);
			String frequency = (String)map.get("frequency");
			if(frequency!=null){
				//this non-null guaranteed for everything apart from an immediate time schedule
			//set end_time
			String end_time = (String)map.get("end_time");
			Timestamp endTimestamp = null;
			int years = 0;
			// end_time is optional; when present, years is the difference of the two dates'
			// calendar years, and it is used only for the yearly case.
			if(end_time!=null && (!end_time.isEmpty())){
			Date endDate =  getDate(end_time);
			endTimestamp = new Timestamp(endDate.getTime());
			years = endDate.getYear() - d.getYear();
			}
			
			//set more elements
			
			if("yearly".equalsIgnoreCase(frequency)){
				// A yearly schedule repeats for the year span and for at least 1; an end three
				// years after the start gives count 3, and no end or the same year gives 1.
				int count = years;
				if(count==0) 
					count = 1;
				
				String days = (String)map.get("days");
				// days and months must both be present here, since getIntArray splits its argument
				// without a null check.
				int daysArray[] = getIntArray(days);
				String months = (String)map.get("months");
				int monthsArray[] = getIntArray(months);
				
			result = new Schedule(6,count,new Timestamp(d.getTime()),endTimestamp,daysArray,monthsArray,tzinfo);
			}
			else if ("monthly".equalsIgnoreCase(frequency)||"weekly".equalsIgnoreCase(frequency)){
				
				String days = (String)map.get("days");
				int daysArray[] = getIntArray(days);
				//monthly here
				if("monthly".equalsIgnoreCase(frequency)){
				// Codes 5 and 4 are the ones getFrequencyString maps to "monthly" and "weekly", so
				// parseScheduleObj turns these schedules back into the same words.
				result = new Schedule(5,new Timestamp(d.getTime()),endTimestamp,daysArray,tzinfo);
				}
				//weekly code here
				if("weekly".equalsIgnoreCase(frequency)){
					result = new Schedule(4,new Timestamp(d.getTime()),endTimestamp,daysArray,tzinfo);	
				}
			}
			else if ("daily".equalsIgnoreCase(frequency))	{
				//Daily code here
				String intervalMinutesString = (String)map.get("repeat");
				int intervalMinutes = 1;
				try{
				// repeat must be present and parse as an integer; otherwise parseInt throws and
				// the error is reported as a parse failure.
				intervalMinutes = Integer.parseInt(intervalMinutesString);}
				catch(NumberFormatException nfe){
					throw new Exception("Error during parsing repeat",nfe);
				}
				result = new Schedule(3,intervalMinutes,new Timestamp(d.getTime()),endTimestamp,tzinfo);
			}
			else if ("interval".equalsIgnoreCase(frequency))	{
				//interval code here
				String intervalMinutesString = (String)map.get("repeat");
				int intervalMinutes;
				try{
					intervalMinutes = Integer.parseInt(intervalMinutesString);
				}
				catch(NumberFormatException nfe){
				throw new Exception("Error during parsing grace period",nfe);
				}
			 // Code 2 is the one getFrequencyString maps to "interval"; repeat supplies its
			 // interval value.
			 result = new Schedule(2,intervalMinutes,new Timestamp(d.getTime()),endTimestamp,tzinfo);
			}
			}
			
		}
		else 
			throw new Exception();
		return result;
	}
	
	/**
	 * Schedule Obj to matching String.
	 * @param schedule
	 * @return
	 */
	public static String parseScheduleObj(Schedule schedule) {
		// Produces the string form that parseSchedule reads. A weekly schedule with days [1, 3]
		// gives "start_time:…;tz:…;frequency:weekly;days:1, 3;", and getIntArray trims the spaces
		// when it is read back.
		StringBuffer scheduleBuf = new StringBuffer("");
		// Frequency code 0 takes the else branch, which records only the current time as the
		// start.
		if (schedule.getFrequencyCode() != 0){
			// Only valid schedules would contain frequency codes different
			// from zero
			String startTime = dateFormat().format(schedule.getStartTime());
			scheduleBuf.append("start_time:").append(startTime).append(";");
			
			if (null != schedule.getTimeZoneInfo()) {
				// The zone is written as its region ID, which parseSchedule checks against
				// TimeZone IDs when reading it back.
				scheduleBuf.append("tz:").append(schedule.getTimeZoneInfo().getTimezoneRegion())
						.append(";");
			}

			// frequency code 1 means 'Immediately'. So, frequency and end_time
			// must not be mentioned it the case of 'Immediately'
			if (schedule.getFrequencyCode() != 1) {
				scheduleBuf.append("frequency:").append(
						getFrequencyString(schedule.getFrequencyCode())).append(";");
				
				// The end time is included only when the schedule has one.
				if (schedule.getEndTime() != null) {
					String endTime = dateFormat().format(schedule.getEndTime());
					scheduleBuf.append("end_time:").append(endTime).append(";");
				}
			}
			
			if (schedule.getDays() != null) {
				// Arrays.toString gives "[1, 3]"; removing the brackets leaves the comma list that
				// getIntArray can split.
				String days = Arrays.toString(schedule.getDays());
				days = days.replace("[", "");
				days = days.replace("]", "");
				scheduleBuf.append("days:").append(days).append(";");
			}
			
			if (schedule.getMonths() != null) {
				String months = Arrays.toString(schedule.getMonths());
				months = months.replace("[", "");
				months = months.replace("]", "");
				scheduleBuf.append("months:").append(months).append(";");
			}
			
			// repeat is written only for a non-zero interval, so a zero interval is left out and
			// cannot be told apart from no interval when read back.
			if(schedule.getInterval()!=0){
				scheduleBuf.append("repeat:").append(schedule.getInterval()).append(";");
			}
			}
		else {
			// The current time is formatted with the same pattern, so the result still parses with
			// getDate.
			String startTime = dateFormat().format(new Long((new Date()).getTime()));
			scheduleBuf.append("start_time:").append(startTime).append(";");
		}
		
		return scheduleBuf.toString();
	}
	
	/**
	 * Utility to get frequency string based on frequency 
	 * 
	 * @param frequencyCode
	 * @return
	 */
	public static String getFrequencyString(int frequencyCode) {
		// Only codes 2 through 6 are mapped; any other code, including 0 and 1, returns null.
		Map<Integer, String> frequencyMap;
		frequencyMap = new HashMap<Integer, String>();
		
		frequencyMap.put(6, "yearly");
		frequencyMap.put(5, "monthly");
		frequencyMap.put(4, "weekly");
		frequencyMap.put(3, "daily");
		frequencyMap.put(2, "interval");
		
		return frequencyMap.get(frequencyCode);
	}
	
	public static Date getDate(String date)throws Exception{
		try{
		
		// Parsing uses the shared pattern, and each part is then checked by hand. Any failure,
		// including a missing time part or non-numeric fields, is rethrown as "Invalid Date" with
		// the cause attached.
		Date d = dateFormat().parse(date);
		//break date into date and time parts
		String[] tokens = null;
		String splitPattern = " ";
		tokens = date.split(splitPattern);
		// The time is read from fixed positions after the space, so "10:30" gives hour 10 and
		// minute 30; a shorter time part throws and is wrapped.
		int hValue = new Integer(tokens[1].substring(0, 2)).intValue();
		int mValue = new Integer(tokens[1].substring(3, 5)).intValue();
		// Hours run 0 to 23 and minutes 0 to 59.
		if( hValue > 23 || mValue > 59 || hValue < 0 ||mValue<0)
			throw new Exception("Invalid Time");
		
		splitPattern = "-";
		String[] dateTokens = tokens[0].split(splitPattern);
		//check date - Feb workouts & negative date days are taken care
		int yearValue = new Integer(dateTokens[0]).intValue();
		int monthValue = new Integer(dateTokens[1]).intValue();
		int dayValue = new Integer(dateTokens[2]).intValue();
		int leapyear = 0;
		if(monthValue==2){
			if((yearValue%100 == 0 && yearValue%400 != 0 && yearValue%4==0)||(yearValue%100 != 0 && yearValue%4==0)){
				leapyear = 1;
			}
		
		}
		// Rejects months outside 1–12 and days below 1. Through July, odd months allow 31 days and
		// even months 30; from August, even months allow 31 and odd months 30. February is capped
		// at 28, or 29 when the leap flag is set. For example, month 4 with day 31 is rejected,
		// while month 8 with day 31 passes.
		if(monthValue<=0||dayValue<=0 || monthValue>12 || ((monthValue>0 && monthValue<=7 && dayValue>31) && (monthValue %2 == 1)) ||((monthValue>0 && monthValue<=7 && dayValue>30) && (monthValue %2 == 0)) ||((monthValue==2 && ((leapyear==0 && dayValue>28) || (leapyear == 1 && dayValue >29)) )) || ((monthValue>=8 && dayValue>31) && (monthValue %2 == 0)) ||((monthValue>=8 && dayValue>30) && (monthValue %2 == 1)))
			throw new Exception();
		return d;
		}
		catch(Exception e){
			throw new Exception ("Invalid Date",e);
		}
		
	}
	
	/**
	 * Turns "1, 3" into [1, 3]; entries are trimmed, a blank or non-numeric entry throws
	 * NumberFormatException, and null input throws when split is called.
	 */
	public static int[] getIntArray(String stringValues){
		// Split delimited values into string array
		String[] stringArray = stringValues.split(",");
		int[] intArray = new int[stringArray.length];
		int i = 0;
		for (String str : stringArray) {
			intArray[i] = Integer.parseInt(str.trim());
			i++;
		}
		return intArray;
	}
	
	public static void associateDBCS(ProvisionInfo info) throws Exception{
		
		// Required fields are checked before any payload is built or any request is sent, so bad
		// input fails without a network call.
		if(null == info){
			throw new Exception("ProvisionInfo cannot be null");
		}
		
		if(DbcsHomepageUtil.isNullOrEmpty(info.getSourceServiceTargetName())){
			throw new Exception("Target name is mandatory");
		}
		
		if(DbcsHomepageUtil.isNullOrEmpty(info.getOssStorageBackupProfileUrn())){
			throw new Exception("Back entity urn is mandatory");
		}
		
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(info);
	
        // Posts to the instance path for the named target, which also picks the provider; a null
        // or blank response body is treated as failure.
        WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(null, 
        		"/em/websvcs/restful/provisioning/dbcs/instances/--TARGET_NAME--", RestConstants.REST_METHOD_POST, payload, info.getSourceServiceTargetName()); 
        DbRestAPI restApi = new DbRestAPI();
        String jsonResponse = restApi.getRestResponse(wsp);
        boolean isSubmissionSuccessful = false;
        if(null != jsonResponse && !jsonResponse.trim().equals("")){
        	isSubmissionSuccessful = true;
        }
        
        if(!isSubmissionSuccessful){
        	throw new Exception("There was an error submitting DBCS associate request.");
        }
	} 
}
