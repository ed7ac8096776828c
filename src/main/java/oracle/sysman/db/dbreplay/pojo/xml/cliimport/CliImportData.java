/*
 * Joins the data accessors with the JAXB Element marker interface.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.Element;

public interface CliImportData extends CliImportDataType, Element {

	
	
}
