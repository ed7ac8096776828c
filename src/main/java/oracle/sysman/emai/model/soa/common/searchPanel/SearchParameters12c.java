/*
 * Extends the search filters with fault owner, event, fault name and code, host, JNDI and
 * update-time criteria, plus flow-trace filters such as flow id, correlation id, initiating ECID,
 * execution state and composite type. The fields have package access, which lets
 * SearchParameters.getParams read them by reflection from the same package. setDefaults reuses the
 * parent defaults but keeps a missing recovery state unset, and it defaults the owner type and
 * composite type.
 */
package oracle.sysman.emai.model.soa.common.searchPanel;

import java.util.Date;

import oracle.sysman.emai.model.soa.common.faultmgmt.FaultOwnerType;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.flow.CompositeType;
import oracle.sysman.emai.model.soa.common.flow.ExecutionState;

public class SearchParameters12c extends SearchParameters {

	private static final long serialVersionUID = -8069775453176125710L;

	/**
	 * Package-private rather than private so that reflection in SearchParameters, in the same
	 * package, can read these fields.
	 */
	String ownerName;
	/**
	 * Starts as COMPONENT; if setOwnerType(null) clears it, setDefaults restores COMPONENT.
	 */
	FaultOwnerType ownerType = FaultOwnerType.COMPONENT;
	String evtName;
	String evtNameSpace;
	String faultName;
	String faultCode;
	String httpHost;
	String jndiName;
	String instName;
	FaultTimePeriod instUpdatedTimePeriod;
	Date instUpdatedTimeFrom;
	Date instUpdatedTimeTo;

	// Flow Trace Specific
	Long flowId;
	String corrId;
	String initECID;
	ExecutionState execState;
	CompositeType compositeType;

	/**
	 * Set default values for search params. Some params require default values
	 * before searches take place.
	 */
	@Override
	public void setDefaults() {
		// Keep the recovery state unset if none was given
		RecoveryState sentState = getRecoveryState();

		// The parent turns a null recovery state into ALL, so the state is captured beforehand and
		// reset to null afterwards; a caller-supplied state passes through unchanged.
		super.setDefaults();
		if (sentState == null)
			setRecoveryState(null);
		if (this.ownerType == null)
			this.ownerType = FaultOwnerType.COMPONENT;
		// A null composite type becomes INIT, while a type the caller set is left as is.
		if (this.compositeType == null)
			this.compositeType = CompositeType.INIT;

	}

	/**
	 * *******************************************************************
	 * Flow trace specific
	 * *******************************************************************
	 */
	public void setCompositeType(CompositeType compositeType)
	{
		this.compositeType = compositeType;
	}

	public CompositeType getCompositeType()
	{
		return compositeType;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = SearchParameters.getString(ownerName);
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerType(FaultOwnerType ownerType) {
		this.ownerType = ownerType;
	}

	public FaultOwnerType getOwnerType() {
		return ownerType;
	}

	public void setEvtName(String evtName) {
		this.evtName = SearchParameters.getString(evtName);
	}

	public String getEvtName() {
		return evtName;
	}

	public void setEvtNameSpace(String evtNameSpace) {
		this.evtNameSpace = SearchParameters.getString(evtNameSpace);
	}

	public String getEvtNameSpace() {
		return evtNameSpace;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = SearchParameters.getString(faultCode);
	}

	public String getFaultCode() {
		return faultCode;
	}

	public void setHttpHost(String httpHost) {
		this.httpHost = SearchParameters.getString(httpHost);
	}

	public String getHttpHost() {
		return httpHost;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = SearchParameters.getString(jndiName);
	}

	public String getJndiName() {
		return jndiName;
	}


	public void setInstName(String instName) {
		this.instName = SearchParameters.getString(instName);
	}

	public String getInstName() {
		return instName;
	}


	public void setInstUpdatedTimeFrom(Date instUpdatedTimeFrom) {
		this.instUpdatedTimeFrom = instUpdatedTimeFrom;
	}

	public Date getInstUpdatedTimeFrom() {
		return instUpdatedTimeFrom;
	}

	public void setInstUpdatedTimeTo(Date instUpdatedTimeTo) {
		this.instUpdatedTimeTo = instUpdatedTimeTo;
	}

	public Date getInstUpdatedTimeTo() {
		return instUpdatedTimeTo;
	}

	public void setExecState(ExecutionState execState) {
		this.execState = execState;
	}

	public ExecutionState getExecState() {
		return execState;
	}

	/**
	 * No normalisation here; a null flow id leaves the field out of getParams.
	 */
	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}


    public Long getFlowId() {
		return flowId;
	}

	/**
	 * Blank correlation ids are stored as null, so they drop out of the parameter map instead of
	 * matching an empty string.
	 */
	public void setCorrId(String corrId) {
		this.corrId = SearchParameters.getString(corrId);
	}

	public String getCorrId() {
		return corrId;
	}

	public void setInitECID(String initECID) {
		this.initECID = SearchParameters.getString(initECID);
	}

	public String getInitECID() {
		return initECID;
	}

	public void setFaultName(String faultName) {
		this.faultName = SearchParameters.getString(faultName);
	}

	public String getFaultName() {
		return faultName;
	}

	public void setInstUpdatedTimePeriod(FaultTimePeriod instUpdatedTimePeriod) {
		this.instUpdatedTimePeriod = instUpdatedTimePeriod;
	}

	public FaultTimePeriod getInstUpdatedTimePeriod() {
		return instUpdatedTimePeriod;
	}


}
