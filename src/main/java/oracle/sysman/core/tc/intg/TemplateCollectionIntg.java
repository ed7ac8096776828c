/*
 * When the servlet context is initialized, it takes the shared ApplicationManager instance and
 * registers, for each of four template-collection view paths, a one-element array holding that
 * view's view-scope bean name. The rest of the application resolves these same bean names
 * elsewhere.
 */
package oracle.sysman.core.tc.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class TemplateCollectionIntg extends Integration {

    @Override
    public void init(ServletContext context) {
        
        ApplicationManager applicationManager = ApplicationManager.getInstance();
        String[] serviceNames;
        
        serviceNames = new String[] {"viewScope.core_tc_tcAggregateSettingsModelBean"};
        applicationManager.registerEMObjectNamesForView("/core-tc-tcAggregateSettings", serviceNames);
        
        // Reassigning serviceNames creates a new array. The array already passed for the
        // aggregate-settings view is not overwritten.
        serviceNames = new String[] {"viewScope.core_tc_tcAccessModelBean"};
        applicationManager.registerEMObjectNamesForView("/core-tc-tcAccessOperations", serviceNames);
        
        applicationManager.registerEMObjectNamesForView("/core-tc-tcLibrary", new String[]{"viewScope.core_tcui_tcLibrary_bean"});
        
        applicationManager.registerEMObjectNamesForView("/core-tc-tcAGHierarchySyncReport",
                                                            new String[] {"viewScope.core_tc_tcAGHierarchySyncReportModelBean"});
        
    }
}
