/*
 * Sets up the events console integration by mapping each command name the console sends to one of
 * three shared handler objects in the EventsIntgManager registry, then publishing a SQL-backed
 * list resource for event correlation rules. init registers every handler first and only then the
 * list resource. A ListResourceException from the list step is logged and swallowed, so init still
 * completes with all commands registered. The list resource needs its group registered before the
 * resource metadata that names it, and defines four searchable columns whose names match the
 * aliases in its query.
 */
package oracle.sysman.core.event.console;

import java.util.ArrayList;

import javax.servlet.ServletContext;

import oracle.sysman.core.event.console.view.BulkCommandHandler;
import oracle.sysman.core.event.console.view.EventCommandHandler;
import oracle.sysman.core.event.console.view.IssueCommandHandler;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceGroup;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceService;
import oracle.sysman.emSDK.intg.Integration;

import org.apache.log4j.Category;

/**
 * Integration for the events console: registers the command handlers and
 * the event correlation rules list resource.
 **/

public class ConsoleIntegration extends Integration{
    /**
     * Each constant's value, not its name, is the key that EventsIntgManager stores and that
     * UIUtils.getSuccessUpdateMessage compares against, so senders must use the exact string
     * value.
     */
    public static final String INCIDENT_DETAIL_ACKNOWLEDGE = "INCIDENT_DETAIL_ACKNOWLEDGE";
    public static final String ISSUE_DETAIL_ADD_COMMENT = "ISSUE_DETAIL_ADD_COMMENT";
    public static final String INCIDENT_DETAIL_ASSIGN = "INCIDENT_DETAIL_ASSIGN";
    public static final String INCIDENT_DETAIL_CLEAR = "INCIDENT_DETAIL_CLEAR";
    /**
     * The key here is INC_DETAIL_EDIT_SUMMARY, which differs from the constant's name.
     */
    public static final String INCIDENT_DETAIL_EDIT_SUMMARY = "INC_DETAIL_EDIT_SUMMARY";
    public static final String ISSUE_DETAIL_SUPPRESS = "ISSUE_DETAIL_SUPPRESS";
    public static final String ISSUE_DETAIL_UNSUPPRESS = "ISSUE_DETAIL_UNSUPPRESS";
    public static final String INCIDENT_DETAIL_SUPPRESS = "INCIDENT_DETAIL_SUPPRESS";
    public static final String INCIDENT_DETAIL_UNSUPPRESS = "INCIDENT_DETAIL_UNSUPPRESS";
    public static final String INC_DETAIL_CLEAR = "INC_DETAIL_CLEAR";
    public static final String PROBLEM_DETAIL_ACKNOWLEDGE = "PROBLEM_DETAIL_ACKNOWLEDGE";
    public static final String PROBLEM_DETAIL_CLEAR = "PROBLEM_DETAIL_CLEAR";
    public static final String EVENT_DETAIL_CLEAR = "EVENT_DETAIL_CLEAR";
    public static final String EVENT_DETAIL_ADD_COMMENT = "EVENT_DETAIL_ADD_COMMENT";
    public static final String EVENT_CREATE_INCIDENT = "EVENT_CREATE_INCIDENT";
    public static final String EVENT_ASSOCIATE_INCIDENT = "EVENT_ASSOCIATE_INCIDENT";
    public static final String INCIDENT_DISSOCIATE_EVENT = "INCIDENT_DISSOCIATE_EVENT";
    public static final String EDIT_ISSUE_WORKFLOW_ATTRIBS = "EDIT_ISSUE_WORKFLOW_ATTRIBS";
    public static final String EDIT_INCIDENT_WORKFLOW_ATTRIBS = "EDIT_INCIDENT_WORKFLOW_ATTRIBS";
    /**
     * The key is MANAGE_BULK, the reverse of the constant's name.
     */
    public static final String BULK_MANAGE = "MANAGE_BULK";
    public static final String BULK_SUPPRESS = "BULK_SUPPRESS";
    public static final String BULK_ADD_COMMENT = "BULK_ADD_COMMENT";
    public static final String BULK_ACKNOWLEDGE = "BULK_ACKNOWLEDGE";
    /**
     * The key is BULK_ISSUE_CLEAR, which differs from the constant's name.
     */
    public static final String BULK_CLEAR = "BULK_ISSUE_CLEAR";
    public static final String BULK_UPDATE_JIRA_ID = "BULK_UPDATE_JIRA_ID";
    
