package oracle.sysman.core.lm.ui.project;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeException;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;

/**
* Class for URL validation in the project pages.
**/
public class URLValidator implements Validator
{ 
  public URLValidator()
  {
    super();
  }

  /**
   * The three checks run in order and the first failure decides which message the user sees; the
   * submitted value is echoed only for a malformed URL, otherwise the exception's reason or
   * message is shown.
   */
  public void validate(FacesContext facesContext, 
                       UIComponent uIComponent, 
                       Object object) throws ValidatorException 
  { 
    // A null value would throw NullPointerException here rather than a validation error.
    String  url = object.toString();

    try
    {
      new URL(url);  // When the constructor is not able to interpret the url string 
                     // it throws MalformedURLException

      URL u = new URL(url);

      // A string can parse as a URL yet still fail URI syntax, for example one containing a space,
      // so this second check is needed.
      u.toURI();     // When conversion of URL to URI failed, it is not possible to
                     // get a URI, and then a URISyntaxException is thrown

      EMEncodeUtil.encodeForRedirectURL(url);    // This method could throw an EMEncodeException
    }
    catch (MalformedURLException e)
    {
      // Throw Validation Exception
      ResourceBundle rb = UiUtil.getRB();
      String         hdrMsg = rb.getString("HDR_MALURL");
      String         errMsg = MessageFormat.format(rb.getString("MSG_MALURL"),url);
    
      FacesMessage   fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,hdrMsg,errMsg);
      throw new ValidatorException(fm);
    }
    catch (URISyntaxException ue)
    {
      // Throw Validation Exception
      ResourceBundle rb = UiUtil.getRB();
      String         hdrMsg = rb.getString("HDR_MALURL");
      // MSG_MALURL2 shows the parser's reason instead of the input string.
      String         errMsg = MessageFormat.format(rb.getString("MSG_MALURL2"),ue.getReason());
    
      FacesMessage   fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,hdrMsg,errMsg);
      throw new ValidatorException(fm);
    }
    catch (EMEncodeException ee)
    {
      // Throw Validation Exception
      ResourceBundle rb = UiUtil.getRB();
      String         hdrMsg = rb.getString("HDR_MALURL");
      // MSG_MALURL3 carries the encoder's message, so the wording depends on EMEncodeUtil.
      String         errMsg = MessageFormat.format(rb.getString("MSG_MALURL3"),ee.getMessage());
    
      FacesMessage   fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,hdrMsg,errMsg);
      throw new ValidatorException(fm);
    }
    
  }
}
