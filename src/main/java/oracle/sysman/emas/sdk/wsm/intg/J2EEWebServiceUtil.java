/*
 * Collects the web-service endpoints of j2ee_application targets, as a map from target name to a
 * map keyed "service,port" whose Properties hold the endpoint URI, service name, endpoint name and
 * type JRF or WLS. getEndpoints reads the latest JRF and JEE port-property rows straight from the
 * repository in batches of target names. It then sends every target left without entries through
 * getEndpointProperties, which reads the same two metrics through MetricUtil, real-time data first
 * and home-page data second; getEndpoints2 uses only that metric path. JRF endpoint URIs come from
 * the WSDL URI with its suffix cut off, while WLS endpoint URIs put an associated server's listen
 * address and port before the row's relative URI.
 */
package oracle.sysman.emas.sdk.wsm.intg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.policy.util.ResourcePattern;

public class J2EEWebServiceUtil
{
	/**
	 * Property keys of each endpoint's Properties; getEndpointProperties, addJRFEndpoint and
	 * addJEEEndpoint set the endpoint URI, service name, endpoint name and web-service type keys.
	 */
	public static final String PROPERTY_WSDL_URI = "WsdlURI";
	public static final String PROPERTY_ENDPOINT_URI = "EndpointURI";
	public static final String PROPERTY_SERVICE_NAME = "ServiceName";
	public static final String PROPERTY_ENDPOINT_NAME = "EndpointName";
	public static final String PROPERTY_WEBSERVICE_TYPE = "WebServiceType";
	public static final String PROPERTY_REST_SUPPORTED = "RESTSupported";
	public static final String PROPERTY_MESSAGE_PROTOCOL = "MessageProtocol";
	public static final String PROPERTY_TRANSPORT_PROTOCOL = "TransportProtocol";
	public static final String PROPERTY_BINDING_PROTOCOL = "BindingProtocol";
	
	/**
	 * Web-service type values: JRF for endpoints from the JRF port-property metric, WLS for those
	 * from the JEE port-property metric.
	 */
	public static final String WS_TYPE_JRF = 	"JRF";
	public static final String WS_TYPE_WLS = 	"WLS";
	
	/**
	 * Joins service and port into the inner map key, for example MySvc,MyPort, so two ports of one
	 * service stay apart while a later entry with the same pair replaces the earlier one.
	 */
	public static final String NAME_SEPATOR = ",";
	
	/**
	 * Empty array passed to MetricUtil.getMetrics for the argument lists this class does not fill.
	 */
	private static final String[] NO_KEYS = new String[0];
	
	/**
	 * Most target names put in one IN list per repository query; 250 names give queries of 100,
	 * 100 and 50 names.
	 */
	private static final int BATCH_SIZE = 100;
	/**
	 * Separates module, service and port in the newer resource-pattern form module::service::port;
	 * a pattern without it is read as the older path form.
	 */
	private static final String FIELD_SEP = "::";
	/**
	 * Markers of the older path form; the text after each marker and one more character is the
	 * module, service or port name.
	 */
	private static final String WEBs = "WEBs";
	private static final String WEBSERVICEs = "WEBSERVICEs";
	private static final String PORTs = "PORTs";
	/**
	 * Only the length of this suffix is used: that many trailing characters are cut from a WSDL
	 * URI to give the endpoint URI.
	 */
	private static final String WSDL_SUFIX = "?WSDL";
	
	/**
	 * Metric group whose rows carry a WSDLURI column keyed by SubjectResourcePattern.
	 */
	private static final String J2EE_APP_JRF_WS_PORT_PROPERTIES = "j2ee_app_jrf_ws_port_properties";
	
    /**
     * Builds the result through the metric framework alone, calling getEndpointProperties once per
     * target; a repeated name only replaces its own entry.
     */
    public Map<String,Map<String,Properties>> getEndpoints2(List<String> appTargetNames, Logger log) 
    {
        
        // Holds service endpoints per application (and standalone web service) target
        Map<String,Map<String,Properties>> wsMap = 
                new HashMap<String, Map<String,Properties>>();
        
        for (String appTargetName : appTargetNames)
        {
            getEndpointProperties(appTargetName, wsMap, log);
        }
        
        return wsMap;

    }
    
