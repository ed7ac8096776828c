package oracle.sysman.e2e.model.ad4j.common;

/**
 * The repository connection of the JVM diagnostics engine: its host, port, SID or connect
 * descriptor, user and password, and the JDBC URL prefix of its driver. A JDBC URL is the prefix
 * followed by the connect descriptor, else by host:port:SID.
 */
public class PropFileWizard {
    public static final String THIN_DRIVER_PREFIX = "jdbc:oracle:thin:@";

    public static String p_machine;
    public static String p_port;
    public static String p_db_name;
    public static String p_dbconnecstr;
    public static String p_user;
    public static String p_passwd;
    public static String p_driver;
    /**
     * The key that the passwords of the registered databases are encrypted with in the
     * repository (jamtea); empty when they are kept unencrypted.
     */
    public static String p_enckey = "";

    /** Sets the repository connection; the connect descriptor may be null or empty. */
    public static synchronized void setDBParametersAndDriver(String host, String sid, String port, String user,
                                                             String password, String connDesc) {
        p_machine = host;
        p_db_name = sid;
        p_port = port;
        p_user = user;
        p_passwd = password;
        p_dbconnecstr = connDesc;
        p_driver = THIN_DRIVER_PREFIX;
    }

    /**
     * Checks that the repository connection is set: 1 without a user, 2 without a password, 3
     * without a connect descriptor or host, port and SID; 4 when it is complete. A failure's
     * reason goes to diagMesg[1].
     */
    public static int FileStatus(String[] diagMesg) {
        int status = 4;
        if (p_user == null || p_user.equals("")) {
            diagMesg[1] = ": the repository user is not set";
            status = 1;
        } else if (p_passwd == null) {
            diagMesg[1] = ": the repository password is not set";
            status = 2;
        } else if ((p_dbconnecstr == null || p_dbconnecstr.equals(""))
                   && (p_machine == null || p_port == null || p_db_name == null)) {
            diagMesg[1] = ": the repository connect descriptor, or its host, port and SID, are not set";
            status = 3;
        } else {
            diagMesg[1] = "";
        }
        return status;
    }
}
