/*
 * Streams a DiscoveryInputSpec out as XML through StAX. It writes one Module element per non-null
 * module, and one Param per parameter that is neither null nor a standard input one. The stream
 * variant does the writing and leaves the stream open; the file variant opens the file, delegates
 * and closes it. Null string values leave their attribute out, while ID and ENABLED are always
 * written.
 */
package oracle.sysman.gcagent.discovery.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a plug-in's discovery configuration, the file that the agent's discovery reads:
 * <pre>
 * &lt;DiscoveryConfig PLUGIN_ID="..."&gt;
 *   &lt;Module ID="..." NAME="..." CATEGORY="..." SCRIPT="..." ENABLED="true|false"&gt;
 *     &lt;Param NAME="..." VALUE="..."/&gt;
 *   &lt;/Module&gt;
 * &lt;/DiscoveryConfig&gt;
 * </pre>
 * Parameters that go to the script on its standard input (ParamValue.isStdin) are left out: the
 * agent keeps them encrypted in its collection instead.
 */
public final class DiscoveryConfigParser
{
  private DiscoveryConfigParser()
  {
  }

  /**
   * Writes and flushes but does not close out, so the caller keeps ownership of it; a StAX failure
   * comes back as DiscoveryConfigParserException.
   */
  public static void marshalDiscoveryConfigXML(DiscoveryInputSpec spec, OutputStream out)
    throws DiscoveryConfigParserException
  {
    try
    {
      XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
      xml.writeStartDocument("UTF-8", "1.0");
      xml.writeStartElement("DiscoveryConfig");
      attribute(xml, "PLUGIN_ID", spec.getPluginId());
      for (DiscoveryModuleSpec module : spec.getModuleSpecs())
      {
        if (module == null)
          continue;
        xml.writeStartElement("Module");
        xml.writeAttribute("ID", String.valueOf(module.getModuleId()));
        attribute(xml, "NAME", module.getModuleName());
        attribute(xml, "CATEGORY", module.getCategoryName());
        attribute(xml, "SCRIPT", module.getScriptName());
        xml.writeAttribute("ENABLED", String.valueOf(module.isEnabled()));
        for (ParamValue param : module.getInputParams())
        {
          if (param == null || ParamValue.isStdin(param.getParamName()))
            continue;
          // Attributes written after writeEmptyElement belong to that empty Param element, which
          // the writer closes on its next write.
          xml.writeEmptyElement("Param");
          attribute(xml, "NAME", param.getParamName());
          attribute(xml, "VALUE", param.getParamValue());
        }
        xml.writeEndElement();
      }
      xml.writeEndElement();
      xml.writeEndDocument();
      // flush pushes buffered output into out before returning, since the writer itself is not
      // closed here.
      xml.flush();
    }
    catch (XMLStreamException e)
    {
      throw new DiscoveryConfigParserException("Unable to write the discovery configuration of plug-in "
                                               + spec.getPluginId() + ": " + e.getMessage(), e);
    }
  }

  public static void marshalDiscoveryConfigXML(DiscoveryInputSpec spec, String fileName)
    throws DiscoveryConfigParserException
  {
    // Opening creates or truncates the file; a DiscoveryConfigParserException from the inner call
    // passes through, and only an IOException from opening or closing is wrapped here.
    try (OutputStream out = new FileOutputStream(fileName))
    {
      marshalDiscoveryConfigXML(spec, out);
    }
    catch (IOException e)
    {
      throw new DiscoveryConfigParserException("Unable to write " + fileName + ": " + e.getMessage(), e);
    }
  }

  private static void attribute(XMLStreamWriter xml, String name, String value) throws XMLStreamException
  {
    if (value != null)
      xml.writeAttribute(name, value);
  }
}
