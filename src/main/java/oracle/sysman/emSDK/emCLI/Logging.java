/*
 * Sets up the shared "oracle.sysman.emCLI" logger, writing either to .emcli.log in a given
 * directory through a size-limited two-file handler or to the console when no directory is given.
 * getLogger initializes lazily against the current directory on first use. A config listener
 * re-runs init when the log-location property names an existing directory. Each init resets the
 * logger's handlers before adding one, so repeated calls replace output instead of stacking it.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.logging.ConsoleHandler;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import oracle.sysman.emCLI.CLILogger;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.config.ConfigPropertyChangeListener;

public class Logging
{
  /**
   * Public and mutable; logFile reports from it, and it is null before any init and after init
   * with a null directory.
   */
  public static File                     logdir  = null;

  private static CLILogger               logger  = null;
  private static LogLocationChangeListener logLocationChangeListener = new LogLocationChangeListener();

  public static void init( File dir )
  {
    init( dir, false );
  }

  public static String logFile( )
  {
    if( null != logdir )
    {
      return logdir.getAbsolutePath( ) + "/.emcli.log";
    }
    return "CONSOLE";
  }

  public static LogLocationChangeListener getLogLocationChangeListener( )
  {
    return logLocationChangeListener;
  }

  /**
   * The byte limit comes from the system property oracle.system.emCLI.loglimit, default 524288;
   * with userAccessOnly the handler also locks around each write and the log file's permissions
   * are restricted to the user, and an IOException from that step is only printed.
   */
  public static void init( File dir, boolean userAccessOnly )
  {
    try
    {
      logdir = dir;
      String limitString = System.getProperty( "oracle.system.emCLI.loglimit", "524288" ); //512K

      logger = (CLILogger) CLILogger.getLogger( "oracle.sysman.emCLI" );
      
      // Clear handlers left over from a previous initialization.
      logger.resetLogger( );

      int limit = Integer.parseInt( limitString );

      logger = (CLILogger) CLILogger.getLogger( "oracle.sysman.emCLI" );
      // Turning off parent handlers sends records only to the handler added here, not also to the
      // root logger's console.
      logger.setUseParentHandlers( false );

      Handler handler = null;
      if( null != dir )
      {
        File log = new File( dir, ".emcli.log" );
        handler = new MyFileHandler( log, limit, userAccessOnly );
        
        if ( userAccessOnly )
        {
          Files files = Utility.getFiles();
          files.establishUserAccessOnlyFileForLog( log.toString(), true );
        }
      }
      else
        handler = new ConsoleHandler( );

      handler.setFormatter( new SimpleFormatter( ) );
      logger.addHandler( handler );
    }
    catch( IOException e )
    {
      System.err.println( "Exception occured while changing the permission of emcli log file" + e );
    }
  }

  /**
   * The first call before any init gets a logger writing to ./.emcli.log without locking.
   */
  public static Logger getLogger( )
  {
    if( logger != null )
    {
      return logger;
    }

    init( new File( "." ) );
    return logger;
  }

  /**
   * Opens a new stream for every record instead of keeping the file open, so each write re-checks
   * file sizes and can switch between the primary and backup files.
   */
  private static class MyFileHandler
    extends StreamHandler
  {
    private File           primaryFile;
    private File           backupFile;
    private File           lockfile;
    private int            limit;
    private FileOutputStream lockout;
    private boolean        isLock;

    public MyFileHandler( File file, int limit, boolean isLock )
    {
      this.primaryFile = file;
      this.backupFile = new File( file.getParent( ), file.getName( ) + ".1" );
      this.limit = limit;
      this.isLock = isLock;
      if( this.isLock ) 
      {
        this.lockfile = new File( file.getParent( ), file.getName( ) + ".lock" );
      }
    }

    /**
     * This overload defaults to locking; init itself uses the three-argument constructor.
     */
    public MyFileHandler( File file, int limit )
    {
      this( file, limit, true );
    }

    /**
     * Closing the stream also closes its channel, which releases any lock still held on it;
     * clearing the field lets the next publish start without a stale stream.
     */
    private void closeLockout( )
    {
      if( null != lockout )
      {
        try
        {
          lockout.close( );
        }
        catch( IOException e )
        {
          reportError( null, e, ErrorManager.CLOSE_FAILURE );
        }
        lockout = null;
      }
    }

    public synchronized void publish( LogRecord record )
    {
      FileOutputStream out;
      FileLock lock = null;

      // The lock is taken on every publish and released, with its stream closed, once the record
      // has been written.
      if( null != lockfile ) 
      {
        try
        {
          // lock() blocks until no other process holds the lock on .emcli.log.lock, so writers
          // sharing the directory take turns.
          lockout = new FileOutputStream( lockfile );
          FileChannel lockchannel = lockout.getChannel( );
          lock = lockchannel.lock( );
        }
        catch( FileNotFoundException e1 )
        {
          reportError( null, e1, ErrorManager.OPEN_FAILURE );
          return;
        }
        catch( IOException e1 )
        {
          reportError( null, e1, ErrorManager.GENERIC_FAILURE );
          closeLockout( );
          return;
        }
      }

      try
      {
        // Write to the primary file until it exceeds the limit, then to the
        // backup file; once both are full, the primary file is overwritten.
        File file = this.primaryFile;
        boolean append = true;
        long primarySize = this.primaryFile.length( );
        long backupSize = this.backupFile.length( );

        // With limit 524288, a 600000-byte primary and 100000-byte backup send the record to the
        // backup; once the backup also exceeds the limit the primary is truncated, and since the
        // backup stays full, records keep going to the primary until it passes the limit again.
        if( primarySize > limit )
        {
          if( backupSize > limit )
          {
            append = false;
          }
          else
          {
            file = this.backupFile;
          }
        }
        try
        {
          out = new FileOutputStream( file, append );
        }
        catch( FileNotFoundException e )
        {
          reportError( null, e, ErrorManager.OPEN_FAILURE );
          return;
        }
        // setOutputStream flushes and closes the stream left from the previous record before
        // taking this one.
        setOutputStream( out );
        super.publish( record );
        flush( );
      }
      finally
      {
        try
        {
          if( null != lock )
          {
            lock.release( );
          }
        }
        catch( IOException e )
        {
          reportError( null, e, ErrorManager.GENERIC_FAILURE );
          return;
        }
        finally
        {
          // Runs whether or not the release succeeded, so the lock file stream never outlives the
          // call.
          closeLockout( );
        }
      }
    }
  }

  private static class LogLocationChangeListener
    implements ConfigPropertyChangeListener
  {
    /**
     * Ignores other properties and any value that is not an existing directory, leaving the
     * current log in place; an accepted change reinitializes without user-only access.
     */
    public void onConfigPropertyChange( String propertyName, String propertyValue )
    {
      if( null != propertyName && 
          propertyName.equals( ConfigProperty.EMCLI_LOG_LOC.getName( ) ) &&
          null != propertyValue)
      {
        File logDir = new File( propertyValue );
        if( logDir.isDirectory( ) )
        {
          Logging.init( logDir, false );
        }
      }
    }
  }
}
