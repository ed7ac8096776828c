/*
 * Supplies the default text for the selective tracing screens as a java.util.ListResourceBundle. A
 * static table pairs each key constant, statically imported from the ID class, with its display
 * string. getContents hands that table to the ResourceBundle machinery, which reads it once to
 * build its lookup map. Callers ask the bundle for a key and get the string back, or a
 * MissingResourceException if no row has that key. The English subclass adds no rows, so it
 * inherits this table unchanged.
 */
package oracle.sysman.emas.rsc.seltrc;

import static oracle.sysman.emas.rsc.seltrc.SelectiveTracingMsgID.*;

import java.util.ListResourceBundle;

/**
 *          The resource bundle for Selective Tracing.
 */
public class SelectiveTracingMsg extends ListResourceBundle {

    /**
     * ListResourceBundle calls this the first time a key is looked up and copies every pair into
     * its own hash map. Each row must hold two elements with a String key first. A null key or
     * value makes that load throw NullPointerException, and when a key appears twice the later row
     * wins. Subclasses that do not override this, like the English bundle, return this same table.
     */
    @Override
    protected Object[][] getContents() 
    {
      // Returns the shared static array itself rather than a new one. For example, a lookup of
      // SELECTIVE_TRACING_SUCCESS reaches the row whose text is "Trace {0} has been successfully
      // started". Formatting that pattern with java.text.MessageFormat and the argument T1 gives
      // "Trace T1 has been successfully started".
      return contents;
    }

