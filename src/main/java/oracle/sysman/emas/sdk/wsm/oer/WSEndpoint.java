/*
 * Reads the web service endpoints of an application target from monitoring metrics and turns each
 * one into a Properties object. It handles two kinds of endpoint. JRF endpoints come from rows
 * that carry a resource pattern and a WSDL URI. WLS endpoints come from WseeRuntime, Name and URI
 * rows, joined to the listen address of a managed server. getEndpointInstances lists every
 * endpoint under keys of the form j2ee_ws_endpoint$$$guid$$$service$$$port$$$type.
 * getEndpointProperties finds one endpoint. getEndpointStat fills per-duration statistics through
 * the load methods, and the SLA loader calls getEndpointProperties again to find the WSDL URI.
 * Failures are not thrown to callers; they come back as an ENITITY_INSTANCE_STATUS property built
 * by OERDataServiceUtil.getStatusMessage.
 */
package oracle.sysman.emas.sdk.wsm.oer;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.aslm.gensvc.svclvl.ServiceLevelData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.common.ASLMUtil;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;
import oracle.sysman.emas.sdk.wsm.oer.exception.WSEndpointException;

/**
 * The Class WSEndpoint.
 */
public class WSEndpoint
{
  
  /** The Constant WSDL_URI. */
  public static final String  WSDL_URI             = "WSDL_URI";

  /** The Constant ENDPOINT_URI. */
  public static final String  ENDPOINT_URI         = "ENDPOINT_URI";

  /** The Constant SERVICE_NAME. */
  public static final String  SERVICE_NAME         = "SERVICE_NAME";

  /** The Constant ENDPOINT_NAME. */
  public static final String  ENDPOINT_NAME        = "ENDPOINT_NAME";

  /** The Constant WEBSERVICE_TYPE. */
  public static final String  WEBSERVICE_TYPE      = "WEBSERVICE_TYPE";

  /** The Constant TARGET_GUID. */
  public static final String  TARGET_GUID          = "TARGET_GUID";

  /** The Constant NAMESPACE_URI. */
  public static final String  NAMESPACE_URI        = "NAMESPACE_URI";

  /** The Constant CONTAINER_NAME. */
  public static final String  CONTAINER_NAME       = "CONTAINER_NAME";

  /** The Constant CONTAINER_TYPE. */
  public static final String  CONTAINER_TYPE       = "CONTAINER_TYPE";

  /** The Constant SERVER_NAME. */
  public static final String  SERVER_NAME          = "SERVER_NAME";

  /** The Constant WEBs. */
  private static final String WEBs                 = "WEBs";

  /** The Constant WEBSERVICEs. */
  private static final String WEBSERVICEs          = "WEBSERVICEs";

  /** The Constant PORTs. */
  private static final String PORTs                = "PORTs";

  /** The Constant WSDL_SUFIX. */
  private static final String WSDL_SUFIX           = "?WSDL";

  /** The Constant NO_KEYS. */
  private static final String[] NO_KEYS = {};

