/*
 * Holds one incident's summary as a mutable bean. The setters store raw values such as codes,
 * flags and message parts, and the getters either return them as stored or turn them into
 * locale-specific text. Text for the message, resolution state, category, severity, priority and
 * escalation level is resolved on each call through the event metadata and message utilities, so
 * the locale passed to the getter picks the language. No checks are made on set values; a code is
 * passed straight to those lookups.
 */
package oracle.sysman.core.app.events;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.events.IncidentSummary;

public class IncidentSummaryImpl implements IncidentSummary
{
	/**
	 * These three constants name the two message keys and the resource bundle that
	 * getEscalationLevel(Locale) uses for its label.
	 */
	private final String			ESC_LABEL_NLSID				= "ESCALATION_LEVEL_LABEL";
	private final String			ESC_NONE_NLSID				= "ESCALATION_NONE_LABEL";
	private final String			ESC_LABEL_RESBUNDLE			= "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

	private Date					lastUpdatedDate;
	/**
	 * Zero or below counts as not escalated in both isEscalated and getEscalationLevel(Locale).
	 */
	private int						escalatedLevel;
	private int						priority;
	private String					owner;
	private Date					creationDate;
	/**
	 * Stored as an int; isAcknowledged treats any value above zero as true.
	 */
	private int						acknowledged;
	private String					resolutionState;
	/**
	 * Numeric severity code; the label and icon getters look it up through SeverityCode on every
	 * call.
	 */
	private int						severity;
	private String					displayTz;
	private int						adrAware;
	private String					targetName;
	private String					targetType;
	private String					targetGuid;
	private String					ticketId;
	private String					ticketStatus;
	private int						categoryCode;
	/**
	 * The four summary fields are read together by getMessage: plain text, key, parameters and
	 * bundle.
	 */
	private String					summaryMsg;
	private String					summaryNlsId;
	private String					summaryNlsParams;
	private String					summaryResBundle;
	private String					incidentGuid;
	private int						incidentId;
	private String					targetCompGuid;
	private String					targetCompName;
	private String					targetCompType;

	@Override
	public String getMessage(Locale locale)
	{
		return EventMessageUtil.getLocalizedEventMessage(locale, summaryNlsId, summaryResBundle, summaryNlsParams, summaryMsg);
	}

	@Override
	public String getTargetName()
	{
		return targetName;
	}

	public String getTargetGuid()
	{
		return targetGuid;
	}

	@Override
	public String getTargetType()
	{
		return targetType;
	}

	public String getResolutionState(Locale locale)
	{
		EventMetadataManager mgr = EventMetadataManager.getInstance();
		// resolutionState holds a code; the metadata manager singleton maps it to an object whose
		// label is localized here.
		return mgr.getResolutionState(resolutionState).getLabel(locale);
	}

	@Override
	public Date getLastUpdatedDate()
	{
		return lastUpdatedDate;
	}

	@Override
	public Date getCreationDate()
	{
		return creationDate;
	}

	@Override
	public String getCategory(Locale locale)
	{
		return EventUtility.getCategoryLabel(categoryCode, locale);
	}

	public int getSeverityCode()
	{
		return severity;
	}

	@Override
	public String getSeverityLabel(Locale locale)
	{
		return SeverityCode.getSeverityCode(severity).getLocalizedLabel(locale);
	}

	@Override
	public String getSeverityIconPath()
	{
		return SeverityCode.getSeverityCode(severity).getIconLocation();
	}

	public String getPriority(Locale locale)
	{
		// priority is mapped through PriorityCode in the same way that severity is mapped through
		// SeverityCode.
		return PriorityCode.getPriorityCode(priority).getLocalizedLabel(locale);
	}

	public boolean isEscalated()
	{
		return escalatedLevel > 0;
	}

	public int getEscalationLevel()
	{
		return escalatedLevel;
	}

	@Override
	public String getEscalationLevel(Locale locale)
	{
		String label = null;
		// Example: escalatedLevel 2 builds the parameter array {"2"} and the plain text "Level 2"
		// for ESCALATION_LEVEL_LABEL; 0 uses ESCALATION_NONE_LABEL with "None" and no parameters.
		if (escalatedLevel > 0)
		{
			String[] levels = new String[1];
			// The level is turned into a string because the label parameters are passed as a
			// String array.
			levels[0] = "" + escalatedLevel;
			label = EventMessageUtil.getLocalizedLabel(locale, ESC_LABEL_NLSID, ESC_LABEL_RESBUNDLE, levels, "Level "
					+ getEscalationLevel());
		}
		else
		{
			label = EventMessageUtil.getLocalizedLabel(locale, ESC_NONE_NLSID, ESC_LABEL_RESBUNDLE, "None");
		}
		return label;
	}

	public String getOwner()
	{
		return owner;
	}

	public int getIncidentId()
	{
		return incidentId;
	}

	public String getIncidentGuid()
	{
		return incidentGuid;
	}

	public boolean isAcknowledged()
	{
		return acknowledged > 0;
	}

	public String getDisplayTimeZone()
	{
		return displayTz;
	}

	public String getTicketId()
	{
		return ticketId;
	}

	public String getTicketStatus()
	{
		return ticketStatus;
	}

	// -------------- Setter Methods --------------------//

	public void setLastUpdatedDate(Date lastUpdatedDate)
	{
		// Setters store values as given with no validation, so each getter returns null or zero
		// until its setter has been called.
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public void setEscalatedLevel(int escalatedLevel)
	{
		this.escalatedLevel = escalatedLevel;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public void setAcknowledged(int acknowledged)
	{
		this.acknowledged = acknowledged;
	}

	public void setResolutionState(String resolutionState)
	{
		this.resolutionState = resolutionState;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}

	public void setDisplayTz(String displayTz)
	{
		this.displayTz = displayTz;
	}

	public void setAdrAware(int adrAware)
	{
		this.adrAware = adrAware;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public void setTargetGuid(String targetGuid)
	{
		this.targetGuid = targetGuid;
	}

	public void setTicketId(String ticketId)
	{
		this.ticketId = ticketId;
	}

	public void setTicketStatus(String ticketStatus)
	{
		this.ticketStatus = ticketStatus;
	}

	public void setCategoryCode(int categoryCode)
	{
		this.categoryCode = categoryCode;
	}

	public void setSummaryMsg(String summaryMsg)
	{
		this.summaryMsg = summaryMsg;
	}

	public void setSummaryNlsId(String summaryNlsId)
	{
		this.summaryNlsId = summaryNlsId;
	}

	public void setSummaryNlsParams(String summaryNlsParams)
	{
		this.summaryNlsParams = summaryNlsParams;
	}

	public void setSummaryResBundle(String summaryResBundle)
	{
		this.summaryResBundle = summaryResBundle;
	}

	public void setIncidentGuid(String incidentGuid)
	{
		this.incidentGuid = incidentGuid;
	}

	public void setIncidentId(int incidentId)
	{
		this.incidentId = incidentId;
	}

	/**
	 * The targetComp values are kept apart from targetName, targetType and targetGuid; setting one
	 * group leaves the other unchanged.
	 */
	public void setTargetCompGuid(String targetId)
	{
		targetCompGuid = targetId;
	}

	public String getTargetCompGuid()
	{
		return targetCompGuid;
	}

	public void setTargetCompName(String name)
	{
		targetCompName = name;
	}

	public String getTargetCompName()
	{
		return targetCompName;
	}

	public void setTargetCompType(String type)
	{
		targetCompType = type;
	}

	public String getTargetCompType()
	{
		return targetCompType;
	}

}
