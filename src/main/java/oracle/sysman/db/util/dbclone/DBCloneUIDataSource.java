package oracle.sysman.db.util.dbclone;

import oracle.sysman.emSDK.data.AbstractTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * A table of the clone pages over the rows that its data source holds; the whole table can be
 * made read-only, as where the destination's names can't be changed.
 */
public class DBCloneUIDataSource extends AbstractTableUIDataSource
{
  private boolean m_readOnly;

  public DBCloneUIDataSource(TwoDDataSource dataSource)
  {
    super(dataSource);
  }

  public void setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return m_readOnly || super.isReadOnly(rowIndex, columnIndex);
  }
}