  /** The Constant J2EE_APP_JRF_WS_PORT_PROPERTIES. */
  private static final String J2EE_APP_JRF_WS_PORT_PROPERTIES = "j2ee_app_jrf_ws_port_properties";
  
  
  /**
   * Gets the endpoint instances.
   *
   * @param ins the ins
   * @param endpoint the endpoint
   * @param log the log
   * @return the endpoint instances
   */
  @SuppressWarnings("unchecked")
  protected Map<String, Properties> getEndpointInstances(final TargetInstance ins, final Map<String, Properties> endpoint, final Logger log)
  {

    // Fills the caller's map with one Properties entry per endpoint of the target instance. It
    // runs a JRF pass and then a WLS pass over metric rows. A failure at any stage adds a single
    // error entry and returns at once, so later stages do not run. The working variables are
    // declared once and reassigned on each row.
    String moduleName = null;
    String webserviceName = null;
    String portName = null;
    String resourcePattern = null;
    String wsdlUri = null;
    String namespace = null;
    String endpointUri = null;
    String serverPublicURL = null;
    String guid = null;

    Properties props = null;
    int i = 0;
    List<Map<String, Object>> properties;
    // Names the target for the metric queries. The same object is reused by both passes and by
    // getServerPublicURL.
    EMASObject emasObject = new EMASObject();
    emasObject.setTargetName(ins.getName());
    emasObject.setTargetType(ins.getType());

    try
    {
      // The GUID goes into every map key and into TARGET_GUID. If the lookup fails, nothing else
      // can be keyed, so neither pass runs.
      guid = OERDataService.getGUID(ins.getName(), ins.getType(), log);
      properties = null;
    }
    catch (OERDataServiceException ex)
    {
      props = new Properties();

      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap <String,String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetType", ins.getType());
      keyValMap.put("targetName", ins.getName());
      keyValMap.put("message", ex.getLocalizedMessage() );
      props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      // NOT_AVAILABLE fills the guid, service and port slots of the key. The entry holds only
      // ENITITY_INSTANCE_STATUS and none of the endpoint fields.
      endpoint.put("j2ee_ws_endpoint" + "$$$" + "NOT_AVAILABLE" + "$$$"
                   + "NOT_AVAILABLE" + "$$$" + "NOT_AVAILABLE" + "$$$" + "JRF",
                   props);
      return endpoint;
    }

    
    try
    {
      // getJrfWsPortProperties returns an empty list rather than null, so the loop below needs no
      // null check. Its exception is handled by the catch below, and that early return also skips
      // the WLS pass.
      properties = getJrfWsPortProperties(emasObject, log);
    }

    catch (OERDataServiceException ex)
    {
      props = new Properties();
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap <String,String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetType", ins.getType());
      keyValMap.put("targetName", ins.getName());
      keyValMap.put("message", ex.getLocalizedMessage() );
      props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      // Unlike the GUID failure above, this error key carries the real GUID.
      endpoint.put("j2ee_ws_endpoint" + "$$$" + guid + "$$$" + "NOT_AVAILABLE"
                   + "$$$" + "NOT_AVAILABLE" + "$$$" + "JRF", props);
      return endpoint;
    }

    for (i = 0; i < properties.size(); i++)
    {
      Map<String, Object> row = properties.get(i);
      // The pattern comes in two forms: a path holding the WEBs, WEBSERVICEs and PORTs markers, or
      // module::service::port. Rows without a pattern add nothing.
      resourcePattern = (String) row.get("SubjectResourcePattern");
      
      

      if(resourcePattern != null)
      {

        // Path form, traced on WEBs/mod/WEBSERVICEs/Svc/PORTs/Port. WEBs is found at 0, the next
        // slash at 8, so the module is substring(5, 8) = mod. WEBSERVICEs is at 9, its closing
        // slash at 24, so the service is Svc. Everything after PORTs/ gives Port.
        if(resourcePattern.indexOf("::") < 0)
        {
          int ind_start = resourcePattern.indexOf(WEBs);
          // The search starts two characters past the marker. This steps over the one separator
          // character and the first character of the name, which the substring offsets of marker
          // length plus one also assume.
          int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);
          if(ind_end < 0)
            continue;
          moduleName = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);

          ind_start = resourcePattern.indexOf(WEBSERVICEs);

          // Rows that lack the WEBSERVICEs or PORTs marker, or a slash after the service name, are
          // skipped.
          if(ind_start < 0)
            continue;

          ind_end = resourcePattern.indexOf("/", ind_start + WEBSERVICEs.length() + 2);
          if(ind_end < 0)
            continue;
          
          try
          {
            // The service segment is URL-decoded as UTF-8, so My%20Svc becomes My Svc. If decoding
            // throws, the raw segment is kept and the error is logged.
            webserviceName = URLDecoder.decode(resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
            
          }
          catch (Exception e)
          {
            
            log.severe(e.getMessage(), e);
            webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
          }
          

          int pt_start = resourcePattern.indexOf(PORTs);

          if(pt_start < 0)
            continue;

          // The port name runs from just past PORTs and its separator to the end of the pattern,
          // so any trailing segments become part of it.
          portName = resourcePattern.substring(pt_start + PORTs.length() + 1, resourcePattern.length());
        }
        else
        {

          // The second form needs exactly three parts. For mod::Svc::Port the service is Svc and
          // the port is Port. Both a::b and a::b::c::d are skipped.
          String[] keys = resourcePattern.split("::");

          if(keys.length != 3)
            continue;

          // moduleName is not used further.
          moduleName = keys[0];
          webserviceName = keys[1];
          portName = keys[2];
        }
        if(webserviceName == null || portName == null)
        {
          continue;
        }
        // A JRF endpoint is built only from a row with a WSDL URI. The endpoint URI is derived
        // from that value.
        wsdlUri = (String) row.get("WSDLURI");
        if(wsdlUri == null)
        {
          continue;
        }
        namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
        // Drops the last five characters, the length of ?WSDL, so ...Svc?WSDL becomes ...Svc. The
        // text is cut by length without checking that it really ends with the suffix.
        endpointUri = wsdlUri.substring(0, wsdlUri.length() - WSDL_SUFIX.length());
        props = new Properties();
        props.put(WSDL_URI, wsdlUri);
        // NAMESPACE_URI is added only when the WSDL yields a namespace. The value is fetched again
        // for every row.
        if(namespace != null)
          props.put(NAMESPACE_URI, namespace);
        props.put(ENDPOINT_URI, endpointUri);
        props.put(SERVICE_NAME, webserviceName);
        props.put(ENDPOINT_NAME, portName);
        props.put(WEBSERVICE_TYPE, "JRF");
        props.put(TARGET_GUID, guid);
        // Both the container name and the server name come from the instance's ServerNames
        // property.
        props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
        props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
        props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
        // Map.put replaces any earlier entry, so a second row with the same GUID, service and port
        // overwrites the first.
        endpoint.put(
                     "j2ee_ws_endpoint" + "$$$" + guid + "$$$" + webserviceName
                     + "$$$" + portName + "$$$" + "JRF", props);
      }
    }

    try
    {
      // WLS pass. If it fails, the WLS error entry is added beside the JRF entries already in the
      // map; they are kept, not removed.
      properties = getJeeWsPortProperties(emasObject, log);
    }

