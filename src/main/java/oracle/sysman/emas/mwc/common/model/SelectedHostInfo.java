/*
 * Describes one candidate host together with the home it would use, its current cpu and memory
 * load, and counters that are updated as servers get assigned. Four constructors fill different
 * subsets of fields. Fields a constructor skips keep Java defaults, null for strings and 0 for
 * numbers, so the two-argument form, for example, leaves usage, totals and ohGuid unset. Usage can
 * be replaced by the setters or grown by the add methods, and the object is Serializable with a
 * fixed serialVersionUID.
 */
package oracle.sysman.emas.mwc.common.model;

import java.io.Serializable;

/**
 * This class holds the host info that is selected as part of resource selection.
 *
 */
public class SelectedHostInfo implements Serializable {

    /**
     * A fixed value keeps deserialization from rejecting data written before compatible field
     * changes, which a value computed automatically from the class shape would do.
     */
    private static final long serialVersionUID = 1L;
    private String host;
    private String mwHome;
    private String wlsHome;
    private String homeName;
    private float currentCpuUsage;
    private float currentMemoryUsage;
    private float totalMemory;
    private int currentInstances;
    private int remainingMwInstCapacity;
    private int assignedMwInstances;        // # selected MW instances on this host as part of resource selection
    private String ohGuid;                  // oracle home guid of the home where this server belongs

    /**
     * Starts at 0 and changes only through its setter.
     */
    private int serversCountForCurrentServiceInstance;
    private int pendingServersCountForCurrentServiceInstance;
    private String exalogicRackName;        // exalogic rack name, for Exalogic deployments

    /**
     * The only constructor that sets usage, total memory and the instance count;
     * remainingMwInstCapacity and assignedMwInstances still start at 0.
     */
    public SelectedHostInfo(String host, String mwHome, String wlsHome, String homeName, String ohGuid, float cpuUsage, float memUsage, float totalMem, int curInstances) {
        this.host = host;
        this.mwHome = mwHome;
        this.wlsHome = wlsHome;
        this.homeName = homeName;
        this.currentCpuUsage = cpuUsage;
        this.currentMemoryUsage = memUsage;
        this.totalMemory = totalMem;
        this.currentInstances = curInstances;
        this.ohGuid = ohGuid;
    }

    public SelectedHostInfo(String homeName, String ohGuid, String host) {
        this.homeName = homeName;
        this.ohGuid = ohGuid;
        this.host = host;
    }
    public SelectedHostInfo (String homeName, String host) {
        this.homeName = homeName;
        this.host = host;
    }

    /**
     * Sets both home paths but leaves ohGuid null and all numbers at 0.
     */
    public SelectedHostInfo(String mwHome, String wlsHome, String host, String homeName) {
        this.mwHome = mwHome;
        this.wlsHome = wlsHome;
        this.host = host;
        this.homeName = homeName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setMwHome(String mwHome) {
        this.mwHome = mwHome;
    }

    public String getMwHome() {
        return mwHome;
    }

    public void setWlsHome(String wlsHome) {
        this.wlsHome = wlsHome;
    }

    public String getWlsHome() {
        return wlsHome;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setCurrentCpuUsage(float currentCpuUsage) {
        this.currentCpuUsage = currentCpuUsage;
    }

    public float getCurrentCpuUsage() {
        return currentCpuUsage;
    }

    public void setCurrentMemoryUsage(float currentMemoryUsage) {
        this.currentMemoryUsage = currentMemoryUsage;
    }

    public float getCurrentMemoryUsage() {
        return currentMemoryUsage;
    }

    /**
     * Adds to the current value instead of replacing it, so repeated calls accumulate: a usage of
     * 20 plus 15 and then plus 10 gives 45.
     */
    public void addCpuUsage(float addUsage) {
        this.currentCpuUsage += addUsage;
    }

    /**
     * Accumulates memory the same way; nothing caps the sum at totalMemory.
     */
    public void addMemoryUsage(float addUsage) {
        this.currentMemoryUsage += addUsage;
    }

    public void setTotalMemory(float totalMemory) {
        this.totalMemory = totalMemory;
    }

    public float getTotalMemory() {
        return totalMemory;
    }

    public void setCurrentInstances(int currentInstances) {
        this.currentInstances = currentInstances;
    }

    public int getCurrentInstances() {
        return currentInstances;
    }

    public void setRemainingMwInstCapacity(int remainingMwInstCapacity) {
        this.remainingMwInstCapacity = remainingMwInstCapacity;
    }

    public int getRemainingMwInstCapacity() {
        return remainingMwInstCapacity;
    }
    public void setAssignedMwInstances(int assignedMwInstances) {
        this.assignedMwInstances = assignedMwInstances;
    }

    public int getAssignedMwInstances() {
        return assignedMwInstances;
    }
    public void setOhGuid(String ohGuid) {
        this.ohGuid = ohGuid;
    }

    public String getOhGuid() {
        return ohGuid;
    }
    public void setServersCountForCurrentServiceInstance(int serversCountForCurrentServiceInstance) {
        this.serversCountForCurrentServiceInstance = serversCountForCurrentServiceInstance;
    }

    public int getServersCountForCurrentServiceInstance() {
        return serversCountForCurrentServiceInstance;
    }
    public void setPendingServersCountForCurrentServiceInstance(int pendingServersCountForCurrentServiceInstance){
        this.pendingServersCountForCurrentServiceInstance = pendingServersCountForCurrentServiceInstance;
    }
    public int getPendingServersCountForCurrentServiceInstance(){
        return pendingServersCountForCurrentServiceInstance;
    }
    /**
     * Writes the same field as setPendingServersCountForCurrentServiceInstance, so either name
     * sets the count that getPendingServersCountForCurrentServiceInstance reads.
     */
    public void setPendingServersOnCurrentServiceInstance(int pendingServersCountForCurrentServiceInstance){
        this.pendingServersCountForCurrentServiceInstance = pendingServersCountForCurrentServiceInstance;
    }
    /**
     * Stays null unless set here, since no constructor takes a rack name.
     */
    public void setExalogicRackName(String exalogicRackName){
        this.exalogicRackName = exalogicRackName;
    }
    public String getExalogicRackName(){
        return exalogicRackName;
    }
}
