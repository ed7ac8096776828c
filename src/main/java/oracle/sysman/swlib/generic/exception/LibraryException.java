package oracle.sysman.swlib.generic.exception;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.swlib.common.util.DBResourceKey;

/**
 * Software library exception. It carries an exception code that selects
 * the message format, the arguments for that format and, optionally, the
 * wrapped exception, a resource key and named parameters.
 */
public class LibraryException extends Exception {

	private int      m_code = 0;
	private Object[] m_args = null;
	private Exception m_parent = null;
	private DBResourceKey m_dbResourceKey = null;
	private Map       m_parameters = null;

	/**
	 * These are keys into getParameters(). They are filled only by the delete-callback factories.
	 */
	public static final String NAME_OF_FAILED_CALLBACK = "NAME_OF_FAILED_CALLBACK";
	public static final String CALLBACK_ERR_DFLT       = "CALLBACK_ERR_DFLT";

	/**
	 * Use this for cases where your exception does not have a predetermined message. In all other cases prefer one of the
	 * static factory methods.
	 * 
	 * This is different because it won't accept exceptionCode as its argument so that you won't resort to using this. 
	 * 
	 * @param s
	 * @param args
	 */
	public LibraryException(String s, java.lang.Object args[]) {
		super(s);

		// The code only affects getExceptionCode(). getMessage() returns the message s, unless s
		// is null, in which case it falls back to the UNKNOWN_ERROR text.
		m_code = UNKNOWN_ERROR;

		m_args = args;
	}

	/**
	 * This version of LibraryException is protected since using this exposes the set of all exceptionCodes.
	 * Wherever possible someone using this class should be writing a static method that will create a LibraryException
	 * using the protected constructor.
	 * 
	 * @param exceptionCode
	 * @param args
	 */
	protected LibraryException(int exceptionCode, java.lang.Object args[]) {
		m_code = exceptionCode;
		m_args = args;
	}

	protected LibraryException(Exception exception, int exceptionCode, java.lang.Object args[]){
		// Registers the wrapped exception as the standard cause so getCause() and chained traces
		// see it. m_parent keeps a separate reference for getParent(). No message is passed to
		// super, so getMessage() formats the code's message.
		super.initCause(exception);
		m_parent = exception;
		m_code = exceptionCode;
		m_args = args;
	}

	/**
	 * Carries a DBResourceKey for callers that localise the message themselves. getMessage() still
	 * uses the code's English format.
	 */
	protected LibraryException(int exceptionCode, DBResourceKey dbr, java.lang.Object[] args) {
		m_dbResourceKey = dbr;
		m_args = args;
		m_code = exceptionCode;
	}

