/*
 * Resolves per-target template metadata. Each public call fetches the target's TemplateInfoConfig
 * from the topology repository, then asks the shared XmlTemplateStore for either the target's
 * occupation or a named extension property. A property holds either a static value or a dynamic
 * resource. A dynamic resource is evaluated on each call through DynamicResourceHelper, using a
 * FRONT-view context for the target. The repository is fixed at construction and shared by all
 * callers of the singleton.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.util.Objects;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.repository.TopologyRepository;
import oracle.sysman.emInternalSDK.core.hwview.model.repository.TopologyRepositoryLocal;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateId;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;

/**
 * This class is a centralized service for HWView Templates configurations. This service accesses
 * template information and returns it to the caller.
 * 
 * @private This class is singleton implementation and thread safe , it provides Target Template information.
 */
public class HwViewTargetMetadataService implements HwViewTargetMetadataServiceLocal {

  public static final String PROPERTY_ZOOM_OPTIONS = "zoom-options";
  
  /**
   * Source of template configuration per target name and type; set once in the constructor and
   * never reassigned.
   */
  private TopologyRepositoryLocal repository;

  /**
   * Package-private, so code in this package can supply another repository; the singleton passes a
   * new TopologyRepository.
   */
  HwViewTargetMetadataService(TopologyRepositoryLocal repository) {
    this.repository = repository;
  }

  /**
   * Holder idiom: JVM class initialization creates INSTANCE once, on the first getInstance call,
   * even under concurrent access.
   */
  private static final class InstanceHolder {
    /**
     * Thread-safe singleton instance creation.
     */
    protected static final HwViewTargetMetadataService INSTANCE = new HwViewTargetMetadataService(new TopologyRepository());
  }

  public static HwViewTargetMetadataService getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public int getTargetOccupation(String targetName, String targetType) {
    // Nulls fail here with a NullPointerException carrying the message, before the repository is
    // queried.
    Objects.requireNonNull(targetType, "Target type parameter is mandatory.");
    Objects.requireNonNull(targetName, "Target name parameter is mandatory.");

    TemplateInfoConfig config = repository.getTemplateInfoConfig(targetName, targetType);
    // Fallback when the repository has no config, or its config has no template name. For type T
    // with neither, the lookup id is built from (T, "default").
    String templateName = "default";
    if (config != null && config.getTemplateName() != null) {
      templateName = config.getTemplateName();
    }
    return XmlTemplateStore.getInstance().getTargetOccupation(XmlTemplateId.createId(targetType, templateName));
  }

  @Override
  public String getTemplatePropertyValue(String targetName, String targetType, String propertyName) {
    Objects.requireNonNull(targetType, "Target type parameter is mandatory.");
    Objects.requireNonNull(targetName, "Target name parameter is mandatory.");
    Objects.requireNonNull(targetName, "Property name parameter is mandatory.");
    
    // The config, possibly null, goes to the store as is, so the store chooses the template; no
    // "default" name is applied here.
    TemplateInfoConfig config = repository.getTemplateInfoConfig(targetName, targetType);
    XmlTemplate xmlTemplate = XmlTemplateStore.getInstance().getXmlTemplate(targetType, config);
    XmlExtensionProperty property = xmlTemplate.getExtensionProperty(propertyName);
    // An unknown property name yields null rather than an exception.
    if(property == null) {
      return null;
    }
    // A dynamic resource takes precedence over any static value, and its result is not kept
    // between calls.
    if(property.getDynamicResource() != null) {
      HwViewContextParameters context = new HwViewContextParameters.Builder(targetName, targetType, HwViewViewType.FRONT).build();
      return DynamicResourceHelper.getDynamicValue(property.getDynamicResource(), context);
    }
    
    return property.getValue();
  }
}
