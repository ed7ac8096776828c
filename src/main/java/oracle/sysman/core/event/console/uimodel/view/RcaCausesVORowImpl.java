package oracle.sysman.core.event.console.uimodel.view;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class RcaCausesVORowImpl
	extends EMViewRowImpl
{
	/**
	 * Binds each attribute index to its typed getter and setter so generic access by index reaches
	 * the same code as the named accessors. The casts in put throw ClassCastException if a value
	 * of the wrong domain type is supplied.
	 */
	public static enum AttributesEnum
	{
		EventSeqId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getEventSeqId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setEventSeqId((Raw)value);
			}
		}
		,
		CauseEventInstanceId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getCauseEventInstanceId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setCauseEventInstanceId((Raw)value);
			}
		}
		,
		EventInstanceId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getEventInstanceId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setEventInstanceId((Raw)value);
			}
		}
		,
		EventClass
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getEventClass();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setEventClass((String)value);
			}
		}
		,
		CreatedAt
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getCreatedAt();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setCreatedAt((Date)value);
			}
		}
		,
		ClosedDate
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getClosedDate();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setClosedDate((Date)value);
			}
		}
		,
		EventTZ
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getEventTZ();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setEventTZ((String)value);
			}
		}
		,
		CorrelationState
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getCorrelationState();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setCorrelationState((Number)value);
			}
		}
		,
		MessageDef
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getMessageDef();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setMessageDef((String)value);
			}
		}
		,
		MessageNLSId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getMessageNLSId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setMessageNLSId((String)value);
			}
		}
		,
		MessageParams
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getMessageParams();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setMessageParams((String)value);
			}
		}
		,
		MessageRscBundle
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getMessageRscBundle();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setMessageRscBundle((String)value);
			}
		}
		,
		TargetGuid
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getTargetGuid();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setTargetGuid((Raw)value);
			}
		}
		,
		TargetName
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getTargetName();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setTargetName((String)value);
			}
		}
		,
		TargetType
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setTargetType((String)value);
			}
		}
		,
		IncidentId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getIncidentId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setIncidentId((Raw)value);
			}
		}
		,
		OpenStatus
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getOpenStatus();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setOpenStatus((Number)value);
			}
		}
		,
		SeverityCode
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getSeverityCode();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setSeverityCode((Number)value);
			}
		}
		,
		IncidentNum
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getIncidentNum();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setIncidentNum((Number)value);
			}
		}
		,
		NextSaDate
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getNextSaDate();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setNextSaDate((Date)value);
			}
		}
		,
		CurrentStatus
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getCurrentStatus();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setCurrentStatus((Number)value);
			}
		}
		,
		Message
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getMessage();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setMessage((String)value);
			}
		}
		,
		TargetTypeLabel
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getTargetTypeLabel();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setTargetTypeLabel((String)value);
			}
		}
		,
		LocalizedCreatedAt
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getLocalizedCreatedAt();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setLocalizedCreatedAt((String)value);
			}
		}
		,
		SeverityLabel
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getSeverityLabel();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setSeverityLabel((String)value);
			}
		}
		,
		SeverityImage
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getSeverityImage();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setSeverityImage((String)value);
			}
		}
		,
		FormattedEvtInstanceId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getFormattedEvtInstanceId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setFormattedEvtInstanceId((String)value);
			}
		}
		,
		FormattedEvtReportedDate
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getFormattedEvtReportedDate();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setFormattedEvtReportedDate((String)value);
			}
		}
		,
		FormattedIncidentId
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getFormattedIncidentId();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setFormattedIncidentId((String)value);
			}
		}
		,
		RcaPendingMessage
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getRcaPendingMessage();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setRcaPendingMessage((String)value);
			}
		}
		,
		FormattedCurentAvailStatus
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getFormattedCurentAvailStatus();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setFormattedCurentAvailStatus((String)value);
			}
		}
		,
		EventClassLabel
		{
			public Object get(RcaCausesVORowImpl obj)
			{
				return obj.getEventClassLabel();
			}

			public void put(RcaCausesVORowImpl obj, Object value)
			{
				obj.setEventClassLabel((String)value);
			}
		}
		/**
		 * Ends the constant list; new attributes must be appended in the same position they hold
		 * in the view definition.
		 */
		;
		/**
		 * Cached copy of values() so dispatch does not clone the array on each attribute access.
		 * The lazy fill is unsynchronized, but every thread computes an equal array, so a race
		 * only repeats the work.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset of the first enum attribute in the row's attribute index space. It is zero, so
		 * each index equals the constant's ordinal.
		 */
		private static int firstIndex = 0;

		public abstract Object get(RcaCausesVORowImpl object);

		public abstract void put(RcaCausesVORowImpl object, Object value);

		/**
		 * The row's attribute index for this constant. Declaration order in the enum must match
		 * the attribute order of the view definition, or every index constant below points at the
		 * wrong attribute.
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
		 * One past the last index handled by the enum; an index at or above this value is passed
		 * to the superclass.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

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
	 * These constants are fixed at class initialization from the enum order; reordering or
	 * inserting enum constants shifts every later index.
	 */
	public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
	public static final int CAUSEEVENTINSTANCEID =
		AttributesEnum.CauseEventInstanceId.index();
	public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
	public static final int EVENTCLASS = AttributesEnum.EventClass.index();
	public static final int CREATEDAT = AttributesEnum.CreatedAt.index();
	public static final int CLOSEDDATE = AttributesEnum.ClosedDate.index();
	public static final int EVENTTZ = AttributesEnum.EventTZ.index();
	public static final int CORRELATIONSTATE =
		AttributesEnum.CorrelationState.index();
	public static final int MESSAGEDEF = AttributesEnum.MessageDef.index();
	public static final int MESSAGENLSID = AttributesEnum.MessageNLSId.index();
	public static final int MESSAGEPARAMS = AttributesEnum.MessageParams.index();
	public static final int MESSAGERSCBUNDLE =
		AttributesEnum.MessageRscBundle.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int INCIDENTID = AttributesEnum.IncidentId.index();
	public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
	public static final int SEVERITYCODE = AttributesEnum.SeverityCode.index();
	public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();
	public static final int NEXTSADATE = AttributesEnum.NextSaDate.index();
	public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
	public static final int MESSAGE = AttributesEnum.Message.index();
	public static final int TARGETTYPELABEL =
		AttributesEnum.TargetTypeLabel.index();
	public static final int LOCALIZEDCREATEDAT =
		AttributesEnum.LocalizedCreatedAt.index();
	public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
	public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
	public static final int FORMATTEDEVTINSTANCEID =
		AttributesEnum.FormattedEvtInstanceId.index();
	public static final int FORMATTEDEVTREPORTEDDATE =
		AttributesEnum.FormattedEvtReportedDate.index();
	public static final int FORMATTEDINCIDENTID =
		AttributesEnum.FormattedIncidentId.index();
	public static final int RCAPENDINGMESSAGE =
		AttributesEnum.RcaPendingMessage.index();
	public static final int FORMATTEDCURENTAVAILSTATUS =
		AttributesEnum.FormattedCurentAvailStatus.index();
	public static final int EVENTCLASSLABEL =
		AttributesEnum.EventClassLabel.index();

	/**
	 * This is the default constructor.
	 */
	public RcaCausesVORowImpl()
	{
	}

	/**
	 * Gets the attribute value for the calculated attribute EventSeqId.
	 * @return the EventSeqId
	 */
	public Raw getEventSeqId()
	{
		return (Raw)getAttributeInternal(EVENTSEQID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute EventSeqId.
	 * @param value value to set the EventSeqId
	 */
	public void setEventSeqId(Raw value)
	{
		setAttributeInternal(EVENTSEQID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute EventInstanceId.
	 * @return the EventInstanceId
	 */
	public Raw getEventInstanceId()
	{
		return (Raw)getAttributeInternal(EVENTINSTANCEID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute EventInstanceId.
	 * @param value value to set the EventInstanceId
	 */
	public void setEventInstanceId(Raw value)
	{
		setAttributeInternal(EVENTINSTANCEID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute EventClass.
	 * @return the EventClass
	 */
	public String getEventClass()
	{
		return (String)getAttributeInternal(EVENTCLASS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute EventClass.
	 * @param value value to set the EventClass
	 */
	public void setEventClass(String value)
	{
		setAttributeInternal(EVENTCLASS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CreatedAt.
	 * @return the CreatedAt
	 */
	public Date getCreatedAt()
	{
		return (Date)getAttributeInternal(CREATEDAT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CreatedAt.
	 * @param value value to set the CreatedAt
	 */
	public void setCreatedAt(Date value)
	{
		setAttributeInternal(CREATEDAT, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ClosedDate.
	 * @return the ClosedDate
	 */
	public Date getClosedDate()
	{
		return (Date)getAttributeInternal(CLOSEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute ClosedDate.
	 * @param value value to set the ClosedDate
	 */
	public void setClosedDate(Date value)
	{
		setAttributeInternal(CLOSEDDATE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute EventTZ.
	 * @return the EventTZ
	 */
	public String getEventTZ()
	{
		return (String)getAttributeInternal(EVENTTZ);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute EventTZ.
	 * @param value value to set the EventTZ
	 */
	public void setEventTZ(String value)
	{
		setAttributeInternal(EVENTTZ, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CorrelationState.
	 * @return the CorrelationState
	 */
	public Number getCorrelationState()
	{
		return (Number)getAttributeInternal(CORRELATIONSTATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CorrelationState.
	 * @param value value to set the CorrelationState
	 */
	public void setCorrelationState(Number value)
	{
		setAttributeInternal(CORRELATIONSTATE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MessageDef.
	 * @return the MessageDef
	 */
	public String getMessageDef()
	{
		return (String)getAttributeInternal(MESSAGEDEF);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MessageDef.
	 * @param value value to set the MessageDef
	 */
	public void setMessageDef(String value)
	{
		setAttributeInternal(MESSAGEDEF, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MessageNLSId.
	 * @return the MessageNLSId
	 */
	public String getMessageNLSId()
	{
		return (String)getAttributeInternal(MESSAGENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MessageNLSId.
	 * @param value value to set the MessageNLSId
	 */
	public void setMessageNLSId(String value)
	{
		setAttributeInternal(MESSAGENLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MessageParams.
	 * @return the MessageParams
	 */
	public String getMessageParams()
	{
		return (String)getAttributeInternal(MESSAGEPARAMS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MessageParams.
	 * @param value value to set the MessageParams
	 */
	public void setMessageParams(String value)
	{
		setAttributeInternal(MESSAGEPARAMS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute MessageRscBundle.
	 * @return the MessageRscBundle
	 */
	public String getMessageRscBundle()
	{
		return (String)getAttributeInternal(MESSAGERSCBUNDLE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute MessageRscBundle.
	 * @param value value to set the MessageRscBundle
	 */
	public void setMessageRscBundle(String value)
	{
		setAttributeInternal(MESSAGERSCBUNDLE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Message.
	 * @return the Message
	 */
	public String getMessage()
	{
		// Computed on every read from the stored message parts and the execution-context locale;
		// the value written by setMessage is never returned here.
		return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(), getMessageNLSId(), getMessageRscBundle(), getMessageParams(), getMessageDef());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Message.
	 * @param value value to set the Message
	 */
	public void setMessage(String value)
	{
		setAttributeInternal(MESSAGE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetGuid.
	 * @return the TargetGuid
	 */
	public Raw getTargetGuid()
	{
		return (Raw)getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
	 * @param value value to set the TargetGuid
	 */
	public void setTargetGuid(Raw value)
	{
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetName.
	 * @return the TargetName
	 */
	public String getTargetName()
	{
		return (String)getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
	 * @param value value to set the TargetName
	 */
	public void setTargetName(String value)
	{
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetType.
	 * @return the TargetType
	 */
	public String getTargetType()
	{
		return (String)getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
	 * @param value value to set the TargetType
	 */
	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IncidentId.
	 * @return the IncidentId
	 */
	public Raw getIncidentId()
	{
		return (Raw)getAttributeInternal(INCIDENTID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute IncidentId.
	 * @param value value to set the IncidentId
	 */
	public void setIncidentId(Raw value)
	{
		setAttributeInternal(INCIDENTID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute OpenStatus.
	 * @return the OpenStatus
	 */
	public Number getOpenStatus()
	{
		return (Number)getAttributeInternal(OPENSTATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute OpenStatus.
	 * @param value value to set the OpenStatus
	 */
	public void setOpenStatus(Number value)
	{
		setAttributeInternal(OPENSTATUS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute SeverityCode.
	 * @return the SeverityCode
	 */
	public Number getSeverityCode()
	{
		return (Number)getAttributeInternal(SEVERITYCODE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute SeverityCode.
	 * @param value value to set the SeverityCode
	 */
	public void setSeverityCode(Number value)
	{
		setAttributeInternal(SEVERITYCODE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IncidentNum.
	 * @return the IncidentNum
	 */
	public Number getIncidentNum()
	{
		return (Number)getAttributeInternal(INCIDENTNUM);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute IncidentNum.
	 * @param value value to set the IncidentNum
	 */
	public void setIncidentNum(Number value)
	{
		setAttributeInternal(INCIDENTNUM, value);
	}

	/**
	 * Identifier of the event this row names as the cause; getFormattedEvtInstanceId formats it.
	 */
	public Raw getCauseEventInstanceId()
	{
		return (Raw)getAttributeInternal(CAUSEEVENTINSTANCEID);
	}

	public void setCauseEventInstanceId(Raw value)
	{
		setAttributeInternal(CAUSEEVENTINSTANCEID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute NextSaDate.
	 * @return the NextSaDate
	 */
	public Date getNextSaDate()
	{
		return (Date)getAttributeInternal(NEXTSADATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute NextSaDate.
	 * @param value value to set the NextSaDate
	 */
	public void setNextSaDate(Date value)
	{
		setAttributeInternal(NEXTSADATE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CurrentStatus.
	 * @return the CurrentStatus
	 */
	public Number getCurrentStatus()
	{
		return (Number)getAttributeInternal(CURRENTSTATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CurrentStatus.
	 * @param value value to set the CurrentStatus
	 */
	public void setCurrentStatus(Number value)
	{
		setAttributeInternal(CURRENTSTATUS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetTypeLabel.
	 * @return the TargetTypeLabel
	 */
	public String getTargetTypeLabel()
	{
		// Derived from TargetType at each read; setTargetTypeLabel stores a value that this getter
		// ignores.
		return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetTypeLabel.
	 * @param value value to set the TargetTypeLabel
	 */
	public void setTargetTypeLabel(String value)
	{
		setAttributeInternal(TARGETTYPELABEL, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute LocalizedCreatedAt.
	 * @return the LocalizedCreatedAt
	 */
	public String getLocalizedCreatedAt()
	{
		// CreatedAt is treated as a GMT timestamp and converted to the server's default zone
		// before formatting for the client locale with the event's own zone label. A null
		// CreatedAt throws NullPointerException here, unlike getFormattedEvtReportedDate, which
		// returns an empty string.
		return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), NLSUtil.getConvertedTimestamp(getCreatedAt().getValue(), "GMT", TimeZone.getDefault().getID()), getEventTZ());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedCreatedAt.
	 * @param value value to set the LocalizedCreatedAt
	 */
	public void setLocalizedCreatedAt(String value)
	{
		setAttributeInternal(LOCALIZEDCREATEDAT, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute SeverityLabel.
	 * @return the SeverityLabel
	 */
	public String getSeverityLabel()
	{
		// Assumes SeverityCode is set; a null value throws NullPointerException on intValue. The
		// label is resolved for the execution-context locale at each read.
		return SeverityCode.getSeverityCode(getSeverityCode().intValue()).getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute SeverityLabel.
	 * @param value value to set the SeverityLabel
	 */
	public void setSeverityLabel(String value)
	{
		setAttributeInternal(SEVERITYLABEL, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute SeverityImage.
	 * @return the SeverityImage
	 */
	public String getSeverityImage()
	{
		// Same precondition as getSeverityLabel: SeverityCode must be non-null. The image is
		// recomputed from the stored code, never from the SeverityImage attribute slot.
		return MetadataUtil.getSeverityImage(getSeverityCode().intValue());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute SeverityImage.
	 * @param value value to set the SeverityImage
	 */
	public void setSeverityImage(String value)
	{
		setAttributeInternal(SEVERITYIMAGE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute FormattedEvtInstanceId.
	 * @return the FormattedEvtInstanceId
	 */
	public String getFormattedEvtInstanceId()
	{
		// Despite the attribute name, this formats the cause event's instance id, not
		// EventInstanceId. A null id maps to an empty string.
		Raw causeIncId = getCauseEventInstanceId();
		if(causeIncId==null) {
			return "";
		}
		
		return causeIncId.stringValue();
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute FormattedEvtInstanceId.
	 * @param value value to set the FormattedEvtInstanceId
	 */
	public void setFormattedEvtInstanceId(String value)
	{
		setAttributeInternal(FORMATTEDEVTINSTANCEID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute FormattedEvtReportedDate.
	 * @return the FormattedEvtReportedDate
	 */
	public String getFormattedEvtReportedDate()
	{
		// CreatedAt may be absent here, so it is checked before getValue is called.
		Date repDate = getCreatedAt();	
		if(repDate==null) {
			return "";
		}

		// Emits epoch milliseconds as a decimal string, e.g. a Date of one second past the epoch
		// gives "1000". An empty string stands for a missing date.
		long repTime = repDate.getValue().getTime();
		return Long.toString(repTime);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute FormattedEvtReportedDate.
	 * @param value value to set the FormattedEvtReportedDate
	 */
	public void setFormattedEvtReportedDate(String value)
	{
		setAttributeInternal(FORMATTEDEVTREPORTEDDATE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute FormattedIncidentId.
	 * @return the FormattedIncidentId
	 */
	public String getFormattedIncidentId()
	{
		// IncidentId is optional; a row without an incident formats to an empty string instead of
		// null.
		Raw incId = getIncidentId();
		if(incId==null) {
			return "";
		}
		
		return incId.stringValue();
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute FormattedIncidentId.
	 * @param value value to set the FormattedIncidentId
	 */
	public void setFormattedIncidentId(String value)
	{
		setAttributeInternal(FORMATTEDINCIDENTID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute RcaPendingMessage.
	 * @return the RcaPendingMessage
	 */
	public String getRcaPendingMessage()
	{
		// Stays null unless every check below passes.
		String rcaPendingMessage = null;
		
		if(getNextSaDate() != null)
		{
			// getNextSaDate is read twice; the outer check guards the domain wrapper and the inner
			// check guards its wrapped java.util.Date.
			java.util.Date nextSaDate = getNextSaDate().getValue();
			
			if(nextSaDate!=null) {
				// The stored value is passed through EventUtility before it is compared with the
				// current wall-clock time, so both sides of the comparison use the form that
				// helper returns.
				nextSaDate = EventUtility.getJavaDate(nextSaDate);
				java.util.Date currDate = new java.util.Date();
				
				// Only a next analysis time still in the future yields a message; a past or
				// current time, or a missing date, leaves the result null so no pending notice is
				// shown.
				if(nextSaDate.after(currDate)) {
					long delta = nextSaDate.getTime() - currDate.getTime();
					long mins = TimeUnit.MILLISECONDS.toMinutes(delta);
					long remMillis = delta - TimeUnit.MINUTES.toMillis(mins);
					// Rounds the remaining time up to whole minutes: toMinutes truncates, so any
					// positive remainder adds one. For 90,000 ms, mins is 1 and remMillis is 30,000,
					// giving "2". The test is on the leftover milliseconds, so an exact 120,000 ms
					// gives 2, while a delta under 1,000 ms gives 1 minute.
					String pendingTime = Long.toString(mins + (remMillis>0 ? 1 : 0));
					// The literal English sentence is the fallback text passed with the resource
					// key and bundle; pendingTime is passed as the message parameter.
					rcaPendingMessage = EventMessageUtil.getLocalizedEventMessage(
							EMExecutionContext.getExecutionContext().getLocale(), 
							"RCA_PENDING_STATUS",
							EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
							pendingTime,
							"Root-cause analysis is pending" + ", and" + " is expected to complete in " + pendingTime + " minutes.");
				}
			}
		}
		
		return rcaPendingMessage;
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute RcaPendingMessage.
	 * @param value value to set the RcaPendingMessage
	 */
	public void setRcaPendingMessage(String value)
	{
		setAttributeInternal(RCAPENDINGMESSAGE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute FormattedCurentAvailStatus.
	 * @return the FormattedCurentAvailStatus
	 */
	public String getFormattedCurentAvailStatus()
	{
		// With no CurrentStatus the result is the string "6"; any present value is passed through
		// as its string form.
		String formattedAvail = Integer.toString(6);

		Number avail = getCurrentStatus();
		if(avail != null) {
			formattedAvail = avail.stringValue();
		}

		return formattedAvail;
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute FormattedCurentAvailStatus.
	 * @param value value to set the FormattedCurentAvailStatus
	 */
	public void setFormattedCurentAvailStatus(String value)
	{
		setAttributeInternal(FORMATTEDCURENTAVAILSTATUS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute EventClassLabel.
	 * @return the EventClassLabel
	 */
	public String getEventClassLabel()
	{
		String label = MetadataUtil.getEventClassLabel(getEventClass());
		// Falls back to the raw event class when no label is found or the label is empty, so the
		// column never shows blank for a known class. It can still be null when EventClass itself
		// is null.
		return label==null || label.isEmpty() ? this.getEventClass() : label;
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute EventClassLabel.
	 * @param value value to set the EventClassLabel
	 */
	public void setEventClassLabel(String value)
	{
		setAttributeInternal(EVENTCLASSLABEL, value);
	}

	/**
	 * getAttrInvokeAccessor: dispatches to the attribute's getter.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
		throws Exception
	{
		// Indices in [firstIndex, count) are dispatched through the enum, so derived getters such
		// as getMessage run even on generic access. Any other index is handled by the superclass.
		if ((index >= AttributesEnum.firstIndex()) &&
			(index < AttributesEnum.count()))
		{
			// Subtracting firstIndex turns the attribute index back into the enum ordinal; with
			// firstIndex 0, index 5 selects ClosedDate.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: dispatches to the attribute's setter.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @param attrDef the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
										 AttributeDefImpl attrDef)
		throws Exception
	{
		// Same range check as the getter side. Setters here only store the value, so a derived
		// attribute written this way is still recomputed by its getter on the next read.
		if ((index >= AttributesEnum.firstIndex()) &&
			(index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returns early so the superclass does not also handle an index the enum already dealt
			// with.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
