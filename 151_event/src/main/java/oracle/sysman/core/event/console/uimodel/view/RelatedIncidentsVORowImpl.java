/*
 * Backs one row of a related-incidents view, holding target, severity, category code, summary
 * message parts, dates and raw IDs in the framework's indexed attribute slots. The display
 * attributes (severity label and image, message, category label, target type label, localized
 * dates, ID strings, age text and age in milliseconds) are worked out on each read from those
 * stored values and the current execution context's locale. The nested enum ties each attribute
 * index to a typed getter and setter. The two accessor hooks at the end route indexed reads and
 * writes through that enum, so they reach the same methods. The int constants take their indexes
 * from the enum order.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for related incidents.
 */
public class RelatedIncidentsVORowImpl extends EMViewRowImpl {
	/**
	 * Attributes of this row with their typed accessors.
	 */
	public enum AttributesEnum
	{


		/**
		 * Constant order sets each attribute's index: with firstIndex at 0, SeverityLabel is 0,
		 * Message is 1, and so on up to CreatedDuringBlackout at 26. Inserting or moving a
		 * constant shifts every later index and every int constant built from them.
		 */
		SeverityLabel()
		{
			// Each constant's get calls the matching getter, so a computed attribute such as this
			// one is worked out afresh on every indexed read.
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSeverityLabel();
			}


