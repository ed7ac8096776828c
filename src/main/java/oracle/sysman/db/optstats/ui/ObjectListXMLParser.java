/*
 * Reads an XML document of objects and returns each object whose type text starts with TABLE as a
 * map with keys type and name, where type is always the plain string TABLE.
 */
package oracle.sysman.db.optstats.ui;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.autosta.AutoSTAParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObjectListXMLParser extends AutoSTAParser {

  private static final Logger m_log = Logger.getLogger(ObjectListXMLParser.class);
  
  public ObjectListXMLParser(Reader r) {
    super(r);
  }
  
  public ArrayList<HashMap> getObjectList() {
    
    String exp = "/process_result/object_list/object";
    ArrayList<HashMap> objList = new ArrayList<HashMap>();
    try {
        NodeList operation = (NodeList)getXPath().evaluate(exp, d, XPathConstants.NODESET);
       
        if ( operation == null) {
            return objList;
        }
        // Walks the matched nodes from last to first, so the list comes back in reverse document
        // order: objects A, B, C are returned as C, B, A.
        for (int i = operation.getLength() - 1; i >= 0; i--) {
            HashMap<String, String> hm = new HashMap<String, String>();
            Element element = (Element)operation.item(i);
            String type = element.getElementsByTagName("type").item(0).getTextContent();
            // Types such as TABLE PARTITION also pass and are stored as TABLE; a missing type or
            // name element throws, the catch logs it and the maps gathered so far are returned.
            if(type.startsWith("TABLE")) {
              String name = element.getElementsByTagName("name").item(0).getTextContent();
              hm.put("type", "TABLE");
              hm.put("name", name);
              objList.add(hm);
            }
        }
    } catch (Exception e) {
       m_log.warning(e.getMessage(), e);
    }
    return objList;
}
}
