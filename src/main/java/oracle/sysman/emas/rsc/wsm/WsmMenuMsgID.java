/*
 * String keys for looking up the web service menu texts in WsmMenuMsg; each constant's value
 * equals its name.
 */
package oracle.sysman.emas.rsc.wsm;

final public class WsmMenuMsgID
{
  public    static    final    String    MENU_REGISTERED_SERVICE_LIST    =    "MENU_REGISTERED_SERVICE_LIST";
  public    static    final    String    MENU_REGISTERED_SERVICE_REGISTER    =    "MENU_REGISTERED_SERVICE_REGISTER";
  public    static    final    String    TITLE  =    "TITLE";
  public    static    final    String    SAVEDTESTS =    "SAVEDTESTS";
  public    static    final    String    ASYNC_RESPONSE =    "ASYNC_RESPONSE";
  public    static    final    String    WEB_SOCKET =    "WEB_SOCKET";
  
  
  /**
   * Being private, it blocks instantiation, so the class serves only as a holder of constants.
   */
  private WsmMenuMsgID()
  {
    // Empty private constructor.
  }

}
