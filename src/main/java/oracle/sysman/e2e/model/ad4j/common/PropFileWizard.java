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
}
