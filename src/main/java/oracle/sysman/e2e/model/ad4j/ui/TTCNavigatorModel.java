package oracle.sysman.e2e.model.ad4j.ui;

/**
 * The navigator of the thread state transition chart: the chart's threads are shown a group at a
 * time, and the navigator holds the number of threads, the group shown (counted from 1) and the
 * index of that group's first thread.
 */
public class TTCNavigatorModel
{
  /** The threads of one group. */
  public static final int GROUP_SIZE = 25;

  private int threadCount;
  private int startPoint;
  private int groupNumber = 1;

  public void setThreadCount(int threadCount)
  {
    this.threadCount = threadCount;
  }

  public void setStartPoint(int startPoint)
  {
    this.startPoint = startPoint;
    this.groupNumber = startPoint / GROUP_SIZE + 1;
  }

  public int getGroupNumber()
  {
    return groupNumber;
  }

  /**
   * Shows the group of this number, kept between the first group and the last one that holds a
   * thread.
   */
  public void updateTTCNavigatorLabels(int group)
  {
    int lastGroup = Math.max(1, (threadCount + GROUP_SIZE - 1) / GROUP_SIZE);
    setStartPoint((Math.min(Math.max(group, 1), lastGroup) - 1) * GROUP_SIZE);
  }
}
