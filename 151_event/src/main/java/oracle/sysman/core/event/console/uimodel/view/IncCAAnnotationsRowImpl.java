package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This is a view row for annotations. Several attributes are derived from other attributes at read
 * time: TypeLabel, LocalizedAnnotationMessage, LocalizedDate, SeverityImage, SeverityLabel and
 * CaExecutionIdStr.
 */
public class IncCAAnnotationsRowImpl extends EMViewRowImpl
{
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum
    {
        AnnotationDate {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationDate();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            // The cast requires oracle.jbo.domain.Date, not java.util.Date. Any other type throws
            // ClassCastException.
            obj.setAnnotationDate((oracle.jbo.domain.Date) value);
        }
        }
        ,
        AnnotationId {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationId();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationId((oracle.jbo.domain.Number) value);
        }
        }
        ,
        AnnotationMsg {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationMsg();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationMsg((String) value);
        }
        }
        ,
        AnnotationMsgNlsid {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationMsgNlsid();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationMsgNlsid((String) value);
        }
        }
        ,
        AnnotationMsgNlsparams {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationMsgNlsparams();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationMsgNlsparams((String) value);
        }
        }
        ,
        AnnotationMsgResbundle {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationMsgResbundle();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationMsgResbundle((String) value);
        }
        }
        ,
        AnnotationType {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationType();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationType((oracle.jbo.domain.Number) value);
        }
        }
        ,
        AnnotationUser {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationUser();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationUser((String) value);
        }
        }
        ,
        EventSeqId {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getEventSeqId();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setEventSeqId((oracle.jbo.domain.Raw) value);
        }
        }
        ,
        IsHidden {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getIsHidden();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setIsHidden((oracle.jbo.domain.Number) value);
        }
        }
        ,
        AnnotationSeqNum {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getAnnotationSeqNum();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setAnnotationSeqNum((oracle.jbo.domain.Number) value);
        }
        }
        ,
        Severity {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getSeverity();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setSeverity((oracle.jbo.domain.Number) value);
        }
        }
        ,
        DisplayTz {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getDisplayTz();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setDisplayTz((String) value);
        }
        }
        ,
        EventName {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getEventName();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setEventName((String) value);
        }
        }
        ,
        IncidentId {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getIncidentId();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setIncidentId((oracle.jbo.domain.Raw) value);
        }
        }
        ,
        CaExecutionId {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getCaExecutionId();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setCaExecutionId((oracle.jbo.domain.Raw) value);
        }
        }
        ,
        CaStatus {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getCaStatus();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setCaStatus((oracle.jbo.domain.Number) value);
        }
        }
        ,
        TypeLabel {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getTypeLabel();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setTypeLabel((String) value);
        }
        }
        ,
        LocalizedAnnotationMessage {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getLocalizedAnnotationMessage();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setLocalizedAnnotationMessage((String) value);
        }
        }
        ,
        LocalizedDate {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getLocalizedDate();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setLocalizedDate((String) value);
        }
        }
        ,
        SeverityImage {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getSeverityImage();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setSeverityImage((String) value);
        }
        }
        ,
        SeverityLabel {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getSeverityLabel();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setSeverityLabel((String) value);
        }
        }
        ,
        CAUrl {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getCAUrl();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setCAUrl((String) value);
        }
        }
        ,
        CaExecutionIdStr {
        public Object get(IncCAAnnotationsRowImpl obj)
        {
            return obj.getCaExecutionIdStr();
        }

        public void put(IncCAAnnotationsRowImpl obj, Object value)
        {
            obj.setCaExecutionIdStr((String) value);
        }
        }
        ;

        /**
         * Each constant implements get and put by calling the row's typed getter and setter.
         * Calculated getters therefore run their derivation even when reached by index.
         */
        public abstract Object get(IncCAAnnotationsRowImpl object);
        public abstract void put(IncCAAnnotationsRowImpl object, Object value);

        public int index()
        {
            // An attribute's index is firstIndex plus the constant's position in this enum. With
            // firstIndex 0, AnnotationDate is 0 and CaExecutionIdStr is 23. The order of the
            // constants must therefore match the attribute order of the view definition.
            // Reordering, inserting or removing a constant shifts every later index.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // This is the exclusive upper bound of the indices this class handles. For example, 0
            // + 24 constants gives 24, so the valid indices are 0 to 23.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // The result of values() is cached because values() returns a new array on every call.
            // The cache has no lock. Two threads making the first call at the same time may each
            // build an array, but both arrays hold the same constants in the same order.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }

    /**
     * These constants are computed when the class is initialised, from the enum order. They always
     * agree with index(), so use them rather than literal numbers.
     */
    public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
    public static final int ANNOTATIONID = AttributesEnum.AnnotationId.index();
    public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
    public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
    public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
    public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
    public static final int ANNOTATIONTYPE = AttributesEnum.AnnotationType.index();
    public static final int ANNOTATIONUSER = AttributesEnum.AnnotationUser.index();
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
    public static final int ANNOTATIONSEQNUM = AttributesEnum.AnnotationSeqNum.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int EVENTNAME = AttributesEnum.EventName.index();
    public static final int INCIDENTID = AttributesEnum.IncidentId.index();
    public static final int CAEXECUTIONID = AttributesEnum.CaExecutionId.index();
    public static final int CASTATUS = AttributesEnum.CaStatus.index();
    public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
    public static final int LOCALIZEDANNOTATIONMESSAGE = AttributesEnum.LocalizedAnnotationMessage.index();
    public static final int LOCALIZEDDATE = AttributesEnum.LocalizedDate.index();
    public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
    public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
    public static final int CAURL = AttributesEnum.CAUrl.index();
    public static final int CAEXECUTIONIDSTR = AttributesEnum.CaExecutionIdStr.index();

    /**
     * This is the default constructor (do not remove)
     */
    public IncCAAnnotationsRowImpl()
    {
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationDate
     *
     * @return the AnnotationDate
     */
    public Date getAnnotationDate()
    {
        return (Date) getAttributeInternal(ANNOTATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationDate
     */
    public void setAnnotationDate(Date value)
    {
        setAttributeInternal(ANNOTATIONDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationId
     *
     * @return the AnnotationId
     */
    public oracle.jbo.domain.Number getAnnotationId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ANNOTATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationId
     */
    public void setAnnotationId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ANNOTATIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsg
     *
     * @return the AnnotationMsg
     */
    public String getAnnotationMsg()
    {
        return (String) getAttributeInternal(ANNOTATIONMSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsg
     */
    public void setAnnotationMsg(String value)
    {
        setAttributeInternal(ANNOTATIONMSG, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgNlsid
     *
     * @return the AnnotationMsgNlsid
     */
    public String getAnnotationMsgNlsid()
    {
        return (String) getAttributeInternal(ANNOTATIONMSGNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgNlsid
     */
    public void setAnnotationMsgNlsid(String value)
    {
        setAttributeInternal(ANNOTATIONMSGNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgNlsparams
     *
     * @return the AnnotationMsgNlsparams
     */
    public String getAnnotationMsgNlsparams()
    {
        return (String) getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgNlsparams
     */
    public void setAnnotationMsgNlsparams(String value)
    {
        setAttributeInternal(ANNOTATIONMSGNLSPARAMS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgResbundle
     *
     * @return the AnnotationMsgResbundle
     */
    public String getAnnotationMsgResbundle()
    {
        return (String) getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgResbundle
     */
    public void setAnnotationMsgResbundle(String value)
    {
        setAttributeInternal(ANNOTATIONMSGRESBUNDLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationType
     *
     * @return the AnnotationType
     */
    public oracle.jbo.domain.Number getAnnotationType()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ANNOTATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationType
     */
    public void setAnnotationType(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ANNOTATIONTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationUser
     *
     * @return the AnnotationUser
     */
    public String getAnnotationUser()
    {
        return (String) getAttributeInternal(ANNOTATIONUSER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationUser
     */
    public void setAnnotationUser(String value)
    {
        setAttributeInternal(ANNOTATIONUSER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EventSeqId
     *
     * @return the EventSeqId
     */
    public Raw getEventSeqId()
    {
        return (Raw) getAttributeInternal(EVENTSEQID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute EventSeqId
     */
    public void setEventSeqId(Raw value)
    {
        setAttributeInternal(EVENTSEQID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsHidden
     *
     * @return the IsHidden
     */
    public oracle.jbo.domain.Number getIsHidden()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute IsHidden
     */
    public void setIsHidden(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnnotationSeqNum
     *
     * @return the AnnotationSeqNum
     */
    public oracle.jbo.domain.Number getAnnotationSeqNum()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ANNOTATIONSEQNUM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationSeqNum
     */
    public void setAnnotationSeqNum(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ANNOTATIONSEQNUM, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Severity
     *
     * @return the Severity
     */
    public oracle.jbo.domain.Number getSeverity()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayTz
     *
     * @return the DisplayTz
     */
    public String getDisplayTz()
    {
        return (String) getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DisplayTz
     */
    public void setDisplayTz(String value)
    {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EventName
     *
     * @return the EventName
     */
    public String getEventName()
    {
        return (String) getAttributeInternal(EVENTNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute EventName
     */
    public void setEventName(String value)
    {
        setAttributeInternal(EVENTNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IncidentId
     *
     * @return the IncidentId
     */
    public Raw getIncidentId()
    {
        return (Raw) getAttributeInternal(INCIDENTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute IncidentId
     */
    public void setIncidentId(Raw value)
    {
        setAttributeInternal(INCIDENTID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CaExecutionId
     *
     * @return the CaExecutionId
     */
    public Raw getCaExecutionId()
    {
        return (Raw) getAttributeInternal(CAEXECUTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CaExecutionId
     */
    public void setCaExecutionId(Raw value)
    {
        setAttributeInternal(CAEXECUTIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CaStatus
     *
     * @return the CaStatus
     */
    public oracle.jbo.domain.Number getCaStatus()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(CASTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CaStatus
     */
    public void setCaStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CASTATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeLabel
     *
     * @return the TypeLabel
     */
    public String getTypeLabel()
    {
        // The label is derived on every read from AnnotationType and the current execution
        // context's locale. It is never read back from the stored attribute, so a value given to
        // setTypeLabel does not show here. A null AnnotationType fails with NullPointerException
        // at intValue().
        return AnnotationType.getAnnotationType(getAnnotationType().intValue()).
                getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TypeLabel
     */
    public void setTypeLabel(String value)
    {
        // The stored value is not what getTypeLabel returns, because that getter recomputes the
        // label.
        setAttributeInternal(TYPELABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LocalizedAnnotationMessage
     *
     * @return the LocalizedAnnotationMessage
     */
    public String getLocalizedAnnotationMessage()
    {
        // The message is rebuilt on every read for the current locale, from the message id, the
        // resource bundle, the parameters and the stored message text. The stored
        // LocalizedAnnotationMessage attribute is not consulted.
        return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(),
                getAnnotationMsgNlsid(), getAnnotationMsgResbundle(),
                getAnnotationMsgNlsparams(), getAnnotationMsg());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedAnnotationMessage
     */
    public void setLocalizedAnnotationMessage(String value)
    {
        // getLocalizedAnnotationMessage ignores this stored value.
        setAttributeInternal(LOCALIZEDANNOTATIONMESSAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LocalizedDate
     *
     * @return the LocalizedDate
     */
    public String getLocalizedDate()
    {
        // The string is formatted from AnnotationDate in the row's DisplayTz. Changing either
        // attribute changes the next read. The stored LocalizedDate is not used.
        return IncMgrAMImpl.getFormattedDate(getAnnotationDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedDate
     */
    public void setLocalizedDate(String value)
    {
        // getLocalizedDate ignores this stored value.
        setAttributeInternal(LOCALIZEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SeverityImage
     *
     * @return the SeverityImage
     */
    public String getSeverityImage()
    {
        // Severity must be set. A null value fails with NullPointerException at intValue().
        int intSev = this.getSeverity().intValue();
        // The image is chosen from the integer severity on every read. The stored SeverityImage
        // attribute is not used.
        return MetadataUtil.getSeverityImage(intSev);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SeverityImage
     */
    public void setSeverityImage(String value)
    {
        // getSeverityImage ignores this stored value.
        setAttributeInternal(SEVERITYIMAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SeverityLabel
     *
     * @return the SeverityLabel
     */
    public String getSeverityLabel()
    {
        // The severity label is derived on every read from the severity code and the current
        // locale. A null Severity throws NullPointerException.
        return SeverityCode.getSeverityCode(getSeverity().intValue()).
                getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SeverityLabel
     */
    public void setSeverityLabel(String value)
    {
        // getSeverityLabel ignores this stored value.
        setAttributeInternal(SEVERITYLABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CAUrl
     *
     * @return the CAUrl
     */
    public String getCAUrl()
    {
        String url = null;

        return url;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CAUrl
     */
    public void setCAUrl(String value)
    {
        setAttributeInternal(CAURL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CaExecutionIdStr
     *
     * @return the CaExecutionIdStr
     */
    public String getCaExecutionIdStr()
    {
        // The string form is derived on every read from CaExecutionId. The stored CaExecutionIdStr
        // attribute is not used.
        Raw caId = getCaExecutionId();

        // A row with no CaExecutionId shows "-" rather than null or an empty string.
        if (caId == null)
            return "-";

        // Otherwise the Raw value's own string form is returned.
        return caId.stringValue();
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CaExecutionIdStr
     */
    public void setCaExecutionIdStr(String value)
    {
        // getCaExecutionIdStr ignores this stored value.
        setAttributeInternal(CAEXECUTIONIDSTR, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
            throws Exception
    {
        // Only indices inside [firstIndex, count) are dispatched through the enum. Any other index
        // is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into the array position of the
            // matching constant.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
            throws Exception
    {
        // This uses the same range rule as the getter, so reads and writes route to the same
        // accessor for a given index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's declared type. A value of any other type
            // fails here with ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
