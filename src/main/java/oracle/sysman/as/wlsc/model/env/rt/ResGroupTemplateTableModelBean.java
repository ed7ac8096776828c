/*
 * Backs the table page that lists resource group templates and handles their creation and
 * deletion. initializeTableData queries template ObjectNames over the edit connection and wraps
 * each one as a ResourceGroupTemplateBean. Each bean holds the template's name, Notes, handle and
 * the resource groups that reference it. Outside repository-less mode it also assigns hopping-link
 * URLs to templates and their groups, preferring FMWC and falling back to WLSC. New rows come from
 * beginCreate or getNewRowEntry with a seeded unique name, and commitCreate invokes
 * createResourceGroupTemplate on the domain MBean. commitDelete removes references and then
 * destroys each selected template.
 */
package oracle.sysman.as.wlsc.model.env.rt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.cvo.env.rt.ResourceGroupTemplateBean;
import oracle.sysman.as.wlsc.model.env.rg.ResGroupModelUtils;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ResGroupTemplateTableModelBean extends BaseTableTxModelBean {
    private static final Logger LOG = Logger.getLogger(ResGroupTemplateTableModelBean.class);

    /**
     * Lookup key for this bean; its prefix places it in page flow scope.
     */
    public static final String BEAN_NAME = "pageFlowScope.as_wlsc_model_env_rt_ResGroupTemplateTableModelBean";

    /**
     * validateNameField accepts a name of 200 characters and rejects one of 201.
     */
    private static final int MAX_RGT_NAME_LENGTH = 200;

    /**
     * ObjectName pattern prefix. For example, isUniqueName turns the name "T1" into the pattern
     * "com.bea:Type=ResourceGroupTemplate,Name=T1,*".
     */
    private String RES_GROUP_TEMPLATE_QUERY = "com.bea:Type=ResourceGroupTemplate";

    // New entry.
    private ResourceGroupTemplateBean _newRowEntry;

    /**
     * Never null: the setter turns null into FALSE.
     */
    private Boolean _suppressToolbar = Boolean.FALSE;

    private WLSRegionContext _regionInfoBean;

    /**
     * Set only by initializeTableData outside repository-less mode when templates were found.
     * Until then it is null.
     */
    private String _hoppingLinkHintOverMsg;

    private String _rgHoppingLinkHintOverMsg;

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

    @Override
    public void initializeData() {
        // Clearing the pending row makes the next getNewRowEntry create one with a fresh unique
        // name. Exceptions are logged and swallowed.
        try {
            // Initialize bean session
            super.initializeData();
            _newRowEntry = null;
        } catch (Exception e) {
            LOG.warning("Exception occurs during initializeData", e);
        }
    }

    @Override
    protected List<ConsoleValueObject> initializeTableData() throws Exception {
        long start = System.currentTimeMillis();
        MBeanServerConnection conn = getEditMBeanConnection();
        // Maps each template ObjectName to the groups that reference it. A template missing from
        // the map gets a null list, which the link loop below skips.
        Map<ObjectName, List<ResourceGroupBean>> rtRefResGroupMap = WLSMTUtils.getRTReferencingResGroupMap(conn);
        List<ConsoleValueObject> result = null;
        Set<ObjectName> rgTemplates = WLSMTUtils.getResGroupTemplates(conn);
        // When the template set is null, result stays null and the hopping-link loops below are
        // skipped.
        if (rgTemplates != null) {
            result = new ArrayList<ConsoleValueObject>();
            for (ObjectName entry : rgTemplates) {
                WLSMBeanWrapper templateMBean = new WLSMBeanWrapper(conn, entry);
                ResourceGroupTemplateBean templateBean = new ResourceGroupTemplateBean();
                templateBean.setName(templateMBean.getName());
                templateBean.setDescription(templateMBean.getAttributeString("Notes"));
                // The handle is what commitDelete uses to find the MBean; the object name feeds
                // the URL builders below.
                templateBean.setHandle(new JMXHandle(entry));
                templateBean.setMBeanObjectName(entry);
                List<ResourceGroupBean> referencingResGroups = rtRefResGroupMap.get(entry);
                templateBean.setReferencingResGroups(referencingResGroups);
                result.add(templateBean);
            }
        }

        // In repository-less mode, no hopping-link URLs or hint messages are set.
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

        if (!isRepolessMode && result != null) {

            // set hopping link to fmwc link if possible
            boolean isFMWCAvailable = true;

            // FMWC is tried for each template until the first one returns null. From then on, that
            // template and every later one get a WLSC URL. For example, with templates A, B and C,
            // if FMWC gives a URL for A and null for B, then A links to FMWC while B and C link to
            // WLSC.
            for (ConsoleValueObject entry : result) {
                if (isFMWCAvailable) {
                    String fwmcUrl = ResGroupModelUtils.getResourceGroupTemplateFMWCUrl(getTargetName(), getTargetType(),
                            entry.getMBeanObjectName());
                    if (fwmcUrl != null) {
                        entry.setHoppingLinkURL(fwmcUrl);
                        continue;
                    } else {
                        // Once the fmwc can't support one, no need to try the rest of them
                        isFMWCAvailable = false;
                    }
                }

                // since we can't use FMWC, so try WLSC
                String wlscUrl = ResGroupModelUtils.getResourceGroupTemplateWLSCUrl(getMasConn(),
                        entry.getMBeanObjectName());
                entry.setHoppingLinkURL(wlscUrl);
            }

            // Group links use the final flag, so a single FMWC failure switches every group to
            // WLSC. In the example above, groups under A also get WLSC links even though A itself
            // has an FMWC link.
            for (ConsoleValueObject entry : result) {
                List<ResourceGroupBean> referencingResGroups = ((ResourceGroupTemplateBean) entry).getReferencingResGroups();
                if (referencingResGroups != null) {
                    for (ResourceGroupBean rg : referencingResGroups) {
                        String url;
                        if (!isFMWCAvailable) {
                            url = ResGroupModelUtils.getResourceGroupWLSCUrl(getMasConn(), (JMXHandle) rg.getHandle());
                        } else {
                            url = ResGroupModelUtils.getResourceGroupFMWCUrl(getTargetName(), getTargetType(),
                                    (JMXHandle) rg.getHandle());
                        }
                        rg.setHoppingLinkURL(url);
                    }
                }
            }

            // Both hint messages also follow the final flag, so they match the group links.
            _hoppingLinkHintOverMsg = ResGroupModelUtils.getRgtHoppingLinkHintMsg(isFMWCAvailable);
            _rgHoppingLinkHintOverMsg = ResGroupModelUtils.getRgHoppingLinkHintMsg(isFMWCAvailable);

        }

        // Elapsed milliseconds are logged only when fine logging is enabled.
        if (LOG.isFineEnabled()) {
            LOG.info("_initializeTableData for user table page took: " + (System.currentTimeMillis() - start));
        }
        // Null when the template set was null.
        return result;
    }

    protected String getUniqueName() {
        return super.getUniqueName("rt.create.name.seed", "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg");
    }

    @Override
    protected boolean isUniqueName(String name) {
        try {
            ObjectName query = new ObjectName(RES_GROUP_TEMPLATE_QUERY + ",Name=" + name + ",*");
            Set<ObjectName> beans = getEditMBeanConnection().queryNames(query, null);
            return beans == null || beans.size() == 0;
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
            // something bad happened...let's not freak anyone out, and call it unique.
            return true;
        }
    }

    /**
     * Returns null when the name is valid, otherwise a localized error. Length is checked first,
     * so a name that is both too long and taken reports only the length error. A null name skips
     * the length check.
     */
    public String validateNameField(String name) {
        if (name != null && name.length() > MAX_RGT_NAME_LENGTH) {
            return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rt.name.validate.long.msg");
        }
        if (!isUniqueName(name)) {
            return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg",
                    "rt.name.validate.duplicate.msg");
        }
        return null;
    }

    /**
     * Always replaces any pending entry. getNewRowEntry, by contrast, only creates one when none
     * is pending.
     */
    public ResourceGroupTemplateBean beginCreate() {
        _newRowEntry = new ResourceGroupTemplateBean();
        _newRowEntry.setName(getUniqueName());
        return _newRowEntry;
    }

    @Override
    public ResourceGroupTemplateBean getNewRowEntry() {
        if (_newRowEntry == null) {
            _newRowEntry = new ResourceGroupTemplateBean();
            _newRowEntry.setName(getUniqueName());
        }
        return _newRowEntry;
    }

    @Override
    protected void commitCreate() throws Exception {
        try {
            ResourceGroupTemplateBean newEntry = _newRowEntry;
            if (newEntry == null) {
                return;
            }
            MBeanServerConnection editConn = getEditMBeanConnection();
            WLSModelContext context = getWLSModelContext();
            // The edit connection is placed on the model context before the domain MBean lookup,
            // which takes that context.
            context.setDomainEditMBeanServerConnection(editConn);
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
            WLSMBeanWrapper rtMBean = domainMBean.invokeOperationMBean(
                    "createResourceGroupTemplate", newEntry.getName());
            if (!GeneralUtil.isEmpty(newEntry.getDescription())) {
                rtMBean.setAttribute("Notes", newEntry.getDescription());
            }
        } catch (Exception e) {
            LOG.warning("Exception occurs while creating the resource group template", e);
            throw e;
        }
    }

    @Override
    protected void commitDelete() throws Exception {
        try {
            List<ConsoleValueObject> selected = getCurrentSelectedRows();
            if (selected == null) {
                return;
            }
            MBeanServerConnection editConn = getEditMBeanConnection();
            WLSModelContext context = getWLSModelContext();
            context.setDomainEditMBeanServerConnection(editConn);
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
            for (int i = 0; i < selected.size(); i++) {
                JMXHandle handle = (JMXHandle) selected.get(i).getHandle();
                if (handle != null) {
                    ObjectName componentMBean = handle.getObjectName();
                    // For each template, its references are removed before
                    // destroyResourceGroupTemplate is invoked.
                    JMXMBeanUtils.removeReferences(context, componentMBean);
                    domainMBean.invokeOperation("destroyResourceGroupTemplate", componentMBean);
                }
            }
        } catch (Exception e) {
            // The failure is passed on to the caller.
            throw e;
        }
    }

    @Override
    public WLSRegionContext getRegionContext() {
        if (_regionInfoBean == null) {
            _regionInfoBean = new WLSRegionContext();
            _regionInfoBean.setMenuContext("RT");
        }
        return _regionInfoBean;
    }

    /**
     * Null until initializeTableData has set it.
     */
    public String getHoppingLinkHintMsg() {
        return _hoppingLinkHintOverMsg;
    }

    public String getRgHoppingLinkHintMsg() {
        return _rgHoppingLinkHintOverMsg;
    }

}
