/*
 * Concrete node for the cliImportData element in the dbreplay namespace. Its field access is
 * inherited from CliImportDataTypeImpl, and the constructors only choose the element name, the
 * namespace and the owner document.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CliImportDataImpl extends CliImportDataTypeImpl implements CliImportData {

	public CliImportDataImpl() {    	
		super();    }
	   
	public CliImportDataImpl(XMLDocument ownerDoc) {     
		super( "cliImportData", "http://xmlns.oracle.com/sysman/db/dbreplay", ownerDoc);    
		}

	  public CliImportDataImpl(String name, String namespace, XMLDocument ownerDoc){    	
		  super ( name, namespace, ownerDoc );
	  		}	    
	  
	 public CliImportDataImpl(XMLElement node) {
		 super(node);
	 }

}
