/*
 * Formats a numeric value with one or two fractional digits in the client's locale. Text is parsed
 * first, and text that does not parse is returned as it is.
 */
package oracle.sysman.am.br.ui.converter;

import java.text.DecimalFormat;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class TwoDecimalValueConverter implements Converter
{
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

    Double dv;
    if (value instanceof String)
    {
      String temp = (String)value;
      try
      {
        // The text is trimmed before parsing, but the untrimmed text is returned on failure.
        dv = AmBrUtil.getDoubleFromString(temp.trim());
      }
      catch (Exception e)
      {
        return temp;
      }

      if (dv == null)
      {
        return null;
      }
    }
    else if (value instanceof Double)
    {
      dv = (Double)value;
    }
    else
    {
      return (String)value;
    }

    DecimalFormat percentageFormatter = AmBrUtil.getLocalizedDecimalFormat();
    // "0.0#" keeps one fraction digit and adds a second only when needed, so 3 gives "3.0" and
    // 3.456 gives "3.46".
    percentageFormatter.applyPattern("########0.0#");
    return percentageFormatter.format(dv.doubleValue());
  }
}
