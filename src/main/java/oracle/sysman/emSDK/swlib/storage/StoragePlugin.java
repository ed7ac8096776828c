/*
 * One storage back end of a given type: lists, fetches, creates, saves and deletes file sets by
 * GUID, and names its storage locations and reports their status.
 */
package oracle.sysman.emSDK.swlib.storage;

public interface StoragePlugin<T extends FileSet> {
  long getID() throws StorageException;

  StoragePluginType getType();

  String getDisplayName();

  String getDescription();

  <T extends FileSet> Iterable<T> getAllFileSets() throws StorageException;

  void deleteFileSet(String guid) throws StorageException;

  <T extends FileSet> T getFileSet(String guid) throws StorageException;

  <T extends FileSet> T createFileSet() throws StorageException;

  <T extends FileSet> T createFileSet(String fileSetGuid_) throws StorageException;

  /**
   * Takes the class-level T, unlike the generic lookups above, whose T is picked by each call's
   * target type.
   */
  String saveFileSet(T fileSet) throws StorageException;

  Iterable<String> getAllStorageLocations() throws StorageException;

  <M extends StorageLocation> M getStorageLocation(String name) throws StorageException;

  LocationStatusType getStatus(String name) throws StorageException;

  String getDefaultStorageLocationName() throws StorageException;

  boolean isConfigured() throws StorageException;

  boolean isWriteable();

  boolean canRetrieveInputStream();
}
