/*
 * Stand-in for the application server's oracle.deployment.configuration.OracleArchiveConfiguration,
 * the server-specific deployment configuration of an application archive: the server's deployment
 * descriptors that the archive holds. Each descriptor is read as an XML document; save writes a
 * copy of the archive with the descriptors as they now stand. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.deployment.configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class OracleArchiveConfiguration {
  private static final String[] CONFIG_BEAN_FILENAMES = {
    "META-INF/weblogic-application.xml", "WEB-INF/weblogic.xml", "META-INF/weblogic-ejb-jar.xml"
  };

  private final File _archive;
  private final Map<String, Document> _configBeans = new HashMap<String, Document>();

  public OracleArchiveConfiguration(File archive) throws Exception {
    _archive = archive;
    ZipFile zip = new ZipFile(archive);
    try {
      for (String name : CONFIG_BEAN_FILENAMES) {
        ZipEntry entry = zip.getEntry(name);
        if (entry != null) {
          InputStream in = zip.getInputStream(entry);
          try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            _configBeans.put(name, factory.newDocumentBuilder().parse(in));
          } finally {
            in.close();
          }
        }
      }
    } finally {
      zip.close();
    }
  }

  /** The names of the deployment descriptors that the configuration reads. */
  public static String[] getConfigBeanFilenames() {
    return CONFIG_BEAN_FILENAMES.clone();
  }

  /** The descriptor of that name as a document, or null when the archive has none. */
  public Object getConfigBean(String filename) {
    return _configBeans.get(filename);
  }

  /** Writes a copy of the archive to the file, its descriptors as they now stand. */
  public void save(File target) throws IOException {
    ZipFile zip = new ZipFile(_archive);
    OutputStream out = new FileOutputStream(target);
    try {
      ZipOutputStream zout = new ZipOutputStream(out);
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
        ZipEntry entry = e.nextElement();
        zout.putNextEntry(new ZipEntry(entry.getName()));
        Document doc = _configBeans.get(entry.getName());
        if (doc != null) {
          TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(zout));
        } else {
          InputStream in = zip.getInputStream(entry);
          try {
            in.transferTo(zout);
          } finally {
            in.close();
          }
        }
        zout.closeEntry();
      }
      zout.finish();
    } catch (javax.xml.transform.TransformerException e) {
      throw new IOException(e);
    } finally {
      out.close();
      zip.close();
    }
  }
}
