/*
 * Reads multitenant configuration and runtime MBeans in the "com.bea" JMX domain (partitions,
 * resource groups, resource group templates, virtual targets and lifecycle runtimes) through a
 * caller-supplied MBeanServerConnection. It turns the results into either scope fields on a
 * ScopedConsoleValueObject or select-choice UI data. Most query helpers build a
 * "com.bea:Type=...,*" pattern and collect the matching ObjectNames, sorting them in a TreeSet
 * where order matters. The *Selects methods then pair each name's "Name" key as a label with the
 * full ObjectName as the value. Exceptions in the select helpers are logged and swallowed, so a
 * failed query yields an empty or partial choice list instead of an error. Inheritance checks
 * combine ScopeUtil with a query for the same resource under other parents.
 */
package oracle.sysman.as.wlsc.model.utils.mt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ScopedConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Only static helpers; the logger and the query pattern strings are the only class-level state,
 * and none of it changes after class loading.
 */
public class WLSMTUtils
{
    private static final Logger LOG = Logger.getLogger(WLSMTUtils.class);

    /**
     * Copies the selected scope of the resource into the value object; when the factory cannot
     * build a scope bean, the value object is left exactly as it was. The inherited flag is
     * computed separately by isInherited, which makes its own JMX calls.
     */
    public static void populateScopeData(final MBeanServerConnection conn, final ObjectName resourceMBean,
            final ScopedConsoleValueObject scopedCvoBean)
    {

        final ScopeSelectorDataBean scopeBean = ScopeSelectorDataBean.getNewInstanceByResourceMBean(conn, resourceMBean);
        if (scopeBean == null) {
            return;
        }
        scopedCvoBean.setPartition(scopeBean.getSelectedScopePartitionName());
        scopedCvoBean.setScopeType(scopeBean.getSelectedScopeType());
        scopedCvoBean.setScopeValue(scopeBean.getSelectedScopeName());
        // The canonical name is stored so that the string does not depend on key order; it is null
        // when no scope MBean is selected.
        scopedCvoBean.setScopeValueMBeanName(scopeBean.getSelectedScopeMBean() == null ? null : scopeBean
                .getSelectedScopeMBean().getCanonicalName());
        scopedCvoBean.setScopeLongValue(scopeBean.getSelectedScopeDisplayName());
        scopedCvoBean.setScopeDisplayType(scopeBean.getSelectedScopeDisplayType());
        scopedCvoBean.setInherited(isInherited(resourceMBean, conn));
    }

    /**
     * Differs from the overload above only by passing loginPartitionName to the factory; the
     * copying steps are identical, so a change to one overload should be mirrored in the other.
     */
    public static void populateScopeData(final MBeanServerConnection conn, final ObjectName resourceMBean,
            final ScopedConsoleValueObject scopedCvoBean, final String loginPartitionName)
    {
        final ScopeSelectorDataBean scopeBean = ScopeSelectorDataBean.getNewInstanceByResourceMBean(conn, resourceMBean,
                loginPartitionName);
        if (scopeBean == null) {
            return;
        }
        scopedCvoBean.setPartition(scopeBean.getSelectedScopePartitionName());
        scopedCvoBean.setScopeType(scopeBean.getSelectedScopeType());
        scopedCvoBean.setScopeValue(scopeBean.getSelectedScopeName());
        scopedCvoBean.setScopeValueMBeanName(scopeBean.getSelectedScopeMBean() == null ? null : scopeBean
                .getSelectedScopeMBean().getCanonicalName());
        scopedCvoBean.setScopeLongValue(scopeBean.getSelectedScopeDisplayName());
        scopedCvoBean.setScopeDisplayType(scopeBean.getSelectedScopeDisplayType());
        scopedCvoBean.setInherited(isInherited(resourceMBean, conn));
    }

