package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import java.io.CharArrayReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;

/**
 * A row of the test console's resources (ResourceVO): the attributes that every kind of resource
 * has, by index from 0 (the kinds' rows number theirs after them), and the properties of the kind,
 * typed values by name. Cached properties are written to the repository's workload properties by
 * saveCachedProperties.
 */
public class ResourceVORowImpl extends ViewRowImpl implements ResourceVORow {

  /** The attributes of ResourceVO, in the order of their indexes. */
  public enum AttributesEnum {
    Id, Name, Type, Status, CreationDate;

    public int index() {
      return ordinal();
    }

    public static int count() {
      return values().length;
    }
  }

  public static final int ID = AttributesEnum.Id.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int TYPE = AttributesEnum.Type.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int CREATIONDATE = AttributesEnum.CreationDate.index();

  /** The procedure that sets one property of a workload, by the workload's id. */
  private static final String UPDATE_PROPERTY =
    "BEGIN GC_RAT_TEST_CONSOLE.UPDATE_WORKLOAD_PROPERTY_BY_ID(?, ?, %s => ?, encrypted => %s); END;";

  /** The procedure that deletes one property of a workload, by the workload's id. */
  private static final String DELETE_PROPERTY =
    "BEGIN GC_RAT_TEST_CONSOLE.DELETE_WORKLOAD_PROPERTY_BY_ID(?, ?); END;";

  private final Map<String, PropertyValue> m_properties = new HashMap<String, PropertyValue>();

  /** The cached properties not yet saved, in the order they were cached, and their encryption. */
  private final Map<String, Boolean> m_cached = new LinkedHashMap<String, Boolean>();

  public Number getId() {
    return (Number)getAttributeInternal(ID);
  }

  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  public String getDescription() {
    return (String)getAttribute("Description");
  }

  public void setDescription(String value) {
    setAttribute("Description", value);
  }

  public void setType(String value) {
    setAttributeInternal(TYPE, value);
  }

  public void setOwner(String value) {
    setAttribute("Owner", value);
  }

  public Number getLocationType() {
    return (Number)getAttribute("LocationType");
  }

  public void setLocationType(Number value) {
    setAttribute("LocationType", value);
  }

  public void setStatusFromInt(int status) {
    setAttributeInternal(STATUS, new Number(status));
  }

  public String getStatusLabel() {
    return (String)getAttribute("StatusLabel");
  }

  public String getType() {
    return (String)getAttributeInternal(TYPE);
  }

  public Number getStatus() {
    return (Number)getAttributeInternal(STATUS);
  }

  public Date getCreationDate() {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  /** The workload's properties, a row set of name and value. */
  public RowIterator getProperties() {
    return (RowIterator)getAttribute("Properties");
  }

  /** The storage is kept as two properties of the resource: its host's GUID and its root folder. */
  private static final String STORAGE_HOST = "STORAGE_HOST";
  private static final String STORAGE_ROOT = "STORAGE_ROOT";

  public boolean hasStorage() {
    return getStringPropertyValue(STORAGE_HOST) != null && getStringPropertyValue(STORAGE_ROOT) != null;
  }

  public StorageEntity createStorage(Hashtable<String, String> props) {
    setStringPropertyValue(STORAGE_HOST, props.get("HOST"), false);
    setStringPropertyValue(STORAGE_ROOT, props.get("ROOT"), false);
    return getStorage();
  }

  public StorageEntity getStorage() {
    if (!hasStorage())
      return null;
    String root = getStringPropertyValue(STORAGE_ROOT);
    String separator = root.indexOf('\\') >= 0 ? "\\" : "/";
    return new ResourceStorageEntity(getStringPropertyValue(STORAGE_HOST), root + separator + getId().intValue());
  }

  public void removeStorage() {
    removeProperty(STORAGE_HOST);
    removeProperty(STORAGE_ROOT);
  }

  public String getStringPropertyValue(String name) {
    PropertyValue value = getPropertyValue(name);
    return value == null ? null : value.getString();
  }

  /**
   * Sets a property of the resource; a null value removes it.
   * @param encrypted whether the value is a secret that the repository keeps encrypted
   */
  public void setStringPropertyValue(String name, String value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(value), encrypted);
  }

  public Long getLongPropertyValue(String name) {
    Number value = getNumberPropertyValue(name);
    return value == null ? null : Long.valueOf(value.longValue());
  }

