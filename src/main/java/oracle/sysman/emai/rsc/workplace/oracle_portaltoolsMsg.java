/*
 * Supplies the default-locale display strings for the portlet tools target. Beyond the status
 * labels shared with the other bundles here, it adds labels for connection settings: machine name,
 * port, username, password, keystore file and jar path. ListResourceBundle reads getContents once
 * to build its key lookup.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class oracle_portaltoolsMsg extends ListResourceBundle
{
    /**
     * Returns the shared static array itself rather than a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Nineteen {key, text} rows, matching the nineteen constants of oracle_portaltoolsMsgID; a
     * null in any slot makes loading throw NullPointerException.
     */
    static final Object[][] contents =
    {
        // Target idenifying property & metric column LOV labels
        { "WEBLOGIC_LABEL", "Portlet Producers" },
        { "WEBLOGIC_NAME", "Portlet Producers" },
        { "WEBLOGIC_DESC", "Portlet Producers" },
        { "WEBLOGIC_J2EESERVER_RESPONSE", "Response" },
        { "WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status" },
        { "WEBLOGICJ2EE_SERVER_STATUS_DESC",
          "Current Status of the Server" },
        // Status values  
        { "Response_Status_down", "The J2EE Application is down" },
        { "MACHINENAME_LABEL", "Machine Name" },
        { "MACHINENAME_NAME", "Machine Name" },
        { "PORT_LABEL", "Port Number" },
        { "PORT_NAME", "Port Number" },
        { "USERNAME_LABEL", "Username" },
        { "USERNAME_NAME", "Username" },
        { "PASSWORD_LABEL", "Password" },
        { "PASSWORD_NAME", "Password" },
        { "KEYSTOREFILE", "Keystore Filename" },
        { "VERSION", "Version" },
        { "JARPATH", "Jar Path" },
        { "serverNames", "Server Names" },
        
    };
}
