/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.XRefPurgeFilter: what a
 * purge of cross reference data removes. The SOA server can't be had here; the filter keeps the
 * criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XRefPurgeFilter
{
  private boolean purgeAllData;
  private String purgeXRefTableURI;
  private final List<String> columnsToPurge = new ArrayList<String>();
  private boolean purgeAllMarkedForDelete;
  private Date purgeDataBefore;
  private Date purgeDataAfter;

  public void setPurgeAllData(boolean purgeAllData)
  {
    this.purgeAllData = purgeAllData;
  }

  public void setPurgeXRefTableURI(String purgeXRefTableURI)
  {
    this.purgeXRefTableURI = purgeXRefTableURI;
  }

  public void addColumnToPurge(String column)
  {
    columnsToPurge.add(column);
  }

  public void setPurgeAllMarkedForDelete(boolean purgeAllMarkedForDelete)
  {
    this.purgeAllMarkedForDelete = purgeAllMarkedForDelete;
  }

  public void setPurgeDataBefore(Date purgeDataBefore)
  {
    this.purgeDataBefore = purgeDataBefore;
  }

  public void setPurgeDataAfter(Date purgeDataAfter)
  {
    this.purgeDataAfter = purgeDataAfter;
  }
}
