/*
 * Holds one redaction policy's target owner and object, its enabled flag and its set of column
 * names. It derives a comma-separated display string and a column count from that set each time
 * they are asked for, so setColumnNames must run before either is called.
 */
package oracle.sysman.db.security.bean;

import java.util.Set;

public class DataRedactionPolicy
{
  private String name;
  private String objectOwner;
  private String objectName;
  private Set<String> columnNames;
  private boolean enabled;
  private String redactedColumnNames;

  public void setName(String name)
    {
    this.name = name;
    }
  public String getName()
    {
    return name;
    }

  public void setObjectOwner(String objectOwner)
    {
    this.objectOwner = objectOwner;
    }
  public String getObjectOwner()
    {
    return objectOwner;
    }

  public void setObjectName(String objectName)
    {
    this.objectName = objectName;
    }


  public String getObjectName()
    {
    return objectName;
    }


  public void setEnabled(boolean enabled)
    {
    this.enabled = enabled;
    }

  public boolean isEnabled()
    {
    return enabled;
    } 

  public void setColumnNames(Set<String> columnNames)
    {
    this.columnNames = columnNames;
    }

  public Set<String> getColumnNames()
    {
    return columnNames;
    }

  /**
   * Joins the columns with ", " between them in the set's iteration order and also stores the
   * result in redactedColumnNames. For {A, B, C} the counter goes from 1 to 3 and the result is
   * "A, B, C". An empty set gives "", and a null set throws NullPointerException.
   */
  public String getRedactedColumnNames()
    {
    StringBuilder stringBuilder = new StringBuilder();
    int counter = 1;
    for(String columnNames :columnNames)
    {
      stringBuilder.append(columnNames);
      // The separator is left out only after the last element, once counter has reached the set's
      // size.
      if(counter<this.columnNames.size())
      {
        stringBuilder.append(", ");
        counter++;
      } 
    }
    redactedColumnNames = stringBuilder.toString();
    return redactedColumnNames;
    } 
  
  public int getNumberOfColumns()
  {
    // Throws NullPointerException if no column set was ever given.
    return columnNames.size();
  }
}