	/**
	 * 
	 * @param sqlxcp
	 * @return A new LibraryException.
	 */
	public static LibraryException databaseError(SQLException sqlxcp) {
		// The SQL exception is kept as the cause. The database error text has no placeholders, so
		// the empty argument array is enough.
		return new LibraryException(sqlxcp, DATABASE_ERROR, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API "duplicate directory
	 * name" error.
	 * @param name The duplicate directory name.
	 * @param parentid The directory ID of the parent directory.
	 */
	public static LibraryException duplicateDirectoryName(String name, String parentid) {
		// The name fills {0} and the parent fills {1} of the duplicate directory message.
		return new LibraryException(DUPLICATE_DIRECTORY_NAME, new java.lang.Object[]{name, parentid});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API file write failure
	 * @param ioxcp the IO exception thrown.
	 * @param filename this file that was written to. 
	 */
	public static LibraryException fileWriteFailure(IOException ioxcp, String filename) 
	{
		return new LibraryException(ioxcp, FILE_WRITE_ERROR, new java.lang.Object[]{filename});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API file read failure
	 * @param ioxcp the IO exception thrown.
	 * @param filename this file that was read from.
	 */
	public static LibraryException fileReadFailure(IOException ioxcp, String filename) 
	{
		return new LibraryException(ioxcp, FILE_READ_ERROR, new java.lang.Object[]{filename});
	}

	/**
	 * Creates a new LibraryException for directories whose ID cannot be found
	 * in the library repository.
	 * @param id The unknown directory's ID.
	 */
	public static LibraryException directoryNotFound(String id) {
		return new LibraryException(DIRECTORY_NOT_FOUND, new java.lang.Object[]{id});
	}

	/**
	 * Creates a new LibraryException for entities whose ID cannot be found
	 * in the library repository.
	 * @param id The unknown entity's ID.
	 */
	public static LibraryException entityNotFound(String id) {
		return new LibraryException(ENTITY_NOT_FOUND, new java.lang.Object[]{id});
	}

	/**
	 * Creates a new LibraryException for entities that have no binary.
	 * @param id The entity's ID.
	 */
	public static LibraryException noBinaryForEntity(String id) {
		return new LibraryException(NO_BINARY_FOR_ENTITY, new java.lang.Object[]{id});
	}

        /**
         * Creates a new LibraryException for parent of directories whose ID cannot be found
         * in the library repository.
         * @param id The unknown parent directory's ID.
         */
        public static LibraryException parentDirectoryNotFound(String id) {
                return new LibraryException(PARENT_DIRECTORY_NOT_FOUND, new java.lang.Object[]{id});
        }



	/**
	 * Creates a new LibraryException for errors where a requested file-based
	 * operation is not supported by the configuration of the library.
	 * @param protocol The requested protocol.
	 */
	public static LibraryException protocolNotSupported(String protocol) {
		return new LibraryException(PROTOCOL_NOT_SUPPORTED, new java.lang.Object[]{protocol});
	}

	/**
	 * Creates a new LibraryException for errors where a required file-based
	 * association is not available due to incorrect library configuration.
	 * @param filepath The location of the specified directory.
	 */
	public static LibraryException filesystemLayoutError(String filepath) {
		return new LibraryException(FILESYSTEM_LAYOUT_ERROR, new java.lang.Object[]{filepath});
	}

	/**
	 * Creates a new LibraryException for errors where a user attempts to delete
	 * a directory that has child directories or child entities.
	 * @param dirid The directory attempted to be deleted.
	 */
	public static LibraryException deleteNonEmptyDirectory(String dirid) {
		return new LibraryException(DELETE_NON_EMPTY_DIRECTORY, new java.lang.Object[]{dirid});
	}

	/**
	 * Creates a new LibraryException for errors where the library has no
	 * file-system archive locations configured.
	 */
	public static LibraryException noArchiveLocations() {
		return new LibraryException(NO_ARCHIVE_LOCATIONS, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API file info
	 * write failure
	 * @param sqlxcp the SQL exception thrown.
	 */
	public static LibraryException fileInfoDBWriteFailure(SQLException sqlxcp) 
	{
		return new LibraryException(sqlxcp, FILE_INFO_DB_WRITE_FAIL, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API Directory Not 
	 * Accessible failure
	 * @param filepath the directory that could not be accessed.
	 */
	public static LibraryException dirNotAccessibleError(String filepath) {
		return new LibraryException(DIR_NOT_ACCESSIBLE, new java.lang.Object[]{filepath});
	}
	
	
	/**
	 * Creates a new LibraryException that wraps a Library API File Not found 
	 * @param filepath the file that is not present.
	 */
	public static LibraryException fileNotPresentError(String filepath) {
		return new LibraryException(FILE_NOT_PRESENT, new java.lang.Object[]{filepath});
	}

	/**
	 * Creates a new LibraryException that wraps a Library API File Not accessible 
	 * @param filepath the file that could not be accessed.
	 * @param exp the exception thrown.
	 */
	public static LibraryException fileNotAccessibleError(String filepath, Exception exp) {
		return new LibraryException(exp, FILE_NOT_ACCESSIBLE, new java.lang.Object[]{filepath});
	}


        /**
         * Creates a new LibraryException that wraps a Library API File Not accessible 
         * @param filepath the file that could not be accessed.
         */
        public static LibraryException fileNotAccessibleError(String filepath) {
                // Same code and message as the wrapping overload above, but there is no cause, so
                // getParent() returns null.
                return new LibraryException(FILE_NOT_ACCESSIBLE, new java.lang.Object[]{filepath});
        }



	/**
	 * Creates a new LibraryException for errors where there are no
	 * file-system archive locations available for storing the binary file.
	 */
	public static LibraryException noFreeSpaceAvailableError() {
		return new LibraryException(FREE_SPACE_NOT_AVAILABLE, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException for errors where space usage for the location 
	 * cannot be refreshed as the location is not configured in Software Library.
	 */
	public static LibraryException cannotRefreshSpaceUsage(Object[] locations) {
		// The caller's array is stored directly as the format arguments. Only its first element
		// fills {0}, and any further locations are not shown.
		return new LibraryException(CANNOT_REFRESH_SPACE_USAGE, locations);
	}
	
	/**
	 * Creates a new LibraryException for partial delete files errors
	 * 
	 * @param deletedFiles the deleted files message
	 * @param notDeletedFiles the files could not be deleted
	 * @param deleteFailedFiles the names of the files that could not be deleted
	 * @return LibraryException
	 */
	public static LibraryException swlibPartialPurgeFailureError(String deletedFiles, String notDeletedFiles, String deleteFailedFiles) {
		// The partial-purge message only places {2}, so deleteFailedFiles is the list shown to the
		// user and the first two arguments are carried but not displayed. For example, ("x", "y",
		// "a.zip") shows a.zip between blank lines.
		return new LibraryException(PURGE_FILES_FAILED_PARTIALLY, new java.lang.Object[] { deletedFiles, notDeletedFiles, deleteFailedFiles });
	}
	
	/**
	 * Creates a new LibraryException for failure of delete files
	 * 
	 * @param deletedFiles the files that could not be deleted
	 * @param notDeletedFiles the names of the files that could not be deleted
	 * @return LibraryException
	 */
	public static LibraryException swlibPurgeFailureError(String deletedFiles, String notDeletedFiles) {
		// The full-failure message only places {1}. With ("x", "a.zip"), the text lists a.zip, and
		// deletedFiles does not appear.
		return new LibraryException(PURGE_FILES_FAILED, new java.lang.Object[] { deletedFiles, notDeletedFiles });
	}
	
	public static LibraryException swlibNoPurgePermissionError() {
		return new LibraryException(NO_PURGE_PERMISSION, new Object[]{});
	}
	
	/**
	 * Same code as the no-argument overload, but this one keeps the cause for getParent() and
	 * getCause().
	 */
	public static LibraryException swlibNoPurgePermissionError(Exception e) {
		return new LibraryException(e, NO_PURGE_PERMISSION, new Object[]{});
	}
	
	/**
	 * Creates a new LibraryException when oracle wallet password is null.
	 * @param entityName Oracle Wallet entity name
	 * @param parentDirName Oracle Wallet parent directory name
	 * @return LibraryException
	 */
	public static LibraryException oracleWalletPasswdNull(String entityName, String parentDirName) {
		// The entity fills {0} and its parent directory fills {1}.
		return new LibraryException(ORACLE_WALLET_PASSWORD_NULL, new java.lang.Object[]{entityName, parentDirName});
	}

	/**
	 * Creates a new LibraryException when oracle wallet password is null, while exporting
	 * @param entityName Oracle Wallet entity name
	 * @return LibraryException
	 */
	public static LibraryException oracleWalletPasswdNullExport(String entityName) {
		// The entity name fills {0}. The message refers to secret properties rather than a
		// directory.
		return new LibraryException(ORACLE_WALLET_PASSWORD_NULL_EXP, new java.lang.Object[]{entityName});
	}

	
	/**
	 * Creates a new LibraryException, when there is any exception while importing the entities
	 * @param e Exception
	 * @return LibraryException
	 */
	public static LibraryException importEntities(Exception e){
		// The cause's own message is copied into {0}. If it is null, the text ends with "Root
		// cause: null".
		return new LibraryException(e, EXCEPTION_IMPORT, new java.lang.Object[]{ e.getMessage() });
	}

	/**
	 * Creates a new LibraryException, when there is any exception while processing the oracle wallet
	 * @param e Exception
	 * @return LibraryException
	 */
	public static LibraryException processingOracleWallet(Exception e){
		return new LibraryException(e, PROCESSING_WALLET, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException, when there is any exception while renaming a file
	 * @param srcFileName source file name
	 * @param destFileName destination file name
	 * @return LibraryException
	 */
	public static LibraryException renamingFile(String srcFileName, String destFileName){
		// The source name fills {0} and the destination fills {1}.
		return new LibraryException(RENAMING_FILE, new java.lang.Object[]{srcFileName, destFileName});
	}

	/**
	 * Creates a new LibraryException, when the location is not a directory
	 * @param locName location name
	 * @return LibraryException
	 */
	public static LibraryException locNotDirectory(String locName){
		return new LibraryException(LOC_NOT_DIRECTORY, new java.lang.Object[]{locName});
	}
	
	/**
	 * Creates a new LibraryException, when there is an exception while retrieving the child directories
	 * @param e Exception
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException retrieveChildDirectories(String dirPath, Exception e){
		return new LibraryException(e, ERR_CHILD_DIRECTORIES, new java.lang.Object[]{dirPath});
	}
	
	/**
	 * Creates a new LibraryException, when there is an exception while checking the existence of an entity
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException entityExistsError(String entityName, String dirPath, Exception e) {
		// Both names appear in the message, and the cause is kept for getParent().
		return new LibraryException(e, ERR_ENTITY_EXISTS, new java.lang.Object[]{entityName, dirPath});
	}

	/**
	 * Creates a new LibraryException, when any referenced entity is not found
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @param refName reference name
	 * @return LibraryException
	 */
	public static LibraryException referencedEntityNotFound(String entityName, String dirPath, String refName){
		// The reference name is {2} in the message, after the entity and directory.
		return new LibraryException(ERR_MISSING_REFERENCED_ENTITY, new java.lang.Object[]{entityName, dirPath, refName});
	}

	/**
	 * Creates a new LibraryException, when there is error in reading doc file
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @param refName document name
	 * @param filePath path of the document file
	 * @return LibraryException
	 */
	public static LibraryException docFileReadError(String entityName, String dirPath, String refName, String filePath, Exception e){
		// The message uses {0}, {1} and {3}. refName fills {2} but is not shown.
		return new LibraryException(e, ERR_DOC_FILE_READ, new java.lang.Object[]{entityName, dirPath, refName, filePath});
	}	
	
	/**
	 * Creates a new LibraryException, when there is error in reading binary file
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException binaryFileReadError(String entityName, String dirPath, String filePath, Exception e){
		// All three arguments appear in the message, with the file path in {2}.
		return new LibraryException(e, ERR_BIN_FILE_READ, new java.lang.Object[]{entityName, dirPath, filePath});
	}

	/**
	 * Creates a new LibraryException, when Oracle Wallet file cannot be read
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException oracleWalletFileReadError(String entityName, String dirPath, String filePath, Exception e){
		// The entity, directory and wallet file path fill {0}, {1} and {2} of the inaccessible
		// wallet file message.
		return new LibraryException(e, ERR_ORACLE_FILE_NOT_FOUND, new java.lang.Object[]{entityName, dirPath, filePath});
	}

	/**
	 * Creates a new LibraryException, when error occurs while opening Oracle Wallet
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException oracleWalletOpenError(String entityName, String dirPath, String filePath, Exception e){
		// The wallet file path is {2}, which the message places first.
		return new LibraryException(e, ERR_ORACLE_WALLET_OPEN, new java.lang.Object[]{entityName, dirPath, filePath});
	}

	/**
	 * Creates a new LibraryException, when error occurs while importing the entity
	 * @param e Exception
	 * @param entityName entity name
	 * @param dirPath directory path
	 * @return LibraryException
	 */
	public static LibraryException importEntityError(String entityName, String dirPath, Exception e){
		// The entity and directory fill {0} and {1}, and the cause is kept for getParent().
		return new LibraryException(e, ERR_IMPORT_ENTITY, new java.lang.Object[]{entityName, dirPath});
	}

	/**
	 * Creates a new LibraryException, when error occurs while reading entities metadata file
	 * @param e Exception
	 * @return LibraryException
	 */
	public static LibraryException entitiesMetadataError(Exception e){
		return new LibraryException(e, ERR_READING_ENTITIES_METADATA, new java.lang.Object[]{});
	}

	/**
	 * Creates a new LibraryException when entity name contains special chars
	 * @param entityName entity name
	 * @return LibraryException
	 */
	public static LibraryException entityNameContainsSpecialChars(String entityName){
		// The message has no placeholder, so the entity name is carried but not displayed.
		return new LibraryException(ENTITY_NAME_CONTAINS_SP_CHARS, new java.lang.Object[]{entityName});
	}

	/**
	 * Creates a new LibraryException when dir name contains special chars
	 * @param dirName directory name
	 * @return LibraryException
	 */
	public static LibraryException dirNameContainsSpecialChars(String dirName){
		// The message has no placeholder, so the directory name is carried but not displayed.
		return new LibraryException(DIR_NAME_CONTAINS_SP_CHARS, new java.lang.Object[]{dirName});
	}
	
	/**
	 * Creates a new LibraryException when reference name contains special chars
	 * @param entityName entity name
	 * @param refName reference name
	 * @return LibraryException
	 */
	public static LibraryException referenceNameContainsSpChars(String entityName, String refName){
		// In the message, the reference name in {1} comes before the entity name in {0}.
		return new LibraryException(REF_NAME_CONTAINS_SP_CHARS, new java.lang.Object[]{entityName, refName});
	}


   /**
    * This is meant for exceptions that come without contextual information,
    * so the only thing to do is to wrap the cause in an unknown error.
    */
    public static LibraryException unknownError(Exception xcp) {
        // Keeps the cause with a fixed generic message. The cause's own text only shows up in its
        // stack trace.
        return new LibraryException(xcp, UNKNOWN_ERROR, new Object[]{});
    }
	
	/**
	 * Creates a new LibraryException , when location is not configured in Software Library
	 * @param location
	 * @return LibraryException
	 */
	public static LibraryException notConfiguredArchiveLocation(String location){
		return new LibraryException(NOT_CONFIG_ARCHIVE_LOC, new java.lang.Object[]{ location });
	}

        /**
         * LibraryException for Duplicate Entityname 
         *
         *
         **/
        public static LibraryException dupEntityName(String entityName){
                return new LibraryException(DUPLICATE_ENTITY_NAME, new java.lang.Object[]{ entityName });
        }

        /**
         * LibraryException for null output while delete entity
         *
         *
         **/
        public static LibraryException deleteWithCallbackWithNullOutput() {
                return new LibraryException(DELETE_WITH_CALLBACK_NULL_OUT, new Object[]{});
        }

        public static LibraryException deleteWithCallbackWithEmptyOutput() {
                return new LibraryException(DELETE_WITH_CALLBACK_EMPTY_OUT, new Object[]{});
        }
        

        /**
         * m_parameters is only filled by the callback factories here. For every other exception,
         * getParameters() returns null. The key is a static constant reached through the instance.
         */
        public static LibraryException i18nCallbackError(DBResourceKey dbr, String whichCallBackFailed) {
        	// Uses the resource-key constructor, so getResourceKey() is non-null only for
        	// exceptions built here.
        	LibraryException libEx = new LibraryException(DELETE_CALLBACK_ERROR, dbr, new Object[]{});
        	libEx.m_parameters = new HashMap();
        	libEx.m_parameters.put(libEx.NAME_OF_FAILED_CALLBACK, whichCallBackFailed);
                return libEx;
        }
        
        /**
         * Stores the failed callback's name and its error text under the two public key constants,
         * so callers can read them back from getParameters() by the same keys.
         */
        public static LibraryException callbackThrewException(String whichCallBackFailed, String sqlExcepMsg) {
        	LibraryException libEx = new LibraryException(DELETE_CALLBACK_THREW_EXCEP, new Object[]{});
        	libEx.m_parameters = new HashMap();
        	libEx.m_parameters.put(libEx.NAME_OF_FAILED_CALLBACK, whichCallBackFailed);
        	libEx.m_parameters.put(libEx.CALLBACK_ERR_DFLT, sqlExcepMsg);
                return libEx;
        }        

        /**
         * Only the callback name is recorded. CALLBACK_ERR_DFLT is absent from the map in this
         * case.
         */
        public static LibraryException unknownDeleteCallbackException(String whichCallBackFailed) {
        	LibraryException libEx = new LibraryException(UNKNOWN_DEL_CALLBACK_EXCEP, new Object[]{});
        	libEx.m_parameters = new HashMap();
        	libEx.m_parameters.put(libEx.NAME_OF_FAILED_CALLBACK, whichCallBackFailed);
                return libEx;
        }
        
        /**
         * LibraryException for scenario when an ent exists with same name in the parent folder & someone else is trying to create a ent with same name in the parent folder.
         *
         *
         **/
        public static LibraryException entWithSameNameExistsException(String entName, String parentDirName) {
                // Used when an entity takes a name already held in the parent folder. The message
                // explains that entity and folder names share one namespace.
                return new LibraryException(UNIQUE_ENT_DIR_NAME_IN_PARENTDIR1, new java.lang.Object[]{entName, parentDirName});
        }        

        /**
         * LibraryException for Duplicate directory name in parent directory 
         *
         *
         **/
        public static LibraryException dirWithSameNameExistsException(String dirName, String parentDirName) {
                // This is the folder counterpart of the previous factory, and it uses the next
                // code.
                return new LibraryException(UNIQUE_ENT_DIR_NAME_IN_PARENTDIR2, new java.lang.Object[]{dirName, parentDirName});
        }  
        
        /**
         * Exception when the type doesn't exist .
         *
         *
         **/
        public static LibraryException typeDoesntExistException(String dirName, String parentDirName) {
                // Formats with no arguments, and the message has no placeholders.
                return new LibraryException(TYPE_DOESNT_EXIST, new java.lang.Object[]{});
        }  
        
        /**
         * Exception when the subtype doesn't exist.
         *
         *
         **/
        public static LibraryException subtypeDoesntExistException(String dirName, String parentDirName) {
                // Formats with no arguments, and the message has no placeholders.
                return new LibraryException(SUBTYPE_DOESNT_EXIST, new java.lang.Object[]{});
        }
        
        /**
         * Exception when the parent directory of the entity is Oracle-owned.
         *
         *
         **/
        public static LibraryException oracleOwnedDirectoryException() {
                return new LibraryException(ORACLE_OWNED_DIRECTORY, new java.lang.Object[]{});
        }
        
	/**
	 * Creates a new LibraryException when tenantId in the input doesn't match with the tenantId associated with the entity
	 * @param entityName of the entity for which tenantId didn't match
	 * @return LibraryException
	 */
	public static LibraryException entityTenantIdMismatchException(String entityName) {
		// The message for this code is about a failure creating the named entity.
		return new LibraryException(ENTITY_TENANTID_MISMATCH, new java.lang.Object[] {entityName});
	}

	/**
	 * Creates a new LibraryException when tenantId in the input doesn't match with the tenantId associated with the directory
	 * @param dirName of the directory for which tenantId didn't match
	 * @return LibraryException
	 */
	public static LibraryException dirTenantIdMismatchException(String dirName) {
		// The message for this code is about a failure creating the named directory.
		return new LibraryException(DIR_TENANTID_MISMATCH, new java.lang.Object[] {dirName});
	}
	
	
	/**
	 * This method gets the wrapped exception. It is used to find out what 
	 * the original exception was and allow validations on it for specific 
	 * cases to handle.  
	 * @return the wrapped exception, or null.
	 */
	public Exception getParent()
	{
		// Non-null only when one of the wrapping constructors was used, such as databaseError or
		// fileReadFailure.
		return m_parent;
	}

	/**
	 * Prints the stack trace of the wrapped exception, if any, followed by 
	 * this exception's own stack trace.
	 */
	public void printStackTrace() 
	{
		// The wrapped exception's trace prints first, then this one's. Because the cause is also
		// set through initCause, the standard trace output may show it again under "Caused by".
		if (m_parent != null)
		{
			m_parent.printStackTrace();
		}
		super.printStackTrace();
	}

	/**
	 * Returns the message for the exception code formatted with the arguments. 
	 * However if the message is already set via super constructor then we prefer it to remain unchanged. 
	 */
	public String getMessage() {
		// A message passed to the String constructor always wins over the code's format. For
		// example, new LibraryException("disk gone", args).getMessage() returns "disk gone", and
		// args is never formatted here.
		String message = super.getMessage();
		if (message != null) {
			return message;
		}
		// Only reached when no explicit message was given. A code outside 0..53 throws
		// ArrayIndexOutOfBoundsException here. A placeholder with no matching argument, such as
		// {1} with a one-element array, appears literally as "{1}". In the patterns, a doubled ''
		// prints as a single quote.
		return MESSAGES[m_code].format(m_args);
	}


	public int  getExceptionCode() {
		// Matches one of the public constants below. The String constructor always yields
		// UNKNOWN_ERROR.
		return m_code;
	}

	public DBResourceKey getResourceKey()
	{
		// The resource key, or null unless the exception was built by i18nCallbackError.
		return m_dbResourceKey;
	}

	public Map getParameters()
	{
		// The parameter map, or null unless the exception was built by i18nCallbackError,
		// callbackThrewException or unknownDeleteCallbackException.
		return m_parameters;
	}


	/** 
	 * The static variables below constitute the exception codes. 
	 * Note that the exception codes have a one-to-one correspondence 
	 * to the entries of MESSAGES.
	 * 
	 */

	private static final String LINE_SEP = System.getProperty("line.separator");

	public static final int UNKNOWN_ERROR = 0;
	public static final int DATABASE_ERROR = 1;
	public static final int ENTITY_NOT_FOUND = 2;
	public static final int DIRECTORY_NOT_FOUND = 3;
	public static final int PROTOCOL_NOT_SUPPORTED = 4;
	public static final int FILESYSTEM_LAYOUT_ERROR = 5;
	public static final int FILE_READ_ERROR = 6;
	public static final int FILE_WRITE_ERROR = 7;
	public static final int DELETE_NON_EMPTY_DIRECTORY = 8;
	public static final int DUPLICATE_DIRECTORY_NAME = 9;
	public static final int NO_ARCHIVE_LOCATIONS = 10;
	public static final int NO_BINARY_FOR_ENTITY = 11;
	public static final int FILE_INFO_DB_WRITE_FAIL = 12;
	public static final int DIR_NOT_ACCESSIBLE = 13;
	public static final int FILE_NOT_PRESENT = 14;
	public static final int FILE_NOT_ACCESSIBLE = 15;
	public static final int FREE_SPACE_NOT_AVAILABLE = 16;
	public static final int CANNOT_REFRESH_SPACE_USAGE = 17;
	public static final int PURGE_FILES_FAILED_PARTIALLY = 18;
	public static final int PURGE_FILES_FAILED = 19;
	public static final int NO_PURGE_PERMISSION = 20;
	public static final int ORACLE_WALLET_PASSWORD_NULL = 21;
	public static final int EXCEPTION_IMPORT = 22;
	public static final int PROCESSING_WALLET = 23;
	public static final int RENAMING_FILE = 24;
	public static final int LOC_NOT_DIRECTORY = 25;
	public static final int ERR_CHILD_DIRECTORIES = 26;
	public static final int ERR_ENTITY_EXISTS = 27;
	public static final int ERR_MISSING_REFERENCED_ENTITY = 28;
	public static final int ERR_DOC_FILE_READ = 29;
	public static final int ERR_BIN_FILE_READ = 30;
	public static final int ERR_ORACLE_FILE_NOT_FOUND = 31;
	public static final int ERR_IMPORT_ENTITY = 32;
	public static final int ERR_READING_ENTITIES_METADATA = 33;
	public static final int ORACLE_WALLET_PASSWORD_NULL_EXP = 34; 
	public static final int ERR_ORACLE_WALLET_OPEN = 35;
	public static final int ENTITY_NAME_CONTAINS_SP_CHARS = 36;
	public static final int DIR_NAME_CONTAINS_SP_CHARS = 37;
	public static final int REF_NAME_CONTAINS_SP_CHARS = 38;
	public static final int NOT_CONFIG_ARCHIVE_LOC = 39;
    public static final int PARENT_DIRECTORY_NOT_FOUND = 40;
    public static final int DUPLICATE_ENTITY_NAME = 41;
    public static final int DELETE_WITH_CALLBACK_NULL_OUT = 42; 
    public static final int DELETE_WITH_CALLBACK_EMPTY_OUT = 43; 
    public static final int DELETE_CALLBACK_ERROR         = 44;
    public static final int DELETE_CALLBACK_THREW_EXCEP = 45;
    public static final int UNKNOWN_DEL_CALLBACK_EXCEP = 46;
    public static final int UNIQUE_ENT_DIR_NAME_IN_PARENTDIR1 = 47;
    public static final int UNIQUE_ENT_DIR_NAME_IN_PARENTDIR2 = 48;
    public static final int TYPE_DOESNT_EXIST = 49;
    public static final int SUBTYPE_DOESNT_EXIST = 50;
    public static final int ORACLE_OWNED_DIRECTORY = 51;
    public static final int ENTITY_TENANTID_MISMATCH = 52;
    public static final int DIR_TENANTID_MISMATCH = 53;
    
	/**
	 * Each code is used directly as an index into this array, so entry N must be the message for
	 * the code whose value is N. There are 54 entries for codes 0 through 53. A new code needs its
	 * message appended at the matching position, and no entry may be removed or reordered.
	 */
	private static final MessageFormat MESSAGES[] = {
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
		new MessageFormat("As a part of this purge process, some files were deleted but could not delete the following file(s):" +
		LINE_SEP + LINE_SEP + "{2}" + LINE_SEP +
		          "These file(s) may not be accessible or the user may not have the required delete permissions." +
		          LINE_SEP + "See the logs for details."),
		new MessageFormat("Could not delete the following file(s):" +
			LINE_SEP + LINE_SEP + "{1}" + LINE_SEP +
		          "These file(s) may not be accessible or the user may not have the required delete permissions." +
		          LINE_SEP + "See the logs for details."),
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
		new MessageFormat("Directory location,''{0}'', is not a configured location in Software Library."),
		new MessageFormat("The parent directory with id {0} does not exist in the library."),
		new MessageFormat("An entity with the name ''{0}'' already exists."),
		new MessageFormat("Null output for delete entity with callback"), 
		new MessageFormat("Empty output for delete entity with callback"), 
		new MessageFormat("One of the callbacks for delete failed"),
		new MessageFormat("One of the callbacks for delete threw an exception"),
		new MessageFormat("Unknown error in one of the delete callbacks"),		
		new MessageFormat("An entity with the name ''{0}'' already exists in the ''{1}'' folder. Within a folder, an entity and a folder cannot have the same name."),
		new MessageFormat("A folder with the name ''{0}'' already exists in the ''{1}'' folder. Within a folder, an entity and a folder cannot have the same name."),
		new MessageFormat("The type of the entity doesn''t exist."),
		new MessageFormat("The subtype of the entity doesn''t exist."),
		new MessageFormat("The specified parent directory for the entity is Oracle-owned."),
		new MessageFormat("Error occurred while creating the entity ''{0}''. See the log for details "),
		new MessageFormat("Error occurred while creating the directory ''{0}''. See the log for details.")
		};
}