  public void setLongPropertyValue(String name, Long value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(new Number(value.longValue())), encrypted);
  }

  public Integer getIntegerPropertyValue(String name) {
    Number value = getNumberPropertyValue(name);
    return value == null ? null : Integer.valueOf(value.intValue());
  }

  public void setIntegerPropertyValue(String name, Integer value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(new Number(value.intValue())), encrypted);
  }

  /** A boolean is kept as the number 1 or 0. */
  public Boolean getBooleanPropertyValue(String name) {
    Number value = getNumberPropertyValue(name);
    return value == null ? null : Boolean.valueOf(value.intValue() != 0);
  }

  public void setBooleanPropertyValue(String name, Boolean value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(new Number(value.booleanValue())), encrypted);
  }

  public Timestamp getDatePropertyValue(String name) {
    PropertyValue value = getPropertyValue(name);
    return value == null ? null : value.getDate();
  }

  public void setDatePropertyValue(String name, Timestamp value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(value), encrypted);
  }

  /** A large text is kept as its characters. */
  public ClobDomain getClobPropertyValue(String name) {
    PropertyValue value = getPropertyValue(name);
    char[] chars = value == null ? null : value.getCharArray();
    return chars == null ? null : new ClobDomain(new String(chars));
  }

  public void setClobPropertyValue(String name, ClobDomain value, boolean encrypted) {
    setPropertyValue(name, value == null ? null : new PropertyValue(value.toString().toCharArray()), encrypted);
  }

  private Number getNumberPropertyValue(String name) {
    PropertyValue value = getPropertyValue(name);
    return value == null ? null : value.getInt();
  }

  /** The typed setters cache what they set, for the next saveCachedProperties. */
  private void setPropertyValue(String name, PropertyValue value, boolean encrypted) {
    if (value == null)
      removeProperty(name);
    else
      addCachedProperty(name, value, encrypted);
  }

  public PropertyValue getPropertyValue(String name) {
    return m_properties.get(name);
  }

  public void addProperty(String name, PropertyValue value, boolean encrypted) {
    m_properties.put(name, value);
  }

  public void removeProperty(String name) {
    m_properties.remove(name);
    m_cached.remove(name);
  }

  /**
   * Deletes the named properties of the workload from the repository through the test console's
   * procedure, all of them when names is null; the caller commits.
   */
  public void removeProperties(Connection conn, List<String> names) throws TestConsoleException, SQLException {
    List<String> removed = names == null ? new ArrayList<String>(m_properties.keySet()) : names;
    CallableStatement stmt = conn.prepareCall(DELETE_PROPERTY);
    try {
      for (String name : removed) {
        stmt.setString(1, getId().stringValue());
        stmt.setString(2, name);
        try {
          stmt.execute();
        } catch (SQLException e) {
          throw new TestConsoleException("The property " + name + " of the resource " + getName() + " can't be deleted", e);
        }
        removeProperty(name);
      }
    } finally {
      stmt.close();
    }
  }

  public void addCachedProperty(String name, PropertyValue value, boolean encrypted) {
    m_properties.put(name, value);
    m_cached.put(name, Boolean.valueOf(encrypted));
  }

  /**
   * Sets each cached property of the workload in the repository, in its typed column, through the
   * test console's procedure; the caller commits. The properties saved are no longer cached.
   */
  public void saveCachedProperties(Connection conn) throws TestConsoleException, SQLException {
    for (Map.Entry<String, Boolean> cached : m_cached.entrySet()) {
      String name = cached.getKey();
      PropertyValue value = m_properties.get(name);
      String column;
      if (value.isString())
        column = "property_str_val";
      else if (value.isInteger())
        column = "property_int_val";
      else if (value.isDate())
        column = "property_date_val";
      else if (value.getCharArray() != null)
        column = "property_clob_val";
      else
        column = "property_blob_val";
      CallableStatement stmt =
        conn.prepareCall(String.format(UPDATE_PROPERTY, column, cached.getValue().booleanValue() ? "TRUE" : "FALSE"));
      try {
        stmt.setString(1, getId().stringValue());
        stmt.setString(2, name);
        if (value.isString())
          stmt.setString(3, value.getString());
        else if (value.isInteger())
          stmt.setBigDecimal(3, value.getInt().getBigDecimalValue());
        else if (value.isDate())
          stmt.setTimestamp(3, value.getDate());
        else if (value.getCharArray() != null)
          stmt.setCharacterStream(3, new CharArrayReader(value.getCharArray()), value.getCharArray().length);
        else
          stmt.setBytes(3, value.getByteArray());
        stmt.execute();
      } catch (SQLException e) {
        throw new TestConsoleException("The property " + name + " of the resource " + getName() + " can't be saved", e);
      } finally {
        stmt.close();
      }
    }
    m_cached.clear();
  }
}
