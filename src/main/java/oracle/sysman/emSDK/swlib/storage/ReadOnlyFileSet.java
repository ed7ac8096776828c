/*
 * File set filled by registering entries with source path, destination path, content type and
 * main-file flag, optionally with a precomputed size and digest.
 */
package oracle.sysman.emSDK.swlib.storage;

public interface ReadOnlyFileSet<T extends FileEntry> extends FileSet<T> {
  void addFileEntry(String srcPath, String destPath, String contentType_,boolean isMainFile)
      throws StorageException;

  void addFileEntry(String srcPath, String destPath, String contentType_,  long size, byte[] digest, boolean isMainFile)
      throws StorageException;
}
