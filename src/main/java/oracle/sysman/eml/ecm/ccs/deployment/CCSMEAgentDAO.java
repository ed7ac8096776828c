/*
 * Looks up a target's agent and identity details in the repository, keyed by its GUID. Both
 * queries run through TrackUtilities.executePreparedStatement with the GUID as the single bind
 * value, and only the first returned row is used. getAgentUrl is a thin layer over getTargetInfo
 * that picks its first column. A null result list yields null after a severe log entry, while
 * repository or SQL failures are logged and rethrown as CCSException.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public final class CCSMEAgentDAO
{
	private static Logger s_logger = Logger.getLogger(CCSMEAgentDAO.class);

	/**
	 * Private so no instances can be created; every method is static.
	 */
	private CCSMEAgentDAO()
	{
	}

	/**
	 * Returns the upload agent URL associated with a committed target This is
	 * used to contact the agent for deployment interactions
	 * @throws CCSException 
	 */
	public static String getAgentUrl(OracleConnection conn, RAW targetGuid) throws CCSException
	{
		String agentUrl = null;
		// A null array means no row list came back for the GUID, so the URL then stays null.
		String[] targetInfo = getTargetInfo(conn, targetGuid);
		if(targetInfo != null)
		{
			// Index 0 is emd_url, the first column selected by getTargetInfo.
			agentUrl = targetInfo[0];
		}
		return agentUrl;

	}

    
    
    /**
     * Returns the 'useful' information about a target.
     * [0] = emd_url
     * [1] = target_type
     * [2] = target_name
     * [3] = host_name
     * @throws CCSException
     */
    public static String[] getTargetInfo(OracleConnection conn, RAW targetGuid) throws CCSException
    {
    	String[] targetInfo = null;
    	// A single type code for the one bind value, the target GUID.
    	int[] paramTypes = {5};
    	// One parameter row holding just the GUID; the initial capacity of 4 only sizes the list.
    	ArrayList<Object[]> inputData = new ArrayList<Object[]>(4);
    	Object[] inputParams = {targetGuid};
    	inputData.add(inputParams);
    	
    	// Four entries, lined up with emd_url, target_type, target_name and host_name in that
    	// order.
    	int[] returnTypes = {1, 1, 1, 1};
    	try {
    		List<Object[]> resultList = TrackUtilities.executePreparedStatement(conn, "SELECT emd_url," +
    				"target_type, target_name, host_name " +
    				 "FROM mgmt_targets WHERE target_guid = ? " , paramTypes, inputData, returnTypes, null, false);
			if (resultList != null)
			{
				// Only the first row is read; any further rows for the same GUID are ignored.
				Object[] targetDetail = resultList.get(0);
				targetInfo = new String[] {(String) targetDetail[0], (String) targetDetail[1], (String) targetDetail[2], (String) targetDetail[3]};
				s_logger.log(Level.FINE, "agent url " + targetDetail[0], new Object[0]);
			}
			else
			{
				// The null check writes an empty string instead of calling stringValue on a null
				// GUID.
				s_logger.severe("No agent url found for the provided target guid " + 
						((targetGuid == null) ? "" : targetGuid.stringValue()), new Object[0]);
			}
			return targetInfo;
		} catch (RepositoryOperationException e) {
			String errorMsg = "Failed to get target information for target guid " + 
				((targetGuid == null) ? "" : targetGuid.stringValue());
			s_logger.severe(errorMsg, e);
			// Repository and SQL failures both become FAILED_TO_GET_AGENT_DETAILS; only the
			// attached cause tells them apart.
			throw new CCSException(errorMsg, CCSException.Kind.FAILED_TO_GET_AGENT_DETAILS, null, null, null, null,  e);
		} catch (SQLException e) {
			String errorMsg = "Failed to get target information for target guid " + 
			((targetGuid == null) ? "" : targetGuid.stringValue());
			s_logger.severe(errorMsg, e);
			throw new CCSException(errorMsg, CCSException.Kind.FAILED_TO_GET_AGENT_DETAILS, null, null, null, null, e);
		}
    }

    /**
     * Returns the agent name and agent type associated with a committed target
     * This is used to contact the agent for deployment interactions
     * @throws CCSException 
     */
    public static String[] getAgentNameAndType(OracleConnection conn, RAW targetGuid) throws CCSException
    {
    	String[] agentDetails = null;
    	int[] paramTypes = {5};
    	ArrayList<Object[]> inputData = new ArrayList<Object[]>(4);
    	Object[] inputParams = {targetGuid};
    	inputData.add(inputParams);
    	
    	// Two entries, for agent_name then agent_type.
    	int[] returnTypes = {1, 1};
    	try {
			// agent_is_master = 1 keeps only master monitoring agent rows, and again just the
			// first row is taken.
			List<Object[]> resultList = TrackUtilities.executePreparedStatement(conn, "SELECT agent_name, " +
					"agent_type  " +
			" FROM gc_agents_monitoring_targets " +
			" WHERE target_guid = ?   " +
			" AND agent_is_master = 1 " , paramTypes, inputData, returnTypes, null, false);
			if (resultList != null)
			{
				Object[] targetDetail = resultList.get(0);
				agentDetails = new String[] {(String) targetDetail[0], (String) targetDetail[1]};
				s_logger.log(Level.FINE, "agent name " + targetDetail[0] + " agent type " + targetDetail[1],  new Object[0]);
			}
			else
			{
				s_logger.severe("No agent found for the provided target guid " + 
						((targetGuid == null) ? "" : targetGuid.stringValue()), new Object[0]);
			}
			// Null when the query returned no list, after the severe log entry above.
			return agentDetails;
		} catch (RepositoryOperationException e) {
			String errorMsg = "Failed to get monitoring agent name and type for target guid " + 
				((targetGuid == null) ? "" : targetGuid.stringValue());
			s_logger.severe(errorMsg, e);
			// Unlike getTargetInfo, failures here are reported with Kind.GENERAL.
			throw new CCSException(errorMsg, CCSException.Kind.GENERAL, null, null, null, null,  e);
		} catch (SQLException e) {
			String errorMsg = "Failed to get monitoring agent name and type for target guid " + 
			((targetGuid == null) ? "" : targetGuid.stringValue());
			s_logger.severe(errorMsg, e);
			throw new CCSException(errorMsg, CCSException.Kind.GENERAL, null, null, null, null, e);
		}
    }

}
