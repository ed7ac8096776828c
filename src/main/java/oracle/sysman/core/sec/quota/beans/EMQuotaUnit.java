/*
 * Holds one quota unit, built either from parsed XML metadata (UnitType) or from a database
 * STRUCT, and turned back into an attribute array for the SQL unit record by getSqlObject. Slot
 * positions must match the SQL record type: slots 1 and 3 are written as null and slot 9 carries
 * the plugin id.
 */
package oracle.sysman.core.sec.quota.beans;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType;
import oracle.sysman.core.sec.quota.quotaJaxb.UnitType;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * Stores all the information related to a quota unit.
 * 
 */
public class EMQuotaUnit
{
	/*
	 * Please keep the order of the columns consistent with the SQL record type of a quota unit
	 */
	private static final Integer quotaUnitSize = 10;

	private String componentName;

	private String unitGroupName;

	private String name;

	private String description;

	private String descriptionNlsId;

	private String displayNameNlsId;

	/**
	 * Parsed from text in the metadata constructor, or converted from a BigDecimal when read from
	 * the database.
	 */
	private Float factor;

	/**
	 * Description fields stay null when the metadata has no description element. Any failure to
	 * parse the factor, whether null or text such as "abc", becomes a registration failure naming
	 * the unit, while "0.5" gives 0.5f. componentName and unitGroupName are not set here and stay
	 * null until their setters are called.
	 */
	public EMQuotaUnit(final UnitType ut) throws EMMetadataRegistrationFailureException
	{
		setName(ut.getName());
		final DescriptionType descType = ut.getDescription();
		if (descType != null) {
			setDescription(descType.getValue());
			setDescriptionNlsId(descType.getNlsid());
		}
		setDisplayNameNlsId(ut.getDisplayNameNlsId());
		try {
			setFactor(Float.parseFloat(ut.getFactor()));
		} catch (final Exception ex) {
			throw new EMMetadataRegistrationFailureException("Invalid factor provided for " + ut.getName()
					+ ", factor has to be a valid floating point number");
		}
	}

	/**
	 * Reads slots 0, 2 and 4 to 8 and skips 1, 3 and 9; slot 6 must hold a non-null BigDecimal for
	 * the factor conversion to succeed.
	 */
	public EMQuotaUnit(final STRUCT unit) throws SQLException
	{
		final Object[] attributes = unit.getAttributes();
		componentName = (String) attributes[0];
		name = (String) attributes[2];
		unitGroupName = (String) attributes[4];
		displayNameNlsId = (String) attributes[5];
		factor = ((BigDecimal) attributes[6]).floatValue();
		description = (String) attributes[7];
		descriptionNlsId = (String) attributes[8];
	}

	/**
	 * EMQuotaUnitGroup.getSqlObject calls this once per unit to nest each unit record in the
	 * group's QUOTA_UNIT_PROPS array; emPluginId must be non-null because its toString fills slot
	 * 9.
	 */
	Object[] getSqlObject(final EMPluginId emPluginId)
	{
		final Object[] sqlObject = new Object[quotaUnitSize];

		sqlObject[0] = componentName;
		sqlObject[1] = null; /* this must be set to null */
		sqlObject[2] = name;
		sqlObject[3] = null; /* this must be set to null */
		sqlObject[4] = unitGroupName;
		sqlObject[5] = displayNameNlsId;
		sqlObject[6] = factor;
		sqlObject[7] = description;
		sqlObject[8] = descriptionNlsId;
		sqlObject[9] = emPluginId.toString();

		return sqlObject;
	}

	public void setComponentName(final String componentName)
	{
		this.componentName = componentName;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setUnitGroupName(final String unitGroupName)
	{
		this.unitGroupName = unitGroupName;
	}

	public String getUnitGroupName()
	{
		return unitGroupName;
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

	public void setFactor(final Float factor)
	{
		this.factor = factor;
	}

	public Float getFactor()
	{
		return factor;
	}

}
