package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.ProtocolNotSuppException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageStream;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class processes application
 */
public class RUEIDownloader {
	
	private static Logger m_log = Logger.getLogger(RUEIDownloader.class);

  /**
   * Time bounds
   * start_time inclusive and end_time is exclusive
   */
  private long start_time;
  private long end_time;

  /**
   * Gateway
   */
  private RUEIGateway gtwy;

  /**
   * Applications to process
   */
  private String[] app_names;

  /**
   * Contains all files already visited
   */
  private Hashtable<String, RUEIFile> visited;
  
  /*
   * Track all files we visit. Use this to figure out the list of files collected instead of 
   * relying on walking through the capture location.
   */
  private ArrayList<RUEIFile>   visitedHistory;

  /**
   * Where to load files
   */
  private StorageEntity http_store;

  /**
   * Credential reference
   */
  private EMCredentialReference ec;

  /**
   * Constructor
   */
  public RUEIDownloader(URL RUEIUrl,
                        String username,
                        String password,
                        long start_time,
                        long duration,
                        String[] app_names,
                        StorageEntity http_store,
                        EMCredentialReference ec,
                        boolean SSL_cert_validate )
                   throws ProtocolNotSuppException  
  {
    this.gtwy               = new RUEIGateway(RUEIUrl, username, password);
    this.start_time         = start_time;
    this.end_time           = start_time + duration;
    this.app_names          = app_names;
    this.http_store         = http_store;
    this.ec                 = ec;
    this.visited            = new Hashtable<String, RUEIFile>();
    this.visitedHistory     = new ArrayList<RUEIFile>();
    
    if (!SSL_cert_validate){
    	gtwy.setNonValidating();
    }
  }

