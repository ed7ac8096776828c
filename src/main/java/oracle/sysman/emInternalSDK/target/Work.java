package oracle.sysman.emInternalSDK.target;

import java.io.PrintStream;
import java.util.Locale;

/**
 * Package-private record of one unit of work with public fields. Each string field defaults to an
 * empty string instead of null, except osType. The print streams and locale default to null, mtt
 * to null, tableRowIndex to 0 and fromCLI to false.
 */
class Work
{
    public String name = "";

    public String agentUrl = "";

    public String oracleHome = "";

    public String oracleSid = "";

    public String osCmd = "";

    public String osScript = "";

    public String sqlCmd = "";

    public String osOrSqlCmd = "";

    public String dbusername = "";

    public String dbpwd = "";

    public String hostusername = "";

    public String hostpwd = "";

    public String dbrole = "";

    public int tableRowIndex = 0;

    public MultiTargetTable mtt = null;

    public String targetName = "";

    /**
     * Defaults to "Unix" rather than an empty string like the other string fields.
     */
    public String osType = "Unix";

    public boolean fromCLI = false;

    public PrintStream outstream;

    public PrintStream errstream;

    public Locale locale;

}
