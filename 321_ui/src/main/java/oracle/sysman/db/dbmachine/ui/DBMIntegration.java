/*
 * Registers this UI's integration hooks when the servlet context starts. It adds five context-pane
 * registries, configuration handlers keyed by target type, home-page navigation outcomes for ten
 * target types, the model object names of one view, and two page handlers. The rack subtree
 * relation is looked up first because it feeds the relation sets of both the dbm and farm
 * registries, so it must be resolved before those registries are added. Every registration goes
 * through a singleton manager, and several of those managers are obtained from the servlet
 * context.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.db.adm.inst.DbmSchematicXmlController;
import oracle.sysman.db.adm.util.XaFlexBundleController;
import oracle.sysman.db.dbmachine.ui.home.CsRegistry;
import oracle.sysman.db.dbmachine.ui.home.DbmRegistry;
import oracle.sysman.db.dbmachine.ui.home.ExaCloudRegistry;
import oracle.sysman.db.dbmachine.ui.home.ExaDbXSVmClusterRegistry;
import oracle.sysman.db.dbmachine.ui.home.FarmRegistry;
import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All work happens in init; the only state the class holds is its static logger.
 */
public class DBMIntegration extends Integration {
	
	private static final String RACK_INTG_CLASS ="oracle.sysman.si.rack.ui.intg.SiRackIntg";
	private static Logger mLog = Logger.getLogger(DBMIntegration.class);
	
	@Override
	public void init(ServletContext context) {
		// The lookup can return null. In that case both sets keep only their own relation, and a
		// warning is logged once for each set.
		String rackSubtreeCustomRelation =  SubtreeHandlerFactory.getSubtreeCustomRelation("oracle_si_rack");
		 // A HashSet drops duplicates, so if the rack relation equalled "dbm-custom-relation" the
		 // set would hold one element, not two.
		 Set<String> dbmRelations = new HashSet<>();
	     dbmRelations.add("dbm-custom-relation");
	     if (rackSubtreeCustomRelation != null) {
	    	 dbmRelations.add(rackSubtreeCustomRelation);
	    	 mLog.info("Rack subtree relation added to DBM.");
	     } else {
	    	 mLog.warning("Failed to add Rack subtree to DBM.");
	     }
	     // This set is built separately from the dbm set, so each registry owns its own relation
	     // collection even though both get the same rack relation.
	     Set<String> farmRelations = new HashSet<>();
	     farmRelations.add("exafarm-custom-relation");
	     if (rackSubtreeCustomRelation != null) {
	    	 farmRelations.add(rackSubtreeCustomRelation);
	    	 mLog.info("Rack subtree relation added to Farm.");
	     }else {
	    	mLog.warning("Failed to add Rack subtree to Farm.");
	     }
		RegistryHandler rh = RegistryHandler.getInstance();
		// Each registry goes under the same "ctxtpane" key with a distinct name and relation set,
		// and all five share the single-element "default-context-registry" set.
		rh.addRegistry(new DbmRegistry(),"ctxtpane","dbm-registry",dbmRelations,Collections.singleton("default-context-registry"));
		rh.addRegistry(new CsRegistry(), "ctxtpane", "cs-registry", Collections.singleton("cs-custom-relation"), Collections.singleton("default-context-registry"));
		rh.addRegistry(new ExaCloudRegistry(), "ctxtpane", "exacloud-registry", Collections.singleton("exacloud-custom-relation"), Collections.singleton("default-context-registry"));
		rh.addRegistry(new ExaDbXSVmClusterRegistry(), "ctxtpane", "exadbxs-registry", Collections.singleton("exadbxs-custom-relation"), Collections.singleton("default-context-registry"));
		rh.addRegistry(new FarmRegistry(), "ctxtpane", "farm-registry", farmRelations, Collections.singleton("default-context-registry"));		
		// Handlers are keyed by target type string. The five private-cloud types each get their
		// own new ExaPrivateCloudConfigHandler instance rather than one shared instance.
		ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
		chm.setConfigHandler("oracle_dbmachine", new DbmTargetConfigHandler());
		chm.setConfigHandler("exa_private_cloud", new ExaPrivateCloudConfigHandler());
		chm.setConfigHandler("exa_infra_private_cloud", new ExaPrivateCloudConfigHandler());
		chm.setConfigHandler("exa_vm_cluster_private_cloud", new ExaPrivateCloudConfigHandler());
		chm.setConfigHandler("exa_phys_cluster_private_cloud", new ExaPrivateCloudConfigHandler());
		chm.setConfigHandler("exa_cluster_private_cloud", new ExaPrivateCloudConfigHandler());
		IntegrationManager.getInstance(context);

		URLGenerator ug = URLGenerator.create("core-groups-systemHome", new String [] {"target", "type"});
		ug.setServletName("FACES");
		ApplicationManager am = ApplicationManager.getInstance();
		// Map each target type to the navigation outcome of its home page
		TargetHomepageViewActivityManager viewActivityManager = am.getTargetHomepageViewActivityManager();
		viewActivityManager.registerViewActivityOutcome("oracle_dbmachine", "goto_db-dbmachine-home");
		viewActivityManager.registerViewActivityOutcome("oracle_exadata_cloud_service", "goto_xa-csdiscovery-home");
		viewActivityManager.registerViewActivityOutcome("oracle_exadata_infrastructure", "goto_xa-cloud-home");
		// Four target types map to the same outcome: the two cloud VM cluster types here and the
		// two private-cloud cluster types below.
		viewActivityManager.registerViewActivityOutcome("oracle_cloud_vm_cluster","goto_xa-vm-cluster-home");
		viewActivityManager.registerViewActivityOutcome("oracle_cloud_auto_vm_cluster","goto_xa-vm-cluster-home");
		viewActivityManager.registerViewActivityOutcome("oracle_exascale","goto_db-dbmachine-exascale-home");
		viewActivityManager.registerViewActivityOutcome("exa_phys_cluster_private_cloud", "goto_xa-vm-cluster-home");
		viewActivityManager.registerViewActivityOutcome("exa_vm_cluster_private_cloud", "goto_xa-vm-cluster-home");
		viewActivityManager.registerViewActivityOutcome("exa_private_cloud", "goto_db-dbmachine-farm-home");
		viewActivityManager.registerViewActivityOutcome("exa_infra_private_cloud", "goto_db-dbmachine-infra-home");
		// This ties the all-machines view path to the viewScope model name it exposes.
		am.registerEMObjectNamesForView ("/db-dbmachine-allDbmachines", new String[]{"viewScope.xa_dbmachine_allDbmachinesModel"});		
		PageHandlerManager phm = PageHandlerManager.getInstance(context);
		// Page handlers are keyed by a path-like string, with one controller instance per path.
		phm.setPageHandler("database/instance/dbmSchematicXml", new DbmSchematicXmlController());
		phm.setPageHandler("database/util/XaFlexBundle", new XaFlexBundleController());
	}
}
