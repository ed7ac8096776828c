/*
 * Describes one file held in storage: its GUID, destination path, source location, content type,
 * digest, size, flags and status, with its bytes readable as a stream.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.io.InputStream;

public interface FileEntry {
  /**
   * Separator used in entry paths, the same on every host platform.
   */
  public static final char separatorChar = '/';

  String getGUID();

  String getPath();

  void setPath(String path);

  String getSrcPath() throws StorageException;

  String getRelativeSrcPath() throws StorageException;

  StorageLocation getStorageLocation() throws StorageException;

  String getFileName();

  InputStream getInputStream() throws StorageException;

  String getContentType();

  byte[] getDigest();

  long getSize();

  boolean isShared();

  boolean isMainFile();

  FileEntryStatusType getStatus();

  boolean existsInStorage() throws LocationAccessException;
}
