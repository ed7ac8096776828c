/*
 * Declares the main entry point for support operations. Sessions are opened from a user name and
 * char-array password or from a database connection, and closed with destroyMOSSession. The
 * knowledge and self-update facades it hands out take such a session. Preferred credentials are
 * read, saved and deleted through a JDBC Connection, and online mode is also checked through one.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public abstract interface IMOSFacade
{
  public abstract boolean isBasicImpl();

  public abstract Object[] getMOSPreferredCredentials(Connection conn)
    throws MOSException;

  public abstract MOSSession createMOSSession(String userName, char[] password)
    throws MOSException;

  public abstract MOSSession createMOSSession(Connection conn)
    throws MOSException;

  public abstract void destroyMOSSession(MOSSession session);

  public abstract IMOSKMFacade getIMOSKMFacade();

  public abstract boolean isOnlineMode(Connection conn);

  public abstract void saveMOSPreferredCredentials(Connection conn, String userName, char[] password)
    throws MOSException;

  public abstract void deleteMOSPreferredCredentials(Connection conn)
    throws MOSException;

  public abstract IMOSPatchFacade getIMOSPatchFacade();

  public abstract IMOSSelfUpdateFacade getIMOSSelfUpdateFacade();
}
