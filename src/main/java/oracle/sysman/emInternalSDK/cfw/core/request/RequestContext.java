package oracle.sysman.emInternalSDK.cfw.core.request;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * What a request is being made with before it is submitted: its current action and details, the
 * requests associated with it, the characteristics and name of the instance it makes, and the
 * data that its handlers keep.
 */
public interface RequestContext extends CfwActionContext
{
  RequestAction getCurrentRequestAction();

  RequestDetails getCurrentRequestDetails();

  Map<RequestAction, RequestDetails> getAssociatedRequests();

  List<Characteristic> getSvcCharacteristics();

  List<Characteristic> getRscCharacteristics();

  List<Characteristic> getRscProvInstanceCharacteristics();

  void setRscProvInstanceCharacteristics(List<Characteristic> rscProvInstanceCharacteristics);

  void setSvcCharacteristics(List<Characteristic> svcCharacteristics);

  List<InstanceSizeParamGroup> getInstanceSizes();

  ValueHolder getInstanceName();

  void setInstanceName(ValueHolder instanceName);

  CfwServiceInstance getCurrentServiceInstance();

  List<CfwServiceInstance> getSvcInstancesToBeCreated();

  /**
   * The data that the request's handlers keep with it, by name.
   */
  Map<String, Object> customData();
}
