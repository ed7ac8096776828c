/*
 * Formats numbers for display with one fractional digit in the client's locale. A string value may
 * carry a unit after a semicolon, and the localized N/A or NONE text passes through unchanged.
 */
package oracle.sysman.am.br.ui.converter;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DecimalValueConverter implements Converter
{
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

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
    
    String temp = null;
    if (value instanceof String)
    {
      temp = (String)value;
      // Both markers are compared after trimming, so padded resource values still match.
      String t1 = mResourceBundle.getString("N_A").trim();
      String t2 = mResourceBundle.getString("NONE").trim();
      if (temp.trim().equals(t1) || temp.trim().equals(t2))
      {
        return temp;
      }
      // The text before the first semicolon is the number and the next part is a suffix; for
      // example "12.345;GB" gives "12.3 GB" when the locale uses a dot.
      String[] goal = temp.split(";");
      // split never returns null; a length of zero happens only for input made up entirely of
      // semicolons.
      if (goal == null || goal.length == 0)
      {
        return null;
      }
      else
      {
        Double dv;
        try
        {
          dv = AmBrUtil.getDoubleFromString(goal[0]);
        }
        catch (Exception e)
        {
          // Text that does not parse is shown as it is, without its suffix.
          return goal[0];
        }
        if (dv == null)
        {
          return null;
        }
        DecimalFormat percentageFomratter = AmBrUtil.getLocalizedDecimalFormat();
        // The pattern always shows at least one integer digit and exactly one fraction digit, so 7
        // becomes "7.0".
        percentageFomratter.applyPattern("########0.0");

        if (goal.length > 1 && goal[1] != null)
        {
          return (percentageFomratter.format(dv.doubleValue()) + " " + goal[1]);
        }
        else
        {
          return percentageFomratter.format(dv.doubleValue());
        }
      }
    }

    // Any value that is not a String reaches this cast as a Double.
    Double dv = (Double)value;
    if (dv == null)
    {
      return null;
    }
    DecimalFormat percentageFomratter = AmBrUtil.getLocalizedDecimalFormat();
    percentageFomratter.applyPattern("########0.0");
    return percentageFomratter.format(dv.doubleValue());
  }
}
