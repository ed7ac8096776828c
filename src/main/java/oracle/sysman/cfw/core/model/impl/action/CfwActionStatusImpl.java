/*
 * Carries the status of one action execution: identifiers for the execution, submission and saved
 * configuration, who submitted it and when, start and end dates, a status value with summary and
 * details, and the action itself. Every field has both a setter and a getter, so an instance can
 * be built up after either constructor.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * 
 * Represents Action Status Information
 */
public class CfwActionStatusImpl implements CfwActionStatus {
 
    /**
     * Boxed, so an unknown execution id can be null.
     */
    private Long _executionId;
    
    private String _executionGUID;
    
    private String _submissionGUID;
    
    private String _submissionUser;
    
    private String _savedConfigurationGUID;
    
    private Date _submissionDate;
    
    /**
     * Kept beside the submission date because a Date carries no zone of its own.
     */
    private TimeZone _submissionTimeZone;

    private Date _startDate;

    private Date _endDate;

    /**
     * This and the next three fields have package access, so other classes in this package can
     * read and write them directly.
     */
    CfwActionStatusEnum _status;

    Localizable _details;

    Localizable _summary;
    
    CfwAction _action;

    /**
     * Fills every field except details and action, which stay null until setDetails and setAction
     * run.
     */
    public CfwActionStatusImpl(Long executionId, 
                               String submissionGUID, 
                               String submissionUser, 
                               Date submissionDate, 
                               TimeZone submissionTimeZone, 
                               Date startDate, 
                               Date endDate, 
                               CfwActionStatusEnum status, 
                               Localizable summary,
                               String savedConfigurationGUID,
                               String executionGUID) {
        _executionId = executionId;
        _submissionGUID = submissionGUID;
        _submissionUser = submissionUser;
        _submissionDate = submissionDate;
        _submissionTimeZone = submissionTimeZone;
        _startDate = startDate;
        _endDate = endDate;
        _status = status;
        _summary = summary;
        _savedConfigurationGUID = savedConfigurationGUID;
        _executionGUID = executionGUID;
    }

    /**
     * Sets only the status; every other field stays null.
     */
    public CfwActionStatusImpl(CfwActionStatusEnum status) {
        
        _status = status;
    }

	public void setSubmissionUser(String _submissionUser) {
		this._submissionUser = _submissionUser;
	}

	public String getSubmissionUser() {
		return _submissionUser;
	}

	public void setExecutionId(Long _executionId) {
		this._executionId = _executionId;
	}

	public Long getExecutionId() {
		return _executionId;
	}

	/**
	 * The argument is stored as the submission GUID, the value getSubmissionGUID returns.
	 */
	public void setSubmissionGUID(String _executionGUID) {
		this._submissionGUID = _executionGUID;
	}

	public String getSubmissionGUID() {
		return _submissionGUID;
	}

	/**
	 * Stores the Date object itself, so a caller mutating it later changes what getSubmissionDate
	 * returns.
	 */
	public void setSubmissionDate(Date _submissionDate) {
		this._submissionDate = _submissionDate;
	}

	public Date getSubmissionDate() {
		return _submissionDate;
	}

	public void setSubmissionTimeZone(TimeZone _submissionTimeZone) {
		this._submissionTimeZone = _submissionTimeZone;
	}

	public TimeZone getSubmissionTimeZone() {
		return _submissionTimeZone;
	}

	public void setStartDate(Date _startDate) {
		this._startDate = _startDate;
	}

	public Date getStartDate() {
		return _startDate;
	}

	public void setEndDate(Date _endDate) {
		this._endDate = _endDate;
	}

	public Date getEndDate() {
		return _endDate;
	}

	public void setStatus(CfwActionStatusEnum _status) {
		this._status = _status;
	}

	public CfwActionStatusEnum getStatus() {
		return _status;
	}

	/**
	 * Returns the summary given to the constructor or to setSummary.
	 */
	public Localizable getStatusSummary() {
		return _summary;
	}

	/**
	 * Neither constructor sets details, so this is null until setDetails runs.
	 */
	public Localizable getStatusDetails() {
		return _details;
	}

	public void setDetails(Localizable _details) {
		this._details = _details;
	}

	public void setSummary(Localizable _summary) {
		this._summary = _summary;
	}

	public void setSavedConfigurationGUID(String _savedConfigurationGUID) {
		this._savedConfigurationGUID = _savedConfigurationGUID;
	}

	public String getSavedConfigurationGUID() {
		return _savedConfigurationGUID;
	}

	public String getExecutionGUID() {
		return _executionGUID;
	}
	
	public void setAction(CfwAction _action) {
		this._action = _action;
	}

	public CfwAction getAction() {
		return _action;
	}

	/**
	 * Overwrites the GUID passed to the full constructor.
	 */
	public void setExecutionGUID(String _executionGUID) {
		this._executionGUID = _executionGUID;
	}
}
