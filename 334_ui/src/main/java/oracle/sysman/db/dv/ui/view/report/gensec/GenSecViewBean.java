/*
 * Drives a page of general security reports. Each action handler puts a freshly built report
 * descriptor into the view-scoped page model, runs it through the model, and then rebuilds the
 * search panel from that descriptor's search columns. The page model is never stored in a field;
 * every access re-resolves the same viewScope object through an EL expression, so the handlers and
 * the search bean work from one shared selected report. The constructor depends on that model
 * already holding a non-null selected report, because the search setup reads it without a null
 * check. Some handlers pass the model's target name and type into the descriptor; the rest build
 * it with no arguments.
 */
package oracle.sysman.db.dv.ui.view.report.gensec;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.gensec.AccessToSensitiveObjectsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AccountsWithSysDbaSysOperPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AlterSystemOrAlterSessionPrivilegeGrantsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AnyPrivilegeForDatabaseAccountReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AuditConfigurationChangesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AuditPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.BecomeUserPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.CoreDatabaseAuditTrailReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DDLAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DMLAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DataPumpAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseAccountStatusReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseDefaultPasswordReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsAndRolesWithAdminPrivGrants;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsWithCatalogRoles;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsWithDbaRolesReportsDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DirectObjectPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ExecutePrivsToStrongSysPackagesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.FailedLoginAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.JavaPolicyGrantsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.NonOwnerObjectTriggerReportsDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OLSAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OSDirectoryObjectsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OSSecurityVulnerabililtyPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectAccessByPublicReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectAccessNotByPublicReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectDependenciesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PasswordHistoryAccessReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeOwnerReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesExcercisedReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.RMANAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ResourceProfilesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.RolesAndAccountsThatHaveGivenRoleReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SecurityPolicyExemptionReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SecurityRelatedDatabaseParameterReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SystemResourceLimitsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.TablespaceQuotasReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UATGenericReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UnwrappedPackageBodiesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UserAccountAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UsernameOrPasswordTablesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.WithGrantPrivilegeGrantsReportdescriptor;
import oracle.sysman.db.dv.ui.pagemodel.report.gensec.GenSecReportPageModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchViewBean;
import oracle.sysman.db.dv.ui.view.report.dv.ReportViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Holds no report state of its own apart from the search bean; the report selection and its
 * results live in the page model named by PAGE_MODEL.
 */
public class GenSecViewBean {
    /**
     * Field initializers run before this body, so reportSearchBean already exists when
     * setupSearchCriteria configures it. initResults is called before the search setup. The page
     * model must already have a selected report here, otherwise getNoOfRows in setupSearchCriteria
     * fails with a NullPointerException.
     */
    public GenSecViewBean() {
        getPageModel().initResults();
        setupSearchCriteria();
    }

    /**
     * EL expression for the view-scoped page model. The same string is handed to
     * ReportSearchViewBean, so both beans are keyed to the same view-scoped entry.
     */
    public static final String PAGE_MODEL = "#{viewScope.db_dv_gensec_reports_pagemodel}";

    /**
     * Created once per bean instance; setupSearchCriteria reconfigures this same object on every
     * report switch instead of creating a new one.
     */
    private ReportSearchViewBean reportSearchBean = new ReportSearchViewBean(PAGE_MODEL);

    /**
     * Entries from this bean are logged under the ReportViewBean class's logger category.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance(ReportViewBean.class);

    /**
     * Re-evaluates the EL expression on each call rather than caching it, so a handler that calls
     * this three times does three lookups, each returning the current viewScope object. A debug
     * line is written on every lookup.
     */
    public GenSecReportPageModel getPageModel() {
        GenSecReportPageModel reportPageModel =
            (GenSecReportPageModel)AdfUtil.evaluateExpression(PAGE_MODEL,
                                                              GenSecReportPageModel.class);
        s_log.debug("getting ReportPageModel in GenSecViewBean" + " - " +
                    reportPageModel);
        return reportPageModel;
    }