			// Each put casts the untyped value to the setter's parameter type, so a value of
			// another type throws ClassCastException before anything is stored.
			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSeverityLabel((String) value);
			}
		}

		,
		Message()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getMessage();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setMessage((String) value);
			}
		}

		,
		TargetName()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getTargetName();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setTargetName((String) value);
			}
		}

		,
		TargetTypeLabel()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getTargetTypeLabel();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setTargetTypeLabel((String) value);
			}
		}

		,
		IncidentID()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getIncidentID();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setIncidentID((Raw) value);
			}
		}

		,
		Category()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getCategory();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setCategory((String) value);
			}
		}

		,
		Severity()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSeverity();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSeverity((Number) value);
			}
		}

		,
		TargetType()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getTargetType();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setTargetType((String) value);
			}
		}

		,
		CategoryCode()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getCategoryCode();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setCategoryCode((Number) value);
			}
		}

		,
		/**
		 * This constant and the next three hold the parts that getMessage combines into the
		 * localized message text.
		 */
		SummaryDefMsg()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSummaryDefMsg();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSummaryDefMsg((String) value);
			}
		}

		,
		SummaryMsgNlsId()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSummaryMsgNlsId();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSummaryMsgNlsId((String) value);
			}
		}

		,
		SummaryMsgParams()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSummaryMsgParams();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSummaryMsgParams((String) value);
			}
		}

		,
		SummaryMsgRes()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSummaryMsgRes();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSummaryMsgRes((String) value);
			}
		}

		,
		TargetGuid()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getTargetGuid();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setTargetGuid((Raw) value);
			}
		}

		,
		/**
		 * CreationDate is read by getLocalizedCreationDate, getCreatedSince and
		 * getOpenSinceMillSec, so all three depend on it being set.
		 */
		CreationDate()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getCreationDate();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setCreationDate((Date) value);
			}
		}

		,
		LastUpdatedDate()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getLastUpdatedDate();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setLastUpdatedDate((Date) value);
			}
		}

		,
		LocalizedCreationDate()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getLocalizedCreationDate();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setLocalizedCreationDate((String) value);
			}
		}

		,
		LocalizedUpdateDate()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getLocalizedUpdateDate();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setLocalizedUpdateDate((String) value);
			}
		}

		,
		DisplayTz()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getDisplayTz();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setDisplayTz((String) value);
			}
		}

		,
		SeverityImage()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getSeverityImage();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setSeverityImage((String) value);
			}
		}

		,
		EventSeqId()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getEventSeqId();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setEventSeqId((Raw) value);
			}
		}

		,
		EventSeqIdStr()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getEventSeqIdStr();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setEventSeqIdStr((String) value);
			}
		}

		,
		IncidentNum()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getIncidentNum();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setIncidentNum((Number) value);
			}
		}

		,
		IncidentIdStr()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getIncidentIdStr();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setIncidentIdStr((String) value);
			}
		}

		,
		CreatedSince()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getCreatedSince();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setCreatedSince((String) value);
			}
		}

		,
		/**
		 * This is the only Long-typed attribute, and its put casts to Long, so an Integer or
		 * oracle.jbo.domain.Number value throws ClassCastException.
		 */
		OpenSinceMillSec()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getOpenSinceMillSec();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setOpenSinceMillSec((Long) value);
			}
		}

		,
		CreatedDuringBlackout()
		{
			public Object get(RelatedIncidentsVORowImpl obj)
			{
				return obj.getCreatedDuringBlackout();
			}


			public void put(RelatedIncidentsVORowImpl obj,
							Object value)
			{
				obj.setCreatedDuringBlackout((Number) value);
			}
		}

		/**
		 * Ends the constant list; the abstract get and put below force every constant to supply
		 * both bodies.
		 */
		;

		public abstract Object get(RelatedIncidentsVORowImpl obj);
		public abstract void put(RelatedIncidentsVORowImpl obj,
								 Object value);

		/**
		 * Gives the absolute attribute index as firstIndex plus ordinal, for example Category at
		 * ordinal 5 gives 0 + 5 = 5.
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
		 * One past the last index this enum covers, here 0 + 27 constants = 27, which the accessor
		 * hooks use as the exclusive upper bound.
		 */
		public static int count()
		{
			return firstIndex() + AttributesEnum.staticValues().length;
		}
		/**
		 * values() returns a fresh array copy on every call, so the first result is cached in vals
		 * and the same array is returned after that. Callers must not modify it, because later
		 * lookups index into it.
		 */
		public static AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
		private static AttributesEnum[] vals = null;
		/**
		 * Stays at 0, so this row's attributes start at index 0 and each index equals its ordinal.
		 */
		private static int firstIndex = 0;
	}
    /**
     * Each constant is computed once at class load from the enum and is the slot number passed to
     * getAttributeInternal and setAttributeInternal below.
     */
    public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
    public static final int MESSAGE = AttributesEnum.Message.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();
    public static final int INCIDENTID = AttributesEnum.IncidentID.index();
    public static final int CATEGORY = AttributesEnum.Category.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int CATEGORYCODE = AttributesEnum.CategoryCode.index();
    public static final int SUMMARYDEFMSG = AttributesEnum.SummaryDefMsg.index();
    public static final int SUMMARYMSGNLSID = AttributesEnum.SummaryMsgNlsId.index();
    public static final int SUMMARYMSGPARAMS = AttributesEnum.SummaryMsgParams.index();
    public static final int SUMMARYMSGRES = AttributesEnum.SummaryMsgRes.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int LOCALIZEDCREATIONDATE = AttributesEnum.LocalizedCreationDate.index();
    public static final int LOCALIZEDUPDATEDATE = AttributesEnum.LocalizedUpdateDate.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
    public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
    public static final int EVENTSEQIDSTR = AttributesEnum.EventSeqIdStr.index();
    public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();
    public static final int INCIDENTIDSTR = AttributesEnum.IncidentIdStr.index();
    public static final int CREATEDSINCE = AttributesEnum.CreatedSince.index();
    public static final int OPENSINCEMILLSEC = AttributesEnum.OpenSinceMillSec.index();
    public static final int CREATEDDURINGBLACKOUT = AttributesEnum.CreatedDuringBlackout.index();


    /**
     * This is the default constructor.
     */
    public RelatedIncidentsVORowImpl()
    {

    }

    /**
     * Derives the label from the stored Severity on each read rather than from the SeverityLabel
     * slot. Severity must be non-null because intValue is called on it, and the result is null
     * when SeverityCode has no code for that number.
     */
    public String getSeverityLabel()
    {
        String label = null;
        SeverityCode sev = SeverityCode.getSeverityCode(getSeverity().intValue());
        if (sev != null)
        {
            // map the internal severity to a localized label
            label = sev.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
        }
        return label;
    }



    /**
     * Writes the SeverityLabel slot, which getSeverityLabel does not read, so a value set here
     * does not change what the getter returns. The same holds for the setters of the other
     * computed attributes below.
     */
    public void setSeverityLabel(String value)
    {   
        setAttributeInternal(SEVERITYLABEL, value);
    }


    /**
     * Builds the text from the four summary attributes in the locale of the current execution
     * context, so one row can give different text per session locale; the Message slot is never
     * read.
     */
    public String getMessage()
    {
        // localize the msg
        return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(), 
                getSummaryMsgNlsId(), getSummaryMsgRes(), getSummaryMsgParams(), getSummaryDefMsg());

    }


    public void setMessage(String value)
    {
        setAttributeInternal(MESSAGE, value);
    }


    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }


    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }


    /**
     * Looks up the localized label for the stored TargetType on each read.
     */
    public String getTargetTypeLabel()
    {
        // get the target type label.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    public void setTargetTypeLabel(String value)
    {
        setAttributeInternal(TARGETTYPELABEL, value);
    }


    public Raw getIncidentID()
    {
        return (Raw) getAttributeInternal(INCIDENTID);
    }


    public void setIncidentID(Raw value)
    {
        setAttributeInternal(INCIDENTID, value);
    }


    /**
     * Returns a dash when CategoryCode is 0 or below, for example 0 or -1, and otherwise the
     * category label in the current locale, so a code of 3 becomes
     * EventUtility.getCategoryLabel(3, locale). CategoryCode must be non-null, because intValue is
     * called on it twice.
     */
    public String getCategory()
    {
        return (getCategoryCode().intValue() <= 0) ? "-" : EventUtility.getCategoryLabel(getCategoryCode().intValue(), 
                EMExecutionContext.getExecutionContext().getLocale());
    }

    public void setCategory(String value)
    {
        setAttributeInternal(CATEGORY, value);
    }


    /**
     * Holds the raw numeric severity that both getSeverityLabel and getSeverityImage convert, so
     * both of those need it to be set.
     */
    public Number getSeverity()
    {
        return (Number) getAttributeInternal(SEVERITY);
    }


    public void setSeverity(Number value)
    {
        setAttributeInternal(SEVERITY, value);
    }


    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }


    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }



    /**
     * Holds the numeric category code; getCategory treats any value at or below zero as having no
     * category.
     */
    public Number getCategoryCode()
    {
        return (Number) getAttributeInternal(CATEGORYCODE);
    }


    public void setCategoryCode(Number value)
    {
        setAttributeInternal(CATEGORYCODE, value);
    }


    /**
     * Passed last to getLocalizedEventMessage, after the NLS id, the resource and the parameters.
     */
    public String getSummaryDefMsg()
    {
        return (String) getAttributeInternal(SUMMARYDEFMSG);
    }


    public void setSummaryDefMsg(String value)
    {
        setAttributeInternal(SUMMARYDEFMSG, value);
    }


    public String getSummaryMsgNlsId()
    {
        return (String) getAttributeInternal(SUMMARYMSGNLSID);
    }


    public void setSummaryMsgNlsId(String value)
    {
        setAttributeInternal(SUMMARYMSGNLSID, value);
    }


    public String getSummaryMsgParams()
    {
        return (String) getAttributeInternal(SUMMARYMSGPARAMS);
    }


    public void setSummaryMsgParams(String value)
    {
        setAttributeInternal(SUMMARYMSGPARAMS, value);
    }


    public String getSummaryMsgRes()
    {
        return (String) getAttributeInternal(SUMMARYMSGRES);
    }


    public void setSummaryMsgRes(String value)
    {
        setAttributeInternal(SUMMARYMSGRES, value);
    }


    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }


    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }


    public Date getCreationDate()
    {
        return (Date) getAttributeInternal(CREATIONDATE);
    }


    public void setCreationDate(Date value)
    {
        setAttributeInternal(CREATIONDATE, value);
    }


    public Date getLastUpdatedDate()
    {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }


    public void setLastUpdatedDate(Date value)
    {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }


    /**
     * Formats the stored CreationDate for the time zone named in DisplayTz, using the application
     * module's static formatter.
     */
    public String getLocalizedCreationDate()
    {
        return IncMgrAMImpl.getFormattedDate(getCreationDate(), getDisplayTz());
    }


    public void setLocalizedCreationDate(String value)
    {
        setAttributeInternal(LOCALIZEDCREATIONDATE, value);
    }


    /**
     * Applies the same formatting as getLocalizedCreationDate, but to LastUpdatedDate.
     */
    public String getLocalizedUpdateDate()
    {
        return IncMgrAMImpl.getFormattedDate(getLastUpdatedDate(), getDisplayTz());
    }


    public void setLocalizedUpdateDate(String value)
    {
        setAttributeInternal(LOCALIZEDUPDATEDATE, value);
    }


    /**
     * Holds the time zone name, which only the two localized date getters read.
     */
    public String getDisplayTz()
    {
        return (String) getAttributeInternal(DISPLAYTZ);
    }


    public void setDisplayTz(String value)
    {
        setAttributeInternal(DISPLAYTZ, value);
    }


    /**
     * Maps the integer severity to an image reference through MetadataUtil; Severity must be set
     * first.
     */
    public String getSeverityImage()
    {
        int intSev = getSeverity().intValue();
        return MetadataUtil.getSeverityImage(intSev);

    }

    public void setSeverityImage(String value)
    {
        setAttributeInternal(SEVERITYIMAGE, value);
    }


    public Raw getEventSeqId()
    {
        return (Raw) getAttributeInternal(EVENTSEQID);
    }


    public void setEventSeqId(Raw value)
    {
        setAttributeInternal(EVENTSEQID, value);
    }


    /**
     * Returns the string form of the Raw sequence ID from Raw.toString, so EventSeqId must be
     * non-null.
     */
    public String getEventSeqIdStr()
    {
        return getEventSeqId().toString();
    }


    public void setEventSeqIdStr(String value)
    {
        setAttributeInternal(EVENTSEQIDSTR, value);
    }


    public Number getIncidentNum()
    {
        return (Number) getAttributeInternal(INCIDENTNUM);
    }


    public void setIncidentNum(Number value)
    {
        setAttributeInternal(INCIDENTNUM, value);
    }


    /**
     * Returns the string form of the Raw incident ID from Raw.toString, so IncidentID must be
     * non-null.
     */
    public String getIncidentIdStr()
    {
        return getIncidentID().toString();
    }


    public void setIncidentIdStr(String value)
    {
        setAttributeInternal(INCIDENTIDSTR, value);
    }


    /**
     * Returns how long ago the incident was created, as localized days, hours and minutes.
     */
    public String getCreatedSince()
    {

        // Every label built below uses the locale of the current execution context.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        GregorianCalendar gdt = new GregorianCalendar(locale);
        gdt.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Converts the stored creation date to a java.util.Date; the elapsed time is then its gap,
        // in milliseconds, to the current system clock.
        java.util.Date dt = EventUtility.getJavaDate(getCreationDate().getValue());
        java.util.Date cdt = new java.util.Date();
        // Gives whole days in the elapsed milliseconds, with integer division truncating; for
        // example, 90,061,000 ms divided by 86,400,000 gives 1 day.
        long noDays = (cdt.getTime() - dt.getTime()) / (1000 * 60 * 60 * 24);
        // Gives the hours left after whole days: 90,061,000 mod 86,400,000 is 3,661,000, and
        // dividing by 3,600,000 gives 1 hour.
        long noHrs = ((cdt.getTime() - dt.getTime()) % (1000 * 60 * 60 * 24)) / (60 * 60 * 1000);
        // Gives the minutes left after whole hours: 90,061,000 mod 3,600,000 is 61,000, and
        // dividing by 60,000 gives 1 minute, so the leftover seconds are dropped.
        long minutes = ((cdt.getTime() - dt.getTime()) % (60 * 60 * 1000)) / (60 * 1000);

        // Each part becomes a localized phrase only when it is positive and is otherwise an empty
        // string. A creation date in the future makes all three parts negative, so all three come
        // out empty.
        String dayStr = (noDays > 0) ? EventMessageUtil.getLocalizedLabel(locale, "EVT_INC_CHOICE_DAYS", "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", new String[]{noDays + ""}, "") : "";
        String hrStr = (noHrs > 0) ? EventMessageUtil.getLocalizedLabel(locale, "EVT_INC_CHOICE_HOURS", "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", new String[]{noHrs + ""}, "") : "";
        String minStr = (minutes > 0) ? EventMessageUtil.getLocalizedLabel(locale, "EVT_INC_CHOICE_MINUTES", "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", new String[]{minutes + ""}, "") : "";

        // When all three parts are empty, meaning under one minute has passed or the date is in
        // the future, the less-than-a-minute label is returned. Otherwise the parts are joined
        // with single spaces, so a zero middle part leaves a double space, as in 2 days and 5
        // minutes with no hours.
        return ((dayStr.isEmpty() && hrStr.isEmpty() && minStr.isEmpty()) ?
                EventMessageUtil.getLocalizedLabel(locale, "EVT_INC_UPDATED_LESS_THAN_MINUTE", "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", null, "") :
                dayStr + " " + hrStr + " " + minStr);
    }


    public void setCreatedSince(String value)
    {
        setAttributeInternal(CREATEDSINCE, value);
    }


    /**
     * Gives milliseconds from creation to now on the system clock, recomputed on every read. It is
     * negative if CreationDate lies in the future, and CreationDate must be set.
     */
    public Long getOpenSinceMillSec()
    {
        java.util.Date cdt = new java.util.Date();
        return (cdt.getTime() - getCreationDate().getValue().getTime());
    }


    public void setOpenSinceMillSec(Long value)
    {
        setAttributeInternal(OPENSINCEMILLSEC, value);
    }


    public Number getCreatedDuringBlackout()
    {
        return (Number) getAttributeInternal(CREATEDDURINGBLACKOUT);
    }


    public void setCreatedDuringBlackout(Number value)
    {
        setAttributeInternal(CREATEDDURINGBLACKOUT, value);
    }


    /**
     * Dispatches attribute reads to the typed getters of this row.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef
            ) throws Exception
    {
        // Indexes 0 to 26 go to the enum; for example, index 5 selects staticValues()[5], which is
        // Category, so getCategory runs.
        if ((index >= AttributesEnum.firstIndex()) &&
                (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].get(this);
        }
        // An index outside this row's range, such as 27, goes to the framework's default lookup.
        return super.getAttrInvokeAccessor(index, attrDef);
    }


    /**
     * Dispatches attribute writes to the typed setters of this row.
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef
            ) throws Exception
    {
        // Uses the same range check as the read hook, so writes for indexes 0 to 26 reach the
        // typed setters.
        if ((index >= AttributesEnum.firstIndex()) &&
                (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from also handling a write that the enum has
            // already carried out.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
