/*
 * Copies the values of a source configuration tree into a destination ConfigDataImpl given at
 * construction, as a reflective visitor run over the source. Visiting the root source config first
 * records it as m_srcConfig and copies its unbound properties and embedded step configs. Bound
 * variables directly under that root are then copied through visitVariableImpl. Each value is
 * routed by its type to a visit method, with the property name and receiving map passed along in
 * the VisitorContext, and every write ends in copyProperty. Nested configs may be rebuilt from the
 * latest procedure version by a child visitor one level deeper, up to MAX_NESTING_LEVEL.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;

public class CopyConfigDataVisitor extends ReflectiveVisitor
{
  protected static final Logger s_log = Logger.getLogger(CopyConfigDataVisitor.class);

  /**
   * Visitors at levels 0 to 9 may still rebuild nested configs; a visitor at level 10 copies them
   * unchanged, so a chain of nested procedures is rebuilt at most ten deep.
   */
  private final static Integer MAX_NESTING_LEVEL = 10;

  /**
   * Context key for the name under which the current value is stored; a null value means the visit
   * is not a property copy.
   */
  private final static String PROPERTY = "property";

  /**
   * Context key for the SimpleMapImpl that receives the current value: the destination config, a
   * nested map or a target.
   */
  private final static String TARGET_OBJECT = "dest";

  private ConfigDataImpl m_destConfig;

  /**
   * When true, a nested config whose procedure has a latest version found by GUID is rebuilt from
   * a fresh config of that version.
   */
  private boolean m_useLatestProcedure;

  /**
   * true - Upgrades the inner Procedure's based on Latest Procedures if any available false - Need not upgrad the Inner Procedure, Just Copies whatever is there in
   * the from ConfigData. Inner Procedure's needn't be checked for version change
   */
  private boolean m_upgradeNestedConfigs;

  /**
   * 0 - For base ConfigDataImpl of Parent Procedure X - For nested ConfigDataImpls (Inner Procedure's ConfigData's)
   */
  private int m_currentLevel;

  /**
   * Set only when the root is visited with neither "parent" nor "property" in the context;
   * visitVariableImpl compares against it, so variables are copied only after the root has been
   * seen.
   */
  private ConfigDataImpl m_srcConfig;

  /**
   * Visitors built here start at level 0 with nested upgrading off, so
   * isNestedCDPUpdagradeRequired returns false and nested configs are copied as they are.
   */
  public CopyConfigDataVisitor(ConfigDataImpl configData, boolean useLatestProcedure)
  {
    this(configData, useLatestProcedure, false);
  }

  private CopyConfigDataVisitor(ConfigDataImpl configData, boolean useLatestProcedure, boolean upgradeNestedConfigs)
  {
    this(configData, useLatestProcedure, upgradeNestedConfigs, 0);
  }

  /**
   * Used for child visitors, which inherit both flags and run one level deeper than their parent.
   */
  private CopyConfigDataVisitor(ConfigDataImpl configData, boolean useLatestProcedure, boolean upgradeNestedConfigs, int level)
  {
    m_destConfig = configData;
    m_useLatestProcedure = useLatestProcedure;
    m_upgradeNestedConfigs = upgradeNestedConfigs;
    m_currentLevel = level;
  }

  public void visitVariableImpl(VariableImpl o, VisitorContext ctx)

  {
    // unbound variables are handled from visitConfigDataImpl
    if (o.getDef() == null)
    {
      return;
    }

    // only variables directly under the source config
    if (ctx.getAttribute("parent") != m_srcConfig)
    {
      return;
    }

    // get the value object. If it is there then visit it.
    if (o.getValue() != null && o.getValue() instanceof BaseDataImpl)
    {
      // Both attributes must be set before accept, because the value's visit method reads them to
      // know where and under what name to store it.
      ctx.setAttribute(CopyConfigDataVisitor.PROPERTY, o.getDef().getName());
      ctx.setAttribute(CopyConfigDataVisitor.TARGET_OBJECT, m_destConfig);
      ((BaseDataImpl) o.getValue()).accept(this, ctx);
    }
  }

  /**
   * Runs in two roles: as the traversal root when no "property" is in the context, and otherwise
   * as a property value that goes through the copy or upgrade path below.
   */
  public void visitConfigDataImpl(ConfigDataImpl o, VisitorContext ctx) throws LockedVariableException, SQLException
  {
    if (o == null)
    {
      return;
    }

    // Not visited as a property value
    if (ctx.getAttribute(CopyConfigDataVisitor.PROPERTY) == null)
    {
      // Only the root ConfigData copies its unbound properties and embed configs
      if (ctx.getAttribute("parent") == null)
      {
        // Copy values of all unbound properties to the dest
        m_srcConfig = o;

        // Bound variables are skipped in this loop, since visitVariableImpl copies them.
        for (String propName : o.getPropertyNames())
        {
          VariableImpl var = (VariableImpl) o.getVariable(propName);

          // Its a bound variable, do not process.
          if (var.getDef() != null)
          {
            continue;
          }

          ValueObject srcObj = o.getProperty(propName);

          if (srcObj == null)
          {
            continue;
          }
          // A map value is merged key by key into an existing destination map, so destination
          // entries the source lacks survive; only a missing destination property gets the whole
          // source map.
          if (srcObj instanceof SimpleMapImpl)
          {
            ValueObject destObj = m_destConfig.getProperty(propName);
            if (destObj == null)
            {
              // not found at the destination. Try to copy.
              copyProperty(m_destConfig, propName, srcObj);
            }
            else
            {
              copySimpleMapImpl((SimpleMapImpl) destObj, (SimpleMapImpl) srcObj);
            }
          }
          else if (srcObj instanceof BaseDataImpl)
          {
            s_log.finest("UNBOUND Property: " + propName + ", is not an instance of SimpleMapImpl. It is of type: " + srcObj.getClass().getName());
            ctx.setAttribute(CopyConfigDataVisitor.PROPERTY, propName);
            ctx.setAttribute(CopyConfigDataVisitor.TARGET_OBJECT, m_destConfig);
            ((BaseDataImpl) srcObj).accept(this, ctx);
          }
          else
          {
            s_log.finest("UNBOUND Property: " + propName + ", is not an instance of BaseDataImpl. It is of type: " + srcObj.getClass().getName());
            // Values that are not BaseDataImpl cannot be dispatched, so they are stored directly.
            copyProperty(m_destConfig, propName, srcObj);
          }

        }

        // Iterate over the Embed config data if present.
        for (String procStepName : o.getInnerConfigData().keySet())
        {
          ConfigDataImpl embedConfig = (ConfigDataImpl) o.getInnerConfigData().get(procStepName);
          if (embedConfig == null)
          {
            continue;
          }

          handleEmbedConfigData(m_destConfig, procStepName, embedConfig);
        }
      }
      return;
    }

    // "dest" names the map that should receive this config.
    String propertyName = (String) ctx.getAttribute(CopyConfigDataVisitor.PROPERTY);
    SimpleMapImpl destCtx = (SimpleMapImpl) ctx.getAttribute(CopyConfigDataVisitor.TARGET_OBJECT);

    //For Upgradation of Nested CDP (Nested Config Data Property)
    if (!isNestedCDPUpdagradeRequired(propertyName))
    {
      copyProperty(destCtx, propertyName, o);
      s_log.fine(String.format("Visit ConfigData is continuing with out Upgrade of CDP for Property: %s", propertyName));
      return;
    }
    ConfigDataImpl targetConfig = null;
    // Example: with m_useLatestProcedure true and a latest version found, a fresh config of that
    // version is filled from o and stored; if none is found, targetConfig stays null and o is
    // stored unchanged. Otherwise the destination's existing config of the same name is refilled.
    if (m_useLatestProcedure && o.getProcedure() != null)
    {
      Procedure latestProcedure = PAFDataSource.instance().getLatestProcedure(o.getProcedure().getGUID());
      if (latestProcedure != null)
      {
        ProcedureManager procMgr = ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getManager();
        targetConfig = (ConfigDataImpl) procMgr.createConfigData(latestProcedure);
      }
    }
    else
    {
      targetConfig = (ConfigDataImpl) destCtx.getProperty(propertyName);
    }

    if (targetConfig != null)
    {
      /* Recursively upgrades all the inner procedure, with current data based on Latest Procedure */
      CopyConfigDataVisitor copyCDVisitor = new CopyConfigDataVisitor(targetConfig, m_useLatestProcedure, m_upgradeNestedConfigs, m_currentLevel + 1);
      DepthFirstSearch dfs = new DepthFirstSearch();
      // The child visitor writes only into targetConfig, which is attached here once filled.
      dfs.run(o, copyCDVisitor);

      copyProperty(destCtx, propertyName, targetConfig);
    }
    else
    {
      copyProperty(destCtx, propertyName, o);
    }
  }

  /**
   * Allows a rebuild only when nested upgrading is on and this visitor is below MAX_NESTING_LEVEL.
   */
  private boolean isNestedCDPUpdagradeRequired(String cdpPropertyName)
  {
    // No Need to upgrade the Nested CDP with latest Procedure Version.  
    if (!m_upgradeNestedConfigs)
    {
      s_log.fine(String.format("ConfigData for PropertyName '%s' is copied as as because nested copy is set to false", cdpPropertyName));
      return false;
    }

    // Max level to which we recursively upgrades the Nested CDP
    if (m_currentLevel >= MAX_NESTING_LEVEL)
    {
      s_log.fine(String.format("ConfigData for Property or Step Name '%s' is copied as as instead of upgrading to latest procedure's ConfigData, as it has reached max nesting level: %d ",cdpPropertyName,MAX_NESTING_LEVEL));
      return false;
    }
    return true;
  }

  private void handleEmbedConfigData(ConfigDataImpl destConfigDataImpl, String procStepName, ConfigDataImpl srcEmbedConfigImpl) throws SQLException
  {
    // If any of the Parameters is null do nothing
    if (destConfigDataImpl == null || procStepName == null || srcEmbedConfigImpl == null)
    {
      return;
    }

    // Makes sure the Upgradation should happen or not, based on Current Level. 
    boolean isUpgradationRequired = isNestedCDPUpdagradeRequired(procStepName);
    if (!isUpgradationRequired)
    {
      destConfigDataImpl.setInnerConfigData(procStepName, srcEmbedConfigImpl);
      s_log.fine(String.format("Embed ConfigData is continuing with out Upgrade of CDP for Step Name: %s", procStepName));
      return;
    }

    ConfigDataImpl targetConfig = null;

    // Unlike the property path there is no fallback to an existing destination config: without a
    // found latest procedure, the source config itself is attached.
    if (m_useLatestProcedure && srcEmbedConfigImpl.getProcedure() != null)
    {
      Procedure latestProcedure = PAFDataSource.instance().getLatestProcedure(srcEmbedConfigImpl.getProcedure().getGUID());
      if (latestProcedure != null)
      {
        ProcedureManager procMgr = ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getManager();
        targetConfig = (ConfigDataImpl) procMgr.createConfigData(latestProcedure);
      }
    }

    if (targetConfig != null)
    {
      /* Recursively upgrades all the inner procedure, with current data based on Latest Procedure */
      CopyConfigDataVisitor copyCDVisitor = new CopyConfigDataVisitor(targetConfig, m_useLatestProcedure, m_upgradeNestedConfigs, m_currentLevel + 1);
      DepthFirstSearch dfs = new DepthFirstSearch();
      dfs.run(srcEmbedConfigImpl, copyCDVisitor);

      destConfigDataImpl.setInnerConfigData(procStepName, targetConfig);
    }
    else
    {
      destConfigDataImpl.setInnerConfigData(procStepName, srcEmbedConfigImpl);

    }
  }

  /**
   * Recursively merges src into dest: nested maps are matched by name, an empty map is created in
   * dest when one is missing, and other values are dispatched with a fresh context so their visit
   * method writes into dest.
   */
  private void copySimpleMapImpl(SimpleMapImpl dest, SimpleMapImpl src)
  {
    if (dest == null || src == null)
    {
      return;
    }
    // Set up the context
    VisitorContext newCtx = new VisitorContext();
    newCtx.setAttribute(CopyConfigDataVisitor.TARGET_OBJECT, dest);

    // Non-map values are cast to BaseDataImpl, so a source map must hold only data objects.
    for (String propName : src.getPropertyNames())
    {
      ValueObject srcVal = src.getProperty(propName);

      if (srcVal instanceof SimpleMapImpl)
      {
        SimpleMapImpl destVal = (SimpleMapImpl) dest.getProperty(propName);
        if (destVal == null)
        {
          destVal = new SimpleMapImpl();
          copyProperty(dest, propName, destVal);
        }
        copySimpleMapImpl(destVal, (SimpleMapImpl) srcVal);
      }
      else
      {
        // The one context is reused for every entry; only the property name changes before each
        // dispatch.
        newCtx.setAttribute(CopyConfigDataVisitor.PROPERTY, propName);
        ((BaseDataImpl) srcVal).accept(this, newCtx);
      }
    }
  }

  /**
   * Copies into the destination's own list of the same name, so a list that the destination
   * procedure does not have is dropped, not recreated.
   */
  public void visitTargetListImpl(TargetListImpl o, VisitorContext ctx) throws PAFException
  {
    if (ctx.getAttribute(CopyConfigDataVisitor.PROPERTY) == null)
    {
      return;
    }

    String propertyName = (String) ctx.getAttribute(CopyConfigDataVisitor.PROPERTY);
    SimpleMapImpl destCtx = (SimpleMapImpl) ctx.getAttribute(CopyConfigDataVisitor.TARGET_OBJECT);

    // Check if the targetlist to be Copied is found in the upgraded procedure
    TargetListImpl tl = null;
    if (destCtx instanceof ConfigData)
    {
      tl = (TargetListImpl) ((ConfigData) destCtx).getTargetList(propertyName);
    }
    else
    {
      tl = (TargetListImpl) destCtx.getProperty(propertyName);
    }
    if (tl == null)
    {
      s_log.fine(String.format("TargetList '%s' is not available in Upgraded Procedure. Either it is deleted or renamed.", propertyName));
      // If the TargetList is not found then ignore to Copy it.
      return;
    }

    // Copy the target list attributes.

    Iterator it = o.getAttributeNames();
    while (it.hasNext())
    {
      String attribute = (String) it.next();
      Object attributeValue = o.getAttributeValue(attribute);
      tl.setAttributeValue(attribute, attributeValue);
    }

    // Copy the targets. Set up the context
    VisitorContext newCtx = new VisitorContext();
    // Each source target becomes a new target appended to the destination list, then is visited
    // with "target" set to it so visitTargetImpl fills it; targets already in the list are kept.
    for (Target target : o.getValues())
    {
      Target newTgt = tl.createTarget();
      tl.add(newTgt);

      newCtx.setAttribute("target", newTgt);
      ((TargetImpl) target).accept(this, newCtx);
    }

    copyProperty(destCtx, propertyName, tl);
  }

  /**
   * Fills the destination target prepared by visitTargetListImpl: secret flag, attributes,
   * credentials by usage name, then properties.
   */
  public void visitTargetImpl(TargetImpl o, VisitorContext ctx) throws CredentialException
  {
    if (ctx.getAttribute("target") == null)
    {
      return;
    }

    TargetImpl destTgt = (TargetImpl) ctx.getAttribute("target");
    destTgt.setSecret(o.isSecret());

    // Copy attributes of the Target
    Iterator it = o.getAttributeNames();
    while (it.hasNext())
    {
      String attribute = (String) it.next();
      Object attributeValue = o.getAttributeValue(attribute);
      destTgt.setAttributeValue(attribute, attributeValue);
    }

    // Copy credentials to the Target.
    Map<String, EMCredentialReference> credMap = o.getCredentials();
    for (String usage : credMap.keySet())
    {
      destTgt.addCredential(usage, credMap.get(usage));
    }

    // Now copy the Target properties
    VisitorContext newCtx = new VisitorContext();
    // Properties are dispatched with the destination target as receiving map, so nested values
    // land on the target, not on the config.
    newCtx.setAttribute(CopyConfigDataVisitor.TARGET_OBJECT, destTgt);
    for (String propertyName : o.getPropertyNames())
    {
      newCtx.setAttribute(CopyConfigDataVisitor.PROPERTY, propertyName);
      BaseDataImpl templ = (BaseDataImpl) o.getProperty(propertyName);
      templ.accept(this, newCtx);
    }
  }

  /**
   * Fallback for plain data values: stores the source object itself under the current property
   * name.
   */
  public void visitBaseDataImpl(BaseDataImpl o, VisitorContext ctx)
  {
    if (ctx.getAttribute(CopyConfigDataVisitor.PROPERTY) == null)
    {
      return;
    }

    String propertyName = (String) ctx.getAttribute(CopyConfigDataVisitor.PROPERTY);
    SimpleMapImpl destObj = (SimpleMapImpl) ctx.getAttribute(CopyConfigDataVisitor.TARGET_OBJECT);
    // Copy the basedataimpl object if and only if its not locked.
    copyProperty(destObj, propertyName, (ValueObject) o);
  }

  /**
   * Single write path for all copies: a null destination is ignored, and a locked destination
   * keeps its value while the skip is logged.
   */
  private void copyProperty(SimpleMapImpl destObj, String propName, ValueObject valueObject)
  {
    if (destObj == null)
    {
      return;
    }
    if (!destObj.isLocked())
    {
      destObj.setPropertyInternal(propName, valueObject);
    }
    else
    {
      s_log.fine("Couldn't copy the Property: " + propName + ". As the Source object is locked");
    }
  }

}
