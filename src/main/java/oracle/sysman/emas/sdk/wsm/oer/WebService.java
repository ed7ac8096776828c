/*
 * Builds descriptions and usage statistics for the web services deployed in a J2EE application
 * target, using that target's collected metric rows. getWebServiceInstances reads two metric sets,
 * JRF port rows and WLS (JEE) port rows, and adds one Properties entry per service to a caller's
 * map under a key of the form "j2ee_web_service$$$guid$$$module$$$service$$$type".
 * getWebServiceProperties turns a GUID back into a target and returns the entry for one named
 * service. getWebServiceStat visits a set of durations and passes one shared Properties to the
 * load helpers, which add per-duration keys. Lookup and metric failures are stored as an
 * ENITITY_INSTANCE_STATUS property instead of being thrown.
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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil.Duration;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;
import oracle.sysman.emas.sdk.wsm.oer.exception.WebServiceException;

/**
 * Has no instance fields: every method builds its own EMASObject and result Properties, so calls
 * share no state beyond the map or Properties that the caller passes in.
 */
public class WebService
{
  /**
   * Property names under which each service's attributes are stored. The same names are written by
   * getWebServiceInstances and getWebServiceProperties, so both produce entries of the same shape.
   */
  public static final String MODULE_NAME = "MODULE_NAME";
  public static final String SERVICE_NAME = "SERVICE_NAME";
  public static final String WEBSERVICE_TYPE = "WEBSERVICE_TYPE";
  public static final String TARGET_GUID = "TARGET_GUID";
  public static final String NAMESPACE_URI = "NAMESPACE_URI";
  public static final String CONTAINER_NAME = "CONTAINER_NAME";
  public static final String CONTAINER_TYPE = "CONTAINER_TYPE";
  public static final String SERVER_NAME = "SERVER_NAME";

  /**
   * Path-segment markers searched for in a JRF SubjectResourcePattern. The module name is the text
   * between "WEBs/" and the next "/", and the service name is the text between "WEBSERVICEs/" and
   * the next "/".
   */
  private static final String WEBSERVICEs   = "WEBSERVICEs";
  private static final String WEBs = "WEBs";
  /**
   * Appended to a WLS endpoint URL to form the address from which the WSDL is read to get the
   * service's target namespace.
   */
  private static final String WSDL_SUFIX   = "?WSDL";
  
  
  /**
   * Adds entries to services and returns that same map. JRF rows are processed first and WLS rows
   * second. If the GUID lookup or either metric query fails, one placeholder entry carrying an
   * error status is added and the method returns at once, so later stages add nothing. Entries
   * already in the map under a computed key are left untouched.
   */
  protected Map<String, Properties> getWebServiceInstances(TargetInstance ins, Map<String, Properties> services, Logger log)
  {
    String moduleName = null;
    String webserviceName = null;
    String resourcePattern = null;
    String wsdlUri = null;
    String namespace = null;
    String serverPublicURL = null;
    String guid = null;
    Properties props = null;
    // Names the target whose metric rows getJrfWsPortProperties, getJeeWsPortProperties and
    // getServerPublicURL read.
    final EMASObject emasObject = new EMASObject();
    emasObject.setTargetName(ins.getName());
    emasObject.setTargetType(ins.getType());
   
    List<Map<String, Object>> properties = null;
    try {
                    final String type=ins.getType();
                    final String name=ins.getName();
          // The GUID is part of every map key. When this lookup fails, no real key can be built,
          // so the placeholder below puts NOT_AVAILABLE in the GUID slot as well.
          guid =  OERDataService.getGUID(name, type, log);
              
    }
    catch (OERDataServiceException ex) {
         
         // The status text is built from an ordered map of messageType, targetType, targetName and
         // message. The placeholder key uses NOT_AVAILABLE for the module and the service, so it
         // cannot collide with a real service key.
         props = new Properties();
         final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
         keyValMap.put("messageType", "ERROR");
         keyValMap.put("targetType", ins.getType());
         keyValMap.put("targetName", ins.getName());
         keyValMap.put("message", ex.getLocalizedMessage());
         props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
         services.put("j2ee_web_service" + "$$$" + "NOT_AVAILABLE" + "$$$" +  "NOT_AVAILABLE" + "$$$" + "NOT_AVAILABLE" +  "$$$" + "JRF", props);
        return services;
    }
    try {
      properties = getJrfWsPortProperties(emasObject, log);
    } catch (OERDataServiceException ex) {
         // A JRF query failure returns before the WLS query runs, so in that case the map gets no
         // WLS entries from this target.
         props = new Properties();
         final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
         keyValMap.put("messageType", "ERROR");
         keyValMap.put("targetType", ins.getType());
         keyValMap.put("targetName", ins.getName());
         keyValMap.put("message", ex.getLocalizedMessage());
         props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
         services.put("j2ee_web_service" + "$$$" + guid + "$$$" +  "NOT_AVAILABLE" + "$$$" + "NOT_AVAILABLE" + "$$$" + "JRF", props);
        return services;
       }
    
    // Each row describes one JRF port. Rows that cannot be parsed are skipped with continue
    // instead of ending the loop.
    for (int i = 0; i < properties.size(); i++) {
      final Map<String, Object> row = properties.get(i);
      resourcePattern = (String)row.get("SubjectResourcePattern");
      if (resourcePattern != null) {
        // Two pattern formats are accepted. A pattern without "::" is a slash path holding the
        // WEBs and WEBSERVICEs markers; a pattern with "::" is split into exactly three parts.
        if (resourcePattern.indexOf("::") < 0) // Webservice manageable 
        {
          
            // Worked example: in "/WEBs/orders/WEBSERVICEs/Pay%20Svc/port", WEBs is found at index
            // 1, so the search for "/" starts at 1+4+2=7 and finds index 12. The module is then
            // substring(6,12), which is "orders".
            int ind_start = resourcePattern.indexOf(WEBs);
            int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);
            if (ind_end < 0)
              continue;
            moduleName = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);
            
            // Continuing the example, WEBSERVICEs is found at index 13 and the search for "/" from
            // 26 finds index 34. substring(25,34) is "Pay%20Svc", which decodes to "Pay Svc". A
            // pattern with no slash after the name is skipped.
            ind_start = resourcePattern.indexOf(WEBSERVICEs);
            if ( ind_start < 0 ) {
                continue;
            }
            ind_end = resourcePattern.indexOf("/", ind_start + WEBSERVICEs.length() + 2);
            if (ind_end < 0)
              continue;
            try {
                // The name is URL-decoded as UTF-8. If decoding throws, the error is logged and
                // the raw substring is kept, so the row is still listed.
                webserviceName = URLDecoder.decode(resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
            } catch (Exception e) {
                 log.severe(e.getMessage(), e);
                webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
            }
            
            
        } else // Native 
        {
          // The native form "module::service::third" must split into exactly three parts, and the
          // third part is ignored. For example, "orders::PaySvc::PayPort" gives module "orders"
          // and service "PaySvc".
          String[] keys = resourcePattern.split("::");
          if (keys.length != 3)
            continue;
          
          moduleName = keys[0];
          webserviceName = keys[1];
        }
        
        if ((webserviceName == null) || (moduleName == null)) {
          continue;
        }
        
        namespace = null;
        // The target namespace is read from the WSDL at this URI by a helper. NAMESPACE_URI is
        // stored only when that helper returns a non-null value.
        wsdlUri = (String)row.get("WSDLURI");
        if (wsdlUri != null) {
          namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
        }
        
      
        
        
        // The first row that produces a given module/service key wins. Later rows for other ports
        // of the same service, and entries the caller already put in the map, are not replaced.
        if ( services.get( "j2ee_web_service" + "$$$" + guid + "$$$" +  moduleName + "$$$" + webserviceName + "$$$" + "JRF" ) != null ) {
            continue;
        }
        
        props = new Properties();
        
        props.put(SERVICE_NAME, webserviceName);
        
        if (namespace != null)
          props.put(NAMESPACE_URI, namespace);
        props.put(MODULE_NAME, moduleName);
        props.put(WEBSERVICE_TYPE, "JRF");
        props.put(TARGET_GUID, guid);
        // CONTAINER_NAME and SERVER_NAME both take the instance's ServerNames property, and the
        // container type is fixed.
        props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
        props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
        props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
        services.put("j2ee_web_service" + "$$$" + guid + "$$$" +  moduleName + "$$$" + webserviceName + "$$$" + "JRF", props);
      }
    }
    

