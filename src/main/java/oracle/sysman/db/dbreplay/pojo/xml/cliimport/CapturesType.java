package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.List;

/**
 * Holds the capture entries of a cliImportData document.
 */
public interface CapturesType {
	/**
	 * Gets a List of Capture
	 * 
	 * @return List<NameType>
	 */
	List getCapture();	
}
