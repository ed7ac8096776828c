package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.w3c.dom.NodeList;

/**
 * CloneAttachmentsXMLUtil parses a clone attachments XML file to retrieve the
 * attachment files for a given product type and version
 */
public class CloneAttachmentsXMLUtil extends CloneXMLUtilCommon {

  private static final Category s_log =
      Category.getInstance(CloneAttachmentsXMLUtil.class);

  private boolean m_valid = false;

  //  XML Elements
  private static String S_PRODUCT = "Product";

  //  attributes for XML Product Element
  private static String S_HOME = "home";

  private static String S_VERSION_MIN = "verMin";

  private static String S_VERSION_MAX = "verMax";

  //  file path element
  private static String S_FILE_PATH = "filePath";

  /**
   * Construct the object
   *
   * @param xml
   * @param xsd
   */
  private CloneAttachmentsXMLUtil(String xml, String xsd) {

    if ((xml == null) || (xsd == null)) {
      throw new IllegalArgumentException("xml/xsd filename argument/s missing");
    }

    String url = "file:" + new File(xml).getAbsolutePath();

    String schemaUrl = "file:" + (new File(xsd)).getAbsolutePath();
    // Validation failure is kept in m_valid and does not throw; getAttachmentFiles then returns an
    // empty list.
    m_valid = validate(url, schemaUrl);
  }

  /**
   * Construct the object
   *
   * @param xml
   * @param xsdStream - inputstream opened to the xsd
   */
  private CloneAttachmentsXMLUtil(String xml, InputStream xsdStream) {

    if ((xml == null) || (xsdStream == null)) {
      throw new IllegalArgumentException("xml/xsd filename argument/s missing");
    }

    String url = "file:" + new File(xml).getAbsolutePath();

    m_valid = validate(url, xsdStream);
  }

  /**
   * Get instance of the object
   *
   * @param xml
   * @param xsd
   */
  public static CloneAttachmentsXMLUtil getInstance(String xml, String xsd) {

    return new CloneAttachmentsXMLUtil(xml, xsd);
  }

  /**
   * Get instance of the object
   *
   * @param xml
   * @param xsd
   * @param useStream
   */
  public static CloneAttachmentsXMLUtil getInstance(String xml, String xsd,
                                                    boolean useStream) {

    InputStream xsdStream = null;
    CloneAttachmentsXMLUtil obj = null;

    // The stream is closed in the finally block even when construction throws, which is safe
    // because the constructor finishes with the stream before returning.
    if (useStream) {

      try {

        xsdStream = getXsdInputStream(xsd);
        obj = new CloneAttachmentsXMLUtil(xml, xsdStream);
        return obj;
      }
      finally {
        closeXsdInputStream(xsdStream);
      }
    }
    return new CloneAttachmentsXMLUtil(xml, xsd);
  }

  /**
   * Returns whether the XML was valid or not
   *
   * @return boolean
   */
  public boolean isValid() {

    return m_valid;
  }

  /**
   * Get a list of attachment files for a specified product and version
   *
   * @param productType
   * @param version
   */
  public ArrayList<String> getAttachmentFiles(String productType, String version) {

    ArrayList<String> attachmentFiles = new ArrayList<String>();
    String filePathTag = S_FILE_PATH;

    NodeList productNodeList = null;

    // An invalid document never reaches m_xmlDoc and always gives an empty list, not null.
    if (!m_valid)
      return attachmentFiles;

    try {

      if ((productNodeList = m_xmlDoc.getElementsByTagName(S_PRODUCT)) != null) {

        int nProducts = productNodeList.getLength();

        for (int i = 0; i < nProducts; i++) {

          XMLElement productNode = (XMLElement)productNodeList.item(i);

          String home = productNode.getAttribute(S_HOME);

          // Product types are compared without regard to case; a Product with no home attribute
          // gives an empty string and so matches no non-empty type.
          if (home.equalsIgnoreCase(productType)) {

            // home match... now get the version range
            String verMin = productNode.getAttribute(S_VERSION_MIN);

            String verMax = productNode.getAttribute(S_VERSION_MAX);

            // Only the first Product matching both home and version range is used; later matches
            // are ignored.
            if (versionSupported(verMin, verMax, version)) {
              NodeList filePathNL = null;

              filePathNL = productNode.getChildrenByTagName(S_FILE_PATH);

              // A matching Product with no filePath children ends the search with an empty list
              // and does not fall through to later Products.
              if ((filePathNL == null) || (filePathNL.getLength() == 0))
                return attachmentFiles;

              int nFileAttachments = filePathNL.getLength();

              for (int j = 0; j < nFileAttachments; j++) {

                XMLElement filePathElement = (XMLElement)filePathNL.item(j);

                String file = filePathElement.getText();
                attachmentFiles.add(file);
              }

              return attachmentFiles;
            }
          } // productType
        } // for (int i = 0; i < nProducts; i++)
      }
    }// try
    catch (Throwable t) {
      // Any failure is logged and the files gathered so far are still returned.
      s_log.error("Exception while getting the attachments files for product: " + productType
		  + " version: " + version,t);
    }

    return attachmentFiles;
  } // getAttachmentFiles
}
