/*
 * A request bean for a cleanup operation that extends OperationInput, so it also carries a
 * Schedule. It holds the operation name, target names and type, three credential strings, force
 * and report-only flags, a working directory, and pre and post script URNs with their run-as-root
 * flags. It also holds a dispatcher location, a root pre-staged flag, a deployment procedure name
 * prefix, FPP options, a description and a REST user. Accessors only store and return values, with
 * no validation.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.cleanup;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class CleanupOperationInput extends OperationInput {

    private String name = null;

    /**
     * Null until set, and the setter keeps the caller's list reference rather than a copy.
     */
    private List<String> targetList = null;

    private String targetType = null;

    private String normalCredential = null;

    private String privilegeCredential = null;

    private String databaseCredential = null;

    /**
     * Boxed with a default of false, so an unset value reads as false. The setter can still store
     * null, and a caller that unboxes getIsForce must allow for that.
     */
    private Boolean isForce = false;

    private String workingDirectory = null;

    /**
     * Defaults to false like isForce, and can also become null through its setter.
     */
    private Boolean isReportOnly = false;

    /**
     * An absent URN reads as an empty string rather than null, so a caller testing for absence
     * must check for an empty value as well as null.
     */
    private String customPreScriptURN = "";

    private String customPostScriptURN = "";

    /**
     * Left null by default, which gives three states: true, false and not given.
     */
    private Boolean isRunPreScriptAsRoot = null;

    private Boolean isRunPostScriptAsRoot = null;

    /**
     * Defaults to an empty string, like the script URNs, rather than to null.
     */
    private String dispatcherLocation = "";

    /**
     * Null by default, so not given is kept apart from an explicit false.
     */
    private Boolean isRootPreStaged = null;

    /**
     * This field and the three after it have no initializer, so Java's field default leaves them
     * null.
     */
    private String deploymentProcedureNamePrefix;

    private String fppOptions;

    private String description;

    private String fppRestUser;

    public CleanupOperationInput() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTargetList(List<String> targetList) {
        this.targetList = targetList;
    }

    public List<String> getTargetList() {
        return targetList;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setNormalCredential(String normalCredential) {
        this.normalCredential = normalCredential;
    }

    public String getNormalCredential() {
        return normalCredential;
    }

    public void setPrivilegeCredential(String privilegeCredential) {
        this.privilegeCredential = privilegeCredential;
    }

    public String getPrivilegeCredential() {
        return privilegeCredential;
    }

    public void setDatabaseCredential(String databaseCredential) {
        this.databaseCredential = databaseCredential;
    }

    public String getDatabaseCredential() {
        return databaseCredential;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * Bean introspection reads getIsForce on a Boolean as the property isForce, matching
     * setIsForce.
     */
    public Boolean getIsForce() {
        return isForce;
    }

    public void setIsReportOnly(Boolean isReportOnly) {
        this.isReportOnly = isReportOnly;
    }

    public Boolean getIsReportOnly() {
        return isReportOnly;
    }

    public void setCustomPreScriptURN(String customPreScriptURN) {
        this.customPreScriptURN = customPreScriptURN;
    }

    public String getCustomPreScriptURN() {
        return customPreScriptURN;
    }

    public void setCustomPostScriptURN(String customPostScriptURN) {
        this.customPostScriptURN = customPostScriptURN;
    }

    public String getCustomPostScriptURN() {
        return customPostScriptURN;
    }

    public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot) {
        this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;
    }

    public Boolean getIsRunPreScriptAsRoot() {
        return isRunPreScriptAsRoot;
    }

    public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot) {
        this.isRunPostScriptAsRoot = isRunPostScriptAsRoot;
    }

    public Boolean getIsRunPostScriptAsRoot() {
        return isRunPostScriptAsRoot;
    }

    public void setDispatcherLocation(String dispatcherLocation) {
        this.dispatcherLocation = dispatcherLocation;
    }

    public String getDispatcherLocation() {
        return dispatcherLocation;
    }

    public void setIsRootPreStaged(Boolean isRootPreStaged) {
        this.isRootPreStaged = isRootPreStaged;
    }

    public Boolean getIsRootPreStaged() {
        return isRootPreStaged;
    }

    public void setDeploymentProcedureNamePrefix(String deploymentProcedureNamePrefix) {
        this.deploymentProcedureNamePrefix = deploymentProcedureNamePrefix;
    }

    public String getDeploymentProcedureNamePrefix() {
        return deploymentProcedureNamePrefix;
    }

    public void setFppOptions(String fppOptions) {
        this.fppOptions = fppOptions;
    }

    public String getFppOptions() {
        return fppOptions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The parameter name differs from the field, but the accessors still form the property
     * fppRestUser.
     */
    public void setFppRestUser(String fppUser) {
        this.fppRestUser = fppUser;
    }

    public String getFppRestUser() {
        return fppRestUser;
    }
}
