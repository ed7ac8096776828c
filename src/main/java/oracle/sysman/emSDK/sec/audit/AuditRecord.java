/*
 * Holds the data for one audit entry: the operation name and status fixed at construction, an
 * optional message, a primary object described by type, name and owner, fifteen supplementary data
 * slots, target and job identifiers, and a CLOB value. Every field except name and status starts
 * null and stays null until its setter runs. AuditService.auditLog takes such a record together
 * with a transaction mode.
 */
package oracle.sysman.emSDK.sec.audit;

import oracle.sql.CLOB;

/**
 * 
 * Class containing the audit data. Any fields NOT set will be considered null.
 **/
public class AuditRecord {
	/**
	 * Set only by the constructor; no setters exist for name and status.
	 */
	private String m_operationName;
	private String m_operationStatus;
	private String m_operationMessage;
	/**
	 * Primary object fields, written together only through setPrimaryObject.
	 */
	private String m_priObjectType;
	private String m_priObjectName;
	private String m_priObjectOwner;
	/**
	 * Fifteen supplementary slots with no fixed meaning in this class; each has its own getter and
	 * setter.
	 */
	private String m_evtSuppData1;
	private String m_evtSuppData2;
	private String m_evtSuppData3;
	private String m_evtSuppData4;
	private String m_evtSuppData5;
	private String m_evtSuppData6;
	private String m_evtSuppData7;
	private String m_evtSuppData8;
	private String m_evtSuppData9;
	private String m_evtSuppData10;
	private String m_evtSuppData11;
	private String m_evtSuppData12;
	private String m_evtSuppData13;
	private String m_evtSuppData14;
	private String m_evtSuppData15;
	private String m_targetName;
	private String m_targetType;
	private String m_jobName;
	private String m_jobType;
	private CLOB m_clobValue;

	/**
	 * Nulls every field and then stores the name and status, so a record built with only these two
	 * arguments returns null from every other getter. The status is not checked against
	 * AuditService.SUCCESS or FAILURE, and null arguments are stored as given.
	 */
	public AuditRecord(String operationName, String operationStatus) {
		m_operationName = null;
		m_operationStatus = null;
		m_operationMessage = null;
		m_priObjectType = null;
		m_priObjectName = null;
		m_priObjectOwner = null;
		m_evtSuppData1 = null;
		m_evtSuppData2 = null;
		m_evtSuppData3 = null;
		m_evtSuppData4 = null;
		m_evtSuppData5 = null;
		m_evtSuppData6 = null;
		m_evtSuppData7 = null;
		m_evtSuppData8 = null;
		m_evtSuppData9 = null;
		m_evtSuppData10 = null;
		m_evtSuppData11 = null;
		m_evtSuppData12 = null;
		m_evtSuppData13 = null;
		m_evtSuppData14 = null;
		m_evtSuppData15 = null;
		m_targetName = null;
		m_targetType = null;
		m_jobName = null;
		m_jobType = null;
		m_clobValue = null;
		m_operationName = operationName;
		m_operationStatus = operationStatus;
	}

	/**
	 * Replaces all three primary-object values at once; passing null for one clears it, as there
	 * is no way to set them singly.
	 */
	public void setPrimaryObject(String priObjectType, String priObjectName, String priObjectOwner) {
		m_priObjectType = priObjectType;
		m_priObjectName = priObjectName;
		m_priObjectOwner = priObjectOwner;
	}

	public String getOperationName() {
		return m_operationName;
	}

	public String getOperationStatus() {
		return m_operationStatus;
	}

	public String getOperationMessage() {
		return m_operationMessage;
	}

	/**
	 * The message can be set or replaced at any time; it is null until then.
	 */
	public void setOperationMessage(String message) {
		m_operationMessage = message;
	}

	public String getPriObjectType() {
		return m_priObjectType;
	}

	public String getPriObjectName() {
		return m_priObjectName;
	}

	public String getPriObjectOwner() {
		return m_priObjectOwner;
	}

	public String getEvtSuppData1() {
		return m_evtSuppData1;
	}

	public void setEvtSuppData1(String data1) {
		m_evtSuppData1 = data1;
	}

	public String getEvtSuppData2() {
		return m_evtSuppData2;
	}

	public void setEvtSuppData2(String data2) {
		m_evtSuppData2 = data2;
	}

	public String getEvtSuppData3() {
		return m_evtSuppData3;
	}

	public void setEvtSuppData3(String data3) {
		m_evtSuppData3 = data3;
	}

	public String getEvtSuppData4() {
		return m_evtSuppData4;
	}

	public void setEvtSuppData4(String data4) {
		m_evtSuppData4 = data4;
	}

	public String getEvtSuppData5() {
		return m_evtSuppData5;
	}

	public void setEvtSuppData5(String data5) {
		m_evtSuppData5 = data5;
	}

	public String getEvtSuppData6() {
		return m_evtSuppData6;
	}

	public void setEvtSuppData6(String data6) {
		m_evtSuppData6 = data6;
	}

	public String getEvtSuppData7() {
		return m_evtSuppData7;
	}

	public void setEvtSuppData7(String data7) {
		m_evtSuppData7 = data7;
	}

	public String getEvtSuppData8() {
		return m_evtSuppData8;
	}

	public void setEvtSuppData8(String data8) {
		m_evtSuppData8 = data8;
	}

	public String getEvtSuppData9() {
		return m_evtSuppData9;
	}

	public void setEvtSuppData9(String data9) {
		m_evtSuppData9 = data9;
	}

	public String getEvtSuppData10() {
		return m_evtSuppData10;
	}

	public void setEvtSuppData10(String data10) {
		m_evtSuppData10 = data10;
	}

	public String getEvtSuppData11() {
		return m_evtSuppData11;
	}

	public void setEvtSuppData11(String data11) {
		m_evtSuppData11 = data11;
	}

	public String getEvtSuppData12() {
		return m_evtSuppData12;
	}

	public void setEvtSuppData12(String data12) {
		m_evtSuppData12 = data12;
	}

	public String getEvtSuppData13() {
		return m_evtSuppData13;
	}

	public void setEvtSuppData13(String data13) {
		m_evtSuppData13 = data13;
	}

	public String getEvtSuppData14() {
		return m_evtSuppData14;
	}

	public void setEvtSuppData14(String data14) {
		m_evtSuppData14 = data14;
	}

	public String getEvtSuppData15() {
		return m_evtSuppData15;
	}

	public void setEvtSuppData15(String data15) {
		m_evtSuppData15 = data15;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getJobName() {
		return m_jobName;
	}

	public void setJobName(String jobName) {
		m_jobName = jobName;
	}

	public String getJobType() {
		return m_jobType;
	}

	public void setJobType(String jobType) {
		m_jobType = jobType;
	}

	/**
	 * Stores the reference as passed, so the caller keeps ownership of the CLOB.
	 */
	public void setClobValue(CLOB clobValue) {
		m_clobValue = clobValue;
	}

	public CLOB getClobValue() {
		return m_clobValue;
	}
}
