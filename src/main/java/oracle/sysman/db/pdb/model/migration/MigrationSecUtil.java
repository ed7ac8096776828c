package oracle.sysman.db.pdb.model.migration;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * This is the utility class for Migration related work. 
 */
public class MigrationSecUtil
{
  /**
   * @param targetName
   * @param targetType
   * @return DB credential reference, or null if none
   */
  public static EMCredentialReference getDBCredentialRef(String targetName, String targetType)
  {
    EMCredentialReference dbCredRef = null;
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection metaCon = secContext.getTargetConnection(targetName, targetType);
    // A connection of another type yields null, the same as having no connection at all.
    if (metaCon != null && metaCon instanceof DBMetaConnection)
    {
      // Only the credential reference is returned; the connection itself is neither opened nor
      // closed here.
      dbCredRef = ((DBMetaConnection) metaCon).getCredentialReference();
    }

    return dbCredRef;
  }
}
