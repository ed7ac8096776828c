/*
 * Feeds event subscription beans to the table framework in list order. hasNext reads the element
 * at the current index into a cached field and reports false once that read throws. next advances
 * the index and returns the cached element, so each next call must follow a hasNext call.
 */
package oracle.sysman.emas.view.iam.dip;

import java.util.List;

import oracle.sysman.emSDK.model.table.AbstractTableModel;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileEventSubscriptionBean;

/**
 * Table model over the event subscriptions of a provisioning profile.
 */

public class DIPProvProfileEventSubscriptionList extends AbstractTableModel{
  
  /**
   * Stays -1 until open() copies the list size.
   */
  private int collectionSize = -1;
  private int count = -1;

  private List <DIPProvProfileEventSubscriptionBean> eventSubList;
  
  private DIPProvProfileEventSubscriptionBean ret = null;
  private boolean nullChk = false;

  public DIPProvProfileEventSubscriptionList(List <DIPProvProfileEventSubscriptionBean> eventList)
  {
    eventSubList = eventList;
    if(eventList != null)
    {
      count=0;
      nullChk = true;
    }
  }
  
  @Override
  protected void open() 
  {
    collectionSize = eventSubList.size();
  }
  
  @Override
  protected boolean hasNext() 
  {
    if(nullChk)
    {
      try 
      {
        // For a two-element list, indexes 0 and 1 succeed, while get(2) throws
        // IndexOutOfBoundsException and ends the iteration.
        ret = eventSubList.get(count);
        return true;
      } 
      catch (Exception e) 
      {
        return false;
      }
    }
    return false;  
  }

  @Override
  protected Object next() 
  {
    count ++;
    return ret;
  }

  @Override
  protected void close() 
  {
  }

  @Override
  protected String getTableId() 
  {
    return "provProfileEventSubscriptionTable";
  }

  @Override
  public int getCollectionSize() 
  {
    return collectionSize;
  }
}
