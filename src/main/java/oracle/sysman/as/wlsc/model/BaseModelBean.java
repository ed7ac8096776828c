/*
 * Serves as the base model for console pages that manage WebLogic entities. It works out which
 * MBean a page acts on, either from an explicit handle string or from the current target's
 * ObjectName property, and derives the domain target, scope flags and console hopping links from
 * that. Target name and type are read from the superclass first, and the local fields are used
 * only when the superclass has none; edit and runtime connections work the same way, with local
 * overrides taking priority. Messages raised during an action go into a lazily created list, which
 * is later split into inline informational messages and severe ones. Most lookups catch
 * exceptions, log them and return null or false instead of propagating.
 */
package oracle.sysman.as.wlsc.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.ServletRequest;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleMessage;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.util.GeneralUtil;

/**
 * Builds on EMASObject, whose target name, target type and MBean connections are consulted before
 * this class's own fields and overrides.
 */
public class BaseModelBean extends EMASObject {
    /**
     * The logger is bound to the common resource bundle; FINE and FINEST output is guarded by
     * level checks so that stack traces are only built when that level is enabled.
     */
    private static final Logger LOG = Logger.getLogger(BaseModelBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /*
     * The handle is used to retrieve the corresponding server MBean the BaseModelBean wraps
     *
     * @see oracle.sysman.as.wlsc.model.utils.HandleUtils
     */
    private String _handle;

    /*
     * The WLS mbean connection wrapper, provides methods to access WLS MBeans
     */
    private WLSModelContext _modelContext = new WLSModelContext(this);

    /*
     * The messages propagated up to the JSF because of the processing of the
     * current JSF action
     */
    private List _messages;

    /*
     * Configure the context help id for this operation
     */
    private String pageReferenceHelpId = null;

    /*
     * Target type, target name and domain target name used with the target APIs.
     */
    protected String _targetType;
    /**
     * Local copy of the target name, returned only when the superclass reports none; setTargetName
     * keeps it in step with the superclass.
     */
    protected String _targetName;
    /**
     * Caches the resolved domain target name once getDomainTargetName succeeds; nothing in this
     * class clears it, so a later setTargetName or setTargetType leaves the cached domain
     * unchanged.
     */
    protected String _domainTargetName;

    /*
     * Cached flag for whether this entity is inherited from a resource group template.
     */
    private Boolean inheritedFromRGT;

    /*
     * Flag whether this entity is overridable
     */
    private boolean overridable;

    /**
     * The model context is created at field initialisation with this bean as its owner, so it
     * exists before any setter runs.
     */
    public BaseModelBean() {
        super();
    }

    /**
     * Edit and runtime connections that, when set, replace the ones provided by the superclass.
     */
    private MBeanServerConnection _editConn;
    /**
     * Stays null until setMasConn is called; while it is null, getMasConn defers to the
     * superclass.
     */
    private MBeanServerConnection _runtimeConn;

    /**
     * Passing null removes the override, and getEditMBeanConnection then returns the superclass
     * connection again.
     */
    public void setEditMBeanConnection(MBeanServerConnection editConn) {
        _editConn = editConn;
    }

    /**
     * Overrides the runtime connection used by getMasConn, and through it the role and JRF checks
     * below; null restores the superclass connection.
     */
    public void setMasConn(MBeanServerConnection runtConn) {
        _runtimeConn = runtConn;
    }

    /**
     * An override set through setEditMBeanConnection always wins over the superclass connection.
     */
    public MBeanServerConnection getEditMBeanConnection() {
        if (_editConn != null) {
            return _editConn;
        } else {
            MBeanServerConnection conn = super.getEditMBeanConnection();
            return conn;
        }
    }

    /**
     * An override set through setMasConn always wins; otherwise the superclass runtime connection
     * is returned, which may itself be null.
     */
    public MBeanServerConnection getMasConn() {
        if (_runtimeConn != null) {
            return _runtimeConn;
        } else {
            MBeanServerConnection conn = super.getMasConn();
            return conn;
        }
    }

    /**
     * The superclass value takes priority, so the local _targetName is only a fallback for when
     * the superclass has no target name.
     */
    public String getTargetName() {
        String emTarget = super.getTargetName();
        if (emTarget == null) {
            emTarget = _targetName;
        }
        return emTarget;
    }

    /**
     * The name is always passed to the superclass; for a null argument the local copy takes
     * whatever the superclass now reports, so both sources agree afterwards.
     */
    public void setTargetName(String targetName) {
        super.setTargetName(targetName);
        if (targetName != null) _targetName = targetName;
        else _targetName = super.getTargetName();
    }

    public String getTargetType() {
        String emTargetType = super.getTargetType();
        if (emTargetType == null) {
            emTargetType = _targetType;
        }
        return emTargetType;
    }

    /**
     * Unlike setTargetName, a null argument leaves the previous local type in place while still
     * being passed to the superclass.
     */
    public void setTargetType(String targetType) {
        super.setTargetType(targetType);
        if (targetType != null) _targetType = targetType;
    }

    /**
     * Resolves and caches the domain target name first, then returns only its display part from
     * WLSUtils; the result is null when no domain target can be found.
     */
    public String getDomainName() {
        String domainTargetName = getDomainTargetName();
        return _domainTargetName == null ? null : WLSUtils.extractDisplayName(domainTargetName);
    }


    /**
     * Resolves the domain target name once and caches it. A domain target is its own domain. For
     * server, cluster and domain-level application targets, the domain name is extracted from the
     * target name itself, with no TargetManager call. For any other type, the associated targets
     * under the "farm" association are searched, and the first one of type weblogic_domain is
     * used.
     */
    public String getDomainTargetName() {
        if (_domainTargetName != null) return _domainTargetName;
        try {
            String targetName = getTargetName();
            String targetType = getTargetType();
            if (targetName == null || targetType == null) return null;
            if (targetType.equals("weblogic_domain")) {
                _domainTargetName = targetName;
                return _domainTargetName;
            } else if (targetType.equals("weblogic_j2eeserver") ||
                targetType.equals("weblogic_cluster")) {
                _domainTargetName = WLSUtils.extractDomainTargetName(targetName);
                return _domainTargetName;
            } else if (targetType.equals("j2ee_application_domain")) {
                _domainTargetName = WLSUtils.extractDomainTargetName(targetName);
                return _domainTargetName;
            } else {
                TargetManager targetMgr = TargetManager.getInstance();
                Collection<TargetInstance> targetInstances =
                    targetMgr.getAssociatedTargets(targetName, targetType, "farm");
                // An empty association list returns null straight away. When no weblogic_domain
                // entry is found, control falls through to the final return null without caching,
                // so the next call queries the TargetManager again.
                if (targetInstances != null && targetInstances.size() == 0) return null;
                for (TargetInstance targetInstance : targetInstances)
                    if (targetInstance != null && targetInstance.getType() != null &&
                        targetInstance.getType().equals("weblogic_domain")) {
                        _domainTargetName = targetInstance.getName();
                        return _domainTargetName;
                    }
            }
        } catch (Exception e) {
            // Lookup failures are logged only at FINE and yield null, and nothing is cached, so
            // each later call retries the lookup.
            if (LOG.isFineEnabled())
                LOG.fine("Exception occurs while retrieving WLS domain target.", e);
            return null;
        }
        return null;
    }

    /**
     * Returns the switch-to-domain message unless the target is a WebLogic domain.
     * @return the message, or null for a domain target
     */
    public String getSwitchToDomainCtxInfo() {
        // Every type other than weblogic_domain gets the message, including a null target type.
        if (!"weblogic_domain".equals(getTargetType())) return getSwitchToDomainCtxMsg();
        else return null;
    }

    protected String getSwitchToDomainCtxMsg() {
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "switch.to.domain.msg");
    }

