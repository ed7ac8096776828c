/*
 * Supplies header fields for a single target page from the repository: an up/down label, the time
 * since that status began, an availability percentage, the type version, the cmUrl property and
 * the owning cluster name. Each getter queries only while its field is null or empty and then
 * caches the value, so a setter that stores a non-empty value replaces the query. getUpSince and
 * getAvailability share m_targetGuid, and whichever runs first resolves it from the name and type.
 * Every failure is printed and rethrown as EMApplicationException carrying the exception message.
 */
package oracle.sysman.bda.target.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class BdaNameNodeBean
{

  private String m_targetName;
  private String m_targetType;
  private String m_sinceLabel;
  private String m_upSince;
  private String m_availability;
  private String m_version;
  private String m_url;
  private String m_targetGuid;
  private String m_cluster;
  /**
   * Labels for the since field, loaded in the execution context's locale when the bean is
   * constructed.
   */
  ResourceBundle msgBundle;
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";


  public BdaNameNodeBean()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
  }

  /**
   * Reads this target's cmUrl property. If no row matches, m_url stays null and the next call
   * queries again.
   */
  public String getUrl()
  {
    if (m_url == null || m_url.isEmpty())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection conn = null;
      try
      {

        conn = EMExecutionContext.getExecutionContext().getConnection();

        String query =
          "select property_value from mgmt$target_properties where target_name=? and target_type=? " +
          "and property_name = 'cmUrl'";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        stmt.setString(2, m_targetType);
        rs = stmt.executeQuery();

        while (rs.next())
          m_url = rs.getString(1);
        
      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    return m_url;
  }

  public void setUrl(String m_url)
  {
    this.m_url = m_url;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setSinceLabel(String m_sinceLabel)
  {
    this.m_sinceLabel = m_sinceLabel;
  }

  /**
   * Status 1 gives the UP_SINCE label. Any other status, including no row at all (status keeps its
   * initial 0), gives DOWN_SINCE.
   */
  public String getSinceLabel()
  {
    if (m_sinceLabel == null || m_sinceLabel.isEmpty())
    {

      Connection conn = null;
      ResultSet rs = null;
      PreparedStatement stmt = null;
      int status = 0;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        String query =
          "select avail.current_status as status\n" +
          "from mgmt_targets src, mgmt_current_availability avail\n" +
          "where src.target_name=?\n" +
          "and avail.target_guid=src.target_guid\n" + "and src.target_type=?";

        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        stmt.setString(2, m_targetType);

        rs = stmt.executeQuery();

        // With several rows, the last status read is the one used.
        while (rs.next())
          status = rs.getInt(1);
        
        if (status == 1)
          m_sinceLabel = msgBundle.getString("UP_SINCE");
        else
          m_sinceLabel = msgBundle.getString("DOWN_SINCE");

      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    return m_sinceLabel;
  }

  public void setUpSince(String m_upSince)
  {
    this.m_upSince = m_upSince;
  }

  /**
   * Formats the start timestamp of the current availability record in the user's locale and
   * display time zone. It first resolves m_targetGuid if that has not been cached yet.
   */
  public String getUpSince()
  {
    if (m_upSince == null || m_upSince.isEmpty())
    {
      Connection conn = null;
      PreparedStatement stmt = null;
      PreparedStatement availStmt = null;
      ResultSet rs = null;
      ResultSet availRs = null;
      Date start_date = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        if (m_targetGuid == null || m_targetGuid.isEmpty())
        {
          String query =
            "select target_guid from mgmt_targets where target_name=? and target_type=?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1, m_targetName);
          stmt.setString(2, m_targetType);
          rs = stmt.executeQuery();

          while (rs.next())
            m_targetGuid = rs.getString(1);
        }

        String query =
          "select start_collection_timestamp from mgmt_current_availability where target_guid=?";
        availStmt = conn.prepareStatement(query);
        availStmt.setString(1, m_targetGuid);

        availRs = availStmt.executeQuery();

        while (availRs.next())
        {
          Timestamp startTs = availRs.getTimestamp(1);
          // A null timestamp is passed on as a null date; otherwise the milliseconds are kept in a
          // java.sql.Date.
          start_date = (startTs == null) ? null : new Date(startTs.getTime());
        }

        m_upSince =
            NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(),
                                           start_date,
                                           EMExecutionContext.getExecutionContext().getDisplayTZ().getID());

      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(availStmt, availRs);
      }
    }

    return m_upSince;
  }

  public void setAvailability(String m_availability)
  {
    this.m_availability = m_availability;
  }

  /**
   * Calls MGMT_TARGET.GET_AVAIL_PCT_VALUE with the target GUID and the integer 1, then formats the
   * number to two decimals in the JVM default locale, e.g. 99.5 becomes 99.50. A SQL NULL result
   * reads as 0 through getFloat and shows as 0.00.
   */
  public String getAvailability()
  {
    if (m_availability == null || m_availability.isEmpty())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection conn = null;

      CallableStatement cstmt = null;
      try
      {


        conn = EMExecutionContext.getExecutionContext().getConnection();

        // Reuses a GUID already cached by getUpSince or an earlier call, so the lookup query runs
        // at most until one succeeds.
        if (m_targetGuid == null || m_targetGuid.isEmpty())
        {
          String query =
            "select target_guid from mgmt_targets where target_name=? and target_type=?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1, m_targetName);
          stmt.setString(2, m_targetType);
          rs = stmt.executeQuery();

          while (rs.next())
            m_targetGuid = rs.getString(1);
        }

        String query =
          "{? = call MGMT_TARGET.GET_AVAIL_PCT_VALUE(?,?)}";

        cstmt = conn.prepareCall(query);
        cstmt.registerOutParameter(1, Types.NUMERIC);
        cstmt.setString(2, m_targetGuid);
        cstmt.setInt(3, 1);

        cstmt.execute();
        m_availability =
            String.format("%.2f", cstmt.getFloat(1));

      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(cstmt);
      }

    }

    return m_availability;
  }

  public void setVersion(String m_version)
  {
    this.m_version = m_version;
  }

  /**
   * Reads type_version from mgmt$target for this name and type; if there are several rows, the
   * last one wins.
   */
  public String getVersion()
  {
   if (m_version == null || m_version.isEmpty())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection conn = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        String query =
          "select type_version from mgmt$target where target_name=? and target_type=?";

        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        stmt.setString(2, m_targetType);

        rs = stmt.executeQuery();

        while (rs.next())
          m_version = rs.getString(1);

      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
      }

    }

    return m_version;
  }

  public void setCluster(String m_cluster)
  {
    this.m_cluster = m_cluster;
  }

  /**
   * Walks two associations: this target is a cluster_contains member of some target X, and X is an
   * app_composite_contains member of the target whose name is returned.
   */
  public String getCluster()
  {
    if (m_cluster == null || m_cluster.isEmpty())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection conn = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        String query =
          "select dest.target_name\n" + "from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i, " +
          "gc_assoc_instances i2\n" +
          "where i.assoc_type='app_composite_contains'\n" +
          "and dest.target_guid=i.source_me_guid\n" +
          "and i2.dest_me_guid=src.target_guid\n" +
          "and i2.assoc_type='cluster_contains'\n" +
          "and i.dest_me_guid=i2.source_me_guid\n" +
          "and src.target_name=?\n" + "and src.target_type=?";

        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        stmt.setString(2, m_targetType);

        rs = stmt.executeQuery();

        // With several matches the last name read is kept; with none, m_cluster stays null and the
        // query runs again on the next call.
        while (rs.next())
          m_cluster = rs.getString(1);

      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    return m_cluster;
  }
}
