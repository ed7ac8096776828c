/*
 * Holds a procedure in memory and converts it to and from its XML element. Header getters and
 * setters go through to m_info, simple settings live in the attribute map, and steps sit in one
 * ProcedureStepContainer per block, kept in insertion order by a LinkedHashMap. Most step queries
 * build on allSteps, which walks every block depth first through phases. insertStep adds to the
 * block chosen by setBlockType, an order that unmarshall relies on when it reads each block in
 * turn and then selects MAIN again.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.ConfigLevel;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.FunctionDef;
import oracle.sysman.emSDK.core.job.procedure.Group;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.Action;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.ActionPolicy;
import oracle.sysman.emdrep.jobs.procedure.isdk.IFunctionDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedure;
import oracle.sysman.emdrep.jobs.procedure.isdk.IStep;
import oracle.sysman.emdrep.jobs.procedure.isdk.ITargetListDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IVariableDef;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DeclarationsTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

/**
 * A procedure (deployment procedure): its header (kept in a ProcedureInfoImpl), its steps in one
 * container per block type, its target list, variable and function declarations, its action
 * policies and its lifecycle. Simple settings are kept as attributes, so they travel with the
 * attribute map when the procedure is copied.
 */
public class ProcedureImpl extends BaseElementImpl implements IProcedure
{
  /**
   * Keys of the settings in the attribute map; getString reads them back through toString, so a
   * value stored as a Boolean comes back as "true" or "false".
   */
  public static final String STAGING_AREA = "stagingArea";
  public static final String PAF_VERSION = "pafVersion";
  public static final String SETUP_ENV = "setupEnv";
  public static final String NOTE_MESSAGE = "noteMessage";
  public static final String PREPEND_STRING = "prependString";
  public static final String NOTIFICATION_ENABLED = "notificationEnabled";
  public static final String NOTIFICATION_STATUS_LIST = "notificationStatusList";
  public static final String RUN_AS_USER = "runAsUser";
  public static final String PROFILE = "profile";
  public static final String APP_NAME = "appName";
  public static final String LICENSE_PACKS = "licensePacks";
  public static final String SHELL_COMMAND = "shellCommand";
  public static final String SHELL_TYPE = "shellType";
  public static final String EXECUTION_URL = "executionURL";
  public static final String PLUGIN_ID = "pluginID";
  public static final String VALIDATOR = "validator";

  /** The staging area used when the procedure names none. */
  public static final String DEFAULT_STAGING_AREA = "%emd_emstagedir%";
  /** The shell used when the procedure names none. */
  public static final String DEFAULT_SHELL = "%job_default_shell%";

  /** The separator of the notification status list in its string form. */
  private static final String STATUS_SEPARATOR = ",";

  /**
   * A phase of the procedure's lifecycle: its type and the procedure and message that give the
   * reason for it.
   */
  public static class LifecyclePhase
  {
    private final int m_type;
    private final String m_reasonDPName;
    private final String m_reasonNLSID;

    /**
     * Immutable: every field is final and set only here.
     */
    public LifecyclePhase(int type, String reasonDPName, String reasonNLSID)
    {
      m_type = type;
      m_reasonDPName = reasonDPName;
      m_reasonNLSID = reasonNLSID;
    }

    public int getType()
    {
      return m_type;
    }

    public String getReasonDPName()
    {
      return m_reasonDPName;
    }

    public String getReasonNLSID()
    {
      return m_reasonNLSID;
    }
  }

  /**
   * The header; setName and setGUID write to it and to the base element together, so both report
   * the same name and GUID.
   */
  protected ProcedureInfoImpl m_info = new ProcedureInfoImpl();

  /** Steps, one container per block type, in block order. */
  protected Map<BlockType, ProcedureStepContainer> m_blocks =
    new LinkedHashMap<BlockType, ProcedureStepContainer>();

  /** The block that inserted steps go into. */
  protected BlockType m_blockType = BlockType.MAIN;

  /**
   * Target lists in declaration order, for listing and marshall; m_targetListDefs indexes the same
   * objects by identifier, and addTargetListDef and removeTargetListDef change both together.
   */
  protected List<TargetListDef> m_targetLists = new ArrayList<TargetListDef>();
  /** Target list declarations by identifier; target lists register themselves here. */
  protected Map<String, TargetListDef> m_targetListDefs = new HashMap<String, TargetListDef>();
  protected List<VariableDef> m_variables = new ArrayList<VariableDef>();
  protected List<FunctionDef> m_functionDefs = new ArrayList<FunctionDef>();

  /**
   * One list of policies per action; an action with no policies has no entry rather than an empty
   * list.
   */
  protected Map<Action, List<ActionPolicy>> m_actionPolicies =
    new HashMap<Action, List<ActionPolicy>>();
  protected List<LifecyclePhase> m_lifecyclePhases = new ArrayList<LifecyclePhase>();
  protected Map<CustomizationOption, String> m_lifecycleOptions =
    new HashMap<CustomizationOption, String>();

