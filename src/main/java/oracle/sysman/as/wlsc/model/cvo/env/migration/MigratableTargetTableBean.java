/*
 * Holds one row of a migratable target table: user-preferred, hosting and cluster names, each
 * beside a separate target name; candidate servers, both as two strings and as a list of string
 * maps; the migration policy; pre and post scripts with their flags; restart settings; a
 * transition activity; and task details. No method derives one field from another, so the bean
 * reflects only what its filler sets. Booleans default to false, the two counts to 0 and every
 * reference field to null.
 */
package oracle.sysman.as.wlsc.model.cvo.env.migration;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

public class MigratableTargetTableBean extends ConsoleValueObject {
    /**
     * Each name field here has a matching target-name field, and the pairs are set independently,
     * so one may be filled while its partner stays null.
     */
    private String userPreferredServerName;
    private String userPreferredServerTargetName;
    private String hostingServerName;
    private String hostingServerTargetName;
    private String clusterName;
    private String clusterTargetName;
    /**
     * The constrained and all-candidate lists are plain strings, separate from candidateServerList
     * below, and setting one does not update the others.
     */
    private String constrainedCandidateServerList;
    private String allCandidateServerList;
    private String migrationPolicyString;
    private String preScript;
    private String postScript;
    private boolean postScriptFailureFatal;
    private boolean nonLocalPostAllowed;
    private boolean restartOnFailure;
    /**
     * Both restart values are plain ints with no range check, so negative numbers are stored as
     * given, and restartOnFailure does not gate them here.
     */
    private int secondsBetweenRestarts;
    private int numberOfRestartAttempts;
    private String transitionActivity;
    private String taskNavigationString;
    //this is a non final field that is used to identify the task
    private Handle taskHandle;
    /**
     * Kept apart from taskHandle, so this flag can be true while the handle is null, or false
     * while a handle is set; readers should check whichever one they rely on.
     */
    private boolean hasTask;
    //candidate server list
    private List<Map<String, String>> candidateServerList;

    /**
     * Calls the no-argument ConsoleValueObject constructor, the same call Java makes implicitly
     * when none is written.
     */
    public MigratableTargetTableBean()
    {
        super();
    }
    
    public Handle getTaskHandle() {
        return taskHandle;
    }

    public void setTaskHandle(Handle value) {
        taskHandle = value;
    }

    public String getTransitionActivity() {
        return transitionActivity;
    }

    public void setTransitionActivity(String transitionActivity) {
        this.transitionActivity = transitionActivity;
    }

    public String getTaskNavigationString() {
        return taskNavigationString;
    }

    public void setTaskNavigationString(String taskNavigationString) {
        this.taskNavigationString = taskNavigationString;
    }

    public String getHostingServerName() {
        return hostingServerName;
    }

    public void setHostingServerName(String hostingServerName) {
        this.hostingServerName = hostingServerName;
    }

    public String getHostingServerTargetName() {
        return hostingServerTargetName;
    }

    public void setHostingServerTargetName(String hostingServerTargetName) {
        this.hostingServerTargetName = hostingServerTargetName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterTargetName() {
        return clusterTargetName;
    }

    public void setClusterTargetName(String clusterTargetName) {
        this.clusterTargetName = clusterTargetName;
    }

    public String getUserPreferredServerName() {
        return userPreferredServerName;
    }

    public void setUserPreferredServerName(String userPreferredServerName) {
        this.userPreferredServerName = userPreferredServerName;
    }

    public String getUserPreferredServerTargetName() {
        return userPreferredServerTargetName;
    }

    public void setUserPreferredServerTargetName(String userPreferredServerTargetName) {
        this.userPreferredServerTargetName = userPreferredServerTargetName;
    }

    public String getAllCandidateServerList() {
        return allCandidateServerList;
    }

    public void setAllCandidateServerList(String allCandidateServerList) {
        this.allCandidateServerList = allCandidateServerList;
    }

    public String getConstrainedCandidateServerList() {
        return constrainedCandidateServerList;
    }

    public void setConstrainedCandidateServerList(String constrainedCandidateServerList) {
        this.constrainedCandidateServerList = constrainedCandidateServerList;
    }

    public String getMigrationPolicyString() {
        return migrationPolicyString;
    }

    public void setMigrationPolicyString(String migrationPolicyString) {
        this.migrationPolicyString = migrationPolicyString;
    }

    public boolean isNonLocalPostAllowed() {
        return nonLocalPostAllowed;
    }

    public void setNonLocalPostAllowed(boolean nonLocalPostAllowed) {
        this.nonLocalPostAllowed = nonLocalPostAllowed;
    }

    public int getNumberOfRestartAttempts() {
        return numberOfRestartAttempts;
    }

    public void setNumberOfRestartAttempts(int numberOfRestartAttempts) {
        this.numberOfRestartAttempts = numberOfRestartAttempts;
    }

    public String getPostScript() {
        return postScript;
    }

    public void setPostScript(String postScript) {
        this.postScript = postScript;
    }

    /**
     * Like restartOnFailure, this flag is only stored; the scripts it concerns sit in preScript
     * and postScript as plain strings with no check.
     */
    public boolean isPostScriptFailureFatal() {
        return postScriptFailureFatal;
    }

    public void setPostScriptFailureFatal(boolean postScriptFailureFatal) {
        this.postScriptFailureFatal = postScriptFailureFatal;
    }

    public String getPreScript() {
        return preScript;
    }

    public void setPreScript(String preScript) {
        this.preScript = preScript;
    }

    public boolean isRestartOnFailure() {
        return restartOnFailure;
    }

    public void setRestartOnFailure(boolean restartOnFailure) {
        this.restartOnFailure = restartOnFailure;
    }

    public int getSecondsBetweenRestarts() {
        return secondsBetweenRestarts;
    }

    public void setSecondsBetweenRestarts(int secondsBetweenRestarts) {
        this.secondsBetweenRestarts = secondsBetweenRestarts;
    }

    /**
     * Under JavaBeans naming this getter and setHasTask form a boolean property called hasTask.
     */
    public boolean isHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }
    
    /**
     * Returns the stored list itself, so callers that edit it change the bean's contents; it is
     * null until setCandidateServerList is called.
     */
    public List<Map<String, String>> getCandidateServerList() {
        return candidateServerList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so each map stays shared with
     * whoever built the list.
     */
    public void setCandidateServerList(List<Map<String, String>> candidateServerList) {
        this.candidateServerList = candidateServerList;
    }
}
