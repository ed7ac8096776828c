/*
 * Unit of EMWork that captures a connection, agent URL, entity array, user name and validation
 * flag when it is built. When doWork runs, it passes them unchanged to
 * EntityPluginUtil.pushPluginAsSysman.
 */
package oracle.sysman.emdrep.target;

import java.sql.Connection;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class PushPluginWork implements EMWork
{

  private final static Logger m_log           = Logger.getLogger(PushPluginWork.class);

  /**
   * These package-private fields store references as given, so the connection must still be open
   * when doWork runs.
   */
  Connection                  localConn       = null;
  ManageableEntity[]          localEntities;
  String                      localemdUrl;
  String                      localLoggedUser;
  boolean                     isValidationOnly;

  public PushPluginWork(Connection conn, String emdUrl, ManageableEntity[] entities, String loggedUser,
                        boolean isValidationOnly)
  {
    m_log
        .fine("Entering pushPluginWork. loggedUser= " + loggedUser);
    localConn = conn;
    localemdUrl = emdUrl;
    localEntities = entities;
    localLoggedUser = loggedUser;
    this.isValidationOnly = isValidationOnly;
  }

  public void doWork() throws Exception
  {
    m_log
        .fine("Entering DoWork...calling EntityUtil.pushPluginAsSysman");
    // Any exception from the push propagates out of doWork to whatever runs the work.
    EntityPluginUtil.pushPluginAsSysman(localConn, localemdUrl, localEntities, localLoggedUser, isValidationOnly);
  }
}
