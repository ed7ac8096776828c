/*
 * Reads server category entities from CRS XML through SAXHasXMLParser. For each entity whose
 * entity_type is server_category, it creates a ServerCategory, names it from entity_name and adds
 * it to the caller's list; other entity types are skipped.
 */
package oracle.sysman.crs.cluster.model.util;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.has.util.SAXHasXMLParser;

import org.xml.sax.Attributes;

public class SAXServerCategoryXMLParser extends SAXHasXMLParser {

	private Vector<ServerCategory> m_scList;
	  
	  public SAXServerCategoryXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasBundle) {
		super(xmlContents, errors, hasBundle);
	}

	  /**
	   * The list must be set before parsing, since verifyAndCreateEntity adds every new category
	   * to it; results land in the caller's Vector.
	   */
	  public void readAndParse(Vector<ServerCategory> scList) {
        m_scList = scList ; 
        readAndParse();
    }
	  
	public void verifyAndCreateEntity(Attributes atts) {
	
		   if("server_category".equals(atts.getValue( "entity_type")))
           {
               m_currentCRSEntity = new ServerCategory();
               String name = atts.getValue( "entity_name");
               ((ServerCategory)m_currentCRSEntity).setName(name);
               m_scList.add(((ServerCategory)m_currentCRSEntity));
           }
		
	}

}
