/*
 * Map key pairing a root target name with a counter, equal when both match.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

public class SecondMemberRsltKey
{
  private String rootTargetName;
  private int counter = 0;

  public SecondMemberRsltKey(String rootTargetName, int counter)
  {
    this.rootTargetName = rootTargetName;

    this.counter = counter;
  }

  public String getRootTargetName()
  {
    return this.rootTargetName;
  }

  /**
   * Returns the counter as decimal text, so 3 becomes "3"; equals and hashCode compare this text.
   */
  public String getCounter() {
    return this.counter + "";
  }

  public boolean equals(Object obj) {
    SecondMemberRsltKey mem = (SecondMemberRsltKey)obj;

    return (mem.getRootTargetName().equals(getRootTargetName())) && (mem.getCounter().equals(getCounter()));
  }

  public int hashCode()
  {
    return getRootTargetName().hashCode() + getCounter().hashCode();
  }
}
