/*
 * Holds one backoff record (a name, a time and a count), with getDate and setDate acting as second
 * names for the backoff time.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.util.Date;

public class LoaderBackoffBean
{
  private String oms_name;
  private Date backoff_time;
  /**
   * Starts at zero rather than null, so an unset count reads as 0 unless setCount is given null.
   */
  private Integer count = 0;

  public LoaderBackoffBean() {}

  public Date getDate()
  {
    return getBackoff_time();
  }

  public void setOms_name(String oms_name) {
    this.oms_name = oms_name;
  }

  public String getOms_name() {
    return this.oms_name;
  }

  public void setBackoff_time(Date backoff_time) {
    this.backoff_time = backoff_time;
  }

  public Date getBackoff_time() {
    return this.backoff_time;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Integer getCount() {
    return this.count;
  }

  /**
   * Returns a bean whose name and time are null and whose count is 0.
   */
  public static LoaderBackoffBean createDummyBean()
  {
    LoaderBackoffBean result = new LoaderBackoffBean();
    return result;
  }

  public void setDate(Date date)
  {
    setBackoff_time(date);
  }
}
