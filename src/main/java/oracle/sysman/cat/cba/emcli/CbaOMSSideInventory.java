/*
 * Registers every CbaVerbEnum constant as an emcli verb on one DefaultVerbHandler, then returns a
 * controller context that passes that same handler in all four constructor slots.
 */
package oracle.sysman.cat.cba.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * A Class to get verb and it's subverbs relation.
 * 
 *
 */
public class CbaOMSSideInventory
{
	public static DefaultCLIControllerContext getInventory()
	{
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		for (Constants.CbaVerbEnum verbs : Constants.CbaVerbEnum.values())
		{
			// The verb key uses namespace em, the constant's toString value in lower case, and its
			// getByVersion value.
			VerbKey vk = new VerbKey("em",verbs.toString().toLowerCase(),verbs.getByVersion());
			dvh.addVerb(vk, verbs.getByClassName(), new Class[] { String.class, Connection.class },new String[] { "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });
		}
		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
		return context;

	}

}
