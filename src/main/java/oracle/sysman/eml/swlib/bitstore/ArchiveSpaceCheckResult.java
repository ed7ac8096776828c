package oracle.sysman.eml.swlib.bitstore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.eml.swlib.rsc.LibraryProperties;

/**
 * This class stores the location and result of space check
 * performed on a Archive Location
 * 
 *
 */
@Deprecated
public class ArchiveSpaceCheckResult
{
  
  /**
   * Location for which the space check was performed.
   */
  String location;
  
  /**
   * Stores the utilized space on location.
   */
  long usedSpace;
  
  /**
   * Stores the available free space for given location.
   */
  long freeSpace;
  
  /**
   * Stores the space utilized by deleted packages on a given location.
   */
  long deletedFilesSpace;
  
  //  error codes ...
  private static final String PERL_EXEC_ERROR = 
    "PERL_EXEC_ERROR";
  private static final String DEL_FILES_QUERY_ERROR = 
    "DEL_FILES_QUERY_ERROR";
  private static final String DEL_FILES_NOT_ACCESSIBLE_ERROR = 
    "DEL_FILES_NOT_ACCESSIBLE_ERROR";
  private static final String DEL_FILES_NOT_READABLE_ERROR = 
    "DEL_FILES_NOT_READABLE_ERROR";
  private static final String READ_FILES_ERROR = 
    "READ_FILES_ERROR";
    private static final String REPOS_UPDATE_ERROR = 
    "REPOS_UPDATE_ERROR";
  private static final String LOC_NOT_EXISTS_ERROR = 
    "LOC_NOT_EXISTS_ERROR";
  private static final String LOC_NOT_DIR_ERROR = 
    "LOC_NOT_DIR_ERROR";
  
  //  Mapping to resource keys ...
  private static Map errorRsrcMap = new HashMap();
  private static Map warningRsrcMap = new HashMap();
  
  /**
   * Every code that a setter adds to errorsSet or warningsSet needs an entry here, because message
   * lookup passes the mapped value straight to ResourceBundle.getString. Codes in errorRsrcMap
   * count toward hasError, and those in warningRsrcMap toward hasWarning.
   */
  static
  {
    errorRsrcMap.put(PERL_EXEC_ERROR, "ERR_PERL_EXEC");
    errorRsrcMap.put(REPOS_UPDATE_ERROR, "ERR_CANT_UPDATE_SPACE_USAGE_REPOS");
    errorRsrcMap.put(LOC_NOT_EXISTS_ERROR, "ERR_LOCATION_NOT_EXISTS");
    errorRsrcMap.put(LOC_NOT_DIR_ERROR, "ERR_LOC_NOT_DIR");
    warningRsrcMap.put(DEL_FILES_QUERY_ERROR, "ERR_DELETED_FILES_QUERY");
    warningRsrcMap.put(DEL_FILES_NOT_ACCESSIBLE_ERROR, 
                       "ERR_DELETED_FILES_NOT_ACCESSIBLE");
    warningRsrcMap.put(DEL_FILES_NOT_READABLE_ERROR, 
                       "ERR_DELETED_FILES_NOT_READABLE");
    warningRsrcMap.put(READ_FILES_ERROR, "ERR_READING_FILES");
  }
  
  //  Error and warning sets ...
  private Set errorsSet     =   new HashSet();
  private Set warningsSet   =   new HashSet();
  
  /**
   * Initializes the object with the name of of location for which the 
   * check was done.
   * 
   * @param location   software library location name.
   */
  ArchiveSpaceCheckResult(String location)
  {
    // Rejects null at construction because every formatted message substitutes the location as
    // argument {0}.
    if (location == null)
      throw new NullPointerException("Software Library location cannot be null.");
    
    this.location = location;
  }
  
  /**
  * Stores the space related values on the location.
  * 
  * @param usedSpace         {@link #usedSpace}
  * @param freeSpace         {@link #freeSpace}
  * @param deletedFilesSpace {@link #deletedFilesSpace}
  */
  void setSpace(long usedSpace, long freeSpace, long deletedFilesSpace)
  {
    // Stored as given, with no range or consistency check between the three values.
    this.usedSpace = usedSpace;
    this.freeSpace = freeSpace;
    this.deletedFilesSpace = deletedFilesSpace;
  }
  
  /**
   * Returns true if the there was any error reported during the space 
   * check.
   * 
   * @return   true if there is an error.
   */
  boolean hasError()
  {
    // True as soon as any error setter has run; warnings do not affect it.
    return !errorsSet.isEmpty();
  }
  
