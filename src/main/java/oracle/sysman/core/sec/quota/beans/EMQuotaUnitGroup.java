/*
 * Holds a quota unit group together with its units, keyed by upper-cased unit name. The metadata
 * constructor validates and builds the units, while the STRUCT constructor reads only group-level
 * fields and leaves unitMap null. getSqlObject produces the 9-slot group record, with the units
 * nested as a QUOTA_UNIT_PROPS array created on the caller's connection.
 */
package oracle.sysman.core.sec.quota.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType;
import oracle.sysman.core.sec.quota.quotaJaxb.UnitGroupType;
import oracle.sysman.core.sec.quota.quotaJaxb.UnitType;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * Stores all the information related to a quota units group. It holds a list of quota units.
 * 
 * 
 */
public class EMQuotaUnitGroup
{

	/*
	 * Please keep the order of the columns consistent with the SQL record type of a quota unit group
	 */
	public static final Integer quotaUnitGroupSize = 9;

	private String componentName;

	private String name;

	private String description;

	private String descriptionNlsId;

	private String displayNameNlsId;

	private Map<String, EMQuotaUnit> unitMap;

	/**
	 * Unit parsing runs inside the constructor, so a group with no units, duplicate unit names or
	 * a bad unit factor fails registration before any object is returned.
	 */
	public EMQuotaUnitGroup(final UnitGroupType ugt) throws EMMetadataRegistrationFailureException
	{
		setName(ugt.getName());
		final DescriptionType descType = ugt.getDescription();
		if (descType != null) {
			setDescription(descType.getValue());
			setDescriptionNlsId(descType.getNlsid());
		}
		setDisplayNameNlsId(ugt.getDisplayNameNlsId());
		setUnitMap(parseUnits(ugt.getUnit()));
	}

	/**
	 * Reads slots 1 and 3 to 6 only; unitMap stays null, so setUnitMap must be called before
	 * getSqlObject, which reads unitMap.size().
	 */
	public EMQuotaUnitGroup(final STRUCT unitGroup) throws SQLException
	{
		final Object[] attributes = unitGroup.getAttributes();
		componentName = (String) attributes[1];
		name = (String) attributes[3];
		displayNameNlsId = (String) attributes[4];
		description = (String) attributes[5];
		descriptionNlsId = (String) attributes[6];
	}

	/**
	 * A null or empty list is rejected. Names are compared upper-cased, so "Cpu" and "CPU" count
	 * as duplicates, and each unit is built through the EMQuotaUnit metadata constructor, which
	 * can also throw.
	 */
	private Map<String, EMQuotaUnit> parseUnits(final List<UnitType> utl)
			throws EMMetadataRegistrationFailureException
	{
		if ((utl == null) || (utl.size() <= 0)) {
			throw new EMMetadataRegistrationFailureException("Unit group can not be registered wth zero member units.");
		}

		final Map<String, EMQuotaUnit> upl = new HashMap();
		for (final UnitType ut : utl) {
			if (upl.containsKey(ut.getName().toUpperCase())) {
				throw new EMMetadataRegistrationFailureException("Duplicate unit name :" + ut.getName()
						+ " encountered.");
			}
			final EMQuotaUnit up = new EMQuotaUnit(ut);
			upl.put(up.getName().toUpperCase(), up);
		}

		return upl;
	}

	/**
	 * Slots 0 and 2 are always null, slot 7 holds the nested unit array and slot 8 the plugin id,
	 * which is also passed into each unit record.
	 */
	public Object[] getSqlObject(final Connection conn, final EMPluginId emPluginId) throws SQLException
	{
		final Object[] unitGroup = new Object[quotaUnitGroupSize];

		unitGroup[0] = null; /* This is always null */
		unitGroup[1] = componentName;
		unitGroup[2] = null; /* This is always null */
		unitGroup[3] = name;
		unitGroup[4] = displayNameNlsId;
		unitGroup[5] = description;
		unitGroup[6] = descriptionNlsId;

		// Units are placed in HashMap key order, not in the order they appeared in the metadata.
		final Object[] unitsArray = new Object[unitMap.size()];
		int i = 0;
		final Iterator<String> iter = unitMap.keySet().iterator();
		while (iter.hasNext()) {
			final String unitName = iter.next();
			final EMQuotaUnit unit = unitMap.get(unitName);
			unitsArray[i++] = unit.getSqlObject(emPluginId);
		}

		// The descriptor is looked up by SQL type name on the given connection, so that type must
		// be visible to the connection's schema.
		final ArrayDescriptor unitArrayDesc = ArrayDescriptor.createDescriptor("QUOTA_UNIT_PROPS", conn);
		final ARRAY unitArray = new ARRAY(unitArrayDesc, conn, unitsArray);
		unitGroup[7] = unitArray;
		unitGroup[8] = emPluginId.toString();

		return unitGroup;
	}

	public void setComponentName(final String componentName)
	{
		this.componentName = componentName;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescriptionNlsId(final String descriptionNlsId)
	{
		this.descriptionNlsId = descriptionNlsId;
	}

	public String getDescriptionNlsId()
	{
		return descriptionNlsId;
	}

	public void setDisplayNameNlsId(final String displayNameNlsId)
	{
		this.displayNameNlsId = displayNameNlsId;
	}

	public String getDisplayNameNlsId()
	{
		return displayNameNlsId;
	}

	public void setUnitMap(final Map<String, EMQuotaUnit> unitMap)
	{
		this.unitMap = unitMap;
	}

	public Map<String, EMQuotaUnit> getUnitMap()
	{
		return unitMap;
	}

}
