/*
 * Entry point for staging: lists staging services and looks them up by URN, looks up storage by
 * URN, creates a service for a host with initial storage, and removes services. Every operation
 * can fail with BMPException.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

public interface StagingManager 
{
   public StagingService[] getAllServices() throws BMPException;
   public StagingService getService(URN urn) throws BMPException;
   public StagingStorage getStorage(URN urn) throws BMPException;
   public StagingService newStagingService(String hostname, StagingStorageState storageState) throws BMPException;
   public void removeStagingService(URN urn) throws BMPException;
}
