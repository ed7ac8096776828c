/*
 * Builds the XML body of an rconfig validation request. toXML wraps each step's own XML, in list
 * order, in RConfig and ValidationRequest elements. The package-level attribute and escape helpers
 * are the ones DatabaseInfo uses to write its attributes.
 */
package oracle.sysman.emo.config.validation;

import java.util.ArrayList;

/**
 * A request to the host's configuration assistant (rconfig) to run validation steps. It is
 * sent as an RConfig XML document; the response comes back in a ValidationResponse.
 */
public class ValidationRequest
{
  private ArrayList<ValidationStep> m_steps = new ArrayList<ValidationStep>();

  /**
   * Replaces the list outright. Null is allowed, and toXML then writes an empty request.
   */
  public void setValidationSteps(ArrayList steps)
  {
    m_steps = steps;
  }

  public ArrayList getValidationSteps()
  {
    return m_steps;
  }

  public String toXML()
  {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xml.append("<RConfig><ValidationRequest>");
    if (m_steps != null)
    {
      for (ValidationStep step : m_steps)
      {
        xml.append(step.toXML());
      }
    }
    return xml.append("</ValidationRequest></RConfig>").toString();
  }

  /**
   * A null value leaves the attribute out. Otherwise it is written escaped, with a leading space;
   * for example, name sid with value a&b gives ' sid="a&amp;b"'.
   */
  static void attribute(StringBuilder xml, String name, String value)
  {
    if (value != null)
    {
      xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }
  }

  static String escape(String value)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
