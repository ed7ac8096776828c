package oracle.sysman.core.omsupdatemgr.ui.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Date Converter. Converts between a date object and a date format string, using the appropriate locale to
 * determine the string format.
 */
public class DateConverter implements Converter {

    /**
     * Default constructor.
     */
    public DateConverter() {
    }

    /*
     * (non-Javadoc)
     * @see javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent, java.lang.String)
     */
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {
        // Stays null when the text cannot be parsed. The error is logged, not thrown.
        Date date = null;
        // medium date and time style in the client locale

        DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
                java.text.DateFormat.MEDIUM, NLSUtil.getClientLocale());
        // Uses the server's default time zone, so parsing matches getAsString formatting in this
        // class.
        df.setTimeZone(TimeZone.getDefault());
        try {
            date = df.parse(value);
        }
        catch (ParseException e) {
            s_log.log(Level.SEVERE, "Date parse exception", e);
        }

        return date;
    }

    /*
     * (non-Javadoc)
     * @see javax.faces.convert.Converter#getAsString(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent, java.lang.Object)
     */
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value) {
        // Assumes a Date. Any other type fails this cast with ClassCastException.
        if (value == null) {
            return "";
        }
        Date date = (Date) value;

        DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
                java.text.DateFormat.MEDIUM, NLSUtil.getClientLocale());
        // Same locale, style and zone as getAsObject, so formatted output round-trips through
        // parsing.
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    private static final Logger s_log = Logger.getLogger(DateConverter.class);
}
