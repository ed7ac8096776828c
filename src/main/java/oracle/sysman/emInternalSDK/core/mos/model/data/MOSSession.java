package oracle.sysman.emInternalSDK.core.mos.model.data;

/**
 * Represents a MOS session.
 */
public class MOSSession extends oracle.sysman.emSDK.core.mos.model.data.MOSSession
{
  /**
   * Constructor used when a connection to MOS is first opened.
   *
   * @param cookieStoreId key that may be used to store the cookie in an application-dependent manner
   * @param mosLoginId    MOS login id
   * @param mosPassword   MOS password
   */
  public MOSSession(Object cookieStoreId, String mosLoginId, char[] mosPassword)
  {
    super(cookieStoreId,  mosLoginId, mosPassword);
  }

  /**
   * Constructor used when a connection to MOS is first opened.
   *
   * @param cookieStoreId key that may be used to store the cookie in an application-dependent manner
   * @param mosLoginId    MOS login id
   * @param mosPassword   MOS password
   * @param cookieCachedinHttpSession true indicates cookie to be stored in http session
   *
   */
  public MOSSession(Object cookieStoreId, String mosLoginId, char[] mosPassword,boolean cookieCachedinHttpSession)
  {
    super(cookieStoreId, mosLoginId, mosPassword, cookieCachedinHttpSession);
  }

   /**
    * Narrows the parameter to the internal MOSUser, so only that subtype is stored here.
    */
   public void setMOSUser(MOSUser mosUser)
   {
     super.setMOSUser(mosUser);
   }

   @Override
   public MOSUser getMOSUser()
   {
      // The cast relies on setMOSUser only ever receiving the internal MOSUser.
      return (MOSUser)super.getMOSUser();
   }
}
