package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;
import javax.servlet.ServletContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Fast-start failover of a configuration in maximum performance mode: beside what EditAfoBean
 * edits, the failover lag limit (the broker property FastStartFailoverLagLimit, in seconds) is
 * shown, read and written.
 */
public class EditAfoPerfBean extends EditAfoBean
{
  private static final String LAG_LIMIT_PROP = "FastStartFailoverLagLimit";

  public EditAfoPerfBean(ResourceBundle rb, ServletContext srvltCtxt,
                         ConfigBean bean, EMConnection sess, OracleConnection repConn) throws VxxStandbyException, SQLException
  {
    super(rb, srvltCtxt, bean, sess, repConn);
  }

  public boolean getShowFSFOLagLimit()
  {
    return true;
  }

  protected void initLagLimit() throws VxxStandbyException
  {
    String property = configImpl.getConfigProperty(LAG_LIMIT_PROP, currSess);
    if (property != null)
    {
      failoverCondsProperties.setFsfoLagLimit(property);
      failoverCondsProperties.setFsfoLagLimitUnits(SECONDS);
    }
  }

  /** A lag limit given in minutes is stored in seconds. */
  protected void updateLagLimit() throws VxxStandbyException
  {
    String lagLimit = failoverCondsProperties.getFsfoLagLimit();
    if (lagLimit == null)
      return;
    if (MINUTES.equals(failoverCondsProperties.getFsfoLagLimitUnits()))
      lagLimit = Integer.toString(Integer.parseInt(lagLimit) * 60);
    configImpl.setConfigProperty(LAG_LIMIT_PROP, lagLimit);
  }
}
