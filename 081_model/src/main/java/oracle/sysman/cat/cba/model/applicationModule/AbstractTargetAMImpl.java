/*
 * Assigns and unassigns charge plans and cost centers for selected target-tree nodes, builds the
 * target usage tree from view object rows, and filters charge plans by how they apply to the
 * selected entity types. Each assignment call packs the nodes' target ids into one database GUID
 * collection and runs a single PL/SQL block on the module's transaction. It then commits, or rolls
 * back and throws EMSystemException. Tree building depends on loadTargetTypeCategoryNodeMap
 * running first: it fills the entity-type-to-category map and the category list that
 * retrieveTargetTreeDate uses to regroup entity-type top nodes under category nodes. View objects
 * are looked up by instance name, and subclasses supply the entity type view object.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.CbaEntityUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.CbaEntityType;

/*
 * Application Module for Target usage in regions
 */
public abstract class AbstractTargetAMImpl extends EMApplicationModuleImpl {

    private static final Logger   s_log                  = Logger.getLogger(AbstractTargetAMImpl.class);

    /**
     * In loadTargetTypeCategoryNodeMap, rows of this target type are kept even when no EM-mapped
     * entity type matches them.
     */
    private static final String   OTHER_TARGET_TYPE      = "oracle_home";
    /**
     * A category node with this name is held back while the category list is built, added to the
     * end of that list, and used as the fallback category for non-EM entity types.
     */
    private static final String   OTHER_CATEGORY         = "Others";
    /**
     * Database collection type used both for the IN array of target ids and for the OUT array of
     * assigned GUIDs in every PL/SQL call below.
     */
    private static final String   GUID_ARRAY             = "MGMT_TARGET_GUID_ARRAY";

    /**
     * Binds, in order: plan id, GUID array in, GUID array out listing the targets actually
     * assigned, and a date that the caller always binds as null.
     */
    private static final String   ASSIGN_PLAN_PLSQL      =
                                                         "BEGIN emct_cba_entity_plan.assign_charge_plan(?,?,?,?); END;";

    /**
     * Binds, in order: GUID array in, integer out, date (bound null), the literal "self", and a
     * GUID array out.
     */
    private static final String   UNASSIGN_PLAN_PLSQL    =
                                                         "BEGIN emct_cba_entity_plan.unassign_charge_plan(?,?,?,?,?); END;";
    /**
     * Same bind layout as ASSIGN_PLAN_PLSQL, with a cost center id in place of the plan id.
     */
    private static final String   ASSIGN_CC_PLSQL        =
                                                         "BEGIN emct_cba_entity_cc.assign_cost_center(?,?,?,?); END;";

    /**
     * Binds, in order: GUID array in, integer out, and a date bound as null.
     */
    private static final String   UNASSIGN_CC_PLSQL      =
                                                         "BEGIN emct_cba_entity_cc.unassign_cost_center(?,?,?); END;";

    /**
     * Error codes for plan and cost center assignment.
     */
    public enum ERROR_CODE {
        ASSIGN_PLAN_CC_EXALOGIC_ZONE_POOL(-1),

        ASSIGN_PLAN_CC_ALLOWED(1);

        /**
         * Integer value given to each constant by the constructor below.
         */
        private int code;

        private ERROR_CODE(int c) {
            this.code = c;
        }
    }

    /*
     * Whether the database supports zones.
     */
    private Boolean dbZoneSupported = null;


    /*
     * Assign plan to a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param planId - selected plan id
     * 
     * @param sDate - plan assignment start Date
     */
    public List assignPlan(List selectedNodes, oracle.jbo.domain.Number planId,
            Date sDate) {

        // Starts as an empty list, so callers get an empty list rather than null when nothing is
        // selected or no plan is given.
        List assignedTargets = new ArrayList();

        // return immediately if null, zero or required input is missing
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return assignedTargets;
        } else if (planId == null) {
            return assignedTargets;
        }


        // Passing null as the updated date makes the internal method stamp nodes with the current
        // UTC date read through the DB transaction.
        assignedTargets =
                assignPlanInternal(selectedNodes, planId, sDate, null);

