/*
 * Builds library errors that carry an integer code, an argument array and, for some factories, a
 * wrapped cause. Each static factory pairs one code with the values its format reads. getMessage
 * uses the code as an index into MESSAGES and fills that MessageFormat with the arguments on every
 * call; only the constructor that takes a message string can bypass the table. A cause is
 * registered through initCause and also kept in m_parent, which getParent returns and
 * printStackTrace prints first. LINE_SEP must stay declared above MESSAGES, because static fields
 * initialize in text order and the purge formats concatenate it while the array is built.
 */
package oracle.sysman.eml.swlib.exception;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Exception thrown by the lower levels of the library. The message is
 * selected by the exception code and formatted with the given arguments.
 */
@Deprecated
public class LibraryException extends Exception
{
  /**
   * Index into MESSAGES, valid from 0 to 39. The protected constructors accept any int, and a code
   * outside that range makes getMessage throw ArrayIndexOutOfBoundsException.
   */
  private int m_code;
  /**
   * Handed unchanged to MessageFormat.format. Extra elements are ignored and a null element prints
   * as "null". A placeholder whose index is past the end of the array, or any placeholder when the
   * array is null, is printed literally as written.
   */
  private Object[] m_args;
  /**
   * Stays null for the two constructors without a cause, so getParent returns null for them.
   */
  private Exception m_parent = null;

  /**
   * The message string goes to Exception, and getMessage returns it as given. The code is
   * UNKNOWN_ERROR.
   */
  public LibraryException(String message, Object[] args)
  {
    // With a non-null message, getMessage returns it unformatted and args are never read. With a
    // null message, getMessage falls back to the generic text at index 0.
    super(message);
    m_code = UNKNOWN_ERROR;
    m_args = args;
  }
  
  /**
   * Protected so that outside code creates instances only through the static factories, which pair
   * each code with the argument count its format expects.
   */
  protected LibraryException(int exceptionCode, Object[] args)
  {
    // No message reaches Exception here, so super.getMessage() is null and getMessage always
    // formats the table entry; no cause is set either.
    m_code = exceptionCode;
    m_args = args;
  }

  /**
   * initCause may be called only once per throwable, so the cause is set here and nowhere else.
   * m_parent keeps the same exception for getParent.
   */
  protected LibraryException(Exception xcp, int exceptionCode, Object[] args)
  {
    // Exception's no-argument constructor leaves the detail message null, and initCause does not
    // change it. So even UNKNOWN_ERROR instances built here get the table text from getMessage,
    // not the cause's text.
    super.initCause(xcp);
    m_parent = xcp;
    m_code = exceptionCode;
    m_args = args;
  }

  /**
   * The SQL error text is not part of the message; it stays reachable only through getParent or
   * getCause.
   */
  public static LibraryException databaseError(SQLException sqlxcp)
  {
    // Empty argument arrays are passed where the format has no placeholders; MessageFormat then
    // leaves the text unchanged.
    return new LibraryException(sqlxcp, DATABASE_ERROR, new Object[]{});
  }

  /**
   * {0} is the directory name and {1} the parent id, so ("bin", "D1") reads "A directory with name
   * bin and parent D1 already exists."
   */
  public static LibraryException duplicateDirectoryName(String name, String parentId)
  {
    return new LibraryException(DUPLICATE_DIRECTORY_NAME, new Object[]{name, parentId});
  }
  
  /**
   * The IOException's own text is not shown; the message names only the file.
   */
  public static LibraryException fileWriteFailure(IOException ioxcp, String fileName)
  {
    return new LibraryException(ioxcp, FILE_WRITE_ERROR, new Object[]{fileName});
  }

  public static LibraryException fileReadFailure(IOException ioxcp, String fileName)
  {
    return new LibraryException(ioxcp, FILE_READ_ERROR, new Object[]{fileName});
  }

  /**
   * directoryNotFound and entityNotFound both take the internal id as their single argument, which
   * the message prints after "with id".
   */
  public static LibraryException directoryNotFound(String internalId)
  {
    return new LibraryException(DIRECTORY_NOT_FOUND, new Object[]{internalId});
  }

