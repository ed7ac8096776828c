/*
 * Holds the editable state of a configuration page, a deployment type plus a table of business
 * terms, and reads it from and writes it to two MBeans over JMX. initializeData resets the
 * permissions, the table model, the sort and the selection, then calls reloadData unless the
 * target is down. reloadData builds both ObjectNames, reads the DeploymentType attribute and the
 * composite business-term map, and turns each map entry into a BusinessTermInfo row. The page
 * edits the rows through addTerm, deleteTerm and setBusinessTerms. apply writes the deployment
 * type, clears the server's terms, re-adds every row that has a name and a type, then reloads.
 * apply depends on an earlier reload, because the flags set during reloading pick the operation
 * signature it calls.
 */
package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.InvalidKeyException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * getMasConn, getTargetName and getTargetType are inherited from EMASObject, since they are not
 * declared here; every JMX read and write below goes through them.
 */
public class ConfigModel extends EMASObject {
    // backing bean name
    public static final String BEAN_NAME                     = "viewScope.emai_sdp_msg_config_model";
    // deployment attribute
    public static final String DEPLOYMENT_ATTR_NAME          = "DeploymentType";
    // business term attribute
    public static final String TERM_ATTR_NAME                = "BusinessRuleMap";
    // business term composite attribute fields
    public static final String TERM_MAP_NAME                 = "BusinessRuleMapEntries";
    /**
     * Keys read from each element of the BusinessRuleMapEntries array in reloadData. An element
     * that lacks the allowedValues key makes CompositeData.get throw InvalidKeyException, and
     * reloadData treats that as a server without the newer field.
     */
    public static final String TERM_MAP_ENTRY_NAME           = "bt";
    public static final String TERM_MAP_ENTRY_DESC           = "btDesc";
    public static final String TERM_MAP_ENTRY_RB             = "btRes";
    public static final String TERM_MAP_ENTRY_TYPE           = "btType";
    public static final String TERM_MAP_ENTRY_ALLOWED_VALUE  = "allowedValues";
    // operations to clear business terms and to add a single business term
    public static final String CLEAR_TERMS_OP_NAME           = "clearBusinessRuleMapEntries";
    /**
     * apply invokes this operation once per kept row, with either seven or four arguments
     * depending on newFieldSupported.
     */
    public static final String ADD_TERM_OP_NAME              = "addBusinessRuleMapEntry";
    public static final String SET_JMSRA_GROUP_OP_NAME       = "setJMSRAGroup";
    //Logger Instance
    private static Logger      s_log                         =
                                                               Logger.getLogger (ConfigModel.class,
                                                                                 "oracle.sysman.emai.rsc.sdp.SDPLogRB");
    // deployment types
    public static final String DEPLOYMENT_TRANSIENT          = "Transient";
    /**
     * deploymentType starts as Transient, is replaced by whatever string the server returns in
     * reloadData, and apply writes it back as is.
     */
    public static final String DEPLOYMENT_PERSISTENT         = "Persistent";
    // JCA connection factory related parameters
    // name of the resource adapter and groupname to set connection factory prefix
    public static final String JMS_RA_NAME                   = "sdpmessagingadapter-jms";
    public static final String JMS_RA_GROUP_NAME             = "sdp_messaging";
    public static final String JMS_RA_GROUP_MACRO_PERSISTENT =
                                                               "prefix=sdpm_ojms/,queues=Queues/,qcf=QueueConnectionFactory";
    public static final String JMS_RA_GROUP_MACRO_TRANSIENT  =
                                                               "prefix=oc4jjms/,queues=jms/,qcf=jms/OraSDPMQueueConnectionFactory";
    // table display type
    public static final String TABLE_DISPLAY_FIRST           = "first";
    /**
     * businessTermDisplayType holds one of these two values: addTerm picks first when the table
     * sorts ascending and last when it sorts descending, and reloadData always resets it to first.
     */
    public static final String TABLE_DISPLAY_LAST            = "last";
    // member variables
    private String             deploymentType                = DEPLOYMENT_TRANSIENT;
    // business terms in the table, it is an ArrayList of BusinessTermInfo objects
    private List<BusinessTermInfo> businessTerms             =
                                                               new ArrayList<BusinessTermInfo> ();
    // this is used to display the add icon in the first or last column
    // corresponding to the first or last position of the table
    private String             businessTermDisplayType       = TABLE_DISPLAY_FIRST;
    // selected terms
    private List<Integer>      selectedTermIndexes           = new ArrayList<Integer> ();
    /**
     * Bound to rowKeyPropertyModel in initializeData, and emptied by initializeData, reloadData
     * and addTerm whenever rows are rebuilt or added.
     */
    private RowKeySet          selectedRowKeys               = new RowKeySetImpl ();
    /**
     * Null until initializeData creates it, so addTerm and deleteTerm need initializeData or
     * setRowKeyPropertyModel to have run first.
     */
    private RowKeyPropertyModel rowKeyPropertyModel;
    // user authentication role
    private boolean             hasWritePermission                = false;
    private boolean             hasReadPermission                =  true;

