package oracle.sysman.emInternalSDK.core.provcommon.ui.sch.beans;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ScheduleSegmentUtil;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;

import org.apache.log4j.Category;

/**
 * Schedule segment bean for the provisioning UI; the constructor fills it with "start now,
 * indefinite grace period" defaults, so a new instance is ready for display.
 */
public class ProvCommonScheduleSegBean extends ScheduleSegmentBean
{
  private ResourceBundle    m_RB;                                        //NLS Translated strings

  private String            hideShowHeaderText;
  private String            hideShowHeaderDisclosed;                     //Show header flag
  private String            hideShowHeaderRendered     = "true";         //To render the header -default is true

  private String            startNowSelected;                            //Start Now checkbox flag
  private String            startNowRendered           = "true";         //Flag to render Start Now checkbox

  private FirePartialAction onClickStartNow;                              //Event handler (callback method) for Start Now checkbox

  private String            startLaterSelected;                          //Start Later checkbox flag
  private String            startLaterRendered         = "true";         //Flag to render Start Later checkbox

  private FirePartialAction onClickStartLater;                            //Event handler (callback method) for Start Later checkbox

  private ListDataObjectList timezones;                                     //List of timezone values

  private String            timeZoneChoiceRendered     = "true";         //Flag to render timezone choice control

  private String             startDateStr;
  private String             startAMPMRendered = "true";               //Flag to render AM/PM field

  private String            gracePeriodHourInput;                        //Grace period hours
  private String            gracePeriodMinuteInput;                      //Grace period minutes

  private String            gracePeriodHoursDisabled;
  private String            gracePeriodMinutesDisabled;
  private FirePartialAction onChangeGraceFinite;
  private FirePartialAction onChangeGraceInfinite;
  private boolean headerRequired = true;


  private static final Category LOGGER = Category.getInstance(ProvCommonScheduleSegBean.class);

  /**
   * This reads the start type, not the startNowSelected string flag.
   */
  public boolean getIsStartNowSelected()
  {
    return "now".equals(this.getStartType());
  }

  public boolean getIsStartLaterSelected()
  {
    return "later".equals(this.getStartType());
  }
  /**
   * Initialise the Schedule segment bean
   * with some default UI values when
   * the page is loaded 
   */
  public void initialiseBean(HttpServletRequest request)
  {
    LOGGER.debug("ProvCommonScheduleSegBean.initialiseBean : Method Entry");

    // The following steps form the initial state: collapsed header, "Start Now" chosen, current
    // date and an indefinite grace period.
    setHideShowHeaderDisclosed("false");                                //Collapse the header panel when page is loaded
    setHideShowHeaderText("SCH_SEG_HEADER_IMMEDIATELY");
    setStartNowSelected("true");                                        //Start Now is on when page is loaded
    setStartLaterSelected("false");                                     //Start Later is off
    initialiseTimeZoneChoice(request);
    initialiseStartDateTime(request);
    initialiseGracePeriod(request);
    // The start type set here is what getIsStartNowSelected and getIsStartLaterSelected read. It
    // must agree with the startNowSelected and startLaterSelected flags set above.
    setStartType("now");                                                //Start Type is Now
    setFrequencyCode(1);

    LOGGER.debug("ProvCommonScheduleSegBean.initialiseBean : Method Exit");

  }


  /**
   * Initialise the Grace period  
   */
  private void initialiseGracePeriod(HttpServletRequest request)
  {
    // With an indefinite duration, both grace period inputs are cleared and disabled; they are
    // kept in step with the duration type.
    setDurationType("indef_duration");
    setGracePeriodHourInput("");
    setGracePeriodMinuteInput("");
    setGracePeriodHoursDisabled("true");
    setGracePeriodMinutesDisabled("true");
  }

  /**
   * Initialise the start date & time
   */
  private void initialiseStartDateTime(HttpServletRequest request)
  {
    setStartDate(ProvCommonUtil.getCurrentDate(),request);
  }

