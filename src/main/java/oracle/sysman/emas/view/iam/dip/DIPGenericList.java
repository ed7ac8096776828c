package oracle.sysman.emas.view.iam.dip;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.table.AbstractTableModel;

/**
 * Table model over a generic list of beans; rows are returned from the
 * end of the list towards the start.
 */
public abstract class DIPGenericList extends AbstractTableModel{

  private List beans = null;
  /**
   * Holds the number of rows not yet returned. It counts down to zero and is reset to the full
   * list size each time open() is called.
   */
  private int length = -1;
  
  /**
   * The list is not copied, so later changes to it show up in getCollectionSize.
   */
  public DIPGenericList(List l){
    if(l==null)
      throw new RuntimeException("Invalid argumanet for list");
    beans = l;
    length = beans.size();
  }
  
  public DIPGenericList(Object[] arr){
    if(arr==null)
      throw new RuntimeException("Invalid argumanet for array []");
    // The array is copied into a new list, so later changes to the array have no effect.
    length = arr.length;
    beans = new ArrayList(length);
    for(int i=0; i < length; i++)
      beans.add(arr[i]);
  }
  
  @Override
  protected void open() {
    length = beans.size();
  }
  
  @Override
  protected boolean hasNext() {
    return (length > 0);
  }

  @Override
  protected Object next() {
    // Decrementing before the get makes rows come out last first. For 3 beans the order is index
    // 2, then 1, then 0.
    length--;
    return beans.get(length);
  }

  @Override
  protected void close() {
  }

  @Override
  protected String getTableId() 
  {
      return "Generic List";
  }

  @Override
  public int getCollectionSize() 
  {
      // Always reports the full list size, however many rows are left.
      return beans.size();
  }

}
