/*
 * Detects whether a procedure XML document is in the 11.1 or 11.2 format and converts 11.1 input
 * to 11.2 by applying an XSL stylesheet. A lazily created singleton fills a map from version-pair
 * keys, such as 11.1_to_11.2, to UpgradeInfo entries. The usual flow is to call
 * isConversionRequired on a stream, then pass the same stream to convert, which resets it when
 * mark is supported. Separately, getUpgradeWarnings asks the procedure lifecycle manager for
 * deprecation reasons and keeps them only in one specific case.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.upgrade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.lifecycle.ProcedureLifecycleManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.upgrade.upg_11_1_to_11_2.ParserHelper;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpgradeService
{

  /**
   * Lists the versions this service knows; toString gives the bare version text used in map keys
   * and in the namespace suffix check.
   */
  public static enum SupportedVersion
  {

    VERSION_11_1("11.1"), VERSION_11_2("11.2");

    private String m_name;


    SupportedVersion(String a_name)
    {
      m_name = a_name;
    }


    public String toString()
    {
      return m_name;
    }
  }

  /**
   * Joins source and target version names to form a key in the upgrade map.
   */
  private static final String SEPARATOR = "_to_";
  private static UpgradeService s_instance;
  /**
   * Only the private constructor assigns this map, so it is set once instance() has returned.
   */
  private static Map<String, UpgradeInfo> s_map;


  /**
   * Registers the single known conversion under the key 11.1_to_11.2.
   */
  private UpgradeService()
  {
    s_map = new HashMap<String, UpgradeInfo>();
    s_map.put(SupportedVersion.VERSION_11_1.toString() + SEPARATOR
      + SupportedVersion.VERSION_11_2.toString(), new ParserHelper());
  }


  /**
   * Lazy creation, synchronised on the class.
   */
  public static synchronized UpgradeService instance()
  {
    if (s_instance == null)
    {
      s_instance = new UpgradeService();
    }
    return s_instance;
  }


  /**
   * For example, "11.1" and "11.2" give "11.1_to_11.2"; any pair not registered in the constructor
   * finds no UpgradeInfo.
   */
  private static String getUpgradeInfoKey(String a_source, String a_target)
  {
    return a_source + SEPARATOR + a_target;
  }


  /**
   * Parses the whole stream, so the stream is consumed by the time this returns. Returns false
   * only when the root's xmlns value ends in 11.2, and true for any other value.
   */
  public boolean isConversionRequired(InputStream a_inputXML) throws PAFException
  {
    SupportedVersion version = SupportedVersion.VERSION_11_1;
    try
    {
      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      parser.parse(a_inputXML);

      XMLDocument xmldoc = parser.getDocument();

      // Uses the first procedure element in the document, and only if there is none, the first
      // procedureChanges element.
      NodeList nodes = xmldoc.getElementsByTagName("procedure");
      if (nodes.item(0) == null)
        nodes = xmldoc.getElementsByTagName("procedureChanges");

      // If neither element exists, or the element has no xmlns attribute, the resulting exception
      // is caught below and rethrown as a PAFException with its message.
      NamedNodeMap attrs = nodes.item(0).getAttributes();
      Node xmlns = attrs.getNamedItem("xmlns");

      // For example, a namespace ending in "11.2" selects VERSION_11_2, while one ending in
      // "11.1", or anything else, stays VERSION_11_1.
      if (xmlns.getNodeValue().endsWith(SupportedVersion.VERSION_11_2.toString()))
        version = SupportedVersion.VERSION_11_2;
      else
        version = SupportedVersion.VERSION_11_1;
    }
    catch (Exception e)
    {
      throw new PAFException(e.getMessage(), e);
    }

    if (version.equals(SupportedVersion.VERSION_11_2))
      return false;
    else
      return true;
  }


  /**
   * Always converts from 11.1 to 11.2, without checking the input's own version first.
   */
  public InputStream convert(InputStream a_inputXML) throws PAFException
  {
    return this.convert(SupportedVersion.VERSION_11_1.toString(), SupportedVersion.VERSION_11_2.toString(), a_inputXML);
  }


  public InputStream convert(String a_source, String a_target, InputStream a_inputXML) throws PAFException
  {
    try
    {
      // The caller may already have read the stream; reset it so it can be
      // parsed from the beginning.
      if (a_inputXML.markSupported())
        a_inputXML.reset();

      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      parser.parse(a_inputXML);
      XMLDocument xmldoc = parser.getDocument();

      // An unregistered source and target pair gives null here; the failure that follows is
      // wrapped as "Error converting input xml".
      UpgradeInfo info = s_map.get(getUpgradeInfoKey(a_source, a_target));
      InputStream xslstream = info.getStylesheet();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try
      {
        XSLProcessor processor = new XSLProcessor();
        XSLStylesheet xsl = processor.newXSLStylesheet(xslstream);
        processor.processXSL(xsl, xmldoc, out);
      }
      finally
      {
        // The stylesheet stream is closed whether or not the transform succeeds; the input stream
        // is left as it is.
        if (xslstream != null)
          xslstream.close();
      }

      // The whole transformed document is held in memory and returned as a new stream that starts
      // at the beginning.
      InputStream convertedInput = new ByteArrayInputStream(out.toByteArray());
      return convertedInput;
    }
    catch (Exception e)
    {
      throw new PAFException("Error converting input xml", e);
    }
  }


  /**
   * Returns the deprecation reasons only when the lifecycle manager reports exactly one, and its
   * ID is the specific warning ID checked below; otherwise it returns an empty list.
   */
  public List<NLSedString> getUpgradeWarnings(String a_oobProcName) throws PAFException
  {

    Connection conn = PAFDepot.instance().getRepoConnection();
    ProcedureLifecycleManagerImpl pLifecycleMgr = ProcedureLifecycleManagerImpl.instance(conn);
    // This local map shadows the static upgrade map of the same name, which is not touched here.
    Map<String, NLSedString> s_map = pLifecycleMgr.getDeprecatingProcsAndReasons(a_oobProcName);
    if ((s_map.size() == 1)
      && (s_map.values().iterator().next()).getID().equals("11_1_CUSTOM_DPS_DEPRECATED_WARNING"))
      return new ArrayList<NLSedString>(s_map.values());
    else
      return new ArrayList<NLSedString>();

  }

}
