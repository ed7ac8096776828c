/*
 * Reads the metadata of one metric column from the repository and escapes text for pages.
 * getMetricColumnMetadata runs one query per call on a connection taken from the request's
 * connection service. It builds a metadata object for every column of the metric, keeps the
 * columns that have a key order, picks out the requested column, and attaches the key columns to
 * it. getEncodedComment and encodeChars are pure string functions that return null for null input.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.MetricColumnMetadata;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * Metric details of a target read from the repository.
 */
public class MetricDetailUtil
{
  /**
   * Written to only when the metadata query fails.
   */
  private static final Category s_log = Category.getInstance(MetricDetailUtil.class.getName());

  /** The columns of one metric of the target's type and metadata version (and categories). */
  private static final String METRIC_COLUMNS_SQL =
    "SELECT met.metric_guid, met.metric_column, met.metric_label, met.metric_label_nlsid, " +
    "       met.column_label, met.column_label_nlsid, met.metric_type, met.key_column, " +
    "       met.key_order, met.num_keys " +
    "  FROM mgmt_metrics met, mgmt_targets mtar " +
    " WHERE mtar.target_name = ? " +
    "   AND mtar.target_type = ? " +
    "   AND met.target_type = mtar.target_type " +
    "   AND met.type_meta_ver = mtar.type_meta_ver " +
    "   AND (met.category_prop_1 = mtar.category_prop_1 OR met.category_prop_1 = ' ') " +
    "   AND (met.category_prop_2 = mtar.category_prop_2 OR met.category_prop_2 = ' ') " +
    "   AND (met.category_prop_3 = mtar.category_prop_3 OR met.category_prop_3 = ' ') " +
    "   AND (met.category_prop_4 = mtar.category_prop_4 OR met.category_prop_4 = ' ') " +
    "   AND (met.category_prop_5 = mtar.category_prop_5 OR met.category_prop_5 = ' ') " +
    "   AND met.metric_name = ? ";

  /**
   * All members are static, so no instance is ever needed.
   */
  private MetricDetailUtil()
  {
  }

  /**
   * The metadata of a column of a target's metric, with the metadata of the metric's key columns
   * by their key order; null when the repository has no such column or can't be read.
   */
  public static MetricColumnMetadata getMetricColumnMetadata(ServletContext context,
                                                             HttpServletRequest request,
                                                             String targetName,
                                                             String targetType,
                                                             String metricName,
                                                             String metricColumn)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricColumnMetadata result = null;
    // Holds every key column of the metric, whichever column was requested; the list is filled
    // while the rows are read.
    List keys = new ArrayList();
    try
    {
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      conn = connSrv.getConnection(request);
      stmt = conn.prepareStatement(METRIC_COLUMNS_SQL);
      // Binding is by position and must follow the three placeholders in order: target name,
      // target type, metric name.
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, metricName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        MetricColumnMetadata mcm = new MetricColumnMetadata(targetType, metricName, rs.getString("metric_column"));
        mcm.setMetricGuid(rs.getString("metric_guid"));
        mcm.setMetricLabel(rs.getString("metric_label"));
        mcm.setMetricLabelNLSId(rs.getString("metric_label_nlsid"));
        mcm.setLabel(rs.getString("column_label"));
        mcm.setLabelNLSId(rs.getString("column_label_nlsid"));
        mcm.setMetricType(rs.getInt("metric_type"));
        mcm.setKeyColumn(rs.getString("key_column"));
        mcm.setKeyOrder(rs.getInt("key_order"));
        mcm.setNumKeys(rs.getInt("num_keys"));
        // A key order of 0 marks a data column. If the requested column is itself a key, it is
        // also in this list and later gets attached to itself.
        if (mcm.getKeyOrder() > 0)
          keys.add(mcm);
        // A null metricColumn never matches, so the method returns null. If two rows had the same
        // name, the later row would win.
        if (metricColumn != null && metricColumn.equals(mcm.getName()))
          result = mcm;
      }
      // Keys are attached only after the loop because a key row can come after the requested
      // column's row.
      if (result != null)
      {
        for (int i = 0; i < keys.size(); i++)
        {
          MetricColumnMetadata key = (MetricColumnMetadata)keys.get(i);
          // Only key orders 1 to 7 are attached; a column with key order 8 is collected but
          // skipped here.
          if (key.getKeyOrder() <= 7)
            result.addKeyColumnMetadata(key, key.getKeyOrder());
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Cannot read the metadata of metric " + metricName + "/" + metricColumn +
                  " of " + targetName + " (" + targetType + ")", e);
      // Clears any column found before the failure, so callers never get a half-built object.
      result = null;
    }
    finally
    {
      // Runs on both success and failure, so the connection, statement and result set are released
      // either way.
      JDBCUtil.close(conn, stmt, rs);
    }
    return result;
  }

  /**
   * The comment as the page shows it in raw text: its markup characters escaped, its line breaks
   * as breaks of the page.
   */
  public static String getEncodedComment(String comment)
  {
    if (comment == null)
      return null;
    // The builder is sized to the input length and grows as the escapes lengthen the text.
    StringBuilder encoded = new StringBuilder(comment.length());
    for (int i = 0; i < comment.length(); i++)
    {
      char c = comment.charAt(i);
      switch (c)
      {
        case '&': encoded.append("&amp;"); break;
        case '<': encoded.append("&lt;"); break;
        case '>': encoded.append("&gt;"); break;
        case '"': encoded.append("&quot;"); break;
        case '\'': encoded.append("&#39;"); break;
        // Carriage returns are dropped, so "a\r\nb" becomes "a<br>b" with one break rather than
        // two.
        case '\r': break;
        case '\n': encoded.append("<br>"); break;
        default: encoded.append(c);
      }
    }
    return encoded.toString();
  }
  /**
   * The text with its ampersands escaped, and its angle brackets and quotes too where the filter
   * holds "true" under "encodeBrackets" or "encodeQuotes"; null stays null.
   */
  public static String encodeChars(String text, Map filter)
  {
    if (text == null)
      return null;
    // A flag is on only when the value equals the string "true"; a Boolean value or "TRUE" leaves
    // it off.
    boolean brackets = filter != null && "true".equals(filter.get("encodeBrackets"));
    boolean quotes = filter != null && "true".equals(filter.get("encodeQuotes"));
    StringBuilder encoded = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // Each character is handled once, so ampersands already in the input are escaped again. For
      // example, with brackets on, "a<b & c" becomes "a&lt;b &amp; c", and "&lt;" becomes
      // "&amp;lt;".
      if (c == '&')
        encoded.append("&amp;");
      else if (brackets && c == '<')
        encoded.append("&lt;");
      else if (brackets && c == '>')
        encoded.append("&gt;");
      else if (quotes && c == '"')
        encoded.append("&quot;");
      else if (quotes && c == '\'')
        encoded.append("&#39;");
      else
        encoded.append(c);
    }
    return encoded.toString();
  }
}
