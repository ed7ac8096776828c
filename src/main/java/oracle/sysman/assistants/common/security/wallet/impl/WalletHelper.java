/*
 * Creates auto-login wallets holding a self-signed certificate, and stores and reads password
 * credentials in them through the pki library's wallet and secret store classes. createWallet
 * prepares the directory, builds and saves the wallet and returns its bytes. addSecret opens the
 * wallet in an existing directory or makes one through createWallet, then adds a credential and
 * saves. getSecret only opens an existing wallet and reads a credential. Failures are logged and
 * rethrown as WalletHandlerException, with the cause's message appended to the text rather than
 * the cause attached.
 */
package oracle.sysman.assistants.common.security.wallet.impl;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

import javax.security.auth.x500.X500Principal;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;
import oracle.sysman.assistants.common.security.wallet.exception.WalletHandlerException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This will be the implementation class of the wallet. This will contain methods to
 * check the existence of the wallet store, in a particular configured target location,
 * create one, if it does not exist, and it will contain methods to get the value of an alias,
 * and replace/add values of an alias
 *
 */
public class WalletHelper 
{
	
	/**
	 * Map name used by both addSecret and getSecret, so a secret written under an alias is read
	 * back with that alias. Changing it makes getSecret look in a different map from earlier
	 * credentials.
	 */
	private static String MAP = "oracle";

	public static byte[] createWallet(File walletLocation) throws WalletHandlerException
	{
		return createWallet(walletLocation, "localhost", "orakey");
	}

	public static byte[] createWallet(File walletLocation, String commonName, String aliasName) throws WalletHandlerException
	{
		// Empty arguments fall back to the one-argument defaults, so createWallet(dir, "", "")
		// builds the subject CN=localhost with alias orakey.
		if (StringUtil.isEmpty(commonName))
		{
			commonName = "localhost";
		}
		if (StringUtil.isEmpty(aliasName))
		{
			aliasName = "orakey";
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Creating oracle wallet at "+walletLocation.getAbsolutePath());

		// A missing directory is created along with its parents. An existing one is accepted only
		// if it holds no cwallet.sso, so a second createWallet on the same directory fails.
		if (!walletLocation.exists())
		{
			if (!walletLocation.mkdirs())
			{
				throw new WalletHandlerException(RCUResource.getMessage("RCU-6196", new String[] { walletLocation.getAbsolutePath() }));
			}
		}
		else if (new File(walletLocation.getAbsolutePath() + File.separator + "cwallet.sso").exists())
		{
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6195", new String[] { walletLocation.getAbsolutePath() }));
		}

		// Rejects a location that exists but is not a directory: for a plain file, mkdirs is
		// skipped and no cwallet.sso exists beneath it, so only this test stops it.
		if (!walletLocation.exists() || !walletLocation.isDirectory())
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6189", new String[] { walletLocation.getAbsolutePath() } ));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6189", new String[] { walletLocation.getAbsolutePath() } ));
		}

		OracleWallet wallet = new OracleWallet();
		try
		{
			wallet.createSSO();
			// With commonName db1 the subject is "CN=db1, OU=FOR TESTING ONLY, O=FOR TESTING
			// ONLY". A commonName that makes the DN malformed throws IllegalArgumentException from
			// X500Principal, which is not caught here.
			String subjectDN = "CN=" + commonName + ", OU=FOR TESTING ONLY, O=FOR TESTING ONLY";
			X500Principal subjectPrincipal = new X500Principal(subjectDN);
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Creating self signed certificate");
			wallet.createSelfSigned(subjectPrincipal, 1024, 1825, BigInteger.ZERO, null, aliasName);
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Saving oracle wallet to " + walletLocation.getAbsolutePath());
			wallet.saveAs(walletLocation.getAbsolutePath());
			final byte[] walletData = wallet.getWalletArrayB(true);
			return walletData;
		}
		catch (IOException e)
		{
			// Only IOException is wrapped; anything else from the wallet calls leaves the method
			// unchanged.
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6190", new String[] { walletLocation.getAbsolutePath() }));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6190", new String[] { walletLocation.getAbsolutePath() })
						+ ": " + e.getMessage());
		}
	}

	public static void addSecret(File walletLocation, String alias, char[] password) throws WalletHandlerException
	{
		if (walletLocation == null)
		{
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6192"));
		}
		else if (StringUtil.isEmpty(alias))
		{
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6193"));
		}
		try
		{
			final OracleWallet wallet = new OracleWallet();
			// An existing location is opened as is; createWallet runs only for a missing
			// directory, so its cwallet.sso refusal cannot trigger here. Its
			// WalletHandlerException passes straight out, as neither catch takes it.
			if (walletLocation.exists())
			{
				wallet.open(walletLocation.getAbsolutePath(), null);
			}
			else
			{
				byte[] b = createWallet(walletLocation);
				wallet.setWalletArray(b, null);				
			}
                        OracleSecretStore secretStore = wallet.getSecretStore();
			// The alias serves as both credential key and user name inside MAP. The change stays
			// in memory until the store is set back and saveAs rewrites the directory.
			secretStore.createUserCredential(MAP, alias, alias, password);
			wallet.setSecretStore(secretStore);
			wallet.saveAs(walletLocation.getAbsolutePath());
		}
		catch (final IOException e)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6194", new String[] { alias, walletLocation.getAbsolutePath() }));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6194", new String[] { alias, walletLocation.getAbsolutePath() })
								+ ": " + e.getMessage());
		}
		catch (final OracleSecretStoreException e)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6194", new String[] { alias, walletLocation.getAbsolutePath() }));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6194", new String[] { alias, walletLocation.getAbsolutePath() })
					+ ": " + e.getMessage());
		}
	}

	/**
	 * Unlike the static methods, this is synchronized on the helper instance, so it serializes
	 * only with other getSecret calls on that same object.
	 */
	public synchronized char[] getSecret(File walletLocation, String alias) throws WalletHandlerException
	{
		if (walletLocation == null)
		{
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6192"));
		}
		else if (StringUtil.isEmpty(alias))
		{
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6193"));
		}
		try
		{
			final OracleWallet wallet = new OracleWallet();
			if (walletLocation.exists())
			{
				wallet.open(walletLocation.getAbsolutePath(), null);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Initialized wallet for reading.");
			}
			else
			{
				// Thrown inside the try but not caught below, so a missing location surfaces with
				// the same message as a null one.
				throw new WalletHandlerException(RCUResource.getMessage("RCU-6192"));
			}
			final OracleSecretStore secretStore = wallet.getSecretStore();
			final char[] data = secretStore.getPasswordCredential(MAP, alias);
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Read alias from wallet.");
			return data;
		}
		catch (final IOException e)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6191", new String[] { alias, walletLocation.getAbsolutePath() }));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6191", new String[] { alias, walletLocation.getAbsolutePath() })
					+ ": " + e.getMessage());
		}
		catch (final OracleSecretStoreException e)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6191", new String[] { alias, walletLocation.getAbsolutePath() }));
			throw new WalletHandlerException(RCUResource.getMessage("RCU-6191", new String[] { alias, walletLocation.getAbsolutePath() })
					+ ": " + e.getMessage());
		}
	}

}
