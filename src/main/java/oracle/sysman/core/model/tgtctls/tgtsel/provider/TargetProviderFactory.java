package oracle.sysman.core.model.tgtctls.tgtsel.provider;

import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Creates the TargetProvider according to the platform, i.e repositoryless or not.
 */
public class TargetProviderFactory {

	/**
	 * Repositoryless platforms read targets from the TargetManager; otherwise the
	 * repository-backed provider is used.
	 */
	public static TargetProvider createTargetProvider() {
		if(EMServletUtil.isEMRepositoryless()) {
			return new RepositorylessTargetProvider();
		}
		return new RepositoryTargetProvider();		
	}
	
}
