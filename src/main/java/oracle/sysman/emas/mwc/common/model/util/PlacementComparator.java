/*
 * Orders candidate hosts for placement by server count, by remaining instance capacity, or by
 * server count with capacity as the tie-breaker, each ascending or descending. Server count means
 * the current service instance's running plus pending servers on the host. The constructor rejects
 * turning both keys off, and it rejects any order value other than ASCENDING or DESCDENDING for a
 * key that is on. As a result, compare never reaches its final zero branch on a constructed
 * instance.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.util.Comparator;

import oracle.sysman.emas.mwc.common.model.SelectedHostInfo;

public class PlacementComparator implements Comparator<SelectedHostInfo>
{

  public static final int ASCENDING = 1;
  public static final int DESCDENDING = 2;
  
  private boolean _serverCountSort = false;
  
  private int _serverCountSortOrder = ASCENDING;
  
  private boolean _capacitySort = true;
  
  private int _capacitySortOrder = ASCENDING;
  
  public PlacementComparator(boolean serverCountSort, int serverCountSortOrder, boolean capacitySort, int capacitySortOrder)
  {
    if (!serverCountSort && !capacitySort)
    {
      throw new IllegalArgumentException("serverCountSort and capacitySort both flags can not be false");
    }
    
    // The order of a key that is switched off is not checked, because compare never reads it.
    if (serverCountSort && (serverCountSortOrder != ASCENDING && serverCountSortOrder != DESCDENDING))
    {
      throw new IllegalArgumentException("Value specified for serverCountSortOrder is invalid");  
    }
    
    if (capacitySort && (capacitySortOrder != ASCENDING && capacitySortOrder != DESCDENDING))
    {
      throw new IllegalArgumentException("Value specified for capacitySortOrder is invalid");
    }
    
    _serverCountSort = serverCountSort;    
    _serverCountSortOrder = serverCountSortOrder;
    
    _capacitySort = capacitySort;
    _capacitySortOrder = capacitySortOrder;
  }
  
  @Override
  public int compare(SelectedHostInfo host1, SelectedHostInfo host2) 
  {
    // Pending servers count too, so a host with 1 running and 2 pending servers ranks as having 3.
    int serverCount1 = host1.getServersCountForCurrentServiceInstance() + host1.getPendingServersCountForCurrentServiceInstance();
    int serverCount2 = host2.getServersCountForCurrentServiceInstance() + host2.getPendingServersCountForCurrentServiceInstance();
    
    int capacity1 = host1.getRemainingMwInstCapacity();
    int capacity2 = host2.getRemainingMwInstCapacity();
    
    //Sort by both number of servers and host capacity
    if (_serverCountSort && _capacitySort)
    {      
      // Example with both keys ascending: equal counts of 2 and 2 fall through to capacities 5 and
      // 8, and 5 - 8 = -3 puts host1 first.
      if (serverCount1 != serverCount2)
      {
        // Only the sign of the difference matters to callers; descending swaps the operands
        // instead of negating the result.
        return (_serverCountSortOrder == ASCENDING) ? (serverCount1 - serverCount2) : (serverCount2 - serverCount1);
      }
      else
      {
        return (_capacitySortOrder == ASCENDING) ? (capacity1 - capacity2) : (capacity2 - capacity1);
      }
    }
    //Sort by number of servers only    
    else if (_serverCountSort && !_capacitySort)
    {
      return (_serverCountSortOrder == ASCENDING) ? (serverCount1 - serverCount2) : (serverCount2 - serverCount1);
    }
    //Sort by host capacity only
    else if (!_serverCountSort && _capacitySort)
    {
      return (_capacitySortOrder == ASCENDING) ? (capacity1 - capacity2) : (capacity2 - capacity1);
    }
    else
    {
      return 0;
    }
    
  }

}
