/*
 * Supplies the English text for each message key used by this package, as a ListResourceBundle
 * read through getContents. Most constants equal their own key strings. The FMW_* constants map to
 * keys that differ from their names, and lookups use those string values.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.util.ListResourceBundle;

public class PicSDKMsg extends  ListResourceBundle 
{
 
  // Messages
  static final String PIC_NotAuthorized             = "PIC_NotAuthorized";
  static final String PIC_WASNotAuthorized          = "PIC_WASNotAuthorized";
  static final String PIC_MBeanServerDown           = "PIC_MBeanServerDown";
  static final String PIC_GetConnFactoryFailed      = "PIC_GetConnFactoryFailed";
  static final String PIC_GetMBeanServerFailed      = "PIC_GetMBeanServerFailed";

  static final String PIC_CONN_PROTOCOL             = "PIC_CONN_PROTOCOL";

  /**
   * The constant names here differ from the key strings, so a bundle lookup must use the value,
   * such as "WEBLOGIC_DOMAIN_QUERY".
   */
  static final String FMW_MBEAN_OPERATION_ONE       = "WEBLOGIC_DOMAIN_UPDATE_INVOKE";
  static final String FMW_MBEAN_OPERATION_TWO       = "WEBLOGIC_DOMAIN_QUERY";
  static final String FMW_LOGIN                     = "WEBLOGIC_DOMAIN_LOGIN";
  static final String FMW_LOGOUT                    = "WEBLOGIC_DOMAIN_LOGOUT";
  
  static final String EM_00852                      = "EM_00852";
 
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is a {key, text} pair. EM_00852's text takes two positional arguments, {0} and {1}.
   */
  static final Object[][] contents = {
    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle",""},
    {EM_00852,"Exception in adding target {0} : {1}" },

    {PIC_NotAuthorized,"User is not authorized to login to Middleware Administration Server farm. User should be part of one or more Administrative roles to be able to login."},
    {PIC_WASNotAuthorized,"User is not authorized to login to WebSphere Cell. User should be part of one or more Administrative roles to be able to login."},
    {PIC_MBeanServerDown,"MBean Server is down or not responding to requests."},
    {PIC_GetConnFactoryFailed,"Error getting connection factory."},
    {PIC_GetMBeanServerFailed,"Couldn't get MBean Server connection."},

    {PIC_CONN_PROTOCOL,"Connection Protocol"},

    {FMW_MBEAN_OPERATION_ONE,"WebLogic Domain Update"},
    {FMW_MBEAN_OPERATION_TWO,"WebLogic Domain Query"},
    {FMW_LOGIN,"WebLogic Domain Login"},
    {FMW_LOGOUT,"WebLogic Domain Logout"}

  };
}
