/*
 * Holds one row of servlet monitoring data: where the servlet runs, its path, reload and
 * invocation counts, pool capacity and execution times. Fields are plain and stored as given, with
 * numbers starting at 0 and Strings at null.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class MonitorServletsTableBean extends BaseMonitorTableBean {
    private String application;
    private String contextRoot;
    private String machineName;
    private int reloadTotalCount;
    private int invocationTotalCount;
    private int poolMaxCapacity;
    /**
     * The total is a long while the high, low and average times are int, so each is passed with
     * its own type.
     */
    private long executionTimeTotal;
    private int executionTimeHigh;
    private int executionTimeLow;
    /**
     * The average is not derived from executionTimeTotal and invocationTotalCount. With 500 and 5
     * it stays 0 unless setExecutionTimeAverage(100) is called.
     */
    private int executionTimeAverage;
    private String servletPath;

    /**
     * The no-argument constructor leaves every field at its default, so all values come from the
     * setters.
     */
    public MonitorServletsTableBean(){
    }
  
    public String getApplication() {
      return application;
    }

    public void setApplication(String app) {
      this.application = app;
    }

    public String getContextRoot() {
      return contextRoot;
    }

    public void setContextRoot(String contextRoot) {
      this.contextRoot= contextRoot;
    }

    public int getExecutionTimeAverage() {
      return executionTimeAverage;
    }

    public void setExecutionTimeAverage(int executionTimeAverage) {
      this.executionTimeAverage = executionTimeAverage;
    }

    public int getExecutionTimeHigh() {
      return executionTimeHigh;
    }

    public void setExecutionTimeHigh(int executionTimeHigh) {
      this.executionTimeHigh = executionTimeHigh;
    }

    public int getExecutionTimeLow() {
      return executionTimeLow;
    }

    public void setExecutionTimeLow(int executionTimeLow) {
      this.executionTimeLow = executionTimeLow;
    }

    public long getExecutionTimeTotal() {
      return executionTimeTotal;
    }

    public void setExecutionTimeTotal(long executionTimeTotal) {
      this.executionTimeTotal = executionTimeTotal;
    }

    public int getInvocationTotalCount() {
      return invocationTotalCount;
    }

    public void setInvocationTotalCount(int invocationTotalCount) {
      this.invocationTotalCount =invocationTotalCount;
    }

    /**
     * Overrides the inherited accessors so the machine name is kept in this class's own field.
     */
    @Override
    public String getMachineName() {
      return machineName;
    }

    @Override
    public void setMachineName(String machineName) {
      this.machineName =machineName;
    }

    public int getPoolMaxCapacity() {
      return poolMaxCapacity;
    }

    /**
     * Any int is kept, and no bound ties it to the counts.
     */
    public void setPoolMaxCapacity(int poolMaxCapacity) {
      this.poolMaxCapacity =poolMaxCapacity;
    }

    public int getReloadTotalCount() {
      return reloadTotalCount;
    }

    public void setReloadTotalCount(int reloadTotalCount) {
      this.reloadTotalCount =reloadTotalCount;
    }

    public String getServletPath() {
      return servletPath;
    }

    public void setServletPath(String servletPath) {
      this.servletPath =servletPath;
    }
}
