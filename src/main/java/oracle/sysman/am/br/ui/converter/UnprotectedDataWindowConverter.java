/*
 * Shows a window length, held as a number of seconds, in the form produced by
 * AmBrUtil.convertIntervalSecondToTime.
 */
package oracle.sysman.am.br.ui.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class UnprotectedDataWindowConverter implements Converter
{
  public Object getAsObject(FacesContext facesContext, UIComponent component, String value)
  {
    // Input goes through the same formatting, so the submitted text becomes the formatted interval
    // string and not a number.
    return getAsString(facesContext, component, value);
  }

  public String getAsString(FacesContext facesContext, UIComponent component, Object value)
  {
    if (value == null)
    {
      return null;
    }
    
    Double unprotDataWindow;
    if (value instanceof String)
    {
      // If the text gives a null Double, the method returns null.
      unprotDataWindow = AmBrUtil.getDoubleFromString((String)value);
    }
    else
    {
      unprotDataWindow = (Double)value;
    }
    if (unprotDataWindow != null)
    {
      return (AmBrUtil.convertIntervalSecondToTime(unprotDataWindow.doubleValue()));
    }
    
    return null;
  }
}
