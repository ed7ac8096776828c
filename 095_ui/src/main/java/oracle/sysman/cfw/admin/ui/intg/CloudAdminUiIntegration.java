/*
 * Registers the cloud framework admin UI with the management application when the servlet context
 * starts. init calls the superclass first, then maps three target types to the navigation outcomes
 * of their home pages, installs a config handler for self service zones, and adds a grouping
 * registry for the cloud target's tree. Last, it registers one saved-search handler with the three
 * favorites factories, so the admin dashboard can store and replay saved searches.
 */
package oracle.sysman.cfw.admin.ui.intg;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.cfw.admin.ui.target.SelfServiceZoneTargetConfigHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.sdkImpl.cfw.service.ui.dash.CfwSavedSearchHandler;

/**
 * EM integration point for the cloud fwk UI
 *
 */
public class CloudAdminUiIntegration extends Integration 
{

    /**
     * The same key is used for the home page mapping and the config handler registration, so both
     * must stay in step.
     */
    private final String SELF_SERVICE_ZONE_TARGET_TYPE = "self_service_zone";
    private final String SELF_SERVICE_ZONE_HOME_ACTION_OUTCOME = "goto_cfw-self-service-zone-home";
    private final String IAAS_ADAPTER_TARGET_TYPE = "iaas_adapter";
    private final String IAAS_ADAPTER_HOME_ACTION_OUTCOME = "goto_cfw-iaas-adapter-home";
    
    /**
     * Initialization
     */
    @Override
    public void init(ServletContext servletContext) 
    {
        System.out.println("CloudAdminUiIntegration init BEGIN");

        super.init(servletContext);
        
        ApplicationManager am = ApplicationManager.getInstance();
        
        //register self_service_zone target home page mapping
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome(SELF_SERVICE_ZONE_TARGET_TYPE, SELF_SERVICE_ZONE_HOME_ACTION_OUTCOME);
        System.out.println("TargetHomePage for self_service_zone has been registered.");

        // CfwAdminTargetRegistry checks for this same "oracle_cloud" type before it regroups a
        // root node, so a change here must match it.
        manager.registerViewActivityOutcome("oracle_cloud", "goto_cfw-admin-home");
        System.out.println("TargetHomePage for cloud fwk has been registered.");
        
        manager.registerViewActivityOutcome(IAAS_ADAPTER_TARGET_TYPE, IAAS_ADAPTER_HOME_ACTION_OUTCOME);
        System.out.println("TargetHomePage for infrastructure adapter has been registered.");

        //register ConfigHandler
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);
        // A new handler instance is created for each init call and is keyed by the same type
        // constant as the home page mapping.
        chm.setConfigHandler(SELF_SERVICE_ZONE_TARGET_TYPE, new SelfServiceZoneTargetConfigHandler());
        System.out.println("ConfigHandler(Add, modify, delete targets) for " + SELF_SERVICE_ZONE_TARGET_TYPE + " has been registered.");
        
        //register the oracle_cloud grouping registry
        Set<String> dependencies = new HashSet<String>();
        // These are the names of the registries this one is declared to depend on.
        // CfwAdminTargetRegistry reads child nodes over the "default-context" relation when it
        // regroups them.
        dependencies.add("target-registry");
        dependencies.add("default-context-registry");
        RegistryHandler rh = RegistryHandler.getInstance();
        // The singleton set holds CUSTOM_RELATION, which modifyNode sets as the hkey of an
        // oracle_cloud root and which the resource provider folder arcs use.
        rh.addRegistry(new CfwAdminTargetRegistry(), "ctxtpane", "cfw_registry", Collections.singleton(CfwAdminTargetRegistry.CUSTOM_RELATION),dependencies);
        
        //register cfw admin dash board saved search handler
        CfwSavedSearchHandler handler = new CfwSavedSearchHandler();
        // The same handler instance is registered as translator, command provider and favorite
        // provider, so any state it holds is shared across all three factories.
        FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(handler);
        FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(handler);
        // Favorites for the "/cfw-service-admin-dashboard" path are routed to this handler.
        FavoriteFactory.getInstance().registerFavoriteProvider("/cfw-service-admin-dashboard", handler);
    }
       
}
