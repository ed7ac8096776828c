package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;

/**
 * A row of the test console's resources (ResourceVO): the attributes that every kind of resource
 * has, by index from 0 (the kinds' rows number theirs after them), and the properties of the kind,
 * typed values by name.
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

  private final Map<String, Object> m_properties = new HashMap<String, Object>();

  public Number getId() {
    return (Number)getAttributeInternal(ID);
  }

  public String getName() {
    return (String)getAttributeInternal(NAME);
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

  public String getStringPropertyValue(String name) {
    return (String)m_properties.get(name);
  }

  /**
   * Sets a property of the resource; a null value removes it.
   * @param encrypted whether the value is a secret that the repository keeps encrypted
   */
  public void setStringPropertyValue(String name, String value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  public Long getLongPropertyValue(String name) {
    return (Long)m_properties.get(name);
  }

  public void setLongPropertyValue(String name, Long value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  public Integer getIntegerPropertyValue(String name) {
    return (Integer)m_properties.get(name);
  }

  public void setIntegerPropertyValue(String name, Integer value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  public Boolean getBooleanPropertyValue(String name) {
    return (Boolean)m_properties.get(name);
  }

  public void setBooleanPropertyValue(String name, Boolean value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  public Timestamp getDatePropertyValue(String name) {
    return (Timestamp)m_properties.get(name);
  }

  public void setDatePropertyValue(String name, Timestamp value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  public ClobDomain getClobPropertyValue(String name) {
    return (ClobDomain)m_properties.get(name);
  }

  public void setClobPropertyValue(String name, ClobDomain value, boolean encrypted) {
    setPropertyValue(name, value);
  }

  private void setPropertyValue(String name, Object value) {
    if (value == null)
      m_properties.remove(name);
    else
      m_properties.put(name, value);
  }
}
