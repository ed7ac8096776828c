/*
 * Extends the storage manager with three operations that take a host name: saving a new OMS
 * location with a user name and credential reference, saving a new HTTP location with a user name,
 * and checking location access from a new OMS host.
 */
package oracle.sysman.emInternalSDK.swlib.storage;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;

public interface StorageManagerExt extends StorageManager
{
	public StorageLocation saveNewOMSLocation(String host, String userName, EMCredentialReference credentialRef) throws StorageException;
	public StorageLocation saveNewHTTPLocation(String host, String userName) throws StorageException;
	/**
	 * Reports failure as LocationAccessException rather than the StorageException thrown by the
	 * two save methods.
	 */
	public void checkLocationAccessFromNewOMSHost(String host, EMCredentialReference credentialRef) throws LocationAccessException;
}
