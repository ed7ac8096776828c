package oracle.sysman.emSDK.emd.dtd;

import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;

/**
 * A metric's result as the agent returns it: the column header and the rows, the time it was
 * computed (milliseconds), and any object that a collector keeps with it in place of rows.
 */
public class MetricResult
{
  private TypeHeader m_typeHdr = new TypeHeader();
  private final Vector<ValueRow> m_valueRows = new Vector<ValueRow>();
  private long m_computeTime;
  private Object m_dataObject;

  public MetricResult()
  {
  }

  /**
   * The rows of a collection result of the agent client, each value as text, computed at the
   * result's collection time; the client names no columns, so the header stays empty.
   */
  public MetricResult(TMCollectionResult result)
  {
    if (result.getCollectionTimestamp() != null)
      m_computeTime = result.getCollectionTimestamp().getTimeInMillis();
    for (Iterator<CollectionRow> rows = result.getRowIterator(); rows.hasNext();)
    {
      CollectionRow row = rows.next();
      ValueRow valueRow = addValueRow(row.getColumnCount());
      for (int i = 0; i < row.getColumnCount(); i++)
      {
        if (row.getCollectionValueIdx(i) != null)
          valueRow.setValue(i, row.getCollectionValueIdx(i).collectionStringValue());
      }
    }
  }

  public TypeHeader getTypeHdr()
  {
    return m_typeHdr;
  }

  public void setTypeHdr(TypeHeader typeHdr)
  {
    m_typeHdr = typeHdr;
  }

  /** The position of the named column in the header, or -1. */
  public int findColPos(String name)
  {
    return m_typeHdr.getColTypePos(name);
  }

  public Vector<ValueRow> getValueRows()
  {
    return m_valueRows;
  }

  /** Adds an empty row of that many columns, whose columns the header names. */
  public ValueRow addValueRow(int size)
  {
    ValueRow row = new ValueRow(this, size);
    m_valueRows.add(row);
    return row;
  }

  public long getComputeTime()
  {
    return m_computeTime;
  }

  /** The time that the metric was collected at, as a date. */
  public java.util.Date getComputeDate()
  {
    return new java.util.Date(m_computeTime);
  }

  public void setComputeTime(long computeTime)
  {
    m_computeTime = computeTime;
  }

  public Object getDataObject()
  {
    return m_dataObject;
  }

  public void setDataObject(Object dataObject)
  {
    m_dataObject = dataObject;
  }
}