        return assignedTargets;
    }

    /*
     * Unassign plan to a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param cycleStartDate - cycle start date
     * 
     * @param sDate - plan assignment start Date
     */
    public boolean unassignPlan(List selectedNodes, Date cycleStartDate,
            Date sDate) {

        // return immediately if null, zero or required input is missing
        if (selectedNodes == null || selectedNodes.size() == 0) {
            // False is returned only for empty or null input; past this point the call either
            // returns true or throws EMSystemException.
            return false;
        }

        // A database failure surfaces as EMSystemException from the internal method, not as a
        // false result.
        return unassignPlanInternal(selectedNodes, cycleStartDate, sDate);
    }

    /*
     * Unassign Cost Center from a list of selected nodes
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param cycleStartDate - cycle start date -> not in use now
     * 
     * @param sDate - sDate -> not in use now
     */
    public boolean unassignCC(List selectedNodes, Date cycleStartDate,
            Date sDate) {


        // return immediately if null, zero or required input is missing
        if (selectedNodes == null || selectedNodes.size() == 0) {
            // Same contract as unassignPlan: false only for empty or null input, and exceptions
            // for database failures.
            return false;
        }

        return unassignCCInternal(selectedNodes, cycleStartDate, sDate);
    }

    /*
     * Assign plan to a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param planId - selected plan id
     * 
     * @param sDate - plan assignment start Date
     * 
     * @param uDate - updated date; if null the current DB date is used
     */
    protected List assignPlanInternal(List selectedNodes,
            oracle.jbo.domain.Number planId, Date sDate, Date uDate) {

        // Ends up holding the subset of selectedNodes whose GUIDs the procedure reports back, in
        // selection order. It stays empty if the procedure assigns none.
        List<HierarchyTargetUsageNode> assignedNodes =
                new ArrayList<HierarchyTargetUsageNode>();

        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        ARRAY arrayAssignedGUIDs = null;
        // Its date value is stamped on each assigned node as the plan start date, so nodes reflect
        // the assignment without requerying the tree.
        Date domainDate = new Date(sDate);

        Date udatedDate;
        // Protected, so subclasses can pass their own updated date. A null uDate falls back to the
        // database's current UTC date.
        if (uDate == null) {
            udatedDate =
                    CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
        } else {
            udatedDate = uDate;
        }

        // Extract GUIDs from the nodes
        Object[] guids = getGUIDs(selectedNodes);
        // Filled from OUT parameter 3. It may hold fewer GUIDs than were sent, because the
        // procedure returns only the targets it actually assigned.
        Object[] assignedGuids = null;

        // Database call to do the assignment in batch
        try {
            // Runs on the application module's own transaction, so the commit or rollback below
            // applies to this call. The statement is closed in finally.
            cstmt =
                    (OracleCallableStatement)getDBTransaction().createCallableStatement(ASSIGN_PLAN_PLSQL,
                                                                                        0);

            // Resolves the collection type on the statement's connection, so the ARRAY is built
            // against the same connection that runs the call.
            arrayDesc =
                    ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            // Elements are the node target ids, in list order, taken from getGUIDs.
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();
            cstmt.setInt(1, planId.intValue());
            cstmt.setARRAY(2, arrayForGUIDs);
            // The procedure writes the assigned GUIDs here; they are read back with getARRAY(3)
            // after execution.
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, GUID_ARRAY);
            cstmt.setDATE(4, null);

            cstmt.executeUpdate();

            // Elements come back as raw bytes. getAssignedEntities turns them into strings before
            // matching them against node target ids.
            arrayAssignedGUIDs = cstmt.getARRAY(3);
            assignedGuids = (Object[])arrayAssignedGUIDs.getArray();
            assignedNodes = getAssignedEntities(selectedNodes, assignedGuids);

            // Only nodes the database confirmed get the new plan id, start date and updated date;
            // other selected nodes keep their old values.
            for (HierarchyTargetUsageNode node : assignedNodes) {

                node.setPlanId(planId.intValue());
                node.setPlanStartDate(domainDate.dateValue());
                node.setPlanUpdatedDate(udatedDate.dateValue());

            }

            // The commit sits inside try, so an exception anywhere earlier in the block, including
            // while reading the OUT array, leads to a rollback instead.
            getDBTransaction().commit();
        } catch (Exception e) {
            // Rolls back, logs a warning with the cause, and rethrows the cause's message as
            // EMSystemException, so callers never receive a partial list on failure.
            getDBTransaction().rollback();
            s_log.warning("assignPlan() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // Runs on both success and failure, so the callable statement is released either way.
            JDBCUtil.close(cstmt);
        }
        return assignedNodes;
    }

    /*
     * Unassign plan for a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes
     * 
     * @param cycleStartDate - chargePeriodVO start Date
     * 
     * @param sDate - plan assignment start Date
     */
    private boolean unassignPlanInternal(List selectedNodes,
            Date cycleStartDate, Date sDate) {

        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        // Converts the selection to target ids in list order. A list element that is not a
        // HierarchyTargetUsageNode throws ClassCastException here, before the try block.
        Object[] guids = getGUIDs(selectedNodes);
        try {
            cstmt =
                    (OracleCallableStatement)getDBTransaction().createCallableStatement(UNASSIGN_PLAN_PLSQL,
                                                                                        0);

            arrayDesc =
                    ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();
            cstmt.setARRAY(1, arrayForGUIDs);
            // The procedure requires this integer OUT parameter. It is registered so the call can
            // execute.
            cstmt.registerOutParameter(2, Types.INTEGER);
            cstmt.setDATE(3, null);
            // The fourth argument is passed as the fixed string "self".
            cstmt.setString(4, "self");
            // Registered with the same collection type as the IN array, to match the procedure's
            // five-argument signature.
            cstmt.registerOutParameter(5, OracleTypes.ARRAY, GUID_ARRAY);

            cstmt.executeUpdate();

            // Committed only after the procedure returns without error; any exception goes to the
            // rollback below.
            getDBTransaction().commit();
        } catch (Exception e) {
            getDBTransaction().rollback();
            s_log.warning("unassignPlan() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        // Reached only when the call and the commit succeeded, so a returned value is always true.
        return true;
    }


    /*
     * Unassign cost center for a list of selected nodes
     * 
     * @param selectedNodes - list of selected nodes
     * 
     * @param cycleStartDate - chargePeriodVO start Date
     * 
     * @param sDate - plan assignment start Date
     */
    private boolean unassignCCInternal(List selectedNodes, Date cycleStartDate,
            Date sDate) {

        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        // Target ids in selection order, taken from the node list just as for plan unassignment.
        Object[] guids = getGUIDs(selectedNodes);
        try {
            cstmt =
                    (OracleCallableStatement)getDBTransaction().createCallableStatement(UNASSIGN_CC_PLSQL,
                                                                                        0);

            arrayDesc =
                    ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs =
                    new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();
            cstmt.setARRAY(1, arrayForGUIDs);
            // Integer OUT parameter required by the three-argument cost center procedure.
            cstmt.registerOutParameter(2, Types.INTEGER);
            cstmt.setDATE(3, null);

            cstmt.executeUpdate();

            // A successful unassignment is committed immediately. Failures roll back and rethrow
            // as EMSystemException.
            getDBTransaction().commit();
        } catch (Exception e) {
            getDBTransaction().rollback();
            s_log.warning("unassignCc() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        return true;
    }

    /*
     * Assign cost center to a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param consumerId cc id
     * 
     * @param sDate - plan assignment start Date
     */
    public List assignCostCentre(List selectedNodes,
            oracle.jbo.domain.Number consumerId, Date sDate) {
        // An empty list, not null, is returned when there are no nodes or no cost center id.
        List assignedTargets = new ArrayList();

        // return immediately if null, zero or required input is missing
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return assignedTargets;
        } else if (consumerId == null) {
            return assignedTargets;
        }

        // A null updated date makes the internal method use the database's current UTC date.
        assignedTargets =
                assignCostCentreInternal(selectedNodes, consumerId, sDate, null);

        return assignedTargets;
    }

    /*
     * Assign cc to a list of selected targets
     * 
     * @param selectedNodes - list of selected nodes, each node has an entity
     * type and guid for a target
     * 
     * @param consumerId - selected cost center id
     * 
     * @param sDate - assignment start Date
     * 
     * @param uDate - updated date; if null the current DB date is used
     */
    protected List assignCostCentreInternal(List selectedNodes,
            oracle.jbo.domain.Number consumerId, Date sDate, Date uDate) {

        // Holds the selected nodes that the procedure reports as assigned, in the order they were
        // selected.
        List<HierarchyTargetUsageNode> assignedNodes =
                new ArrayList<HierarchyTargetUsageNode>();

        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        ARRAY arrayAssignedGUIDs = null;
        // Its date value becomes each assigned node's consumer start date.
        Date domainDate = new Date(sDate);

        Date udatedDate;
        // A caller-supplied updated date wins. Otherwise the current UTC date comes from the
        // transaction.
        if (uDate == null) {
            udatedDate =
                    CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
        } else {
            udatedDate = uDate;
        }

        // Extract GUIDs from the nodes
        Object[] guids = getGUIDs(selectedNodes);
        Object[] assignedGuids = null;
        // Database call to do the assignment in batch
        try {
            cstmt =
                    (OracleCallableStatement)getDBTransaction().createCallableStatement(ASSIGN_CC_PLSQL,
                                                                                        0);

            arrayDesc =
                    ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs =
                    new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();
            // Cost center id, narrowed to int by intValue, bound as the first argument.
            cstmt.setInt(1, consumerId.intValue());
            cstmt.setARRAY(2, arrayForGUIDs);
            // Receives the GUIDs of targets that actually got the cost center. It may be fewer
            // than were sent.
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, GUID_ARRAY);
            cstmt.setDATE(4, null);

            cstmt.executeUpdate();

            arrayAssignedGUIDs = cstmt.getARRAY(3);
            assignedGuids = (Object[])arrayAssignedGUIDs.getArray();
            // Matches the returned raw GUIDs back to the selected nodes by target id string.
            assignedNodes = getAssignedEntities(selectedNodes, assignedGuids);

            for (HierarchyTargetUsageNode node : assignedNodes) {

                // Updates the in-memory consumer fields only on confirmed nodes, so the tree shows
                // the new cost center without a reload.
                node.setConsumerId(consumerId.intValue());
                node.setConsumerStartDate(domainDate.dateValue());
                node.setConsumerUpdatedDate(udatedDate.dateValue());
            }

            // Any exception before this point rolls back the whole batch.
            getDBTransaction().commit();
        } catch (Exception e) {
            // Rolls back, logs the cause, and rethrows its message as EMSystemException.
            getDBTransaction().rollback();
            s_log.warning("assignCostCentreInternal() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        return assignedNodes;
    }

    /**
     * Retrieves a map of nodes for which plan assignment is disallowed. Empty
     * by default.
     */
    public Map getDisallowedNodesOnPlanAssignment(List selectedNodes) {
        // Returns a new HashMap on each call. Subclasses can override this to report nodes that
        // must not get a plan.
        return new HashMap();
    }


    /**
     * Retrieves a map of nodes for which cost center assignment is
     * disallowed. Empty by default.
     */
    public Map getDisallowedNodesOnCCAssignment(List selectedNodes) {
        // Returns a new empty map on each call unless a subclass overrides it.
        return new HashMap();
    }

    /**
     * Get Start and End Date of the current charge period
     */
    public Date[] getStartEndDate() {
        // Both slots stay null when the charge period view object returns no row.
        Date[] sDate = new Date[2];

        // Initialize the charge periods
        CBAUtil.initializeChargePeriods(getDBTransaction());

        // Read after the charge periods are initialized through the transaction, so the query sees
        // them.
        EMViewObjectImpl periodVO = getChargePeriodVO1();

        try {
            periodVO.executeQuery();
            Row r = periodVO.first();
            if (r != null) {
                // Slot 0 holds the period's start date and slot 1 its end date minus one, as the
                // view object computes them.
                sDate[0] = (Date)r.getAttribute("StartDate");
                sDate[1] = (Date)r.getAttribute("EndDateMinusOne");
            }
        } finally {
            if (periodVO != null) {
                // Closes the row set even if the query throws, so no open cursor is left on the
                // view object.
                periodVO.closeRowSet();
            }
        }

        return sDate;
    }


    /*
     * Retrieve all target data from db and creates TargetTreeModel
     */
    public TargetUsageTreeModel retrieveTargetTreeDate(Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap,
        List<HierarchyTargetUsageNode> categoryNodeList) {

        // Starts with one container node per entity type. Rows are attached under these, then
        // regrouped under category nodes.
        TargetUsageTreeModel model = new TargetUsageTreeModel();

        // Each top node's top-level name equals its entity type, which is how getTopNode finds the
        // parent for a top-level row.
        model.setTargetUsageNodes(getTargetTypeTopTargetNodes(targetTypecategoryNodeMap));

        // Get the set of target types which are metered
        Set<String> meteredTargetTypes = getMeteredTargetTypes();

        // Expect data ordered by type
        Row row = null;
        // Most recently created node. Each row replaces it.
        HierarchyTargetUsageNode node = null;

        // Allow for 'max' ten levels of children assuming parent always comes before child
        int maxLevel = 10;
        // Stack of the current ancestor path: parents[k] is the latest node at depth k, with the
        // entity-type top node at 0. Rows must list each parent before its children.
        HierarchyTargetUsageNode[] parents = new HierarchyTargetUsageNode[maxLevel];
        int level = 0;

        // The view object is not re-executed here; its current row set is iterated from where it
        // stands.
        ViewObjectImpl vo = getTargetUsageTreeVO1();
        int count = 0;
        while (vo != null && vo.hasNext()) {

            try {
                row = vo.next();
                // Builds the node from the row and marks it metered if its type is in the charge
                // template set.
                node = createTargetNode(meteredTargetTypes, row);
                count++;

                // Check the parent node information
                if (node.getParentType() == null) {
                    // No parent information, top level
                    parents[0] = model.getTopNode(node.getTopLevelName());
                    parents[0].addChildOnly(node);
                    level = 0;
                    level++;
                    // level is now 1, so the next row that names this node as its parent finds it
                    // at parents[1].
                    parents[level] = node;
                } else {
                    // See if this is a first level node
                    if (level == 0 && parents[0] == null) {
                        parents[0] =
                                model.getTopNode(node.getTopLevelName());

                    } else {

                        // find correct parent node
                        while (level > 0) {
                            if (node.getParentType().equals(parents[level].getTargetType()) &&
                                node.getParentId().equals(parents[level].getTargetId())) {
                                break;
                            }
                            level--;
                        }
                    }

                    // Add node to correct parent
                    parents[level].addChildOnly(node);
                    level++;
                    parents[level] = node;
                }
            } catch (Exception e1) {
                // A failing row is logged at fine level and skipped. The stack keeps its state for
                // the following rows.
                s_log.fine("loadTargetUsageTreeData error.", e1);
            }
        }

        // Metered nodes which have children are not treated as metered.
        resetMeteredFlag(model);
        // convert target type top node to category top node.
        convertToCategoryTopeNode(model, targetTypecategoryNodeMap, categoryNodeList);

        //Reset VO values
        EMViewObjectImpl vo1 = getAllItemsVO1();
        // After the tree is built, these three view objects are left with empty row sets until
        // they are queried again.
        vo1.executeEmptyRowSet();

        vo1 = getTargetUsageChartVO1();
        vo1.executeEmptyRowSet();

        vo1 = getTargetCollStatusVO1();
        vo1.executeEmptyRowSet();

        // The model's top-level list now holds category nodes and any entity-type nodes that had
        // no category.
        return model;
    }

    /*
     * Clears the metered flag of metered nodes which have children.
     */
    private void resetMeteredFlag(TargetUsageTreeModel model) {
        // A null model is ignored.
        if (model != null) {
            List<HierarchyTargetUsageNode> nodes =
                    model.getFlattenedTargetUsageNodes();
            // The flattened list covers nodes at every depth. Any metered node with at least one
            // child loses the flag, so only leaves stay metered.
            for (HierarchyTargetUsageNode node : nodes) {
                if (node.isMetered() && node.getChildNodes() != null &&
                    node.getChildNodes().size() > 0) {
                    node.setMetered(false);
                }
            }
        }
    }

    /*
     * Get the list of top nodes
     */
    private List<HierarchyTargetUsageNode> getTargetTypeTopTargetNodes(Map<String,
        HierarchyTargetUsageNode> targetTypecategoryNodeMap) {

        // One container node per entity type, in the order CbaUiModelUtil returns them.
        List<HierarchyTargetUsageNode> topNodes =
            new ArrayList<HierarchyTargetUsageNode>();
        List<CbaEntityType> etyList = CbaUiModelUtil.getAllEntityTypeList();

        HierarchyTargetUsageNode node = null;

        for (CbaEntityType ety : etyList) {
            // Node id and type are both the entity type name, the label is the type's display
            // name, and the node is built as a container.
            node =
                    new HierarchyTargetUsageNode(ety.getEntityType(), ety.getEntityType(),
                                                 CbaUiModelUtil.getEntityTypeDisplayName(ety.getEntityType()),
                                                 "container");
            // The top-level name and target id are both the entity type name, so rows can find
            // this node through getTopNode.
            node.setTopLevelName(ety.getEntityType());
            node.setTargetId(node.getNodeId());
            topNodes.add(node);
            // An empty status, since container nodes have no collection status.
            node.setStatus("");
        }
        return topNodes;
    }

    /**
     * Replaces the model's entity-type top nodes with category nodes. Each entity-type node's
     * children are moved under the category node mapped to its type. Entity-type nodes with no
     * mapped category are appended to categoryNodeList as they are, and that list becomes the
     * model's top level.
     */
    private void convertToCategoryTopeNode(TargetUsageTreeModel model, Map<String,
                                                  HierarchyTargetUsageNode> targetTypecategoryNodeMap, List<HierarchyTargetUsageNode> categoryNodeList) {
        HierarchyTargetUsageNode topNode = null;
        for (HierarchyTargetUsageNode tn : model.getTargetUsageNodes()) {
            // The map is keyed by CBA entity type name, which is the target type of each
            // entity-type top node.
            topNode = targetTypecategoryNodeMap.get(tn.getTargetType());
            try {
                // A sorting failure is logged and ignored, so the regrouping still runs for every
                // top node.
                tn.sortChildren();
            } catch (Exception e) {
                s_log.fine("convertToCategoryTopeNode sorting error.",
                           e);
            }
            if (topNode != null) {
                // Several entity types can share one category, so the category node is re-sorted
                // after each merge.
                topNode.addChildren(tn.getChildNodes());
                topNode.sortChildren();
            } else {
                // Unmapped entity-type nodes go after the categories that
                // loadTargetTypeCategoryNodeMap already placed in the list.
                categoryNodeList.add(tn);
            }
        }
        // replace with category nodes.
        model.setTargetUsageNodes(categoryNodeList);

    }


    /*
     * Extract values from database and set them into a HierarchyTargetUsageNode
     */
    private HierarchyTargetUsageNode createTargetNode(Set<String> meteredTargetTypes,
                                                      Row row) {
        // These three reads sit outside the try block. A failing cast here propagates to
        // retrieveTargetTreeDate, which logs and skips the row.
        String targetGuid = (String)row.getAttribute("CatTargetGuid");
        String targetType = (String)row.getAttribute("TargetType");
        String targetName = (String)row.getAttribute("TargetName");

        // Built with the GUID, type and name before the optional fields. If a later attribute read
        // throws, the partly filled node is still returned.
        HierarchyTargetUsageNode n =
            new HierarchyTargetUsageNode(targetGuid, targetType, targetName);

        Object oid = null;

        try {
            n.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(targetType,
                                                                               (String)row.getAttribute("TypeDisplayName")));

            // The target id is the GUID string. getGUIDs sends it to the database, and
            // getAssignedEntities matches returned GUIDs against it.
            n.setTargetId(targetGuid);
            n.setOriginalTargetId((String)row.getAttribute("OriginalTargetGuid"));
            // following  for usage tree

            n.setTopLevelName(n.getTargetType());
            // The parent type and id are what retrieveTargetTreeDate compares against its ancestor
            // stack.
            n.setParentType((String)row.getAttribute("ParentTargetType"));

            n.setParentId((String)row.getAttribute("ParentTargetGuid"));

            n.setStatus((String)row.getAttribute("CollStatus"));
            oid = row.getAttribute("UsageModeId");


            // UsageModeId arrives as BigDecimal and is narrowed to int. A null value leaves the
            // node's usage mode unset.
            if (oid != null) {
                n.setUsageModeId(((BigDecimal)oid).intValue());
            }

            n.setCategory((String)row.getAttribute("TypeCategory"));
            n.setUsageModeName((String)row.getAttribute("UsageModeName"));
            n.setUsageModeDisplayName(CbaUiModelUtil.getEntityDisplayLabel(n.getTargetType(),
                                                                           (String)row.getAttribute("UsageModeNameNlsid"),
                                                                           (String)row.getAttribute("UsageModeDisplayName")));

            n.setEmEntityType((String)row.getAttribute("EmEntityType"));
            n.setTypeResoucebundle((String)row.getAttribute("ResourceBundlePkg"));

            n.setUsageModeNameNlsID((String)row.getAttribute("UsageModeNameNlsid"));
            n.setEmTypeNameNlsID((String)row.getAttribute("EntityTypeNameNlsid"));
            n.setTypeNameNlsID((String)row.getAttribute("EntityTypeNameNlsid"));
            // IsDeleted is true only when the attribute is present and equals 1. Null or any other
            // value means false.
            n.setDeleted(row.getAttribute("IsDeleted") == null ?
                         false :
                         ((Integer)row.getAttribute("IsDeleted")).intValue() ==
                         1);

            n.setCreateDate((Timestamp)row.getAttribute("LoadTimestamp"));
            n.setDeletedDate((Timestamp)row.getAttribute("DeletedDate"));
            n.setDeactivateDate((Timestamp)row.getAttribute("DeactivatedDate"));

            n.setStopDateString((String)row.getAttribute("StopDateString"));

            Object pid = row.getAttribute("PlanId");

            if (pid != null) {
                // PlanId is read as an Integer here, unlike UsageModeId, which is read as
                // BigDecimal.
                n.setPlanId((java.lang.Integer)pid);
                n.setPlanName((String)row.getAttribute("PlanName"));
                // plan id 1 is the base plan
                if (n.getPlanId().intValue() == 1) {
                    // Plan id 1 is shown with the localized base-plan name in place of the stored
                    // plan name.
                    n.setPlanName(CBAUtil.getMsgString("BP_PLAN_NAME"));
                }
            }


            n.setPlanStartDate((java.sql.Date)row.getAttribute("PlanStartDate"));
            n.setPlanEndDate((java.sql.Date)row.getAttribute("PlanEndDate"));
            n.setPlanUpdatedDate((java.sql.Date)row.getAttribute("PlanUpdatedDate"));

            Object cid = row.getAttribute("ConsumerId");
            if (cid != null) {
                n.setConsumerId((java.lang.Integer)cid);

                // Consumer id 999 gets the localized Unassigned_Users label and the fixed name
                // "Unassigned Users". Other ids use the names from the row.
                if (999 == n.getConsumerId().intValue()) {
                    n.setConsumerDisplayName(SummaryHelper.getCatCbaRegionsUiModelMsg("Unassigned_Users"));
                    n.setConsumerName("Unassigned Users");
                } else {
                    n.setConsumerDisplayName((String)row.getAttribute("ConsumerDisplayName"));
                    n.setConsumerName((String)row.getAttribute("ConsumerName"));
                }
            }

            n.setConsumerStartDate((java.sql.Date)row.getAttribute("ConsumerStartDate"));
            n.setConsumerEndDate((java.sql.Date)row.getAttribute("ConsumerEndDate"));
            n.setConsumerUpdatedDate((java.sql.Date)row.getAttribute("ConsumerUpdatedDate"));


            n.setParentId((String)row.getAttribute("ParentTargetGuid"));


            // Every node built here is given the usage type "dedicated".
            n.setUsageType("dedicated");
            // the node is metered if its target type is metered in charge template
            n.setMetered(meteredTargetTypes.contains(n.getTargetType()));

            // Like IsDeleted, the conflict flags are true only for a non-null value of 1.
            n.setPlanConflict(row.getAttribute("PlanConflict") == null ?
                              false :
                              ((Integer)row.getAttribute("PlanConflict")).intValue() ==
                              1);

            n.setConsumerConflict(row.getAttribute("ConsumerConflict") == null ?
                                  false :
                                  ((Integer)row.getAttribute("ConsumerConflict")).intValue() ==
                                  1);

            // Strings naming the entities that cause the plan and consumer conflicts, copied as
            // read from the row.
            n.setSourceEntitiesForPlanConflict((String)row.getAttribute("SourceEntitiesForPlanCflt"));
            n.setSourceEntitiesForConsumerConflict((String)row.getAttribute("SourceEntitiesForConsCflt"));
            
            // A missing problem or error count becomes 0. Otherwise the BigDecimal is narrowed to
            // int.
            n.setProblemCount(row.getAttribute("ProblemCount") == null ? 0 : ((BigDecimal)row.getAttribute("ProblemCount")).intValue());
            n.setErrorCount(row.getAttribute("ErrorCount") == null ? 0 : ((BigDecimal)row.getAttribute("ErrorCount")).intValue());
        } catch (Exception e) {
            s_log.fine("createTargetNode error.", e);
        }
        return n;
    }


    /*
     * Get list of entity types.
     * 
     * @param activatedOnly - whether returned entity types only contain
     * activated types
     * 
     * @param emEntityTypeOnly - whether returned entity types only contain
     * entity types mapped to EM.
     */
    public List<CbaEntityType> getEntityTypeList(Boolean activatedOnly,
                                                 Boolean emEntityTypeOnly) {

        // One CbaEntityType per row of the entity type view object, in query order.
        List<CbaEntityType> list = new ArrayList<CbaEntityType>();

        ViewObjectImpl entityTypeVo = getEntityTypeVO1();
        // Each of the four flag combinations maps to a set of view criteria. When both flags are
        // false, an empty array is applied so criteria from an earlier call do not stay on the
        // shared view object.
        if (activatedOnly && emEntityTypeOnly) {
            entityTypeVo.setApplyViewCriteriaNames(new String[] {
                "entityActivatedCriteria", "entityFromEMEntityCriteria" });
        } else if (activatedOnly && !emEntityTypeOnly) {
            entityTypeVo.setApplyViewCriteriaNames(new String[] {
                "entityActivatedCriteria" });
        } else if (!activatedOnly && emEntityTypeOnly) {
            entityTypeVo.setApplyViewCriteriaNames(new String[] {
                "entityFromEMEntityCriteria" });
        } else {
            entityTypeVo.setApplyViewCriteriaNames(new String[0]);
        }

        // Executed after the criteria are set, so the filter applies to this query.
        entityTypeVo.executeQuery();

        CbaEntityType entityType = null;
        Row row = null;
        Object obj = null;

        while (entityTypeVo.hasNext()) {

            row = entityTypeVo.next();
            entityType = new CbaEntityType();

            // EntityType is converted with toString, so a null value here throws. The other
            // optional attributes are null-checked.
            entityType.setEntityType(row.getAttribute("EntityType").toString());


            entityType.setStatus((Integer)row.getAttribute("Status"));

            // EmEntityType stays unset when null. loadTargetTypeCategoryNodeMap uses that to split
            // EM-mapped from non-EM entity types.
            obj = row.getAttribute("EmEntityType");
            if (obj != null) {
                entityType.setEmEntityType(obj.toString());
            }

            obj = row.getAttribute("TypeCategory");
            if (obj != null) {
                entityType.setCategory(obj.toString());
            }

            obj = row.getAttribute("DisplayNameNlsid");
            if (obj != null) {
                entityType.setDisplayNameNLSId(obj.toString());
            }

            obj = row.getAttribute("ResourceBundlePkg");
            if (obj != null) {
                entityType.setResourceBundle(obj.toString());
            }

            list.add(entityType);
        }

        // An empty list is returned when no rows match the applied criteria.
        return list;

    }

    /*
     * Loads up cba target type, non emtarget type and top categories
     */
    protected void loadTargetTypeCategoryNodeMap(Map<String,
                                                  HierarchyTargetUsageNode> entityTypecategoryNodeMap,
                                                 List categoryNodeList) {

        // Rows are read in the view object's order. Only consecutive rows share a category node,
        // so rows of one category are expected to be adjacent.
        ViewObjectImpl vo = getTargetTypeCategoryVO1();
        // Only including EM mapped entity types
        Map<String, HierarchyTargetUsageNode> emEntityTypecategoryNodeMap =
            new HashMap<String, HierarchyTargetUsageNode>();

        // Get all entity types
        List<CbaEntityType> targetTypeList1 = getEntityTypeList(false, false);

        // Map to entity that needs category mapping.
        Map<String, CbaEntityType> entityMap = new HashMap<String, CbaEntityType>();
        // All EM entity map.
        Map<String, CbaEntityType> emEntityMap = new HashMap<String, CbaEntityType>();
        // Non EM entity map
        Map<String, CbaEntityType> nonEmEntityMap =
            new HashMap<String, CbaEntityType>();

        // Filter and construct
        for (CbaEntityType et : targetTypeList1) {
            // EM-mapped types go into two maps, keyed by CBA name and by EM type name. Non-EM
            // types are keyed by CBA name.
            if (et.getEmEntityType() != null) {
                entityMap.put(et.getEntityType(), et);
                emEntityMap.put(et.getEmEntityType(), et);
            } else {
                nonEmEntityMap.put(et.getEntityType(), et);
            }
        }

        String targetType = null;
        String entityTypeName = null;
        String category = null;
        String catResourceBundle = null;
        String catNLSID = null;
        String catDisplayName = null;

        String prevCategory = null;

        Row row = null;

        HierarchyTargetUsageNode node = null;
        HierarchyTargetUsageNode prevCategoryNode = null;
        HierarchyTargetUsageNode otherNode = null;

        // Execution happens before the loop, so hasNext walks a fresh row set.
        vo.executeQuery();

        CbaEntityType cbaEntityType = null;
        while (vo != null && vo.hasNext()) {

            try {
                row = vo.next();
                targetType =
                        (String)row.getAttribute("TargetType");


                // Rows are kept only if their target type is an EM type of some CBA entity type,
                // or is the OTHER_TARGET_TYPE value.
                if (!emEntityMap.containsKey(targetType) &&
                    !OTHER_TARGET_TYPE.equals(targetType)) {
                    // skip types not mapped to EM
                    continue;
                }


                if (emEntityMap.containsKey(targetType)) {
                    cbaEntityType = emEntityMap.get(targetType);
                    entityTypeName = cbaEntityType.getEntityType();
                }

                category = (String)row.getAttribute("Category");
                catResourceBundle = (String)row.getAttribute("CategoryDisplayBundle");
                catNLSID = (String)row.getAttribute("CategoryDisplayNlsid");

                // For all systems and services
                if (catNLSID == null) {
                    // A category without its own message id uses the GROUPS_SYSTEMS_AND_SERVICES
                    // key.
                    catNLSID = "GROUPS_SYSTEMS_AND_SERVICES";
                }

                // If the bundle or key cannot be loaded, the raw category name is used as the
                // label.
                try {
                    catDisplayName = getMsgString(catResourceBundle, catNLSID);
                } catch (Exception enls) {
                    catDisplayName = category;
                }

                // The node is reused only when the category equals the previous row's category.
                // For example, categories A, A, B, A give three nodes, two of them for A.
                if (category.equals(prevCategory)) {
                    node = prevCategoryNode;
                } else {
                    node =
                            new HierarchyTargetUsageNode(category, category,
                                                         catDisplayName,
                                                         "container");
                    node.setTopLevelName(category);
                    node.setTargetId(category);
                    node.setCategory(category);
                    node.setStatus("");
                    // The Others node is held back here and appended to the list only after the
                    // loop, so it comes last.
                    if (OTHER_CATEGORY.equals(category)) {
                        otherNode = node;
                    } else {
                        categoryNodeList.add(node);
                    }

                }
                prevCategoryNode = node;
                prevCategory = category;
                // Keyed by EM target type. The loop below re-keys these entries by CBA entity type
                // name.
                emEntityTypecategoryNodeMap.put(targetType, node);

            } catch (Exception erow) {
                s_log.fine("getTargetTypeCategoryNodeMap error.", erow);
            }
        }

        // Populate node with cat type.
        // entityType - CbaEntityType
        for (String etyName : entityMap.keySet()) {
            // Each EM-mapped CBA entity type gets the node of its EM type. If that EM type
            // produced no row, null is stored for it.
            cbaEntityType = entityMap.get(etyName);
            if (cbaEntityType.getEmEntityType() != null) {
                node =
                        emEntityTypecategoryNodeMap.get(cbaEntityType.getEmEntityType());
                entityTypecategoryNodeMap.put(etyName, node);
            }
        }

        // Non-EM types are mapped only when an Others node exists. Without one, they get no entry
        // in the map.
        if (otherNode != null) {
            categoryNodeList.add(otherNode);
            if (nonEmEntityMap.size() > 0) {
                CbaEntityType et = null;
                boolean handled = false;
                // A non-EM type whose category matches nodes in the list maps to the last matching
                // node, because the inner loop does not stop at the first match. Types with no
                // category or no match map to Others.
                for (String key : nonEmEntityMap.keySet()) {
                    et = nonEmEntityMap.get(key);
                    handled = false;
                    if (et.getCategory() != null) {

                        for (Object n : categoryNodeList) {
                            node = (HierarchyTargetUsageNode)n;

                            if (et.getCategory().equals(node.getCategory())) {
                                entityTypecategoryNodeMap.put(key, node);
                                handled = true;
                            }

                        }
                    }

                    if (!handled) {
                        entityTypecategoryNodeMap.put(key, otherNode);
                    }
                }
            }

        } else {
            s_log.fine("getTargetTypeCategoryNodeMap can not find category Others");
        }
    }

    /**
     * Collects the target types named in the charge template view object. createTargetNode marks a
     * node metered when its type is in this set.
     */
    private Set<String> getMeteredTargetTypes() {
        Set<String> ttypes = new HashSet<String>();
        ViewObjectImpl vo = getChargeTemplate1();
        vo.executeQuery();
        // Expect data ordered by type
        for (Row row = vo.first(); row != null; row = vo.next()) {
            ttypes.add((String)row.getAttribute("TargetType"));
        }
        return ttypes;
    }

    /**
     * Loads the named bundle for the current execution context's locale. A missing bundle or key
     * throws, and loadTargetTypeCategoryNodeMap catches that and falls back to the category name.
     */
    public static String getMsgString(String resourceBundleName,
                                      String key) {
        ResourceBundle myResources =
            ResourceBundle.getBundle(resourceBundleName,
                                     EMExecutionContext.getExecutionContext().getLocale());

        return myResources.getString(key);
    }

    /**
     * View object instances are looked up by name in the module's data model and cast to
     * EMViewObjectImpl.
     */
    public EMViewObjectImpl getTargetPlanVO1() {
        return (EMViewObjectImpl)findViewObject("TargetPlanVO1");
    }

    public EMViewObjectImpl getTargetConsumerVO1() {
        return (EMViewObjectImpl)findViewObject("TargetConsumerVO1");
    }

    public EMViewObjectImpl getChargePeriodVO1() {
        return (EMViewObjectImpl)findViewObject("ChargePeriodVO1");
    }

    public EMViewObjectImpl getTargetUsageTreeVO1() {
        return (EMViewObjectImpl)findViewObject("TargetUsageTreeVO1");
    }

    public EMViewObjectImpl getAllItemsVO1() {
        return (EMViewObjectImpl)findViewObject("AllItemsVO1");
    }

    public EMViewObjectImpl getTargetUsageChartVO1() {
        return (EMViewObjectImpl)findViewObject("TargetUsageChartVO1");
    }

    public EMViewObjectImpl getTargetCollStatusVO1() {
        return (EMViewObjectImpl)findViewObject("TargetCollStatusVO1");
    }

    /**
     * Subclasses supply the entity type view object that getEntityTypeList filters with view
     * criteria.
     */
    public abstract EMViewObjectImpl getEntityTypeVO1();

    public EMViewObjectImpl getTargetTypeCategoryVO1() {
        return (EMViewObjectImpl)findViewObject("TargetTypeCategoryVO1");
    }

    public EMViewObjectImpl getChargeTemplate1() {
        return (EMViewObjectImpl)findViewObject("ChargeTemplate1");
    }

    /**
     * Check whether base plan is applicable to all the selected entityTypes.
     */
    public Boolean isBasePlanApplicable(Set<String> selectedEntityTypes) {

        // The applicable types are loaded from the database on every call.
        Set<String> basePlanApplicableTypeSet =
                CbaEntityUtil.loadBasePlanApplicableTypes(getDBTransaction());

        Iterator<String> iterator = selectedEntityTypes.iterator();

        // Returns false at the first type that is neither a non-exclusive composite nor base-plan
        // applicable. An empty set returns true.
        while (iterator.hasNext()) {

            String entityType = iterator.next();

            /*
             * Non exclusive Composite target types should always pass.
             */
            if (!CBAUtil.isNonExclusiveCompositeTargetType(entityType)) {
                if (!basePlanApplicableTypeSet.contains(entityType)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Check whether an extended plan is applicable for the given selected
     * entityTypes.
     */
    private Boolean isExtPlanApplicable(Set<String> selectedEntityTypes,
                                        Set<Integer> onePlanUsageModeIds,
                                        Map<String, Set<Integer>> entityTypeMemberUsageMap) {

        // True when every counted type has at least one usage mode in the plan. Non-exclusive
        // composite types and types missing from the chargeable map are not counted. For example,
        // with types {X, Y}, X→{3, 5} and Y absent, a plan with {5} passes and a plan with {4}
        // fails.
        Iterator<String> iterator = selectedEntityTypes.iterator();
        Set<Integer> nodeApplicableUsageModes = null;
        Iterator<Integer> usageModeIdIterator = null;
        boolean isExtPlanApplicable = false;

        while (iterator.hasNext()) {

            String entityType = iterator.next();
            // Non exclusive composite types are skipped
            if (CBAUtil.isNonExclusiveCompositeTargetType(entityType)) {
                continue;
            }

            nodeApplicableUsageModes =
                    entityTypeMemberUsageMap.get(entityType);

            if (nodeApplicableUsageModes == null) {
                // nonchargeable
                continue;
            }

            usageModeIdIterator = nodeApplicableUsageModes.iterator();
            // Reset for each type, so a match found for one type does not carry over to the next.
            isExtPlanApplicable = false;
            while (usageModeIdIterator.hasNext()) {
                if (onePlanUsageModeIds.contains(usageModeIdIterator.next())) {
                    isExtPlanApplicable = true;
                    break;
                }
            }

            if (!isExtPlanApplicable) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rows are expected to be grouped by PlanId. Each run of equal ids becomes one ChargePlan, and
     * each row adds one usage mode. For example, PlanIds 7, 7, 9 give two plans, the first with
     * two usage modes.
     */
    public List<ChargePlan> loadActivePlanUsageModes(EMViewObjectImpl vo) {
        vo.executeQuery();

        Row row = null;
        ChargePlan pl = null;
        oracle.jbo.domain.Number planId = new oracle.jbo.domain.Number(0);
        // Starts at 0, so the first row with a non-zero PlanId always opens a new plan.
        oracle.jbo.domain.Number previousPlanId = new oracle.jbo.domain.Number(0);
        List<ChargePlan> plans = new ArrayList<ChargePlan>();

        while (vo.hasNext()) {
            row = vo.next();
            planId =
                    new oracle.jbo.domain.Number(((BigDecimal)row.getAttribute("PlanId")).intValue());
            if (planId.intValue() != previousPlanId.intValue()) {
                pl = new ChargePlan();
                pl.setPlanId(planId);
                pl.setPlanName((String)row.getAttribute("PlanName"));
                pl.setPlanDescription((String)row.getAttribute("PlanDescription"));
                // A universal plan is shown with the localized base-plan name.
                if (pl.isUniversal()) {
                    pl.setPlanName(CBAUtil.getMsgString("BP_PLAN_NAME"));
                }
                pl.setStartDate(new Date((java.sql.Date)row.getAttribute("StartDate")));

                previousPlanId = planId;
                plans.add(pl);
            }
            // Guards against a row arriving before any plan was opened, for example a first row
            // whose PlanId is 0.
            if (pl != null) {
                pl.addUsageMode(((BigDecimal)row.getAttribute("UsageModeId")).intValue());
            }
        }

        return plans;
    }

    /**
     * Loads plans from database which are applicable to the selected nodes.
     * 
     * @param selectedNodes
     * @return List of applicable plans.
     */
    public List<ChargePlan> loadApplicablePlans(List<HierarchyTargetUsageNode> selectedNodes,
                                                EMViewObjectImpl vo) {


        // Duplicate target types collapse in the set, so each type is checked once per plan.
        Set<String> selectedEntityTypes = new HashSet<String>();
        if (selectedNodes != null) {
            for (HierarchyTargetUsageNode node : selectedNodes) {
                selectedEntityTypes.add(node.getTargetType());
            }
        }

        // A null selection gives an empty set, and the overload then returns every active plan.
        return loadApplicablePlans(selectedEntityTypes, vo);

    }

    /**
     * Loads plans from database which are applicable to the selected entity
     * types.
     * 
     * @param selectedEntityTypes
     * @return List of applicable plans.
     */
    public List<ChargePlan> loadApplicablePlans(Set<String> selectedEntityTypes,
                                                EMViewObjectImpl vo) {

        List<ChargePlan> plans = loadActivePlanUsageModes(vo);

        // No selected types means no filtering: all active plans are returned.
        if (selectedEntityTypes == null || selectedEntityTypes.size() == 0) {
            return plans;
        }


        // Maps each entity type to its chargeable usage mode ids. isExtPlanApplicable uses it for
        // every non-universal plan.
        Map<String, Set<Integer>> entityTypeMemberUsageMap =
            CbaEntityUtil.loadChargeableUsageMap(getDBTransaction());

        ChargePlan plan = null;
        // Filter by removing inapplicable plans.
        for (int i = plans.size() - 1; i >= 0; i--) {
            plan = plans.get(i);
            if (plan.isUniversal()) {
                // A universal plan stays only if the base plan applies to all selected types,
                // which reloads the base-plan types for each universal plan.
                if (!(isBasePlanApplicable(selectedEntityTypes))) {
                    plans.remove(i);
                }
            } else if (!(isExtPlanApplicable(selectedEntityTypes,
                                             plan.getUsageModes(),
                                             entityTypeMemberUsageMap))) {
                plans.remove(i);
            }
        }
        return plans;
    }

    /**
     * Returns the nodes' target ids in list order, sized to the list. Every element must be a
     * HierarchyTargetUsageNode.
     */
    private static Object[] getGUIDs(List selectedNodes) {

        Object[] objArray = new Object[selectedNodes.size()];
        HierarchyTargetUsageNode node = null;
        int i = 0;
        for (Object o : selectedNodes) {
            node = (HierarchyTargetUsageNode)o;
            objArray[i] = node.getTargetId();
            i++;
        }

        return objArray;
    }

    /**
     * Filters selectedNodes down to those whose target id appears among the GUIDs returned by the
     * database, keeping selection order. Duplicate nodes in the selection are all kept.
     */
    private List<HierarchyTargetUsageNode> getAssignedEntities(List selectedNodes,
                                                               Object[] assignedGUIDs) {

        List<HierarchyTargetUsageNode> assignedNodes =
            new ArrayList<HierarchyTargetUsageNode>();
        Set guidSet = new HashSet();
        HierarchyTargetUsageNode node = null;

        String sguid = null;
        for (int i = 0; i < assignedGUIDs.length; i++) {
            // Each returned element is a byte array wrapped in RAW. Its string form is compared
            // with the nodes' target id strings.
            sguid =
                    new RAW((byte[])assignedGUIDs[i]).stringValue();
            guidSet.add(sguid);
        }

        // Walks the selection rather than the returned GUIDs, so only nodes the caller passed can
        // appear in the result.
        for (Object o : selectedNodes) {
            node = (HierarchyTargetUsageNode)o;
            if (guidSet.contains(node.getTargetId())) {
                assignedNodes.add(node);
            }
        }
        return assignedNodes;
    }
}
