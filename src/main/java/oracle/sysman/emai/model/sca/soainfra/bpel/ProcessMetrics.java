/*
 * Mutable model of one BPEL process: identity fields for the composite, process, domain, version
 * and target, a deployment date and status, instance counts, and minimum, maximum and average
 * processing times. BPELSEMetricsHelper creates one for each matching metric row and fills the
 * times, counts and facade DN string, and any field it does not set stays null or 0. The DN
 * accessors link the object to the SCA entity model, with the component DN derived whenever the
 * composite DN is set. Two getters format the date and status for display.
 */
package oracle.sysman.emai.model.sca.soainfra.bpel;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

/**
 * Metric model for bpel process.
 */
public class ProcessMetrics implements SCAEntity {
	/** Composite name */
	private String compositeName;
	/** Process name */
	private String processName;
	/** Domain where the composite is deployed */
	private String domainName;
	/** Composite version */
	private String compositeVersion;
	/** deployedDate */
	private Date deployedDate;
	/** Status */
	private String status;
	/** event count */
	private int count;
	/** active instance count */
	private int actInstanceCnt;
	/** composite State */
	private CompositeState _state;

	/**
	 * All three times default to 0.0, and the helper leaves them there when a row has no finished
	 * instances.
	 */
	private double minProcessingTime, maxProcessingTime, avgProcessingTime;

	/**
	 * The counts default to 0, and the helper sets each one only when its source value is
	 * positive.
	 */
	private int newInstanceCnt, completedInstanceCnt, faultedInstanceCnt;

	/**
	 * Both are null until setCompositeDN is called, so getDN and getComponentDN return null before
	 * that call.
	 */
	private CompositeDN compositeDN = null;
	private ComponentDN componentDN = null;
	/**
	 * A plain string set from a metric row's Name; it is kept apart from compositeDN and never
	 * changes it.
	 */
	private String compositeDNFromFacade = null;

	private String targetName;
	private String targetType;

	public void setCompositeName(String compositeName) {
		this.compositeName = compositeName;
	}

	public String getCompositeName() {
		return compositeName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setCompositeVersion(String compositeVersion) {
		this.compositeVersion = compositeVersion;
	}

	public String getCompositeVersion() {
		return compositeVersion;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setActInstanceCnt(int actInstanceCnt) {
		this.actInstanceCnt = actInstanceCnt;
	}

	public int getActInstanceCnt() {
		return actInstanceCnt;
	}

	public void setDeployedDate(Date deployedDate) {
		this.deployedDate = deployedDate;
	}

	public Date getDeployedDate() {
		return deployedDate;
	}

	/**
	 * Formats the date as a four-digit year, a two-digit month and a two-digit day joined by
	 * hyphens, and returns null when no date is set. A new formatter is built on each call, so no
	 * SimpleDateFormat instance is shared between callers.
	 */
	public String getDeployedDateStr() {
		if (deployedDate != null) {
			SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return _dateFormat.format(deployedDate);
		}
		return null;
	}

	public String getStatusIcon() {
		// A status of exactly "0" selects the active icon; any other value, including null,
		// selects the passive one.
		return ("0".equals(status) ? "../../images/active.gif"
				: "../../images/passive.gif");
	}

	public double getMinProcessingTime() {
		return minProcessingTime;
	}

	public void setMinProcessingTime(double minProcessingTime) {
		this.minProcessingTime = minProcessingTime;
	}

	public double getMaxProcessingTime() {
		return maxProcessingTime;
	}

	public void setMaxProcessingTime(double maxProcessingTime) {
		this.maxProcessingTime = maxProcessingTime;
	}

	public double getAvgProcessingTime() {
		return avgProcessingTime;
	}

	public void setAvgProcessingTime(double avgProcessingTime) {
		this.avgProcessingTime = avgProcessingTime;
	}

	public int getNewInstanceCnt() {
		return newInstanceCnt;
	}

	public void setNewInstanceCnt(int newInstanceCnt) {
		this.newInstanceCnt = newInstanceCnt;
	}

	public int getCompletedInstanceCnt() {
		return completedInstanceCnt;
	}

	public void setCompletedInstanceCnt(int completedInstanceCnt) {
		this.completedInstanceCnt = completedInstanceCnt;
	}

	public int getFaultedInstanceCnt() {
		return faultedInstanceCnt;
	}

	public void setFaultedInstanceCnt(int faultedInstanceCnt) {
		this.faultedInstanceCnt = faultedInstanceCnt;
	}

	@Override
	public SCAEntityDN getDN() {

		// The composite DN, not the component DN, is reported as this entity's DN.
		return compositeDN;
	}

	public SCAEntityDN getComponentDN() {
		return componentDN;
	}

	/**
	 * Sets the composite DN and derives the component DN from it and the process name.
	 * 
	 * @param compositeDN the DN for the composite
	 */
	public void setCompositeDN(CompositeDN compositeDN) {
		this.compositeDN = compositeDN;
		// The component DN uses processName as it stands at this call, so setProcessName must be
		// called first; changing the name afterwards does not update componentDN.
		this.componentDN = new ComponentDN(compositeDN, this.processName);
	}

	public void setCompositeDNFromFacade(String compositeDNFromFacade) {
		this.compositeDNFromFacade = compositeDNFromFacade;
	}

	public String getCompositeDNFromFacade() {
		return compositeDNFromFacade;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return this.targetType;
	}

	public CompositeState getCompositeState() {
		return _state;
	}

	public void setCompositeState(CompositeState state) {
		this._state = state;
	}

}
