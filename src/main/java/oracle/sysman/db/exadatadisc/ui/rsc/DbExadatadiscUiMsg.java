package oracle.sysman.db.exadatadisc.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Default locale bundle of the engineered system discovery's messages, found by ResourceBundle
 * under this fully qualified class name: the results of the agent credential check.
 */
public class DbExadatadiscUiMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = {
        { "ENTER_CREDENTIALS", "Enter the credentials of the agent user." },
        { "AGENT_USER_CRED_MSG", "Enter the credentials of the agent user {0}." },
        { "SUCCESS", "Succeeded" },
        { "FAIL", "Failed" },
    };
}