  /**
   * work on a single binary file - save it to a storage in a chunks of ~RUEIFile.RUEI_MAX_FILE_SIZE
   * Caution: RUEIFile entity is modified 
   * @param contents
   * @param rfile
   * @throws IOException
   */
  private void chunkedSave( InputStream contents, RUEIFile rfile ) 
               throws IOException, TestConsoleException
  {
    byte[] buf = new byte[50000];
    int    file_counter      = rfile.m_next_chunk;
    int    read              = 0;
    int    chunk_size        = 0;
    int    overall           = 0;
    int    leftover          = 0;
    int    rest              = 0;
    boolean done_with_chunk  = false;
    StorageStream file       = null;
    // chunk the file and write them over
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Writing " + rfile.m_path + " size " + rfile.m_size );
    }
    // Every pass opens and saves a new chunk file, so a stream that ends exactly on a chunk
    // boundary still produces one more, empty chunk.
    while ( read >= 0 ) {
      // generate the path
      String file_path = rfile.m_path + "." + file_counter++;

      // open next file
      file = http_store.createFile(file_path);
      chunk_size = 0;

      // write leftover if exists
      if ( leftover > 0) {
        // Leftover bytes start at index rest of buf, the tail of the read that went over the
        // limit, so they are written before the next read overwrites buf.
        file.writeBytes( buf, rest, leftover );
        chunk_size += leftover;
      }
      leftover          = 0;
      rest              = 0;
      done_with_chunk  = false;

      //continue reading
      while ( !done_with_chunk ) {
        read = contents.read(buf);
        // write until we reached the chunk size
        if ( read == -1 ) {
          break;
        }
        chunk_size += read;
        rest = read;
        if ( chunk_size > RUEIFile.RUEI_MAX_FILE_SIZE ) {
          // Bytes past the chunk limit stay in buf at offset rest and open the next chunk file.
          // Example with the 2000000 limit: chunk_size 1990000 plus a 50000 read gives leftover
          // 40000 and rest 10000, so 10000 bytes are written here and 40000 carried over.
          leftover = chunk_size - RUEIFile.RUEI_MAX_FILE_SIZE;
          rest = RUEIFile.RUEI_MAX_FILE_SIZE - (chunk_size - read);
          chunk_size = RUEIFile.RUEI_MAX_FILE_SIZE;
          done_with_chunk = true;
        }
        file.writeBytes(buf, 0, rest );
      }
      overall += chunk_size;

      // flush the current output chunk
      this.http_store.saveAndCloseFile(file, ec);
    }
    // The file object is changed in place. Since it is the one held in visited, the next capture
    // resumes at this chunk and compares sizes against it.
    rfile.m_next_chunk = file_counter;
    rfile.m_downloaded_size += overall;
    // m_size is overwritten with the running total, so the size check in processApplication
    // compares the listing size with what has been downloaded so far.
    rfile.m_size = rfile.m_downloaded_size;
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Writing done " + rfile.m_path + " last chunk " + rfile.m_next_chunk
               + " total downloaded size " +rfile.m_downloaded_size  );

    }
  }

  /**
   * generic save stored
   * @param contents
   * @param rfile
   * @throws IOException
   */
  private void save(InputStream contents, RUEIFile rfile )
               throws IOException, TestConsoleException
  {
    byte[] buf = new byte[50000];
    int    read              = 0;
    int    overall           = 0;
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Writing " + rfile.m_path + " size " + rfile.m_size );
    }
    StorageStream file = http_store.createFile(rfile.m_path);
    while (read >= 0) {
      read = contents.read(buf);
      // write until the end of the stream
      if ( read != -1 ) {
        overall += read;
        file.writeBytes(buf, 0, read);
      }
    }

    // flush the output file
    this.http_store.saveAndCloseFile(file, ec);
    // Unlike chunkedSave, this neither advances m_next_chunk nor touches m_size, and it writes to
    // the single path m_path.
    rfile.m_downloaded_size += overall;
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Writing done " + rfile.m_path + " last chunk " + rfile.m_next_chunk
               + " total downloaded size " +rfile.m_downloaded_size  );

    }
  }


  /**
   * Process single application
   * @param start - time window UTC start inclusive
   * @param end - time window UTC end exclusive
   * @param app application name
   * @param commandManager 
   * @param debugRueiCommands 
   * @param rueiCharset 
   */
  private void processApplication( long start, long end, String app, String rueiCharset, boolean debugRueiCommands, 
                                    CommandManager commandManager ) 
               throws IOException, TestConsoleException, RUEIExceptions.RUEIMalformedPathException, SQLException
  {
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Processing from " + start + " till "+ end);
    }

    ArrayList<RUEIFile> files = this.gtwy.getFileList(app, start, end , rueiCharset, debugRueiCommands, commandManager);

    for ( RUEIFile file : files ) {
      //save information about all files we have seen
      visitedHistory.add(file);

      // if file has no content in it .. skip it
      if (    file.m_size == 0
           || ( file.m_type == RUEIFile.RUEIFileTypes.HTTP_INDEX_LOG && file.m_size == 8 ) ) {
        continue;
      }

      RUEIFile visited_candidate = null;
      // check if we already downloaded this file previously
      if ( file.m_type == RUEIFile.RUEIFileTypes.BINARY_LOG ) {
        // if we already visited this log file and the next chunk is not pointing to EOF
        // then try to download the next bit
        if ( visited.containsKey(file.getKey()) ) {
          visited_candidate = visited.get(file.getKey());
          // check if visited file_candidate still this size then do nothing
          if ( visited_candidate.m_size == file.m_size ) {
            // there is no new data in the file
            continue;
          } else {
            // we have something to grab
            visited_candidate.m_size = file.m_size;
          }
        } else {
          // save the visited info to later grab the rest of download
          visited.put(file.getKey(), file);
        }
      }
      // For a binary log seen before, the stored entry is passed on, because it carries the
      // download offset and next chunk number.
      RUEIFile  fileToDownload = (visited_candidate != null) ? visited_candidate : file;
      // if we got here with visited_candidate - we know that we need to download whatever have not been downloaded
      // otherwise we will grab the whole thing
      InputStream is = null;
      try {
        // get part of the file starting from start
        is = this.gtwy.getPartialFile(app, fileToDownload, debugRueiCommands, commandManager );
        // store certain way depending on file type
        if ( file.m_type == RUEIFile.RUEIFileTypes.BINARY_LOG ) {
          chunkedSave(is, fileToDownload );
        } else {
          save(is, fileToDownload );
        }
      }
      finally {
        if ( is != null ) {
          is.close();
        }
      }
    }
  }


  /**
   * Iterates over apps and snarf their RUEI captures according to given time bounds
   */
  public void capture( String rueiCharset, boolean debugRueiCommands, CommandManager commandManager )  
      throws RUEIExceptions.RUEIBrokenCaptureException, SQLException 
  {
    // This fails fast before any application is processed, so no storage files are created.
    if (  gtwy.checkAccess() == false ) {
      throw new RUEIExceptions.RUEIBrokenCaptureException("RUEI host is not reachable");
    }
    try {
      // Applications are processed in order. An exception stops the loop, and files already saved
      // stay in the store.
      for ( String app: this.app_names ) {
        processApplication(this.start_time, this.end_time, app, rueiCharset, debugRueiCommands, commandManager);
      }
      
      // after grabbing the files save all the information about all visited to check later
      recordAllVisitedInfo();
    }
    catch ( IOException e ) {
      throw new RUEIExceptions.RUEIBrokenCaptureException(e);
    }
    catch ( RUEIExceptions.RUEIMalformedPathException e ) {
      throw new RUEIExceptions.RUEIBrokenCaptureException(e);
    }
    catch ( TestConsoleException e ) {
      throw new RUEIExceptions.RUEIBrokenCaptureException(e);
    }
  }

  /**
   * Serialize this object's table into stream
   */
  public byte[] serializeVisited()
                throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream outO = new ObjectOutputStream(out);
    // The Hashtable and its RUEIFile entries go through Java serialization, so they must stay
    // Serializable for a saved table to load again.
    outO.writeObject(visited);
    outO.flush();
    return out.toByteArray();
  }

  /**
   * Serialize this object's history list into stream
   */
  public byte[] serializeVisitedHistory()
                throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream outO = new ObjectOutputStream(out);
    outO.writeObject(visitedHistory);
    outO.flush();
    return out.toByteArray();
  }
  /**
   * deserialize
   */
  public void deserializeVisited( byte[] data )
  {
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
      // Unreadable or foreign data falls back to an empty table, which means every binary log is
      // downloaded again from chunk 0.
      visited = (Hashtable<String, RUEIFile>) in.readObject();
    }
    catch ( IOException ioe ) {
      visited = new Hashtable<String, RUEIFile>();
    }
    catch ( ClassNotFoundException ce ){
      visited = new Hashtable<String, RUEIFile>();
    }
  }
  
  /**
   * deserialize
   */
  public void deserializeVisitedHistory( byte[] data )
  {
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
      // A failed read leaves an empty history instead of throwing.
      visitedHistory = (ArrayList<RUEIFile>) in.readObject();
    }
    catch ( IOException ioe ) {
      visitedHistory = new ArrayList<RUEIFile>();
    }
    catch ( ClassNotFoundException ce ){
      visitedHistory = new ArrayList<RUEIFile>();
    }
  }
  
   /**
   * store what is in visitedHistory in StorageEntity allVisitedFile.dat
   * 
   */
  private void recordAllVisitedInfo() throws IOException
  {
    if (visitedHistory == null)
    {
      return;
    }
    // Each line has the form "path,size". The size is m_size, which for binary logs is the
    // downloaded total.
    String SEPARATOR = ",";
    //use string builder for effeciency
    StringBuilder bfr = new StringBuilder();
    for (RUEIFile rFile: visitedHistory) {
      bfr.append(rFile.m_path).append(SEPARATOR);
      bfr.append(rFile.m_size).append("\n");
    }
    StorageStream file       = http_store.createFile("allVisitedFile.dat");
    byte[] byteArray = null;
    try {
      //gets bytes using UTF-8 character set. sometimes windows path has two-byte chars
      byteArray = bfr.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
		if ( m_log.isFinestEnabled() ) {
			m_log.finest("UTF-8 conversion is not supported. This is infeasible. UTF-8 is always supported by JVM spec.");
		}
        //just leave byteArray as null
    } 
    file.writeBytes(byteArray);
    this.http_store.saveAndCloseFile(file, ec);
    
    if ( m_log.isFinestEnabled() ) {
      m_log.finest("Finished writing allVisitedFile.dat");
    }
  }


}
