/*
 * Loads DLF files into a database through the oracle.i18n.dlf loader. The loadDLF overload that
 * takes credentials opens a connection through EMConnectionHelper, passes it to the private
 * loadDLF and closes it afterwards. The overload that takes a Connection leaves closing it to the
 * caller. The private loadDLF configures the loader, loads each existing file and turns every
 * failure into a ConfigurationException. main splits the command line into credentials, TLS
 * settings and .dlf paths and then calls the credential overload.
 */
package oracle.sysman.emSDK.emdrep.util;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.i18n.dlf.DLFLoader;
import oracle.i18n.dlf.Loader;
import oracle.i18n.dlf.LoadingMode;
import oracle.sysman.core.sec.config.omr.ArgumentHandler;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemamanager.EMConnectionHelper;

public class DLFLoaderWrapper
{

    /**
     * Reassigned by every call of the credential-based loadDLF; the Connection overload never sets
     * it and uses a logger of its own.
     */
    private static Logger logger = null;
    private static final String DEFAULT_JDBC_DRIVER = "oracle.jdbc.driver.OracleDriver";


    /**
     * Passes a null role to the shared helper and turns a null connection into an SQLException, so
     * callers never receive null.
     */
    private static Connection  getConnection(String driver, String conn_str, SecureOMRConfig sslConfig, String user, String pwd, String oracleHome, Logger logger) 
                                  throws SQLException
    {
        EMConnectionHelper emch = EMConnectionHelper.getSharedConnectionHelper(driver, oracleHome);
        
        if (logger != null)
            logger.log(Level.INFO, "got a chared connection helper ");
        
        Connection connection = null;

        connection = emch.createConnection(conn_str, user, pwd, null, sslConfig);

        if (connection == null)
            throw new SQLException("connection is null");

        return connection;

    }

