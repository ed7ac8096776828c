/*
 * Helpers for the software library: each method gets the ComponentManager fresh from the
 * ComponentManagerFactory singleton, then uses it to resolve a URN to a Component or to list the
 * library content directories. setProvisioningContext installs an SWLibContext built from a JDBC
 * connection and username as the context of the current ProvisioningRequest.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

public class ProvisioningUtil
{
  public static final String COMP_Component = "COMP_Component";
  public static final String COMP_Directives = "COMP_Directives";
  public static final String SUB_Generic = "SUB_Generic";
  public static final String DIR_NAME_CMD_LINE_VARS_KEY = "NAME_CmdLineVars";

  public static ComponentManager getComponentManager() throws ComponentException
  {
    ComponentManagerFactory cmFactory = ComponentManagerFactory.getInstance();
    ComponentManager componentManager = cmFactory.getComponentManager();
    return componentManager;
  }

  /**
   * Looks the URN up through a newly fetched ComponentManager; any lookup failure reaches the
   * caller as a ComponentException.
   */
  public static Component getComponentFromURN(URN provURN) throws ComponentException
  {
    ComponentManager cm = getComponentManager();
    Component component = cm.getComponent(provURN);
    return component;
  }

  public static Component getComponentFromURNString(String urnString) throws ComponentException,
      UrnException
  {
    // An unparseable string stops here with UrnException, before any ComponentManager is obtained.
    URN provURN = URN.fromString(urnString);
    return getComponentFromURN(provURN);
  }

  public static String[] getSoftwareLibraryDirectories() throws ComponentException
  {
    ComponentManager cm = getComponentManager();
    return cm.getLibraryContentDirectories();
  }

  public static void setProvisioningContext(Connection conn, final String username)
      throws PAFException
  {
    try
    {
      // Any exception from building or setting the context is rethrown as a PAFException; the
      // original message is appended and the original is kept as the cause.
      ProvisioningRequest.setContext(new SWLibContext(conn, username));
    }
    catch (Exception e)
    {
      throw new PAFException("Unable to set Provisioning context. "+e.getMessage(), e);
    }
  }
}
