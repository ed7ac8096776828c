/*
 * Maps each weblogic_nodemanager message key to its English display text through a
 * ListResourceBundle, using the key strings defined in weblogic_nodemanagerMsgID. The static
 * contents table is the only state, and getContents hands it to the ListResourceBundle lookup.
 * weblogic_nodemanagerMsg_en has an empty body, so it serves these same rows.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/** weblogic_nodemanagerMsg contains all translatable strings for weblogic_nodemanager
    @see weblogic_nodemanagerMsgID
 */
public class weblogic_nodemanagerMsg extends ListResourceBundle {
   /**
    * Returns the same static array on every call; ListResourceBundle reads it when building its
    * lookup table and throws NullPointerException for a null key or value.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each row pairs a key with its text. ListResourceBundle stores rows in a map, so a duplicate
    * key would silently replace the earlier row. The last text holds a {0} placeholder that is
    * filled only if the caller formats it with an argument, for example through
    * java.text.MessageFormat.
    */
   static final Object[][] contents = {
        {weblogic_nodemanagerMsgID.WEBLOGIC_NODEMANAGER_LABEL, "Oracle WebLogic Node Manager"},
        {weblogic_nodemanagerMsgID.WEBLOGIC_NODEMANAGER_NAME, "Oracle WebLogic Node Manager"},
        {weblogic_nodemanagerMsgID.WEBLOGIC_NODEMANAGER_RESPONSE,"Response"},
        {weblogic_nodemanagerMsgID.WEBLOGIC_NODEMANAGER_STATUS_LABEL,"Status"},
        {weblogic_nodemanagerMsgID.WEBLOGIC_NODEMANAGER_STATUS_DESC,"Current Status of Node Manager"},
        {weblogic_nodemanagerMsgID.nodemanager_creds,"Node Manager Credentials"},
        {weblogic_nodemanagerMsgID.creds_username, "Monitoring Username"}, 
	{weblogic_nodemanagerMsgID.creds_password, "Monitoring Password"},
        {weblogic_nodemanagerMsgID.nodemanager_monitor_creds,"Node Manager Monitoring Credentials"},
        {weblogic_nodemanagerMsgID.NMHost_prop,"Node Manager Host"},
        {weblogic_nodemanagerMsgID.NMPort_prop,"Node Manager Port"},
        {weblogic_nodemanagerMsgID.MiddlewareHome_prop,"Middleware Home"},
        {weblogic_nodemanagerMsgID.UserName_iprop,"Node Manager User Name"},
        {weblogic_nodemanagerMsgID.password_iprop,"Node Manager Password"},
        {weblogic_nodemanagerMsgID.DomainNames_prop,"Domain Names"},
        {weblogic_nodemanagerMsgID.NMType_prop,"Node Manager Type"},
        {weblogic_nodemanagerMsgID.VERSION,"Version"},
        {weblogic_nodemanagerMsgID.Response_Status_down,"The WebLogic Node Manager is down"},
        {weblogic_nodemanagerMsgID.Response_Status_down_clear,"The WebLogic Node Manager is up"},
        {weblogic_nodemanagerMsgID.Response_Status_down_with_error,"Failed to connect to WebLogic Node Manager.  {0}"}
   };

}
