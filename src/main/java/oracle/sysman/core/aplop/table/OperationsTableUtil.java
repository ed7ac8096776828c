/*
 * Maps integer codes from operations rows to localized labels. Each label method fetches the page
 * model from view scope on every call and asks it for a bundle text. That text is passed through
 * MessageFormat with no arguments, so quote escapes such as '' collapse to one quote. Codes
 * without a case return an empty string.
 */
package oracle.sysman.core.aplop.table;

import java.text.MessageFormat;

import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.core.templ.ui.MonitoringTemplateLibraryPageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This is utility class for operations table labels.
 */
public class OperationsTableUtil {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(OperationsTableUtil.class);

    /**
     * Looks up the page model stored in view scope under a fixed name and casts it; every label
     * lookup calls this again, so the model must be reachable wherever labels are built.
     */
    public static MonitoringTemplateLibraryPageModel getPageModel() {
        MonitoringTemplateLibraryPageModel model =
            (MonitoringTemplateLibraryPageModel) EMObjectUtil.getEMObject("viewScope.core_templ_library_pageModel");
        return model;
    }

    /**
     * Maps status codes 1 to 6 and 8 to header labels; 7 and any other code fall to default and
     * yield "".
     */
    public static String getRunStatusLabel(int runStatus) {
        if (m_log.isDebugEnabled()) {
            m_log.debug("MetricThresholdsPendingChanges.getRunStatusLabel: IN");
        }
        String runStatusLabel = "";
        switch (runStatus) {

        case 1:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_PENDING"), null);
            break;
        case 2:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_EXECUTING"), null);
            break;
        case 3:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_ABORTED"), null);
            break;
        case 4:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_FAILED"), null);
            break;
        case 5:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_PASSED"), null);
            break;
        case 6:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_SUSPENDED"), null);
            break;

        case 8:
            runStatusLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "HEADER_STOPPED"), null);
            break;
        default:
            break;
        }
        return runStatusLabel;
    }

    /**
     * 0, 1 and 2 select the duplicate, common and retain short labels; any other code logs at
     * debug level and returns "". The operation-row constructor calls this with the parsed
     * apply-option column.
     */
    public static String getApplyOptionLabel(int applyOption) {

        String applyOptionLabel = "";
        switch (applyOption) {
        case 0:
            applyOptionLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(TemplateMsg.class.getName(), "DUPLICATE_OPTION_SHORT"), null);
            break;
        case 1:
            applyOptionLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(TemplateMsg.class.getName(), "COMMON_OPTION_SHORT"), null);
            break;
        case 2:
            applyOptionLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(TemplateMsg.class.getName(), "RETAIN_OPTION_SHORT"), null);
            break;
        default:
            if (m_log.isDebugEnabled()) {
                m_log.debug("Invalid apply Option");
            }
            break;
        }
        return applyOptionLabel;
    }

    /**
     * 0 maps to the common NO text and 1 to YES; any other value logs at debug level and returns
     * "".
     */
    public static String getDisableAlertsLabel(int disableAlerts) {

        String disableAlertsLabel = "";
        switch (disableAlerts) {
        case 0:
            disableAlertsLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(CommonResourceBundle.class.getName(), "NO"), null);
            break;
        case 1:
            disableAlertsLabel = MessageFormat.format(getPageModel().getResourceBundleMsg(CommonResourceBundle.class.getName(), "YES"), null);
            break;
        default:
            if (m_log.isDebugEnabled()) {
                m_log.debug("Invalid disableAlerts value");
            }
            break;
        }
        return disableAlertsLabel;
    }
}
