package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

// Utility to help work with the PropertyContainer.
public class DbreplayPropertyUtil {

  /**
   * Static helpers only; the class is not meant to be instantiated.
   */
  private DbreplayPropertyUtil() {}

  // Get a char[] type property from property container.
  public static char[] getCLOBProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    PropertyValue val = pc.getPropertyValue(prop.getName());
    if (val != null) {
      return val.getCharArray();
    } else {
      // A missing property gives an empty array, not null.
      return new char[] {};
    }
  }

  // Get a String type property from property container.
  public static String getStringProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    PropertyValue val = pc.getPropertyValue(prop.getName());
    if (val != null) {
      return val.getString();
    } else {
      return null;
    }
  }

  // Get an Integer type property from property container.
  public static Integer getIntProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    // A missing property gives 0, so an absent property cannot be told apart from a stored 0.
    PropertyValue val = pc.getPropertyValue(prop.getName());
    if ((val != null) && (val.getInt() != null)) {
      return val.getInt().intValue();
    } else {
      return new Integer(0);
    }
  }

  // Get a Long type property from property container.
  public static Long getLongProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    // Reads the stored value through getInt(), so a value set through the Long overloads comes
    // back through the Integer accessor.
    PropertyValue val = pc.getPropertyValue(prop.getName());
    if ((val != null) && (val.getInt() != null)) {
      return val.getInt().longValue();
    } else {
      return new Long(0);
    }
  }

  // Get a Java.util.Date type property from property container.
  public static Date getDateProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    PropertyValue val = pc.getPropertyValue(prop.getName());
    if ((val != null) && (val.getDate() != null)) {
      // Returns a new Date holding the same milliseconds, so callers cannot change the stored
      // value.
      return new Date(val.getDate().getTime());
    } else {
      return null;
    }
  }

  // Add/remove a String type workload property to DbReplayWorkloadVO row property container.
  // A null or empty value removes the property from the VO row.
  public static void addCachedWorkloadProperty(DbReplayWorkloadVORow voRow, DbreplayWorkloadProperty prop,
      String val) {
    String propName = prop.getName();
    if (val != null && !val.isEmpty()) {
      voRow.addCachedProperty(propName, new PropertyValue(val), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a java.util.Date type workload property to DbReplayWorkloadVO row property container.
  // The date is stored as a java.sql.Timestamp.
  // A null value removes the property from the VO row.
  public static void addCachedWorkloadProperty(DbReplayWorkloadVORow voRow, DbreplayWorkloadProperty prop,
      java.util.Date val) {
    String propName = prop.getName();
    if (val != null) {
      voRow.addCachedProperty(propName, new PropertyValue(new Timestamp(val.getTime())), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove an Integer type workload property to DbReplayWorkloadVO row property container.
  // A null value removes the property from the VO row.
  public static void addCachedWorkloadProperty(DbReplayWorkloadVORow voRow, DbreplayWorkloadProperty prop,
      Integer val) {
    String propName = prop.getName();
    if (val != null) {
      voRow.addCachedProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val.intValue())), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a Long type workload property to DbReplayWorkloadVO row property container.
  // A null value removes the property from the VO row.
  public static void addCachedWorkloadProperty(DbReplayWorkloadVORow voRow, DbreplayWorkloadProperty prop,
      Long val) {
    String propName = prop.getName();
    if (val != null) {
      voRow.addCachedProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val.longValue())), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a String type replay property to DbReplayTrialVO row property container.
  // A null or empty value removes the property from the VO row.
  public static void addCachedReplayProperty(DbReplayTrialVORow voRow, DbreplayTrialProperty prop,
      String val) {
    String propName = prop.getName();
    if (val != null && !val.isEmpty()) {
      voRow.addCachedProperty(propName, new PropertyValue(val), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a long type replay property to DbReplayTrialVO row property container.
  // A -1 value removes the property from the VO row.
  public static void addCachedReplayProperty(DbReplayTrialVORow voRow, DbreplayTrialProperty prop,
      long val) {
    String propName = prop.getName();
    // -1 is the sentinel for "unset"; any other value, including 0, is stored.
    if (val != -1) {
      voRow.addCachedProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val)), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a boolean type replay property to DbReplayTrialVO row property container.
  // A null value removes the property from the VO row.
  public static void addCachedReplayProperty(DbReplayTrialVORow voRow, DbreplayTrialProperty prop,
      Boolean val) {
    String propName = prop.getName();
    if (val != null) {
      // The Boolean is stored as a number through oracle.jbo.domain.Number's boolean constructor
      // rather than as text.
      oracle.jbo.domain.Number numberVal = new oracle.jbo.domain.Number(val.booleanValue());
      voRow.addCachedProperty(propName, new PropertyValue(numberVal), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Add/remove a char[] type replay property to DbReplayTrialVO row property container.
  // A null value or empty array removes the property from the VO row.
  public static void addCachedReplayProperty(DbReplayTrialVORow voRow, DbreplayTrialProperty prop,
      char[] val) {
    String propName = prop.getName();
    if ((val != null) && (val.length != 0)) {
      voRow.addCachedProperty(propName, new PropertyValue(val), false);
    } else {
      voRow.removeProperty(propName);
    }
  }

  // Save cached properties for a Db Replay trial's test object.
  public static void saveCachedReplayProperties(DbReplayTrialVORow trial) throws TestConsoleException,
      SQLException
  {
    Connection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      // Cached properties are written and then committed on a connection this method owns; it is
      // closed in the finally block whether the save succeeds or fails. The catch blocks only
      // rethrow.
      trial.saveCachedProperties(conn);
      conn.commit();
    } catch (SQLException sqlex) {
      throw sqlex;
    } catch (TestConsoleException ex) {
      throw ex;
    } finally {
      JDBCUtil.close(conn);
    }
  }

  // Save cached properties for a Db Replay workload.
  public static void saveCachedWorkloadProperties(DbReplayWorkloadVORow workload) throws TestConsoleException,
      SQLException
  {
    Connection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      workload.saveCachedProperties(conn);
      conn.commit();
    } catch (SQLException sqlex) {
      throw sqlex;
    } catch (TestConsoleException ex) {
      throw ex;
    } finally {
      JDBCUtil.close(conn);
    }
  }

  // Save a char[] type workload property as custom property to PropertyContainer.
  // A null value or empty array removes the property.
  public static void saveProperty(PropertyContainer pc, DbreplayWorkloadProperty prop, char[] val) {
    String propName = prop.getName();
    if ((val != null) && (val.length != 0)) {
      pc.addProperty(propName, new PropertyValue(val), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // Save a String type workload property as custom property to PropertyContainer.
  // A null or empty value removes the property.
  public static void saveProperty(PropertyContainer pc, DbreplayWorkloadProperty prop, String val) {
    String propName = prop.getName();
    if (val != null && !val.isEmpty()) {
      pc.addProperty(propName, new PropertyValue(val), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // save a java.util.Date type workload property as custom property to PropertyContainer.
  // The date is stored as a java.sql.Timestamp.
  // A null Date removes the property.
  public static void saveProperty(PropertyContainer pc, DbreplayWorkloadProperty prop, java.util.Date val) {
    String propName = prop.getName();
    if (val != null) {
      pc.addProperty(propName, new PropertyValue(new Timestamp(val.getTime())), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // Save an Integer type workload property as custom property to PropertyContainer.
  // A null value removes the property.
  public static void saveProperty(PropertyContainer pc, DbreplayWorkloadProperty prop, Integer val) {
    String propName = prop.getName();
    if (val != null) {
      pc.addProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val.intValue())), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // Save a char[] type replay property as custom property to PropertyContainer.
  // A null char[] or empty array results in removal of property.
  public static void saveProperty(PropertyContainer pc, DbreplayTrialProperty prop, char[] val) {
    String propName = prop.getName();
    if ((val != null) && (val.length != 0)) {
      pc.addProperty(propName, new PropertyValue(val), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // Save a String type replay property as custom property to PropertyContainer.
  // A null value results in removal of property.
  public static void saveProperty(PropertyContainer pc, DbreplayTrialProperty prop, String val) {
    String propName = prop.getName();
    // Unlike the workload String overload, an empty string here is stored, not removed.
    if (val != null) {
      pc.addProperty(propName, new PropertyValue(val), false);
    } else {
      pc.removeProperty(propName);
    }
  }

  // Save a long type replay property as custom property to PropertyContainer.
  // A -1 value results in removal of property.
  public static void saveProperty(PropertyContainer pc, DbreplayTrialProperty prop, long val) {
    String propName = prop.getName();
    // -1 removes the property; 0 and every other value are stored.
    if (val == -1) {
      pc.removeProperty(propName);
    } else {
      pc.addProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val)), false);
    }
  }

  // Removes an Db Replay workload TestConsole property from the PropertyContainer.
  public static void removeProperty(PropertyContainer pc, DbreplayWorkloadProperty prop) {
    pc.removeProperty(prop.getName());
  }
}
