/*
 * Tallies targets into up, down, blackout and unknown counters by numeric status code; callers
 * feed codes through addStatus and read the totals from the getters.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

public class TargetStatusInfo
{
  private int m_upCount;
  private int m_downCount;
  private int m_blackOutCount;
  private int m_unknownCount;

  public int getUpCount()
  {
    return this.m_upCount;
  }

  public int getDownCount()
  {
    return this.m_downCount;
  }

  public int getBlackOutCount()
  {
    return this.m_blackOutCount;
  }

  public int getUnknownCount()
  {
    return this.m_unknownCount;
  }

  public void addStatus(int status, int count)
  {
    // Code 1 counts as up, 0 as down and 5 as blackout; any other code is unknown, so addStatus(7,
    // 3) adds 3 to the unknown count.
    if (status == Integer.valueOf("1").intValue())
      this.m_upCount += count;
    else if (status == Integer.valueOf("0").intValue())
      this.m_downCount += count;
    else if (status == Integer.valueOf("5").intValue())
      this.m_blackOutCount += count;
    else
      this.m_unknownCount += count;
  }

  public void addStatus(int status)
  {
    addStatus(status, 1);
  }
}
