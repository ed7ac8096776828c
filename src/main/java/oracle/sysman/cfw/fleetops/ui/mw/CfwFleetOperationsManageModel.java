package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetOperationsManageModel {
    /**
     * Logger for the fleet operations manage model.
     */
    private static final Logger logger =
            Logger.getLogger(CfwFleetOperationsManageModel.class);

    /**
     * Contains a list of fleet operation groups.
     */
    private List<FleetOperationsDefDetObj> fleetOperationGroups =
            new ArrayList<>();
    /**
     * Contains a list of fleet operations inside a group.
     */
    private List<FleetOperationsDefDetObj> fleetOperationsInGroup =
            new ArrayList<>();

    /**
     * Reference to the selected fleet operation group.
     */
    private FleetOperationsDefDetObj selectedFleetOperationGroup = null;

    /**
     * Reference to the selected fleet operation definition detail object.
     */
    private FleetOperationsDefDetObj selectedFleetOperation = null;

    /**
     * Contains the search term for a fleet operation group.
     */
    private String searchTerm = "";

    /**
     * Contains the type of search term for a fleet operation group.
     */
    private String searchType = "NAME";

    /**
     * Operation type context.
     */
    private String contextOpType;

    /**
     * Service type context.
     */
    private String contextServiceType;

    /**
     * Fleet Operation Group Header Display Name.
     */
    private final String fleetOpGroupHeaderDisplayName = CfwFleetopsUiUtil
            .
                    getResourceString("FLEET_OPERATION_GROUP_HEADER_DISPLAY_NAME");

    /**
     * Saves the operation and service type context. After which it fetches the data required to be loaded as soon
     * as the page is accessed. Fleet operations are filtered on the basis of the operation and service type context.
     *
     * @param serviceType
     * @param opType
     */
    public void initializeData(String serviceType, String opType) {
        // The context values are stored before the query so that later quick searches reuse them
        // even if the load fails.
        this.contextOpType = opType;
        this.contextServiceType = serviceType;
        try {
            FleetOperationManager fleetOperationManager =
                    new FleetOperationManager(EMExecutionContext
                            .getExecutionContext()
                            .getConnection());
            // Only the op type and service type filters are passed here. All other criteria are
            // null, which loads every group in the page's context.
            this.fleetOperationGroups = fleetOperationManager
                    .getFleetOperationDefDetails(null, null, this.contextOpType,
                            this.contextServiceType, null,
                            null, null);
        } catch (SQLException e) {
            logger.severe("Unable to retrieve fleet operations instances.", e);
        }
    }

    /**
     * Method performs a quick search on the basis of search type and search term.
     *
     * @param searchType
     * @param searchTerm
     * @return List
     */
    public List<FleetOperationsDefDetObj> quickSearch(String searchType, String searchTerm) {
        String searchName = null;
        String searchOp = null;
        String searchCreated = null;
        String searchPublished = null;
        // Each search type fills only its own filter. An unknown type leaves all four filters
        // null, so the search is narrowed only by the context operation and service types.
        if ("NAME".equalsIgnoreCase(searchType)) {
            searchName = searchTerm;
        }
        if ("OP_TYPE".equalsIgnoreCase(searchType)) {
            searchOp = searchTerm;
        }
        if ("CREATED_BY".equalsIgnoreCase(searchType)) {
            searchCreated = searchTerm;
        }
        if ("PUBLISHED".equalsIgnoreCase(searchType)) {
            searchPublished = searchTerm;
        }
        // The context operation type overrides the filter unless the user is searching by
        // operation type, so results stay inside the page's operation context. For example, a
        // context type with search type NAME sends both the name and the context type.
        if (!CfwFleetopsModelUtil.isEmpty(this.contextOpType) && !"OP_TYPE".equalsIgnoreCase(searchType)) {
            searchOp = this.contextOpType;
        }
        List<FleetOperationsDefDetObj> filteredFleetOperations = new ArrayList<>();
        try {
            FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                    .getExecutionContext()
                    .getConnection());
            // The service type always comes from the context and cannot be changed through the
            // search.
            filteredFleetOperations = fleetOperationManager
                    .getFleetOperationDefDetails(null, searchName, searchOp,
                            this.contextServiceType,
                            searchCreated,
                            searchPublished, null);
        } catch (SQLException e) {
            logger.severe("Unable to retrieve fleet operations using search criteria.", e);
        }
        return filteredFleetOperations;
    }

    /**
     * A check is made to the passed in operation object to determine whether the operation should be allowed or not.
     *
     * @param fleetOperationsDefDetObj
     * @param operation
     * @return boolean
     */
    public boolean canAllowOperation(FleetOperationsDefDetObj fleetOperationsDefDetObj, String operation) {
        if ("EDIT".equalsIgnoreCase(operation)) {
            try {
                Schedule schedule = FleetOperationUtil.parseSchedule(fleetOperationsDefDetObj.getMStartSchedule());
                // Frequency code 0 always denies editing; any code other than 0 or 1 always allows
                // it without looking at executions.
                if (0 == schedule.getFrequencyCode()) {
                    return false;
                }
                if (1 != schedule.getFrequencyCode()) {
                    return true;
                }
                // Only frequency code 1 reaches this point, and here the answer depends on the
                // first execution returned for this operation.
                FleetOperationActivityManager fleetOperationActivityManager =
                        new FleetOperationActivityManager(EMSecurityContext
                                .getConnection());
                List<FleetOperationActivityObj> fleetOperationActivityExecutions = fleetOperationActivityManager
                        .getFleetOperationExecutions(
                                fleetOperationsDefDetObj
                                        .getMId(), null, null);
                // Editing is allowed when there are no executions yet, or when the first one is
                // still SCHEDULED; any other status denies it.
                if (fleetOperationActivityExecutions.isEmpty() || Status.SCHEDULED
                        .equals(Status.valueOf(fleetOperationActivityExecutions.get(0).getMStatus()))) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                logger.severe("error parsing schedule.", e);
                return true;
            }
        }
        if ("DELETE".equalsIgnoreCase(operation)) {
            return true;
        }
        // Publish is only offered while the publish flag is not "TRUE", compared without regard to
        // case. A null flag also counts as unpublished.
        if ("PUBLISH".equalsIgnoreCase(operation) && !"TRUE"
                .equalsIgnoreCase(fleetOperationsDefDetObj.getMPublish())) {
            return true;
        }
        // This starts true, so if the SQL lookup below fails, unpublish is decided by the publish
        // flag alone.
        boolean canUnpublish = true;

        if ("UNPUBLISH".equalsIgnoreCase(operation)) {
            try {
                FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                        .getExecutionContext()
                        .getConnection());
                FleetOperationActivityManager fleetOperationActivityManager =
                        new FleetOperationActivityManager(EMSecurityContext
                                .getConnection());
                // Every operation in the group is checked, not just the one passed in, so one
                // started execution anywhere in the group blocks unpublish.
                List<FleetOperationsDefDetObj> fleetOperationsInGroup = fleetOperationManager
                        .getFleetOperationDefDetails(null, null, null, null, null, null,
                                fleetOperationsDefDetObj.getMGroupId());
                for (FleetOperationsDefDetObj fleetOperationsObj : fleetOperationsInGroup) {
                    List<FleetOperationActivityObj> fleetOperationActivityExecutions = fleetOperationActivityManager
                            .getFleetOperationExecutions(
                                    fleetOperationsObj.getMId(), null, null);
                    if (!fleetOperationActivityExecutions.isEmpty()) {
                        FleetOperationActivityObj activityObj = fleetOperationActivityExecutions.get(0);
                        // Only the first execution of each operation is examined. EXECUTING,
                        // COMPLETED or FAILED blocks unpublish; other statuses, such as SCHEDULED,
                        // do not.
                        if (Status.EXECUTING.equals(Status.valueOf(activityObj.getMStatus())) || Status.COMPLETED
                                .equals(Status.valueOf(activityObj.getMStatus()))
                                || Status.FAILED.equals(Status.valueOf(activityObj.getMStatus()))) {
                            canUnpublish = false;
                            break;
                        }
                    }
                }
            } catch (SQLException e) {
                logger.severe("Unable to retrieve fleet operations to check operation.", e);
            }
            // Unpublish needs both the publish flag to be "TRUE" and no blocking execution in the
            // group.
            if ("TRUE".equalsIgnoreCase(fleetOperationsDefDetObj.getMPublish()) && canUnpublish) {
                return true;
            }
            return false;
        }
        // Any operation name not matched above, including null, is denied.
        return false;
    }

    /**
     * Loads the future fleet operations that are inside the selected group.
     *
     * @throws SQLException SQL Exception
     */
    public void loadSelectedGroupFleetOperations() throws SQLException {
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                .getExecutionContext()
                .getConnection());
        // This needs a selected group. A null selection throws a NullPointerException when its
        // group id is read.
        this.fleetOperationsInGroup = fleetOperationManager
                .getFutureFleetOperationDefDetails(null, null,
                        null, null, null,
                        getSelectedFleetOperationGroup().getMGroupId());
    }

    /**
     * Deletes the future fleet operations of the group, stopping their latest jobs, and soft deletes the group.
     *
     * @param fleetOperationsDefDetObj
     * @throws SQLException     sql exception
     * @throws PAFException     paf exception
     */
    public void deleteFleetOperation(FleetOperationsDefDetObj fleetOperationsDefDetObj)
            throws SQLException, PAFException {
        List<String> deleteIds = new ArrayList<>();
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                .getExecutionContext()
                .getConnection());
        FleetOperationActivityManager fleetOperationActivityManager =
                new FleetOperationActivityManager(EMSecurityContext
                        .getConnection());
        // Only future operations of the group are collected for deletion.
        List<FleetOperationsDefDetObj> futureFleetOperationsForGroup = fleetOperationManager
                .getFutureFleetOperationDefDetails(null,
                        null,
                        null, null, null,
                        fleetOperationsDefDetObj.getMGroupId());
        for (FleetOperationsDefDetObj futureFleetOperationsDetObj : futureFleetOperationsForGroup) {
            deleteIds.add(futureFleetOperationsDetObj.getMId());
            List<FleetOperationActivityObj> fleetOperationActivityExecutions = fleetOperationActivityManager
                    .getFleetOperationExecutions(
                            futureFleetOperationsDetObj.getMId(), null, null);
            // The first execution of each future operation has its job marked STOPPED before the
            // definitions are removed. Operations with no executions are just deleted.
            if (!fleetOperationActivityExecutions.isEmpty()) {
                fleetOperationActivityManager
                        .updateFleetOperationJob(futureFleetOperationsDetObj.getMId(),
                                Status.STOPPED.toString(),
                                fleetOperationActivityExecutions.get(0)
                                        .getMJobExecutionId(), 0);
            }
        }
        // The hard delete of the collected ids runs before the group is soft deleted. An exception
        // in the loop above leaves both steps undone.
        fleetOperationManager.deleteFleetOperationDefinitions(deleteIds);
        fleetOperationManager.softDeleteFleetOperationDefinitions(fleetOperationsDefDetObj.getMGroupId());
    }

    /**
     * Publishes a fleet operation with the given publish status.
     *
     * @param fleetOperationsDefDetObj - fleet operation defination details object
     * @param publishStatus            - publish status
     * @throws SQLException sql exception
     */
    public void publishFleetOperation(FleetOperationsDefDetObj fleetOperationsDefDetObj,
                                      String publishStatus) throws SQLException, Exception {
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                .getExecutionContext()
                .getConnection());
        // The call passes the operation id, the requested status and the operation's group id
        // together.
        fleetOperationManager
                .publishFleetOperation(fleetOperationsDefDetObj.getMId(), publishStatus,
                        fleetOperationsDefDetObj.getMGroupId());
    }

    /**
     * Gets the display name of the selected fleet operation group.
     *
     * @return the header display name followed by the name of the selected fleet operation group
     */
    public String getSelectedFleetOpGroupDisplayName() {
        // This assumes a group is selected; otherwise reading its name throws a
        // NullPointerException.
        return this.fleetOpGroupHeaderDisplayName + ": " + getSelectedFleetOperationGroup().getMName();
    }

    /**
     * Sets the search term.
     *
     * @param searchTerm - searchTerm
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * Gets the search term.
     *
     * @return searchTerm - the search term
     */
    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Sets the search type.
     *
     * @param searchType - the search type
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Gets the search type.
     *
     * @return searchType - the search type
     */
    public String getSearchType() {
        return searchType;
    }

    /**
     * Sets fleet operation groups.
     *
     * @param fleetOperationGroups - list of fleet operation groups
     */
    public void setFleetOperationGroups(List<FleetOperationsDefDetObj> fleetOperationGroups) {
        this.fleetOperationGroups = fleetOperationGroups;
    }

    /**
     * Gets fleet operation groups.
     *
     * @return fleetOperationGroups - list of fleet operation groups
     */
    public List<FleetOperationsDefDetObj> getFleetOperationGroups() {
        return fleetOperationGroups;
    }

    /**
     * Sets the selected fleet operation group.
     *
     * @param selectedFleetOperationGroup - the selected fleet operation group
     */
    public void setSelectedFleetOperationGroup(FleetOperationsDefDetObj selectedFleetOperationGroup) {
        this.selectedFleetOperationGroup = selectedFleetOperationGroup;
    }

    /**
     * Gets the selected fleet operation group.
     *
     * @return selectedFleetOperationGroup - the selected fleet operation group
     */
    public FleetOperationsDefDetObj getSelectedFleetOperationGroup() {
        return selectedFleetOperationGroup;
    }

    /**
     * Sets fleet operations in the group.
     *
     * @param fleetOperationsInGroup - list of fleet operations in the selected group
     */
    public void setFleetOperationsInGroup(List<FleetOperationsDefDetObj> fleetOperationsInGroup) {
        this.fleetOperationsInGroup = fleetOperationsInGroup;
    }

    /**
     * Gets fleet operations in the group.
     *
     * @return - list of fleet operations in the selected group
     */
    public List<FleetOperationsDefDetObj> getFleetOperationsInGroup() {
        return this.fleetOperationsInGroup;
    }

    /**
     * Sets the selected fleet operation.
     *
     * @param selectedFleetOperation - the selected fleet operation
     */
    public void setSelectedFleetOperation(FleetOperationsDefDetObj selectedFleetOperation) {
        this.selectedFleetOperation = selectedFleetOperation;
    }

    /**
     * Gets the selected fleet operation.
     *
     * @return selectedFleetOperation - the selected fleet operation
     */
    public FleetOperationsDefDetObj getSelectedFleetOperation() {
        return selectedFleetOperation;
    }

    /**
     * Sets context operation type.
     *
     * @param contextOpType - the context operation type
     */
    public void setContextOpType(String contextOpType) {
        this.contextOpType = contextOpType;
    }

    /**
     * Gets context operation type.
     *
     * @return contextOpType - the context operation type
     */
    public String getContextOpType() {
        return contextOpType;
    }

    /**
     * Sets context service type.
     *
     * @param contextServiceType - the context service type
     */
    public void setContextServiceType(String contextServiceType) {
        this.contextServiceType = contextServiceType;
    }

    /**
     * Gets context service type.
     *
     * @return contextServiceType - the context service type
     */
    public String getContextServiceType() {
        return contextServiceType;
    }
}
