package oracle.sysman.assistants.common.security.wallet.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.assistants.common.security.wallet.exception.WalletHandlerException;
import oracle.sysman.assistants.common.security.wallet.impl.WalletHelper;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;

/**
 * Helpers that put passwords into an auto-login wallet directory, one secret per alias, and read
 * them back by alias.
 */
public class RCUWalletUtil
{

	private static void createWallet(String walletDir) throws WalletHandlerException
	{
		// A present cwallet.sso file is taken to mean the wallet exists, so a second call adds
		// secrets to it rather than creating it again.
		if (!(new File(walletDir + File.separator + "cwallet.sso").exists()))
		{
			WalletHelper.createWallet(new File(walletDir));
		}
		else
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"Wallet file already exists at " + walletDir + ". Skipping wallet creation step.");
		}

	}

	/*
	 * Create the wallet. Add the DBA password if not empty. 
	 * Add the schema passwords to the wallet.
	 */
	public static void createRCUWallet(String walletDir, HashMap<String, char[]> schemaAndPasswords, String dbUser, char[] dbaPwd) throws WalletHandlerException
	{

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Create RCU schema wallet at  " + walletDir);

		// A null or empty directory makes the whole call a no-op, with no exception and no wallet.
		if (StringUtil.isNotEmpty(walletDir))
		{
			// Create the wallet
			RCUWalletUtil.createWallet(walletDir);

			// Add the schema passwords to wallet
			if ((schemaAndPasswords != null) && (schemaAndPasswords.size() > 0))
			{
				// Schema aliases are stored without a prefix here, upper-cased, so a key "mds1"
				// becomes the alias MDS1.
				RCUWalletUtil.addSchemaPasswords(walletDir, null, schemaAndPasswords);
			}

			// Add the DBA password
			if (dbaPwd != null)
			{
				// The DBA password goes in under dbUser exactly as given, without the upper-casing
				// applied to schema aliases.
				RCUWalletUtil.addPassword(walletDir, dbUser, dbaPwd);
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Created wallet at  " + walletDir);
		}
	}

	/**
	 * Add password to the wallet
	 * @param walletDir
	 * @param alias
	 * @param password
	 * @throws WalletHandlerException 
	 */
	public static void addPassword(String walletDir, String alias, char[] password) throws WalletHandlerException
	{
		if (password != null)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Add DBA password to " + walletDir);
			WalletHelper.addSecret(new File(walletDir), alias, password);
		}
	}

	/*
	 * Create the wallet. Add the DBA password if not empty. 
	 * Add the schema passwords to the wallet.
	 */
	public static void createRCUWallet(String walletDir, String prefix, HashMap<String, char[]> componentAndPasswords, String dbUser, char[] dbaPwd) throws WalletHandlerException
	{
		// Same steps as the overload above, but schema aliases take the prefix, and no trace lines
		// are written here.
		if (StringUtil.isNotEmpty(walletDir))
		{
			// Create the wallet
			RCUWalletUtil.createWallet(walletDir);

			// Add the schema passwords to wallet
			if ((componentAndPasswords != null) && (componentAndPasswords.size() > 0))
			{
				// With prefix "DEV" and key "mds", the alias stored is DEV_MDS.
				RCUWalletUtil.addSchemaPasswords(walletDir, prefix, componentAndPasswords);
			}

			// Add the DBA password
			if (dbaPwd != null)
			{
				RCUWalletUtil.addPassword(walletDir, dbUser, dbaPwd);
			}
		}
	}

	/**
	 * @param walletDir
	 * @param prefix
	 * @param schemaPasswords
	 * @throws WalletHandlerException 
	 */
	private static void addSchemaPasswords(String walletDir, String prefix, HashMap<String, char[]> schemaPasswords) throws WalletHandlerException
	{
		// Entries whose password is null are skipped, so a key with no password never reaches the
		// wallet.
		if ((schemaPasswords != null) && (schemaPasswords.size() > 0))
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Add schema passwords to " + walletDir);
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Prefix =  " + prefix);
			Set<String> schemaSet = schemaPasswords.keySet();
			Iterator<String> itr = schemaSet.iterator();
			File walletLoc = new File(walletDir);
			while (itr.hasNext())
			{
				String schemaName = itr.next();
				char[] pwd = schemaPasswords.get(schemaName);
				if (pwd != null)
				{
					if (prefix != null)
					{
						// The prefix joins with an underscore before upper-casing, so the case of
						// both the prefix and the schema name is lost.
						schemaName = prefix + "_" + schemaName;
					}
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding schema  " + schemaName);
					// A schema name that differs only in case from another one maps to the same
					// alias.
					WalletHelper.addSecret(walletLoc, schemaName.toUpperCase(), pwd);
				}
			}
		}
	}

	/**
	 * Overloaded method
	 * @param walletDir
	 * @param schemaPasswords
	 * @throws WalletHandlerException 
	 */
	public static void addSchemaPasswords(String walletDir, HashMap<String, char[]> schemaPasswords) throws WalletHandlerException
	{
		if ((schemaPasswords != null) && (schemaPasswords.size() > 0))
		{
			// The wallet is created only for a non-empty directory, but the secrets are added in
			// either case.
			if (StringUtil.isNotEmpty(walletDir))
			{
				// Create the wallet
				RCUWalletUtil.createWallet(walletDir);
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Add schema passwords to " + walletDir);
			addSchemaPasswords(walletDir, null, schemaPasswords);
		}
	}

	/**
	 * Get password for schema from wallet
	 * @return password
	 * @param walletDir
	 * @param alias
	 * @throws WalletHandlerException
	 */
	public static char[] getPassword(String walletDir, String alias) throws WalletHandlerException
	{
		char[] data = null;
		// A null directory returns null instead of throwing, so callers must handle a null
		// password.
		if (walletDir != null)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Read schema password from " + walletDir);
			data = new WalletHelper().getSecret(new File(walletDir), alias);
		}
		return data;
	}

	/**
	 * Writes three sample schema secrets into a wallet under /tmp/.
	 */
	public static void main(String args[])
	{
		HashMap<String, char[]> comps = new HashMap<String, char[]>();
		comps.put("STB1", "welcome1".toCharArray());
		comps.put("MDS1", "welcome1".toCharArray());
		comps.put("OPSS1", "welcome2".toCharArray());
		try
		{
			addSchemaPasswords("/tmp/", comps);
		}
		catch (WalletHandlerException e)
		{
			e.printStackTrace();
		}
	}
}
