/*
 * Supplies the English text for the web-service monitoring log messages as a ListResourceBundle.
 * When a lookup needs a key, ResourceBundle calls getContents, which returns one static table of
 * key and text pairs. Each error ID from EM-00301 to EM-00303 has matching CAUSE and ACTION
 * entries that give the likely cause and the step to take. The public constants are the lookup
 * keys, so each constant's value must equal the first element of its row in the table.
 */
package oracle.sysman.emas.rsc.wsmmt;

import java.util.ListResourceBundle;

public class WsmmtLogMsg extends ListResourceBundle
{

    /**
     * The constant's value, not its name, is the lookup key: EM_00301 finds the row whose text
     * begins "Error in fetching data".
     */
    public static final String EM_00301 = "EM-00301";
    public static final String EM_00302 = "EM-00302";
    public static final String EM_00303 = "EM-00303";
    public static final String CAUSE00301 = "CAUSE-00301";
    public static final String CAUSE00302 = "CAUSE-00302";
    public static final String CAUSE00303 = "CAUSE-00303";
    public static final String ACTION00301 = "ACTION-00301";
    public static final String ACTION00302 = "ACTION-00302";
    public static final String ACTION00303 = "ACTION-00303";

    // Deprecated EMAS Messages 
    public static final String EM_00304 = "OBSOLETE";
    public static final String EM_00305 = "OBSOLETE";
    public static final String EM_00306 = "OBSOLETE";
    public static final String EM_00307 = "OBSOLETE";
    public static final String EM_00308 = "OBSOLETE";
    public static final String EM_00309 = "OBSOLETE";
    public static final String EM_00310 = "OBSOLETE";
    public static final String EM_00311 = "OBSOLETE";
    public static final String EM_00312 = "OBSOLETE";
    public static final String EM_00313 = "OBSOLETE";
    public static final String EM_00314 = "OBSOLETE";
    public static final String EM_00315 = "OBSOLETE";
    public static final String EM_00316 = "OBSOLETE";
    public static final String EM_00317 = "OBSOLETE";
    public static final String EM_00318 = "OBSOLETE";
    public static final String EM_00319 = "OBSOLETE";
    public static final String EM_00320 = "OBSOLETE";

    /**
     * Key and value are the same class name, so getString on OJDL returns that name itself.
     */
    public static final String OJDL = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";

    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text. {0}, {1} and {2} are MessageFormat placeholders
     * filled from the caller's arguments, so the EM_00312 text "Start monitoring target {0} with
     * type {1}" takes two arguments.
     */
    private static final Object[][] contents = {
            { EM_00301, "Error in fetching data from target application." },
            { EM_00302, "Error fetching data from target server in the Oracle WebLogic Server domain." },
            { EM_00303, "Error in discovering web service endpoints for target application." },
            { EM_00304, "Error in invoking operation {0} on MBean {1} in MAS." },
            { EM_00305, "Error in making query for MBean {0} in MAS." },
            { EM_00306, "Error in updating MBean attribute {0} for MBean {1}." },
            { EM_00307, "Error in retrieving metrics data on metrics table {0} for application {1}" },
            { EM_00308, "Error in staring Web Service Monitoring." },
            { EM_00309, "Configuration change for attribute {0} on port {1} succeeds. Old value:{1}  New value:{2}" },
            { EM_00310, "Policy reference {0} on port {1} for application {2} is disabled." },
            { EM_00311, "Policy reference {0} on port {1} for application {2}  is enabled." },
            { EM_00312, "Start monitoring target {0} with type {1}" }, { EM_00313, "Error in monitoring Web Services." },
            { EM_00314, "Error in monitoring Web Services for application {0}." },
            { EM_00315, "Error in getting target information." },
            { EM_00316, "Error in getting mbean object with name {0}." },
            { EM_00317, "Error in updating attribute {0}." }, { EM_00318, "Error in getting permission." },
            { EM_00319, "Error in finding port with name {0}." },

            { CAUSE00301, "Target application is down." }, { CAUSE00302, "The target WebLogic server is down." },
            { CAUSE00303, "Target application is down." },
            { ACTION00301, "Ensure target application is running." },
            { ACTION00302, "Make sure the target server is up and running." },
            { ACTION00303, "Ensure target application is running." },
            { OJDL, OJDL } };

}
