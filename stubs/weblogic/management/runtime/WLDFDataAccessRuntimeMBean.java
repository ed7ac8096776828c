/*
 * Stand-in for the application server's weblogic.management.runtime.WLDFDataAccessRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

import java.util.Iterator;

import weblogic.diagnostics.accessor.ColumnInfo;

public interface WLDFDataAccessRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  /** The columns of the log's records. */
  ColumnInfo[] getColumns();

  /** The log's records (DataRecord) from the start to the end time that match the query. */
  Iterator retrieveDataRecords(long fromTime, long toTime, String query);
}
