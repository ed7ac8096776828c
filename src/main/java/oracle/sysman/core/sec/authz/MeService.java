package oracle.sysman.core.sec.authz;

import java.util.List;

import oracle.sysman.core.sec.authz.pojos.HasPrivModel;
import oracle.sysman.core.sec.authz.pojos.MeModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class MeService {
	MeRepository repository = new MeRepository();
	
	/**
	 * Gets the details of the logged-in user.
	 *
	 * @return the me
	 */
	public MeModel getMe(){
		// The user name comes from the security context of the current thread, so this gives no
		// one's details but the caller's own.
		String loggedInUserName= EMSecurityContext.getSecurityContext().getEMUser();
		MeModel meModel = repository.getMeDetails(loggedInUserName);
		return meModel;
	}
	
	/**
	 * Gets the id of the logged-in user.
	 *
	 * @return the userId
	 */
	public String getMeId(){
		String loggedInUserName= EMSecurityContext.getSecurityContext().getEMUser();
		// A new UserRepository is made on each call, unlike the shared MeRepository field used by
		// the other methods.
		UserRepository userRepos = new UserRepository();
		String userId = userRepos.getUserId(loggedInUserName);
		return userId;
	}
	
	/**
	 * Gets the hasprivs list.
	 *
	 * @param pHasPrivsInputDataList the input data
	 * @return the hasprivs list
	 */
	public List<HasPrivModel> getHasPrivsList(List<HasPrivModel> pHasPrivsInputDataList){
		List<HasPrivModel> hasPrivsValidatedList = null;
		
		try{
			hasPrivsValidatedList = repository.getValidatedPrivileges(pHasPrivsInputDataList);
		}catch(final MeServiceException e){
			// The cause is kept both in the message text and as the chained cause, so callers get
			// the inner exception's text even when they log only the message.
			throw new MeServiceException("Error getting HasPrivilege data, error=" + e, e);
		}
		
		return hasPrivsValidatedList;
	}
	
	
}
