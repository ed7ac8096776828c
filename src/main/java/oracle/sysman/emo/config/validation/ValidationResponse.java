package oracle.sysman.emo.config.validation;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The host's answer to a validation request: the output of the rconfig run, which holds an
 * RConfig document. parseXML() reads, for each ValidationStep of the document in the order of
 * the request's steps, its ValidationGroupResult (status) with its ValidationResultSet
 * elements (task id, status) and their Message elements, and gives each step its group result.
 */
public class ValidationResponse
{
  private ArrayList<ValidationStep> m_steps;
  private String m_output;

  public ValidationResponse(ArrayList steps, String output)
  {
    m_steps = steps == null ? new ArrayList<ValidationStep>() : steps;
    m_output = output;
  }

  public ArrayList<ValidationStep> getValidationSteps()
  {
    return m_steps;
  }

  public void parseXML() throws Exception
  {
    String xml = rconfigXML(m_output);
    if (xml == null)
    {
      throw new ValidationException("No validation result in the output: " + m_output);
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(new InputSource(new StringReader(xml)));

    NodeList stepNodes = doc.getElementsByTagName("ValidationStep");
    for (int i = 0; i < stepNodes.getLength() && i < m_steps.size(); i++)
    {
      Element stepElem = (Element)stepNodes.item(i);
      NodeList groups = stepElem.getElementsByTagName("ValidationGroupResult");
      if (groups.getLength() == 0)
      {
        continue;
      }
      Element groupElem = (Element)groups.item(0);
      ValidationGroupResult group = new ValidationGroupResult(groupElem.getAttribute("status"));
      NodeList results = groupElem.getElementsByTagName("ValidationResultSet");
      for (int r = 0; r < results.getLength(); r++)
      {
        Element resultElem = (Element)results.item(r);
        ValidationResultSet result =
          new ValidationResultSet(resultElem.getAttribute("taskId"), resultElem.getAttribute("status"));
        NodeList msgs = resultElem.getElementsByTagName("Message");
        for (int m = 0; m < msgs.getLength(); m++)
        {
          Element msgElem = (Element)msgs.item(m);
          result.addMessage(new Message(msgElem.getAttribute("type"), msgElem.getTextContent().trim()));
        }
        group.addResult(result);
      }
      m_steps.get(i).setGroupResult(group);
    }
  }

  public boolean isAllSuccess()
  {
    for (ValidationStep step : m_steps)
    {
      ValidationGroupResult group = step.getGroupResult();
      if (group != null && !group.isSuccess())
      {
        return false;
      }
    }
    return true;
  }

  public String getOutput()
  {
    return m_output;
  }

  /**
   * The RConfig document in the output, without what the run printed around it; null when
   * there is none.
   */
  static String rconfigXML(String output)
  {
    if (output == null)
    {
      return null;
    }
    int start = output.indexOf("<RConfig");
    int end = output.lastIndexOf("</RConfig>");
    if (start < 0 || end < start)
    {
      return null;
    }
    return output.substring(start, end + "</RConfig>".length());
  }
}
