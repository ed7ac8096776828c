package oracle.sysman.core.initialsetup.dao;

import java.util.List;

/**
 * 
 * This interface will provide all the methods to access Initial setup items from the repository
 * 
 */
public interface ISetupDAO {
	
	/**
	 * 
	 * fetch all initial setup items from the EM_SETUP tables
	 * 
	 * @return List Initial setup items
	 * @throws SetupDAOExecption
	 */
	public abstract List<InitialSetupRegistryVO> listAllSetupItems() throws SetupDAOExecption;
	
	/**
	 * This method will persist the setup ignore details
	 * 
	 * @param initialSetupIgnoreVO
	 * @return boolean
	 * @throws SetupDAOExecption
	 */
	public abstract boolean persistSetupIgnoreDetails(InitialSetupIgnoreVO initialSetupIgnoreVO)throws SetupDAOExecption;

}
