package oracle.sysman.db.dg.xml;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;

/**
 * Data Guard broker access of a configuration whose primary is of release 12.1 or later, reached
 * as SYSDBA or SYSDG: every member is at least 12.1, fast-start failover can run in observe-only
 * mode, and from 12.2 a configuration has several observers, which are stopped all together.
 * ConfigImpl21 extends it for release 21.
 */
public class ConfigImpl12 extends ConfigImpl
{
  private static final String ENABLED_OBSERVE_ONLY = "ENABLED_OBSERVE_ONLY";

  public ConfigImpl12(OracleConnection oconn, ResourceBundle bundle)
  {
    super(oconn, bundle);
  }  // ConfigImpl12

  /** Adds observe-only mode (ENABLED_OBSERVE_ONLY) to the modes of ConfigImpl. */
  @Override
  public void updateAfoMode(ConfigInfo configInfo) throws VxxStandbyException
  {
    if (!ENABLED_OBSERVE_ONLY.equalsIgnoreCase(configInfo.getAfoMode()))
    {
      super.updateAfoMode(configInfo);
      return;
    }
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl12:updateAfoMode() mode is " + configInfo.getAfoMode());
    try
    {
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_ENABLE_FSFO_OBSERVE_ONLY),
                  "fast-start failover " + ENABLED_OBSERVE_ONLY);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** From 12.2 all the observers of the configuration are stopped. */
  @Override
  public void stopObserver(boolean is122AndAbove) throws VxxStandbyException
  {
    if (is122AndAbove)
      stopObserver("all");
    else
      super.stopObserver(false);
  }
} // ConfigImpl12