  /**
   * The copy constructor copies these references as they are, so a copy shares the base procedure,
   * change log and UI metadata objects with its source.
   */
  protected ProcedureImpl m_baseProcedure;
  protected ChangeTrackingLog m_changeLog;
  protected UIMetadata m_uiMetadata;
  protected ConfigLevel m_configLevel;
  protected String m_oobProcName;
  protected String m_oobProcVersion;

  public ProcedureImpl()
  {
    // A new procedure always has a MAIN block, so insertStep finds a container while m_blockType
    // keeps its default.
    m_blocks.put(BlockType.MAIN, new ProcedureStepContainer(this, BlockType.MAIN));
  }

  /**
   * Copy of base: the header and declarations are copied, and every step is cloned and attached to
   * this procedure, so edits to the copy's steps never reach the base's.
   *
   * @param sameGUID false gives the copy a new GUID, so it can be saved as a new version
   */
  public ProcedureImpl(ProcedureImpl base, boolean sameGUID)
  {
    // m_info is a fresh object from its initializer at this point, so the header is copied into it
    // field by field next.
    super(base);
    copyInfo(base.m_info, m_info);
    // Runs after copyInfo, which copies the base's GUID, so setGUID overwrites it in both the
    // element and m_info.
    if (!sameGUID)
      setGUID(GUIDGenerator.instance().getGUID());
    m_blockType = base.m_blockType;
    // Blocks are copied in the base's order, each into a new container owned by this procedure.
    for (Map.Entry<BlockType, ProcedureStepContainer> e : base.m_blocks.entrySet())
    {
      ProcedureStepContainer c = new ProcedureStepContainer(this, e.getKey());
      for (Step s : e.getValue().steps())
      {
        StepImpl clone = (StepImpl) ((StepImpl) s).clone();
        // The clone is attached to this copy, as procedure and as parent graph node, before it
        // joins the container, so walking up from it reaches this procedure.
        clone.setProcedure(this);
        clone.setParentGraphNode(this);
        c.add(clone);
      }
      m_blocks.put(e.getKey(), c);
    }
    // These are new collections holding the base's own objects. Adding or removing a declaration
    // in the copy leaves the base unchanged, but edits to a shared variable, target list, function
    // or policy list show in both.
    m_targetLists.addAll(base.m_targetLists);
    m_targetListDefs.putAll(base.m_targetListDefs);
    m_variables.addAll(base.m_variables);
    m_functionDefs.addAll(base.m_functionDefs);
    m_actionPolicies.putAll(base.m_actionPolicies);
    m_lifecyclePhases.addAll(base.m_lifecyclePhases);
    m_lifecycleOptions.putAll(base.m_lifecycleOptions);
    m_baseProcedure = base.m_baseProcedure;
    m_changeLog = base.m_changeLog;
    m_uiMetadata = base.m_uiMetadata;
    m_configLevel = base.m_configLevel;
    m_oobProcName = base.m_oobProcName;
    m_oobProcVersion = base.m_oobProcVersion;
  }

  /**
   * Display name and description are passed as their default strings only, through the
   * one-argument setters.
   */
  private static void copyInfo(ProcedureInfoImpl from, ProcedureInfoImpl to)
  {
    to.setName(from.getName());
    to.setGUID(from.getGUID());
    to.setBaseGUID(from.getBaseGUID());
    to.setSourceGUID(from.getSourceGUID());
    to.setType(from.getProcedureType());
    to.setVersion(from.getVersion());
    to.setCreatedBy(from.getCreatedBy());
    to.setModifiedBy(from.getModifiedBy());
    to.setLastUpdated(from.getLastUpdated());
    to.setHelpSet(from.getHelpSet());
    to.setOracle(from.isOracle());
    to.setSubType(from.getSubType());
    to.setHidden(from.isHidden());
    to.setBroken(from.isBroken());
    to.setProcFamilyGUID(from.getProcFamilyGUID());
    to.setBundle(from.getResourceBundle(), from.getBundleType());
    // A null display name or description is skipped, leaving the copy's as m_info already holds
    // it.
    if (from.getDisplayName() != null)
      to.setDisplayName(from.getDisplayName().getDefaultString());
    if (from.getDescription() != null)
      to.setDescription(from.getDescription().getDefaultString());
  }

  /**
   * A copy that keeps this procedure's GUID, for editing a procedure in place.
   */
  public ProcedureImpl cloneWithSameGUID()
  {
    return new ProcedureImpl(this, true);
  }

  /**
   * A copy with a new GUID, as create-like and a customized copy of a procedure are saved.
   */
  @Override
  public Object clone()
  {
    return new ProcedureImpl(this, false);
  }

