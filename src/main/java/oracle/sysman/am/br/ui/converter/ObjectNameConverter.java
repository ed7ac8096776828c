package oracle.sysman.am.br.ui.converter;

import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Gives the name of a recovery appliance object (media library, attribute set) in the form the
 * appliance keeps it: trimmed and upper case. Both directions convert the same way.
 */
public class ObjectNameConverter implements Converter
{
  public ObjectNameConverter()
  {
  }

  public Object getAsObject(FacesContext facesContext, UIComponent component, String value)
  {
    return toObjectName(value);
  }

  public String getAsString(FacesContext facesContext, UIComponent component, Object value)
  {
    return toObjectName(value);
  }

  private static String toObjectName(Object value)
  {
    if (value == null)
    {
      return null;
    }
    return value.toString().trim().toUpperCase(Locale.US);
  }
}