  public static LibraryException entityNotFound(String internalId)
  {
    return new LibraryException(ENTITY_NOT_FOUND, new Object[]{internalId});
  }

  public static LibraryException noBinaryForEntity(String internalId)
  {
    return new LibraryException(NO_BINARY_FOR_ENTITY, new Object[]{internalId});
  }

  public static LibraryException protocolNotSupported(String protocol)
  {
    return new LibraryException(PROTOCOL_NOT_SUPPORTED, new Object[]{protocol});
  }

  public static LibraryException filesystemLayoutError(String directory)
  {
    return new LibraryException(FILESYSTEM_LAYOUT_ERROR, new Object[]{directory});
  }

  public static LibraryException deleteNonEmptyDirectory(String directory)
  {
    return new LibraryException(DELETE_NON_EMPTY_DIRECTORY, new Object[]{directory});
  }

  public static LibraryException noArchiveLocations()
  {
    return new LibraryException(NO_ARCHIVE_LOCATIONS, new Object[]{});
  }

  public static LibraryException fileInfoDBWriteFailure(SQLException sqlxcp)
  {
    return new LibraryException(sqlxcp, FILE_INFO_DB_WRITE_FAIL, new Object[]{});
  }

  public static LibraryException dirNotAccessibleError(String directory)
  {
    return new LibraryException(DIR_NOT_ACCESSIBLE, new Object[]{directory});
  }

  public static LibraryException fileNotPresentError(String file)
  {
    return new LibraryException(FILE_NOT_PRESENT, new Object[]{file});
  }

  /**
   * Both fileNotAccessibleError overloads produce the same message; only this one records a cause.
   */
  public static LibraryException fileNotAccessibleError(String file, 
                                                        Exception exp)
  {
    return new LibraryException(exp, FILE_NOT_ACCESSIBLE, new Object[]{file});
  }

  public static LibraryException fileNotAccessibleError(String file)
  {
    return new LibraryException(FILE_NOT_ACCESSIBLE, new Object[]{file});
  }

  public static LibraryException noFreeSpaceAvailableError()
  {
    return new LibraryException(FREE_SPACE_NOT_AVAILABLE, new Object[]{});
  }

  /**
   * The caller's array is stored as given and only its first element is printed, so an empty or
   * null array leaves "...following location, {0}. ..." in the text.
   */
  public static LibraryException cannotRefreshSpaceUsage(Object[] args)
  {
    return new LibraryException(CANNOT_REFRESH_SPACE_USAGE, args);
  }

  public static LibraryException swlibPurgeFailureError(String failedDeleteFiles, 
                                                        String failedFiles)
  {
    // The formats of code 19 use only {1} and code 18 only {2}. Here failedDeleteFiles at {0} is
    // carried along but not printed, and failedFiles fills {1}.
    return new LibraryException(PURGE_FILES_FAILED,
                                new Object[] {failedDeleteFiles, failedFiles});
  }

  public static LibraryException swlibPartialPurgeFailureError(String deletedFiles, 
                                                               String failedDeleteFiles, 
                                                               String failedFilesNames)
  {
    // Only {2} appears in this format, so with ("a.zip", "b.zip", "c.zip") the message lists
    // "c.zip". deletedFiles and failedDeleteFiles are not shown.
    return new LibraryException(PURGE_FILES_FAILED_PARTIALLY,
                                new Object[] {deletedFiles, failedDeleteFiles,
                                              failedFilesNames});
  }

  /**
   * Both swlibNoPurgePermissionError overloads share one fixed text; the overload below also
   * records the cause.
   */
  public static LibraryException swlibNoPurgePermissionError()
  {
    return new LibraryException(NO_PURGE_PERMISSION,
                                new Object[]{});
  }
  
  public static LibraryException swlibNoPurgePermissionError(Exception xcp)
  {
    return new LibraryException(xcp, NO_PURGE_PERMISSION,
                                new Object[]{});
  }
  