    /**
     * Federated names of the server-config and business-term MBeans, null until
     * setConfigObjectNames completes for both.
     */
    private ObjectName         typeConfigON                  = null;
    private ObjectName         termConfigON                  = null;
    private ObjectName         jmsConfigON                   = null;
    /**
     * Starts true and is set to false only when a term entry lacks the allowedValues key; nothing
     * here sets it back, so after one older-format entry it stays false for this instance.
     */
    private boolean            newFieldSupported             = true;
    /**
     * Runtime class name of the last allowedValues array read; apply passes it as the type of the
     * seventh parameter in the newer addBusinessRuleMapEntry signature.
     */
    private String             allowedValuesClass            = null;
    /**
     * Method called to initialize the data inside this class. In case of errors, it just logs them.
     * Unless the target is down, this method will call reload to finish its processing.
     */
    public void initializeData () {
        // set initial page permission first
        initializePermissions ();
        // The list is cleared in place rather than replaced, then wrapped by a new
        // RowKeyPropertyModel with a default ascending sort on termName.
        businessTerms.clear ();
        rowKeyPropertyModel = new RowKeyPropertyModel (businessTerms, null);
        List<SortCriterion> sortCriteria = new ArrayList<SortCriterion> ();
        sortCriteria.add (new SortCriterion ("termName", true));
        rowKeyPropertyModel.setSortCriteria (sortCriteria);
        selectedTermIndexes.clear ();
        selectedRowKeys.removeAll ();
        selectedRowKeys.setCollectionModel (rowKeyPropertyModel);
        // When the target is down the method stops with an empty table and does not rebuild the
        // ObjectNames, so they keep any values from an earlier load.
        if (TargetUtil.currentTargetIsDown ()) {
            return;
        }
        reloadData ();
    }

    /**
     * Read access is always granted; write access comes from SDPUtil.checkWriteConfigRole for the
     * current target name and type.
     */
    private void initializePermissions () {
        hasReadPermission = true;
        hasWritePermission =
                SDPUtil.checkWriteConfigRole (getTargetName (), getTargetType (),
                                               s_log);
    }
    /**
     * Set the globals for the ObjectNames. Needed when refresh and initial page load is done.
     * @throws MalformedObjectNameException
     */
    private void setConfigObjectNames () throws MalformedObjectNameException {
        // Both names use the domain com.oracle.sdp.messaging and the keys type, name and
        // Application; only name differs. For example, an appName of X gives
        // type=SDPMessagingServerConfig, name=ServerConfig, Application=X before WLSUtils turns it
        // into the federated form.
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "SDPMessagingServerConfig");
        props.put("name", "ServerConfig");
        props.put("Application", 
                  TargetUtil.getTargetProperty("appName", getTargetName (), getTargetType ()));
        // If this call throws, neither field is assigned on this call. If the second call throws,
        // typeConfigON is already updated but termConfigON is not.
        ObjectName localTypeConfigON = JMXUtil.createObjectName("com.oracle.sdp.messaging", props, false);
        typeConfigON = WLSUtils.getFederatedObjectName (localTypeConfigON);
        Map<String, String> termProps = new HashMap<String, String>();
        termProps.put("type", "SDPMessagingServerConfig");
        termProps.put("name", "BusinessRuleTerms");
        termProps.put("Application", 
                  TargetUtil.getTargetProperty("appName", getTargetName (), getTargetType ()));
        ObjectName localTermConfigON = JMXUtil.createObjectName("com.oracle.sdp.messaging", termProps, false);