    /**
     * Each scope predicate compares the effective target type case-insensitively; a null type
     * makes every one of them return false.
     */
    public boolean isDomainScope() {
        return "weblogic_domain".equalsIgnoreCase(getTargetType());
    }

    public boolean isPartitionScope() {
        return "weblogic_domain_partition".equalsIgnoreCase(getTargetType());
    }

    public boolean isPartitionAppScope() {
        return "j2ee_application_partition".equalsIgnoreCase(getTargetType());
    }

    public boolean isServerScope() {
        return "weblogic_j2eeserver".equalsIgnoreCase(getTargetType());
    }

    /**
     * Unlike the other scope checks, this one reads the object type of the resolved handle rather
     * than the target type; the cast assumes getJMXHandle yields a JMXHandle or null.
     */
    public boolean isServerTemplateScope() {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle != null) {
            if ("ServerTemplate".equals(handle.getObjectType())) {
                return true;
            }
        }
        return false;
    }

    public boolean isClusterScope() {
        return "weblogic_cluster".equalsIgnoreCase(getTargetType());
    }

    public boolean isDomainAppScope() {
        return DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE.equalsIgnoreCase(getTargetType());
    }

    public boolean isServerAppScope() {
        return "j2ee_application".equalsIgnoreCase(getTargetType());
    }

    public boolean isClusterAppScope() {
        return "j2ee_application_cluster".equalsIgnoreCase(getTargetType());
    }

    /**
     * Built lazily, once, from the edit connection and the handle's ObjectName; later calls to
     * setHandle do not rebuild it.
     */
    public ScopeSelectorDataBean getEntityScopeBean() {
        if (_entityScopeBean == null)
            _entityScopeBean =
                    ScopeSelectorDataBean.getNewInstanceByResourceMBean(getEditMBeanConnection(), getObjectNameFromHandle());
        return _entityScopeBean;
    }

    /**
     * This check and the three below it classify the entity by the parent MBean reported by the
     * cached scope bean, so all four depend on getEntityScopeBean succeeding.
     */
    public boolean isGlobalEntity() {
        return ScopeUtil.isGlobalType(getEntityScopeBean().getParentMBean());
    }

    public boolean isPartitionEntity() {
        return ScopeUtil.isPartitionType(getEntityScopeBean().getParentMBean());
    }

    public boolean isResourceGroupTemplateEntity() {
        return ScopeUtil.isResourceGroupTemplateType(getEntityScopeBean().getParentMBean());
    }

    public boolean isResourceGroupEntity() {
        return ScopeUtil.isResourceGroupType(getEntityScopeBean().getParentMBean());
    }

    /**
     * The partition choices are fetched from the edit connection on first use and then reused for
     * the life of the bean.
     */
    public Object getPartitionSelects() {
        if (_partitionSelects == null)
            _partitionSelects = WLSMTUtils.getPartitionSelects(getEditMBeanConnection());
        return _partitionSelects;
    }

    /**
     * The resource group template choices are cached the same way as the partition choices, on
     * first use from the edit connection.
     */
    public Object getRgtSelects() {
        if (_rgtSelects == null)
            _rgtSelects = WLSMTUtils.getResGroupTemplateSelects(getEditMBeanConnection());
        return _rgtSelects;
    }

    /**
     * The scope type choices for query-by-example do not depend on any connection and are computed
     * once.
     */
    public Object getScopeTypeSelectsForQBE() {
        if (_scopeTypeSelectsForQBE == null)
            _scopeTypeSelectsForQBE = ScopeUtil.getScopeSelectsForQBE();
        return _scopeTypeSelectsForQBE;
    }

    /**
     * Resource group is tested before resource group template, and any other kind of entity gets
     * null, meaning no parent breadcrumb.
     */
    public String getParentBreadcrumbId() {
        if (ScopeUtil.isResourceGroupType(getObjectNameFromHandle()))
            return "wlsc_mt_edit_rg";
        else if (ScopeUtil.isResourceGroupTemplateType(getObjectNameFromHandle()))
            return "wlsc_mt_edit_rt";
        else return null;
    }

    private ScopeSelectorDataBean _entityScopeBean;
    private Object _rgtSelects;
    private Object _partitionSelects;
    private Object _scopeTypeSelectsForQBE;
    /**
     * Holds dynamic fields for the scope selector, keyed by field name; being a HashMap, it
     * accepts null keys and values.
     */
    private Map<String, Object> _scopeParameter = new HashMap<String, Object>(); //scope bean dynamic fields

    /**
     * Returns null both for a key that was never set and for a key explicitly stored with a null
     * value.
     */
    public Object getScopeParameter(String key) {
        return _scopeParameter.get(key);
    }

    public void setScopeParameter(String key, Object val) {
        _scopeParameter.put(key, val);
    }

    public void removeScopeParameter(String key) {
        _scopeParameter.remove(key);
    }

    /**
     * Any failure here is logged at warning and returns null, including a handle that is not a
     * JMXHandle and so fails the cast.
     */
    public ObjectName getObjectNameFromHandle() {
        try {
            JMXHandle jmxHandle = (JMXHandle) getJMXHandle();
            if (jmxHandle == null) return null;
            return jmxHandle.getObjectName();
        } catch (Exception e) {
            LOG.warning("Exception occurs while calling getObjectNameFromHandle", e);
            return null;
        }
    }

    /**
     * The canonical name lists key properties in lexical order, so the same MBean always gives the
     * same string whatever order its keys were written in.
     */
    public String getObjectNameStringFromHandle() {
        ObjectName oName = getObjectNameFromHandle();
        return oName == null ? null : oName.getCanonicalName();
    }

    /*
     * Get the handle which is used to retrieve the corresponding server MBean
     * the BaseModelBean wraps; falls back to the handle derived from the target
     *
     * @return The handle
     *
     * @see oracle.sysman.as.wlsc.model.utils.HandleUtils
     */
    public Handle getJMXHandle() {
        // Resolution order: first parse the stored string through HandleUtils, then try it as a
        // plain ObjectName, and finally derive a handle from the current target.
        if (_handle != null) {
            try {
                return HandleUtils.getHandle(_handle);
            } catch (Exception e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage(), e);
                }
                try {
                    // Fallback for strings HandleUtils cannot parse but that are valid
                    // ObjectNames; when both attempts fail, the code drops through to the
                    // target-based lookup.
                    return new JMXHandle(new ObjectName(_handle));
                } catch (Exception e1) {
                    if (LOG.isFinestEnabled()) {
                        LOG.finest(e1.getMessage(), e1);
                    }
                }
            }
        }
        // Declared as Handle but filled through a JMXHandle cast, so a non-JMX handle from the
        // target path is logged at severe and null is returned.
        Handle jmxHandle = null;

        try {
            jmxHandle = (JMXHandle) getJMXHandleFromTarget();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return jmxHandle;
    }

    /*
     * Build the handle from the ObjectName property of the current target
     *
     * @return The handle, or null if it cannot be determined
     */
    public Handle getJMXHandleFromTarget() {
        // Returns null when the target name or type is missing, or when the target has no
        // ObjectName property and is not a partition.
        JMXHandle jmxHandle = null;

        try {
            TargetManager tm = TargetManager.getInstance();
            String targetType = getTargetType();
            String targetName = getTargetName();
            if (null == targetType || null == targetName) {
                return jmxHandle;
            }

            // The MBean name comes from the ObjectName property recorded on the target instance.
            TargetInstance ti = tm.getTargetInstance(getTargetName(), targetType);
            String mbeanObjName = ti.getProperty("ObjectName");
            // Partition targets may lack that property, so a name is built from the display name;
            // for example, a partition shown as p1 gives com.bea:Type=Partition,Name=p1.
            if (mbeanObjName == null && isPartitionScope()) {
                mbeanObjName = "com.bea:Type=Partition,Name=" + ti.getDisplayName();
            }
            if (mbeanObjName != null) {
                // Stripping the location makes the handle independent of the server it was
                // recorded against.
                ObjectName objName = oracle.sysman.as.wlsc.model.utils.MBeanUtils.getLocationLessObjectName(new ObjectName(mbeanObjName));
                mbeanObjName = objName.toString();
                // The four application target types get an AppDeploymentHandle; every other type
                // gets a plain JMXHandle.
                if ("j2ee_application_domain".equals(targetType) ||
                    "j2ee_application_cluster".equals(targetType) ||
                    "j2ee_application".equals(targetType) ||
                    "j2ee_application_partition".equals(targetType)) {
                    jmxHandle = new AppDeploymentHandle(mbeanObjName);
                } else {
                    jmxHandle = new JMXHandle(mbeanObjName);
                }
            }

        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return jmxHandle;
    }

    /*
     * Get the handle which is used to retrieve the corresponding server MBean
     * the BaseModelBean wraps
     *
     * @return The handle string
     *
     * @see oracle.sysman.as.wlsc.model.utils.HandleUtils
     */
    public String getHandle() {
        // Caches the string form of the resolved handle, so later calls to getJMXHandle re-parse
        // this string instead of querying the target again.
        if (_handle == null) {
            Handle h = getJMXHandle();
            if (h != null) _handle = h.toString();
        }

        return _handle;
    }

    /*
     * Set the handle which is used to retrieve the corresponding server MBean
     * the BaseModelBean wraps
     *
     * @param handle The handle string
     *
     * @see oracle.sysman.as.wlsc.model.utils.HandleUtils
     */
    public void setHandle(String handle) {
        // Replacing the handle does not reset the cached scope bean or the cached inheritedFromRGT
        // flag.
        _handle = handle;
    }

    /**
     * Starts a fresh message list, then rewraps any bulk connection in the model context with a
     * new BulkMBeanServerConnection over the current connection, so values cached in the old
     * wrapper are dropped. Connections that are not bulk wrappers are left untouched.
     */
    public void initializeData() {
        _messages = new ArrayList();
        MBeanServerConnection editConn = _modelContext.getDomainEditMBeanServerConnection();
        MBeanServerConnection runtimeConn = _modelContext.getDomainRuntimeMBeanServerConnection();
        if (editConn != null && editConn instanceof BulkMBeanServerConnection)
            _modelContext.setDomainEditMBeanServerConnection(new BulkMBeanServerConnection(getEditMBeanConnection()));
        if (runtimeConn != null && runtimeConn instanceof BulkMBeanServerConnection)
            _modelContext.setDomainRuntimeMBeanServerConnection(new BulkMBeanServerConnection(getMasConn()));
    }

    /**
     * Empty hook that subclasses can override to release per-page state.
     */
    public void cleanupState() {
    }

    /**
     * Copies the properties of the source object into the CVO.
     *
     * @param cvo
     * @param sourceObject
     */
    protected void fetchProperties(ConsoleValueForm cvo, Object sourceObject) {
        // Wrapped MBeans go through JMXMBeanUtils and anything else through MBeanUtils; a failure
        // is only logged, so the form may be left partly filled.
        try {
            if (sourceObject instanceof WLSMBeanWrapper) {
                JMXMBeanUtils.fetchProperties(getWLSModelContext(), cvo, (WLSMBeanWrapper) sourceObject);
            } else {
                oracle.sysman.as.wlsc.model.utils.MBeanUtils.fetchProperties(getWLSModelContext(), cvo, sourceObject);
            }
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Updates the given object, wrapped MBean or not, from the CVO.
     *
     * @param mbean
     * @param cvo
     */
    protected void updateProperties(Object mbean, ConsoleValueForm cvo) {
        // Failures are logged at severe and swallowed, so callers get no signal that an update did
        // not happen.
        try {
            if (mbean instanceof WLSMBeanWrapper) {
                JMXMBeanUtils.updateProperties(getWLSModelContext(), (WLSMBeanWrapper) mbean, cvo);
            } else {
                // Objects that are not wrappers are updated from the form through MBeanUtils.
                oracle.sysman.as.wlsc.model.utils.MBeanUtils.updateProperties(getWLSModelContext(), mbean, cvo);
            }
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Get the WLS Model context including the WLS mBean server connection and others,
     * registering this bean in the current request
     *
     * @return The WLS model context
     */
    protected WLSModelContext getWLSModelContext() {
        // Each call adds this bean to a set stored in the request attribute WLSCModelBean,
        // creating the set on first use. Membership follows the bean's equals and hashCode, and
        // registration failures are logged at FINE while the context is still returned.
        try {
            ServletRequest request = AdfUtil.servletRequest();
            if (request != null) {
                Set<BaseModelBean> beans = (Set) request.getAttribute("WLSCModelBean");
                if (beans == null) {
                    beans = new HashSet<BaseModelBean>();
                    request.setAttribute("WLSCModelBean", beans);
                }
                beans.add(this);
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled())
                LOG.fine(e.getMessage(), e);
        }
        return _modelContext;
    }

    /**
     * Looks the name up as an ADF variable first, then through EMObjectUtil; if neither yields a
     * bean, a localized warning is logged and null is returned.
     */
    public BaseModelBean getModel(String modelBean) {
        BaseModelBean model = null;
        try {
            model = (BaseModelBean) AdfUtil.resolveVariable(modelBean);
            if (model == null) {
                model = (BaseModelBean) EMObjectUtil.getEMObject(modelBean);
            }
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        if (model == null) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.get.model.bean"),
                    new Object[0]);
            return null;
        }
        return model;
    }

    /*
     * Get the localized message of the given message id
     *
     * @param msgRsrcClassName The resource class which containing the message
     *
     * @param msgId The message id locates the message in the resource loader
     *
     * @return The localized message, or the message id on failure
     */
    public static String getLocalizedMessage(String msgRsrcClassName, String msgId) {
        // On any failure the message id itself is returned, so the caller always gets a non-null
        // string when the id is non-null.
        try {
            return oracle.sysman.as.wlsc.model.utils.MessageUtils.getLocalizedMessage(msgRsrcClassName, msgId);
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occurs when calling getLocalizedMessage", e);
            }
        }
        return msgId;
    }

    /*
     * Get the localized message of the given message id
     *
     * @param msgRsrcClassName The resource class which containing the message
     *
     * @param msgId The message id locates the message in the resource loader
     *
     * @param args The message arguments
     *
     * @return The localized message, or the message id on failure
     */
    public static String getLocalizedMessage(String msgRsrcClassName, String msgId, Object[] args) {
        // Same id fallback as the two-argument form; the arguments are simply dropped when the
        // lookup fails.
        try {
            return oracle.sysman.as.wlsc.model.utils.MessageUtils.getLocalizedMessage(msgRsrcClassName, msgId, args);
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occurs when calling getLocalizedMessage", e);
            }
        }
        return msgId;
    }


    /**
     * All three overloads funnel into the lazily created list; the two-argument form uses an empty
     * summary.
     */
    public void addMessage(int severity, String summary, String detail) {
        addMessage(new ConsoleMessage(severity, summary, detail));
    }

    public void addMessage(int severity, String detail) {
        addMessage(new ConsoleMessage(severity, "", detail));
    }

    public void addMessage(ConsoleMessage msg) {
        getMessages().add(msg);
    }

    /**
     * Creates the list on first access, so this getter does not return null, even right after
     * clearMessages.
     */
    public List<ConsoleMessage> getMessages() {
        if (_messages == null) _messages = new ArrayList();
        return _messages;
    }

    /**
     * Merges every INFORMATION and CONFIRMATION message into one inline message. Severity becomes
     * 1 if any informational message is present and stays 0 otherwise. For example, a confirmation
     * "Saved" followed by an informational "Restart needed" gives the summary "Saved Restart
     * needed " with a trailing space, and severity 1. Returns null when neither kind is present.
     */
    public ConsoleMessage getInlineMessage() {
        if (getMessages() == null) return null;

        boolean inlineMsgExists = false;
        StringBuilder summary = new StringBuilder();
        StringBuilder detail = new StringBuilder();
        int severity = 0;
        for (Iterator iter = getMessages().iterator(); iter.hasNext(); ) {
            ConsoleMessage msg = (ConsoleMessage) iter.next();
            if (msg.getSeverity() == AdfUtil.MESSAGE_TYPE.INFORMATION ||
                msg.getSeverity() == AdfUtil.MESSAGE_TYPE.CONFIRMATION) {
                inlineMsgExists = true;
                if (msg.getSeverity() == AdfUtil.MESSAGE_TYPE.INFORMATION) severity = 1;
                summary.append(msg.getSummary()).append(" ");
                detail.append(msg.getDetail()).append(" ");
            }
        }

        if (!inlineMsgExists) return null;
        return new ConsoleMessage(severity, summary.toString(), detail.toString());
    }

    /**
     * Returns every message that is neither informational nor a confirmation, in insertion order,
     * always as a new list.
     */
    public List<ConsoleMessage> getSevereMessages() {

        if (getMessages() == null) return new ArrayList<ConsoleMessage>();

        List<ConsoleMessage> list = new ArrayList<ConsoleMessage>();

        for (Iterator iter = getMessages().iterator(); iter.hasNext(); ) {
            ConsoleMessage msg = (ConsoleMessage) iter.next();
            if (msg.getSeverity() != AdfUtil.MESSAGE_TYPE.INFORMATION &&
                msg.getSeverity() != AdfUtil.MESSAGE_TYPE.CONFIRMATION) {
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * Setting the list to null rather than emptying it means the next getMessages call creates a
     * new list.
     */
    public void clearMessages() {
        _messages = null;
    }

    /**
     * Created on first access when no region context has been set.
     */
    public WLSRegionContext getRegionContext() {
        if (_context == null) {
            _context = new WLSRegionContext();
        }
        return _context;
    }

    public void setRegionContext(WLSRegionContext context) {
        _context = context;
    }

    /**
     * Package-private, so classes in the same package can read or replace the region context
     * directly.
     */
    WLSRegionContext _context;

    //
    // Get the hopping link text to the WLS console property page
    //
    public String getWLSCHoppingLinkText(String rsc, String rscKey) throws Exception {
        // The entity text comes from the caller's bundle, and the anchor is built from the runtime
        // connection and the handle's object identifier. A null handle causes a
        // NullPointerException that propagates to the caller.
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", entity, anchor);
    }

    /**
     * Same as the two-argument form, but the anchor points at the given console page label.
     */
    public String getWLSCHoppingLinkText(String rsc, String rscKey, String pageLabel) throws Exception {
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", entity, anchor);
    }

    /**
     * Uses the plural message key so the link text refers to several entities.
     */
    public String getWLSCHoppingLinkTextPl(String rsc, String rscKey, String pageLabel) throws Exception {
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.these", entity, anchor);
    }

    /**
     * General Hoppinglink text
     *
     * @param rsc      resource bundle class name
     * @param rscKey   resource key of the entity text
     * @param pageLabel label
     * @return set anchor sting
     * @throws Exception exceptions thrown around
     */
    public String getWLSCHoppingLinkTextGnrl(String rsc, String rscKey, String pageLabel) throws Exception {
        // Uses the generic link message key rather than the key that refers to this entity.
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor);
    }

    /**
     * Module handles need the module-specific anchor builder, so the identifier is wrapped in a
     * ModuleHandle instead of an ObjectName.
     */
    public String getWLSCModuleHoppingLinkText(String rsc, String rscKey, String pageLabel) throws Exception {
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleModuleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ModuleHandle(getJMXHandle().
            getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", entity, anchor);
    }

    /**
     * Returns just the anchor, without any surrounding localized text.
     */
    public String getWLSCHoppingLinkAnchor(String pageLabel) throws Exception {
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return anchor;
    }



    /**
     * Gets the FMWC HoppingTextLink of html string.
     *
     * @param viewID the view id
     * @param selectedTab the selected tab
     * @return the FMWC HoppingTextLink
     * @throws Exception the exception
     */
    public String getFMWCHoppingLinkAnchor(String viewID, String selectedTab) throws Exception {
        //for FMWC console hopping link allow to pass selected tab to the target page that need focus
        String hoppingLinkText = "";
        // Stays null when no tab is given. A value with a comma, such as general,monitoring, is
        // passed as selectedTabs; a single name is passed as selectedTab.
        Map<String, String> extraParams = null;
        //parse selected tab
        if (!StringUtils.isEmptyString(selectedTab)) {
            extraParams = new HashMap<String, String>();
            if (selectedTab.contains(",")) {
                extraParams.put("selectedTabs", selectedTab);
            } else {
                extraParams.put("selectedTab", selectedTab);
            }
        }
        Handle handle = getJMXHandle();
        String handleString = "";
        // A module handle contributes its own string form; any other handle contributes its
        // ObjectName string. A null handle on the second path throws and propagates to the caller.
        if (handle instanceof ModuleHandle) {
            handleString = ((ModuleHandle) handle).getString();
        } else {
            handleString = getObjectNameFromHandle().toString();
        }
        String url = ConsoleUtils.getFWLConsoleUrl(viewID, getTargetName(), getTargetType(), handleString, extraParams);
        // Returns null when no console URL can be built for the view and target.
        if (url == null) {
            return null;
        }
        hoppingLinkText = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(url);
        return hoppingLinkText;
    }


    /**
     * Gets the hopping link text, the difference between this one and
     * getWLSCHoppingLinkText, is that this one will check whether it's EM
     * installed domain or not, if it's installed domain, will honor to hopping
     * to FMWC console
     *
     * @param rsc the rsc
     * @param rscKey the rsc key
     * @param pageLabel the page label
     * @param linkLabel the message key of the link text
     * @param viewID the view id
     * @param selectedTab the selected tab
     * @return the hopping link text
     */
    public String getHoppingLinkText(String rsc, String rscKey, String pageLabel, String linkLabel, String viewID, String selectedTab) throws Exception {
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        //check whether it's EMinstalled console, if it is, hop to FWMC console
        String anchor = "";
        // Domains with an EM home URL link to the Fusion Middleware Control page for the view; all
        // others link to the WebLogic console page label.
        if (isEMInstalledDomain()) {
            anchor = getFMWCHoppingLinkAnchor(viewID, selectedTab);
        } else {
            anchor = getWLSCHoppingLinkAnchor(pageLabel);
        }
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", linkLabel, entity, anchor);
    }


    /**
     * check is this domain is EM install domain
     *
     * @return true if it is otherwise return false
     */
    public boolean isEMInstalledDomain() throws TargetException {
        // Treats the domain as EM-installed exactly when a non-empty target home URL comes back
        // for the current target name and type.
        String url = ASTool.getGotoTargetHomeUrl(getTargetName(), getTargetType());
        if (GeneralUtil.isEmpty(url)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * General configuration Hoppinglink text
     *
     * @param rsc      resource bundle class name
     * @param rscKey   resource key of the entity text
     * @param pageLabel label
     * @return set anchor sting
     * @throws Exception throws exception
     */
    public String getWLSCHoppingLinkTextConfigGnrl(String rsc, String rscKey, String pageLabel) throws Exception {
        // Same as the general link, but uses the configuration message key for the surrounding
        // text.
        String entity = MessageUtils.getLocalizedMessage(rsc, rscKey);
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "config.link.to.wls.console", entity, anchor);
    }


    /**
     * Hopping link
     *
     * @param rsc      resource bundle class name
     * @param rscKey   resource key of the link text
     * @param pageLabel label
     * @return anchor string
     * @throws Exception throws the exception
     */
    public String getWLSCCustomHoppingLinkText(String rsc, String rscKey, String pageLabel) throws Exception {
        // The anchor is passed as the single argument to the caller's own message, so that message
        // decides where the link appears.
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage(rsc, rscKey, anchor);
    }

    public String getWLSCCustomTextHoppingLink(String rsc, String rscKey, String pageLabel) throws Exception {
        // Builds the standard console anchor, then replaces every occurrence of the localized
        // WebLogic console label inside it with the caller's custom text, in the client's locale.
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
        String webLogicConsole = bundle.getString("WEBLOGIC_CONSOLE");
        String customText = MessageUtils.getLocalizedMessage(rsc, rscKey);
        return oracle.sysman.as.wlsc.model.utils.StringUtils.replaceGlobal(anchor, webLogicConsole, customText);
    }

    /**
     * Same anchor as getWLSCHoppingLinkAnchor for the given page label.
     */
    public String getWLSCAnchor(String pageLabel) throws Exception {
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), pageLabel, new ObjectName(getJMXHandle().getObjectIdentifier()));
        return anchor;

    }

    /**
     * Refreshes the change center when one is available; failures are logged at warning and
     * swallowed.
     */
    public void refreshChangeCenter(boolean uiOnly) {
        try {
            ChangeCenterManager changeCenterManager = getChangeCenterManager();
            if (changeCenterManager != null) changeCenterManager.refresh();
        } catch (Exception e) {
            LOG.warning("Exception occurs while refreshing the change nter", e);
        }
    }

    /**
     * Set the default PageReference helpId for the server, cluster and domain
     * page.
     *
     * @param domainHelpId  the help id for domain page.
     * @param clusterHelpId the help id for cluster page.
     * @param serverHelpId  the help id for server page.
     */
    public void setDefaultPageReferenceHelpId(String domainHelpId,
                                              String clusterHelpId,
                                              String serverHelpId) {

        try {
            // Only the first call chooses a help id; once one is stored, later calls neither
            // change it nor push it again.
            if (this.pageReferenceHelpId == null) {
                // Domain types are checked first, then cluster, then server. Partition types match
                // none of them and leave the id null, so nothing is pushed.
                if (this.isDomainScope() || this.isDomainAppScope())
                    this.pageReferenceHelpId = domainHelpId;
                else if (this.isClusterScope() || this.isClusterAppScope())
                    this.pageReferenceHelpId = clusterHelpId;
                else if (this.isServerScope() || this.isServerAppScope())
                    this.pageReferenceHelpId = serverHelpId;

                // Blank or whitespace-only ids are not pushed to the page.
                if (this.pageReferenceHelpId != null &&
                        this.pageReferenceHelpId.trim().length() > 0) {
                    ConsoleUtils.setPageReferenceHelpId(this.pageReferenceHelpId);
                }
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Set the default PageReference helpId for the server, cluster and domain
     * page and partition page.
     *
     * @param domainHelpId    the help id for domain page.
     * @param clusterHelpId   the help id for cluster page.
     * @param serverHelpId    the help id for server page.
     * @param partitionHelpId the help id for partition page.
     */
    public void setDefaultPageReferenceHelpId(String domainHelpId,
                                              String clusterHelpId,
                                              String serverHelpId,
                                              String partitionHelpId) {

        try {
            // The partition help id is pushed directly and not stored, so a later call without
            // partition scope can still set the stored id.
            if (this.isPartitionScope() || this.isPartitionAppScope()) {

                if (partitionHelpId != null && partitionHelpId.trim().length() > 0) {
                    ConsoleUtils.setPageReferenceHelpId(partitionHelpId);
                }

            } else
                this.setDefaultPageReferenceHelpId(domainHelpId, clusterHelpId, serverHelpId);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    public boolean isPost10_3_6() {
        //Token the domain mbean version
        StringTokenizer st = new StringTokenizer(this.getDomainVersion(), ".");
        String version = "";
        //Token format <major>.<minor>.<revision>
        if (st.hasMoreTokens()) {
            version = st.nextToken();  //Major
            if (Integer.parseInt(version) > 10) return true;
            if (Integer.parseInt(version) == 10 && st.hasMoreTokens()) {
                version = st.nextToken(); //Minor
                if (Integer.parseInt(version) > 3) return true;
                if (Integer.parseInt(version) == 3 && st.hasMoreTokens()) {
                    version = st.nextToken(); //Revision
                    if (Integer.parseInt(version) > 6) return true;
                    if (Integer.parseInt(version) == 6 && st.hasMoreTokens()) {
                        version = st.nextToken(); //Patch
                        if (Integer.parseInt(version) > 0) return true;
                    }
                }
            }
        }
        return false;
    }

    /*
     * Clear the cache of the model context's bulk connections.
     */
    public void cleanupBulkConnCache() {
        // Clears the cached values held by the model context's bulk connections, so the next reads
        // go back to the MBean server.
        if (this._modelContext != null) {
            _modelContext.clearCache();
        }
    }

    /**
     * JRF domains are checked through WLSCheckRoleUtil using the target name and type; other
     * domains are checked over the runtime connection. Any exception denies the role by returning
     * false.
     */
    public boolean checkTargetRole(String roleNames) {
        try {
            if (isJRFDomain()) {
                return WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), roleNames);
            } else {
                return WLSUtils.checkTargetRole(this.getMasConn(), roleNames);
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled())
                LOG.fine("Exception while performing the role check for target domain. Default to false");
            return false;
        }
    }

    public boolean isJRFDomain() {
        try {
            // A domain counts as JRF when the JRFService MBean is registered on the runtime
            // connection; errors and a missing connection both give false.
            ObjectName jrfServerMBean = new ObjectName("oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");
            boolean jrfEnabled = this.getMasConn().isRegistered(jrfServerMBean);
            return jrfEnabled;
        } catch (Exception e) {
            if (LOG.isFineEnabled())
                LOG.fine("Exception while check if JRFServiceMBean is avilable. Default to false");
        }
        return false;
    }

    /**
     * Default hook reporting no pending initialisation; subclasses with deferred loading can
     * override it together with refreshUncompletedInitializations.
     */
    public boolean isHavingUncompletedInitializations() {
        return false;
    }

    public void refreshUncompletedInitializations() {
    }


    /**
     * Returns true when the handle's ObjectName carries a Partition, ResourceGroup or
     * ResourceGroupTemplate key, or when its Parent key value contains one of those words. A
     * missing handle or a plain global name gives false. A handle that is not a JMXHandle throws
     * from the cast to the caller.
     */
    public boolean isMTScope() throws Exception {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        ObjectName objectName = null;
        if(handle!=null){
            objectName = handle.getObjectName();
            if(objectName.getKeyProperty("Partition")!= null ||
                objectName.getKeyProperty("ResourceGroup")!=null ||
                objectName.getKeyProperty("ResourceGroupTemplate")!=null){
                return true;
            }else{
                String cObjName = objectName.getKeyProperty("Parent");
                if(cObjName != null){
                    if(cObjName.contains("Partition")||
                        cObjName.contains("ResourceGroup")||
                        cObjName.contains("ResourceGroupTemplate")){
                        return true;
                    }
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The answer is computed once and cached as a Boolean. Calling getWLSModelContext registers
     * this bean in the request first. A missing handle throws IllegalArgumentException, and
     * nothing is cached in that case, so the next call tries again.
     */
    public boolean isInheritedFromRGT() throws Exception {
        if(inheritedFromRGT == null){
            JMXHandle handle = (JMXHandle) getJMXHandle();
            getWLSModelContext();
            if (handle == null) {
                throw new IllegalArgumentException("handle must be specified");
            } else {
                if (LOG.isFineEnabled())
                    LOG.fine("BaseModelBean called for handle " +handle);
            }
            inheritedFromRGT = WLSMTUtils.isInherited(handle.getObjectName(),getEditMBeanConnection());
        }
        return inheritedFromRGT;
    }

    /**
     * Reading the handle here may resolve it from the target and cache it as a side effect; any of
     * the three values can be null.
     */
    public Map<String, String> getKeyAttrs() {
        Map<String, String> keyAttrMap = new HashMap<String, String>();
        keyAttrMap.put("target", getTargetName());
        keyAttrMap.put("type", getTargetType());
        keyAttrMap.put("handle", getHandle());
        return keyAttrMap;
    }

    public void setOverridable(boolean overridable) {
        this.overridable = overridable;
    }

    /**
     * Simply reports the flag last set through setOverridable, which defaults to false.
     */
    public boolean isOverridable() throws Exception {
        return overridable;
    }

    /**
     * Uses the location-less name of the handle's MBean, the domain display name and the runtime
     * connection; any failure is logged at warning and reported as false.
     */
    public boolean isDeletionUnactivated() {
        try {
            ObjectName configMBean =  JMXMBeanUtils.getLocationLessObjectName(getObjectNameFromHandle());
            boolean re =  JMXMBeanUtils.isDeletionUnactivated(configMBean, getDomainName(), getMasConn());
            return re;
        } catch (Exception e) {
            LOG.warning("Exception occurs while calling isDeletionUnactivated. Default ot false ", e);
            return false;
        }
    }
}