  /**
   * Doubled quotes in this format print as single quotes, so ("db1", "/apps") yields "'db1'
   * entity, defined under '/apps' directory, refers to an Oracle Wallet. ..."
   */
  public static LibraryException oracleWalletPasswdNull(String entityName, 
                                                        String directoryPath)
  {
    return new LibraryException(ORACLE_WALLET_PASSWORD_NULL, new Object[]{entityName, directoryPath});    
  }
  
  public static LibraryException importEntities(Exception xcp)
  {
    // The cause's own message becomes {0} and is evaluated here, so xcp must not be null.
    return new LibraryException(xcp, EXCEPTION_IMPORT, new Object[]{xcp.getMessage()});
  }
  
  public static LibraryException processingOracleWallet(Exception xcp)
  {
    return new LibraryException(xcp, PROCESSING_WALLET, new Object[]{});
  }
  
  /**
   * {0} is the source name and {1} the target name, in that order in the text.
   */
  public static LibraryException renamingFile(String srcFileName, String tarFileName)
  {
    return new LibraryException(RENAMING_FILE, new Object[]{srcFileName, tarFileName});
  }
  
  public static LibraryException locNotDirectory(String locPath)
  {
    return new LibraryException(LOC_NOT_DIRECTORY, new Object[]{locPath});
  }
  
  /**
   * The parent directory path fills {0}; the failure itself is reachable only as the cause.
   */
  public static LibraryException retrieveChildDirectories(String parentDirPath, Exception xcp)
  {
    return new LibraryException(xcp, ERR_CHILD_DIRECTORIES, new Object[]{parentDirPath});
  }
  
  /**
   * The message reports a failed existence check, not a found duplicate; the cause holds the
   * underlying error.
   */
  public static LibraryException entityExistsError(String entityName,
                                                   String dirPath,
                                                   Exception xcp)
  {
    return new LibraryException(xcp, ERR_ENTITY_EXISTS, new Object[]{entityName, dirPath});
  }
  
  /**
   * Format 28 prints the reference {2} before the entity {0} and the directory {1}.
   */
  public static LibraryException referencedEntityNotFound(String entityName,
                                                          String dirPath,
                                                          String refPath)
  {
    return new LibraryException(ERR_MISSING_REFERENCED_ENTITY, new Object[]{entityName,
                                                                            dirPath,
                                                                            refPath});
  }
  
  /**
   * Format 29 reads {0}, {1} and {3}. docRefName at {2} is carried in the arguments but not
   * printed, so the file named in the message is docPath.
   */
  public static LibraryException docFileReadError(String entityName,
                                                  String dirPath,
                                                  String docRefName,
                                                  String docPath,
                                                  Exception xcp)
  {
    return new LibraryException(xcp, ERR_DOC_FILE_READ, new Object[]{entityName,
                                                                     dirPath,
                                                                     docRefName,
                                                                     docPath});
    
  }
  
  public static LibraryException binaryFileReadError(String entityName,
                                                     String dirPath,
                                                     String binRelPath,
                                                     Exception xcp)
  {
    return new LibraryException(xcp, ERR_BIN_FILE_READ, new Object[]{entityName,
                                                                     dirPath,
                                                                     binRelPath});
  }

  /**
   * The wallet file path {2} comes at the end of the message, after entity {0} and directory {1}.
   */
  public static LibraryException oracleWalletFileReadError(String entityName, 
                                                           String dirPath,
                                                           String oraFileRelPath,
                                                           Exception xcp)
  {
    return new LibraryException(xcp, ERR_ORACLE_FILE_NOT_FOUND, new Object[]{entityName,
                                                                             dirPath,
                                                                             oraFileRelPath});
  }
  
  public static LibraryException oracleWalletOpenError(String entityName, 
                                                       String dirPath,
                                                       String oraFileRelPath,
                                                       Exception xcp)
  {
    // In this format {2} is the wallet file path and appears first in the text, ahead of the
    // entity {0} and directory {1}.
    return new LibraryException(xcp, ERR_ORACLE_WALLET_OPEN, new Object[]{entityName,
                                                                             dirPath,
                                                                             oraFileRelPath});
  }