    /**
     * Lookup goes by key only, so the order of rows has no meaning. The {0} and {1} markers use
     * java.text.MessageFormat argument syntax, where index 0 takes the first argument;
     * DISABLE_TRACE_CI_SUCCESS therefore needs two arguments, the trace and then the problem key.
     * Under MessageFormat a single quote starts quoted text, so an apostrophe added to a pattern
     * with markers must be written as two quotes. Strings joined with + are constant expressions
     * and become one string at compile time, so any spacing between the pieces has to be inside
     * the literals.
     */
    static final Object[][] contents = {
        {SELECTIVE_TRACING, "Selective Tracing"},
        {OPTION_NAME, "Option Name"},
        {OPTION_VALUE, "Option Value"},
        {LEVEL, "Level"},
        {DESCRIPTION, "Description"},
        {DURATION, "Duration (minutes)"},
        {START_TIME, "Start Time"},
        {STOP_TIME, "Stop Time"},
        {EXPIRATION_TIME, "Expiration Time"},
        {APPLICATION_NAME, "Application Name"},
        {APPLICATION_STRIPE, "Application Stripe"},
        {CLIENT_ADDRESS, "Client Address"},
        {CLIENT_HOST, "Client Host"},
        {USER_NAME, "User Name"},
        {WEBSERVICE_NAME, "Web Service Name"},
        {WEBSERVICE_PORT, "Web Service Port"},
        {COMPOSITE_NAME, "Composite Name"},
        {SELECT_APP, "Select Application"},
        {COMPOSITE_SERVICE, "Composite Service Name"},
        {COMPOSITE_REFERENCE, "Composite Reference Name"},
        {ADD_OPTION, "Additional Option"},
        {ADD_FIELDS, "Add Fields"},
        {SELECTIVE_TRACING_HEADER, "Use this page to configure the selective tracing settings."},
        {SELECTIVE_TRACING_INFO, "Selective Tracing feature should be used only for critical diagnostics purposes. "
            + "This feature adds more diagnostic logging messages and could be a performance impact. "
            + "Enable Selective Tracing only for the needed tracing options."},
        {TRACING_OPTIONS, "Tracing Options"},
        {START, "Start"},
        {START_TRACING, "Start Tracing"},
        {TRACING_OPTIONS_INFO, "The following configuration settings will be applied to all the WebLogic servers of "
            + "the WebLogic domain by default."
            + "To apply it to specific servers, add those servers from WebLogic Servers dropdown"},
        {DURATION_HELP, "Duration in minutes for which selective tracing will be active"},
        {TRACE_ID, "Trace ID"},
        {UNIQUE_TRACE_ID, "Generate A New Unique Trace ID"},
        {CUSTOM_TRACE_ID, "Custom Trace ID"},
        {USE_CUSTOM_TRACE_ID, "Use A Custom Trace ID"},
        {CUSTOM_TRACE_ID_HELP, "Custom Trace ID will not be verified for uniqueness"},
        {SELECTIVE_TRACING_SUCCESS, "Trace {0} has been successfully started"},
        {SELECTIVE_TRACING_FAILURE, "Unable to start the specified trace - {0}"},
        {NO_TRACE_OPTION, "Add WebLogic server from the dropdown or choose Application Name or other options for which "
            + "selective tracing should be enabled. Invalid options provided."},
        {APPLICATION_NAME_FAILURE, "Unable to find target - {0}"},
        {SELECT_OPTION, "Select an option"},
        {CUSTOM_OPTION, "Enter an option"},
        {ADD, "Add"},
        {REMOVE, "Remove"},
        {CANCEL, "Cancel"},
        {DELETE_A_FIELD, "Remove this field"},
        {NO_FIELD_SELECTED, "No field was selected. Select one or more fields before clicking the Add button."},
        {NO_CUSTOM_TRACE_ID, "No Custom Trace ID provided"},
        {ERROR, "Error"},
        {LOGGERS, "Loggers"},
        {ENABLE_LOGGERS, "Apply"},
        {LOGGERS_HELP, "Choose loggers for which selective tracing should be enabled. "
            + "This only affects selective tracing and not regular Logging. Enabling and disabling Selective "
            + "Tracing for Loggers applies to all active tracing sessions."},
        {LOGGERS_FAILURE, "Unable to retrieve loggers - {0}"},
        {NO_LOGGERS, "No Loggers"},
        {LOGGER_NAME, "Logger Name"},
        {LOGGER_STATUS, "Servers with Logging Enabled"},
        {LOGGER_STATUS_ALL, "All"},
        {LOGGER_STATUS_NONE, "None"},
        {LOGGER_STATUS_SOME, "Some"},
        {LOGGER_ENABLE_YES, "Yes"},
        {LOGGER_ENABLE_NO, "No"},
        {LOGGER_ENABLE_ALL_SERVERS, "Logging Enabled"},
        {LOGGER_ENABLE_ALL_INFO, "This enables all loggers on all servers."},
        {LOGGER_ENABLE_INFO, "This enables the current logger on all servers."},
        {LOGGER_ENABLE_SUCCESS, "Successfully configured loggers for selective tracing"},
        {LOGGER_ENABLE_FAILURE, "Unable to configure loggers for selective tracing - {0}"},
        {ACTIVE_TRACES, "Active Traces"},
        {ACTIVE_TRACES_DISABLE, "Stop"},
        {ACTIVE_TRACES_DISABLE_CI, "Stop and Create Incident"},
        {ACTIVE_TRACES_TAB, "Traces"},
        {ACTIVE_TRACES_HEADER, "Use this page to start a new trace as well as see the active traces and tracing history."},
        {ACTIVE_TRACES_INFO, "The table below shows a list of all the active traces. An active trace can be stopped. "
            + "Once stopped, the trace will show up in the Tracing History table below."},
        {ACTIVE_TRACES_SELECT, "Select"},
        {NO_ACTIVE_TRACES, "No active traces"},
        {ACTIVE_TRACES_FAILURE, "Unable to retrieve the active traces - {0}"},
        {DISABLE_TRACE_SUCCESS, "Successfully stopped the following trace - {0}"},
        {DISABLE_TRACE_CI_SUCCESS, "Successfully stopped the following trace - {0} and created an incident with "
            + "problem key - {1} on all servers. You can view these incidents by logging into EM Cloud Control."},
        {DISABLE_TRACE_FAILURE, "Unable to stop the following traces - {0}"},
        {DISABLE_TRACE_CI_FAILURE, "Unable to stop and create incidents for the following traces - {0}"},
        {DISABLE_TRACE_CONFIRMATION, "Are you sure you want to stop the selected trace?"},
        {DISABLE_TRACES_CONFIRMATION, "Are you sure you want to stop the selected traces?"},
        {DISABLE_TRACE_CI_CONFIRMATION, "Are you sure you want to stop and create incident for the selected trace?"},
        {DISABLE_TRACES_CI_CONFIRMATION, "Are you sure you want to stop and create incidents for the selected traces?"},
        {DISABLE_TRACE_NO_TRACE, "No traces selected"},
        {DISABLE_TRACE_NO, "No"},
        {TRACING_HISTORY, "Tracing History"},
        {TRACING_HISTORY_INFO, "The table below shows the tracing history."},
        {NO_TRACING_HISTORY, "No tracing history"},
        {TRACING_HISTORY_FAILURE, "Unable to retrieve the trace history - {0}"},
        {TRACING_HISTORY_DELETE, "Clear History"},
        {TRACING_HISTORY_DELETE_CONFIRMATION, "Are you sure you want to clear all tracing history?"},
        {TRACING_HISTORY_DELETE_SUCCESS, "Successfully cleared tracing history"},
        {TRACING_HISTORY_DELETE_FAILURE, "Unable to clear tracing history - {0}"},
        {TRACING_PROVIDER_FAILURE, "Unable to retrieve trace providers - {0}"},
        {TRACING_PROVIDER_UNSUPPORTED, "Trace providers are only supported for WebLogic versions 10.3.6.0 and later."},
        {TRACING_PROVIDER_ENABLE, "Enable"},
        {TRACING_PROVIDER_OPTIONS, "Options"},
        {TRACING_PROVIDER_INFO, ". Output from this trace provider will not be shown on the log viewer."},
        {TRACING_NOT_APPLICABLE, "Selective tracing is only supported for a WebLogic Domain which is JRF enabled and "
            + "version 10.3.5.0 and later."},
        {APPLY_LOGGERS_CONFIRMATION, "Selecting more than 10 loggers could cause performance impact. Do you want to continue?"},
        {YES, "Yes"},
        {NO, "No"},
        {WEBLOGIC_SERVER, "WebLogic Servers"},
        {DURATION_ERROR, "The value for duration should be lesser than or equal to 60 minutes."},
        {SERVER_TARGETS_HEADER_MSG, "Add one or more targets for which the tracing will be created."},
        {CREATE_TARGETS_TABLE_SUM_MSG,"This table contains the server targets selected for tracing."},
        {CREATE_TARGETS_TABLE_EMTPY_MSG,"No targets selected."},
        {TARGET_NAME,"Target Name"},
        {TARGET_TYPE,"Target Type"},
        {CLEAR_LOGGERS,"Clear Loggers"},
        {CONFIRMATION,"Confirmation"},
        {INFORMATION, "Information"},
        {USER_NAME_TIP, "User Name field is case sensitive"}
    };
}
