/*
 * Converter used as a check for empty input. In both directions it rejects null or whitespace-only
 * values by throwing a ConverterException that carries an error header and message from the
 * CoreGccomplianceUiMsg bundle in the client's locale. Any other value passes through unchanged,
 * as the same string or as its toString.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class EmptyPatternValidator implements Converter
{
  /**
   * Always throws, so the callers' return statements are reached only for non-empty values.
   */
  private void emptyPattern()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    // The bundle is resolved for the locale of the client request, so the message matches the
    // user's language.
    Locale locale = NLSUtil.getClientLocale(request);             
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);  
    String errHdr = rb.getString("HDR_EMPTYPATTERN");
    String errMsg = rb.getString("ERR_EMPTYPATTERN");    
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,errHdr,errMsg);    
    throw new ConverterException(fm);     
  }

  /**
   * For example, "  " trims to length 0 and is rejected, while " a " is returned as it is,
   * untrimmed.
   */
  public Object getAsObject(FacesContext facesContext, UIComponent uIComponent, String value)
  {
    if(value == null)
    {
      emptyPattern();        
    } 
    else if(value != null && value.trim().length() == 0)   
    {
      emptyPattern();        
    } 
    return value;
  }

  /**
   * Checks the object's toString after trimming; for example, a value whose text is all spaces is
   * rejected.
   */
  public String getAsString(FacesContext facesContext, UIComponent uIComponent, Object value)
  {
    if(value == null)
    {
      emptyPattern();        
    }      
    else if(value != null && value.toString().trim().length() == 0)
    {
      emptyPattern();        
    }    
    // A null value never reaches this line, because emptyPattern throws first.
    return value.toString();
  }
}
