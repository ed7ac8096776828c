package oracle.sysman.e2e.model.ad4j.util;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.JamConsService;

public class EJBUtil 
{
	
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(EJBUtil.class);
	
	/**
	 * Get the EJB remote service using the provider url. 
	 * @param ad4jManagerProviderUrl
	 * @return the remote service, or null if the lookup failed
	 */
	public static JamConsService getService(String ad4jManagerProviderUrl){
        InitialContext context = null;
        Hashtable env = new Hashtable();
        JamConsService service = null;
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, ad4jManagerProviderUrl);
        try{
        	context = new InitialContext(env);
			// The lookup name joins the bean name and the remote interface with '#', the global
			// JNDI name form WebLogic uses for remote EJBs.
			service = (JamConsService) context.lookup("JamConsServiceBean#oracle.sysman.e2e.model.ad4j.remote.JamConsService");
		}catch (NamingException e) {
			// lookup failure is handled below by refreshing the manager cache
		}finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException e) {
					// nothing more can be done if the context will not close
				}
			}
		}
        
        //manager could not be reached; update manager caches
        if(service == null){
        	// Any null result, whether from a NamingException or an empty lookup, forces a manager
        	// cache recalculation before null is returned.
        	Jam.calculateManagerCache(true);
        }
        
        return service;
	}
	/**
	 * Through EJB, get the waiting threads details present on remote manager.
	 * @param req
	 * @param agent_ind
	 * @param dbip
	 * @param manager_ind This is index of remote manager to which this agent is talking through.
	 * @return the response from the remote manager, or null if no active manager details are found
	 * @throws JamConException
	 */
	public static String getDBWaitResp(String req, int agent_ind, String dbip, int manager_ind) throws JamConException{
		s_logger.debug("getDBWaitResp( req=" + req + ", managerID=" + manager_ind + ", agent_id=" + agent_ind + ", dbip=" + dbip + " )");
		String resp = null;
		// An empty or null connection string means no active manager for this index; the method
		// then returns null without contacting anyone.
		String managerConnDetails = Jam.getActiveManagerDetails("" + manager_ind);
		
		if (managerConnDetails != null && !managerConnDetails.equals("")) {
					
			JamConsService ejbservice = getService(managerConnDetails);
			// Unlike getService, a failed lookup here is an error for the caller, not a null
			// result.
			if (ejbservice == null) {
				throw new JamConException("Not able to connect to manager with id "
						+ manager_ind);
			}
			resp = ejbservice.getDBWaitResp(req, agent_ind, dbip);
		}
		
		return resp;
		
	}

}
