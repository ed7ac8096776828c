/*
 * Holds every parsed XML template in a process-wide singleton keyed by XmlTemplateId and answers
 * lookups against it. The constructor loads template information and parses it into the map, then
 * builds a second map that lists, per template, the bulk data provider classes named by its
 * dynamic resources. Callers pick a template with getXmlTemplate, which falls back to the target
 * type's default and then to the global default. They then walk down through scope, view type,
 * component and background with the other getters, each of which throws when its level is absent.
 * The two synchronized update methods replace entries in place and keep some fields of the stored
 * versions.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.BulkDataProvider;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongConfigurationException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.ConditionEvaluator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader.TemplateInformationLoader;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlBackground;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlLabel;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlScope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTargetInfoItem;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTargetInfoSection;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplateInfo;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlViewType;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.parser.TemplateParser;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.SchematicUtil;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;

public class XmlTemplateStore {
  /**
   * Parsed templates keyed by their id. The constructor fills this map, and the update methods
   * replace its entries one by one.
   */
  private Map<XmlTemplateId, XmlTemplate> xmlTemplates;
  /**
   * For each template id, the set of bulk provider class names its dynamic resources use.
   * getBulkDynamicResourcesForTargetType passes these sets to addAll, so every key of xmlTemplates
   * needs an entry here.
   */
  private Map<XmlTemplateId, Set<String>> bulkDynamicResourcesByTemplate;
  
  /**
   * INSTANCE is created when getInstance first touches this holder class. Because JVM class
   * initialization runs only once, the templates are loaded a single time without explicit
   * locking.
   */
  private static final class InstanceHolder {
    protected static final XmlTemplateStore INSTANCE = new XmlTemplateStore();
  }
  
  public static XmlTemplateStore getInstance() {
    return InstanceHolder.INSTANCE;
  }
  
  private XmlTemplateStore() {
    bulkDynamicResourcesByTemplate = new HashMap<XmlTemplateId, Set<String>>();
    
    List<TemplateInformationLoader.TemplateInformation> templateInformationList = TemplateInformationLoader.loadTemplateInformation();
    xmlTemplates = TemplateParser.unmarshallXmlTemplates(templateInformationList);
    
    // The bulk provider index is built here for the templates present at construction;
    // updateTemplate refreshes the entry of the template it replaces.
    for(Entry<XmlTemplateId, XmlTemplate> entry : xmlTemplates.entrySet()) {
      bulkDynamicResourcesByTemplate.put(entry.getKey(), collectBulkDynamicResourcesForTemplate(entry.getValue()));
    }
  }
  
  /**
   * Gathers provider classes from the template's own properties and, under the CHILD scope only,
   * from each view type's components: their labels, target info items and properties. The SELF
   * scope is not walked. Results go into a set, so a class named by several resources appears
   * once.
   */
  private Set<String> collectBulkDynamicResourcesForTemplate(XmlTemplate template) {
    Set<String> bulkResources = new HashSet<String>();
    
    bulkResources.addAll(this.collectBulkDataProvidersFromProperties(template.getProperties()));
    
    if (template.getScopeChild() != null) {
      for(XmlViewType viewType : template.getScopeChild().getViewTypes()) {
        for(XmlComponent component : viewType.getComponents()) {
          for(XmlLabel label : component.getLabels()) {
            // Only resources that BulkDataProvider.isBulkProvider accepts are kept, and the value
            // stored is what DynamicResourceHelper.getClassFrom returns for the resource.
            if(BulkDataProvider.isBulkProvider(label.getDynamicResource())) {
              bulkResources.add(DynamicResourceHelper.getClassFrom(label.getDynamicResource()));
            }
          }
          
          for(XmlTargetInfoSection section : component.getTargetInfoSections()) {
            for(XmlTargetInfoItem item : section.getItems()) {
              if(BulkDataProvider.isBulkProvider(item.getDynamicResource())) {
                bulkResources.add(DynamicResourceHelper.getClassFrom(item.getDynamicResource()));
              }
            }
          }
          
          bulkResources.addAll(this.collectBulkDataProvidersFromProperties(component.getProperties()));
        }
      }
    }
    
    return bulkResources;
  }
  
  private Set<String> collectBulkDataProvidersFromProperties(List<XmlExtensionProperty> properties) {
    Set<String> bulkResources = new HashSet<String>();
    for(XmlExtensionProperty property : properties) {
      if(BulkDataProvider.isBulkProvider(property.getDynamicResource())) {
        bulkResources.add(DynamicResourceHelper.getClassFrom(property.getDynamicResource()));
      }
    }
    return bulkResources;
  }
  
  /**
   * Unions the precomputed sets of all templates of the target type, looking each set up by an id
   * rebuilt from its template. The list order follows the HashSet and is not stable, and an
   * unknown target type gives an empty list.
   */
  public List<String> getBulkDynamicResourcesForTargetType(String targetType) {
    List<XmlTemplate> templates = getTemplatesForTargetType(targetType);
    
    Set<String> providers = new HashSet<String>();
    for(XmlTemplate template : templates) {
      providers.addAll(bulkDynamicResourcesByTemplate.get(XmlTemplateId.createId(template)));
    }
    
    return new ArrayList<String>(providers);
  }
  
  /**
   * Linear scan over all templates with an exact, case-sensitive match on target type. Several
   * templates with different names can match, and no match gives an empty list.
   */
  public List<XmlTemplate> getTemplatesForTargetType(String targetType) {
    List<XmlTemplate> templates = new ArrayList<XmlTemplate>();
    for(XmlTemplate template : xmlTemplates.values()) {
      if(template.getTargetType().equals(targetType)) {
        templates.add(template);
      }
    }
    return templates;
  }
  
  /**
   * Falls back in three steps: the requested name, then "default" for the same target type, then
   * the hwview-default id. Example: target type "host" with name "rack" tries ("host","rack"),
   * then ("host","default"), then ("hwview-default","default"). A null templateInfo or a null name
   * skips the first step.
   */
  public XmlTemplate getXmlTemplate(String targetType, TemplateInfoConfig templateInfo) {
    XmlTemplate xmlTemplate = null;
    
    if(templateInfo != null && templateInfo.getTemplateName() != null) {
      xmlTemplate = xmlTemplates.get(XmlTemplateId.createId(targetType, templateInfo.getTemplateName()));
    }
    
    if(xmlTemplate == null) {
      xmlTemplate = xmlTemplates.get(XmlTemplateId.createId(targetType, XmlTemplateId.DEFAULT_TEMPLATE_NAME));
    }
    
    if(xmlTemplate == null) {
      xmlTemplate = xmlTemplates.get(XmlTemplateId.HWVIEW_DEFAULT_TEMPLATE_ID);
    }
    
    // Reached only when even the global default is absent. The reported name is "default" for a
    // null templateInfo; otherwise it is the name templateInfo holds, which may be null.
    if(xmlTemplate == null) {
      throw new WrongConfigurationException(
          HwViewErrMsgID.EMS2544, 
          targetType, 
          templateInfo == null ? XmlTemplateId.DEFAULT_TEMPLATE_NAME : templateInfo.getTemplateName());
    }
   
    return xmlTemplate;
  }
  
  public XmlTemplate getXmlTemplate(HwTopologyNode topologyNode) {
    return getXmlTemplate(topologyNode.getTargetType(), topologyNode.getTemplateInfo());
  }
  
  /**
   * Resolves scope, then view type, then component. Each level throws
   * WrongTemplateDefinitionException with its own ID (EMS2504, EMS2505, EMS2503) instead of
   * returning null.
   */
  public XmlComponent getXmlComponent(XmlTemplate xmlTemplate, Scope scope, HwViewViewType viewType, String componentName) {
    final XmlScope xmlScope = getXmlScope(xmlTemplate, scope);
    final XmlViewType xmlViewType = getXmlViewType(xmlScope, viewType, xmlTemplate, scope);
    final XmlComponent xmlComponent = xmlViewType.getComponentByName(componentName); 
    if (xmlComponent == null) {
      throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2503, componentName, xmlTemplate, scope, xmlViewType);
    }
    
    return xmlComponent;
  }
  
  public List<XmlOverlay> getXmlOverlays(XmlTemplate xmlTemplate, Scope scope, HwViewViewType viewType) {
    final XmlScope xmlScope = getXmlScope(xmlTemplate, scope);
    final XmlViewType xmlViewType = getXmlViewType(xmlScope, viewType, xmlTemplate, scope);
    
    return xmlViewType.getOverlays();
  }
  
  /**
   * Each Scope value selects its matching section of the template. A template that lacks that
   * section falls through to EMS2504, and a null scope makes the switch itself throw
   * NullPointerException.
   */
  public XmlScope getXmlScope(XmlTemplate xmlTemplate, Scope scope) {
    switch(scope) {
      case SELF: {
        if(xmlTemplate.getScopeSelf() != null) {
          return xmlTemplate.getScopeSelf();
        }
        break;
      }
      case CHILD: {
        if(xmlTemplate.getScopeChild() != null) {
          return xmlTemplate.getScopeChild();
        }
        break;
      }
      default: break;
    }
    
    throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2504, scope, xmlTemplate);
  }
  
  public XmlViewType getXmlViewType(XmlScope xmlScope, HwViewViewType viewType, XmlTemplate xmlTemplate, Scope scope) {
    final XmlViewType xmlViewType = xmlScope.getViewTypeByType(viewType);
    // A null result means the scope does not define the view type, and it becomes EMS2505 here so
    // that callers never have to handle null.
    if(xmlViewType == null) {
      throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2505, viewType, scope, xmlTemplate);
    }
    
    return xmlViewType;
  }
  
  public XmlBackground getXmlBackground(XmlTemplate xmlTemplate, XmlComponent xmlComponent, HwViewContextParameters context) {
    /* we try to find correct background for component as follows:
     * - the first background with a validIf condition that is valid wins
     * - otherwise the first background without validIf attribute is used
     * - if neither exists, an error is reported
     */
    XmlBackground fittingBackground = null;
    // Example: backgrounds A (no validIf), B (validIf false) and C (validIf true) make A the
    // candidate, skip B, then pick C and stop. Without C the result is A. A later unconditional
    // background never replaces the first one, but a valid conditional background does wherever it
    // sits.
    for(XmlBackground xmlBackground : xmlComponent.getBackgrounds()) {
      if(xmlBackground.getValidIf() == null) {
        if(fittingBackground == null) {
          fittingBackground = xmlBackground;
        }
      } else {
        if(ConditionEvaluator.isValid(xmlBackground.getValidIf(), context)) {
          fittingBackground = xmlBackground;
          break;
        }
      }
    }
    
    if(fittingBackground == null) {
      // The error takes scope and view type from the component's own template info, because this
      // method receives neither.
      final XmlTemplateInfo info = xmlComponent.getTemplateInfo();
      throw new WrongTemplateDefinitionException(
          HwViewErrMsgID.EMS2506,
          xmlTemplate,
          info.getScope(),
          info.getXmlViewType(),
          xmlComponent
          );
    }
    
    // Each image path is converted by SchematicUtil for this template only when it is set. The
    // conversion is made on the object XmlBackground.clone returns, not on fittingBackground.
    final XmlBackground copy = XmlBackground.clone(fittingBackground);
    if (copy.getPhotorealisticImageUrl() != null) {
      copy.setPhotorealisticImageUrl(SchematicUtil.getImagePathAsSchematicResourceUrl(xmlTemplate, copy.getPhotorealisticImageUrl()));
    }
    if (copy.getSchematicImageUrl() != null) {
      copy.setSchematicImageUrl(SchematicUtil.getImagePathAsSchematicResourceUrl(xmlTemplate, copy.getSchematicImageUrl()));
    }
    
    return copy;
  }
 
  /**
   * Scans every template for one whose target component templates contain the id. HashMap order
   * decides which one wins if several do, and null means no template holds the id.
   */
  public XmlTemplate getParentTemplateByTgtCompId(XmlTemplateId tgtCompXmlTemplateId) {
    for(Entry<XmlTemplateId, XmlTemplate> entry : xmlTemplates.entrySet()) {
      XmlTemplate parentXmlTemplate = entry.getValue();
      XmlTemplate tgtCompXmlTemplate = parentXmlTemplate.getTgtComponentTemplateById(tgtCompXmlTemplateId);
      if (tgtCompXmlTemplate != null) {
        return parentXmlTemplate;
      }
    }
    return null;    
  }
    
  /**
   * Update template in the store
   * 
   * @param xmlTemplate - template that needs to be updated
   * @return true if template has been updated, false otherwise
   */
  public synchronized boolean updateTemplate(XmlTemplate xmlTemplate)
  {
    // Only ids already in the store are replaced; an unknown id returns false and adds nothing.
    XmlTemplateId xmlTemplateId = XmlTemplateId.createId(xmlTemplate);
    XmlTemplate originalXmlTemplate = xmlTemplates.get(xmlTemplateId);
    if(originalXmlTemplate == null) {
      return false;
    }
    
    // carry over properties of the original template into the new version
    xmlTemplate.setTgtComponentTemplates(originalXmlTemplate.getTgtComponentTemplates());
    // restore the absolute template extraction folder
    xmlTemplate.setTemplateAbsoluteBaseDir(originalXmlTemplate.getTemplateAbsoluteBaseDir());
    // restore the relative path to resources folder
    xmlTemplate.setRelativeUrlToResources(originalXmlTemplate.getRelativeUrlToResources());

    // After the carried-over fields are set, the new version takes the old one's place. Its bulk
    // provider set is then recomputed, so getBulkDynamicResourcesForTargetType reflects the new
    // definitions.
    xmlTemplates.put(xmlTemplateId, xmlTemplate);
    bulkDynamicResourcesByTemplate.put(xmlTemplateId, collectBulkDynamicResourcesForTemplate(xmlTemplate));
    return true;
  }
  
  /**
   * Update target component template in its parent template
   * 
   * @param tgtCompXmlTemplate - target component template that needs to be updated
   * @return true if template has been updated, false otherwise
   */
  public synchronized boolean updateTgtComponentTemplate(XmlTemplate tgtCompXmlTemplate)
  {
    // Finds the parent that holds this target component template and copies the base directory and
    // resource URL from the stored version onto the new one. It then swaps the new version into
    // the parent, returning false when no parent holds the id.
    XmlTemplateId tgtCompXmlTemplateId = XmlTemplateId.createId(tgtCompXmlTemplate);
    XmlTemplate parentXmlTemplate = getParentTemplateByTgtCompId(tgtCompXmlTemplateId);
    if(parentXmlTemplate != null) {
      XmlTemplate tgtCompOriginalXmlTemplate = parentXmlTemplate.getTgtComponentTemplateById(tgtCompXmlTemplateId);  
      
      // restore the absolute template extraction folder
      tgtCompXmlTemplate.setTemplateAbsoluteBaseDir(tgtCompOriginalXmlTemplate.getTemplateAbsoluteBaseDir());
      // restore the relative path to resources folder
      tgtCompXmlTemplate.setRelativeUrlToResources(tgtCompOriginalXmlTemplate.getRelativeUrlToResources());
   
      parentXmlTemplate.addTgtComponentTemplate(tgtCompXmlTemplateId, tgtCompXmlTemplate);
      xmlTemplates.put(XmlTemplateId.createId(parentXmlTemplate), parentXmlTemplate);
      return true;
    }
    return false;
  }
  
  
  /**
   * Get Slot Occupation of the target if defined in the template.
   * 
   * @param xmlTemplateId id of the template
   * @return slot occupation of the target, or -1 if not defined
   */
  public int getTargetOccupation(XmlTemplateId xmlTemplateId) {
    // Returns -1 for an unknown id, for the hwview-default template, and for templates without
    // physical metadata or a slot occupation; otherwise it returns the stored occupation value.
    XmlTemplate xmlTemplate = xmlTemplates.get(xmlTemplateId);
    
    // check if the template id is anything else than default template -> 
    // non-default template may have Slot Occupation defined
    if (xmlTemplate != null && 
        !XmlTemplateId.createId(xmlTemplate).equals(XmlTemplateId.HWVIEW_DEFAULT_TEMPLATE_ID) &&
        xmlTemplate.getPhysicalMetadata() != null &&
        xmlTemplate.getPhysicalMetadata().getSlotOccupation() != null) {
        return xmlTemplate.getPhysicalMetadata().getSlotOccupation();
    } 

    return -1;
  }
}