  // ============================ header ======================================

  public ProcedureInfo getInfo()
  {
    return m_info;
  }

  public void setName(String name)
  {
    // Both the base element's name and m_info's name are set, so getName and getInfo agree.
    super.setName(name);
    m_info.setName(name);
  }

  public void setGUID(String guid)
  {
    super.setGUID(guid);
    m_info.setGUID(guid);
  }

  public String getBaseGUID()
  {
    // The header fields from here on are held only in m_info, with no copy in the base element.
    return m_info.getBaseGUID();
  }

  public void setBaseGUID(String baseGUID)
  {
    m_info.setBaseGUID(baseGUID);
  }

  public String getSourceGUID()
  {
    return m_info.getSourceGUID();
  }

  public void setSourceGUID(String sourceGUID)
  {
    m_info.setSourceGUID(sourceGUID);
  }

  public String getProcFamilyGUID()
  {
    return m_info.getProcFamilyGUID();
  }

  public void setProcFamilyGUID(String familyGUID)
  {
    m_info.setProcFamilyGUID(familyGUID);
  }

  public ProcedureType getProcedureType()
  {
    return m_info.getProcedureType();
  }

  public void setType(ProcedureType type)
  {
    m_info.setType(type);
  }

  public String getVersion()
  {
    return m_info.getVersion();
  }

  public void setVersion(String version)
  {
    m_info.setVersion(version);
  }

  public String getCreatedBy()
  {
    return m_info.getCreatedBy();
  }

  public void setCreatedBy(String createdBy)
  {
    m_info.setCreatedBy(createdBy);
  }

  public String getModifiedBy()
  {
    return m_info.getModifiedBy();
  }

  public void setModifiedBy(String modifiedBy)
  {
    m_info.setModifiedBy(modifiedBy);
  }

  public Date getLastUpdated()
  {
    return m_info.getLastUpdated();
  }

  public void setLastUpdated(Date lastUpdated)
  {
    m_info.setLastUpdated(lastUpdated);
  }

  public String getHelpSet()
  {
    return m_info.getHelpSet();
  }

  public void setHelpSet(String helpSetName)
  {
    m_info.setHelpSet(helpSetName);
  }

  public String getSubType()
  {
    return m_info.getSubType();
  }

  public void setSubType(String subTypeName)
  {
    m_info.setSubType(subTypeName);
  }

  public boolean isOracle()
  {
    return m_info.isOracle();
  }

  public void setOracle(boolean isOracle)
  {
    m_info.setOracle(isOracle);
  }

  public boolean isHidden()
  {
    return m_info.isHidden();
  }

  public void setHidden(boolean hidden)
  {
    m_info.setHidden(hidden);
  }

  public boolean isBroken()
  {
    return m_info.isBroken();
  }

  public void setBroken(boolean broken)
  {
    m_info.setBroken(broken);
  }

  public boolean isObsolete()
  {
    return m_info.isObsolete();
  }

  public boolean isDeprecated()
  {
    return m_info.isDeprecated();
  }

  public void setLifecyclePhase(int lifecyclePhase)
  {
    m_info.setLifecyclePhase(lifecyclePhase);
  }

  public NLSedString getDisplayName()
  {
    return m_info.getDisplayName();
  }

  public void setDisplayName(String displayName)
  {
    m_info.setDisplayName(displayName);
  }

  public NLSedString getDescription()
  {
    return m_info.getDescription();
  }

  public void setDescription(String description)
  {
    m_info.setDescription(description);
  }

  public void setBundle(String bundleName, String bundleType)
  {
    m_info.setBundle(bundleName, bundleType);
  }

  public ProcBasedNLSResolver getNLSResolver()
  {
    return m_info.getNlsResolver();
  }

  /**
   * Oracle-provided procedures can't be edited.
   */
  public boolean isMutable()
  {
    // The same test as isUDDProcedure: a procedure marked as Oracle-provided is neither mutable
    // nor user defined.
    return !isOracle();
  }

  public void setOOBNameVersion(String name, String version)
  {
    m_oobProcName = name;
    m_oobProcVersion = version;
  }

  public String getOOBProcName()
  {
    return m_oobProcName;
  }

  public String getOOBProcVersion()
  {
    return m_oobProcVersion;
  }

  public ProcedureImpl getBaseProcedure()
  {
    return m_baseProcedure;
  }

  public void setBaseProcedure(ProcedureImpl base)
  {
    m_baseProcedure = base;
  }

  /**
   * The latest version of this procedure in the repository, looked up by name.
   */
  public Procedure getLatestVersion()
  {
    try
    {
      // Queries the repository on every call, by name rather than GUID; a SQLException becomes an
      // unchecked IllegalStateException that names the procedure.
      return PAFDataSource.instance().getLatestProcedureByName(getName());
    }
    catch (SQLException se)
    {
      throw new IllegalStateException("Cannot get the latest version of procedure " + getName(), se);
    }
  }