    /*
     * Set up search criteria for the selected gensec report.
     */
    private void setupSearchCriteria() {
        // Not null-checked: with no selected report, the row-count test that follows throws.
        ReportDescriptorModel report = getPageModel().getSelectedReport();
        
        // show the warning message if number of rows reaches 2000
        if (report.getNoOfRows() >= 2000) {
            // Reached at 2000 rows or more: 2000 or 2500 raise the dialog, while 1999 does not.
            // Both texts come from the selected report's own bundle, so every descriptor's bundle
            // needs the MAXROWS_WARN and MAXROWS_WARN_MSG keys.
            String warningMsg = report.getBundle().getString("MAXROWS_WARN");
            String warningSummaryMsg = report.getBundle().getString("MAXROWS_WARN_MSG");            
            // The dialog is informational, and the search setup below still runs after it is
            // shown.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, warningMsg, warningSummaryMsg, true, "d1");
        }
        
        // isSearchAvailable treats a null or empty list here as a report that offers no search.
        List<ColumnDescriptorModel> cols =
            report.getSearchCriteria();
        // Forwarded unchanged to the search bean, together with the columns.
        boolean whereClauseRequired =
            report.isWhereClauseRequired();
        // Shadows the field but goes through the getter, so it configures whichever bean
        // setReportSearchBean last installed.
        ReportSearchViewBean reportSearchBean = getReportSearchBean();
        reportSearchBean.setupSearchDef(cols, whereClauseRequired);
    }

    /**
     * Recomputed from the current selection on each call. Null columns give false, an empty list
     * gives false, and a list with one or more columns gives true.
     */
    public boolean isSearchAvailable() {
        boolean b = false;
        ReportDescriptorModel report = getPageModel().getSelectedReport();
        List<ColumnDescriptorModel> cols = report.getSearchCriteria();
        if (cols != null && !cols.isEmpty()) {
            b = true;
        }
        return b;
    }

    /**
     * Replaces the search bean wholesale. The new bean receives search definitions only on the
     * next setupSearchCriteria call, which happens in the next report action.
     */
    public void setReportSearchBean(ReportSearchViewBean reportSearchBean) {
        this.reportSearchBean = reportSearchBean;
    }

    /**
     * Returns the live instance, so callers see the definitions that setupSearchCriteria installed
     * for the current report.
     */
    public ReportSearchViewBean getReportSearchBean() {
        return reportSearchBean;
    }