    /**
     * The checks run in order and the first match wins: global, then template, then partition
     * resource group. The template message gets the scope type and display name, and the partition
     * message additionally gets the partition name. Any other scope falls back to the bare display
     * name.
     */
    public static String getScopeLongValue(final ScopeSelectorDataBean scopeBean)
    {
        if (ScopeUtil.isGlobalScopeSelected(scopeBean)) {
            return MessageUtils.getLocalizedMessage("oracle.sysman.emas.sdk.model.wls.mt.WLSMTScopeMsg", "Global");
        }
        else
            if (ScopeUtil.isResourceGroupTemplateScopeSelected(scopeBean)) {
                return MessageUtils.getLocalizedMessage("oracle.sysman.emas.sdk.model.wls.mt.WLSMTScopeMsg",
                        "scope.template.short", scopeBean.getSelectedScopeType(), scopeBean.getSelectedScopeDisplayName());
            }
            else
                if (ScopeUtil.isPartitionResourceGroupScopeSelected(scopeBean)) {
                    return MessageUtils.getLocalizedMessage("oracle.sysman.emas.sdk.model.wls.mt.WLSMTScopeMsg",
                            "scope.template.long", scopeBean.getSelectedScopeType(),
                            scopeBean.getSelectedScopeDisplayName(), scopeBean.getSelectedScopePartitionName());
                }
        return scopeBean.getSelectedScopeDisplayName();
    }

    /**
     * The trailing ",*" makes this a pattern that matches every ResourceGroupTemplate MBean,
     * whatever its other key properties are.
     */
    private static String RES_GROUP_TEMPLATE_QUERY = "com.bea:Type=ResourceGroupTemplate,*";

    public static Set<ObjectName> getResGroupTemplates(final MBeanServerConnection conn) throws Exception
    {
        // The TreeSet orders names by ObjectName.compareTo, so callers see a stable, sorted order
        // instead of the unordered set from queryNames.
        final Set<ObjectName> result = new TreeSet<ObjectName>();
        result.addAll(conn.queryNames(new ObjectName(RES_GROUP_TEMPLATE_QUERY), null));
        return result;
    }

    /**
     * If the query throws, the exception is logged and an empty choice list is still built and
     * returned.
     */
    public static Object getResGroupTemplateSelects(final MBeanServerConnection conn)
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();

