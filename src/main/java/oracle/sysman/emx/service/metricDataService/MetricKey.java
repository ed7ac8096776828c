/*
 * Holds the list of MetricKeyValue columns that identify one metric data row, bound to XML through
 * JAXB field access. equals and hashCode treat the key as an unordered collection of column
 * values, so two keys holding the same values in a different order match and hash alike.
 */
package oracle.sysman.emx.service.metricDataService;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Definition of a metric data row key.
 */
@XmlRootElement(name="metricKey", namespace="oracle.sysman.emx.MetricDataService")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="metricKey", namespace="oracle.sysman.emx.MetricDataService", propOrder = {
  "column"
})

public class MetricKey
{
  @XmlElement(name="column", namespace="")
  private List<MetricKeyValue>            column;

  /**
   * Constructor.
   */
  public MetricKey()
  {
    column = null;
  }

  /**
   * Constructor.
   */
  public MetricKey(List<MetricKeyValue> column)
  {
    this.column = column;
  }

  /**
   * Set column for this key
   * @param column - column for this key
   */
  public void setColumn(List<MetricKeyValue> column)
  {
    this.column = column;
  }

  /**
   * get column of this key
   */
  public List<MetricKeyValue> getColumn()
  {
    return column;
  }

  // Sums the element hash codes, so the result does not depend on column order, which keeps it
  // consistent with equals; a null list hashes to 0. Example: columns hashing to 3 and 5 give 8 in
  // either order.
  public int hashCode()
  {
    int hc = 0;
    if(column != null)
    {
      for(MetricKeyValue mkv : column)
      {
        hc += mkv.hashCode();
      }
    }
    return hc;
  }

  public boolean equals(Object obj)
  {
    boolean        result = false;
    // The cast runs before any check, so obj must be a MetricKey or null.
    MetricKey      key = (MetricKey)obj;

    // Identical objects, or lists that are the same reference (including both null), are equal; a
    // null list on only one side is not.
    if(key == null)
      result = false;
    else if(key == this || key.column == column)
      result = true;
    else if(key.column == null || column == null)
      result = false;
    else
    {
      if(key.column.size() != column.size())
        result = false;
      else
      {
        result = true;
        // For all key columns in object
        for(MetricKeyValue mkv : key.column)
        {
          // See if this column is in this key
          boolean found = false;
          // Each column of the other key must equal some column here, by MetricKeyValue.equals,
          // wherever it sits in the list.
          for(MetricKeyValue tmkv : column)
          {
            if(tmkv.equals(mkv))
            {
              found = true;
              break;
            }
          }

          if(!found)
          {
            result = false;
            break;
          }
        }
      }
    }
    return(result);
  }
}
