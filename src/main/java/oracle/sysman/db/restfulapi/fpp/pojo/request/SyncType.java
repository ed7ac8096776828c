package oracle.sysman.db.restfulapi.fpp.pojo.request;

/**
 * SyncType
* Enum to keep a list of all the allowed sync types
 */
public enum SyncType
{
  /**
   * Only sync data
   */
  DATA,
  /**
   * Only sync certificates
   */
  CERTIFICATE,
  /**
   * Sync both data and certificates
   */
  BOTH;

  private SyncType()
  {
  }
}
