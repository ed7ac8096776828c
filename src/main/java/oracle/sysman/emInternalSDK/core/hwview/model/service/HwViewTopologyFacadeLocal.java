package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewDefaultView;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;

/**
 * @see HwViewTopologyFacade
 * @private
 */
public interface HwViewTopologyFacadeLocal {

  /**
   * Return graphical entity (view of) which is specified by viewType, node with targetName, targetType is found in the
   * repository and the locale is used for translation of data.
   * 
   * @param targetType
   *          of device to be requested
   * @param targetName
   *          name of device to be requested.
   * @param viewType
   *          type of model which should be generated
   * @param locale
   *          for translation
   * @return viewType KnowledgeUnit with graphical entity
   */
  HwViewComponent getHwViewModel(String targetType, String targetName, HwViewViewType viewType, Locale locale);

  /**
   * @return list of default view types for given target type.
   */
  List<HwViewDefaultView> getDefaultViewTypes(String targetType, String targetName);

  /**
   * Return graphical entity (view of) which are specified by viewTypes, node with targetName, targetType are found in
   * the repository and the locale is used for translation of data. This method should be invoked instead of
   * {@link #getHwViewModel(String, String, HwViewViewType, Locale)} for performance reasons - bulk data providers
   * are leveraged when fetching more views at once.
   * 
   * @param targetType
   *          of device to be requested
   * @param targetName
   *          name of device to be requested.
   * @param locale
   *          for translation
   * @param viewTypes
   *          array of requested view types.
   * @return viewType KnowledgeUnit with graphical entity
   */

  public Map<HwViewViewType, HwViewComponent> getHwViewModels(String targetType, String targetName, Locale locale, HwViewViewType... viewTypes);
}
