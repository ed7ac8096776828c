/*
 * Models one flow as a specialised Instance, reusing the inherited long and string ids for the
 * flow id and the inherited composite field for the initiating composite. A caller fills in the
 * fault counts, the active component count and the admin state, then calls setExecutionState to
 * derive an ExecutionState from them. getFlowState turns that state into display text. The state
 * is not recomputed when the counts change, so setExecutionState must run again after any of those
 * setters.
 */
package oracle.sysman.emai.model.soa.common.flow;

import java.util.Date;

import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.instance.Instance;

public class SOAFlowInstance extends Instance {

	private static final long serialVersionUID = -8062454622833928161L;

	private String correlationFlowId;
	private int activeComponentInstanceCount;
	private int recoverableFaults;
	private int unhandledFaults;
	/**
	 * The value -1 means no admin state was set, and setExecutionState then derives the state from
	 * the counts; 1, 2 and 3 select SUSPENDED, ABORTED and STALE.
	 */
	private int adminState = -1;
	private String createdBy;
	private String updatedBy;
	private Date updatedTime;
	private boolean resequencer;
	private String partition;
	private CompositeDN initiatingCompositeDn;

	/**
	 * Stays UNKNOWN until setExecutionState assigns a state, so getFlowState returns "Unknown"
	 * before that call.
	 */
	private ExecutionState executionState = ExecutionState.UNKNOWN;
    public final static String INSTANCE_STATE_RECOVERY = "Recovery"; // Recovery required indicates that faults have occurred and
    // need to be re-tried

	public long getFlowId() {
		return getLongId();
	}

	/**
	 * Writes both the numeric id and its string form; setId(long) alone would leave the long id
	 * unchanged.
	 */
	public void setFlowId(long flowId) {
		setLongId(flowId);
		setId(flowId);
	}

	public String getCorrelationFlowId() {
		return correlationFlowId;
	}

	public void setCorrelationFlowId(String correlationFlowId) {
		this.correlationFlowId = correlationFlowId;
	}

	/**
	 * The initiating composite shares the inherited composite field, so setComposite,
	 * setInitiatingComposite and setInitiatingCompositeFromDN all overwrite one another.
	 */
	public String getInitiatingComposite() {
		return super.getComposite();
	}

	public void setInitiatingComposite(String composite) {
		super.setComposite(composite);
	}

	public CompositeDN getInitiatingCompositeDN() {
		return initiatingCompositeDn;
	}

	public void setInitiatingCompositeDN(CompositeDN initiatingCompositeDn) {
		this.initiatingCompositeDn = initiatingCompositeDn;
	}

	// to set the composite name based on the DN.
	public void setInitiatingCompositeFromDN() {
		java.lang.StringBuffer compName = new java.lang.StringBuffer();
		compName.append(initiatingCompositeDn.getComposite());
		compName.append(" [");
		compName.append(initiatingCompositeDn.getRevision());
		compName.append("]");
		super.setComposite(compName.toString());
	}

	public int getUnhandledFaults() {
		return unhandledFaults;
	}

	public void setUnhandledFaults(int unhandledFaults) {
		this.unhandledFaults = unhandledFaults;
	}

	public int getActiveComponentInstances() {
		return activeComponentInstanceCount;
	}

	public void setActiveComponentInstances(int activeComponentInstances) {
		this.activeComponentInstanceCount = activeComponentInstances;
	}

	public int getRecoverableFaults() {
		return recoverableFaults;
	}

	public void setRecoverableFaults(int recoverableFaults) {
		this.recoverableFaults = recoverableFaults;
	}

	public int getAdminState() {
		return adminState;
	}

	public void setAdminState(int adminState) {
		this.adminState = adminState;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Created time is stored as the inherited start time, so setStartTime and setCreatedTime
	 * change the same value.
	 */
	public Date getCreatedTime() {
		return getStartTime();
	}

	public void setCreatedTime(Date createdTime) {
		setStartTime(createdTime);
	}

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
	}

	public boolean isResequencer() {
		return resequencer;
	}

	public void setResequencer(boolean resequencer) {
		this.resequencer = resequencer;
	}

	/**
	 * Reads this class's own partition field, which is separate from Instance.getPartition; the
	 * two are never synced.
	 */
	public String getPartitionName()
	{
	    return partition;
	}

	public void setPartitionName(String value)
	{
	    this.partition = value;
	}

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public ExecutionState getExecutionState()
	{
		return executionState;
	}

	/**
	 * A set admin state takes precedence over the counts; otherwise recoverable faults win over
	 * unhandled faults, which win over active instances. For example, recoverable 0, unhandled 2
	 * and active 3 give FAILED. An admin state other than -1, 1, 2 or 3 leaves the previous state
	 * unchanged.
	 */
	public void setExecutionState()
	{

		// If an admin state is set, it decides the state. Otherwise, no admin state has been set.
		if (adminState == -1)
		{
			// Recoverable faults
			if (recoverableFaults >=1)
			{
				executionState = ExecutionState.RECOVERY;
			}
			// Unrecoverable faults
			else if (unhandledFaults >=1)
			{
				executionState = ExecutionState.FAILED;
			}
			// Active instances
			else if (activeComponentInstanceCount >=1)
			{
				executionState = ExecutionState.RUNNING;
			}
			else
			{
				// No active or faulted instances
				executionState = ExecutionState.COMPLETED;
			}
		}
		// State is suspended, aborted or stale
		else if (adminState == 1)
		{
			executionState = ExecutionState.SUSPENDED;
		}
		else if (adminState == 2)
		{
			executionState = ExecutionState.ABORTED;
		}
		else if (adminState == 3)
		{
			executionState = ExecutionState.STALE;
		}
	}

	/**
	 * RECOVERY maps to "Recovery", not Instance's "RecoveryRequired"; ALL, ALL_ACTIVE,
	 * ALL_INACTIVE and UNKNOWN fall to the default and read "Unknown".
	 */
	public String getFlowState()
	{
		String state = "Unknown";
		switch (executionState)
		{
			case SUSPENDED : state = "Suspended"; break;
			case ABORTED   : state = "Aborted"; break;
			case STALE     : state = "Stale"; break;
			case RUNNING   : state = "Running"; break;
			case RECOVERY  : state = INSTANCE_STATE_RECOVERY; break;
			case COMPLETED : state = "Completed"; break;
			case FAILED    : state = "Failed"; break;
			default : break;
		}
		return state;
	}

}