    try {
      // The WLS rows are read only after all JRF rows are in the map. A failure here adds a WLS
      // placeholder but keeps the JRF entries already added.
      properties = getJeeWsPortProperties(emasObject, log);
    } catch (OERDataServiceException ex) {
         props = new Properties();
         final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
         keyValMap.put("messageType", "ERROR");
         keyValMap.put("targetType", ins.getType());
         keyValMap.put("targetName", ins.getName());
         keyValMap.put("message", ex.getLocalizedMessage());
         props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
         services.put("j2ee_web_service" + "$$$" + guid + "$$$" +  "NOT_AVAILABLE" + "$$$" + "NOT_AVAILABLE" + "$$$" + "WLS", props);
        return services;
    }
    
    
    for (int i = 0; i < properties.size(); i++) {
      final Map<String, Object> row = properties.get(i);
      // WseeRuntime holds the service name, possibly behind a prefix. Only the text after the
      // first '!' is kept, so "app!OrderService" becomes "OrderService".
      webserviceName = (String)row.get("WseeRuntime");
      
      if (webserviceName != null)
      { 
        int index = webserviceName.indexOf('!');
        if (index > -1) {
          webserviceName = webserviceName.substring(index + 1,webserviceName.length());
        }
        
        // WLS services have no module, so this constant fills the module slot of the key. As a
        // result, two WLS services are told apart only by name.
        moduleName = "NOT_APPLICABLE";
        String endpointUri = null;
                // get server listen url 
         serverPublicURL = getServerPublicURL(emasObject, log );
         endpointUri = serverPublicURL+ (String)row.get("URI");
        
        wsdlUri = endpointUri + WSDL_SUFIX;
        if (wsdlUri != null) {
          namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
        }
        
        // Skips a service name already listed for this GUID, for example when a service exposes
        // several ports.
        if ( services.get( "j2ee_web_service" + "$$$" + guid + "$$$" +  moduleName + "$$$" + webserviceName + "$$$" + "WLS") != null )
            continue;
        
        props = new Properties();
        
        props.put(SERVICE_NAME, webserviceName);
        
        if (namespace != null)
          props.put(NAMESPACE_URI, namespace);
        props.put(MODULE_NAME, moduleName);
        props.put(WEBSERVICE_TYPE, "WLS");
        props.put(TARGET_GUID, guid);
        props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
        props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
        props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
        services.put("j2ee_web_service" + "$$$" + guid + "$$$" +  moduleName + "$$$" + webserviceName + "$$$" + "WLS", props);
      }
    }
    
    


