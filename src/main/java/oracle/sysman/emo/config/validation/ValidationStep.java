/*
 * Collects the settings of one validation step through setters and renders them with toXML as a
 * ValidationStep element of a request. The group result is attached afterwards through the
 * package-private setGroupResult. Inside the element come the database info, then one
 * ValidationTask element per task id, one InfoTask element per info id, and one Parameter or
 * Password element per parameter entry, in that order.
 */
package oracle.sysman.emo.config.validation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * One step of a validation request: the tasks (and information tasks) to run on the host
 * against one database, with their parameters. Once the response is parsed, the step holds
 * its group result.
 */
public class ValidationStep
{
  private String m_type;
  private String m_validationName;
  private boolean m_fixup = false;
  private DatabaseInfo m_sourceDbInfo;
  private Map m_parameters;
  /**
   * Both id lists start empty. A setter can replace them with null, which toXML treats as no ids.
   */
  private ArrayList m_validationTaskIds = new ArrayList();
  private ArrayList m_infoIds = new ArrayList();
  private Hashtable m_infoHandlerMap;
  private ValidationGroupResult m_groupResult;

  public ValidationStep(String type)
  {
    m_type = type;
  }

  public void setValidationName(String validationName)
  {
    m_validationName = validationName;
  }

  public String getValidationName()
  {
    return m_validationName;
  }

  public void setFixup(boolean fixup)
  {
    m_fixup = fixup;
  }

  public void setSourceDbInfo(DatabaseInfo sourceDbInfo)
  {
    m_sourceDbInfo = sourceDbInfo;
  }

  public void setParameters(Map parameters)
  {
    m_parameters = parameters;
  }

  public void setValidationTaskIds(ArrayList validationTaskIds)
  {
    m_validationTaskIds = validationTaskIds;
  }

  public void setInfoIds(ArrayList infoIds)
  {
    m_infoIds = infoIds;
  }

  public void setInfoHandlerMap(Hashtable infoHandlerMap)
  {
    m_infoHandlerMap = infoHandlerMap;
  }

  public Hashtable getInfoHandlerMap()
  {
    return m_infoHandlerMap;
  }

  public ValidationGroupResult getGroupResult()
  {
    return m_groupResult;
  }

  void setGroupResult(ValidationGroupResult groupResult)
  {
    m_groupResult = groupResult;
  }

  String toXML()
  {
    StringBuilder xml = new StringBuilder("<ValidationStep");
    ValidationRequest.attribute(xml, "type", m_type);
    ValidationRequest.attribute(xml, "name", m_validationName);
    ValidationRequest.attribute(xml, "fixup", String.valueOf(m_fixup));
    xml.append(">");
    if (m_sourceDbInfo != null)
    {
      xml.append(m_sourceDbInfo.toXML());
    }
    if (m_validationTaskIds != null)
    {
      for (Object id : m_validationTaskIds)
      {
        // String.valueOf turns a null id into the text null rather than skipping it.
        xml.append("<ValidationTask id=\"").append(ValidationRequest.escape(String.valueOf(id))).append("\"/>");
      }
    }
    if (m_infoIds != null)
    {
      for (Object id : m_infoIds)
      {
        xml.append("<InfoTask id=\"").append(ValidationRequest.escape(String.valueOf(id))).append("\"/>");
      }
    }
    if (m_parameters != null)
    {
      // Elements follow the map's own iteration order, so a HashMap gives no fixed order.
      for (Iterator it = m_parameters.entrySet().iterator(); it.hasNext();)
      {
        Map.Entry e = (Map.Entry)it.next();
        String name = String.valueOf(e.getKey());
        String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
        // The name match ignores case, so PASSWORD also takes this branch. The value goes into a
        // CDATA section with each ]]> split across two sections, because ]]> would end the section
        // early: a]]>b is written as a]]]]><![CDATA[>b and reads back as a]]>b.
        if ("password".equalsIgnoreCase(name))
        {
          // ConfigUtil masks this element before the request is logged
          xml.append("<Password encrypted=\"false\"><![CDATA[").append(value.replace("]]>", "]]]]><![CDATA[>")).append("]]></Password>");
        }
        else
        {
          xml.append("<Parameter");
          ValidationRequest.attribute(xml, "name", name);
          ValidationRequest.attribute(xml, "value", value);
          xml.append("/>");
        }
      }
    }
    return xml.append("</ValidationStep>").toString();
  }
}
