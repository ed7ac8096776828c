/*
 * Builds and caches the policy subjects of a composite. It adds one subject for each component,
 * plus one for each service or reference binding whose PolicyAttachmentSupport value is non-null.
 * getPolicySubjects fills the cache lazily, initialize clears it, and policyAttachUpdated rebuilds
 * it at once. For services and references, two bulk getAttributes calls are made per member set:
 * the first fetches each member's main and callback binding MBean names, and the second fetches
 * type, subtype and attachment support for those bindings. Any exception ends the build and is
 * logged, and the subjects gathered so far are returned.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emai.model.sca.share.IAppEntityConfigModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeAppConfigModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeCoreModel;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;

import org.apache.log4j.Logger;

public final class CompositeModel extends CompositeCoreModel
	implements PolicySubjectContainer
{
	
  public CompositeModel(CompositeAppConfigModel appModel,String membersModelId,
  					    String lifeCycleModelId)
  {
	  super(appModel,membersModelId,lifeCycleModelId);
  }
  
  // Resets the cached policy subjects so they are reloaded on next access
  @Override public void initialize()
  {
	  super.initialize();
	  _policySubjects=null;
  }
     
  /**
   * Builds the list on the first call or after initialize, then returns the same list instance
   * until the cache is reset.
   */
  @Override public List<PolicySubject> getPolicySubjects()
  {
	if(_policySubjects==null)
	{
	  _policySubjects=_getPolicySubjects();
	}
	return _policySubjects;
  }
  
  /**
   * Rebuilds eagerly rather than clearing, so the next getPolicySubjects call sees the new
   * attachments without a lazy build.
   */
  @Override public void policyAttachUpdated()
  {
	_policySubjects=_getPolicySubjects();
  }
  
  private List<PolicySubject> _getPolicySubjects()
  {
	  if(PerfLog.isEnabled())
          PerfLog.begin("Time taken for get policy subjects");
	  
	  // Filled in this order: components, then services, then references, with each binding's main
	  // subject before its callback subject.
	  List<PolicySubject> policySubjects=new ArrayList<PolicySubject>();
	  // A failure at any step ends the loop, and the partly filled list is still returned and
	  // cached by getPolicySubjects.
	  try
	  {
		  // _model must be an IAppEntityConfigModel, which supplies the config MBean connection
		  // and maps member DNs to MBean names; a failed cast is caught below.
		  IAppEntityConfigModel appModel=(IAppEntityConfigModel)_model;
		  MBeanServerConnection con=appModel.getConfigMBeanConn();
		  Collection<ComponentInfo> comps=this.getComponentInfos();
		  for(ComponentInfo comp:comps)
		  {
			  ObjectName memberMBeanName=appModel.getMBeanName(comp.getDN());
			  // Component subjects carry the component's implementation type, whereas binding
			  // subjects carry the parsed binding type.
			  PolicySubject compositePolicySubject=PolicyHelper.buildPolicySubject
			  (con,comp.getName(),memberMBeanName,((AssemblyMemberDN)comp.getDN()),
			   comp.getImplType());
			  policySubjects.add(compositePolicySubject);
		  }
		  
		  // Retrieve the binding policies of the services and references
		  _retrieveAllBindingPolicies(getServiceInfos(),policySubjects);
		  _retrieveAllBindingPolicies(getReferenceInfos(),policySubjects);		                                                          
		  
	  }catch(Exception ex)
	  {
		_sLog.error(ex.getMessage(), ex);
	  }
	  // Placed after the catch so that the timing begun above is closed even when the build fails.
	  if(PerfLog.isEnabled())
		  PerfLog.end();
	  return policySubjects;
  }
 
  /**
   * Each element must be an AssemblyMemberInfo whose DN is an AssemblyMemberDN; otherwise the cast
   * fails and the exception propagates to _getPolicySubjects.
   */
  private void _retrieveAllBindingPolicies(Collection membInfos,
		  								   List<PolicySubject> policySubjects)
  throws Exception
  {
	  
	  IAppEntityConfigModel appModel=(IAppEntityConfigModel)_model;
	  MBeanServerConnection con=appModel.getConfigMBeanConn();
	  List<ObjectName> memberMBeanNameList=new ArrayList<ObjectName>();
	  for(Object membInfoObj:membInfos)
	  {
		  AssemblyMemberInfo membInfo=(AssemblyMemberInfo)membInfoObj;
		  AssemblyMemberDN membDN=(AssemblyMemberDN)membInfo.getDN();
		  memberMBeanNameList.add(appModel.getMBeanName(membDN));
	  }
	  ObjectName bulkMbean=_model.getBulkMbeanName();
	  // A single bulk call covers all members: the arguments are the member MBean names and the
	  // two attribute names, with the signature ObjectName[] and String[], and each returned map
	  // describes one MBean.
	  Map<String,Object>[] bulkBindingTypes=(Map<String,Object>[]) JMXUtil.invokeOperation(
	    		con,bulkMbean,"getAttributes",new Object[]{
	    		memberMBeanNameList.toArray(new ObjectName[]{}),
	    		_BINDING_TYPE_ATTRS},new String[]{ObjectName[].class.getName(),
	    		String[].class.getName()});
	    
	  for(Map<String,Object> bulkBindingType:bulkBindingTypes)
	  { 
		  // The attribute list follows the order of _BINDING_TYPE_ATTRS, so index 0 is Bindings
		  // and index 1 is CallbackBindings.
		  AttributeList bindingAttributeList=(AttributeList)bulkBindingType.get("Result:ReturnValue");
		  ObjectName retON=(ObjectName)bulkBindingType.get("Result:ObjectName");
		  // Each result is matched back to its member through the name key property, not by its
		  // position in the array.
		  String retName=retON.getKeyProperty("name");
		  ObjectName[] mainMBeanNames=(ObjectName[])((Attribute)bindingAttributeList.get(0)).getValue();
		  ObjectName[] callbackMBeanNames=(ObjectName[])((Attribute)bindingAttributeList.get(1)).getValue();
		
		  AssemblyMemberInfo curMemInfo=null;
		  // Linear search by name; if names are duplicated, the first matching member wins.
		  for(Object membInfoObj:membInfos)
		  {
			  AssemblyMemberInfo membInfo=(AssemblyMemberInfo)membInfoObj;
			  if(membInfo.getName().equals(retName))
			  {
				  curMemInfo=membInfo;
				  break;
			  }
		  }
		   
		  String subjectName=curMemInfo.getName();
		  _retrieveBindingPolicies(con,policySubjects,mainMBeanNames,subjectName,
								   (AssemblyMemberDN)curMemInfo.getDN());
		  // Callback subjects get the suffix ':callback', so a service named OrderService yields
		  // the subjects OrderService and OrderService:callback.
		  subjectName=curMemInfo.getName()+":callback";
		  _retrieveBindingPolicies(con,policySubjects,callbackMBeanNames,subjectName,
				  				   (AssemblyMemberDN)curMemInfo.getDN());
	  }
  }
 
  /**
   * Makes a second bulk getAttributes call for the given binding MBeans and adds a subject only
   * when PolicyAttachmentSupport is non-null; every subject added here shares the same name and
   * member DN.
   */
  private void _retrieveBindingPolicies(MBeanServerConnection con,
		                                List<PolicySubject> policySubjects,
		                                ObjectName[] subMBeanNames,String subjectName,
		                                AssemblyMemberDN membDN)
  throws Exception
  { 	 
	  ObjectName bulkMbean=_model.getBulkMbeanName();
	  Map<String,Object>[] bulkBindingValues=(Map<String,Object>[]) JMXUtil.invokeOperation(
	    		con,bulkMbean,"getAttributes",new Object[]
	    		{subMBeanNames,_BINDING_ATTRS},new String[]{ObjectName[].class.getName(),
	    		String[].class.getName()});
	    	
	  for(Map<String,Object> bulkBindingValue:bulkBindingValues)
	  {
		  
		  ObjectName bindingMBeanName=(ObjectName)bulkBindingValue.get("Result:ObjectName");
		  AttributeList bindingAttributeList=(AttributeList)bulkBindingValue.get(
				  			  									"Result:ReturnValue");
		  // Indices follow _BINDING_ATTRS: 0 is BindingType, 1 is BindingSubtype and 2 is
		  // PolicyAttachmentSupport.
		  String bindType=(String)((Attribute)bindingAttributeList.get(0)).getValue();
		  String bindSubType=(String)((Attribute)bindingAttributeList.get(1)).getValue();
		  BindingType type=BindingType.parseMBeanFormat(bindType,bindSubType);
		  String attachTo=(String)((Attribute)bindingAttributeList.get(2)).getValue();
		  if(attachTo!=null)
		  {
		    PolicySubject policySubject=PolicyHelper.buildPolicySubject(con,subjectName,
		  			  										bindingMBeanName,
		  			  										membDN,type);
		    policySubjects.add(policySubject);
		  }
	  }
  }
  
  /**
   * The loops above read these attributes by position, so reordering an array changes which value
   * each index yields.
   */
  private static String[] _BINDING_TYPE_ATTRS={"Bindings","CallbackBindings"};
  private static String[] _BINDING_ATTRS={"BindingType","BindingSubtype",
		                                  "PolicyAttachmentSupport"};
  /**
   * Null means not built yet; initialize sets it back to null.
   */
  private List<PolicySubject> _policySubjects;
  private static final Logger _sLog=Logger.getLogger(CompositeModel.class);
}
