/*
 * Carries the search parameters for a configuration history query; the long constructor fills them
 * in one pass and getters read them. The constructor normalizes its input: a comma-separated
 * target name becomes a trimmed list, and whitespace-only host, member-of and annotation values
 * become null. A missing interval becomes 7, and memberTargetChangesNeeded is derived from
 * isSystem. Only tableMode, ciFilterMap and selectedRelationshipItems have setters, so every other
 * field keeps its constructed value.
 */
package oracle.sysman.core.ecm.uimodel.history;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;

/*
 * Wrapper class for configuration history search parameters
 */
public class ConfigHistorySearchObject
{
	private final static String DATE_TYPE = "D";
	/**
	 * Compared against trimmed input, so strings holding only whitespace count as blank.
	 */
	private final static String EMPTY_STRING = "";

	private String targetType;
	private Boolean isSystem;
	private Boolean showMembershipChanges;
	/**
	 * Has no setter and is set only by the constructor from isSystem, so it stays false after the
	 * no-arg constructor.
	 */
	private boolean memberTargetChangesNeeded;
	private String tNameOption;
	/**
	 * Null unless the constructor received a target name containing non-whitespace text.
	 */
	private List<String> targetNames;
	/**
	 * Never null after the long constructor, but null after the no-arg one.
	 */
	private oracle.jbo.domain.Number interval;
	private String interval_type;
	private boolean enableIntervalFilter;
	private boolean disableIntervalFilter;
	/**
	 * Each date bound is held twice, as an oracle.jbo.domain.Date and as a java.util.Date. Both
	 * are stored as passed, and nothing keeps the two in step.
	 */
	private Date dbdateBefore;
	private java.util.Date dateBefore;
	private Date dbdateAfter;
	private java.util.Date dateAfter;
	private String configItemType;
	private String snapshotType;
	private String assocSelectionFlag;
	private String tableName;
	private boolean ccsSelected;
	private String onHostOption;
	private String onHost;
	private String memberOfOption;
	private String memberOf;
	private String annotationOption;
	private String annotationValue;
	private String typeOfChange;
	private String tableMode;
	private String emailIds;
	private List<SelectedConfigurationItem> selectedRelationshipItems;
	/**
	 * Holds the filter lists for each selected configuration item; the inner lists are raw, so
	 * their element types are not checked at compile time.
	 */
	private Map<SelectedConfigurationItem, List<List>> ciFilterMap;

	/**
	 * Leaves every field null or false, including interval, because all normalization happens only
	 * in the long constructor.
	 */
	public ConfigHistorySearchObject()
	{
	}

	public ConfigHistorySearchObject(String targetType, Boolean isSystem,
			Boolean showMembershipChanges, String tNameOption, String targetName,
			Integer interval, String interval_type, boolean enableIntervalFilter,
			boolean disableIntervalFilter, java.util.Date dateBefore, Date dbdateBefore,
			java.util.Date dateAfter, Date dbdateAfter, String configItemType, String snapshotType,
			String assocSelectionFlag, String tableName, boolean ccsSelected, String onHostOption,
			String onHost, String memberOfOption, String memberOf, String annotationOption,
			String annotationValue, String typeOfChange, String tableMode, String emailIds,
			List<SelectedConfigurationItem> selectedRelationshipItems,
			Map<SelectedConfigurationItem, List<List>> ciFilterMap)
	{
		super();
		this.targetType = targetType;
		this.isSystem = isSystem;
		this.showMembershipChanges = showMembershipChanges;
		this.tNameOption = tNameOption;
		// Splits on commas and trims each piece: " a, b ,c" gives [a, b, c], while "a,,b" keeps an
		// empty entry between a and b.
		if (targetName != null && !(targetName.trim().equals(EMPTY_STRING)))
		{
			String[] targetNames = targetName.split(",");
			this.targetNames = new ArrayList<String>();
			for (String singleTargetName : targetNames)
				this.targetNames.add(singleTargetName.trim());
		}
		this.interval_type = interval_type;
		this.enableIntervalFilter = enableIntervalFilter;
		this.disableIntervalFilter = disableIntervalFilter;
		this.dateBefore = dateBefore;
		this.dbdateBefore = dbdateBefore;
		this.dateAfter = dateAfter;
		this.dbdateAfter = dbdateAfter;
		this.configItemType = configItemType;
		this.snapshotType = snapshotType;
		this.assocSelectionFlag = assocSelectionFlag;
		this.tableName = tableName;
		this.ccsSelected = ccsSelected;
		this.onHostOption = onHostOption;
		this.onHost = onHost;
		this.memberOfOption = memberOfOption;
		this.memberOf = memberOf;
		this.annotationOption = annotationOption;
		this.annotationValue = annotationValue;
		this.typeOfChange = typeOfChange;
		this.tableMode = tableMode;
		this.emailIds = emailIds;
		this.ciFilterMap = ciFilterMap;
		// A null isSystem is treated as false.
		this.memberTargetChangesNeeded = Boolean.TRUE.equals(isSystem);
		this.selectedRelationshipItems = selectedRelationshipItems;

		// These four checks turn whitespace-only input into null. Non-blank values are stored
		// untrimmed, so " host1 " keeps its spaces.
		if (targetName != null && targetName.trim().equals(EMPTY_STRING))
		{
			this.targetNames = null;
		}
		if (onHost != null && onHost.trim().equals(EMPTY_STRING))
		{
			this.onHost = null;
		}
		if (memberOf != null && memberOf.trim().equals(EMPTY_STRING))
		{
			this.memberOf = null;
		}
		if (annotationValue != null && annotationValue.trim().equals(EMPTY_STRING))
		{
			this.annotationValue = null;
		}

		Integer passedInterval = interval;
		// default to an interval count of 7 when none is given
		if (passedInterval == null)
		{
			passedInterval = 7;
		}
		// longValue widens the Integer before wrapping it, so 30 becomes a Number holding 30.
		this.interval = new oracle.jbo.domain.Number(passedInterval.longValue());
	}