    /**
     * Reads one target's JRF rows and then its JEE rows through MetricUtil, turns each usable row
     * into an endpoint Properties, and stores the map under the target name, replacing any earlier
     * entry. Because JEE rows are added second, a WLS endpoint replaces a JRF one with the same
     * service and port names. Returns the same wsMap it was given.
     */
    private Map<String,Map<String,Properties>> getEndpointProperties(String targetName,
                                                                     Map<String,Map<String,Properties>> wsMap, 
                                                                     Logger log)
    {
        String moduleName = null;
        String webserviceName = null;
        String portName = null;
        String resourcePattern = null;
        String WsdlUri = null;
        String endpointUri = null;
        String serverPublicURL = null;
        Map<String,Properties> endpoint = new HashMap<String,Properties>();
        Properties props = null;
        
        // Both metric reads and the server URL lookup identify the target through this object,
        // always with type j2ee_application.
        EMASObject emasObject = new EMASObject();
        emasObject.setTargetName (targetName);
        emasObject.setTargetType ("j2ee_application");

        // Never null: the helper gives an empty list when JRF is not enabled for the target, when
        // the read fails or when nothing is found.
        List<Map<String ,Object>> properties = 
            getJrfWsPortProperties (emasObject, log);           
               
        for(int i = 0; i < properties.size(); i++){
            
            Map<String ,Object> row = properties.get(i);
            resourcePattern = (String)row.get("SubjectResourcePattern"); 
            
            // Rows without a resource pattern produce no endpoint.
            if (resourcePattern != null)
            {
                // Older path form, traced on WEBs/app/WEBSERVICEs/MySvc/PORTs/MyPort: the slash
                // searched from two characters past WEBs ends the module name app, the slash after
                // WEBSERVICEs ends MySvc, and everything from one character past PORTs is MyPort.
                // A missing marker or slash skips the row.
                if (resourcePattern.indexOf(FIELD_SEP) < 0)
                {
                    int ind_start = resourcePattern.indexOf(WEBs);
                    int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);			
                
                    if (ind_end < 0)
                        continue;
                
                    // Gets Module Name
                    moduleName = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);
                
                    ind_start = resourcePattern.indexOf(WEBSERVICEs);
                
                    if (ind_start < 0)
                        continue;
                
                    ind_end = resourcePattern.indexOf("/", (ind_start + WEBSERVICEs.length() + 2));			
                    if (ind_end < 0)
                        continue;
                    // Gets Service Name 
                    try
                    {
                        // The service name is URL-decoded, so MySvc%20A becomes "MySvc A"; if
                        // decoding fails, the raw text is kept after logging.
                        webserviceName = java.net.URLDecoder.decode (resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
                    }catch(Exception e)
                    {
                        log.severe(e.getMessage(), e);
                        webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
                    }
                
                    int pt_start = resourcePattern.indexOf(PORTs);
                
                    if (pt_start < 0)
                        continue;
                    // Gets Enpoint Name	
                    portName = resourcePattern.substring(pt_start + PORTs.length()  + 1, resourcePattern.length());
                }
                else
                {
                    // The newer form must split into exactly three parts, taken as module, service
                    // and port in that order; any other count skips the row.
                    String[]keys = resourcePattern.split(FIELD_SEP);
                
                    if(keys.length != 3)
                        continue;
                
                    moduleName = keys[0];
                    webserviceName = keys[1];
                    portName = keys[2];
                
                
                }
            
                if (webserviceName== null || portName == null)
                    continue;
                
                WsdlUri = (String)row.get("WSDLURI");		
                if (WsdlUri == null)
                    continue;
                endpointUri = WsdlUri.substring(0, WsdlUri.length() - WSDL_SUFIX.length());

                props = new Properties();
                props.put(PROPERTY_ENDPOINT_URI, endpointUri); 
                props.put(PROPERTY_SERVICE_NAME, webserviceName);
                props.put(PROPERTY_ENDPOINT_NAME, portName);
                props.put(PROPERTY_WEBSERVICE_TYPE, WS_TYPE_JRF);				
            
                endpoint.put(webserviceName.concat(NAME_SEPATOR).concat(portName), props);
            }
        }
        
        // Second pass over JEE port rows, keyed by WseeRuntime and Name, whose endpoints get type
        // WLS.
        properties = getJeeWsPortProperties (emasObject, log);        
        
