/*
 * Opens a zip archive of certification documents and reads its certification_master.xml index with
 * a SAX handler into a map from product|version keys to entry ids. It then serves each
 * certification document by looking up that id and reading the matching .xml entry as text. The
 * constructor opens the archive and builds the map at once, so the zip stays open for later
 * getCertification calls until cleanup closes it. If initialization fails, cleanup runs before the
 * exception is rethrown.
 */
package oracle.sysman.core.selfupdate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SelfUpdateCertificateService
{
  private static final String CERTIFICATOIN_MASTER = "certification_master.xml";
  private static final String ELEM_CERTIFICATOIN_SEED = "CertificationSeed";
  private static final String ATTR_ID = "id";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_VERSION = "version";

  private static class CertificationMasterHandler extends DefaultHandler
  {
    /**
     * Filled by startElement while parsing; each call to parse starts a fresh map.
     */
    Map<String, String> m_entryMap;

    public Map<String, String> parse(InputStream certificationMasterInputStream) throws Exception
    {
      m_entryMap = new HashMap<String, String>();
      SAXParser saxParser = new SAXParser();
      saxParser.setContentHandler(this);
      saxParser.setErrorHandler(this);
      saxParser.setEntityResolver(this);
      saxParser.setValidationMode(0);
      saxParser.parse(new InputSource(certificationMasterInputStream));
      return m_entryMap;
    }

    /**
     * External entities are never fetched; each one resolves to empty content.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
    {
      return new InputSource(new StringReader(""));
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes atts) throws SAXException
    {
      // Only CertificationSeed elements add entries, keyed by their name and version attributes
      // and mapped to their id, so a later seed with the same name and version replaces an earlier
      // one.
      if (ELEM_CERTIFICATOIN_SEED.equals(localName))
      {
        String key = getKey(atts.getValue(ATTR_NAME), atts.getValue(ATTR_VERSION));
        m_entryMap.put(key, atts.getValue(ATTR_ID));
      }
    }
  }

  /**
   * Stays open after construction because getCertification reads entries from it on demand;
   * cleanup closes it.
   */
  protected ZipFile m_certificateArchiveZip = null;
  /**
   * Remains null when the archive has no master index entry.
   */
  protected Map<String, String> m_certificateEntryMap = null;

  public SelfUpdateCertificateService(File certificateFile) throws SelfUpdateException
  {
    if (certificateFile == null || !certificateFile.exists())
    {
      throw new SelfUpdateException("Certificate file does not exists or null");
    }
    init(certificateFile);
  }

  private void init(File archiveFile) throws SelfUpdateException
  {
    try
    {
      m_certificateArchiveZip = new ZipFile(archiveFile);
      // A missing master index is not an error here; the map is simply left unset.
      ZipEntry masterZipEntry = m_certificateArchiveZip.getEntry(CERTIFICATOIN_MASTER);
      if (masterZipEntry != null)
      {
        InputStream certificationMasterInputStream =
            m_certificateArchiveZip.getInputStream(masterZipEntry);
        m_certificateEntryMap = new CertificationMasterHandler().parse(certificationMasterInputStream);
      }
    }
    catch (Exception e)
    {
      // Closes any partly opened zip so a failed constructor does not leave the file handle open.
      cleanup();
      throw new SelfUpdateException("Unable to initialize Certification Service: "+e.getMessage(), e);
    }
  }

  /**
   * Joins product and version with a pipe, so product db and version 12.1 give the key db|12.1,
   * the same form startElement builds, which lets lookups match.
   */
  private static String getKey(String product, String version)
  {
    return product+"|"+version;
  }

  /**
   * Resolves the product and version to an entry id through the master map, then reads id plus
   * .xml from the archive as a string; returns null when the archive holds no such entry and wraps
   * read failures in SelfUpdateException.
   */
  public String getCertification(String product, String version) throws SelfUpdateException
  {
     String certificatoinText = null;
     String entryName = m_certificateEntryMap.get(getKey(product, version));
     ZipEntry zipEntry = m_certificateArchiveZip.getEntry(entryName + ".xml");
     if (zipEntry != null)
     {
       try
       {
         InputStream entryInputStream = m_certificateArchiveZip.getInputStream(zipEntry);
         certificatoinText = SelfUpdateUtility.inputstreamToString(entryInputStream);
       }
       catch (IOException e)
       {
         throw new SelfUpdateException("Unable to read certificate for given product and version: " +
             product+", "+version, e);
       }
     }
     return certificatoinText;
  }

  /**
   * Nulling each field after release makes a repeat call skip what was already released; a failed
   * close is ignored.
   */
  public void cleanup()
  {
    if (m_certificateArchiveZip != null)
    {
      try
      {
        m_certificateArchiveZip.close();
        m_certificateArchiveZip = null;
      }
      catch (IOException e)
      {
      }
    }

    if (m_certificateEntryMap != null)
    {
      m_certificateEntryMap.clear();
      m_certificateEntryMap = null;
    }
  }
}
