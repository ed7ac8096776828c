package oracle.sysman.emSDK.emd.dtd;

/**
 * How the agent runs a metric as a command: the fetchlet that runs it and its properties.
 */
public class ExecutionDescriptor extends QueryDescriptor
{
  public static final String TAG = "ExecutionDescriptor";

  public String getTagName()
  {
    return TAG;
  }
}
