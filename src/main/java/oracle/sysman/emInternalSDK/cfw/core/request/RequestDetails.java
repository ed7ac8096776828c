package oracle.sysman.emInternalSDK.cfw.core.request;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;

/**
 * A request with all it was made from: the service template and its configuration, the
 * characteristics of the service and of its resource provider, its actions and sub-requests,
 * and its properties.
 */
public interface RequestDetails extends RequestSummary
{
  ServiceTemplate getServiceTemplate();

  ResourceProviderLookupCharacteristics getRscCharacteristics();

  List<Characteristic> getSvcCharacteristics();

  RequestAction getRequestAction();

  RequestAction getCurrentAction();

  List<RequestDetails> getSubRequests();

  ServiceTemplateConfiguration getServiceConfiguration();

  String getServiceFamily();

  String getServiceType();

  String getLastModifiedDate();

  boolean isSyncAction();

  List<Property> getProperties();

  void setInstanceSize(InstanceSizeParamGroup instanceSize);
}
