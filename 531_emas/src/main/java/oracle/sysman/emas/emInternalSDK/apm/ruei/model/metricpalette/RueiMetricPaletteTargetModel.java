/*
 * Builds RUEI metric palette trees for end user service and business application targets.
 * getInstance reuses or creates a view-scoped instance, reads the target from view-scope keyAttrs
 * or the IPM bean params, and calls initializeLayer. initializeLayer resolves end user service
 * GUIDs, asks the RUEI layer web service for layers, and fills four lazily created maps keyed by
 * entity, match type and metric name. getTargetMetricNodes reads those maps through
 * getTargetSubtree and the recursive createPaletteTree, while getTargetMemberNodes lists a
 * business application's end user services from a cached association lookup.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.layer.RueiLayerDataServiceClient;
import oracle.sysman.apm.ruei.ws.types.layer.GetLayer;
import oracle.sysman.apm.ruei.ws.types.layer.Layer;
import oracle.sysman.apm.ruei.ws.types.layer.LayerItem;
import oracle.sysman.apm.ruei.ws.types.layer.LayerType;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.metricPalette.v2.AbstractMetricPaletteTargetModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteNode;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteUtil;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RueiMetricPaletteTargetModel extends AbstractMetricPaletteTargetModel {

  private String                     targetName;
  private String                     targetType;
  private String                     rueiId;
  // metric name and layer map and display name map
  private Map<String, Layer>         metricLayerMap;
  /**
   * Layers keyed by entity name; getTargetSubtree walks all of them for business application
   * targets, and a later layer with the same entity replaces an earlier one.
   */
  private Map<String, Layer>         entityLayerMap;
  /**
   * Layers keyed by their usage match type, which is how getTargetSubtree finds the layer of a
   * single end user service.
   */
  private Map<String, Layer>         typeLayerMap;
  /**
   * Metric name to display label, with ", <display entity>" appended for business application
   * targets; a later layer overwrites an earlier label for the same name.
   */
  private Map<String, String>        metricDisplayNameMap;

  /**
   * Key under which getInstance stores a new instance in the view scope, so later lookups through
   * VIEWSCOPE_BEAN_NAME find that same instance.
   */
  public static final String         BEAN_NAME                 = "sdk_apm_ruei_model_metricsPaletteBean";
  public static final String         VIEWSCOPE_BEAN_NAME       = "viewScope." + BEAN_NAME;
  /**
   * Usage name sent with each end user service match type and subtype in the layer request.
   */
  public static final String         LAYER_RUEI_METRIC         = "ruei_metric";
  private static Logger              logger                    = Logger.getLogger(RueiMetricPaletteTargetModel.class);

  /**
   * Lookup failures are only logged, so this always returns an instance, possibly one whose target
   * name and type were never set.
   */
  public static RueiMetricPaletteTargetModel getInstance() {
    RueiMetricPaletteTargetModel instance = null;

    // Lookup instance in ADF context
    try {
      instance = (RueiMetricPaletteTargetModel) AdfUtil.resolveVariable(VIEWSCOPE_BEAN_NAME);
    } catch (Exception e) {
      logger.info("Unable to determine instance based on " + VIEWSCOPE_BEAN_NAME
          + " from ADF context");
    }

    if (instance == null) {
      // The instance is put into the view scope before its target is resolved, so if resolution
      // fails the stored instance stays without target or layers.
      instance = new RueiMetricPaletteTargetModel();
      try {
        Map<String, Object> scopeMap =  AdfFacesContext.getCurrentInstance().getViewScope();
        scopeMap.put(BEAN_NAME, instance);

        // target name and type come from keyAttrs when present, otherwise from the IPM bean params
        Map<String, Object> keyAttrs = (Map<String, Object>)scopeMap.get("keyAttrs");
        if (keyAttrs!=null) {
          instance.setTargetName((String)keyAttrs.get("target"));
          instance.setTargetType((String)keyAttrs.get("type"));
        } else {
          instance.setTargetName((String)AdfUtil.resolveVariable("sdk_ipmbean.params.target"));
          instance.setTargetType((String)AdfUtil.resolveVariable("sdk_ipmbean.params.type"));
        }
        // A null target type makes getEusGuidsByTarget throw on equals; the catch below only logs
        // it.
        instance.initializeLayer(instance.getTargetName(), instance.getTargetType());
      } catch (Exception e) {
        logger.info("Unable to determine target name and type based on ADF context");
      }
    }
    return instance;
  }
  
  /**
   * Adds to the maps without clearing them, so repeated calls for different targets accumulate
   * entries. Target types other than the two handled yield no GUIDs and no service call, and any
   * service failure is logged while leaving the maps partly filled.
   */
  public void initializeLayer(String targetName, String targetType){
    List<String> eusGuids = getEusGuidsByTarget(targetName, targetType);
    // retrieve available layer item list
    if (!eusGuids.isEmpty()){
      try{
        RueiLayerDataServiceClient layerSvs = new RueiLayerDataServiceClient();
        GetLayer layerRequest = new GetLayer();
        List<RueiUtil.EusProperties> eusProperties = RueiUtil.getEusTargetPropByGuids(eusGuids);
        // One usage per end user service lets a single getLayer call cover every service of a
        // business application.
        for (RueiUtil.EusProperties eusProp : eusProperties){    
          layerSvs.addUsageToGetLayerRequest(layerRequest, 
              RueiMetricPaletteTargetModel.LAYER_RUEI_METRIC, eusProp.getMatchType(),
              eusProp.getSubtype());
        }
        String rueiId = RueiUtil.getRueiIdByTarget(targetName, targetType);
        
        // getLayer web service
        List<Layer> layers = layerSvs.getLayer(layerRequest, rueiId);

        String baSuffix;
        for(Layer layer : layers){

          // Reset for each layer so only business application labels get the entity suffix, e.g.
          // item "Page Views" in a layer with display entity "Store" becomes "Page Views, Store".
          baSuffix="";
          if(targetType.equals("apm_ba_service")){
            baSuffix = ", " + layer.getDisplayEntity();
          }

          getEntityLayerMap().put(layer.getEntity(), layer); // map layer with entity name
          getTypeLayerMap().put(layer.getUsage().getMatchType(),layer); // map layer with match type
          // Nested items are flattened so metrics inside groups also get display-name and layer
          // entries.
          List<LayerItem> layerItemList = new ArrayList<LayerItem>();
          List<LayerItem> layerItems = layer.getItems();
          if (layerItems!=null && !layerItems.isEmpty()){
            addLayerItemList(layerItems, layerItemList);
          }
          for (LayerItem item : layerItemList){
            getMetricDisplayNameMap().put(item.getName(), item.getDisplayName()+ baSuffix);
            // Unlike the display-name map, the first layer that lists a metric name keeps it here.
            if(!getMetricLayerMap().containsKey(item.getName())){
              getMetricLayerMap().put(item.getName(), layer);
            }
          }
        }
      }catch (Exception e){
        logger.warning("Problem when retrieving layerItem list in RUEI webservice",e);
      }
    }
  }

  /**
   * Every requested target gets an entry, but only business application targets get nodes; others
   * map to an empty list.
   */
  @Override
  public Map<TargetId, List<MetricPaletteNode>> getTargetMemberNodes(Set<TargetId> targets) {

    Map<TargetId, List<MetricPaletteNode>> results = new HashMap<TargetId, List<MetricPaletteNode>>();

    for (TargetId target : targets) {
      List<MetricPaletteNode> nodes = new ArrayList<MetricPaletteNode>();
      results.put(target, nodes);
      if (target.getTargetType().equals("apm_ba_service")) {

       final String baName = target.getTargetName();
	     final String baType = target.getTargetType();
	     Collection<TargetInstance> instances;
	     TargetInstance eusService = null;
				try {
          final String domain = "ASSOCIATED_TARGET";
          // Cache region names combine name, type and association, e.g.
          // "MyApp:apm_ba_service:internal_contains".
          final String regionName = baName + ":" + baType + ":" + "internal_contains";
          // The loader fetches the associations through TargetManager; a TargetException is
          // wrapped in a RuntimeException so it leaves load and reaches the Throwable handler
          // below.
          instances = (Collection<TargetInstance>) ApmTargetCacheManager.processCache(domain, regionName, new ApmTargetCacheLoader<Object>() {
            @Override
            public Object load() {
              try {
                TargetManager mgr = TargetManager.getInstance();
                return mgr.getAssociatedTargets(baName, baType, "internal_contains");
              } catch (TargetException e) {
                throw new RuntimeException(e);
              }
            }
          });
        } catch (final Throwable e) {
          logger.warning("getTargetMemberNodes get an error: " + e);
          instances = new ArrayList<TargetInstance>();
        }

				Iterator<TargetInstance> iterator = instances.iterator();
	     	while (iterator.hasNext()) {
				eusService = iterator.next();
	     	  // Only associated end user service targets become nodes; other associated types are
	     	  // skipped.
	     	  if("oracle_end_user_service".equals(eusService.getType())){
	     	    nodes.add(MetricPaletteUtil.createTargetNode(eusService.getType(), eusService.getName(),
	     	      eusService.getDisplayName()));
	     	  }
	     	}
				MetricPaletteUtil.sort(nodes); 
      }
    }
    return results;
  }

  /**
   * One subtree per target; types other than the two handled in getTargetSubtree map to an empty
   * list.
   */
  @Override
  public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes(Set<TargetId> targets) {
    Map<TargetId, List<MetricPaletteNode>> results = new HashMap<TargetId, List<MetricPaletteNode>>();

    for (TargetId target : targets) {
      List<MetricPaletteNode> targetTree = getTargetSubtree(target);
      results.put(target, targetTree);
    }
    return results;
  }

  /**
   * Helper method to get the sub-tree for the specified target.
   * 
   * @param target
   *          The target to get the sub-tree for.
   * @return The list of MetricPaletteNodes for the target.
   */

  private List<MetricPaletteNode> getTargetSubtree(TargetId target) {
    // A LinkedList suits createPaletteTree, which inserts leaf nodes at computed positions.
    List<MetricPaletteNode> root = new LinkedList<MetricPaletteNode>();
    boolean isBATarget=false;

    if (target.getTargetType().equals("oracle_end_user_service")) {
      List<String> eusGuids = getEusGuidsByTarget(target.getTargetName(), target.getTargetType());
      List<RueiUtil.EusProperties> eusProperties = RueiUtil.getEusTargetPropByGuids(eusGuids);
      // Only the first property is used; the lookup must return at least one, since get(0) on an
      // empty list throws.
      RueiUtil.EusProperties eusProp = eusProperties.get(0);
      // If typeLayermap does not contain keyword matchType
      if (!getTypeLayerMap().containsKey(eusProp.getMatchType())) {
        // Loads layers on demand for this service; because initializeLayer keeps earlier entries,
        // layers from other targets stay in the maps.
        this.initializeLayer(target.getTargetName(), target.getTargetType());
      }
      // Still null if the service call failed or returned no matching layer, in which case the
      // subtree is empty.
      Layer layer = getTypeLayerMap().get(eusProp.getMatchType());
      if (layer != null) {
        List<LayerItem> layerItems = layer.getItems();
        if (layerItems != null) {
          for (LayerItem item : layerItems) {
            createPaletteTree(target, root, item, layer, isBATarget);
          }
        }
      }
    } else if (target.getTargetType().equals("apm_ba_service")) {
      isBATarget=true;
      // Uses every layer currently in the entity map, whichever target loaded it, not only layers
      // of the requested target.
      for (String key : getEntityLayerMap().keySet()) {
        Layer layer = getEntityLayerMap().get(key);
        if (layer != null) {
          List<LayerItem> layerItems = layer.getItems();
          if (layerItems != null) {
            for (LayerItem item : layerItems) {
              createPaletteTree(target, root, item, layer, isBATarget);
            }
          }
        }
      }

    }
    return root;
  }

  /**
   * Merges one layer item into the node list at this level and then recurses into its sub-items.
   * Group items reuse an existing folder with the same metric name, so equal group names from
   * different layers share one folder. Other items become column nodes placed ahead of all
   * folders.
   */
  private void createPaletteTree(TargetId target, List<MetricPaletteNode> root, LayerItem layerItem,
      Layer layer, boolean isBATarget) {
    MetricPaletteNode curr = null;
    boolean newNode = true;
    List<LayerItem> subLayerItems = layerItem.getItems();
    
    if (layerItem.getType() == LayerType.GROUP) {
      for (MetricPaletteNode addedNode : root) {
        if (addedNode.getMetricId().getMetric().equals(layerItem.getName())) {
          newNode = false;
          curr = addedNode;
          break;
        }
      }
      if (newNode) {
        // Folder ids use this model's own target name and type, not the target argument, and the
        // folder answers MAYBE for every metric id.
        MetricPaletteNode node = new MetricPaletteNode(layerItem.getDisplayName(), true,
            new MetricId(this.getTargetType(), this.getTargetName(), layerItem.getName(),null,null))
        {
          @Override
          public ContainsResult containsMetric(MetricId metricId) {
            return ContainsResult.MAYBE;
          }
        };
        root.add(node);
        curr = node;
      }
    } else {
      // Business application labels add the layer's display entity so equal metric names from
      // different layers can be told apart.
      String displayLabel = layerItem.getDisplayName();      
      if(isBATarget){
         displayLabel = displayLabel+ ", " + layer.getDisplayEntity();
      }

      MetricPaletteNode node = MetricPaletteUtil.createColumnNode(target.getTargetType(),
          target.getTargetName(), layerItem.getName(), layerItem.getName(), displayLabel);
			// insert the metric before the first group folder
			int index = 0;
			if (!root.isEmpty()) {
				for (MetricPaletteNode n : root) {
					if (!n.isFolder()){
						index++;
						continue;
					}
					break;
				}
			}
			root.add(index, node);
    }
    // Sub-item lists must be non-null, and curr is set only for group items, so only groups are
    // expected to carry sub-items here.
    if (!subLayerItems.isEmpty()) {
      for (LayerItem subLayerItem : subLayerItems) {
        createPaletteTree(target, curr.getChildren(), subLayerItem, layer, isBATarget);
      }
    }
  }

  /**
   * Flattens the items of every entity layer and keeps those flagged default; before
   * initializeLayer has run this returns an empty list.
   */
  public List<LayerItem> getDefaultLayerItem() {
    List<LayerItem> layerItemList = new ArrayList<LayerItem>();
    List<LayerItem> output = new ArrayList<LayerItem>();
    if (getEntityLayerMap() != null && !getEntityLayerMap().isEmpty()) {
      for (String key : getEntityLayerMap().keySet()) {
        Layer layer = getEntityLayerMap().get(key);
        List<LayerItem> layerItems = layer.getItems();
        if (layerItems != null && !layerItems.isEmpty()) {
          addLayerItemList(layerItems, layerItemList);
        }
      }
    }

    for (LayerItem item : layerItemList) {
      if (item.isDefault()) {
        output.add(item);
      }
    }
    return output;
  }

  /**
   * For a business application this returns its end user service GUIDs and falls back to the
   * application's own GUID only when it has none, BusinessAppUtils.getEusRueiForBA gives an empty
   * string, and RueiUtil.getRueiIdForOldBA is non-null. An end user service maps to its own GUID;
   * any other type gives an empty list.
   */
  public List<String> getEusGuidsByTarget(String targetName, String targetType){
    String guid;
    List<String> eusGuids = new ArrayList<String>();
    
    if (targetType.equals("apm_ba_service")){
      eusGuids = BusinessAppUtils.getEusForBA(targetName, targetType);
      if(eusGuids.isEmpty() && "".equals(BusinessAppUtils.getEusRueiForBA(targetName, targetType)) && (RueiUtil.getRueiIdForOldBA(targetName) != null)){  
        guid = APMContext.getTargetGuid("apm_ba_service", targetName);
        eusGuids.add(guid);
      }
    } else if (targetType.equals("oracle_end_user_service")){
      guid = APMContext.getTargetGuid(targetType, targetName);
      // singletonList is immutable, so callers must not add to the list returned for end user
      // services.
      eusGuids = Collections.singletonList(guid);
    }
    return eusGuids;
  }  
 

  /**
   * Depth-first, parent before children: item A with children A1 and A2 followed by B yields [A,
   * A1, A2, B]. Each item's sub-item list must be non-null.
   */
  private void addLayerItemList(List<LayerItem> parentLayerItems, List<LayerItem> layerItemList) {
    for (LayerItem item : parentLayerItems) {
      layerItemList.add(item);
      List<LayerItem> subLayerItems = item.getItems();
      if (subLayerItems.size() != 0) {
        addLayerItemList(subLayerItems, layerItemList);
      }
    }

  }

  /**
   * The map getters create their maps on first use, so callers never see null even before
   * initializeLayer has run.
   */
  public Map<String, Layer> getEntityLayerMap() {
    if (entityLayerMap == null) {
      entityLayerMap = new HashMap<String, Layer>();
    }
    return entityLayerMap;
  }

  public Map<String, Layer> getTypeLayerMap() {
    if (typeLayerMap == null) {
      typeLayerMap = new HashMap<String, Layer>();
    }
    return typeLayerMap;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  // lazily created map of metric name to layer
  public Map<String, Layer> getMetricLayerMap() {
    if (metricLayerMap == null) {
      metricLayerMap = new HashMap<String, Layer>();
    }
    return metricLayerMap;
  }

  public Map<String, String> getMetricDisplayNameMap() {
    if (metricDisplayNameMap == null) {
      metricDisplayNameMap = new HashMap<String, String>();
    }
    return metricDisplayNameMap;
  }
    
}
