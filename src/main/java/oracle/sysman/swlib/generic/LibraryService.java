package oracle.sysman.swlib.generic;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.search.SqlParameter;

/**
 * The Library service is an interface to a repository that contains EM related entities.
 *
 */
public  interface LibraryService extends ContextSensitive {

	public static final String IMPORT_WARNING_KEY = "IMPORT_WARNING_KEY";
	public static final String ENTITY_ID = "ENTITY_ID";
	public static final String INTERNAL_NAME = "INTERNAL_NAME";
	public static final String REVISION = "REVISION";
	public static final String ENTITY_TYPE = "ENTITY_TYPE";
	public static final String ENTITY_SUBTYPE = "ENTITY_SUBTYPE";
	public static final String INTERNAL_PATH = "INTERNAL_PATH";
	public static final String ENTITY_URN = "ENTITY_URN";
	public static final String DELETE_RESULT = "DELETE_RESULT";
	public static final String CALLBACK_RESULT = "CALLBACK_RESULT";
	public static final String CALLBACK_ERR_DFLT = "CALLBACK_ERR_DFLT";
	public static final String CALLBACK_ERR_NLSID = "CALLBACK_ERR_NLSID";
	public static final String CALLBACK_ERR_SUBS = "CALLBACK_ERR_SUBS";
	public static final String CALLBACK_FAILED = "CALLBACK_FAILED";
	/**
	 * Callback result keys; 9 is for a callback failure and 10 for a callback exception.
	 */
	public static final int CALLBACK_EXCEP_KEY = 10;
	public static final int CALLBACK_FAILED_KEY = 9;
	public static final String LATEST_MATCHING = "LATEST_MATCHING";

	/**
	 * Replaces the maturity levels that getMaturityStatusLevels later returns.
	 */
	public abstract void defineMaturityStatusLevels(String[] levels) throws LibraryException;

	/**
	 * Returns the maturity status that are supported by this library service. 
	 * @return a String[] of maturity status
	 * @throws LibraryException 
	 */
	public abstract String[] getMaturityStatusLevels() throws LibraryException;
	
	/**
	 * Saves the specified LibraryEntity in the library and returns a LibraryEntity representing the library managed entry.
	 * @param entity
	 * @return The library managed entry corresponding to the entity that was saved.
	 * @throws LibraryException if an error prevents the storage of the specified entity
	 */
	public abstract LibraryEntity saveEntity(LibraryEntity entity) throws LibraryException;


	/**
	 * Update an existing LibraryEntity in the library
	 * @param entity
	 * @param autoversion
	 * @return The library managed entry corresponding to the entity that was saved.
	 * @throws LibraryException if an error prevents the storage of the specified entity
	 */
	public abstract LibraryEntity updateEntity(LibraryEntity entity, boolean autoversion) throws LibraryException;

	/**
	 * Move the specified entity to the specified directory 
	 * @param entityId
	 * @param directoryId
	 * @throws LibraryException if the entity does not exist or if the target directory does not exist
	 */
	public abstract void moveEntity(String entityId, String directoryId) throws LibraryException;

	/**
	 * Moves the specified entities to the specified directory 
	 * @param entities A list of Map, The keys to the map are LibraryService.ENTITY_ID 
	 * @param directoryId
	 * @throws LibraryException if an entity does not exist or if the target directory does not exist
	 */
	public abstract void moveEntities(List entities, String directoryId) throws LibraryException;

	/**
	 * Delete an entity from the library
	 * @param id
	 * @param revision
	 * @throws LibraryException
	 */
	public abstract void deleteEntity(String id, String revision) throws LibraryException;
	
	/**
	 * Delete an entity from the library
	 * @param id
	 * @param revision
	 * @param purge
	 * @throws LibraryException
	 */
	public abstract void deleteEntity(String id, String revision, String name, String type, 
										String subtype, String vendor, String product, 
										List<String> extraCallbacksList, boolean purge) throws LibraryException;


	/** Completely remove purged assets **/
	public abstract void purge() throws LibraryException;
	
	/** Completely remove all purged assets for the provided directoryId.
	 */
	public abstract void purge(String dirId) throws LibraryException;


	/**
	 * Retrieves a specific entry from the library
	 * @param entityId
	 * @param entityType
	 * @param revision
	 * @return The LibraryEntity or null if no matching entry can be found
	 * @throws LibraryException if an internal error occured
	 **/
	public abstract LibraryEntity getEntity(String entityId, String entityType, String revision) throws LibraryException;

	/**
	 * Retrieves the latest revision for of the specified entity
	 * @param entityId
	 * @param entityType
	 * @return The entity for this id or null if no matching entry can be found. 
	 * @throws LibraryException if an internal error occured
	 */
	public abstract LibraryEntity getEntity(String entityId, String entityType) throws LibraryException;

	/**
	 * Retrieves a list of all entities that refers the specified entity. 
	 * @param id the id of the entity to find out who refers it.
	 * @param revision if revision is null, returns all revisions otherwise return only referrers for that revision. 
	 * @return a List of library entities that refer the specified entity
	 * @throws LibraryException if an error occurs when retrieving the list
	 */
	public abstract List getReferrers(String id, String revision) throws LibraryException;
	
	/**gets the latest revision for the given internal id**/
	public abstract LibraryEntity getCurrentEntity(String entityId) throws LibraryException;


	/**get all the revisions for the given internal id**/
	public abstract List getAllRevisions(String entityId) throws LibraryException;

