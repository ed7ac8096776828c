package oracle.sysman.db.config.model.dbclone;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;

/**
 * Base of the database clone procedures' data loaders: each copies the clone inputs into the
 * configuration data of its procedure, an input under its configuration variable's name.
 */
public abstract class DBCloneConfigDataLoader
{
  private final String m_dpName;
  private ConfigData m_configData;
  private Map<String, Object> m_inputParams;

  public DBCloneConfigDataLoader(String dpName)
  {
    m_dpName = dpName;
  }

  /** The name of the procedure whose configuration this loader fills. */
  public String getDynamicDPName()
  {
    return m_dpName;
  }

  public abstract void loadData(Map<String, Object> inputParams, ConfigData configData)
    throws Exception;

  /** The data content mode of the clone (RMAN, DNFS, THIN_PROVISIONING). */
  public abstract String getDataContentMode();

  protected void setConfigData(ConfigData configData)
  {
    m_configData = configData;
  }

  protected void setInputParams(Map<String, Object> inputParams)
  {
    m_inputParams = inputParams;
  }

  /**
   * A point-in-time clone (PIT_SCN or PIT_DATETIME given) restores from the backups of a
   * profile, which the inputs must name.
   */
  protected void findProfileForPITR() throws Exception
  {
    if (m_inputParams == null)
      return;
    if (isEmpty(getInput("PIT_SCN")) && isEmpty(getInput("PIT_DATETIME")))
      return;
    if (isEmpty(getInput("PROFILE_VERSION_URN")) && isEmpty(getInput("PROFILE_INTERNAL_PATH")))
      throw new Exception("No profile found for the point-in-time clone.");
  }

  /**
   * Copies the input named inputName into the scalar variable configKey, keeping the
   * variable's lock. An input that is not given leaves the variable as it is.
   */
  protected void setStringToConfigData(String inputName, String configKey) throws Exception
  {
    Object value = getInput(inputName);
    if (value == null)
      return;
    DBConfigDataUtil.setStringToConfigData(m_configData, configKey, value.toString(),
        m_configData.isVariableLocked(configKey));
  }

  /**
   * Copies the list input named inputName into the list variable configKey (empty entries
   * dropped), keeping the variable's lock. An input that is not given leaves the variable as
   * it is.
   */
  protected void setListToConfigData(String inputName, String configKey) throws Exception
  {
    Object value = getInput(inputName);
    Variable dpVar = m_configData.getVar(configKey);
    if (!(value instanceof List) || dpVar == null)
      return;
    boolean locked = m_configData.isVariableLocked(configKey);
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    ProcedureConfigurationManager pcm =
      ProcedureManagerFactory.instance(conn).getConfigurationManager();
    ListValue listValue = pcm.createListValue();
    for (Object item : (List<?>) value)
    {
      if (item != null && !item.toString().equals(""))
        listValue.add(pcm.createScalarValue(item.toString()));
    }
    dpVar.unlock();
    dpVar.setValue(listValue);
    if (locked)
      dpVar.lock();
  }

  private Object getInput(String inputName)
  {
    return m_inputParams == null ? null : m_inputParams.get(inputName);
  }

  private static boolean isEmpty(Object value)
  {
    return value == null || value.toString().trim().equals("");
  }
}
