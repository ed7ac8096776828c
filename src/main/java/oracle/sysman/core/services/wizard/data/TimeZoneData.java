/*
 * Holds a time zone region paired with a display label, both changeable after construction; equals
 * and hashCode depend only on the region, so entries with the same region but different labels
 * count as one key in hash-based collections.
 */
package oracle.sysman.core.services.wizard.data;

public class TimeZoneData
{
  private String timeZoneRegion;
  private String timeZoneLabel;

  public TimeZoneData(String tzRegion, String tzLabel)
  {
    this.timeZoneRegion = tzRegion;
    this.timeZoneLabel = tzLabel;
  }

  public void setTimeZoneRegion(String tzRegion)
  {
    this.timeZoneRegion = tzRegion;
  }

  public String getTimeZoneRegion()
  {
    return this.timeZoneRegion;
  }

  public void setTimeZoneLabel(String tzLabel)
  {
    this.timeZoneLabel = tzLabel;
  }

  public String getTimeZoneLabel()
  {
    return this.timeZoneLabel;
  }

  // Equality is based on the region only; the label is ignored.
  @Override
  public boolean equals(Object obj)
  {
    if ((obj != null) && (obj == this))
      return true;
    if (obj instanceof TimeZoneData)
    {
      TimeZoneData thatObj = (TimeZoneData)obj;
      return getTimeZoneRegion().equals(thatObj.getTimeZoneRegion());
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // Hashing only the region keeps equal objects on equal hash codes.
    return (this.timeZoneRegion.hashCode() * 13);
  }
}
