package oracle.sysman.core.metrics.uimodel.view;

import java.util.Collection;
import java.util.Iterator;

/** 
 * This class can be used to store arbitrary user data in a view object
 */

public class UserData
{
  private Collection userData = null;
  private Iterator iterator  = null;

  public UserData(Collection obj)
  {
    userData = obj;
  }

  public Iterator getIterator()
  {
    // Created once and then shared: later calls continue from where earlier ones stopped instead
    // of starting over.
    if(iterator==null) iterator = userData.iterator();
    return iterator;
  }

  public Collection getUserData()
  {
    return userData;
  }

}
