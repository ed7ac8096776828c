package oracle.sysman.emSDK.agent.client;

import java.util.Calendar;
import java.util.Iterator;

import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;

/**
 * The result of one metric collection.
 */
public interface TMCollectionResult
{
  /** The row at that index of the collected values. */
  CollectionRow getRow(int index);

  /** The number of collected rows. */
  int getRowSize();

  /** When the values were collected. */
  Calendar getCollectionTimestamp();

  /** The collected rows, in order. */
  Iterator<CollectionRow> getRowIterator();

  /** The row's value of the named column, or null when the metric has no such column. */
  CollectionValue getColumnValue(CollectionRow row, String columnName);
}
