/*
 * Adapts an EcmMetaColumn for display: every getter except getTranslatedName forwards straight to
 * the wrapped column, and the only added state is an optional translated name. setEcmMetaColumn
 * must come before toString or any getter that reads the column, since none of them checks for a
 * missing one.
 */
package oracle.sysman.core.ecm.uimodel.util;

import oracle.sysman.core.config.ecm.util.EcmMetaColumn;

/**
 * This class wraps the EcmMetaColumn class in order to contain a translated
 * name, as well as print to a string.
 * 
 */
public class MetaColumn
{
	EcmMetaColumn m_metaCol;
	String        m_translatedName;

	public void setEcmMetaColumn(EcmMetaColumn ecmMetaCol)
	{
		m_metaCol = ecmMetaCol;
	}

	public void setTranslatedName(String aTranslatedName)
	{
		m_translatedName = aTranslatedName;
	}
	
	public String getTranslatedName()
	{
		// Falls back to the column's UI name when no translation is set, so passing null to
		// setTranslatedName restores the untranslated label.
		return (m_translatedName != null) ? m_translatedName : m_metaCol.getUiName();
	}

	public String getName()
	{
		return m_metaCol.getName();
	}

	public String getUiName()
	{
		return m_metaCol.getUiName();
	}

	public String getMetadataID()
	{
		return m_metaCol.getMetadataID();
	}

	public String getTableName()
	{
		return m_metaCol.getTableName();
	}

	public String getType()
	{
		return m_metaCol.getType();
	}

	public String getTypeFormat()
	{
		return m_metaCol.getTypeFormat();
	}

	public boolean isUiOn()
	{
		return m_metaCol.getUiOn();
	}

	public boolean isCompareOn()
	{
		return m_metaCol.getCompareOn();
	}

	public boolean isCompareUiOn()
	{
		return m_metaCol.getCompareUiOn();
	}

	public boolean isHistoryOn()
	{
		return m_metaCol.getHistoryOn();
	}

	public boolean isHistoryUiOn()
	{
		return m_metaCol.getHistoryUiOn();
	}

	public boolean isKey()
	{
		return m_metaCol.getIsKey();
	}

	public boolean isContext()
	{
		return m_metaCol.getIsContext();
	}

	public boolean isSummary()
	{
		return m_metaCol.getIsSummary();
	}

	public boolean isChildLink()
	{
		return m_metaCol.getIsChildLink();
	}

	public String getLinkColumnName()
	{
		return m_metaCol.getLinkColumnName();
	}

	public int getColOrder()
	{
		return m_metaCol.getColOrder();
	}
	
	public String toString()
	{
		// Appends the stored translated name as is, so it prints null rather than the UI-name
		// fallback when none was set.
		return m_metaCol.toString(1) + " translated name: " + m_translatedName + "\n";
	}
}
