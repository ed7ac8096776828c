package oracle.sysman.cat.cpa.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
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
    public enum LICENSE_CHECK {
        AGAINST_SOURCE,
        AGAINST_DESTINATION,
        AGAINST_SOURCE_AND_DESTINATION,
        PER_PROJECT,
        PER_PLAN
    };
    
    private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
    
    private String m_consolidation_type; 
    
    /* -- #1 Resources -- */
    /* Source composite selection tab */
    private RichTable m_planSourcesTable;
    private RichTable m_planAvailableSourcesTable;
    
	private Map<String, String> m_projectTargetToScopeTypeMap;
	private Map<String, String> m_planTargetToScopeTypeMap;
	private TargetObjectCollectionModel m_availableSourcesCollectionModel;
    private String m_searchSourceName;
    /* maps RAC DB target guid to a set of it's instance target guids */
    private Map<String, Set<String>> m_racDbToInstancesMap = new HashMap<String, Set<String>>();
    
    private boolean m_source_req_estimated = false;
    private String m_tgt_maxCDBs; // Maximum number of CDBs supported for Oracle Autonomous Database (shared)
    private boolean m_check_data = false;

    /* -- #3 Target -- */
    private oracle.jbo.domain.Number failedRscId;

    private HashMap m_codeHash = new HashMap();

    private RichCommandToolbarButton m_includeSourcesButton;
    
    @Override
    public String doNext() {
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator"); 
        oracle.jbo.domain.Number planId = vr.getPlanId();
        String planName = vr.getPlanName();
        if (getCurrentStep() == 1) {
            // Source licensing is checked only for D2S and D2D consolidations; a null type skips
            // the check.
            if( (m_consolidation_type!=null) && (m_consolidation_type.equals("D2S")||m_consolidation_type.equals("D2D")) ) {
                if(!hasLicensedTargetsInPlan(LICENSE_CHECK.AGAINST_SOURCE, planId.intValue(), planName, true  /*displayError*/, null, null)) {
                    /* Error message is displayed inside method, just return from here */
                    return null;
                }
            }
            if (!requiredSelectionVerifiedAtResourceStep()) {               
                    return null;
			}
            /*
             * Since we are entering OCI DB source selection as Source, ensure that properties, configurations and associations are set to null
             */
            if(isOciDatabaseADBS()) {
                this.setPropChoices(null);
                this.setConfigChoices(null);
                this.setAssocChoices(null);
            }
            // The first Next from step 1 only launches the estimate and stays on the step;
            // m_source_req_estimated gates the actual advance through super.doNext.
            if (m_source_req_estimated == false) {
                String nextExec = super.doNext();
                // The outcome returned by super.doNext is passed as the success action, so the
                // train moves on only when the progress dialog completes.
                doEstimate(nextExec, getMsg("ESTIMATE"));
                return null;
            }
            else if (m_check_data == true){
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",  
                                getFormattedMsg("NO_DATA_AVAL_TARGET", null));
                m_check_data = false;
                return null;
            }
        }
            
        if (getCurrentStep() == 2) {
           populateTemplateNames();
           /* To keep the tile selection consistent with defaults when going next */
           if(!getCreateLike() && !getCreateFromTemplate()) {
               this.preselectDefaultByServerAndServiceSelection();
           }

            /* Call destination estimate only when going next from destination step.
             * Not to be invoked when destination's previous step or when canceling from any of the step.
             */
            String nextExec = super.doNext();
            doDestEstimate(nextExec);
            
            return null;
        }
        
        if (getCurrentStep() == 3) {
            if( (m_consolidation_type!=null) && (m_consolidation_type.equals("D2S")||m_consolidation_type.equals("D2D")) ) {
                // Destination licensing is checked only when an existing database server is the
                // destination.
                if(isExistingDbServerSelected() == true) {
                    if(!hasLicensedTargetsInPlan(LICENSE_CHECK.AGAINST_DESTINATION, planId.intValue(), planName, true  /*displayError*/, null, null)) {
                        /* Error message is displayed inside method, just return from here */
                        return null;
                    }
                }
            }
            // Each validator shows its own message, so a failure just stays on the step; the
            // checks run in this order and the first failure stops the rest.
            if (!requiredInputVerifiedForNewServerAtTargetsPlanningStep()
                    || !limitInputVerifiedAtTargetsPlanningStep()) {
                return null;
            }

            if (!capacityInputVerifiedForNewServerAtTargetsPlanningStep()) {
                	return null; 
            }  

            if (!requiredInputVerifiedForStorageUnitCapacityAtTargetsPlanningStep()) {
            	return null;
            }

            if (!existingDestinationUsageVerifiedAtTargetsPlanningStep()) { 
                return null;
            }
            if(((isDatabaseToDatabase() && isNewDbServerSelected())
                        || (isDatabaseToServer() && isNewServerSelected())) && 
                        isOracleComputeCloudSelected() && isOciDatabaseBmSelected()) {                    
                // Reports a failed resource estimate for a new OCI bare metal destination;
                // failedRscId names the resource in the message.
                if( (m_check_data == true) &&  (failedRscId != null)){
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",
                                getFormattedMsg("NO_DATA_AVAL", new Object[] { getResourceMsg(failedRscId) }));
                    return null;
                }
            }

            /*
             * The number of plan targets may not exceed the maximum number of CDBs
             * of a new Oracle Autonomous Database destination.
             */
            if(isDatabaseToServer() && isNewServerSelected() && isOracleComputeCloudSelected() && isOciDatabaseADBSelected() && 
                    m_planTargetToScopeTypeMap!=null && 
                    (m_planTargetToScopeTypeMap.size() > Integer.valueOf(m_tgt_maxCDBs)) 
                ) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",  
                        getFormattedMsg("SOURCE_DB_COUNT_EXCEEDS_MAX_CDBS", new Object[] { m_planTargetToScopeTypeMap.size(), m_tgt_maxCDBs }));
                return null;
            }                               
            if(isOciDatabaseADBS()) {
                if(this.isOcpuAutoScaling() == true) {
                    this.setOcpuAutoScaling(true);
                }
                else {
                    this.setOcpuAutoScaling(false);
                }
            }
            resetTemplateAttr();
            refreshTargetsAssignRscReq();
        }

        if (getCurrentStep() == 4) {
            // The code-to-label table is filled once per bean and reused on later passes through
            // step 4.
            if(m_codeHash.isEmpty()) {
                m_codeHash.put("8024", getMsg("DEPARTMENT"));
                m_codeHash.put("8226", getMsg("DEPARTMENT"));
                m_codeHash.put("8025", getMsg("LIFECYCLE_STATUS"));
                m_codeHash.put("8227", getMsg("LIFECYCLE_STATUS"));
                m_codeHash.put("8026", getMsg("LOCATION"));
                m_codeHash.put("8228", getMsg("LOCATION"));
                
                m_codeHash.put("8027", getMsg("APPLICATION_CATEGORY"));
                
                m_codeHash.put("8028", getMsg("SERVER_ROLE"));
                
                m_codeHash.put("8007", getMsg("CPU_VENDOR"));
                m_codeHash.put("8008", getMsg("CPU_NAME"));
                m_codeHash.put("8016", getMsg("SYSTEM_VENDOR"));
                m_codeHash.put("8017", getMsg("SYSTEM_CONFIGURATION"));
                m_codeHash.put("8018", getMsg("DOMAIN"));
                m_codeHash.put("8022", getMsg("OS_NAME"));
                /* DB platform */
                m_codeHash.put("8254", getMsg("DOMAIN"));
                m_codeHash.put("8252", getMsg("OS_NAME"));

                // Codes 1000, 1004 and 1001 label grouping rules, not the property codes in the
                // 8000 range.
                m_codeHash.put("1000", getMsg("NODES_OF_A_RAC_DATABASE"));
                m_codeHash.put("1004", getMsg("NODES_OF_A_DATA_GUARD_SETUP"));
                m_codeHash.put("1001", getMsg("SERVERS_OF_A_CLUSTER"));

                m_codeHash.put("8255", getMsg("DB_VERSION"));
                m_codeHash.put("8256", getMsg("DB_EDITION"));
                
                /* DB options */
                m_codeHash.put("8258", getMsg("DATA_GUARD_PRIMARY_STANDBY_DATABASES"));              
            }
            
            setPlanDetails();            
        }

        return super.doNext();
    }
    
    public String launchEstimationProgress(String action, PlanCreationAMImpl am, PlanVORowImpl vr, ViewObject rc_vo, ViewObject ms_vo, 
                    String taskName, String closeMethod){
        ProgressHandler ph=new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.estimationTask}");
        ph.setTaskName(taskName);
        // A value and maximum of -1 mark the progress as indeterminate and put estimationTask in
        // its first state.
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setOnDlgCloseMethod(closeMethod);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessAction(action);    
        ph.launchProgress(); 
        return null;
    }

    public void estimationTask(){
        PlanCreationAMImpl am = getPlanCreationAM();
        ViewObject rc_vo = getViewObjImpl2("ResourceCapReqByIdForTrain");
        ViewObject ms_vo = getViewObjImpl2("MaxSourceServerRscReqById1");
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl2(
                "oracle_sysman_cat_cpa_view_resourcesStepPageDef", "PlanForTrainIterator");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Reset before each run so a stale no-data result from an earlier estimate does not block
        // the train.
        m_check_data = false;

        // The handler's value is the task state: -1 means estimation not yet run, -2 means it
        // finished and the next poll should mark the dialog complete, 0 with COMPLETED ends the
        // dialog.
        if(ph.getValue() == -1) {
            // A null result means success; "NoData2" completes at once with the no-data message,
            // while "NoData" only records the condition so doNext can report it on the next
            // attempt.
            String val = doEstimate(am, vr, rc_vo, ms_vo, ph);
            if(val == null) {
                ph.setValue(-2);
            } else if(val.equals("NoData2")) {
                if(ph.getSuccessAction() != null) {
                    ph.setSuccessMessage(getFormattedMsg("NO_DATA_AVAL_TARGET",null));
                }
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                // doNext on step 1 reads this flag after estimation and shows the no-data dialog
                // instead of advancing.
                m_check_data = true;
            } else if (val.equals("NoData")) {
                m_check_data = true;
            }
        }	 
        else if (ph.getValue() == -2) {
            ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }

    }

    public String launchDestEstimationProgress(String action, PlanCreationAMImpl am, PlanVORowImpl vr, ResourceCapUsedPoolByIdVOImpl vo1, EMViewObjectImpl vo2){
        ProgressHandler ph=new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.destEstimationTask}");
        ph.setTaskName(getMsg("DEST_ESTIMATE"));
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessAction(action);    
        ph.launchProgress(); 
        return null;
    }

    public void destEstimationTask(){
        PlanCreationAMImpl am = getPlanCreationAM();
        ResourceCapUsedPoolByIdVOImpl vo1=(ResourceCapUsedPoolByIdVOImpl) (Object) getViewObjImpl2("ResourceCapUsedPoolByIdForTrain");
        EMViewObjectImpl vo2=getViewObjImpl2("ResourceCapUsedByIdForTrain");
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl2(
                "oracle_sysman_cat_cpa_view_constraintsStepPageDef", "PlanForTrainIterator");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        // Both the compatibility analysis and the destination usage estimate must return null
        // before the task moves to state -2; otherwise the value stays -1 and the next poll runs
        // both again.
        if(ph.getValue() == -1) {
            String val_1 = null;
            String val_2 = null;
            val_1 = doCompAnalysis(am, vr, ph);
            // The usage estimate is skipped when either view object is missing; val_2 then stays
            // null and does not hold back completion.
            if(vo1 != null && vo2 != null) {
                val_2 = doDestUsageEstimate(am, vr, vo1, vo2, ph);
            }

            if(val_1 == null && val_2 == null) {
                ph.setValue(-2);
            }

        } else if (ph.getValue() == -2) {
            ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    public String doPrev() {
        return super.doPrev();
    }

    public String doCancel() {
        cleanupTables();
        // View objects are reinstantiated only once the wizard has moved past the first step.
        if (getCurrentStep() != 1) {
            reInstantiateVOs();
        }
        return super.doCancel();
    }

    public RichTable getPlanSourcesTable() {
        return m_planSourcesTable;
    }

    public void setPlanSourcesTable(RichTable table) {
        this.m_planSourcesTable = table;
    }

    public RichTable getPlanAvailableSourcesTable() {
        return m_planAvailableSourcesTable;
    }

    public void setPlanAvailableSourcesTable(RichTable table) {
        this.m_planAvailableSourcesTable = table;
    }
    
    public TargetObjectCollectionModel getAvailableSourcesCollectionModel() {
        return m_availableSourcesCollectionModel;
    }
    
    public String getSearchSourceName() {
        return m_searchSourceName;
    }

    public void setSearchSourceName(String name) {
        m_searchSourceName = name;
    }

    /*
     * Method to initialize m_projectTargetToScopeTypeMap map with all targets and their corresponding scope types from repository
     */
    private void initProjectTargetToScopeTypeMap() {
        m_projectTargetToScopeTypeMap = new HashMap<String, String>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        // Keyed by original target guid; a duplicate guid keeps the last scope type read.
        String sql = "select original_target_guid, scope_type from emct_cpa_scope_targets where project_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());

            for (rs = stmt.executeQuery(); rs.next();) {
                m_projectTargetToScopeTypeMap.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // Only the statement and result set are closed here; the connection comes from the
            // security context.
            JDBCUtil.close(stmt, rs);
        }
    }

    /*
     * This method initializes m_racDbToInstancesMap, which maps RAC DB guid to a set of it's associated instances guids.
     * Data is fetched from the repository.
     */
    private void initRacDbToInstancesMap() {
        m_racDbToInstancesMap = new HashMap<String, Set<String>>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        // Only RAC database/instance pairs where both targets are in this project's scope are
        // returned.
        String sql = "SELECT rd.target_guid, ri.target_guid \n"
                + "  FROM gc$target rd, gc$target ri, gc_assoc_instances assoc, emct_cpa_scope_targets t1, emct_cpa_scope_targets t2 \n"
                + " WHERE assoc.assoc_type = 'cluster_contains' \n"
                + "   AND assoc.source_me_guid = rd.target_guid \n"
                + "   AND assoc.dest_me_guid = ri.target_guid \n"
                + "   AND rd.target_type = 'rac_database' \n"
                + "   AND ri.target_type = 'oracle_database' \n"
                + "   AND rd.target_guid = t1.original_target_guid \n"
                + "   AND ri.target_guid = t2.original_target_guid \n"
                + "   AND t1.project_id = t2.project_id \n"
                + "   AND t1.project_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());

            Set<String> instances = null;
            for (rs = stmt.executeQuery(); rs.next();) {
                String racDbGuid = rs.getString(1);
                String racInstGuid = rs.getString(2);

                // Groups instances under their RAC database; duplicate rows collapse in the set.
                if (m_racDbToInstancesMap.containsKey(racDbGuid)) {
                    instances = m_racDbToInstancesMap.get(racDbGuid);
                    instances.add(racInstGuid);
                } else {
                    instances = new HashSet<String>();
                    instances.add(racInstGuid);
                    m_racDbToInstancesMap.put(racDbGuid, instances);
                }
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /*
     * Method to initialize m_planTargetToScopeTypeMap map with all targets and their corresponding scope types from repository
     */
    private void refreshPlanTargetToScopeTypeMap() {
        m_planTargetToScopeTypeMap = new HashMap<String, String>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        oracle.jbo.domain.Number planId = vr.getPlanId();
        String sql = "select original_target_guid, scope_type from emct_cpa_plan_scope_targets where project_id = ? and plan_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());
            stmt.setInt(2, planId.intValue());

            for (rs = stmt.executeQuery(); rs.next();) {
                m_planTargetToScopeTypeMap.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /*
     * Returns true if at least one of the sources of the project is excluded in the plan.
     */
    public boolean isAnySourceExcludedFromPlan() {
        // Before both maps are loaded nothing counts as excluded.
        if (m_projectTargetToScopeTypeMap == null || m_planTargetToScopeTypeMap == null) {
            return false;
        }

        for (String target : m_projectTargetToScopeTypeMap.keySet()) {
            String projectScopeType = m_projectTargetToScopeTypeMap.get(target);
            String planScopeType = m_planTargetToScopeTypeMap.get(target);
            // A project source counts as excluded when the plan lacks it or gives it another scope
            // type, such as a sourcetarget reduced to target.
            if (("source".equals(projectScopeType) || "sourcetarget".equals(projectScopeType))
                    && !projectScopeType.equals(planScopeType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both maps must be loaded first, or this throws NullPointerException. Example: 3 of 5 project
     * sources in the plan gives "3 of 5".
     */
    public String getIncludedSources() {
        int planSources = 0;

        for (String planScopeType : m_planTargetToScopeTypeMap.values()) {
            if ("source".equals(planScopeType) || "sourcetarget".equals(planScopeType)) {
                planSources++;
            }
        }

        int projectSources = 0;

        for (String projectScopeType : m_projectTargetToScopeTypeMap.values()) {
            if ("source".equals(projectScopeType) || "sourcetarget".equals(projectScopeType)) {
                projectSources++;
            }
        }

        return getFormattedMsg("M_OF_N", new Object[] {planSources, projectSources});
    }

    public boolean isAnySourceRowSelected() {
        RichTable planSourcesTable = getPlanSourcesTable();

        // Needs a non-empty table with at least one selected row.
        return planSourcesTable.getRowCount() > 0 && planSourcesTable.getSelectedRowKeys() != null
                && planSourcesTable.getSelectedRowKeys().size() >= 1;
    }


    /*
     * Method to exclude/remove the selected sources. Sources of SOURCE scope type are removed altogether
     * from the plan, while SOURCE_TARGET scope type relationships are changed to TARGET scope type.
     */
    public void excludeSelectedSources(ActionEvent actionEvent) {
        RichTable planSourcesTable = getPlanSourcesTable();
        RowKeySet rks = planSourcesTable.getSelectedRowKeys();

        Iterator itr = rks.iterator();

        if (!itr.hasNext()) {
            if (m_log.isFineEnabled()) {
                m_log.fine("removeSelectedSources::itr has not next, returning ...");
            }

            return;
        }

        // Excluding every row would leave the plan without sources, so this is refused.
        if (rks.size() == planSourcesTable.getRowCount()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsg("SCENARIO_WITHOUT_SOURCES_ERROR"), null);

            return;
        }

        /* Update map */
        Map<String, String> planSourcesUpdateMap = new HashMap<String, String>(m_planTargetToScopeTypeMap);
        Set<String> sourcesToRemove = new HashSet<String>();

        while (itr.hasNext()) {
            Object key = itr.next();
            planSourcesTable.setRowKey(key);

            Object o = planSourcesTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
            Row row = rowData.getRow();

            Raw targetGuid = (Raw) row.getAttribute("CatTargetGuid");
            String source = targetGuid.toString();

            sourcesToRemove.add(source);

            /* If RAC DB is to be removed, its instances will have to be removed too */
            if (m_racDbToInstancesMap.containsKey(source)) {
                // Instances are removed with their RAC database so the plan never keeps an
                // instance without its cluster.
                sourcesToRemove.addAll(m_racDbToInstancesMap.get(source));
            }
        }

        // Sources with only source scope leave the plan; sourcetarget ones stay as targets. Guids
        // with neither project scope are left unchanged.
        for (String source : sourcesToRemove) {
            String projectScope = m_projectTargetToScopeTypeMap.get(source);

            if ("source".equals(projectScope)) {
                planSourcesUpdateMap.remove(source);
            } else if ("sourcetarget".equals(projectScope)) {
                planSourcesUpdateMap.put(source, "target");
            }
        }

        updatePlanSourceSelection(planSourcesUpdateMap);

        // A null action re-runs the estimate without moving to another step.
        doEstimate(null, getMsg("EXCLUDE_SOURCES"));

        /*
         * Update state of the "Include sources" button.
         */
        RequestContext.getCurrentInstance().addPartialTarget(m_includeSourcesButton);
    }
}