        termConfigON = WLSUtils.getFederatedObjectName (localTermConfigON);
    }
    /**
     * Reloads the data by setting the business terms and the deployment type from the data obtained from
     * the target, using JMX. This is a helper method used by initialize and apply.
     */
    private void reloadData () {
        // connection used to read the configuration through JMX
        MBeanServerConnection m_myMasConn = getMasConn ();
        // A missing connection is logged as severe but does not stop the method; the reads below
        // still run inside the try.
        if (m_myMasConn == null) {
            s_log.severe ("EM-02201", new Object[0]);
        }
        // Failures here are logged only at fine level. The null check that follows catches only a
        // first-time failure, because fields set by an earlier successful load keep their values.
        try {
            // create new Objectname
            setConfigObjectNames ();
        } catch (Throwable t) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Error getting the configuration for " +
                                            getTargetName (), t);
            }
        }
        if (termConfigON == null || typeConfigON == null) {
            return;
        }
        try {
            // also store the deployment type
            deploymentType =
                    (String)JMXUtil.getAttributeValue (m_myMasConn, typeConfigON,
                                                       DEPLOYMENT_ATTR_NAME);
            // The list is cleared only after the deployment type has been read. If anything later
            // throws, the list is left partly filled and the catch below only logs the error.
            businessTerms.clear ();

            BusinessTermInfo term = null;
            // BusinessRuleMap is a CompositeData whose BusinessRuleMapEntries item is an array of
            // CompositeData, one per term.
            CompositeData termMap =
                (CompositeData)JMXUtil.getAttributeValue (m_myMasConn, 
                                                          termConfigON,
                                                          TERM_ATTR_NAME);
            // A null map and a null entry array both leave the table empty, and each is logged
            // only at finer level.
            if (termMap == null) {
                if (s_log.isFinerEnabled()) {
                    s_log.finer("The business terms for messaging preference are empty.");
                }
            } else {
                CompositeData[] allTerms =
                    (CompositeData[])termMap.get (TERM_MAP_NAME);
                if (allTerms == null) {
                    if (s_log.isFinerEnabled()) {
                        s_log.finer("The business terms for messaging preference are empty.");
                    }
                } else {
                    // Each entry's bt, btDesc, btRes and btType values become the name,
                    // description, resource bundle and type of a new row. allowedValues is read
                    // only to detect the newer format and to record its class.
                    for (int i = 0; i < allTerms.length; i++) {
                        CompositeData oneTerm = allTerms[i];

                        BusinessTermInfo newTerm = new BusinessTermInfo ();
                        newTerm.setTermName ((String)oneTerm.get (TERM_MAP_ENTRY_NAME));
                        newTerm.setDescription ((String)oneTerm.get (TERM_MAP_ENTRY_DESC));
                        newTerm.setResourceBundle ((String)oneTerm.get (TERM_MAP_ENTRY_RB));
                        newTerm.setType((String)oneTerm.get (TERM_MAP_ENTRY_TYPE));
                        CompositeData[] allowedValues = null;
                        // Each entry that has the key overwrites allowedValuesClass, so the last
                        // such entry wins. An entry without the key turns off the seven-argument
                        // path for apply.
                        try {
                            allowedValues =
                                    (CompositeData[])oneTerm.get (TERM_MAP_ENTRY_ALLOWED_VALUE);
                            allowedValuesClass = allowedValues.getClass().getName();
                        } catch(InvalidKeyException ie) {
                            // older servers do not know the allowed values field
                            newFieldSupported = false;
                        }

                        businessTerms.add (newTerm);
                    }
                }
            }
            // Make sure the model is updated.
            rowKeyPropertyModel.setWrappedData (businessTerms);
            // Re-set the SortCriteria and ObjectKeys, so we can view the correct saved data.
            List<SortCriterion> sortCriteria = rowKeyPropertyModel.getSortCriteria();
            // The user's current sort is kept if there is one; otherwise the sort falls back to
            // ascending termName.
            if ((sortCriteria == null) || sortCriteria.isEmpty()) {
                sortCriteria = new ArrayList<SortCriterion> ();
                sortCriteria.add (new SortCriterion ("termName", true));
            }
            // Always reset initial sort criteria.  This resets the Ascending/Descending indication.
            rowKeyPropertyModel.setSortCriteria(null);            
            rowKeyPropertyModel.setSortCriteria (sortCriteria);

            // Always display the 'Add' icon at the top
            businessTermDisplayType = TABLE_DISPLAY_FIRST;
            // Selections are cleared because the rows behind them have just been rebuilt.
            selectedTermIndexes.clear ();
            selectedRowKeys.removeAll ();
        } catch (Throwable t) {
            // Any failure while reading, including a ClassCastException from an unexpected
            // attribute type, is logged only at fine level, and the page keeps whatever state was
            // reached.
            if (s_log.isFineEnabled()) {
                s_log.fine("Error getting the configuration for " +
                            getTargetName (), t);
            }
        }
    }

    /**
     * Any string is accepted; apply writes it unchanged to the DeploymentType attribute.
     */
    public void setDeploymentType (String deploymentType) {
        this.deploymentType = deploymentType;
    }

    public String getDeploymentType () {
        return deploymentType;
    }
    /**
     * Called from event handler when the apply button is clicked. Calls JMX and updates the deploymnet and term
     * configuration and then reloads the data from it. Under the hood it uses JMXUtil.invokeOperation, but
     * for this operation there is not return value, since it is an 'void' operation.
     */
    public void apply () {
        // The deployment type is written first, then the server's term list is cleared and rebuilt
        // with one add call per row. A failure partway through leaves the server holding only the
        // terms added so far.
        try {
            JMXUtil.setAttributeValue (getMasConn(), typeConfigON,
                                       DEPLOYMENT_ATTR_NAME, deploymentType);

            JMXUtil.invokeOperation(getMasConn(), termConfigON, CLEAR_TERMS_OP_NAME,
                                    new Object[] { },
                                    new String[] { });
            for (int i = 0; i < businessTerms.size (); i++) {
                BusinessTermInfo oneEntry = businessTerms.get (i);
                // A row is skipped only when its name or type is exactly the empty string; a null
                // name or type does not equal "" and is still sent.
                if (!"".equals(oneEntry.getTermName()) && !"".equals(oneEntry.getType())) {
                    // The newer signature adds two empty strings and a null allowed-values
                    // argument, typed with the class recorded during reload.
                    if(newFieldSupported) {
                        JMXUtil.invokeOperation(getMasConn(), termConfigON, ADD_TERM_OP_NAME,
                                                new Object[] { oneEntry.getTermName (),
                                               oneEntry.getType (),
                                               oneEntry.getDescription (),
                                               oneEntry.getResourceBundle (),
                                               "", "",
                                               null },
                                            new String[] { String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName (),
                                               allowedValuesClass });
                    } else {
                        // This four-argument form is used after an entry without allowedValues was
                        // seen, or after setDeploymentType alone was changed on such a server.
                        JMXUtil.invokeOperation(getMasConn(), termConfigON, ADD_TERM_OP_NAME,
                                                new Object[] { oneEntry.getTermName (),
                                               oneEntry.getType (),
                                               oneEntry.getDescription (),
                                               oneEntry.getResourceBundle ()},
                                            new String[] { String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName (),
                                               String.class.getName ()});
                    }
                }
            }
            // now refresh the data
            reloadData ();
        } catch (EMSystemException e) {
            // Only EMSystemException is caught here, and it is logged and rethrown to the caller.
            // Errors inside the final reloadData never reach this point, because reloadData
            // handles its own.
            if (s_log.isFineEnabled()) {
                s_log.fine("Error saving the configuration for " +
                            getTargetName (), e);
            }
            throw (e);
        }

    }
    /**
     * Called when the add term button is clicked, adds a new business term without assigning anything to
     * the fields yet, so it does not make it valid yet. It places the add button according to the current
     * sort order.
     */
    public void addTerm () {
        // The new row is empty until the user fills it in, and apply skips it while its name or
        // type is "".
        BusinessTermInfo info = new BusinessTermInfo ();
        businessTerms.add (info);
        rowKeyPropertyModel.setWrappedData(businessTerms);
        List<SortCriterion> sortCriteria = rowKeyPropertyModel.getSortCriteria();
        boolean isAscending = true;
        // Only the first criterion's direction is checked. For example, a descending first
        // criterion puts the add icon in the last position, and no criteria gives ascending
        // termName with the icon first.
        if ((sortCriteria != null) && !sortCriteria.isEmpty()) {
            isAscending = sortCriteria.get(0).isAscending();
        } else {
            sortCriteria = new ArrayList<SortCriterion> ();
            sortCriteria.add (new SortCriterion ("termName", true));
        }            
        if(isAscending) {
            businessTermDisplayType = TABLE_DISPLAY_FIRST;
        } else {
            businessTermDisplayType = TABLE_DISPLAY_LAST;            
        }
        // Clearing the criteria and setting them again re-applies the sort so the new row takes
        // its sorted place.
        rowKeyPropertyModel.setSortCriteria(null);            
        rowKeyPropertyModel.setSortCriteria(sortCriteria);
        selectedTermIndexes.clear ();
        // The null check covers a null set passed in through setSelectedRowKeys.
        if (selectedRowKeys != null) {
            selectedRowKeys.removeAll ();            
        }
    }

    /**
     * List.remove(Object) removes the first element equal to term. A term not in the list leaves
     * the rows unchanged, but the model is still re-wrapped and re-sorted. The selection is not
     * cleared here.
     */
    public void deleteTerm (BusinessTermInfo term) {
        businessTerms.remove (term);
        List<SortCriterion> sortCriteria = rowKeyPropertyModel.getSortCriteria();
        if ((sortCriteria == null) || sortCriteria.isEmpty()) {
            sortCriteria = new ArrayList<SortCriterion> ();
            sortCriteria.add (new SortCriterion ("termName", true));
        }                    
        rowKeyPropertyModel.setWrappedData(businessTerms);
        rowKeyPropertyModel.setSortCriteria(null);            
        rowKeyPropertyModel.setSortCriteria (sortCriteria);
    }

    /**
     * Only the name, resource bundle, description and type are copied into new BusinessTermInfo
     * objects, and the existing list object is kept. If the argument is this model's own list,
     * clear empties it first and nothing is copied.
     */
    public void setBusinessTerms (List<BusinessTermInfo> businessTerms) {
        // remove all old and insert the new ones
        this.businessTerms.clear ();
        for (int i = 0; i < businessTerms.size (); i++) {
            BusinessTermInfo t = businessTerms.get (i);
            BusinessTermInfo term = new BusinessTermInfo ();
            term.setTermName (t.getTermName ());
            term.setResourceBundle (t.getResourceBundle ());
            term.setDescription (t.getDescription());
            term.setType(t.getType());
            this.businessTerms.add (term);
        }
    }

    /**
     * Returns the live list that the table model wraps, so changes made by the caller show up in
     * the table.
     */
    public List<BusinessTermInfo> getBusinessTerms () {
        return businessTerms;
    }

    public void setBusinessTermDisplayType (String businessTermDisplayType) {
        this.businessTermDisplayType = businessTermDisplayType;
    }

    public String getBusinessTermDisplayType () {
        return businessTermDisplayType;
    }

    public void setSelectedTermIndexes (List<Integer> selectedTermIndexes) {
        this.selectedTermIndexes = selectedTermIndexes;
    }

    public List<Integer> getSelectedTermIndexes () {
        return selectedTermIndexes;
    }

    public void setSelectedRowKeys (RowKeySet selectedRowKeys) {
        this.selectedRowKeys = selectedRowKeys;
    }

    public RowKeySet getSelectedRowKeys () {
        return selectedRowKeys;
    }

    /**
     * A model set here is replaced again by the next initializeData call.
     */
    public void setRowKeyPropertyModel (RowKeyPropertyModel rowKeyPropertyModel) {
        this.rowKeyPropertyModel = rowKeyPropertyModel;
    }

    public RowKeyPropertyModel getRowKeyPropertyModel () {
        return rowKeyPropertyModel;
    }

    public void setHasReadPermission (boolean hasReadPermission) {
        this.hasReadPermission = hasReadPermission;
    }

    public boolean getHasReadPermission () {
        return hasReadPermission;
    }

    public void setHasWritePermission (boolean hasWritePermission) {
        this.hasWritePermission = hasWritePermission;
    }

    public boolean getHasWritePermission () {
        return hasWritePermission;
    }
}
