package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Makes the Data Guard broker configuration of a new standby database through the broker of the
 * primary (DBMS_DRS): a new configuration of the primary and the standby, or the standby added to
 * the primary's configuration; and undoes it when the creation fails. The broker of a release
 * names its databases in its own way (a kind of configuration for each).
 */
public abstract class CreateStandbyConfig
{
  protected EMConnection m_prmySess;
  protected int m_createType;
  protected String m_selectedDest;
  protected ResourceBundle m_DGBundle;

  private String m_configName;
  private String m_standbyName;

  public CreateStandbyConfig(EMConnection prmySess, int createType, String selectedDest, ResourceBundle bundle)
  {
    m_prmySess = prmySess;
    m_createType = createType;
    m_selectedDest = selectedDest;
    m_DGBundle = bundle;
  }

  /**
   * The name under which the broker knows the database.
   */
  protected abstract String getBrokerName(DBInfo db);

  /**
   * Creates the configuration of the primary, then adds the standby to it.
   */
  public void addDRConfiguration(ConfigInfo config, DBInfo primary, DBInfo standby)
    throws SQLException, VxxStandbyException
  {
    run(DGUtil.DRS_CREATE_CONFIG, config.getName(), getBrokerName(primary));
    m_configName = config.getName();
    addSite(config, primary, standby);
  }

  /**
   * Adds the standby, reached through its connect descriptor, to the primary's configuration.
   */
  public void addSite(ConfigInfo config, DBInfo primary, DBInfo standby)
    throws SQLException, VxxStandbyException
  {
    run(DGUtil.DRS_ADD_DATABASE, getBrokerName(standby), standby.getConnectDescriptor());
    m_standbyName = getBrokerName(standby);
  }

  /**
   * Removes the configuration that addDRConfiguration made, keeping the databases' redo
   * destinations.
   */
  public void removeConfig()
    throws SQLException, VxxStandbyException
  {
    if (m_configName == null)
      return;
    DGUtil.executeDbmsDrsFunction(m_prmySess, DGUtil.DRS_REMOVE_CONFIG, "TRUE");
    m_configName = null;
    m_standbyName = null;
  }

  /**
   * Removes the standby that addSite added; a failure is logged only.
   */
  public void removeStandby()
  {
    if (m_standbyName == null)
      return;
    try
    {
      DGUtil.executeDbmsDrsFunction(m_prmySess, DGUtil.DRS_REMOVE_DATABASE,
                                    new ArrayList<String>(Arrays.asList(m_standbyName, "TRUE")));
      m_standbyName = null;
    }
    catch (SQLException e)
    {
      StandbyUtil.logger.error("CreateStandbyConfig.removeStandby(): " + m_standbyName + ": " + e.getMessage());
    }
  }

  private void run(String operation, String param1, String param2)
    throws SQLException, VxxStandbyException
  {
    int status = DGUtil.executeDbmsDrsFunction(m_prmySess, operation,
                                               new ArrayList<String>(Arrays.asList(param1, param2)));
    if (status != 0)
      throw new VxxStandbyException(DGUtil.getSQLErrorMsg(m_prmySess, status));
  }
}
