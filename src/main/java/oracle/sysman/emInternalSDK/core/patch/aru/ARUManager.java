package oracle.sysman.emInternalSDK.core.patch.aru;

import java.io.InputStream;
import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;

/**
 * Manages ARU-related APIs
 *
 * 
 */
public interface ARUManager {
	
	/**
	 * Returns the ARU URL
	 */
	public String getARUURL();
	
	
	/**
	 * Parses the patch Search Result page and returns List of Patch details
	 * 
	 *
	 * @param xmlData
	 *          search Result page xml stream
	 * @return List<Patch> List containing Patch Details
	 * @throws ARUException
	 *           xml parsing error
	 */
	public List<Patch> parsePatchSearchResultXML(InputStream xmlData) throws ARUException;
	

	/**
	 * 
     * Updates the ARU repository table data for the given patch
     * 
	 * @param searchCriteria
	 *          patch details
	 * @param repUpdateconn
	 *          JDBC connection on repository     
	 * @throws ARUException
	 *
	 */
	public void updateARUTableData(Patch searchCriteria, Connection repUpdateconn) throws ARUException;
	
}
