package oracle.sysman.core.patch.swlib;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads the bundle.xml of a system patch into a SystemPatchBundle.
 * <p>
 * The file has a bundle root element with the patch's values and its subpatch elements.
 * Each value of the bundle is read from an attribute or a child element of the element it belongs
 * to, named after the value (patchID, uniquePatchID, typeVersion, bundleType, abstract, type,
 * productID, productName, releaseID, releaseName). Names are compared without case and without
 * '_' or '-', so patch_id, patchId and PATCH-ID all name the patch ID. The sub-patches are the
 * elements named subpatch below the root, each with patchType (or type), patchingTool, location,
 * platform, patchID, uniquePatchID and versionAfterPatching, its targetType elements (version,
 * versionAfterPatching, type, productID, productName, releaseID, releaseName) and an os element
 * (name, platform, version).
 */
public class SystemPatchBundleParser
{
  private static final Logger LOGGER = Logger.getLogger(SystemPatchBundleParser.class);

  private final InputStream bundleStream;

  public SystemPatchBundleParser(InputStream bundleStream)
  {
    this.bundleStream = bundleStream;
  }

  public SystemPatchBundle parse() throws PatchStoreException
  {
    Document doc;
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setIgnoringComments(true);
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder builder = dbf.newDocumentBuilder();
      doc = builder.parse(bundleStream);
    }
    catch (Exception e) {
      LOGGER.severe("Unable to parse the bundle xml of the system patch", e);
      throw new PatchStoreException("Unable to parse the bundle xml of the system patch: " + e.getMessage(), e);
    }
    Element root = doc.getDocumentElement();
    if (root == null)
      throw new PatchStoreException("The bundle xml of the system patch is empty");

    List<SystemPatchBundle.SubPatch> subPatches = new ArrayList<SystemPatchBundle.SubPatch>();
    for (Element sub : descendants(root, "subpatch")) {
      subPatches.add(readSubPatch(sub));
    }

    String abstractText = value(root, "abstract");
    if (abstractText == null)
      abstractText = value(root, "patchAbstract");
    // The bundle's type (for example ENGSYSTEM) is its type attribute when no bundleType is given.
    String bundleType = value(root, "bundleType");
    if (bundleType == null)
      bundleType = value(root, "type");
    return new SystemPatchBundle(value(root, "patchID"), value(root, "uniquePatchID"), value(root, "typeVersion"),
        bundleType, abstractText, value(root, "type"), value(root, "productID"), value(root, "productName"),
        value(root, "releaseID"), value(root, "releaseName"), subPatches);
  }

  private SystemPatchBundle.SubPatch readSubPatch(Element sub)
  {
    List<SystemPatchBundle.TargetType> targetTypes = new ArrayList<SystemPatchBundle.TargetType>();
    for (Element tt : descendants(sub, "targettype")) {
      String type = value(tt, "type");
      if (type == null && !hasElementChildren(tt))
        type = trimmed(tt.getTextContent());
      targetTypes.add(new SystemPatchBundle.TargetType(value(tt, "version"), value(tt, "versionAfterPatching"), type, value(tt, "productID"),
          value(tt, "productName"), value(tt, "releaseID"), value(tt, "releaseName")));
    }
    SystemPatchBundle.OS os = null;
    List<Element> osElems = descendants(sub, "os");
    if (!osElems.isEmpty()) {
      Element o = osElems.get(0);
      os = new SystemPatchBundle.OS(value(o, "name"), value(o, "platform"), value(o, "version"));
    }
    String patchType = value(sub, "patchType");
    if (patchType == null)
      patchType = value(sub, "type");
    return new SystemPatchBundle.SubPatch(patchType, value(sub, "patchingTool"), value(sub, "location"), value(sub, "platform"),
        value(sub, "patchID"), value(sub, "uniquePatchID"), value(sub, "versionAfterPatching"), targetTypes, os);
  }

  private static String normalize(String name)
  {
    if (name == null)
      return "";
    String local = name.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
    return local.replace("_", "").replace("-", "").toLowerCase();
  }

  /** The value named so: an attribute of the element, else the text of a direct child element. */
  private static String value(Element e, String name)
  {
    String wanted = normalize(name);
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Node a = attrs.item(i);
      if (normalize(a.getNodeName()).equals(wanted))
        return trimmed(a.getNodeValue());
    }
    NodeList children = e.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node c = children.item(i);
      if (c.getNodeType() == Node.ELEMENT_NODE && normalize(c.getNodeName()).equals(wanted) && !hasElementChildren((Element) c))
        return trimmed(c.getTextContent());
    }
    return null;
  }

  /** The elements of that name below the given one, not looking inside the ones found. */
  private static List<Element> descendants(Element e, String name)
  {
    List<Element> found = new ArrayList<Element>();
    collect(e, normalize(name), found);
    return found;
  }

  private static void collect(Element e, String wanted, List<Element> found)
  {
    NodeList children = e.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node c = children.item(i);
      if (c.getNodeType() != Node.ELEMENT_NODE)
        continue;
      if (normalize(c.getNodeName()).equals(wanted))
        found.add((Element) c);
      else
        collect((Element) c, wanted, found);
    }
  }

  private static boolean hasElementChildren(Element e)
  {
    NodeList children = e.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
        return true;
    }
    return false;
  }

  private static String trimmed(String s)
  {
    return (s == null) ? null : s.trim();
  }
}