  /**
   * Initialise the Timezone info
   */
  private void initialiseTimeZoneChoice(HttpServletRequest request)
  {
    // Of the timezone list, only type 4 regions are passed on for display and the last type 1
    // entry is appended at the end; all other types are dropped.
    TimeZoneInfo[] tzInfo = this.getTimezoneList();
    ArrayList list = null;
    TimeZoneInfo specialTz = null;
    ListDataObjectList timeZones = new ListDataObjectList();

    if (tzInfo != null) {
      list = new ArrayList();
      for (int i = 0; i < tzInfo.length; i++) {
        //Type 1 is kept aside and listed last, type 4 regions are listed first
        switch(tzInfo[i].getTimezoneType()) { 
          case 1:
            specialTz = tzInfo[i];
            break;
          case 4:
            list.add(tzInfo[i].getTimezoneRegion());
            break;
        }
      }
    }
    String[] tzRegionsToAdd = null;
    // With no type 4 regions the array stays null rather than empty, so getTimeZonesForDisplay
    // gets null.
    if (list != null && list.size() > 0) {
      tzRegionsToAdd = new String[list.size()];
      tzRegionsToAdd = (String[])list.toArray(tzRegionsToAdd);
    } 

    // This loop assumes getTimeZonesForDisplay never returns null.
    TimeZoneDisplay[] tzd = NLSUtil.getTimeZonesForDisplay(request, tzRegionsToAdd);
    for(int k = 0; k<tzd.length; k++) {
      DictionaryData data = new DictionaryData();
      data.put("text", tzd[k].getDisplayName());
      data.put("value", tzd[k].getTZRegion());
      timeZones.addItem(data);
    }
    // The type 1 entry goes after the display list so it always appears last in the choice.
    if ( specialTz != null ) {
      DictionaryData data = new DictionaryData();
      data.put("text", specialTz.getTimezoneDisplay(NLSUtil.getClientLocale(request)));
      data.put("value", specialTz.getTimezoneRegion());
      timeZones.addItem(data);
    }
    setTimezones(timeZones);

  }


  /**
   * Set the hide/show label
   * @param hideShowHeaderText
   */
  public void setHideShowHeaderText(String hideShowHeaderText)
  {
    // m_RB must be set before this is called; the constructor assigns it before initialiseBean. A
    // key with an empty or null translation falls back to the key itself as the label.
    String nlsText = m_RB.getString(hideShowHeaderText);; 
    if (nlsText == null || nlsText.equals("")) 
      this.hideShowHeaderText = hideShowHeaderText;
    else
      this.hideShowHeaderText = nlsText;
  }


  /**
   * Get the hide/show label
   * @return
   */
  public String getHideShowHeaderText()
  {
    return hideShowHeaderText;
  }


  /**
   * Set the header disclosed flag
   * @param hideShowHeaderDisclosed
   */
  public void setHideShowHeaderDisclosed(String hideShowHeaderDisclosed)
  {
    this.hideShowHeaderDisclosed = hideShowHeaderDisclosed;
  }


  /**
   * Get the header disclosed flag 
   * @return
   */
  public String getHideShowHeaderDisclosed()
  {
    return hideShowHeaderDisclosed;
  }


  /**
   * Set the show/hide header rendered flag
   * @param hideShowHeaderRendered
   */
  public void setHideShowHeaderRendered(String hideShowHeaderRendered)
  {
    this.hideShowHeaderRendered = hideShowHeaderRendered;
  }


  /**
   * Get the show/hide header rendered flag
   * @return
   */
  public String getHideShowHeaderRendered()
  {
    return this.hideShowHeaderRendered;
  }


  public String getScheduleHeaderRendered()
  {
    // The result is the inverse of hideShowHeaderRendered: "true" here when the hide/show header
    // is not rendered, including when the flag is null or not "true".
    String retStr = "false";
    if (!Boolean.parseBoolean(this.getHideShowHeaderRendered()))
      retStr = "true";
    return retStr;
  }


