package oracle.sysman.e2e.view.ad4j;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Helpers of the JVM diagnostics pages: the JVMs of a target, the repository's list types,
 * search matching and the parsing of the values that queries return as strings.
 */
public class commonUtil
{
  private static final String JVM_POOL_TYPE = "java_virtual_machine_pool";

  private static final String JVM_IDS_OF_TARGET_SQL =
    "select j.jam_jvm_id from jam_jvm j, mgmt_targets t where j.target_guid = t.target_guid " +
    "and t.target_name = ? and t.target_type = ? order by j.jam_jvm_id";

  private static final String JVM_IDS_OF_POOL_SQL = "select jam_jvm_id from jam_jvm where pool = ? order by jam_jvm_id";

  private static final String JVM_IDS_OF_TRACE_SQL = "select jam_jvm_id from jam_jvm_history where trace_id = ?";

  private static final String JVM_TARGET_NAME_SQL =
    "select t.target_name from jam_jvm j, mgmt_targets t where j.target_guid = t.target_guid and j.jam_jvm_id = ?";

  private static final String THRESHOLDS_OF_JVM_SQL =
    "select t.metric, t.color, t.baseval from jam_pool_threshold t, jam_jvm j where t.pool = j.pool and j.jam_jvm_id = ?";

  private static Connection getConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

