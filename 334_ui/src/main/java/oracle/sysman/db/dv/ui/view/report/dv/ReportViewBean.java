/*
 * Backs a reports page. Each public action method switches which report is shown. It clears or
 * sets the training and simulation flags on the page model, stores a new report descriptor as the
 * selected report, asks the model for results, records which report-group panel is active, and
 * rebuilds the search definition from the selected descriptor. All report state lives in the
 * view-scoped page model, which is looked up again on every call rather than cached. The bean
 * itself holds only the group name and the search bean. setupSearchCriteria must run after the
 * descriptor is set, because it reads the selected report back from the model.
 */
package oracle.sysman.db.dv.ui.view.report.dv;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.dv.AllConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.CommandRuleAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.CommandRuleConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.CommandRuleConfigIssuesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.FactorAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.FactorConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.FactorConfigIssuesDescriptor;
import oracle.sysman.db.dv.model.report.dv.FactorTypeConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.FactorWithoutIdentitiesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.IdentityConfigurationIssuesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.MacOLSAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.MacSecureAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RealmAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RealmAuthorizationConfigIssuesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RealmConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RuleConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RulesetConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RulesetConfigIssuesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.SecureApplicationRoleAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.SecureApplicationRoleConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.ui.pagemodel.report.dv.DVReportPageModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Bean for report generation, manages report requests.
 *
 */
public class ReportViewBean {
    /**
     * The action methods store one of these three group names in reportGroup. Only the constructor
     * can store some other value, taken as is from the page model's initial report.
     */
    private static final String DV_CONFIG_ISSUES = "dv_config_issues";

    private static final String DV_CONFIG_CHANGES_AUDIT = "dv_config_changes_audit";

    private static final String DV_ENFORCEMENT_AUDIT = "dv_enforcement_audit";


    /**
     * Default value that stays only until the constructor body overwrites it with the page model's
     * initial report.
     */
    private String reportGroup = DV_CONFIG_ISSUES; // which report group panel is being shown

    /**
     * EL expression resolved by AdfUtil.evaluateExpression in getPageModel. The view scope means
     * every method in one view works against the same model object.
     */
    public static final String PAGE_MODEL = "#{viewScope.db_dv_reports_pagemodel}";


    /**
     * Runs in a fixed order: read the initial report, initialise results, set the group, then
     * build the search criteria. setupSearchCriteria dereferences the selected report, so the page
     * model must already hold one here or a NullPointerException follows.
     */
    public ReportViewBean() {

        String initReport =
            this.getPageModel().getInitialReport();
        this.getPageModel().initResults();
        // The initial report string becomes the group name directly, with no check against the
        // three group constants.
        setReportGroup(initReport);
         // reportSearchBean is already non-null at this point, because Java runs field
         // initializers before the constructor body, even those declared below it.
         setupSearchCriteria();
    }


    /**
     * Replaceable through setReportSearchBean. setupSearchCriteria reads it through the getter, so
     * a replacement bean receives the next search definition.
     */
    private ReportSearchViewBean reportSearchBean =
        new ReportSearchViewBean(PAGE_MODEL);
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance(ReportViewBean.class);

