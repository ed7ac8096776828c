/*
 * Converts between Date values and text for JSF components. Parsing and formatting use the same
 * format: a long date and a full time in the client's locale, shown in the server's default time
 * zone. Because both directions match, text produced by getAsString parses back in getAsObject.
 */
package oracle.sysman.core.extensibility.ui.pla.util;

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

 public class DateConverter implements Converter
  {
    private static final Logger s_log= Logger.getLogger(DateConverter.class);
   
      public Object getAsObject(FacesContext facesContext, UIComponent uiComponent,
              String string) {
          Date date= null;
          // A new DateFormat is built on every call, so no format instance is shared between
          // requests; DateFormat objects are not thread-safe.
          DateFormat df= DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, NLSUtil.getClientLocale());
          df.setTimeZone(TimeZone.getDefault());
          try
          {
              date= df.parse(string);
          }
          catch(ParseException e)
          {
              // On text that does not parse, the error is only logged, and the method returns
              // null.
              s_log.log(Level.SEVERE,"Date parse exception",e);
          }
          return date;
      }
    
      public String getAsString(FacesContext facesContext, UIComponent uiComponent,
              Object object) {
          if (object == null)
              return "";
          Date date= (Date)object;
          DateFormat df= DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, NLSUtil.getClientLocale());
          df.setTimeZone(TimeZone.getDefault());
          // A non-Date value fails; the cast above throws on a non-Date.
          return df.format(date);
      }
  }
