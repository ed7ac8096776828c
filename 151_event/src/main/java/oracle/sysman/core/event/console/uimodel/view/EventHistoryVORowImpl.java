package oracle.sysman.core.event.console.uimodel.view;

import java.util.Locale;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EventHistoryVORowImpl extends EMViewRowImpl
{
    /**
     * Maps each attribute index to its typed accessor pair. One constant per view attribute,
     * declared in attribute order.
     */
    public enum AttributesEnum
    {
        EventSeqId
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventSeqId();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventSeqId((Raw)value);
            }
        },
        OpenStatus
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getOpenStatus();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setOpenStatus((oracle.jbo.domain.Number)value);
            }
        },
        IncidentId
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getIncidentId();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setIncidentId((Raw)value);
            }
        },
        DisplayTz
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getDisplayTz();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setDisplayTz((String)value);
            }
        },
        EventReportedDate
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventReportedDate();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventReportedDate((Date)value);
            }
        },
        EventSeverity
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventSeverity();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventSeverity((oracle.jbo.domain.Number)value);
            }
        },
        Msg
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getMsg();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setMsg((String)value);
            }
        },
        MsgNlsid
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getMsgNlsid();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setMsgNlsid((String)value);
            }
        },
        MsgNlsparams
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getMsgNlsparams();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setMsgNlsparams((String)value);
            }
        },
        MsgResbundle
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getMsgResbundle();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setMsgResbundle((String)value);
            }
        },
        EventInstanceId
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventInstanceId();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventInstanceId((Raw)value);
            }
        },
        IssueNum
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getIssueNum();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setIssueNum((oracle.jbo.domain.Number)value);
            }
        },
        OccurrenceCount
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getOccurrenceCount();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setOccurrenceCount((oracle.jbo.domain.Number)value);
            }
        },
        FirstOccurredDate
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getFirstOccurredDate();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setFirstOccurredDate((Date)value);
            }
        },
        LastOccurredDate
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getLastOccurredDate();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setLastOccurredDate((Date)value);
            }
        },
        CreatedDuringBlackout
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getCreatedDuringBlackout();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setCreatedDuringBlackout((oracle.jbo.domain.Number)value);
            }
        },
        EventCreationDate
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventCreationDate();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventCreationDate((Date)value);
            }
        },
        MsgLocalizedLabel
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getMsgLocalizedLabel();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setMsgLocalizedLabel((String)value);
            }
        },
        SeverityLocalizedLabel
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getSeverityLocalizedLabel();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setSeverityLocalizedLabel((String)value);
            }
        },
        SeverityIcon
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getSeverityIcon();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setSeverityIcon((String)value);
            }
        },
        EventReportedDateFormatted
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventReportedDateFormatted();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventReportedDateFormatted((String)value);
            }
        },
        IncidentIdStr
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getIncidentIdStr();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setIncidentIdStr((String)value);
            }
        },
        FirstOccurredDateFormatted
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getFirstOccurredDateFormatted();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setFirstOccurredDateFormatted((String)value);
            }
        },
        LastOccurredDateFormatted
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getLastOccurredDateFormatted();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setLastOccurredDateFormatted((String)value);
            }
        },
        OccCountNum
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getOccCountNum();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setOccCountNum((Long)value);
            }
        },
        EventSeqIdStr
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventSeqIdStr();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventSeqIdStr((String)value);
            }
        },
        EventCreationDateFormatted
        {
            @Override
            public Object get(EventHistoryVORowImpl obj)
            {
                return obj.getEventCreationDateFormatted();
            }

            @Override
            public void put(EventHistoryVORowImpl obj, Object value)
            {
                obj.setEventCreationDateFormatted((String)value);
            }
        };
        /**
         * Holds a cached copy of values(), because values() builds a new array on every call. The
         * cache is filled lazily and is not synchronized. A race can only assign an equal array
         * twice, so the result is the same either way.
         */
        private static AttributesEnum[] vals = null;
        /**
         * The row's attribute indexes start at this offset. Every index constant and every range
         * check adds it, so changing it shifts all of them together.
         */
        private static int firstIndex = 0;

        /**
         * Each constant reads its attribute through the row's typed getter. For computed
         * attributes, that getter is where the value is derived.
         */
        public abstract Object get(EventHistoryVORowImpl object);

        /**
         * Each constant writes through the typed setter, which first casts the value. A null value
         * passes the cast unchanged.
         */
        public abstract void put(EventHistoryVORowImpl object, 
                                 Object value);

        /**
         * Returns the attribute index as firstIndex plus the ordinal. Because of this, the order
         * of the constants above must match the order of attributes in the view object definition.
         * Inserting or moving a constant changes the index of every constant after it.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Returns one past the highest handled index, not the number of attributes alone. With
         * offset 0 and 27 constants it returns 27.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * All callers share this one cached array, so it must not be written to.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed when the class is initialized, from the enum order. They must stay
     * consistent with the attribute indexes that getAttributeInternal and setAttributeInternal
     * expect.
     */
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
    public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
    public static final int INCIDENTID = AttributesEnum.IncidentId.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int EVENTREPORTEDDATE = AttributesEnum.EventReportedDate.index();
    public static final int EVENTSEVERITY = AttributesEnum.EventSeverity.index();
    public static final int MSG = AttributesEnum.Msg.index();
    public static final int MSGNLSID = AttributesEnum.MsgNlsid.index();
    public static final int MSGNLSPARAMS = AttributesEnum.MsgNlsparams.index();
    public static final int MSGRESBUNDLE = AttributesEnum.MsgResbundle.index();
    public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
    public static final int ISSUENUM = AttributesEnum.IssueNum.index();
    public static final int OCCURRENCECOUNT = AttributesEnum.OccurrenceCount.index();
    public static final int FIRSTOCCURREDDATE = AttributesEnum.FirstOccurredDate.index();
    public static final int LASTOCCURREDDATE = AttributesEnum.LastOccurredDate.index();
    public static final int CREATEDDURINGBLACKOUT = AttributesEnum.CreatedDuringBlackout.index();
    public static final int EVENTCREATIONDATE = AttributesEnum.EventCreationDate.index();
    public static final int MSGLOCALIZEDLABEL = AttributesEnum.MsgLocalizedLabel.index();
    public static final int SEVERITYLOCALIZEDLABEL =  
        AttributesEnum.SeverityLocalizedLabel.index();
    public static final int SEVERITYICON = AttributesEnum.SeverityIcon.index();
    public static final int EVENTREPORTEDDATEFORMATTED =  
        AttributesEnum.EventReportedDateFormatted.index();
    public static final int INCIDENTIDSTR = AttributesEnum.IncidentIdStr.index();
    public static final int FIRSTOCCURREDDATEFORMATTED =  
        AttributesEnum.FirstOccurredDateFormatted.index();
    public static final int LASTOCCURREDDATEFORMATTED =  
        AttributesEnum.LastOccurredDateFormatted.index();
    public static final int OCCCOUNTNUM = AttributesEnum.OccCountNum.index();
    public static final int EVENTSEQIDSTR = AttributesEnum.EventSeqIdStr.index();
    public static final int EVENTCREATIONDATEFORMATTED =  
        AttributesEnum.EventCreationDateFormatted.index();

    public EventHistoryVORowImpl()
    {
    }

    /**
     * Gets the attribute value for EventSeqId using the alias name EventSeqId.
     * @return the EventSeqId
     */
    public Raw getEventSeqId()
    {
        return (Raw)getAttributeInternal(EVENTSEQID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EventSeqId.
     * @param value value to set the EventSeqId
     */
    public void setEventSeqId(Raw value)
    {
        setAttributeInternal(EVENTSEQID, value);
    }

    /**
     * Gets the attribute value for OpenStatus using the alias name OpenStatus.
     * @return the OpenStatus
     */
    public oracle.jbo.domain.Number getOpenStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(OPENSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for OpenStatus.
     * @param value value to set the OpenStatus
     */
    public void setOpenStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(OPENSTATUS, value);
    }

    /**
     * Gets the attribute value for IncidentId using the alias name IncidentId.
     * @return the IncidentId
     */
    public Raw getIncidentId()
    {
        return (Raw)getAttributeInternal(INCIDENTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for IncidentId.
     * @param value value to set the IncidentId
     */
    public void setIncidentId(Raw value)
    {
        setAttributeInternal(INCIDENTID, value);
    }

    /**
     * Gets the attribute value for DisplayTz using the alias name DisplayTz.
     * @return the DisplayTz
     */
    public String getDisplayTz()
    {
        return (String)getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayTz.
     * @param value value to set the DisplayTz
     */
    public void setDisplayTz(String value)
    {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute value for EventReportedDate using the alias name EventReportedDate.
     * @return the EventReportedDate
     */
    public Date getEventReportedDate()
    {
        return (Date)getAttributeInternal(EVENTREPORTEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for EventReportedDate.
     * @param value value to set the EventReportedDate
     */
    public void setEventReportedDate(Date value)
    {
        setAttributeInternal(EVENTREPORTEDDATE, value);
    }

    /**
     * Gets the attribute value for EventSeverity using the alias name EventSeverity.
     * @return the EventSeverity
     */
    public oracle.jbo.domain.Number getEventSeverity()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EVENTSEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for EventSeverity.
     * @param value value to set the EventSeverity
     */
    public void setEventSeverity(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EVENTSEVERITY, value);
    }

    /**
     * Gets the attribute value for Msg using the alias name Msg.
     * @return the Msg
     */
    public String getMsg()
    {
        return (String)getAttributeInternal(MSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for Msg.
     * @param value value to set the Msg
     */
    public void setMsg(String value)
    {
        setAttributeInternal(MSG, value);
    }

    /**
     * Gets the attribute value for MsgNlsid using the alias name MsgNlsid.
     * @return the MsgNlsid
     */
    public String getMsgNlsid()
    {
        return (String)getAttributeInternal(MSGNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for MsgNlsid.
     * @param value value to set the MsgNlsid
     */
    public void setMsgNlsid(String value)
    {
        setAttributeInternal(MSGNLSID, value);
    }

    /**
     * Gets the attribute value for MsgNlsparams using the alias name MsgNlsparams.
     * @return the MsgNlsparams
     */
    public String getMsgNlsparams()
    {
        return (String)getAttributeInternal(MSGNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as the attribute value for MsgNlsparams.
     * @param value value to set the MsgNlsparams
     */
    public void setMsgNlsparams(String value)
    {
        setAttributeInternal(MSGNLSPARAMS, value);
    }

    /**
     * Gets the attribute value for MsgResbundle using the alias name MsgResbundle.
     * @return the MsgResbundle
     */
    public String getMsgResbundle()
    {
        return (String)getAttributeInternal(MSGRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for MsgResbundle.
     * @param value value to set the MsgResbundle
     */
    public void setMsgResbundle(String value)
    {
        setAttributeInternal(MSGRESBUNDLE, value);
    }

    /**
     * Gets the attribute value for EventInstanceId using the alias name EventInstanceId.
     * @return the EventInstanceId
     */
    public Raw getEventInstanceId()
    {
        return (Raw)getAttributeInternal(EVENTINSTANCEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EventInstanceId.
     * @param value value to set the EventInstanceId
     */
    public void setEventInstanceId(Raw value)
    {
        setAttributeInternal(EVENTINSTANCEID, value);
    }

    /**
     * Gets the attribute value for IssueNum using the alias name IssueNum.
     * @return the IssueNum
     */
    public oracle.jbo.domain.Number getIssueNum()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSUENUM);
    }

    /**
     * Sets <code>value</code> as the attribute value for IssueNum.
     * @param value value to set the IssueNum
     */
    public void setIssueNum(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISSUENUM, value);
    }

    /**
     * Gets the attribute value for OccurrenceCount using the alias name OccurrenceCount.
     * @return the OccurrenceCount
     */
    public oracle.jbo.domain.Number getOccurrenceCount()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(OCCURRENCECOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for OccurrenceCount.
     * @param value value to set the OccurrenceCount
     */
    public void setOccurrenceCount(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(OCCURRENCECOUNT, value);
    }

    /**
     * Gets the attribute value for FirstOccurredDate using the alias name FirstOccurredDate.
     * @return the FirstOccurredDate
     */
    public Date getFirstOccurredDate()
    {
        return (Date)getAttributeInternal(FIRSTOCCURREDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for FirstOccurredDate.
     * @param value value to set the FirstOccurredDate
     */
    public void setFirstOccurredDate(Date value)
    {
        setAttributeInternal(FIRSTOCCURREDDATE, value);
    }

    /**
     * Gets the attribute value for LastOccurredDate using the alias name LastOccurredDate.
     * @return the LastOccurredDate
     */
    public Date getLastOccurredDate()
    {
        return (Date)getAttributeInternal(LASTOCCURREDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastOccurredDate.
     * @param value value to set the LastOccurredDate
     */
    public void setLastOccurredDate(Date value)
    {
        setAttributeInternal(LASTOCCURREDDATE, value);
    }

    /**
     * Gets the attribute value for CreatedDuringBlackout using the alias name CreatedDuringBlackout.
     * @return the CreatedDuringBlackout
     */
    public oracle.jbo.domain.Number getCreatedDuringBlackout()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CREATEDDURINGBLACKOUT);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedDuringBlackout.
     * @param value value to set the CreatedDuringBlackout
     */
    public void setCreatedDuringBlackout(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CREATEDDURINGBLACKOUT, value);
    }

    /**
     * Gets the attribute value for EventCreationDate using the alias name EventCreationDate.
     * @return the EventCreationDate
     */
    public Date getEventCreationDate()
    {
        return (Date)getAttributeInternal(EVENTCREATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for EventCreationDate.
     * @param value value to set the EventCreationDate
     */
    public void setEventCreationDate(Date value)
    {
        setAttributeInternal(EVENTCREATIONDATE, value);
    }

    /**
     * Builds the event message localized for the current execution context locale.
     * @return the MsgLocalizedLabel
     */
    public String getMsgLocalizedLabel()
    {
        // Reads the locale on every call instead of storing it. This way the label follows
        // whichever execution context is current when the row is read.
        Locale locale = 
            EMExecutionContext.getExecutionContext().getLocale();
        // The message is rebuilt from the id, bundle, parameters and raw message text each time
        // the getter is called. A value stored through setMsgLocalizedLabel is never returned by
        // this getter.
        String formattedMessage = 
            EventMessageUtil.getLocalizedEventMessage(locale, 
                                                      getMsgNlsid(), 
                                                      getMsgResbundle(), 
                                                      getMsgNlsparams(), 
                                                      getMsg());
        return formattedMessage;
    }

    /**
     * Sets <code>value</code> as the attribute value for MsgLocalizedLabel.
     * @param value value to set the MsgLocalizedLabel
     */
    public void setMsgLocalizedLabel(String value)
    {
        // Stores into the attribute slot, but getMsgLocalizedLabel computes its result and never
        // reads this slot.
        setAttributeInternal(MSGLOCALIZEDLABEL, value);
    }

    /**
     * Looks up the label for the event severity.
     * @return the SeverityLocalizedLabel
     */
    public String getSeverityLocalizedLabel()
    {
        // Throws NullPointerException if EventSeverity is null. intValue drops any fractional part
        // of the stored number.
        return MetadataUtil.getSeverityLabel(getEventSeverity().intValue());
    }

    /**
     * Sets <code>value</code> as the attribute value for SeverityLocalizedLabel.
     * @param value value to set the SeverityLocalizedLabel
     */
    public void setSeverityLocalizedLabel(String value)
    {
        // Stored only. The getter recomputes the label from EventSeverity.
        setAttributeInternal(SEVERITYLOCALIZEDLABEL, value);
    }

    /**
     * Looks up the image for the event severity.
     * @return the SeverityIcon
     */
    public String getSeverityIcon()
    {
        // Same null rule as the severity label: a row without a severity cannot produce an icon.
        int intSev = getEventSeverity().intValue();
        return MetadataUtil.getSeverityImage(intSev);
    }

    /**
     * Sets <code>value</code> as the attribute value for SeverityIcon.
     * @param value value to set the SeverityIcon
     */
    public void setSeverityIcon(String value)
    {
        // Stored only. The getter recomputes the image from EventSeverity.
        setAttributeInternal(SEVERITYICON, value);
    }

    /**
     * Formats EventReportedDate in the display time zone.
     * @return the EventReportedDateFormatted
     */
    public String getEventReportedDateFormatted()
    {
        // The result depends on both EventReportedDate and DisplayTz. Changing either changes the
        // text on the next read. Nothing is cached on the row.
        return IncMgrAMImpl.getFormattedDate(getEventReportedDate(), 
                                             getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for EventReportedDateFormatted.
     * @param value value to set the EventReportedDateFormatted
     */
    public void setEventReportedDateFormatted(String value)
    {
        // Stored only. The getter reformats EventReportedDate each time.
        setAttributeInternal(EVENTREPORTEDDATEFORMATTED, value);
    }

    /**
     * Returns IncidentId as a string.
     * @return the IncidentIdStr
     */
    public String getIncidentIdStr()
    {
        // A row with no incident id reads as an empty string. The string form is whatever
        // Raw.toString produces.
        return (getIncidentId() != null) ? getIncidentId().toString() : "";
    }

    /**
     * Sets <code>value</code> as the attribute value for IncidentIdStr.
     * @param value value to set the IncidentIdStr
     */
    public void setIncidentIdStr(String value)
    {
        // Stored only. The getter converts IncidentId each time.
        setAttributeInternal(INCIDENTIDSTR, value);
    }

    /**
     * Formats FirstOccurredDate in the display time zone.
     * @return the FirstOccurredDateFormatted
     */
    public String getFirstOccurredDateFormatted()
    {
        // Uses the same DisplayTz as the other formatted dates, so all dates in a row show in one
        // zone.
        return IncMgrAMImpl.getFormattedDate(getFirstOccurredDate(), 
                                             getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for FirstOccurredDateFormatted.
     * @param value value to set the FirstOccurredDateFormatted
     */
    public void setFirstOccurredDateFormatted(String value)
    {
        setAttributeInternal(FIRSTOCCURREDDATEFORMATTED, value);
    }

    /**
     * Formats LastOccurredDate in the display time zone.
     * @return the LastOccurredDateFormatted
     */
    public String getLastOccurredDateFormatted()
    {
        // Derived on each read from LastOccurredDate and DisplayTz. A stored value is never
        // returned here.
        return IncMgrAMImpl.getFormattedDate(getLastOccurredDate(), 
                                             getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for LastOccurredDateFormatted.
     * @param value value to set the LastOccurredDateFormatted
     */
    public void setLastOccurredDateFormatted(String value)
    {
        setAttributeInternal(LASTOCCURREDDATEFORMATTED, value);
    }

    /**
     * Returns OccurrenceCount as a long.
     * @return the OccCountNum
     */
    public Long getOccCountNum()
    {
        // Throws NullPointerException when OccurrenceCount is null. The long result is auto-boxed
        // to Long, and a fractional count is truncated; for example, 3.7 becomes 3.
        return getOccurrenceCount().longValue();
    }

    /**
     * Sets <code>value</code> as the attribute value for OccCountNum.
     * @param value value to set the OccCountNum
     */
    public void setOccCountNum(Long value)
    {
        // Stored only. The getter converts OccurrenceCount each time.
        setAttributeInternal(OCCCOUNTNUM, value);
    }

    /**
     * Returns EventSeqId as a string.
     * @return the EventSeqIdStr
     */
    public String getEventSeqIdStr()
    {
        // Throws NullPointerException when EventSeqId is null.
        return getEventSeqId().toString();
    }

    /**
     * Sets <code>value</code> as the attribute value for EventSeqIdStr.
     * @param value value to set the EventSeqIdStr
     */
    public void setEventSeqIdStr(String value)
    {
        // Stored only. The getter converts EventSeqId each time.
        setAttributeInternal(EVENTSEQIDSTR, value);
    }

    /**
     * Formats EventCreationDate in the display time zone.
     * @return the EventCreationDateFormatted
     */
    public String getEventCreationDateFormatted()
    {
        // Derived on each read from EventCreationDate and DisplayTz.
        return IncMgrAMImpl.getFormattedDate(getEventCreationDate(), 
                                             getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for EventCreationDateFormatted.
     * @param value value to set the EventCreationDateFormatted
     */
    public void setEventCreationDateFormatted(String value)
    {
        setAttributeInternal(EVENTCREATIONDATEFORMATTED, value);
    }

    /**
     * Invokes the typed getter for the attribute at the given index.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception
    {
        // An index is handled here only if it lies in [firstIndex, count()), the range the enum
        // covers. With firstIndex 0 and 27 constants, indexes 0 to 26 use the enum and any other
        // index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && 
                (index < AttributesEnum.count()))
        {
            // The enum constant's ordinal is the index minus firstIndex, so index 5 maps to the
            // sixth constant, EventSeverity, whose get calls getEventSeverity. This means
            // transient attributes are served by their computed getters.
            return AttributesEnum.staticValues()[index -  
                               AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside this enum's range are left to the superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Invokes the typed setter for the attribute at the given index.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && 
                (index < AttributesEnum.count()))
        {
            // Same index-to-ordinal mapping as the getter path. put casts the value to the
            // attribute's Java type, so a value of the wrong type throws ClassCastException here.
            AttributesEnum.staticValues()[index - 
                               AttributesEnum.firstIndex()].put(this, value);
            // Return so the superclass does not set the same attribute a second time.
            return;
        }
        // Indexes outside this enum's range are left to the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
