/*
 * Wraps an EcmMetaSnapshotType with an optional translated name and a separately supplied list of
 * MetaTable objects, forwarding most getters to the wrapped type. The table list starts unset, and
 * isTableListInitialized reports whether a non-null list has been set. findTableMetadata searches
 * only that list. getUntranslatedTables instead builds new MetaTable wrappers from the wrapped
 * type's tables on each call, leaving the stored list untouched.
 */
package oracle.sysman.core.ecm.uimodel.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.config.ecm.util.EcmMetaSnapshotType;
import oracle.sysman.core.config.ecm.util.EcmMetaTable;

public class MetaSnapshot 
{	
	EcmMetaSnapshotType m_metaSnapshot;
	String m_translatedName;
	/**
	 * Null until setTables supplies a list; getTables and findTableMetadata read this field, not
	 * the wrapped type's tables.
	 */
	List<MetaTable> m_tables;
	
	public void setEcmMetaSnapshotType(EcmMetaSnapshotType ecmMetaSnapshot)
	{
		m_metaSnapshot = ecmMetaSnapshot;
	}
	
	public void setTranslatedName(String aTranslatedName)
	{
		m_translatedName = aTranslatedName;
	}
	
	public String getTranslatedName()
	{
		// Falls back to the wrapped type's UI name when no translation is set.
		return (m_translatedName != null) ? m_translatedName : m_metaSnapshot.getUiName();
	}
	
	public String getSnapshotType()
	{
		return m_metaSnapshot.getSnapshotType();
	}

	public String getMetadataID()
	{
		return m_metaSnapshot.getMetadataID();
	}

	public String getTargetType()
	{
		return m_metaSnapshot.getTargetType();
	}

	public int getRelativeOrder()
	{
		return m_metaSnapshot.getRelativeOrder();
	}

	public String getDescription()
	{
		return m_metaSnapshot.getDescription();
	}

	public boolean isCCS()
	{
		return m_metaSnapshot.getIsCCS();
	}

	public int getKind()
	{
		return m_metaSnapshot.getKind();
	}

	public String getUiName()
	{
		return m_metaSnapshot.getUiName();
	}
	
	public boolean isUiOn()
	{
		return m_metaSnapshot.getUiOn();
	}

	public boolean isCompareOn()
	{
		return m_metaSnapshot.getCompareOn();
	}

	public boolean isCompareUiOn()
	{
		return m_metaSnapshot.getCompareUiOn();
	}

	public boolean isHistoryOn()
	{
		return m_metaSnapshot.getHistoryOn();
	}
	
	public boolean isHistoryUiOn()
	{
		return m_metaSnapshot.getHistoryUiOn();
	}

	public String getLinkTableName()
	{
		return m_metaSnapshot.getLinkTableName();
	}

	public String getAfterLoadProcName()
	{
		return m_metaSnapshot.getAfterLoadProcName();
	}

	public String getAfterImportProcName()
	{
		return m_metaSnapshot.getAfterImportProcName();
	}

	public String getMetadataVersion()
	{
		return m_metaSnapshot.getMetadataVersion();
	}

	public String getViewUrl()
	{
		return m_metaSnapshot.getViewUrl();
	}

	public String getCompareUrl()
	{
		return m_metaSnapshot.getCompareUrl();
	}

	public String getHistoryUrl()
	{
		return m_metaSnapshot.getHistoryUrl();
	}

	public String getSameTargetCompare()
	{
		return m_metaSnapshot.getSameTargetCompare();
	}
	
	public String getCollectionGroup()
	{
		return m_metaSnapshot.getCollectionGroup();
	}

	public boolean isTableListInitialized()
	{
		return m_tables != null;
	}
	
	public List<MetaTable> getTables()
	{
		// Read-only view, so later changes to the list passed to setTables still show through.
		// Before any list is set, Collections.unmodifiableList throws NullPointerException, so
		// check isTableListInitialized first.
		return Collections.unmodifiableList(m_tables);
	}
	
	public void setTables(List<MetaTable> aMetaTableList)
	{
		m_tables = aMetaTableList;
	}
	
	/**
	 * Returns null when the name is null, when no list is set, or when no table has that exact,
	 * case-sensitive name.
	 */
	public MetaTable findTableMetadata(String aTableName)
	{
		MetaTable result = null;
		
		if(aTableName != null && isTableListInitialized())
		{
			// linear search by table name; first match wins
			for(MetaTable tempTable : m_tables)
			{
				if(aTableName.equals(tempTable.getName()))
				{
					result = tempTable;
					break;
				}
			}
		}
		
		return result;
	}
	
	public List<MetaTable> getUntranslatedTables()
	{
		List<MetaTable> results = new ArrayList<MetaTable>();
		
		// Each call wraps the wrapped type's tables anew, in the same order, with translated names
		// unset. A null vector yields an empty list rather than null.
		Vector<EcmMetaTable> ecmMetaTables = m_metaSnapshot.getTables();
		if(ecmMetaTables != null)
		{
			for(EcmMetaTable ecmMetaTable : ecmMetaTables)
			{
				MetaTable table = new MetaTable();
				table.setEcmMetaTable(ecmMetaTable);
				results.add(table);
			}
		}
		
		return results;
	}
	
	public String toString()
	{
		// Prints the stored translated name, which is null rather than the UI-name fallback when
		// unset.
		return m_metaSnapshot.toString(1) + " translated name: " + m_translatedName + "\n";
	}
}