    /**
     * Exceptions from connecting or loading are logged here and rethrown to the caller.
     */
    public static void loadDLF(String repos_user, String repos_pwd, String conn_str, SecureOMRConfig sslConfig, String oracleHome, File [] dlfFiles) throws ConfigurationException, SQLException
    {
        // Each call starts a new timestamped log file, because DLFLoaderLogger swaps out the
        // previous file handler.
        logger = DLFLoaderLogger.getLogger(oracleHome);
        
        if (logger != null)
            logger.log(Level.INFO, "found a logger");
 
        if (logger != null)
            logger.log(Level.INFO, "inputs: repos_user: "+repos_user+" conn_str: "+conn_str+" oracleHome: "+oracleHome);
       
        // This check only logs; an empty or null array is rejected later, inside the private
        // loadDLF.
        if (dlfFiles!= null && dlfFiles.length > 0)
        {
           if (logger != null)
                logger.log(Level.INFO, "found dlf files");
        }
        else
        {
            logger.log(Level.INFO, " no dlf files provided");
        }

        Connection con= null;
        try
        {
            con=  getConnection(DEFAULT_JDBC_DRIVER, conn_str, sslConfig, repos_user, repos_pwd, oracleHome, logger);
            logger.log(Level.INFO, "got a connection");

            loadDLF(con, dlfFiles, logger, oracleHome);
            logger.log(Level.INFO, "loading dlf successful");
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, "found exception in dlf loading:  "+e.getMessage());
            // This compiles under Java's precise rethrow, because the try can only throw
            // SQLException from getConnection and ConfigurationException from loadDLF, and both
            // are declared.
            throw e;
        }
        finally
        {
            // Runs on success and on failure alike; an exception while closing is logged at INFO
            // and does not replace the exception from the try.
            try
            {
                con.close();
            }
            catch(Exception ex)
            {
                logger.log(Level.INFO, "Unable to close the connection");
            }
        }

    }

    /**
     * The caller keeps ownership of conn and must close it. Passing a null logger makes the
     * private method start a fresh log file.
     */
    public static void loadDLF(Connection conn, String oracleHome, File [] dlfFiles) 
                      throws ConfigurationException
    {
        loadDLF(conn, dlfFiles, null, oracleHome);
    }

    private static void loadDLF(Connection conn, File [] dlfFiles, Logger logger, String oracleHome) 
                                throws ConfigurationException
    {
           // A null logger means the call came through the Connection overload.
           if (logger == null)
              logger = DLFLoaderLogger.getLogger(oracleHome);


       try
       {
         // The loader is opened and configured before the files are checked, so these settings
         // apply to every file loaded in this call.
         DLFLoader dlfLoader = Loader.getLoader();
         dlfLoader.open(conn);                           
         dlfLoader.setPreserveWhitespace(true);

         dlfLoader.setLoadingMode(LoadingMode.UPDATE_DUPLICATES);
         dlfLoader.setDuplicateFullScope(true);

         ArrayList nFiles = new ArrayList();
        
         if (dlfFiles == null || dlfFiles.length == 0)
         {
           if (logger != null)
               logger.log(Level.SEVERE, "no dlf files provided");
           
           throw
              new ConfigurationException(1,
                 "no dlf files provided", new Exception("no dlf files provided"));
         }
         
         // nFiles holds every given file, whether it exists or not, and is attached to the
         // missing-file exception below.
         for (int i=0; i < dlfFiles.length; i++)
         {
            nFiles.add(dlfFiles[i]);
         }

         
         boolean errorFound = false;
         String errorMsg = "wrong dlf file: ";
         
         // load each existing file, collecting the paths of missing ones
         
         for (int i=0; i < dlfFiles.length; i++)
         {
            File f = dlfFiles[i];
            
            // A missing file does not stop the loop, and the error is raised only after every file
            // has been tried. With a.dlf present, b.dlf missing and c.dlf present, a and c are
            // loaded first and then the error is thrown.
            if (f.exists())
            {
               if (logger != null)
                    logger.log(Level.INFO, "loading dlf file: "+dlfFiles[i].getAbsolutePath());
               
               dlfLoader.load(f.getAbsolutePath());
            }
            else
            {
              errorFound = true;
              // Paths are appended with no separator, so two missing files give "wrong dlf file:
              // /x/b.dlf/x/d.dlf".
              errorMsg += f.getAbsolutePath();
            }
         }
         
         if (errorFound)
         {
           if (logger != null)
               logger.log(Level.SEVERE, errorMsg);
           
           throw
              new ConfigurationException(1, errorMsg, nFiles);
         }          

       }
       catch(Exception e)
       {
           if (logger != null)
               logger.log(Level.SEVERE, "Exception occured in loadDLF() method : "+e.getMessage());
       
        // Every exception from the try ends up here, including the two level-1
        // ConfigurationExceptions above. Each is rewrapped at level 0 with the message "Loading
        // DLF Exception", and the original is kept as the cause.
        throw
           new ConfigurationException(0,
            "Loading DLF Exception", e);
       }
    }


   public static void main(String[] args)
   {

        SecureOMRConfig sslConfig   = null;
        // The TLS options are collected from the full argument list before the length check runs.
        ArgumentHandler collectedArguments = Arrays.stream(args).collect(ArgumentHandler.collector());
        sslConfig = collectedArguments.getSecureOMRConfig();

        // With fewer than four arguments, the usage text is printed and the program exits with
        // status 1.
        if (args.length < 4)
        {
            System.out.println("Insufficient arguments \n Arguments should be in this format : "+
                           "\n repos_user repos_pwd connect_string oracleHome[-omr.config.tls.keyStore <key-store>"+
                           "-omr.config.tls.trustStore <trust-store>"+
                           "-omr.config.tls.keyStoreType <key-strore-type>"+
                           "-omr.config.tls.trustStoreType <trust-store-type> "+
                           "-omr.config.tls.keyStorePassword <key-store-passwd> "+
                           "-omr.config.tls.trustStorePassword <trust-store-passwd>]"+
                           " dlfFile1 dlfFile2 dlfFile3......");
            System.exit(1);
        }

        String repos_user = args[0];
        String repos_pwd  = args[1];
        String conn_str   = args[2];
        String oracleHome = args[3];

        ArrayList<File> dlfFilesA = new ArrayList<File>();

        // Every argument is scanned, the first four included, so any argument ending in ".dlf" is
        // treated as a file; command-line order is kept.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].endsWith(".dlf"))
            {
                dlfFilesA.add(new File(args[i]));
            }
        }

        File [] dlfFiles = new File[dlfFilesA.size()];

        dlfFiles = dlfFilesA.toArray(dlfFiles);

        // On any failure the message and stack trace are printed and the program exits with status
        // 1; on success main simply returns.
        try
        {
            loadDLF(repos_user, repos_pwd, conn_str, sslConfig, oracleHome, dlfFiles);
        }
        catch(Exception e)
        {
            System.out.println("Exception occured in calling loadDLF() method : "+e.getMessage());
            e.printStackTrace();
            System.exit(1);
        }
    }


}
