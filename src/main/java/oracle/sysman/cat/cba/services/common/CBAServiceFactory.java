/*
 * Maps each chargeback command to a single service object, creating it on first request and
 * caching it in a static map for all later calls. getServiceInstance checks the cache first; on a
 * hit it rebinds the cached service to the caller's context, and on a miss it builds the matching
 * implementation with that context, stores it and returns it through the final lookup. Because one
 * instance per command is shared, a service holds the context given by the latest caller.
 */
package oracle.sysman.cat.cba.services.common;

import java.util.HashMap;

import oracle.sysman.cat.cba.services.chargeplan.ListChargePlanServiceImpl;
import oracle.sysman.cat.cba.services.common.Constants.CBACommand;
import oracle.sysman.cat.cba.services.costcenter.ListCostCentersServiceImpl;
import oracle.sysman.cat.cba.services.entity.AddChargebackEntityServiceImpl;
import oracle.sysman.cat.cba.services.entity.AssignChargePlanServiceImpl;
import oracle.sysman.cat.cba.services.entity.AssignCostCenterServiceImpl;
import oracle.sysman.cat.cba.services.entity.ChangeUsageModeServiceImpl;
import oracle.sysman.cat.cba.services.entity.ListCBAEntitiesServiceImpl;
import oracle.sysman.cat.cba.services.entity.RemoveChargebackEntityServiceImpl;
import oracle.sysman.cat.cba.services.entity.UnassignChargePlanServiceImpl;
import oracle.sysman.cat.cba.services.entity.UnassignCostCenterServiceImpl;
import oracle.sysman.cat.cba.services.entitytype.ListChargebackEntityTypesServiceImpl;
import oracle.sysman.cat.cba.services.report.GetChargeDataServiceImpl;

/**
 * Factory class to get service instances for a command.
 */
public class CBAServiceFactory {
	/**
	 * Holds at most one service per command; entries are added by getServiceInstance and never
	 * removed.
	 */
	private static HashMap<Constants.CBACommand, CBAService> chargebackServices = new HashMap<Constants.CBACommand, CBAService>();

	/**
	 * Private so the class is used only through its static method.
	 */
	private CBAServiceFactory() {

	}

	/**
	 * This is used to get the service Instance for a command
	 * @param command
	 * @param m_cbaServiceContext
	 * @return service implementation for the command 
	 */
	public static CBAService getServiceInstance(CBACommand command, CBAServiceContext m_cbaServiceContext) {
		// A cache hit skips construction, so every caller of this command gets the same instance.
		if (chargebackServices.get(command)!=null) {
			// Replaces the context left by an earlier caller, so the returned service works with
			// this caller's connection, user and locale.
			chargebackServices.get(command).setCbaServiceContext(m_cbaServiceContext);
			return chargebackServices.get(command);
		} else {
			
			// A null command gets past the failed lookup above, and switching on it throws a
			// NullPointerException.
			switch(command) {
		    case  LIST_CHARGEBACK_ENTITY_TYPES: 
		    	   chargebackServices.put(CBACommand.LIST_CHARGEBACK_ENTITY_TYPES, new ListChargebackEntityTypesServiceImpl(m_cbaServiceContext));
		    	   break;
		    case ADD_CHARGEBACK_ENTITY:
		    	   chargebackServices.put(CBACommand.ADD_CHARGEBACK_ENTITY, new AddChargebackEntityServiceImpl(m_cbaServiceContext));
		    	   break;
		    case REMOVE_CHARGEBACK_ENTITY:
		    	   chargebackServices.put(CBACommand.REMOVE_CHARGEBACK_ENTITY, new RemoveChargebackEntityServiceImpl(m_cbaServiceContext));
		    	   break;
		    case LIST_CHARGE_PLANS:
		    	   chargebackServices.put(CBACommand.LIST_CHARGE_PLANS, new ListChargePlanServiceImpl(m_cbaServiceContext));
		    	   break;
		    case LIST_COST_CENTERS:
		    	   chargebackServices.put(CBACommand.LIST_COST_CENTERS, new ListCostCentersServiceImpl(m_cbaServiceContext));
		    	   break;
		    case ASSIGN_CHARGE_PLAN:
		    	   chargebackServices.put(CBACommand.ASSIGN_CHARGE_PLAN, new AssignChargePlanServiceImpl(m_cbaServiceContext));
	    	       break;
		    case ASSIGN_COST_CENTER:
		    	   chargebackServices.put(CBACommand.ASSIGN_COST_CENTER, new AssignCostCenterServiceImpl(m_cbaServiceContext));
	    	       break;
		    case UNASSIGN_CHARGE_PLAN:
		    	   chargebackServices.put(CBACommand.UNASSIGN_CHARGE_PLAN, new UnassignChargePlanServiceImpl(m_cbaServiceContext));
	    	       break;
		    case UNASSIGN_COST_CENTER:
		    	   chargebackServices.put(CBACommand.UNASSIGN_COST_CENTER, new UnassignCostCenterServiceImpl(m_cbaServiceContext));
	    	       break;
		    case LIST_CHARGEBACK_ENTITIES:
		    	   chargebackServices.put(CBACommand.LIST_CHARGEBACK_ENTITIES, new  ListCBAEntitiesServiceImpl(m_cbaServiceContext));
	    	       break;
		    case GET_CHARGE_DATA:
		    	   chargebackServices.put(CBACommand.GET_CHARGE_DATA, new GetChargeDataServiceImpl(m_cbaServiceContext));
	    	       break;
		    case CHANGE_USAGE_MODE:
		    	   chargebackServices.put(CBACommand.CHANGE_USAGE_MODE, new ChangeUsageModeServiceImpl(m_cbaServiceContext));
	    	       break;
			// A command with no case adds nothing, so the lookup below returns null.
			default:
				break;
			} 
		}	
	 
	// Serves both paths: after a hit it returns the cached service, and after a miss it returns
	// the one just stored.
	return chargebackServices.get(command);
	}

}
