/*
 * Backs the realm create and edit pages. initializeModel loads the shared realm, ruleset and rule
 * models obtained through RealmsViewUtil, sets this page's model and mode, and then runs base
 * initialization. The header, status labels, host-browser list and command-rule list read the
 * shared RealmModel each time they are called. On commit, updateModelForCommit compares the edited
 * RealmModel with its original model to record added and removed users, groups and authorizations,
 * plus added file objects. The nested LOV model reloads rule sets from the target on every
 * collection request.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.asm.acfs.secencr.model.CommandRuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmAuthModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.realms.RealmsViewUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class RealmPageModel extends SecEncrBasePageModel
{
    private String commandRule;
    private String ruleSetName;
    
    /**
     * Built by initializeCommandRulesAndRulesets; if that construction throws, the field keeps its
     * previous value, which is null on a fresh instance.
     */
    private ListOfValuesModel ruleSetLovModel;
    protected List<String> m_selectedCommandRules;
    /**
     * Filled the first time getAllCommandRules finds it null and reused after that;
     * initializeModel does not reset it.
     */
    protected List<CommandRuleModel> allCommandRules;
    
    private String users;
    private String groups;
    /**
     * Starts as an empty RealmAuthModel, not null, so the authorization form has an object to bind
     * to before any selection.
     */
    private RealmAuthModel selectedAuthObject;
    
    private HashMap m_returnValue = null;
    /**
     * Replaced by a fresh bean on every getHostList call.
     */
    private RfbHostBean m_rfbHostBean;
    private RichInputText usersField;
    private RichInputText groupsField;
    
    public RealmPageModel()
    {
        selectedAuthObject = new RealmAuthModel();
    }
    
    public String getHeader()
    {
        String headerStrKey = null;
        String headerStr = null;
        // The bundle is resolved on every call with the client's locale, so the header follows the
        // requesting user's language.
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.asm.acfs.secencr.ui.SecEncrUiMsg";
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        
        // The create or edit key is chosen from the current mode, so the header is only correct
        // after initializeModel has set the mode.
        if(isCreating())
        {
            headerStrKey = "REALM_CREATE_HEADER";
        }
        else
        {
            headerStrKey = "REALM_EDIT_HEADER";
        }
        headerStr = resourceBundle.getString(headerStrKey);
        return headerStr;
    }
    
    public String getPerfNote()
    {
        // The command text is passed as a format argument, not as part of the pattern, so its
        // single quotes are kept rather than read as MessageFormat escapes.
        String command = "'/sbin/acfsutil sec info file " +
                         "-m mount_point [-r] object_path'";
        return MessageFormat.format(
                                    getUIBundle().
                                    getString("REALM_FILE_OBJECTS_PERF_NOTE"),
                                    new Object[] { command });
    }

    
    // Initialize lov data for rule sets
    private void initializeCommandRulesAndRulesets()
    {
        // Each descriptor gives an alignment, a column header and the ruleset row property that
        // supplies the cell value.
        List<ColumnDescriptor> ruleSetCol = new ArrayList<ColumnDescriptor>();
        ruleSetCol.add(new EMLovColumnDescriptor("left", "Ruleset Name", "componentName"));
        ruleSetCol.add(new EMLovColumnDescriptor("left", "Rules", "rules"));
        ruleSetCol.add(new EMLovColumnDescriptor("left", "Evaluation Option", "evalOption"));
        
        try 
        {
           ruleSetLovModel = new EMLovModel(new RealmRuleSetLovModel(ruleSetCol));
        } 
        catch (Exception e) 
        {
           // On failure the stack trace is printed, nothing is shown to the user, and the LOV
           // model is left unset.
           e.printStackTrace();
        } 
        
    }
    
    /********************************************************************
    *  Initialize and load rules and rulesets models.
    *  Rules: command rules
    *  Rulesets: composite rules
    *  Method:
    *   - Initializes RealmModel
    *   - Initializes RulesetModel
    ********************************************************************/
    public String initializeModel(String targetName, String targetType, String realmName, 
                                  SecEncrCommonData commonData, String mode)
    {
        // Initialize Realms Model
        RealmModel realmModel = RealmsViewUtil.getRealmModel();
        // The realm model must be initialized first; the LOV model, the status getters and
        // getAllCommandRules all read target and common data from this shared instance.
        realmModel.initializeModel (targetName, targetType, realmName, commonData);
        
        // Initialize command rules & rule sets
        initializeCommandRulesAndRulesets();
        
        // Initialize Rulesets Model
        RulesetModel rulesetModel = RealmsViewUtil.getRulesetModel();
        rulesetModel.setTargetName (targetName);
        rulesetModel.setTargetType(targetType);
        rulesetModel.setCommonData(commonData);
        rulesetModel.initializeData();
        // The ruleset model's new-rule holder gets the same common data before its own
        // initializeData, so a rule created from the realm flow uses this target's settings.
        rulesetModel.getNewRule().setCommonData(commonData);
        rulesetModel.getNewRule().initializeData();
        
        // Initialize Rulesets Page Model
        RulesetPageModel rulesetPageModel = RealmsViewUtil.getRulesetPageModel();
        rulesetPageModel.setTargetName(targetName);
        rulesetPageModel.setTargetType(targetType);
        rulesetPageModel.setModel(rulesetModel);
        // Tells the ruleset page it is being used from the realm flow rather than on its own.
        rulesetPageModel.setFromRealms(true);
        rulesetPageModel.initializeData();
                
        RulePageModel rulePageModel = RealmsViewUtil.getRulePageModel();
        rulePageModel.initializeData();
        
        this.setModel(realmModel);
        // A null or empty mode falls back to CREATE, for example null gives CREATE and "EDIT"
        // passes through unchanged; the mode and model are set before super.initializeData.
        if(mode == null || "".equals(mode))
        {
        	mode = "CREATE";
        }
        this.setMode(mode);
        super.initializeData();
        
        return "show_realms_general";
    }
    
    // returns the realm security status
    public String getRealmSecurityStatus()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        
        // The label reflects the shared realm model at call time, not a value saved when the page
        // was initialized.
        return (model.isRealmSecurityEnabled()) ? 
                getUIBundle().getString("ENABLED") : 
                    getUIBundle().getString("DISABLED");
    }
    
    // returns the realm encryption status
    public String getRealmEncryptionStatus()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        
        return (model.isRealmEncryptionEnabled()) ?
                getUIBundle().getString("ENABLED") : 
                    getUIBundle().getString("DISABLED");
    }
    
    public ArrayList getHostList()
    {
        RealmModel realmModel = RealmsViewUtil.getRealmModel();
        ArrayList hosts = new ArrayList();
        
        // A new host bean is built on every call, rooted at the realm's host, with browsing
        // starting at the realm's mount point.
        m_rfbHostBean = new RfbHostBean(realmModel.getHostName());
        m_rfbHostBean.setStartingPath(realmModel.getMountPoint());
        try
        {
            // Credentials are attached only when the host credentials bean exists and returns a
            // reference; otherwise the bean carries none.
            if (m_hostCredsBean != null)
            {
                EMCredentialReference ref = m_hostCredsBean.getCredentialReference();
                if(ref != null)
                {
                    m_rfbHostBean.setCredentialReference(ref);
                }                
            }
        }
        catch (EMCredentialException ce)
        {
            // A credential lookup failure is only printed; the bean is still returned, without
            // credentials.
            ce.printStackTrace();
        }
        // The returned list always has exactly one entry.
        hosts.add(m_rfbHostBean);
        return hosts;
    }
    
    @Override
    public void updateModelForCommit()
    {
        // The credential GUID is updated first, then each change list is derived from the
        // difference between the edited model and its original.
        updateCredGuid();
        updateUsers();
        updateGroups();
        updateAuths();
        updateObjects();
    }
    
    private void updateUsers()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        RealmModel originalModel = (RealmModel)model.getOriginalModel();
        
        // Both user strings are split on commas; findExtras(original, current) feeds the added
        // list and findExtras(current, original) feeds the removed list, so the argument order
        // sets the direction.
        List<String> current = SecEncrUtil.stringToList(model.getUsers(), ",");
        List<String> original = SecEncrUtil.stringToList(originalModel.getUsers(), ",");
        
        model.setAddedUsers(SecEncrUtil.findExtras(original, current));
        model.setRemovedUsers(SecEncrUtil.findExtras(current, original));
    }
    
    private void updateGroups()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        RealmModel originalModel = (RealmModel)model.getOriginalModel();
        
        // Same comma-split, two-way difference as for users, applied to the group strings.
        List<String> current = SecEncrUtil.stringToList(model.getGroups(), ",");
        List<String> original = SecEncrUtil.stringToList(originalModel.getGroups(), ",");
        
        model.setAddedGroups(SecEncrUtil.findExtras(original, current));
        model.setRemovedGroups(SecEncrUtil.findExtras(current, original));
    }
    
    private void updateAuths()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        RealmModel originalModel = (RealmModel)model.getOriginalModel();
        
        List<RealmAuthModel> current = model.getRealmAuthorizationRules();
        List<RealmAuthModel> original = originalModel.getRealmAuthorizationRules();
        
        // Authorizations are compared as RealmAuthModel objects, so the result depends on how
        // those objects are matched by findExtras.
        model.setAddedAuths(SecEncrUtil.findExtras(original, current));
        model.setRemovedAuths(SecEncrUtil.findExtras(current, original));
    }
    
    // only additions of file objects are tracked
    private void updateObjects()
    {
        RealmModel model = RealmsViewUtil.getRealmModel();
        RealmModel originalModel = (RealmModel)model.getOriginalModel();
        
        List<RealmFileModel> current = model.getFileObjects();
        List<RealmFileModel> original = originalModel.getFileObjects();
        
        // No removed-objects list is set here, so file objects taken out of the edit page are not
        // reported for commit.
        model.setAddedObjects(SecEncrUtil.findExtras(original, current));
    }
    
    public String getSelectionType()
    {
        // These three fixed values configure the remote file browser: multiple selection, all item
        // kinds displayed, and a tree view.
        return ("multiple");
    }
    
    public String getDisplayType()
    {
        return ("RFS_ALL");
    }
    
    public boolean isShowTree()
    {
        return true;
    }
    
    /***************GETTERS/SETTERS***************/
    
    public void setUsers(String users)
    {
        this.users = users;
    }
    
    public String getUsers()
    {
        return users;
    }
    
    public void setGroups(String groups)
    {
        this.groups = groups;
    }
    
    public String getGroups()
    {
        return groups;
    }
    
    public void setCommandRule(String commandRule)
    {
        this.commandRule = commandRule;
    }
    
    public String getCommandRule()
    {
        return commandRule;
    }
    
    public void setRuleSetName(String ruleSetName)
    {
        this.ruleSetName = ruleSetName;
    }
    
    public String getRuleSetName()
    {
        return ruleSetName;
    }
    
    public void setRuleSetLovModel(ListOfValuesModel ruleSetLovModel)
    {
        this.ruleSetLovModel = ruleSetLovModel;
    }
    
    public ListOfValuesModel getRuleSetLovModel()
    {
        return ruleSetLovModel;
    }
    
    public void setSelectedAuthObject(RealmAuthModel selectedAuthObject)
    {
        this.selectedAuthObject = selectedAuthObject;
    }
    
    public RealmAuthModel getSelectedAuthObject()
    {
        return selectedAuthObject;
    }
    
    @Override
    public void setReturnValue(HashMap returnValue)
    {
        m_returnValue = returnValue;
    }

    @Override
    public HashMap getReturnValue()
    {
        return m_returnValue;
    }
    
    @Override
    public String getCredSegmentBeanId()
    {
        // Same credential segment id as the realm list page, so both pages use the same host
        // credentials segment.
        return ("RealmHostCreds");
    }
    
    /**
     * Implementation of <code>EMLovTableModel</code> for 
     * rule set data collection
     */
    public class RealmRuleSetLovModel extends EMLovTableModel
    {
        public RealmRuleSetLovModel(List<ColumnDescriptor> list)
        {
           super(list);
        }
     
        @Override
        public CollectionModel getCollectionModel()
        {
           // The collection is rebuilt before every read, so each request queries the target
           // again; after a failed query the stored collection is null.
           setCollectionModel(getDataForCollectionModel());
           return super.getCollectionModel();
        }
     
        public CollectionModel getDataForCollectionModel()
        {
           RealmModel model = RealmsViewUtil.getRealmModel();
           SortableModel sortTableModel = null;
            
           try
           {
           // If the connection or the query fails, the error is printed, shown to the user as an
           // error message, and null is returned as the collection.
           EMConnection conn = SecEncrService.getTargetConnection(model.getTargetName(), model.getTargetType());
           // Rule sets are read through a connection to the target and wrapped in a sortable model
           // so the LOV table can sort its columns.
           sortTableModel = new SortableModel(RulesetService.getAllRulesets(conn, model.getCommonData()));
           }
           catch(Exception e)
           {
               e.printStackTrace();
               FacesContext fc = FacesContext.getCurrentInstance();
               // There may be no FacesContext outside a JSF request, in which case the error is
               // only printed.
               if(fc != null)
               {
                   fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                        e.getLocalizedMessage(), null));
               }
           }
           return sortTableModel;
        }
    }
    
    /**
     * Return the Command rules which can still be added.
     */
    public List<CommandRuleModel> getAllCommandRules()
    {
       // Returns the command rules not yet authorized in the realm; for example, with cached rules
       // READ, WRITE, ALL and one authorization WRITE, the result is READ and ALL.
       RealmModel model = RealmsViewUtil.getRealmModel();
       
       /* If a ALL rule has already been added, we shall need to return an empty list here
       so that no further rules can be added.*/
       
       if(SecEncrUtil.isValidList(model.getRealmAuthorizationRules())
          && model.getRealmAuthorizationRules().size() == 1
          && "ALL".equals(model.getRealmAuthorizationRules().get(0).getCommandRule()))
       {
           return new ArrayList<CommandRuleModel>();
       }
       
       // If list not initialized yet
       if(allCommandRules == null)
       {
           // get the command rules for the mount point
           allCommandRules = SecEncrService.getAllCommandRulesForMountPoint(model.getTargetName(),
                   model.getTargetType(), model.getCommonData());
       }
      
       //Make a list here of those command rules which havent yet been added to realms as 'AUTHORIZED'
       List<CommandRuleModel> lAvailableCommandRules = new ArrayList<CommandRuleModel>();
       for(CommandRuleModel lCmdRule : allCommandRules)
       {
          boolean isAlreadyPresent = false;
          if(SecEncrUtil.isValidList(model.getRealmAuthorizationRules()))
          {
              for(RealmAuthModel lAuth : model.getRealmAuthorizationRules())
              {
                  // Rules are matched by their command-rule string; a match sets the flag, and the
                  // remaining authorizations are still scanned.
                  if(lCmdRule.getCommandRule().equals(lAuth.getCommandRule()))
                      isAlreadyPresent = true;
              }
          }
          
          if(!isAlreadyPresent)
          {
              lAvailableCommandRules.add(lCmdRule);
          }
       }
       
       return lAvailableCommandRules;
       
    }

    /**
     * @param usersField the users field to set
     */
    public void setUsersField(RichInputText usersField)
    {
        this.usersField = usersField;
    }

    /**
     * @return the users field
     */
    public RichInputText getUsersField()
    {
        return usersField;
    }

    /**
     * @param groupsField the groups field to set
     */
    public void setGroupsField(RichInputText groupsField)
    {
        this.groupsField = groupsField;
    }

    /**
     * @return the groups field
     */
    public RichInputText getGroupsField()
    {
        return groupsField;
    }

    /**
     * @param selectedCommandRules the selected command rules to set
     */
    public void setSelectedCommandRules(List<String> selectedCommandRules)
    {
        // The list is stored as given, so later changes made by the caller to that list show
        // through this getter.
        this.m_selectedCommandRules = selectedCommandRules;
    }

    /**
     * @return the m_selectedCommandRules
     */
    public List<String> getSelectedCommandRules()
    {
        return m_selectedCommandRules;
    }

}
