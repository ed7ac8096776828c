/*
 * Parses a support-site XML reply into a DOM document once, in the constructor, and
 * getMetaBugAruDetails then reads one patch from it into an AruData. It throws SelfUpdateException
 * for blank or malformed XML, for an error element, for a missing patch or for an unusable size.
 * The helpers look only at direct children and take the first match by node name. They also turn
 * blank text into null, so an absent element and an empty one read the same.
 */
package oracle.sysman.core.selfupdate.util;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.core.selfupdate.model.AruData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a reply of the support site about the self update's catalog: the updates site's search
 * form (results, each patch with its request_id, bug number, size and files, each file with its
 * name, download_url and digests), or an error element with its id and message.
 */
public class MOSXmlParser
{
  /**
   * Only digest elements whose type attribute equals exactly this string are read; digests of any
   * other type are skipped.
   */
  private static final String DIGEST_TYPE = "SHA-1";

  private final Document m_doc;

  public MOSXmlParser(String xml) throws SelfUpdateException
  {
    // Whitespace-only input is rejected before parsing, so callers get this message rather than a
    // parser error.
    if (xml == null || xml.trim().length() == 0)
      throw new SelfUpdateException("Empty response from the support site");
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setExpandEntityReferences(false);
      m_doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }
    catch (ParserConfigurationException e)
    {
      throw new SelfUpdateException(e.getMessage(), e);
    }
    catch (SAXException e)
    {
      throw new SelfUpdateException("Invalid response from the support site: " + e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new SelfUpdateException(e.getMessage(), e);
    }
  }

  /**
   * The catalog's patch: its bug number, ARU id, file, download URL, size and SHA-1 checksum (of
   * the patch's first file where the patch gives none of its own).
   */
  public AruData getMetaBugAruDetails() throws SelfUpdateException
  {
    // An error child of the root is checked first and wins even if a patch is also present.
    Element error = firstElement(m_doc.getDocumentElement(), "error");
    if (error != null)
      throw new SelfUpdateException("Support site error " + text(firstElement(error, "id")) + ": "
                                    + text(firstElement(error, "message")));
    // The patch is either the root itself or a direct child of it; a patch nested deeper is not
    // found.
    Element patch = "patch".equals(m_doc.getDocumentElement().getNodeName())
                    ? m_doc.getDocumentElement() : firstElement(m_doc.getDocumentElement(), "patch");
    if (patch == null)
      throw new SelfUpdateException("No catalog patch in the response of the support site");

    AruData data = new AruData();
    data.setAruId(text(firstElement(patch, "request_id")));
    Element bug = firstElement(patch, "bug");
    data.setBugNumber(bug == null ? null : text(firstElement(bug, "number")));
    String size = text(firstElement(patch, "size"));
    // Values on the patch take precedence, and the first file fills in only what is null. For
    // example, a patch with size 1024 and no digest takes the file's SHA-1 but keeps 1024.
    String checksum = digest(patch);

    Element files = firstElement(patch, "files");
    Element file = (files == null) ? null : firstElement(files, "file");
    if (file != null)
    {
      data.setAruFile(text(firstElement(file, "name")));
      data.setAruUrl(text(firstElement(file, "download_url")));
      if (size == null)
        size = text(firstElement(file, "size"));
      if (checksum == null)
        checksum = digest(file);
    }
    data.setChecksum(checksum);
    // A missing size leaves the AruData size unset instead of failing.
    if (size != null)
    {
      try
      {
        data.setSize(size);
      }
      catch (NumberFormatException e)
      {
        throw new SelfUpdateException("Invalid size in the response of the support site: " + size, e);
      }
    }
    return data;
  }

  private static String digest(Element parent)
  {
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // The scan stops at the first SHA-1 digest; if that one is blank the result is null and
      // later digests are not tried.
      if ("digest".equals(child.getNodeName()) && DIGEST_TYPE.equals(((Element) child).getAttribute("type")))
        return text((Element) child);
    }
    return null;
  }

  private static Element firstElement(Element parent, String name)
  {
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      // Matching is by node name, so text and comment nodes (named #text, #comment) never match.
      if (name.equals(children.item(i).getNodeName()))
        return (Element) children.item(i);
    }
    return null;
  }

  private static String text(Element element)
  {
    if (element == null)
      return null;
    // Surrounding whitespace is dropped, and an element that holds only whitespace yields null.
    String value = element.getTextContent().trim();
    return value.length() == 0 ? null : value;
  }
}