        for(int i = 0; i < properties.size(); i++)
        {
            
            Map<String ,Object> row = properties.get(i);
            
            webserviceName = (String)row.get("WseeRuntime"); 
            if (webserviceName != null)
            {
                // Only the text after the first exclamation mark names the service, so app!MySvc
                // becomes MySvc; a name without one is kept whole.
                int index = webserviceName.indexOf('!');
                if (index > -1)
                    webserviceName = webserviceName.substring(index + 1, webserviceName.length());
            }
            else  
                continue;
            
            portName = (String) row.get("Name");
            
            if (portName == null)
                continue;
            
            // The server URL is looked up again for each row; when no server is found or the
            // lookup fails it is empty, and the endpoint URI is only the row's relative URI.
            serverPublicURL = getServerPublicURL(emasObject, log);
            
            endpointUri =  serverPublicURL +(String)row.get("URI"); 
            
            props = new Properties();
            props.put(PROPERTY_ENDPOINT_URI, endpointUri); 
            props.put(PROPERTY_SERVICE_NAME, webserviceName);
            props.put(PROPERTY_ENDPOINT_NAME, portName);
            props.put(PROPERTY_WEBSERVICE_TYPE, WS_TYPE_WLS);               
            
            endpoint.put(webserviceName.concat(NAME_SEPATOR).concat(portName), props);
            
        }
        
        // Stored even when empty, so after this call the target always has an entry in wsMap.
        wsMap.put(targetName, endpoint);

