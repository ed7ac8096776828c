/*
 * Converts between dates and text in "MMM dd, yyyy" form for JSF components, building on the
 * Trinidad date-time converter. Parsing yields an FDate, a Date whose toString prints "yyyy-MM-dd
 * HH:mm:ss". Formatting uses the same "MMM dd, yyyy" formatter as parsing. Both formatters are
 * shared statics, and each is locked on itself around every call.
 */
package oracle.sysman.db.backupreport;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidadinternal.convert.DateTimeConverter;

public class DateConverter extends DateTimeConverter{

    private static Logger LOGGER = Logger.getLogger(DateConverter.class);

    private static final String format = "MMM dd, yyyy";
    /**
     * Shared static SimpleDateFormat instances; SimpleDateFormat is not thread-safe, so every use
     * synchronizes on the instance.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat(format);
    private static final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DateConverter() {
        super();
        // Gives the parent converter the same pattern as df, so both sides agree on the text
        // format.
        setPattern(format);
    }

    @Override
    public Object getAsObject( FacesContext facesContext, UIComponent uiComponent, String text)   {
        // Blank or whitespace-only input means no value, so null is returned rather than a parse
        // error.
        if (text == null || text.trim().equals("")) {
            return null;
        }
        else {
            try {
                // An unparsable non-blank string is reported as a conversion error.
                synchronized (df) {
                    // DateFormat.parse reads from the start of the text and may ignore trailing
                    // characters after a match.
                    return new FDate(df.parse(text));
                }
            }
            catch(Exception e){
                throw new ConverterException(e);
            }
        }
    }

    @Override
    public String getAsString( FacesContext facesContext, UIComponent uiComponent, Object value)   {
        if (value == null) {
            return "";
        }
        else {
            try {
                // Values that aren't Dates skip formatting and fall through to toString below.
                if( value instanceof Date ) {
                    synchronized (df) {
                        return (df.format((Date)value));
                    }
                }
            }
            catch( Exception e ) {
            }
        }
        return value.toString();
    }

    private static class FDate extends Date {
        private FDate(Date date) {
            // Copies only the millisecond time, and toString then shows it to the second.
            this.setTime(date.getTime());
        }
        @Override
        public String toString() {
            synchronized (sf) {
                return ( sf.format(this) );
            }
        }
    }
}
