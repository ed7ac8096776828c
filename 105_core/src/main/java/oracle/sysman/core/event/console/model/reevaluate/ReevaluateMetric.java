/*
 * Runs an on-demand collection of the metric behind the event by handing an AlertReevaluator the
 * event's sequence id, target name and type, metric group, metric column and collection name,
 * together with the injected connection and user name. The outcome is then recorded in the action
 * status. ReevaluateModel builds this task as order 1, ahead of CheckEventStatus. TaskWrapper
 * injects the connection, status, event and user before executeTask runs. Success sets SUCCESSFUL
 * with a collected message. Any exception is logged and sets ERROR with a message, recommended
 * action and summary that each carry the exception's localized text.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.mntr.util.AlertReevaluator;

/**
 * This class is user to reevaluate(collect the same metric using on-demand)
 * from within the console.
 * 
 * 
 */
public class ReevaluateMetric implements ActionTask {

        private static final String MSG_METRIC_COLLECTED_SUCCESSFULLY = "METRIC_COLLECTED_SUCCESSFULLY";
        private static final String MSG_FIX_PROBLEM_ERROR = "FIX_PROBLEM";
        private static final String MSG_METRIC_COLLECTION_FAILED = "METRIC_COLLECTION_FAILED";
        private static final String MSG_REEVALUATE_FAILED_ERROR = "REEVALUATE_FAILED_ERROR";
        private static final String MSG_ON_DEMAND_COLLECTION_OF_METRIC = "ON_DEMAND_COLLECTION_OF_METRIC";
        private static final Logger m_log = Logger.getLogger(ReevaluateMetric.class.getName());

        private Connection dbConnection;
        private ActionStatus actionStatus;
        private ReadOnlyEvent event;
        private String userName;

        /**
         * This API is used to do the on-demand collection of the failed metric for
         * reevaluation in console.
         */
        @Override
        public void executeTask() {

                try {
                        // A new reevaluator is made on every run, so nothing carries over between
                        // runs.
                        AlertReevaluator alertReeval = new AlertReevaluator();
                        // The monitoring bundle is loaded for the locale of the current execution
                        // context and handed to the reevaluator; a missing bundle throws and ends
                        // in the catch below as ERROR.
                        ResourceBundle rb = ResourceBundle.getBundle(
                                        "oracle.sysman.resources.MntrResourceBundle",
                                        EMExecutionContext.getExecutionContext().getLocale());
                        Map<String, AttributeValue> attribs = getEvent().getClassSpecificAttribs();
                        // The metric_group, metric_column and coll_name attributes must all be
                        // present, since a missing one makes getStringValue throw and the run
                        // reports ERROR. The user name set by setUserName is passed along here.
                        alertReeval.setAlertProperties(getEvent().getSequenceID(), getEvent()
                                        .getSourceInfo().getRelatedTargetInfo().getTargetName(),
                                        getEvent().getSourceInfo().getRelatedTargetInfo()
                                                        .getTargetType(), attribs.get("metric_group")
                                                        .getStringValue(), attribs.get("metric_column")
                                                        .getStringValue(), attribs.get("coll_name")
                                                        .getStringValue(), 1, userName, rb);
                        // The connection must be set before reevaluateAlert; it is the private
                        // connection TaskWrapper opens for this run and closes after executeTask
                        // returns.
                        alertReeval.setConnection(dbConnection);
                        alertReeval.reevaluateAlert();
                        // Reached only if reevaluateAlert returns without throwing; the same
                        // message is used for the message entry and the summary.
                        getActionStatus().setStatus(ActionStatusEnum.SUCCESSFUL);
                        getActionStatus()
                                        .getErrorMessages()
                                        .add(UIUtils
                                                        .getUiMessage(MSG_METRIC_COLLECTED_SUCCESSFULLY));
                        getActionStatus()
                                        .setStatusSummary(
                                                        UIUtils.getUiMessage(MSG_METRIC_COLLECTED_SUCCESSFULLY));
                }
                catch (Exception e) {
                        // The exception's localized text is placed into the message list, the
                        // recommended action and the summary, and the status is set to ERROR last.
                        m_log.warning("Error while reevaluating metric", e);
                        getActionStatus()
                                        .getErrorMessages()
                                        .add(UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR,
                                                        new String[] { e.getLocalizedMessage() }));
                        getActionStatus().setRecommendedAction(
                                        UIUtils.getUiMessage(MSG_FIX_PROBLEM_ERROR,
                                                        new String[] { e.getLocalizedMessage() }));
                        getActionStatus().setStatusSummary(
                                        UIUtils.getUiMessage(MSG_METRIC_COLLECTION_FAILED,
                                                        new String[] { e.getLocalizedMessage() }));
                        getActionStatus().setStatus(ActionStatusEnum.ERROR);
                }
        }

        /**
         * setDatabaseConnection and setDbConnection write the same field, as do the action status
         * and event setter pairs, so either form can be used.
         */
        @Override
        public void setDatabaseConnection(Connection conn) {
                dbConnection = conn;
        }

        @Override
        public void setActionStatusObject(ActionStatus actionStatus) {
                this.actionStatus = actionStatus;
        }

        @Override
        public void setReadOnlyEventObject(ReadOnlyEvent event) {
                this.event = event;
        }

        @Override
        public String getTaskDescription() {
                // TaskWrapper.getTaskDescription returns this localized text for the wrapped task.
                return UIUtils.getUiMessage(MSG_ON_DEMAND_COLLECTION_OF_METRIC);
        }

        public void setDbConnection(Connection dbConnection) {
                this.dbConnection = dbConnection;
        }

        public Connection getDbConnection() {
                return dbConnection;
        }

        public void setActionStatus(ActionStatus actionStatus) {
                this.actionStatus = actionStatus;
        }

        public ActionStatus getActionStatus() {
                return actionStatus;
        }

        public void setEvent(ReadOnlyEvent event) {
                this.event = event;
        }

        public ReadOnlyEvent getEvent() {
                return event;
        }

        @Override
        public void setUserName(String userName) {
                this.userName = userName;
        }

}
