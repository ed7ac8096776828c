package oracle.sysman.emx.service.metricDataService;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class containing data of a key row in metricdata object
 */
@XmlRootElement(name="keyMetricData", namespace="oracle.sysman.emx.MetricDataService")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="keyMetricData", namespace="oracle.sysman.emx.MetricDataService", propOrder = {
  "key",
  "data"
})
public class KeyMetricData
{
  // JAXB marks this element as required in the schema. The object itself never checks for a null
  // key.
  @XmlElement(name="key", namespace="", required=true)
  private MetricKey                 key;

  @XmlElement(name="data", namespace="")
  private List<String>              data;

  /**
   * Constructor.
   */
  public KeyMetricData()
  {
    key = null;
    data = null;
  }

  /**
   * Constructor.
   */
  public KeyMetricData(MetricKey key, int numColumns)
  {
    // The row starts with numColumns null slots, so setColumn can fill any position below
    // numColumns without growing the list. A numColumns of 0 gives an empty list.
    this.key = key;
    data = new ArrayList<String>(numColumns);
    for(int i=0; i<numColumns; i++)
      data.add(null);
  }

  /**
   * Set key
   * @param key - key of the row
   */
  public void setKey(MetricKey key)
  {
    this.key = key;
  }

  /**
   * Get key
   */
  public MetricKey getKey()
  {
    return key;
  }

  /**
   * Set data
   * @param data - values of the key row
   */
  public void setData(List<String> data)
  {
    this.data = data;
  }

  /**
   * Get data
   */
  public List<String> getData()
  {
    return data;
  }

  /**
   * Add a column to the key row
   * @param col - value for this column
   */
  public void addColumn(String col)
  {
    // The list is created on first use, so addColumn works after the no-argument constructor.
    if(data == null)
      data = new ArrayList<String>();
    data.add(col);
  }

  /**
   * Add a column to the key row at specific position
   * @param col - value for this column
   * @param pos - position of the column starting at 0
   */
  public void setColumn(int pos, String col)
  {
    if(data == null)
      data = new ArrayList<String>(pos);

    // The list is padded with nulls up to pos. For example, size 2 and pos 4 add three nulls,
    // giving size 5. Padded gaps stay null.
    if(data.size() <= pos)
    {
      for(int i=data.size(); i<=pos; i++)
        data.add(null);
    }

    // A null value is stored as "" so a column written here is never null. Values added through
    // addColumn or the constructor padding can still be null.
    if(col == null)
      col = "";
    data.set(pos, col);
  }
}
