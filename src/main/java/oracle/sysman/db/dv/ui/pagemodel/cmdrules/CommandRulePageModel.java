/*
 * Backs the create and edit page for one command rule. Each read of connection, target name,
 * target type or mode goes to the rule model stored in view scope, looked up again each time.
 * initializeData must run before the three list-of-values getters return anything other than what
 * was set on them. The command list comes at once from the session code cache. The object owner
 * and rule set lists are deferred inner models that ask the outer page for its connection only
 * when a list is first shown.
 */
package oracle.sysman.db.dv.ui.pagemodel.cmdrules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel;
import oracle.sysman.db.dv.ui.pagemodel.common.DVLovPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class CommandRulePageModel extends EMObject
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(CommandRulePageModel.class);
    /**
     * Expression key for the rule model in view scope, read by getModel on every call.
     */
    public static String CMDRULE_MODEL = "viewScope.db_dv_cmdrule_model";
    private ListOfValuesModel        commandLovModel;
    private ListOfValuesModel        objectOwnerLovModel;
    private ListOfValuesModel        rulesetLovModel;

    public EMConnection getEMConnection()
    {
        // Fails if no rule model is registered under the key, as do getTargetName and
        // getTargetType.
        return getModel().getEMConnection();
    }

    public CommandRuleModel getModel()
    {
        CommandRuleModel cmdRuleModel = (CommandRuleModel) EMObjectUtil.getEMObject(CMDRULE_MODEL);
        return cmdRuleModel;
    }

    @Override
    public String getTargetName()
    {
        CommandRuleModel cmdRuleModel = getModel();
        return cmdRuleModel.getTargetName();
    }

    @Override
    public String getTargetType()
    {
        CommandRuleModel cmdRuleModel = getModel();
        return cmdRuleModel.getTargetType();
    }

    public boolean isCreating()
    {
        CommandRuleModel cmdRuleModel = getModel();
        s_log.debug("getModel is " + cmdRuleModel);
        // An id of -1 marks a rule that has not been saved yet. A missing model counts as editing,
        // not creating.
        if (cmdRuleModel != null && cmdRuleModel.getId().longValue() == -1)
        {
            return true;
        }
        return false;
    }

    public String getHeader()
    {

        String headerStrKey = null;
        String headerStr = null;
        s_log.debug("called getHeader....");
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";

        // Loads the message bundle for the client's locale, so the header text follows the user's
        // language.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        if (isCreating())
        {
            headerStrKey = "CREATE_CMD_RULE_HEADER";
        }
        else
        {
            headerStrKey = "EDIT_CMD_RULE_HEADER";
        }
        s_log.debug("the header returned is " + headerStr);

        // Throws MissingResourceException if the chosen key is not in the bundle.
        headerStr = resourceBundle.getString(headerStrKey);
        return headerStr;
    }

    /**
     * initializeData: Initialize the lov models
     */
    public void initializeData()
    {
        s_log.debug("calling initializeData in CommandRulePageModel");
        List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
        // Each list shows one left-aligned column; the third argument is the row property the
        // column reads.
        cols.add(new EMLovColumnDescriptor("left", "Command", "code"));

        List<ColumnDescriptor> objOwnercol = new ArrayList<ColumnDescriptor>();
        objOwnercol.add(new EMLovColumnDescriptor("left", "Username", "username"));

        List<ColumnDescriptor> rulsetcol = new ArrayList<ColumnDescriptor>();
        rulsetcol.add(new EMLovColumnDescriptor("left", "Rulesetname", "name"));
        
        try
        {
             List<DVCodeModel> listCmds = 
                DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(), "SQL_CMDS");
             // If the code list is null, this line throws, and the catch below logs it and leaves
             // all three LOV models unassigned.
             s_log.debug("got codelist in CommandRulePageModel with size"+ listCmds.size());
            this.commandLovModel = new DVLovPageModel(listCmds, cols);
            // These two models are only built here; their data is fetched on first display through
            // getCollectionModel.
            this.objectOwnerLovModel = new EMLovModel(new ObjectOwnerLovModel(objOwnercol));
            this.rulesetLovModel = new EMLovModel(new RulesetLovModel(rulsetcol));
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed, so the page still renders with whichever models
            // were set before.
            s_log.error("Exception in CommandRulePageModel.initializeData", e);
        }
    }

    public void setCommandLovModel(ListOfValuesModel commandLovModel)
    {
        this.commandLovModel = commandLovModel;
    }

    public ListOfValuesModel getCommandLovModel()
    {
        return commandLovModel;
    }

    public void setObjectOwnerLovModel(ListOfValuesModel objectOwnerLovModel)
    {
        this.objectOwnerLovModel = objectOwnerLovModel;
    }

    public ListOfValuesModel getObjectOwnerLovModel()
    {
        return objectOwnerLovModel;
    }

    public void setRulesetLovModel(ListOfValuesModel rulesetLovModel)
    {
        this.rulesetLovModel = rulesetLovModel;
    }

    public ListOfValuesModel getRulesetLovModel()
    {
        return rulesetLovModel;
    }

    /**
     * ObjectOwnerLovModel: Deferred fetching for users lov
     *
     */
    public class ObjectOwnerLovModel extends DVDefferedFetchLovModel
    {
        public ObjectOwnerLovModel(List<ColumnDescriptor> list)
        {
            super(list);
        }

        /**
         * getDataForCollectionModel: Returns list of users as CollectionModel
         */
        @Override
        public CollectionModel getDataForCollectionModel()
        {
            SortableModel sortTableModel = null;
            try
            {
                // Reads the connection through the outer page when the list is first opened, not
                // when the model is built.
                sortTableModel =
                    new SortableModel(CommandRuleService.getAllSysObjectOwnersWithAllOption(CommandRulePageModel.this.getEMConnection()));
            }
            catch (Exception e)
            {
                // On failure the log gets the error and null is returned as the collection.
                CommandRulePageModel.s_log.error("Excepion in ObjectOwnerLovModel.getDataForCollectionModel", e);
            }
            return sortTableModel;
        }
    }

    /**
     * RulesetLovModel: Deferred fetching for ruleset lov
     *
     */
    public class RulesetLovModel extends DVDefferedFetchLovModel
    {
        public RulesetLovModel(List<ColumnDescriptor> list)
        {
            super(list);
        }

        /**
         * getDataForCollectionModel: Returns list of rulesets as CollectionModel
         */
        @Override
        public CollectionModel getDataForCollectionModel()
        {
            SortableModel sortTableModel = null;
            try
            {
                // Same deferred pattern as the owner list, using the rule set service.
                sortTableModel = new SortableModel(RulesetService.getAllRuleSets(CommandRulePageModel.this.getEMConnection()));
            }
            catch (Exception e)
            {
                CommandRulePageModel.s_log.error("Excepion in CommandRuleLovModel.getDataForCollectionModel", e);
            }
            return sortTableModel;
        }
    }
}
