/*
 * Backs a statistics page for the BPEL engine, reading from the application model that the
 * constructor binds by source ID. Thread counts become localized name/value records. The request
 * breakdown is fetched from the model once, wrapped as a Trinidad tree and cached along with a
 * row-key set covering its nodes. getTreeState and isReqMetricAvialable both go through
 * getReqBreakdownTree, so whichever is called first triggers the single fetch.
 */
package oracle.sysman.emai.view.sca.bpel.engine.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.bpel.engine.statistics.EMBPELEngineStatisticsModel;
import oracle.sysman.emai.model.sca.bpel.engine.statistics.RequestTreeNode;
import oracle.sysman.emai.model.sca.bpel.engine.statistics.ThreadAllocMetrics;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class BPELEngineStatsViewModel extends SCAModelView
{
  private static final LoggerWrapper _sLog = 
    LoggerWrapper.getLogger(BPELEngineStatsViewModel.class);

  private TreeModel _treeModel = null;

  /**
   * Set once the breakdown has been requested, even when the model returned null or tree building
   * failed, so neither case is retried for the life of this view.
   */
  private boolean _retriveReqBreakdownMetricsState = false; 
  List<RequestTreeNode> _requestBreakdown = null;

  public BPELEngineStatsViewModel() {
    super();
    super.setSourceID("viewScope.bpel_se_statistics_model"); 
  }

  /**
   * Returns two records, active thread count then maximum active count, with names taken from the
   * application resource bundle in the client's locale.
   */
  public List<Record> getThreadMetrics() 
  {
    EMBPELEngineStatisticsModel model = (EMBPELEngineStatisticsModel)getAppModel();
    ThreadAllocMetrics threadMetrics = model.getThreadAllocMetrics();
    List<Record> threadMetricsList = new ArrayList (9);
    Record tempRec;
    ResourceBundle rb = ResourceBundle.getBundle( ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                                  NLSUtil.getClientLocale());
    
    tempRec = new Record ();
    tempRec.setName (rb.getString ("BPEL_SE_TH_ACT"));
    tempRec.setValue (threadMetrics.getActThreadCnt());
    threadMetricsList.add (tempRec);

    tempRec = new Record ();
    tempRec.setName (rb.getString ("BPEL_SE_TH_ACT_MAX"));
    tempRec.setValue (threadMetrics.getActThreadMaxCnt());
    threadMetricsList.add (tempRec);
         
    return threadMetricsList;
  }
 
  //Get the tree of request breakdown; the model is fetched only once

  public TreeModel getReqBreakdownTree()
  {
    if ( _retriveReqBreakdownMetricsState )
    { 
      _sLog.debug("BPELHomeHandler::getReqBreakdownTree- Tree Model is already instantiated");
      return _treeModel; 
    }

    EMBPELEngineStatisticsModel model = (EMBPELEngineStatisticsModel) getAppModel();
    // Get new tree
    _requestBreakdown = model.getRequestBreakdown();
    _retriveReqBreakdownMetricsState = true;

    try
    {
      if ( _requestBreakdown != null )
      {
        // Children of each node are read through the m_childNodes property, so the nested
        // structure of RequestTreeNode is reached under that name.
        _treeModel = new ChildPropertyTreeModel (_requestBreakdown,
                                                 "m_childNodes");
      }
    }
    catch (Exception e)
    {
      _sLog.error("Error while building tree ",e);
    }

  // Null when the breakdown was null or wrapping it threw.
  return _treeModel;
}

  private RowKeySet _treeState = null;

  public RowKeySet getTreeState()
  {
    // Built only on the first call; if the tree is null at that point, the empty set is cached and
    // returned from then on.
    if (_treeState == null)
    {
      _treeState = new RowKeySetTreeImpl();
      try
      {
        TreeModel model = getReqBreakdownTree();
        if (model != null)
        {
          _treeState.setCollectionModel(model);
          _treeState.setContained(true);
          // With the tree set as its collection model, addAll puts every row key of the tree into
          // the set.
          _treeState.addAll();
        }
      }
      catch (Exception e)
      {
        _sLog.error("Error while building tree state" , e);    
      }
    }
    return _treeState;
  }

  public boolean isReqMetricAvialable()
  {
    getReqBreakdownTree ();
    if (!_retriveReqBreakdownMetricsState)
      getReqBreakdownTree ();
    // Only a non-null, non-empty breakdown counts as available; an empty list still yields a tree
    // but gives false here.
    if ((_requestBreakdown != null) && (_requestBreakdown.size() > 0))
      return true;
    return false;
  }

  public String getTargetName()
  {
    EMBPELEngineStatisticsModel model = (EMBPELEngineStatisticsModel)getAppModel();
    return model.getTargetName();
  }

  public String getTargetType()
  {
    EMBPELEngineStatisticsModel model = (EMBPELEngineStatisticsModel)getAppModel();
    return model.getTargetType();
  }

}
