/*
 * Supplies the default-locale display strings for the discussion target as key/text pairs whose
 * keys match the constants in oracle_discussionMsgID. ListResourceBundle calls getContents once
 * and builds its lookup map from the fixed table.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class oracle_discussionMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a {key, text} pair; a null in either slot makes the bundle throw
     * NullPointerException on first load, and a repeated key keeps only the later text.
     */
    static final Object[][] contents =
    {
        // Target identifying property LOV display labels
        { "WEBLOGIC_LABEL", "Discussion" },
        { "WEBLOGIC_NAME", "Discussion" },
        { "WEBLOGIC_DESC", "Discussion" },
        { "WEBLOGIC_J2EESERVER_RESPONSE", "Response" },
        { "WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status" },
        { "WEBLOGICJ2EE_SERVER_STATUS_DESC",
          "Current Status of the Server" },
        // Status values 
        { "Response_Status_down", "Discussion instance is down" },
        { "VERSION", "Version" },
        { "serverNames", "Server Names" },
        
    };
}
