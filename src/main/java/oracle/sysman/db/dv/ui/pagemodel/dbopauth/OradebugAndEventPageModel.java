/*
 * Page model whose data setup step does nothing and whose connection getter returns null.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class OradebugAndEventPageModel
{
  public void initializeData()
  {

  }

  public EMConnection getEMConnection()
  {
    return null;
  }
}
