package oracle.sysman.eml.swlib.rsc;

import java.util.ListResourceBundle;

@Deprecated
public class LibraryProperties extends ListResourceBundle 
{
  /**
   * Returns the shared static array itself, so anything a caller writes into it changes the
   * messages for every later lookup.
   */
  public Object [][] getContents()
  {
    return contents;
  }
  
  /** The resources for the Software Library.
   *  Note: Keys should be in UPPER CASE.
   */
  static final Object [][] contents = 
  {  
    // perl script to find available space failed
    {
      "ERR_PERL_EXEC",
      "An error occurred while executing perl script to find available space in location \"{0}\"."
    },

    // query for files of deleted entities failed
    {
      "ERR_DELETED_FILES_QUERY",
      "An error occurred while fetching files associated with deleted entities from the repository."
    },
    // files under the location not accessible from EM server
    {
      "ERR_DELETED_FILES_NOT_ACCESSIBLE",
      "Some files, associated with deleted entities, are not accessible from Oracle Management Server. See log file to know the file paths."
    },
    // files under the location not readable by the user 
    // running the OMS
    {
      "ERR_DELETED_FILES_NOT_READABLE",
      "Some files, associated with deleted entities, are not readable by user running running Oracle Management Server. See log file to know the file paths."
    },
    // files under a dir without proper permissions
    {
      "ERR_READING_FILES",
      "Some files/directories under \"{0}\" directory do not have read permissions. See log file to know the file paths."
    },
    // updating the repository failure
    {
      "ERR_CANT_UPDATE_SPACE_USAGE_REPOS",
      "An error occurred while updating space usage for \"{0}\" location in the repository"
    },
    // location cannot be accessed
    {
      "ERR_LOCATION_NOT_EXISTS",
      "Software Library location, \"{0}\", cannot be accessed from Oracle Management Server."
    },
    // the storage location is not a directory
    {
      "ERR_LOC_NOT_DIR",
      "Software Library location, \"{0}\", is not a directory."
    }
  };
}
