/*
 * Holds one row of web application monitoring data: state, scope name, context root, source info,
 * and counts of active servers, servlets and sessions. Each setter stores its value unchanged and
 * each getter returns it.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class MonitorWebAppTableBean extends BaseMonitorTableBean {

    private String state;
    private String scopeName;
    private String contextRoot;
    private String sourceInfo;
    /**
     * All counts start at 0 and accept any int, and none is derived from another.
     */
    private int activeServerCount;
    private int servletCount;
    private int openSessionsCurrentCount;
    /**
     * The high count is not compared with openSessionsCurrentCount, so setting current to 5 and
     * high to 3 keeps both as given.
     */
    private int openSessionsHighCount;
    private int sessionsOpenedTotalCount;

    /**
     * The empty constructor leaves the Strings null and the counts at 0 until the setters run.
     */
    public MonitorWebAppTableBean() {
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String value) {
        this.scopeName = value;
    }

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String value) {
        this.contextRoot = value;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String value) {
        this.sourceInfo = value;
    }


    public int getServletCount() {
        return servletCount;
    }

    public void setServletCount(int value) {
        this.servletCount = value;
    }

    public int getOpenSessionsCurrentCount() {
        return openSessionsCurrentCount;
    }

    public void setOpenSessionsCurrentCount(int value) {
        this.openSessionsCurrentCount = value;
    }

    public int getOpenSessionsHighCount() {
        return openSessionsHighCount;
    }

    public void setOpenSessionsHighCount(int value) {
        this.openSessionsHighCount = value;
    }

    public int getSessionsOpenedTotalCount() {
        return sessionsOpenedTotalCount;
    }

    public void setSessionsOpenedTotalCount(int value) {
        this.sessionsOpenedTotalCount = value;
    }

    public int getActiveServerCount() {
        return activeServerCount;
    }

    /**
     * The parameter name differs, but the value goes to activeServerCount.
     */
    public void setActiveServerCount(int serverCount) {
        this.activeServerCount = serverCount;
    }
}