  /**
   * Format 32 states that the entity's metadata was read and that saving it failed; the cause
   * holds the save error.
   */
  public static LibraryException importEntityError(String entityName,
                                                   String dirPath,
                                                   Exception xcp)
  {
    return new LibraryException(xcp, ERR_IMPORT_ENTITY, new Object[]{entityName, dirPath});
  }

  /**
   * Fixed text; the parser's detail is reachable only through the cause.
   */
  public static LibraryException entitiesMetadataError(Exception xcp)
  {
    return new LibraryException(xcp, ERR_READING_ENTITIES_METADATA, new Object[]{});
  }
  
  /**
   * Unlike oracleWalletPasswdNull, this export variant names only the entity.
   */
  public static LibraryException oracleWalletPasswdNullExport(String entName)
  {
    return new LibraryException(ORACLE_WALLET_PASSWORD_NULL_EXP, new Object[]{entName});    
  }
  
  /**
   * Format 36 has no placeholder, so entityName is stored but never printed; the same holds for
   * dirPath in the next factory with format 37.
   */
  public static LibraryException entityNameContainsSpecialChars(String entityName)
  {
    return new LibraryException(ENTITY_NAME_CONTAINS_SP_CHARS, new Object[]{entityName});
  }

  public static LibraryException dirNameContainsSpecialChars(String dirPath)
  {
    return new LibraryException(DIR_NAME_CONTAINS_SP_CHARS, new Object[]{dirPath});
  }

  /**
   * The arguments are stored as (entityDirPath, referenceName), and format 38 prints {1} first:
   * ("/d", "r.x") gives "Reference, 'r.x' of '/d' entity, cannot contain '.' special character."
   */
  public static LibraryException referenceNameContainsSpChars(String entityDirPath, 
                                                              String referenceName)
  {
    return new LibraryException(REF_NAME_CONTAINS_SP_CHARS, new Object[]{entityDirPath, referenceName});
  }
  
  /**
   * Because no message string is stored, getMessage returns the generic unknown-error text, not
   * the cause's message.
   */
  public static LibraryException unknownError(Exception xcp)
  {
    return new LibraryException(xcp, UNKNOWN_ERROR, new Object[]{});
  }
  
  /**
   * The unconfigured directory location fills {0}.
   */
  public static LibraryException notConfiguredArchiveLocation(String dirLoc)
  {
    return new LibraryException(NOT_CONFIG_ARCHIVE_LOC, new Object[]{dirLoc});
  }
  
  /**
   * Returns the same object as getCause for exceptions built with a cause, and null otherwise.
   */
  public Exception getParent()
  {
    return m_parent;
  }

  /**
   * Only the no-argument overload is overridden. printStackTrace(PrintStream) and
   * printStackTrace(PrintWriter) keep Throwable's behavior and print the cause once, under "Caused
   * by".
   */
  @Override
  public void printStackTrace() 
  {
    // Prints the wrapped cause's trace before this exception's own trace. The cause was also
    // registered through initCause, so it can appear again in the "Caused by" section.
    if (m_parent != null)
      m_parent.printStackTrace();
      
    super.printStackTrace();
  }

  /**
   * Throwable's getLocalizedMessage and toString go through getMessage, so they also show the
   * formatted table text.
   */
  @Override
  public String getMessage()
  {
    // Formats on every call. The static MessageFormat instances are shared across threads and
    // MessageFormat is not synchronized, so concurrent getMessage calls share one formatter per
    // code.
    if (m_code == UNKNOWN_ERROR && super.getMessage() != null)
      return super.getMessage();
    // For code 14 with {"app.zip"}, this yields "Binary file, app.zip, is not present in the
    // Software Library Location." A new format must double any apostrophe, because a single quote
    // starts a quoted section in MessageFormat.
    return MESSAGES[m_code].format(m_args);
  }

  /**
   * Callers can compare the result with the public constants to branch on the kind of error
   * without parsing text.
   */
  public int getExceptionCode()
  {
    return m_code;
  }

  /**
   * Platform line separator, so multi-line purge messages differ between Windows and Unix hosts.
   */
  private static final String LINE_SEP = System.getProperty("line.separator");