  public ChangeTrackingLog getChangeLog()
  {
    return m_changeLog;
  }

  public void setChangeLog(ChangeTrackingLog log)
  {
    m_changeLog = log;
  }

  public UIMetadata getUIMetadata()
  {
    return m_uiMetadata;
  }

  public ConfigLevel getConfigLevel()
  {
    return m_configLevel;
  }

  public void grantAccess(final String grantee, final JobPrivilege privilege)
  {
    throw new UnsupportedOperationException("grantAccess");
  }

  // ============================ settings ======================================

  private String getString(String name)
  {
    // Null when the attribute is unset; any other value is turned to text by toString.
    Object value = getAttributeValue(name);
    return value == null ? null : value.toString();
  }

  public String getStagingArea()
  {
    return getString(STAGING_AREA);
  }

  /**
   * @param isTempDir true gives the default staging area where the procedure names none
   */
  public String getStagingArea(final boolean isTempDir)
  {
    String area = getStagingArea();
    // Example: with no staging area set, true gives DEFAULT_STAGING_AREA and false gives null; a
    // set area is returned as it is either way.
    return (area == null && isTempDir) ? DEFAULT_STAGING_AREA : area;
  }

  public void setStagingArea(String stagingArea)
  {
    setAttributeValue(STAGING_AREA, stagingArea);
  }

  public String getShellCommand(final boolean resolve)
  {
    String shell = getString(SHELL_COMMAND);
    // Same rule as the staging area: resolve true turns an unset shell command into DEFAULT_SHELL.
    return (shell == null && resolve) ? DEFAULT_SHELL : shell;
  }

  public String getShellType(final boolean resolve)
  {
    return getString(SHELL_TYPE);
  }

  public String getPAFVersion()
  {
    return getString(PAF_VERSION);
  }

  public void setPAFVersion(String version)
  {
    setAttributeValue(PAF_VERSION, version);
  }

  /**
   * Procedures written for the 11.1 framework are the old kind; all later ones are NG procedures.
   */
  public boolean isNGProcedure()
  {
    // Example: "11.1" gives false; any other value, or none at all, gives true, since equals on
    // the literal accepts null.
    return !"11.1".equals(getPAFVersion());
  }

  /**
   * A procedure that the user defined, as against an Oracle-provided one.
   */
  public boolean isUDDProcedure()
  {
    return !isOracle();
  }

  public String getSetupEnv()
  {
    return getString(SETUP_ENV);
  }

  public void setSetupEnv(String env)
  {
    setAttributeValue(SETUP_ENV, env);
  }

  public String getNoteMessage()
  {
    return getString(NOTE_MESSAGE);
  }

  public void setNoteMessage(String message)
  {
    setAttributeValue(NOTE_MESSAGE, message);
  }

  public String getPrependString()
  {
    return getString(PREPEND_STRING);
  }

  public void setPrependString(String prependString)
  {
    setAttributeValue(PREPEND_STRING, prependString);
  }

  public boolean getNotificationEnabled()
  {
    // False when the attribute is unset.
    return getBooleanAttributeValue(NOTIFICATION_ENABLED, false);
  }

  public void setNotificationEnabled(boolean enabled)
  {
    setAttributeValue(NOTIFICATION_ENABLED, Boolean.valueOf(enabled));
  }

  public String getNotificationStatusListString()
  {
    return getString(NOTIFICATION_STATUS_LIST);
  }

  public void setNotificationStatusList(String statusList)
  {
    setAttributeValue(NOTIFICATION_STATUS_LIST, statusList);
  }

  /**
   * The notification statuses, split from their comma separated form; empty when none is set.
   */
  public Vector getNotificationStatusList()
  {
    // Example: " a, ,b ," splits into " a", " " and "b " (split drops the trailing empty string);
    // once trimmed, the blank entry is dropped, leaving a and b.
    Vector list = new Vector();
    String str = getNotificationStatusListString();
    if (str != null)
    {
      for (String s : str.split(STATUS_SEPARATOR))
      {
        if (s.trim().length() > 0)
          list.add(s.trim());
      }
    }
    return list;
  }

  public ErrorMode getErrorMode()
  {
    return ErrorMode.getErrorMode(getString(ERROR_MODE));
  }

  public String getRunAsUser()
  {
    return getString(RUN_AS_USER);
  }

  public String getProfile()
  {
    return getString(PROFILE);
  }

  public String getAppName()
  {
    return getString(APP_NAME);
  }

  public String getLicensePacks()
  {
    return getString(LICENSE_PACKS);
  }

  public String getExecutionURL()
  {
    return getString(EXECUTION_URL);
  }

  public void setPluginID(String pluginID)
  {
    setAttributeValue(PLUGIN_ID, pluginID);
  }

