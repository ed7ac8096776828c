/*
 * Holds current and in-process usage for one entity of a component, read from a database STRUCT or
 * filled through setters, and formats each usage value with its unit name for display.
 */
package oracle.sysman.core.sec.quota.beans;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * Stores the consolidate quota usage for a Quota Entity of a Component.
 * 
 */
public class EMQuotaUsageDetail
{
	private String componentName;

	private String entityName;

	private Float currentUsage;

	private Float inProcessUsage;

	private String unitName;
	
	private String entityDisplayName;

	public EMQuotaUsageDetail()
	{

	}

	/**
	 * Reads slots 0 to 4; slots 2 and 3 must be non-null BigDecimals, and entityDisplayName is not
	 * part of the record and must be set separately.
	 */
	public EMQuotaUsageDetail(final STRUCT record) throws SQLException
	{
		final Object[] attributes = record.getAttributes();
		componentName = (String) attributes[0];
		entityName = (String) attributes[1];
		currentUsage = ((BigDecimal) attributes[2]).floatValue();
		inProcessUsage = ((BigDecimal) attributes[3]).floatValue();
		unitName = (String) attributes[4];
	}

	/**
	 * Requires inProcessUsage to be set; a value of 2.5 with unit "GB" gives "2.5 GB", and a null
	 * unit gives just "2.5".
	 */
	public String getInProcessUsageValue()
	{
		String val = inProcessUsage.toString();
		if (unitName != null) {
			val += " " + unitName;
		}
		return val;
	}

	/**
	 * Formats current usage the same way, so 10.0 with unit "GB" gives "10.0 GB"; currentUsage
	 * must be non-null.
	 */
	public String getCurrentUsageValue()
	{
		String val = currentUsage.toString();
		if (unitName != null) {
			val += " " + unitName;
		}
		return val;
	}

	public void setComponentName(final String componentName)
	{
		this.componentName = componentName;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setEntityName(final String entityName)
	{
		this.entityName = entityName;
	}

	public String getEntityName()
	{
		return entityName;
	}

	public void setCurrentUsage(final Float currentUsage)
	{
		this.currentUsage = currentUsage;
	}

	public Float getCurrentUsage()
	{
		return currentUsage;
	}

	public void setInProcessUsage(final Float inProcessUsage)
	{
		this.inProcessUsage = inProcessUsage;
	}

	public Float getInProcessUsage()
	{
		return inProcessUsage;
	}

	public void setUnitName(final String unitName)
	{
		this.unitName = unitName;
	}

	public String getUnitName()
	{
		return unitName;
	}

	public void setEntityDisplayName(String entityDisplayName)
	{
		this.entityDisplayName = entityDisplayName;
	}

	public String getEntityDisplayName()
	{
		return entityDisplayName;
	}
}
