/*
 * Supplies mapping rule beans to the table framework from first to last. An index that starts at 0
 * when the list is non-null drives the iteration. hasNext caches the element at that index and
 * returns false when the lookup throws, and next increments the index and returns the cached bean.
 */
package oracle.sysman.emas.view.iam.dip;

import java.util.List;

import oracle.sysman.emSDK.model.table.AbstractTableModel;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileMappingRuleBean;

/**
 * Table model over the mapping rules of a provisioning profile.
 */

public class DIPProvProfileMappingRuleList extends AbstractTableModel{
  
  /**
   * Stays -1 until open() reads the list size; getCollectionSize returns this value.
   */
  private int collectionSize = -1;
  private int count = -1;

  private List <DIPProvProfileMappingRuleBean> mappingRuleList;
  
  private DIPProvProfileMappingRuleBean ret = null;
  /**
   * True only when the constructor got a non-null list; otherwise hasNext always returns false.
   */
  private boolean nullChk = false;

  public DIPProvProfileMappingRuleList(List <DIPProvProfileMappingRuleBean> mapList)
  {
    mappingRuleList = mapList;
    if(mappingRuleList != null)
    {
      count=0;
      nullChk = true;
    }
  }
  
  @Override
  protected void open() 
  {
    collectionSize = mappingRuleList.size();
  }
  
  @Override
  protected boolean hasNext() 
  {
    if(nullChk)
    {
      try 
      {
        ret = mappingRuleList.get(count);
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
    return "provProfileMappingRuleTable";
  }

  @Override
  public int getCollectionSize() 
  {
    return collectionSize;
  }
}