    // This is the caller's own map, now holding both the JRF and the WLS entries for this target.
    return services;
  }

  

    /**
     * Returns the property set of the first row matching serviceName (and, for JRF, moduleName)
     * under the target with this GUID. On a lookup or query failure it returns notFound carrying
     * an error status. When nothing matches, notFound is returned empty. type must be non-null,
     * because equals is called on it.
     */
    protected Properties getWebServiceProperties(String id, String guid, String moduleName, String serviceName, String type, Logger log)
    {
      String webserviceName = null;
      String webmodule = null;
      String resourcePattern = null;
      String wsdlUri = null;
      String namespace = null;
      String endpointUri = null;
      String serverPublicURL = null;
      Properties props = null;
      TargetInstance ins = null;
      // This one object is returned on every path that finds no match, so a caller tells the cases
      // apart by whether ENITITY_INSTANCE_STATUS is set or the object is empty.
      Properties notFound = new Properties();
     
      EMASObject emasObject = new EMASObject();
      Properties targetProp = null;
       try {
            // Looks up the target by GUID under the j2ee_application type. The returned
            // TARGET_NAME and TARGET_TYPE are then used for both the metric queries and the
            // instance lookup.
            targetProp = OERDataService.getTargetbyGUID(guid, "j2ee_application", log);
       } catch (OERDataServiceException ex) {
          final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
          keyValMap.put("messageType", "ERROR");
          keyValMap.put("targetGuid", guid);
          keyValMap.put("message", ex.getLocalizedMessage());
          notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
          return notFound;
          
       }
      emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
      emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));
      
      Connection conn =  null;
      try {
           // The connection is used only for the instance lookup. The finally block closes it on
           // every path, including the early error returns.
           conn = EMSecurityContext.getConnection();
           // The instance is needed only for its ServerNames property, which fills CONTAINER_NAME
           // and SERVER_NAME.
           ins =  TargetManager.getInstance().getTargetInstance(targetProp.getProperty("TARGET_NAME"), targetProp.getProperty("TARGET_TYPE"), conn);
      } catch (TargetException e) {
          final String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETINSTANCES_FOR_GUID_TGTMANGER");
          log.warning( msg);
          final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
          keyValMap.put("messageType", "ERROR");
          keyValMap.put("targetGuid", guid);
          keyValMap.put("message", msg);
          notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
          return notFound;
       } catch (SQLException e) {
          final String msg= OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETINSTANCES_FOR_GUID_SQL");
          log.severe(e.getMessage(), e);
          final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
          keyValMap.put("messageType", "ERROR");
          keyValMap.put("targetGuid", guid);
          keyValMap.put("message", msg);
          notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
          return notFound;
        
       }
      finally {
          JDBCUtil.close(conn);
      }
      
      List<Map<String, Object>> properties = null;
      // Only "JRF" selects the JRF rows. Any other type value, including "WLS", takes the WLS
      // branch.
      if (type.equals("JRF") ) {
        try {
          properties = getJrfWsPortProperties(emasObject, log);
        } catch (OERDataServiceException ex) {
          final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
          keyValMap.put("messageType", "ERROR");
          keyValMap.put("targetGuid", guid);
          keyValMap.put("message", ex.getLocalizedMessage());
          notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
          return notFound;
        }
        
        // Parses each pattern exactly as getWebServiceInstances does, so the module and service
        // names match the ones that method placed in its keys.
        for (int i = 0; i < properties.size(); i++) {
          final Map<String, Object> row = properties.get(i);
          resourcePattern = (String)row.get("SubjectResourcePattern");
          if (resourcePattern != null) {
            if (resourcePattern.indexOf("::") < 0) // Webservice manageable 
            {
              int ind_start = resourcePattern.indexOf(WEBs);
              int ind_end = resourcePattern.indexOf("/", ind_start + WEBs.length() + 2);
              if (ind_end < 0)
                continue;
              webmodule = resourcePattern.substring(ind_start + WEBs.length() + 1, ind_end);
              
              ind_start = resourcePattern.indexOf(WEBSERVICEs);
              if ( ind_start < 0 ) {
                  continue;
              }
              ind_end = resourcePattern.indexOf("/", ind_start + WEBSERVICEs.length() + 2);
              if (ind_end < 0)
                continue;
              try {
                  webserviceName = URLDecoder.decode(resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end), "UTF-8");
              } catch (Exception e) {
                   log.severe(e.getMessage(), e);
                  webserviceName = resourcePattern.substring(ind_start + WEBSERVICEs.length() + 1, ind_end);
              }
              
              
              
            } else // Native 
            {
              String[] keys = resourcePattern.split("::");
              if (keys.length != 3)
                continue;
              
              webmodule = keys[0];
              webserviceName = keys[1];
            }
            
            // Both names must equal the requested ones exactly (case-sensitive) before the row is
            // used.
            if ((webserviceName == null) || (!webserviceName.equals(serviceName) ) ) {
                continue;
            }
            if ((webmodule == null) || (!webmodule.equals(moduleName) ) ) {
              continue;
            }
            
           
            wsdlUri = (String)row.get("WSDLURI");
            if (wsdlUri != null) {
              namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
            }
            

            props = new Properties();
            
            props.put(SERVICE_NAME, webserviceName);
            
            if (namespace != null)
              props.put(NAMESPACE_URI, namespace);
            
            props.put(MODULE_NAME, webmodule);
            props.put(WEBSERVICE_TYPE, "JRF");
            props.put(TARGET_GUID, guid);
            props.put(CONTAINER_NAME, ins.getProperties().getValue("ServerNames"));
            props.put(CONTAINER_TYPE, "weblogic_j2eeserver");
            props.put(SERVER_NAME, ins.getProperties().getValue("ServerNames"));
            // Returns on the first matching row, so other ports of the same service are not
            // examined.
            return props;
          }
        }
      }
      else {
          int index = -1 ;
          try {
                properties = getJeeWsPortProperties(emasObject, log);
          } catch (OERDataServiceException ex) {
              final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
              keyValMap.put("messageType", "ERROR");
              keyValMap.put("targetGuid", guid);
              keyValMap.put("message", ex.getLocalizedMessage());
              notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
              return notFound;
          }
          
         
          // WLS rows are matched on the service name after '!' only, and moduleName plays no part
          // in the match.
          for (int i = 0; i < properties.size(); i++) {
            final Map<String, Object> row = properties.get(i);
            webserviceName = (String)row.get("WseeRuntime");
            
            if (webserviceName != null)
            { 
              index = webserviceName.indexOf('!');
              if (index > -1) {
                webserviceName = webserviceName.substring(index + 1,webserviceName.length());
              }
              if (  webserviceName.equals(serviceName) ) {
                  
                 // The endpoint and WSDL address are built only for the matched row. They come
                 // from the server URL plus the row's URI, in the same way as in
                 // getWebServiceInstances.
                 serverPublicURL = getServerPublicURL(emasObject, log );
                 endpointUri = serverPublicURL+ (String)row.get("URI");
                 wsdlUri = endpointUri + WSDL_SUFIX;
                 if (wsdlUri != null) {
                    namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
                 }
                
                  props = new Properties();
                          
                  props.put(SERVICE_NAME, webserviceName);
                          
                  if (namespace != null)
                            props.put(NAMESPACE_URI, namespace);
                  // Stores the same module constant that getWebServiceInstances uses for WLS, so
                  // the returned entry matches the listed one.
                  props.put(MODULE_NAME, "NOT_APPLICABLE");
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
     // Reached when the metric rows were read but no row matched, or when there were no rows at
     // all.
     return notFound;
    }

  
    /**
     * Adds the statistics chosen by propGroup (GROUP_STAT, GROUP_STAT_POLICY or GROUP_STAT_SLA)
     * for each duration and returns them. When a helper returns false, the method returns whatever
     * has been gathered so far, including any error status that helper set. An unknown propGroup
     * or wsType gives empty Properties. Any exception, including one from a failed target lookup,
     * is passed to the util's exception handler, whose Properties are returned instead.
     */
    protected Properties getWebServiceStat(String guid, String webModule, String serviceName, String wsType, String propGroup, Logger log, Set<Duration>durationSet) 
    {  
        EMASObject emasObject = new EMASObject();
        Properties targetProp = null;
        Properties props = new Properties();
        Properties notFound = new Properties();
    
        try 
        {
           targetProp = OERDataService.getTargetbyGUID(guid, "j2ee_application", log);
           emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
           emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));
             
           
           // With no durations given, it defaults to one day, seven days and thirty-one days. A
           // caller's empty set is replaced by a new set, not filled.
           if ( durationSet == null || durationSet.isEmpty() ) {
               durationSet = new TreeSet<Duration>();
               durationSet.add(Duration.ONE_DAY);
               durationSet.add(Duration.SEVEN_DAYS);
               durationSet.add(Duration.THIRTY_ONE_DAYS);
           }
           
           if (wsType.equals("WLS")) 
           {
                 // The durations are visited in the key order of the TreeMap the util builds. The
                 // no-data branches of the load helpers work on values already in props, so this
                 // order decides which values are present when those branches run.
                 final TreeMap<Integer, Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
                 final Set set    =  durTreemap.entrySet(); 
                  Iterator it = set.iterator();
                  while(it.hasNext())
                  {
                       Map.Entry me = (Map.Entry)it.next();
                       Duration duration = (Duration) me.getValue();
                       // For WLS, GROUP_STAT selects by service name only. The JRF branch below
                       // uses module and service. The policy and SLA helpers are the same for both
                       // types.
                       if (propGroup.equals("GROUP_STAT") ) { 
                           if ( ! loadJeeServiceStat(emasObject,serviceName,duration,props,log) ) 
                                 return props;
                       
                       }
                       else if (propGroup.equals("GROUP_STAT_POLICY") ) 
                       {
                           if ( ! loadJeeServicePolicyFaultStat(emasObject,webModule,serviceName,duration,props,log) )
                                 return props;
                       
                       }
                       else if  (propGroup.equals("GROUP_STAT_SLA") )
                       {
                           if ( ! loadJeeServiceSLAStat(emasObject,webModule,serviceName,duration,props,log) )
                                return props;
                       }  
                  }
                  
          }//wsType is equal to WLS
          if (wsType.equals("JRF")) 
          {
                final TreeMap<Integer, Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
                final Set set    =  durTreemap.entrySet(); 
                  Iterator it = set.iterator();
                  while(it.hasNext())
                  {
                       Map.Entry me = (Map.Entry)it.next();
                       Duration duration = (Duration) me.getValue();
                       if (propGroup.equals("GROUP_STAT") ) 
                       {
                               if ( !loadJRFServiceStat(emasObject,webModule,serviceName,duration,props,log) )
                                return props;
                       }
                       else if (propGroup.equals("GROUP_STAT_POLICY") ) 
                       {
                               if ( ! loadJeeServicePolicyFaultStat(emasObject,webModule,serviceName,duration,props,log) )
                                    return props;
                       }
                       else if  (propGroup.equals("GROUP_STAT_SLA") )
                       {
                             if ( ! loadJeeServiceSLAStat(emasObject,webModule,serviceName,duration,props,log) )
                                   return props;
                       } 
                  }//while 
             
          }//wsType is equal to JRF
          return props;
       } catch (Exception ex) {
           final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
           keyValMap.put("messageType", "ERROR");
           keyValMap.put("targetGuid", guid);
           return OERDataServiceUtil.handleGetEntityInstanceStatException(ex, keyValMap,log);
       }
    }  
    
    

    
    /**
     * Query layout for the JRF port metric: WSDLURI is read as a string column and
     * SubjectResourcePattern as the key column. Both are read back by name from each row.
     */
    private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL = { "WSDLURI" };
    private static final String[] J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL = { "SubjectResourcePattern" };
    private static final String[] NO_KEYS = {};
    private static final String J2EE_APP_JRF_WS_PORT_PROPERTIES = "j2ee_app_jrf_ws_port_properties";
    /**
     * Reads the JRF port rows, first at HOME_PAGE_DEFAULT and then at REALTIME if that returns
     * nothing. It never returns null, so callers can loop over the result directly.
     * EMSystemException is logged and rethrown as WebServiceException.
     */
    private static List<Map<String, Object>> getJrfWsPortProperties(EMASObject emasObject, Logger log) throws WebServiceException
    {
      List<Map<String, Object>> wsdlList = null;
      try {
        wsdlList = MetricUtil.getMetrics(emasObject, J2EE_APP_JRF_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL, J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, NO_KEYS, Duration.HOME_PAGE_DEFAULT);



        if ((wsdlList == null) || (wsdlList.size() == 0))
        {
          wsdlList = MetricUtil.getMetrics(emasObject, J2EE_APP_JRF_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JRF_WS_PORT_PROPERTIES_STR_COL, J2EE_APP_JRF_WS_PORT_PROPERTIES_KEY_COL, NO_KEYS, Duration.REALTIME);
        }
      }
      catch (EMSystemException ex) {
        if (log != null)
          log.severe(ex.getMessage(), ex);
        throw new WebServiceException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_DESC"), ex);
      }
      
      // A null result from both queries becomes an empty list, so a target with no JRF services
      // simply adds no entries.
      if (wsdlList == null)
        return new ArrayList<Map<String, Object>>();
      return wsdlList;
    }
    
    /**
     * Query layout for the JEE port metric. The callers read the WseeRuntime key and the URI
     * string column; the other columns are fetched but not read here.
     */
    private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL = { "TransportProtocolType", "ImplementationType", "URI" };
    private static final String[] J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY = { "WseeRuntime", "Name" };
    private static final String J2EE_APP_JEE_WS_PORT_PROPERTIES = "j2ee_app_jee_ws_port_properties";
    /**
     * Same fallback as getJrfWsPortProperties: HOME_PAGE_DEFAULT first, REALTIME when that is
     * empty, and an empty list instead of null.
     */
    private static List<Map<String, Object>> getJeeWsPortProperties(EMASObject emasObject, Logger log) throws WebServiceException
    {
      List<Map<String, Object>> properties = null;
      
      try
      {
        properties = MetricUtil.getMetrics(emasObject, J2EE_APP_JEE_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL, J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, NO_KEYS, Duration.HOME_PAGE_DEFAULT);






        if ((properties == null) || (properties.size() == 0))
        {
          properties = MetricUtil.getMetrics(emasObject, J2EE_APP_JEE_WS_PORT_PROPERTIES, NO_KEYS, J2EE_APP_JEE_WS_PORT_PROPERTIES_STR_COL, J2EE_APP_JEE_WS_PORT_PROPERTIES_KEY, NO_KEYS, Duration.REALTIME);
        }
        
      }
      catch (EMSystemException ex)
      {
        if (log != null) {
          log.severe(ex.getMessage(), ex);
        }
        throw new WebServiceException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_DESC"), ex);
      }
      if (properties == null) {
        return new ArrayList<Map<String, Object>>();
      }
      return properties;
    }
  
    public static String getServerPublicURL(EMASObject emas, Logger log ) 
    {
        Collection<TargetInstance> targets = null;
        Connection conn =  null;
        try {
             conn = EMSecurityContext.getConnection();
             targets = TargetManager.getInstance().getAssociatedTargets(emas.getTargetName(), emas.getTargetType(),"managedServer", conn );//assume there will always just be one ?
             if (targets.isEmpty())
                 return "";
             TargetInstance ins = targets.iterator().next();
             String hostIp =   ins.getProperty("ListenAddress");
             String listenPort =  ins.getProperty("ListenPort");
             return "http://"+hostIp+":"+listenPort;
       
        } catch (TargetException e) {
            if ( log != null)
               log.severe("Not able to get Server Public URL", e);
            return "";
        } catch (SQLException e) {
            log.severe(e.getMessage(), e);
            return "";
        } finally {
           // Closes the connection on every path, including the early return for an empty target
           // collection.
           JDBCUtil.close(conn);
        } 
    
    }
    
    /**
     * Sums the j2ee_app_jee_ws_service columns over the duration for rows keyed by WseeRuntime
     * equal to serviceName. It then writes the average response time, request count, fault count
     * and availability under that duration's suffix. It returns true when values are written or
     * copied. It returns false after a query failure (with a status set), when no row has
     * InvocationCount, or when the duration is not one of the three supported ones.
     */
    private  boolean loadJeeServiceStat(EMASObject emas, String serviceName, Duration duration, Properties prop, Logger log)
    {
    
       float totalResponseTimeDelta = (float)0.0;
       float totalExecutionTimeDelta = (float)0.0;
       float totalDispatchTimeDelta = (float)0.0;
       float totalInvocationTimeDelta = (float)0.0;
       long invocations = 0;
       long faults = 0;
       String J2EEAPP_JEE_WS = "j2ee_app_jee_ws_service";
       String[] J2EEAPP_JEE_WS_NUM_COL = {"InvocationCount"
                     ,"ResponseErrorCount"
                     ,"TotalDispatchTimeDelta"
                     ,"TotalExecutionTimeDelta"
                     ,"TotalResponseTimeDelta"
       };
       
       String[] J2EEAPP_JEE_WS_KEY_COL={"WseeRuntime"};
       String[] keyValue = { serviceName };
       
       List<Map<String, Object>> services = null;
       
       try {
            services = MetricUtil.getMetrics(emas,J2EEAPP_JEE_WS,J2EEAPP_JEE_WS_NUM_COL,J2EEAPP_JEE_WS_KEY_COL,keyValue,duration,MetricUtil.ValueComputation.SUM);
       } catch (EMSystemException ex) {
           log.severe(ex.getMessage(), ex);
           final String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
           final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
           keyValMap.put("messageType", "ERROR");
           keyValMap.put("serviceName", serviceName);
           keyValMap.put("message", msg);
           prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
           return false;
       }
     
       // With no rows, values are copied from a shorter duration already in prop by the util, and
       // the method still returns true, so getWebServiceStat goes on to the next duration.
       if ( ( services == null ) ||  (services.size() == 0 ))
       {
           OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
           return true;
       }
    
       for (int i = 0; i < services.size(); i++) 
       {
            
            final Map<String, Object> row = services.get(i);
            // Rows without an invocation count are skipped. Every branch below returns, so only
            // the first row that has a count is used.
            if ( row.get("InvocationCount") == null )
                  continue;

            // Metric values arrive as Float and are truncated to whole numbers. For example, 12.7
            // becomes 12, and this applies to the time deltas too before they are stored back as
            // float.
            invocations = ((Float) row.get("InvocationCount")).longValue();
            faults = ((Float) row.get("ResponseErrorCount")).longValue();
            totalResponseTimeDelta = ((Float) row.get("TotalResponseTimeDelta")).longValue();
            totalExecutionTimeDelta = ((Float) row.get("TotalExecutionTimeDelta")).longValue();
            totalDispatchTimeDelta = ((Float) row.get("TotalDispatchTimeDelta")).longValue();
            
            // The average is the sum of the three time deltas divided by the invocations. For
            // example, response 300, execution 150 and dispatch 50 over 20 invocations gives
            // 500/20, stored as "25.0".
            totalInvocationTimeDelta = totalResponseTimeDelta + totalExecutionTimeDelta + totalDispatchTimeDelta;
            if (invocations > 0)
            {
                
                   if (  duration == Duration.ONE_DAY )
                   {
                       prop.put("AVG_RESPONSE_24_HRS", totalInvocationTimeDelta / (float)invocations + "");
                       prop.put("TOTAL_REQUEST_24_HRS", invocations+"");
                       prop.put("TOTAL_FAULT_24_HRS", faults+"");
                       prop.put("AVAILABILITY_24_HRS  " ,OERDataServiceUtil.getAvailability(emas, duration, log));
                       return true;
                   }
                   else if (  duration == Duration.SEVEN_DAYS )
                   {
                       prop.put("AVG_RESPONSE_7_DAYS", totalInvocationTimeDelta / (float)invocations + "");
                       prop.put("TOTAL_REQUEST_7_DAYS", invocations+"");
                       prop.put("TOTAL_FAULT_7_DAYS", faults+"");
                       prop.put("AVAILABILITY_7_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                       return true;
                   }
                   else if (  duration == Duration.THIRTY_ONE_DAYS )
                   {
                         prop.put("AVG_RESPONSE_31_DAYS", totalInvocationTimeDelta / (float)invocations + "");
                         prop.put("TOTAL_REQUEST_31_DAYS", invocations+"");
                         prop.put("TOTAL_FAULT_31_DAYS", faults+"");
                         prop.put("AVAILABILITY_31_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                         return true;
                   }
            }
            else
            {
                // With zero invocations, zeros are written instead of dividing. Availability is
                // still fetched for the duration.
                if (  duration == Duration.ONE_DAY )
                {
                   prop.put("AVG_RESPONSE_24_HRS", "0");
                   prop.put("TOTAL_REQUEST_24_HRS", "0");
                   prop.put("TOTAL_FAULT_24_HRS",  "0");
                   prop.put("AVAILABILITY_24_HRS  " ,OERDataServiceUtil.getAvailability(emas, duration, log));
                   return true;
                }
                else if (  duration == Duration.SEVEN_DAYS )
                {
                     prop.put("AVG_RESPONSE_7_DAYS", "0");
                     prop.put("TOTAL_REQUEST_7_DAYS", "0");
                     prop.put("TOTAL_FAULT_7_DAYS", "0");
                     prop.put("AVAILABILITY_7_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                     return true;
                }
                else if (  duration == Duration.THIRTY_ONE_DAYS )
                {
                     prop.put("AVG_RESPONSE_31_DAYS", "0");
                     prop.put("TOTAL_REQUEST_31_DAYS", "0");
                     prop.put("TOTAL_FAULT_31_DAYS", "0");
                     prop.put("AVAILABILITY_31_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                     return true;
                }
            
            }//totalinvocation count is 0
        }//metric loop
        
        // Reached when no row had an invocation count or the duration is not supported, which
        // makes getWebServiceStat return what it has so far.
        return false;
    
    }
    
    /**
     * Sums the j2ee_app_jrf_ws_service columns over the duration for the row keyed by both module
     * and service name. It writes the same four per-duration properties as loadJeeServiceStat, but
     * reads invocations and time from this metric's columns.
     */
    private  boolean loadJRFServiceStat(EMASObject emas, String webModule, String serviceName, Duration duration, Properties prop, Logger log)
    {
        float requests_avgTime = 0;
        long requests = 0;
        long faults =  0;
        List<Map<String, Object>> services = null;
        String J2EEAPP_JRF_WS = "j2ee_app_jrf_ws_service";
        final String[] J2EEAPP_JRF_WS_KEY_COL = {"moduleName", "webserviceName" } ;
        final String[] J2EEAPP_JRF_WS_NUM_COL = {"fault_delta", "invocations_delta", "invocation_time_delta"};
        final String[] keyValue = { webModule, serviceName };
        try {
              services = MetricUtil.getMetrics(emas,J2EEAPP_JRF_WS,J2EEAPP_JRF_WS_NUM_COL,J2EEAPP_JRF_WS_KEY_COL,keyValue,duration, MetricUtil.ValueComputation.SUM);
          
        } catch (EMSystemException ex) {
               log.severe(ex.getMessage(), ex);
               final String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
               final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
               keyValMap.put("messageType", "ERROR");
               keyValMap.put("serviceName", serviceName);
               keyValMap.put("message", msg);
               prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
               return false;
        }
        
        // As in the WLS case, empty data falls back to copying values from a shorter duration and
        // still returns true.
        if ( (services == null) || (services.size() == 0))
        {
            OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
            return true;
        }
        
        for (int i = 0; i < services.size(); i++) 
        {
               final Map<String, Object> row = services.get(i);
                // Any failure while reading a row, such as a missing column, is logged as a
                // warning, and the values already assigned are kept. For example, if
                // invocation_time_delta is absent while requests is 30, the average stays 0 and
                // requests stays 30.
                try {
                      requests = ((Float) row.get("invocations_delta")).longValue();
                      faults =  ((Float) row.get("fault_delta")).intValue();
                      requests_avgTime = (float)0;
                      // The average is invocation_time_delta divided by the request count. For
                      // example, 900 over 30 requests gives 30.0, which is then passed through
                      // trimPrecision before being stored.
                      if ( requests > 0 )
                               requests_avgTime = (float) (Float) row.get("invocation_time_delta") / requests;
                
                 } catch (Throwable t) {
                     log.warning(t.getMessage());
                }
               // The first row always leads to a return for a supported duration, so later rows
               // are not read.
               if (  duration == Duration.ONE_DAY )
               {
                   prop.put("AVG_RESPONSE_24_HRS", OERDataService.trimPrecision(requests_avgTime) + "");
                   prop.put("TOTAL_REQUEST_24_HRS", requests+"");
                   prop.put("TOTAL_FAULT_24_HRS", faults+"");
                   prop.put("AVAILABILITY_24_HRS  " ,OERDataServiceUtil.getAvailability(emas, duration, log));
                   return true;
               }
                else if (  duration == Duration.SEVEN_DAYS )
               {
                     prop.put("AVG_RESPONSE_7_DAYS", OERDataService.trimPrecision(requests_avgTime) + "");
                     prop.put("TOTAL_REQUEST_7_DAYS", requests+"");
                     prop.put("TOTAL_FAULT_7_DAYS", faults+"");
                     prop.put("AVAILABILITY_7_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                     return true;
               }
                else if (  duration == Duration.THIRTY_ONE_DAYS )
               {
                     prop.put("AVG_RESPONSE_31_DAYS", OERDataService.trimPrecision(requests_avgTime)+ "");
                     prop.put("TOTAL_REQUEST_31_DAYS", requests+"");
                     prop.put("TOTAL_FAULT_31_DAYS", faults+"");
                     prop.put("AVAILABILITY_31_DAYS" ,OERDataServiceUtil.getAvailability(emas, duration, log));
                     return true;
               }
           
        }//metric loop     
         
        return false;
    }
    
    /**
     * Sums aggr_total_policy_faults_delta over the duration for every row of the policy-violation
     * metric whose webserviceName equals serviceName, across all ports and policies. Only the
     * service name filters the rows. It writes TOTAL_POLICY_VIOLATIONS for the duration, and
     * returns false after a query failure or for an unsupported duration.
     */
    private  boolean loadJeeServicePolicyFaultStat(EMASObject emas, String webModule, String serviceName, Duration duration, Properties prop, Logger log)
    {
        long aggr_total_policy_faults_delta = 0;
        String J2EEAPP_OWSM_POLICY_VIOLATION = "j2ee_app_owsm_policy_violation";   
        String[] J2EEAPP_OWSM_POLICY_VIOLATION_NUM_COL = { "aggr_total_policy_faults_delta" };
        String[] J2EEAPP_OWSM_POLICY_VIOLATION_KEY_COL = {
                  "webserviceName"
                ,"portName"
                ,"policyName"
        };
        List<Map<String, Object>> ports = null;
        
        try {
              // No key values are passed, so every row of the metric is fetched, and the matching
              // is done in the loop below.
              ports = MetricUtil.getMetrics(emas, J2EEAPP_OWSM_POLICY_VIOLATION,J2EEAPP_OWSM_POLICY_VIOLATION_NUM_COL,J2EEAPP_OWSM_POLICY_VIOLATION_KEY_COL,NO_KEYS,duration,MetricUtil.ValueComputation.SUM);
        } catch (EMSystemException ex) {
              log.severe(ex.getMessage(), ex);
              final String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
              final Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
              keyValMap.put("messageType", "ERROR");
              keyValMap.put("serviceName", serviceName);
              keyValMap.put("message", msg);
              prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
              return false;
        }
           
           
        if ( (ports == null) || (ports.size() == 0))
        {
            // Unlike the statistic helpers, this util returns the copied values, and they are
            // merged into prop only when there are any.
            final  Properties copyProps =  OERDataServiceUtil.copyEntityInstancePolStatPropertiesFromLessDuration(duration, prop);
           if ( copyProps != null && (!copyProps.isEmpty()) )
               prop.putAll(copyProps);
           return true;
        }
        else
        {
            for(int i = 0; i < ports.size(); i++) 
            {
                 final Map<String, Object> row = ports.get(i);
                 final String webserviceName = (String)row.get("webserviceName");
                 // Rows with another service name or a null count are ignored. For example, counts
                 // 2 and 3 for PaySvc on two ports and 4 for another service give 5.
                 if (webserviceName != null && (webserviceName.equals(serviceName)) && (row.get("aggr_total_policy_faults_delta") != null) )
                 {
                     aggr_total_policy_faults_delta += ((Float)row.get("aggr_total_policy_faults_delta")).longValue();         
                 }
            }//for j2ee_app_owsm_policy_violation
            // The total is written even when no row matched, giving "0".
            if (  duration == Duration.ONE_DAY )
            {
                 prop.put("TOTAL_POLICY_VIOLATIONS_24_HRS", aggr_total_policy_faults_delta+"");
                 return true;
             }
            else if (  duration == Duration.SEVEN_DAYS )
            {
                   prop.put("TOTAL_POLICY_VIOLATIONS_7_DAYS", aggr_total_policy_faults_delta+"");
                   return true;
            }
            else if (  duration == Duration.THIRTY_ONE_DAYS )
            {
                   prop.put("TOTAL_POLICY_VIOLATIONS_31_DAYS", aggr_total_policy_faults_delta+"");
                   return true;
            }
        }       
           
        return false;  
        
    }
    
    // SLA is not computed; -1 is reported for every supported duration
    private  boolean loadJeeServiceSLAStat(EMASObject emas, String webModule, String serviceName, Duration duration, Properties prop, Logger log)
    {
        // Concatenating the double -1 produces the text "-1.0", which is what every supported
        // duration receives.
        double sla = (double)-1;
        
	if (  duration == Duration.ONE_DAY )
        {
            prop.put("SLA_24_HRS", sla + "");
            return true;
        }
        else if (  duration == Duration.SEVEN_DAYS )
        {
            prop.put("SLA_7_DAYS", sla + "");
            return true;
        }
        else if (  duration == Duration.THIRTY_ONE_DAYS )
        {
            prop.put("SLA_31_DAYS", sla + "");
            return true;
        }
        // Returning false for other durations makes getWebServiceStat stop and return the values
        // gathered so far.
        return false;
    }

  
}
