package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.validate.ClientValidater;
import oracle.cabo.ui.validate.DateValidater;

/*
  A DateValidaterTag creates a DateValidater (see oracle.cabo.ui.validate.DateValidater)
  @param pattern    Same as the pattern argument of DateValidater
  @param timeStyle  Same as the time style argument of DateValidater
  @param dateStyle  Same as the date style argument of DateValidater

  Either pattern or timeStyle must be set

  <cabo:validater type="date" pattern="d/M/YYYY" />
  <cabo:validater type="date" timeStyle="1" />
 */

public class DateValidaterTag extends BaseValidaterTag
{
  String dateStyle;
  String timeStyle;
  String pattern;
  
  @Override
  protected ClientValidater createValidater()
  {
    DateValidater dateValidater = null;
    
    // Pattern takes precedence; without it timeStyle must be set, or parseInt fails on null with a
    // NumberFormatException.
    if (pattern != null)
      dateValidater =  new DateValidater(pattern);
    else if (dateStyle == null)
      dateValidater =  new DateValidater(Integer.parseInt(timeStyle));
    else
      dateValidater =  
        new DateValidater(Integer.parseInt(timeStyle), Integer.parseInt(dateStyle));
    
    return (ClientValidater)dateValidater;
  }

  public String getPattern()
  {
    return pattern;
  }
  
  public void setPattern(String  newPattern)
  {
    pattern =  newPattern;
  }

  public String getDateStyle()
  {
    return dateStyle;
  }
  
  public void setDateStyle(String  newDateStyle)
  {
    dateStyle =  newDateStyle;
  }

  public String getTimeStyle()
  {
    return timeStyle;
  }
  
  public void setTimeStyle(String newTimeStyle)
  {
    timeStyle =  newTimeStyle;
  }
}
