package oracle.sysman.emInternalSDK.core.testconsole.model.common;

import java.io.IOException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A folder of a test console resource's storage (a workload's files on its storage host): its
 * sub-folders by name, and the files written into it. A file is created, written, then saved to
 * the storage host with the host's credentials and closed.
 */
public interface StorageEntity
{
  /** @return the folder's full name (its path) on the storage host */
  public String getName();

  /** @return the sub-folder of that name, null when there is none */
  public StorageEntity getSubEntity(String name);

  /** Adds a sub-folder of that name; the caller commits. */
  public StorageEntity addSubEntity(String name);

  public StorageStream createFile(String name) throws IOException;

  /** Saves the written file to the storage host, with the credentials of the host, and closes it. */
  public void saveAndCloseFile(StorageStream file, EMCredentialReference hostCredentials) throws IOException;
}
