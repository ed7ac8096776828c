/*
 * Maps each SSL wallet and keystore page to the viewScope model names it uses, registering them
 * with the ApplicationManager singleton at integration start-up. Every page lists
 * emas_model_sslconfig_WalletModel plus one or two page models. Keystore pages reuse the wallet
 * page models: each keystore view is registered with the same array as its wallet counterpart.
 */
package oracle.sysman.emas.intg.sslconfig;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * This class plugs in the SSL config chiclets into the EMaaS framework.
 * 
 */
public class SSLConfigIntegration extends Integration
{
	public void init(ServletContext context)
	{
		ApplicationManager appMan = ApplicationManager.getInstance();
				
		// This array is repeated exactly for keystoreManagementHome, so both views resolve the
		// same two names.
		appMan.registerEMObjectNamesForView("/as/sslconfig/walletManagementHome", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_WalletManagementHomePageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/keystoreManagementHome", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_WalletManagementHomePageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/createWallet", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateWalletPageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/createWalletAddCR", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel"});
		// The details views list three names, adding CreateWalletAddCRPageModel alongside the
		// details page model; keystoreDetails repeats this set.
		appMan.registerEMObjectNamesForView("/as/sslconfig/walletDetails", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel","viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/keystoreDetails", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel","viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/importWallet", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_ImportWalletPageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/importKeystore", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_ImportWalletPageModel"});		
		// Creating a keystore maps to the self-signed wallet page model rather than to a page
		// model of its own.
		appMan.registerEMObjectNamesForView("/as/sslconfig/createSelfSignedWallet", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateSelfSignedWalletPageModel"});
		appMan.registerEMObjectNamesForView("/as/sslconfig/createKeystore", new String[] { "viewScope.emas_model_sslconfig_WalletModel","viewScope.emas_pagemodel_sslconfig_CreateSelfSignedWalletPageModel"});
	}
}