  /**
   * Each constant is also the position of its format in MESSAGES. A new code must take the next
   * number and have its format appended at that same position, or messages shift onto the wrong
   * codes.
   */
  public static final int UNKNOWN_ERROR              = 0;
  /**
   * Used by databaseError; its format has no placeholder.
   */
  public static final int DATABASE_ERROR             = 1;
  public static final int ENTITY_NOT_FOUND           = 2;
  public static final int DIRECTORY_NOT_FOUND        = 3;
  public static final int PROTOCOL_NOT_SUPPORTED     = 4;
  public static final int FILESYSTEM_LAYOUT_ERROR    = 5;
  public static final int FILE_READ_ERROR            = 6;
  public static final int FILE_WRITE_ERROR           = 7;
  public static final int DELETE_NON_EMPTY_DIRECTORY = 8;
  public static final int DUPLICATE_DIRECTORY_NAME   = 9;
  public static final int NO_ARCHIVE_LOCATIONS       = 10;
  public static final int NO_BINARY_FOR_ENTITY       = 11;
  public static final int FILE_INFO_DB_WRITE_FAIL    = 12;
  public static final int DIR_NOT_ACCESSIBLE         = 13;
  public static final int FILE_NOT_PRESENT           = 14;
  public static final int FILE_NOT_ACCESSIBLE        = 15;
  public static final int FREE_SPACE_NOT_AVAILABLE   = 16;
  /**
   * CANNOT_REFRESH_SPACE_USAGE is the only code whose argument array comes straight from the
   * caller.
   */
  public static final int CANNOT_REFRESH_SPACE_USAGE = 17;
  /**
   * Code 18 comes before 19 here, and the MESSAGES entries follow that order: the partial-failure
   * text first, then the full-failure text.
   */
  public static final int PURGE_FILES_FAILED_PARTIALLY = 18;
  /**
   * Format 19 prints only {1}, so swlibPurgeFailureError's second argument is the file list shown
   * to the user.
   */
  public static final int PURGE_FILES_FAILED           = 19;
  public static final int NO_PURGE_PERMISSION          = 20;
  public static final int ORACLE_WALLET_PASSWORD_NULL  = 21;
  public static final int EXCEPTION_IMPORT             = 22;
  public static final int PROCESSING_WALLET            = 23;
  public static final int RENAMING_FILE                = 24;
  public static final int LOC_NOT_DIRECTORY            = 25;
  public static final int ERR_CHILD_DIRECTORIES        = 26;
  public static final int ERR_ENTITY_EXISTS            = 27;
  public static final int ERR_MISSING_REFERENCED_ENTITY = 28;
  public static final int ERR_DOC_FILE_READ             = 29;
  public static final int ERR_BIN_FILE_READ             = 30;
  public static final int ERR_ORACLE_FILE_NOT_FOUND     = 31;
  public static final int ERR_IMPORT_ENTITY             = 32;
  public static final int ERR_READING_ENTITIES_METADATA = 33;
  public static final int ORACLE_WALLET_PASSWORD_NULL_EXP = 34;
  public static final int ERR_ORACLE_WALLET_OPEN           = 35;
  public static final int ENTITY_NAME_CONTAINS_SP_CHARS    = 36;
  public static final int DIR_NAME_CONTAINS_SP_CHARS       = 37;
  public static final int REF_NAME_CONTAINS_SP_CHARS       = 38;
  /**
   * Highest code. MESSAGES holds 40 entries, indexes 0 through 39, so this is its last position.
   */
  public static final int NOT_CONFIG_ARCHIVE_LOC           = 39;

