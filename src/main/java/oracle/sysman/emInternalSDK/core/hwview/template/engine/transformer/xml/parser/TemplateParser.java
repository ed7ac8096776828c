/*
 * Turns template descriptors into XmlTemplate objects in two stages: each source is first parsed
 * into a DOM with external entities pulled in through the descriptor's stream provider, then
 * written back out as indented UTF-8 text and handed to JAXB. A shared XmlUnmarshallingProcessor
 * listener fills in derived overlay and component data while JAXB builds the result.
 * unmarshallXmlTemplates runs this over a whole list, loading master templates before target
 * component templates. Each component template is then attached to the master loaded from the same
 * absolute directory.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateId;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader.TemplateInformationLoader;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateParser {
  private static final Logger LOGGER = Logger.getLogger(TemplateParser.class);

  /**
   * Built by the first call to unmarshallXmlTemplate for the XmlTemplate class and reused by every
   * later call; each call still creates its own Unmarshaller and listener.
   */
  private static JAXBContext jaxbContext = null;

  private TemplateParser() {
    //keep hidden
  }

  /**
   * Returns only master templates, keyed by their XmlTemplateId; component templates are reachable
   * only through their parent. A template that cannot be read or parsed is logged and left out,
   * and the rest are still processed.
   */
  public static Map<XmlTemplateId, XmlTemplate> unmarshallXmlTemplates(List<TemplateInformationLoader.TemplateInformation> templateInformationList) {
    //separate templates and target component templates
    final Map<XmlTemplateId, XmlTemplate> xmlTemplates = new HashMap<>();
    // Masters indexed by absolute directory, so the second pass can find a component's parent; if
    // two masters share a directory, the later one replaces the earlier here.
    final Map<String, XmlTemplate> parentXmlTemplates = new HashMap<>();
    // Components are held back so that every master is registered before any lookup by directory
    // happens.
    final List<TemplateInformationLoader.TemplateInformation> tgtCompTargetInformationList = new ArrayList<>();
    for (final TemplateInformationLoader.TemplateInformation templateInformation : templateInformationList) {
      if (templateInformation.isMasterTemplate()) {
        try {
          // Base directory and resource URL are set after unmarshalling, so the listener cannot
          // see them.
          final XmlTemplate parentXmlTemplate = unmarshallXmlTemplateResolveEntities(templateInformation);
          parentXmlTemplate.setTemplateAbsoluteBaseDir(templateInformation.getAbsoluteDir());
          parentXmlTemplate.setRelativeUrlToResources(templateInformation.getRelativeUrlToResources());
          final XmlTemplateId parentXmlTemplateId = XmlTemplateId.createId(parentXmlTemplate);
          // A second master with an equal id replaces the first in the result.
          xmlTemplates.put(parentXmlTemplateId, parentXmlTemplate);
          parentXmlTemplates.put(templateInformation.getAbsoluteDir(), parentXmlTemplate);
        } catch (TransformerException | SAXException | ParserConfigurationException | XMLStreamException | JAXBException | IOException e) {
          LOGGER.log(Level.SEVERE, "Unable to find or parse template. " + templateInformation, e);
        }
      } else {
        tgtCompTargetInformationList.add(templateInformation);
      }
    }
    //load target components templates
    for (final TemplateInformationLoader.TemplateInformation templateInformation : tgtCompTargetInformationList) {
      try {
        final XmlTemplate tgtCompXmlTemplate = unmarshallXmlTemplateResolveEntities(templateInformation);
        tgtCompXmlTemplate.setTemplateAbsoluteBaseDir(templateInformation.getAbsoluteDir());
        tgtCompXmlTemplate.setRelativeUrlToResources(templateInformation.getRelativeUrlToResources());
        final XmlTemplateId tgtCompXmlTemplateId = XmlTemplateId.createId(tgtCompXmlTemplate);
        // The parent is found only by an exact match on absolute directory; a component with no
        // master in its directory is parsed and then dropped.
        XmlTemplate parentXmlTemplate = parentXmlTemplates.get(templateInformation.getAbsoluteDir());
        if (parentXmlTemplate != null) {
          parentXmlTemplate.addTgtComponentTemplate(tgtCompXmlTemplateId, tgtCompXmlTemplate);
        }
      } catch (TransformerException | SAXException | ParserConfigurationException | XMLStreamException | JAXBException | IOException e) {
        LOGGER.log(Level.SEVERE, "Unable to find or parse template. " + templateInformation, e);
      }
    }
    return xmlTemplates;
  }

  /**
   * The stream is closed in the finally block even when unmarshalling throws, so callers must not
   * reuse it.
   */
  public static XmlTemplate unmarshallXmlTemplate(InputStream inputStream) throws JAXBException, XMLStreamException, IOException {
    try {
      if (jaxbContext == null) {
        jaxbContext = JAXBContext.newInstance(XmlTemplate.class);
      }
      Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
      unmarshaller.setListener(new XmlUnmarshallingProcessor());
      // Reading goes through a StAX reader built from a new XMLInputFactory on each call.
      return (XmlTemplate) unmarshaller.unmarshal(XMLInputFactory.newInstance().createXMLStreamReader(inputStream));
    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
    }
  }

  public static XmlTemplate unmarshallXmlTemplateResolveEntities(final TemplateInformationLoader.TemplateInformation info) throws JAXBException, XMLStreamException, IOException, ParserConfigurationException, SAXException, TransformerException {
    final InputStream resolvedInputStream = resolveXmlEntities(info);
    return unmarshallXmlTemplate(resolvedInputStream);
  }

  /**
   * Returns an in-memory copy, which outlives the source stream that try-with-resources closes on
   * return.
   */
  public static InputStream resolveXmlEntities(final TemplateInformationLoader.TemplateInformation info) throws ParserConfigurationException, SAXException, IOException, TransformerException {
    try (final InputStream inputStream = info.getStreamProvider().openStream()) {
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      // Entity references are replaced by their content in the DOM, so the serialized text no
      // longer needs a DTD or resolver when JAXB reads it.
      builderFactory.setExpandEntityReferences(true);
      DocumentBuilder builder = builderFactory.newDocumentBuilder();
      // Without this resolver, system ids would be resolved by the parser's default lookup rather
      // than by the descriptor's stream provider.
      builder.setEntityResolver(new PathEntityResolver(info));
      Document doc = builder.parse(inputStream);
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      final StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, result);
      // The bytes are encoded as UTF-8 here.
      return new ByteArrayInputStream(writer.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  private static final class PathEntityResolver implements EntityResolver {

    private final TemplateInformationLoader.TemplateInformation info;

    private PathEntityResolver(final TemplateInformationLoader.TemplateInformation info) {
      this.info = info;
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException {
      // Only the systemId is used; publicId is ignored, and the descriptor decides where that id
      // points.
      final InputStream entityStream = info.getStreamProvider().openEntityStream(systemId);
      return new InputSource(entityStream);
    }
  }
}
