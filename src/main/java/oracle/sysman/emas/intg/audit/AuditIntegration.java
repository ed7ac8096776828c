package oracle.sysman.emas.intg.audit;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * AuditIntegration registers EMObjects with a ViewId so that the EMObjects
 * get scoped to the scope of the page flow.
 *
 */
public class AuditIntegration extends Integration
{
    public AuditIntegration()
    {
    }

    /**
     * Both audit filter views register the same two objects, so the filter and page model are
     * scoped per view in either variant.
     */
    public void init(ServletContext context)
    {
        ApplicationManager appMan = ApplicationManager.getInstance();
        // Names with the "viewScope." prefix are bound to the view scope of this view id.
        appMan.registerEMObjectNamesForView("/as/audit/auditFilter",
                new String[] { "viewScope.emas_model_audit_AuditFilterModel",
                "viewScope.emas_pagemodel_audit_AuditFilterPageModel" });
        appMan.registerEMObjectNamesForView("/as/audit/auditFilter_comp",
                new String[] { "viewScope.emas_model_audit_AuditFilterModel",
                "viewScope.emas_pagemodel_audit_AuditFilterPageModel" });
    }
}
