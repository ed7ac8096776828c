package oracle.sysman.core.event.console.uimodel.view;

import java.sql.SQLException;
import java.util.Locale;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

/**
 * Row class for the event list view. Each attribute index is the ordinal of its AttributesEnum
 * constant plus firstIndex(), so the enum order must match the attribute order the framework uses
 * for this row. Getters for the label, formatted and string attributes compute their value from
 * other attributes on every read instead of returning what the matching setter stored.
 */
public class EventListVORowImpl extends EMViewRowImpl {
	private static final Logger s_log = Logger.getLogger(EventListVORowImpl.class.getName());

	public static final int MSG = AttributesEnum.Msg.index();
	public static final int MSGNLSID = AttributesEnum.MsgNlsid.index();
	public static final int MSGNLSPARAMS = AttributesEnum.MsgNlsparams.index();
	public static final int MSGRESBUNDLE = AttributesEnum.MsgResbundle.index();
	public static final int SEVERITY = AttributesEnum.Severity.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int EVENTCLASS = AttributesEnum.EventClass.index();
	public static final int EVENTCREATIONDATE = AttributesEnum.EventCreationDate.index();
	public static final int CATEGORY = AttributesEnum.Category.index();
	public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
	public static final int SOURCEOBJTYPE = AttributesEnum.SourceObjType.index();
	public static final int SOURCEOBJID = AttributesEnum.SourceObjId.index();
	public static final int INCIDENTID = AttributesEnum.IncidentId.index();
	public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
	public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
	public static final int CLOSEDDATE = AttributesEnum.ClosedDate.index();
	public static final int ISAUTOCLOSE = AttributesEnum.IsAutoClose.index();
	public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
	public static final int CURREVTINSTANCEID = AttributesEnum.CurrEvtInstanceId.index();
	public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
	public static final int EVENTNAME = AttributesEnum.EventName.index();
	public static final int EVENTKEY = AttributesEnum.EventKey.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
	public static final int TARGETLIFECYCLESTATUS = AttributesEnum.TargetLifecycleStatus.index();
	public static final int TARGETCONTACT = AttributesEnum.TargetContact.index();
	public static final int TARGETCOSTCENTER = AttributesEnum.TargetCostCenter.index();
	public static final int TARGETUSERCOMMENT = AttributesEnum.TargetUserComment.index();
	public static final int TARGETCSI = AttributesEnum.TargetCsi.index();
	public static final int TARGETDEPT = AttributesEnum.TargetDept.index();
	public static final int TARGETLINEOFBUSINESS = AttributesEnum.TargetLineOfBusiness.index();
	public static final int TARGETLOCATION = AttributesEnum.TargetLocation.index();
	public static final int SOURCEOBJNAME = AttributesEnum.SourceObjName.index();
	public static final int SOURCEOBJOWNER = AttributesEnum.SourceObjOwner.index();
	public static final int SOURCEOBJSUBTYPE = AttributesEnum.SourceObjSubType.index();
	public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();
	public static final int CORRELATIONSTATUS = AttributesEnum.CorrelationStatus.index();
	public static final int ISCAUSE = AttributesEnum.IsCause.index();
	public static final int ISSYMPTOM = AttributesEnum.IsSymptom.index();
	public static final int CREATEDDURINGBLACKOUT = AttributesEnum.CreatedDuringBlackout.index();
	public static final int REPORTEDSTATE = AttributesEnum.ReportedState.index();
	public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
	public static final int LOCALIZEDMSG = AttributesEnum.LocalizedMsg.index();
	public static final int AUTOCLEAR = AttributesEnum.AutoClear.index();
	public static final int LASTUPDATEDATEFORMATTED = AttributesEnum.LastUpdateDateFormatted.index();
	public static final int CREATIONDATEFORMATTED = AttributesEnum.CreationDateFormatted.index();
	public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
	public static final int EVENTCLASSLABEL = AttributesEnum.EventClassLabel.index();
	public static final int SRCOBJTYPELABEL = AttributesEnum.SrcObjTypeLabel.index();
	public static final int SRCOBJSUBTYPELABEL = AttributesEnum.SrcObjSubTypeLabel.index();
	public static final int CATEGORIESLABEL = AttributesEnum.CategoriesLabel.index();
	public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
	public static final int INCIDENTNUMSTR = AttributesEnum.IncidentNumStr.index();
	public static final int INCIDENTIDSTR = AttributesEnum.IncidentIdStr.index();
	public static final int TARGETLIFECYCLESTATUSLOCALIZEDLABEL = AttributesEnum.TargetLifecycleStatusLocalizedLabel
			.index();
	public static final int TARGETLIFECYCLESTATUSNUM = AttributesEnum.TargetLifecycleStatusNum.index();
	public static final int RCASTATUS = AttributesEnum.RCAStatus.index();
	public static final int RCASTATUSSTR = AttributesEnum.RCAStatusStr.index();
	public static final int EVENTANNOTATIONS = AttributesEnum.EventAnnotations.index();

