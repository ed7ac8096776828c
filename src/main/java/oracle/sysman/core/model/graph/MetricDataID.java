/*
 * Identifies one chart series by target, optional component, metric, column and a key value that
 * may be a string, an object array or another object. equals and hashCode treat a null key and an
 * empty string key as the same. They compare arrays element by element, so IDs built from separate
 * but equal arrays match in hash maps. The setters change fields that feed hashCode, so an ID must
 * not be changed while it sits in a hashed collection.
 */
package oracle.sysman.core.model.graph;

import java.util.Arrays;

public class MetricDataID
{
	private String m_targetName;
	private String m_targetType;
	private String m_targetComponentName;
	private String m_targetComponentType;
	private String m_metricName;
	private String m_metricColumn;
	private Object m_keyValue;

	/**
	 * Component name and type become empty strings, so this ID equals only IDs whose components
	 * are also empty.
	 */
	public MetricDataID(String targetName, String targetType, String metricName, String metricColumn,
	                    Object keyValue )
	{
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_metricName = metricName;
		this.m_metricColumn = metricColumn;
		this.m_keyValue = keyValue;
		this.m_targetComponentName = "";
		this.m_targetComponentType = "";
	}

	/**
	 * All name and type arguments must be non-null, because equals and hashCode call methods on
	 * each of them.
	 */
	public MetricDataID(String targetName, String targetComponentName, String targetType,
	                    String targetComponentType, String metricName, String metricColumn, Object keyValue )
	{
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_metricName = metricName;
		this.m_metricColumn = metricColumn;
		this.m_keyValue = keyValue;
		this.m_targetComponentName = targetComponentName;
		this.m_targetComponentType = targetComponentType;
	}

	public void setTargetName(String targetName)
	{
		this.m_targetName = targetName;
	}

	public String getTargetName( )
	{
		return this.m_targetName;
	}

	public void setTargetType(String targetType)
	{
		this.m_targetType = targetType;
	}

	public String getTargetType( )
	{
		return this.m_targetType;
	}

	public void setMetricName(String metricName)
	{
		this.m_metricName = metricName;
	}

	public String getMetricName( )
	{
		return this.m_metricName;
	}

	public void setMetricColumn(String metricColumn)
	{
		this.m_metricColumn = metricColumn;
	}

	public String getMetricColumn( )
	{
		return this.m_metricColumn;
	}

	public void setKeyValue(Object keyValue)
	{
		this.m_keyValue = keyValue;
	}

	public Object getKeyValue( )
	{
		return this.m_keyValue;
	}

	public boolean equals(Object object)
	{
		if (object instanceof MetricDataID)
		{
			MetricDataID mID = (MetricDataID) object;
			if (this.m_targetName.equals(mID.getTargetName( ))
			    && this.m_targetComponentName.equals(mID.getTargetComponentName( ))
			    && this.m_targetType.equals(mID.getTargetType( ))
			    && this.m_targetComponentType.equals(mID.getTargetComponentType( ))
			    && this.m_metricName.equals(mID.getMetricName( ))
			    && this.m_metricColumn.equals(mID.getMetricColumn( )))
			{
				// Check for the the key column values
				Object thisKeyValue = this.m_keyValue;

				// An empty string key is treated as no key, matching hashCode's handling.
				if (thisKeyValue instanceof String && ((String) thisKeyValue).length( ) == 0)
					thisKeyValue = null;
				if (thisKeyValue != null)
				{
					// Arrays are compared element by element only when both sides are arrays; one
					// array against another kind of key falls to plain equals.
					if (thisKeyValue instanceof Object[] && mID.getKeyValue( ) instanceof Object[])
					{
						return Arrays.equals((Object[]) thisKeyValue, (Object[]) mID.getKeyValue( ));
					} else
						return thisKeyValue.equals(mID.getKeyValue( ));
				} else if (mID.getKeyValue( ) == null
				           || (mID.getKeyValue( ) instanceof String && ((String) mID.getKeyValue( )).length( ) == 0))
				{
					// Both keys absent or empty, for example "" against null, count as equal.
					return true;
				}
			}
		}
		return false;
	}

	public int hashCode( )
	{
		// Sum of the field hashes, so equal IDs always produce equal sums.
		int hashCode = m_targetName.hashCode( ) + (m_targetComponentName.hashCode( )) + m_targetType.hashCode( )
		               + m_targetComponentType.hashCode( ) + this.m_metricName.hashCode( )
		               + m_metricColumn.hashCode( );

		if (this.m_keyValue != null)
		{
			if (this.m_keyValue instanceof String)
			{
				if (((String) this.m_keyValue).length( ) > 0)
				{
					// Empty string keys add nothing, giving them the same hash as a null key.
					hashCode += this.m_keyValue.hashCode( );
				}
			} else if (this.m_keyValue instanceof Object[])
			{
				// Arrays.hashCode pairs with the Arrays.equals check, so equal arrays hash alike.
				hashCode += Arrays.hashCode((Object[]) this.m_keyValue);
			} else
				hashCode += this.m_keyValue.hashCode( );
		}
		return hashCode;
	}

	public void setTargetComponentType(String m_targetComponentType)
	{
		this.m_targetComponentType = m_targetComponentType;
	}

	public String getTargetComponentType( )
	{
		return m_targetComponentType;
	}

	public void setTargetComponentName(String m_targetComponentName)
	{
		this.m_targetComponentName = m_targetComponentName;
	}

	public String getTargetComponentName( )
	{
		return m_targetComponentName;
	}
}
