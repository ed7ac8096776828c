package oracle.sysman.core.servicesDashboard.ui.regions.view.util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ServiceDashboardUiUtil
{
  // Time Period List for the time selector
  private static final List<String> DefaultTimePeriodList = Arrays.asList(TimePeriod.Period.LAST_24_HOURS.name(), TimePeriod.Period.LAST_2_HOURS.name(),
      TimePeriod.Period.LAST_31_DAYS.name(), TimePeriod.Period.LAST_7_DAYS.name(), TimePeriod.Period.REAL_TIME.name(), TimePeriod.Period.CUSTOM.name());

  public static void showMessage(String errorMessage)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
    // A null client id adds the message at page level instead of attaching it to one component.
    context.addMessage(null, fMessage);
  }

  /**
   * Gets the time period from the {@code RegionUtil#getTimePeriod()}. If it is not set, default time period is Last 24 hours. The date range is calculated
   * based on the current time.
   * 
   * @return The time period selected from the time selector.
   */
  public static TimePeriod getTimePeriod()
  {
    TimePeriod timePeriod = RegionUtil.getTimePeriod();
    // With no period selected, the default is LAST_24_HOURS, so the switch below always has a
    // value to work on.
    if (timePeriod == null || timePeriod.getPeriod() == null) {
      timePeriod = new TimePeriod(TimePeriod.Period.LAST_24_HOURS, null, null);
    }

    // The calendar starts at the current time, so every relative period ends now; each case below
    // moves the same calendar back to get the start date.
    Calendar calendar = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
    Date endDate = calendar.getTime();
    Date startDate = null;

    switch (timePeriod.getPeriod()) {
      case REAL_TIME:
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        startDate = calendar.getTime();
        break;
      case LAST_2_HOURS:
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        startDate = calendar.getTime();
        break;
      case LAST_24_HOURS:
        // One calendar day back rather than 24 hours, so across a daylight saving change the span
        // can be 23 or 25 hours.
        calendar.add(Calendar.DATE, -1);
        startDate = calendar.getTime();
        break;
      case LAST_7_DAYS:
        calendar.add(Calendar.DATE, -7);
        startDate = calendar.getTime();
        break;
      case LAST_31_DAYS:
        calendar.add(Calendar.DATE, -31);
        startDate = calendar.getTime();
        break;
      // Custom ranges keep the stored start and end dates as they are; either one may be null if
      // the selector did not set it.
      case CUSTOM:
        startDate = timePeriod.getStartDate();
        endDate = timePeriod.getEndDate();
        break;
      case CUSTOM_LAST_N_HOURS:
        // The hour count is negated so the calendar moves back; for example, 5 hours before 14:00
        // gives a start of 09:00.
        calendar.add(Calendar.HOUR_OF_DAY, -timePeriod.getLastNHour());
        startDate = calendar.getTime();
        break;
    }

    // A new TimePeriod is always returned, so the period held by RegionUtil is not changed by this
    // recalculation.
    return new TimePeriod(timePeriod.getPeriod(), startDate, endDate);
  }

  /**
   * Refresh the portion of page with the given UI component id.
   * 
   * @param id The id of the UI component to be refreshed.
   */
  public static void refreshUIById(String id)
  {
    refreshUI(findComponentInRoot(id));
  }

  /**
   * Refresh the portion of page with the given UI component.
   * 
   * @param comp The UI component to be refreshed.
   */
  public static void refreshUI(UIComponent comp)
  {
    if (comp != null) {
      AdfUtil.addPartialTarget(comp);
    }
  }

  /**
   * Find UI component with the given id.
   * 
   * @param id The id of the UI component to be looked up.
   * @return The {@code UIComponent} object if it can be found, {@code null} otherwise.
   */
  public static UIComponent findComponentInRoot(String id)
  {
    UIComponent component = null;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext != null) {
      UIComponent root = facesContext.getViewRoot();
      component = findComponent(root, id);
    }

    return component;
  }

  /**
   * Find UI component with the given id.
   * 
   * @param base The {@code UIComponent} object to search on.
   * @param id The id of the UI component to be looked up.
   * @return The {@code UIComponent} object if it can be found, {@code null} otherwise.
   */
  public static UIComponent findComponent(UIComponent base, String id)
  {
    // Is the base component itself the one we're looking for?
    if (id.equals(base.getId())) {
      return base;
    }

    // Now traverse the children and facets of the component
    UIComponent children = null;
    UIComponent result = null;
    // Facets are searched together with children, depth first, and the first match in iteration
    // order is returned.
    Iterator childrens = base.getFacetsAndChildren();
    while (childrens.hasNext() && (result == null)) {
      children = (UIComponent) childrens.next();
      if (id.equals(children.getId())) {
        result = children;
        break;
      }
      result = findComponent(children, id);
      if (result != null) {
        break;
      }
    }
    return result;
  }

  public static String getTimePeriodDisplay(String name)
  {
    // Only the six periods in the default list keep their own name; any other value, including
    // null and CUSTOM_LAST_N_HOURS, maps to CUSTOM_TIME_PERIOD.
    if (DefaultTimePeriodList.contains(name)) {
      return name;
    }

    return "CUSTOM_TIME_PERIOD";
  }
}
