package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The country code was refused.
 */
public class InvalidCountryCodeException extends WebsvcException
{
  public InvalidCountryCodeException()
  {
    super(formatMsg(WebsvcExceptionMsgID.INVALID_COUNTRY_CODE));
  }
}
