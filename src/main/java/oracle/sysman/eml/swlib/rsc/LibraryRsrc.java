package oracle.sysman.eml.swlib.rsc;

/**
 * Resource keys for the Software Library messages.
 */

public final class LibraryRsrc
{
  // perl script to find available space failed
  public static final String ERR_PERL_EXEC = "ERR_PERL_EXEC";
  
  // query for files of deleted entities failed
  public static final String ERR_DELETED_FILES_QUERY = "ERR_DELETED_FILES_QUERY";
  // files under a location not accessible to oracle management server
  public static final String ERR_DELETED_FILES_NOT_ACCESSIBLE = 
    "ERR_DELETED_FILES_NOT_ACCESSIBLE";
  // files under a location not readable by the user running oracle management server
  public static final String ERR_DELETED_FILES_NOT_READABLE = 
    "ERR_DELETED_FILES_NOT_READABLE";
  
  // files under a dir without proper permissions
  public static final String ERR_READING_FILES = 
    "ERR_READING_FILES"; 

  // updating the repository failure
  public static final String ERR_CANT_UPDATE_SPACE_USAGE_REPOS = 
    "ERR_CANT_UPDATE_SPACE_USAGE_REPOS";

  // location cannot be accessed
  public static final String ERR_LOCATION_NOT_EXISTS = "ERR_LOCATION_NOT_EXISTS";

  // the storage location is not a directory
  public static final String ERR_LOC_NOT_DIR = "ERR_LOC_NOT_DIR";
  

  /**
   * Private constructor: this class only holds key constants and is never instantiated.
   */
  private LibraryRsrc(){};



}
