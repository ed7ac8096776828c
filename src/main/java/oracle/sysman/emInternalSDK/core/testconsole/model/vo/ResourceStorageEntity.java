/*
 * A folder on a host target's storage, kept as the host's GUID and a path, whose files are
 * buffered in memory until saved. Sub-folders and files get their path by appending a separator
 * and a name. saveAndCloseFile looks up the host's name from the GUID through the execution
 * context's repository connection, then puts the buffered bytes at the file's path through a
 * RemoteCtrl for that host. Only streams from createFile can be saved, since saving casts the
 * stream to FileStream.
 */
package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageStream;
import oracle.sysman.eml.agent.client.RepositoryUtils;

/**
 * A folder of a resource's storage: a path on the storage host (a host target, by its GUID). Its
 * files are written there through the host's agent.
 */
public class ResourceStorageEntity implements StorageEntity
{
  private final String m_hostGuid;
  private final String m_path;
  /**
   * Kept in the order added; adding a name that is already there replaces the earlier sub-folder.
   */
  private final Map<String, StorageEntity> m_subEntities = new LinkedHashMap<String, StorageEntity>();

  public ResourceStorageEntity(String hostGuid, String path)
  {
    m_hostGuid = hostGuid;
    m_path = path;
  }

  public String getName()
  {
    return m_path;
  }

  public StorageEntity getSubEntity(String name)
  {
    return m_subEntities.get(name);
  }

  public StorageEntity addSubEntity(String name)
  {
    // The sub-folder keeps the parent's host, and its path follows the parent's separator: path
    // "C:\w" with name "a" gives "C:\w\a", and "/w" gives "/w/a".
    StorageEntity sub = new ResourceStorageEntity(m_hostGuid, m_path + separator() + name);
    m_subEntities.put(name, sub);
    return sub;
  }

  public StorageStream createFile(String name)
  {
    return new FileStream(m_path + separator() + name);
  }

  public void saveAndCloseFile(StorageStream file, EMCredentialReference hostCredentials) throws IOException
  {
    FileStream stream = (FileStream)file;
    // The whole file is in memory here, and its byte count is passed to the put as the length.
    byte[] bytes = stream.toByteArray();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      String hostName = RepositoryUtils.getTargetNameFromGuid(conn, m_hostGuid, "host");
      new RemoteCtrl(hostName, "host").remotePut(hostCredentials, new ByteArrayInputStream(bytes), bytes.length,
                                                 stream.m_path, false);
    }
    catch (IOException e)
    {
      // An IOException passes through unchanged, so only other failures are wrapped with the
      // file's path.
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("The file " + stream.m_path + " can't be saved to its storage host", e);
    }
    finally
    {
      // Runs whether or not the put succeeds.
      stream.close();
    }
  }

  /** A Windows path (one with a backslash) keeps its separator. */
  private String separator()
  {
    return m_path.indexOf('\\') >= 0 ? "\\" : "/";
  }

  private static class FileStream extends ByteArrayOutputStream implements StorageStream
  {
    private final String m_path;

    FileStream(String path)
    {
      m_path = path;
    }

    public void writeBytes(byte[] bytes, int offset, int length)
    {
      // Copies length bytes starting at offset into the buffer; a range outside the array throws
      // IndexOutOfBoundsException.
      write(bytes, offset, length);
    }
  }
}
