/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: checks on the local files of an operation.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

public class Assertions
{
  public static void validatePath(String path) throws FatalException
  {
    if (path == null || !new java.io.File(path).exists())
      throw new FatalException(path + " does not exist");
  }
}
