package oracle.sysman.db.dbreplay.ui.util;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converts a time duration in microseconds into a string in HH:MM:SS.
 *
 */
public class TimeDurationConverter implements Converter
{

  public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String param)
  {
    // Conversion runs one way only; input values always come back as null.
    return null;
  }

  public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object obj)
  {
    try
    {
      // The cast happens before the null check, which is fine because casting null does not throw.
      Long microSeconds = (Long)obj;
      if (obj == null) return null;

      // Microseconds become milliseconds, then 500 ms is added so the seconds round to the nearest
      // whole second; for example 1,499,600 µs is shown as 00:00:02.
      return DbreplayUiUtil.convertMilliSec((microSeconds / 1000) + 500, "%02d:%02d:%02d");  // Add 500 to round off whole seconds
    }
    catch (Exception ex)
    {
      throw new ConverterException(ex);
    }
  }

}
