/*
 * Supplies the BPMN engine statistics page with data from the statistics model that the base view
 * returns from getAppModel(). Thread metrics become a short list of localized name/value records.
 * The request breakdown becomes a tree and a row-key set that starts out holding every row. The
 * breakdown list and the tree are fetched once and cached in fields, so getTreeState and
 * isReqMetricAvialable reuse the first fetch rather than asking the model again.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.bpmn.engine.statistics.EMBPMNEngineStatisticsModel;
import oracle.sysman.emai.model.sca.bpmn.engine.statistics.RequestTreeNode;
import oracle.sysman.emai.model.sca.bpmn.engine.statistics.ThreadAllocMetrics;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class BPMNEngineStatsViewModel extends SCAModelView
{
  // A tracing/trouble-shooting channel
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(BPMNEngineStatsViewModel.class);
  /**
   * Stays null if the breakdown list was null or the tree could not be built.
   */
  private TreeModel _treeModel = null;
  /**
   * Set before the tree is built, so a null list or a failed build is not retried on later calls.
   */
  private boolean _retriveReqBreakdownMetricsState = false;
  List<RequestTreeNode> _requestBreakdown = null;

  public BPMNEngineStatsViewModel()
  {
    super();
    // Registers the view-scoped key of the statistics model with the base view; every getter here
    // casts getAppModel() to that model type.
    super.setSourceID("viewScope.bpmn_se_statistics_model");
  }
  
  public List<Record> getThreadMetrics()
  {
    Record tempRec;
    EMBPMNEngineStatisticsModel model = (EMBPMNEngineStatisticsModel) getAppModel();
    ThreadAllocMetrics threadMetrics = model.getThreadAllocMetrics();
    List<Record> threadMetricsList = new ArrayList<Record>(9);

    // Labels come from the client's locale; a key missing from the bundle throws
    // MissingResourceException out of this getter.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

    tempRec = new Record();
    tempRec.setName(rb.getString("BPMN_SE_TH_ACT"));
    tempRec.setValue(threadMetrics.getActThreadCnt());
    threadMetricsList.add(tempRec);

    tempRec = new Record();
    tempRec.setName(rb.getString("BPMN_SE_TH_ACT_MAX"));
    tempRec.setValue(threadMetrics.getActThreadMaxCnt());
    threadMetricsList.add(tempRec);

    return threadMetricsList;
  }

  public TreeModel getReqBreakdownTree()
  {
    // The tree model is built only once; later calls return the cached one.
    if (_retriveReqBreakdownMetricsState) {
      _sLog.debug("BPMNHomeHandler::getReqBreakdownTree- Tree Model is already instantiated");
      return _treeModel;
    }
    
    EMBPMNEngineStatisticsModel model = (EMBPMNEngineStatisticsModel) getAppModel();
    _requestBreakdown = model.getRequestBreakdown();
    // Set ahead of the try so that an exception below still counts as the one attempt.
    _retriveReqBreakdownMetricsState = true;
    try {
      if (_requestBreakdown != null) {
        // Each RequestTreeNode's children are read from its m_childNodes property, so nesting in
        // that list becomes the tree's levels.
        _treeModel = new ChildPropertyTreeModel(_requestBreakdown, "m_childNodes");
      }
    }
    catch (Exception e) {
      // On failure the caller receives null, and because of the flag it keeps receiving null.
      _sLog.error("Error while building tree ", e);
    }

    return _treeModel;
  }
  
  private RowKeySet _treeState = null;

  public RowKeySet getTreeState()
  {
    if (_treeState == null) {
      // Created even when there is no tree, so this getter never returns null; with no tree the
      // set stays empty.
      _treeState = new RowKeySetTreeImpl();
      try {
        TreeModel model = getReqBreakdownTree();
        if (model != null) {
          _treeState.setCollectionModel(model);
          _treeState.setContained(true);
          // With the set in contained mode, addAll puts every row key of the model in the set, so
          // all nodes start out selected.
          _treeState.addAll();
        }
      }
      catch (Exception e) {
        _sLog.error("Error while building tree state", e);
      }
    }
    return _treeState;
  }
  
  public boolean isReqMetricAvialable()
  {
    getReqBreakdownTree();
    if (!_retriveReqBreakdownMetricsState)
      getReqBreakdownTree();
    // Example: an empty breakdown list returns false even though a tree was built from it.
    if (_requestBreakdown == null || _requestBreakdown.size() <= 0)
      return false;
    else
      return true;
  }
  
  public String getTargetName()
  {
    EMBPMNEngineStatisticsModel model = (EMBPMNEngineStatisticsModel) getAppModel();
    
    return model.getTargetName();
  }
  
  public String getTargetType()
  {     
    EMBPMNEngineStatisticsModel model = (EMBPMNEngineStatisticsModel) getAppModel();
    
    return model.getTargetType();
  }
}