  public String getValidatorClassName()
  {
    return getString(VALIDATOR);
  }

  // ============================ lifecycle ======================================

  public boolean hasLifecycle()
  {
    // Reads the same list that getLifecyclePhases returns, so phases added through that list count
    // here.
    return !m_lifecyclePhases.isEmpty();
  }

  public List<LifecyclePhase> getLifecyclePhases()
  {
    return m_lifecyclePhases;
  }

  public String getLifecycleOption(CustomizationOption option)
  {
    return m_lifecycleOptions.get(option);
  }

  // ============================ policies ======================================

  /**
   * The policies for an action; empty when the procedure sets none for it.
   */
  public List<ActionPolicy> getActionPolicies(Action action)
  {
    List<ActionPolicy> policies = m_actionPolicies.get(action);
    // On a miss the empty list is new on each call and is not stored, so adding to it sets no
    // policy; on a hit the stored list itself is returned.
    return policies == null ? new ArrayList<ActionPolicy>() : policies;
  }

  // ============================ steps ======================================

  public List<BlockType> getBlockTypes()
  {
    // A copy of the block types, in the order the blocks were added.
    return new ArrayList<BlockType>(m_blocks.keySet());
  }

  public boolean hasBlockType(BlockType blockType)
  {
    return m_blocks.containsKey(blockType);
  }

  /**
   * Makes blockType the block that steps are inserted into, creating it if the procedure has none.
   */
  public void setBlockType(BlockType blockType)
  {
    // The choice stays until the next call, so a caller that switches blocks to insert must switch
    // back, as unmarshall does.
    m_blockType = blockType;
    if (!m_blocks.containsKey(blockType))
      m_blocks.put(blockType, new ProcedureStepContainer(this, blockType));
  }

  /**
   * The steps of a block, flattened: each phase or group before its own steps.
   */
  public List<Step> getSteps(BlockType blockType)
  {
    return getSteps(blockType, true, true);
  }

  /**
   * The steps of a block.
   *
   * @param recursive true adds the steps inside phases and groups, each after its parent
   * @param includeDisabled false leaves out the steps that are not enabled
   */
  public List<Step> getSteps(BlockType blockType, boolean recursive, boolean includeDisabled)
  {
    List<Step> list = new ArrayList<Step>();
    // A block the procedure lacks gives an empty list.
    ProcedureStepContainer c = m_blocks.get(blockType);
    if (c != null && recursive)
      addAll(c.steps(), list);
    else if (c != null)
      list.addAll(c.steps());
    // Steps are filtered one by one after flattening, so the enabled steps inside a disabled phase
    // stay in the list.
    if (!includeDisabled)
      for (Iterator<Step> i = list.iterator(); i.hasNext();)
        if (!i.next().isEnabled())
          i.remove();
    return list;
  }

  public List<Step> getTopLevelSteps()
  {
    // Only the MAIN block's top level; other blocks are left out.
    return getSteps(BlockType.MAIN, false, true);
  }

  public List<BaseElement> getElements()
  {
    // A new list on each call, holding the MAIN block's top-level steps only.
    return new ArrayList<BaseElement>(getTopLevelSteps());
  }

  /**
   * All steps of all blocks, depth first: each phase or group before its own steps.
   */
  public List<Step> allSteps()
  {
    List<Step> all = new ArrayList<Step>();
    // Blocks in insertion order, then each container's steps in its own order.
    for (ProcedureStepContainer c : m_blocks.values())
      addAll(c.steps(), all);
    return all;
  }

  /**
   * Descends only into PhaseImpl elements, each added before its own children; any other element
   * is added as a leaf.
   */
  private static void addAll(List<? extends BaseElement> steps, List<Step> all)
  {
    for (BaseElement e : steps)
    {
      all.add((Step) e);
      if (e instanceof PhaseImpl)
        addAll(((PhaseImpl) e).getElements(), all);
    }
  }

  private List<Step> collectSteps(BlockType blockType, StepType[] stepTypes)
  {
    List<Step> list = new ArrayList<Step>();
    // A null block type scans every block; otherwise only the given block is scanned, flattened,
    // with disabled steps included.
    List<Step> scope = blockType == null ? allSteps() : new ArrayList<Step>();
    if (blockType != null)
      scope.addAll(getSteps(blockType));
    for (Step s : scope)
    {
      // Null stepTypes keeps every step. Otherwise a step is kept when its type matches any entry,
      // and break stops it being added twice when the array repeats a type, as in {JOB_STEP,
      // JOB_STEP}.
      if (stepTypes == null)
        list.add(s);
      else
        for (StepType t : stepTypes)
          if (t == s.getStepType())
          {
            list.add(s);
            break;
          }
    }
    return list;
  }

  public List<Step> getSteps()
  {
    return allSteps();
  }

