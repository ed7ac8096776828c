package oracle.sysman.emas.rsc.wsmgt;

import java.util.ListResourceBundle;

/**
 * Messages of the web service test pages. WSDL_URL_ERROR is followed by the HTTP response code
 * and, for some codes, by their own message in parentheses.
 */
public class WSTestMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"WSCALL_ERROR_TITLE", "Web Service Call Error"},
    {"WSDL_URL_ERROR", "The WSDL URL could not be read. HTTP response code: "},
    {"WSDL_URL_ERROR_500", "internal server error"},
    {"WSDL_URL_ERROR_502", "gateway error"},
    {"WSDL_URL_ERROR_404", "no WSDL document at this URL"},
    {"WSDL_URL_ERROR_401", "unauthorized; check the user name and password"},
    {"WSDL_URL_CONNECTION_ERROR", "No connection could be made to the WSDL URL."},
    {"MALFORMED_URL", "The WSDL URL is not valid."},
    {"WSDL_URL_SSL_ERROR", "The secure connection to the WSDL URL failed."},
  };
}
