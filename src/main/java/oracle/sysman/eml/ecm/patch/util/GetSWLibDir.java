/*
 * Runs software-library lookups for callers that hold only a repository connection and a user
 * name. Each public method first installs a provisioning context with
 * ProvisioningRequest.setContext. That context is either an anonymous ProvisionContext over the
 * given connection and user, or a DeplContext built from them. Only then does the method ask a
 * component manager or storage manager for directories, configuration state, a URN or directive
 * content. That order matters: the context is set before the manager is obtained and used.
 */
package oracle.sysman.eml.ecm.patch.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;

public class GetSWLibDir {

  /**
   * Retrieves the software library content directories.
   * @return The directory paths, or <code>null</code> if there are none.
   * @throws ComponentException - for repository errors
   */
  public static String[] getSoftwareLibraryDirectories(Connection conn, String repUser) throws ComponentException
  {
    String[] dirs = null;
    // Supplies the given connection and user to library code. setRollbackOnly does nothing, so a
    // rollback request raised during the lookup has no effect here.
    ProvisionContext provContext = new ProvisionContext()
    {
      public Connection getRepositoryConnection() throws ProvisionContextException
      {
        return conn;
      }

      public String getCallerUsername()
      {
        return repUser;
      }

      public void setRollbackOnly()
      {

      }
    };
    ProvisioningRequest.setContext(provContext);
    try {
      ComponentManager compManager = COMP_FACTORY.getComponentManager();
      dirs = compManager.getLibraryContentDirectories();
      // An empty array is turned into null, so callers need only a null check to detect that no
      // directories are configured.
      if (dirs != null && dirs.length == 0)
      {
        dirs = null;
      }
    } finally {
    }
    return dirs;
  }

  /**
 * Check to see whether a software library is configured.
 * @return <code>true</code>, if a software library is configured; <code>false</code>, otherwise.
 * @throws StorageException
 * @throws Exception
 */
public static boolean isSoftwareLibraryConfigured(Connection conn, String repUser)
  throws StorageException, Exception
{
  // The context must be set before the storage manager is fetched and queried on the next lines.
  DeplContext ctx = new DeplContext(conn, repUser);
  ProvisioningRequest.setContext(ctx);

  boolean configured = false;

  StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
  configured = smgr.isWriteableStorageConfigured();
  return configured;
}

  /**
   * Looks up the URN of the software library component at the given internal path.
   * @param directivePath
   * @throws Exception
   * @throws ComponentException
   */
  public static URN getURNForPath(Connection conn, String repUser,
                                  String directivePath)
    throws Exception, ComponentException
  {
    DeplContext ctx = new DeplContext(conn, repUser);
    ProvisioningRequest.setContext(ctx);

    // Unlike the other lookups, this one fetches the factory through getInstance() instead of the
    // shared COMP_FACTORY field.
    ComponentManager compManager = ComponentManagerFactory.getInstance().
      getComponentManager();

    URN compURN = null;

    compURN = compManager.getURNForInternalPath(directivePath);

    return compURN;
  }
  /**
   * Shared factory, obtained once when the class is initialised. It is used by
   * getSoftwareLibraryDirectories and getDirective.
   */
  private static final ComponentManagerFactory COMP_FACTORY = ComponentManagerFactory.getInstance();

   /**
    * Parses the URN text, loads that component and returns its binary data as text, or a fixed
    * message when the component has no data. A malformed URN string is reported by URN.fromString
    * as UrnException before any content is read.
    */
   public static String getDirective(String urn, Connection conn, String repUser) throws IOException, UrnException, ComponentException, ClassCastException
   {
    StringBuffer result = new StringBuffer();
    ProvisionContext provContext = new ProvisionContext()
    {    //methods are for connection handling
      public Connection getRepositoryConnection() throws ProvisionContextException
      {
        return conn;
      }

      public String getCallerUsername()
      {
        return repUser;
      }

      public void setRollbackOnly()
      {
      }
    };
    ProvisioningRequest.setContext(provContext);
    ComponentManager compManager = COMP_FACTORY.getComponentManager();
    URN dirUrn = URN.fromString(urn);
    Component directive = compManager.getComponent(dirUrn);
    InputStream dirDataStream = directive.getBinaryData();
    if(dirDataStream != null)
    {
      // The bytes are decoded with the platform default charset. Try-with-resources closes the
      // reader, and with it the component's stream, even if a read fails.
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(dirDataStream)))
      {
        String line = reader.readLine();
        while(line != null)
        {
          // Every line gets a trailing "\n" whatever its original ending, so content "a\r\nb"
          // comes back as "a\nb\n".
          result.append(line).append("\n");
          line = reader.readLine();
        }
      }
    }
    else
    {
      // Missing content is returned as this message rather than thrown, so callers cannot tell it
      // apart from a directive with that exact text.
      result.append("Directive content is not uploaded.");
    }
    return result.toString();
  }
}
