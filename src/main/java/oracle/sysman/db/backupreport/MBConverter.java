/*
 * Converts byte-size values for JSF display. Text input is parsed as a double and turned into a
 * human-readable byte count, and a non-numeric string throws NumberFormatException. Output hands
 * the value's string to getInGB with a factor of 1024. Blank input maps to null, and a null value
 * maps to "".
 */
package oracle.sysman.db.backupreport;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;

public class MBConverter implements Converter {

    @Override
    public Object getAsObject( FacesContext facesContext, UIComponent uiComponent, String text)   {
        if (text == null || text.trim().equals("")) {
            return null;
        }
        else {
            return BackupReportUiUtil.humanReadableByteCount(Double.parseDouble(text), false) ;
        }
    }

    @Override
    public String getAsString( FacesContext facesContext, UIComponent uiComponent, Object value)   {
        if (value == null) {
            return "";
        }
        return BackupReportUiUtil.getInGB(value.toString(), 1024L);
    }
}
