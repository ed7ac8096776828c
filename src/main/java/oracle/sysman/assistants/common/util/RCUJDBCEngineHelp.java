/*
 * Prints command-line help for the JDBC engine to standard output. It lists the accepted argument
 * forms, the service format for each database, and the environment variables that control logging
 * and spooling. It is a single static method that holds no state.
 */
package oracle.sysman.assistants.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.rsc.CommonMsg;

public class RCUJDBCEngineHelp
{

  public static final void usage() {
    // If the CommonMsg bundle cannot be found, getBundle throws MissingResourceException before
    // anything is printed.
    ResourceBundle.getBundle(CommonMsg.class.getName(), Locale.getDefault());

    System.out.println("Usage:\n");

    // This form takes the password inline and a script file. The next form omits the password and
    // reads it with "-f < filename" as the last parameter.
    System.out.println("\toracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine <user>/<password>@<service> <JDBC_BLOCK|JDBC_SCRIPT|SQLSERVER_SCRIPT|DB2_SCRIPT|MYSQL_SCRIPT|JAVADB_SCRIPT> <SQL-script-file> (This usage will be depricated soon. Please use the following usage)");
    System.out.println("\toracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine <user>@<service> <JDBC_BLOCK|JDBC_SCRIPT|SQLSERVER_SCRIPT|DB2_SCRIPT|MYSQL_SCRIPT|JAVADB_SCRIPT> To pass the database password via file, use -f < filename option as the last parameter.)");
    System.out.println("\tor:");
    // The TEST form takes no credentials, only the script type and file.
    System.out.println("\toracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine TEST <JDBC_BLOCK|JDBC_SCRIPT|SQLSERVER_SCRIPT|DB2_SCRIPT|MYSQL_SCRIPT|JAVADB_SCRIPT> <SQL-script-file> ");
    // Each database uses host:port:name, or a full connect descriptor instead.
    System.out.println("\n service should be in following format:");
    System.out.println("\tOracle: <hostname>:<port>:<service_name> or the entire connect descriptor");
    System.out.println("\tSQL Server: <hostname>:<port>:<databaseName> or the entire connect descriptor");
    System.out.println("\tDB2: <hostname>:<port>:<databaseName> or the entire connect descriptor");
    System.out.println("\tMySQL: <hostname>:<port>:<databaseName> or the entire connect descriptor");
    System.out.println("\n");
    


    System.out.println("Variables that RCU JDBCEngine  picks up from the environment:");

    // LOG_NAME must be an absolute file path.
    System.out.println("\t<Log Name:" + "LOG_NAME" + ". Please provide the absolute path of the file." + ">");

    // TRACE applies when LOG_LEVEL is not set.
    System.out.println("\t<Log level:" + "LOG_LEVEL" + "(Default is TRACE)" + " - [" +
                       "SEVERE" + "|" + "ERROR" + "|" +
                       "NOTIFICATION" + "|" + "TRACE" + "]>");

    System.out.println("\t<Log Formatter:" + "LOG_FORMATTER" + ">");
    // Without SPOOL_FILE, the statements for the executed file are printed on the console.
    System.out.println("\t<Spool File:" + "SPOOL_FILE" + ">" +
                       "(Please specify the absolute path of the file. This will allow all the log statements related to execution of the specified file to be printed in the spool file else all the log statements will be printed on the console)");

  }
}
