/*
 * EM model for a single composite. It creates the shared CompositeModel with the ids of its
 * members and lifecycle models, builds a metrics helper during data initialization, and raises
 * errors as EMSystemException. Each id setter updates both the existing shared model and the local
 * field, and a newly created shared model receives the values in those fields.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsHelper;
import oracle.sysman.emai.model.sca.share.composite.CompositeAppConfigModel;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;

public final class EMCompositeModel extends EMCompositeBaseModel
	implements CompositeAppConfigModel
{
  public EMCompositeModel(){}

  public static final String BEAN_NAME="viewScope.emai_soa_model_composite";
  private AssemblyMemberMetricsHelper _memberMetricsHelper;
  private String _membersModelId;
  private String _lifeCycleModelId;
  
  @Override protected SCASharedEntityModel _createSharedEntityModel()
  {	  
    // Uses the ids stored at creation time, which are still null if the setters have not run yet.
    return new CompositeModel(this,_membersModelId,_lifeCycleModelId); 
  }
	  
  @Override protected void initializeSCAData()
  {
	  super.initializeSCAData();
	  // Recreated each time SCA data is initialized, after the superclass step; until then
	  // getMemberMetricsHelper returns null.
	  _memberMetricsHelper=new AssemblyMemberMASMetricsHelper(this);
  }
  
  public AssemblyMemberMetricsHelper getMemberMetricsHelper()
  {
    return _memberMetricsHelper;
  }
	
  public String getMembersModelID()
  {
	  return _membersModelId;
  }
  
  public void setMembersModelID(String membersModelId)
  {
	  ((CompositeModel)getSharedModel()).setMembersModelID(membersModelId);
	  _membersModelId=membersModelId;
  }
  
  public void setLifeCycleModelID(String lifeCycleModelId)
  {
	  ((CompositeModel)getSharedModel()).setLifeCycleModelID(lifeCycleModelId);
	  _lifeCycleModelId=lifeCycleModelId;
  }
  
  public String getLifeCycleModelID()
  {
	  return _lifeCycleModelId;
  }
  
  /**
   * Always throws; the summary and the detail are both resolved from resource keys with their
   * parameters.
   */
  public void handleError(String summaryKey,String[] summaryParams,String detailKey,
						  String[] detailParams,Throwable ex)
  {
	  throw new EMSystemException(MessageType.ERROR,EMResourceUtils.
				  getEMLocalizedMessage(summaryKey,summaryParams),
				  EMResourceUtils.getEMLocalizedMessage(detailKey,detailParams),ex);
  }
  
  /**
   * Like handleError, except the detail is taken as literal text rather than as a resource key.
   */
  public void handleErrorDetails(String summaryKey,String[] summaryParams,String details,
		  						 Throwable ex)
  {
	  throw new EMSystemException(MessageType.ERROR,EMResourceUtils.
			  getEMLocalizedMessage(summaryKey,summaryParams),
			  new LocalizedMessage(details),ex);
  }
  
}