    /**
     * Group id passed to ListResourceGroup, read back through group.getGroupname() when the
     * resource metadata is built.
     */
    private static final String EVENT_CORR_GROUP = "EventCorrelation";
    /**
     * Used both as the group's list name and as the registered resource name.
     */
    private static final String LIST_EVENT_CORRELATION_RULES = "EventCorrelationRules";
    
    /**
     * Resource bundle the list group uses to resolve its verb label.
     */
    private static final String bundlename = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";
    private static final String description = "List enabled event correlation rules.";
    /**
     * Used only to record a failed list resource registration in init.
     */
    private static final Category m_log = Category.getInstance(ConsoleIntegration.class);
    /**
     * Registering handlers for commands which are triggered.
     * UI Pages send commands to the Controller, to take appropriate action.
     * The commands are processed by command handlers.
     * They implement CommandHandler interface and can be registered with the controller
     * 
     * @param servletContext
     * @return Nothing
     */
    public void init(ServletContext servletContext){
        //Command Handler Registry
        EventsIntgManager eim = EventsIntgManager.getInstance();
        
        //Cmd handlers for Incident and Problems
        IssueCommandHandler issueCmdHandler = new IssueCommandHandler();
        // One IssueCommandHandler instance serves all thirteen incident and problem commands, so
        // any state it holds is shared among them; the registry uses HashMap.put, so a later
        // registration under the same name replaces this one.
        eim.registerCommandHandler(INCIDENT_DETAIL_ACKNOWLEDGE, issueCmdHandler);
        eim.registerCommandHandler(ISSUE_DETAIL_ADD_COMMENT, issueCmdHandler);
        eim.registerCommandHandler(INCIDENT_DETAIL_ASSIGN, issueCmdHandler);
        eim.registerCommandHandler(PROBLEM_DETAIL_ACKNOWLEDGE, issueCmdHandler);
        eim.registerCommandHandler(PROBLEM_DETAIL_CLEAR, issueCmdHandler);
        eim.registerCommandHandler(INCIDENT_DETAIL_CLEAR, issueCmdHandler);
        eim.registerCommandHandler(EDIT_ISSUE_WORKFLOW_ATTRIBS, issueCmdHandler);
        eim.registerCommandHandler(EDIT_INCIDENT_WORKFLOW_ATTRIBS, issueCmdHandler);
        eim.registerCommandHandler(INCIDENT_DETAIL_EDIT_SUMMARY, issueCmdHandler);
        eim.registerCommandHandler(ISSUE_DETAIL_SUPPRESS, issueCmdHandler);
        eim.registerCommandHandler(ISSUE_DETAIL_UNSUPPRESS, issueCmdHandler);
        eim.registerCommandHandler(INC_DETAIL_CLEAR, issueCmdHandler);
        eim.registerCommandHandler(INCIDENT_DISSOCIATE_EVENT, issueCmdHandler);
        
        //Cmd handlers for Events
        EventCommandHandler evtCmdHandler = new EventCommandHandler();
        // A single EventCommandHandler is shared by the four event commands.
        eim.registerCommandHandler(EVENT_DETAIL_ADD_COMMENT, evtCmdHandler);
        eim.registerCommandHandler(EVENT_DETAIL_CLEAR, evtCmdHandler);
        eim.registerCommandHandler(EVENT_CREATE_INCIDENT, evtCmdHandler);
        eim.registerCommandHandler(EVENT_ASSOCIATE_INCIDENT, evtCmdHandler);
        
        //Cmd handlers for Bulk
        BulkCommandHandler bulkHandler = new BulkCommandHandler();
        // A single BulkCommandHandler is shared by the six bulk commands, whose names
        // UIUtils.getSuccessUpdateMessage also uses to pick its messages.
        eim.registerCommandHandler(BULK_MANAGE, bulkHandler);
        eim.registerCommandHandler(BULK_SUPPRESS, bulkHandler);
        eim.registerCommandHandler(BULK_ADD_COMMENT, bulkHandler);
        eim.registerCommandHandler(BULK_ACKNOWLEDGE, bulkHandler);
        eim.registerCommandHandler(BULK_CLEAR, bulkHandler);
        eim.registerCommandHandler(BULK_UPDATE_JIRA_ID, bulkHandler);
        
        // Runs after all handlers are registered, so a failure here cannot leave commands without
        // handlers; only ListResourceException is caught, and any other exception still escapes
        // init.
        try { 
            this.registerListEventCorrelation(); 
        } catch (ListResourceException e) { 
            // Logged and swallowed: the console keeps working without the correlation rules list.
            m_log.error("Error", e);
        }
    }
    
