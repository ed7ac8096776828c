package oracle.sysman.emdrep.gcharvester.registration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Registration of targets with the harvester; the implementations below roll back the given
 * connection's transaction on failure.
 */
public interface GCHarvesterRegistration {
	  /**
	   * Register the targets and their associated targets to their metalinks
	   * @param targetGuids - target guids to be registered and gather ocm records
	   * @param CSI - metalink csi number/GCID
	   * @param metadataID - metalink username
	   * @param commit - do we perform a commit?
	   * @return list of results of the type TargetRegistrationResult which can be checked 
	   * for success or error
	   * @throws GCHarvesterRegistrationException throws an exception if there was no success
	   */
	public abstract List<TargetRegistrationResult> registerTargets(List<String> targetGuids, String CSI, String metadataID, boolean commit, Connection connection) throws GCHarvesterRegistrationException;
	
	/**
	 * Given a target guid, we check if the agent harvest will pick this up based on the target type 
	 * @param targetGuid - guid to check
	 * @param connection - manageability repository
	 * @return true of harvester will collect GC for the target
	 * @throws GCHarvesterRegistrationException an exception if the query fails
	 */
	public abstract boolean supportGCHarvesting(String targetGuid, Connection connection) throws GCHarvesterRegistrationException;
	
	/**
	 * Given a target guid, it will find the associated targets from the same home
	 * @param targetGuid - target guid to find all the associated targets from the same home
	 * @param connection - manageability repository connection
	 * @return list of target guids
	 * @throws GCHarvesterRegistrationException throws runtime error
	 */
	public abstract List<String> targetsAssociatedWith(String targetGuid, Connection connection) throws GCHarvesterRegistrationException;
	
	/**
	 * Given a list of target types, returns those the GCHarvester supports
	 * @param targetTypes - target types (such as oracle_database) that the agent can register and the GCHarvester can 
	 * gather GCs on
	 * @return the supported target types
	 * @throws SQLException - runtime sql error
	 */
	public abstract List<String> harvesterTargetTypes(List<String> targetTypes, Connection connection) throws SQLException;
	
	/**
	 * Checks to see if we scheudled and running and in the last five days to see if there was an issue in calling the OCM. Will also check if we 
	 * hit the last five days.
	 * @param connection - manageability repository connection
	 * @return GCHarvesterJobStatus object
	 * @throws GCHarvesterRegistrationException - an error occurs if the query fails
	 */
	public abstract GCHarvesterJobStatus getGCHarvesterJobStatus(Connection connection) throws GCHarvesterRegistrationException;
	
	/**
	 * Registers the OUI to the CCR for collecting GCs.
	 */
	public abstract void registerToCCR(List<Long> registrationGuids, String CSI, String metadataID, Connection connection) throws GCHarvesterRegistrationException;
	
	/**
	 * Associates targets to the GCHarvester
	 */
	 public long registerTarget(String targetGuid, String CSI, String metadataID, Connection connection) throws GCHarvesterRegistrationException;

	 
}
