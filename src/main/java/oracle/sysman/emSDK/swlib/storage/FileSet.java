/*
 * Groups the file entries stored under one GUID and plugin type, with lookup by name or path, a
 * designated main entry, removal by name and stream access.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.io.InputStream;

public interface FileSet<T extends FileEntry> {
  public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

  String getGUID();

  StoragePluginType getStoragePluginType();

  /**
   * The method-level T is separate from the class T, so each caller's assignment target picks the
   * element type.
   */
  public <T extends FileEntry> Iterable<T> getFileEntries() throws StorageException;

  <T extends FileEntry> T getFileEntry(String nameOrPath) throws StorageException;

  boolean canRetrieveInputStream();

  public InputStream getInputStream(String name) throws StorageException;

  <T extends FileEntry> T getMainFileEntry();

  void setMainFileEntry(String name);

  void removeFileEntry(String name);

  FileSetStatusType getStatus();

}
