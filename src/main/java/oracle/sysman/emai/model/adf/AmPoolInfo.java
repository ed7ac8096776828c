/*
 * Plain holder for the statistics of one application module pool: a pool name plus request,
 * response-time and creation-time figures, check-in and check-out totals, recycling counts,
 * instance-usage counts and activation and passivation counts. Every field has a matching getter
 * and setter with no checks, so values are stored exactly as given, negative ones included.
 * toString yields the pool name, so the object shows as that name wherever it is turned into text.
 */
package oracle.sysman.emai.model.adf;

public class AmPoolInfo {
    private String amPoolName;

    private int requestCount;

    /**
     * avgResponseTime and maxResponseTime are whole ints in whatever unit the caller supplies, and
     * nothing keeps the average at or below the maximum.
     */
    private int avgResponseTime;

    private int maxResponseTime;

    /**
     * The only float field; the seven-argument constructor still takes it as an int, so values
     * built that way are whole numbers until setAvgCreationTime supplies a fraction.
     */
    private float avgCreationTime;

    private int maxCreationTime;

    private int freeInstancesCount;

    /**
     * Separate from poolCheckOuts and never derived from it; the class ties no two counters
     * together, so each must be set on its own.
     */
    private int lifetimePoolCheckOuts;

    private int moduleRemovals;

    private int poolCheckIns;

    private int poolCheckOuts;

    private int poolCheckOutFailures;

    private int referencedModulesReused;

    private int referencedModulesRecycled;

    private int unreferencedModulesRecycled;

    /**
     * Each refInstances field pairs with the instances field that follows it, for the last one,
     * five and ten minutes; all eight are set independently.
     */
    private int refInstancesUsedLastMin;

    private int instancesUsedLastMin;

    private int refInstancesNotUsedLastMin;

    private int instancesNotUsedLastMin;

    private int refInstancesNotUsedLastFiveMin;

    private int instancesNotUsedLastFiveMin;

    private int refInstancesNotUsedLastTenMin;

    private int instancesNotUsedLastTenMin;

    /**
     * activations and passivations stay at zero unless their setters are called, since no
     * constructor fills them.
     */
    private int activations;

    private int passivations;

    /**
     * Leaves the name null and every counter at zero, so toString returns null until setAmPoolName
     * is called.
     */
    public AmPoolInfo() {
    }

    /**
     * Fills only the name and the first six statistics; the check-out, recycling, usage,
     * activation and passivation counters stay zero and need their setters. For example, passing 7
     * as newAvgCreationTime stores 7.0f.
     */
    public AmPoolInfo(String newAmPoolName, int newRequestCount,
                      int newAvgResponseTime, int newMaxResponseTime, int newAvgCreationTime, int newMaxCreationTime, int newFreeInstancesCount) {
        amPoolName = newAmPoolName;
        requestCount = newRequestCount;
        avgResponseTime = newAvgResponseTime;
        maxResponseTime = newMaxResponseTime;
        avgCreationTime = newAvgCreationTime;
        maxCreationTime = newMaxCreationTime;
        freeInstancesCount = newFreeInstancesCount;
    }

    public void setRequestCount(int param) {
        this.requestCount = param;
    }

    public int getRequestCount() {
        return this.requestCount;
    }

    public void setAvgResponseTime(int param) {
        this.avgResponseTime = param;
    }

    public int getAvgResponseTime() {
        return this.avgResponseTime;
    }

    public void setMaxResponseTime(int param) {
        this.maxResponseTime = param;
    }

    public int getMaxResponseTime() {
        return this.maxResponseTime;
    }

    /**
     * Accepts fractions such as 2.5, which the constructor cannot pass.
     */
    public void setAvgCreationTime(float param) {
        this.avgCreationTime = param;
    }

    public float getAvgCreationTime() {
        return this.avgCreationTime;
    }

    public void setMaxCreationTime(int param) {
        this.maxCreationTime = param;
    }

    public int getMaxCreationTime() {
        return this.maxCreationTime;
    }


    public void setFreeInstancesCount(int param) {
        this.freeInstancesCount = param;
    }

