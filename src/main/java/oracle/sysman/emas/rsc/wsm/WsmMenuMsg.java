/*
 * English texts for the web service menu and test pages, keyed by the WsmMenuMsgID constants.
 */
package oracle.sysman.emas.rsc.wsm;

import java.util.ListResourceBundle;

public class WsmMenuMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its display string; getContents returns this array.
   */
  static final Object[][] contents = {
      
      {WsmMenuMsgID.MENU_REGISTERED_SERVICE_LIST, "Registered Services"},
      {WsmMenuMsgID.MENU_REGISTERED_SERVICE_REGISTER, "Register New Service"},
      {WsmMenuMsgID.TITLE,"Test Web Service"},
      {WsmMenuMsgID.SAVEDTESTS, "Saved Tests"},
      {WsmMenuMsgID.ASYNC_RESPONSE,"Asynchronous Test Response"},
      {WsmMenuMsgID.WEB_SOCKET,"Test WebSocket"}
      
  };
}
