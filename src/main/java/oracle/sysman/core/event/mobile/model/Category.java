/*
 * Read-only holder for one category entry: an id, a label and a long value, with an optional list
 * of per-severity counts. It has no setters, so every value is fixed by whichever constructor is
 * used.
 */
package oracle.sysman.core.event.mobile.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The Category model.
 */
public class Category

  {

  private String            id;
  private String            label;
  private long              value;

  private List<SeverityCount> severities;

  /**
   * Leaves severities null, which the getter's NON_NULL rule then drops from the JSON.
   */
  public Category(String id, String label, long value)
    {
    this.id = id;
    this.label = label;
    this.value = value;
    }

  public Category(String id, String label, long value, List<SeverityCount> severities)
    {
    this.id = id;
    this.label = label;
    this.value = value;
    this.severities = severities;
    }

  /**
   * @return the  id
   */
  public String getId()
    {
    return id;
    }

  /**
   * @return the label
   */
  public String getLabel()
    {
    return label;
    }

   /**
   * @return the value
   */
  public long getValue()
    {
    return value;
    }

  /**
   * @return the severities
   */
 @JsonInclude(JsonInclude.Include.NON_NULL)
 public List<SeverityCount> getSeverities()
    {
    return severities;
    }
  }