  /**
   * Set the Start Now checkbox flag
   * @param startNowSelected
   */
  public void setStartNowSelected(String startNowSelected)
  {
    this.startNowSelected = startNowSelected;
  }


  /**
   * Get the Start Now checkbox flag
   * @return
   */
  public String getStartNowSelected()
  {
    return startNowSelected;
  }


  /**
   * Set the Start Now rendered flag
   * @param startNowRendered
   */
  public void setStartNowRendered(String startNowRendered)
  {
    this.startNowRendered = startNowRendered;
  }


  /**
   * Get the Start Now rendered flag
   * @return
   */
  public String getStartNowRendered()
  {
    return startNowRendered;
  }


  /**
   * Set the Start Later checkbox flag
   * @param startLaterSelected
   */
  public void setStartLaterSelected(String startLaterSelected)
  {
    this.startLaterSelected = startLaterSelected;
  }


  /**
   * Get the Start Later checkbox flag
   * @return
   */
  public String getStartLaterSelected()
  {
    return startLaterSelected;
  }


  /**
   * Set the Start Later rendered flag
   * @param startLaterRendered
   */
  public void setStartLaterRendered(String startLaterRendered)
  {
    this.startLaterRendered = startLaterRendered;
  }


  /**
   * Get the Start Later rendered flag
   * @return
   */
  public String getStartLaterRendered()
  {
    return startLaterRendered;
  }


  /**
   * Set the handler for Start Now checkbox
   * @see FirePartialAction
   * @param onClickStartNow
   */
  public void setOnClickStartNow(FirePartialAction onClickStartNow)
  {
    this.onClickStartNow = onClickStartNow;
  }


  /**
   * Get the handler for Start Now checkbox
   * @see FirePartialAction
   * @return
   */
  public FirePartialAction getOnClickStartNow()
  {
    return onClickStartNow;
  }


  /**
   * Set the handler for Start Later checkbox
   * @see FirePartialAction
   * @param onClickStartLater
   */
  public void setOnClickStartLater(FirePartialAction onClickStartLater)
  {
    this.onClickStartLater = onClickStartLater;
  }


  /**
   * Get the handler for Start Later checkbox
   * @see FirePartialAction
   * @return
   */
  public FirePartialAction getOnClickStartLater()
  {
    return onClickStartLater;
  }


  /**
   * Set the List of each timezone to be displayed
   * @param timezones
   */
  public void setTimezones(ListDataObjectList timezones)
  {
    this.timezones = timezones;
  }


  /**
   * Get the List of each timezone to be displayed
   * @return
   */
  public ListDataObjectList getTimezones()
  {
    return timezones;
  }


  public void setStartDateStr(String startDateStr)
  {
    this.startDateStr = startDateStr;
  }

  public String getStartDateStr()
  {
    return this.startDateStr;
  }


  /**
   * Keeps the date, its display string and the hour, minute and AM/PM fields in step from one
   * Date, using the request for formatting.
   */
  public void setStartDate(Date date, HttpServletRequest request)
  {
    super.setStartDate(date);
    setStartDateStr(ProvCommonUtil.getDateStr(date,request));
    setStartHours(ProvCommonUtil.getDateHours(date));
    setStartMinutes(ProvCommonUtil.getDateMinutes(date));
    setStartAMPM(ProvCommonUtil.getDateAMPM(date));
  }

