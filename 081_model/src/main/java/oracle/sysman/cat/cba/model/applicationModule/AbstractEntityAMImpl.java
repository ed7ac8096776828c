/*
 * Assigns and unassigns charge plans and cost centers for selected entity nodes by calling
 * database procedures. It also builds the entity tree and the flat table that show those
 * assignments. Every write follows the same pattern: open a callable statement on the module's
 * transaction, bind the nodes' target ids as one collection array, execute, then either commit or
 * roll back and rethrow as EMSystemException, and close the statement in finally. On the assign
 * paths the procedure returns an array of the GUIDs it actually assigned, and only the matching
 * input nodes get the new plan or consumer id and dates. The tree path needs
 * loadTargetTypeCategoryNodeMap to fill the category map and list first; retrieveTargetTreeDate
 * then attaches view-object rows under per-type containers and regroups those containers under
 * category nodes. Plan lists are read from a plan view object and filtered by whether the selected
 * entity types can use each plan.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.Timestamp;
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
import oracle.sysman.cat.cba.model.tree.EntityTableData;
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

/**
 * Abstract only because subclasses supply getEntityTypeVO1. Every other view object is found by
 * instance name through findViewObject, so those names must exist in the module definition.
 */
public abstract class AbstractEntityAMImpl extends EMApplicationModuleImpl {
    private static final Logger s_log = Logger.getLogger(AbstractEntityAMImpl.class);
    /**
     * Rows of the category view object with this target type are kept even though no entity type
     * maps to it, so its category still gets a node.
     */
    private static final String OTHER_TARGET_TYPE = "oracle_home";
    /**
     * The category node with this name is held back while categories are read and appended last.
     * Entity types with no EM type and no matching category are mapped to it.
     */
    private static final String OTHER_CATEGORY = "Others";
    /**
     * Name of the database collection type. It is used both to build the input array of target ids
     * and to register the array out parameters; a descriptor for it is created on each call from
     * the statement's connection.
     */
    private static final String GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
    /**
     * Bound in assignPlanInternal in this order: plan id, GUID array in, assigned GUID array out,
     * start date, condition type.
     */
    private static final String ASSIGN_PLAN_PLSQL =
        "BEGIN emct_cba_entity_plan.assign_charge_plan(?,?,?,?,?); END;";
    /**
     * The parameter order differs from assign: GUID array in, integer out, date, condition type,
     * GUID array out.
     */
    private static final String UNASSIGN_PLAN_PLSQL =
        "BEGIN emct_cba_entity_plan.unassign_charge_plan(?,?,?,?,?); END;";
    /**
     * Same five-parameter order as the plan assignment, with the consumer id in the first slot.
     */
    private static final String ASSIGN_CC_PLSQL =
        "BEGIN emct_cba_entity_cc.assign_cost_center(?,?,?,?,?); END;";
    private static final String UNASSIGN_CC_PLSQL =
        "BEGIN emct_cba_entity_cc.unassign_cost_center(?,?,?,?,?); END;";
    /**
     * Both resolve calls take only the GUID array of the nodes to resolve.
     */
    private static final String RESOLVE_PLAN = "BEGIN emct_cba_entity_plan.resolve_plan(?); END;";
    private static final String RESOLVE_CONSUMER =
        "BEGIN emct_cba_entity_cc.resolve_consumer(?); END;";


    // assign charge plan error code
    public enum ERROR_CODE {
        /**
         * Each constant keeps its integer code in the private field set by the constructor.
         */
        ASSIGN_PLAN_CC_EXALOGIC_ZONE_POOL(-1), ASSIGN_PLAN_CC_ALLOWED(1);
        private int code;
        ERROR_CODE(int c) {
            code = c;
        }
    }

    private Boolean dbZoneSupported = null;

    public AbstractEntityAMImpl() {
        super();
    }

    /**
     * Assign plan to a list of entity.
     */
    public List assignPlan(List selectedNodes, oracle.jbo.domain.Number planId, Date sDate,
                           String conditionType) {
        // Returns an empty list, not null, when there is nothing to assign, so callers can iterate
        // the result directly. No database call is made in that case.
        List assignedTargets = new ArrayList();
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return assignedTargets;
        }

        // A null plan id also returns the empty list. Past this point planId.intValue() is called,
        // so a null would throw.
        if (planId == null) {
            return assignedTargets;
        }

        // Passing null as the updated date makes the internal method take the current UTC date
        // from the database as the updated date stamped on nodes.
        assignedTargets = assignPlanInternal(selectedNodes, planId, sDate, null, conditionType);

