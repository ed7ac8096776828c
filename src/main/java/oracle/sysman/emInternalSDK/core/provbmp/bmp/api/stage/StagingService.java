/*
 * A staging service on one host, identified by URN, that owns staging storage entries. Those
 * entries can be listed, looked up by URN, added or updated from a StagingStorageState, and
 * removed.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

public interface StagingService 
{
   public URN getUrn();
   public String getHostname();
   public StagingStorage[] getStorage() throws BMPException;
   public StagingStorage getStorage(URN urn) throws BMPException;
   public void addStorage(StagingStorageState state) throws BMPException;
   public void updateStorage(StagingStorageState state) throws BMPException;
   public void removeStorage(StagingStorage storage) throws BMPException;
}
