/*
 * Turns a timestamp into a localized "time since" label. It subtracts the timestamp from the
 * current clock time, splits the elapsed milliseconds into whole days, hours and minutes, and
 * keeps at most two of these units. Labels come from a message bundle in the current execution
 * context's locale.
 */
package oracle.sysman.core.event.console.uimodel.helper;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This class contains methods that are used to convert a date into the no of days, hours and minutes between the date and current date.
 */
public class EventUIModelHelper
{
  /**
   * This method returns the date in terms of days, hours and minutes since.
   * @param timestamp Input date
   * @return The converted date in days, hours and minutes format.
   */
  public static String convertDateToSince(Date timestamp)
  {    
    GregorianCalendar gdt = new GregorianCalendar();
    gdt.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date dt = EventUtility.getJavaDate(timestamp);    
    Date cdt = new Date();
    long noDays=0L, noHrs=0L, minutes=0L;
    // Integer division truncates, so 90,061,000 ms elapsed gives 1 day, and the next two lines
    // give 1 hour and 1 minute from the remainders.
    noDays= (long)((cdt.getTime() - dt.getTime())/(1000 * 60 * 60 * 24));
    // Hours are taken only from what is left after whole days, so they stay in 0..23.
    noHrs= (long)((cdt.getTime() - dt.getTime())%(1000 * 60 * 60 * 24)/(1000 * 60 * 60));
    // Minutes are taken from what is left after whole hours, in 0..59.
    minutes=(long)((cdt.getTime() - dt.getTime())%(1000 * 60 * 60)/(1000 * 60));
    // A label is built only for a positive count. An empty string stands for a zero count, or a
    // negative one for a future date, and the branches below test that emptiness.
    String dayStr= (noDays > 0)?EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), 
                                              "EVT_INC_CHOICE_DAYS"
                                            ,"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg"
                                            ,new String[]{(noDays + "")}, ""):"";
    String hrStr= (noHrs > 0)?EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), 
                                              "EVT_INC_CHOICE_HOURS"
                                            ,"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg"
                                            ,new String[]{(noHrs + "")}, ""):"";
    String minStr= (minutes > 0)?EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), 
                                              "EVT_INC_CHOICE_MINUTES"
                                            ,"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg"
                                            ,new String[]{(minutes + "")}, ""):"";
    if(dayStr.isEmpty() && hrStr.isEmpty() && minStr.isEmpty() ) //less than 1 minute.
    {
      // Also reached for timestamps later than now, since every count is then zero or negative.
      return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), 
                                              "EVT_INC_UPDATED_LESS_THAN_MINUTE"
                                            ,"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg"
                                            ,null, "");
    }
    else if(dayStr.isEmpty() && hrStr.isEmpty() )
    {
      return minStr;
    }
    else if(dayStr.isEmpty() )
    {
      return hrStr + " " + minStr;  
    }
    else
    {
      // With a day or more, minutes are left out.
      return dayStr + " " + hrStr;
    }    
  }
}
