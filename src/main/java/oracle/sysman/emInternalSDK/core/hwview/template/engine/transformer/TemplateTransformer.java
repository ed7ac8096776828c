package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewDefaultView;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;

/**
 * Interface for representing transformation from mapping model (template) defined in application specified format 
 * (but not HwView POJO) to HwView POJO model
 *
 */
public interface TemplateTransformer {
  
  /**
   * Transform template to HwView POJO
   * 
   * @param topElem component which represents top element on template hierarchy
   * @param viewType view type of desired facet
   * @param locale current locale
   * @return HwViewComponent component representing top element in hierarchy
   */
  public HwViewComponent transform(HwTopologyNode topElem, HwViewViewType viewType, Locale locale);
  
  /**
   * Get default view types which can be obtained from template with specified targetType
   * @param targetType target type for which templates will be looked for
   * @param templateInfo selected template which will be used to return default view types
   * @return list of default view instances which are defined in template or standard view types if not defined
   */
  public List<HwViewDefaultView> getDefaultViewTypes(String targetType, TemplateInfoConfig templateInfo);
}
