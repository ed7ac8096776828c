package oracle.sysman.emInternalSDK.core.testconsole.model.common;

import java.io.IOException;

/**
 * A file of a test console resource's storage being written, until its folder saves and closes it.
 */
public interface StorageStream
{
  public void writeBytes(byte[] bytes) throws IOException;

  public void writeBytes(byte[] bytes, int offset, int length) throws IOException;
}
