package oracle.sysman.emSDK.emd.dtd;

/**
 * A schedule on days of the week: &lt;WeekSchedule DAYS="1,7"/&gt;, seven days from index 0.
 */
public class WeekSchedule extends DaySchedule
{
  public static final String TAG = "WeekSchedule";

  public WeekSchedule()
  {
    super(7);
  }

  public int getScheduleType()
  {
    return 1;
  }

  public String getTagName()
  {
    return TAG;
  }
}
