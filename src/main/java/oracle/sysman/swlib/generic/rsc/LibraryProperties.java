/*
 * Supplies the default message texts for software library errors as a ListResourceBundle, pairing
 * each key constant from LibraryRsrc with a message pattern. Several patterns carry a {0}
 * placeholder that takes a location or directory path as the first argument when formatted. Locale
 * bundles such as LibraryProperties_en inherit these entries unchanged.
 */
package oracle.sysman.swlib.generic.rsc;

import java.util.ListResourceBundle;

public class LibraryProperties extends ListResourceBundle 
{
  /**
   * Returns the static table itself; ListResourceBundle reads it when it first builds its lookup
   * map.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Each row is a key and its message. A null key or a null message makes the bundle fail with
   * NullPointerException when it loads its lookup.
   */
  static final Object contents[][] = {

    {LibraryRsrc.ERR_PERL_EXEC, "An error occurred while executing perl script to find available space in location \"{0}\"."}
    ,
    {LibraryRsrc.ERR_DELETED_FILES_QUERY, "An error occurred while fetching files associated with deleted entities from the repository."}
    ,
    {LibraryRsrc.ERR_DELETED_FILES_NOT_ACCESSIBLE, "Some files, associated with deleted entities, are not accessible " +
                                                   "from Oracle Management Server. See log file to know the file paths."}
    ,   
    {LibraryRsrc.ERR_DELETED_FILES_NOT_READABLE, "Some files, associated with deleted entities, are not readable by user " +
                                                  "running running Oracle Management Server. See log file to know the file paths."}
    ,                                                   
    {LibraryRsrc.ERR_READING_FILES, "Some files/directories under \"{0}\" directory do not have read permissions. " +
                                     "See log file to know the file paths."}
    ,
    {LibraryRsrc.ERR_CANT_UPDATE_SPACE_USAGE_REPOS, "An error occurred while updating space usage for \"{0}\" location " +
                                                     "in the repository"}
    , 
    {LibraryRsrc.ERR_LOCATION_NOT_EXISTS, "Software Library location, \"{0}\", cannot be accessed from Oracle Management Server."}
    ,
    {LibraryRsrc.ERR_LOC_NOT_DIR, "Software Library location, \"{0}\", is not a directory."}    
  };
 }
