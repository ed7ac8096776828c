package oracle.sysman.db.haepa.ui.util;

import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * * This class contains the custom converter
 */

public class TimeDurationConverter implements Converter
{


  /**
   * * This method always returns null
   * 
   * @param facesContext {@link FacesContext} faces context
   * @param uiComponent {@link UIComponent} UiComponent
   * @param param String {@link String} value
   * @return Object {@link Object} always null
   */
  public Object getAsObject(FacesContext facesContext, UIComponent uiComponent,
                            String param)
  {
    // Conversion runs one way only. Submitted text is never turned back into a value.
    return null;
  }

  /**
   * * This method is used to get the converted value
   * 
   * @param facesContext FacesContext faces context
   * @param uiComponent UIComponent UiComponent
   * @param obj Object of Long type
   * @return String  Returns the value as String
   */
  public String getAsString(FacesContext facesContext, UIComponent uiComponent,
                            Object obj)
  {
    try {
      // The value must be a Long count of seconds. Null or any other type fails here, and the
      // exception is rethrown as a ConverterException.
      long seconds = ((Long) obj).longValue();
        
      // -1 is the marker that the RTO and RPO queries produce when no value could be computed. It
      // is shown as a localized "not available" text instead of a duration.
      if(seconds == -1){
          ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.haepa.ui.DbHaEpaUiMsg",NLSUtil.getClientLocale());
          return (bundle.getString("EPA_HA_NA"));  
      }
      else{
          // Any other value, including 0 or negative numbers, is formatted as a terse duration in
          // the client's locale.
          DateTimeDuration dt =
              new DateTimeDuration(seconds, NLSUtil.getClientLocale());
          return dt.getTerseDuration();
      }
    }catch(Exception exception){
        throw new ConverterException(exception);
    }
  }
}
