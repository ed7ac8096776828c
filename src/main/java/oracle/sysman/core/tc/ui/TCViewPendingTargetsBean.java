/*
 * Drives a page that shows which targets are affected when template collections are associated
 * with or disassociated from admin groups, and then carries out that operation. The page first
 * supplies the action and agTcMap through setters. For disassociation, initialize computes the
 * affected targets straight away; for association, handleTCSelection does it.
 * calculatePendingTargets resolves each selected collection name to an id in inputMap. It runs
 * checkUserPrivilege, which asks the database once per group. It then groups the admin groups by
 * collection, diffs each collection and merges the pending-target statistics into the rows
 * returned by getPendingTargetsDetail. handleContinue applies the change: association goes through
 * an ADF operation binding with Commit or Rollback, and disassociation goes through a JDBC call.
 * The outcome is recorded in agAssociationStatus and finalAction.
 */
package oracle.sysman.core.tc.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TCViewPendingTargetsBean
{

    /**
     * Result shown after Continue: key "tcMessage" holds the outcome text, and a successful
     * association also stores "associationStatus", a map from group GUID to message;
     * handleContinue and handleCancel reset it to an empty map.
     */
    private Map<String, Object> agAssociationStatus = new HashMap<String, Object>();
    /**
     * "associateTC" selects association; initialize, calculatePendingTargets and handleContinue
     * treat any other value as disassociation.
     */
    private String action = "associateTC";
    /**
     * Admin group GUID to template collection id; rebuilt by every calculatePendingTargets call,
     * replacing a map given to setInputMap, and must be non-null before checkUserPrivilege or
     * handleContinue run.
     */
    private Map<String, Integer> inputMap = null;
    /**
     * Admin group GUID to selected template collection name; an empty string means no collection
     * is chosen for that group.
     */
    private Map<String, String> agTcMap = null;
    /**
     * Gates the building of pending-target rows in calculatePendingTargets and is exposed to the
     * page through isHasPriv.
     */
    private boolean hasPriv = false;
    private String message = "";
    /**
     * "done" after a successful operation, "failed" after a failed one; read by the page through
     * getFinalAction.
     */
    private String finalAction = "done";
    /**
     * Locale and message bundle are taken from the execution context once, when the bean is
     * created.
     */
    Locale          locale           = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle  tcMsg            = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),
            locale);
    private static final Category s_log = Category.getInstance("TCViewPendingTargetsBean");
    private List<Map> pendingTargetsDetail = null;
    /**
     * Stays true until calculatePendingTargets adds at least one row to pendingTargetsDetail.
     */
    private boolean targetsNotAffected = true;
    
    /**
     * @return true if no targets are affected
     */
    public boolean isTargetsNotAffected()
    {
        return targetsNotAffected;
    }
    
    /**
     * Checks MANAGE_TC_OPERATION for each group in inputMap with one reused callable statement,
     * then looks up the names of the groups that failed and formats them into message.
     */
    private void checkUserPrivilege()
    {
        List<String> adminGroupGuidsWithPrivilege = new ArrayList<String>();
        List<String> adminGroupsWithoutPrivilege = new ArrayList<String>();
        
        String adminGroup = "";
        String getTargetPriv = "begin ? := gc$user.check_priv(mgmt_user.MANAGE_TC_OPERATION,?); end; ";
        String getTargetName = "SELECT target_name FROM mgmt_targets WHERE target_guid = ?";
        
        Connection conn = null;
        OracleCallableStatement stmt = null;
        
        // Starts true and is cleared by the first group without the privilege, so a single failing
        // group denies the whole request.
        hasPriv = true;
        
        try 
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(getTargetPriv);
            
            for (String adminGroupGuid : inputMap.keySet())
            {
                stmt.clearParameters();
                stmt.registerOutParameter(1, 2);
                stmt.setString(2, adminGroupGuid);
                stmt.execute();
                
                int targetPriv = stmt.getInt(1);
                
                
                // A non-zero result from check_priv counts as holding the privilege, and zero as
                // lacking it.
                if (targetPriv != 0) 
                {
                    adminGroupGuidsWithPrivilege.add(adminGroupGuid);
                }
                else 
                {
                    adminGroupsWithoutPrivilege.add(adminGroupGuid);
                    hasPriv = false;
                }
                
            }
            
        } 
        catch (Exception ex) 
        {
            // Any exception counts as no privilege; groups already found lacking are still named
            // in the message below.
            hasPriv = false;
            s_log.error("Error in TCViewPendingTargetsBean.processSelectTcs: while calculating the priviledge of user on the Admin Groups", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMsg.getString ("ERROR_OCCURED") , tcMsg.getString ("ERROR_OCCURED"));
        }
        
        finally
        {
            // The first connection is closed here, so the name lookup below opens a fresh one.
            JDBCUtil.close(conn, stmt);
        }
        
        int size = adminGroupsWithoutPrivilege.size();
        
        // The message is replaced only when at least one group lacks the privilege; otherwise it
        // keeps its previous text.
        if ( size > 0) 
        {
            String adminGroupNames = "";
            String adminGroupName = "";
            ResultSet results = null;
            int targetCount = 0;
            
            try 
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = (OracleCallableStatement) conn.prepareCall(getTargetName);
                
                for (String adminGroupGuid : adminGroupsWithoutPrivilege)
                {
                    stmt.clearParameters();
                    stmt.setString(1, adminGroupGuid);
                    results = stmt.executeQuery();
                    // Reset per GUID so a GUID with no row adds an empty name; if several rows
                    // match, the last one wins.
                    adminGroupName = "";
                    
                    while (results.next()) 
                    {
                        adminGroupName = results.getString("target_name");
                    }
                    
                    // Joins names with commas and a final "and": for three groups A, B, C the
                    // steps give "A", then "A , B", then "A , B and C"; for two, "A and B"; for
                    // one, just "A".
                    if (++targetCount == 1) 
                    {
                        adminGroupNames += adminGroupName;
                    }

                    else if (targetCount == size) 
                    {
                        adminGroupNames += " and " + adminGroupName;
                    }

                    else if (targetCount > 1) 
                    {
                        adminGroupNames += " , " + adminGroupName;
                    }
                    else 
                    {
                        adminGroupNames += adminGroupName;
                    }                   
                }
            } 
            catch (Exception ex) 
            {
                s_log.error("Error in TCViewPendingTargetsBean.processSelectTcs: while calculating the target names of the Admin Groups", ex);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMsg.getString ("ERROR_OCCURED") , tcMsg.getString ("ERROR_OCCURED"));
            }
            
            finally
            {
                JDBCUtil.close(conn, stmt, results);
            }
            
            
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            String loggedInUser = sc.getEMUser();
            
            // The user name and the joined group names are the two format arguments of the
            // NO_MANAGE_TC_PRIV_ON_AG pattern.
            message = MessageFormat.format(tcMsg.getString ("NO_MANAGE_TC_PRIV_ON_AG") , loggedInUser, adminGroupNames );
        } 
    }
    
    /**
     * Requires action and agTcMap to be set beforehand, since calculatePendingTargets reads
     * agTcMap.
     */
    public void initialize()
    {
        /*
         * In case of disassociation, the affected targets need to be calcuated as soon as the page is launched. 
         * While in case of associateTC, the targets are calculated when the corresponding callback is called.
         */
        
        if (!action.equals("associateTC")) {
            calculatePendingTargets();
        }
    }
    
    /**
     * Gives every group already in agTcMap the same collection name and recomputes; only values
     * change, so updating the map while iterating its key set is allowed.
     */
    public String handleTCSelection(String tcName)
    {
        for (String agGuid : agTcMap.keySet())
        {
            agTcMap.put(agGuid, tcName);
        }
        
        calculatePendingTargets();
        return "handledTCSelection";
    }
    
    /**
     * Fills pendingTargetsDetail, targetsNotAffected, hasPriv and message from agTcMap and action,
     * merging the results of all selected collections into one view.
     */
    public void calculatePendingTargets() {
        Map<String, Map<String, List<String>>> pendingTargets = new 
        HashMap<String, Map<String, List<String>>> ();
        Map<String, Map<String, List<String>>> tempPendingTargets = new 
        HashMap<String, Map<String, List<String>>> ();
        Set<String> jobTypesCreated = new HashSet<String>();
        TemplateCollection selectedTC = null;
        Map<Integer, Set<String>> affectedProperties = null;
        Map<Integer, Set<String>> adminGroupsAssocMap = new HashMap<Integer,Set<String>> ();
    
        
        // Rebuilt on each call, so a group whose selection was cleared drops out of inputMap.
        inputMap = new HashMap<String, Integer>();
        
        int templateCollectionId = -1;
        
        for (String agGuid : agTcMap.keySet())
        {
           if (!agTcMap.get(agGuid).equals("")) 
           {
                templateCollectionId = TCUtil.getTCId(agTcMap.get(agGuid));
                inputMap.put(agGuid, templateCollectionId);
           }
        }
        
        
        // When no group has a collection selected, the privilege check is skipped and hasPriv is
        // cleared, so the result below is not built.
        if (inputMap.keySet().size() > 0) 
        {
            // checkUserPrivilege sets hasPriv itself and may replace message with the privilege
            // error.
            checkUserPrivilege();
        }
        else 
        {
            hasPriv = false;
            message = tcMsg.getString ("NO_VALID_AG_SELECTED");
            pendingTargetsDetail = new ArrayList<Map>();
            targetsNotAffected = true;
        }
        

        // When privilege is missing, pendingTargetsDetail and targetsNotAffected keep their
        // earlier values and message carries the error text.
        if (hasPriv == true) {
            
            /*
             * Group the admin groups by template collection, then for each
             * template collection load the difference, fetch the pending
             * targets of its admin groups and merge them into pendingTargets.
             */
            
            for (String agGuid : inputMap.keySet()) 
            {
                // Example: g1→5, g2→5 and g3→7 give {5: {g1, g2}, 7: {g3}}, so each collection is
                // loaded and diffed once for all of its groups.
                int tcId = inputMap.get(agGuid);
                
                if (!adminGroupsAssocMap.containsKey(tcId)) 
                {
                    Set <String> agSet = new HashSet<String>();
                    agSet.add(agGuid);
                    adminGroupsAssocMap.put(tcId, agSet);
                }
                else 
                {
                    adminGroupsAssocMap.get(tcId).add(agGuid);
                }             
            }
            
            for (int tcId : adminGroupsAssocMap.keySet()) 
            {
                selectedTC = TCUtil.getTemplateCollection(tcId);
                // Included entities are loaded from the database before getTCDifference compares
                // them.
                selectedTC.loadIncludedEntitiesFromDB();
                
                /*
                 * For associateTC the selected collection is passed as the
                 * second parameter of TCUtil.getTCDifference, for
                 * disAssociateTC as the first.
                 */
                
                if (action.equals("associateTC"))
                {
                    affectedProperties = TCUtil.getTCDifference(null, selectedTC);
                } 
                else
                {
                    affectedProperties = TCUtil.getTCDifference(selectedTC, null);
                }
                
                // Pending-target statistics are fetched only when the difference has at least one
                // entry.
                if (affectedProperties.size() > 0 ) 
                {
                    // get the pending targets based on the difference                
                    tempPendingTargets = TCUtil.getTCPendingTargetsStats
                    (affectedProperties, adminGroupsAssocMap.get(tcId));
                }
                
                /*
                 * Form a consolidated view of all the pending targets for all the affected
                 * entities of all of the selected entities
                 */     
                
                for (String templateType : tempPendingTargets.keySet())
                {
                        
                    // Merges the nested map (template type → target type → list) into
                    // pendingTargets, adding each list entry only if it is not already present.
                    if (pendingTargets.containsKey(templateType)) 
                    {
                        Map<String, List<String>> targetTypeMap =  tempPendingTargets.get(templateType);
                        
                        for (String targetType : targetTypeMap.keySet())
                        {
                            if (pendingTargets.get(templateType).containsKey(targetType))
                            {
                                List<String> agGuidList = targetTypeMap.get(targetType);
                                
                                for (String agGuid : agGuidList)
                                {
                                    if (!pendingTargets.get(templateType).get(targetType).contains(agGuid))
                                    {
                                        pendingTargets.get(templateType).get(targetType).add(agGuid);
                                    }
                                }
                            }
                            else 
                            {
                                // Lists are stored by reference, so later merges append to the
                                // lists returned by TCUtil.getTCPendingTargetsStats.
                                pendingTargets.get(templateType).put(targetType, targetTypeMap.get(targetType));
                            }
                        }
                    }           
                    else 
                    {
                        pendingTargets.put(templateType, tempPendingTargets.get(templateType));
                    }
                }
            }
            
            /*
             * List the pending target types in the order of
             * TCIntgManager.getAllTemplateTypes().
             */

            pendingTargetsDetail = new ArrayList<Map>();
            targetsNotAffected = true;
            
            // Rows follow the order of TCIntgManager.getAllTemplateTypes() and match
            // pendingTargets keys by display name; a key equal to no display name produces no row.
            for (TemplateType templType : TCIntgManager.getAllTemplateTypes())
            {
                String templateType = templType.getDisplayName();
                
                if (pendingTargets.containsKey(templateType))
                {
                    List<String> jobTypes = new ArrayList<String>();
                    for (String targetType : pendingTargets.get(templateType).keySet()) 
                    {
                        Map targetTypeMap = new HashMap();
                        // Each row holds targetType, templateType, targetList and targetCount, the
                        // size of targetList.
                        targetTypeMap.put("targetType", targetType);
                        targetTypeMap.put("templateType", templateType);
                        targetTypeMap.put("targetList", pendingTargets.get(templateType).get(targetType));
                        targetTypeMap.put("targetCount", pendingTargets.get(templateType).get(targetType).size());
                        pendingTargetsDetail.add(targetTypeMap);
                        
                        if (targetsNotAffected)
                        {
                            targetsNotAffected = false;
                        }
                    }
                }
            }
            
            // The affected-targets message is set even when no rows were added; targetsNotAffected
            // tells the page which case applies.
            if (action.equals("associateTC"))
            {
                message = tcMsg.getString ("ASSOC_TARGETS_AFFECTED");
            }
            else 
            {
                message = tcMsg.getString ("DISASSOC_TARGETS_AFFECTED");
            }        
        }
    }
    
    public List getPendingTargetsDetail()
    {
        return pendingTargetsDetail;
    }
    
    /**
     * For association, the collection id is taken from whichever group the key iterator returns
     * first and is used for every group. This matches every group only when all of them map to the
     * same id, as handleTCSelection arranges. An empty inputMap passes -1.
     */
    public void handleContinue(ActionEvent e)
    {
        agAssociationStatus = new HashMap<String, Object>();

        if (action.equals("associateTC"))
        {

            int tcId = -1;
            Iterator iterator = inputMap.keySet().iterator();
            if (iterator.hasNext())
            {
                String agGuid = (String) iterator.next();
                tcId = inputMap.get(agGuid);
            }

            associateTCAGListOp(tcId, inputMap.keySet());
        }
        else
        {

            // Disassociation messages come from the groups bundle rather than tcMsg.
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            Connection conn = null;

            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();

                TemplateTypeUtil.disAssociateTCAG(conn,
                        new ArrayList<String>(inputMap.keySet()));
                // The JDBC work is committed explicitly on this connection, separately from the
                // ADF Commit used for association.
                conn.commit();

                agAssociationStatus.put("tcMessage", rb.getString("DISASSOCIATION_SUCCESS"));
                finalAction = "done";

            }
            catch (Exception se)
            {
                agAssociationStatus.put("tcMessage", rb.getString("DISASSOCIATION_FAILED"));
                finalAction = "failed";
                s_log.error("Error in TCViewPendingTargetsBean.handleContinue: while disassociating the Template Collections from Admin Groups :",
                        se);
                // An exception that is not an SQLException carries no error code and gets the
                // generic failure message.
                SQLException sqlEx = (se instanceof SQLException) ? (SQLException) se : null;
                // Only an SQLException supplies an error code; any other exception leaves 0 and
                // gets the generic message with its text.
                int errCode = 0;
                if (sqlEx != null)
                {
                    errCode = sqlEx.getErrorCode();
                }
                String errMsg = "";
                // Error code 20507 selects ERR_SYNC_RUNNING_DISASSOC_TC, the same code
                // associateTCAGListOp handles for association.
                if (errCode == 20507)
                {
                    errMsg = tcMsg.getString("ERR_SYNC_RUNNING_DISASSOC_TC");
                }
                else
                {
                    errMsg = rb.getString("DISASSOCIATION_FAILED") + " : " + se.getLocalizedMessage();
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
            }
            finally
            {
                JDBCUtil.close(conn);
            }

        }
    }

    /**
     * Only clears the status map; finalAction keeps its last value.
     */
    public void handleCancel(ActionEvent e)
    {
        agAssociationStatus = new HashMap<String, Object>();
    }

    /**
     * Runs the "associateTCAGList" binding operation with tcId and agGuids and expects back a map
     * from group GUID to integer code. Code 0 is success, 20503 and 20507 get their own messages,
     * and any other code is unknown. The first non-zero code stops the loop. Success needs no
     * binding errors and no failing code, and then Commit runs; otherwise Rollback runs and a
     * dialog is shown.
     */
    public void associateTCAGListOp(int tcId, Set agGuids)
    {
        BindingContainer bindings = getBindingContainer();
        OperationBinding obAssociateTCAGList = bindings.getOperationBinding("associateTCAGList");
        obAssociateTCAGList.getParamsMap().put("tcId", tcId);
        obAssociateTCAGList.getParamsMap().put("agGuids", agGuids);
        Map<String, Integer> objResult = (Map) obAssociateTCAGList.execute();
        Map<String, String> associationStatus = new HashMap<String, String>();

        boolean errorOccured = false;
        // The default text is shown when the binding reports errors but no group returned a
        // failing code.
        String tcMessage = tcMsg.getString("ASSOC_ERR_UNKNOWN");
        // A null result iterates an empty set, so success then depends only on the binding's error
        // list, with an empty status map.
        for (String eachAG : (objResult == null ? new HashSet<String>() : objResult.keySet()))
        {
            int result = objResult.get(eachAG);

            if (result == 0)
            {
                associationStatus.put(eachAG, tcMsg.getString("ASSOC_SUCCESS"));
            }
            else if (result == 20503)
            {
                associationStatus.put(eachAG, tcMsg.getString("ASSOC_ERR_ALREADY_EXIST"));
                errorOccured = true;
                tcMessage = tcMsg.getString("ASSOC_ERR_ALREADY_EXIST");
                break;
            }
            else if (result == 20507)
            {
                associationStatus.put(eachAG, tcMsg.getString("ERR_SYNC_RUNNING_ASSOC_TC"));
                errorOccured = true;
                tcMessage = tcMsg.getString("ERR_SYNC_RUNNING_ASSOC_TC");
                break;
            }
            else
            {
                associationStatus.put(eachAG, tcMsg.getString("ASSOC_ERR_UNKNOWN"));
                errorOccured = true;
                tcMessage = tcMsg.getString("ASSOC_ERR_UNKNOWN");
                break;
            }

        }
        // associationStatus is stored only on success, so a group skipped after a break never
        // appears in the page status.
        if (obAssociateTCAGList.getErrors().size() == 0 && errorOccured == false)
        {
            tcMessage = tcMsg.getString("ASSOC_SUCCESS");
            finalAction = "done";
            agAssociationStatus.put("associationStatus", associationStatus);
            agAssociationStatus.put("tcMessage", tcMessage);
            commitChanges();
        }
        else
        {
            rollbackChanges();
            finalAction = "failed";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMessage, tcMessage);
        }

    }

    /**
     * Requires the current page bindings to define a "Commit" operation; rollbackChanges likewise
     * needs "Rollback".
     */
    public void commitChanges()
    {
        BindingContainer bindings = getBindingContainer();
        OperationBinding commit = bindings.getOperationBinding("Commit");
        commit.execute();
    }
    
    public void rollbackChanges()
    {
        BindingContainer bindings = getBindingContainer();
        OperationBinding rollback = bindings.getOperationBinding("Rollback");
        rollback.execute();
    }

    /**
     * Returns the binding container of the current ADF binding context; being protected lets a
     * subclass supply a different container.
     */
    protected BindingContainer getBindingContainer()
    {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    public void setAgAssociationStatus(Map<String, Object> agAssociationStatus)
    {
        this.agAssociationStatus = agAssociationStatus;
    }

    public Map<String, Object> getAgAssociationStatus()
    {
        return agAssociationStatus;
    }

    public void setAction(String action)
    {
         this.action = action;
    }

    /**
     * calculatePendingTargets replaces this map with one built from agTcMap.
     */
    public void setInputMap(Map<String, Integer> inputMap)
    {
          this.inputMap = inputMap;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isHasPriv()
    {
        return hasPriv;
    }

    public void setAgTcMap(Map<String, String> agTcMap)
    {
        this.agTcMap = agTcMap;
    }
    
    
    /**
     * True only for the exact value "disAssociateTC", so an action matching neither string makes
     * both this and isAssociateAction false.
     */
    public boolean isDisassociateAction()
    {
        boolean result  = false;
        if (action.equals("disAssociateTC"))
        {
            result = true;
        }
        return result;
    }
    
    public boolean isAssociateAction()
    {
        boolean result  = false;
        if (action.equals("associateTC"))
        {
            result = true;
        }
        return result;
    }
    
    public String getFinalAction()
    {
        return finalAction;
    }

}
