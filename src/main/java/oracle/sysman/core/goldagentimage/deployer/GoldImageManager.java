package oracle.sysman.core.goldagentimage.deployer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.AgentProperties;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The gold agent images' operations on the repository, on the console's connection: the values
 * of the image properties (the staging location and state, the scripts to run around an update)
 * that the image pages read.
 */
public class GoldImageManager
{
  private static final Logger s_log = Logger.getLogger(GoldImageManager.class);

  private static final String GET_PROPERTY_VALUES_UPDATE = "begin gi_pkg.get_property_values(?,?); end;";

  private static final String COUNT_UPDATE_JOBS = "SELECT COUNT(*) FROM EM_GI_AGT_JOB_PARM_INFO WHERE job_name = ?";

  private static final String GET_AGENTS_ON_IMAGE = "SELECT t.target_name FROM mgmt_targets t, mgmt_target_properties p "
      + "WHERE p.target_guid = t.target_guid AND p.property_name = 'GoldImageName' AND p.property_value = ? "
      + "ORDER BY t.target_name";

  private static final String GET_CENTRAL_AGENTS = "SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emd' "
      + "AND emd_url IN (SELECT DISTINCT emd_url FROM mgmt_targets WHERE target_type IN ('oracle_emrep', 'oracle_oms')) "
      + "ORDER BY target_name";

  private static final String GET_AGENTS_ON_HOST = "SELECT target_name FROM mgmt_targets "
      + "WHERE target_type = 'oracle_emd' AND host_name = ? ORDER BY target_name";

  private static final String GET_AGENT = "SELECT t.target_guid, t.emd_url, "
      + "(SELECT a.availability_status_code FROM mgmt$availability_current a WHERE a.target_guid = t.target_guid), "
      + "(SELECT p.property_value FROM mgmt_target_properties p WHERE p.target_guid = t.target_guid AND p.property_name = 'OracleHome'), "
      + "(SELECT p.property_value FROM mgmt_target_properties p WHERE p.target_guid = t.target_guid AND p.property_name = 'AgentStateDir') "
      + "FROM mgmt_targets t WHERE t.target_name = ? AND t.target_type = 'oracle_emd'";

  private static final String COUNT_VERSIONS = "SELECT COUNT(*) FROM mgmt_job_parameter p, mgmt_job j "
      + "WHERE p.job_id = j.job_id AND j.job_type = ? AND p.parameter_name = 'goldImageName' AND p.scalar_value = ?";

  /** The scalar parameters of the job that created the version, by their display labels. */
  private static final String GET_CREATE_INPUTS = "SELECT i.label_default, jp.scalar_value "
      + "FROM mgmt_job j, mgmt_job_parameter pn, mgmt_job_parameter jp, mgmt_job_type_max_versions mv, mgmt_job_type_param_dsply_info i "
      + "WHERE j.job_type = ? AND pn.job_id = j.job_id AND pn.parameter_name = 'goldImageName' AND pn.scalar_value = ? "
      + "AND jp.job_id = j.job_id AND jp.execution_id = pn.execution_id "
      + "AND j.job_type = mv.job_type AND j.job_type_major_version = mv.major_version "
      + "AND mv.job_type_id = i.job_type_id AND jp.parameter_name = i.parameter_name";

  private static final String COUNT_SERIES = "SELECT COUNT(*) FROM em_gai_series WHERE series_name = ?";

  private static final String GET_SERIES = "SELECT series_name FROM em_gai_series ORDER BY series_name";

  /** The image versions with their series' platform; the filters below are appended. */
  private static final String GET_IMAGES = "SELECT s.series_name, e.image_name, p.platform_name, e.version, e.revision "
      + "FROM em_gai_entities e, em_gai_series s, mgmt_aru_platforms p "
      + "WHERE e.series_name = s.series_name AND p.platform_id (+) = s.platform_id";

  private static final String IN_SERIES = " AND s.series_name = ?";

  /** The maturity of the version of a series that agents take. */
  private static final String CONSUMABLE = " AND e.maturity = 'Current'";

  private static final String ORDER_IMAGES = " ORDER BY s.series_name, e.revision";

  private static final String GET_CONSUMABLE_IMAGE = "SELECT image_name FROM em_gai_entities "
      + "WHERE series_name = ? AND maturity = 'Current'";

  private static final String COUNT_CONSUMABLE_IMAGE = "SELECT COUNT(*) FROM em_gai_entities "
      + "WHERE gai_id = ? AND maturity = 'Current'";

  /** The self-update entity type of the gold agent image versions. */
  private static final String GOLD_AGENT_IMAGE_ENTITY_TYPE = "core_gold_agent_image";

  /** The entity attribute that holds an image version's name (the create job's goldImageName). */
  private static final String IMAGE_NAME_ATTRIBUTE = "goldImageName";

  public GoldImageManager()
  {
  }

