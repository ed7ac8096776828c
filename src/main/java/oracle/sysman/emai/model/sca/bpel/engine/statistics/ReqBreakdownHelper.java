package oracle.sysman.emai.model.sca.bpel.engine.statistics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

/**
 * This class uses custom ReqBreakdownXMLParsingHandler which extends the standard DefaultHandler class
 * to handle the xml and populate the RequestTreeNode.
 * 
 * 
 *
 */
public class ReqBreakdownHelper
{
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(ReqBreakdownHelper.class);
  /**
   * This method uses ReqBreakdownXMLParsingHandler class to parse the xml and obtain
   * RequestTreeNode
   * @param reqBreakdownXML xml that has to be parsed
   * @return List<RequestTreeNode> containing the RequestTreeNode object
   */
  public List<RequestTreeNode> parseXML(String reqBreakdownXML)
  {
    _sLog.debug("ReqBreakdownHelper::parseXML");
    List<RequestTreeNode> requestTreeList = new ArrayList<RequestTreeNode>();
    ReqBreakdownXMLParsingHandler handler = new ReqBreakdownXMLParsingHandler(requestTreeList);
    ByteArrayInputStream stream = null;
    File file = null;
    try
    {
      // Each call builds a fresh factory and parser, so the helper keeps no state between calls.
      SAXParserFactory dbf = SAXParserFactory.newInstance();
      // Do not resolve external entities or DTDs
      try
      {
        // These settings stop parsing from loading external entities or an external DTD. If one
        // feature is rejected, the later ones in this block are skipped and parsing still goes
        // ahead.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      catch (Exception fe)
      {
        _sLog.debug("Parser feature not supported: " + fe.getMessage());
      }

      SAXParser saxParser = dbf.newSAXParser();   
      // The string is encoded as UTF-8.
      stream = new ByteArrayInputStream(reqBreakdownXML.getBytes("UTF-8"));		
      saxParser.parse(stream, handler);
    }
    catch (SAXException e)
    {
      _sLog.error(e);
    }
    catch (ParserConfigurationException e)
    {
      _sLog.error(e);
    }
    catch (IOException e)
    {
      _sLog.error(e);
    }
    catch (Exception ex)
    {
      _sLog.error(ex);
    }
    
    // Errors are only logged. The list holds every root node that closed before the failure,
    // possibly none, and is never null.
    return requestTreeList;
  }
}
