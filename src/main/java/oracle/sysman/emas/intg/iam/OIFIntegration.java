/*
 * Registers the oracle_federation target type at startup. init maps the type to the OIF home
 * outcome and lists the scoped beans for each of sixteen OIF configuration views. It also adds the
 * type as a custom J2EE application under the identity-access tree folder. When the console runs
 * without a repository, it installs IDMChartDataSource as the type's chart source. The calls are
 * independent registrations against ApplicationManager's singleton and static helpers, made in one
 * pass with no state kept beyond the two static fields.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.graph.RegisterChartDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IDMChartDataSource;

/**
 * This class configures OIF specific information needed by the Enterprise Manager application.
 * The information defined in this class is needed by Enterprise Manager and not ADF or any other
 * U2J project to effectively support OIF.
 *
 */
public class OIFIntegration extends Integration 
	{
		/**
		 * Logger used for the single informational message in init.
		 */
		private static final LoggerWrapper m_log       = LoggerWrapper.getLogger(OIFIntegration.class);
		private static String[] resourceMetrics    =  new String [ ] {                               
											                        "ResourceUsage",
											                        "cpu.component", 
											                        "ResourceUsage",
											                        "memoryPercentage.component"
                };
		
		public void init(ServletContext context) 
			{		
				ApplicationManager appMan   = ApplicationManager.getInstance();
				TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

				// The outcome for oracle_federation leads to the oifHome view, whose bean list is
				// the first one registered below.
				targetHomepageVAM.registerViewActivityOutcome("oracle_federation",
		        		                                      "goto_as/iam/oif/oifHome");				

				// Logged at info before the sixteen view registrations start.
				m_log.info("OIFIntegration.init: registering the object names for views");
				
				// Each call lists the bean names that one view ID needs. Most use viewScope, and
				// the home view also gets the shared ResourceHomeModel.
				appMan.registerEMObjectNamesForView("/as/iam/oif/oifHome",                 new String[] { "viewScope.emas_model_iam_oif_OIFHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/oifServerConfig",         new String[] { "viewScope.emas_model_iam_oif_OIFServerConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/idpConfig",               new String[] { "viewScope.emas_model_iam_oif_IDPConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/spConfig",                new String[] { "viewScope.emas_model_iam_oif_SPConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/securityConfig",          new String[] { "viewScope.emas_model_iam_oif_SecurityConfigModel" });
                // federationsConfig is bound to two models: the peer providers model and the
                // federations config model.
                appMan.registerEMObjectNamesForView("/as/iam/oif/federationsConfig",       new String[] { "viewScope.emas_model_iam_oif_PeerProvidersModel", "viewScope.emas_model_iam_oif_FederationsConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/editFederationsConfig",   new String[] { "viewScope.emas_model_iam_oif_EditFederationsConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/attrMapsFiltersConfig",   new String[] { "viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel" } );
                appMan.registerEMObjectNamesForView("/as/iam/oif/dataStores",              new String[] { "viewScope.emas_model_iam_oif_DataStoresModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/spIntgModules",           new String[] { "viewScope.emas_model_iam_oif_SPIntgModules" });
                // The three attribute edit views share the model of attrMapsFiltersConfig. They
                // also share AttrMapsFiltersConfigView, whose name has no scope prefix and is
                // registered as written.
                appMan.registerEMObjectNamesForView("/as/iam/oif/editAttrNameMappings",    new String[] { "viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel", "emas_view_iam_oif_AttrMapsFiltersConfigView" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/editAttrValueMappings",   new String[] { "viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel", "emas_view_iam_oif_AttrMapsFiltersConfigView" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/editAttrValueFilters",    new String[] { "viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel", "emas_view_iam_oif_AttrMapsFiltersConfigView" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/oifIdentities",           new String[] { "viewScope.emas_model_iam_oif_OIFIdentitiesModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/authnMechsConfig",        new String[] { "viewScope.emas_model_iam_oif_AuthnMechsConfigModel" });
                appMan.registerEMObjectNamesForView("/as/iam/oif/authnEnginesConfig",      new String[] { "viewScope.emas_model_iam_oif_AuthnEnginesConfigModel" });

                // Places oracle_federation under the identity-access folder as a custom J2EE
                // application type, where the OID integration uses a folder-content entry instead.
                TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN_ACCESS, "oracle_federation");
               
				// Chart data comes from IDMChartDataSource only when the console runs without a
				// repository. Otherwise no chart source is set here.
				if (EMServletUtil.isEMRepositoryless())
				{
					RegisterChartDataSource.setTargetTypeDataSource("oracle_federation", IDMChartDataSource.class);
				}
			}
	}
