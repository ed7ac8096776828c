package oracle.sysman.emctl.config.auth;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * One authentication provider of a domain's security realm, as ReconfigureEMSecurity reads it
 * from the realm's config.xml: its attributes, and its child elements by qualified name, each in
 * the order the document holds them.
 */
class SecurityProvider
{
  Map<String, String> providerattrs = new LinkedHashMap<String, String>();

  Map<String, Node> childtags = new LinkedHashMap<String, Node>();

  public String toString()
  {
    return "SecurityProvider" + providerattrs + childtags.keySet();
  }
}