  public static boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().isEmpty();
  }

  /** The user of the current request. */
  public static String getEMUser()
  {
    return JdaaSUtil.getLoggedInUserName();
  }

  /**
   * Whether value matches the search text, ignoring case: with * in it, the whole value must
   * match (* standing for any characters); else the value must contain it. No search text
   * matches everything, and no value matches nothing.
   */
  public static boolean isMatched(String value, String searchText)
  {
    if (isNullOrEmpty(searchText))
      return true;
    if (value == null)
      return false;
    if (searchText.indexOf('*') < 0)
      return value.toLowerCase().contains(searchText.toLowerCase());
    StringBuilder regex = new StringBuilder();
    for (String part : searchText.split("\\*", -1))
    {
      if (regex.length() > 0)
        regex.append(".*");
      regex.append(Pattern.quote(part));
    }
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
  }

  /**
   * The number in value, of the type of defaultValue (Integer, Long, Float or Double);
   * defaultValue when value is empty or no such number.
   */
  public static Object parseString2Numeric(String value, Object defaultValue)
  {
    if (isNullOrEmpty(value))
      return defaultValue;
    String v = value.trim();
    try
    {
      if (defaultValue instanceof Integer)
        return Integer.valueOf(v);
      if (defaultValue instanceof Long)
        return Long.valueOf(v);
      if (defaultValue instanceof Float)
        return Float.valueOf(v);
      if (defaultValue instanceof Double)
        return Double.valueOf(v);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
    return defaultValue;
  }

  /** A duration that a query returns as a number of milliseconds; 0 when it is none. */
  public static Long parseAge(String age)
  {
    if (isNullOrEmpty(age) || "null".equals(age))
      return Long.valueOf(0L);
    try
    {
      return Long.valueOf(Math.round(Double.parseDouble(age.trim())));
    }
    catch (NumberFormatException e)
    {
      return Long.valueOf(0L);
    }
  }

  /**
   * Each row as a map of keys to its columns in order; with types, a column of type "I" is
   * made an Integer and one of "L" a Long (an empty column stays null), any other stays.
   */
  public static List<Map> getMapList(List<Object[]> rows, String[] keys, String[] types)
  {
    List<Map> maps = new ArrayList<Map>();
    if (rows == null)
      return maps;
    for (Object[] row : rows)
    {
      Map map = new HashMap();
      for (int i = 0; i < keys.length && i < row.length; i++)
      {
        Object value = row[i];
        String type = (types == null || i >= types.length) ? "S" : types[i];
        if (value != null && !isNullOrEmpty(value.toString()))
        {
          if ("I".equals(type))
            value = Integer.valueOf(value.toString().trim());
          else if ("L".equals(type))
            value = Long.valueOf(value.toString().trim());
        }
        map.put(keys[i], value);
      }
      maps.add(map);
    }
    return maps;
  }

  /** The JVM ids as the repository's number list type (JAM_NUMBER_LIST_TYPE), for a bind. */
  public static ARRAY getJvmdIdsArray(Connection conn, int[] jvmIds) throws SQLException
  {
    ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn);
    return new ARRAY(ad, conn, jvmIds == null ? new int[0] : jvmIds);
  }

  /** The strings as the repository's string list type (JAM_VARCHAR_LIST_TYPE), for a bind. */
  public static ARRAY getStringArray(Connection conn, String[] values) throws SQLException
  {
    ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_VARCHAR_LIST_TYPE", conn);
    return new ARRAY(ad, conn, values == null ? new String[0] : values);
  }

  /**
   * The ids of the JVMs of a target: of a JVM target its JVM, of a pool target the JVMs of the
   * pool. Empty when there are none or the repository can't be read.
   */
  public static int[] getJvmIds(String targetName, String targetType)
  {
    try
    {
      List<Object[]> rows = JVM_POOL_TYPE.equals(targetType)
        ? DbDAL.executeQuery(getConnection(), JVM_IDS_OF_POOL_SQL, new Object[] { targetName })
        : DbDAL.executeQuery(getConnection(), JVM_IDS_OF_TARGET_SQL, new Object[] { targetName, targetType });
      return toIds(rows);
    }
    catch (SQLException | DbDAL.DALException e)
    {
      return new int[0];
    }
  }

  /** The ids of the JVMs of a trace. */
  public static int[] getJvmIdsForTrace(Connection conn, String traceId)
  {
    try
    {
      return toIds(DbDAL.executeQuery(conn, JVM_IDS_OF_TRACE_SQL, new Object[] { traceId }));
    }
    catch (DbDAL.DALException e)
    {
      return new int[0];
    }
  }

  private static int[] toIds(List<Object[]> rows)
  {
    int[] ids = new int[rows.size()];
    for (int i = 0; i < ids.length; i++)
      ids[i] = Integer.parseInt(((String) rows.get(i)[0]).trim());
    return ids;
  }

  /** The target name of a JVM, or null when the JVM has no target. */
  public static String getJvmTargetNameFromJvmId(int jvmId)
  {
    try
    {
      List<Object[]> rows = DbDAL.executeQuery(getConnection(), JVM_TARGET_NAME_SQL, new Object[] { Integer.valueOf(jvmId) });
      return rows.isEmpty() ? null : (String) rows.get(0)[0];
    }
    catch (SQLException | DbDAL.DALException e)
    {
      return null;
    }
  }

  /**
   * Puts the thresholds of the JVM's pool into thresholds: the base value of each metric and
   * color, under "metric_color" (e.g. "Heap_R").
   */
  public static void populateThreshold(Map thresholds, int jvmId) throws SQLException
  {
    for (Object[] row : DbDAL.executeQuery(getConnection(), THRESHOLDS_OF_JVM_SQL, new Object[] { Integer.valueOf(jvmId) }))
      thresholds.put(row[0] + "_" + row[1], row[2]);
  }

  /**
   * A copy of a serializable object and all that it holds; an object that can't be copied so
   * throws IllegalArgumentException.
   */
  public static Object deepCopy(Object original)
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject((Serializable) original);
      out.close();
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      try
      {
        return in.readObject();
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException | ClassNotFoundException | ClassCastException e)
    {
      throw new IllegalArgumentException("Can't copy " + original, e);
    }
  }

  /** The ids of the JVMs of a pool. */
  public static List<Integer> getListOfJvmsInPool(Connection conn, String pool)
  {
    List<Integer> ids = new ArrayList<Integer>();
    for (int id : toIds(DbDAL.executeQuery(conn, JVM_IDS_OF_POOL_SQL, new Object[] { pool })))
      ids.add(Integer.valueOf(id));
    return ids;
  }

  /** The WebLogic server that runs on a JVM target (its runs_on association), or null. */
  public static String getWLSTargetFromJvm(String jvmTargetName)
  {
    try
    {
      return Ad4jCommonUtil.getAssociatedWLSTargetName(getConnection(), jvmTargetName, "runs_on");
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /**
   * Puts the certificate file into the zip archive, at its top under the file's name, in place
   * of an entry of that name.
   */
  public static void updateZipWithCert(String zipPath, String certPath)
  {
    File zip = new File(zipPath);
    File cert = new File(certPath);
    File tmp = new File(zipPath + ".tmp");
    try
    {
      ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp));
      try
      {
        byte[] buf = new byte[8192];
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
        {
          if (entry.getName().equals(cert.getName()))
            continue;
          out.putNextEntry(new ZipEntry(entry.getName()));
          for (int n = in.read(buf); n > 0; n = in.read(buf))
            out.write(buf, 0, n);
          out.closeEntry();
        }
        out.putNextEntry(new ZipEntry(cert.getName()));
        Files.copy(cert.toPath(), out);
        out.closeEntry();
      }
      finally
      {
        in.close();
        out.close();
      }
      Files.move(tmp.toPath(), zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      tmp.delete();
      throw new UncheckedIOException(e);
    }
  }
}
