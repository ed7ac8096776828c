package oracle.sysman.eml.metrics.target;

/**
 * One compared setting of a monitoring comparison: its value in the source configuration, its
 * value in the destination one (null where the setting is absent on that side), and whether the
 * comparison found them different. The classes of this package read the two values directly.
 */
public class CompareObject
{
  String src;
  String dest;
  private boolean isDiff;

  public CompareObject(String src, String dest, boolean isDiff)
  {
    this.src = src;
    this.dest = dest;
    this.isDiff = isDiff;
  }

  public String getSrc()
  {
    return src;
  }

  public void setSrc(String src)
  {
    this.src = src;
  }

  public String getDest()
  {
    return dest;
  }

  public void setDest(String dest)
  {
    this.dest = dest;
  }

  public boolean getIsDiff()
  {
    return isDiff;
  }

  public void setIsDiff(boolean isDiff)
  {
    this.isDiff = isDiff;
  }
}
