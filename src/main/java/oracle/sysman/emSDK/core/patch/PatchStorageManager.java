package oracle.sysman.emSDK.core.patch;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.patch.data.Patch;
import oracle.sysman.emSDK.swlib.URN;

/**
 * This is the interface that all Patch Storage Managers should implement.
 * An implementation of this class can be obtained from the {@link PatchStorageManagerFactory} class.
 * 
 * @see {@link PatchStorageManagerFactory#getPatchStorageManager(Connection, String)}
 *
 */
public interface PatchStorageManager
{
  /**
   * This method returns the {@link URN} handles of Patches stored within the Software Library.
   * The parameters passed in enables the selection of a subset of the Patches from within the Software Library.
   * 
   * @param patchId  patch number
   * @param releaseId  release id
   * @param platformId  platform id
   * @param languageId  language id
   * @return  The list of matching Patch {@link URN}s from the Software Library.
   * @throws PatchStorageException  If an exception occurs that impacts the ability to procure the list of {@link URN}s.
   */
  public List<URN> getPatchURNsFromSwLib(String patchId,
                                         String releaseId, 
                                         String platformId,
                                         String languageId)
  throws PatchStorageException;
  
  /**
   * This method returns the {@link URN} handles of Patches stored within the Software Library.
   * The parameters passed in enables the selection of a subset of the Patches from within the Software Library.
   * 
   * @param patchId  patch number
   * @param releaseId  release id
   * @param platformId  platform id
   * @param languageId  language id
   * @param productFamily  product family
   * @param latestPatchesOnly  whether to get latest patches only
   * @param includeSupercededPatches  whether to include superceded patches
   * @return  The list of matching Patch {@link URN}s from the Software Library.
   * @throws PatchStorageException  If an exception occurs that impacts the ability to procure the list of {@link URN}s.
   */
  public List<URN> getPatchURNsFromSwLib(String patchId,
                                         String releaseId,
                                         String platformId,
                                         String languageId,
                                         String productFamily,
                                         boolean latestPatchesOnly,
                                         boolean includeSupercededPatches)
  throws PatchStorageException;
  
  /**
   * This method gets Patches from OracleMOS and publishes them in the Software Library.
   * 
   * @param patches  Patches to download
   * @param conn  {@link Connection} to use for access to Enterprise Manager Repository
   * @param emUser  The EM authenticated user
   * @param downloadDir  The location where downloaded artifacts should be directed to
   * @param callBack  callback object
   * @return List of String representing URNs that were downloaded
   * @throws PatchStorageException  If an exception occurs that prevents successful creation
   */
  List<String> 
  downloadToLibrary(List<Patch> patches, Connection conn, String emUser, String downloadDir, Object callBack)
    throws PatchStorageException;

}
