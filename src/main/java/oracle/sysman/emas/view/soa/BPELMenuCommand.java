package oracle.sysman.emas.view.soa;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soa.BPELDataUtil;

public final class BPELMenuCommand extends EMNavigationMenuCommand {
    /** To store the instance of Logger. */
    private static Logger s_log = Logger.getLogger(BPELMenuCommand.class);

    /**
     * This function is to get the repository connection.
     * @return - repsoitory connection
     */
    public Connection getConnection() {
        Connection m_connection = null;
        try {
            m_connection = EMExecutionContext.getExecutionContext().getConnection();
            return m_connection;
        } catch (SQLException e) {
            s_log.severe("Exception obtaining repo connection" + e.getMessage(), new Object[0]);
        }
        return m_connection;
    }


	/**
     * Executes the commands .
     *
     * @param emContext
     *            Application context passed by the framework
     * @return EMMenuCommandResult
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {
        EMMenuCommandResult cmdResult = super.execute(emContext);

        ContextObject connObj = emContext.getPageContext();
        String targetName = connObj.getName();
        String targetType = connObj.getType();
        Connection conn = null;
        // May be null if obtaining the connection failed; the lookups are then skipped.
        conn = getConnection();
        if (conn == null) {
            return cmdResult;
        }
        Map targetDetailsMap = BPELDataUtil.getTargetProperties(targetName, targetType, conn);

        String serverUrl = BPELDataUtil.getServerUrl(targetDetailsMap, targetName, targetType, conn);

        // A null server URL yields null, which is then embedded as the text "null" in the script.
        String bpelConsole = prepareBpelConsoleURL(serverUrl);

        // The URL is placed inside single quotes in JavaScript, so quotes and backslashes in it
        // are escaped.
        String res = "WinLauncher.launchWindow('BPEL Console','" + escapeJsString(bpelConsole)
                    + "',\"\", WinLauncher.ONLINE_CONTENT_PROPS, false, '1024', '1024')";
        cmdResult.setJsCode(res);
        return cmdResult;
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string.
     * @param value - input value
     * @return - escaped value, or null if the input is null
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * This function returns the bpel console url.
     * @param bpelASConsole - input url
     * @return - bpel console url
     */
    public static final String prepareBpelConsoleURL(String bpelASConsole) {
        String bpelConsoleURL = null;
        String appServerLookup = "/em";
        String bpelConsolePath = "/BPELConsole";
        if (bpelASConsole != null) {
            // A URL already containing the console path is used unchanged.
            if (bpelASConsole.lastIndexOf(bpelConsolePath) > -1) {
                bpelConsoleURL = bpelASConsole;
            } else if (bpelASConsole.indexOf(appServerLookup) > 0) {
                bpelConsoleURL = bpelASConsole.substring(0, bpelASConsole.lastIndexOf(appServerLookup));
                bpelConsoleURL = bpelConsoleURL + bpelConsolePath;
            } else {
                bpelConsoleURL = bpelASConsole + bpelConsolePath;
            }
        }
        return bpelConsoleURL;
    }

}
