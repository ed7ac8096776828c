package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;

/**
 * The service templates of the cloud framework: their contexts for creating and editing them,
 * their creation, update, deletion and publication to the self service portal, the templates of a
 * service type or family and of an action, and the executables they are made from.
 */
public interface ServiceTemplateManager
{
  ServiceTemplateContext getTemplateContext(Executable executable) throws CfwException;

  ServiceTemplateContext getTemplateContext(String templateGuid) throws CfwException;

  void createTemplate(ServiceTemplateContext templateContext) throws CfwException;

  void updateServiceTemplate(ServiceTemplateContext templateContext) throws CfwException;

  void deleteServiceTemplate(ServiceTemplate template) throws CfwException;

  boolean publishTemplatesToSsa(Set<String> templateGuids, boolean activate) throws CfwException;

  ServiceTemplate getServiceTemplateDetailsByGuid(String templateGuid) throws CfwException;

  ServiceTemplate getServiceTemplateDetails(String templateName, String serviceType) throws CfwException;

  ServiceTemplate getActionTemplateDetails(String parentTemplateGuid, String actionInternalName) throws CfwException;

  String getServiceTemplateGuid(Long serviceTemplateId) throws CfwException;

  List<CfwEntityInfo> getServiceTemplates(String serviceType) throws CfwException;

  List<CfwEntityInfo> getServiceTemplatesForFamily(String serviceFamily) throws CfwException;

  String retrieveServiceTypeFromExecutable(String executableId) throws CfwException;

  Executable getExecutable(String id, RequestActionSummary reqAction) throws CfwException;

  Map<String, List<Executable>> getExecutables(Set<String> serviceTypes, String actionInternalName) throws CfwException;
}
