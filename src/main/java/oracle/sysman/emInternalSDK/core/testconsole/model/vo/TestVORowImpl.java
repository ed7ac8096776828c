package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TestVORow;

/**
 * A row of the test console's tests (TestVO): the attributes that every kind of test has, by
 * index from 0 (the kinds' rows number theirs after them), and the properties of the kind, string
 * values by name.
 */
public class TestVORowImpl extends ViewRowImpl implements TestVORow {

  /** The attributes of TestVO, in the order of their indexes. */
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

  public Number getId() {
    return (Number)getAttributeInternal(ID);
  }

  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

  public String getType() {
    return (String)getAttributeInternal(TYPE);
  }

  private final Map<String, PropertyValue> m_properties = new HashMap<String, PropertyValue>();

  public Number getStatus() {
    return (Number)getAttributeInternal(STATUS);
  }

  public Date getCreationDate() {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  public void setType(String value) {
    setAttributeInternal(TYPE, value);
  }

  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  public String getOwner() {
    return (String)getAttribute("Owner");
  }

  public void setOwner(String value) {
    setAttribute("Owner", value);
  }

  public String getDescription() {
    return (String)getAttribute("Description");
  }

  public void setDescription(String value) {
    setAttribute("Description", value);
  }

  public void setLocationType(Number value) {
    setAttribute("LocationType", value);
  }

  /** The trials of the test, a row set. */
  public RowIterator getTrials() {
    return (RowIterator)getAttribute("Trials");
  }

  /** The test's links to its resources, a row set. */
  public RowIterator getResourceLinks() {
    return (RowIterator)getAttribute("ResourceLinks");
  }

  /** Links the test to the workload that it tests (the kinds' rows hold it as WorkloadId). */
  public void setWorkload(ResourceVORow workload) {
    setAttribute("WorkloadId", workload == null ? null : workload.getId());
  }

  /** Adds a link of the test to the workload among its resource links. */
  public void addWorkload(ResourceVORow workload) {
    RowIterator links = getResourceLinks();
    Row link = links.createRow();
    link.setAttribute("ResourceId", workload.getId());
    links.insertRow(link);
  }

  public RowIterator getProperties() {
    return (RowIterator)getAttribute("Properties");
  }

  public String getStringPropertyValue(String name) {
    PropertyValue value = m_properties.get(name);
    return value == null ? null : value.getString();
  }

  /**
   * Sets a property of the test; a null value removes it.
   * @param encrypted whether the value is a secret that the repository keeps encrypted
   */
  public void setStringPropertyValue(String name, String value, boolean encrypted) {
    if (value == null)
      m_properties.remove(name);
    else
      m_properties.put(name, new PropertyValue(value));
  }
}