    catch (OERDataServiceException ex)
    {
      props = new Properties();
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String,String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetType", ins.getType());
      keyValMap.put("targetName", ins.getName());
      keyValMap.put("message", ex.getLocalizedMessage() );
      props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      endpoint.put("j2ee_ws_endpoint" + "$$$" + guid + "$$$"
                   + "NOT_AVAILABLE" + "$$$" + "NOT_AVAILABLE" + "$$$" + "WLS",
                   props);
      return endpoint;
    }
    for (i = 0; i < properties.size(); i++)
    {

      Map<String, Object> row = properties.get(i);
      // A row without a WseeRuntime value is ignored.
      webserviceName = (String) row.get("WseeRuntime");
      if(webserviceName != null)
      {
        // Keep only the part after the first '!' of the WseeRuntime value
        int index = webserviceName.indexOf('!');
        if(index > -1)
        {
          // Keeps the text after the first '!'. For example, app!Svc gives Svc and a!b!c gives
          // b!c. A value with no '!' is used whole.
          webserviceName = webserviceName.substring(index + 1, webserviceName.length());
        }
    
        portName = (String) row.get("Name");
        if(portName == null)
        {
          continue;
        }
        

        // This runs once per row, and each call opens and closes its own connection. On failure it
        // returns an empty string, so the endpoint URI is then just the row's URI.
        serverPublicURL = getServerPublicURL(emasObject, log);

        endpointUri = serverPublicURL + (String) row.get("URI");

        // The WSDL URI is the endpoint URI plus ?WSDL, the reverse of the JRF derivation, where
        // the suffix is stripped.
        wsdlUri = endpointUri + WSDL_SUFIX;
         
        if(wsdlUri != null)
        {
          namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
        }

        props = new Properties();
        props.put(WSDL_URI, wsdlUri);
        if(namespace != null)
          props.put(NAMESPACE_URI, namespace);
        props.put(ENDPOINT_URI, endpointUri);
        props.put(SERVICE_NAME, webserviceName);
        props.put(ENDPOINT_NAME, portName);
        props.put(WEBSERVICE_TYPE, "WLS");
        props.put(TARGET_GUID, guid);
        props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
        props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
        props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
        endpoint.put(
                     "j2ee_ws_endpoint" + "$$$" + guid + "$$$" + webserviceName
                     + "$$$" + portName + "$$$" + "WLS", props);
      }
    }

   
    // Returns the same map the caller passed in, now holding entries from both passes.
    return endpoint;
  }
  
  
  
  
  /**
   * Gets the endpoint properties.
   *
   * @param id the id
   * @param guid the guid
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param type the type
   * @param log the log
   * @return the endpoint properties
   */
  @SuppressWarnings("unchecked")
  protected Properties getEndpointProperties( final String id, final String guid, final String serviceName,
                                               final String endpointName, final String type, final Logger log)
  {
    // Returns the properties of the one endpoint whose service and port names match, built the
    // same way as in getEndpointInstances. The target is found from the GUID. type decides which
    // metric is searched; it is dereferenced, so it must not be null.
    String moduleName = null;
    String webserviceName = null;
    String portName = null;
    String resourcePattern = null;
    String wsdlUri = null;
    String namespace = null;

    String endpointUri = null;
    String serverPublicURL = null;
    Properties props = null;
    TargetInstance ins = null;
    // One object serves two outcomes. On a failure it carries ENITITY_INSTANCE_STATUS. When no row
    // matches, it is returned empty.
    Properties notFound = new Properties();
    EMASObject emasObject = new EMASObject();
    Properties targetProp = null;

    try 
    {
      // The GUID is resolved only among j2ee_application targets. A failure returns the status at
      // once.
      targetProp = OERDataService.getTargetbyGUID(guid, "j2ee_application", log);
    } 
    catch (OERDataServiceException ex)
    {
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid );
      keyValMap.put("message", ex.getLocalizedMessage() );
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      return notFound;
    }
    emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
    emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));
    
    
    // The connection is needed only to load the target instance. The finally block closes it,
    // including when the catch blocks return.
    Connection conn = null;
    try
    {
      ConnectionService connectionService = ConnectionService.getInstance();
      conn = connectionService.getSystemConnection();
        
      // The instance is used later only for its ServerNames property.
      ins = TargetManager.getInstance().getTargetInstance(targetProp.getProperty("TARGET_NAME"), targetProp.getProperty("TARGET_TYPE"), conn);
    }
    catch (TargetException e)
    {
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETINSTANCES_FOR_GUID_TGTMANGER");
      log.warning(msg);
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid );
      keyValMap.put("message", msg );
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      return notFound;
     
    }
    catch (SQLException e)
    {
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETINSTANCES_FOR_GUID_SQL");
      log.severe(e.getMessage(), e);
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid );
      keyValMap.put("message", msg );
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      return notFound;
      
    }
    finally
    {
      JDBCUtil.close(conn);
    }
   
    List<Map<String, Object>> properties = null;
    
    // Only the exact value JRF selects the JRF metric. Any other value, WLS included, takes the
    // WLS branch.
    if(type.equals("JRF"))
    { 
      try
      {
        properties = getJrfWsPortProperties(emasObject, log);
      }
   
      catch (OERDataServiceException ex)
      {
        Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
        keyValMap.put("messageType", "ERROR");
        keyValMap.put("targetGuid", guid );
        keyValMap.put("message", ex.getLocalizedMessage() );
        notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
        return notFound;
      }
      
      // The first row that matches both names and has a WSDL URI ends the method. Rows are parsed
      // exactly as in getEndpointInstances.
      for (int i = 0; i < properties.size(); i++)
      {
        Map<String, Object> row = properties.get(i);
        resourcePattern = (String) row.get("SubjectResourcePattern");

        if(resourcePattern != null)
        {
          if(resourcePattern.indexOf("::") < 0)
          {
            int ind_start = resourcePattern.indexOf(WEBs);
            int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);
            if(ind_end < 0)
              continue;
            moduleName = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);

            ind_start = resourcePattern.indexOf(WEBSERVICEs);

            if(ind_start < 0)
              continue;

            ind_end = resourcePattern.indexOf("/", ind_start + WEBSERVICEs.length() + 2);
            if(ind_end < 0)
              continue;
          try
          {
            webserviceName = URLDecoder.decode(resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
            
          }
          catch (Exception e)
          {
            
            log.severe(e.getMessage(), e);
            webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
          }
            int pt_start = resourcePattern.indexOf(PORTs);

            if(pt_start < 0)
              continue;

            portName = resourcePattern.substring(pt_start + PORTs.length() + 1, resourcePattern.length());
          }
          else
          {
            String[] keys = resourcePattern.split("::");
            if(keys.length != 3)
              continue;
            // moduleName is not used further.
            moduleName = keys[0];
            webserviceName = keys[1];
            portName = keys[2];
          }
          // Matching is exact and case-sensitive. The path form compares the URL-decoded service
          // name, so serviceName must be given decoded.
          if (webserviceName != null && webserviceName.equals(serviceName) && portName != null && portName.equals(endpointName))
          {

            wsdlUri = (String) row.get("WSDLURI");
            // A matching row without a WSDL URI does not end the search; a later row may still
            // match.
            if(wsdlUri == null)
              continue;

            namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
            endpointUri = wsdlUri.substring(0, wsdlUri.length() - WSDL_SUFIX.length());
            props = new Properties();
            props.put(WSDL_URI, wsdlUri);
            if(namespace != null)
              props.put(NAMESPACE_URI, namespace);
            props.put(ENDPOINT_URI, endpointUri);
            props.put(SERVICE_NAME, webserviceName);
            props.put(ENDPOINT_NAME, portName);
            props.put(WEBSERVICE_TYPE, "JRF");
            props.put(TARGET_GUID, guid);
            props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
            props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
            props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
            return props;

          }

        }
      }
    }
    else
    {
      // WLS branch. Here the service name is the WseeRuntime value after the first '!', and the
      // port name comes from the Name column.
      int index = -1;
      try
      {
        properties = getJeeWsPortProperties(emasObject, log);
      }
   
      catch (OERDataServiceException ex)
      {
        Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
        keyValMap.put("messageType", "ERROR");
        keyValMap.put("targetGuid", guid );
        keyValMap.put("message", ex.getLocalizedMessage() );
        notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
        return notFound;
      }
      
      for (int i = 0; i < properties.size(); i++)
      {

        Map<String, Object> row = properties.get(i);
        webserviceName = (String) row.get("WseeRuntime");
        if (webserviceName != null)
        {
          // Keep only the part after the first '!' of the WseeRuntime value
          index = webserviceName.indexOf('!');
          if(index > -1)
          {
            webserviceName = webserviceName.substring(index + 1, webserviceName.length());
          }

          // A null serviceName never matches here. equals is called on the row value, so no
          // exception is thrown.
          if(webserviceName.equals(serviceName))
          {

            portName = (String) row.get("Name");
            if(portName == null)
            {
              continue;
            }
            if(portName.equals(endpointName))
            {
              // The server URL is looked up only once a row matches, unlike the listing pass,
              // which looks it up for every row.
              serverPublicURL = getServerPublicURL(emasObject, log);
              endpointUri = serverPublicURL + (String) row.get("URI");
              wsdlUri = endpointUri + WSDL_SUFIX;
              namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
              props = new Properties();
              props.put(WSDL_URI, wsdlUri);
              if(namespace != null)
                props.put(NAMESPACE_URI, namespace);
              props.put(ENDPOINT_URI, endpointUri);
              props.put(SERVICE_NAME, webserviceName);
              props.put(ENDPOINT_NAME, portName);
              props.put(WEBSERVICE_TYPE, "WLS");
              props.put(TARGET_GUID, guid);
              props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
              props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
              props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
              return props;
            }
          }
        }
      }
    }
    

    // Reached when no row matches both names. The empty notFound has no status, which sets it
    // apart from the failure returns.
    return notFound;
  }
  
  
  /**
   * Gets the endpoint stat.
   *
   * @param guid the guid
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param wsType the ws type
   * @param propGroup the prop group
   * @param log the log
   * @param  durationSet the duration set
   * @return the endpoint stat
   */
  protected Properties getEndpointStat(final String guid, final String serviceName, final String endpointName,
                                               final String wsType, final String propGroup, final Logger log, Set<MetricUtil.Duration> durationSet)
  {
    
    // Builds the statistics for one endpoint. propGroup picks the loader, and each duration adds
    // keys ending in 24_HRS, 7_DAYS or 31_DAYS to one shared props object.
    EMASObject emasObject = new EMASObject();
    Properties targetProp = null;
    Properties props = new Properties();
    try
    {
      // Everything that can fail is inside this try, including a target lookup that returns
      // nothing and exceptions from the loaders. The catch at the end turns any of them into a
      // status result.
      targetProp = OERDataService.getTargetbyGUID(guid, "j2ee_application", log);
      emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
      emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));
      // With no durations given, one, seven and thirty-one days are used. A new set is assigned to
      // the parameter only in that case, so a caller's non-empty set is used as is.
      if(durationSet == null || durationSet.isEmpty()){
        durationSet = new TreeSet<MetricUtil.Duration>();
        durationSet.add(MetricUtil.Duration.ONE_DAY);
        durationSet.add(MetricUtil.Duration.SEVEN_DAYS);
        durationSet.add(MetricUtil.Duration.THIRTY_ONE_DAYS);
      }
       
      if(wsType.equals("WLS"))
      {
        // A TreeMap iterates in ascending key order, which fixes the order the durations load. All
        // loaders write into the same props, so each duration sees what earlier ones wrote.
        TreeMap<Integer,MetricUtil.Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
        Set set = durTreemap.entrySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
          Map.Entry me = (Map.Entry) it.next();
          MetricUtil.Duration duration = (MetricUtil.Duration) me.getValue();
          // An unknown propGroup matches no branch, so nothing loads and the empty props is
          // returned.
          if(propGroup.equals("GROUP_STAT"))
          { 
            if(!loadJeeEndpointStat(emasObject, serviceName, endpointName, duration, props, log)){
              // A false result stops the remaining durations. Values already written stay in props
              // and are returned.
              break;
            }
          }
          else
            if(propGroup.equals("GROUP_STAT_POLICY"))
            {
              if(!loadJeeEndpointPolicyFaultStat(emasObject, serviceName, endpointName, duration, props, log)){
                break;
              }
            }
            else
              if(propGroup.equals("GROUP_STAT_SLA"))
              {
                if(!loadJeeEndpointSLAStat(guid, emasObject, serviceName, endpointName, wsType, duration, props, log)){
                  break;
                }
              }
        }                      
      }
      // A wsType other than WLS or JRF loads nothing. The policy and SLA loaders are shared by
      // both types; only GROUP_STAT differs by type.
      if(wsType.equals("JRF"))
      {
        TreeMap<Integer,MetricUtil.Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
        Set set = durTreemap.entrySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
          Map.Entry me = (Map.Entry) it.next();
          MetricUtil.Duration duration = (MetricUtil.Duration) me.getValue();
          if(propGroup.equals("GROUP_STAT"))
          { 
            if(!loadJRFEndpointStat(emasObject, serviceName, endpointName, duration, props, log)){
              break;
            }
          }
          else
            if(propGroup.equals("GROUP_STAT_POLICY"))
            {
              if(!loadJeeEndpointPolicyFaultStat(emasObject, serviceName, endpointName, duration, props, log)){
              break;
              }
            }
            else
              if(propGroup.equals("GROUP_STAT_SLA"))
              {
                if(!loadJeeEndpointSLAStat(guid, emasObject, serviceName, endpointName, wsType, duration, props, log)){
                  break;
                }
              }
        }                      
      }
    }  
    catch (Exception ex)
    {
      // Only the GUID is recorded, because the endpoint names are not part of the error message
      // built here.
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid );
      
      
      // The handler's result replaces props entirely, so statistics already loaded for earlier
      // durations are discarded.
      return OERDataServiceUtil.handleGetEntityInstanceStatException(ex, keyValMap, log);
      
    }
    return props;

  }

  

  /** The Constant J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL. */
  private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL = {"WSDLURI"};
  
  /** The Constant J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL. */
  private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL = {"SubjectResourcePattern"};
  
  /**
   * Gets the jrf ws port properties.
   *
   * @param emasObject the emas object
   * @param log the log
   * @return the jrf ws port properties
   * @throws WSEndpointException the WS endpoint exception
   */
  private static List<Map<String, Object>> getJrfWsPortProperties(final EMASObject emasObject, final Logger log) throws WSEndpointException
  {
    // Fetches the JRF port rows whose SubjectResourcePattern and WSDLURI columns the callers
    // parse. Metric failures become a WSEndpointException.
    List<Map<String, Object>> wsdlList = null;
    try
    {
      wsdlList =
        MetricUtil.getMetrics(emasObject, J2EE_APP_JRF_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL,
                              J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, NO_KEYS, MetricUtil.Duration.HOME_PAGE_DEFAULT);
      // Retries with the REALTIME duration when the home page default returns no rows.
      if(wsdlList == null || wsdlList.size() == 0)
      {
        wsdlList =
          MetricUtil.getMetrics(emasObject, J2EE_APP_JRF_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL,
                                J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, NO_KEYS, MetricUtil.Duration.REALTIME);
      }

    }
    catch (EMSystemException ex)
    {

      if(log != null)
        log.severe(ex.getMessage(), ex);
      // The original EMSystemException stays attached as the cause, and the message is a localized
      // text looked up by key.
      throw new WSEndpointException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETMETRIC_DESC"), ex);
    }

    // The result is never null, which callers rely on when they call size() without a check.
    if(wsdlList == null)
      return new ArrayList<Map<String, Object>>();
    return wsdlList;

  }
  
  
  
  /** The Constant J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL. */
  private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL = {"TransportProtocolType","ImplementationType","URI"};
  
  /** The Constant J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY. */
  private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY = {"WseeRuntime","Name"};
  
  /** The Constant J2EE_APP_JEE_WS_PORT_PROPERTIES. */
  private static final String J2EE_APP_JEE_WS_PORT_PROPERTIES  = "j2ee_app_jee_ws_port_properties";
  
  /**
   * Gets the jee ws port properties.
   *
   * @param emasObject the emas object
   * @param log the log
   * @return the jee ws port properties
   * @throws WSEndpointException the WS endpoint exception
   */
  private static List<Map<String, Object>> getJeeWsPortProperties(final EMASObject emasObject, final Logger log) throws WSEndpointException
  {
    // The WLS counterpart of getJrfWsPortProperties. It uses the same two-duration fallback and
    // error wrapping, and returns rows with the WseeRuntime, Name and URI values the callers read.
    List<Map<String, Object>> properties = null;
    try
    {
      properties = MetricUtil.getMetrics(emasObject, J2EE_APP_JEE_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL,
                                         J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, NO_KEYS, MetricUtil.Duration.HOME_PAGE_DEFAULT);
    
      if(properties == null || properties.size() == 0)
      {
      properties = MetricUtil.getMetrics(emasObject, J2EE_APP_JEE_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL,
                                         J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, NO_KEYS, MetricUtil.Duration.REALTIME);
      }
    }
    catch (EMSystemException ex)
    {

      if(log != null)
        log.severe(ex.getMessage(), ex);
      throw new WSEndpointException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETMETRIC_DESC"), ex);
    }

    if(properties == null)
      return new ArrayList<Map<String, Object>>();
    return properties;

  }
  
  /**
   * Gets the server public url.
   *
   * @param emas the EMAS
   * @param log the log
   * @return the server public url
   */
  public static String getServerPublicURL(final EMASObject emas, final Logger log)
  {
    // Builds an http base URL from the first managed server associated with the target. It returns
    // an empty string when there is no such server or a lookup fails.
    Collection<TargetInstance> targets = null;
    Connection conn = null;
    try
    {
      ConnectionService connectionService = ConnectionService.getInstance();
      conn = connectionService.getSystemConnection();
      targets =
        TargetManager.getInstance().getAssociatedTargets(emas.getTargetName(), emas.getTargetType(), "managedServer", conn);

      if(targets == null || targets.isEmpty())
        return "";
      // Only the first server from the collection's iterator is used, even when there are several.
      TargetInstance ins = targets.iterator().next();
      String hostIp = ins.getProperty("ListenAddress");
      String listenPort = ins.getProperty("ListenPort");
      return "http://" + hostIp + ":" + listenPort;
    }
    catch (TargetException e)
    {
      if(log != null)
        log.severe("Not able to get Server Public URL", e);
      // Callers prepend this value to a URI, so an empty result leaves just the URI.
      return "";
    }
    catch (SQLException e)
    {
      log.severe(e.getMessage(), e);
      return "";
    }
    finally
    {
      // Runs on every path, including the early empty return, so the system connection is always
      // closed.
      JDBCUtil.close(conn);
    }
  }
  
  
  
  /**
   * Load jee endpoint stat.
   *
   * @param emas the EMAS
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param duration the duration
   * @param prop the prop
   * @param log the log
   * @return true, if successful
   */
  private boolean loadJeeEndpointStat(final EMASObject emas, final String serviceName, final String endpointName,
                                      final MetricUtil.Duration duration, final Properties prop, final Logger log)
  {
    // Loads request, fault, response-time and availability figures for one WLS endpoint and one
    // duration. It returns false only on a metric failure or when no figures could be written, and
    // false stops the caller's duration loop.
    float totalResponseTimeDelta = 0.0f;
    float totalExecutionTimeDelta = 0.0f;
    float totalDispatchTimeDelta = 0.0f;
    float totalInvocationTimeDelta = 0.0f;
    long invocations = 0;
    long faults = 0;

    final String J2EEAPP_JEE_PORT_RATE = "j2ee_app_jee_ws_port";
    final String[] J2EEAPP_JEE_PORT_RATE_NUM_COL =
      {"InvocationCount", "ResponseErrorCount", "TotalDispatchTimeDelta", "TotalExecutionTimeDelta", "TotalResponseTimeDelta"};
    final String[] J2EEAPP_JEE_PORT_RATE_KEY_COL = {"WseeRuntime", "Name"};

    // Filters rows to this service and port. The values pair up by position with WseeRuntime and
    // Name.
    String[] keyValue = {serviceName, endpointName};
    List<Map<String, Object>> ports = null;

    try
    {
      // Values are summed over the duration rather than sampled.
      ports =
        MetricUtil.getMetrics(emas, J2EEAPP_JEE_PORT_RATE, J2EEAPP_JEE_PORT_RATE_NUM_COL, J2EEAPP_JEE_PORT_RATE_KEY_COL, keyValue,
                              duration, MetricUtil.ValueComputation.SUM);
    }
    catch (EMSystemException ex)
    {
      log.severe(ex.getMessage(), ex);
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETMETRIC_STAT");
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("serviceName", serviceName);
      keyValMap.put("endpointName", endpointName);
      keyValMap.put("message", msg);
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      // The status goes into the shared props, and false makes getEndpointStat skip the remaining
      // durations.
      return false;
    }
    if(ports == null || ports.size() == 0){
      // With no rows, the figures are taken from a shorter duration already in props. The method
      // returns true so the loop goes on.
      OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
      return true;
    } else{
      for (int i = 0; i < ports.size(); i++)
      {

        Map<String, Object> row = ports.get(i);
        // Rows without InvocationCount are skipped. The first row that has it decides the result
        // for all three supported durations.
        if (row.get("InvocationCount") != null)
        {
          // Each Float is truncated to a long before use, so 12.9 becomes 12. The time deltas are
          // truncated too, even though they are kept in float variables.
          invocations = ((Float) row.get("InvocationCount")).longValue();
          faults = ((Float) row.get("ResponseErrorCount")).longValue();
          totalResponseTimeDelta = ((Float) row.get("TotalResponseTimeDelta")).longValue();
          totalExecutionTimeDelta = ((Float) row.get("TotalExecutionTimeDelta")).longValue();
          totalDispatchTimeDelta = ((Float) row.get("TotalDispatchTimeDelta")).longValue();
          // The invocation time is the sum of response, execution and dispatch time.
          totalInvocationTimeDelta = totalResponseTimeDelta + totalExecutionTimeDelta + totalDispatchTimeDelta;

          if(invocations > 0)
          {
            if(duration == MetricUtil.Duration.ONE_DAY)
            {

              // The average is the total time divided by invocations. For example, 300 + 150 + 50
              // over 10 invocations gives 50.0.
              prop.put("AVG_RESPONSE_24_HRS", (totalInvocationTimeDelta / invocations) + "");

              prop.put("TOTAL_REQUEST_24_HRS", invocations + "");
              prop.put("TOTAL_FAULT_24_HRS", faults + "");
              prop.put("AVAILABILITY_24_HRS  ", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;

            }
            if(duration == MetricUtil.Duration.SEVEN_DAYS)
            {
              prop.put("AVG_RESPONSE_7_DAYS", (totalInvocationTimeDelta / invocations) + "");
              prop.put("TOTAL_REQUEST_7_DAYS", invocations + "");
              prop.put("TOTAL_FAULT_7_DAYS", faults + "");
              prop.put("AVAILABILITY_7_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;
            }
            if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS)
            {
              prop.put("AVG_RESPONSE_31_DAYS", (totalInvocationTimeDelta / invocations) + "");
              prop.put("TOTAL_REQUEST_31_DAYS", invocations + "");
              prop.put("TOTAL_FAULT_31_DAYS", faults + "");
              prop.put("AVAILABILITY_31_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;
            }
          }
          else
          {
            // With zero invocations, the average, requests and faults are written as 0, but
            // availability is still fetched.
            if(duration == MetricUtil.Duration.ONE_DAY)
            {

              prop.put("AVG_RESPONSE_24_HRS", "0");
              prop.put("TOTAL_REQUEST_24_HRS", "0");
              prop.put("TOTAL_FAULT_24_HRS", "0");
              prop.put("AVAILABILITY_24_HRS  ", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;

            }
            if(duration == MetricUtil.Duration.SEVEN_DAYS)
            {
              prop.put("AVG_RESPONSE_7_DAYS", "0");
              prop.put("TOTAL_REQUEST_7_DAYS", "0");
              prop.put("TOTAL_FAULT_7_DAYS", "0");
              prop.put("AVAILABILITY_7_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;
            }
            if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS)
            {
              prop.put("AVG_RESPONSE_31_DAYS", "0");
              prop.put("TOTAL_REQUEST_31_DAYS", "0");
              prop.put("TOTAL_FAULT_31_DAYS", "0");
              prop.put("AVAILABILITY_31_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
              return true;
            }
          }
        }
      }
    }
    // Reached when rows exist but none has InvocationCount, or when the duration is not one of the
    // three supported ones.
    return false;
  } 

  /**
   * Load jrf endpoint stat.
   *
   * @param emas the EMAS
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param duration the duration
   * @param prop the prop
   * @param log the log
   * @return true, if successful
   */
  private boolean loadJRFEndpointStat(final EMASObject emas, final String serviceName, final String endpointName,
                                      final MetricUtil.Duration duration, final Properties prop, final Logger log)
                         
  {
    // Loads the JRF request, fault, average-time and availability figures for one endpoint and one
    // duration. It has the same return rules as loadJeeEndpointStat and writes the same property
    // keys.
    long requests = 0;
    float requests_avgTime = 0;
    long faults = 0;

    List<Map<String, Object>> ports = null;

    final String J2EEAPP_WEBSERVICE_PORT = "j2ee_app_jrf_ws_port";
    final String[] J2EEAPP_PORT_KEY_COL = {"webserviceName", "portName"};
    final String[] J2EEAPP_PORT_NUM_COL = {"FaultDelta", "InvocationDelta", "InvocationTimeDelta"};
    String[] keyValue = {serviceName, endpointName};
    
    
    

    try
    {
      // Sums FaultDelta, InvocationDelta and InvocationTimeDelta over the duration for rows
      // matching this service and port.
      ports = MetricUtil.getMetrics(emas, J2EEAPP_WEBSERVICE_PORT, J2EEAPP_PORT_NUM_COL, J2EEAPP_PORT_KEY_COL, keyValue, duration, MetricUtil.ValueComputation.SUM);

    }
    catch (EMSystemException ex)
    {
      log.severe(ex.getMessage(), ex);
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETMETRIC_STAT");
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("serviceName", serviceName);
      keyValMap.put("endpointName", endpointName);
      keyValMap.put("message", msg);
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      return false;
    }

    if(ports == null || ports.size() == 0){
      OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
      return true;
    }
    else{
    for (int i = 0; i < ports.size(); i++)
    {

      Map<String, Object> row = ports.get(i);

      // A missing or non-Float value throws here. It is logged as a warning, and the counters keep
      // whatever was assigned before the failure, starting from zero.
      try
      {
        requests = ((Float) row.get("InvocationDelta")).longValue();
        // Faults are taken as an int and widened to the long variable.
        faults = ((Float) row.get("FaultDelta")).intValue();
        requests_avgTime = 0;
        if(requests > 0)
        {
          // For example, 2500 time units over 10 requests gives 250.0, which trimPrecision then
          // shortens. Zero requests leaves the average at 0.
          requests_avgTime = (Float) row.get("InvocationTimeDelta") / requests;
        }
      }
      catch (Throwable t)
      {
        log.warning(t.getMessage());
      }

      // Only the first row is used: each supported duration writes its keys and returns.
      if(duration == MetricUtil.Duration.ONE_DAY)
      {

        prop.put("AVG_RESPONSE_24_HRS", OERDataService.trimPrecision(requests_avgTime) + "");

        prop.put("TOTAL_REQUEST_24_HRS", requests + "");
        prop.put("TOTAL_FAULT_24_HRS", faults + "");
        prop.put("AVAILABILITY_24_HRS  ", OERDataServiceUtil.getAvailability(emas, duration, log));
        return true;

      }
      if(duration == MetricUtil.Duration.SEVEN_DAYS)
      {
        prop.put("AVG_RESPONSE_7_DAYS", OERDataService.trimPrecision(requests_avgTime) + "");
        prop.put("TOTAL_REQUEST_7_DAYS", requests + "");
        prop.put("TOTAL_FAULT_7_DAYS", faults + "");
        prop.put("AVAILABILITY_7_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
        return true;
      }
      if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS)
      {
        prop.put("AVG_RESPONSE_31_DAYS", OERDataService.trimPrecision(requests_avgTime) + "");
        prop.put("TOTAL_REQUEST_31_DAYS", requests + "");
        prop.put("TOTAL_FAULT_31_DAYS", faults + "");
        prop.put("AVAILABILITY_31_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
        return true;
      }
    }
    }
    // Reached only when the duration is not one of the three supported ones.
    return false;
  }
  
  
  /**
   * Load jee endpoint policy fault stat.
   *
   * @param emas the EMAS
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param duration the duration
   * @param prop the prop
   * @param log the log
   * @return true, if successful
   */
  private boolean loadJeeEndpointPolicyFaultStat(final EMASObject emas, final String serviceName, final String endpointName,
                                                 final MetricUtil.Duration duration, final Properties prop, final Logger log)
  {
    // Totals the policy-violation faults of one endpoint for one duration. The metric rows are
    // also keyed by policy name, so one endpoint can have several rows.
    long aggr_total_policy_faults_delta = 0;

    final String J2EEAPP_OWSM_POLICY_VIOLATION = "j2ee_app_owsm_policy_violation";
    final String[] J2EEAPP_OWSM_POLICY_VIOLATION_NUM_COL = {"aggr_total_policy_faults_delta"};
    final String[] J2EEAPP_OWSM_POLICY_VIOLATION_KEY_COL = {"webserviceName", "portName", "policyName"};
    List<Map<String, Object>> ports = null;

    try
    {
      // No key values are passed, so every row for the target comes back and the service and port
      // are matched in the loop.
      ports =
        MetricUtil.getMetrics(emas, J2EEAPP_OWSM_POLICY_VIOLATION, J2EEAPP_OWSM_POLICY_VIOLATION_NUM_COL, J2EEAPP_OWSM_POLICY_VIOLATION_KEY_COL,
                              NO_KEYS, duration, MetricUtil.ValueComputation.SUM);

    }
    catch (EMSystemException ex)
    {
      log.severe(ex.getMessage(), ex);
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg","FAILED_GETMETRIC_STAT");
      Map<String, String> keyValMap = Collections.synchronizedMap( new LinkedHashMap<String,String>() );
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("serviceName", serviceName);
      keyValMap.put("endpointName", endpointName);
      keyValMap.put("message", msg);
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap) );
      return false;
    }
    if(ports == null || ports.size() == 0){
      // With no rows, the figures come from a shorter duration. Unlike the other loaders, the
      // returned Properties is merged into prop here.
      Properties copyProps = OERDataServiceUtil.copyEntityInstancePolStatPropertiesFromLessDuration(duration, prop);
      if(copyProps != null && !copyProps.isEmpty()){
        prop.putAll(copyProps);
      }
      return true;
    }else{
      for (int i = 0; i < ports.size(); i++)
      {
        Map<String, Object> row = ports.get(i);
        String webserviceName = (String) row.get("webserviceName");
        // Sums across all matching rows. For example, two policies with 3 and 4 faults give 7, and
        // each Float is truncated to a long before it is added.
        if (webserviceName != null && webserviceName.equals(serviceName))
        {
          String portName = (String) row.get("portName");
          if(portName != null && portName.equals(endpointName) && row.get("aggr_total_policy_faults_delta") != null)
            aggr_total_policy_faults_delta += ((Float) row.get("aggr_total_policy_faults_delta")).longValue();
        }
      }
  
      if(duration == MetricUtil.Duration.ONE_DAY)
      {
  
        prop.put("TOTAL_POLICY_VIOLATIONS_24_HRS", aggr_total_policy_faults_delta + "");
        return true;
      }
      if(duration == MetricUtil.Duration.SEVEN_DAYS)
      {
        prop.put("TOTAL_POLICY_VIOLATIONS_7_DAYS", aggr_total_policy_faults_delta + "");
        return true;
      }
      if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS)
      {
        prop.put("TOTAL_POLICY_VIOLATIONS_31_DAYS", aggr_total_policy_faults_delta + "");
        return true;
      }
    }
    
    // Reached only when the duration is not one of the three supported ones; a metric failure
    // returns false earlier.
    return false;
  }
  
  
  
  /**
   * Load jee endpoint sla stat.
   *
   * @param guid the guid
   * @param emas the EMAS
   * @param serviceName the service name
   * @param endpointName the endpoint name
   * @param wsType the ws type
   * @param duration the duration
   * @param prop the prop
   * @param log the log
   * @return true, if successful
   */
  private boolean loadJeeEndpointSLAStat( final String guid, final EMASObject emas, final String serviceName, final String endpointName,
                                         final String wsType, final MetricUtil.Duration duration, final Properties prop, final Logger log)

  {
    // The WSDL URI comes from getEndpointProperties, which repeats the target and metric lookups.
    // It is null when no endpoint matches or the lookup fails.
    String wsdlUri = getWsdlUri(guid, serviceName, endpointName, wsType, log);
    Target tgt = getEMService(emas, new String[] {wsdlUri,serviceName,endpointName});
    double sla = 0;
    if(tgt != null)
    {
      // The service level is read only when a service target is found for the WSDL URI, service
      // and port. Otherwise sla stays 0.
      sla = ServiceLevelData.getActualServiceLevel(tgt, OERDataServiceUtil.getTimeRangeFromDuration(duration), null);
    }
    // Any level that is not positive, including 0 from a missing target, becomes -1. A level such
    // as 99.5 is kept.
    if(sla <= 0) {
      sla = -1 ;
    }

    if(duration == MetricUtil.Duration.ONE_DAY)
    {
      // A double is written as text, so -1 is stored as -1.0.
      prop.put("SLA_24_HRS", sla + "");
      return true;
    }
    if(duration == MetricUtil.Duration.SEVEN_DAYS)
    {
      prop.put("SLA_7_DAYS", sla + "");
      return true;
    }
    if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS)
    {
      prop.put("SLA_31_DAYS", sla + "");
      return true;
    }
    return false;
  } 

  /**
   * Looks up the promoted endpoints of the application target and picks the oracle_ep_service
   * target matching the WSDL URI, service and port keys. The result can be null, and
   * loadJeeEndpointSLAStat checks for that.
   */
  private Target getEMService(final EMASObject emas, final String[] keys)
  {
    Target tgt = null;
    Map<String, String[]> tgtPropsMap =
      ASLMUtil.getPromotedEndpoints(emas.getTargetName(), emas.getTargetType());
    
    tgt = OERDataServiceUtil.getEMService(keys, tgtPropsMap, "oracle_ep_service");
    
    return tgt;
  }

  /**
   * Passes a null id to getEndpointProperties. It returns null when no endpoint matches or the
   * lookup fails, because neither the empty result nor the status result carries WSDL_URI.
   */
  private String getWsdlUri(final String guid, final String serviceName, final String endpointName, final String type, final Logger log)
  {
    Properties props = getEndpointProperties(null, guid, serviceName, endpointName, type, log);

    return props.getProperty(WSDL_URI);
  }

}
