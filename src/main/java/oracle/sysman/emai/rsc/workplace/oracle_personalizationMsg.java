/*
 * Supplies the default-locale display strings for the personalization target. ListResourceBundle
 * reads getContents once to build its key lookup, and the keys mirror the constants in
 * oracle_personalizationMsgID one for one.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class oracle_personalizationMsg extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, so editing it at runtime would change what later
     * bundle loads see.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is {key, text}; keys must be non-null strings and texts non-null, or loading throws
     * NullPointerException.
     */
    static final Object[][] contents =
    {
        // Target idenifying property and metric column LOV display labels
        { "WEBLOGIC_LABEL", "Personalization" },
        { "WEBLOGIC_NAME", "Personalization" },
        { "WEBLOGIC_DESC", "Personalization" },
        { "WEBLOGIC_J2EESERVER_RESPONSE", "Response" },
        { "WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status" },
        { "WEBLOGICJ2EE_SERVER_STATUS_DESC",
          "Current Status of the Server" },
        // Status values  
        { "Response_Status_down",
          "Personalization Service instance is down" },
        { "VERSION", "Version" },
        { "serverNames", "Server Names" },
        
    };
}
