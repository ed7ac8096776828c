/*
 * Supplies default text for the IRM target: alert message patterns, target-type names, and labels
 * for application status and properties. ListResourceBundle calls getContents once to build its
 * key lookup, and the keys come from oracle_irmMsgID.
 */
package oracle.sysman.emai.rsc.irm;

import java.util.ListResourceBundle;

public class oracle_irmMsg extends ListResourceBundle {
    
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The {n} marks are MessageFormat-style placeholders, so formatting "The value of {0} for {1}
     * is {2}" with cpu, host1 and 90 gives "The value of cpu for host1 is 90".
     */
    static final Object[][] contents ={ 
            { oracle_irmMsgID.EMAGENT_DEFAULT_MESSAGE,"The value of {0} is {1}" },
            { oracle_irmMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,"The value of {0} for {1} is {2}" }, 
            { oracle_irmMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE, "Alert for {0} is cleared" },
            { oracle_irmMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY, "Alert for {0} for {1} is cleared"},
            { oracle_irmMsgID.targetTypeNLSID,"Oracle Information Rights Management" },
            { oracle_irmMsgID.targetTypeShortName,"Information Rights Management" }, 
            { oracle_irmMsgID.targetTypeDescription,"Oracle Information Rights Management Target Type" },   
            { oracle_irmMsgID.j2ee_app_response,"Response" },  
            { oracle_irmMsgID.j2ee_app_status,"UpDown Status" },
            { oracle_irmMsgID.j2ee_app_name_iprop,"Name of the application deployment" },
            { oracle_irmMsgID.j2ee_app_version_iprop,"Version of application deployment" },
            { oracle_irmMsgID.serverNameLabel,"Server names" }, 
            { oracle_irmMsgID.Response_Status_down,"The IRM application is down"}, 
            { oracle_irmMsgID.Response_Status_down_clear,"CLEARED - The IRM application is up"},

            { "j2ee_app_server_version_iprop",  "Version of Application Server"}};


}
