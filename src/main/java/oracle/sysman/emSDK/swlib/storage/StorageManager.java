/*
 * Entry point for storage: creates writeable or read-only file sets for a plugin type and optional
 * location name, returns plugins by type and reports whether writeable storage is configured.
 */
package oracle.sysman.emSDK.swlib.storage;

public interface StorageManager {
  WriteableFileSet newDefaultWriteableFileSet() throws StorageException;

  WriteableFileSet newWriteableFileSet(StoragePluginType type_) throws StorageException;

  WriteableFileSet newWriteableFileSet(StoragePluginType type_, String location_) throws StorageException;

  ReadOnlyFileSet newReadOnlyFileSet(StoragePluginType type_, String location_) throws StorageException;

  StoragePlugin<? extends FileSet> getStoragePlugin(StoragePluginType type_);

  boolean isWriteableStorageConfigured() throws StorageException;

  boolean isWriteableStorageConfigured(String name_) throws StorageException;


}
