package oracle.sysman.emSDK.page.mtrx;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Base of the metric pages' data beans. Each kind of data bean (named by its base class) has the
 * classes that serve it registered per target type; construct makes one of them, which the caller
 * then initializes and populates. The beans share the readers of the repository's cursors.
 */
public abstract class DatabeanBase
{
  private static final Category m_log = Category.getInstance(DatabeanBase.class);

  /** The composite keys' parts, as the repository's key_part1_value to key_part7_value. */
  private static final int MAX_KEY_PARTS = 7;

  /** Base class name, then target type, to the name of the class that serves it. */
  private static final Map<String, Map<String, String>> s_classes =
    new HashMap<String, Map<String, String>>();

  private SQLException m_exception = null;

  /**
   * Registers the class that serves the data bean of the base class for the target type.
   */
  public static synchronized void registerClass(String baseClass, String targetType, String className)
  {
    Map<String, String> byType = s_classes.get(baseClass);
    if (byType == null)
    {
      byType = new HashMap<String, String>();
      s_classes.put(baseClass, byType);
    }
    byType.put(targetType, className);
  }

  /**
   * Makes a new instance of the class registered for the base class and the target type, or
   * returns null when none is registered or it can't be made. The other values are the caller's
   * to hand to the bean's init.
   */
  public static Object construct(String baseClass, ServletContext ctx, HttpServletRequest request,
                                 String targetName, String targetType, String metricCategory,
                                 String metricName, int duration, int mode)
  {
    String className;
    synchronized (DatabeanBase.class)
    {
      Map<String, String> byType = s_classes.get(baseClass);
      className = byType == null ? null : byType.get(targetType);
    }
    if (className == null)
    {
      m_log.warn("No " + baseClass + " is registered for target type " + targetType);
      return null;
    }
    try
    {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      m_log.error("Cannot make the data bean " + className, e);
      return null;
    }
  }

  /**
   * The mode of operation that the request asks for (its "mode" parameter); 0 without a request
   * or a numeric mode.
   */
  public static int getMode(HttpServletRequest request)
  {
    String mode = request == null ? null : request.getParameter("mode");
    try
    {
      return mode == null ? 0 : Integer.parseInt(mode.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /** The time of the row of the cursor that the bean reads. */
  public abstract Timestamp getTimestamp(ResultSet rs) throws GetDataException;

  /** Keeps the database error that the bean met, for the page to report. */
  protected void setException(SQLException e)
  {
    m_exception = e;
    m_log.error("Data bean query failed", e);
  }

  protected String getString(ResultSet rs, String column) throws SQLException
  {
    return rs.getString(column);
  }

  protected String getString(CallableStatement stmt, int index) throws SQLException
  {
    return stmt.getString(index);
  }

  /** 0 for a SQL NULL. */
  protected int getInt(ResultSet rs, String column) throws SQLException
  {
    return rs.getInt(column);
  }

  protected Timestamp getTimestamp(ResultSet rs, String column) throws SQLException
  {
    return rs.getTimestamp(column);
  }

  /**
   * The parts of the composite key of the cursor's current row, from the part after the given
   * number of parts (key_partN_value) to the seventh; a missing part is null.
   */
  protected String[] getCompKey(ResultSet rs, int skipParts) throws SQLException
  {
    String[] parts = new String[MAX_KEY_PARTS - skipParts];
    for (int i = 0; i < parts.length; i++)
    {
      parts[i] = rs.getString("key_part" + (skipParts + i + 1) + "_value");
    }
    return parts;
  }
}
