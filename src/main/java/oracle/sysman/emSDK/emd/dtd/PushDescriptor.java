package oracle.sysman.emSDK.emd.dtd;

/**
 * How the agent has a metric pushed to it: the fetchlet that receives it and its properties.
 */
public class PushDescriptor extends QueryDescriptor
{
  public static final String TAG = "PushDescriptor";

  public String getTagName()
  {
    return TAG;
  }
}
