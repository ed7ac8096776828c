package oracle.sysman.db.dbreplay.model;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Utility class for retrieving resource strings from the DbDbreplayModelMsg resource bundle.
 *
 */
public class DbDbreplayModelMsgUtil
{
  /** Resource bundle name. */
  private static final String  DB_DBREPLAY_MODEL_MSG_BUNDLE = "oracle.sysman.db.dbreplay.model.DbDbreplayModelMsg";

  /** Prevent instances of this class */
  private DbDbreplayModelMsgUtil()
  {

  }

  /**
   * @param key The resource string key.
   * @return The resource string.
   */
  public static String getString(String key)
  {
    return getString(DB_DBREPLAY_MODEL_MSG_BUNDLE, key);
  }

  /**
   * @param bundleName The resource bundle name.
   * @param key The resource string key.
   * @return The resource string.
   */
  public static String getString(String bundleName, String key)
  {
    // A null or empty bundle name falls back to the DbDbreplayModelMsg bundle, so callers can pass
    // null to get the default.
    if ((bundleName == null) || bundleName.isEmpty())
    {
      bundleName = DB_DBREPLAY_MODEL_MSG_BUNDLE;
    }

    // The bundle is resolved for the client's locale on every call, so labels follow the
    // requesting user rather than the server. A missing key makes rb.getString throw instead of
    // returning null.
    ResourceBundle rb = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
    String msg = rb.getString(key);

    return msg;
  }


  /**
   * Determines the status label for the specified status.
   * 
   * @param status status value
   * @return the status label
   */
  public static String getStatusLabel(Number status)
  {
    // A null status maps to the same label as an unknown code, so callers never need to null-check
    // before asking for a label.
    if (status == null)
    {
      return getString("STATUS_UNRECOGNIZED");  // NOI18N
    }
    else
    {
      return getStatusLabel(status.intValue());
    }
  }

  /**
   * Determines the status label for the specified status.
   * 
   * @param status status value
   * @return the status label
   */
  public static String getStatusLabel(int status)
  {
    // The codes 0 to 4 map to pending, in progress, complete, failure and draft, and any other
    // value maps to the unrecognized label. applyCompletedWorkloadFilter relies on 2 meaning
    // complete.
    switch (status)
    {
      case 0:
        return getString("STATUS_PENDING");  // NOI18N
        
      case 1:
        return getString("STATUS_IN_PROGRESS");  // NOI18N
        
      case 2:
        return getString("STATUS_COMPLETE");  // NOI18N
      
      case 3:
        return getString("STATUS_FAILURE");  // NOI18N
        
      case 4:
        return getString("STATUS_DRAFT");  // NOI18N
        
      default:
        return getString("STATUS_UNRECOGNIZED");  // NOI18N
    }    
  }      
  
  
}
