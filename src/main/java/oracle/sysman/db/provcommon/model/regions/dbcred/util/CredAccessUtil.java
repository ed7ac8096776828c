package oracle.sysman.db.provcommon.model.regions.dbcred.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Looks up the named credentials that the database credential region offers: those of the
 * targets' credential stripe, as name and owner pairs.
 */
public class CredAccessUtil
{
	/** The credential stripe of the targets' credentials, as the region's segment bean uses. */
	private static final String TARGETS_STRIPE = "TARGETS";
	private static final CredAccessUtil s_instance = new CredAccessUtil();
	private static final Logger logger = Logger.getLogger(CredAccessUtil.class);

	public static CredAccessUtil getStaticCredAccessUtil()
	{
		return s_instance;
	}

	/**
	 * The named credentials usable on a target: with an empty target name, the global ones only.
	 * Null when the credential store can't be searched.
	 */
	public List<DbProvCommonCredData> findNamedCredentials(String targetName, String targetType,
			String authenticatingTargetType)
	{
		try
		{
			List<EMCredentialSelectionInfo> found = EMSecurityContext.getCredentialService()
				.findNamedCredentials(TARGETS_STRIPE, targetName, targetType, authenticatingTargetType, null);
			List<DbProvCommonCredData> result = new ArrayList<DbProvCommonCredData>();
			for (EMCredentialSelectionInfo info : found)
			{
				DbProvCommonCredData credData = new DbProvCommonCredData();
				credData.setCredName(info.getCredentialName());
				credData.setCredOwner(info.getCredentialOwner());
				result.add(credData);
			}
			return result;
		}
		catch (EMCredentialException e)
		{
			logger.severe("Unable to find the named credentials of " + targetName + " (" + targetType + ")", e);
			return null;
		}
	}
}
