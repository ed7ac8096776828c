package oracle.sysman.has.rsc;

import java.util.ListResourceBundle;

/**
 * Default locale bundle of the cluster ready services' messages, found by ResourceBundle under
 * this fully qualified class name. The remote operation keys also name the entries of an
 * operation's result table, so each must keep a text of its own.
 */
public class HASMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = {
        { "REMOTE_OPERATION_RESULTS", "Remote operation results" },
        { "REMOTE_OPERATION_EXCEPTION", "The remote operation on the host failed" },
        { "COMMUNICATION_EXCEPTION", "Communication with the agent failed" },
        { "EMCREDENTIAL_EXCEPTION", "The host credentials are not valid" },
        { "XML_PARSE_ERROR", "The output of the cluster command could not be parsed" },
        { "SPECIFY_MGMT_DB_CREDENTIALS", "Specify the credentials of the management database" },
    };
}
