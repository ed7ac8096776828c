/*
 * Sets a dashboard's time period to a default choice and disables its realTime option by reaching
 * the dashboardTimeControl bean through EL in a named scope. Both constructors do this at once
 * with last2hours, using viewScope unless a scope is given. The static entry point takes any
 * default and scope.
 */
package oracle.sysman.apm.ruei.model.view;

import java.util.Iterator;
import java.util.List;

import javax.el.ELException;
import javax.faces.model.SelectItem;

import oracle.sysman.apm.ruei.model.util.RueiConstants;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TimePeriodInitialize
{
  private static final Logger logger = Logger.getLogger(TimePeriodInitialize.class);

  private String scope = "viewScope";
  private String defaultTimePeriod = RueiConstants.LAST_2_HOURS;

  public TimePeriodInitialize()
  {
    doInitTimePeriod(this.defaultTimePeriod, this.scope);
  }

  public TimePeriodInitialize(String scope)
  {
    this.scope = scope;
    doInitTimePeriod(this.defaultTimePeriod, this.scope);
  }

  public static void initTimePeriod(String defaultTimePeriod, String scope)
  {
    doInitTimePeriod(defaultTimePeriod, scope);
  }

  protected static void doInitTimePeriod(String defaultTimePeriod, String scope)
  {
    try
    {
      // With the default scope this builds #{viewScope.dashboardTimeControl.setTimePeriodChoice},
      // invoked with the default as its single String argument.
      final String methodEl = "#{" + scope + ".dashboardTimeControl.setTimePeriodChoice}";
      AdfUtil.invokeEL(methodEl, new Class[] { String.class }, new Object[] { defaultTimePeriod });

      // disable realTime option
      List<SelectItem> viewOptions = (List<SelectItem>)AdfUtil.resolveVariable(scope + ".dashboardTimeControl.timePeriods");
      if (viewOptions != null)
      {
        // Only the first item whose value is realTime is disabled; the loop stops there.
        for (SelectItem item : viewOptions)
        {
          if (item.getValue().equals(RueiConstants.REAL_TIME))
          {
            item.setDisabled(true);
            break;
          }
        }
      }
    }
    catch (NullPointerException npe)
    {
      logger.warning("Can not get dashboardTimeControl from context",
          npe);
    }
    catch (ELException ex)
    {
      logger.warning("Error when setTimePeriodChoice",
          ex);
    }
  }

  /**
   * Only updates the field; the constructors have already run doInitTimePeriod with the earlier
   * value.
   */
  protected void setDefaultTimerPeriod(String defaultTimePeriod)
  {
    this.defaultTimePeriod = defaultTimePeriod;
  }
}