        return assignedTargets;
    }

    /**
     * Unassign charge plan from a list of entity.
     */
    public boolean unassignPlan(List selectedNodes, Date cycleStartDate, Date sDate,
                                String conditionType) {
        // A null or empty selection returns false without touching the database. Otherwise the
        // result is always true, because any failure surfaces as an EMSystemException.
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return false;
        }

        return unassignPlanInternal(selectedNodes, cycleStartDate, sDate, conditionType);
    }

    /**
     * Unassign cost center from a list of entity.
     */
    public boolean unassignCC(List selectedNodes, Date cycleStartDate, Date sDate,
                              String conditionType) {
        // Same contract as unassignPlan: false for no selection, true after a committed call, an
        // exception on failure.
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return false;
        }

        return unassignCCInternal(selectedNodes, cycleStartDate, sDate, conditionType);
    }


    /**
     * Assign plan to a list of entity.
     * @return - list of entities that successfully assigned plan
     */
    protected List assignPlanInternal(List selectedNodes, oracle.jbo.domain.Number planId,
                                      Date sDate, Date uDate, String conditionType) {
        List<HierarchyTargetUsageNode> assignedNodes = new ArrayList<HierarchyTargetUsageNode>();
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        ARRAY arrayAssignedGUIDs = null;
        // The start date is copied into a new domain Date. That copy is bound as parameter 4, and
        // its date value is stamped on each assigned node.
        Date domainDate = new Date(sDate);
        Date udatedDate;
        // The updated date on the nodes is the caller's uDate when given. Otherwise it is the
        // current UTC date read through the same transaction before the procedure runs.
        if (uDate == null) {
            udatedDate = CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
        } else {
            udatedDate = uDate;
        }

        // getGUIDs runs outside the try. A selection holding anything other than
        // HierarchyTargetUsageNode throws ClassCastException before any statement exists, so no
        // rollback or wrapping happens.
        Object[] guids = getGUIDs(selectedNodes);
        Object[] assignedGuids = null;
        try {
            // The statement comes from the module's transaction, so the commit and rollback below
            // cover whatever the procedure changed.
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(ASSIGN_PLAN_PLSQL,
                                                                                     0);
            // The descriptor and ARRAY are built on the statement's own connection, as the driver
            // requires for binding. The ARRAY holds the nodes' target ids in list order.
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            // Clears any binds before the five parameters are set.
            cstmt.clearParameters();

            // The plan id is sent as an int, so any fractional part of the domain Number is
            // dropped.
            cstmt.setInt(1, planId.intValue());
            cstmt.setARRAY(2, arrayForGUIDs);
            // The out array must be registered with the collection type name so the driver can
            // return it as an ARRAY after execution.
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, GUID_ARRAY);
            cstmt.setDATE(4, domainDate);
            cstmt.setString(5, conditionType);

            cstmt.executeUpdate();
            // The returned array lists only the GUIDs the procedure actually assigned, which can
            // be fewer than were sent. For example, three nodes sent and two returned means only
            // two nodes are updated below.
            arrayAssignedGUIDs = cstmt.getARRAY(3);

            assignedGuids = (Object[]) arrayAssignedGUIDs.getArray();
            // Nodes are matched by target id. Unmatched nodes keep their previous plan values and
            // are left out of the returned list.
            assignedNodes = getAssignedEntities(selectedNodes, assignedGuids);

            for (HierarchyTargetUsageNode node : assignedNodes) {
                node.setPlanId(planId.intValue());
                node.setPlanStartDate(domainDate.dateValue());
                node.setPlanUpdatedDate(udatedDate.dateValue());
            }

            // Commits only after the in-memory nodes are stamped. An exception from any earlier
            // step, or from the commit itself, goes to the catch.
            getDBTransaction().commit();

        } catch (Exception e) {
            // Rollback discards partial database work. The cause is logged at warning level and
            // rethrown with only its message text as an EMSystemException.
            getDBTransaction().rollback();
            s_log.warning("assignPlan() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // Runs on both success and failure so the statement is released either way.
            JDBCUtil.close(cstmt);
        }
        return assignedNodes;
    }


    /**
     * Sends all selected target ids to the unassign procedure and commits. Neither out parameter
     * is read back and the nodes are not changed in memory, so they keep their old plan values
     * until reloaded.
     */
    private boolean unassignPlanInternal(List selectedNodes, Date cycleStartDate, Date sDate,
                                         String conditionType) {
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;

        Object[] guids = getGUIDs(selectedNodes);

        try {
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(UNASSIGN_PLAN_PLSQL,
                                                                                     0);
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();

            cstmt.setARRAY(1, arrayForGUIDs);
            // Out parameters 2 and 5 must be registered for the call to bind, even though their
            // values are never read here.
            cstmt.registerOutParameter(2, OracleTypes.INTEGER);
            // Unlike the assign path, the caller's date is bound as is, without being copied into
            // a new domain Date.
            cstmt.setDATE(3, sDate);
            cstmt.setString(4, conditionType);
            cstmt.registerOutParameter(5, OracleTypes.ARRAY, GUID_ARRAY);

            cstmt.executeUpdate();

            getDBTransaction().commit();
        } catch (Exception e) {
            getDBTransaction().rollback();
            s_log.warning("unassignPlan() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        return true;
    }

    /**
     * Same shape as unassignPlanInternal, but calls the cost-center procedure. The nodes in memory
     * keep their consumer values.
     */
    private boolean unassignCCInternal(List selectedNodes, Date cycleStartDate, Date sDate,
                                       String conditionType) {
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;

        Object[] guids = getGUIDs(selectedNodes);

        try {
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(UNASSIGN_CC_PLSQL,
                                                                                     0);
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();

            cstmt.setARRAY(1, arrayForGUIDs);
            cstmt.registerOutParameter(2, OracleTypes.INTEGER);
            cstmt.setDATE(3, sDate);
            cstmt.setString(4, conditionType);
            cstmt.registerOutParameter(5, OracleTypes.ARRAY, GUID_ARRAY);

            cstmt.executeUpdate();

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

    /**
     * Same guards as assignPlan: a null or empty selection, or a null consumer id, returns an
     * empty list with no database call. Otherwise it delegates with a null updated date, so the
     * current UTC date is used.
     */
    public List assignCostCentre(List selectedNodes, oracle.jbo.domain.Number consumerId,
                                 Date sDate, String conditionType) {
        List assignedTargets = new ArrayList();
        if (selectedNodes == null || selectedNodes.size() == 0) {
            return assignedTargets;
        }

        if (consumerId == null) {
            return assignedTargets;
        }
        assignedTargets =
                assignCostCentreInternal(selectedNodes, consumerId, sDate, null, conditionType);

        return assignedTargets;
    }

    /**
     * Mirrors assignPlanInternal but calls the cost-center procedure with the consumer id. Only
     * nodes named in the returned GUID array get the consumer id, start date and updated date.
     */
    protected List assignCostCentreInternal(List selectedNodes, oracle.jbo.domain.Number consumerId,
                                            Date sDate, Date uDate, String conditionType) {
        List<HierarchyTargetUsageNode> assignedNodes = new ArrayList<HierarchyTargetUsageNode>();
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;
        ARRAY arrayAssignedGUIDs = null;
        Date domainDate = new Date(sDate);
        Date udatedDate;
        if (uDate == null) {
            udatedDate = CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
        } else {
            udatedDate = uDate;
        }

        Object[] guids = getGUIDs(selectedNodes);
        Object[] assignedGuids = null;
        try {
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(ASSIGN_CC_PLSQL,
                                                                                     0);
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();

            // The consumer id is narrowed to int in the same way as the plan id on the assign-plan
            // path.
            cstmt.setInt(1, consumerId.intValue());
            cstmt.setARRAY(2, arrayForGUIDs);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, GUID_ARRAY);
            cstmt.setDATE(4, domainDate);
            cstmt.setString(5, conditionType);

            cstmt.executeUpdate();
            arrayAssignedGUIDs = cstmt.getARRAY(3);

            assignedGuids = (Object[]) arrayAssignedGUIDs.getArray();
            assignedNodes = getAssignedEntities(selectedNodes, assignedGuids);

            for (HierarchyTargetUsageNode node : assignedNodes) {
                node.setConsumerId(consumerId.intValue());
                node.setConsumerStartDate(domainDate.dateValue());
                node.setConsumerUpdatedDate(udatedDate.dateValue());
            }

            getDBTransaction().commit();
        } catch (Exception e) {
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
     * Runs the consumer-resolution procedure for all given target ids and commits. The returned
     * list is the one created at the start and is never filled. An empty list still makes the
     * call, with an empty array.
     */
    public List resolveConsumerForEntities(List  nodes) {
        List<HierarchyTargetUsageNode> assignedNodes = new ArrayList<HierarchyTargetUsageNode>();
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;

        Object[] guids = getGUIDs(nodes);
        try {
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(RESOLVE_CONSUMER,
                                                                                     0);
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();

            cstmt.setARRAY(1, arrayForGUIDs);


            cstmt.executeUpdate();

            getDBTransaction().commit();
        } catch (Exception e) {
            getDBTransaction().rollback();
            s_log.warning("resolveConsumerForEntities() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        return assignedNodes;
    }

    /**
     * Plan counterpart of resolveConsumerForEntities: one procedure call, a commit, and the same
     * never-filled list returned. A null list throws in getGUIDs before any statement is created.
     */
    public List resolvePlanForEntities(List nodes) {
        List<HierarchyTargetUsageNode> assignedNodes = new ArrayList<HierarchyTargetUsageNode>();
        OracleCallableStatement cstmt = null;
        ArrayDescriptor arrayDesc = null;
        ARRAY arrayForGUIDs = null;

        Object[] guids = getGUIDs(nodes);

        try {
            cstmt =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(RESOLVE_PLAN,
                                                                                     0);
            arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY, cstmt.getConnection());
            arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(), guids);

            cstmt.clearParameters();

            cstmt.setARRAY(1, arrayForGUIDs);


            cstmt.executeUpdate();

            getDBTransaction().commit();
        } catch (Exception e) {
            getDBTransaction().rollback();
            s_log.warning("resolvePlanForEntities() failed", e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(cstmt);
        }
        return assignedNodes;
    }

    /**
     * Always returns a new empty map.
     */
    public Map getDisallowedNodesOnPlanAssignment(List selectedNodes) {
        Map disallowedNodes = new HashMap();
        return disallowedNodes;
    }

    /**
     * Always returns a new empty map.
     */
    public Map getDisallowedNodesOnCCAssignment(List selectedNodes) {
        Map disallowedNodes = new HashMap();
        return disallowedNodes;
    }

    /**
     * Returns a two-element array holding the first charge-period row's StartDate and
     * EndDateMinusOne. Both elements stay null when the query returns no row.
     */
    public oracle.jbo.domain.Date[] getStartEndDate() {
        Date[] sDate = new Date[2];
        // Runs in the database before the query, so the view object reads periods only after
        // initialization.
        CBAUtil.initializeChargePeriods(getDBTransaction());

        EMViewObjectImpl periodVO = getChargePeriodVO1();
        try {
            periodVO.executeQuery();
            Row r = periodVO.first();
            if (r != null) {
                sDate[0] = (Date) r.getAttribute("StartDate");
                sDate[1] = (Date) r.getAttribute("EndDateMinusOne");
            }
        } finally {
            // The row set is closed even when the query or an attribute cast throws.
            if (periodVO != null) {
                periodVO.closeRowSet();
            }
        }
        return sDate;
    }

    /**
     * Builds the tree from the tree view object's current rows. The caller must first fill the
     * category map and list, usually through loadTargetTypeCategoryNodeMap, because
     * categoryNodeList becomes the model's top-level list.
     */
    public TargetUsageTreeModel retrieveTargetTreeDate(Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap,
                                                List<HierarchyTargetUsageNode> categoryNodeList) {
        TargetUsageTreeModel model = new TargetUsageTreeModel();

        // initial top level category nodes
        model.setTargetUsageNodes(getTargetTypeTopTargetNodes(targetTypecategoryNodeMap));

        // Read once per build and passed to every createTargetNode call, so each row only does a
        // set lookup.
        Set<String> meteredTargetTypes = getMeteredTargetTypes();

        Row row = null;
        HierarchyTargetUsageNode node = null;
        // maximum depth of the tree being built
        int maxLevel = 10;
        // Acts as a stack of ancestors: parents[0] is the current type container and parents[k] is
        // the last node attached at depth k. An index past 9 throws; that exception is caught for
        // the row, after the node may already have been attached.
        HierarchyTargetUsageNode[] parents = new HierarchyTargetUsageNode[maxLevel];
        int level = 0;
        // This view object is not re-executed here; iteration continues from its current rows. A
        // parent's row must come before its children's rows, in depth-first order, because only
        // the current ancestor chain is searched.
        ViewObjectImpl vo = getTargetUsageTreeVO1();

        int count = 0;
        while (vo != null && vo.hasNext()) {
            try {
                row = vo.next();

                node = createTargetNode(meteredTargetTypes, row);
                count++;

                // A row with no parent type is a root. It goes under the container whose top-level
                // name is its own target type, and becomes parents[1].
                if (node.getParentType() == null) {
                    // top level
                    parents[0] = model.getTopNode(node.getTopLevelName());
                    parents[0].addChildOnly(node);
                    level = 0;
                    level++;
                    parents[level] = node;

                } else {
                    // The first row seen with a parent but no earlier root only sets parents[0] to
                    // its type container. The node is then attached there at level 0.
                    if (level == 0 && parents[0] == null) {
                        parents[0] = model.getTopNode(node.getTopLevelName());

                    } else {
                        // walk up until the parent of this node is found
                        while (level > 0) {
                            // Walks down the stack until an ancestor matches by both type and id.
                            // For example, with stack [C, A, B] at level 2, a row whose parent is
                            // A fails against B, matches A at level 1, goes under A and replaces B
                            // as parents[2]. With no match, level reaches 0 and the node goes
                            // under parents[0].
                            if (node.getParentType().equals(parents[level].getTargetType()) &&
                                node.getParentId().equals(parents[level].getTargetId())) {
                                break;
                            }
                            level--;
                        }
                    }

                    // After the walk, parents[level] is the node's parent. The node is pushed one
                    // level deeper so its own children can find it.
                    parents[level].addChildOnly(node);
                    level++;
                    parents[level] = node;
                }

            } catch (Exception e1) {
                // A failing row is logged at fine level and skipped, so one bad row does not stop
                // the rest of the tree.
                s_log.fine("loadTargetUsageTreeData error.", e1);
            }
        }

        // Must run after all rows are attached, because it decides from each node's child list.
        resetMeteredFlag(model);

        // Sorts each type container and moves its children under category nodes. After this the
        // model's top level is categoryNodeList.
        convertToCategoryTopeNode(model, targetTypecategoryNodeMap, categoryNodeList);

        EMViewObjectImpl vo1 = getAllItemsVO1();
        // Leaves these three view objects with empty row sets, so no rows from an earlier query
        // remain in them.
        vo1.executeEmptyRowSet();
        vo1 = getTargetUsageChartVO1();
        vo1.executeEmptyRowSet();
        vo1 = getTargetCollStatusVO1();
        vo1.executeEmptyRowSet();
        return model;
    }

    /**
     * Get entity table data.
     * @param chargeData - charge amounts per entity
     */
    public EntityTableData retrieveEntityTableData(HashMap<String, List<BigDecimal>> chargeData) {
        // Flat counterpart of the tree: one node per row of the table view object, with no parent
        // links and with charge amounts attached by node id.
        EntityTableData model = new EntityTableData();
        List<HierarchyTargetUsageNode> entityData = new ArrayList<HierarchyTargetUsageNode>();
        ViewObjectImpl vo = getTargetTableDataVO1();
        HierarchyTargetUsageNode node = null;
        Set<String> meteredTargetTypes = getMeteredTargetTypes();
        Row row = null;

        // As with the tree, the view object is not re-executed. createTargetTableNode catches its
        // own errors once the node exists, so this catch mainly covers advancing the iterator and
        // reading the first three attributes.
        while (vo != null && vo.hasNext()) {
            try {
                row = vo.next();

                node = createTargetTableNode(meteredTargetTypes, row, chargeData);
                entityData.add(node);
            } catch (Exception e1) {
                s_log.fine("loadEntityTableData error.", e1);
            }
        }
        model.setEntityData(entityData);
        return model;
    }

    /**
     * Reset metered flag of the nodes in tree.
     */
    private void resetMeteredFlag(TargetUsageTreeModel model) {
        // Keeps the metered flag only on leaves. For example, a metered database node with two
        // child nodes is set to not metered, while a childless metered node keeps the flag.
        if (model != null) {
            List<HierarchyTargetUsageNode> nodes = model.getFlattenedTargetUsageNodes();
            for (HierarchyTargetUsageNode node : nodes) {
                if (node.isMetered() && node.getChildNodes() != null &&
                    node.getChildNodes().size() > 0) {
                    node.setMetered(false);
                }
            }
        }
    }

    /**
     * Get top level nodes using entities defined in the Cba
     * All top-level nodes will be grouped under container nodes
     */
    private List<HierarchyTargetUsageNode> getTargetTypeTopTargetNodes(Map<String,
                                                                                               HierarchyTargetUsageNode> targetTypecategoryNodeMap) {
        // Creates one container per entity type. The type name serves as id, target type and
        // top-level name, so getTopNode in the tree build finds it by the node's own type. The
        // target id is copied from the node id.
        List<HierarchyTargetUsageNode> topNodes = new ArrayList<HierarchyTargetUsageNode>();
        List<CbaEntityType> etyList = CbaUiModelUtil.getAllEntityTypeList();
        HierarchyTargetUsageNode node = null;
        for (CbaEntityType ety : etyList) {
            node =
                    new HierarchyTargetUsageNode(ety.getEntityType(), ety.getEntityType(), CbaUiModelUtil.getEntityTypeDisplayName(ety.getEntityType()),
                                                 "container");
            node.setTopLevelName(ety.getEntityType());
            node.setTargetId(node.getNodeId());
            topNodes.add(node);
            node.setStatus("");
        }
        return topNodes;
    }

    /**
     * Sorts each type container, then moves its children under the category node mapped to that
     * type. For example, container "host" mapped to category "Servers" adds its children to
     * Servers and is itself dropped; a type with no mapped category is appended to the list as its
     * own top-level node.
     */
    private void convertToCategoryTopeNode(TargetUsageTreeModel model,
                                           Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap,
                                           List<HierarchyTargetUsageNode> categoryNodeList) {
        HierarchyTargetUsageNode topNode = null;
        for (HierarchyTargetUsageNode tn : model.getTargetUsageNodes()) {
            topNode = targetTypecategoryNodeMap.get(tn.getTargetType());
            try {
                tn.sortChildren();
            } catch (Exception e) {
                // A sort failure is only logged. The unsorted children are still grouped.
                s_log.fine("convertToCategoryTopeNode sorting error.", e);
            }
            if (topNode != null) {
                topNode.addChildren(tn.getChildNodes());
            } else {
                categoryNodeList.add(tn);
            }
        }

        // The caller's list object becomes the model's top-level list, including any containers
        // appended above.
        model.setTargetUsageNodes(categoryNodeList);
    }

    /**
     * Builds a table node from one row. The GUID, type and name are read before the try, so a bad
     * cast there propagates to the caller. Later fields are set inside the try, where a failure
     * stops filling the node but the partly filled node is still returned.
     */
    private HierarchyTargetUsageNode createTargetTableNode(Set<String> meteredTargetTypes, Row row,
                                                    HashMap<String, List<BigDecimal>> chargeData) {

        String targetGuid = (String) row.getAttribute("CatTargetGuid");
        String targetType = (String) row.getAttribute("TargetType");
        String targetName = (String) row.getAttribute("TargetName");

        HierarchyTargetUsageNode n =
            new HierarchyTargetUsageNode(targetGuid, targetType, targetName);
        Object oid = null;
        try {
            n.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(targetType,
                                                                               (String) row.getAttribute("TypeDisplayName")));
            n.setTargetId(targetGuid);
            n.setOriginalTargetId((String) row.getAttribute("OriginalTargetGuid"));

            n.setStatus((String) row.getAttribute("CollStatus"));
            oid = row.getAttribute("UsageModeId");
            if (oid != null) {
                // UsageModeId arrives as a BigDecimal and is narrowed to int. A null leaves the
                // node's usage mode id unset.
                n.setUsageModeId(((BigDecimal) oid).intValue());
            }

            n.setCategory((String) row.getAttribute("TypeCategory"));
            n.setUsageModeName((String) row.getAttribute("UsageModeName"));
            n.setUsageModeDisplayName(CbaUiModelUtil.getEntityDisplayLabel(n.getTargetType(),(String) row.getAttribute("UsageModeNameNlsid"),(String) row.getAttribute("UsageModeDisplayName")));
            
            n.setEmEntityType((String) row.getAttribute("EmEntityType"));
            n.setTypeResoucebundle((String) row.getAttribute("ResourceBundlePkg"));
            n.setUsageModeNameNlsID((String) row.getAttribute("UsageModeNameNlsid"));
            n.setEmTypeNameNlsID((String) row.getAttribute("EntityTypeNameNlsid"));
            n.setTypeNameNlsID((String) row.getAttribute("EntityTypeNameNlsid"));
            
            // A null IsDeleted means not deleted. Only the value 1 means deleted, and any other
            // integer counts as false.
            n.setDeleted(row.getAttribute("IsDeleted") == null ? false :
                         ((Integer) row.getAttribute("IsDeleted")).intValue() == 1);
            n.setCreateDate((Timestamp) row.getAttribute("LoadTimestamp"));
            n.setDeletedDate((Timestamp) row.getAttribute("DeletedDate"));
            n.setDeactivateDate((Timestamp) row.getAttribute("DeactivatedDate"));
            n.setStopDateString((String) row.getAttribute("StopDateString"));
            Object pid = row.getAttribute("PlanId");
            if (pid != null) {
                // Plan id 1 takes its name from the message key BP_PLAN_NAME instead of the row's
                // PlanName.
                n.setPlanId((Integer) pid );
                n.setPlanName((String) row.getAttribute("PlanName"));
                if(n.getPlanId()==1)
                    n.setPlanName(CBAUtil.getMsgString("BP_PLAN_NAME"));
            }

            n.setPlanStartDate((java.sql.Date) row.getAttribute("PlanStartDate"));
            n.setPlanEndDate((java.sql.Date) row.getAttribute("PlanEndDate"));
            n.setPlanUpdatedDate((java.sql.Date) row.getAttribute("PlanUpdatedDate"));
            Object cid = row.getAttribute("ConsumerId");
            if (cid != null) {
                n.setConsumerId((Integer) cid);
                // Consumer id 999 gets the localized Unassigned_Users label and a fixed name
                // instead of the row's consumer columns.
                if (999 ==n.getConsumerId().intValue()){
                    n.setConsumerDisplayName(SummaryHelper.getCatCbaRegionsUiModelMsg("Unassigned_Users"));
                    n.setConsumerName("Unassigned Users");
                }
                else {
                n.setConsumerDisplayName((String) row.getAttribute("ConsumerDisplayName"));
                n.setConsumerName((String) row.getAttribute("ConsumerName"));
                }
            }

            n.setConsumerStartDate((java.sql.Date) row.getAttribute("ConsumerStartDate"));
            n.setConsumerEndDate((java.sql.Date) row.getAttribute("ConsumerEndDate"));
            n.setConsumerUpdatedDate((java.sql.Date) row.getAttribute("ConsumerUpdatedDate"));

            // Every node built from these rows gets the usage type "dedicated".
            n.setUsageType("dedicated");

            // Amounts from the chargeData entry keyed by this node's id are added in order to the
            // list returned by getChargeData. A node with no entry gets nothing added.
            if (chargeData.containsKey(n.getNodeId())) {
                List<BigDecimal> chargeList = n.getChargeData();
                for (Iterator it =
                     chargeData.get(n.getNodeId()).iterator();
                     it != null && it.hasNext();) {
                    chargeList.add((BigDecimal) it.next());
                }
            }
            // The node is metered when its type appears among the charge-template types read by
            // getMeteredTargetTypes.
            n.setMetered(meteredTargetTypes.contains(n.getTargetType()));

            // Conflict flags follow the same rule as IsDeleted: null or any value other than 1
            // means no conflict.
            n.setPlanConflict(row.getAttribute("PlanConflict") == null ? false:
                            ((Integer)row.getAttribute("PlanConflict")).intValue() == 1);
            n.setConsumerConflict(row.getAttribute("ConsumerConflict") == null ? false:
                            ((Integer)row.getAttribute("ConsumerConflict")).intValue() == 1);

            n.setSourceEntitiesForPlanConflict((String)row.getAttribute("SourceEntitiesForPlanCflt"));
            n.setSourceEntitiesForConsumerConflict((String)row.getAttribute("SourceEntitiesForConsCflt"));
            // Missing counts become 0. Present counts arrive as BigDecimal and are narrowed to
            // int.
            n.setProblemCount(row.getAttribute("ProblemCount") == null ? 0 : ((BigDecimal) row.getAttribute("ProblemCount")).intValue());            
            n.setErrorCount(row.getAttribute("ErrorCount") == null ? 0 : ((BigDecimal) row.getAttribute("ErrorCount")).intValue());
        } catch (Exception e) {
            s_log.fine("createTargetTableNode error.", e);
        }

        return n;
    }

    /**
     * Same row mapping as the table node, without charge data. It adds the top-level name and the
     * parent type and id that the tree walk in retrieveTargetTreeDate depends on.
     */
    private HierarchyTargetUsageNode createTargetNode(Set<String> meteredTargetTypes, Row row) {
        String targetGuid = (String) row.getAttribute("CatTargetGuid");
        String targetType = (String) row.getAttribute("TargetType");
        String targetName = (String) row.getAttribute("TargetName");

        HierarchyTargetUsageNode n =
            new HierarchyTargetUsageNode(targetGuid, targetType, targetName);
        Object oid = null;
        try {
            n.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(targetType,
                                                                               (String) row.getAttribute("TypeDisplayName")));
            n.setTargetId(targetGuid);
            n.setOriginalTargetId((String) row.getAttribute("OriginalTargetGuid"));
            // The top-level name is the node's own type, so getTopNode finds the container created
            // for that entity type.
            n.setTopLevelName(n.getTargetType());
            // A null ParentTargetType marks the row as a root in the tree walk. ParentTargetGuid
            // is compared with the ancestor's target id.
            n.setParentType((String) row.getAttribute("ParentTargetType"));
            n.setParentId((String) row.getAttribute("ParentTargetGuid"));

            n.setStatus((String) row.getAttribute("CollStatus"));
            oid = row.getAttribute("UsageModeId");
            if (oid != null) {
                n.setUsageModeId(((BigDecimal) oid).intValue());
            }

            n.setCategory((String) row.getAttribute("TypeCategory"));
            n.setUsageModeName((String) row.getAttribute("UsageModeName"));
            n.setUsageModeDisplayName(CbaUiModelUtil.getEntityDisplayLabel(n.getTargetType(),(String) row.getAttribute("UsageModeNameNlsid"),(String) row.getAttribute("UsageModeDisplayName")));
            n.setEmEntityType((String) row.getAttribute("EmEntityType"));
            n.setTypeResoucebundle((String) row.getAttribute("ResourceBundlePkg"));
            n.setUsageModeNameNlsID((String) row.getAttribute("UsageModeNameNlsid"));
            n.setEmTypeNameNlsID((String) row.getAttribute("EntityTypeNameNlsid"));
            n.setTypeNameNlsID((String) row.getAttribute("EntityTypeNameNlsid"));
            
            n.setDeleted(row.getAttribute("IsDeleted") == null ? false :
                         ((Integer) row.getAttribute("IsDeleted")).intValue() == 1);
            n.setCreateDate((Timestamp) row.getAttribute("LoadTimestamp"));
            n.setDeletedDate((Timestamp) row.getAttribute("DeletedDate"));
            n.setDeactivateDate((Timestamp) row.getAttribute("DeactivatedDate"));
            n.setStopDateString((String) row.getAttribute("StopDateString"));

            // The plan and consumer handling below matches createTargetTableNode, including the
            // plan id 1 and consumer id 999 cases.
            Object pid = row.getAttribute("PlanId");
            if (pid != null) {
                n.setPlanId((Integer) pid );
                n.setPlanName((String) row.getAttribute("PlanName"));
                if(n.getPlanId()==1)
                    n.setPlanName(CBAUtil.getMsgString("BP_PLAN_NAME"));
            }

            n.setPlanStartDate((java.sql.Date) row.getAttribute("PlanStartDate"));
            n.setPlanEndDate((java.sql.Date) row.getAttribute("PlanEndDate"));
            n.setPlanUpdatedDate((java.sql.Date) row.getAttribute("PlanUpdatedDate"));
            Object cid = row.getAttribute("ConsumerId");

            if (cid != null) {
                n.setConsumerId((Integer) cid);
                if (999 ==n.getConsumerId().intValue()){
                    n.setConsumerDisplayName(SummaryHelper.getCatCbaRegionsUiModelMsg("Unassigned_Users"));
                    n.setConsumerName("Unassigned Users");
                }
                else {
                n.setConsumerDisplayName((String) row.getAttribute("ConsumerDisplayName"));
                n.setConsumerName((String) row.getAttribute("ConsumerName"));
                }
            }

            n.setConsumerStartDate((java.sql.Date) row.getAttribute("ConsumerStartDate"));
            n.setConsumerEndDate((java.sql.Date) row.getAttribute("ConsumerEndDate"));
            n.setConsumerUpdatedDate((java.sql.Date) row.getAttribute("ConsumerUpdatedDate"));

            n.setParentId((String) row.getAttribute("ParentTargetGuid"));

            n.setUsageType("dedicated");

            n.setMetered(meteredTargetTypes.contains(n.getTargetType()));
            n.setPlanConflict(row.getAttribute("PlanConflict") == null ? false:
                            ((Integer)row.getAttribute("PlanConflict")).intValue() == 1);
            n.setConsumerConflict(row.getAttribute("ConsumerConflict") == null ? false:
                            ((Integer)row.getAttribute("ConsumerConflict")).intValue() == 1);

            n.setSourceEntitiesForPlanConflict((String)row.getAttribute("SourceEntitiesForPlanCflt"));
            n.setSourceEntitiesForConsumerConflict((String)row.getAttribute("SourceEntitiesForConsCflt"));
            n.setProblemCount(row.getAttribute("ProblemCount") == null ? 0 : ((BigDecimal) row.getAttribute("ProblemCount")).intValue());            
            n.setErrorCount(row.getAttribute("ErrorCount") == null ? 0 : ((BigDecimal) row.getAttribute("ErrorCount")).intValue());
            
        } catch (Exception e) {
            s_log.fine("createTargetNode error.", e);
        }

        return n;
    }

    /**
     * The two flags choose which named view criteria apply; both false clears the criteria so
     * every type is returned. Both arguments are unboxed, so a null flag throws
     * NullPointerException.
     */
    public List<CbaEntityType> getEntityTypeList( Boolean activatedOnly,
                                                 Boolean emEntityTypeOnly) {
        List<CbaEntityType> list = new ArrayList<CbaEntityType>();
        ViewObjectImpl entityTypeVo = getEntityTypeVO1();
        if (activatedOnly && emEntityTypeOnly)
             entityTypeVo.setApplyViewCriteriaNames(new String[]{"entityActivatedCriteria", "entityFromEMEntityCriteria"});
        else if (activatedOnly && !emEntityTypeOnly)
           entityTypeVo.setApplyViewCriteriaNames(new String[]{"entityActivatedCriteria"});
        else if (!activatedOnly && emEntityTypeOnly)
           entityTypeVo.setApplyViewCriteriaNames(new String[]{"entityFromEMEntityCriteria"});
        else 
            entityTypeVo.setApplyViewCriteriaNames(new String[]{});
        
        // Executed on every call, so criteria changed above take effect before iteration.
        entityTypeVo.executeQuery();
        CbaEntityType entityType = null;
        Row row = null;
        Object obj = null;

        while (entityTypeVo.hasNext()) {
            row = entityTypeVo.next();
            entityType = new CbaEntityType();
            // EntityType must be non-null because toString is called on it. The optional columns
            // below are copied only when present.
            entityType.setEntityType(row.getAttribute("EntityType").toString());
            entityType.setStatus((Integer)row.getAttribute("Status"));
            obj = row.getAttribute("EmEntityType");
            if (obj != null)
                entityType.setEmEntityType(obj.toString());
            obj = row.getAttribute("TypeCategory");
            if (obj != null)
                entityType.setCategory(obj.toString());
            obj = row.getAttribute("DisplayNameNlsid");
            if (obj != null)
                entityType.setDisplayNameNLSId(obj.toString());
            
            obj = row.getAttribute("ResourceBundlePkg");
            if (obj != null)
                entityType.setResourceBundle(obj.toString());
            list.add(entityType);
        }

        return list;
    }

    /**
     * Fills entityTypecategoryNodeMap from entity type name to category node, and categoryNodeList
     * with category containers in query order, with Others last. retrieveTargetTreeDate expects
     * both to be filled this way.
     */
    protected void loadTargetTypeCategoryNodeMap(Map<String,
                                                                               HierarchyTargetUsageNode> entityTypecategoryNodeMap,
                                                                List categoryNodeList) {
        ViewObjectImpl vo = getTargetTypeCategoryVO1();
        Map<String, HierarchyTargetUsageNode> emEntityTypecategoryNodeMap =
            new HashMap<String, HierarchyTargetUsageNode>();
        // Loads every entity type with no criteria, so both activated and non-activated types are
        // mapped.
        List<CbaEntityType> targetTypeList1 = getEntityTypeList(false, false);
        Map<String, CbaEntityType> entityMap = new HashMap<String, CbaEntityType>();
        Map<String, CbaEntityType> emEntityMap = new HashMap<String, CbaEntityType>();
        Map<String, CbaEntityType> nonEmEntityMap = new HashMap<String, CbaEntityType>();
        // Types with an EM type go into entityMap under their own name and into emEntityMap under
        // the EM type. The others go into nonEmEntityMap. If two types share an EM type, the later
        // one wins in emEntityMap.
        for (CbaEntityType et : targetTypeList1) {
            if (et.getEmEntityType() != null) {
                entityMap.put(et.getEntityType(), et);
                emEntityMap.put(et.getEmEntityType(), et);
            } else {
                nonEmEntityMap.put(et.getEntityType(), et);
            }
        }
        String targetType = null, entityTypeName = null, category = null, catResourceBundle = null, catNLSID =
            null, catDisplayName = null, prevCategory = null;
        Row row = null;
        HierarchyTargetUsageNode node = null, prevCategoryNode = null, otherNode = null;
        vo.executeQuery();
        CbaEntityType cbaEntityType = null;

        while (vo != null && vo.hasNext()) {
            try {
                row = vo.next();
                targetType = (String) row.getAttribute("TargetType");
                // Only rows whose target type is some entity type's EM type, or the other target
                // type, contribute categories. All other rows are ignored.
                if (emEntityMap.containsKey(targetType) ||
                    OTHER_TARGET_TYPE.equals(targetType)) {
                    if (emEntityMap.containsKey(targetType)) {
                        cbaEntityType = emEntityMap.get(targetType);
                        entityTypeName = cbaEntityType.getEntityType();
                    }
                    category = (String) row.getAttribute("Category");
                    catResourceBundle = (String) row.getAttribute("CategoryDisplayBundle");
                    catNLSID = (String) row.getAttribute("CategoryDisplayNlsid");
                    // Rows without an NLS id fall back to this fixed key.
                    if (catNLSID == null)
                        catNLSID = "GROUPS_SYSTEMS_AND_SERVICES";
                    try {

                        // Looks up the display name in the row's bundle for the current locale.
                        // Any failure, such as a missing or null bundle name or a missing key,
                        // falls back to the raw category name.
                        catDisplayName = getMsgString(catResourceBundle, catNLSID);

                    } catch (Exception enls) {
                        catDisplayName = category;
                    }

                    // Consecutive rows with the same category share one node, so the view must
                    // return rows grouped by category. For example, rows in the order A, A, B, A
                    // give two separate A nodes, and the last A node is the one mapped to the
                    // later type.
                    if (category.equals(prevCategory)) {
                        node = prevCategoryNode;
                    } else {
                        node =
                                new HierarchyTargetUsageNode(category, category, catDisplayName, "container");
                        node.setTopLevelName(category);
                        node.setTargetId(category);
                        node.setCategory(category);
                        node.setStatus("");
                        if (OTHER_CATEGORY.equals(category))
                            otherNode = node;
                        else
                            categoryNodeList.add(node);
                    }
                    prevCategoryNode = node;
                    prevCategory = category;
                    // Keyed by the row's target type, which is the EM type, not the entity type
                    // name.
                    emEntityTypecategoryNodeMap.put(targetType, node);
                }
            } catch (Exception erow) {
                s_log.fine("getTargetTypeCategoryNodeMap error.", erow);
            }
        }

        // Translates EM-type keys to entity type names. An EM type that never appeared in a
        // category row maps its entity type to null.
        for (String etyName : entityMap.keySet()) {
            cbaEntityType = entityMap.get(etyName);
            if (cbaEntityType.getEmEntityType() != null) {
                node = emEntityTypecategoryNodeMap.get(cbaEntityType.getEmEntityType());
                entityTypecategoryNodeMap.put(etyName, node);
            }
        }
        // add other category node in the bottom
        if (otherNode != null) {

            // Appended after all other categories so it sits at the bottom of the list.
            categoryNodeList.add(otherNode);
            if (nonEmEntityMap.size() > 0) {
                CbaEntityType et = null;
                boolean handled = false;
                for (String key : nonEmEntityMap.keySet()) {
                    et = nonEmEntityMap.get(key);
                    handled = false;
                    if (et.getCategory() != null) {
                        // A non-EM type is matched by category name against every listed node,
                        // including Others. When several match, the last match wins.
                        for (Object n : categoryNodeList) {
                            node = (HierarchyTargetUsageNode) n;

                            if (et.getCategory().equals(node.getCategory())) {
                                entityTypecategoryNodeMap.put(key, node);
                                handled = true;
                            }
                        }
                    }
                    // A type with no category, or with a category that no node has, goes under
                    // Others.
                    if (!handled) {
                        entityTypecategoryNodeMap.put(key, otherNode);
                    }
                }
            }
        } else {
            // With no Others row, non-EM entity types get no mapping at all, and the category list
            // has no Others node.
            s_log.fine("getTargetTypeCategoryNodeMap can not find category Others");
        }
    }

    /**
     * Get all metered target types
     */
    private Set<String> getMeteredTargetTypes() {
        // Collects the TargetType of every charge-template row, re-querying on each call.
        // Duplicates collapse in the set.
        Set<String> ttypes = new HashSet<String>();
        ViewObjectImpl vo = getChargeTemplate1();
        Row row = null;
        vo.executeQuery();
        // Starts from first() so the whole result is read regardless of any earlier iterator
        // position.
        for (row = vo.first(); row != null; row = vo.next()) {
            ttypes.add((String) row.getAttribute("TargetType"));
        }
        return ttypes;
    }

    /**
     * Uses the locale of the current execution context. A missing bundle or key throws
     * MissingResourceException, which loadTargetTypeCategoryNodeMap catches.
     */
    public static String getMsgString(String resourceBundleName, String key) {
        ResourceBundle myResources =
            ResourceBundle.getBundle(resourceBundleName, EMExecutionContext.getExecutionContext().getLocale());
        return myResources.getString(key);
    }

    /**
     * Each accessor casts the instance found by name to EMViewObjectImpl. The string must match
     * the instance name in the module definition.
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

    public EMViewObjectImpl getTargetTableDataVO1() { 
        return (EMViewObjectImpl)findViewObject("TargetTableDataVO1"); 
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
     * Subclasses supply the entity type view object. It must offer the two view criteria named in
     * getEntityTypeList and the attributes that method reads.
     */
    public abstract EMViewObjectImpl getEntityTypeVO1();    


    public EMViewObjectImpl getTargetTypeCategoryVO1() { 
        return (EMViewObjectImpl)findViewObject("TargetTypeCategoryVO1"); 
    }

    public EMViewObjectImpl getChargeTemplate1() { 
        return (EMViewObjectImpl)findViewObject("ChargeTemplate1"); 
    }

    /**
     * Returns true only when every selected type is in the base-plan set, skipping non-exclusive
     * composite types. An empty set or all-composite selection gives true. The set is reloaded
     * from the database on each call.
     */
    public Boolean isBasePlanApplicable(Set<String> selectedEntityTypes) {
        Set<String> basePlanApplicableTypeSet = CbaEntityUtil.loadBasePlanApplicableTypes(getDBTransaction());

        for (Iterator<String> iterator = selectedEntityTypes.iterator(); iterator.hasNext(); ) {
            String entityType = iterator.next();
            if( CBAUtil.isNonExclusiveCompositeTargetType(entityType) ) {
                continue;
            }
            
            if( !basePlanApplicableTypeSet.contains(entityType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each selected type that is not composite and has an entry in the usage map, at least one
     * of its chargeable usage modes must be among the plan's usage modes. For example, a type with
     * modes {3, 5} passes a plan with {5}; types without a map entry are skipped.
     */
    private Boolean isExtPlanApplicable(Set<String> selectedEntityTypes,
                                            Set<Integer> onePlanUsageModeIds, Map<String, Set<Integer>> entityTypeMemberUsageMap) {
        String entityType = null;
        Set<Integer> nodeApplicableUsageModes = null;
        Iterator<Integer> usageModeIdIterator = null;
        boolean isExtPlanApplicable = false;
            
        for (Iterator<String> iterator = selectedEntityTypes.iterator(); iterator.hasNext(); ) {
            entityType = iterator.next();
            if( CBAUtil.isNonExclusiveCompositeTargetType(entityType) ) {
                continue;
            }
            
            nodeApplicableUsageModes = entityTypeMemberUsageMap.get(entityType);
            if( nodeApplicableUsageModes == null ) {
                continue;
            }
            
            usageModeIdIterator = nodeApplicableUsageModes.iterator();
            isExtPlanApplicable = false;
            while( usageModeIdIterator.hasNext() ) {
                if( onePlanUsageModeIds.contains(usageModeIdIterator.next()) ) {
                    isExtPlanApplicable = true;
                    break;
                }
            }
            
            if( !isExtPlanApplicable ) {
                return false;
            }
        }
        
        return true;
    }
        
    /**
     * Groups rows into plans by consecutive plan id, adding each row's usage mode to the current
     * plan. A plan's rows must be adjacent, or it is listed twice. Rows with plan id 0 before any
     * other plan are skipped because they match the initial previous id while no plan exists yet.
     */
    public List<ChargePlan> loadActivePlanUsageModes(EMViewObjectImpl vo) {
        vo.executeQuery();

        Row row = null;
        ChargePlan pl = null;
        oracle.jbo.domain.Number planId = new oracle.jbo.domain.Number(0), previousPlanId = new oracle.jbo.domain.Number(0);
        List<ChargePlan> plans = new ArrayList<ChargePlan>();
        while (vo.hasNext()) {
            row = vo.next();

            // PlanId arrives as a BigDecimal and is narrowed to int before being compared with the
            // previous row's id.
            planId = new oracle.jbo.domain.Number(((BigDecimal)row.getAttribute("PlanId")).intValue() );
            if (planId.intValue() != previousPlanId.intValue()) {
                pl = new ChargePlan();
                pl.setPlanId(planId);
                pl.setPlanName((String)row.getAttribute("PlanName"));
                pl.setPlanDescription((String)row.getAttribute("PlanDescription"));
                // The universal plan's name comes from the BP_PLAN_NAME message instead of the
                // row.
                if(pl.isUniversal()) {
                	pl.setPlanName(CBAUtil.getMsgString("BP_PLAN_NAME"));
                }
                pl.setStartDate(new oracle.jbo.domain.Date((java.sql.Date)row.getAttribute("StartDate")));
                previousPlanId = planId;
                plans.add(pl);
            }

            // Runs for the row that started the plan as well as for later rows, so the first usage
            // mode is not lost.
            if (pl != null) {
                pl.addUsageMode(((BigDecimal)row.getAttribute("UsageModeId")).intValue());
            }
        }

        return plans;
    }

    /**
     * Collects the distinct target types of the selected nodes. A null list gives an empty set,
     * which returns every active plan unfiltered.
     */
    public List<ChargePlan> loadApplicablePlans(List<HierarchyTargetUsageNode> selectedNodes, 
                                                EMViewObjectImpl vo) {
        Set<String> selectedEntityTypes = new HashSet<String>();
        if(selectedNodes != null) {
            for(HierarchyTargetUsageNode node: selectedNodes) {
                selectedEntityTypes.add(node.getTargetType());
            }
        }
        
        return loadApplicablePlans(selectedEntityTypes, vo);
    }
    
    public List<ChargePlan> loadApplicablePlans(Set<String> selectedEntityTypes, 
                                                EMViewObjectImpl vo) {
        // The plan query runs even when no types are selected.
        List<ChargePlan> plans = loadActivePlanUsageModes(vo);
        
        if( selectedEntityTypes == null || selectedEntityTypes.size() == 0 ) {
            return plans;
        }

        Map<String, Set<Integer>> entityTypeMemberUsageMap = CbaEntityUtil.loadChargeableUsageMap(getDBTransaction());
        ChargePlan plan = null;
            
        // Iterating from the end lets remove(i) drop a plan without shifting the indexes still to
        // be visited.
        for(int i=plans.size()-1; i >=0; i--) {
            plan = plans.get(i);
            // Universal plans are judged only against the base-plan types. Every other plan is
            // judged by its usage modes.
            if( plan.isUniversal() )  {
                if( !isBasePlanApplicable(selectedEntityTypes) ) {
                    plans.remove(i);
                }
                continue;
            }
            
            if( !isExtPlanApplicable(selectedEntityTypes, plan.getUsageModes(), entityTypeMemberUsageMap) ) {
                plans.remove(i);
            }
        } 
        return plans;
    }

    

    /**
     * Get all guids to an array
     * @param selectedNodes
     * @return
     */
    private static Object[] getGUIDs(List selectedNodes) {
        // The array has the same size and order as the list, holding each node's target id. A null
        // list throws here.
        Object[] objArray = new Object[selectedNodes.size()];
        HierarchyTargetUsageNode node = null;
        int i=0;
        for(Object o: selectedNodes) {
                node = (HierarchyTargetUsageNode) o;
                objArray[i] = (Object) node.getTargetId();
                i++;
            }
        return objArray;
    }

    /**
     * Get assigned entities by analyzing out target_guid_array from callable statement 
     */
    private List<HierarchyTargetUsageNode> getAssignedEntities(List selectedNodes, 
                                                               Object[] assignedGUIDs) {
        // Turns each returned element, read as raw bytes, into its RAW string form, then keeps the
        // selected nodes whose target id equals one of those strings. The output follows
        // selectedNodes order, and duplicate GUIDs in the array collapse in the set.
        List<HierarchyTargetUsageNode> assignedNodes = new ArrayList<HierarchyTargetUsageNode>();
        Set guidSet = new HashSet();
        HierarchyTargetUsageNode node = null;
        String sguid = null;
        for (int i = 0; i < assignedGUIDs.length; i++) {
            sguid = (new RAW((byte[])assignedGUIDs[i])).stringValue();
            guidSet.add(sguid);
        }
        for(Object o: selectedNodes) {
            node = (HierarchyTargetUsageNode) o;
            if(guidSet.contains(node.getTargetId()))
                assignedNodes.add(node);
        }
        return assignedNodes;
    }


    /**
     * These accessors follow the same lookup-and-cast pattern as the ones above.
     */
    public EMViewObjectImpl getEntityAuditVO1() {
        return (EMViewObjectImpl) findViewObject("EntityAuditVO1");
    }

  public EMViewObjectImpl getChargePlanVO1() {
    return (EMViewObjectImpl)findViewObject("ChargePlanVO1");
  }
  public EMViewObjectImpl getConsumerVO1() {
    return (EMViewObjectImpl)findViewObject("ConsumerVO1");
  }
}
