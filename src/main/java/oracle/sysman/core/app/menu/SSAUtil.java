/*
 * Decides menu visibility from the EM security context. Global content shows when EM runs without
 * a repository or when the user has EM access. The remaining checks classify users who lack that
 * access.
 */
package oracle.sysman.core.app.menu;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class SSAUtil  {

	public static boolean showGlobalContents()
	{
		boolean ret	= false;

		if (EMServletUtil.isEMRepositoryless())
		{
			ret	= true;
		}
		else
		{
			EMSecurityContext sec	= EMSecurityContext.getSecurityContext();

			if (sec.hasEMAccess())
			{
				ret	 = true;
			}
		}

		return ret;
	}

	public boolean isVisible() {
		return showGlobalContents();
	}

	public boolean isSsaUserReposUser() {
		boolean ret	= false;

		if (! EMServletUtil.isEMRepositoryless())
		{
			EMSecurityContext sec	= EMSecurityContext.getSecurityContext();

			// True only in a repository-backed setup where the user lacks EM access and
			// authenticates with type "Repository".
			if (!sec.hasEMAccess() &&
				"Repository".equals(sec.getEMAuthType()))
			{
				ret	 = true;
			}
		}

		return ret;
	}

	public boolean isCloudUser() {
		boolean ssaUser = ! showGlobalContents();
		return (ssaUser && (EMServletUtil.isC9ConsoleMode()));
	}
	
}