	/**
	 * Select an entity from the library based on the given criteria 
	 * @param IgnoreCase
	 * @param name
	 * @param type 
	 * @param subtype
	 * @param vendor usually a String representing a Vendor Id
	 * @param product
	 * @param productVersion
	 * @param platform usually a String representing a Platform Id
	 * @param maturity
	 * @param status 
	 * @param revision
	 * @param properties
	 * @param revProperties
	 * @param createdAfter only return entities created after this date (pass null for not specifying)
	 * @param createdBefore only return entities created before this date (pass null for not specifying)
	 * @param revisionAuthor
	 * @return LibraryEntity list
	 * @throws LibraryException
	 */
	public abstract List selectEntities(boolean IgnoreCase, String name, String type, String subtype, String vendor,
			String product, String productVersion, String platform, String maturity, int status, String revision,
			Map properties, Map revProperties, Date createdAfter, Date createdBefore, String revisionAuthor) throws LibraryException;
	
	/**
	 * Overload without a case flag or revision author; the matching rules depend on the
	 * implementation.
	 */
	public abstract List selectEntities(String name, String type, String subtype, String vendor,
			String product, String productVersion, String platform, String maturity, int status, String revision,
			Map properties, Map revProperties, Date createdAfter, Date createdBefore) throws LibraryException;
	
	/**
	 * Same as above, also filtered by revision author.
	 */
	public abstract List selectEntities(String name, String type, String subtype, String vendor,
			String product, String productVersion, String platform, String maturity, int status, String revision,
			Map properties, Map revProperties, Date createdAfter, Date createdBefore, String revisionAuthor) throws LibraryException;

	/**
	 * The where clause is raw SQL, so values should go through parameterValues and never be joined
	 * into the string.
	 */
	public abstract List selectEntities(String whereClause, List<SqlParameter> parameterValues,
			boolean selectCurrentRevsOnly) throws LibraryException;

	/**
	 * Create a blank library entity instance
	 * @param owner
	 * @return A blank LibraryEntity
	 */
	public abstract LibraryEntity createLibraryEntity(String owner);
		
	/**
	 * saves a folder represented by the Directory object into the Library Service
	 * @param directory
	 * @return a String containing the folder id
	 * @throws LibraryException
	 */
	public abstract String saveDirectory(Directory directory) throws LibraryException;

	/**
	 * Throws LibraryException if the directory cannot be deleted.
	 */
	public abstract void deleteDirectory(String directoryId) throws LibraryException;
	/**
	 * @param directoryId
	 * @return Directory
	 * @throws LibraryException if directory does not exist.
	 */
	public abstract Directory getDirectory(String directoryId) throws LibraryException;
 
	/**
	 * Retrieves the string path for the given directory id
	 * @param directoryId a directory id
	 * @param locale a java.util.Locale to convert localizable folder names.
	 * @return String path if found
	 * @throws LibraryException if path for specified directoryId is invalid
	 */
	public abstract String getDirectoryDisplayPath(String directoryId, Locale locale) throws LibraryException;
	/**
	 * Return a list of Directory - direct children of the specified directoryId as argument
	 * @param parentDirectoryId
	 * @return list of direct children Directory of a parent Directory
	 * @throws LibraryException if the directory does not exists or an error occurs when retrieving the sub directories
	 */
	public abstract List getChildDirectories(String parentDirectoryId) throws LibraryException;
	/**
	 * @param entityId
	 * @param entityType
	 * @return List
	 * @throws LibraryException
	 */
	public abstract List getEntitiesToImport(String entityId, String entityType) throws LibraryException;
	
	/**
	 * @param String secretPropGroupId, id of the secret property group
	 * @return Map, a map of decrypted secret property values containing key value pairs
	 */
	public abstract Map getSecuredPropMap(String secretPropGroupId) throws LibraryException;
	
	/**
	 * @param encryptedData
	 * @return String, a string representation of encryptedData
	 */  
	public abstract String getValue(byte[] encryptedData) throws LibraryException ;
	
	/**
	 * @param String entityId, id of the entity whose parameters need to be fetched
	 * @return Map, a map containing parameters 
	 */
	public abstract Map getParameters(String entityId) throws LibraryException;
	
	/**
	 * @param String entityId, id of the entity whose parameters need to be fetched
	 * @return Map, a map containing rev_parameters 
	 */
	public abstract Map getRevParameters(String entityId) throws LibraryException;
	
    /**
     * Maps a public entity id and revision to the library's internal id.
     */
    public abstract String getInternalId(String entityId, String revision) throws LibraryException;

    /**
     * Builds the export set from filter entities, with entities that refer to them when
     * includeReferrers is true.
     */
    public List<LibraryEntity> getAllActiveEntitiesForExport(List<LibraryEntity> filters, boolean includeReferrers)throws LibraryException;
    
    /**
     * String form of the directory, as used by the implementation.
     */
    public String getDirAsString(Directory dir) throws LibraryException;
    public abstract void updateEntityStatus(String entityId, String entityType, int status)throws LibraryException;

	/**
    * Returns the entities deleted from the given directory newer then sinceTime
    * @param directoryId
    * @param entitiesToReturn
    * @param sinceTime
    * @return List
    * @throws LibraryException
    */
    public List getDeletedEntities(String directoryId, Integer entitiesToReturn, Long sinceTime) throws LibraryException;
    
    /**
     * Creates the launch point if it is absent and updates it otherwise.
     */
    public void createOrUpdateLaunchPoint(LaunchPoint updatedEntity) throws LibraryException;
	
	
	
	
}