  /**
   * Returns true if the there was any warning reported during the space 
   * check.
   * 
   * @return   true if there is a warning.
   */
  boolean hasWarning()
  {
    return !warningsSet.isEmpty();
  }
  /**
   * Sets the error for location not exists.
   */
  void setLocationNotExistsError()
  {
    errorsSet.add(LOC_NOT_EXISTS_ERROR);
  }
  /**
   * Sets the error for location not a directory.
   */
  void setLocationNotDirError()
  {
    errorsSet.add(LOC_NOT_DIR_ERROR);
  }
  /**
   * Sets the error for perl execution.
   */
  void setPerlExecutionError()
  {
    errorsSet.add(PERL_EXEC_ERROR);
  }
  
  /**
   * Sets the warning for failed deleted files query.
   */
  void setDeletedFilesQueryError()
  {
    warningsSet.add(DEL_FILES_QUERY_ERROR);
  }
  
  /**
   * Sets the warning for failed deleted files not accessible.
   */
  void setDeletedFilesNotAccessError()
  {
    warningsSet.add(DEL_FILES_NOT_ACCESSIBLE_ERROR);
  }
  
  /**
   * Sets the warning for failed deleted files not readable.
   */
  void setDeletedFilesNotReadableError()
  {
    warningsSet.add(DEL_FILES_NOT_READABLE_ERROR);
  }
  
  /**
   * Sets the warning for read error.
   */
  void setReadError()
  {
    warningsSet.add(READ_FILES_ERROR);
  }
   
  /**
   * Sets the error for Repository Update operation.
   */
  void setCantUpdateReposError()
  {
    errorsSet.add(REPOS_UPDATE_ERROR);
  }
  /**
   * Returns an array of messages for reported errors. 
   * If no errors are present, returns null.
   * 
   * @param locale  the locale for which the messages are desired.
   * 
   * @return   Array of localized error messages.
   */
  public String[] getErrorMessages(Locale locale)
  {
    // Returns null rather than an empty array when there are no errors, so callers must null-check
    // the result.
    String retVal[];
    if (hasError())
    {
      List mesgList = new ArrayList();
      String message;
      // Bundle lookup uses the caller's locale and falls back through the usual ResourceBundle
      // chain. A missing bundle or key raises MissingResourceException.
      ResourceBundle rb = ResourceBundle.getBundle(LibraryProperties.class.getName(), locale);
      for (Iterator it = errorsSet.iterator(); it.hasNext(); )
      {
        // Each resource pattern receives the location as {0}. For example, a pattern "Location {0}
        // missing" gives "Location /swlib missing".
        message = (MessageFormat.format(
                                          rb.getString((String)errorRsrcMap.get((String)it.next()))
                                        , new Object[] {location}
                                        ));
        mesgList.add(message);
      }
      retVal = (String[])mesgList.toArray(new String[0]);
    }
    else
    { retVal = null; }
    
    return retVal;
  }
  
  /**
   * Returns an array of messages for reported warnings. 
   * If no warnings are present, returns null.
   * 
   * @param locale  the locale for which the messages are desired.
   * 
   * @return   Array of localized warning messages.
   */
  public String[] getWarningMessages(Locale locale)
  {
    // Mirrors getErrorMessages but reads warningsSet and warningRsrcMap; returns null when there
    // are no warnings.
    String retVal[];
    if (hasWarning())
    {
      List mesgList = new ArrayList();
      String message;
      ResourceBundle rb = ResourceBundle.getBundle(LibraryProperties.class.getName(), locale);
      for (Iterator it = warningsSet.iterator(); it.hasNext(); )
      {
        message = (MessageFormat.format(
                                          rb.getString((String)warningRsrcMap.get((String)it.next()))
                                        , new Object[] {location}
                                        ));
        mesgList.add(message);
      }
      retVal = (String[])mesgList.toArray(new String[0]);
    }
    else
    { retVal = null; }
    
    return retVal;
  }
  
  /** 
   * @return String   the location on system for which the space check was performed.
   */
  public String getLocation()
  {
    return location;
  }

  /** 
   * @return long   utilized space on the given archive location.
   */
  public long getUsedSpace()
  {
    return usedSpace;
  }

  /** 
   * @return long   available free space on the given archive location.
   */
  public long getFreeSpace()
  {
    return freeSpace;
  }

  /** 
   * @return long   space utilized by deleted files on the given archive location.
   */
  public long getDeletedFilesSpace()
  {
    return deletedFilesSpace;
  }
}
