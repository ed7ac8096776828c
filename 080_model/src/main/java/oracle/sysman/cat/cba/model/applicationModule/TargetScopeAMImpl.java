/*
 * Stages targets picked in the UI as rows under a database-generated session GUID, runs database
 * callbacks that expand those rows into entities, and builds a target usage tree from the result.
 * initAddTargets issues the GUID, and every later add, remove, edit or usage-mode change goes
 * through the same steps: change the session rows, commit them, run the PL/SQL loader, query the
 * tree, then roll back so the loader's writes serve only as a preview. commitAddTargets and
 * commitEditTargets run the loader again and keep its work. They copy the caller's plan and
 * consumer choices onto a fresh tree, save those assignments, delete the session rows and commit.
 * The edit path uses its own session view object and a different callback. Separate checks report
 * whether certain metric collections are suspended for a target.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.TargetScopeAM;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

// ---------------------------------------------------------------------
// ---    File: oracle.sysman.cat.cba.model.applicationModule.TargetScopeAMImpl
// ---------------------------------------------------------------------
public class TargetScopeAMImpl extends AbstractEntityAMImpl implements TargetScopeAM {
    
    /**
     * Returns rows when resource_usage_coll is suspended on any oracle_pdb linked to the given
     * rac_database or oracle_database target through an app_composite_contains association, with a
     * lower bound on the PDB's type_meta_ver. :1 takes a hex GUID string that HEXTORAW turns into
     * a raw value.
     */
    private static final String CHECK_IS_RESOURCE_USAGE_ENABLED_BY_TARGET_GUID = "SELECT * FROM gc_metric_collections WHERE coll_name = 'resource_usage_coll' AND suspended = 1 AND target_guid IN ( SELECT ac.dest_me_guid FROM gc_assoc_all_inst_inverse ac, mgmt_targets ts, mgmt_targets td WHERE ac.source_me_guid = ts.target_guid AND ac.dest_me_guid = td.target_guid AND ts.target_type in ('rac_database','oracle_database') AND td.target_type = 'oracle_pdb' AND td.type_meta_ver >= '135107.0' AND ac.assoc_type = 'app_composite_contains' AND ac.source_me_guid= HEXTORAW(:1) )";
    /**
     * Returns a row only when pdb_mode_cdb_ci is suspended on the given target itself.
     */
    private static final String CHECK_IS_PDB_MODE_ENABLED_BY_TARGET_GUID = " SELECT * FROM gc_metric_collections WHERE coll_name = 'pdb_mode_cdb_ci' and target_guid = HEXTORAW(:1) AND suspended = 1";
    /**
     * Picks the lowest usage mode id for the entity type, matched case-insensitively, that differs
     * from the mode the target already has in EMCT$CBA_TARGETS. :1 is the EM entity type and :2
     * the hex target GUID. If the target has no row there, the subquery yields no value, every <>
     * comparison is unknown, and the query returns nothing.
     */
    private static final String getNextUsageModeIdbyEntityType = "SELECT UsageMode.USAGE_MODE_ID FROM  EMCT_CBA_USAGE_MODES UsageMode where (UPPER(UsageMode.EM_ENTITY_TYPE) = UPPER(:1))  AND UsageMode.USAGE_MODE_ID <> (select USAGE_MODE_ID from EMCT$CBA_TARGETS where cat_target_guid = HEXTORAW(:2)) order by UsageMode.USAGE_MODE_ID FETCH FIRST 1 ROWS ONLY";
    /**
     * Returns a row only when the DBService collection is suspended on this single database
     * target.
     */
    private static final String CHECK_IS_SERVICE_METRIC_ENABLED_FOR_ORACLE_DATABASE_BY_TARGET_GUID=" SELECT * \n          FROM gc_metric_collections\n         WHERE coll_name = 'DBService'\n           AND target_guid = HEXTORAW(:1)\n           AND suspended = 1";
    /**
     * Returns rows when DBService is suspended on any oracle_database member that the given
     * rac_database contains through an internal_contains association.
     */
    private static final String CHECK_IS_SERVICE_METRIC_ENABLED_FOR_RAC_BY_TARGET_GUID = "SELECT *          FROM gc_metric_collections\n         WHERE coll_name = 'DBService'\n           AND suspended = 1\n           AND target_guid IN (\n                    SELECT\n                      ac.dest_me_guid\n                    FROM\n                      gc_assoc_all_inst_inverse ac,\n                      mgmt_targets ts,\n                      mgmt_targets td\n                    WHERE\n                      ac.source_me_guid        = ts.target_guid\n                    AND ac.dest_me_guid        = td.target_guid\n                    AND ts.target_type         = 'rac_database'\n                    AND td.target_type         = 'oracle_database'\n                    AND assoc_type             = 'internal_contains'\n                    AND ac.source_me_guid      = HEXTORAW(:1)\n                )";
    private static final Logger s_log = Logger.getLogger(TargetScopeAMImpl.class);

    public TargetScopeAMImpl() {
        super();
    }
    
    /**
     * Sets oneEmEntityTypeVOCriteria on the shared EntityTypeVO1 instance, binds the type to
     * p_em_entity_type and returns the DefaultUsageModeId of the first row, or null when no row
     * matches. getDefaultUsageModes sets a different criteria on the same instance, so each caller
     * must set its own criteria before querying.
     */
    public Integer getDefaultUsageModeId(String emEntityType){
        ViewObjectImpl vo = getEntityTypeVO1();
        VariableValueManager vm = vo.ensureVariableManager();
        vo.setApplyViewCriteriaName("oneEmEntityTypeVOCriteria");
        vm.setVariableValue("p_em_entity_type", emEntityType);
        vo.executeQuery();
        Row row = null;
        
        if(vo.hasNext()){
            row = vo.next();
            return (((BigDecimal)row.getAttribute("DefaultUsageModeId")).intValue());
        }else{
            return null;
        }
    }
    
    // Find out EM entity types' default mode id
    public Map<String, EntityUsageMode> getDefaultUsageModes(){
        // Keys each result by EmEntityType. A row with no DefaultUsageModeId still gets an entry
        // whose mode id stays unset. A repeated EmEntityType replaces the earlier entry, because
        // HashMap.put keeps the last value.
        ViewObjectImpl vo = getEntityTypeVO1();
        vo.ensureVariableManager();
        vo.setApplyViewCriteriaName("entityFromEMEntityCriteria");
        vo.executeQuery();
        Map<String,EntityUsageMode> map = new HashMap<String,EntityUsageMode>();
        Row row = null;
        EntityUsageMode usageMode = null;
        while(vo.hasNext()){
            row = vo.next();
            usageMode = new EntityUsageMode();
            if(row.getAttribute("DefaultUsageModeId")!=null){
                usageMode.setUsageModeID(((BigDecimal)row.getAttribute("DefaultUsageModeId")).intValue());
            }
            usageMode.setEmEntityType((String)row.getAttribute("EmEntityType"));
            usageMode.setEntityType((String)row.getAttribute("EntityType"));
            map.put(usageMode.getEmEntityType(), usageMode);
        }
        return map;
    }
    
    /**
     * Clears every bind variable, runs ManagementEntityVO1 unfiltered and scans the rows in Java
     * for the first one whose type and name both match. It returns that row's Raw GUID as a
     * string, or null when none match. Both arguments must be non-null because equals is called on
     * them.
     */
    public String getFirstEMEntityGUID(String emEntityType, String emEntityName){
        // The scan is linear in the number of rows the unfiltered query returns.
        ViewObjectImpl vo = getManagementEntityVO1();
        VariableValueManager vm = vo.ensureVariableManager();
        vm.clearVariables();
        vo.executeQuery();
        
        Row row = null;
        while(vo.hasNext()){
            row = vo.next();
            if(emEntityType.equals((String)row.getAttribute("EntityType")) && emEntityName.equals((String)row.getAttribute("EntityName"))){
                return ((Raw)row.getAttribute("EntityGuid")).toString();
            }
        }

        return null;
    }
    
    /**
     * Looks up the view object instance by name and casts it. The getters below all follow this
     * same pattern.
     */
    public EMViewObjectImpl getNewAddedTargetVO1(){
        return (EMViewObjectImpl) findViewObject("NewAddedTargetVO1");
    }
    
    public EMViewObjectImpl getAddedChargeTargetVO1(){
    	return (EMViewObjectImpl) findViewObject("AddedChargeTargetVO1");
    }


    /**
     * Binds targetGuid to p_target_guid and collects each row's TargetGuid. No matches give an
     * empty list, while any exception is logged at finest and gives null, so callers must treat
     * null and empty differently.
     */
    public List<String> getRacAssocs(String targetGuid){
        List<String> racAssocs = new ArrayList<String>();
        try{
            Row row = null;
            EMViewObjectImpl mgmtTargetAssocVO = getMgmtTargetAssoc1();
            mgmtTargetAssocVO.setNamedWhereClauseParam("p_target_guid", targetGuid);
            mgmtTargetAssocVO.executeQuery();
            
            // first() positions the row set and next() returns null past the last row, which ends
            // the loop.
            row = mgmtTargetAssocVO.first();
            while ( row != null){
                String racGuidStr = (String)row.getAttribute("TargetGuid");
                racAssocs.add(racGuidStr);
                row = mgmtTargetAssocVO.next();
            }
            
            return racAssocs;
        }catch(Exception exe){
            s_log.finest("Cannot get service for TargetScopeAMDataControl", exe);
        }
        
        return null;
    }

    /**
     * Calls add_targets_from_ui with the session, target and usage mode and returns the integer
     * out parameter as the result code. Callers in this class pass null for both target and mode,
     * so the procedure works on the whole session. A SQLException is logged and mapped to -20130
     * rather than thrown, so callers never see the exception itself.
     */
    private Integer runSessionEntityLoader(String sessionGuid, String targetGuid, Integer usageModeId){
        CallableStatement st = null;
        DBTransaction txn = null;
        int errorCode = 0;
        try {
            txn = getDBTransaction();
            st = 
                    txn.createCallableStatement("begin EMCT_CBA_ENTITY_CALLBACK.add_targets_from_ui(?, ?, ?, ?); end;", 
                                                0);
            st.setObject(1, sessionGuid);
            st.setObject(2, targetGuid);
            st.setObject(3, usageModeId);
            // Parameter 4 is the procedure's only out value. It must be registered before
            // executeUpdate for getInt(4) to read it.
            st.registerOutParameter(4, Types.INTEGER);
            st.executeUpdate();

            errorCode = st.getInt(4);
            
        } catch (SQLException e) {
            s_log.fine("runSessionEntityLoader error", e);
            errorCode = -20130;
        } finally {
            // The statement is closed whether or not the call succeeded. A failure on close is
            // only logged so it cannot replace the result code.
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ec) {
                    s_log.finest("runSessionEntityLoader error.", ec);
                }
            }
        }
        return errorCode;
    }
        
    /**
     * Calls change_usage_mode_from_ui for the session and returns a two-element list. Element 0
     * holds the Object[] from the GC$CBA_ENTITY_ARR out array and element 1 holds the Integer
     * result code. On SQLException it returns null. changeSelectedForEditTargetUsageMode reads
     * index 1 and commitEditTargets reads index 0.
     */
    private List runSessionEntityLoaderForEditTargets(String sessionGuid){
        CallableStatement st = null;
        DBTransaction txn = null;
        int errorCode = 0;
        Array removedEntities = null;
        List returnObject = null;
        try {
            txn = getDBTransaction();
            st = 
                    txn.createCallableStatement("begin EMCT_CBA_ENTITY_CALLBACK.change_usage_mode_from_ui(?, ?, ?); end;", 
                                                0);
            st.setObject(1, sessionGuid);
            // The out array must be registered with its SQL type name so the driver can map the
            // collection type.
            st.registerOutParameter(2, Types.ARRAY, "GC$CBA_ENTITY_ARR");
            st.registerOutParameter(3, Types.INTEGER);
            st.executeUpdate();

            removedEntities = st.getArray(2);
            errorCode = st.getInt(3);
            // Arrays.asList autoboxes the int code and returns a fixed-size list backed by the two
            // values.
            returnObject = Arrays.asList(removedEntities.getArray(), errorCode);
            
        } catch (SQLException e) {
            s_log.fine("runSessionEntityLoaderForEditTargets error", e);
            errorCode = -20130;
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ec) {
                    s_log.finest("runSessionEntityLoaderForEditTargets error.", ec);
                }
            }
        }
        return returnObject;
    }
    
    

    
    /**
     * Runs the loader over the whole session, then builds the tree from what it wrote. The finally
     * block always rolls back, so the loader's changes feed only this preview, while the session
     * rows committed earlier by the caller stay. The loader's result code is ignored here. The
     * method returns null if the query throws.
     */
    private TargetUsageTreeModel loadStageTargetUsageTreeModel(String sessionGuid){
        TargetUsageTreeModel model = null;
        try{
            runSessionEntityLoader(sessionGuid, null, null);
            model =  queryAddTargets(sessionGuid);
        }catch(Exception e){
            s_log.finest("loadStageTargetUsageTreeModel error.", e);
        }finally{
            DBTransaction txn = getDBTransaction();
            txn.rollback();
        }
                
        return model;
    }

    /**
     * Edit-mode counterpart of loadStageTargetUsageTreeModel. It uses the usage-mode callback,
     * ignores that callback's return, and also rolls back in finally so the preview is not kept.
     */
    private TargetUsageTreeModel loadStageTargetUsageTreeModelForEditTargets(String sessionGuid){
        TargetUsageTreeModel model = null;
        try{
            runSessionEntityLoaderForEditTargets(sessionGuid);
            model =  queryAddTargets(sessionGuid);
        }catch(Exception e){
            s_log.finest("loadStageTargetUsageTreeModelForEditTargets error.", e);
        }finally{
            DBTransaction txn = getDBTransaction();
            txn.rollback();
        }
                
        return model;
    }
   
    /**
     * Non-edit form: works on SelectedSessionTargetVO1.
     */
    private void syncSessionTargets4UsageMode(String sessionGuid, String targetGuid, Integer usageModeId){
        syncSessionTargets4UsageMode(sessionGuid, targetGuid, usageModeId, false);
    }

    /**
     * Loads the session's rows. The explicit active row for targetGuid takes the new positive
     * usage mode, Status 1 and a cleared ErrorMsg. Implicit active rows whose parent is targetGuid
     * are deleted so the next loader run can regenerate them under the new mode. For example,
     * target T at mode 2 with two implicit children, called with mode 3, leaves T at 3 and both
     * children removed, all committed.
     */
    private void syncSessionTargets4UsageMode(String sessionGuid, String targetGuid, Integer usageModeId, Boolean isEditMode){
        ViewObjectImpl vo = null;
        if(isEditMode){
            vo = getSelectedSessionEditTargetVO1();
        }else{
            vo = getSelectedSessionTargetVO1();
        }
        
        VariableValueManager vm = vo.ensureVariableManager();
        vm.clearVariables();
        vm.setVariableValue("p_session_guid", sessionGuid);
        try{
            // refresh the session target vo
            vo.executeQuery();
            String originalTargetGuid = null;
            String parentTargetGuid = null;
            String activationType = null;
            
            // 1. compare and update 
            RowSetIterator it = vo.createRowSetIterator(null);
            Row row = null;
            // A secondary iterator keeps the view object's own current row untouched. reset places
            // it before the first row so hasNext covers every row.
            it.reset();
            while (it.hasNext()){
                row = it.next();
                activationType = (String)row.getAttribute("ActivationType");
                originalTargetGuid = (String)row.getAttribute("OriginalTargetGuid");
                // A null or non-positive usageModeId leaves the mode unchanged, but implicit
                // children are still removed below.
                if(targetGuid!=null && targetGuid.equals(originalTargetGuid) && usageModeId!=null && usageModeId>0 && "explicit active".equals(activationType)){
                    row.setAttribute("UsageModeId", new BigDecimal(usageModeId));
                    row.setAttribute("Status", 1);
                    row.setAttribute("ErrorMsg", null);
                }
                
                // remove implicit entities 
                parentTargetGuid = (String)row.getAttribute("ParentTargetGuid");
                if(parentTargetGuid!=null && targetGuid.equals(parentTargetGuid) && "implicit active".equals(activationType)){
                    it.removeCurrentRow();
                }
            }

            // Closing the secondary iterator releases it from the view object. Otherwise it would
            // stay registered there.
            it.closeRowSetIterator();
            
        }catch(Exception e){
            s_log.fine("commitUsageModeChange error. " + e.getMessage());
        } finally{
            // save any changes to db
            getDBTransaction().postChanges();
            // These steps run even after an exception, so any row edits made before the failure
            // are posted and committed.
            getDBTransaction().commit();
                        
        }
    }
    
    /**
     * Non-edit form: works on SelectedSessionTargetVO1.
     */
    private void removeSessionTargets(String sessionGuid, List<CBATarget> removedTargets) {
        removeSessionTargets(sessionGuid, removedTargets, false);
    }
    
    /**
     * For each removed target, deletes the explicit row for that target and every implicit child
     * whose parent is that target. The scan then starts again from the first row for the next
     * target. Changes are committed even if an error is logged.
     */
    private void removeSessionTargets(String sessionGuid, 
                                      List<CBATarget> removedTargets, Boolean isEditMode) {

        // Edit mode works on a separate session view object, so add and edit staging never touch
        // each other's rows.
        ViewObjectImpl vo = null;
        if(isEditMode){
            vo = getSelectedSessionEditTargetVO1();
        }else{
            vo = getSelectedSessionTargetVO1();
        }
 
        VariableValueManager vm = vo.ensureVariableManager();
        vm.clearVariables();
        vm.setVariableValue("p_session_guid", sessionGuid);

        try {
            vo.executeQuery();
            Row row = vo.first();
            String emTargetGuid = null;
            String parentTargetGuid = null;
            String activationType = null;
            String emTargetGuidStr = null;

            // Each entry's getTargetGUID is compared against OriginalTargetGuid for explicit rows
            // and ParentTargetGuid for implicit active rows.
            for (CBATarget cbaTgt : removedTargets) {
                emTargetGuidStr = cbaTgt.getTargetGUID();

                while (row != null) {
                    activationType = (String)row.getAttribute("ActivationType");
                    parentTargetGuid = (String)row.getAttribute("ParentTargetGuid");
                    emTargetGuid = 
                            (String)row.getAttribute("OriginalTargetGuid");
                    if (emTargetGuid != null && 
                        emTargetGuidStr.equals(emTargetGuid)) {
                        // remove the row, unselect the target
                        row.remove();
                    }
                    // remove implicit entities if parent targets are removed
                    else if(parentTargetGuid != null && 
                        emTargetGuidStr.equals(parentTargetGuid) && "implicit active".equals(activationType)){
                        row.remove();
                    }
                    row = vo.next();
                }
                // Rewinding lets every removed target see every row. With 2 removed targets and 10
                // session rows, the loop makes 20 row visits.
                row = vo.first();
            }

        } catch (Exception e) {
            s_log.fine("remove selected target error.", e);
        } finally {
            // save any changes to db
            getDBTransaction().commit();
        }
    }
    
    /**
     * Deletes and commits the matching session rows, then returns a preview tree whose loader work
     * is rolled back. The raw List is passed to a List<CBATarget> parameter, so its elements must
     * be CBATarget.
     */
    @Override
    public TargetUsageTreeModel removeSelectedTargets(String sessionGuid, List removedTargets){
        removeSessionTargets(sessionGuid, removedTargets);
        return loadStageTargetUsageTreeModel(sessionGuid);    
    }
    
    /**
     * Same as removeSelectedTargets but on the edit session rows, with the edit-mode callback for
     * the preview.
     */
    @Override
    public TargetUsageTreeModel removeSelectedForEditTargets(String sessionGuid, List removedTargets){
        removeSessionTargets(sessionGuid, removedTargets, true);
        return loadStageTargetUsageTreeModelForEditTargets(sessionGuid);
    }

    /**
     * Inserts and commits one explicit row per selected target, then returns the rolled-back
     * preview tree.
     */
    @Override
    public TargetUsageTreeModel addNewSelectedTargets(String sessionGuid, List selectedTargets){
        addNewSessionTargets(sessionGuid, selectedTargets);
        return loadStageTargetUsageTreeModel(sessionGuid);
    }
    
    /**
     * Stages the targets with their next usage mode on the edit rows, then returns the rolled-back
     * edit preview tree.
     */
    @Override
    public TargetUsageTreeModel editSelectedTargets(String sessionGuid, List selectedTargets){
        editSelectedSessionTargets(sessionGuid, selectedTargets);
        return loadStageTargetUsageTreeModelForEditTargets(sessionGuid);
    }
    
    @Override
    public List changeSelectedTargetUsageMode(String sessionGuid, 
                                                         String targetGuid, Integer usageModeId){
        // The session row update is committed before the loader runs, so the later rollback keeps
        // the new mode and drops only the loader's output.
        syncSessionTargets4UsageMode(sessionGuid, targetGuid, usageModeId);

        // On success the list is [Integer result code, tree model]. runSessionEntityLoader does
        // not throw SQLException, so the list is empty only if the tree query throws.
        List ret = new ArrayList();
        try {
            Integer errorCode = runSessionEntityLoader(sessionGuid, null, null);
            TargetUsageTreeModel model = queryAddTargets(sessionGuid);
            ret.add(errorCode);
            ret.add(model);
        } catch (Exception e) {
            s_log.finest("loadStageTargetUsageTreeModel error.", e);
        } finally {
            DBTransaction txn = getDBTransaction();
            txn.rollback();
        }

        return ret;
    }
    
    @Override
    public List changeSelectedForEditTargetUsageMode(String sessionGuid, 
                                                     String targetGuid, 
                                                     Integer usageModeId) {
        // Edit-mode counterpart: updates and commits rows on SelectedSessionEditTargetVO1.
        syncSessionTargets4UsageMode(sessionGuid, targetGuid, usageModeId, 
                                     true);

        List ret = new ArrayList();
        try {
            List result = runSessionEntityLoaderForEditTargets(sessionGuid);
            TargetUsageTreeModel model = queryAddTargets(sessionGuid);

            // When the callback failed, result is null and the list holds only the model. Callers
            // must check the size or type before reading index 0.
            if (result != null) {
                ret.add((Integer)result.get(1));
            }
            ret.add(model);
        } catch (Exception e) {
            s_log.finest("changeSelectedForEditTargetUsageMode error.", e);
        } finally {
            DBTransaction txn = getDBTransaction();
            txn.rollback();
        }

        return ret;
    }    
    
    @Override
    public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid){
        // Starts as true and becomes false only when the query runs and returns no row. Any
        // exception therefore reports the metric as disabled.
        Boolean isDisabled = true;
        PreparedStatement pstmt = null;
        DBTransaction txn = null;
        ResultSet resultSet = null;
        try {
            // check if the resource usage metric is disabled.
            txn = getDBTransaction();
            pstmt = 
                    txn.createPreparedStatement(CHECK_IS_RESOURCE_USAGE_ENABLED_BY_TARGET_GUID, 
                    0);
            pstmt.setString(1, targetGuid);
            resultSet = pstmt.executeQuery();
            if(!resultSet.next()){
                // no records. metric is enabled
                isDisabled = false;
            }
        } catch (Exception e) {
            s_log.finest("changeSelectedTargetResourceUsageMetricIsDisabled error.", e);
        } finally {
            // Closes the statement and result set on every path, including when creating the
            // statement failed and both are null.
            JDBCUtil.close(pstmt, resultSet);
        }

        return isDisabled;        
    }
    
    @Override
    public Boolean changeSelectedTargetPDBModeMetricIsDisabled(String targetGuid){
        // Same pattern as the resource usage check, against pdb_mode_cdb_ci on the target itself.
        Boolean isDisabled = true;
        PreparedStatement pstmt = null;
        DBTransaction txn = null;
        ResultSet resultSet = null;
        try {
            // check if the PDB mode metric is disabled.
            txn = getDBTransaction();
            pstmt = 
                    txn.createPreparedStatement(CHECK_IS_PDB_MODE_ENABLED_BY_TARGET_GUID, 
                    0);
            pstmt.setString(1, targetGuid);
            resultSet = pstmt.executeQuery();
            if(!resultSet.next()){
                // no records. metric is enabled
                isDisabled = false;
            }
        } catch (Exception e) {
            s_log.finest("changeSelectedTargetPDBModeMetricIsDisabled error.", e);
        } finally {
            JDBCUtil.close(pstmt, resultSet);
        }

        return isDisabled;        
    }

    @Override
    public String getPluginVersion(String pluginId) {
        // Delegates to CBAUtil using this module's transaction.
        return CBAUtil.getPluginVersion(pluginId, this.getDBTransaction());
    } 
    
    
    @Override
    public String initAddTargets() {
        // Asks the database for a new sys_guid as a hex string. Every staging, commit and rollback
        // method keys its session rows by this value.
        String sessionGuid = (String)DBUtil.getSingleResultSql(getDBTransaction(), "select rawtohex(sys_guid()) from dual", null);

        return sessionGuid;
    } 
    
    @Override
    public String setSessionGuid() {
     // Same as initAddTargets: issues a new GUID and stores nothing.
     return initAddTargets();
    } 
                                                                           
    @Override
    public List setSelectedTargets(List selectedTargets){
    // Returns its argument unchanged and keeps no state.
    return selectedTargets;
    } 

    @Override
    public List commitEditTargets(String sessionGuid,  List<CBATarget> selectedTargets, TargetUsageTreeModel model){
        try {
            // Unlike the preview path, nothing rolls this back, so the callback's changes are
            // committed together with the saved assignments below.
            List result = runSessionEntityLoaderForEditTargets(sessionGuid);
            List returnObjectList = new ArrayList();
            TargetUsageTreeModel destModel = queryAddTargets(sessionGuid);
            // Copies plan and consumer choices from the caller's model onto nodes built from
            // current data before saving.
            copyTargetModels(model, destModel);
            saveTargetModel(destModel);
            // Session rows are deleted in the same transaction as the assignments, so a failure
            // before commit leaves both uncommitted.
            DBUtil.executeUpdate(getDBTransaction(), 
                                 "delete from EMCT_SESSION_TARGETS WHERE session_guid= hextoraw(?) ", 
                                 new Object[] { sessionGuid });

            getDBTransaction().commit();
            // Clearing the cache stops the view object from serving the deleted session rows.
            getSelectedSessionEditTargetVO1().clearCache();
                        
            // Returns the entities the callback reported in its out array. The list is empty when
            // the callback failed or the array was empty.
            Object[] removedEntities = result != null ? (Object[])result.get(0) : null;
            if ((result != null) && (removedEntities.length > 0)) {
                for (int i = 0; i < removedEntities.length; i++) {
                    returnObjectList.add(removedEntities[i]);
                   
                }
            }

            return returnObjectList;
        } catch (SQLException ex) {
            // Checked SQL errors surface as JboException, and nothing here rolls back.
            throw new JboException(ex);
        }     
    }

    @Override
    public void commitAddTargets(String sessionGuid, List<CBATarget> selectedTargets, 
                                 TargetUsageTreeModel model) {
        try {
            // The loader's result code is not checked, so saving continues even when it reports an
            // error.
            runSessionEntityLoader(sessionGuid, null, null);
            TargetUsageTreeModel destModel = queryAddTargets(sessionGuid);
            copyTargetModels(model, destModel);
            saveTargetModel(destModel);
            DBUtil.executeUpdate(getDBTransaction(), 
                                 "delete from EMCT_SESSION_TARGETS WHERE session_guid= hextoraw(?) ", 
                                 new Object[] { sessionGuid });

            getDBTransaction().commit();
            // Clears only the add-mode session view object's cache.
            getSelectedSessionTargetVO1().clearCache();
        } catch (SQLException ex) {
            throw new JboException(ex);
        }
    }

    /**
     * For each flattened source node, finds destination nodes with the same original target id and
     * item key name. Plan id and name are always copied, even when null. Consumer id and name are
     * copied unless the destination already has the same non-null display name: destination
     * "Finance" against source "Finance" is kept, while destination null against source "HR" is
     * overwritten.
     */
    private void copyTargetModels(TargetUsageTreeModel sourceModel, TargetUsageTreeModel destModel){
        HierarchyTargetUsageNode sourceNode;
        List<HierarchyTargetUsageNode> destNodes;
        HierarchyTargetUsageNode destNode;

        for (HierarchyTargetUsageNode node : sourceModel.getFlattenedTargetUsageNodes()) {
            sourceNode = node;
            destNodes = 
 destModel.findByOriginalTargetId(sourceNode.getOriginalTargetId(), 
                                                 sourceNode.getItemKeyName());
            for (HierarchyTargetUsageNode node2 : destNodes) {
                destNode = node2;
                destNode.setPlanId(sourceNode.getPlanId());
                destNode.setPlanName(sourceNode.getPlanName());
                if (!(destNode.getConsumerDisplayName() != null && destNode.getConsumerDisplayName().equals(sourceNode.getConsumerDisplayName()))) {
                    destNode.setConsumerId(sourceNode.getConsumerId());
                    destNode.setConsumerDisplayName(sourceNode.getConsumerDisplayName());
                }
                
            }
        }
    }

    /**
     * Uses the first entry of getStartEndDate() as the start date and the database's current UTC
     * date as the update date. It assigns the plan and cost centre one node at a time with the
     * "propagate" condition, then resolves plans and consumers across all nodes. Resolution runs
     * after every assignment so it sees them all.
     */
    private void saveTargetModel(TargetUsageTreeModel model) throws SQLException {
        Date startDate = getStartEndDate()[0];
        Date updateDate = CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
        String conditionType = "propagate";
        for (HierarchyTargetUsageNode node : 
              model.getFlattenedTargetUsageNodes()) {
            
            // Nodes with no plan or consumer are skipped here but still take part in the
            // resolution calls.
            if (node.getPlanId() != null) {
                assignPlanInternal(Collections.singletonList(node), new oracle.jbo.domain.Number(node.getPlanId()), 
                                   startDate, updateDate, conditionType);
                s_log.fine("Invoking assignPlanInternal Id=" + node.getOriginalTargetId() + ", Name=" + node.getTargetName() + 
                ", PlanId=" + node.getPlanId());
            }
            if (node.getConsumerId() != null) {
                assignCostCentreInternal(Collections.singletonList(node), new oracle.jbo.domain.Number(node.getConsumerId()), 
                                         startDate, updateDate, conditionType);
                s_log.fine("Invoking assignCostCentreInternal Id=" + node.getOriginalTargetId() + ", Name=" + node.getTargetName() + 
                ", ConsumerId=" + node.getConsumerId());
            }
        }
        resolvePlanForEntities(model.getFlattenedTargetUsageNodes());
        resolveConsumerForEntities(model.getFlattenedTargetUsageNodes());

    }

    @Override
    public void rollbackEditTargets(String sessionGuid) {
        // Shares the add rollback, which clears the cache of SelectedSessionTargetVO1 only.
        rollbackAddTargets(sessionGuid);                                          
    }    
                                
    @Override
    public void rollbackAddTargets(String sessionGuid) {
        // In case of EMSystemException, we will do just a roll back
        boolean success = false;
        // success is set only after the commit, so any failure before it, whether an
        // EMSystemException rethrown here or another runtime exception, leads to the rollback in
        // finally.
        try {
            DBUtil.executeUpdate(getDBTransaction(), 
                                 "delete from EMCT_SESSION_TARGETS WHERE session_guid= hextoraw(?) ", 
                                 new Object[] { sessionGuid });

            getDBTransaction().commit();
            success = true;

            // Runs only after a successful commit. If it throws, the commit is already done and
            // success is true, so no rollback follows.
            getSelectedSessionTargetVO1().clearCache();

        } catch (EMSystemException ex) {
            throw ex;
        } finally {
            if (!success) {
                getDBTransaction().rollback();
            }

        }
    }
    

    /**
     * Loads the target type categories into a map and a list, binds the session, runs the tree
     * view object and builds the model from its rows. It then drops the category level, so the
     * top-level list becomes all category children in order. For example, Databases with 2
     * children and Hosts with 1 give a top list of 3 nodes.
     */
    public TargetUsageTreeModel queryAddTargets(String sessionGuid){
        ViewObjectImpl vo = getTargetUsageTreeVO1();
        try{
            // load the target type categories and attach it to a map
            List<HierarchyTargetUsageNode> categoryNodeList = new ArrayList<HierarchyTargetUsageNode>();
            Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap = new HashMap<String, HierarchyTargetUsageNode>();
            loadTargetTypeCategoryNodeMap(targetTypecategoryNodeMap, categoryNodeList);
            
            vo.setNamedWhereClauseParam("p_session_guid", sessionGuid);
            // 4. retrieve the target collected chargeable metrics
            vo.executeQuery();
            // 5. retrieve the data for the target tree
            TargetUsageTreeModel model = retrieveTargetTreeDate(targetTypecategoryNodeMap, categoryNodeList);
            List<HierarchyTargetUsageNode> nodes = model.getTargetUsageNodes();
            List<HierarchyTargetUsageNode> destNodes = new ArrayList<HierarchyTargetUsageNode>();
            for(int i=0; i<nodes.size(); i++){
                for(int j=0; j< nodes.get(i).getChildNodes().size(); j++){
                    destNodes.add(nodes.get(i).getChildNodes().get(j));
                }
            }
            
            model.setTargetUsageNodes(destNodes);
            return model;
        }finally{
            if(vo!=null){
                // Resets the where clause and positional parameters on every exit so the shared
                // view object does not carry them into its next query.
                vo.setWhereClause(null);
                vo.setWhereClauseParams(null);
            }
        }
    }
    
    /**
     * Adds one explicit active row per target with Members 0 and one database UTC date for all
     * rows. The entity type and usage mode come from the default-mode map when the target type has
     * an entry. A row is still inserted when the type has no entry or no default mode.
     */
    private void addNewSessionTargets(String sessionGuid, List<CBATarget> sesTgts){
        ViewObject vo = getSelectedSessionTargetVO1();
        VariableValueManager mgr = vo.ensureVariableManager();
        mgr.setVariableValue("p_session_guid",  sessionGuid);
        vo.executeQuery();
        RowSetIterator iter = vo.createRowSetIterator(null);
        Map<String,EntityUsageMode> defaultUageMap = getDefaultUsageModes();
        EntityUsageMode usageMode = null;
        Date addedDate = DBUtil.getCurrentUTCDomainDate(getDBTransaction());
        if(sesTgts!=null){
            for(CBATarget tgt : sesTgts){
                // A failure on one target is logged and that target skipped, so the other targets
                // are still staged.
                try{
                    Row targetRow = iter.createRow();
                    targetRow.setAttribute("OriginalTargetGuid", tgt.getTargetGUID());
                    targetRow.setAttribute("SessionGuid", sessionGuid);
                    targetRow.setAttribute("EmEntityType", 
                                           tgt.getTargetType());
                    targetRow.setAttribute("ActivationType", "explicit active");
                    targetRow.setAttribute("AddedDate", addedDate.dateValue());
                    targetRow.setAttribute("Members", 0);
                    usageMode = defaultUageMap.get(tgt.getTargetType());
                    if(usageMode!=null){
                        targetRow.setAttribute("EntityType", usageMode.getEntityType());
                        if(usageMode.getUsageModeID()!=null){
                            targetRow.setAttribute("UsageModeId", new BigDecimal(usageMode.getUsageModeID()));
                        }
                    }
                    iter.insertRow(targetRow);
                }catch(Exception e1){
                    s_log.fine("addNewSessionTargets error", e1);
                    e1.printStackTrace();
                }
                          
            }
        }
        iter.closeRowSetIterator();
        // All inserted rows are posted and committed once after the loop. A failure there is only
        // logged, so callers continue as if staging succeeded.
        try{
            getDBTransaction().postChanges();
            getDBTransaction().commit();
        }catch(Exception postError){
            s_log.fine("postChanges error", postError);
            postError.printStackTrace();
        }
    }
                                      
    /**
     * Stages targets for edit mode like addNewSessionTargets, but takes the usage mode from
     * getNextUsageModeIdbyEntityType for each target. A target with no other mode available
     * returns no row and is not inserted, so it silently drops out of the session.
     */
    private void editSelectedSessionTargets(String sessionGuid, List<CBATarget> sesTgts){
        ViewObject vo = getSelectedSessionEditTargetVO1();
        VariableValueManager mgr = vo.ensureVariableManager();
        mgr.setVariableValue("p_session_guid", sessionGuid);
        vo.executeQuery();
        RowSetIterator iter = vo.createRowSetIterator(null);
        Date addedDate = DBUtil.getCurrentUTCDomainDate(getDBTransaction());
        if(sesTgts!=null){
            for(CBATarget tgt : sesTgts){
                PreparedStatement pstmt = null;
                DBTransaction txn = null;
                ResultSet resultSet = null;
                try{
                    Row targetRow = iter.createRow();
                    targetRow.setAttribute("OriginalTargetGuid", tgt.getTargetGUID());
                    targetRow.setAttribute("SessionGuid", sessionGuid);
                    targetRow.setAttribute("EmEntityType", 
                                           tgt.getTargetType());
                    targetRow.setAttribute("ActivationType", "explicit active");
                    targetRow.setAttribute("AddedDate", addedDate.dateValue());
                    targetRow.setAttribute("Members", 0);
                    txn = getDBTransaction();
                    pstmt =
                    txn.createPreparedStatement(getNextUsageModeIdbyEntityType, 0);
                    pstmt.setString(1, tgt.getTargetType());
                    pstmt.setString(2, tgt.getTargetGUID());
                    resultSet = pstmt.executeQuery();
                    
                    if(resultSet!=null && resultSet.next())
                    {
                        targetRow.setAttribute("EntityType", tgt.getTargetGUID());
                        targetRow.setAttribute("UsageModeId",resultSet.getBigDecimal(1));
                        iter.insertRow(targetRow);
                    }
                
                }catch(Exception e1){
                    s_log.fine("editSelectedSessionTargets error", e1);
                    e1.printStackTrace();
                }finally {
                    // Closes each target's statement and result set inside the loop so none stay
                    // open across iterations.
                    JDBCUtil.close(pstmt, resultSet);
                }
                          
            }
        }
        iter.closeRowSetIterator();
        try{
            getDBTransaction().postChanges();
            getDBTransaction().commit();
        }catch(Exception postError){
            s_log.fine("postChanges error", postError);
            postError.printStackTrace();
        }
    }
    
    public EMViewObjectImpl getMgmtTargetAssoc1(){
        return (EMViewObjectImpl) findViewObject("MgmtTargetAssoc1");
    }

    public EMViewObjectImpl getCompositeMetricCollectionStatus1() {
        return (EMViewObjectImpl) findViewObject("CompositeMetricCollectionStatus1");
    }
    
    public EMViewObjectImpl getCbaTargetVO1() {
        return (EMViewObjectImpl) findViewObject("CbaTargetVO1");
    }
    
    public EMViewObjectImpl getTargetSessionVO1(){
        return (EMViewObjectImpl) findViewObject("TargetSessionVO1");
    }

    public EMViewObjectImpl getSharedComponentsVO1(){
        return (EMViewObjectImpl) findViewObject("SharedComponentsVO1");
    }
    
    public EMViewObjectImpl getSharedActiveVO1(){
        return (EMViewObjectImpl) findViewObject("SharedActiveVO1");
    }
        
    @Override
    public EMViewObjectImpl getTargetUsageTreeVO1() {
        return (EMViewObjectImpl)findViewObject("TargetUsageTreeVO1");
    }

  
    @Override
    public EMViewObjectImpl getAllItemsVO1() {
        return (EMViewObjectImpl) findViewObject("AllItemsVO1");
    }

    @Override
    public EMViewObjectImpl getTargetUsageChartVO1() {
        return (EMViewObjectImpl) findViewObject("TargetUsageChartVO1");
    }

    @Override
    public EMViewObjectImpl getTargetCollStatusVO1() {
        return (EMViewObjectImpl) findViewObject("TargetCollStatusVO1");
    }

    @Override
    public EMViewObjectImpl getTargetTypeCategoryVO1() {
        return (EMViewObjectImpl) findViewObject("TargetTypeCategoryVO1");
    }

    @Override
    public EMViewObjectImpl getTargetPlanVO1() {
        return (EMViewObjectImpl) findViewObject("TargetPlanVO1");
    }

    @Override
    public EMViewObjectImpl getChargePeriodVO1() {
        return (EMViewObjectImpl) findViewObject("ChargePeriodVO1");
    }
    
    /**
     * Runs AddableEntityTypeVO1 and collects each non-null EmEntityType as a string, skipping null
     * values and keeping the query's row order.
     */
    public List<String> getAddableEMEntityTypes(){
        List<String> list = new ArrayList<String>();
        ViewObjectImpl addableEntityTypeVo = getAddableEntityTypeVO1();
        addableEntityTypeVo.executeQuery();
        Row row = null;
        String entityType = null; 
        Object obj = null;
        while(addableEntityTypeVo.hasNext()){
            row = addableEntityTypeVo.next();
            obj = row.getAttribute("EmEntityType");
            if(obj==null) continue;
            entityType = obj.toString();
            list.add(entityType);
        }
        return list;
    }

    public EMViewObjectImpl getAddableEntityTypeVO1() {
        return (EMViewObjectImpl)findViewObject("AddableEntityTypeVO1");
    }

    @Override
    public EMViewObjectImpl getEntityTypeVO1() {
        return (EMViewObjectImpl)findViewObject("EntityTypeVO1");
    }

    @Override
    public EMViewObjectImpl getTargetConsumerVO1() {
        return (EMViewObjectImpl)findViewObject("TargetConsumerVO1");
    }
    
    public EMViewObjectImpl getMetricSuspendedVO1() {
        return (EMViewObjectImpl)findViewObject("MetricSuspendedVO1");
    }
    
    public EMViewObjectImpl getUsageMode1() {
        return (EMViewObjectImpl) findViewObject("UsageMode1");
    }

    public EMViewObjectImpl getManagementEntityVO1(){
        return (EMViewObjectImpl) findViewObject("ManagementEntityVO1");
    }
    
    @Override
    public EMViewObjectImpl getChargeTemplate1(){
        return (EMViewObjectImpl) findViewObject("ChargeTemplate1");
    }
    
    public EMViewObjectImpl getSelectedSessionTargetVO1(){
        return (EMViewObjectImpl) findViewObject("SelectedSessionTargetVO1");
    }
    
    public EMViewObjectImpl getSelectedSessionEditTargetVO1(){
        return (EMViewObjectImpl) findViewObject("SelectedSessionEditTargetVO1");
    }
    
    public EMViewObjectImpl getPlanUsageModeVO1() {
        return (EMViewObjectImpl)findViewObject("PlanUsageModeVO1");
    }

    @Override
    public List loadApplicablePlans(List selectedNodes) {
        // Passes PlanUsageModeVO1 to the inherited overload that finds the plans applicable to the
        // selected nodes.
        return loadApplicablePlans(selectedNodes, getPlanUsageModeVO1());
    }

    @Override
    public EMViewObjectImpl getConsumerVO1() {
        return (EMViewObjectImpl) findViewObject("ConsumerVO1");
    }


    /**
     * Binds p_consumer_name, applies consumerByNameVOCriteria and returns the first row's
     * ConsumerId. It returns -1 when no row matches or when any exception is logged.
     */
    public int getConsumerId(String consumerName) {
        ViewObjectImpl vo = getConsumerVO1();
        VariableValueManager variabelMgr = vo.ensureVariableManager();
        variabelMgr.setVariableValue("p_consumer_name", consumerName);
        String[] viewCriteriaNames = null;
        viewCriteriaNames = new String[1];
        viewCriteriaNames[0] = "consumerByNameVOCriteria";
        Row row = null;
        int consumerId = -1;
        try{
            // The criteria are set on the shared ConsumerVO1 instance and stay applied after this
            // call.
            vo.setApplyViewCriteriaNames(viewCriteriaNames);

            vo.executeQuery();
                    
            if(vo.hasNext()){
               row = vo.next();
               consumerId = ((BigDecimal)row.getAttribute("ConsumerId")).intValue();
            }
        }catch(Exception e){
            s_log.fine("getConsumerId error", e);
        }
             
        return consumerId;
    }
            
    public EMViewObjectImpl getAllTenantsVO1(){
        return (EMViewObjectImpl) findViewObject("AllTenantsVO1");
    }
    

    
    @Override
    public Boolean changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled(String targetGuid){
        // Same pattern against the RAC query: reports disabled when any contained database
        // instance has DBService suspended, or when the check itself fails.
        Boolean isDisabled = true;
        PreparedStatement pstmt = null;
        DBTransaction txn = null;
        ResultSet resultSet = null;
        try {
            // check if the service metric is disabled.
            txn = getDBTransaction();
            pstmt = 
                    txn.createPreparedStatement(CHECK_IS_SERVICE_METRIC_ENABLED_FOR_RAC_BY_TARGET_GUID, 
                    0);
            pstmt.setString(1, targetGuid);
            resultSet = pstmt.executeQuery();
            if (!resultSet.next()) {
                // no records. metric is enabled
                isDisabled = false;
            }
        } catch (Exception e) {
            s_log.finest("changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled error.", e);
        } finally {
            JDBCUtil.close(pstmt, resultSet);
        }

        return isDisabled;        
    }
    
       
    @Override
    public Boolean changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled(String targetGuid){
        // Same pattern against the single-database DBService query, also defaulting to disabled
        // when the check fails.
        Boolean isDisabled = true;
        PreparedStatement pstmt = null;
        DBTransaction txn = null;
        ResultSet resultSet = null;
        try {
            // check if the service metric is disabled.
            txn = getDBTransaction();
            pstmt = 
                    txn.createPreparedStatement(CHECK_IS_SERVICE_METRIC_ENABLED_FOR_ORACLE_DATABASE_BY_TARGET_GUID, 
                    0);
            pstmt.setString(1, targetGuid);
            resultSet = pstmt.executeQuery();
            if(!resultSet.next()){
                // no records. metric is enabled
                isDisabled = false;
            }
        } catch (Exception e) {
            s_log.finest("changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled error.", e);
        } finally {
            JDBCUtil.close(pstmt, resultSet);
        }

        return isDisabled;        
    }

}
