/*
 * Checks the system pairs of a health check report request: every named system must be a known
 * site, and each pair must match a stored site mapping in either order. Otherwise it throws a
 * ValidationException with a bundle message. An empty request returns without any lookup.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationLogsValidator extends GenericValidator
{
	private static Logger logger = Logger.getLogger(OperationPlanValidator.class);
	private final String className  = OperationPlanValidator.class.getSimpleName();
	
	private ResourceBundle rb = null;
	private Connection connection = null;
	
	/**
	 * Initializes the validator with database connection and the message bundle
	 * @param connection
	 * @param resourceBundle
	 */
	public OperationLogsValidator(Connection connection, ResourceBundle resourceBundle) {
		this.connection = connection;
		this.rb = resourceBundle;
	}
	
	/**
	 * Validates the GET Health check request.
	 * @param systems
	 * @throws Exception 
	 */
	public void validateGetHealthCheckReportInputs(Map<String, String> systems) throws Exception
	{
		// The enclosing method of an anonymous class gives this method's name for the entering
		// log; it is computed on every call, even when finer logging is off.
		String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
		if( logger.isFinerEnabled()) {
			// Logs only the number of pairs, or null for a null map.
			logger.entering(className, enclosingMethod, new Object[] { systems != null ? Integer.valueOf(systems.size()) : null } );
		}
		
		// Returns before any SiteDAO lookup when CollectionUtil.isEmpty reports no pairs.
		if( CollectionUtil.isEmpty(systems) ) {
			return;
		}
		
		SiteDAO siteDAO = new SiteDAO();
		List<String> allSystems = new ArrayList<String>();
		// Keys and values are pooled into one list so a single getInvalidSites call covers both
		// sides; a system used in several pairs appears more than once.
		allSystems.addAll(systems.keySet());
		allSystems.addAll(systems.values());
		
		List<String> invalidSystems = siteDAO.getInvalidSites(allSystems);
		String invalidSystemsStr;
		
		if( CollectionUtil.isNotEmpty(invalidSystems) )
		{
			invalidSystemsStr = StringUtil.collectionToCommaDelimitedString(invalidSystems);
			// All unknown names are reported together in one comma-separated message.
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_DO_NOT_EXIST", invalidSystemsStr) + NEWLINE);
		}
		
		boolean found;
		// Mappings are fetched once for all systems and then scanned for each pair.
		List<Map.Entry<String, String>> siteMap = siteDAO.getSiteMapping(allSystems);
	
		for( String system1 : systems.keySet()) 
		{	
			String system2 = systems.get(system1);
			
			// skip empty system pairs
			if( StringUtil.areEmpty(system1, system2) ) {
				continue;
			}
			
			found = false;
			for( Map.Entry<String, String> entry : siteMap )
			{
				String site1 = entry.getKey();
				String site2 = entry.getValue();
				
				// skip empty site mappings
				if( StringUtil.areEmpty(site1, site2) ) {
					continue;
				}
				
				// A pair matches in either direction: {A=B} is accepted for a stored mapping A-B
				// or B-A.
				if( system1.equals(site1) && system2.equals(site2) ) {
					found = true;
				}
				if( system1.equals(site2) && system2.equals(site1) ) {
					found = true;
				}
			}
			
			// The first pair without a match, in the map's key order, ends validation.
			if( !found ) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEMS_NOT_CONFIGURED", system1, system2) + NEWLINE);
			}
		}		
	}
}