    public int getFreeInstancesCount() {
        return this.freeInstancesCount;
    }

    public void setAmPoolName(String param) {
        this.amPoolName = param;
    }

    public String getAmPoolName() {
        return this.amPoolName;
    }

    public void setLifetimePoolCheckOuts(int param) {
        this.lifetimePoolCheckOuts = param;
    }

    public int getLifetimePoolCheckOuts() {
        return this.lifetimePoolCheckOuts;
    }

    public void setModuleRemovals(int param) {
        this.moduleRemovals = param;
    }

    public int getModuleRemovals() {
        return this.moduleRemovals;
    }

    public void setPoolCheckIns(int param) {
        this.poolCheckIns = param;
    }

    public int getPoolCheckIns() {
        return this.poolCheckIns;
    }

    public void setPoolCheckOuts(int param) {
        this.poolCheckOuts = param;
    }

    public int getPoolCheckOuts() {
        return this.poolCheckOuts;
    }

    public void setPoolCheckOutFailures(int param) {
        this.poolCheckOutFailures = param;
    }

    public int getPoolCheckOutFailures() {
        return this.poolCheckOutFailures;
    }

    public void setReferencedModulesReused(int param) {
        this.referencedModulesReused = param;
    }

    public int getReferencedModulesReused() {
        return this.referencedModulesReused;
    }

    public void setReferencedModulesRecycled(int param) {
        this.referencedModulesRecycled = param;
    }

    public int getReferencedModulesRecycled() {
        return this.referencedModulesRecycled;
    }

    public void setUnreferencedModulesRecycled(int param) {
        this.unreferencedModulesRecycled = param;
    }

    public int getUnreferencedModulesRecycled() {
        return this.unreferencedModulesRecycled;
    }

    public void setRefInstancesUsedLastMin(int param) {
        this.refInstancesUsedLastMin = param;
    }

    public int getRefInstancesUsedLastMin() {
        return this.refInstancesUsedLastMin;
    }

    public void setInstancesUsedLastMin(int param) {
        this.instancesUsedLastMin = param;
    }

    public int getInstancesUsedLastMin() {
        return this.instancesUsedLastMin;
    }

    public void setRefInstancesNotUsedLastMin(int param) {
        this.refInstancesNotUsedLastMin = param;
    }

    public int getRefInstancesNotUsedLastMin() {
        return this.refInstancesNotUsedLastMin;
    }

    public void setInstancesNotUsedLastMin(int param) {
        this.instancesNotUsedLastMin = param;
    }

    public int getInstancesNotUsedLastMin() {
        return this.instancesNotUsedLastMin;
    }

    public void setRefInstancesNotUsedLastFiveMin(int param) {
        this.refInstancesNotUsedLastFiveMin = param;
    }

    public int getRefInstancesNotUsedLastFiveMin() {
        return this.refInstancesNotUsedLastFiveMin;
    }

    public void setInstancesNotUsedLastFiveMin(int param) {
        this.instancesNotUsedLastFiveMin = param;
    }

    public int getInstancesNotUsedLastFiveMin() {
        return this.instancesNotUsedLastFiveMin;
    }

    public void setRefInstancesNotUsedLastTenMin(int param) {
        this.refInstancesNotUsedLastTenMin = param;
    }

    public int getRefInstancesNotUsedLastTenMin() {
        return this.refInstancesNotUsedLastTenMin;
    }

    public void setInstancesNotUsedLastTenMin(int param) {
        this.instancesNotUsedLastTenMin = param;
    }

    public int getInstancesNotUsedLastTenMin() {
        return this.instancesNotUsedLastTenMin;
    }

    public void setActivations(int param) {
        this.activations = param;
    }

    public int getActivations() {
        return this.activations;
    }

    public void setPassivations(int param) {
        this.passivations = param;
    }

    public int getPassivations() {
        return this.passivations;
    }
	
    /**
     * Returns only the pool name, so two pools with the same name look alike as text, and null
     * comes back when no name was set.
     */
    @Override
    public String toString() 
	{
		return amPoolName;
	}
	
	
}
