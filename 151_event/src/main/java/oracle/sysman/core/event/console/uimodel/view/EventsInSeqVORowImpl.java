package oracle.sysman.core.event.console.uimodel.view;

import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for events in a sequence. Each attribute is reached by an index taken from the
 * AttributesEnum ordinal, so the enum order and the index constants must stay in step.
 */
public class EventsInSeqVORowImpl extends EMViewRowImpl {
    /**
     * Ordinal order is the attribute index order. Inserting, removing or reordering a constant
     * shifts the index of every constant after it.
     */
    public static enum AttributesEnum {
        EventSeqId {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventSeqId();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventSeqId((Raw) value);
            }
        },
        LastUpdatedDate {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date) value);
            }
        },
        Severity {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSeverity();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSeverity((Number) value);
            }
        },
        OpenStatus {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getOpenStatus();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setOpenStatus((Number) value);
            }
        },
        IsAdrAware {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getIsAdrAware();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setIsAdrAware((Number) value);
            }
        },
        EventCreationDate {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventCreationDate();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventCreationDate((Timestamp) value);
            }
        },
        DisplayTz {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getDisplayTz();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setDisplayTz((String) value);
            }
        },
        EventName {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventName();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventName((String) value);
            }
        },
        OccurrenceCount {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getOccurrenceCount();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setOccurrenceCount((Number) value);
            }
        },
        FirstOccurredDate {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getFirstOccurredDate();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setFirstOccurredDate((Date) value);
            }
        },
        LastOccurredDate {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getLastOccurredDate();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setLastOccurredDate((Date) value);
            }
        },
        Msg {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getMsg();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setMsg((String) value);
            }
        },
        MsgNlsid {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getMsgNlsid();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setMsgNlsid((String) value);
            }
        },
        MsgNlsparams {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getMsgNlsparams();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setMsgNlsparams((String) value);
            }
        },
        MsgResbundle {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getMsgResbundle();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setMsgResbundle((String) value);
            }
        },
        SourceObjType {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSourceObjType();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSourceObjType((String) value);
            }
        },
        SourceObjId {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSourceObjId();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSourceObjId((Raw) value);
            }
        },
        SourceObjName {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSourceObjName();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSourceObjName((String) value);
            }
        },
        SourceObjSubType {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSourceObjSubType();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSourceObjSubType((String) value);
            }
        },
        TargetGuid {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getTargetGuid();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        },
        TargetName {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getTargetName();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetType {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getTargetType();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        },
        IncidentId {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getIncidentId();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setIncidentId((Raw) value);
            }
        },
        SameTsOrder {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSameTsOrder();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSameTsOrder((Number) value);
            }
        },
        EventReportedDate {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventReportedDate();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventReportedDate((Date) value);
            }
        },
        CreatedDuringBlackout {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getCreatedDuringBlackout();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setCreatedDuringBlackout((Number) value);
            }
        },
        MsgLocalizedLabel {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getMsgLocalizedLabel();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setMsgLocalizedLabel((String) value);
            }
        },
        EventCreationTimeFormatted {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventCreationTimeFormatted();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventCreationTimeFormatted((String) value);
            }
        },
        TargetTypeLocalizedLabel {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getTargetTypeLocalizedLabel();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setTargetTypeLocalizedLabel((String) value);
            }
        },
        SeverityLocalizedLabel {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSeverityLocalizedLabel();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSeverityLocalizedLabel((String) value);
            }
        },
        SeverityImage {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getSeverityImage();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setSeverityImage((String) value);
            }
        },
        EventSeqIDAsString {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventSeqIDAsString();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventSeqIDAsString((String) value);
            }
        },
        NodeType {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getNodeType();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setNodeType((String) value);
            }
        },
        FirstOccurredDateFormatted {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getFirstOccurredDateFormatted();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setFirstOccurredDateFormatted((String) value);
            }
        },
        LastOccurredDateFormatted {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getLastOccurredDateFormatted();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setLastOccurredDateFormatted((String) value);
            }
        },
        OccCountNum {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getOccCountNum();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setOccCountNum((Long) value);
            }
        },
        EventReportedDateFormatted {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getEventReportedDateFormatted();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                obj.setEventReportedDateFormatted((String) value);
            }
        },
        IncidentEvents {
            @Override
            public Object get(EventsInSeqVORowImpl obj) {
                return obj.getIncidentEvents();
            }

            @Override
            public void put(EventsInSeqVORowImpl obj, Object value) {
                // Stores the value as given, with no cast to Row, so any object passed through the
                // generic dispatch is written unchanged.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cache for values(). values() returns a new array on every call, and the accessor
         * dispatch calls staticValues() on each attribute read and write.
         */
        private static EventsInSeqVORowImpl.AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At 0, index() equals ordinal(), so EventSeqId is 0 and
         * IncidentEvents is 37.
         */
        private static int firstIndex = 0;

        public abstract Object get(EventsInSeqVORowImpl object);

        public abstract void put(EventsInSeqVORowImpl object, Object object1);

        public int index() {
            // Example: with firstIndex 0, EventName (ordinal 7) maps to index 7.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index. With firstIndex 0 and 38 constants this is 38, so the valid
            // indices are 0 to 37.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static EventsInSeqVORowImpl.AttributesEnum[] staticValues() {
            // Filled on first use. Both getAttrInvokeAccessor and setAttrInvokeAccessor index into
            // this array.
            if (vals == null) {
                vals = EventsInSeqVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are set when the class loads, from the enum ordinals, and all the typed
     * getters and setters below use them.
     */
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
    public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
    public static final int EVENTCREATIONDATE = AttributesEnum.EventCreationDate.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int EVENTNAME = AttributesEnum.EventName.index();
    public static final int OCCURRENCECOUNT = AttributesEnum.OccurrenceCount.index();
    public static final int FIRSTOCCURREDDATE = AttributesEnum.FirstOccurredDate.index();
    public static final int LASTOCCURREDDATE = AttributesEnum.LastOccurredDate.index();
    public static final int MSG = AttributesEnum.Msg.index();
    public static final int MSGNLSID = AttributesEnum.MsgNlsid.index();
    public static final int MSGNLSPARAMS = AttributesEnum.MsgNlsparams.index();
    public static final int MSGRESBUNDLE = AttributesEnum.MsgResbundle.index();
    public static final int SOURCEOBJTYPE = AttributesEnum.SourceObjType.index();
    public static final int SOURCEOBJID = AttributesEnum.SourceObjId.index();
    public static final int SOURCEOBJNAME = AttributesEnum.SourceObjName.index();
    public static final int SOURCEOBJSUBTYPE = AttributesEnum.SourceObjSubType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int INCIDENTID = AttributesEnum.IncidentId.index();
    public static final int SAMETSORDER = AttributesEnum.SameTsOrder.index();
    public static final int EVENTREPORTEDDATE = AttributesEnum.EventReportedDate.index();
    public static final int CREATEDDURINGBLACKOUT = AttributesEnum.CreatedDuringBlackout.index();
    public static final int MSGLOCALIZEDLABEL = AttributesEnum.MsgLocalizedLabel.index();
    public static final int EVENTCREATIONTIMEFORMATTED = AttributesEnum.EventCreationTimeFormatted.index();
    public static final int TARGETTYPELOCALIZEDLABEL = AttributesEnum.TargetTypeLocalizedLabel.index();
    public static final int SEVERITYLOCALIZEDLABEL = AttributesEnum.SeverityLocalizedLabel.index();
    public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
    public static final int EVENTSEQIDASSTRING = AttributesEnum.EventSeqIDAsString.index();
    public static final int NODETYPE = AttributesEnum.NodeType.index();
    public static final int FIRSTOCCURREDDATEFORMATTED = AttributesEnum.FirstOccurredDateFormatted.index();
    public static final int LASTOCCURREDDATEFORMATTED = AttributesEnum.LastOccurredDateFormatted.index();
    public static final int OCCCOUNTNUM = AttributesEnum.OccCountNum.index();
    public static final int EVENTREPORTEDDATEFORMATTED = AttributesEnum.EventReportedDateFormatted.index();
    public static final int INCIDENTEVENTS = AttributesEnum.IncidentEvents.index();

    /**
     * This is the default constructor.
     */
    public EventsInSeqVORowImpl() {
    }

    /**
     * Gets the attribute value for EventSeqId.
     * @return the EventSeqId
     */
    public Raw getEventSeqId() {
        return (Raw) getAttributeInternal(EVENTSEQID);
    }

    /**
     * Sets <code>value</code> as attribute value for EventSeqId.
     * @param value value to set the EventSeqId
     */
    public void setEventSeqId(Raw value) {
        setAttributeInternal(EVENTSEQID, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATED_DATE using the alias name LastUpdatedDate.
     * @return the LAST_UPDATED_DATE
     */
    public Date getLastUpdatedDate() {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LAST_UPDATED_DATE using the alias name LastUpdatedDate.
     * @param value value to set the LAST_UPDATED_DATE
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for SEVERITY using the alias name Severity.
     * @return the SEVERITY
     */
    public Number getSeverity() {
        return (Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for SEVERITY using the alias name Severity.
     * @param value value to set the SEVERITY
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for OPEN_STATUS using the alias name OpenStatus.
     * @return the OPEN_STATUS
     */
    public Number getOpenStatus() {
        return (Number) getAttributeInternal(OPENSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for OPEN_STATUS using the alias name OpenStatus.
     * @param value value to set the OPEN_STATUS
     */
    public void setOpenStatus(Number value) {
        setAttributeInternal(OPENSTATUS, value);
    }

    /**
     * Gets the attribute value for IS_ADR_AWARE using the alias name IsAdrAware.
     * @return the IS_ADR_AWARE, or 0 when it is not set
     */
    public Number getIsAdrAware() {
        // A missing IS_ADR_AWARE is read as 0 rather than null.
        Number value = (Number) getAttributeInternal(ISADRAWARE);
        // Callers always get a non-null Number from this getter, even when the stored attribute is
        // null.
        return value != null ? value : new Number(0);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_ADR_AWARE using the alias name IsAdrAware.
     * @param value value to set the IS_ADR_AWARE
     */
    public void setIsAdrAware(Number value) {
        setAttributeInternal(ISADRAWARE, value);
    }

    /**
     * Gets the attribute value for EVENT_CREATION_DATE using the alias name EventCreationDate.
     * @return the EVENT_CREATION_DATE
     */
    public Timestamp getEventCreationDate() {
        return (Timestamp) getAttributeInternal(EVENTCREATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for EVENT_CREATION_DATE using the alias name EventCreationDate.
     * @param value value to set the EVENT_CREATION_DATE
     */
    public void setEventCreationDate(Timestamp value) {
        setAttributeInternal(EVENTCREATIONDATE, value);
    }

    /**
     * Gets the attribute value for DISPLAY_TZ using the alias name DisplayTz.
     * @return the DISPLAY_TZ
     */
    public String getDisplayTz() {
        return (String) getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_TZ using the alias name DisplayTz.
     * @param value value to set the DISPLAY_TZ
     */
    public void setDisplayTz(String value) {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute value for EVENT_NAME using the alias name EventName.
     * @return the EVENT_NAME
     */
    public String getEventName() {
        return (String) getAttributeInternal(EVENTNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for EVENT_NAME using the alias name EventName.
     * @param value value to set the EVENT_NAME
     */
    public void setEventName(String value) {
        setAttributeInternal(EVENTNAME, value);
    }

    /**
     * Gets the attribute value for OCCURRENCE_COUNT using the alias name OccurrenceCount.
     * @return the OCCURRENCE_COUNT
     */
    public Number getOccurrenceCount() {
        return (Number) getAttributeInternal(OCCURRENCECOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for OCCURRENCE_COUNT using the alias name OccurrenceCount.
     * @param value value to set the OCCURRENCE_COUNT
     */
    public void setOccurrenceCount(Number value) {
        setAttributeInternal(OCCURRENCECOUNT, value);
    }

    /**
     * Gets the attribute value for FIRST_OCCURRED_DATE using the alias name FirstOccurredDate.
     * @return the FIRST_OCCURRED_DATE
     */
    public Date getFirstOccurredDate() {
        return (Date) getAttributeInternal(FIRSTOCCURREDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for FIRST_OCCURRED_DATE using the alias name FirstOccurredDate.
     * @param value value to set the FIRST_OCCURRED_DATE
     */
    public void setFirstOccurredDate(Date value) {
        setAttributeInternal(FIRSTOCCURREDDATE, value);
    }

    /**
     * Gets the attribute value for LAST_OCCURRED_DATE using the alias name LastOccurredDate.
     * @return the LAST_OCCURRED_DATE
     */
    public Date getLastOccurredDate() {
        return (Date) getAttributeInternal(LASTOCCURREDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LAST_OCCURRED_DATE using the alias name LastOccurredDate.
     * @param value value to set the LAST_OCCURRED_DATE
     */
    public void setLastOccurredDate(Date value) {
        setAttributeInternal(LASTOCCURREDDATE, value);
    }

    /**
     * Gets the attribute value for MSG using the alias name Msg.
     * @return the MSG
     */
    public String getMsg() {
        return (String) getAttributeInternal(MSG);
    }

    /**
     * Sets <code>value</code> as attribute value for MSG using the alias name Msg.
     * @param value value to set the MSG
     */
    public void setMsg(String value) {
        setAttributeInternal(MSG, value);
    }

    /**
     * Gets the attribute value for MSG_NLSID using the alias name MsgNlsid.
     * @return the MSG_NLSID
     */
    public String getMsgNlsid() {
        return (String) getAttributeInternal(MSGNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for MSG_NLSID using the alias name MsgNlsid.
     * @param value value to set the MSG_NLSID
     */
    public void setMsgNlsid(String value) {
        setAttributeInternal(MSGNLSID, value);
    }

    /**
     * Gets the attribute value for MSG_NLSPARAMS using the alias name MsgNlsparams.
     * @return the MSG_NLSPARAMS
     */
    public String getMsgNlsparams() {
        return (String) getAttributeInternal(MSGNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as attribute value for MSG_NLSPARAMS using the alias name MsgNlsparams.
     * @param value value to set the MSG_NLSPARAMS
     */
    public void setMsgNlsparams(String value) {
        setAttributeInternal(MSGNLSPARAMS, value);
    }

    /**
     * Gets the attribute value for MSG_RESBUNDLE using the alias name MsgResbundle.
     * @return the MSG_RESBUNDLE
     */
    public String getMsgResbundle() {
        return (String) getAttributeInternal(MSGRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for MSG_RESBUNDLE using the alias name MsgResbundle.
     * @param value value to set the MSG_RESBUNDLE
     */
    public void setMsgResbundle(String value) {
        setAttributeInternal(MSGRESBUNDLE, value);
    }

    /**
     * Gets the attribute value for SOURCE_OBJ_TYPE using the alias name SourceObjType.
     * @return the SOURCE_OBJ_TYPE
     */
    public String getSourceObjType() {
        return (String) getAttributeInternal(SOURCEOBJTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SOURCE_OBJ_TYPE using the alias name SourceObjType.
     * @param value value to set the SOURCE_OBJ_TYPE
     */
    public void setSourceObjType(String value) {
        setAttributeInternal(SOURCEOBJTYPE, value);
    }

    /**
     * Gets the attribute value for SOURCE_OBJ_ID using the alias name SourceObjId.
     * @return the SOURCE_OBJ_ID
     */
    public Raw getSourceObjId() {
        return (Raw) getAttributeInternal(SOURCEOBJID);
    }

    /**
     * Sets <code>value</code> as attribute value for SOURCE_OBJ_ID using the alias name SourceObjId.
     * @param value value to set the SOURCE_OBJ_ID
     */
    public void setSourceObjId(Raw value) {
        setAttributeInternal(SOURCEOBJID, value);
    }

    /**
     * Gets the attribute value for SOURCE_OBJ_NAME using the alias name SourceObjName.
     * @return the SOURCE_OBJ_NAME
     */
    public String getSourceObjName() {
        return (String) getAttributeInternal(SOURCEOBJNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SOURCE_OBJ_NAME using the alias name SourceObjName.
     * @param value value to set the SOURCE_OBJ_NAME
     */
    public void setSourceObjName(String value) {
        setAttributeInternal(SOURCEOBJNAME, value);
    }

    /**
     * Gets the attribute value for SOURCE_OBJ_SUB_TYPE using the alias name SourceObjSubType.
     * @return the SOURCE_OBJ_SUB_TYPE
     */
    public String getSourceObjSubType() {
        return (String) getAttributeInternal(SOURCEOBJSUBTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SOURCE_OBJ_SUB_TYPE using the alias name SourceObjSubType.
     * @param value value to set the SOURCE_OBJ_SUB_TYPE
     */
    public void setSourceObjSubType(String value) {
        setAttributeInternal(SOURCEOBJSUBTYPE, value);
    }

    /**
     * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
     * @return the TARGET_GUID
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_GUID using the alias name TargetGuid.
     * @param value value to set the TARGET_GUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TARGET_NAME using the alias name TargetName.
     * @return the TARGET_NAME
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
     * @param value value to set the TARGET_NAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for INCIDENT_ID using the alias name IncidentId.
     * @return the INCIDENT_ID
     */
    public Raw getIncidentId() {
        return (Raw) getAttributeInternal(INCIDENTID);
    }

    /**
     * Sets <code>value</code> as attribute value for INCIDENT_ID using the alias name IncidentId.
     * @param value value to set the INCIDENT_ID
     */
    public void setIncidentId(Raw value) {
        setAttributeInternal(INCIDENTID, value);
    }

    /**
     * Gets the attribute value for SAME_TS_ORDER using the alias name SameTsOrder.
     * @return the SAME_TS_ORDER
     */
    public Number getSameTsOrder() {
        return (Number) getAttributeInternal(SAMETSORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for SAME_TS_ORDER using the alias name SameTsOrder.
     * @param value value to set the SAME_TS_ORDER
     */
    public void setSameTsOrder(Number value) {
        setAttributeInternal(SAMETSORDER, value);
    }

    /**
     * Gets the attribute value for EVENT_REPORTED_DATE using the alias name EventReportedDate.
     * @return the EVENT_REPORTED_DATE
     */
    public Date getEventReportedDate() {
        return (Date) getAttributeInternal(EVENTREPORTEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for EVENT_REPORTED_DATE using the alias name EventReportedDate.
     * @param value value to set the EVENT_REPORTED_DATE
     */
    public void setEventReportedDate(Date value) {
        setAttributeInternal(EVENTREPORTEDDATE, value);
    }

    /**
     * Gets the attribute value for CREATED_DURING_BLACKOUT using the alias name CreatedDuringBlackout.
     * @return the CREATED_DURING_BLACKOUT
     */
    public Number getCreatedDuringBlackout() {
        return (Number) getAttributeInternal(CREATEDDURINGBLACKOUT);
    }

    /**
     * Sets <code>value</code> as attribute value for CREATED_DURING_BLACKOUT using the alias name CreatedDuringBlackout.
     * @param value value to set the CREATED_DURING_BLACKOUT
     */
    public void setCreatedDuringBlackout(Number value) {
        setAttributeInternal(CREATEDDURINGBLACKOUT, value);
    }

    /**
     * Computes the MsgLocalizedLabel transient attribute: the event message localized for the client locale.
     * @return value of the MsgLocalizedLabel transient attribute
     */
    public String getMsgLocalizedLabel() {
        // The message is built on every read, using the locale of the current client. The value
        // stored through setMsgLocalizedLabel is never read here.
        Locale locale = NLSUtil.getClientLocale();
        // Passes the NLS id, resource bundle, NLS parameters and raw message together. Which of
        // these is used is decided inside EventMessageUtil.
        String formattedMessage =
            EventMessageUtil.getLocalizedEventMessage(locale, getMsgNlsid(), getMsgResbundle(), getMsgNlsparams(),
                                                      getMsg());
        return formattedMessage;
    }

    /**
     * Setter for the MsgLocalizedLabel attribute.
     * @param value value of the MsgLocalizedLabel transient attribute
     */
    public void setMsgLocalizedLabel(String value) {
        setAttributeInternal(MSGLOCALIZEDLABEL, value);
    }

    /**
     * Computes the EventCreationTimeFormatted attribute: EventCreationDate formatted in the display time zone.
     * @return the formatted event creation time
     */
    public String getEventCreationTimeFormatted() {
        // Recomputed on each read from EventCreationDate and DisplayTz, so a later change to
        // either one shows up in the result. A value set through the setter is never returned
        // here.
        return IncMgrAMImpl.getFormattedTS(getEventCreationDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as attribute value for EventCreationTimeFormatted.
     * @param value value to set the EventCreationTimeFormatted
     */
    public void setEventCreationTimeFormatted(String value) {
        setAttributeInternal(EVENTCREATIONTIMEFORMATTED, value);
    }

    /**
     * Computes the TargetTypeLocalizedLabel transient attribute.
     * @return the localized target type label, or an empty string when there is no target type
     */
    public String getTargetTypeLocalizedLabel() {
        // Computed on each read. The stored attribute value is ignored.
        String tgtType = this.getTargetType();
        // Null and empty target types both produce an empty label without calling
        // TargetMetricUtil.
        if (tgtType == null || tgtType.isEmpty())
            return "";

        return TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
    }

    /**
     * Setter for the TargetTypeLocalizedLabel attribute.
     * @param value value of the TargetTypeLocalizedLabel transient attribute
     */
    public void setTargetTypeLocalizedLabel(String value) {
        setAttributeInternal(TARGETTYPELOCALIZEDLABEL, value);
    }

    /**
     * Computes the SeverityLocalizedLabel transient attribute.
     * @return the localized severity label, or an empty string when there is no severity
     */
    public String getSeverityLocalizedLabel() {
        // A null severity produces an empty label instead of reaching intValue().
        Number severity = this.getSeverity();
        if (severity == null)
            return "";

        // The severity is converted to an int before the label lookup, so any fractional part is
        // dropped.
        int intSev = this.getSeverity().intValue();
        return MetadataUtil.getSeverityLabel(intSev);
    }

    /**
     * Setter for the SeverityLocalizedLabel attribute.
     * @param value value of the SeverityLocalizedLabel transient attribute
     */
    public void setSeverityLocalizedLabel(String value) {
        setAttributeInternal(SEVERITYLOCALIZEDLABEL, value);
    }

    /**
     * Computes the SeverityImage transient attribute.
     * @return the image for the row's severity
     */
    public String getSeverityImage() {
        // Reads Severity on every call. The value stored through setSeverityImage is not
        // consulted.
        Number severity = getSeverity();
        if (severity == null)
            return "";
        int intSev = severity.intValue();
        return MetadataUtil.getSeverityImage(intSev);
    }

    /**
     * Setter for the SeverityImage attribute.
     * @param value value of the SeverityImage transient attribute
     */
    public void setSeverityImage(String value) {
        setAttributeInternal(SEVERITYIMAGE, value);
    }

    /**
     * Computes the EventSeqIDAsString transient attribute.
     * @return the EventSeqId as a string
     */
    public String getEventSeqIDAsString() {
        // Derived from EventSeqId on every read, so the string always reflects the current raw id
        // rather than the stored attribute.
        return this.getEventSeqId().stringValue();
    }

    /**
     * Setter for the EventSeqIDAsString attribute.
     * @param value value of the EventSeqIDAsString transient attribute
     */
    public void setEventSeqIDAsString(String value) {
        setAttributeInternal(EVENTSEQIDASSTRING, value);
    }

    /**
     * Computes the NodeType transient attribute.
     * @return the node type of an event in a sequence
     */
    public String getNodeType() {
        // Every row of this view reports the same node type, "EVTINSEQ", whatever value was set
        // through setNodeType.
        return "EVTINSEQ";
    }

    /**
     * Setter for the NodeType attribute.
     * @param value value of the NodeType transient attribute
     */
    public void setNodeType(String value) {
        setAttributeInternal(NODETYPE, value);
    }

    /**
     * Computes the FirstOccurredDateFormatted attribute: FirstOccurredDate formatted in the display time zone.
     * @return the FirstOccurredDateFormatted
     */
    public String getFirstOccurredDateFormatted() {
        // Formatted on each read from FirstOccurredDate and DisplayTz. The stored attribute value
        // is not returned.
        return IncMgrAMImpl.getFormattedDate(getFirstOccurredDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as attribute value for FirstOccurredDateFormatted.
     * @param value value to set the FirstOccurredDateFormatted
     */
    public void setFirstOccurredDateFormatted(String value) {
        setAttributeInternal(FIRSTOCCURREDDATEFORMATTED, value);
    }

    /**
     * Computes the LastOccurredDateFormatted attribute: LastOccurredDate formatted in the display time zone.
     * @return the LastOccurredDateFormatted
     */
    public String getLastOccurredDateFormatted() {
        // Formatted on each read from LastOccurredDate and DisplayTz. The stored attribute value
        // is not returned.
        return IncMgrAMImpl.getFormattedDate(getLastOccurredDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as attribute value for LastOccurredDateFormatted.
     * @param value value to set the LastOccurredDateFormatted
     */
    public void setLastOccurredDateFormatted(String value) {
        setAttributeInternal(LASTOCCURREDDATEFORMATTED, value);
    }


    /**
     * Computes the OccCountNum attribute from OccurrenceCount.
     * @return the occurrence count as a Long
     */
    public Long getOccCountNum() {
        // OccurrenceCount is converted to a boxed Long on each read, so the attribute has a plain
        // Java numeric type. Example: a count of 12 is returned as 12L.
        return getOccurrenceCount().longValue();
    }

    /**
     * Sets <code>value</code> as attribute value for OccCountNum.
     * @param value value to set the OccCountNum
     */
    public void setOccCountNum(Long value) {
        setAttributeInternal(OCCCOUNTNUM, value);
    }

    /**
     * Computes the EventReportedDateFormatted attribute: EventReportedDate formatted in the display time zone.
     * @return the EventReportedDateFormatted
     */
    public String getEventReportedDateFormatted() {
        // Formatted on each read from EventReportedDate and DisplayTz. The stored attribute value
        // is not returned.
        return IncMgrAMImpl.getFormattedDate(getEventReportedDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as attribute value for EventReportedDateFormatted.
     * @param value value to set the EventReportedDateFormatted
     */
    public void setEventReportedDateFormatted(String value) {
        setAttributeInternal(EVENTREPORTEDDATEFORMATTED, value);
    }

    /**
     * Gets the associated IncidentEvents row.
     */
    public Row getIncidentEvents() {
        // The value is read straight from the attribute slot and cast to Row.
        return (Row) getAttributeInternal(INCIDENTEVENTS);
    }

    /**
     * Sets <code>value</code> as the associated IncidentEvents row.
     */
    public void setIncidentEvents(Row value) {
        setAttributeInternal(INCIDENTEVENTS, value);
    }
    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the AttributesEnum accessors.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indices in the enum range go to the enum's get, which calls the typed getter. This is
        // how computed getters such as getNodeType take effect on generic attribute reads. Indices
        // outside the range go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an enum ordinal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the AttributesEnum accessors.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as in getAttrInvokeAccessor, so reads and writes for a given index
        // resolve to the same enum constant.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Goes through the typed setter, which casts the value. A value of the wrong type
            // fails here with a ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Without this return the write would also reach the superclass and be handled twice.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