        try {
            Set<ObjectName> rgts = getResGroupTemplates(conn);
            for (ObjectName rgt : rgts) {
                // The label is only the Name key, while the value keeps the whole ObjectName so
                // that the chosen MBean can be addressed directly.
                labels.add(rgt.getKeyProperty("Name"));
                values.add(rgt);
            }
        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.info(e.getMessage(), new Object[] { e });
            }
        }
        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    public static Object getAvailableResGroupTemplateSelects(final MBeanServerConnection conn, final ObjectName parentMBean)
    {
        return getAvailableResGroupTemplateSelects(conn, parentMBean, null);
    }

    /**
     * Offers only the templates that no resource group under parentMBean already references,
     * except currentSelected, which is kept so that an edit form can still show its own value.
     * Example: the groups use T1 and T2, currentSelected is T2 and the templates are T1, T2 and
     * T3, so T2 and T3 are listed.
     */
    public static Object getAvailableResGroupTemplateSelects(final MBeanServerConnection conn,
            final ObjectName parentMBean, final ObjectName currentSelected)
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();

        try {
            ObjectName[] resourceGroups;
            Set<ObjectName> useRgts = new HashSet<ObjectName>();
            // A null parent means nothing is excluded, so every template is offered.
            if (parentMBean != null) {
                resourceGroups = (ObjectName[]) conn.getAttribute(parentMBean, "ResourceGroups");
                if (resourceGroups != null) {
                    for (int i = 0; i < resourceGroups.length; i++) {
                        ObjectName usedRgt = (ObjectName) conn
                                .getAttribute(resourceGroups[i], "ResourceGroupTemplate");
                        // Resource groups that do not use a template add nothing to the exclusion
                        // set.
                        if (usedRgt != null) {
                            useRgts.add(usedRgt);
                        }
                    }
                }
            }
            Set<ObjectName> rgts = getResGroupTemplates(conn);
            for (ObjectName rgt : rgts) {
                if (!useRgts.contains(rgt) || (currentSelected != null && currentSelected.equals(rgt))) {
                    labels.add(rgt.getKeyProperty("Name"));
                    values.add(rgt);
                }
            }
        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.info(e.getMessage(), new Object[] { e });
            }
        }
        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    private static String PARTITION_QUERY = "com.bea:Type=Partition,*";

    /**
     * Returns the queryNames result as it is, unsorted; callers that need an order copy it into a
     * TreeSet, as getPartitionSelects does.
     */
    public static Set<ObjectName> getPartitions(final MBeanServerConnection conn) throws Exception
    {

        return conn.queryNames(new ObjectName(PARTITION_QUERY), null);

    }

    public static Object getPartitionSelects(final MBeanServerConnection conn)
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();
        try {
            // The copy into a TreeSet sorts the partitions for display.
            TreeSet<ObjectName> partitions = new TreeSet<ObjectName>(getPartitions(conn));
            for (final ObjectName partition : partitions) {
                labels.add(partition.getKeyProperty("Name"));
                values.add(partition);
            }
        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.info(e.getMessage(), new Object[] { e });
            }
        }
        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    /**
     * Builds com.bea:Name=<partition>,Type=Partition from the partition named in the entity's own
     * keys without any JMX call, so the MBean is not checked to exist. The method returns null
     * when the entity has no partition or when the name cannot form a valid ObjectName.
     */
    public static ObjectName getParentPartitionMBean(final ObjectName entity)
    {
        try {
            final String partition = ScopeUtil.getPartitionNameOfResource(entity);
            if (partition == null) {
                return null;
            }
            final Hashtable<String, String> properties = new Hashtable<String, String>();
            properties.put("Name", partition);
            properties.put("Type", "Partition");
            // Key order in the Hashtable is irrelevant, because ObjectName equality compares
            // canonical names.
            return new ObjectName("com.bea", properties);

        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.info(e.getMessage(), new Object[] { e });
            }
            return null;
        }

    }

    public static ObjectName getParentMBean(final MBeanServerConnection conn, final ObjectName entity)
    {
        return JMXMBeanUtils.getParentMBean(conn, entity);
    }

    private static String RG_QUERY = "com.bea:Type=ResourceGroup,*";

    public static Set<ObjectName> getResGroups(final MBeanServerConnection conn) throws Exception
    {
        final Set<ObjectName> result = new TreeSet<ObjectName>();
        result.addAll(conn.queryNames(new ObjectName(RG_QUERY), null));
        return result;
    }

    private static String VT_QUERY = "com.bea:Type=VirtualTarget,*";

    public static Set<ObjectName> getVirtualTargets(final MBeanServerConnection conn) throws Exception
    {
        final Set<ObjectName> result = new TreeSet<ObjectName>();
        result.addAll(conn.queryNames(new ObjectName(VT_QUERY), null));
        return result;
    }

    /**
     * Lists every virtual target minus those already listed under any partition's
     * AvailableTargets, sorted by ObjectName. On failure it returns whatever choices were
     * collected, which may be none.
     */
    public static Object getVirtualTargetSelects(final WLSModelContext modelContext, final MBeanServerConnection conn)
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();
        try {
            TreeSet<ObjectName> vts = new TreeSet<ObjectName>(getAvailableVirtualTargetsDomainRGs(modelContext,
                    getVirtualTargets(conn)));
            for (final ObjectName vt : vts) {
                labels.add(vt.getKeyProperty("Name"));
                values.add(vt);
            }
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning(e.getMessage(), e);
            }
        }
        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    /**
     * Two fixed choices: the values are the non-localized keys "Global" and "Partition", and only
     * the labels are localized, so callers compare the selected value against these literals.
     */
    public static Object getResGroupScopeSelects()
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();

        values.add("Global");
        labels.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "Global"));

        values.add("Partition");
        labels.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "Partition"));

        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    /**
     * Get the resource groups referencing each RG Template, keyed by template
     * 
     * @param conn
     * @return
     */
    public static Map<ObjectName, List<ResourceGroupBean>> getRTReferencingResGroupMap(
            final MBeanServerConnection conn) throws Exception
    {
        // Groups without a ResourceGroupTemplate are skipped, and templates that no group
        // references get no key. Example: groups a and b use T1 and group c uses none, which gives
        // {T1: [a, b]}.
        Map<ObjectName, List<ResourceGroupBean>> result = new HashMap<ObjectName, List<ResourceGroupBean>>();
        try {
            final Set<ObjectName> rgs = getResGroups(conn);
            // If no groups are found, the result is an empty map.
            if (rgs == null) {
                return result;
            }
            Map<ObjectName, List<ResourceGroupBean>> rtMap = new HashMap<ObjectName, List<ResourceGroupBean>>();
            for (ObjectName entry : rgs) {
                final ObjectName rt = (ObjectName) conn.getAttribute(entry, "ResourceGroupTemplate");
                if (rt == null) {
                    continue;
                }

                // The partition comes from the group's own key properties; a domain-level group
                // gets a null partition MBean and a null partition name.
                final ObjectName partitionMBean = getParentPartitionMBean(entry);

                final ResourceGroupBean resBean = new ResourceGroupBean();
                resBean.setName(entry.getKeyProperty("Name"));
                resBean.setHandle(new JMXHandle(entry));
                resBean.setPartitionMBean(partitionMBean);
                resBean.setPartition(partitionMBean == null ? null : partitionMBean.getKeyProperty("Name"));

                // The first group seen for a template creates its list, and later groups for that
                // template are appended in TreeSet order.
                List<ResourceGroupBean> referencingRgList = rtMap.get(rt);
                if (referencingRgList == null) {
                    referencingRgList = new ArrayList<ResourceGroupBean>();
                    rtMap.put(rt, referencingRgList);
                }
                referencingRgList.add(resBean);
            }
            // The built map replaces the empty result only after every group has been read, so a
            // failure partway through discards the partial map and returns an empty one.
            result = rtMap;
        }
        catch (Exception e) {
            LOG.warning("Exceptino occurs while calling getRTReferenceMap. Return a empty map by default.", e);
        }
        return result;
    }

    /**
     * Returns the raw AvailableTargets attribute; unlike the select variant below, any JMX
     * exception propagates to the caller.
     */
    public static ObjectName[] getAvailableTargets(final MBeanServerConnection conn, final ObjectName partitionMBean)
            throws Exception
    {
        return (ObjectName[]) conn.getAttribute(partitionMBean, "AvailableTargets");
    }

    /**
     * Reads the same attribute as getAvailableTargetSelects but as choices in the attribute's own
     * order; a null array gives an empty choice list, and errors are logged at warning level.
     */
    public static List getAvailableTargetSelects(final MBeanServerConnection conn, final ObjectName partitionMBean)
    {
        final List<Object> values = new ArrayList<Object>();
        final List<String> labels = new ArrayList<String>();
        try {
            ObjectName[] availabelTargets = (ObjectName[]) conn.getAttribute(partitionMBean,
                    "AvailableTargets");
            if (availabelTargets != null) {
                for (final ObjectName target : availabelTargets) {
                    labels.add(target.getKeyProperty("Name"));
                    values.add(target);
                }
            }
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning(e.getMessage(), e);
            }
        }
        return GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }

    /**
     * Checks the inherit property for resource group inherited items
     * 
     * @param resourceMBean
     * @param conn
     * @return
     */
    public static boolean isInherited(final ObjectName resourceMBean, final MBeanServerConnection conn)
    {

        // ScopeUtil is asked first, and the descriptor-bean query below runs only when ScopeUtil
        // reports false, which costs one extra queryNames call.
        if (ScopeUtil.isInherited(resourceMBean, conn)) {
            return true;
        }
        else
            if (isInheritedCheckForDesctiptorBeans(resourceMBean, conn)) {
                return true;
            }
        return false;

    }

    /**
     * Checks if Resource Group overriding an app belonging at the RGT level.
     * 
     * @param rgAppMBean
     * @param context
     * @return
     */
    public static boolean isOverridden(final ObjectName rgAppMBean, final WLSModelContext context) throws Exception
    {
        // Returns true only when the application is inherited, the group's copy has a plan path,
        // and the same-named application under the template either has a plan at a different
        // canonical path or has no plan at all while the group's plan path is non-empty. Every
        // other path returns false.
        String rgAppPlanPath = null;
        String rgtAppPlanPath;
        if (isInherited(rgAppMBean, context.getDomainEditMBeanServerConnection())) {
            String appName = rgAppMBean.getKeyProperty("Name");
            ObjectName rgtObjName = null;
            WLSMBeanWrapper rgtMBean = null;

            // get the deployment plan path of resource group if any
            WLSMBeanWrapper appDeploymentMBean = JMXMBeanUtils.getMBean(context, rgAppMBean);
            if (appDeploymentMBean != null) {
                rgAppPlanPath = appDeploymentMBean.getAttributeString("AbsolutePlanPath");
                if (rgAppPlanPath != null) {
                    // The template is located from the partition application itself, and its Name
                    // key then becomes part of the query below.
                    rgtMBean = JMXMBeanUtils.getRGTFromPartitionApp(rgAppMBean, context);
                    rgtObjName = rgtMBean.getObjectName();
                    // Builds the exact name of the template-level AppDeployment that has the same
                    // application Name as the resource group copy.
                    String rgtAppQuery = "com.bea:Name=" + appName + "," + "ResourceGroupTemplate" + "="
                            + rgtObjName.getKeyProperty("Name") + "," + "Type=" + "AppDeployment";
                    WLSMBeanWrapper rgtAppName = JMXMBeanUtils.getMBean(context, new ObjectName(rgtAppQuery));

                    if (rgtAppName != null) {
                        // get the deployment plan path of associated
                        // resource group template if any
                        rgtAppPlanPath = rgtAppName.getAttributeString("AbsolutePlanPath");
                        // Canonical paths resolve relative segments and links, so two spellings of
                        // the same file compare equal; getCanonicalPath can throw IOException,
                        // which propagates through the throws clause.
                        File rgFile = new File(rgAppPlanPath);
                        if (rgtAppPlanPath != null) {
                            File rgtFile = new File(rgtAppPlanPath);
                            if (rgtFile != null
                                    && !(rgtFile.getCanonicalPath().equals(rgFile.getCanonicalPath()))) {
                                return true;
                            }
                        }
                        else if (rgFile != null && rgFile.getCanonicalPath() != null
                                && !rgFile.getCanonicalPath().equals("")) {

                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Treats a descriptor bean under a resource group as inherited when an MBean with the same
     * keys except Parent exists under more than one parent. Example:
     * Name=JMS1,Type=X,Parent=.../ResourceGroups[rg1] is queried as
     * com.bea:Name=JMS1,Type=X,Parent=*, and two matches give true.
     */
    public static boolean isInheritedCheckForDesctiptorBeans(final ObjectName resourceMBean,
            final MBeanServerConnection conn)
    {
        // For a null resourceMBean this filter is skipped, and the call to getKeyPropertyList
        // below then throws inside the try, so the method returns false.
        if (resourceMBean != null) {
            final String parent = resourceMBean.getKeyProperty("Parent");
            // Only names whose Parent key contains "ResourceGroups[" are candidates; all others
            // return false without a JMX call.
            if (parent == null || !parent.contains("ResourceGroups[")) {
                return false;
            }
        }

        try {
            Hashtable<String, String> properties = resourceMBean.getKeyPropertyList();
            // Reconstruct queryname by omitting the
            // Parent Property in the keys
            final StringBuilder sb = new StringBuilder();
            sb.append("com.bea:");
            // Hashtable key order is arbitrary, but ObjectName pattern matching ignores key order,
            // so the rebuilt pattern still matches.
            for (String key : properties.keySet()) {
                if (!"Parent".equals(key)) {
                    sb.append(key + "=" + properties.get(key) + ",");
                }
            }
            // A property value pattern: Parent=* matches any value for Parent while every other
            // key must match exactly.
            sb.append("Parent=*");

            ObjectName queryPattern = new ObjectName(sb.toString());
            final Set<ObjectName> resourcesFound = conn.queryNames(queryPattern, null);
            // The threshold is more than one because the resource always matches its own pattern.
            return (resourcesFound != null && resourcesFound.size() > 1) ? true : false;
        }
        catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
            return false;
        }
    }

    private static String DOMAIM_RUNTIME_QUERY = "com.bea:Type=DomainRuntime,Name=*";

    /**
     * Returns the first DomainRuntime MBean that matches, or null when none match or the query
     * fails.
     */
    public static ObjectName getDomainRuntimeMBean(final MBeanServerConnection conn)
    {
        try {
            final Set<ObjectName> mbeans = conn.queryNames(new ObjectName(DOMAIM_RUNTIME_QUERY), null);
            if (mbeans == null) {
                return null;
            }
            final Iterator iterator = mbeans.iterator();
            if (!iterator.hasNext()) {
                // Not found
                return null;
            }

            final ObjectName mbean = (ObjectName) iterator.next();
            return mbean;

        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * With a partition name, the runtime name is built directly and not checked to exist. For
     * example, rg1 in p1 gives
     * com.bea:Name=rg1,Type=ResourceGroupLifeCycleRuntime,DomainPartitionRuntime=p1,PartitionLifeCycleRuntime=p1.
     * Without one, the method invokes lookupResourceGroupLifeCycleRuntime on the domain runtime.
     * It returns null for a null group name, a missing domain runtime or any exception.
     */
    public static ObjectName getResourceGroupLifeCycleRuntimeMBean(final String PartitionName,
            final String resourceGroupName, final MBeanServerConnection conn)
    {
        if (resourceGroupName == null) {
            return null;
        }
        ObjectName result = null;
        try {

            final String partitionLifeCycleType = "PartitionLifeCycleRuntime";
            final String rgLifeCycleType = "ResourceGroupLifeCycleRuntime";
            final String domainPartitionRuntimeType = "DomainPartitionRuntime";
            if (PartitionName != null) {
                final String lifeCycleTypeMBeanName = "com.bea:Name=" + resourceGroupName + ","
                        + "Type" + "=" + rgLifeCycleType + ","
                        + domainPartitionRuntimeType + "=" + PartitionName + "," + partitionLifeCycleType + "="
                        + PartitionName;

                result = new ObjectName(lifeCycleTypeMBeanName);

            }
            else {
                final ObjectName domainRuntime = getDomainRuntimeMBean(conn);
                if (domainRuntime != null) {
                    result = (ObjectName) conn.invoke(domainRuntime, "lookupResourceGroupLifeCycleRuntime",
                            new Object[] { resourceGroupName }, new String[] { String.class.getName() });
                }
            }
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * Reads the State attribute of the lifecycle runtime found above; any exception, including a
     * lookup that produced no name, is logged and gives null.
     */
    public static String getResourceGroupState(final String PartitionName, final String resourceGroupName,
            final MBeanServerConnection conn)
    {
        try {
            final ObjectName lifeCycleTypeMBean = getResourceGroupLifeCycleRuntimeMBean(PartitionName,
                    resourceGroupName, conn);
            return (String) conn.getAttribute(lifeCycleTypeMBean, "State");
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning(e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Used for state rendering of partition and resource group states
     */

    private static final String[][] PARTITON_RG_STATE_MAP = { { "STARTED", "state.started" },
            { "STOPPED", "state.stopped" } };

    /**
     * A linear search of the two-entry table: STARTED and STOPPED become localized text, and any
     * other value, including null, is returned unchanged.
     */
    public static String getResourceGroupOrPartitionStateString(final String state)
    {
        for (int i = 0; i < PARTITON_RG_STATE_MAP.length; i++) {
            if (PARTITON_RG_STATE_MAP[i][0].equals(state)) {
                return BaseModelBean.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                        PARTITON_RG_STATE_MAP[i][1]);
            }
        }
        return state;
    }

    /**
     * Prunes the collection passed in and returns that same collection, so the caller's collection
     * is changed. The pruning is skipped when the collection is empty. On an exception the
     * collection is returned in whatever partly pruned state it has reached.
     */
    public static Collection<ObjectName> getAvailableVirtualTargetsDomainRGs(final WLSModelContext modelContext,
            final Collection<ObjectName> availableVirtualTargets)
    {
        try {
            final WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);

            // Remove any targets that are already available
            // to a partition
            if (availableVirtualTargets.size() > 0) {
                final WLSMBeanWrapper[] partitions = domainMBean.getAttributeMBeanArray("Partitions");
                if (partitions != null) {
                    for (int i = 0; i < partitions.length; i++) {
                        final WLSMBeanWrapper p = partitions[i];
                        final WLSMBeanWrapper[] ats = p.getAttributeMBeanArray("AvailableTargets");
                        // Each partition's AvailableTargets are treated as in use and removed from
                        // the domain-wide candidates.
                        removeUsedTargets(availableVirtualTargets, ats);
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.fine("Exception occured getting unused virtual targets", e);
        }
        return availableVirtualTargets;
    }

    /**
     * For each used target, removes at most one equal element through the iterator; this is enough
     * because the callers here pass a TreeSet, which holds no duplicates.
     */
    private static void removeUsedTargets(final Collection<ObjectName> availableVTs, final WLSMBeanWrapper[] ats)
    {
        for (int i = 0; i < ats.length; i++) {
            // A virtual target already in use

            final WLSMBeanWrapper tgt = ats[i];
            // Matching uses ObjectName.equals, which compares canonical names, so differences in
            // key order do not prevent removal.
            final ObjectName o = tgt.getObjectName();

            final Iterator<ObjectName> it = availableVTs.iterator();
            // Now we need to remove it from the
            // domain available targets
            ObjectName t = null;
            while (it.hasNext()) {
                t = it.next();
                if (t.equals(o)) {
                    it.remove();
                    break;
                }
            }
        }

    }

}
