package oracle.sysman.cat.cpa.view;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.faces.component.UIComponent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.cat.cpa.model.view.ResourceCapUsedPoolByIdVOImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
  private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
  private RichTable m_planAvailableSourcesTable;
  private Map<String, String> m_projectTargetToScopeTypeMap;
  private Map<String, String> m_planTargetToScopeTypeMap;
  private TargetObjectCollectionModel m_availableSourcesCollectionModel;
  private Map<String, Set<String>> m_racDbToInstancesMap = new HashMap<String, Set<String>>();
  private int m_sources = 0;
  private String[] m_cons_propChoices;
  private String[] m_cons_configChoices;
  private String[] m_cons_exclusiveChoices;
  
  private int m_min_targetsRequired = 1;
  private boolean m_source_req_estimated = false;
  private oracle.jbo.domain.Number failedRscId;
  private String m_projectBenchmark;
  private RichCommandToolbarButton m_includeSourcesButton;
  
  private void updatePlanSourceSelection(Map<String, String> planSourcesUpdateMap) {
    PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number projectId = vr.getProjectId();
    oracle.jbo.domain.Number planId = vr.getPlanId();
    
    final String updateSql = 
      "begin EMCT_CPA_DEFINITION.update_plan_source_selection " 
        + "(p_project_id => :1, p_plan_id => :2,p_srcs  => :3); end;";
  
    if (m_log.isFineEnabled()) {
      m_log.fine("updateSql: " + updateSql);
      m_log.fine("project_id: " + projectId);
      m_log.fine("plan_id: " + planId);
    }
    
    Connection repConn = null;
    OracleCallableStatement stmt = null;
    try {
      repConn = EMSecurityContext.getConnection();
      stmt = (OracleCallableStatement)repConn.prepareCall(updateSql);
      stmt.setInt(1, projectId.intValue());
      stmt.setInt(2, planId.intValue());

      // The procedure receives the whole selection for the plan, not just the changes, so callers
      // pass the current plan sources merged with any new ones.
      Object[] targetScopeList = new STRUCT[planSourcesUpdateMap.size()];
      Iterator<String> planSourcesUpdateMapIter = planSourcesUpdateMap.keySet().iterator();
      for (int i = 0; i < targetScopeList.length; i++) {
        String target = planSourcesUpdateMapIter.next();
        // Each source GUID is paired with its scope type in one EMCT_CPA_TARGET_SCOPE_REC. The
        // iterator and the array share the map's size, so next() never runs past the end. An empty
        // map sends an empty list.
        String scopeType = planSourcesUpdateMap.get(target);
        targetScopeList[i] = JDBCUtil.getStruct(repConn, "EMCT_CPA_TARGET_SCOPE_REC", new Object[] {
            target, scopeType });
      }
      JDBCUtil.setArray(repConn, stmt, 3, "EMCT_CPA_TARGET_SCOPE_LIST", targetScopeList);
      
      stmt.executeUpdate();
            
      if (m_log.isFineEnabled()) {
        m_log.fine("update_plan_source_selection executed.");
      }

      // The cached plan map must be rebuilt after the write. The next include dialog copies it as
      // its base, and a stale copy would send an outdated selection.
      this.refreshPlanTargetToScopeTypeMap();

    } catch (SQLException e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  public String onSearchAvailableSources() {
    PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number projectId = vr.getProjectId();
    oracle.jbo.domain.Number planId = vr.getPlanId();
    
    final String sql = 
          "select original_target_guid, target_name, target_type \n" + 
          "  from emct_cpa_scope_targets \n" + 
          " where project_id = ?\n" + 
          "   and original_target_guid not in (select ri.target_guid \n" + 
          "                                      from gc$target rd, gc$target ri, "
              + "gc_assoc_instances assoc, emct_cpa_scope_targets t \n" + 
          "                                     where assoc.assoc_type = 'cluster_contains' \n" + 
          "                                       and assoc.source_me_guid = rd.target_guid \n" + 
          "                                       and assoc.dest_me_guid = ri.target_guid \n" + 
          "                                      and rd.target_type = 'rac_database' \n" + 
          "                                      and ri.target_type = 'oracle_database' \n" + 
          "                                      and ri.target_guid = t.original_target_guid \n" + 
          "                                      and t.project_id = ?) \n" +
          "   and (original_target_guid, scope_type) not in (select original_target_guid, scope_type\n" + 
          "                                                    from emct_cpa_plan_scope_targets \n" +
          "                                                   where project_id = ?\n" + 
          "                                                     and plan_id = ?)\n" + 
          "   and upper(target_name) like upper(?) \n" + 
          "order by target_name, target_type ";
  
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      repConn = EMSecurityContext.getConnection();
      stmt = repConn.prepareStatement(sql);
      // Parameters 1 to 3 all take the project id, because the main query and both subqueries
      // filter on it. Parameter 4 is the plan id.
      stmt.setInt(1, projectId.intValue());
      stmt.setInt(2, projectId.intValue());
      stmt.setInt(3, projectId.intValue());            
      stmt.setInt(4, planId.intValue());
      // The name acts as a case-insensitive prefix. A null or empty name becomes "%" and matches
      // every remaining source.
      String searchSourceName = getSearchSourceName();
      if (searchSourceName == null) {
        searchSourceName = "";
      }
      searchSourceName = searchSourceName+"%";
      stmt.setString(5, searchSourceName);
      
      rs = stmt.executeQuery();
            
      List<TargetObject> list = new ArrayList<TargetObject>();
      while (rs.next()) {
        TargetObject t = new TargetObject();
        t.setTargetGuid(rs.getString(1));
        t.setTargetName(rs.getString(2));
        t.setTargetType(rs.getString(3));
        list.add(t);
      }
      
      m_availableSourcesCollectionModel = new TargetObjectCollectionModel();
      m_availableSourcesCollectionModel.setWrappedData(list);
    
    } catch (Exception e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return null;
  }

  private List<TargetObject> getSelectedAvailableSources() {
    List<TargetObject> result = new ArrayList<TargetObject>();
    if (m_planAvailableSourcesTable != null) {
      RowKeySet rks = m_planAvailableSourcesTable.getSelectedRowKeys();
      // Only keys that are TargetObject instances are kept. Any other key type is skipped, and
      // when nothing is selected the result is an empty list.
      if ((rks != null) && (rks.size() > 0)) {
        Iterator itr = rks.iterator();
        //collect the selected
        if (itr != null) {
          while (itr.hasNext()) {
            Object key = itr.next();
            if (key instanceof TargetObject) {
              result.add((TargetObject) key);
            }
          }
        }

      }
    }
    return result;
  }

  public void onSelectSourcesToInclude(DialogEvent de) {
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
      // Starting from a copy of the current plan sources keeps earlier choices when new ones are
      // added. Changes to the copy do not touch the cache before the update succeeds.
      Map<String, String> planSourcesUpdateMap = new HashMap<String, String>(m_planTargetToScopeTypeMap);
      
      List<TargetObject> selectedTargets = getSelectedAvailableSources();
      Set<String> selectedGuids = new HashSet<String>();
      for (TargetObject to : selectedTargets) {
        String guid = to.getTargetGuid();
        selectedGuids.add(guid);
        // Choosing a RAC database also brings in its instance GUIDs from m_racDbToInstancesMap.
        // The set removes duplicates when an instance is also picked directly.
        if (m_racDbToInstancesMap.containsKey(guid)) {
          selectedGuids.addAll(m_racDbToInstancesMap.get(guid));
        }
      }
      
      for (String targetGuid : selectedGuids) {
        // A GUID missing from the project map is stored with a null scope type.
        String projectScope = m_projectTargetToScopeTypeMap.get(targetGuid);
        planSourcesUpdateMap.put(targetGuid, projectScope);
      }
      
      updatePlanSourceSelection(planSourcesUpdateMap);
      doEstimate(null, getMsg("INCLUDE_SOURCES"));
      
      RequestContext adfCtx = RequestContext.getCurrentInstance();
      adfCtx.addPartialTarget(m_includeSourcesButton);
      // The search results are dropped so the next dialog opens with a fresh search, not with
      // sources that are now in the plan.
      m_availableSourcesCollectionModel = null;
    }
  }

  public String doExplictEstimate() {
    return doEstimate(null, getMsg("ESTIMATE"));
  }

  public String doEstimate(String action, String taskName) {
    return doEstimate(action, taskName, null);
  }
  
  public String doEstimate(String action, String taskName, String closeMethod) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doEstimate", new Object[0]);
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    ViewObject rc_vo = (ViewObject)getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain");
    ViewObject ms_vo = (ViewObject)getViewObjImpl("MaxSourceServerRscReqById1Iterator", "MaxSourceServerRscReqById1");
    
    // For ADBS destinations the chosen service type must be stored on the plan row before
    // estimation starts, so the estimate can read it.
    if (this.isOciDatabaseADBS()) {
      // store the atp service type selected by user
      String atpServiceType = (String)getOciServiceType().getValue();
      vr.setDestServiceType(atpServiceType);
    }
    
    launchEstimationProgress(action, am, vr, rc_vo, ms_vo, taskName, closeMethod);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doEstimate");
    return null;
  }

  public String doEstimate(PlanCreationAMImpl am, PlanVORowImpl vr, ViewObject rc_vo, ViewObject ms_vo, ProgressHandler ph) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doEstimate", new Object[0]);
    // The flag is cleared first, so any early return leaves the estimate marked as not done.
    m_source_req_estimated = false;
    oracle.jbo.domain.Number plan_id = vr.getPlanId();
    oracle.jbo.domain.Number project_id = vr.getProjectId();
    
    ViewObject projvo = getViewObjImpl2("ProjectForTrain");
    projvo.executeQuery();
    Row row = projvo.first();
    // This is a linear search for the project row. If no row matches, the loop stops on the last
    // row, and its Benchmark is used. The last row is never compared, and an empty result leaves
    // row null.
    while(projvo.hasNext()){
      oracle.jbo.domain.Number projId = (oracle.jbo.domain.Number)row.getAttribute("ProjectId");
      if(projId.intValue() == project_id.intValue()){
        break;
      }
      row = projvo.next();
    }
    
    m_projectBenchmark = (String)row.getAttribute("Benchmark");
    // When the project has no benchmark, the default metric name is used.
    if(m_projectBenchmark == null)
      m_projectBenchmark = "spec_rate_metric_name";

    
    oracle.jbo.domain.Number[] rsc_ids = getResourceIds();
    oracle.jbo.domain.Number[] scale_factors = getScaleFactors();
    oracle.jbo.domain.Number[] init_param_cust_values = getInitParamCustValues();
    oracle.jbo.domain.Number[] init_params = getInitParams();
    // The result array holds the resource requirements first, in rsc_ids order, and then the init
    // parameter values. For example, with 3 resource ids, index 4 maps to init_params[1].
    BigDecimal[] rsc_reqs_out = am.doEstimate(vr, rsc_ids, scale_factors, init_param_cust_values);
    
    //check if all data are available
    boolean avai = true;
    oracle.jbo.domain.Number id = new oracle.jbo.domain.Number(0);
    boolean isInitParam = false;
    // Only the first missing value is reported. It is marked as an init parameter only when its
    // index is past the resource ids.
    for(int i = 0; i < rsc_reqs_out.length; ++i) {
      if(rsc_reqs_out[i] == null){
        avai = false;
        if(i < rsc_ids.length){
          id = rsc_ids[i];
        } else {
          id = init_params[i - rsc_ids.length];
          isInitParam = true;
        }
        break;
      }
    }
    if(!avai){
      Object[] replacement = {getResourceMsg(id)};
      ph.setCurrentMessage(getFormattedMsg(isInitParam ? "NO_DATA_AVAL_FOR_INIT_PARAM" : "NO_DATA_AVAL", replacement));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
      failedRscId = id;
      // The estimate stops before any requirement is refreshed, so m_source_req_estimated stays
      // false. failedRscId keeps the id that has no data.
      return "NoData";
    }
    
    rc_vo.setNamedWhereClauseParam("p_plan_ID", plan_id);
    rc_vo.setNamedWhereClauseParam("p_project_ID", project_id);
    rc_vo.executeQuery();
    
    UIComponent component = AdfUtil.findComponent("emT:t1");
    if (component != null) {
      AdfUtil.addPartialTarget(component);
    }
    
    // check if data is enough to generate the plan
    boolean dataExisted = am.isDataExisting(vr, rsc_ids, getConfigIds());
    m_sources = rc_vo.getRowCount();
    if(m_log.isFineEnabled())
      m_log.fine("m_sources: " + m_sources);
    
    // This conversion is safe from nulls, because the check above has already returned on any null
    // entry.
    double[] rsc_reqs = new double[rsc_reqs_out.length];
    for(int i = 0; i < rsc_reqs_out.length; ++i) {
      rsc_reqs[i] = rsc_reqs_out[i].doubleValue();
    }
    setTotalResourcesRequired(rsc_ids, rsc_reqs);
    setMaxSrcRscReq(ms_vo, plan_id);
    
    m_source_req_estimated = true;
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doEstimate");
    
    // Even when the data is not enough to generate a plan, the totals are still set and the
    // estimate is marked done. Only the outcome tells the caller about it.
    if (!dataExisted) {
      return "NoData2";
    }
    return null;
  }
  
  public String doDestEstimate(String action) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doDestEstimate_action", new Object[0]);
    
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    ResourceCapUsedPoolByIdVOImpl vo1 = (ResourceCapUsedPoolByIdVOImpl)getViewObjImpl("ResourceCapUsedPoolByIdForTrainIterator", "ResourceCapUsedPoolByIdForTrain");
    EMViewObjectImpl vo2 = (EMViewObjectImpl)getViewObjImpl("ResourceCapUsedByIdForTrainIterator", "ResourceCapUsedByIdForTrain");
    launchDestEstimationProgress(action, am, vr, vo1, vo2);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doDestEstimate_action");
    return null;
  }
  
  public String doCompAnalysis(String action) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysis_action", new Object[0]);
    
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    doCompAnalysis(am, vr, null);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysis_action");
    return null;
  }

  public String doCompAnalysis(PlanCreationAMImpl am, PlanVORowImpl vr, ProgressHandler ph) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysis", new Object[0]);
    
    Vector comp_attr_ids = new Vector();
    Vector excl_attr_ids = new Vector();
    if(m_cons_propChoices != null){
      for(int i = 0; i < m_cons_propChoices.length; ++i)
        comp_attr_ids.add(m_cons_propChoices[i]);
    }
      
    if(m_cons_configChoices != null){
      for(int i = 0; i < m_cons_configChoices.length; ++i)
        comp_attr_ids.add(m_cons_configChoices[i]);
    }
    
    Vector assoc_ids = new Vector();
    if(m_cons_exclusiveChoices != null){
      for(int i = 0; i < m_cons_exclusiveChoices.length; ++i) {
        String consExlusiveChoice = m_cons_exclusiveChoices[i];
        // The choice value "8258" goes to the exclusive attribute list, and every other exclusive
        // choice is treated as an association id.
        if ("8258".equals(consExlusiveChoice)) {
          excl_attr_ids.add(consExlusiveChoice);
        } else {
          assoc_ids.add(consExlusiveChoice);
        }
      }
    }


    // With no constraints at all, the plan's incompatibility data is cleared and
    // m_min_targetsRequired keeps its last value, not the result of a new analysis.
    if(comp_attr_ids.isEmpty() && assoc_ids.isEmpty() && excl_attr_ids.isEmpty()){
      if(m_log.isFinerEnabled())
        m_log.fine("No constraint specified");
      am.cleanupIncompatibilityTable(vr.getPlanId());
      return null;
    } 
    // The analysis returns the minimum number of destination targets needed under the chosen
    // constraints.
    m_min_targetsRequired = am.doCompAnalysis(vr, comp_attr_ids, assoc_ids, excl_attr_ids);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysis");
    return null;
  }
}
