package oracle.sysman.cat.cpa.view;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlLOVBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.makeitso.SourceDatabaseBean;
import oracle.sysman.cat.cpa.model.makeitso.SourceDatabase;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
    private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
    private int m_sub_instance_num = 0;
    private Boolean m_hasAnyDestination = null;
    private RichCommandToolbarButton m_includeSourcesButton;

    public enum LICENSE_CHECK {
        AGAINST_SOURCE,
        AGAINST_DESTINATION,
        AGAINST_SOURCE_AND_DESTINATION,
        PER_PROJECT,
        PER_PLAN
    }

    public RichCommandToolbarButton getIncludeSourcesButton() {
        return m_includeSourcesButton;
    }

    public void onAvailableSourcesPoupFetch(PopupFetchEvent popupFetchEvent) {
        onSearchAvailableSources();
    }

    private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
        public SQLParameterizedMatchFilter(AbstractTargetFilter f) {
            super(f);
        }

        /**
         * Normalises user text into a LIKE pattern: null or blank becomes "%", otherwise it is
         * wrapped in '%' on both sides, e.g. " db1 " becomes "%db1%" and "a*b" becomes "%a%b%".
         */
        public void applyValue(String value) {
            if (value == null) {
                value = "%";
            }
            value = value.trim();

            if (value.equals("")) {
                value = "%";
            }

            // Leading and trailing '%' are added before '*' is replaced, so "*db" yields "%%db%",
            // which still matches the same rows.
            if (!value.startsWith("%")) {
                value = "%" + value;
            }
            if (!value.endsWith("%")) {
                value = value + "%";
            }
            
            //convert glob-style wildcards to SQL-style wildcards
            value = value.replace('*', '%');

            // A value made only of '%' (empty, null, blank or all '*' input) matches everything,
            // so the filter is switched off rather than run as a no-op LIKE.
            getFilter().setActive(!value.matches("^%*$"));

            List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, value));

            // Only the two SQL filter kinds accept bind variables; any other filter type keeps its
            // old bindings and only its active flag changes.
            if (getFilter() instanceof SQLTargetFilter) {
                SQLTargetFilter filter = (SQLTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            } else if (getFilter() instanceof SQLFragmentTargetFilter) {
                SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            }
        }
    }

    /**
     * Returns true only when every scoped target of the plan has a 'db_diag' row; any target
     * without one, or any failure, gives false.
     */
    public static boolean hasLicensedTargetsInPlan (LICENSE_CHECK againstTarget, int planId, String planName, boolean displayError, List<SourceDatabase> unlicensedTargets, List<String> unlicensedTargetNames)
    {
        PreparedStatement totalLicensedTargetSql = null;
        ResultSet resultSet = null;
        Connection conn = null;
        FacesMessage msg = null;
        List<SourceDatabase> nonLicensedTargets = new ArrayList<SourceDatabase>();
        List<String> nonLicensedTargetNames = new ArrayList<String>();
        
        try {
            conn = EMSecurityContext.getConnection();
            
            // All three queries left join the license table, so an unlicensed target still appears
            // with a null PACK_NAME instead of being dropped.
            if (againstTarget.equals (LICENSE_CHECK.AGAINST_SOURCE)) {
                // check against source target
                
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE ," + 
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.scope_type in ('source', 'sourcetarget') and cpaplans.plan_id = ?");
            } else if (againstTarget.equals(LICENSE_CHECK.AGAINST_DESTINATION)) {
                // check against destination
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE, " + 
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.scope_type in ('target', 'sourcetarget') and cpaplans.plan_id = ?");
            } else if (againstTarget.equals(LICENSE_CHECK.AGAINST_SOURCE_AND_DESTINATION)) {
                // check against source and destination
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE, " +     
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.plan_id = ?");
            } else {
                // error case, should never reach here
                return false;
            }
            
            totalLicensedTargetSql.setInt(1, planId);
            resultSet = totalLicensedTargetSql.executeQuery();
            String packName = null;
            SourceDatabase tempDb = null;
            while (resultSet.next() ) {
                packName = resultSet.getString("PACK_NAME");
                // A null PACK_NAME marks a target with no 'db_diag' license; these are collected
                // both as beans and as names for the message.
                if (resultSet.wasNull())
                {
                    nonLicensedTargets.add(new SourceDatabaseBean(resultSet.getString ("TARGET_NAME"), resultSet.getString ("TARGET_TYPE")));
                    nonLicensedTargetNames.add(resultSet.getString ("TARGET_NAME"));
                }
            }
            // Also true when the plan has no scoped targets at all, since nothing was found
            // unlicensed.
            if (nonLicensedTargets.size() == 0) {
                // all targets are licensed
                return true;
            }
            if (displayError) {
                msg = new FacesMessage(getFormattedMsg("TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN", 
                                                        new Object[] { joinListWithSeparator (nonLicensedTargetNames,", "), planName }));
                msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            }

        } catch (Exception e) {
            m_log.log(Level.SEVERE, "Error while trying to check licensed target count", e);
            if (displayError) {
                msg = new FacesMessage(getFormattedMsg ("TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN", new Object[] { planName }));
                msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            }
        } finally {
            // Only the statement and result set are closed here; the connection is left open.
            JDBCUtil.close (totalLicensedTargetSql, resultSet);
        }
        // When the query fails with displayError set, msg holds the unknown-error text; when it
        // succeeds with unlicensed targets, msg holds the list of their names.
        if (displayError) {
          FacesContext fc = FacesContext.getCurrentInstance();
          fc.addMessage(null, msg);
        }
        
        // Caller lists are cleared and refilled, so they describe this call only; on an exception
        // they end up empty.
        if (unlicensedTargets != null)
        {
            unlicensedTargets.clear();
            unlicensedTargets.addAll(nonLicensedTargets);
        }
        if (unlicensedTargetNames != null)
        {
            unlicensedTargetNames.clear();
            unlicensedTargetNames.addAll(nonLicensedTargetNames);
        }
        return false;
    }
    
    /**
     * Passes when at least one target in the project or plan holds a 'db_diag' license; otherwise
     * an error message is always queued and false is returned.
     */
    public static boolean licenseCheckTotalTargetsCountProjectOrPlan (LICENSE_CHECK projectOrPlan, int id, String name) {
        PreparedStatement totalLicensedTargetSql = null;
        ResultSet resultSet = null;
        Connection conn = null;
        FacesMessage msg = null;
        
        try {
            conn = EMSecurityContext.getConnection();
            if (projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT)) 
            {
                // project scoped query
                totalLicensedTargetSql = conn.prepareStatement ("SELECT count(1) AS ACTIVE_LICENSED_TARGET FROM gc_licensed_targets lt , emct_cpa_scope_targets t \n" + 
                                "WHERE t.original_target_guid = lt.target_guid \n" +
                                "AND t.scope_type in ('source', 'sourcetarget') \n" +
                                "AND t.target_type in ('oracle_database' ,'rac_database') \n" +
                                "AND lt.pack_name = 'db_diag' \n" + 
                                "AND  t.project_id = ?");
            } else if (projectOrPlan.equals(LICENSE_CHECK.PER_PLAN)) {
                // plan scoped query
                totalLicensedTargetSql = conn.prepareStatement ("select count(1)  AS ACTIVE_LICENSED_TARGET from emct_cpa_plan_scope_targets  cpaplans \n" +
                                 " join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') \n" +
                                 " join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.plan_id = ?");
            } else {
                // error case, should never reach here
                return false;
            }
            
            totalLicensedTargetSql.setInt(1, id);
            resultSet = totalLicensedTargetSql.executeQuery();
            // A count query always yields one row, so next() is not checked.
            resultSet.next();
            int targetCount = resultSet.getInt ("ACTIVE_LICENSED_TARGET");
            if (targetCount > 0) {
                // there are licensed targets, good to go
                return true;
            }

        } catch (Exception e) {
            m_log.log(Level.SEVERE, "Error while trying to check licensed target count", e);
            msg = new FacesMessage(getFormattedMsg ((projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT))? "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT" : "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN", new Object[] {name}));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
        } finally {
            // Unlike the per-plan check, this one also closes the connection.
            JDBCUtil.close (conn, totalLicensedTargetSql, resultSet);
        }
        // msg is still null only when the query ran and found zero licensed targets, so the "no
        // licensed target" text is used instead of the unknown-error one.
        if (msg == null) {
            msg = new FacesMessage(getFormattedMsg((projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT))? "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT" : "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN", new Object[] { name }));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
        }
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.addMessage(null, msg);
        return false;
    }

    /**
     * Returns "" for a null or empty list; e.g. ["a","b","c"] with ", " gives "a, b, c".
     */
    public static String joinListWithSeparator(List<String> list, String sep) {
        StringBuilder result = new StringBuilder();
        if (list == null || list.size() == 0) {
          return result.toString();
        } else if (list.size() == 1) {
          return list.get(0);
        } else {
          result.append(list.get(0));
          for (int i = 1; i < list.size(); i++) {
            result.append(sep);
            result.append(list.get(i));
          }
          return result.toString();
        }
    }

    /**
     * Records 'db_diag' feature usage for targets of the plan, and only when the plan goes
     * database to container.
     */
    private void logDbCpaFeatureUsage(int planid)throws SQLException, Exception
    {
        if (m_log.isFinerEnabled())
            m_log.entering (PlanCreationTrainBean.class.getName(), "logDbCpaFeatureUsage",
                            new Object[] {  });
        Connection reposConn = EMSecurityContext.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rset          = null;
        String targetName  = null;
        String targetType  = null;
        try
        {
            if (isDatabaseToContainer())
            {
              // Moving onto an existing database server logs every scoped target; otherwise only
              // the source targets are logged.
              if (isDatabaseToDatabase() && isOnExistingServerSelected() )
              {
                // log feature usage for all targets of the plan
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets " + 
                                      "cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " + 
                                      "left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where " +
                                      "cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                      targetName = rset.getString(1);
                      targetType = rset.getString(2);
                      FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);    
                  }
              } else
                {
                // log feature usage for the source targets of the plan
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets " + 
                                      "cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " + 
                                      "left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where " +
                                      "cpaplans.scope_type in ('source','sourceTarget') and cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                      targetName = rset.getString(1);
                      targetType = rset.getString(2);
                      FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);    
                  }
                }
          }
          
          if (m_log.isFineEnabled()) {
            m_log.fine("Logged Feaure Usage for targets - create scenario");
          }
        } finally {
            // The repository connection is left open; only the statement and result set are
            // closed.
            JDBCUtil.close (pstmt, rset);
        }
        if (m_log.isFinerEnabled()) 
            m_log.exiting(PlanCreationTrainBean.class.getName(), "logDbCpaFeatureUsage");
    }

    public void asmRedundancyLevelSelected(ValueChangeEvent valueChangeEvent) {
        setStorageRedundancy((String) valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }

    public void tableCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeTable((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }
    
    public void indexCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeIndex((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }
    
    public void lobCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeLOB((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }
    
    
    /**
     * Picks the template view object by benchmark choice and by whether the plan is database to
     * container or not.
     */
    private EMViewObjectImpl getOCCTemplatesViewObjectImpl() {
      
      EMViewObjectImpl vo = null;
      if (isDatabaseToContainer())
      {
       if (isBenchmarkNone())
         vo = getViewObjImpl("TemplateListByTypeOCCBN2Iterator", "TemplateListByTypeOCCBN2");
       else
         vo = getViewObjImpl("TemplateList21ByType1Iterator", "TemplateList21ByType1");

       String viewCriteria = getSelectedViewCriteriaName();
       // Clear the applied criteria first so the VO is re-executed with the selected one.
       vo.setApplyViewCriteriaName(null);
       vo.setApplyViewCriteriaName(viewCriteria);      
       vo.executeQuery();      
      } 
      else
      {
        if (isBenchmarkNone())
            vo = getViewObjImpl("TemplateListByTypeOCCBN1Iterator", "TemplateListByTypeOCCBN1");
          else
            vo = getViewObjImpl("TemplateList2ByType1Iterator", "TemplateList2ByType1");
      }
      
      return vo;
    }
    
    /**
     * Update the NumInstances on backend with minimum number of instances that will be needed for the selected template.
     */
    private void updateMinNumInstances() {
        updateMinNumInstances(true);
    }
    
    /**
     * Does nothing until m_sub_instance_num has been set to a positive value; more than one
     * instance selects "rac", exactly one selects "sidb".
     */
    private void updateMinNumInstances(boolean addPPR) {
      if (m_sub_instance_num > 0){
          setNumInstances(m_sub_instance_num);
          // addPPR is false when called while the defaults are being set up, so the components are
          // not queued for partial refresh.
          if (addPPR) {
              AdfUtil.addPartialTarget("emT:instnum");
          }
          setDbclusterTypeSelection( m_sub_instance_num > 1 ? "rac" : "sidb");
          if (addPPR) {
              AdfUtil.addPartialTarget("emT:soc1");
          }
      }
    }
    
    /**
     * Apply given view criteria to the LOV iterator binding.
     * @param bindingId binding id in the current binding container
     * @param criteriaName name of a predefined view criteria on the View Object the LOV iterator binding uses
     */
    private void applyViewCriteria(String bindingId, String criteriaName) {
      BindingContext bctx = BindingContext.getCurrent();
      BindingContainer bindings = bctx.getCurrentBindingsEntry();
      
      // Assumes bindingId names an LOV binding; any other binding type makes the cast fail.
      FacesCtrlLOVBinding lov = (FacesCtrlLOVBinding)bindings.get(bindingId);
      DCIteratorBinding iterb = lov.getListIterBinding();
      ViewObject vo = iterb.getViewObject();
      ViewCriteriaManager vcm = vo.getViewCriteriaManager();
      
      if (criteriaName != null) {
        ViewCriteria vc = vcm.getViewCriteria(criteriaName);
        lov.getListIterBinding().getViewObject().applyViewCriteria(vc);
      } else {
        m_log.fine("applyViewCriteria(): view criteria name is null");
      }
    }
    
    /**
     * Returns null when no OCI service is selected, which clears the applied criteria in
     * getOCCTemplatesViewObjectImpl.
     */
    private String getSelectedViewCriteriaName() {
        
        String criteriaName = null; 
        if (isOciClassicSelected())
        {
            criteriaName = "TemplatesForOciClassic";
        }
        else if (isOciComputeSelected())
        {
            criteriaName = "TemplatesForOciCompute";
        }
        else if (isOciDatabaseBmSelected())
        {
            criteriaName = "TemplatesForOciDatabaseBM";
        }
        else if (isOciDatabaseVmSelected())
        {
            criteriaName = "TemplatesForOciDatabaseVM";
        }
        else if (isOciDatabaseExaccSelected())
        {
            criteriaName = "TemplatesForOciDatabaseExaCC";
        }
        else if (isOciDatabaseExacsSelected())
        {
            criteriaName = "TemplatesForOciDatabaseExaCS";
        }
        else if (isOciDatabaseADBSelected())
        {
            criteriaName = "TemplatesForOciDatabaseADB";
        }
        
        return criteriaName;
    }
    
    /**
     * Returns null when no OCI service is selected; VM and Compute share the same default
     * template.
     */
    private String getOCCDefaultTemplateNlsId() {
        String templateNlsId = null;
        if (isOciClassicSelected())
        {
            templateNlsId = "OracleComputeCloud_OC3";
        }
        else if (isOciDatabaseBmSelected())
        {
            templateNlsId = "OracleComputeCloud_BM.DenseIO1.36";
        }
        else if (isOciDatabaseVmSelected() || isOciComputeSelected())
        {
            templateNlsId = "OracleComputeCloud_VM.Standard2.24";
        }
        else if (isOciDatabaseExaccSelected())
        {
            templateNlsId = "OracleComputeCloud_ExaCC_X9M-2_BS";
        }
        else if (isOciDatabaseExacsSelected())        
        {
            templateNlsId = "OracleComputeCloud_ExaCS_BS";
        }
        else if (isOciDatabaseADBSelected())
        {
            templateNlsId = "OracleComputeCloud_ADB_X8-2_Q";
        }
        
        return templateNlsId;
    }
    
    /**
     * Template defaults come first, then storage and cluster type, and resource utilisation last,
     * after the ADB defaults it may depend on.
     */
    private void preselectDefaultByServerAndServiceSelection() {
        String value = getD2CServerTierSelection();
        if ("o_server".equals(value)) {
            preselectDefaultExadataTemplate();
        } else if ("occ_server".equals(value)) {
            preselectDefaultOCCTemplate();
        }
        preselectStorageUnit();
        if (isDatabaseToDatabase()) {
            // Only the BM service defaults to a single instance; all other database-to-database
            // services default to RAC.
            if ( isOciDatabaseBmSelected() ) {
                setDbclusterTypeSelection("sidb");
            }else {
                setDbclusterTypeSelection("rac");
            }
            if ( isOciDatabaseVmSelected() ) {
                updateMinNumInstances(false);
            }
        }
        
        if (isOciDatabaseADBSelected()) {
            setOciDatabaseADBDefaults();
        }
        setAllowedResUtilization();
    }
    
    /**
     * The result is cached in the bean after the first query, so destinations added later in the
     * same session are not seen.
     */
    private boolean hasAnyDestination() {
        if (m_hasAnyDestination == null) {
            PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl2("oracle_sysman_cat_cpa_view_resourcesStepPageDef", "PlanForTrainIterator");
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(
                    "SELECT COUNT(*) AS DEST_COUNT FROM emct$cpa_plan_scope_targets " +
                    "WHERE scope_type IN ('target', 'sourcetarget') AND project_id = ?"
                );
                stmt.setInt(1, vr.getProjectId().intValue());
                rs = stmt.executeQuery();
                rs.next();
                // Counts rows scoped as 'target' or 'sourcetarget' for the project of the current
                // plan row.
                m_hasAnyDestination = rs.getInt("DEST_COUNT") > 0;
            } catch (Exception e) {
                // Any failure, including a null project id, is rethrown as an EMSystemException
                // carrying the original message.
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
                
            } finally {
                JDBCUtil.close (repConn, stmt, rs);
            }
        }
        return m_hasAnyDestination;
    }
    
    /**
     * Return if current step is Resource Selection
     * @return true if current step is Resource Selection, false otherwise.
     */
    private boolean isResourcesStep() {
        // Step indexes start at 0, so 1 is the second step of the train.
        return getCurrentStep() == 1;
    }
    
     /**
      * Refresh the emT:pfl1 component on closing the progress dialog
      */
    public void onProgressDialogClose() {
        AdfUtil.addPartialTarget("emT:pfl1");
    }
    
    /**
     * Indicate that the selected target is OCI-ADB-S
     * @return true if the selected target is OCI-ADB-S
     */
    public boolean isOciDatabaseADBS() {
        return isDatabaseToDatabase() && isNewDbServerSelected() && isOracleComputeCloudSelected() && isOciDatabaseADBSSelected();
    }
    
    /**
     * Indicate that the selected target is OCI-BM.
     * @return true if the selected target is OCI-BM, false otherwise
     */
    public boolean isOciDatabaseBm() {
        // && binds tighter than ||, so this means (new DB server on database-to-database, or new
        // server on database-to-server), and OCC, and BM.
        return (isDatabaseToDatabase() && isNewDbServerSelected() || isDatabaseToServer() && isNewServerSelected())
               && isOracleComputeCloudSelected() && isOciDatabaseBmSelected();
    }
    
    /**
     * Indicate that the selected target is OCI-VM.
     * @return true if the selected target is OCI-VM, false otherwise
     */
    public boolean isOciDatabaseVm() {
        return (isDatabaseToDatabase() && isNewDbServerSelected() || isDatabaseToServer() && isNewServerSelected())
               && isOracleComputeCloudSelected() && isOciDatabaseVmSelected();
    }
    
    /**
     * Indicate that the selected target is OCI-BM or -VM.
     * @return true if the selected target is OCI-BM or -VM, false otherwise
     */
    public boolean isOciDatabaseBmOrVm() {
        return isOciDatabaseBm() || isOciDatabaseVm();
    }
}
