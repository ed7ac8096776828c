/*
 * Holds a target list, a persistent store name and a store handle string for one row. The two
 * store values are kept separately, and neither is derived from the other.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.pathservice;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSPathServiceTableBean extends ConsoleValueObject
{
  private List _targetList;
  private String _persistentStore;
  private String _storeHandleString;

  public List getTargetList()
  {
    return _targetList;
  }
  /**
   * Stores the caller's list by reference without copying, so later changes to it show through
   * getTargetList.
   */
  public void setTargetList(List targetList)
  {
    this._targetList = targetList;
  }
public String getPersistentStore()
  {
    return _persistentStore;
  }
  
  public void setPersistentStore(String persistentStore)
  {
    this._persistentStore = persistentStore;
  }
  
  public String getStoreHandleString()
  {
    return _storeHandleString;
  }
  
  public void setStoreHandleString(String storeHandleString)
  {
    this._storeHandleString = storeHandleString;
  }
}
