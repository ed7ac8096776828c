/*
 * Builds the list of listening ports for a monitored target by querying JMX MBeans over one shared
 * MBeanServerConnection and choosing a lookup strategy from the target type. getPorts is the entry
 * point: it resets the working lists, gathers member targets through TargetManager where the type
 * needs them, and then fills the shared ports list through WebLogic channel runtime beans, OHS or
 * OTD configuration beans, or an OPMN status operation. setMasConnection must be called before
 * getPorts, because every query goes through masConnection. The result is cached while non-empty,
 * and getComponents returns the component names gathered during the same pass.
 */
package oracle.sysman.emas.model.rds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.TabularData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.TargetInfo;

public class PortsRegionModel extends EMASObject {
	
	public static final String BEAN_NAME = "pageFlowScope.emas_model_rds_portsregion";
	private MBeanServerConnection masConnection;
    /**
     * Cached result of getPorts; null or empty makes the next getPorts call query again, and any
     * failure resets it to null.
     */
    private ArrayList<Port> ports;
    public static final String OBJECT_NAME = "ObjectName";
    public static final String PORT = "port";
    public static final String PROTOCOL = "protocol";
    private static final String HTTP_PROTOCOL = "HTTP";
    private static final String HTTPS_PROTOCOL = "HTTPS";
    private static final String TCP_PROTOCOL = "TCP";
    private static final String OTD_CLUSTER_TARGET_TYPE = "oracle_otd_cluster";
    private static final String OTD_COMPONENT_TYPE = "OTD";

    
	
    /**
     * Name/value pairs of component names, filled as a side effect of getPorts and returned by
     * getComponents.
     */
    private ArrayList<NameValuePair> componentList;
    /**
     * Plain names already added, used to skip duplicates in getMembers; for a weblogic_cluster
     * target the same names also serve as the ServerRuntime keys queried in getPorts.
     */
    private ArrayList<String> compList;
	/**
	 * Member targets recorded by getMembers only when this model's own target type is oracle_ias;
	 * getPorts then queries OPMN for each of them.
	 */
	private ArrayList<TargetInfo> targetList;
	
	private static final Logger s_log = Logger.getLogger(PortsRegionModel.class);


	/* This method gets the Weblogic admin server name
	 */
	private String getWeblogicAdminServerName(MBeanServerConnection mbsc) {
        ObjectName domainServiceMbean = null;
        String name = null;
        try {
            domainServiceMbean =
                    new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
        } catch (MalformedObjectNameException me) {
            LocalizedMessage sumMsg =
                    new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR, sumMsg, null, me);
        }

