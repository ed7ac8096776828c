package oracle.sysman.core.postupgrade.uimodel.view;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * This converter maps a checkbox's "true"/"false" to a stored "Y"/"N".
 */
public class YNConverter implements Converter
 {
    /*
     * Converts the submitted "true"/"false" value to "Y"/"N"
     */
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String s)
    {
	// Any value other than exactly "true", including "TRUE", becomes "N". A null s throws.
	if(s.equals("true"))
		return "Y";
	else
		return "N";
    }
    /*
     * Converts the stored "Y"/"N" value to "true"/"false" for display
     */
    public String getAsString(FacesContext facesContext,UIComponent uiComponent, Object obj) 
    {
        // Any object other than "Y" shows as "false". A null obj shows as "false".
        if ("Y".equals(obj))
            return "true";
        else
            return "false";
    }
 }