    /**
     * Register the Event Correlation rules list resource group and resources.
     * 
     * @return Nothing
     */
    public void registerListEventCorrelation() throws ListResourceException { 

        ListResourceGroup group = null;
        ListResourceMetadata meta = null;
        ListResourceService listService = null;
        
        // List resource registry shared with other callers of getInstance.
        listService = ListResourceService.getInstance();

        // The last argument is a message key for the group's verb label, resolved through the
        // bundle.
        group = new ListResourceGroup(EVENT_CORR_GROUP, LIST_EVENT_CORRELATION_RULES, bundlename,
                                      "EVENT_CORRRULES_LIST_VERB");
        // The group must exist before registerResource, since the metadata names it by
        // group.getGroupname().
        listService.registerGroup(group);
        
        // Column order in this list is the order the four columns are added below.
        ArrayList<ListResourceColumnMetadata> m_columns = new ArrayList<ListResourceColumnMetadata>();
        ListResourceColumnMetadata columnMetadata = null;
        
        // Both constructor arguments equal the SQL alias RULE_ID; the size is a display width and
        // the NLS id keys the column label.
        columnMetadata = new ListResourceColumnMetadata("RULE_ID", "RULE_ID");
        columnMetadata.setSize(10);
        columnMetadata.setNlsId("EMCLI_LIST_CORRULES_RULE_ID");
        // All four columns are marked searchable.
        columnMetadata.setSearch(true);
        m_columns.add(columnMetadata);

        columnMetadata = new ListResourceColumnMetadata("RULE_NAME", "RULE_NAME");
        columnMetadata.setSize(25);
        columnMetadata.setNlsId("EMCLI_LIST_CORRULES_RULE_NAME");
        columnMetadata.setSearch(true);
        m_columns.add(columnMetadata);

        // Description gets the widest column, 45, against 25 for the name and 10 for id and
        // enabled.
        columnMetadata = new ListResourceColumnMetadata("DESCRIPTION", "DESCRIPTION");
        columnMetadata.setSize(45);
        columnMetadata.setNlsId("EMCLI_LIST_CORRULES_DESCRIPTION");
        columnMetadata.setSearch(true);
        m_columns.add(columnMetadata);

        columnMetadata = new ListResourceColumnMetadata("ENABLED", "ENABLED");
        columnMetadata.setSize(10);
        columnMetadata.setNlsId("EMCLI_LIST_CORRULES_ENABLED");
        columnMetadata.setSearch(true);
        m_columns.add(columnMetadata);
        
        // SQL type means rows come from the query set below; the two trailing arguments are passed
        // as null.
        meta = new ListResourceMetadata(group.getGroupname(), LIST_EVENT_CORRELATION_RULES,
                                        ListResourceMetadata.ResourceType.SQL, description, null, null);
        
        // The aliases must match the column names registered above; rows are sorted by the enabled
        // column in descending order.
        String sql ="select rule_id RULE_ID,rule_name RULE_NAME, " + 
                    "description DESCRIPTION, enabled ENABLED from em_event_rca_rules order by enabled desc";
        meta.setSql(sql);
        // Attaches the privilege name EVENT_CORRELATION_LIST to this resource.
        meta.setPrivName("EVENT_CORRELATION_LIST");

        meta.setColumns(m_columns);

        // Registered only after the SQL, privilege and columns are all set on the metadata.
        listService.registerResource(meta);
    }
}
