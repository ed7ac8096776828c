package oracle.sysman.apm.ruei.ws.client.users;

import java.util.Date;
import java.util.List;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.client.RueiServiceUtil;
import oracle.sysman.apm.ruei.ws.types.users.GetUsers;
import oracle.sysman.apm.ruei.ws.types.users.RueiUsers;
import oracle.sysman.apm.ruei.ws.types.users.User;

/**
 * RUEI service client for getting user based information.
 *
 */
public class RueiServiceUsers extends RueiServiceBase {
	
	public RueiServiceUsers() {
		super( "UsersService", "uxUsersService", "http://model.apm.sysman.oracle/" );
	}
	
	/**
	 * Get a list of users
	 * @param rueiID
	 * @param targetIDs
	 * @param periodFrom
	 * @param periodTo
	 * @param sortID
	 * @param limit
	 * @return The list of users, or null if the service call failed
	 */
	public List<User> getUsers( String rueiID, List<String> targetIDs, Date periodFrom, Date periodTo, String sortID, String limit) {
		GetUsers param = new GetUsers();
		List<User> userList = null;
		
		//set defaults
		param.setLimit(limit);
		param.setOrderBy( sortID );
		//set period settings according to RUEI version
		String targetVersion = "12.1.0.6";
		boolean versionBefore = RueiServiceUtil.isVersionBefore(rueiID, targetVersion);
		if(versionBefore) {
			String targetID = null;
			// Only the first target is sent to older servers; with a null or empty list the target
			// is null.
			if ( targetIDs != null && targetIDs.size() > 0 ) {
				targetID = targetIDs.get( 0 );
			}
			param.setTargetID( targetID );
			// convert to Unix epoch time in seconds
			long epochStart = periodFrom.getTime() / 1000 ;
			long epochEnd = periodTo.getTime() / 1000;
			param.setPeriod( epochStart + "|" + epochEnd);
		}else {
			param.setTargetIDs( targetIDs );
			param.setPeriodFrom( periodFrom );
			param.setPeriodTo( periodTo );
		}
		
    	try {	
    		RueiUsers resp = (RueiUsers) execute( param, RueiUsers.class, rueiID );
    		userList = resp.getUser();
    	}catch( RUEIWSException e ) {
        	// Only RUEIWSException is caught here; other runtime exceptions reach the caller.
        	getLog().warning("Problem contacting RUEI webservice: " + getServiceName());
    	}
		
    	return userList;
	}
}
