/*
 * Holds the outcome of one prerequisite check as a plain bean: its name, the value found, whether
 * it failed, an error text and a recommendation. The no-argument constructor starts every string
 * empty and failed false, so getters never return null unless a setter passes null.
 */
package oracle.sysman.db.exadatadisc.model;

public class Prereq
{
  private String name;
  private String value;
  private boolean failed;
  private String error;
  private String recommendation;

  public Prereq()
  {
    name = "";
    value = "";
    failed = false;
    error = "";
    recommendation = "";
    
  }

  /**
   * Only the name, error and recommendation are taken here; value stays empty and failed stays
   * false until setValue and setFailed are called.
   */
  public Prereq(String name, String err, String rec)
  {
    this.name = name;
    this.value = "";
    this.failed = false;
    this.error = err;
    this.recommendation = rec;
    
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setFailed(boolean failed)
  {
    this.failed = failed;
  }

  public boolean isFailed()
  {
    return failed;
  }

  public void setError(String error)
  {
    this.error = error;
  }

  public String getError()
  {
    return error;
  }

  public void setRecommendation(String recommendation)
  {
    this.recommendation = recommendation;
  }

  public String getRecommendation()
  {
    return recommendation;
  }
}
