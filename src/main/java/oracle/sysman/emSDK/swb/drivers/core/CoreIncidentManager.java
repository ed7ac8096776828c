package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.swb.BaseIncidentManager;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagUserIncType;

/**
 * 
 * Provides access to all the incidents that occurred during application failures.
 * 
 */

public class CoreIncidentManager extends BaseIncidentManager {

    /**
     * Incidents built here share this driver for all later lazy lookups.
     */
    private CoreDriver m_driver;
    
	public CoreIncidentManager(CoreDriver driver) {
		m_driver = driver;
	}

	protected CoreDriver getDriver() {
		return m_driver;
	}
	
	/**
	 * Passing no problem makes each incident load its problem on demand by problem id.
	 */
	protected IDiagIncident createIncident(IADRResult adrResult) throws DiagException {
		return new CoreIncident(m_driver, null, adrResult);
	}
	
    /**
     * returns all incidents related to the specified problem
     * @param problemId the problem id
     * @return the incidents related to the specified problem
     */    
    public List<IDiagIncident> getIncidents(long problemId) throws DiagException {
    	// An unknown problem id gives an empty list, not null.
    	String predicate = CorePredicate.getValPredicate("problem_id", problemId).toString();	
    	IADRResult adrResult = m_driver.getAdrViewer().query("vincident", predicate);

		List<IDiagIncident> incidents = new ArrayList<IDiagIncident>();
    	while (adrResult.next()) {
    		IDiagIncident incident = createIncident(adrResult);
    		incidents.add(incident);
		}
		return incidents;
    }

    /**
     * returns all incidents given their ids.
     * @param incidentIds ids of the incidents to return
     * @return the list of incidents
     */
    public List<IDiagIncident> getIncidents(Collection<Long> incidentIds) throws DiagException {
    	// The ids are split across several queries by the driver, so all result sets are drained
    	// in turn. Result order follows the query results, not the order of incidentIds; ids with
    	// no match are simply absent.
    	List<IADRResult> adrResults = m_driver.batchQuery("vincident", "incident_id", incidentIds);
		List<IDiagIncident> incidents = new ArrayList<IDiagIncident>();
		for (IADRResult adrResult: adrResults) {
	    	while (adrResult.next()) {
	    		IDiagIncident incident = createIncident(adrResult);
	    		incidents.add(incident);
			}			
		}		
		return incidents;
    }
    
    /**
     * gets the incident with the given incident id
     * @param incidentId the incident id
     * @return the incident
     */
    public IDiagIncident getIncident(Long incidentId) throws DiagException {
        // Returns null when no row matches the id.
        IDiagPredicate predicate = CorePredicate.getValPredicate("incident_id", incidentId);
    	IADRResult adrResult = m_driver.getAdrViewer().query("vincident", predicate.toString());
    	if (adrResult.next()) {
    		return createIncident(adrResult);
    	} else {
    		return null;
    	}
    }

    /**
     * returns the incidents matching the specified query. A subset of the incident ids can be returned in the incidentIds parameter.
     * @param predicate the predefined predicate
     * @param sortKey the sort key
     * @param ascSort true for ascending sort
     * @param blockSize block size
     * @param incidentIds the list to return a sub set of the incidents
     * @return the incidents matching the specified query. 
     */    
    public List<IDiagIncident> queryIncidents(IDiagPredicate predicate, String sortKey,  boolean ascSort, int blockSize, List<Long> incidentIds) throws DiagException {
    	// Rows start at offset 0 and at most blockSize rows are asked for. The result may also
    	// hold a row whose first column is "array", which carries the full matching id list rather
    	// than an incident.
    	IADRResult adrResult = m_driver.getAdrViewer().query("vincident", predicate.toString(), sortKey,  ascSort, 0, blockSize);		
		List<IDiagIncident> incidents = new ArrayList<IDiagIncident>();
    	while (adrResult.next()) {
    		String relationName = adrResult.getString(0);
    		if ("array".equalsIgnoreCase(relationName)) {
    			// load the incident ids into an output parameter, only loads if an output parameter was provided
    			if (incidentIds != null) {
    				// The caller's list is replaced, not appended to, and is left untouched if no
    				// "array" row comes back.
    				incidentIds.clear();
    				incidentIds.addAll(adrResult.getArray());
    			}
    		} else {
	    		IDiagIncident incident = createIncident(adrResult);
	    		incidents.add(incident);
    		}
		}
		return incidents;
    }
    
    /**
     * creates a new manual incident
     * @param incidentTypeId the incident type
     * @return the incident
     */
    public IDiagIncident createManualIncident(String incidentTypeId) throws DiagException {
    	// The problem and summary caches are cleared even when no incident row is returned, since
    	// a new incident may add a problem.
    	IADRResult adrResult = m_driver.getAdrViewer().invokeADR("createIncident", incidentTypeId);
		//clear problem and summary cache
    	m_driver.getCacheManager().clearCache("vproblem");
    	m_driver.getCacheManager().clearCache("getSummary");
    	if (adrResult.next()) {
    		IDiagIncident incident = createIncident(adrResult);
    		return incident;
    	} else {
    		return null;
    	}
    }

    /**
     * returns all user incident types allowed for user generated incidents
     * @return all user incident types allowed for user generated incidents
     */
    @Override
    public List<IDiagUserIncType> getUserIncidentTypes() throws DiagException {
    	// An empty predicate reads every user incident type.
    	IADRResult adrResult = m_driver.getAdrViewer().query("dde_user_incident_type", "");
		List<IDiagUserIncType> userIncTypes = new ArrayList<IDiagUserIncType>();
    	while (adrResult.next()) {
    		IDiagUserIncType userIncType = new CoreUserIncType(m_driver, adrResult);
    		// Only the type with id "other" is offered; every other row is dropped.
    		if ("other".equalsIgnoreCase(userIncType.getTypeId())) {
        		userIncTypes.add(userIncType);
    		}
		}
		return userIncTypes;
    }
    
}
