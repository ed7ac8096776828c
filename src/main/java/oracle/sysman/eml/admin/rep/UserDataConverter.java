/*
 * Converts user-management list columns between the codes that are stored and the text shown to
 * users, overriding ListDataConverter. SYSTEM_USER is converted both ways, PREVENT_CHANGE_PASSWORD
 * only towards display, and manipulateRow replaces the description of each Roles row with a
 * localized string.
 */
package oracle.sysman.eml.admin.rep;

import java.util.HashMap;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;

/**
 * DataConvertor for converting raw data to user-friendly data format
 */
public class UserDataConverter extends ListDataConverter
{
    public UserDataConverter()
    {
    }

    /**
     * columnName must not be null because the first comparison calls equals on it. For the two
     * coded columns, data is cast to String, so a non-String throws ClassCastException, and it is
     * then parsed, so null or non-numeric text throws NumberFormatException. For example, "2"
     * gives "SSO User" and "7" comes back as "7".
     */
    public String toUserFormat(String resourceName, String columnName, Object data)
        throws ListResourceException
    {
        // Map the system user code 0/1/2 to "User Account", "OOB Account" or "SSO User"
        if( columnName.equals("SYSTEM_USER"))
        {
            String text = (String)data;
            int val = Integer.parseInt(text);
            if( val == 0)
                return "User Account";
            else if ( val == 1)
                return "OOB Account";
            else if( val == 2)
                return "SSO User";
            else
                return val+"";
        }
        // Convert Prevent password change from 0,1 to yes/no for presentation layer
        else if ("PREVENT_CHANGE_PASSWORD".equals(columnName))
        {
            String text = (String)data;
            // Parsed the same way: "1" becomes "Yes", while "3" stays "3".
            int val = Integer.parseInt(text);
            if (val == 0)
                return  "No";
            else if (val == 1)
                return "Yes";
            else
                return val + "";         
        }
        else
            return super.toUserFormat(resourceName, columnName, data);
            
    }

    /**
     * Reverses only SYSTEM_USER, so "OOB Account" becomes "1". Unmatched text such as "7" is
     * returned unchanged, so codes outside 0..2 survive a round trip too. Every other column,
     * including PREVENT_CHANGE_PASSWORD, passes through as given.
     */
    public Object toEMFormat(String resourceName, String columnName, String data)
        throws ListResourceException
    {
        if( columnName.equals("SYSTEM_USER"))
        {
            if(data.equals("User Account"))
                return "0";
            else if (data.equals("OOB Account"))
                return "1";
            else if(data.equals("SSO User"))
                return "2";
            else //return the data itself
                return data;
        }
        else 
            return data;
    }

   /**
    * Rows of any other resource are left untouched.
    */
   public void manipulateRow(String resourceName,HashMap onerow) throws ListResourceException
   {
       if("Roles".equals(resourceName)) {
           String nlsid =(String) onerow.get("ROLE_DESC_NLSID");
           String bundle =(String) onerow.get("ROLE_RESOURCE_BUNDLE");
           String desc =(String) onerow.get("DESCRIPTION");
           String newdesc = EMCredentialUtil.getLocalizedString(bundle, nlsid, desc);
           onerow.put("DESCRIPTION", newdesc);
           // The helper columns are dropped only after the localized text has been computed,
           // because the lookup reads ROLE_RESOURCE_BUNDLE; ROLE_DESC_NLSID stays in the row.
           onerow.remove("key");
           onerow.remove("ROLE_RESOURCE_BUNDLE");
       }
   }
}
