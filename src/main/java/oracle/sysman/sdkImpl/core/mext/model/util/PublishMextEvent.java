package oracle.sysman.sdkImpl.core.mext.model.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

/**
 * Event data of metric extensions: the target types that an extension's events can come from.
 */
public class PublishMextEvent
{
  private static Logger s_log = Logger.getLogger(PublishMextEvent.class);

  /**
   * The target types of the repository, each with its localized label. A failure is logged and
   * the types read before it are returned.
   */
  public static List<ComparableChoiceItem> getAllTgtTypes()
  {
    List<ComparableChoiceItem> items = new ArrayList<ComparableChoiceItem>();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      for (Object tgtType : TargetUtil.getTargetTypes(true, conn))
      {
        items.add(new ComparableChoiceItem(tgtType,
            TargetMetricUtil.getLocalizedTargetTypeLabel((String) tgtType)));
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error occurred when fetching target types ", e);
    }
    return items;
  }
}
