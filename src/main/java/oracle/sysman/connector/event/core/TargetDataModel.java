/*
 * Describes one target type: its internal name, display name, metadata version, NLS id and a
 * Properties bag of instance properties, each readable and replaceable through accessors.
 */
package oracle.sysman.connector.event.core;

import java.util.Properties;

public class TargetDataModel
{

	private String m_targetType = "";
	private String m_targetTypeDisplayValue = "";
	private String m_metaversion = "1.0";
	private String m_nlsId = "NLSID ";
	private Properties m_targetTypeInstanceProperties = new Properties();
	
	public TargetDataModel()
	{
	}

	/**
	 * Sets only the type and display name; metaversion stays "1.0" and the NLS id keeps its
	 * default.
	 */
	public TargetDataModel(String targetType,String targetTypeDisplayName)
	{
		m_targetType = targetType;
		m_targetTypeDisplayValue =targetTypeDisplayName;
	}
	public String getTargetType()
	{
		return m_targetType;
	}
	public void setTargetType( String targetType )
	{
		m_targetType = targetType;
	}
	public String getTargetTypeDisplayValue()
	{
		return m_targetTypeDisplayValue;
	}
	public void setTargetTypeDisplayValue(String targetTypeDisplayValue)
	{
		m_targetTypeDisplayValue =targetTypeDisplayValue;
	}
	public String getMetaversion()
	{
		return m_metaversion;
	}
	public void setMetaversion( String m_metaversion )
	{
		this.m_metaversion = m_metaversion;
	}
	public String getNlsId()
	{
		return m_nlsId ;
	}

	public void setNlsId( String id )
	{
		this.m_nlsId = id ;
	}
	/**
	 * Returns the stored Properties object itself, so changes made by the caller alter this model.
	 */
	public  Properties getTargetTypeInstanceProperties()
	{
		return m_targetTypeInstanceProperties ;
	}
	public void setTargetTypeInstanceProperties( Properties typeInstanceProperties )
	{
		this.m_targetTypeInstanceProperties = typeInstanceProperties ;
	}
}
