/*
 * Reads the BI Publisher details from the JPS credential store of the "default" context, under map
 * EM_BIP and key EM_BIP_DETAILS. getCredentialStore looks up the store service. getBIPCredInfo
 * reads the generic credential inside a privileged block and passes its HashMap content to the
 * BIPCredInfo map constructor. Errors and missing entries are printed to standard output and
 * returned as a null result, not thrown.
 */
package oracle.sysman.eml.ip.bip.credstore;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.GenericCredential;

public class BIPCredentialStore 
{

	public static final String DEFAULT_JPS_CONTEXT_NAME   = "default";
	public static final String BIP_CREDSTORE_MAP_NAME     = "EM_BIP";
	public static final String BIP_CS_DETAILS_KEY_NAME    = "EM_BIP_DETAILS";
	public static final String BIP_CS_DETAILS_KEY_DESC    = "EM BI Publisher Details";
	public static final String BIP_CS_DETAILS_KEY_TYPE    = "password";

	/**
	 * Returns CredentialStore instance
	 * 
	 * @throws JpsException
	 */
	private static CredentialStore getCredentialStore() throws JpsException
	{

		CredentialStore cs              = null;

		JpsContextFactory ctxFactory    = JpsContextFactory.getContextFactory();

		// When no context exists under this name, cs stays null and the caller treats the store as
		// unavailable.
		JpsContext ctx = ctxFactory.getContext(DEFAULT_JPS_CONTEXT_NAME);
		if (ctx != null) 
		{

			cs = (CredentialStore) ctx.getServiceInstance(CredentialStore.class);

		}
		else 
		{
			System.out.println("JpsContext is NULL");
		}


		return cs;



	}

	public static BIPCredInfo getBIPCredInfo()
	{
		BIPCredInfo         bipci = null;
		try
		{
			final CredentialStore cs = getCredentialStore();
			if (cs != null)
			{
				// doPrivileged runs the lookup with this class's own permissions rather than those
				// of every caller on the stack.
				final GenericCredential cred = (GenericCredential)AccessController.doPrivileged(
						new PrivilegedAction()
						{
							public Object run()
							{
								GenericCredential gCred = null;
								try
								{
									gCred = (GenericCredential)cs.getCredential(BIP_CREDSTORE_MAP_NAME,
											BIP_CS_DETAILS_KEY_NAME);
								}
								catch (Exception e)
								{
									// Any error inside run becomes a null credential, so a missing
									// entry and a failed read both end in the "Failed" branch.
									gCred = null;
									System.out.println("Exception caught while getting credentials " + e.getMessage());
									e.printStackTrace(System.out);
								}
								return gCred;
							}
						});    
				if (cred != null) 
				{
					System.out.println("BIP details fetched from credstore");
					// The credential content must be a HashMap in the form toHashMap writes. A bad
					// cast or a PasswordException is caught below and gives null.
					bipci = new BIPCredInfo((HashMap)cred.getCredential());

				}
				else
				{
					System.out.println("Failed to get BIP details from credstore");
				}

			}
			else 
			{
				System.out.println("CredentialStore is NULL");
			}


		}
		catch (Exception oe) 
		{
			System.out.println("Exception caught " + oe.getMessage());
			oe.printStackTrace(System.out);

		}
		return bipci;
	}

}
