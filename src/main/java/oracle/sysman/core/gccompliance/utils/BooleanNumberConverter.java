package oracle.sysman.core.gccompliance.utils;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

// Converts check box values to and from Numbers with value 1 or 0
public class BooleanNumberConverter implements Converter {
	/**
	 * Any string other than exactly "true" becomes Number 0, so null, empty or "TRUE" all map to
	 * unchecked.
	 */
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
	    Object retValue= new oracle.jbo.domain.Number(0);
	    if ("true".equals(value)) {
	    	retValue= new oracle.jbo.domain.Number(1);
	    }
	return retValue; 
	}

	public String getAsString(FacesContext context, UIComponent component, Object value) {
	    String retValue= "false"; 
	    // Only a value whose string form is "1" reads as checked; a null value reads as unchecked.
	    if (value != null && value.toString().equals("1")) {
	           retValue = "true"; 
	    }
	return retValue; 
	}

}