  /**
   * Parses startDateStr with the client locale's MEDIUM date format. If parsing fails, the error
   * is printed and the start date from before the call is kept, so a later start time can be built
   * from a previous date.
   */
  public void setStartDate(HttpServletRequest request)
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
    if (getStartDateStr() != null && !getStartDateStr().equals(""))
    {
      try {
        setStartDate(df.parse(getStartDateStr()));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      //Combine Date and Time components to set the Start time
      if ((getStartDate() != null && !ProvCommonUtil.isNullOrEmpty(getStartHours()) && !ProvCommonUtil.isNullOrEmpty(getStartMinutes()) && !ProvCommonUtil.isNullOrEmpty(getStartAMPM())))
      {
        Calendar cal = new GregorianCalendar();
        cal.setTime(getStartDate());
        // Calendar.HOUR is the 12-hour field, so the hour only makes sense together with AM_PM;
        // for example, 9 with PM gives 21:00.
        ScheduleSegmentUtil.setCalendarField(cal, Calendar.HOUR, getStartHours());
        ScheduleSegmentUtil.setCalendarField(cal, Calendar.MINUTE, getStartMinutes());
        ScheduleSegmentUtil.setCalendarField(cal, Calendar.AM_PM, getStartAMPM());
        setStartTime(cal);
      }
    }
  }

  /**
   * Set the flag to enable/disable the rendering of the Timezone choice control (the list of timezones)
   * @param timeZoneChoiceRendered
   */
  public void setTimeZoneChoiceRendered(String timeZoneChoiceRendered)
  {
    this.timeZoneChoiceRendered = timeZoneChoiceRendered;
  }


  /**
   * Get the flag to enable/disable the rendering of the Timezone choice control (the list of timezones)
   * @return
   */
  public String getTimeZoneChoiceRendered()
  {
    return this.timeZoneChoiceRendered;
  }


  public void setStartAMPMRendered(String startAMPMRendered)
  {
    this.startAMPMRendered = startAMPMRendered;
  }


  public String getStartAMPMRendered()
  {
    return this.startAMPMRendered;
  }

  public void setGracePeriodHourInput(String gracePeriodHourInput)
  {
    this.gracePeriodHourInput = gracePeriodHourInput;
  }


  public String getGracePeriodHourInput()
  {
    return this.gracePeriodHourInput;
  }

  public void setGracePeriodMinuteInput(String gracePeriodMinuteInput)
  {
    this.gracePeriodMinuteInput = gracePeriodMinuteInput;
  }


  public String getGracePeriodMinuteInput()
  {
    return this.gracePeriodMinuteInput;
  }

  public void setGracePeriodHoursDisabled(String gracePeriodHoursDisabled)
  {
    this.gracePeriodHoursDisabled = gracePeriodHoursDisabled;
  }


  public String getGracePeriodHoursDisabled()
  {
    return this.gracePeriodHoursDisabled;
  }

  public void setOnChangeGraceFinite(FirePartialAction onChangeGraceFinite)
  {
    this.onChangeGraceFinite = onChangeGraceFinite;
  }


  public FirePartialAction getOnChangeGraceFinite()
  {
    return this.onChangeGraceFinite;
  }

  public void setOnChangeGraceInfinite(FirePartialAction onChangeGraceInfinite)
  {
    this.onChangeGraceInfinite = onChangeGraceInfinite;
  }


  public FirePartialAction getOnChangeGraceInfinite()
  {
    return this.onChangeGraceInfinite;
  }

  public void setGracePeriodMinutesDisabled(String gracePeriodMinutesDisabled)
  {
    this.gracePeriodMinutesDisabled = gracePeriodMinutesDisabled;
  }


  public String getGracePeriodMinutesDisabled()
  {
    return this.gracePeriodMinutesDisabled;
  }

  /**
   * The resource bundle has to be loaded before initialiseBean, because setHideShowHeaderText
   * reads m_RB.
   */
  public ProvCommonScheduleSegBean(HttpServletRequest request)
  {
    //Initialize the NLS support
    m_RB = ProvCommonUtil.getResourceBundle(request);

    //Initialise the Schedule UI control bean
    this.initialiseBean(request);

  }
  public void setHeaderRequired(boolean headerRequired)
  {
    this.headerRequired = headerRequired;
  }

  public boolean isHeaderRequired()
  {
    return headerRequired;
  }

  /**
   * This is the negation of isHeaderRequired, offered as a separate property for bindings that
   * cannot negate.
   */
  public boolean isHeaderNotRequired()
  {
    return !headerRequired;
  }
}
