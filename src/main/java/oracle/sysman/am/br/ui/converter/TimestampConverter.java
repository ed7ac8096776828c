/*
 * Shows a timestamp as a medium date and a full time in the client's locale, with the seconds
 * removed. The zero epoch timestamp is shown as the localized N/A text.
 */
package oracle.sysman.am.br.ui.converter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class TimestampConverter implements Converter
{
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  public TimestampConverter()
  { 
  }

  public Object getAsObject(FacesContext facesContext, UIComponent component, String value)
  {
    return value;
  }

  public String getAsString(FacesContext facesContext, UIComponent component, Object value)
  {
    if (value == null)
    {
      return null;
    }
    
    if (value instanceof Timestamp)
    {
      Timestamp timestamp = (Timestamp)value;
      // Timestamp(0) marks a value that was never set, so it is shown as N/A instead of the epoch
      // date.
      if (timestamp.equals(new Timestamp(0)))
      {
        return mResourceBundle.getString("N_A");
      }
    }

    Timestamp time = (Timestamp)value;
    // DateFormat.getDateTimeInstance returns a SimpleDateFormat for the standard locales, which is
    // what makes toPattern and applyPattern available here.
    SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.MEDIUM,// Date style
                                                                           DateFormat.FULL,// Time style
                                                                           NLSUtil.getClientLocale());// Locale
    String pattern = df.toPattern();
    // Drop the seconds field from the pattern
    String newPattern = pattern.replaceAll(":[s]+", "");
    df.applyPattern(newPattern != null ? newPattern.replaceAll(":[s]+", "") : pattern);

    return df.format(time);
  }
}
