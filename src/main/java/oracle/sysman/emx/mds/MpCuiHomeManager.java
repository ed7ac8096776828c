package oracle.sysman.emx.mds;

import java.io.ByteArrayInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emx.mds.parse.intg.Integration;

/**
 * The homepage registrations of the plug-ins' custom UI (MPCUI): the integration metadata that a
 * plug-in stored in the repository (em_mp_cui_metadata) for a target type, or for its discovery.
 */
public class MpCuiHomeManager
{
  private static final Logger s_log = Logger.getLogger(MpCuiHomeManager.class);

  private static final String GET_INTEGRATION = "select metadata_type, content from em_mp_cui_metadata"
                           + " where target_type = ? and UPPER(metadata_id) = 'INTEGRATION'";
  private static final String GET_DISCOVERY_INTEGRATION = "select metadata_type, content from em_mp_cui_metadata"
                           + " where plugin_id = ? and UPPER(metadata_id) = 'DISCOVERY_INTEGRATION'";

  /**
   * A registered integration: its metadata type (INTEGRATIONJS or DISCOVERY_INTEGRATIONJS for a
   * JavaScript integration) and the plug-in's version that the metadata gives.
   */
  public static class IntegrationContext
  {
    private final String m_metadataType;
    private final String m_version;

    IntegrationContext(String metadataType, String version)
    {
      m_metadataType = metadataType;
      m_version = version;
    }

    public String getMetadataType()
    {
      return m_metadataType;
    }

    public String getVersion()
    {
      return m_version;
    }
  }

  /** The integration registered for the target type; null when it has none. */
  public IntegrationContext getIntegrationRegistration(String targetType)
  {
    return findIntegration(GET_INTEGRATION, targetType);
  }

  /** The discovery integration registered by the plug-in; null when it has none. */
  public IntegrationContext getIntegrationRegistrationPid(String pluginId)
  {
    return findIntegration(GET_DISCOVERY_INTEGRATION, pluginId);
  }

  /** The metadata type of the target type's homepage registration; null when it has none. */
  public String getHomepageRegistration(String targetType)
  {
    IntegrationContext intg = getIntegrationRegistration(targetType);
    return (intg == null) ? null : intg.getMetadataType();
  }

  private IntegrationContext findIntegration(String sql, String key)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, key);
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      String metadataType = rset.getString(1);
      Blob content = rset.getBlob(2);
      String version = null;
      if (content != null)
      {
        Integration intg = MpCuiUtil.parseIntegrationStream(
          new ByteArrayInputStream(content.getBytes(1, (int) content.length())), null);
        version = intg.getVersion();
      }
      return new IntegrationContext(metadataType, version);
    }
    catch (Exception e)
    {
      s_log.warning("No custom UI integration for " + key + ": " + e.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }
}
