/*
 * EM model for composite instance lists. It backs a shared CompositeInstances model, checks
 * whether selected instances may be aborted, and turns purge and abort failures into localized
 * EMSystemException errors. The shared model receives the composite model bean as its context
 * model id only on the composite view. The count hint is passed straight through to the shared
 * model.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.composite.IAppCompositeInstancesModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;

public final class EMCompositeInstances extends EMModel
	implements IAppCompositeInstancesModel
{
  
  public static final String BEAN_NAME="viewScope.emai_soa_composite_instances";  
  public static final String RECENT_COPY_BEAN_NAME = 
	  			              "viewScope.emai_soa_composite_recent_instances";
  public EMCompositeInstances() {}
	  
  protected SCASharedModel _createSharedModel()
  {
	  CompositeInstances instancesModel=new CompositeInstances(this);
	  instancesModel.setContextModelId(getContextModelId());
	  return instancesModel;
  }
  
  public void setCountHint(boolean fetchHint)
  {
	  CompositeInstances instancesModel=(CompositeInstances)getSharedModel();
	  instancesModel.setCountHint(fetchHint);
  }
	  
   
  /**
   * Returns a localized message when any selected instance belongs to a composite in state OFF,
   * and null otherwise. Instances are first reduced to their distinct parent composites, so five
   * instances from two composites need only two states. If several composites are off, which one
   * is reported depends on map iteration order.
   */
  public String validateAbort(List<CompositeInstanceInfo> instances)
  {
	   HashSet<CompositeDN> dnSet=new HashSet<CompositeDN>();
	   for(CompositeInstanceInfo inst:instances)
	   {
		   // Each instance DN must be a CompositeInstanceDN whose parent is a CompositeDN;
		   // otherwise a ClassCastException is thrown.
		   dnSet.add((CompositeDN)((CompositeInstanceDN)inst.getDN()).getParent());
	   }
	   CompositeDN[] dns=dnSet.toArray(new CompositeDN[dnSet.size()]);
	   Map<CompositeDN,CompositeState> compositeStates=CompositeLifeCycleObject.
	   														getStates(this,dns);
	   Iterator keys=compositeStates.keySet().iterator();
		  
	   while(keys.hasNext())
	   {
		   CompositeDN curDN=(CompositeDN)keys.next();
		   CompositeState state=compositeStates.get(curDN);
		   if(state.equals(CompositeState.OFF))
		   {
			   return ResourceUtils.getAppMessage("ABORT_INSTANCE_STOPPED_COMPOSITE",
					   new Object[]{curDN.getDisplayName()},getLocale());
		   }
	   } 
	   return null;
  }
   
  /**
   * Always throws, wrapping the original exception and its message under the delete summary, so
   * control never returns normally.
   */
  @Override public void handlePurgeException(Exception ex)
  {
   	throw new EMSystemException(MessageType.ERROR,EMResourceUtils.
				getEMLocalizedMessage("ERROR_DELETE_COMPOSITE_INSTANCES"),
				new LocalizedMessage(ex.getMessage()),ex);
  }
  
  /**
   * Always throws, in the same way as handlePurgeException but under the abort summary.
   */
  @Override public void handleAbortException(Exception ex)
  {
  	throw new EMSystemException(MessageType.ERROR,EMResourceUtils.
				getEMLocalizedMessage("ERROR_ABORT_COMPOSITE_INSTANCES"),
				new LocalizedMessage(ex.getMessage()),ex);
  }
  
  /**
   * Returns the composite model bean name only on the /ai/soa/composite view; on any other view
   * the shared model gets a null context model id.
   */
  private String getContextModelId()
  { 
	 String viewId=EMObjectUtil.getViewId();
   	 if(viewId.equals("/ai/soa/composite"))
   	 {
   		 return "viewScope.emai_soa_model_composite";
   	 }
   	 return null;
  }
}
