/*
 * Adapts the public MOS facade to an internal one. The constructor asks the internal factory for
 * an implementation once. Each interface method then forwards its arguments to that single
 * instance and returns its result, or lets its exception pass, unchanged.
 */
package oracle.sysman.emSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;

/**
 * Delegates every call to the internal MOS facade.
 */
public class MOSFacade implements IMOSFacade
{

  /**
   * Set only in the constructor and never reassigned, so every call on one MOSFacade reaches the
   * same internal facade.
   */
  private oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade internalMOSFacade;

  /**
   * Default constructor
   */
  public MOSFacade()
  {
    this.internalMOSFacade = oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory.createMOSFacade();
  }

  @Override
  public boolean isBasicImpl()
  {
    return this.internalMOSFacade.isBasicImpl();
  }

  @Override
  public Object[] getMOSPreferredCredentials(Connection conn) throws MOSException
  {
    return this.internalMOSFacade.getMOSPreferredCredentials(conn);
  }

  @Override
  public MOSSession createMOSSession(String mosuser, char[] mospwd) throws MOSException
  {
    return this.internalMOSFacade.createMOSSession(mosuser, mospwd);
  }

  @Override
  public MOSSession createMOSSession(Connection conn) throws MOSException
  {
    return this.internalMOSFacade.createMOSSession(conn);
  }

  @Override
  public void destroyMOSSession(MOSSession mosSession)
  {
    // The cast needs the session to be an instance of the internal MOSSession type. Any other
    // implementation of the public type fails with ClassCastException before the internal facade
    // is reached, while null passes the cast and is handed on.
    this.internalMOSFacade.destroyMOSSession((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession);
  }

  @Override
  public boolean isOnlineMode(Connection conn)
  {
    return this.internalMOSFacade.isOnlineMode(conn);
  }

  @Override
  public void saveMOSPreferredCredentials(Connection conn, String mosuser, char[] mospwd) throws MOSException
  {
    this.internalMOSFacade.saveMOSPreferredCredentials(conn, mosuser, mospwd);
  }

  @Override
  public void deleteMOSPreferredCredentials(Connection conn) throws MOSException
  {
    this.internalMOSFacade.deleteMOSPreferredCredentials(conn);
  }

}
