/*
 * Holds the string keys used to look up error messages in LibraryProperties. Each constant's value
 * equals its own name. The private constructor keeps the class from being instantiated.
 */
package oracle.sysman.swlib.generic.rsc;

public final class LibraryRsrc 
{
  private LibraryRsrc(){ }
  
  public static final String ERR_PERL_EXEC = "ERR_PERL_EXEC";
  public static final String ERR_DELETED_FILES_QUERY = "ERR_DELETED_FILES_QUERY";
  public static final String ERR_DELETED_FILES_NOT_ACCESSIBLE = "ERR_DELETED_FILES_NOT_ACCESSIBLE";
  public static final String ERR_DELETED_FILES_NOT_READABLE = "ERR_DELETED_FILES_NOT_READABLE";
  public static final String ERR_READING_FILES = "ERR_READING_FILES";
  public static final String ERR_CANT_UPDATE_SPACE_USAGE_REPOS = "ERR_CANT_UPDATE_SPACE_USAGE_REPOS";
  public static final String ERR_LOCATION_NOT_EXISTS = "ERR_LOCATION_NOT_EXISTS";
  public static final String ERR_LOC_NOT_DIR = "ERR_LOC_NOT_DIR";
}
