package oracle.sysman.db.exadata.model.util;

import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Helpers of the Exadata model.
 */
public class XaModelUtil
{
  /** The message of the key in the Exadata model's bundle, in the client's locale. */
  public static String getModelMsg(String key)
  {
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
                                    NLSUtil.getClientLocale()).getString(key);
  }

  /** The legend entry of an up state, in the state colour of the graphs. */
  public static StateDescriptor getUpStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_UP);
  }

  /** The legend entry of a down state. */
  public static StateDescriptor getDownStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_DOWN);
  }

  /** The legend entry of an unknown state. */
  public static StateDescriptor getUnknownStateDescriptor(String label)
  {
    return StateDescriptor.getColorInstance(label, GraphConstants.STATE_COLOR_UNKNOWN);
  }
}