	/**
	 * This is the default constructor.
	 */
	public EventListVORowImpl() {
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getMsg() {
		return (String) getAttributeInternal(MSG);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setMsg(String value) {
		setAttributeInternal(MSG, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getMsgNlsid() {
		return (String) getAttributeInternal(MSGNLSID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setMsgNlsid(String value) {
		setAttributeInternal(MSGNLSID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getMsgNlsparams() {
		return (String) getAttributeInternal(MSGNLSPARAMS);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setMsgNlsparams(String value) {
		setAttributeInternal(MSGNLSPARAMS, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getMsgResbundle() {
		return (String) getAttributeInternal(MSGRESBUNDLE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setMsgResbundle(String value) {
		setAttributeInternal(MSGRESBUNDLE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getSeverity() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSeverity(oracle.jbo.domain.Number value) {
		setAttributeInternal(SEVERITY, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getEventClass() {
		return (String) getAttributeInternal(EVENTCLASS);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setEventClass(String value) {
		setAttributeInternal(EVENTCLASS, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Date getEventCreationDate() {
		return (Date) getAttributeInternal(EVENTCREATIONDATE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setEventCreationDate(Date value) {
		setAttributeInternal(EVENTCREATIONDATE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getCategory() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CATEGORY);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setCategory(oracle.jbo.domain.Number value) {
		setAttributeInternal(CATEGORY, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Date getLastUpdatedDate() {
		return (Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setLastUpdatedDate(Date value) {
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getSourceObjType() {
		return (String) getAttributeInternal(SOURCEOBJTYPE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSourceObjType(String value) {
		setAttributeInternal(SOURCEOBJTYPE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Raw getSourceObjId() {
		return (Raw) getAttributeInternal(SOURCEOBJID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSourceObjId(Raw value) {
		setAttributeInternal(SOURCEOBJID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Raw getIncidentId() {
		return (Raw) getAttributeInternal(INCIDENTID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIncidentId(Raw value) {
		setAttributeInternal(INCIDENTID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Raw getEventSeqId() {
		return (Raw) getAttributeInternal(EVENTSEQID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setEventSeqId(Raw value) {
		setAttributeInternal(EVENTSEQID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getOpenStatus() {
		return (oracle.jbo.domain.Number) getAttributeInternal(OPENSTATUS);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setOpenStatus(oracle.jbo.domain.Number value) {
		setAttributeInternal(OPENSTATUS, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Date getClosedDate() {
		return (Date) getAttributeInternal(CLOSEDDATE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setClosedDate(Date value) {
		setAttributeInternal(CLOSEDDATE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getIsAutoClose() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISAUTOCLOSE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIsAutoClose(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISAUTOCLOSE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getIsAdrAware() {
		// A null ADR-aware flag reads as 0, so callers never get null from this getter. The enum
		// dispatch also returns 0 for this attribute.
		oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) getAttributeInternal(ISADRAWARE);
		return (value != null) ? value : new oracle.jbo.domain.Number(0);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIsAdrAware(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISADRAWARE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public Raw getCurrEvtInstanceId() {
		return (Raw) getAttributeInternal(CURREVTINSTANCEID);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setCurrEvtInstanceId(Raw value) {
		setAttributeInternal(CURREVTINSTANCEID, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getDisplayTz() {
		return (String) getAttributeInternal(DISPLAYTZ);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setDisplayTz(String value) {
		setAttributeInternal(DISPLAYTZ, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getEventName() {
		return (String) getAttributeInternal(EVENTNAME);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setEventName(String value) {
		setAttributeInternal(EVENTNAME, value);
	}

	public String getEventKey() {
		return (String) getAttributeInternal(EVENTKEY);
	}

	public void setEventKey(String value) {
		setAttributeInternal(EVENTKEY, value);
	}

	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	public String getTargetVersion() {
		return (String) getAttributeInternal(TARGETVERSION);
	}

	public void setTargetVersion(String value) {
		setAttributeInternal(TARGETVERSION, value);
	}

	public String getTargetLifecycleStatus() {
		return (String) getAttributeInternal(TARGETLIFECYCLESTATUS);
	}

	public void setTargetLifecycleStatus(String value) {
		setAttributeInternal(TARGETLIFECYCLESTATUS, value);
	}

	public String getTargetDept() {
		return (String) getAttributeInternal(TARGETDEPT);
	}

	public void setTargetDept(String value) {
		setAttributeInternal(TARGETDEPT, value);
	}

	public String getTargetLineOfBusiness() {
		return (String) getAttributeInternal(TARGETLINEOFBUSINESS);
	}

	public void setTargetLineOfBusiness(String value) {
		setAttributeInternal(TARGETLINEOFBUSINESS, value);
	}

	public String getTargetUserComment() {
		return (String) getAttributeInternal(TARGETUSERCOMMENT);
	}

	public void setTargetUserComment(String value) {
		setAttributeInternal(TARGETUSERCOMMENT, value);
	}

	public String getTargetContact() {
		return (String) getAttributeInternal(TARGETCONTACT);
	}

	public void setTargetContact(String value) {
		setAttributeInternal(TARGETCONTACT, value);
	}

	public String getTargetCostCenter() {
		return (String) getAttributeInternal(TARGETCOSTCENTER);
	}

	public void setTargetCostCenter(String value) {
		setAttributeInternal(TARGETCOSTCENTER, value);
	}

	public String getTargetCsi() {
		return (String) getAttributeInternal(TARGETCSI);
	}

	public void setTargetCsi(String value) {
		setAttributeInternal(TARGETCSI, value);
	}

	public String getTargetLocation() {
		return (String) getAttributeInternal(TARGETLOCATION);
	}

	public void setTargetLocation(String value) {
		setAttributeInternal(TARGETLOCATION, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getSourceObjName() {
		return (String) getAttributeInternal(SOURCEOBJNAME);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSourceObjName(String value) {
		setAttributeInternal(SOURCEOBJNAME, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getSourceObjOwner() {
		return (String) getAttributeInternal(SOURCEOBJOWNER);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSourceObjOwner(String value) {
		setAttributeInternal(SOURCEOBJOWNER, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getSourceObjSubType() {
		return (String) getAttributeInternal(SOURCEOBJSUBTYPE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setSourceObjSubType(String value) {
		setAttributeInternal(SOURCEOBJSUBTYPE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getIncidentNum() {
		return (oracle.jbo.domain.Number) getAttributeInternal(INCIDENTNUM);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIncidentNum(oracle.jbo.domain.Number value) {
		setAttributeInternal(INCIDENTNUM, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getCorrelationStatus() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CORRELATIONSTATUS);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setCorrelationStatus(oracle.jbo.domain.Number value) {
		setAttributeInternal(CORRELATIONSTATUS, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getIsCause() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISCAUSE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIsCause(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISCAUSE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getIsSymptom() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISSYMPTOM);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setIsSymptom(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISSYMPTOM, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getCreatedDuringBlackout() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CREATEDDURINGBLACKOUT);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setCreatedDuringBlackout(oracle.jbo.domain.Number value) {
		setAttributeInternal(CREATEDDURINGBLACKOUT, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getReportedState() {
		return (String) getAttributeInternal(REPORTEDSTATE);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setReportedState(String value) {
		setAttributeInternal(REPORTEDSTATE, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getTypeDisplayName() {
		// The literal target type "MULTIPLE" is not looked up as a target type. It gets its own
		// localized "Multiple" label in the client locale.
		if ("MULTIPLE".equals(this.getTargetType())) {
			Locale l = NLSUtil.getClientLocale();
			return EventMessageUtil.getLocalizedLabel(l, "MULTIPLE",
					"oracle.sysman.core.common.events.model.rsc.EventSysMsg", "Multiple");
		}
		// Every target type other than "MULTIPLE" goes through the shared localized type-label
		// lookup. This includes a null type.
		return TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setTypeDisplayName(String value) {
		setAttributeInternal(TYPEDISPLAYNAME, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public String getLocalizedMsg() {
		// The message is built from the raw text, NLS id, resource bundle and NLS parameters, so
		// all four attributes must be loaded for this value to be derived.
		return MetadataUtil.getLocalizedEventMessage(this.getMsg(), this.getMsgNlsid(), this.getMsgResbundle(),
				this.getMsgNlsparams());
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setLocalizedMsg(String value) {
		setAttributeInternal(LOCALIZEDMSG, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public oracle.jbo.domain.Number getAutoClear() {
		return (oracle.jbo.domain.Number) getAttributeInternal(AUTOCLEAR);
	}

	/**
	 * Sets <code>value</code> as the Event.<br>
	 * @param value value to set the Event
	 */
	public void setAutoClear(oracle.jbo.domain.Number value) {
		setAttributeInternal(AUTOCLEAR, value);
	}

	public String getLastUpdateDateFormatted() {
		// Formats the last-update date in the row's own display time zone attribute, not in the
		// session's time zone.
		return IncMgrAMImpl.getFormattedDate(this.getLastUpdatedDate(), this.getDisplayTz());
	}

	public void setLastUpdateDateFormatted(String value) {
		setAttributeInternal(LASTUPDATEDATEFORMATTED, value);
	}

	public String getCreationDateFormatted() {
		// Formats the creation date using the same display time zone attribute as
		// getLastUpdateDateFormatted, so both columns show the same zone.
		return IncMgrAMImpl.getFormattedDate(this.getEventCreationDate(), this.getDisplayTz());
	}

	public void setCreationDateFormatted(String value) {
		setAttributeInternal(CREATIONDATEFORMATTED, value);
	}

	/**
	 * The severity is passed to a priority-label lookup as an int. Any fractional part is dropped
	 * by intValue.
	 */
	public String getSeverityLabel() {
		// The severity is unboxed without a null check, so a row with no severity throws
		// NullPointerException here.
		return MetadataUtil.getPriorityLabel(this.getSeverity().intValue());
	}

	public void setSeverityLabel(String value) {
		setAttributeInternal(SEVERITYLABEL, value);
	}

	public String getEventClassLabel() {
		return MetadataUtil.getEventClassLabel(this.getEventClass());
	}

	public void setEventClassLabel(String value) {
		setAttributeInternal(EVENTCLASSLABEL, value);
	}

	public String getSrcObjTypeLabel() {
		return MetadataUtil.getSourceObjectTypeLabel(this.getSourceObjType());
	}

	public void setSrcObjTypeLabel(String value) {
		setAttributeInternal(SRCOBJTYPELABEL, value);
	}

	/**
	 * Starts as an empty string. If the lookup returns normally, its result is returned as is.
	 */
	public String getSrcObjSubTypeLabel() {
		String label = "";
		try {
			label = MetadataUtil.getSourceObjectSubtypeLabel(this.getSourceObjType(), this.getSourceObjSubType());
		}
		catch (SQLException e) {
			s_log.warning("Could not translate source object subtype: sourceObjType='" + this.getSourceObjType()
					+ "', sourceObjSubType='" + this.getSourceObjSubType() + "'", e);
			// On a SQL failure, the raw subtype code is shown in place of the label so that the
			// row still renders. The failure is only logged as a warning.
			label = this.getSourceObjSubType();
		}
		return label;
	}

	public void setSrcObjSubTypeLabel(String value) {
		setAttributeInternal(SRCOBJSUBTYPELABEL, value);
	}

	public String getCategoriesLabel() {
		// The category is read as a long and handed to the label lookup. A null category throws
		// NullPointerException.
		return MetadataUtil.getLabelForCategories(this.getCategory().longValue());
	}

	public void setCategoriesLabel(String value) {
		setAttributeInternal(CATEGORIESLABEL, value);
	}

	public String getSeverityImage() {
		// Same as getSeverityLabel: a null severity throws before the image lookup.
		int intSev = this.getSeverity().intValue();
		return MetadataUtil.getSeverityImage(intSev);
	}

	public void setSeverityImage(String value) {
		setAttributeInternal(SEVERITYIMAGE, value);
	}

	public String getIncidentNumStr() {
		// A row with no incident number reads as an empty string.
		return (this.getIncidentNum() != null) ? this.getIncidentNum().stringValue() : "";
	}

	public void setIncidentNumStr(String value) {
		setAttributeInternal(INCIDENTNUMSTR, value);
	}

	public String getIncidentIdStr() {
		// A row with no incident id reads as an empty string.
		return (this.getIncidentId() != null) ? this.getIncidentId().stringValue() : "";
	}

	public void setIncidentIdStr(String value) {
		setAttributeInternal(INCIDENTIDSTR, value);
	}

	public String getTargetLifecycleStatusLocalizedLabel() {
		// Starts as null. If the lookup returns normally, its result is returned as is.
		String label = null;
		try {
			label = MetadataUtil.getTgtLifeCycleStatusLabel(this.getTargetLifecycleStatus());
		}
		catch (Exception ex) {
			s_log.warning("Could not translate lifecycle status: " + this.getTargetLifecycleStatus(), ex);
			label = this.getTargetLifecycleStatus();
		}
		return label;
	}

	public void setTargetLifecycleStatusLocalizedLabel(String value) {
		setAttributeInternal(TARGETLIFECYCLESTATUSLOCALIZEDLABEL, value);
	}

	/**
	 * Root cause status: 2 = cause, 1 = not available, 0 = symptom.
	 */
	public oracle.jbo.domain.Number getRCAStatus() {
		// A null IsCause or IsSymptom counts as 0, so a row with neither flag set falls into the
		// "not available" result.
		int cause = this.getIsCause() != null ? this.getIsCause().intValue() : 0;
		int symptom = this.getIsSymptom() != null ? this.getIsSymptom().intValue() : 0;
		// Cause wins only when there is no symptom flag. Once symptom is above 0, the result is 0
		// (symptom), even if the cause flag is also set. For example, cause=1 with symptom=0 gives
		// 2, cause=1 with symptom=1 gives 0, and cause=0 with symptom=0 gives 1.
		if (cause > 0 && symptom == 0) {
			return new oracle.jbo.domain.Number(2);
		}
		else if (cause == 0 && symptom == 0) {
			return new oracle.jbo.domain.Number(1);
		}
		else if (symptom > 0) {
			return new oracle.jbo.domain.Number(0);
		}
		else {
			return new oracle.jbo.domain.Number(1);
		}
	}

	public oracle.jbo.domain.Number getTargetLifecycleStatusNum() {
		// Reads the stored status directly from the attribute slot rather than through the getter.
		// The number it maps to comes only from MetadataUtil.getLifeCycleStatusNum.
		String status = (String) getAttributeInternal(TARGETLIFECYCLESTATUS);
		int num = 0;
		num = MetadataUtil.getLifeCycleStatusNum(status);
		return new oracle.jbo.domain.Number(num);
	}

	public void setTargetLifecycleStatusNum(oracle.jbo.domain.Number value) {
		setAttributeInternal(TARGETLIFECYCLESTATUSNUM, value);
	}

	public void setRCAStatus(oracle.jbo.domain.Number value) {
		setAttributeInternal(RCASTATUS, value);
	}

	public String getRCAStatusStr() {
		// Only statuses 2 and 0 get a label. Every other value, including 1, keeps the "-"
		// placeholder.
		int rcaStatus = this.getRCAStatus().intValue();
		String label = "-";
		// The lookups here pass an empty array of message parameters.
		final String[] params = {};
		if (rcaStatus == 2) {
			// For a cause row, target types for which TargetUtil.isSourceForCompositeContains
			// returns true get the "Cause (Cluster Down)" label. The locale for it comes from the
			// execution context, not from NLSUtil as in getTypeDisplayName.
			if (TargetUtil.isSourceForCompositeContains(this.getTargetType())) {
				Locale locale = EMExecutionContext.getExecutionContext().getLocale();
				label = EventMessageUtil.getLocalizedLabel(locale, "RCA_RC_CLS_DOWN_STATUS",
						EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, null, "Cause (Cluster Down)");

			}
			else
				label = MetadataUtil.getUiModelMessage("INC_HAS_ROOT_CAUSE", params, "cause");
		}
		else {
			if (rcaStatus == 0) {
				label = MetadataUtil.getUiModelMessage("INC_HAS_SYMPTOM", params, "Symptom");
			}
		}
		return label;
	}

	public void setRCAStatusStr(String value) {
		setAttributeInternal(RCASTATUSSTR, value);
	}

	/**
	 * Gets Event attribute value.<br>
	 * @return the event value
	 */
	public RowIterator getEventAnnotations() {
		return (RowIterator) getAttributeInternal(EVENTANNOTATIONS);
	}

	/**
	 * getAttrInvokeAccessor: dispatches to the accessor for the given attribute index.
	 * @param index the index
	 * @param attrDef the attribute
	 * @return the attribute accessor
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in [firstIndex(), count()) belong to this row's enum and go to its get method.
		// Any other index falls through to the superclass. With firstIndex 0 and 61 constants,
		// that range is 0 to 60.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: dispatches to the mutator for the given attribute index.
	 * @param index the index
	 * @param value the value to assign to the attribute
	 * @param attrDef the attribute
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Same range check as the getter path. The return after put keeps the superclass from also
		// handling an index the enum already served.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * AttributesEnum: enum for identifying attributes and accessors.
	 */
	public enum AttributesEnum {
		Msg {
			public Object get(EventListVORowImpl obj) {
				return obj.getMsg();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setMsg((String) value);
			}
		},
		MsgNlsid {
			public Object get(EventListVORowImpl obj) {
				return obj.getMsgNlsid();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setMsgNlsid((String) value);
			}
		},
		MsgNlsparams {
			public Object get(EventListVORowImpl obj) {
				return obj.getMsgNlsparams();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setMsgNlsparams((String) value);
			}
		},
		MsgResbundle {
			public Object get(EventListVORowImpl obj) {
				return obj.getMsgResbundle();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setMsgResbundle((String) value);
			}
		},
		Severity {
			public Object get(EventListVORowImpl obj) {
				return obj.getSeverity();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSeverity((oracle.jbo.domain.Number) value);
			}
		},
		TargetGuid {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		EventClass {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventClass();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventClass((String) value);
			}
		},
		EventCreationDate {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventCreationDate();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventCreationDate((Date) value);
			}
		},
		Category {
			public Object get(EventListVORowImpl obj) {
				return obj.getCategory();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCategory((oracle.jbo.domain.Number) value);
			}
		},
		LastUpdatedDate {
			public Object get(EventListVORowImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setLastUpdatedDate((Date) value);
			}
		},
		SourceObjType {
			public Object get(EventListVORowImpl obj) {
				return obj.getSourceObjType();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSourceObjType((String) value);
			}
		},
		SourceObjId {
			public Object get(EventListVORowImpl obj) {
				return obj.getSourceObjId();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSourceObjId((Raw) value);
			}
		},
		/**
		 * From here on, each constant's position must match the attribute order declared for this
		 * view, because index() is derived from ordinal().
		 */
		IncidentId {

			public Object get(EventListVORowImpl obj) {
				return obj.getIncidentId();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIncidentId((Raw) value);
			}
		},
		EventSeqId {

			public Object get(EventListVORowImpl obj) {
				return obj.getEventSeqId();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventSeqId((Raw) value);
			}
		},
		OpenStatus {
			public Object get(EventListVORowImpl obj) {
				return obj.getOpenStatus();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setOpenStatus((oracle.jbo.domain.Number) value);
			}
		},
		ClosedDate {
			public Object get(EventListVORowImpl obj) {
				return obj.getClosedDate();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setClosedDate((Date) value);
			}
		},
		IsAutoClose {
			public Object get(EventListVORowImpl obj) {
				return obj.getIsAutoClose();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIsAutoClose((oracle.jbo.domain.Number) value);
			}
		},
		IsAdrAware {
			public Object get(EventListVORowImpl obj) {
				return obj.getIsAdrAware();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIsAdrAware(((oracle.jbo.domain.Number) value));
			}
		},
		CurrEvtInstanceId {
			public Object get(EventListVORowImpl obj) {
				return obj.getCurrEvtInstanceId();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCurrEvtInstanceId(((Raw) value));
			}
		},
		DisplayTz {
			public Object get(EventListVORowImpl obj) {
				return obj.getDisplayTz();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setDisplayTz(((String) value));
			}
		},
		EventName {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventName();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventName((String) value);
			}
		},
		EventKey {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventKey();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventKey((String) value);
			}
		},
		TargetName {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		},
		TargetType {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		TargetVersion {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetVersion();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetVersion((String) value);
			}
		},
		TargetLifecycleStatus {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetLifecycleStatus();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetLifecycleStatus((String) value);
			}
		},
		TargetContact {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetContact();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetContact((String) value);
			}
		},
		TargetCostCenter {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetCostCenter();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetCostCenter((String) value);
			}
		},
		TargetUserComment {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetUserComment();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetUserComment((String) value);
			}
		},
		TargetCsi {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetCsi();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetCsi((String) value);
			}
		},
		TargetDept {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetDept();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetDept((String) value);
			}
		},
		TargetLineOfBusiness {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetLineOfBusiness();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetLineOfBusiness((String) value);
			}
		},
		TargetLocation {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetLocation();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetLocation((String) value);
			}
		},
		SourceObjName {
			public Object get(EventListVORowImpl obj) {
				return obj.getSourceObjName();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSourceObjName((String) value);
			}
		},
		SourceObjOwner {
			public Object get(EventListVORowImpl obj) {
				return obj.getSourceObjOwner();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSourceObjOwner((String) value);
			}
		},
		SourceObjSubType {
			public Object get(EventListVORowImpl obj) {
				return obj.getSourceObjSubType();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSourceObjSubType((String) value);
			}
		},
		IncidentNum {
			public Object get(EventListVORowImpl obj) {
				return obj.getIncidentNum();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIncidentNum((oracle.jbo.domain.Number) value);
			}
		},
		CorrelationStatus {
			public Object get(EventListVORowImpl obj) {
				return obj.getCorrelationStatus();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCorrelationStatus(((oracle.jbo.domain.Number) value));
			}
		},
		IsCause {
			public Object get(EventListVORowImpl obj) {
				return obj.getIsCause();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIsCause((oracle.jbo.domain.Number) value);
			}
		},
		IsSymptom {
			public Object get(EventListVORowImpl obj) {
				return obj.getIsSymptom();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIsSymptom((oracle.jbo.domain.Number) value);
			}
		},
		CreatedDuringBlackout {
			public Object get(EventListVORowImpl obj) {
				return obj.getCreatedDuringBlackout();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCreatedDuringBlackout((oracle.jbo.domain.Number) value);
			}
		},
		ReportedState {
			public Object get(EventListVORowImpl obj) {
				return obj.getReportedState();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setReportedState(((String) value));
			}
		},
		TypeDisplayName {
			public Object get(EventListVORowImpl obj) {
				return obj.getTypeDisplayName();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTypeDisplayName(((String) value));
			}
		},
		LocalizedMsg {
			public Object get(EventListVORowImpl obj) {
				return obj.getLocalizedMsg();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setLocalizedMsg(((String) value));
			}
		},
		AutoClear {
			public Object get(EventListVORowImpl obj) {
				return obj.getAutoClear();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setAutoClear(((oracle.jbo.domain.Number) value));
			}
		},
		LastUpdateDateFormatted {
			public Object get(EventListVORowImpl obj) {
				return obj.getLastUpdateDateFormatted();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setLastUpdateDateFormatted(((String) value));
			}
		},
		CreationDateFormatted {
			public Object get(EventListVORowImpl obj) {
				return obj.getCreationDateFormatted();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCreationDateFormatted(((String) value));
			}
		},
		SeverityLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getSeverityLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSeverityLabel((String) value);
			}
		},
		EventClassLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventClassLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setEventClassLabel((String) value);
			}
		},
		SrcObjTypeLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getSrcObjTypeLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSrcObjTypeLabel((String) value);
			}
		},
		SrcObjSubTypeLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getSrcObjSubTypeLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSrcObjSubTypeLabel((String) value);
			}
		},
		CategoriesLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getCategoriesLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setCategoriesLabel((String) value);
			}
		},
		SeverityImage {
			public Object get(EventListVORowImpl obj) {
				return obj.getSeverityImage();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setSeverityImage((String) value);
			}
		},
		IncidentNumStr {
			public Object get(EventListVORowImpl obj) {
				return obj.getIncidentNumStr();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIncidentNumStr((String) value);
			}
		},
		IncidentIdStr {
			public Object get(EventListVORowImpl obj) {
				return obj.getIncidentIdStr();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setIncidentIdStr((String) value);
			}
		},
		TargetLifecycleStatusLocalizedLabel {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetLifecycleStatusLocalizedLabel();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetLifecycleStatusLocalizedLabel((String) value);
			}
		},
		TargetLifecycleStatusNum {
			public Object get(EventListVORowImpl obj) {
				return obj.getTargetLifecycleStatusNum();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setTargetLifecycleStatusNum((oracle.jbo.domain.Number) value);
			}
		},
		RCAStatus {
			public Object get(EventListVORowImpl obj) {
				return obj.getRCAStatus();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setRCAStatus(((oracle.jbo.domain.Number) value));
			}
		},
		RCAStatusStr {
			public Object get(EventListVORowImpl obj) {
				return obj.getRCAStatusStr();
			}

			public void put(EventListVORowImpl obj, Object value) {
				obj.setRCAStatusStr(((String) value));
			}
		},
		EventAnnotations {
			public Object get(EventListVORowImpl obj) {
				return obj.getEventAnnotations();
			}

			// EventAnnotations has no typed setter on the row, so this writes straight to the
			// attribute slot at this constant's index.
			public void put(EventListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};

		public abstract Object get(EventListVORowImpl object);

		public abstract void put(EventListVORowImpl object, Object value);

		/**
		 * The index is the position in the enum plus firstIndex. Inserting or reordering a
		 * constant shifts every later index, including the public int fields at the top of the
		 * class.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * count() is an exclusive upper bound, not a size. For example, firstIndex 0 and 61
		 * constants give 61, so the valid indexes are 0 to 60.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + staticValues().length;
		}

		/**
		 * The values() array is cached on first use so it is not cloned on every dispatch. Two
		 * threads may both fill it at once, but both store an equal array, so the result is the
		 * same either way.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;

		private static int firstIndex = 0;

	}
}
