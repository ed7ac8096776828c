/*
 * Converts a form's true/false strings to the flags Y and N, and back again.
 */
package oracle.sysman.db.optstats.ui;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class YNConverter implements Converter {

  public Object getAsObject(FacesContext facesContext,
                            UIComponent uIComponent,
                            String string) {

    // Anything other than exactly true, including TRUE, becomes N.
    if(string.equals("true")) {
      return "Y";
    }
    return "N";
  }

  public String getAsString(FacesContext facesContext,
                            UIComponent uIComponent,
                            Object object) {

    // Only "Y" gives "true"; a null object gives "false".
    if("Y".equals(object)) {
      return "true";
    }
    return "false";
  }
}
