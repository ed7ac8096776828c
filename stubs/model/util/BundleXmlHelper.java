/*
 * Stand-in for the system patching model's model.util.BundleXmlHelper, the reader of a system
 * patch's bundle.xml. Not served by any registry: only the members that this project's code calls,
 * written from the callers. It reads the plainest form of the file with the JDK's XML parser: a
 * <bundle> root with patchID, type and typeVersion, holding <subpatch> elements with patchID,
 * uniquePatchID, platform, location and versionAfterPatching, a <releaseAfterPatching aruID>, and
 * <targetType type version versionAfterPatching> and <channel name> elements. Each value is read
 * from the attribute of that name, else from the child element of that name.
 */
package model.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import model.bundle_xml.Channel;
import model.bundle_xml.Release;
import model.bundle_xml.Subpatch;
import model.bundle_xml.SystemPatchBundleXML;
import model.bundle_xml.TargetType;
import model.common.EMtargetTypes;
import model.patchmodel.PatchType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BundleXmlHelper {

  public SystemPatchBundleXML readBundle(InputStream in) throws BundleValidationException {
    Element root;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setExpandEntityReferences(false);
      root = factory.newDocumentBuilder().parse(in).getDocumentElement();
    } catch (Exception e) {
      throw new BundleValidationException("bundle.xml is not valid:" + e.getMessage(), e);
    }
    if (!"bundle".equals(root.getTagName()))
      throw new BundleValidationException("bundle.xml is not valid: the root element is <" + root.getTagName()
                                          + ">, not <bundle>", null);
    try {
      SystemPatchBundleXML bundle = new SystemPatchBundleXML();
      bundle.setPatchID(value(root, "patchID"));
      String type = value(root, "type");
      bundle.setBundleType(type == null ? null : PatchType.valueOf(type));
      bundle.setTypeVersion(value(root, "typeVersion"));
      List<Subpatch> subpatches = new ArrayList<Subpatch>();
      for (Element e : elements(root, "subpatch"))
        subpatches.add(subpatch(e));
      bundle.setSubpatches(subpatches);
      return bundle;
    } catch (IllegalArgumentException e) {
      throw new BundleValidationException("bundle.xml is not valid:" + e.getMessage(), e);
    }
  }

  private static Subpatch subpatch(Element e) {
    Subpatch subpatch = new Subpatch();
    subpatch.setPatchID(value(e, "patchID"));
    subpatch.setUniquePatchID(value(e, "uniquePatchID"));
    subpatch.setPlatform(value(e, "platform"));
    subpatch.setLocation(value(e, "location"));
    subpatch.setVersionAfterPatching(value(e, "versionAfterPatching"));
    for (Element r : elements(e, "releaseAfterPatching")) {
      Release release = new Release();
      release.setAruID(value(r, "aruID"));
      subpatch.setReleaseAfterPatching(release);
    }
    List<TargetType> targetTypes = new ArrayList<TargetType>();
    for (Element t : elements(e, "targetType")) {
      TargetType targetType = new TargetType();
      targetType.setType(EMtargetTypes.valueOf(value(t, "type")));
      targetType.setVersion(value(t, "version"));
      targetType.setVersionAfterPatching(value(t, "versionAfterPatching"));
      targetTypes.add(targetType);
    }
    subpatch.setTargetTypes(targetTypes);
    List<Channel> channels = new ArrayList<Channel>();
    for (Element c : elements(e, "channel")) {
      Channel channel = new Channel();
      channel.setName(value(c, "name"));
      channels.add(channel);
    }
    subpatch.setChannels(channels);
    return subpatch;
  }

  /** The elements of that name below e, at any depth. */
  private static List<Element> elements(Element e, String name) {
    List<Element> list = new ArrayList<Element>();
    NodeList nodes = e.getElementsByTagName(name);
    for (int i = 0; i < nodes.getLength(); i++)
      list.add((Element) nodes.item(i));
    return list;
  }

  private static String value(Element e, String name) {
    if (e.hasAttribute(name))
      return e.getAttribute(name).trim();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(((Element) n).getTagName()))
        return n.getTextContent().trim();
    return null;
  }
}
