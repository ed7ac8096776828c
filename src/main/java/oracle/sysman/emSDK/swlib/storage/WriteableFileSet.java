/*
 * File set that accepts entries by source path, optionally with a destination path and a main-file
 * flag.
 */
package oracle.sysman.emSDK.swlib.storage;

public interface WriteableFileSet<T extends FileEntry> extends FileSet<T> {
  void addFileEntry(String srcPath) ;

  void addFileEntry(String srcPath, boolean isMainFile) ;

  void addFileEntry(String srcPath, String destPath, boolean isMainFile) ;
}