  /**
   * The id of the self-update entity of the image version with this name, among the applied
   * gold agent images; null when there is none.
   */
  public String getGoldImageGuidFromName(String imageVersionName) throws GoldImageOperationException
  {
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      for (String id : InventoryManager.getEntityIdListWithStatus(conn, GOLD_AGENT_IMAGE_ENTITY_TYPE, EntityStatus.APPLIED))
      {
        EntityAttribute name = InventoryManager.getEntity(conn, id).getAttribute(IMAGE_NAME_ATTRIBUTE);
        if (name != null && name.getValue() != null && name.getValue().equals(imageVersionName))
          return id;
      }
      return null;
    }
    catch (OperationFailedException | SQLException e)
    {
      throw new GoldImageOperationException("Could not find the image " + imageVersionName, e);
    }
  }

  /** The image version of the entity with this id, with its archives' file names. */
  public GoldAgentImage getGoldAgentImage(String gaiId) throws GoldImageOperationException
  {
    List<String> fileNames = new ArrayList<String>();
    for (EntityArchive arch : getImageEntity(gaiId).getArchiveList())
      fileNames.add(arch.getFileName());
    return new GoldAgentImage(fileNames);
  }

  /** The path on this server of the image's archive with this file name. */
  public String getArchiveLocalStorePath(String gaiId, String fileName) throws GoldImageOperationException
  {
    Entity entity = getImageEntity(gaiId);
    for (EntityArchive arch : entity.getArchiveList())
    {
      if (!arch.getFileName().equals(fileName))
        continue;
      EntityArchiveAccessor acc = null;
      try
      {
        acc = entity.getArchiveLocal(EMExecutionContext.getExecutionContext().getConnection(), arch);
        return acc.getLocalPath();
      }
      catch (java.io.IOException | SQLException e)
      {
        throw new GoldImageOperationException("Could not read the archive " + fileName + " of the image " + gaiId, e);
      }
      finally
      {
        if (acc != null)
          acc.close();
      }
    }
    throw new GoldImageOperationException("The image " + gaiId + " has no archive " + fileName);
  }

  /** Whether a gold image series of this name exists. */
  public boolean isSeriesNameValid(String seriesName) throws GoldImageOperationException
  {
    return countOnConsole(COUNT_SERIES, seriesName) > 0;
  }

  /** The names of the gold image series. */
  public List<String> getSeries() throws GoldImageOperationException
  {
    return getNames(GET_SERIES, null);
  }

  /** The image versions of all series. */
  public List<GoldAgentImage> getListOfGoldAgentImages() throws GoldImageOperationException
  {
    return getImages(GET_IMAGES + ORDER_IMAGES, null);
  }

  /** The image versions of the series; only the one agents take (its current version) when consumableOnly. */
  public List<GoldAgentImage> getListOfGoldAgentImages(String seriesName, boolean consumableOnly)
      throws GoldImageOperationException
  {
    return getImages(GET_IMAGES + IN_SERIES + (consumableOnly ? CONSUMABLE : "") + ORDER_IMAGES, seriesName);
  }

  /** The name of the series' current image version; null when the series has none. */
  public String getConsumableGoldImageNameFromSeries(String seriesName) throws GoldImageOperationException
  {
    List<String> names = getNames(GET_CONSUMABLE_IMAGE, seriesName);
    return names.isEmpty() ? null : names.get(0);
  }

  /** Whether the image version is its series' current one, the one that agents may take. */
  public boolean isGoldImageConsumable(String gaiId) throws GoldImageOperationException
  {
    return countOnConsole(COUNT_CONSUMABLE_IMAGE, gaiId) > 0;
  }

  private static List<GoldAgentImage> getImages(String sql, String seriesName) throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<GoldAgentImage> images = new ArrayList<GoldAgentImage>();
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(sql);
      if (seriesName != null)
        stmt.setString(1, seriesName);
      rs = stmt.executeQuery();
      while (rs.next())
        images.add(new GoldAgentImage(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)));
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the gold agent images", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return images;
  }

  private static int countOnConsole(String sql, String param) throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(sql);
      stmt.setString(1, param);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not look up " + param, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static Entity getImageEntity(String gaiId) throws GoldImageOperationException
  {
    try
    {
      return InventoryManager.getEntity(EMExecutionContext.getExecutionContext().getConnection(), gaiId);
    }
    catch (OperationFailedException | SQLException e)
    {
      throw new GoldImageOperationException("Could not read the image " + gaiId, e);
    }
  }

  /**
   * The values of the named properties, in the order of the names; an empty list when the
   * repository gives none.
   */
  public static ArrayList<String> getPropertyNameValuePairsUpdate(ArrayList<String> propertyNames)
      throws Exception
  {
    Connection connection = EMExecutionContext.getExecutionContext().getConnection();
    OracleCallableStatement stmt = null;
    ArrayList<String> propertyValues = new ArrayList<String>();
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(GET_PROPERTY_VALUES_UPDATE);
      ArrayDescriptor arrayPropNames = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
      stmt.setARRAY(1, new ARRAY(arrayPropNames, connection, propertyNames.toArray(new String[0])));
      stmt.registerOutParameter(2, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.execute();

      ARRAY arrayPropertyValues = (ARRAY)stmt.getArray(2);
      if (arrayPropertyValues != null && arrayPropertyValues.length() > 0)
        Collections.addAll(propertyValues, (String[])arrayPropertyValues.getArray());
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while running " + GET_PROPERTY_VALUES_UPDATE + " : " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return propertyValues;
  }

  /**
   * Whether the name is free for a new update job: no update job of the gold images has it.
   */
  public boolean validateUpdateJob(String jobName) throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(COUNT_UPDATE_JOBS);
      stmt.setString(1, jobName);
      rs = stmt.executeQuery();
      return !rs.next() || rs.getInt(1) == 0;
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not look up the update job " + jobName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The names of the agents that run the image version (their GoldImageName property), on the
   * given connection, or on the console's when it is null.
   */
  public List<String> getAgentsOnGoldAgentImage(String imageVersionName, Connection conn)
      throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> agents = new ArrayList<String>();
    try
    {
      Connection connection = conn != null ? conn : EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(GET_AGENTS_ON_IMAGE);
      stmt.setString(1, imageVersionName);
      rs = stmt.executeQuery();
      while (rs.next())
        agents.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the agents of the image " + imageVersionName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return agents;
  }

  /**
   * Checks the inputs of a new image version: a version and an image name, a source agent or an
   * import directory ("NOT_PROVIDED" when not given), a source agent that is a managed agent, and
   * a version name that no create job has used yet. A failure's message starts with "Error: ".
   */
  public static void validateCreateImage(Connection conn, String imageVersionName, String sourceAgent,
                                         String imageImportDir, String seriesName, String imageVersionDesc,
                                         String excludeFiles)
      throws GoldImageOperationException, SQLException
  {
    if (isBlank(imageVersionName))
      throw new GoldImageOperationException("Error: The image version name is required.");
    if (isBlank(seriesName))
      throw new GoldImageOperationException("Error: The gold image name is required.");
    boolean hasSource = !isBlank(sourceAgent) && !"NOT_PROVIDED".equals(sourceAgent);
    boolean hasImport = !isBlank(imageImportDir) && !"NOT_PROVIDED".equals(imageImportDir);
    if (!hasSource && !hasImport)
      throw new GoldImageOperationException("Error: A source agent or an import directory is required.");
    if (count(conn, COUNT_VERSIONS, GoldImageJobDispatcher.CREATE_JOB_TYPE, imageVersionName) > 0)
      throw new GoldImageOperationException("Error: The image version " + imageVersionName + " exists already.");
    if (hasSource && getAgentProperties(conn, sourceAgent).getAgentGuid() == null)
      throw new GoldImageOperationException("Error: The source agent " + sourceAgent + " is not a managed agent.");
  }

  /** The agents of the hosts of the management servers and the repository. */
  public List<String> getCentralAgents() throws GoldImageOperationException
  {
    return getNames(GET_CENTRAL_AGENTS, null);
  }

  /** The agents on the host. */
  public static List<String> getAgentsFromHostName(String hostName) throws GoldImageOperationException
  {
    return getNames(GET_AGENTS_ON_HOST, hostName);
  }

  /** The agent's GUID, URL, homes and availability; the GUID is null when there is no such agent. */
  public static AgentProperties getAgentProperties(String agentName) throws GoldImageOperationException
  {
    try
    {
      return getAgentProperties(EMExecutionContext.getExecutionContext().getConnection(), agentName);
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the agent " + agentName, e);
    }
  }

  /** The inputs of the job that created the image version, by their labels ("Source Agent", ...). */
  public static HashMap<String, String> getCreateInputs(String imageVersionName) throws GoldImageOperationException
  {
    HashMap<String, String> inputs = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(GET_CREATE_INPUTS);
      stmt.setString(1, GoldImageJobDispatcher.CREATE_JOB_TYPE);
      stmt.setString(2, imageVersionName);
      rs = stmt.executeQuery();
      while (rs.next())
        inputs.put(rs.getString(1), rs.getString(2));
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the inputs of the image version " + imageVersionName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return inputs;
  }

  private static AgentProperties getAgentProperties(Connection conn, String agentName) throws SQLException
  {
    AgentProperties props = new AgentProperties();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_AGENT);
      stmt.setString(1, agentName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        props.setAgentGuid(rs.getString(1));
        props.setAgentEmdUrl(rs.getString(2));
        if (rs.getObject(3) != null)
          props.setAvailabilityStatusCode(rs.getInt(3));
        props.setOracleHome(rs.getString(4));
        props.setInstanceHome(rs.getString(5));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  private static List<String> getNames(String sql, String param) throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> names = new ArrayList<String>();
    try
    {
      Connection connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(sql);
      if (param != null)
        stmt.setString(1, param);
      rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the names", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return names;
  }

  private static int count(Connection conn, String sql, String param1, String param2) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, param1);
      stmt.setString(2, param2);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static boolean isBlank(String value)
  {
    return value == null || value.trim().length() == 0;
  }
}
