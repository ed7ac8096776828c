/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XSLStylesheet: a compiled stylesheet,
 * holding the JDK's compiled form (javax.xml.transform.Templates). Written from the callers.
 */
package oracle.xml.parser.v2;

import javax.xml.transform.Templates;

public class XSLStylesheet
{
  final Templates m_templates;

  XSLStylesheet(Templates templates)
  {
    m_templates = templates;
  }
}