    /*
     * Actions on gensec reports.
     */
    public void object_access_by_public(ActionEvent actionEvent) {
        //Select Report Descriptor
        getPageModel().setSelectedReport(new ObjectAccessByPublicReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();

    }

    /**
     * The order of steps matters here and in every handler. The descriptor is installed first, so
     * the run and the search setup both act on it. setupSearchCriteria comes last, so the row
     * warning and the search fields follow the report just chosen. The value returned by
     * getResults is not used.
     */
    public void obj_access_not_public_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new ObjectAccessNotByPublicReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * A new descriptor instance is built on every click, so this descriptor carries no state over
     * from an earlier run of the same report.
     */
    public void direct_obj_privs_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new DirectObjectPrivilegesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The descriptor takes no constructor arguments, so this report is built without the page
     * model's target name or type.
     */
    public void obj_dependencies_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new ObjectDependenciesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The ActionEvent is never read, so any component bound to this listener runs the same report.
     */
    public void any_privilege_for_db_account_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new AnyPrivilegeForDatabaseAccountReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * If this descriptor supplies no search columns, isSearchAvailable returns false for the page
     * once this handler finishes.
     */
    public void exec_privs_for_strong_sys_packages_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new ExecutePrivsToStrongSysPackagesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Uses the same select, run and search-setup sequence as the handlers above, with a
     * no-argument descriptor.
     */
    public void access_to_sensitive_objects_report(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new AccessToSensitiveObjectsReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Replaces whatever report was selected before. The previous descriptor is simply dropped from
     * the model by setSelectedReport.
     */
    public void public_exec_to_sys_plsql_proc(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * First of the target-aware handlers. Target name and type are read from the page model at
     * click time and passed to the descriptor constructor in that order, name then type.
     */
    public void account_with_sysdba_priv(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new AccountsWithSysDbaSysOperPrivilegeReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * No target is passed, unlike the handler above; the descriptor is built from its no-argument
     * constructor.
     */
    public void priv_dist_by_grantee(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The row-count dialog in setupSearchCriteria applies here too, once this descriptor reports
     * 2000 or more rows.
     */
    public void priv_dist_by_grantee_owner(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeOwnerReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Each getPageModel call here is a separate EL lookup of the same viewScope object, so all
     * three steps act on one model.
     */
    public void priv_dist_by_grantee_owner_privliege(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The descriptor class is used as it stands, with no target arguments.
     */
    public void acc_and_roles_with_admin_priv_grant(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new DbAccountsAndRolesWithAdminPrivGrants());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Like every handler, this ends by reconfiguring the shared search bean for the report just
     * selected.
     */
    public void acc_with_dba_role(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new DbAccountsWithDbaRolesReportsDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The event parameter is unused; only the page model's state drives this report.
     */
    public void sec_policy_exemption(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new SecurityPolicyExemptionReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * A fresh descriptor replaces the old one, and the search bean is rebuilt from this
     * descriptor's columns and where-clause flag.
     */
    public void become_user_priv(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new BecomeUserPrivilegeReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Uses a no-argument descriptor; the page model's target values are not consulted.
     */
    public void alter_system_or_alter_session_priv_grant(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new AlterSystemOrAlterSessionPrivilegeGrantsReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Same three-step sequence. Reversing the first two steps would run the previously selected
     * report instead of this one.
     */
    public void pwd_history_access(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new PasswordHistoryAccessReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The descriptor is installed with no arguments and run at once; search setup follows.
     */
    public void with_grant_priv_grants(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new WithGrantPrivilegeGrantsReportdescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The search bean gets this descriptor's columns. With none, the search is reported as
     * unavailable.
     */
    public void roles_and_accounts_with_given_role(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new RolesAndAccountsThatHaveGivenRoleReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * A no-argument descriptor, like most of the handlers in this group.
     */
    public void db_accounts_with_catalog_roles(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new DbAccountsWithCatalogRoles());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Selecting, running and rebuilding the search are done in the same order as in the other
     * handlers.
     */
    public void audit_privileges(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new AuditPrivilegesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The ActionEvent is ignored; the descriptor class alone decides which report runs.
     */
    public void os_security_vulnerablity_privs(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new OSSecurityVulnerabililtyPrivilegesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Builds the descriptor without target values and hands it straight to the page model.
     */
    public void security_related_db_params(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new SecurityRelatedDatabaseParameterReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * After the run, setupSearchCriteria may show the row-limit dialog before the search fields
     * are set.
     */
    public void resource_profiles(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new ResourceProfilesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * A fresh descriptor on every click; nothing is cached between runs on this bean.
     */
    public void system_resource_limits(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new SystemResourceLimitsReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Target-aware: name and type are taken from the page model just before construction, so a
     * target change in the model is picked up on the next click.
     */
    public void db_account_default_pwd(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new DatabaseDefaultPasswordReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * No target values are needed here, unlike the default-password handler just above.
     */
    public void db_account_status(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new DatabaseAccountStatusReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The selected report becomes this new descriptor, and the search setup reads it right after
     * the run.
     */
    public void core_db_audit_trail(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new CoreDatabaseAuditTrailReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Same pattern with a no-argument descriptor; the event argument goes unused.
     */
    public void java_policy_grants(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new JavaPolicyGrantsReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The search panel is rebuilt from this descriptor's search criteria once the report has run.
     */
    public void os_directory_objects(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new OSDirectoryObjectsReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Installs a no-argument descriptor, then runs it and sets up search.
     */
    public void unwrapped_pckg_bodies(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new UnwrappedPackageBodiesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * setupSearchCriteria reads the descriptor installed on the first line, not any earlier
     * selection.
     */
    public void username_or_pwd_tables(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new UsernameOrPasswordTablesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * No target is passed; the descriptor is built and run through the shared page model.
     */
    public void tbs_quota(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new TablespaceQuotasReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Ends the group of no-argument handlers before the target-aware generic report below.
     */
    public void non_owner_obj_trigger(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new NonOwnerObjectTriggerReportsDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Passes the current target name and type, in that order, to the descriptor constructor.
     */
    public void uat_generic(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new UATGenericReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Unlike the audit-action handlers that follow, this descriptor is built without target
     * values.
     */
    public void audit_config_changes(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new AuditConfigurationChangesReportDescriptor());

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Target name and type are read fresh from the page model, so each click uses the model's
     * current target.
     */
    public void ddl_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new DDLAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Same target-aware pattern as the DDL handler: name first, then type, into the constructor.
     */
    public void dml_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new DMLAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Reads the target from the model before building the descriptor, so the report is bound to
     * that target when it runs.
     */
    public void user_account_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new UserAccountAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Target-aware like its neighbours; the search setup still comes last, after the run.
     */
    public void datapump_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new DataPumpAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Passes the page model's target name and type, in that order, then runs the report and
     * rebuilds the search.
     */
    public void rman_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new RMANAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * Builds a target-bound descriptor from the model's current name and type before the run.
     */
    public void priv_excercised(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new PrivilegesExcercisedReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
    
    /**
     * The target values come from the page model at click time; the ActionEvent is not read.
     */
    public void failed_login_audit(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new FailedLoginAuditReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
   
    /**
     * Last target-aware handler: it builds the descriptor from the model's current target, runs
     * it, then configures search for it.
     */
    public void ols_audit_actions(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new OLSAuditActionsReportDescriptor(targetName, targetType));

        //Run Report
        getPageModel().getResults();

        //Search Criteria
        setupSearchCriteria();
    }
        
}
