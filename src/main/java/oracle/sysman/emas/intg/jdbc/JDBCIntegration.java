/*
 * Registers object names for the JDBC datasource pages: the datasources main and details views,
 * six steps of the single-datasource creation task flow, and five steps of the multi-datasource
 * one. Every creation step lists the same three names: the pageFlowScope create model, the
 * pageFlowScope train bean and the unprefixed config view bean. Both task flows therefore point at
 * one create model name. The servlet context is unused.
 */
package oracle.sysman.emas.intg.jdbc;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class JDBCIntegration extends Integration 
{
	@Override
	public void init(final ServletContext context) 
	{
		final ApplicationManager appMan = ApplicationManager.getInstance();
		
		// JDBC/Datasources pages
		appMan.registerEMObjectNamesForView("/as/jdbc/datasourcesMain", new String[] { 
				"viewScope.emas_model_jdbc_DSMainModelBean", "emas_view_jdbc_DSMainViewBean", 
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean"});
		// The details view needs only the view-scoped edit model, while the main view above lists
		// one prefixed and two unprefixed names.
		appMan.registerEMObjectNamesForView("/as-jdbc-datasourceDetails", new String[] { 
				"viewScope.emas_model_jdbc_DSEditModelBean" });
		
		// create single datasource - taskflow
		appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep1", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep2", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep3", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			// From step 4 on, the same three names appear with the config view bean first and the
			// create model last; the set of names is unchanged.
			appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep4", new String[] {
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean", "pageFlowScope.trainBean",
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep5", new String[] {
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean", "pageFlowScope.trainBean",
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createDS_taskflow/as/jdbc/createDSStep6", new String[] {
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean", "pageFlowScope.trainBean",
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean" });
		
		// create multiple datasource - taskflow
		appMan.registerEMObjectNamesForView("/as-emas_createMultiDS_taskflow/as-jdbc-createMultiDSStep1", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			// Multi-datasource step ids join their segments with hyphens, where the
			// single-datasource ids above use slashes after the task flow name, so copy the exact
			// form when adding a step.
			appMan.registerEMObjectNamesForView("/as-emas_createMultiDS_taskflow/as-jdbc-createMultiDSStep2", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createMultiDS_taskflow/as-jdbc-createMultiDSStep3", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			appMan.registerEMObjectNamesForView("/as-emas_createMultiDS_taskflow/as-jdbc-createMultiDSStep4", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
			// The multi-datasource flow ends at step 5, one step short of the single-datasource
			// flow.
			appMan.registerEMObjectNamesForView("/as-emas_createMultiDS_taskflow/as-jdbc-createMultiDSStep5", new String[] {
				"pageFlowScope.emas_model_jdbc_DSCreateModelBean", "pageFlowScope.trainBean",
				"oracle_sysman_emas_view_jdbc_DSConfigViewBean" });
	}
}