        return wsMap;
    }
    
    /**
     * Columns requested from the JRF metric; each returned row map is read by these names, WSDLURI
     * for the value and SubjectResourcePattern for the key.
     */
    private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL = 
            {"WSDLURI"};
    
    // all the keyparts for j2ee_app_jrf_ws_port_properties 
    private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL = 
        {"SubjectResourcePattern"};
    
    /**
     * Returns the JRF port rows for one target and never null: an empty list when WsmUtil reports
     * JRF as not enabled, when MetricUtil throws EMSystemException (logged only if a logger is
     * given), or when both reads find nothing. Home-page data are read only when the real-time
     * read gives null or no rows.
     */
    private static List<Map<String, Object>> getJrfWsPortProperties(
            EMASObject emasObject, Logger log) 
    {
        List<Map<String, Object>> wsdlList =    null;
        
        if (!WsmUtil.isJrfEnabledRepo(emasObject.getTargetName(), emasObject.getTargetType(), log))
            return new ArrayList<Map<String ,Object>>();        
        
        
        try
        {
            // First Try REALTIME data
            wsdlList = MetricUtil.getMetrics (emasObject,
                    J2EE_APP_JRF_WS_PORT_PROPERTIES,
                    NO_KEYS,
                    J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL,
                    J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, 
                    NO_KEYS, 
                    MetricUtil.Duration.REALTIME);
    
            if ((wsdlList == null) || 
                (wsdlList.size() == 0))
            {
                // Then Try Homepage data
                wsdlList = MetricUtil.getMetrics (emasObject,
                        J2EE_APP_JRF_WS_PORT_PROPERTIES,
                        NO_KEYS,
                        J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL,
                        J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, 
                        NO_KEYS, 
                        MetricUtil.Duration.HOME_PAGE_DEFAULT);
            }
        }
        catch (EMSystemException ex)
        {
            if (log != null)
                log.severe(ex.getMessage(), ex);
            
            return new ArrayList<Map<String ,Object>>();
        }       
        
        // the list should never be null, but check
        if(wsdlList == null) {
            return new ArrayList<Map<String ,Object>>();
        }
        
        return wsdlList;
    }
    
    
    
    /**
     * Columns requested from the JEE metric; getEndpointProperties reads URI from these and the
     * WseeRuntime and Name keys.
     */
    private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL = 
            {"TransportProtocolType", "ImplementationType", "URI"};
    
    // all the keyparts for j2ee_app_jee_ws_port_properties 
    private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY = 
        {"WseeRuntime", "Name"};
    
    private static final String J2EE_APP_JEE_WS_PORT_PROPERTIES = "j2ee_app_jee_ws_port_properties";
    
    /**
     * Same real-time then home-page fallback and the same empty-list results as
     * getJrfWsPortProperties, but with no JRF check before reading.
     */
    private static List<Map<String, Object>> getJeeWsPortProperties(
            EMASObject emasObject, Logger log) 
    {
        List<Map<String, Object>> properties =    null; 
        try
        {
            // First Try REALTIME data
            properties = MetricUtil.getMetrics (emasObject,
                    J2EE_APP_JEE_WS_PORT_PROPERTIES,
                    NO_KEYS,
                    J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL,
                    J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, 
                    NO_KEYS, 
                    MetricUtil.Duration.REALTIME);
    
            if ((properties == null) || 
                (properties.size() == 0))
            {
                // Then Try Homepage data
                properties = MetricUtil.getMetrics (emasObject,
                        J2EE_APP_JEE_WS_PORT_PROPERTIES,
                        NO_KEYS,
                        J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL,
                        J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, 
                        NO_KEYS, 
                        MetricUtil.Duration.HOME_PAGE_DEFAULT);
            }
        }
        catch (EMSystemException ex)
        {
            if (log != null)
                log.severe(ex.getMessage(), ex);
            
            return new ArrayList<Map<String ,Object>>();
        }       
        
        // the list should never be null, but check
        if(properties == null) {
            return new ArrayList<Map<String ,Object>>();
        }
        
        return properties;
    }
	
	/**
	 * Resolves endpoints for all given targets, first by direct repository queries of up to
	 * BATCH_SIZE names each, then through the metric framework for every target the queries left
	 * without endpoints. A null element becomes the literal name null.
	 */
	public Map<String,Map<String,Properties>> getEndpoints(List<String> targetNames, Logger log) {
		String nameList = "";
				
		// Holds service endpoints per application (and standalone web service) target
		Map<String,Map<String,Properties>> wsMap = new HashMap<String, Map<String,Properties>>();
		
		// Breaks retrieval in batches of BATCH_SIZE 
		for (int i = 0; i < targetNames.size(); i++)
		{
			// Quotes inside a name are doubled so the name stays one SQL literal
			String quotedName = String.valueOf(targetNames.get(i)).replace("'", "''");
			
			if (nameList.length() == 0 )
				nameList = "'" + quotedName + "'";
			else
				nameList = nameList + ",'" + quotedName + "'";
					
			// After every hundredth name, at i of 99, 199 and so on, the collected list is queried
			// and reset; the length test always holds here because a name was just added.
			if ((i+1)%BATCH_SIZE == 0 && nameList.length() > 0)
			{
				retriveEndpointData(nameList, wsMap, log);
				nameList = "";
			}
		}

		// Queries the names left when the count is not a multiple of BATCH_SIZE, such as the last
		// 50 of 250; an empty input list runs no query at all.
		if (nameList.length() > 0)
		{	
			retriveEndpointData(nameList, wsMap, log);		
		}		
		
		// The fallback pass also adds entries for targets the queries never returned.
		return processNewTarget(targetNames, wsMap, log);
	}
	
	
	/**
	 * Sends each target whose entry is missing or empty to getEndpointProperties, which replaces
	 * that entry; targets that already have endpoints keep their query results. Returns the same
	 * map it was given.
	 */
	private Map<String,Map<String,Properties>> processNewTarget(List<String> targetNames, Map<String,Map<String,Properties>> results, Logger log) {
		for (String targetName : targetNames)
		{
			// No WS related data found on gc_metric_str_values_latest. 
			// Gets the data through the metric framework instead
			if(results.get(targetName) == null || results.get(targetName).isEmpty() || results.get(targetName).size() == 0 )
			{
				getEndpointProperties(targetName, results, log);								
			}
		}	
		
		return results;
	}
	
	// Queries j2ee_app_jee_ws_port_properties and/or j2ee_app_jrf_ws_port_properties on EMCC Repository
	private void retriveEndpointData(String nameList, Map<String,Map<String,Properties>> wsMap, Logger log)
	{
		// Reads the JEE and JRF port property rows of the given targets
		String query = " select ENTITY_NAME, metric_group_name, metric_column_name, key_part_1, key_part_2, value "
						+" from gc_metric_str_values_latest "  
				 		+" where entity_type='j2ee_application' " 
				 		+" and (metric_group_name='j2ee_app_jee_ws_port_properties' or metric_group_name='j2ee_app_jrf_ws_port_properties') " 
				 		+"and ENTITY_NAME in (" + nameList + ")";  
		
		// Open connection to EMCC DB
		Connection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		
		// Inner map of the current row's target, taken from wsMap or created when absent, and put
		// back after each row.
		Map<String,Properties> endpoints = null;
		
		try
		{
			// Each result row is one latest string value: target name, metric group, column, two
			// key parts and the value. Target names are written into the IN list, so the statement
			// has no bind parameters.
			conn = EMExecutionContext.getExecutionContext().getConnection();	
			stmt = (OraclePreparedStatement)conn.prepareStatement(query);
			stmt.clearParameters();
			
			if(log.isFinerEnabled())
				log.finer("Invoking query to get endpoint data for target: " + nameList);
			
			result = (OracleResultSet) stmt.executeQuery();
			
	        // The query sets no row order, so when two rows give the same service and port for one
	        // target, whichever is read last decides the entry.
	        while (result.next())
	        {
	        	String targetName = result.getString(1);
	        	String metricName = result.getString(2);
	        	String columnName = result.getString(3);
	        	String key_part_1 = result.getString(4);
	        	String key_part_2 = result.getString(5);
	        	String value = result.getString(6);
	        	
	        	try
	        	{
	        	endpoints = wsMap.get(targetName);
	        	
	        	if (endpoints == null)
	        		endpoints = new HashMap<String, Properties>();
	        	
	        	// In JRF rows key_part_1 holds the resource pattern and the value holds the WSDL
	        	// URI.
	        	if (metricName.equals("j2ee_app_jrf_ws_port_properties") && columnName.equals("WSDLURI"))
	        	{
	        		addJRFEndpoint(key_part_1, value, endpoints, log);
	        	}
	        	
	        	// In JEE rows key_part_1 holds the web service runtime, key_part_2 the port name
	        	// and the value the relative URI.
	        	if (metricName.equals("j2ee_app_jee_ws_port_properties") && columnName.equals("URI"))
	        	{
	        		addJEEEndpoint(targetName, key_part_1, key_part_2, value, log, endpoints);
	        	}
	        	
	        	// Stored even when the row added nothing, such as a column other than WSDLURI or
	        	// URI, so a target can end with an empty map, which processNewTarget treats like a
	        	// missing one.
	        	wsMap.put(targetName, endpoints);
	        	}
	        	catch(Exception ex)
	        	{
	        		// A row that throws, for example while its resource pattern is parsed, is
	        		// logged at finer level and skipped, and later rows are still read.
	        		if(log.isFinerEnabled())
	        			log.finer("Error getting endpoint data for target: " + targetName, ex);
	        	}
	        }
			
		}
		catch(Exception ex)
		{
			 // A query failure ends this batch quietly, logged only at finer level, so its targets
			 // fall back to the metric framework later.
			 if(log.isFinerEnabled())
				log.finer("Error getting endpoint data for target: " + nameList, ex);
		}
		finally
		{
			// The statement and result set are closed before the connection they came from, on
			// success and on failure alike.
			JDBCUtil.close(stmt, result);
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Parses one JRF resource pattern into service and port and adds a JRF endpoint under
	 * service,port. A null or empty pattern, a newer-form pattern without exactly three parts, or
	 * a missing service or port adds nothing.
	 */
	private void addJRFEndpoint(String resourcePattern, String WsdlUri, Map<String, Properties> endpoints, Logger log)
	{
	   	String moduleName = null;
    	String webserviceName = null;
    	String portName = null;

    	
    	if (resourcePattern == null || resourcePattern.isEmpty())
    		return;
    	
    	// Old Resource Pattern Structure
    	if (resourcePattern.indexOf(FIELD_SEP) < 0)
    	{    		
    		ResourcePattern rPattern = null;
    		 Map<String, String> rscTerms = null;
    		
    		 try
    		 {
    	    		// The older form is first read through ResourcePattern's SERVICE and PORT
    	    		// terms; if it yields terms but lacks either of these two, no endpoint is
    	    		// added.
    	    		rPattern = new ResourcePattern(resourcePattern);
            		rscTerms = rPattern.getTerms();
            		
            		if (rscTerms != null && rscTerms.size() > 0)
            		{
            			webserviceName = rscTerms.get("SERVICE");
            			portName = rscTerms.get("PORT");
            		}            		
    		 }catch(Exception e)
    		 {
    			if (log.isFineEnabled())
    				log.fine("Unable to get terms from WSM ResourcePattern type using resource pattern ->" + resourcePattern);
    		 }
    		    		
    		// Manual path parsing, traced as in getEndpointProperties, runs only when
    		// ResourcePattern gave no terms or threw; here a missing slash makes substring throw,
    		// and the caller's per-row catch then skips the row.
    		if (rscTerms == null || rscTerms.size() == 0)
    		{    		
    			int ind_start = resourcePattern.indexOf(WEBs);
        		int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);
        	
        		// Gets Module Name
        		moduleName = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);
        	
        		ind_start = resourcePattern.indexOf(WEBSERVICEs);
        	
        		if (ind_start < 0)
        			return;
        		
        		ind_end = resourcePattern.indexOf("/", (ind_start + WEBSERVICEs.length() + 2));        	
        		// Gets Service Name 
        		try
        		{
        			webserviceName = java.net.URLDecoder.decode (resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
        		}catch(Exception e)
        		{
        			log.severe(e.getMessage(), e);
        			webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
        		}
        	
        		int pt_start = resourcePattern.indexOf(PORTs);
        	
        		if (pt_start < 0)
        			return;
        		// Gets Enpoint Name
        		
        		portName = resourcePattern.substring(pt_start + PORTs.length()  + 1, resourcePattern.length());
    		}
    	}
    	// New Resource Pattern Structure
    	else
    	{    		
    		String[]keys = resourcePattern.split(FIELD_SEP);
    	
    		if(keys.length != 3)
    			return;
    	
    		moduleName = keys[0];
    		webserviceName = keys[1];
    		portName = keys[2];    	
    	}
       	
    	if (webserviceName== null || portName == null)
			return;
    	
    	// Same suffix cut as in getEndpointProperties.
    	String endpointUri = WsdlUri.substring(0, WsdlUri.length() - WSDL_SUFIX.length());
    	
    	Properties props = new Properties();
    	props.put(PROPERTY_ENDPOINT_URI, endpointUri); 
		props.put(PROPERTY_SERVICE_NAME, webserviceName);
		props.put(PROPERTY_ENDPOINT_NAME, portName);
		props.put(PROPERTY_WEBSERVICE_TYPE, WS_TYPE_JRF);
				
		endpoints.put(webserviceName+NAME_SEPATOR+portName, props);
	}
	
	/**
	 * Adds a WLS endpoint for one JEE row, skipping rows with no runtime or no port name; the
	 * service name is the runtime text after its first exclamation mark.
	 */
	private void addJEEEndpoint(String targetName, String webserviceName, String portName, String uri, Logger log, Map<String, Properties> endpoints)
	{
		if (webserviceName== null)    			
			return;
    	
    	if (portName == null)
			return;
    	
    	int index = webserviceName.indexOf('!');
    	if (index > -1)
    		webserviceName = webserviceName.substring(index + 1, webserviceName.length());   	
    		
    	EMASObject emasObject = new EMASObject();
    	emasObject.setTargetName (targetName);
    	emasObject.setTargetType ("j2ee_application");
    	
    	// The server is looked up once per row, so a target with many ports repeats the same
    	// lookup.
    	String endpointUri =  getServerPublicURL(emasObject, log) + uri;
    	
    	Properties props = new Properties();
    	
    	props.put(PROPERTY_ENDPOINT_URI, endpointUri); 
		props.put(PROPERTY_SERVICE_NAME, webserviceName);
		props.put(PROPERTY_ENDPOINT_NAME, portName);
		props.put(PROPERTY_WEBSERVICE_TYPE, WS_TYPE_WLS);		
    	
    	endpoints.put(webserviceName+NAME_SEPATOR+portName, props);
	}
	
	private String getServerPublicURL(EMASObject emas, Logger log)
    {
    	Collection<TargetInstance> targets= null;
        try
        {
        	// Get Any AS associated
        	targets = TargetManager.getInstance().getAssociatedTargets(emas.getTargetName(), emas.getTargetType(), "managedServer");
        	
        	// Only the first associated server is used; with none, the relative URI is kept.
        	if (targets == null || targets.isEmpty())
        		return "";
        	TargetInstance ins = targets.iterator().next();
        	
            String hostIp = ins.getProperty("ListenAddress");
            String listenPort = ins.getProperty("ListenPort");
            
            return "http://"+hostIp+":"+listenPort;
            
        }
        catch(TargetException e)
        {
        	if (log != null)
        		log.severe("Not able to get Server Public URL", e);
            return "";
        }
    }
	
}