	public String getTargetType()
	{
		return targetType;
	}

	public Boolean getIsSystem()
	{
		return isSystem;
	}

	public Boolean getShowMembershipChanges()
	{
		return showMembershipChanges;
	}

	public String getTNameOption()
	{
		return tNameOption;
	}

	/**
	 * Returns the held list itself, so changes made through it show in this object.
	 */
	public List<String> getTargetNames()
	{
		return targetNames;
	}

	public oracle.jbo.domain.Number getInterval()
	{
		return interval;
	}

	public String getInterval_type()
	{
		return interval_type;
	}

	public boolean isEnableIntervalFilter()
	{
		return enableIntervalFilter;
	}

	public boolean isDisableIntervalFilter()
	{
		return disableIntervalFilter;
	}

	public Date getDbdateBefore()
	{
		return dbdateBefore;
	}

	public java.util.Date getDateBefore()
	{
		return dateBefore;
	}

	public Date getDbdateAfter()
	{
		return dbdateAfter;
	}

	public java.util.Date getDateAfter()
	{
		return dateAfter;
	}

	public String getConfigItemType()
	{
		return configItemType;
	}

	public String getSnapshotType()
	{
		return snapshotType;
	}

	public String getAssocSelectionFlag()
	{
		return assocSelectionFlag;
	}

	public String getTableName()
	{
		return tableName;
	}

	public boolean isCcsSelected()
	{
		return ccsSelected;
	}

	public String getOnHostOption()
	{
		return onHostOption;
	}

	public String getOnHost()
	{
		return onHost;
	}

	public String getMemberOfOption()
	{
		return memberOfOption;
	}

	public String getMemberOf()
	{
		return memberOf;
	}

	public String getAnnotationOption()
	{
		return annotationOption;
	}

	public String getAnnotationValue()
	{
		return annotationValue;
	}

	public String getTypeOfChange()
	{
		return typeOfChange;
	}

	public void setTableMode(String tableMode)
	{
		this.tableMode = tableMode;
	}

	public String getTableMode()
	{
		return tableMode;
	}

	public String getEmailIds()
	{
		return emailIds;
	}

	/**
	 * True only when the constructor received Boolean.TRUE for isSystem, and later calls cannot
	 * change it.
	 */
	public boolean isMemberTargetChangesNeeded()
	{
		return memberTargetChangesNeeded;
	}

	/**
	 * Stores the given map itself without copying, as the constructor also does.
	 */
	public void setCiFilterMap(Map<SelectedConfigurationItem, List<List>> ciFilterMap)
	{
		this.ciFilterMap = ciFilterMap;
	}

	public Map<SelectedConfigurationItem, List<List>> getCiFilterMap()
	{
		return ciFilterMap;
	}

	/**
	 * Replaces the list set by the constructor without copying it.
	 */
	public void setSelectedRelationshipItems(
			List<SelectedConfigurationItem> selectedRelationshipItems)
	{
		this.selectedRelationshipItems = selectedRelationshipItems;
	}

	public List<SelectedConfigurationItem> getSelectedRelationshipItems()
	{
		return selectedRelationshipItems;
	}

}
