package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery {
        private MBeanServerConnection connection  = null;
        private String		farmName = "";
        private String        m_wlDomainVersion = "";

        private String             m_adminServerName   = null;
        private TargetInstance     m_rootTarget   = null;
        private ArrayList<TargetInstance>   m_iasList   = null;
        Map<String, TargetInstance> objMap = new HashMap<String, TargetInstance>();
        Map<String, TargetInstance> _machineNodeManagerTargetMap = new HashMap<String,TargetInstance>();

	/**
	 * Builds targets for SystemComponent MBeans, then resolves parent, member and memberOf links
	 * only after every target exists, so link order does not depend on query order.
	 */
	private void getCustomSystemComponentTargets(TargetInstance domainTarget) throws Exception {
		String lMthdNm = "getCustomSystemComponentTargets";
		_debugLogMthdIn(lMthdNm);
		Map<TargetInstance,ObjectName> lPrntMap = new HashMap<TargetInstance,ObjectName>();
		Map<TargetInstance,ArrayList<ObjectName>> lMemberMap = new HashMap<TargetInstance,ArrayList<ObjectName>>();
		Map<TargetInstance,ArrayList<ObjectName>> lMemberOfMap = new HashMap<TargetInstance,ArrayList<ObjectName>>();
		Map<ObjectName,ArrayList<ObjectName>> lIAS_Assoc = new HashMap<ObjectName,ArrayList<ObjectName>>();
		ObjectName query = new ObjectName("oracle.as.management.mbeans.register:type=SystemComponent,*");

		Set<ObjectName> syscompSet = queryNames(connection, query, null);
		if ((syscompSet != null) && (syscompSet.size() > 0)) {
			// m_iasList is only created when components remain after filtering; it is reassigned
			// on each call.
			removeDisabledTypes(syscompSet);
			Iterator iter = syscompSet.iterator();
			if( syscompSet.size() > 0 ) 
				m_iasList = new ArrayList<TargetInstance>();

			while(iter.hasNext()) {
				ObjectName objn = (ObjectName)iter.next();
				String shortName = getName(objn);
				String targetType = objn.getKeyProperty("EMTargetType");

				if(targetType == null || shortName == null){
					_debugLog("Skipping because targettype or short name is null ",objn);
					continue;
				}

				// Target names are "/" + farmName + shortName, e.g. farm "F" and "ohs1" give
				// "/Fohs1"; there is no separator between them.
				String prefix = "/" + farmName;
				String targetName = prefix+shortName;

				TargetInstance target = new TargetInstance(targetType,targetName);
				TargetProperties prop = new TargetProperties();

				TargetProperty o = new TargetProperty("ObjectName",objn.toString());
				prop.setProperty(o);

		        TargetProperty serNames = new TargetProperty("ServerNames", m_adminServerName);
                prop.setProperty(serNames);
				if ("oracle_ias".equals(targetType))
				{
				    TargetProperty lV1 = createVersionProperty1(m_wlDomainVersion);
				    prop.setProperty(lV1);
				}

				String[] attrs = new String[]{"EMInstanceProperties","Name", "CanonicalPath",
						"AgentMonitored","LocalAgentMonitored","Members","MemberOf","Parent",
                        "HostName","OracleHome","OracleInstance", "Version"};

				AttributeList attrList = getAttributes(connection,objn, attrs);
				int attrlen = attrList == null ? 0 : attrList.size();


				ArrayList<ObjectName> lMemberMapList = new ArrayList<ObjectName>();
				ArrayList<ObjectName> lMemberOfMapList = new ArrayList<ObjectName>();
				for(int j=0; (attrList != null && j< attrlen); j++){
					Attribute att = (Attribute)attrList.get(j);
					String name= (String)att.getName();
					Object obj = (Object)att.getValue() ;
					if(name == null || obj == null) continue;

					if("Name".equals(name)) {
						target.setDisplayName(new String((String)obj));
						TargetProperty compName = new TargetProperty("ComponentName",(String)obj);
						prop.setProperty(compName);
					} else if("EMTargetType".equals(name)) {
						target.setType(new String((String)obj));
					} else if("EMInstanceProperties".equals(name)) {
						setEMProperties(obj,prop);					

					} else if("CanonicalPath".equals(name)) {
						TargetProperty canPath = new TargetProperty("CanonicalPath",new String(obj.toString()));
						prop.setProperty(canPath);
					}					
					else if("HostName".equals(name)){
                        String lHost = new String(obj.toString());
                        setOnHost(target,prop,lHost);  
						
					}
					else if("OracleHome".equals(name)){
                        TargetProperty lOH = new TargetProperty("OracleHome",new String(obj.toString()));
                        prop.setProperty(lOH);
													
					}					
					else if("OracleInstance".equals(name)){
                        TargetProperty lPropOracleInst = new TargetProperty("OracleInstance",new String(obj.toString()));
                        prop.setProperty(lPropOracleInst);
													
					}					
					
					else if("Version".equals(name)){
                        String version = obj.toString();
						TargetProperty compVersion = new TargetProperty("compVersion",new String(version));
						prop.setProperty(compVersion);
													
					}
					else if("Members".equals(name)) {
						// Member links are collected and resolved later; obsolete target types
						// keep none.
						ObjectName member[] = (ObjectName[])((ObjectName[]) obj);
					
						if(!isObsleteTargetType(target.getType()))
						{
							lMemberMapList.addAll(Arrays.asList(member));
						}

					} else if("Parent".equals(name) && (!isObsleteTargetType(target.getType()) )) {
						ObjectName parent = (ObjectName)obj;
							
						String lParentTragetType = parent.getKeyProperty("EMTargetType");					
						if(!isObsleteTargetType(lParentTragetType))
							lPrntMap.put(target,parent);
						else{
						    TargetInstance parTgt = m_rootTarget;
							CompositeTarget comp = new CompositeTarget(parTgt.getType(),parTgt.getName(),"parent");
							target.addMembership(comp);
							Member mem = new Member(target.getType(),target.getName(),"member");																						
							parTgt.addMember(mem);

							//Collect the children of the obsolete parent
							ArrayList<ObjectName> lIASChild = lIAS_Assoc.get(parent);
							if(lIASChild == null){
						        lIASChild = new ArrayList<ObjectName>();
								lIAS_Assoc.put(parent,lIASChild);
							}	
							lIASChild.add(objn);	
						}
					}
					else if("MemberOf".equals(name) && (!isObsleteTargetType(target.getType()) )) {
						ObjectName memberships[] = (ObjectName[])((ObjectName[]) obj);
						lMemberOfMapList.addAll(Arrays.asList(memberships));
					}
					else if ("AgentMonitored".equals(name) || "LocalAgentMonitored".equals(name))
					  setAgentMonitoredProperties(prop,obj.toString());
				}

				attrList = null;
				
				// Falls back to the key property when the attributes left the type empty.
				if(target.getType() == null || "".equals(target.getType())) {
					target.setType(objn.getKeyProperty("EMTargetType"));
				}

				target.setProperties(prop);
				if(target.getName() != null && target.getType() != null) {
					// oracle_ias targets are kept apart and are not registered or linked here.
					if ("oracle_ias".equals(target.getType()))
					  m_iasList.add(target);
					else
					{
						if(lMemberMapList != null && lMemberMapList.size() > 0 )
							lMemberMap.put(target,lMemberMapList);
						if(lMemberOfMapList != null && lMemberOfMapList.size() > 0 )
							lMemberOfMap.put(target,lMemberOfMapList);

					  addTarget(target);
					}
		
				}
			}
			// Association passes share lAssList and run after all targets are added, so every
			// referenced target can be found.
			removeIASTargets(lIAS_Assoc);
			ArrayList<String> lAssList = new ArrayList<String>(); 

			setAssociationParent(lPrntMap,lAssList);
			setAssociationMember(lMemberMap,lAssList);
			setAssociationMemberOf(lMemberOfMap,lAssList); 
			_debugLogMthdOut(lMthdNm);
		}
	}

	/**
	 * Builds targets for CAM system components, one per instance id in InstanceProperties, named
	 * domainName + "/" + id, then links them to node managers and parents.
	 */
	private void getCAMSystemComponentTargets(TargetInstance domainTarget) throws Exception {
		String lMthdNm = "getCAMSystemComponentTargets";
		_debugLogMthdIn(lMthdNm);
		
		Map<ObjectName,ObjectName> parentAssoc = new HashMap<ObjectName,ObjectName>();
		Map<String,String> lMemberOfMap = new HashMap<String,String>();

		ObjectName query = new ObjectName("EMDomain:type=EMIntegrationCAMSystemComponent,*");  
		Set<ObjectName> syscompSet = queryNames(connection, query, null);
		ObjectName query2 = new ObjectName("EMDomain:Type=EMIntegrationCAMSystemComponent,*");  
		Set<ObjectName> syscompSet1 = queryNames(connection, query2, null);
		List<TargetInstance> sysCompList = new ArrayList<TargetInstance>();
		
		if ((syscompSet1 != null) && (syscompSet1.size() > 0)) {
			if(syscompSet == null)
				syscompSet=new HashSet<ObjectName>();
			syscompSet.addAll(syscompSet1);
		}
		if ((syscompSet != null) && (syscompSet.size() > 0)) {
		   Iterator iter = syscompSet.iterator();
		   String prefix =  domainTarget.getName() + "/";
		   while(iter.hasNext()) {
			  ObjectName objn = (ObjectName)iter.next();				
	          String componentType= objn.getKeyProperty("Name");
			  String version = null;
			  String emTargetType = null;
			  Map instanceProps = null;
              Map emInstanceProps = null;
			  String mwHome = null;
			  String[] attrs = new String[]{"Version","EMTargetType","InstanceProperties","EMInstanceProperties","MiddlewareHome"};
			  
			  AttributeList attrList = getAttributes(connection,objn, attrs);
			  int attrlen = attrList == null ? 0 : attrList.size();

			  for(int j=0; (attrList != null && j< attrlen); j++){
				Attribute att = (Attribute)attrList.get(j);
				String name= (String)att.getName();
				Object obj = (Object)att.getValue() ;
				if(name == null || obj == null) continue;
				
				if("Version".equals(name)) {
					version = (String)obj;
				} else if("EMTargetType".equals(name)) {
					emTargetType = (String)obj;
				} else if("EMInstanceProperties".equals(name)) {
					emInstanceProps = getCAMProperties(obj);
				} else if("InstanceProperties".equals(name)) {
					instanceProps = getCAMProperties(obj);
				} else if("MiddlewareHome".equals(name)) {
					mwHome = (String)obj;
				}
              }
			       _debugLog("OH: Checking if instance props are present");
              if(instanceProps != null) {				

				   _debugLog("OHS: instance props not null");
                  Iterator iter1 = instanceProps.keySet().iterator();

                  while(iter1.hasNext()) {
					  String instanceID = (String)iter1.next();
					  
					  String targetName = prefix+instanceID;
					  _debugLog("OHS: instance property: " + instanceID);
		   	          TargetInstance target = new TargetInstance(emTargetType,targetName);
					  TargetProperties prop = new TargetProperties();
		   	          TargetProperty serNames = new TargetProperty("ServerNames", m_adminServerName);
		                 prop.setProperty(serNames);
					  TargetProperty emTgtTypeProp = new TargetProperty("EMTargetType", emTargetType);
					  prop.setProperty(emTgtTypeProp);
		              TargetProperty compType = new TargetProperty("ComponentType",componentType);
		              prop.setProperty(compType);
		              if ("oracle_ias".equals(emTargetType))
		              {
		                 		TargetProperty lV1 = createVersionProperty1(m_wlDomainVersion);
		                 		prop.setProperty(lV1);
		              }
					  target.setDisplayName(instanceID);
					  
					  TargetProperty compName = new TargetProperty("ComponentName",instanceID);
					  prop.setProperty(compName);
					  
					  if (mwHome != null && !mwHome.equals("")) {
						  TargetProperty mwHomeProp = new TargetProperty("MiddlewareHome",mwHome);
					      prop.setProperty(mwHomeProp);
					  }

					  Map properties = (Map)instanceProps.get(instanceID);
					  // properties is assumed non-null for every key produced by getCAMProperties,
					  // which always stores a map per component.
					  if(properties.get("ObjectName") != null) {
						   TargetProperty o = new TargetProperty("ObjectName",(String)properties.get("ObjectName"));
						   prop.setProperty(o);
					  }

					  if(properties.get("CanonicalPath") != null) {
						  TargetProperty canPath = new TargetProperty("CanonicalPath",(String)properties.get("CanonicalPath"));
						  prop.setProperty(canPath);
					  }

					  if(properties.get("HostName") != null) {
						   setOnHost(target,prop,(String)properties.get("HostName"));
					  }

					  if(properties.get("OracleHome") != null) {
						  TargetProperty lOH = new TargetProperty("OracleHome",(String)properties.get("OracleHome"));
						  prop.setProperty(lOH);
					  }
                     
		                 //Set DOMAIN_HOME            
					 String lHost = (String)properties.get("HostName"); 
		    _debugLog("OHS: Get server target for host: " + lHost); 
		                 TargetProperty lDomainHomeProp = null;
		                 Map lServerMap = getServerTargetByHostName(lHost); 
		                 if(lServerMap != null) {

							 _debugLog("OHS: ServerMap is not null for host " + lHost);

		                 	lDomainHomeProp = (TargetProperty)lServerMap.get("DOMAIN_HOME");	                 	
		                 }
		                 //set domain host property irrespective of the value is null or not.
		                 if(lDomainHomeProp == null) {
		                     TargetProperty domainHome = new TargetProperty("DOMAIN_HOME",(String)properties.get("DomainHome"));
		                     prop.setProperty(domainHome);
							_debugLog("OHS Domain host property is null from server map. Set it from mbean " + domainHome.getValue());
		                 }
		                 else {
		                     TargetProperty domainHome = new TargetProperty("DOMAIN_HOME",lDomainHomeProp.getValue());
		                     prop.setProperty(domainHome);
							 _debugLog("OHS Domain host property found from server map " + domainHome.getValue());
		                 }

					  if(properties.get("ConfigMBeanObjectName") != null) {
						  String configObjectName = (String)properties.get("ConfigMBeanObjectName");
						  TargetProperty proxyMbean = new TargetProperty("ProxyMBeanObjectName",configObjectName);
					      prop.setProperty(proxyMbean);
						  String lifeCycleMBeanName = null;
						  // The first MBean matching the config name pattern is used as the
						  // lifecycle MBean; with no match the config name itself is used.
						  Set<ObjectName> lifeCycleCompSet = queryNames(connection, new ObjectName(configObjectName+",*"), null);
						  // Both "type=" and "Type=" spellings are queried because ObjectName key
						  // matching is case-sensitive; the two result sets are merged here so
						  // each component is processed once.
						  if ((lifeCycleCompSet != null) && (lifeCycleCompSet.size() > 0)) {
							  lifeCycleMBeanName = ((ObjectName)lifeCycleCompSet.iterator().next()).toString();
						  }
						  else {
							  lifeCycleMBeanName = configObjectName;
						  }
						  TargetProperty lifeCycleMbean = new TargetProperty("LifeCycleMBeanName",lifeCycleMBeanName);
						  prop.setProperty(lifeCycleMbean);
					  }
					  
					  
					 prop.setProperty(new TargetProperty("compVersion",version));
					 prop.setProperty(new TargetProperty("version",version));

                      if(emInstanceProps != null && emInstanceProps.get(instanceID) != null) {
                          setEMProperties(emInstanceProps.get(instanceID), prop);
                      }

                      // A non-blank MemberOf is resolved after all components exist; otherwise the
                      // target joins the domain directly.
                      String memberOfObjectName = (String)properties.get("MemberOf");
                      if (memberOfObjectName != null && !memberOfObjectName.trim().equals("")) {
						  String memberObjectName = (String)properties.get("ObjectName");
						  lMemberOfMap.put(memberObjectName,memberOfObjectName);
					  }
					  else {
					      //Need to set memberships directly 
					      TargetInstance parTgt = domainTarget;
                             CompositeTarget comp = new CompositeTarget(parTgt.getType(),parTgt.getName(),"parent");
                             target.addMembership(comp);
                             Member mem = new Member(target.getType(),target.getName(),"member");
                             parTgt.addMember(mem);
					  }
					  
                      target.setProperties(prop);
					  sysCompList.add(target);
					  addTarget(target);
				  }
			  }
		}
		   
	//Adding association between NMs & SCs
           ObjectName query1 = new ObjectName("com.bea:Type=SystemComponent,*");
           // syscomps is used without a null check, unlike the earlier queries.
           Set<ObjectName> syscomps = queryNames(connection, query1, null);
       	   Iterator iter1 = syscomps.iterator();
       	   while(iter1.hasNext()) {
				TargetInstance nmTarget = null;
				TargetInstance syscomp = null;
       			ObjectName objn1 = (ObjectName) iter1.next();
				String lLocation = objn1.getKeyProperty("Location");
	            // Components whose Location fails isValidLocation get no node manager link.
	            if(!isValidLocation(lLocation))
	             continue;

       			String[] attrs1 = new String[]{"Name","Machine"};
       			AttributeList attrList1 = getAttributes(connection, objn1, attrs1);
       			int attrlen1 = attrList1 == null ? 0 : attrList1.size();
		    
       			for(int j=0; (attrList1 != null && j< attrlen1); j++){
       				Attribute att1 = (Attribute) attrList1.get(j);
       				String name1 = (String) att1.getName();
       				Object obj1 = (Object) att1.getValue() ;
       				if(name1 == null || obj1 == null) continue;

       				if("Name".equals(name1)) {
       					Iterator iterator = sysCompList.iterator();
       					while ( iterator.hasNext() ) {
       					    TargetInstance ti =(TargetInstance)iterator.next();
       					        // The component is matched by display name, which is the instance
       					        // id set above; the first match wins.
       					        if(ti.getDisplayName().equals(obj1)) {
       					        syscomp = ti;
       						break;
       					    }
       					}		
       				} else if("Machine".equals(name1)) { //Get node manager target of the machine
       					ObjectName machineObj1 = (ObjectName) obj1;
       					String machineName1 =  machineObj1.getKeyProperty("Name");
						if(_machineNodeManagerTargetMap.get(machineName1) != null)
       						nmTarget = _machineNodeManagerTargetMap.get(machineName1);
       				}	   			
       			}	
       			//Nmtarget & sys target exists then add the assoc
       			if (nmTarget != null && syscomp != null)
                {
                	AssocTargetInstance assoc = new AssocTargetInstance("managed_by", nmTarget.getName(), nmTarget.getType());					
                	syscomp.addAssocTargetInstance(assoc);		   	
                }
            }
	   addMemberShips(lMemberOfMap,domainTarget);
	}

 	} 	

        /**
         * Links each member (keyed by ObjectName string in objMap) to its parent; an unknown
         * parent falls back to the domain target. The member lookup is not checked, so every key
         * must already be registered by addTarget.
         */
        private void addMemberShips(Map<String,String> lMemberOfMap,TargetInstance domainTarget) {
			if(lMemberOfMap  == null)
				return;
			Set<String> keys = lMemberOfMap.keySet();
			if(keys == null)
				return;
			Iterator<String> iter = keys.iterator();
			while(iter.hasNext()) {
				String key =iter.next();
				TargetInstance memberTarget = objMap.get(key);
				TargetInstance memberOfTarget = objMap.get(lMemberOfMap.get(key));
				if (memberOfTarget == null) 
				    memberOfTarget = domainTarget;
					
				CompositeTarget comp = new CompositeTarget(memberOfTarget.getType(),memberOfTarget.getName(),"parent");
				memberTarget.addMembership(comp);
				Member mem = new Member(memberTarget.getType(),memberTarget.getName(),"member");
				memberOfTarget.addMember(mem);
			}
		}
        /**
         * Copies EM instance properties into prop from either a TabularDataSupport or a Map. Any
         * other value type is ignored. Entries with a null name or value are dropped.
         */
        private void setEMProperties(Object obj,TargetProperties prop) {
		String lMthdNm = "setEMProperties";
		_debugLogMthdIn(lMthdNm);
		if(obj instanceof TabularDataSupport) {
			_debugLog("Properties provided by TabularDataSupport");
			TabularDataSupport instProp = (TabularDataSupport)obj;
			Iterator propIter = instProp.keySet().iterator();                    
			while(propIter.hasNext()) {
				List keyList = (List)propIter.next();
				if (keyList != null && keyList.size() > 0) {
					String key = (String)keyList.get(0);
					// Each row is fetched back by its single-element key; the composite's values
					// are read as alternating name/value pairs, and a trailing name with no value
					// gets an empty string.
					CompositeDataSupport valList = (CompositeDataSupport)instProp.get(new Object[]{key});
					if(valList != null) {
						Iterator valIter = valList.values().iterator();
						while(valIter.hasNext()) {
							String propName = (String)valIter.next();
							Object propValue="";
							// A name with no following value gets an empty string; AgentMonitored
							// is routed to setAgentMonitoredProperties instead of becoming a plain
							// property.
							if (valIter.hasNext()) {
								propValue = valIter.next();
							}
								_debugLog("Property name=" + propName + " value="+propValue);
								if (propValue != null && "AgentMonitored".equals(propName)) {
									setAgentMonitoredProperties(prop,new String(propValue.toString()));
								}
								else {
									if (propName != null && propValue != null) {
										TargetProperty kv = new TargetProperty(new String(propName.toString()),new String(propValue.toString()));
										prop.setProperty(kv);
									}
								}
						}
					}
				}
			} 
		}
		else if (obj instanceof Map) {
			_debugLog("Properties provided by Map");
			Map map = (Map)obj;
			Iterator iter = map.keySet().iterator();
			while(iter.hasNext()) {
				String propName = (String)iter.next();
				Object propValue= (String)map.get(propName);
				_debugLog("Property name=" + propName + " value="+propValue);
				if (propValue != null && "AgentMonitored".equals(propName)) {
					setAgentMonitoredProperties(prop,propValue.toString());
				}
				else {
					if (propName != null && propValue != null) {
						TargetProperty kv = new TargetProperty(new String(propName.toString()),new String(propValue.toString()));
						prop.setProperty(kv);
					}
				}
			}
		}
		
		_debugLogMthdOut(lMthdNm);
		
	}
	/**
	 * Converts a CAM InstanceProperties or EMInstanceProperties value into a map of component id
	 * to its own property map. A null or non-tabular input gives an empty map.
	 */
	private Map getCAMProperties(Object obj) {
		Map returnMap = new HashMap();
		try {
			if (obj == null)
				return returnMap;
				
			if(obj instanceof TabularDataSupport) {
				TabularDataSupport instProp = (TabularDataSupport)obj;
				Iterator compIter = instProp.keySet().iterator();
				while(compIter.hasNext()) {
					List compList = (List)compIter.next();
					if (compList != null && compList.size() > 0) {
						String comp = (String)compList.get(0);
						Object compValList = (Object)instProp.get(new Object[]{comp});
						if(compValList != null && compValList instanceof CompositeDataSupport) {
						// The first composite value is skipped; the second is taken to be a nested
						// table of name/value rows. A composite with fewer than two values yields
						// an empty property map for that component.
						Iterator iter1 = ((CompositeDataSupport)compValList).values().iterator();

							Map properties = new HashMap();

							if(iter1.hasNext())
							{
								iter1.next();
								if(iter1.hasNext())
								{
									TabularDataSupport propList = (TabularDataSupport)iter1.next();
									Iterator propIter = propList.keySet().iterator();
									while(propIter.hasNext()) {
										List keyList = (List)propIter.next();
										if (keyList != null && keyList.size() > 0) {
											String key = (String)keyList.get(0);
											CompositeDataSupport valList = (CompositeDataSupport)propList.get(new Object[]{key});
											if(valList != null) {
												Iterator finalIter = valList.values().iterator();
												// Each nested row is read as name then optional
												// value; a missing value is stored as an empty
												// string.
												String propName = (String)finalIter.next();						
												Object propValue="";
												if (finalIter.hasNext()) {
													propValue = finalIter.next();
												}
												properties.put(propName,propValue);
											}
										}
									}
								}
							}
							returnMap.put(comp,properties);
						}
					}
				}
			}
		}catch(Exception ex)
			  {
			  ex.printStackTrace();
			  }
			  return returnMap;
	}
}
