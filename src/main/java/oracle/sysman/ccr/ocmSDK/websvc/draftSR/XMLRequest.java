/*
 * Builds the draft service request document as one string. A DRAFT_SR element holds one child per
 * argument in a fixed order, and each text value first goes through
 * XMLRequestUtils.protectedWrite.
 */
package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import oracle.sysman.ccr.ocmSDK.websvc.XMLRequestUtils;

/**
 * The request document that asks the support site for a draft service request.
 */
class XMLRequest
{
  static String constructXMLRequest(char[] username, char[] password, String contactID, int countryCode,
                                    String summary, String description, String product)
  {
    StringBuffer sb = new StringBuffer(1024);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    sb.append("<DRAFT_SR>");
    element(sb, "USERNAME", XMLRequestUtils.protectedWrite(username));
    element(sb, "PASSWORD", XMLRequestUtils.protectedWrite(password));
    element(sb, "CONTACT_ID", XMLRequestUtils.protectedWrite(contactID));
    // The country code is an int, so it is written with String.valueOf and skips protectedWrite.
    element(sb, "COUNTRY_CODE", String.valueOf(countryCode));
    element(sb, "SUMMARY", XMLRequestUtils.protectedWrite(summary));
    element(sb, "DESCRIPTION", XMLRequestUtils.protectedWrite(description));
    element(sb, "PRODUCT", XMLRequestUtils.protectedWrite(product));
    sb.append("</DRAFT_SR>");
    return sb.toString();
  }

  private static void element(StringBuffer sb, String name, String value)
  {
    // The value is appended as given, so callers pass text already prepared by protectedWrite.
    sb.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
  }
}
