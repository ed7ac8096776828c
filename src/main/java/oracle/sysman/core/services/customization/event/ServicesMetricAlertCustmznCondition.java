/*
 * Decides whether an event's related target is of a service type, returning 1 for a match and -1
 * otherwise. The answer for each target type is kept in a static synchronized map shared by all
 * instances. Only the first event seen for a type opens a connection and asks GenSvcUtil. A failed
 * lookup counts as no match and is not stored, so that type is queried again on the next event.
 */
package oracle.sysman.core.services.customization.event;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Condition;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServicesMetricAlertCustmznCondition extends Condition
{
  private static final Logger mLogger = Logger.getLogger(ServicesMetricAlertCustmznCondition.class);

  private static final int CONDITION_MATCHED = 1;
  private static final int CONDITION_NOT_MATCHED = -1;
  /**
   * Static and never cleared, so it grows by one entry per distinct target type seen.
   */
  private static Map<String, Boolean> serviceTargetType = Collections.synchronizedMap(new HashMap<String, Boolean>());


  public ServicesMetricAlertCustmznCondition()
  {
  }

  /*
   * Matches the condition if the related target of the event is of a service type.
   * The result is cached per target type.
   */
  @Override
  public int matchEvent(ReadOnlyEvent event)
  {
        boolean isServiceTarget = false;
        Connection conn = null;

        try
        {
            TargetInfo tgt = event.getSourceInfo().getRelatedTargetInfo();
            String targetType = tgt.getTargetType();

            if (serviceTargetType.containsKey(targetType))
            {
               //targetType is already checked.

               isServiceTarget = serviceTargetType.get(targetType);
            }
            else
            {
              // The connection is opened only on a cache miss, so conn stays null when the answer
              // comes from the map.
              conn = EMExecutionContext.getExecutionContext().getConnection();
              isServiceTarget = GenSvcUtil.isTargetOfTypeService(conn, targetType);

              serviceTargetType.put(targetType, isServiceTarget);
           }

        }
        catch (Exception ex)
        {
            mLogger.severe("Error in finding if the target is of type service  for event seq id " + event.getSequenceID(), new Object[0]);
            // Any failure counts as not matched rather than being thrown to the caller.
            isServiceTarget = false;
        }
        finally
        {
            // Runs whether the lookup succeeded or failed, so a connection opened at the
            // cache-miss step is not left open.
            JDBCUtil.close(conn);
        }

        if (isServiceTarget)
        {
            return CONDITION_MATCHED;
        }


      return CONDITION_NOT_MATCHED;
   }



}
