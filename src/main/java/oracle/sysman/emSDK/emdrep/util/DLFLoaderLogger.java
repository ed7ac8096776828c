package oracle.sysman.emSDK.emdrep.util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Get the logger for dlf loading operations
 *
 */

public class DLFLoaderLogger
{
    /**
     * Returns the shared "DLFLoaderLogger" logger. Each call replaces the previous FileHandler,
     * closing it, so records go only to the newest file.
     */
    public static Logger getLogger (String oracleHome)
    {
        Logger logger= Logger.getLogger("DLFLoaderLogger");

        String dateFormat = getTimeStamp();
        System.out.println("format = " + dateFormat);

        // Any failure here, such as an unwritable directory, is printed and swallowed; the logger
        // is still returned, without a file handler.
        try
        {
            String dlfLoadLogfileName = "dlfload_"+dateFormat+".log";
            // Log files go to <oracleHome>/sysman/log/schemamanager/dlfloading.
            File logdir = new File(oracleHome+File.separator+"sysman"+File.separator+"log"+File.separator+"schemamanager"+File.separator+"dlfloading");
            // The result is ignored; if the directory cannot be made, the FileHandler constructor
            // fails and the catch below handles it.
            logdir.mkdirs();
            FileHandler fh = new FileHandler(logdir+File.separator+dlfLoadLogfileName);
            logger.setLevel(Level.INFO);
            fh.setFormatter(new SimpleFormatter());

            for (Handler h : logger.getHandlers())
            {
                if (h instanceof FileHandler)
                {
                    logger.removeHandler(h);
                    h.close();
                }
            }
            logger.addHandler(fh);
            System.out.println("created logger : "+logdir+File.separator+dlfLoadLogfileName);
        }
        catch(Exception e)
        {
            System.out.println("Exception occured in DLFLoaderLogger.getLogger() method : "+e.getMessage());
        }

        return logger;
    }
    
    public static String getTimeStamp()
    {
        // "HH" is the 24-hour clock, so runs 12 hours apart produce different names,
        // e.g. 2024-01-05-03-10-00 for 03:10 and 2024-01-05-15-10-00 for 15:10.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        final Date date = new Date();
        return dateFormat.format(date);         
    }
      
}
