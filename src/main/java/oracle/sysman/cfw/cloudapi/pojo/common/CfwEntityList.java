/*
 * Carries an action name with a list of ids, plus the roles, users, privilege, service type,
 * schedule, batch mode, owner, start date, request id and configuration values that go with it,
 * and flags for forcing, deleting all and submitting requests. Each field has a plain getter and
 * setter with no checks, so nulls and empty lists pass through unchanged. List fields keep the
 * caller's own references rather than copies. The class binds to XML under the root name
 * cfwEntityList.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.request.ScheduleEntity;

@XmlRootElement (name = "cfwEntityList")
public class CfwEntityList extends CfwRESTfulResource {
    
    private String action;
    private List<String> ids;
    // Defaults to true, so a request that never sets this flag counts as forced, while the other
    // boolean fields default to false.
    private boolean actionForced=true;
    private boolean deleteAll;
    private String privilege;
    private List<String> roles;
    private List<String> users;
    private String serviceType;
    private boolean submitRequests;
    private ScheduleEntity schedule;
    private String batchMode;
    private String actionId;
    private List<RestValueDescriptor> configurations;
    private String requestId;
    // Kept as raw text, since no date parsing or format check happens anywhere in this class.
    private String startDate;
    private String newOwner;

   
    
    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    // Stores the given list itself, not a copy, so later changes the caller makes to it are seen
    // through getIds.
    public void setIds(List<String> entities) {
        this.ids = entities;
    }


    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public List<String> getUsers() {
        return users;
    }

    public List<String> getIds() {
        return ids;
    }

    // The incoming value replaces the default of true, so passing false is the only way to turn
    // forcing off.
    public void setActionForced(boolean validationForced) {
        this.actionForced = validationForced;
    }

    public boolean isActionForced() {
        return actionForced;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setSubmitRequests(boolean submitRequests) {
        this.submitRequests = submitRequests;
    }

    public boolean isSubmitRequests() {
        return submitRequests;
    }

    public void setSchedule(ScheduleEntity schedule) {
        this.schedule = schedule;
    }

    public ScheduleEntity getSchedule() {
        return schedule;
    }

    public void setBatchMode(String batchMode) {
        this.batchMode = batchMode;
    }

    public String getBatchMode() {
        return batchMode;
    }


    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    // Stores the caller's list reference directly, and null is accepted and returned as is by
    // getConfigurations.
    public void setConfigurations(List<RestValueDescriptor> configurations) {
        this.configurations = configurations;
    }

    public List<RestValueDescriptor> getConfigurations() {
        return configurations;
    }
}
