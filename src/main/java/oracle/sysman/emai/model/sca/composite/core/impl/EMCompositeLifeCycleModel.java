/*
 * Reads the deployment state of composites from the SOA lifecycle config MBean and backs the
 * shared CompositeLifeCycleModel. getLifeCycleMBean finds that MBean through an ObjectName pattern
 * query, which it adjusts to the target type. getStates reads the MBean's DeployedComposites
 * attribute and maps each entry's DN to its state. The static forms accept any SCAObject as the
 * connection source, so other classes can read states without an instance. Failures reading the
 * attribute become EMSystemException, while failures locating the MBean are logged and yield null.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.composite.IAppCompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

public final class EMCompositeLifeCycleModel extends EMModel
	implements IAppCompositeLifeCycleModel
{
  public static final String BEAN_NAME="viewScope.emai_soa_model_composite_lifecycle";
  
  public EMCompositeLifeCycleModel() {}

  protected SCASharedModel _createSharedModel()
  {
	  return new CompositeLifeCycleModel(this);
  }
  
  /**
   * Looks the DN up in the map of all deployed composites, so the result is null when dn is not
   * deployed.
   */
  public static CompositeState getState(CompositeDN dn,SCAObject source)
  {
	  Map<CompositeDN,CompositeState> states=getStates(new CompositeDN[]{dn},source,
			  									getLifeCycleMBean(source));
	  return states.get(dn);
  }
	
  /**
   * The map holds every composite the MBean reports, not only those in dns, and callers look up
   * the keys they need.
   */
  public static Map<CompositeDN,CompositeState> getStates
  	  (CompositeDN[] dns,SCAObject source,ObjectName lifeCycleMBean)
  {
	  Map<CompositeDN,CompositeState> compositeStates=
		  							new HashMap<CompositeDN,CompositeState>();
	  CompositeData[] compDNs=null;
	  MBeanServerConnection con=source.getRuntimeMBeanConn();
	  
	  try
	  {
		  // DeployedComposites is read as an array of CompositeData, each entry holding a 'DN' in
		  // locator format and a 'state' string.
		  compDNs = (CompositeData[])con.getAttribute(lifeCycleMBean,"DeployedComposites");
	  }catch(Exception ex)
	  {
			// handleException always throws, so the loop below never runs after a failed read.
			handleException(ex);
	  }
	  
	  for(CompositeData compDN:compDNs)
	  {
		  String compDNStr=(String)compDN.get("DN");
		  CompositeDN compositeDN=CompositeDN.parseLocatorFormat(compDNStr);
		  CompositeState state=CompositeState.mapFromMbeanType((String)compDN.get("state"));
		  // If a DN is reported twice, the state from its last entry is kept.
		  compositeStates.put(compositeDN,state);
	  }
	 
	  return compositeStates;
  }
  
  public Map<CompositeDN,CompositeState> getStates(CompositeDN[] dns)
  {
	  return getStates(dns,this,getLifeCycleMBean());  
  }
  
  public void startAction(String actionString) {}
  public void endAction() {}
  
  /**
   * Always throws with the get-all-composites summary, whatever operation failed; the method is
   * declared void, so callers depend on the throw.
   */
  public static void handleException(Exception ex)
  {
		throw new EMSystemException(MessageType.ERROR,EMResourceUtils.
				 getEMLocalizedMessage("ERROR_GET_ALL_COMPOSITES"),
				 new LocalizedMessage(ex.getMessage()),ex);
  }
  
  public void handleLifeCycleException(Exception ex)
  {
	  handleException(ex);
  }
  
  /**
   * Returns the first MBean that matches the lifecycle config pattern. It returns null when
   * nothing matches, when no SOA infra target is found, or when any Throwable is caught and
   * logged.
   */
  public static ObjectName getLifeCycleMBean(SCAObject obj)
  {
	  ObjectName configMBeanName=null;
	  try
	  {
		  ObjectName query = new ObjectName(
			        "oracle.soa.config:name=soa-infra,j2eeType=CompositeLifecycleConfig,*");
		  MBeanServerConnection con=obj.getRuntimeMBeanConn();
		  ObjectName objQuery=null;
		  // For a WebLogic server target, the query gets the Location key of the parent SOA infra
		  // target, so the pattern matches only that location's MBean; any other target uses the
		  // federated form of the query.
		  if(obj.getTargetType().equals("weblogic_j2eeserver"))
		  {
			  	TargetUtil targetUtil=TargetUtil.getInstance(obj);
			  	String targetName=targetUtil.getSOAInfraTargetNameForParent(obj.getTargetName());
			  	if(targetName==null) return null;
			  	ObjectName targetON=TargetUtil.getObjectName(targetName, 
			  					"oracle_soainfra");
			  	String location=targetON.getKeyProperty("Location");
			  	String domain=query.getDomain();
			  	Hashtable<String,String> properties=query.getKeyPropertyList();
			  	// The pattern is rebuilt from a copy of the key properties plus Location, keeping
			  	// the original domain and its property wildcard.
			  	Hashtable<String,String> newProperties=new Hashtable<String,String>(
			  														  properties);
			  	newProperties.put("Location",location);
			  	boolean isPattern=query.isPropertyPattern();			  	
			  	objQuery= JMXUtil.createObjectName(domain,newProperties,isPattern);
		  }else
		  {
			  objQuery=WLSUtils.getFederatedObjectName(query);
		  }		 
	      Set<ObjectName> onameSet=con.queryNames(objQuery, null);
	      Iterator iter=onameSet.iterator();
	      // If several MBeans match, the set's iteration order decides which one is used.
	      if(iter.hasNext())
	    	  configMBeanName=(ObjectName)iter.next();
	  }catch(Throwable ex)
	  {
		  _sLog.error("Error retrieving the lifecycle mbean",ex);
	  }
  
	  return configMBeanName;
  }
 
  public ObjectName getLifeCycleMBean()
  {
	  return getLifeCycleMBean(this);
  }
  
  private static final Logger _sLog = Logger.getLogger(EMCompositeLifeCycleModel.class);
   
}
