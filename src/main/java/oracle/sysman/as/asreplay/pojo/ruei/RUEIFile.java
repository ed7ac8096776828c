package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.Serializable;

/**
 * Represents a single file
 */
public class RUEIFile implements Serializable
{
  /**
   * Instances are stored in serialized tables, so changing this value makes previously saved data
   * unreadable.
   */
  static final long serialVersionUID = 4295173405891732L;
  protected static final int RUEI_BLOCK_SIZE   = 4096;
  protected static final String RUEI_COL_SEPARATOR = "\t";
  /**
   * Upper bound in bytes for each chunk file of a binary log.
   */
  protected static final int RUEI_MAX_FILE_SIZE    = 2000000;
  
  /**
   * File Types
   *
   * HTTP_LOG            http_log/YYMMDD/<PORT>/hl_<datetimestamp>-<START_TIME>_<END_TIME>,...
   * HTTP_INDEX_LOG      sessdiag/YYMMDD/<PORT>/<url md5 hash>.p, hdfs://.../YYMMDD/<collector machine name><dir>:<PORT>/sesdiag.log:<offset> (8 bytes)
   * PAGE_INDEX_LOG      psesdiag/<request id>_<timestamp>.i
   * BINARY_LOG          collector|http_log_summary|/YYMMDD/<PORT>/http_log_summary_<datetimestamp>-<START_TIME>.<END_TIME>,...
   *
   */
  static public enum RUEIFileTypes {
    HTTP_LOG, HTTP_INDEX_LOG, PAGE_INDEX_LOG, BINARY_LOG
  }
  
  /**
   * Type field of the line that describes this file in the directory list file
   */
  protected String m_ruei_type;

  /**
   * Path on RUEI server that describes where it is on the that box
   */
  protected String m_ruei_path;

  /**
   * Size of the file on the server as shown by the listing file
   */
  protected int    m_size;

  /**
   * Collector name taken from the above path
   */
  protected String m_collector;

  /**
   * Transformed file type into their enumerated values
   */
  protected RUEIFileTypes m_type;

  /**
   * Where will the files be saved <collector>/dir structure is based on readable path from ruei format
   * generated on the parser and used on the downloader to fill out the storage
   */
  protected String m_path;

  /**
   * Number of bytes of this file downloaded so far
   */
  protected int m_downloaded_size;

  /**
   * Next chunk to be written for binary logs - we will split file chunks based on RUEIFile.RUEI_MAX_FILE_SIZE
   * (the chunk number is appended after a . in the name)
   */
  protected int m_next_chunk;

  /**
   * Constructs generic ruei file from input string
   * Builds a model for the  raw ruei file definition into more convenient object that can then be
   * relocated to the local storage in the autocapture appliance
   * @param fline - list file  part of the ruei command containing type, path and size per entry
   * @throws RUEIExceptions.RUEIMalformedPathException
   */
  public RUEIFile( String fline ) throws RUEIExceptions.RUEIMalformedPathException {
    if ( fline == null  ) {
      throw new RUEIExceptions.RUEIMalformedPathException("Line is null");
    }
    String[] entries = fline.split(RUEI_COL_SEPARATOR);
    // A line needs at least 3 tab-separated fields. Any extra fields are ignored.
    if ( entries.length < 3 ) {
      throw new RUEIExceptions.RUEIMalformedPathException("More than 3 fields expected in line " + fline );
    }
    // line represents "file type \t file path \t size"
    m_ruei_type = entries[0];
    m_ruei_path = entries[1];
    try {
      // A size that is not an integer, or does not fit in an int, rejects the whole line.
      m_size = Integer.parseInt(entries[2]);
    } catch (NumberFormatException nfe){
      throw new RUEIExceptions.RUEIMalformedPathException("Size of the file is not integer. " + entries[2] );
    }
    m_downloaded_size = 0;
    m_next_chunk      = 0;
    // lets chop the ruei path and guess what kind of file it is
    // only interested in certain ones that will help us to start a ruei sessions
    // http: /collector/type/YYMMDD/<PORT>
    // pieces: 1: collector, 2: type
    String pieces[] = m_ruei_path.split("/");
    // For binary logs the collector comes from the type field, not the path, and every path piece
    // is kept.
    if ( m_ruei_type.startsWith("collector")) {
		// if the entry starts with 'collector' it's a VERY interesting binary entry
		// at this point we need to chunk it properly as we write over files
      m_type      = RUEIFileTypes.BINARY_LOG;
      // The type field must contain "|" followed by a name. Without it the line is rejected.
      String[] typeParts = m_ruei_type.split("\\|");
      if ( typeParts.length < 2 ) {
        throw new RUEIExceptions.RUEIMalformedPathException(fline);
      }
      m_collector = typeParts[1];
      m_path      = m_collector + "/" + "binary_log";
      int indx    = 0;
      // A leading "/" gives an empty first piece, so the resulting path contains "//".
      while ( indx < pieces.length ) {
        m_path += ("/" + pieces[indx]);
        indx++;
      }
    }
    else {
      // With 3 or more pieces and no matching type, m_type and m_path stay null, and
      // checkRelativePath then accepts the line.
      if ( pieces.length  < 3 ) {
        // bad line
        throw new RUEIExceptions.RUEIMalformedPathException(fline);
      }
      if ( pieces[2].equals("http") ) {
        m_type      = RUEIFileTypes.HTTP_LOG;
        m_collector = pieces[1];
        m_path      = m_collector + "/" + "http_log" + "/" + pieces[pieces.length-2] + "/" + pieces[pieces.length-1];
      }
      else if ( pieces[2].equals("sesdiag") ) {
        m_type      = RUEIFileTypes.HTTP_INDEX_LOG;
        m_collector = pieces[1];
        m_path      = m_collector + "/" + "http_index_log" + "/" + pieces[pieces.length-2] + "/" + pieces[pieces.length-1];
      }
      else if ( pieces[2].equals("psesdiag") ) {
        m_type      = RUEIFileTypes.PAGE_INDEX_LOG;
        // path objects does not have collector
        m_collector = "";
        // Only the file name is kept, so page index files with the same name overwrite each other
        // in storage.
        m_path      = "page_index_log/" + pieces[pieces.length-1];
      }
    }
    // This is checked against the local storage path, which is built from remote input, for both
    // "/" and "\" separators.
    checkRelativePath(m_path, fline);
  }

  /**
   * Ensures the local storage path does not step out of the capture location
   */
  private static void checkRelativePath(String path, String fline) throws RUEIExceptions.RUEIMalformedPathException {
    if ( path == null ) {
      return;
    }
    for ( String segment : path.split("[/\\\\]") ) {
      if ( segment.equals("..") ) {
        throw new RUEIExceptions.RUEIMalformedPathException(fline);
      }
    }
  }

  /**
   * if the remote file path and collector are equal - consider them equal
   */
  @Override
  public boolean equals(Object o) {
    // hashCode is not overridden, so equal objects may hash differently. Tables in this code key
    // on getKey() instead.
    if ( o == null  || !( o instanceof RUEIFile )  ) return false;
    RUEIFile o1 = (RUEIFile)o;
    return o1.m_ruei_path.equals(this.m_ruei_path) && o1.m_collector.equals(this.m_collector);
  }

  /**
   * Unique key is colelctor + path
   */
  public String getKey() {
    // Plain concatenation with no separator, so different collector and path pairs can produce the
    // same key.
    return ( m_collector + m_ruei_path );
  }
}
