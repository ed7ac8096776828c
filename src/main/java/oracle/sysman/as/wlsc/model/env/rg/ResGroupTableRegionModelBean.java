/*
 * Backs a table of resource groups and drives dialogs to create, delete and migrate them.
 * initializeTableData reads ResourceGroup MBeans over the edit connection, reads each group's
 * state over the runtime (getMasConn) connection, and builds one ResourceGroupBean row per group,
 * with template, targets and links to other consoles. beginCreate or getNewRowEntry builds the
 * shared _newRowEntry; name validation, the target and template choice lists and commitCreate all
 * read it. beginMigrate fills _rgMigrationBean and the choice lists that commitMigrate reads.
 * commitMigrate stores the resulting task MBean, which getMigrationTaskState then polls.
 */
package oracle.sysman.as.wlsc.model.env.rg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupMigrationBean;
import oracle.sysman.as.wlsc.model.env.partition.PartitionTblRegionModel;
import oracle.sysman.as.wlsc.model.env.utils.JMXEnvUtils;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ResGroupTableRegionModelBean extends BaseTableTxModelBean {
    private static final Logger LOG                = Logger.getLogger(ResGroupTableRegionModelBean.class);

    public static final String  BEAN_NAME          = "pageFlowScope.as_wlsc_model_env_rg_ResGroupTableRegionModelBean";
    private static final int    MAX_RG_NAME_LENGTH = 200;
    // the ResourceGroup mbean name query
    private String              RES_GROUP_QUERY    = "com.bea:Type=ResourceGroup";

    /**
     * Row being built by the create dialog; validateNameField, getTargetSelectsForNewRG,
     * getRgtSelects and commitCreate all read this one instance, so it must be set via beginCreate
     * or getNewRowEntry before they run.
     */
    private ResourceGroupBean   _newRowEntry;
    /**
     * Domain configuration MBean captured by initializeTableData; getRgtSelects uses it for global
     * groups, so the table must have loaded first.
     */
    private ObjectName          _domainMBean;
    /**
     * Cached template choice list; rebuilt lazily by getRgtSelects after any of the doNew/doCreate
     * handlers clears it.
     */
    private Object              _rgtSelects;

    private Boolean             _suppressToolbar   = Boolean.FALSE;

    /**
     * A null argument is stored as FALSE, so getSuppressToolbar never returns null.
     */
    public void setSuppressToolbar(Boolean suppressToolbar) {
        if (suppressToolbar == null) {
            _suppressToolbar = Boolean.FALSE;
        } else {
            _suppressToolbar = suppressToolbar;
        }
    }

    public Boolean getSuppressToolbar() {
        return _suppressToolbar;
    }

    /**
     * True when the page handle itself names a resource group, in which case the table shows just
     * that one group.
     */
    public boolean isSingleRGControlMode() {
        return isResourceGroupScopeQuery();
    }

    @Override
    public void initializeData()
    {
        // Clearing the pending new row makes the next getNewRowEntry build a fresh default entry
        // with a new unique name.
        super.initializeData();

        _newRowEntry = null;
    }

    public Object getResourceGroupScopeSelects() {
        return WLSMTUtils.getResGroupScopeSelects();
    }

    /**
     * Builds the rows; rows are ordered by ObjectName because the query result is copied into a
     * TreeSet.
     */
    @Override
    protected List<ConsoleValueObject> initializeTableData() throws Exception {

        long start = System.currentTimeMillis();

        MBeanServerConnection conn = getEditMBeanConnection();
        ObjectName query = null;
        ObjectName scopeMBean = getObjectNameFromHandle();
        // When the page is scoped to a single resource group its ObjectName is used directly as
        // the query, so only that group is returned; otherwise every group visible in the current
        // scope is matched.
        if (ScopeUtil.isResourceGroupType(scopeMBean)) {
            query = scopeMBean;
        }
        else {
            query = getInScopeJMXQuery(RES_GROUP_QUERY);
        }
        _domainMBean = WLSUtils.getDomainconfiguration(conn);
        //If we are logged in as partition user, store the loginPartition (will be null if not partition user)
        String loginPartitionName = getPartitionName();
        // A partition user sees only its own partition, so its login partition name replaces the
        // Partition key of every row below.
        boolean fPartitionUserLogin = !GeneralUtil.isEmpty(loginPartitionName);
        Set<ObjectName> resGroups = new TreeSet<ObjectName>();
        resGroups.addAll(conn.queryNames(query, null));

        List<ConsoleValueObject>  result = new ArrayList<ConsoleValueObject>();
        for (ObjectName entry : resGroups) {
            WLSMBeanWrapper resGroupMBean = new WLSMBeanWrapper(conn, entry);
            ResourceGroupBean resGroupBean = new ResourceGroupBean();
            resGroupBean.setName(resGroupMBean.getName());
            // optimize to have the scope info in the columns
            String scopeTypeGlobalText = null;
            String scopeTypePartitionText = null;
            String partition = null;
            // For a partition user every row is labelled with the login partition; for other users
            // the Partition key of the MBean name decides, and a missing key means a global group.
            if (fPartitionUserLogin) {
                partition = loginPartitionName;
            }
            else {
                partition = resGroupMBean.getObjectName().getKeyProperty("Partition");
            }
            // Global branch: no partition, the localized "Global" scope text, and state looked up
            // with a null partition name.
            if (partition == null) {
                resGroupBean.setPartition(null);
                resGroupBean.setPartitionMBean(null);
                resGroupBean.setDomainLevelResourceGroup(true);
                resGroupBean.setPartitionLevelResourceGroup(false);
                if (scopeTypeGlobalText == null) {
                    scopeTypeGlobalText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "Global");
                }
                resGroupBean.setScopeDisplayType(scopeTypeGlobalText);
                // State comes from the runtime connection, not the edit connection, and is turned
                // into display text by the partition table's helper.
                String state = WLSMTUtils.getResourceGroupState(null, resGroupBean.getName(), getMasConn());
                resGroupBean.setState(state);
                resGroupBean.setStateDisplayString(PartitionTblRegionModel.getStateString(state));
            }
            else {
                // A partition-scoped group must hang directly under a Partition MBean; any other
                // parent, or none, makes the row be dropped instead of shown.
                ObjectName parentMBean = WLSMTUtils.getParentMBean(getEditMBeanConnection(), resGroupMBean.getObjectName());
                //we skip the unexpected case
                if (parentMBean == null || !ScopeUtil.isPartitionType(parentMBean)) {
                    //Unexpected case we only have partion level RG for now
                    if (LOG.isFineEnabled()) {
                        LOG.fine("## ResGroupTableRegionModelBean : unexpected rg found, skipped : " + resGroupMBean.getObjectName());
                    }
                    continue;
                }
                ObjectName partitionMBean = parentMBean;
                resGroupBean.setPartition(partition);
                resGroupBean.setPartitionMBean(partitionMBean);
                resGroupBean.setDomainLevelResourceGroup(false);
                resGroupBean.setPartitionLevelResourceGroup(true);
                if (scopeTypePartitionText == null) {
                    scopeTypePartitionText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "Partition");
                }
                resGroupBean.setScopeDisplayType(scopeTypePartitionText);
                String state = WLSMTUtils.getResourceGroupState(partition, resGroupBean.getName(), getMasConn());
                resGroupBean.setState(state);
                resGroupBean.setStateDisplayString(PartitionTblRegionModel.getStateString(state));
            }

            // Template is optional; when absent both template fields stay unset, and the second
            // link loop below skips the row.
            WLSMBeanWrapper resourceGrouTemplate = resGroupMBean.getAttributeMBean("ResourceGroupTemplate");
            if (resourceGrouTemplate != null) {
                resGroupBean.setTemplate(resourceGrouTemplate.getName());
                resGroupBean.setTemplateMBean(resourceGrouTemplate.getObjectName());
            }
            // Failures while reading notes or targets are only logged, and the row is still added
            // with whatever fields were filled before the error.
            try {
                resGroupBean.setDescription(resGroupMBean.getAttributeString("Notes"));
                resGroupBean.setHandle(new JMXHandle(entry));
                resGroupBean.setMBeanObjectName(entry);
                resGroupBean.setTargets(MTUtil.getVitualTargetsResourceGroup(getEditMBeanConnection(), resGroupMBean.getObjectName()));
                resGroupBean.setTargetsDisplayString(JMXMBeanUtils.getMBeanListDisplayString(resGroupBean.getTargets()));
            }
            catch (Exception e) {
                LOG.warning("## ResGroupTableRegionModelBean : Exception occurs while retrieving the targets id RG " + resGroupBean.getName(), e);
            }
            result.add(resGroupBean);
        }

        //calculate the hopping links
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
        // Link URLs are computed only when a repository is present; otherwise rows keep no link
        // and the hint messages stay unset.
        if (!isRepolessMode) {
            boolean isFMWCAvailable =  true;
            for (ConsoleValueObject entry : result) {
                // The first null FMWC URL turns isFMWCAvailable off for the rest of the loop.
                // Example with three rows where row 1 gets an FMWC URL and row 2 gets null: row 1
                // keeps FMWC, rows 2 and 3 get WLSC URLs.
                if (isFMWCAvailable) {
                    String fmwcUrl = ResGroupModelUtils.getResourceGroupFMWCUrl(getTargetName(), getTargetType(), (JMXHandle)entry.getHandle());
                    if (fmwcUrl != null) {
                        entry.setHoppingLinkURL(fmwcUrl);
                        continue;
                    }
                    isFMWCAvailable = false;
                }
                String wlscUrl = ResGroupModelUtils.getResourceGroupWLSCUrl(getMasConn(), (JMXHandle) entry.getHandle());
                entry.setHoppingLinkURL(wlscUrl);
            }
            // Template links reuse the final isFMWCAvailable value from the loop above. In the
            // three-row example every template link goes to WLSC, even row 1's.
            for (ConsoleValueObject entry : result) {
                if (GeneralUtil.isEmpty(((ResourceGroupBean)entry).getTemplate())) {
                    continue;
                }

                if (isFMWCAvailable) {
                    String fmwcUrl = ResGroupModelUtils.getResourceGroupTemplateFMWCUrl(getTargetName(), getTargetType(), ((ResourceGroupBean)entry).getTemplateMBean());
                    ((ResourceGroupBean)entry).setRgtHoppingLink(fmwcUrl);
                    continue;
                }
                String wlscUrl = ResGroupModelUtils.getResourceGroupTemplateWLSCUrl(getMasConn(), ((ResourceGroupBean)entry).getTemplateMBean());
                ((ResourceGroupBean)entry).setRgtHoppingLink(wlscUrl);

            }
            // Hint texts follow the same flag, so the tooltips match the console the links point
            // at.
            _hoppingLinkHintOverMsg = ResGroupModelUtils.getRgHoppingLinkHintMsg(isFMWCAvailable);
            _rgtHoppingLinkHintOverMsg = ResGroupModelUtils.getRgtHoppingLinkHintMsg(isFMWCAvailable);
        }

        // Elapsed time in milliseconds since the start of this method, written only when fine
        // logging is enabled.
        if (LOG.isFineEnabled()) {
            LOG.info("## ResGroupTableRegionModelBean :  _initializeTableData for user table page took: "
                    + (System.currentTimeMillis()-start), new Object[0]);
        }
        return result;
    }

    /**
     * Seeds the default name of a new group from the resource bundle key; uniqueness is decided by
     * isUniqueName.
     */
    protected String getUniqueName() {
        return super.getUniqueName("rg.create.name.seed", "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg");
    }

    @Override
    protected boolean isUniqueName(String name) {
        try {
            // The trailing ",*" makes the pattern match a group of that name in any partition or
            // at domain level, so a generated default name is unique across the whole domain.
            ObjectName query = new ObjectName(RES_GROUP_QUERY + ",Name=" + name + ",*");
            Set<ObjectName> beans = getEditMBeanConnection().queryNames(query, null);
            // Any query failure, such as a name that makes the ObjectName malformed, falls through
            // to true.
            return (beans == null || beans.size() == 0);
        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
        }
        return true;
    }

    //RG Name unique in the selected scope
    private boolean _validateUniqueNameRGNameInScope(String name)
    {
        try {
            ResourceGroupBean newEntry = _newRowEntry;
            ObjectName query;
            // Uniqueness is checked only within the chosen scope. Example: name rg1 in partition
            // p1 queries "com.bea:Type=ResourceGroup,Name=rg1,Partition=p1".
            if (newEntry.isPartitionLevelResourceGroup()) {
                String partitionName = newEntry.getPartitionMBean().getKeyProperty("Name");
                query = new ObjectName(RES_GROUP_QUERY + ",Name=" + name + "," + "Partition" + "=" + partitionName);
            }
            else {
                // Without a wildcard the name is not a pattern, so the query matches only a name
                // with exactly the Type and Name keys, which is a global group; a partition's rg1
                // does not conflict here.
                query = new ObjectName(RES_GROUP_QUERY + ",Name=" + name);
            }
            Set<ObjectName> beans = getEditMBeanConnection().queryNames(query, null);
            return (beans == null || beans.size() == 0);
        }
        catch (Exception e) {
            if (LOG.isFineEnabled())
            {
                LOG.fine(e.getMessage(), e);
            }
        }
        return true;
    }

    /**
     * Returns null when the name is acceptable, otherwise a localized error. The length limit is
     * checked before the scope-uniqueness query. Example: a 201-character name gets the "long"
     * message without any query being run.
     */
    public String validateNameField(String name)
    {
        if (name != null && name.length() > MAX_RG_NAME_LENGTH) {
            return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.name.validate.long.msg");
        }
        if (!_validateUniqueNameRGNameInScope(name)) {
            return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.name.validate.duplicate.msg");
        }
        return null;
    }

    /**
     * Global groups may target any virtual target in the domain; partition groups only the targets
     * available to their partition. Returns null before a new row exists.
     */
    public Object getTargetSelectsForNewRG() {
        if (_newRowEntry == null)
        {
            return null;
        }
        if (_newRowEntry.isDomainLevelResourceGroup())
        {
            return WLSMTUtils.getVirtualTargetSelects(getWLSModelContext(), getEditMBeanConnection());
        }
        else
        {
            return WLSMTUtils.getAvailableTargetSelects(getEditMBeanConnection(), _newRowEntry.getPartitionMBean());
        }
    }

    /**
     * Outside partition scope the row starts as a global group, but the default partition choice
     * is still stored in its partition field; in partition scope the page handle is the partition,
     * and the row is partition-level.
     */
    private ResourceGroupBean _getNewRowEntry() {
        ResourceGroupBean newRowEntry = new ResourceGroupBean();
        //Use Default Partition value if we are on Domain Scoped RT Page, otherwise use the ObjectName from Handle
        if (!isPartitionScope() && !ScopeUtil.isPartitionType(getObjectNameFromHandle()))
        {
            newRowEntry.setPartitionMBean((ObjectName)GeneralUtil.getDefaultSelection((List)getPartitionSelects()));
            newRowEntry.setDomainLevelResourceGroup(true);
            newRowEntry.setPartitionLevelResourceGroup(false);
        }
        else
        {
            newRowEntry.setPartitionMBean(getObjectNameFromHandle());
            newRowEntry.setDomainLevelResourceGroup(false);
            newRowEntry.setPartitionLevelResourceGroup(true);
        }
        // getUniqueName runs on every new entry, so each beginCreate call yields a freshly
        // generated name.
        newRowEntry.setName(getUniqueName());
        return newRowEntry;
    }

    /**
     * Always replaces any pending entry, unlike getNewRowEntry, which keeps an existing one.
     */
    public ResourceGroupBean beginCreate() {
        _newRowEntry = _getNewRowEntry();
        return _newRowEntry;
    }

    @Override
    public ResourceGroupBean getNewRowEntry() {
        if (_newRowEntry == null) {
            _newRowEntry = _getNewRowEntry();
        }
        return _newRowEntry;
    }

    /**
     * Built once per selection change and reused; partition-level rows list the templates
     * available to their partition, global rows those of _domainMBean.
     */
    @Override
    public Object getRgtSelects()
    {
        if (_rgtSelects == null)
        {
            if (_newRowEntry.isPartitionLevelResourceGroup()) {
                _rgtSelects = WLSMTUtils.getAvailableResGroupTemplateSelects((getEditMBeanConnection()), _newRowEntry.getPartitionMBean());
            }
            else {
                _rgtSelects = WLSMTUtils.getAvailableResGroupTemplateSelects((getEditMBeanConnection()), _domainMBean);
            }
        }
        return _rgtSelects;
    }

    /**
     * reset RGT select options when partition is changed.
     * @param selectedPartitionMBean
     */
    public void doNewPartitionSelected(ObjectName selectedPartitionMBean)
    {
        // The argument is not read; the partition is taken from _newRowEntry when getRgtSelects
        // rebuilds the list.
        _rgtSelects = null;
    }

    /**
     * Create Global RG option is selected, so we should clear Partition specific RGT selection value
     */
    public void doCreateGlobalRGOptionSelected() {
        _rgtSelects = null;
    }

    /**
     * Create Partition specific RG is selected, now reset Partition specific RGT selection value
     */
    public void doCreatePartitionRGOptionSelected() {
        _rgtSelects = null;
    }

    ///////////////////////////////////////////////////////
    // row level methods
    ///////////////////////////////////////////////////////

    @Override
    protected void commitCreate() throws Exception {

        // Validates the parent scope, creates the group through the parent MBean's
        // createResourceGroup operation, then sets the optional fields; any exception is logged
        // and rethrown.
        try {
            ResourceGroupBean newEntry = _newRowEntry;
            if (newEntry == null)
            {
                // Nothing to create when no dialog row was prepared.
                return;
            }

            ObjectName parentMBeanName;
            // Global groups are created under the domain MBean; partition groups under the
            // partition MBean chosen in the row.
            if (newEntry.isDomainLevelResourceGroup()) {
                parentMBeanName = JMXMBeanUtils.getDomainMBean(getWLSModelContext()).getObjectName();
            }
            else {
                parentMBeanName = newEntry.getPartitionMBean();
            }

            String errorMessage = null;
            if (null == parentMBeanName) {
                errorMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.create.fail.noparent.msg");
            }
            else {
                //Can't create a global or different partitioned RG if we are lonin as a partition user
                String loginPartition = getPartitionName();
                // A partition user may create only under its own partition. Example: login
                // partition p1 with parent Partition Name=p2, or with the domain as parent, yields
                // the out-of-scope error.
                if (null != loginPartition && loginPartition.length() > 0)
                {
                    if (ScopeUtil.isGlobalType(parentMBeanName) ||
                (ScopeUtil.isPartitionType(parentMBeanName) && !loginPartition.equals(parentMBeanName.getKeyProperty("Name"))))
                    {
                        errorMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.create.fail.outofscope.msg");
                    }
                }
            }
            if (errorMessage != null)
            {
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), null);
            }

            MBeanServerConnection editConn = this.getEditMBeanConnection();
            WLSModelContext context = this.getWLSModelContext();
            // The context is pointed at this edit connection before the wrappers are used, so
            // helper lookups run in the same edit session.
            context.setDomainEditMBeanServerConnection(editConn);
            WLSMBeanWrapper parentMBean = new WLSMBeanWrapper(editConn, parentMBeanName);

            // createResourceGroup returns the new group's MBean; Notes, template and targets are
            // set on it only when the row provides non-empty values.
            WLSMBeanWrapper rtMBean = parentMBean.invokeOperationMBean("createResourceGroup", newEntry.getName());
            if (!GeneralUtil.isEmpty(newEntry.getDescription())) {
                rtMBean.setAttribute("Notes", newEntry.getDescription());
            }
            if (!GeneralUtil.isEmpty(newEntry.getTemplateMBean())) {
                rtMBean.setAttribute("ResourceGroupTemplate", newEntry.getTemplateMBean());
            }
            if (newEntry.getTargets() != null && newEntry.getTargets().size() > 0) {
                // Targets are passed as an ObjectName array, which is the attribute's expected
                // type.
                rtMBean.setAttribute("Targets", newEntry.getTargets().toArray(new ObjectName[0]));
            }
        }
        catch (Exception e) {
            LOG.warning("Exception occurs while creating the resource group", e);
            throw e;
        }
    }

    @Override
    protected void doDeletion(ObjectName componentMBean) throws Exception {
        try{
            // A null name means nothing to delete.
            if (componentMBean == null) {
                return;
            }

            MBeanServerConnection editConn = this.getEditMBeanConnection();
            WLSModelContext context = this.getWLSModelContext();
            context.setDomainEditMBeanServerConnection(editConn);
            // The group is destroyed through its parent, either the domain or a partition, which
            // is looked up from the group's own name.
            ObjectName parentMBeanName = WLSMTUtils.getParentMBean(editConn, componentMBean);
            WLSMBeanWrapper parentMBean = new WLSMBeanWrapper(editConn, parentMBeanName);

            // References to the group are removed before destroyResourceGroup is invoked on the
            // parent.
            JMXMBeanUtils.removeReferences(context, componentMBean);
            parentMBean.invokeOperation("destroyResourceGroup", componentMBean);
        }
        catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected String doValidateForDeletion(ObjectName rgMBean) throws Exception
    {
        // Returns null when deletion may proceed, or a message otherwise; a null name passes.
        if (rgMBean == null) {
            return null;
        }
        String rgName = rgMBean.getKeyProperty("Name");
        try {
            MBeanServerConnection runtimeConn = this.getMasConn();
            String state = WLSMTUtils.getResourceGroupState(ScopeUtil.getPartitionNameOfResource(rgMBean), rgName, runtimeConn);
            // Only a group that is SHUTDOWN (case-insensitive), or whose state cannot be read as
            // anything, may be deleted; a RUNNING group gets the not-shutdown message naming it.
            if (state == null || "SHUTDOWN".equalsIgnoreCase(state)) {
                return null;
            }
            return this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.delete.error.not.shutdown", new Object[] {rgName});
        }
        catch (Throwable t) {
            // If the state lookup throws, the failure is logged and the bare group name is
            // returned in place of a localized message.
            LOG.warning(t.getMessage(), t);
        }
        return rgName;
    }

    /**
     * True when the group picked for migration has more than one virtual target, so the dialog
     * offers a choice of virtual target.
     */
    private boolean _multiVTTargets                        = false;
	/**
	 * Set by isMigrateAllowed to either the default tip or the reason the button is disabled.
	 */
	private String  _migrationButtonTipMsg;
    /**
     * Edit-server MBean that exposes the migrateResourceGroup operation used by commitMigrate.
     */
    private static String PARTITION_MANAGER_MBEAN_NAME = "com.bea:Name=PortablePartitionManager,Type=weblogic.management.mbeanservers.edit.PortablePartitionManagerMBean";
    /**
     * Task returned by the last migrateResourceGroup call; null until commitMigrate succeeds and
     * reset by beginMigrate.
     */
    private ObjectName _migrationTaskMBean;
	
    ///////////////////////////////////////////////////////////////////////////
    //                      Migration Related Logic
    ///////////////////////////////////////////////////////////////////////////

    private ResourceGroupMigrationBean _rgMigrationBean;
    /**
     * Destination choices, cleared whenever the current target changes so they are rebuilt without
     * it.
     */
    private Object _migrationTargetsSelects;
    /**
     * Virtual-target choices for the group being migrated; null when the group has no targets.
     */
    private Object _rgTargetVTSelects;
    /**
     * Tooltip text for the group links, set alongside the links in initializeTableData.
     */
    private String _hoppingLinkHintOverMsg;
    private String _rgtHoppingLinkHintOverMsg;

    public ResourceGroupMigrationBean getResourceGroupMigrationBean() {
        return _rgMigrationBean;
    }

    public Object getRgTargetVTSelects() {
        return _rgTargetVTSelects;
    }

    public boolean isMultiVTTargets() {
        return _multiVTTargets;
    }

    /**
     * Migration needs a targeted group, at least one destination, and a current server or cluster
     * behind the chosen virtual target.
     */
    public boolean isMigratedEnabled(){
        return _rgTargetVTSelects != null && _migrationTargetsSelects != null && _rgMigrationBean != null && _rgMigrationBean.getCurrentTargetMBean() != null;
    }

    /**
     * Reports the first failing condition in the same order isMigratedEnabled checks them, or null
     * when all hold.
     */
    public String getMigratedDisabledMessage(){

        if (_rgTargetVTSelects == null) {
            return this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.error.rg.nottargeted",
                    new Object[]{_rgMigrationBean.getName()});
        }

        if (_migrationTargetsSelects == null) {
            return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.error.target.notavailable");
        }

        if (_rgMigrationBean == null || _rgMigrationBean.getCurrentTargetMBean() == null) {
            return this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.error.vt.nottargeted",
                    new Object[]{_rgMigrationBean.getVirtualTargetName()});
        }

        return null;
    }

    // this function initializes the migration bean (ResourceGroupMigrationBean) before launching the migration dialog.
    public ResourceGroupMigrationBean beginMigrate()
    {
        // All migration state is reset first, so a dialog opened without exactly one selected row
        // shows an empty bean and stays disabled.
        _migrationTaskMBean=null;
        _rgTargetVTSelects = null;
        _migrationTargetsSelects = null;
        _rgMigrationBean = new ResourceGroupMigrationBean();

        List<ConsoleValueObject> selected = getCurrentSelectedRows();
        if (selected == null || selected.size() != 1) {
            return _rgMigrationBean;
        }

        ResourceGroupBean selectedBean = (ResourceGroupBean) selected.get(0);
        _rgMigrationBean.setName(selectedBean.getName());

        List<ObjectName> vtTargets = selectedBean.getTargets();
        // Keyed by virtual target Name, so targets with the same name collapse into one entry;
        // labels and values are copied from the same map, so their positions match.
        Map<String, ObjectName> vtMap = new HashMap<String, ObjectName>();
        if (vtTargets != null && vtTargets.size() > 0) {
            List<String> labels = new ArrayList<String>();
            List<ObjectName> values = new ArrayList<ObjectName>();
            for (ObjectName vtTarget : vtTargets) {
                vtMap.put(vtTarget.getKeyProperty("Name"), vtTarget);
            }
            labels.addAll(vtMap.keySet());
            values.addAll(vtMap.values());
            _rgTargetVTSelects = GeneralUtil.constuctSelectChoiceUIData(labels, values);
        }
        // furthermore,  trigger the targetVT selection event
        if (vtMap.size() > 0) {
            String vtName = vtMap.keySet().iterator().next();
            ObjectName vtOName = vtMap.get(vtName);
            _rgMigrationBean.setVirtualTargetName(vtName);
            _rgMigrationBean.setVirtualTargetMBean(vtMap.get(vtName));
            // Selecting the virtual target fills the current server or cluster, and the
            // destination list is then built so that it leaves that target out.
            doNewVTSelected(vtOName);
            // how many migration targets available after removing the current targeted server/cluster
            getMigrationTargetsSelects();
        }

        // Computed after the map is filled; an untargeted group gives 0 and thus false.
        _multiVTTargets = vtMap.size() > 1;
        return _rgMigrationBean;
    }

    public void doNewVTSelected(ObjectName newVTMBean)
    {
        MBeanServerConnection editConn = this.getEditMBeanConnection();
        WLSMBeanWrapper vtMBean = new WLSMBeanWrapper(editConn, newVTMBean);
        // Only the first target of the virtual target is treated as the current location of the
        // group.
        WLSMBeanWrapper[] targetMBeans = vtMBean.getTargets();
        if(targetMBeans != null && targetMBeans.length > 0)
        {
            WLSMBeanWrapper targetMBean = targetMBeans[0];
            String label = targetMBean.getName();
            if (targetMBean.isServerMBean())
                label = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.server", new String[]{label});
            else if (targetMBean.isClusterMBean())
                label = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.cluster", new String[]{label});
            _rgMigrationBean.setCurrentTargetName(label);
            _rgMigrationBean.setCurrentTargetMBean(targetMBean.getObjectName());
        }
        else {
            // No current target leaves the MBean null, which disables migration through
            // isMigratedEnabled.
            _rgMigrationBean.setCurrentTargetName(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.target.current.none"));
            _rgMigrationBean.setCurrentTargetMBean(null);
        }

        // reset the migration target select options
        _migrationTargetsSelects = null;
    }

    /**
     * Updates only the new-target name and MBean; before beginMigrate there is no bean, and the
     * call does nothing.
     */
    public void doNewMigrationTargetSelected(ObjectName newTargetMBean)
    {
        // Guards against selection events arriving before the dialog was initialised.
        if (_rgMigrationBean == null)
        {
            return;
        }
        WLSMBeanWrapper newTargetMBeanWrapper = new WLSMBeanWrapper(this.getEditMBeanConnection(), newTargetMBean);
        String label = newTargetMBeanWrapper.getName();
        // Labels use the same server or cluster templates as the current target, so the
        // confirmation text reads consistently.
        if (newTargetMBeanWrapper.isServerMBean()) {
            label = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.server", new String[]{label});
        } else if (newTargetMBeanWrapper.isClusterMBean()) {
            label = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.cluster", new String[]{label});
        }

        _rgMigrationBean.setNewTargetName(label);
        _rgMigrationBean.setNewTargetMBean(newTargetMBean);
    }

    // this API can get the list of target servers/clusters on which the migration destination list is built
    public Object getMigrationTargetsSelects()
    {
        // The list is cached until doNewVTSelected or beginMigrate clears it.
        if (_migrationTargetsSelects == null) {
            try {
                // remove the current server/cluster
                Map<ObjectName, Boolean> clusters = JMXEnvUtils.getClustersMap(this.getEditMBeanConnection());
                Map<String, ObjectName> clusterMap = new TreeMap<String, ObjectName>();
                for(ObjectName cluster : clusters.keySet()) {
                    // The current cluster is excluded. Dynamic clusters get their own label
                    // template, and labels sort alphabetically through the TreeMap.
                    if (_rgMigrationBean == null || !cluster.equals(_rgMigrationBean.getCurrentTargetMBean())) {
                        String name = cluster.getKeyProperty("Name");
                        boolean isDynamic = clusters.get(cluster);
                        String label;
                        if (isDynamic){
                            label = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.cluster.dynamic", new String[]{name});
                        } else {
                            label = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.cluster", new String[]{name});
                        }
                        clusterMap.put(label, cluster);
                    }
                }

                // get the list of servers
                WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(getWLSModelContext());
                WLSMBeanWrapper[] serverMBeans = domainMBean.getAttributeMBeanArray("Servers");
                Map<String, ObjectName> serverMap = new TreeMap<String, ObjectName>();
                String adminServerName = domainMBean.getAttributeString("AdminServerName");
                // Only servers outside any cluster are listed, because clustered servers are
                // reached through their cluster entry; the admin server and the current server are
                // also left out.
                for(WLSMBeanWrapper serverMBean : serverMBeans) {
                    // filter out the current server, and also we don't migrate to admin server
                    if (_rgMigrationBean != null && serverMBean.getObjectName().equals(_rgMigrationBean.getCurrentTargetMBean())) {
                        continue;
                    }
                    if(adminServerName != null && adminServerName.equals(serverMBean.getName())) {
                        continue;
                    }
                    WLSMBeanWrapper cluster = serverMBean.getAttributeMBean("Cluster");
                    if (cluster == null){
                        String name = serverMBean.getName();
                        String label = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "target.longname.template.server", new String[]{name});
                        serverMap.put(label, serverMBean.getObjectName());
                    }
                }

                List<String> labels =  new ArrayList<String>();
                List<ObjectName> values = new ArrayList<ObjectName>();
                // Clusters come first, then standalone servers, each group sorted by label; index
                // i of labels pairs with index i of values.
                labels.addAll(clusterMap.keySet());
                labels.addAll(serverMap.keySet());
                values.addAll(clusterMap.values());
                values.addAll(serverMap.values());
                // The first entry becomes the preselected destination. When nothing is left, the
                // bean shows the not-available text and the list stays null, which disables
                // migration.
                if (labels.size() > 0 && values.size() > 0)
                {
                    _rgMigrationBean.setNewTargetName(labels.get(0));
                    _rgMigrationBean.setNewTargetMBean(values.get(0));
                    _migrationTargetsSelects = GeneralUtil.constuctSelectChoiceUIData(labels, values);
                }
                else
                {
                    _rgMigrationBean.setNewTargetName(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.target.new.notavailable"));
                    _rgMigrationBean.setNewTargetMBean(null);
                    _migrationTargetsSelects = null;
                }
            }
            catch (Exception e)
            {
                if (LOG.isFineEnabled()) {
                    LOG.fine(e.getMessage(), e);
                }
                // On failure an empty list is returned without caching, so the next call retries
                // the lookup.
                return new ArrayList<Object>();
            }
        }
        return _migrationTargetsSelects;
    }

    public void commitMigrate() throws Exception {

        try {
            ResourceGroupMigrationBean rgMigrationBean = getResourceGroupMigrationBean();
            // Silently does nothing unless the virtual target, current target and new target have
            // all been chosen.
            if (rgMigrationBean == null ||
            rgMigrationBean.getVirtualTargetMBean() == null ||
            rgMigrationBean.getCurrentTargetMBean() == null ||
            rgMigrationBean.getNewTargetMBean() == null)
                return;
            MBeanServerConnection editConn = this.getEditMBeanConnection();
            // The domain edit lock is checked first. An active holder whose session has not
            // expired blocks migration with an error naming them; an expired session is stopped so
            // migration can proceed.
            String currentEditor = (String)editConn.getAttribute(WLSUtils.getConfigManagerObjectName(), "CurrentEditor");
            if(!GeneralUtil.isEmpty(currentEditor)){
                boolean expired = (Boolean)editConn.getAttribute(WLSUtils.getConfigManagerObjectName(), "CurrentEditorExpired");
                if(!expired){
                    String msg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg",
                                                     "rg.migration.error.locked",
                                                     new Object[]{currentEditor});
                    throw new Exception(msg);
                }
                WLSUtils.stopEdit(this.getEditMBeanConnection());
            }
            WLSModelContext context = this.getWLSModelContext();
            context.setDomainEditMBeanServerConnection(editConn);

            // The migration runs as a task on the portable partition manager, passed virtual
            // target, current target, new target and a long value in that order; its ObjectName is
            // kept so progress can be polled.
            WLSMBeanWrapper configMgrMBean = new WLSMBeanWrapper(editConn, new ObjectName(PARTITION_MANAGER_MBEAN_NAME));
            WLSMBeanWrapper migrationTaskMBean =
                configMgrMBean.invokeOperationMBean("migrateResourceGroup",
                new String[] { ObjectName.class.getName(), ObjectName.class.getName(), ObjectName.class.getName(),
                Long.class.getName() },
                new Object[] { rgMigrationBean.getVirtualTargetMBean(), rgMigrationBean.getCurrentTargetMBean(),
                rgMigrationBean.getNewTargetMBean(), (long) 300000 });

            _migrationTaskMBean = migrationTaskMBean.getObjectName();

        } catch (Exception e) {
            throw e;
        }
        finally {
          // Runs after both success and failure of the migration call.
          getChangeCenterManager();
        }
    }

    /**
     * Returns the task MBean's State attribute, or one of the sentinel constants when no task
     * exists or the read fails.
     */
    public int getMigrationTaskState() {

        if (_migrationTaskMBean == null) {
            return MIGRATION_STATE_NOT_STARTED;
        }
        // do checking
        try {
            MBeanServerConnection editConn = this.getEditMBeanConnection();
            WLSMBeanWrapper migrationTaskMBean = new WLSMBeanWrapper(editConn, _migrationTaskMBean);
            int state = migrationTaskMBean.getAttributeInt("State");
            return state;
        } catch (Exception e) {
            LOG.warning(e.getMessage(), e);
            return MIGRATION_STATE_UNKNOWN;
        }
    }

    /**
     * Requires beginMigrate to have set up the bean. Moving to or from a standalone server selects
     * the warning text, while cluster-to-cluster moves get the plain confirmation.
     */
    public String getConfirmationMessage()
    {
        ResourceGroupMigrationBean rgMigrationBean = getResourceGroupMigrationBean();
        String rg = rgMigrationBean.getName();
        String vt = rgMigrationBean.getVirtualTargetName();
        String ct = rgMigrationBean.getCurrentTargetName();
        String nt = rgMigrationBean.getNewTargetName();
        if (JMXEnvUtils.isServerMBean(rgMigrationBean.getCurrentTargetMBean()) || JMXEnvUtils.isServerMBean(rgMigrationBean.getNewTargetMBean())) {
            String msg1 = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.confirm.notseamless.warning");
            String warnMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.confirm.msg.warning.1",
                                                              vt, rg, ct, nt, msg1);
            return warnMsg;
        }
        else {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.confirm.msg.nowarning",
                                                    vt, rg, ct, nt);
        }
    }

    public String getMigrationButtonTipMsg()
    {
        return _migrationButtonTipMsg;
    }

    /**
     * The tip is reset to the default on every call and then replaced with the reason for any
     * refusal.
     */
    public boolean isMigrateAllowed()
    {
        _migrationButtonTipMsg = this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "migrate");
        List<ConsoleValueObject> rows = this.getCurrentSelectedRows();
        // Migration works on exactly one selected group.
        if(rows == null || rows.size() != 1){
            return false;
        }
        for (ConsoleValueObject row : rows) {
            ResourceGroupBean s = (ResourceGroupBean) row;
            String stateVal = s.getState();
            // A group whose state is unknown or missing cannot be migrated.
            if (stateVal == null || "UNKNOWN".equals(stateVal)){
                _migrationButtonTipMsg = this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.btn.disabled.imcompatible.state.tip");
                return false;
            }
        }
        ChangeCenterManager mgr = getChangeCenterManager();
        if(mgr != null) {
            EditSessionInfoBean info = mgr.getEditSessionInfo();
            // Any open edit session, held by this user or another, disables migration, matching
            // the lock check in commitMigrate.
            if(info != null && (info.isEditSessionOwner() || info.isEditSessionOwnedByOtherUser() ) ){
                _migrationButtonTipMsg = this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.btn.disabled.tip");
                return false;
            }
        }
        return true;
    }

    /*
     * Determine if Start operation should be allowed for the chosen set of RGs
     *
     * Only when any RGs are in SHUTDOWN state
     */
    public boolean isStartAllowed(List<ConsoleValueObject> rows) {

        // Comparison is exact and case-sensitive; an empty list yields false.
        String shutdown = "SHUTDOWN";

        for (ConsoleValueObject row : rows) {
            ResourceGroupBean s = (ResourceGroupBean) row;
            String stateVal = s.getState();

            if (shutdown.equals(stateVal)){
                return true;
            }
        }

        return false;
    }

    /*
     * Determine if ForceStop operation should be allowed for the chosen set of RGs
     *
     * Only when any RGs are in non UNKNOWN state and  not SHUTDOWN state
     */
    public boolean isForceStopAllowed(List<ConsoleValueObject> rows) {

        String shutdown = "SHUTDOWN";
        String unknown  = "UNKNOWN";

        for (ConsoleValueObject row : rows) {
            ResourceGroupBean s = (ResourceGroupBean) row;
            String stateVal = s.getState();

            // Example: rows in SHUTDOWN and RUNNING give true because of RUNNING; rows in SHUTDOWN
            // and UNKNOWN give false.
            if ((null != stateVal) && !(unknown.equals(stateVal))  && !(shutdown.equals(stateVal))) {
                return true;
            }
        }

        return false;
    }

    public String getHoppingLinkHintMsg()
    {
        return _hoppingLinkHintOverMsg;
    }

    public String getRgtHoppingLinkHintMsg() {

        return _rgtHoppingLinkHintOverMsg;
    }

    /**
     * The two negative values are produced by getMigrationTaskState itself when no task exists or
     * the state read fails; other state values come straight from the task MBean.
     */
    public static final int MIGRATION_STATE_NOT_STARTED = -1;
    public static final int MIGRATION_STARTED           = 1;
    public static final int MIGRATION_FINISHED          = 2;
    public static final int MIGRATION_STATE_UNKNOWN     = -999;
}