  // Message formats, indexed by exception code.
  private static final MessageFormat[] MESSAGES =
  {
    new MessageFormat("An unknown internal error has occurred. See administrator or logs for details."),
    new MessageFormat("A database error has occurred. See administrator or logs for details."),
    new MessageFormat("The entity with id {0} does not exist in the library."),
    new MessageFormat("The directory with id {0} does not exist in the library."),
    new MessageFormat("The {0} protocol is not currently supported by the library."),
    new MessageFormat("The filesystem for the library is not correctly configured, or the directory {0} could not be accessed."),
    new MessageFormat("The filesystem for the library is not correctly configured, or the file {0} could not be read."),
    new MessageFormat("The filesystem for the library is not correctly configured, or the file {0} could not be written."),
    new MessageFormat("The directory {0} is not empty and cannot be deleted."),
    new MessageFormat("A directory with name {0} and parent {1} already exists."),
    new MessageFormat("Software library is not correctly configured with a filesystem archive location."),
    new MessageFormat("There is no binary for the entity with id {0}."),
    new MessageFormat("A database error occurred while updating file info in database for the entity. No file is associated with the entity."),
    new MessageFormat("Unable to access the Software Library Location, {0}, for retrieving input stream. In case of multiple Oracle Management Service(OMS) setup, check if the Software Library Location is accessible from all OMS."),
    new MessageFormat("Binary file, {0}, is not present in the Software Library Location."),
    new MessageFormat("Unable to access the binary file, {0}, from Software Library Location. Ensure that read permission is set on the binary file and the Software Library Location."),
    new MessageFormat("There is no free space available on any of the Software Library Locations."),
    new MessageFormat("Cannot refresh space usage for following location, {0}. The location is not configured in Software Library."),
    new MessageFormat("As a part of this purge process, some files were deleted but could not delete the following file(s):" 
                      + LINE_SEP + LINE_SEP + "{2}" + LINE_SEP + "These file(s) may not be accessible or the user may not have the required delete permissions." + LINE_SEP + "See the logs for details."),
    new MessageFormat("Could not delete the following file(s):"
                      + LINE_SEP + LINE_SEP + "{1}" + LINE_SEP + "These file(s) may not be accessible or the user may not have the required delete permissions." + LINE_SEP + "See the logs for details."),
    new MessageFormat("The user does not have the permission to purge. Only a privileged user can purge the Software Library."),
    new MessageFormat("''{0}'' entity, defined under ''{1}'' directory, refers to an Oracle Wallet. Oracle Wallet password cannot be null."),
    new MessageFormat("Exception occurred while importing entities. Root cause: {0}"),
    new MessageFormat("Exception occurred while processing Oracle Wallet."),
    new MessageFormat("Error occurred while renaming file {0} to {1}."),
    new MessageFormat("The Software Library location ''{0}'' is not a directory."),
    new MessageFormat("Error occurred while retrieving child directories of ''{0}'' directory."),
    new MessageFormat("Error occurred while checking existence of ''{0}'' entity under ''{1}'' directory."),
    new MessageFormat("Error occurred while setting reference, ''{2}'', for ''{0}'' entity, defined under ''{1}'' directory."),
    new MessageFormat("Error occurred while setting document for ''{0}'' entity, defined under ''{1}'' directory. Could not read ''{3}'' file."),
    new MessageFormat("Error occurred while associating binary for ''{0}'' entity, defined under ''{1}'' directory. Could not read ''{2}'' file."),
    new MessageFormat("''{0}'' entity, defined under ''{1}'' directory, is referring to inacccessible ''{2}'' Oracle Wallet file."),
    new MessageFormat("Successfully read ''{0}'' entity''s metadata, defined under ''{1}'' directory, from the xml file, however, error occurred while saving the entity."),
    new MessageFormat("Error occurred while parsing metadata file."),
    new MessageFormat("''{0}'' entity has secret properties. Oracle Wallet password cannot be null."),
    new MessageFormat("Could not open ''{2}'' Oracle Wallet password with the given password. ''{0}'' entity, present under ''{1}'' directory, is referring to the Oracle Wallet. Retry import with correct Oracle Wallet password."),
    new MessageFormat("Entity name cannot contain ''/'' character."),
    new MessageFormat("Directory name cannot contain ''/'' character."),
    new MessageFormat("Reference, ''{1}'' of ''{0}'' entity, cannot contain ''.'' special character."),
    new MessageFormat("Directory location,''{0}'', is not a configured location in Software Library.")
  };
}
