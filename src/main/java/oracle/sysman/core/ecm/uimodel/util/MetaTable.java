/*
 * Wraps an EcmMetaTable so the UI model can add its own translated name and column list on top of
 * the stored table metadata. Most getters simply forward to the wrapped table, so setEcmMetaTable
 * must be called before any of them, or a NullPointerException follows. The column list is
 * separate state, set through setColumns and read by getColumns and findColumnMetadata.
 * getUntranslatedColumns instead builds new wrappers from the wrapped table's own columns.
 */
package oracle.sysman.core.ecm.uimodel.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.config.ecm.util.EcmMetaColumn;
import oracle.sysman.core.config.ecm.util.EcmMetaTable;

/**
 * Wrapper around EcmMetaTable that provides additional hooks and UI model specific information.
 * EcmMetaTable must be set, set of MetaTable UI specific attributes is at discretion of the UI model.
 */
public class MetaTable
{

  EcmMetaTable m_metaTable;

  /**
   * Optional display name; when it is null, getTranslatedName falls back to the wrapped table's UI
   * name.
   */
  String m_translatedName;

  /**
   * Stays null until setColumns is called, and isColumnListInitialized reports exactly that state.
   */
  List<MetaColumn> m_cols;

  public MetaTable()
  {
    ;
  }

  public void setEcmMetaTable(EcmMetaTable table)
  {
    this.m_metaTable = table;
  }

  public void setTranslatedName(String translatedName)
  {
    this.m_translatedName = translatedName;
  }

  public String getTranslatedName()
  {
    return (m_translatedName != null)? m_translatedName : this.m_metaTable.getUiName();
  }

  public String toString()
  {

    // A null translated name prints as "null" here, unlike getTranslatedName, which falls back to
    // the UI name.
    return this.m_metaTable.toString(1) +(" translated name: "+
                                          this.m_translatedName +"\n");

  }

  public String getName()
  {
    return m_metaTable.getName();
  }

  public String getUiName()
  {
    return m_metaTable.getUiName();
  }

  public String getMetadataID()
  {
    return m_metaTable.getMetadataID();
  }

  public boolean isUiOn()
  {
    return m_metaTable.getUiOn();
  }

  public boolean isCompareOn()
  {
    return m_metaTable.getCompareOn();
  }

  public boolean isCompareUiOn()
  {
    return m_metaTable.getCompareUiOn();
  }

  public boolean isHistoryOn()
  {
    return m_metaTable.getHistoryOn();
  }

  public boolean isHistoryUiOn()
  {
    return m_metaTable.getHistoryUiOn();
  }

  public String getParentTableName()
  {
    return m_metaTable.getParentTableName();
  }

  public String getFullTablePath()
  {
    return m_metaTable.getFullTablePath();
  }

  public boolean isSingleRow()
  {
    return m_metaTable.getIsSingleRow();
  }

  public String getDataSource()
  {
    return m_metaTable.getDataSource();
  }

  public int getTableOrder()
  {
    return m_metaTable.getTableOrder();
  }

  public String getViewName()
  {
    return m_metaTable.getViewName();
  }

  public boolean isColumnListInitialized()
  {
    return (m_cols != null);
  }

  public List<MetaColumn> getColumns()
  {
    // Returns a read-only view over the list passed to setColumns, not a copy.
    // Collections.unmodifiableList throws NullPointerException when no list was set, so check
    // isColumnListInitialized first.
    return Collections.unmodifiableList(m_cols);
  }

  public void setColumns(List<MetaColumn> columns)
  {
    this.m_cols = columns;
  }

  public MetaColumn findColumnMetadata(String columnName)
  {
    MetaColumn found = null;

    if ((columnName != null) && isColumnListInitialized())
    {
      for (MetaColumn meta : this.m_cols)
      {
        // The match is exact and case-sensitive, and the first column with that name wins. Null is
        // returned for a null name, an unset list or no match.
        if (columnName.equals(meta.getName()))
        {
          found = meta;
          break;
        }
      }
    }

    return found;
  }
  
  public List<MetaColumn> getUntranslatedColumns()
  {
    List<MetaColumn> cols = new ArrayList<MetaColumn>()  ;
    // Reads the wrapped table's columns, not m_cols, so the result ignores setColumns. Each call
    // creates new MetaColumn objects with only their EcmMetaColumn set, and a null vector yields
    // an empty list.
    Vector<EcmMetaColumn> ecmColumns = this.m_metaTable.getColumns();
    if(ecmColumns != null)
    {
      for(EcmMetaColumn ecmCol : ecmColumns)
      {
        MetaColumn col = new MetaColumn();
        col.setEcmMetaColumn(ecmCol);
        cols.add(col);
      }
    }    
    
    return cols;
  }
}
