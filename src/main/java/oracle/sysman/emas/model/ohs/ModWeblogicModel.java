/*
 * Reads and writes the mod_weblogic proxy settings of one virtual host through JMX, and supplies
 * domain data that can fill them in. initializeData resolves the virtual host config MBean, either
 * the base host or the one named by virtualHostName. It also caches lists of the domain's servers
 * and clusters read from the admin server's MBeans. getConfig returns the proxy attributes as a
 * map, with the Locations composites flattened into a list under "locs". setConfig takes such a
 * map back, rebuilds the composites and writes them inside an edit session.
 * getLocationsFromServiceTables builds location maps from service table endpoints that carry the
 * mod_weblogic policy.
 */
package oracle.sysman.emas.model.ohs;

import com.oracle.cie.servicetable.external.BindingMetadata;
import com.oracle.cie.servicetable.external.BindingMetadataCustomOpenTypeMapper;
import com.oracle.cie.servicetable.external.EndPoint;
import com.oracle.cie.servicetable.external.EndPointCustomOpenTypeMapper;
import com.oracle.cie.servicetable.external.Policy;
import com.oracle.cie.servicetable.external.ServiceTableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ModWeblogicModel extends SessionEditBaseObject {
  
  // instance of logger
  private static final Logger s_log = Logger.getLogger(ModWeblogicModel.class);
  
  /**
   * The service type used as lookup criteria in the service table; the policy name below is the
   * one an endpoint must carry to yield a location.
   */
  private static final String MOD_WL_OHS_SERVICE_TYPE = "mod_weblogic";
  private static final String MOD_WL_OHS_POLICY_NAME = "MOD_WEBLOGIC_POLICY";
  public static final String BEAN_NAME = "viewScope.emas_model_ohs_ModWeblogicModel";

  
  /**
   * Filled once by initializeData and returned unchanged by the getters below; both lists are null
   * before initialization.
   */
  private List<GenericModWlsBean> wlsClustersFromDomain;
  private List<GenericModWlsBean> wlsServersFromDomain;
  private String virtualHostName;
  /**
   * The edit connection cached by initializeData; all virtual host attribute reads and writes use
   * it.
   */
  private MBeanServerConnection mbsc;
  /**
   * The base virtual host MBean when virtualHostName is blank, otherwise the named host's MBean.
   */
  private ObjectName virtualHostConfigMBean;
  

  /**
   * Intializes the model data by invoking the initializeModelData() of its base classes
   */
  @Override
  public void initializeData() {
    super.initializeData();
    try {
      initializeModelData();
      mbsc = getEditMBeanConnection();
      // virtualHostName must be set before this method runs, because it decides which MBean is
      // resolved.
      if(!isVhPage()){
        virtualHostConfigMBean = (ObjectName) JMXUtil.invokeOperation(mbsc, ohsGlobalConfigMbean, "obtainBaseVirtualHost", null, null);
      }else{
        Object[] params = new Object[] { virtualHostName };
        String[] sig = new String[] { String.class.getName() };
        virtualHostConfigMBean =
          (ObjectName) JMXUtil.invokeOperation(mbsc, ohsGlobalConfigMbean, "getVirtualHostByName", params, sig);
        // A name with no matching virtual host returns null, which is reported as a localized
        // error.
        if(virtualHostConfigMBean == null ){
          LocalizedMessage sumMsg =
            new LocalizedMessage(OHSConstants.RES_BNDLE_CLASS, "VIRTUALHOST_MBEAN_NOTEXISTS");
          throw new EMSystemException(MessageType.ERROR, sumMsg, null);
        }
      }
        
      // The server and cluster lists are fetched only after the MBean lookup succeeds, and a
      // failure here also clears render.
      wlsServersFromDomain = getWlsServersFromDomain();
      wlsClustersFromDomain = getWlsClustersFromDomain();
      this.render = true;
    } catch (Exception e) {
      this.render = false;
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("ERROR"), null, e);
    }
  }

  /**
   * Gets the values of ModWeblogic related attributes from mbsc and returns them in a Map.
   * The "Locations" attribute is converted to a list of maps stored under "locs".
   */
  public Map<String, Object> getConfig() {
   
    
    String[] attr =
      new String[] { "WLHost", "WLPort", "WLCluster", "WLTempDir", "ErrorPage", "MatchExpression",
                      "WLExcludePathOrMimeType", "DynamicServerListOn","Locations"
                    };
    // Reads from the MBean resolved in initializeData, so that method must have run first.
    Map<String, Object> map = JMXUtil.getAttributeValues(mbsc, virtualHostConfigMBean,attr);
    
    // Fill up location data
    CompositeData[] cData = ((CompositeData[]) map.get("Locations"));
    List<Map<String, Object>> locs = new ArrayList<Map<String, Object>>();
    if (cData != null) {
      for (int i = 0; i < cData.length; i++) {
        Map<String, Object> loc = new HashMap<String, Object>();
        loc.put("locationuri", cData[i].get("locationuri"));
        loc.put("pathTrim", cData[i].get("pathTrim"));
        loc.put("pathPrepend", cData[i].get("pathPrepend"));
        loc.put("wlTempDir", cData[i].get("wlTempDir"));
        loc.put("wlHost", cData[i].get("wlHost"));
        loc.put("wlPort", cData[i].get("wlPort"));
        loc.put("wlCluster", cData[i].get("wlCluster"));
        locs.add(loc);
      }
    }
    // The composite array is replaced by the list, so callers see "locs" and never "Locations";
    // setConfig reverses this.
    map.put("locs",locs);
    map.remove("Locations");
    return map;
  }

  /**
   * Sets the ModWeblogic attributes on the virtual host MBean within an edit session.
   * The location list under "locs" is converted to CompositeData and set as "Locations".
   * @param map
   */
	public void setConfig(Map<String, Object> map) {
		ChangeCenterManager manager = getChangeCenterManager();
		try {
			startEditSession(manager);
			List<Map<String, Object>> locations = (java.util.List<Map<String, Object>>) map
					.get("locs");
			// A null list adds no Locations entry; an empty list writes an empty array.
			if (locations != null) {
				Iterator<Map<String, Object>> itr = locations.iterator();
				// All eight items are strings, so wlPort must be a String such as "7001" and not
				// an Integer, or CompositeDataSupport rejects the value.
				OpenType[] otype = { SimpleType.STRING, SimpleType.STRING,
						SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
						SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
				String[] itemNames = { "locationuri", "setHandler", "pathTrim",
						"pathPrepend", "wlTempDir", "wlHost", "wlPort",
						"wlCluster" };
				String[] itemDescs = { "locationuri", "setHandler", "pathTrim",
						"pathPrepend", "wlTempDir", "wlHost", "wlPort",
						"wlCluster" };
				int i = 0;
				try {
					CompositeType ctype = new CompositeType("Weblogic Locations",
							"Locations", itemNames, itemDescs, otype);
					CompositeDataSupport[] cdataarray = new CompositeDataSupport[locations
							.size()];
					while (itr.hasNext()) {
						Map<String, Object> location = itr.next();
						// setHandler is fixed to weblogic-handler for every location. The other
						// values come from the map by key, and a missing key gives a null item.
						Object[] itemValues = { location.get("locationuri"),
								"weblogic-handler", location.get("pathTrim"),
								location.get("pathPrepend"),
								location.get("wlTempDir"), location.get("wlHost"),
								location.get("wlPort"), location.get("wlCluster") };
						CompositeDataSupport cdata = new CompositeDataSupport(
								ctype, itemNames, itemValues);
						cdataarray[i++] = cdata;
					}
					map.put("Locations", cdataarray);
				} catch (Exception e) {
					LocalizedMessage conciseMesage = new LocalizedMessage(
							OHSConstants.RES_BNDLE_CLASS,
							"EXCEPTION_SET_MODWL_LOC");
					throw new EMSystemException(MessageType.ERROR,
							conciseMesage, null, e);
				}
			}
			// locs is removed so that it is not sent to the MBean as an attribute.
			map.remove("locs");

			// The write happens before endEditSession, so if it fails the session is undone.
			JMXUtil.setAttributeValuesWithRetry(mbsc, virtualHostConfigMBean, map);
			endEditSession(manager);

		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, "EXCEPTION_SET_MODWL_LOC");
		}
	}
  
  
  /** returns the cluster information got from the domain
   * @return List<GenericModWlsBean>
   */
  public List<GenericModWlsBean> getWlsClustersFromCurrentDomain(){
    return wlsClustersFromDomain;
  }
  
  /** returns the Server information, got from the domain
   * @return List<GenericModWlsBean>
   */
  public List<GenericModWlsBean> getWlsServersFromCurrentDomain(){
    return wlsServersFromDomain;
  }
  
  /** makes query on the remote mbean server(AdminServer) to get information of all servers present in the domain
   *   and returns them
   * @return List<GenericModWlsBean>
   * @throws Exception
   */
  private List<GenericModWlsBean> getWlsServersFromDomain() throws Exception{
    List<GenericModWlsBean> list = new ArrayList<GenericModWlsBean>();
    // This pattern matches every MBean with Type=Server under that JMX domain.
    String queryStrPat ="com.bea:Type=Server,*";
    Set<ObjectInstance> insts = this.editMBeanConn.queryMBeans(new ObjectName(queryStrPat), null);
    if (insts != null) {
      for (ObjectInstance inst : insts) {
        ObjectName objName = inst.getObjectName();
        String name = (String) JMXUtil.getAttributeValue(editMBeanConn, objName, "Name");
        String host = (String) JMXUtil.getAttributeValue(editMBeanConn, objName, "ListenAddress");
        int port = (Integer) JMXUtil.getAttributeValue(editMBeanConn, objName, "ListenPort");;
       
        {
          // A server is kept only if it has a non-blank name, a non-null listen address and a port
          // above 1. A server with an empty ListenAddress string still passes this test, but port
          // 0 drops it.
          if(name!=null && !name.trim().equals("") && host!=null && port >1){
            GenericModWlsBean bean = new GenericModWlsBean();
            bean.setServerName(name);
            bean.setWlsHost(host);
            // The port is stored as text, so 7001 becomes "7001".
            bean.setWlsPort(""+port);
            list.add(bean);
          }
        }
      }
    }
    return list;
  }
  
  /** makes query on the remote mbean server(AdminServer) to get information of all clusters present in the domain
   *  and returns them
   * @return List<GenericModWlsBean>
   * @throws Exception
   */
  private List<GenericModWlsBean> getWlsClustersFromDomain() throws Exception{
    List<GenericModWlsBean> list = new ArrayList<GenericModWlsBean>();
    String queryStrPat ="com.bea:Type=Cluster,*";
    Set<ObjectInstance> insts = this.editMBeanConn.queryMBeans(new ObjectName(queryStrPat), null);
    if (insts != null) {
      for (ObjectInstance inst : insts) {
        ObjectName objName = inst.getObjectName();
        // Clusters with no name or with a null Servers array are skipped. Each member server is
        // added as host:port, so h1 with port 7001 gives "h1:7001".
        ObjectName[] servers = ((ObjectName[]) JMXUtil.getAttributeValue(editMBeanConn, objName, "Servers"));
        
        String clusterName = (String) JMXUtil.getAttributeValue(editMBeanConn, objName, "Name");
        if(clusterName!=null && !clusterName.trim().equals("") && servers!=null){
              GenericModWlsBean bean = new GenericModWlsBean();
              bean.setClusterName(clusterName);
              for( ObjectName  serverObj  : servers){
                String host = (String) JMXUtil.getAttributeValue(editMBeanConn, serverObj, "ListenAddress");
                int port = (Integer) JMXUtil.getAttributeValue(editMBeanConn,serverObj, "ListenPort");;
                bean.addServerToCluster(host+":"+port);
              }
              list.add(bean);
        }
      }
    }
    return list;
  }
  
  /**
   * Looks up the mod_weblogic services in the service table and builds the Location entries
   * from their policies and plain URLs. Problems found are added to errorMessages.
   * 
   * @param errorMessages
   * @return List of location maps
   */
  public List<Map<String, Object>> getLocationsFromServiceTables( List<String> errorMessages ) {
    // This list is returned empty when no binding can be created for the service type.
    List<Map<String, Object>> locationsList = new ArrayList<Map<String, Object>>();
    try {
      BindingMetadataCustomOpenTypeMapper bindingMetadataMapper = new BindingMetadataCustomOpenTypeMapper();
      EndPointCustomOpenTypeMapper endpointMapper = new EndPointCustomOpenTypeMapper();
      
     
       // build criteria composite data - we want to select only mod_weblogic service type
      BindingMetadata binding = ServiceTableFactory.createBindingMetaData(MOD_WL_OHS_SERVICE_TYPE);
       if(binding ==null){
         s_log.info("There are no services with service type " + MOD_WL_OHS_SERVICE_TYPE); 
         return locationsList;
       }  
      // The criteria are converted to CompositeData because the ServiceTable lookup operation
      // takes a single CompositeData argument and returns an array of endpoint composites.
      CompositeData b = bindingMetadataMapper.toCompositeData(binding);
      CompositeData[] results = (CompositeData[]) getMasConn().invoke(new ObjectName("oracle.as.ccw:type=ServiceTable"), "lookup",
                                                               new Object[] { b },
                                                               new String[] { "javax.management.openmbean.CompositeData" });

      if (results != null) {
        for (CompositeData result : results) {
          EndPoint endpoint = endpointMapper.from(result);
          // get mod_weblogic Policy from endpoint
          Policy modWebLogicPolicy = getPolicy(endpoint, MOD_WL_OHS_POLICY_NAME);
          if (modWebLogicPolicy != null) {
            String location = modWebLogicPolicy.getProperties().getProperty("Location");
            // A blank Location is recorded as an error, but parsing continues, so URL errors for
            // the same endpoint are also collected.
            if( location == null || location.trim().equals("")){
              errorMessages.add(OHSUtil.getMessage("EMPTY_OR_NULL_LOCATION_FOR_POLICY",new Object[]{MOD_WL_OHS_POLICY_NAME}));
            }
            String url = endpoint.getConnection().getPlainURL();
            if (url != null && !url.trim().equals("")) {
                String address = "";
                int protocolIndex = url.indexOf("://");
                if ( protocolIndex <= 0 ){
                  errorMessages.add(OHSUtil.getMessage("INCORRECT_PLAIN_URL",new Object[]{url}));
                }else{
                  address = url.substring(protocolIndex+3);
                }
                if(address!=null && !address.trim().equals("")){
                  String weblogicCluster = "";
                  String weblogicHost = "";
                  String weblogicPort = "";
                  // Any comma marks a list of servers: the whole address, such as h1:7001,h2:7002,
                  // is stored as the cluster with an empty host and port.
                  if ( address.indexOf(',') >= 0) {
                    // this is a cluster
                    weblogicCluster = address;
                    addLocation(locationsList,location,weblogicCluster,weblogicHost,weblogicPort);
                  } else if ( address.indexOf(":") < 0 ){
                    errorMessages.add(OHSUtil.getMessage("INCORRECT_PLAIN_URL",new Object[]{url}));
                  } else {
                    // The address is split at the first colon, so h1:7001 gives host h1 and port
                    // 7001. A port that is not an integer, such as h1:abc, records an error
                    // instead of a location.
                    weblogicHost = address.substring(0,address.indexOf(":"));
                    weblogicPort = address.substring(address.indexOf(":")+1);
                    try {
                      Integer.parseInt(weblogicPort);
                      addLocation(locationsList,location,weblogicCluster,weblogicHost,weblogicPort);
                    } catch (Exception ee) {
                      errorMessages.add(OHSUtil.getMessage("INCORRECT_PLAIN_URL",new Object[]{url}));
                    }
                  }  
                }
            } else {
               errorMessages.add(OHSUtil.getMessage("NO_PLAIN_URL_DEFINIED_FOR_LOCATION",new Object[]{location}));
            }
          }
        }
      }
      
      // Past the binding check, any message in errorMessages, including any present on entry,
      // sends control to the exception path. A list is therefore returned only when no problem was
      // found.
      if(!errorMessages.isEmpty()){
        throw new Exception();
      }
    } catch (Exception e) {
      // For an MBeanException the target's message is appended, so the caller sees the server-side
      // cause alongside the collected messages.
      if( e instanceof MBeanException){
        MBeanException be = (MBeanException) e;
        String str =  be.getTargetException().getLocalizedMessage();
        errorMessages.add(str);
      }
      
      LocalizedMessage conciseMesage =
        new LocalizedMessage(OHSConstants.RES_BNDLE_CLASS, "EXCEPTION_GET_MODWL_LOC");
      throw new oracle.sysman.emSDK.app.exception.EMSystemException(oracle.sysman.emSDK.app.exception.MessageType.ERROR,
                                                                    conciseMesage, null, e);
    }

    return locationsList;
  }
  
  /**
   * Stores empty strings, not nulls, for whichever of cluster, or host and port, is unused.
   */
  private void addLocation(List<Map<String, Object>> locationsList, String location, String weblogicCluster, String weblogicHost, String weblogicPort){
    Map<String, Object> loc = new HashMap<String, Object>();
    loc.put("locationuri", location);
    loc.put("wlHost", weblogicHost);
    loc.put("wlPort",weblogicPort);
    loc.put("wlCluster",weblogicCluster);
    locationsList.add(loc);
  }
  
  /**
   * Returns the policy with the given name from the end point
   * @param endpoint
   * @param serviceType policy name
   * @return Policy
   */
  private Policy getPolicy(EndPoint endpoint, String serviceType) {
    // Returns the first policy whose name equals the given one exactly, or null when the endpoint
    // has no policies or none matches.
    Policy[] policies = endpoint.getPolicies();
    if (policies != null) {
      for (Policy policy : policies) {
        if (policy .getPolicyName().equals(serviceType)) {
          return policy;
        }
      }
    }
    return null;
  }
  
  public void setVirtualHostName(String _vhost){
    s_log.finest("model set Virtual host ="+_vhost);
    this.virtualHostName = _vhost;
  }
  
  public String getVirtualHostName(){
    s_log.finest("model return Virtual host = "+this.virtualHostName);
    return this.virtualHostName;
  }
   
  /**
   * A non-whitespace virtualHostName means a named virtual host page; initializeData uses this
   * test to pick the MBean.
   */
  public boolean isVhPage(){
    if(this.virtualHostName!=null && !this.virtualHostName.trim().equals("")){
      return true;
    }else{
      return false;
    }
  }

}
