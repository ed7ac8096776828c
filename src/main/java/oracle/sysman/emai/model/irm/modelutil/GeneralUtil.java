/*
 * Builds localized option lists for JSF selection components, and sorts such lists by label. Each
 * list method loads the UI resource bundle for the locale from getLocale(). It then pairs a fixed
 * value that the form submits with a label looked up by key, so the values stay the same in every
 * language and only the labels change. sortSelectItemsByLabel reorders a list the caller already
 * has, using a Collator for that same locale, so the order follows the language's rules rather
 * than raw character codes.
 */
package oracle.sysman.emai.model.irm.modelutil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emai.model.irm.pojo.TimePeriodUnits;

public class GeneralUtil extends EMASObject
{
  public GeneralUtil()
  {
    
  }
  
  /**
   * Returns a list of SelectItems with values for
   * minutes, hours, days, months and years
   */ 
  public List<SelectItem> getUnitsAsSelectItems()
  {
    // The bundle is loaded once and reused for every label lookup below.
    ResourceBundle bundle = IrmModelUtil.getUIBundle(getLocale());
    List<SelectItem> unitOption = new ArrayList<SelectItem>();
    // The value comes from the TimePeriodUnits constant and the label from the bundle key. Items
    // are added from smallest to largest unit, and that insertion order is the order the list
    // shows.
    unitOption.add(new SelectItem(TimePeriodUnits.MINUTES.value(), IrmModelUtil.getMessage(bundle, "MINUTES")));
    unitOption.add(new SelectItem(TimePeriodUnits.HOURS.value(), IrmModelUtil.getMessage(bundle, "HOURS")));
    unitOption.add(new SelectItem(TimePeriodUnits.DAYS.value(), IrmModelUtil.getMessage(bundle, "DAYS")));
    unitOption.add(new SelectItem(TimePeriodUnits.MONTHS.value(), IrmModelUtil.getMessage(bundle, "MONTHS")));
    unitOption.add(new SelectItem(TimePeriodUnits.YEARS.value(), IrmModelUtil.getMessage(bundle, "YEARS")));
    return unitOption;
  }

  /**
   * Returns a list of SelectItems with values for
   * days of the week
   */ 
  public List<SelectItem> getDaysOfWeekAsSelectItem()
  {
    ResourceBundle bundle = IrmModelUtil.getUIBundle(getLocale());
    List<SelectItem> daysList = new ArrayList<SelectItem>();
    // Values are the uppercase English day names, the same form as
    // IRMConstants.SYNCWINDOW_DEFAULT_DAY_OPTION, so a default of "MONDAY" selects this first
    // item.
    daysList.add(new SelectItem("MONDAY",IrmModelUtil.getMessage(bundle, "MONDAY")));
    daysList.add(new SelectItem("TUESDAY",IrmModelUtil.getMessage(bundle, "TUESDAY")));
    daysList.add(new SelectItem("WEDNESDAY",IrmModelUtil.getMessage(bundle, "WEDNESDAY")));
    daysList.add(new SelectItem("THURSDAY",IrmModelUtil.getMessage(bundle, "THURSDAY")));
    daysList.add(new SelectItem("FRIDAY",IrmModelUtil.getMessage(bundle, "FRIDAY")));
    daysList.add(new SelectItem("SATURDAY",IrmModelUtil.getMessage(bundle, "SATURDAY")));
    daysList.add(new SelectItem("SUNDAY",IrmModelUtil.getMessage(bundle, "SUNDAY")));
    return daysList;
  }
  
  /**
   * Returns a list of SelectItems with values 
   * get and post methods
   */   
  public List<SelectItem> getStatusPageMethodsAsSelectItems()
  {
    ResourceBundle bundle = IrmModelUtil.getUIBundle(getLocale());
    List<SelectItem> methodOptions = new ArrayList<SelectItem>();
    // "GET" and "POST" are the raw method strings; IRMGeneralSettingService falls back to "POST"
    // when no status page target exists.
    methodOptions.add(new SelectItem("GET", IrmModelUtil.getMessage(bundle, "HTTPMETHOD_GET")));
    methodOptions.add(new SelectItem("POST", IrmModelUtil.getMessage(bundle, "HTTPMETHOD_POST")));
    return methodOptions;
  }
  
  public void sortSelectItemsByLabel(List<SelectItem> selectItems)
  {
    // Declared final so the anonymous comparator can capture it.
    final Locale locale = getLocale();
    Comparator<SelectItem> comparator = new Comparator<SelectItem>()
              {
                // One Collator is built per comparator and reused for every comparison during the
                // sort.
                private Collator collator = Collator.getInstance(locale);

                @Override
                public int compare(SelectItem selectItem1, SelectItem selectItem2)
                {
                  return collator.compare(selectItem1.getLabel(), selectItem2.getLabel());
                }
              };
      // Sorts the caller's list in place, so the list must be modifiable. Collections.sort is
      // stable, so items with equal labels keep their relative order.
      Collections.sort(selectItems, comparator);
    }
}
