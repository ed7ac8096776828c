/*
 * Builds the graphical component model of a hardware target. It fetches the root of the target's
 * physical topology tree from the repository and groups every node of the flattened tree by target
 * type. For each type it initializes the bulk data providers the template store lists, then has
 * the transformer turn the root into one component per requested view type. Three process-wide
 * caches are cleared before and after each model build, in a finally block, so their entries live
 * only for one build. Default view types come straight from the transformer and leave the caches
 * untouched.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewDefaultView;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.model.repository.TopologyRepository;
import oracle.sysman.emInternalSDK.core.hwview.model.repository.TopologyRepositoryLocal;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.TemplateTransformer;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateTransformer;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.BulkDataProviderCache;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.DataProviderCache;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.HwViewConditionCache;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Facade for HW View implementation - provides entry points to construct Component Model.
 * 
 * @private
 */
public class HwViewTopologyFacade implements HwViewTopologyFacadeLocal {

  private static final Logger logger = Logger.getLogger(HwViewTopologyFacade.class);

  /**
   * Both collaborators are fixed at construction and shared by every call on the singleton.
   */
  private TopologyRepositoryLocal repository;
  private TemplateTransformer transformer;

  private static final class InstanceHolder {
    /**
     * Thread-safe singleton instance creation.
     */
    protected static final HwViewTopologyFacade INSTANCE = new HwViewTopologyFacade();
  }

  public static HwViewTopologyFacade getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Package-private, so code in this package can supply another repository or transformer; the
   * singleton uses the private no-argument constructor.
   */
  HwViewTopologyFacade(TopologyRepositoryLocal repository, TemplateTransformer transformer) {
    this.repository = repository;
    this.transformer = transformer;
  }

  private HwViewTopologyFacade() {
    this.repository = new TopologyRepository();
    this.transformer = XmlTemplateTransformer.getInstance();
  }

  @Override
  public HwViewComponent getHwViewModel(String targetType, String targetName, HwViewViewType viewType, Locale locale) {
    try {
      // Clearing first drops entries left by an earlier build. The finally clear below also runs
      // on an exception or a null root.
      clearAllCaches();
      HwTopologyNode rootNode = getRootNode(targetType, targetName);
      // getRootNode has already logged a warning for this case.
      if(rootNode == null){
        return null;
      }
      // Bulk providers are filled before any transform call, inside the same cache lifetime.
      findAndInitBulkDataProviders(rootNode, viewType);
      return getRootComponent(rootNode, locale, viewType);
    } finally {
      clearAllCaches();
    }
  }

  @Override
  public List<HwViewDefaultView> getDefaultViewTypes(String targetType, String targetName) {
    // The config may be null and is passed through unchanged for the transformer to resolve.
    TemplateInfoConfig templateInfo = repository.getTemplateInfoConfig(targetName, targetType);
    return transformer.getDefaultViewTypes(targetType, templateInfo);
  }

  @Override
  public Map<HwViewViewType, HwViewComponent> getHwViewModels(String targetType, String targetName, Locale locale, HwViewViewType... viewTypes) {

    // Only a null array is rejected here. An empty array, when a root exists, fails at
    // viewTypes[0] with ArrayIndexOutOfBoundsException.
    Objects.requireNonNull(viewTypes, "At least one ViewType must be specified.");

    try {
      clearAllCaches();

      HwTopologyNode rootNode = getRootNode(targetType, targetName);

      // A missing topology yields an empty map, whereas getHwViewModel returns null in the same
      // case.
      if (rootNode == null) {
        return Collections.emptyMap();
      }

      // Bulk providers are initialized once, with contexts built for the first view type, and that
      // one initialization serves every view type in the loop.
      findAndInitBulkDataProviders(rootNode, viewTypes[0]);

      Map<HwViewViewType, HwViewComponent> components = new HashMap<>();
      // The caches are not cleared between view types, so later transforms can reuse entries from
      // earlier ones. A repeated view type just overwrites its own map entry.
      for (HwViewViewType viewType : viewTypes) {
        components.put(viewType, getRootComponent(rootNode, locale, viewType));
      }

      return components;

    } finally {
      clearAllCaches();
    }

  }

  /**
   * Returns root graphical entity (view) created with usage of given template and rootNodes. View is created by
   * transformer based on template data and rootNode information.
   * 
   * @param viewType
   *          type of model which should be generated
   * @return Entity KnowledgeUnit
   */
  private HwViewComponent getRootComponent(HwTopologyNode rootNode, Locale locale, HwViewViewType viewType) {
    
    if(rootNode == null) {
      return null;
    }
    
    // These checks run only when a root exists, so a null locale or view type goes unreported for
    // a target with no topology.
    Objects.requireNonNull(viewType, "View type parameter is mandatory.");
    Objects.requireNonNull(locale, "Locale parameter is mandatory.");

    return transformer.transform(rootNode, viewType, locale);
  }

  /**
   * Fetch root physical node from the repository.
   * 
   * @param targetType
   *          target type of node
   * @param targetName
   *          target Name of node
   * @return HwTopologyNode root node of physical topology
   */
  private HwTopologyNode getRootNode(String targetType, String targetName) {

    Objects.requireNonNull(targetType, "Target type parameter is mandatory.");
    Objects.requireNonNull(targetName, "Target name parameter is mandatory.");

    // The repository takes the name first and the type second, the reverse of this method's
    // parameters.
    HwTopologyNode rootNode = repository.getPhysicalTopologyTree(targetName, targetType);

    if (rootNode == null) {
      String message = "No topology node has been fetched for targetName '%s' and targetType '%s'. "
          + "Unable to create topology model for the Schematic component.";
      logger.log(Level.WARNING, String.format(message, targetName, targetType), new Object[]{targetName, targetType});
    }

    return rootNode;
  }

  /**
   * Method clears all cache instances used by the view transformation.
   */
  private void clearAllCaches() {
    DataProviderCache.getInstance().clear();
    HwViewConditionCache.getInstance().clear();
    BulkDataProviderCache.getInstance().clear();
  }

  private Map<String, List<HwViewContextParameters>> groupNodesByTargetType(HwTopologyNode rootNode, HwViewViewType viewType) {
    List<HwTopologyNode> nodes = rootNode.flattenTree();

    Map<String, List<HwViewContextParameters>> groups = new HashMap<>();
    for (HwTopologyNode node : nodes) {
      // Groups keep flattened-tree order: nodes of types A, B, A give {A: [first, third], B:
      // [second]}.
      if (!groups.containsKey(node.getTargetType())) {
        groups.put(node.getTargetType(), new ArrayList<HwViewContextParameters>());
      }
      groups.get(node.getTargetType()).add(new HwViewContextParameters.Builder(node, viewType).build());
    }

    return groups;
  }

  private void findAndInitBulkDataProviders(HwTopologyNode rootNode, HwViewViewType viewType) {

    Map<String, List<HwViewContextParameters>> contextsByTargetType = groupNodesByTargetType(rootNode, viewType);

    for (Map.Entry<String, List<HwViewContextParameters>> entry : contextsByTargetType.entrySet()) {
      // Every bulk resource the store lists for a target type gets all contexts of that type at
      // once. A type with no listed resources initializes nothing.
      for (String dymanicResource : XmlTemplateStore.getInstance().getBulkDynamicResourcesForTargetType(entry.getKey())) {
        BulkDataProviderCache.getInstance().initBulkDataProvider(dymanicResource, entry.getValue());
      }
    }
  }
}
