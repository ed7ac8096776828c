package oracle.sysman.cfw.admin.model.util;

import java.sql.Connection;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * A convenient class to hold the various utility methods of the ADF Model Layer.
 */
public class CfwAdminModelUtil {

  //	 GET TARGET GUID BY TARGET NAME AND TYPE
  /**
   * getTargetGuid() queries the Entity Manager for the GUID of a given target.
   *
   * @param targetName is the name of the target for which the GUID needs to be obtained
   * @param targetType is the type of the target
   * @param conn	   is a JDBC connection
   * @return String is the String corresponding to the GUID
   */

  public static String getTargetGuid(String targetName, String targetType,
                                     Connection conn) throws Exception {
    // Stays null only if getEntityGuid returns null; both failure checks below throw rather than
    // return null.
    String retString = null;

    // A null Entity Manager is reported as a checked Exception so callers never dereference it.
    EntityManager entityManager = EntityManager.instance();

    if (entityManager == null) {
      throw new Exception("Error getting Entity Manager.");
    }

    ManageableEntity entity = new ManageableEntity(targetType, targetName);

    if (entity == null) {
      throw new Exception("Error getting ManageableEntity.");
    }
    // The lookup runs on the caller's connection; this method neither opens nor closes it.
    retString = entityManager.getEntityGuid(conn, entity);

    return retString;
  }


}