        try {
            name = (String)mbsc.getAttribute(domainServiceMbean, "ServerName");
        } catch (MBeanException me) {
            String msg = null;
            LocalizedMessage detMsg = null;
            // For an MBeanException the message of the wrapped target exception becomes the detail
            // text, and it is left out when that message is null.
            msg = me.getTargetException().getLocalizedMessage();
            if (msg != null) {
            detMsg = new LocalizedMessage(msg); 
            }
            LocalizedMessage sumMsg =
            new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR,sumMsg, detMsg,me);
        } catch (AttributeNotFoundException ae) {
            LocalizedMessage sumMsg =
            new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR,sumMsg, null,ae);
        } catch (InstanceNotFoundException ie) {
            LocalizedMessage sumMsg =
                    new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR,sumMsg, null,ie);
        } catch (ReflectionException re) {
            LocalizedMessage sumMsg =  new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR,sumMsg, null,re);
        } catch (IOException ie) {
            LocalizedMessage sumMsg = new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ADMINSERVER_NAME_EXCEPTION");
            throw new EMSystemException(MessageType.ERROR,sumMsg, null,ie);
        }
                
        return name;
    }
	
	
	/**
	 * Walks the members of tgtName recursively and fills compList, componentList and targetList.
	 * Which members count is decided by this model's own target type from getTargetType(), not by
	 * the tgtType argument, which only drives the recursion. Example: a weblogic_domain holding
	 * cluster C with servers s1 and s2 and a standalone server s3 yields s1, s2 and s3 once each,
	 * and C itself is not added.
	 */
	private final void getMembers(TargetManager targetManager, String tgtName, String tgtType) throws TargetException {
		Collection<TargetInstance> components = targetManager.getMembers(tgtName, tgtType);
		Iterator<TargetInstance> itr = components.iterator();
		
		while(itr.hasNext()) {
			TargetInstance inst = itr.next();
			String compName = inst.getDisplayName();
			// Runs before the cluster check, so for an oracle_ias model both the nested clusters
			// and their members end up in targetList.
			if(getTargetType().equals("oracle_ias")) {
			   TargetInfo targetInfo = new TargetInfo(); 
			   targetInfo.setTargetName(inst.getName());
			   targetInfo.setTargetType(inst.getType());
			   targetInfo.setDisplayName(compName);
			   targetList.add(targetInfo);
			}
			
			s_log.finest("### getPorts inst.getDisplayName()"+ compName);
			s_log.finest("### getPorts type"+ inst.getType());
			
			// A nested cluster is expanded in place rather than listed, so its servers appear as
			// direct components.
			if(inst.getType().equals("weblogic_cluster")) {
				getMembers(targetManager, inst.getName(), inst.getType());
			} 
			else {
				// For domain and cluster models only managed server members become components;
				// other member types are ignored.
				if (getTargetType().equals("weblogic_cluster") || getTargetType().equals("weblogic_domain")) {
					if(inst.getType().equals("weblogic_j2eeserver")){
					   if (!compList.contains(compName)) {
							   compList.add(compName);
							   NameValuePair namevaluepair = new NameValuePair();
							   namevaluepair.setDisplayName(compName);
							   namevaluepair.setValue(compName);
							   componentList.add(namevaluepair);
							   s_log.finest("### member"+compName);
					   }
					}
				} else {
					//This is for members of non j2ee cluster target types
					if (!compList.contains(compName)) {
						compList.add(compName);
						NameValuePair namevaluepair = new NameValuePair();
						namevaluepair.setDisplayName(compName);
						namevaluepair.setValue(compName);
						componentList.add(namevaluepair);
						s_log.finest("### member"+compName);
		            }
				}
			}
		}
		
	}

	
	public final ArrayList<Port> getPorts() {
		String targetType = getTargetType();
		String targetName = getTargetName();
		
		s_log.finest("getPorts: TargetType :" + targetType + ", TargetName :" + targetName);
		
	    // Queries run only when the cache is null or empty, so a target that really has no ports
	    // is queried again on each call.
	    if (ports == null || ports.size() == 0) {
	    	s_log.finest("### getPorts beginning");
	    	// All four lists are recreated together so names from an earlier failed pass cannot
	    	// leak into this one.
	    	ports = new ArrayList<Port>();
	    	compList = new ArrayList<String>();
	    	componentList = new ArrayList<NameValuePair>();
	    	targetList = new ArrayList<TargetInfo>();
	    	
	 	    ObjectName name = null;
	 	    try {
		    	// A domain queries every ServerChannelRuntime bean through a wildcard pattern,
		    	// whatever members were found; getMembers here only fills the component names.
		    	// System components of the domain are then added, with OTD ones looked up as OTD
		    	// configurations and every other component type as an OHS instance.
		    	if (targetType.equals("weblogic_domain")) {
		    		name =
		    			new ObjectName("com.bea:*,Type=ServerChannelRuntime");
		    		TargetManager targetManager = TargetManager.getInstance();
					getMembers(targetManager, targetName, targetType);
		    		setPortList(name);
		    		
		    		TargetInstance inst =TargetUtil.getTargetInstance(targetName, targetType);
		    		// The domain's display name is used as the Name key of the Domain MBean
		    		// queried in getSystemComponents.
		    		Map<String, List<String>> compMap =  getSystemComponents(inst.getDisplayName());
		    		Iterator<String> typeItr = compMap.keySet().iterator();
		    		while(typeItr.hasNext()) {
		    			String compType = typeItr.next();
		    			boolean isOtd = compType.equals(OTD_COMPONENT_TYPE) ;
		    			List<String> componentNames = compMap.get(compType);
		    			Iterator<String> compNamesItr = componentNames.iterator();
		    			while(compNamesItr.hasNext()) {
		    				String compName = compNamesItr.next();
		    				NameValuePair namevaluepair = new NameValuePair();
					   		namevaluepair.setDisplayName(compName);
					   		namevaluepair.setValue(compName);
					   		componentList.add(namevaluepair);
		    				String cType = isOtd?OTD_CLUSTER_TARGET_TYPE:"oracle_apache";
		    				setPortListForCamComponents(compName, cType);
		    			}
		    		}
		    	} 
		    	else if(targetType.equals("oracle_apache")) {
		    		// Only the last "/"-separated token is the OHS instance name, for example
		    		// "a/b/ohs1" gives "ohs1"; a name without "/" is used whole.
		    		String fullComponentName = targetName;
		    		String[] tokens = fullComponentName.split("/");
		    		setPortListForCamComponents(tokens[tokens.length-1], "oracle_apache");
		    		
		    	}else if(targetType.equals(OTD_CLUSTER_TARGET_TYPE)) {
		    		TargetInstance inst =TargetUtil.getTargetInstance(targetName, targetType);
		    		// The OTD cluster's display name is used as the OTD configuration name in the
		    		// MBean query.
		    		String configName = inst.getDisplayName();
		    		setPortListForCamComponents(configName, OTD_CLUSTER_TARGET_TYPE);
		    	}
		    	else if(targetType.equals("weblogic_cluster")){
		    		
		    		TargetManager targetManager = TargetManager.getInstance();
		    		getMembers(targetManager, targetName, targetType);
		    		
		    		// One query per member server, for example member s1 gives the pattern
		    		// com.bea:ServerRuntime=s1,*,Type=ServerChannelRuntime, so only that server's
		    		// channels match.
		    		for(String member: compList) {
		    			StringBuffer obj = new StringBuffer();
		    			obj.append("com.bea:");
		    			obj.append("ServerRuntime=");
		    			obj.append(member);
		    			obj.append(",*,Type=ServerChannelRuntime");
		    			name =
			    			new ObjectName(obj.toString());
		    			setPortList(name);
		    		}
		    	}
		    	else if(targetType.equals("weblogic_j2eeserver"))
		    	{
		    		String displayname = null;
		    		TargetManager targetManager = TargetManager.getInstance();
		    		// The display name, not the target name, is the ServerRuntime key that the
		    		// channel beans are registered under.
		    		TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
		    		displayname = targetInstance.getDisplayName();

		    		StringBuffer obj = new StringBuffer();
	    			obj.append("com.bea:");
	    			obj.append("ServerRuntime=");
	    			obj.append(displayname);
	    			obj.append(",*,Type=ServerChannelRuntime");
	    			name =
		    			new ObjectName(obj.toString());
	    			setPortList(name);
		    	}
		    	else if(targetType.equals("oracle_ias")){
		    		s_log.finest("### ORACLE_IAS_TARGET_TYPE" );
		    		TargetManager targetManager = TargetManager.getInstance();
		    		s_log.finest("### Passed getTargetName()" + targetName);
					getMembers(targetManager, targetName, targetType);
					// Each recorded member is queried separately through OPMN, using its own
					// target name and type.
					Iterator<TargetInfo> tgtInfoItr = targetList.iterator();
					while(tgtInfoItr.hasNext()){
						TargetInfo tgtInfo =  tgtInfoItr.next();
						s_log.finest("### tgtInfo.getTargetName()" +  tgtInfo.getTargetName());
						getPortsForNonJ2ee(tgtInfo.getTargetName(), tgtInfo.getTargetType());
					}
					
		    	}  else {
	 	    		//Gets ports for non j2ee targets
		    		getPortsForNonJ2ee(targetName, targetType);
		    	}
		    	s_log.finest("### getPorts end");
		    }
		    catch (EMSystemException ese) {
		    	ports = null;
		    	throw ese;
		    }
		    catch (Throwable e) {
		    	ports = null;
		    	s_log.severe("### Error getting ports for " + targetName, e.getLocalizedMessage(), e);
		    	LocalizedMessage conciseMesage =
		    	  new LocalizedMessage("oracle.sysman.emas.rsc.rds.RDSMsg", "ERROR_GETTING_PORTS_SUMM_MSG",
		    	          new Object[]{targetName});
		    	LocalizedMessage detailMesage = new LocalizedMessage(e.getLocalizedMessage());
		    	throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage,e);
		    }
	    }

	    	return ports;
	}
	
	/**
	 * Replaces the cache; a non-empty list makes getPorts return it without any JMX query.
	 */
	public void setPorts(ArrayList<Port> portList) {
		this.ports = portList;
	}
	
	/**
	 * Resolves a non-J2EE target to its OPMN process status. The component and instance keys come
	 * from the target's ObjectName property, the CanonicalPath property is passed to the getStatus
	 * operation, and the OPMN MBean for that instance is addressed at the admin server's location.
	 */
	private void getPortsForNonJ2ee(String tgt, String type) throws IOException, InstanceNotFoundException,
	MalformedObjectNameException,ReflectionException, MBeanException, 
    AttributeNotFoundException {
		TargetInstance inst = TargetUtil.getTargetInstance(tgt, type);
		String objNameStr = inst.getProperty(OBJECT_NAME);			
	    ObjectName componentObjName = new ObjectName(objNameStr);
		String componentName = componentObjName.getKeyProperty("component");
		String instName = componentObjName.getKeyProperty("instance");
	    String cpath = TargetUtil.getTargetProperty("CanonicalPath", tgt, type);
		s_log.finest("### getPortsForNonJ2ee"+ componentName + "," + type);
		ObjectName objName =
			new ObjectName("oracle.as.management.mbeans.opmn:"+
					"type=opmn,name="+ instName
					+",Location="+ getWeblogicAdminServerName(masConnection));
		
		s_log.finest("### getPortsForNonJ2ee cpath"+ cpath);
		CompositeData[] cData = (CompositeData[])JMXUtil.invokeOperation(masConnection,objName,
			  	                         "getStatus",new Object[]{cpath},new String[]{"java.lang.String"});
		
		setPortListForNonJ2ee(cData, componentName,type);

	}

	/**
	 * Turns OPMN status records into Port entries. Only the portUsages item of each record is
	 * read; it holds an array of composite rows, and each row becomes one Port tagged with
	 * componentName. A null status array adds nothing.
	 */
	private void setPortListForNonJ2ee(CompositeData[] cData,String componentName,String type) throws IOException, InstanceNotFoundException,
	MalformedObjectNameException,ReflectionException, MBeanException, 
   AttributeNotFoundException {
		
	  if (cData!= null){
		 boolean isWebcache = false;
	     if (type.equals("oracle_webcache")) {
	    	 isWebcache = true;
	     }
	     // Each status record is inspected key by key, and only the portUsages entry is expanded.
	     for(int i=0;i<cData.length;i++){
	    	 s_log.finest("### i="+ i);
	    	 CompositeType cType1 = cData[i].getCompositeType();	
			 String name=null;
			 Object value = null;
			 Port p = null;
			 Set set1 = cType1.keySet();
			 Iterator itr1 = set1.iterator(); 
			while(itr1.hasNext()) {
					name =(String)itr1.next();
					s_log.finest("### Name="+ name);
                    if("portUsages".equals(name)){
                    	 Object compValue = cData[i].get(name);
                    	s_log.finest("###name="+name+ " "+value);
                    	if(compValue != null) {
                    		CompositeData[] cData2 = (CompositeData[])compValue;
                    		for (int j=0; j< cData2.length; j++) {
                    			CompositeType cType2 = cData2[j].getCompositeType();
                    			Set set2 = cType2.keySet();
                    			Iterator itr2 = set2.iterator();
                    			// A fresh Port per usage row; it is added even when none of port,
                    			// protocol or host is present in that row.
                    			p = new Port();
                    			while(itr2.hasNext()) {
                    				name=(String) itr2.next();
                    				value = cData2[j].get(name);
                    				s_log.finest("###name="+name+ " "+value);
                    				p.setComponent(componentName);
                    				if(name.equals("port")){	
                    					// The port value is parsed from its string form, so both
                    					// numeric and text values are accepted.
                    					p.setPortsInUse(Integer.parseInt(value.toString()));
                    				}
                    				else if(name.equals("protocol")){	
                    					String protocol = ((String)value);
                    					if (isWebcache){
                    						// Webcache reports protocol and port type joined by "_"
                    						String[] vals = protocol.split("_");
                    						p.setProtocol(vals[0]);
                    						p.setPortType(vals[1]);
                    					} else {
                    						p.setProtocol(protocol);
                    					}
                    				}else if(name.equals("host")){
                    					String host = ((String)value);
										// A "*" host means all addresses and is shown as "ALL".
										if("*".equals(host)) {
											p.setHost("ALL"); 
										} else {
	                    				    p.setHost(((String)value));
										}
									}	
                    			}
                    			ports.add(p);
                    		}
                    	}
                    }
				}
	     }
	    }
	}
	

	public void setMasConnection(MBeanServerConnection _masConnection) {
		masConnection = _masConnection;
	}

	/**
	 * Reads ports from configuration MBeans of components managed outside WebLogic servers. For
	 * oracle_apache each PortConfig bean of the OHS instance becomes one Port from its IPAddress,
	 * Port and Protocol attributes. For the OTD cluster type the HTTP and TCP listener beans of
	 * the configuration are read through getAttributeValues; any other type adds nothing.
	 */
	private void setPortListForCamComponents(String componentName, String type) throws IOException,
	      InstanceNotFoundException, MalformedObjectNameException, ReflectionException {
		
		if(type.equals("oracle_apache")) {
			
	        //Query the port configuration mbeans of the CAM managed OHS instance
			ObjectName name = new ObjectName("oracle.ohs:OHSInstance="
	        			+ componentName + ",type=OHSInstance.PortConfig,*");

			// A null query filter returns every PortConfig bean registered under the instance.
			Set<ObjectName> portObjectNames =  masConnection.queryNames(name, null);
			s_log.finest("================== Ports for CAM managed OHS instance " + componentName +
			        		" ==================");
			Port p = null;
			String[] attrArray = {"IPAddress", "Port", "Protocol"};
			for (ObjectName objName : portObjectNames) {
				p = new Port();
				p.setComponent(componentName);
				AttributeList attrList = masConnection.getAttributes(objName, attrArray);
				for (Object att : attrList) {
					Attribute attr = (Attribute) att;
					if (attr.getName().equals("Port")) {
						Integer port = (Integer)attr.getValue();
						if(s_log.isFinestEnabled()) {
							 s_log.finest("### port " + port);
						}
						p.setPortsInUse(port);
					} 
					else if (attr.getName().equals("IPAddress")) {
						String host = (String)attr.getValue();
						// Both "*" and "ANY" mean all addresses and are shown as "ALL".
						if(host.equals("*") || host.equals("ANY")) {
						   host = "ALL";
						   if(s_log.isFinestEnabled()) {
							  s_log.finest("### ip " + host);
						   }
						   p.setHost(host);
						} else {
							 if(s_log.isFinestEnabled()) {
								 s_log.finest("### ip " +host);
							 }
							 p.setHost(host); 
						}
							
					} 
					else if (attr.getName().equals("Protocol")) {
						String protocol = (String)attr.getValue();
						if(s_log.isFinestEnabled()) {
							s_log.finest("### protocol " + protocol);
						}
						p.setProtocol(protocol);
			        }
				}
	            ports.add(p);
			 }
		}else if (type.equals(OTD_CLUSTER_TARGET_TYPE)){
			
			// The configuration name is filled in first and the listener kind later through %s,
			// for example "cfg1" with HttpListener gives
			// oracle.otd.admin:*,type=Configuration.HttpListener,configuration=cfg1.
			String sb = new StringBuilder("oracle.otd.admin:*,type=Configuration.%s,configuration=").append(componentName).toString();
			
			List<String> listeners = Arrays.asList(new String[] {"HttpListener", "TcpListener"});
			for(String listener:listeners){
				ObjectName objectName = new ObjectName(String.format(sb, listener)); 
				boolean isHttp = listener.equals("HttpListener");
				String[] attrArray = null;
				if(isHttp){
					// Only HTTP listeners carry SslProperties, so TCP listeners request Properties
					// alone.
					attrArray = new String[] {"Properties", "SslProperties"};
				}else{
					attrArray = new String[] {"Properties"};
				}
				Set<ObjectName> portObjectNames =  masConnection.queryNames(objectName, null);
				for (ObjectName objName : portObjectNames) {
					Port p = new Port();
					p.setComponent(componentName);
					Map<String,  Map<String, Object>> attrMap = getAttributeValues(masConnection.getAttributes(objName, attrArray));
					Map<String,  Object> propsMap = attrMap.get("Properties");
					// Port and ip come from the Properties table as strings, and an ip of "*" is
					// shown as "ALL".
					p.setPortsInUse(Integer.parseInt((String)propsMap.get("port")));
					String ip = (String) propsMap.get("ip");
					p.setHost(ip.equals("*")?"ALL":ip);
					if(isHttp){
						Map<String,  Object> sslPropsMap = attrMap.get("SslProperties");
						// Boolean.parseBoolean yields true only for "true" in any case, so any
						// other value of enabled, including null, gives HTTP.
						Boolean isSsl = Boolean.parseBoolean((String)sslPropsMap.get("enabled"));
						p.setProtocol(isSsl? HTTPS_PROTOCOL:HTTP_PROTOCOL);
					}else{
						p.setProtocol(TCP_PROTOCOL);
					}
		            ports.add(p);
				}
			}
		}
	}
	
	/**
	 * Flattens attributes whose values are TabularData with "key" and "value" items into one map
	 * per attribute name. For example a Properties table with rows port=8080 and ip=* becomes
	 * {"Properties": {"port": "8080", "ip": "*"}}. A repeated key keeps the last row read.
	 */
	private static Map<String,Map<String, Object>> getAttributeValues(AttributeList attrList){
		Map<String,Map<String,Object>> attrsMap = new HashMap<String,Map<String,Object>>(attrList.size());
		for(Object obj:attrList){
			Attribute attr = (Attribute)obj;
			TabularData props = (TabularData)attr.getValue();
			Map<String, Object> valueMap = new HashMap<String, Object>();
			for(Object rowObj:props.values()){
				CompositeData row = (CompositeData)rowObj;
				valueMap.put((String)row.get("key"), row.get("value"));
			}
			attrsMap.put(attr.getName(), valueMap);
		}
		return attrsMap;
	}

    /**
     * Groups the system components of the named domain by ComponentType. The Domain MBean is
     * looked up at the admin server's location, and the names of the components in its
     * SystemComponents attribute are collected into one list per type.
     */
    private Map<String,List<String>> getSystemComponents(String dominName) throws MalformedObjectNameException, IOException, InstanceNotFoundException, ReflectionException, MBeanException, AttributeNotFoundException {
        String mbeanName = String.format("com.bea:Type=Domain,Location=%s,Name=%s,*",
                getWeblogicAdminServerName(masConnection),dominName);

        Set<ObjectName> domainObjectNames =  masConnection.queryNames(new ObjectName(mbeanName), null);
        Map<String,List<String>> compMap = new HashMap<String,List<String>>();
        for(ObjectName objName:domainObjectNames){
            Object[] comObjects = (Object[])masConnection.getAttribute(objName, "SystemComponents");
            for(Object comObject:comObjects){
                String compType = (String)masConnection.getAttribute((ObjectName)comObject, "ComponentType");
                List<String> compNames = new ArrayList<String>();
                // An existing list for the type is reused, so components of the same type
                // accumulate across all matching Domain beans.
                if(compMap.containsKey(compType)){
                    compNames = compMap.get(compType);
                }
                String compName =  (String)masConnection.getAttribute((ObjectName)comObject, "Name");
                compNames.add(compName);
                compMap.put(compType, compNames);
            }
        }

        for(String key:compMap.keySet()){
            // OTD component names are cut down to configuration names, so several instances of one
            // configuration count once.
            if(key.equals(OTD_COMPONENT_TYPE)){
                List<String> newCompList = new ArrayList<String>();
               for(String name:compMap.get(key)){
            	   // Keep the part between the first and the last underscore
            	   String compName = name.substring(name.indexOf("_")+1, name.lastIndexOf("_"));
            	   if(!newCompList.contains(compName)){
            		   newCompList.add(compName);
            	   }
               }
               // Replacing the value of a key that already exists is not a structural change to
               // the HashMap, so the keySet iteration goes on without a
               // ConcurrentModificationException.
               compMap.put(key, newCompList);
            }
        }

        return compMap;

    }

	/**
	 * Adds one Port for every channel runtime bean matching the pattern. Protocol, host and port
	 * are parsed from PublicURL, the component is the Name key of the Parent bean, and the
	 * endpoint is ChannelName. A bean without PublicURL still yields a Port with only those other
	 * fields set.
	 */
	private void setPortList(ObjectName name)throws IOException, InstanceNotFoundException,MalformedObjectNameException,ReflectionException{
		Set<ObjectName> names =  masConnection.queryNames(name, null);
		s_log.finest("===============Channels ===========================================");
		for (ObjectName objName : names) {
			Port p = new Port();
			String[] attrArray = {"Name","PublicURL","Parent", "Type", "ChannelName"};
			AttributeList attrList = masConnection.getAttributes(objName, attrArray);
			for (Object att : attrList) {
				Attribute attr = (Attribute) att;
				if (attr.getName().equals("Name")) {
					s_log.finest("==========================================================");
				} 
				else if (attr.getName().equals("PublicURL")) {
					String url =	(String)attr.getValue();
					if(url != null) {
						String portsData =	(String)attr.getValue();
						int lastIndex = portsData.lastIndexOf(":");
						String port = portsData.substring(lastIndex+1);
						int firstIndex = portsData.indexOf("://");
						String protocol = portsData.substring(0,firstIndex);
						String ip = portsData.substring(firstIndex+3,lastIndex);
						s_log.finest("### ip" + ip);
						s_log.finest("### port" + port);
						s_log.finest("### protocol" + protocol);
						
						p.setPortsInUse(Integer.parseInt(port));
						p.setHost(ip);
						p.setProtocol(protocol);
					}
					 
				}
				else if (attr.getName().equals("Parent")) {
					// The Parent is the owning server runtime, so its Name key names the server
					// the channel belongs to.
					ObjectName parent = (ObjectName)attr.getValue();
					String component = parent.getKeyProperty("Name");
					p.setComponent(component);
				}
				else if (attr.getName().equals("ChannelName")) {
					p.setEndPoint((String)attr.getValue());
		        }
				
				s_log.finest("###attr name" + attr.getName());
				s_log.finest("###attr value" + attr.getValue());
			}
            ports.add(p);
		 }
	}


	/**
	 * Returns null until getPorts has run, and the list is rebuilt whenever getPorts queries
	 * again.
	 */
	public ArrayList<NameValuePair> getComponents() {
		return componentList;
	}
	
}
