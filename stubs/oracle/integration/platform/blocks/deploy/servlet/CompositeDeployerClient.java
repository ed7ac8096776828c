/*
 * Stand-in for the SOA server's deployment client
 * oracle.integration.platform.blocks.deploy.servlet.CompositeDeployerClient (the SOA client
 * library is not served by a registry): what it reads of a composite archive (a jar whose name
 * starts with sca_, holding the composite's composite.xml). Written from the callers.
 */
package oracle.integration.platform.blocks.deploy.servlet;

import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class CompositeDeployerClient
{
  /** Whether the file name (with or without its folder) is that of a composite archive. */
  public static boolean isSarFile(String name)
  {
    String fileName = new File(name).getName();
    return fileName.startsWith("sca_") && fileName.endsWith(".jar");
  }

  /**
   * The composite's name and revision (NAME!REVISION) from the archive's composite.xml, the name
   * and revision attributes of its root element.
   */
  public static String getCompositeDNFromSar(String sarPath) throws Exception
  {
    try (JarFile jar = new JarFile(sarPath))
    {
      ZipEntry entry = jar.getEntry("composite.xml");
      if (entry == null)
        throw new IllegalArgumentException("No composite.xml in " + sarPath);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element composite;
      try (InputStream in = jar.getInputStream(entry))
      {
        composite = factory.newDocumentBuilder().parse(in).getDocumentElement();
      }
      return composite.getAttribute("name") + "!" + composite.getAttribute("revision");
    }
  }
}