  public List<Step> getSteps(StepType[] stepTypes, BlockType blockType)
  {
    return collectSteps(blockType, stepTypes);
  }

  public List<Step> getSteps(StepType[] stepTypes)
  {
    return collectSteps(null, stepTypes);
  }

  public List<Step> getEnabledSteps()
  {
    return getEnabledSteps(null);
  }

  public List<Step> getEnabledSteps(StepType[] stepTypes)
  {
    List<Step> list = new ArrayList<Step>();
    // Filters per step like getSteps, so enabled children of a disabled phase are kept.
    for (Step s : getSteps(stepTypes))
      if (s.isEnabled())
        list.add(s);
    return list;
  }

  public List<Phase> getEnabledPhases()
  {
    List<Phase> list = new ArrayList<Phase>();
    // A step that is a Group is left out even if it is also a Phase; getEnabledGroups lists those.
    for (Step s : getEnabledSteps())
      if (s instanceof Phase && !(s instanceof Group))
        list.add((Phase) s);
    return list;
  }

  public List<Group> getEnabledGroups()
  {
    List<Group> list = new ArrayList<Group>();
    for (Step s : getEnabledSteps())
      if (s instanceof Group)
        list.add((Group) s);
    return list;
  }

  /**
   * The step of any block, at any depth, with this GUID; null if none.
   */
  public StepImpl getStep(String guid)
  {
    // A linear walk over every step on each call; a null GUID matches nothing and gives null.
    for (Step s : allSteps())
      if (guid != null && guid.equals(s.getGUID()))
        return (StepImpl) s;
    return null;
  }

  public BaseElement getChild(String guid)
  {
    return getStep(guid);
  }

  /**
   * The first step, in the order of allSteps(), with this name; null if none.
   */
  public StepImpl findStepByName(String name)
  {
    // Blocks are searched in order and depth first, so a name used twice gives the first step met;
    // a null name gives null.
    for (Step s : allSteps())
      if (name != null && name.equals(s.getName()))
        return (StepImpl) s;
    return null;
  }

  /**
   * Inserts step into the current block, relative to the step with this GUID (see
   * StepContainer.insertStep); a null GUID appends it.
   */
  public synchronized void insertStep(String guid, int position, IStep step)
  {
    ((StepImpl) step).setProcedure(this);
    ((StepImpl) step).setParentGraphNode(this);
    // Steps are attached to this procedure before insertion. The current block always has a
    // container, since setBlockType creates one and the constructors create or copy it. insertStep
    // and removeStep both hold this procedure's lock while they change a container.
    m_blocks.get(m_blockType).insertStep(guid, position, (Step) step);
  }

  /**
   * Removes the top level step with this GUID from whichever block holds it.
   */
  public synchronized void removeStep(String guid)
  {
    // The loop doesn't stop at the first match: every block that reports the GUID through getChild
    // removes it.
    for (ProcedureStepContainer c : m_blocks.values())
      if (c.getChild(guid) != null)
        c.removeStep(guid);
  }

