package oracle.sysman.db.stgilmhome.ui.view;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.convert.ClientConverter;

/**
 * Slider date converter for displaying dates in a compact format on heat map slider of Tablespace Treemap
 */

public class SliderDateConverter implements ClientConverter, Converter
{
    
    public String getAsString(FacesContext facesContext, UIComponent uIComponent, Object valueAsObject) 
      {
        // The slider value is a day count; any type other than Double or Long is shown as day 0,
        // and a Double is truncated toward zero.
        long selectedValue = 0;

        if (valueAsObject instanceof Double)
          {
            selectedValue = ((Double)valueAsObject).longValue();
          }
        else if (valueAsObject instanceof Long)
         {
           selectedValue = ((Long)valueAsObject).longValue();
         }
   
        // Get the locale so as to obtain short date format accordingly.
        Locale locale = NLSUtil.getClientLocale();

        DateFormat df  = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        
        // Converts the day count back to milliseconds before formatting in the client locale's
        // short date style.
        return df.format(new Date(DbILMHomeuiUtil.getMilliseconds(selectedValue))); 
    }

    public Object getAsObject(FacesContext facesContext, UIComponent uIComponent, String valueAsString) 
      { 
         // Get the locale so as to obtain short date format accordingly.
         Locale locale = NLSUtil.getClientLocale();

         DateFormat df  = DateFormat.getDateInstance(DateFormat.SHORT, locale);

         Date representedDate = null;

         try 
           {  
             // Short-format parse; text that does not match the locale pattern returns 0 days
             // instead of raising a conversion error.
             representedDate = df.parse(valueAsString);
           }
         catch(Exception e)
           {
             return 0;
           }

         // Returns a day count, the same unit as getAsString expects.
         return DbILMHomeuiUtil.getNumDays(representedDate.getTime());
      }

    public String getClientLibrarySource(FacesContext facesContext)
      {
         //register the javascript file which carries out the display format
         return 
           facesContext.getExternalContext().getRequestContextPath() + "/db/stgilmhome/fragments/segmentactivity/sliderDateConverter.js";
      }

    public String getClientConversion(FacesContext facesContext, UIComponent uIComponent)
      {
         // Must name the constructor defined in the script returned by getClientLibrarySource.
         return "new SliderDateReformatter()";
      }

    public Collection<String> getClientImportNames()
      {
        return null;
      }

    public String getClientScript(FacesContext facesContext, UIComponent uIComponent)
      {
        return null;
      }
}
