package oracle.sysman.core.jobs.uimodel.results;

/*
 * Encapsulates the various region modes we may have on Run Page.
 */
public enum RegionMode
{

  RUNS("runs"),
  EXECUTIONS("executions");

  private String label;

  private RegionMode(String lbl)
  {
    this.label = lbl;
  }

  public String getLabel()
  {
    return this.label;
  }

  /**
   * Unknown or null labels map to RUNS.
   */
  public static RegionMode getMode(String label)
  {
    for (RegionMode mode : RegionMode.values())
    {
      if (mode.getLabel().equals(label))
      {
        return mode;
      }
    }
    //Default mode is set.
    return RUNS;
  }

}