  public boolean replaceStep(final StepImpl oldStep, final StepImpl newStep)
  {
    // Stops at the first block that reports a replacement; newStep is attached to this procedure
    // only then, and false means no block replaced oldStep.
    for (ProcedureStepContainer c : m_blocks.values())
      if (c.replaceStep(oldStep, newStep))
      {
        newStep.setProcedure(this);
        newStep.setParentGraphNode(this);
        return true;
      }
    return false;
  }

  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    // The graph children are the block containers themselves, not the steps inside them.
    return new ArrayList<GraphNode>(m_blocks.values());
  }

  // ============================ declarations ======================================

  public List<TargetListDef> getTargetListDefs()
  {
    // The live list; changes made through it bypass the identifier map that addTargetListDef
    // keeps.
    return m_targetLists;
  }

  public List<TargetListDef> getEnabledTargetListDefs()
  {
    return getEnabledTargetListDefs(false);
  }

  /**
   * The procedure's target lists, and unless scopedOnly, those that its enabled groups declare.
   */
  public List<TargetListDef> getEnabledTargetListDefs(boolean scopedOnly)
  {
    // The procedure's own lists come first, then each enabled group's, in step order and without
    // removing duplicates.
    List<TargetListDef> list = new ArrayList<TargetListDef>(m_targetLists);
    if (!scopedOnly)
      for (Group g : getEnabledGroups())
        list.addAll(((GroupImpl) g).getTargetListDefs());
    return list;
  }

  public TargetListDef getTargetListDef(String identifier)
  {
    return m_targetListDefs.get(identifier);
  }

  public void addTargetListDef(ITargetListDef targetList)
  {
    m_targetLists.add(targetList);
    // Keyed by identifier: a second list with the same identifier replaces the map entry, while
    // both stay in m_targetLists.
    m_targetListDefs.put(((TargetListDefImpl) targetList).getIdentifier(), targetList);
  }

  public void removeTargetListDef(String name)
  {
    // name is the identifier that addTargetListDef used as the key.
    TargetListDef t = m_targetListDefs.remove(name);
    m_targetLists.remove(t);
  }

  public List<VariableDef> getVariableDefs()
  {
    return getVariableDefs(false);
  }

  /**
   * @param scopeOnly true gives the procedure's own variables (custom ones included), false adds
   *        those that its groups declare, in step order
   */
  public List<VariableDef> getVariableDefs(boolean scopeOnly)
  {
    // True gives the live list; false gives a new list of the procedure's variables followed by
    // those of each GroupImpl met in allSteps order.
    if (scopeOnly)
      return m_variables;
    List<VariableDef> list = new ArrayList<VariableDef>(m_variables);
    for (Step s : allSteps())
      if (s instanceof GroupImpl)
        list.addAll(((GroupImpl) s).getVariableDefs());
    return list;
  }

  public List<VariableDef> getCustomVariableDefs()
  {
    // A new list of the procedure's own variables whose custom flag is set; variables declared by
    // groups are not included.
    List<VariableDef> list = new ArrayList<VariableDef>();
    for (VariableDef v : m_variables)
      if (((VariableDefImpl) v).isCustom())
        list.add(v);
    return list;
  }

  public VariableDef getVariableDef(String name)
  {
    // Only the procedure's own variables are searched, not those of groups; the first match wins.
    for (VariableDef v : m_variables)
      if (v.getName().equals(name))
        return v;
    return null;
  }

  public void addVariableDef(IVariableDef variable)
  {
    m_variables.add((VariableDef) variable);
  }

  public void removeVariableDef(String name)
  {
    // Removes the first variable with this name, as getVariableDef finds it.
    m_variables.remove(getVariableDef(name));
  }

  /**
   * Declares a new custom variable of this name and returns it.
   */
  public VariableDefImpl createCustomVariableDef(String name)
  {
    VariableDefImpl var = new VariableDefImpl();
    var.setName(name);
    // The custom flag is stored as the string "true" in the variable's attribute map.
    var.setAttributeValue(VariableDefImpl.CUSTOM, "true");
    m_variables.add(var);
    return var;
  }

  /**
   * The variables whose value is still an unbound expression.
   */
  public List<VariableDef> getUnboundVariableDefs()
  {
    List<VariableDef> list = new ArrayList<VariableDef>();
    for (VariableDef v : m_variables)
    {
      String expr = ((VariableDefImpl) v).getExpression();
      // A plain, case-sensitive substring test: an expression such as "${UNBOUND}" is listed, one
      // containing only "unbound" is not.
      if (expr != null && expr.indexOf("UNBOUND") != -1)
        list.add(v);
    }
    return list;
  }

  /**
   * Lets every binding step of the procedure handle its secret bindings.
   */
  public void handleSecretBindings()
  {
    for (Step s : allSteps())
      if (s instanceof BindingStepImpl)
        ((BindingStepImpl) s).handleSecretBindings(getBaseGUID());
  }

  public List<FunctionDef> getFunctionDefs()
  {
    // The live list; addFunctionDef appends to it and getFunction searches it in order.
    return m_functionDefs;
  }

  public void addFunctionDef(IFunctionDef function)
  {
    m_functionDefs.add((FunctionDef) function);
  }

  /**
   * A new instance of the function declared under this name; null if none is declared.
   */
  public Function getFunction(String name)
  {
    for (FunctionDef f : m_functionDefs)
    {
      if (f.getName().equals(name))
      {
        try
        {
          // The class is loaded and a new instance made with its no-argument constructor on each
          // call. Any failure, including a class that is not a Function, becomes an
          // IllegalStateException naming the function and class.
          return (Function) Class.forName(f.getClassname()).newInstance();
        }
        catch (Exception e)
        {
          throw new IllegalStateException("Function " + name + ": " + f.getClassname(), e);
        }
      }
    }
    // Reached only when no declaration has this name; otherwise the first declaration with the
    // name wins.
    return null;
  }

  // ============================ conversion ======================================

  /**
   * Reads the procedure element (xml.jaxb.ProcedureImpl): its header, custom attributes,
   * declarations and blocks of steps; the steps join their block as inserted steps do.
   */
  public void unmarshall(Object jaxb)
  {
    // The base element reads its own part first.
    super.unmarshall(jaxb);
    if (jaxb instanceof oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl)
    {
      oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl impl =
        (oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl) jaxb;
      setVersion(impl.getVersion());
      setAttributeValue("type", impl.getType());
      NLSedElementType name = impl.getDisplayName();
      NLSedElementType desc = impl.getDescription();
      // Display name and description keep both NLS ID and value; an absent element sets both to
      // null.
      m_info.setDisplayName(name == null ? null : name.getNlsid(), name == null ? null : name.getValue());
      m_info.setDescription(desc == null ? null : desc.getNlsid(), desc == null ? null : desc.getValue());
      for (Object o : impl.getCustomAttribute())
        setCustomAttributeValue(((CustomAttributeType) o).getName(), ((CustomAttributeType) o).getValue());
      DeclarationsTypeImpl decl = impl.getDeclarations();
      if (decl != null)
      {
        List<ITargetListDef> targetLists = new ArrayList<ITargetListDef>();
        // Target lists go through addTargetListDef so that both the list and the identifier map
        // are filled; variables and functions are appended straight to their lists.
        JaxbAdapter.instance().unmarshall(decl.getTargetList(), targetLists);
        for (ITargetListDef t : targetLists)
          addTargetListDef(t);
        JaxbAdapter.instance().unmarshall(decl.getVariable(), m_variables);
        JaxbAdapter.instance().unmarshall(decl.getFunction(), m_functionDefs);
      }
      for (Object o : impl.getSteps())
      {
        BlockType blockType = BlockType.getBlockType(((ProcedureStepTypeImpl) o).getBlockType());
        // A block type that getBlockType turns into null reads as MAIN. Two step elements of the
        // same block land in one container, since setBlockType creates it only once.
        setBlockType(blockType == null ? BlockType.MAIN : blockType);
        List<IStep> steps = new ArrayList<IStep>();
        JaxbAdapter.instance().unmarshall(((ProcedureStepTypeImpl) o).getPhaseOrGroupOrManualStep(), steps);
        for (IStep s : steps)
          insertStep(null, 0, s);
      }
      // Selects MAIN again, so later inserts don't go into whichever block was read last.
      setBlockType(BlockType.MAIN);
    }
  }

  /**
   * Writes the procedure element (xml.jaxb.ProcedureImpl, made in doc when jaxb is null), as
   * unmarshall reads it.
   */
  public Object marshall(Object doc, Object jaxb)
  {
    oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl impl =
      (oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl) (jaxb != null ? jaxb
        : createJaxbObject(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl.class, doc));
    // Mirrors unmarshall: header, custom attributes, declarations, then one steps element per
    // block.
    impl.setVersion(getVersion());
    impl.setType((String) getAttributeValue("type"));
    impl.setDisplayName(marshallText(getDisplayName(), doc));
    impl.setDescription(marshallText(getDescription(), doc));
    for (String key : getCustomAttributeNames())
    {
      CustomAttributeTypeImpl attribute = (CustomAttributeTypeImpl) createJaxbObject(CustomAttributeTypeImpl.class, doc);
      attribute.setName(key);
      attribute.setValue(getCustomAttributeValue(key));
      impl.getCustomAttribute().add(attribute);
    }
    // Declarations are written only when at least one exists. Example: no target lists, no
    // variables and one function gives 0 + 0 + 1 > 0, so the element is written.
    if (m_targetLists.size() + m_variables.size() + m_functionDefs.size() > 0)
    {
      impl.setDeclarations((DeclarationsTypeImpl) createJaxbObject(DeclarationsTypeImpl.class, doc));
      JaxbAdapter.instance().marshall(doc, m_targetLists, impl.getDeclarations().getTargetList());
      JaxbAdapter.instance().marshall(doc, m_variables, impl.getDeclarations().getVariable());
      JaxbAdapter.instance().marshall(doc, m_functionDefs, impl.getDeclarations().getFunction());
    }
    // Every block is written, in block order, even one that holds no steps.
    for (ProcedureStepContainer c : m_blocks.values())
    {
      ProcedureStepTypeImpl steps = (ProcedureStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.class, doc);
      steps.setBlockType(c.getBlockType());
      JaxbAdapter.instance().marshall(doc, c, steps.getPhaseOrGroupOrManualStep());
      impl.getSteps().add(steps);
    }
    // The base element writes its part last, into the same element.
    return super.marshall(doc, impl);
  }

  /** The element of a display name or description; null when there is none. */
  private NLSedElementTypeImpl marshallText(NLSedString text, Object doc)
  {
    // Text with neither an NLS ID nor a default string writes no element, so an unset name or
    // description is left out.
    if (text == null || (text.getID() == null && text.getDefaultString() == null))
      return null;
    NLSedElementTypeImpl jaxb = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
    jaxb.setNlsid(text.getID());
    jaxb.setValue(text.getDefaultString());
    return jaxb;
  }

  public void debug(PrintWriter out, String indent)
  {
    // Steps are listed flat in allSteps order, each with the same two-space indent whatever its
    // depth.
    out.println(indent + "Procedure " + getName() + " " + getGUID());
    for (Step s : allSteps())
      out.println(indent + "  " + s.getName() + " " + s.getGUID());
  }
}
