/*
 * Declares the software library's operations: maturity levels, entity save, update, data upload,
 * deletion, lookup and search, and directory management. It also covers export and import through
 * archive locations, archive space reporting and secret property decoding. It extends
 * ContextSensitive, so an implementation is handed a LibraryContext with a repository connection
 * and the caller's name.
 */
package oracle.sysman.eml.swlib;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.eml.swlib.bitstore.ArchiveSpaceCheckResult;
import oracle.sysman.eml.swlib.exception.LibraryException;

@Deprecated
public interface LibraryService extends ContextSensitive
{
  public void defineMaturityStatusLevels(String[] levels) throws LibraryException;

  public String[] getMaturityStatusLevels() throws LibraryException;


  public LibraryEntity saveEntity(LibraryEntity libraryEntity) throws LibraryException;


  public LibraryEntity updateEntity(LibraryEntity libraryEntity, boolean newRevision)  throws LibraryException;

  public LibraryEntity setData(LibraryEntity libraryEntity, InputStream is) throws LibraryException;

  /**
   * The longer setData overload adds specifyExtract and an explicit data type string; the short
   * form takes only the stream.
   */
  public LibraryEntity setData(LibraryEntity libraryEntity, InputStream is, boolean specifyExtract, String dataType ) throws LibraryException;


  /**
   * Entities are addressed by id together with a revision string, as in the data getters below.
   */
  public void deleteEntity(String id, String revision) throws LibraryException;


  public void purge() throws LibraryException;


  /**
   * getEntity looks up by name and revision, unlike deleteEntity and the data getters, which take
   * an id.
   */
  public LibraryEntity getEntity(String name, String revision) throws LibraryException;


  public InputStream getEntityData(String id, String revision) throws LibraryException;


  public long getEntityDataSize(String id, String revision) throws LibraryException;


  /**
   * Provides a URL to entity data
   */
  public URL getEntityDataURL(String id, String revision) throws LibraryException;


  /**
   * Provides a copy of entity data
   */
  public void copyEntityData(String id, String revision, URL destination) throws LibraryException;


  // Get a list of Entities using the specified entity
  public List getReferrers(String id, String revision) throws LibraryException;


  public List getAllRevisions(String id) throws LibraryException;


  /**
   * The fullest search adds showLatestRevisionOnly and revision to the criteria. An int status and
   * the from and to dates are among its filters.
   */
  public List selectEntities(boolean showLatestRevisionOnly, String revision, String entityId,
                        String name, String type, String parentId, String owner,
                        String vendor, String product, String productVersion,
                        int status, String dataType, Map properties,
                        Map revProperties, Date from, Date to,
                        String maturity ) throws LibraryException;


  /**
   * This overload omits maturity and the next one adds it back; both leave out the revision
   * options.
   */
  public List selectEntities(String entityId, String name, String type,
                        String parentId, String owner, String vendor, String product,
                        String productVersion, int status, String dataType,
                        Map properties, Map revProperties, Date from,
                        Date to ) throws LibraryException;


  public List selectEntities(String entityId, String name, String type,
                        String parentId, String owner, String vendor, String product,
                        String productVersion, int status, String dataType,
                        Map properties, Map revProperties, Date from,
                        Date to, String maturity ) throws LibraryException;


  /**
   * Factory for library entity instances
   */
  public LibraryEntity createLibraryEntity(String name);


  public String saveDirectory (Directory directory) throws LibraryException;


  public void deleteDirectory (String directoryId) throws LibraryException;


  public Directory getDirectory(String id) throws LibraryException;


  /**
   * Retrieves the list of children from the specified directory
   */
  public List getChildDirectories (String id) throws LibraryException;


  /**
   * The export overloads narrow from location, entity list, includeData and file name down to
   * location and list alone.
   */
  public void exportEntities(String archiveLocation, List entities, boolean includeData, String fileName) throws LibraryException;


  public void exportEntities(String archiveLocation, List entities, boolean includeData) throws LibraryException;


  public void exportEntities(String archiveLocation, List entities) throws LibraryException;


  /**
   * The import overloads grow the same way, adding updateRev and then a file name and an output
   * PrintStream; each returns a Map.
   */
  public Map importEntities(String archiveLocation, String id) throws LibraryException;


 public Map importEntities(String archiveLocation, String id, boolean updateRev) throws LibraryException;


 public Map importEntities(String archiveLocation, String id, boolean updateRev, String fileName, PrintStream outputStream) throws LibraryException;


  public List getEntitiesToImport (String archiveLocation, String directoryId) throws LibraryException;


  /**
   * Archive locations are strings set as a whole array. getArchiveDetails, refreshSpaceUsage and
   * getFreeSpaceInKB report space for them.
   */
  public String[] getArchiveLocations() throws LibraryException;

  public ArchiveDetails[] getArchiveDetails() throws LibraryException;

  public ArchiveSpaceCheckResult refreshSpaceUsage(String location) throws LibraryException;

  public void setArchiveLocations (String[] locations) throws LibraryException;


  /**
   * Secret values are fetched as a map per group id, and getValue turns one encrypted byte array
   * back into a String.
   */
  public Map getSecuredPropMap(String group_id) throws LibraryException;

  public String getValue(byte[] encryptedValue) throws LibraryException;

  /**
   * Provides the freespace in KB
   */
  public long getFreeSpaceInKB(String absoluteArchiveLocation) throws NullPointerException, LibraryException;


  /**
   * Parameters are read per entity id and, separately, per revision id.
   */
  public Map getParameters(String id) throws LibraryException;


  public Map getRevParameters(String revId) throws LibraryException;


  public boolean hasEntityFiles(String id) throws LibraryException;


  // string representing an identifier to the latest matching entity to be imported
  public static final String LATEST_MATCHING = "LATEST_MATCHING";
  // key to the map for warning messages
  public static final String IMPORT_WARNING_KEY = "IMPORT_WARNING_KEY";
}