    /**
     * Shows the factor-without-identities configuration report. Like the other per-report actions,
     * it turns both the training and simulation views off first, so a normal report is never shown
     * together with either of them.
     */
    public void factor_wo_identities(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new FactorWithoutIdentitiesReportDescriptor());
        // The returned value is discarded; only the call itself happens here.
        this.getPageModel().getResults();
        setReportGroup(DV_CONFIG_ISSUES);
        setupSearchCriteria();
    }

    /**
     * Same sequence as factor_wo_identities, with the command-rule configuration issues
     * descriptor.
     */
    public void cmd_rule_config_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new CommandRuleConfigIssuesReportDescriptor());
        this.getPageModel().getResults();
        setReportGroup(DV_CONFIG_ISSUES);
        setupSearchCriteria();
    }

    /**
     * Evaluates the EL expression afresh on every call with no caching, so each action method
     * resolves the model several times. Every lookup logs the result at debug level.
     */
    public DVReportPageModel getPageModel( ) {
        DVReportPageModel reportPageModel =
            AdfUtil.evaluateExpression(PAGE_MODEL, DVReportPageModel.class);

        s_log.debug("getting ReportPageModel in RulesetViewBean - " +
                    reportPageModel);
        return reportPageModel;
    }

    /**
     * Configuration-issues report for rule sets; the descriptor takes no target arguments.
     */
    public void ruleset_config_issues_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new RulesetConfigIssuesReportDescriptor());
        this.getPageModel().getResults();
        setReportGroup(DV_CONFIG_ISSUES);
        setupSearchCriteria( );
    }

    /**
     * setReportGroup runs before getResults here but after it elsewhere. In the shown code
     * setReportGroup only assigns a field, so the order has no effect on the results.
     */
    public void realm_auth_config_issues_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new RealmAuthorizationConfigIssuesReportDescriptor());
        setReportGroup(DV_CONFIG_ISSUES);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    public void factor_config_issues_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new FactorConfigIssuesDescriptor());
        setReportGroup(DV_CONFIG_ISSUES);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    public void identity_config_issues_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new IdentityConfigurationIssuesReportDescriptor());
        setReportGroup(DV_CONFIG_ISSUES);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Enforcement-audit reports pass the current target name and type from the page model into the
     * descriptor, so they are read at click time.
     */
    public void realm_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();
        this.getPageModel().setSelectedReport(new RealmAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Set the report search bean.
     *
     * @param reportSearchBean report search bean
     */

    public void setReportSearchBean(ReportSearchViewBean reportSearchBean) {
        // Replacing the bean does not rebuild criteria; the new bean only receives a definition on
        // the next report switch.
        this.reportSearchBean = reportSearchBean;
    }


    /**
     * Get report search bean.
     *
     * @return report search bean
     */

    public ReportSearchViewBean getReportSearchBean( ) {
        return reportSearchBean;
    }


    /**
     * Load the search criteria definitions into the search bean. If
     * criteria was previously set up, it will be replaced.
     */

    private void setupSearchCriteria() {
        // Reads back the descriptor that the calling action just stored. A null selected report
        // fails on the next line.
        ReportDescriptorModel report = this.getPageModel().getSelectedReport();
        // Threshold is inclusive: a report with 2000 rows shows the warning and one with 1999 does
        // not. The dialog is informational and does not stop the rest of the setup.
        if (report.getNoOfRows( ) >= 2000) {
            // Both message texts come from the report's own resource bundle, so each descriptor's
            // bundle must define MAXROWS_WARN and MAXROWS_WARN_MSG.
            String warningMsg =
                report.getBundle().getString("MAXROWS_WARN");
            String warningSummaryMsg =
                report.getBundle().getString("MAXROWS_WARN_MSG");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, warningMsg,
                                      warningSummaryMsg, true, "d1");

        }
        // The criteria list is passed on even when it is null or empty. isSearchAvailable is what
        // tells the page whether to offer search at all.
        List<ColumnDescriptorModel> cols = report.getSearchCriteria();
        boolean whereClauseRequired = report.isWhereClauseRequired();
        ReportSearchViewBean reportSearchBean =
            this.getReportSearchBean();
        // Uses the getter's result, not the field directly; the local variable shadows the field
        // of the same name.
        reportSearchBean.setupSearchDef(cols, whereClauseRequired);
    }


    /**
     * Command-rule enforcement audit, built with the current target name and type like
     * realm_audit_report.
     */
    public void command_rule_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();

        this.getPageModel().setSelectedReport(new CommandRuleAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }
    
    /**
     * Returns true only when the selected report has a non-null, non-empty criteria list. For
     * example, an empty list gives false.
     */
    public boolean isSearchAvailable(){
        boolean b = false;
        ReportDescriptorModel report = this.getPageModel().getSelectedReport();
        List<ColumnDescriptorModel> cols = report.getSearchCriteria();
        if (cols != null && !cols.isEmpty()){
            b = true;
        }
        return b;
    }

    /**
     * Factor enforcement audit, built with the current target name and type.
     */
    public void factor_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();
        this.getPageModel().setSelectedReport(new FactorAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Enforcement audit with the current target name and type, using MacOLSAuditReportDescriptor.
     */
    public void mac_ols_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();

        this.getPageModel().setSelectedReport(new MacOLSAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Reads the target before clearing the view flags, unlike the other audit actions. The shown
     * calls do not depend on that order.
     */
    public void mac_secure_audit_report(ActionEvent actionEvent) {
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);

        this.getPageModel().setSelectedReport(new MacSecureAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Secure application role enforcement audit, built with the current target name and type.
     */
    public void secure_app_role_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        String targetName = getPageModel().getTargetName();
        String targetType  = getPageModel().getTargetType();
        this.getPageModel().setSelectedReport(new SecureApplicationRoleAuditReportDescriptor(targetName, targetType ));
        setReportGroup(DV_ENFORCEMENT_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Configuration-change audit reports are built without target arguments and switch to the
     * config-changes group.
     */
    public void all_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new AllConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Realm configuration-change audit; same sequence as all_config_changes_audit_report.
     */
    public void realm_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new RealmConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Factor configuration-change audit; same sequence.
     */
    public void factor_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new FactorConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Configuration-change audit using FactorTypeConfigChangesAuditReportDescriptor.
     */
    public void factor_type_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new FactorTypeConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Rule-set configuration-change audit; same sequence.
     */
    public void ruleset_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new RulesetConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Secure application role configuration-change audit; same sequence.
     */
    public void secapprole_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new SecureApplicationRoleConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Rule configuration-change audit; same sequence.
     */
    public void rule_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new RuleConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Command-rule configuration-change audit; same sequence.
     */
    public void cmdrule_config_changes_audit_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().setSelectedReport(new CommandRuleConfigChangesAuditReportDescriptor());
        setReportGroup(DV_CONFIG_CHANGES_AUDIT);
        this.getPageModel().getResults();
        setupSearchCriteria( );
    }

    /**
     * Unlike the report actions, this keeps the current descriptor and only renames it. It does
     * not call getResults, setupSearchCriteria or setReportGroup, so the group and search
     * definition stay as the last report left them. The next report action replaces the descriptor
     * with a new instance, so the new name does not carry over.
     */
    public void dv_training_report(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(true);
        this.getPageModel().setShowSimulationSummary(false);
        this.getPageModel().getSelectedReport().setName( "DV Training Report" );
    }

    /**
     * Sets the simulation flag true and the training flag false, so at most one of the two views
     * is on after any action here. Like dv_training_report, it renames the existing descriptor
     * instead of selecting a new one.
     */
    public void dv_simulation_summary(ActionEvent actionEvent) {
        this.getPageModel().setShowTrainingReport(false);
        this.getPageModel().setShowSimulationSummary(true);
        this.getPageModel().getSelectedReport().setName( "DV Simulation Summary Report" );
    }

    /**
     * Set report group panel to be showed
     * @param reportGroup report group panel
    */

    public void setReportGroup(String reportGroup) {
        // Stores the value without validation; the constructor relies on this to accept the page
        // model's initial report string.
        this.reportGroup = reportGroup;
    }


    /**
     * Get report group
     * @return report group
     */

    public String getReportGroup() {
        return reportGroup;
    }
}
