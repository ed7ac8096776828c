/*
 * Lazily builds and caches a sortable table model of summary metric rows for the diagnostic type
 * analysis region. The rows come from the input bean of the model given to setModel. That call
 * must come before the first getMetricSummaryModel call, because the built table is kept and never
 * rebuilt.
 */
package oracle.sysman.emas.pagemodel.offlinediag.regions;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeMetricInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.offlinediag.regions.AnalyzeDiagTypeModel;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * PageModel for the diagnostic type analysis region.
 */
@SuppressWarnings("unused")
public class AnalyzeDiagTypePageModel
{

  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag",
                                                      "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

  /**
   * Scope expression under which the page flow stores this bean.
   */
  public static final String  BEAN_NAME = "pageFlowScope.emas_pagemodel_offlinediag_regions_AnalyzeDiagTypePageModel";

  private AnalyzeDiagTypeModel m_model;
  private SortableModel m_metricSummaryModel;

  public AnalyzeDiagTypePageModel()
  {
  }

  public void setModel(AnalyzeDiagTypeModel model)
  {
    m_model = model;
  }

  public SortableModel getMetricSummaryModel()
  {
    // The table is built only once, so a later setModel call does not change what is returned.
    if (m_metricSummaryModel == null) {
      // Starts with an empty list, so a missing model, input bean or metric list still yields a
      // non-null, empty table.
      m_metricSummaryModel = new SortableModel(new ArrayList<AnalyzeMetricInfo>());
      List<AnalyzeMetricInfo> metricList = null;
      if (m_model != null && m_model.getAnalyzeDiagTypeInputBean() != null) {
        // The cast assumes the input bean is an AnalyzeDiagTypeInputBeanImpl.
        metricList = ((AnalyzeDiagTypeInputBeanImpl)m_model.getAnalyzeDiagTypeInputBean()).getSummaryMetricInstances();
      }
      if (metricList != null) {
        // The sort criteria list is empty, so no sort is applied at first.
        List<org.apache.myfaces.trinidad.model.SortCriterion> sortCriteria = new ArrayList();
        m_metricSummaryModel.setWrappedData(metricList);
        m_metricSummaryModel.setSortCriteria(sortCriteria);
      }
    }
    return m_metricSummaryModel;
  }
}
