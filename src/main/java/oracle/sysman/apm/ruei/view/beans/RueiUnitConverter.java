package oracle.sysman.apm.ruei.view.beans;

import java.text.DecimalFormat;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Shows a real user experience metric value with its unit. The value comes as "VALUE:UNIT"
 * (e.g. "1250:msec"); times of a second or more show in seconds, byte counts in KB or MB, a
 * percentage with %, any other unit after the number. A value that is no number shows as given.
 */
public class RueiUnitConverter implements Converter
{
  private static final String[] MILLISECONDS = { "ms", "msec", "millisecond", "milliseconds" };
  private static final String[] SECONDS = { "s", "sec", "second", "seconds" };
  private static final String[] BYTES = { "b", "byte", "bytes" };

  public Object getAsObject(FacesContext facesContext, UIComponent component, String value)
  {
    return value;
  }

  public String getAsString(FacesContext facesContext, UIComponent component, Object value)
  {
    if (value == null)
      return "";
    String text = value.toString();
    int colon = text.lastIndexOf(':');
    String number = colon < 0 ? text : text.substring(0, colon);
    String unit = colon < 0 ? "" : text.substring(colon + 1).trim();
    double amount;
    try
    {
      amount = Double.parseDouble(number);
    }
    catch (NumberFormatException e)
    {
      return number;
    }
    DecimalFormat format = new DecimalFormat("#,##0.##");
    String lower = unit.toLowerCase();
    if (isOneOf(lower, MILLISECONDS))
      return Math.abs(amount) >= 1000 ? format.format(amount / 1000) + " sec" : format.format(amount) + " ms";
    if (isOneOf(lower, SECONDS))
      return format.format(amount) + " sec";
    if (isOneOf(lower, BYTES))
    {
      if (Math.abs(amount) >= 1024 * 1024)
        return format.format(amount / (1024 * 1024)) + " MB";
      if (Math.abs(amount) >= 1024)
        return format.format(amount / 1024) + " KB";
      return format.format(amount) + " bytes";
    }
    if (unit.equals("%") || lower.equals("percent"))
      return format.format(amount) + "%";
    return unit.length() == 0 ? format.format(amount) : format.format(amount) + " " + unit;
  }

  private static boolean isOneOf(String unit, String[] names)
  {
    for (String name : names)
      if (name.equals(unit))
        return true;
    return false;
  }
}
