/*
 * Supplies the English menu labels for the policy-manager pages as key/value pairs keyed by
 * PolicymgrMenuMsgID constants. ResourceBundle.getBundle also returns this table for English
 * locales through the empty PolicymgrMenuMsg_en subclass.
 */
package oracle.sysman.emas.rsc.policymgr;

import java.util.ListResourceBundle;

public class PolicymgrMenuMsg
  extends ListResourceBundle
{
 protected  Object[][] getContents()  { 
       	     return contents; 
	   } 
  static final Object[][] contents =
  {
   {PolicymgrMenuMsgID.SOA_MGMT_MENU		,
    "Web Services"},
   {PolicymgrMenuMsgID.SOA_MGMT_WSM_MENU		,
    "Web Services Manager"},
   {PolicymgrMenuMsgID.POLICY_MGR		,
    "WSM Policies"},
   {PolicymgrMenuMsgID.TEMPLATE_MGR		,
    "Web Services Assertion Templates"},
   {PolicymgrMenuMsgID.BULK_ATTACHMENT		,
    "Attach Policies"},
   {PolicymgrMenuMsgID.POLICY_DASHBOARD		,
    "WSM Policy Dashboard"},
   {PolicymgrMenuMsgID.POLICY_SET		,
    "WSM Policy Sets"},

  };

}
