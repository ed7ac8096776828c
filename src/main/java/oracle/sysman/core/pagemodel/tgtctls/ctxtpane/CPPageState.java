package oracle.sysman.core.pagemodel.tgtctls.ctxtpane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.core.model.tgtctls.common.hlevel.DefaultHTree;
import oracle.sysman.core.model.tgtctls.ctxtpane.CPModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Keeps track of the page state for the Context Pane.
 */
public class CPPageState extends EMObject
{
  /**
   * Creates or retrieves the scope cache allocated to the Context Pane
   * @return cache or <code>null</code> if no page flow scope is available
   */
  private Map<String, Object> createScopeCache()
  {
    // Returns null when there is no page flow scope, and every cache read and write then becomes a
    // no-op.
    Map<String, Object> scopeCache = null;
    Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
    if (pageFlowScope != null) {
      // The cache map lives inside the page flow scope, so it survives across requests in the same
      // flow while this bean is per request.
      scopeCache = (Map<String, Object>)pageFlowScope.get(SCOPE_CACHE_KEY);
      if (scopeCache == null) {
        // First hit this scope
        scopeCache = new HashMap<String, Object>();
        pageFlowScope.put(SCOPE_CACHE_KEY, scopeCache);
      }
    }
    return scopeCache;
  }

  /**
   * @return target context key associated with the page context currently being rendered
   */
  private static String createTargetContextKey()
  {
    String targetContextKey = null;
    EMContext emContext = EMContext.getCurrentEMContext();

    if (emContext == null) {
      m_log.fine("Current EMContext is unavailable!");
    }
    else {
      ContextObject pageContext = emContext.getPageContext();

      if (pageContext == null) {
        m_log.finer("Current page context is unavailable!");
      }
      else {
        // Note the page context may be empty, that is why type and name are
        // not retrieved in a single call
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        if (targetName == null || targetType == null) {
          // However, if it *is* available, it must be complete
          m_log.fine("Target context not found: "+ targetName +" ("+ targetType +")");
        }
        else {
          targetContextKey = TargetControlsStandards.generateTargetID(targetType, targetName);
        }
      }
    }

    return targetContextKey;
  }

  /**
   * @param targetContextKey target context key under which the root context key
   *    is calculated
   * @return root context key for the specified target context alone
   */
  private static String createRootContextKey(String targetContextKey)
  {
    // Static form used during reset, independent of the cached model bean instance.
    CPModel bean = CPModel.getInstance();

    if (bean != null) {
      return bean.getDefaultRootContextKey(targetContextKey);
    }
    return null;
  }

  /**
   * Creates the root context key based on the cache and current page context.
   * @return calculated root context key.
   */
  private String createRootContextKey()
  {
    String rootContextKey = (String) fetchFromCache(ROOT_CONTEXT_KEY);

    // With no target during render response, a cached root is discarded so a stale tree is not
    // shown for a context-free page.
    if ((m_targetContextKey == null) && FacesContext.getCurrentInstance().getRenderResponse()) {
      // No longer any root context
      rootContextKey = null;
    }

    if (rootContextKey == null) {
      // Set target context as root initially
      rootContextKey = getModelBean().getDefaultRootContextKey(getTargetContextKey());
    }

    return rootContextKey;
  }

  /**
   * Creates the tree state list based on the cache.
   * @return retrieved tree state
   */
  private ArrayList<CPTreeNode> createTreeState()
  {
    return (ArrayList<CPTreeNode>) fetchFromCache(TREE_STATE_KEY);
  }

  /** Call this to indicate you're aware of a context switch and should be 
   *    allowed to keep the current context
   */
  public void retainContext()
  {
    Map<String, Object> scopeCache = getScopeCache();

    // The flag is consumed by the next resetState, which keeps the current root and then clears
    // it.
    if (scopeCache != null) {
      // Mark the next navigation as internal
      scopeCache.put(INTERNAL_NAVIGATION_KEY, Boolean.TRUE);
    }
  }
  
  /**
   * @return the bean instance resolved from the page variables
   */
  public static CPPageState getInstance()
  {
    return (CPPageState) AdfUtil.resolveVariable(BEAN_NAME);
  }

  /**
   * Determines whether the cache belongs to the currently selected target
   * context.
   * @param cache cache to verify
   * @return <code>true</code> if the cache contains the same target context
   */
  private boolean isSameTargetContext(Map<String, Object> cache)
  {
    String targtContextKey = getTargetContextKey();
    // False when the current target is null, even if the cache also holds null.
    return (targtContextKey != null && cache != null && targtContextKey.equals(cache.get(TARGET_CONTEXT_KEY)));
  }

  /**
   * Readonly cache access. Does not create the cache.
   * @param key cache key
   * @return value from the cache, or <code>null</code> if the cache does not exist
   */
  @SuppressWarnings("unchecked")
  private Object fetchFromCacheReadonly(String key)
  {
    // Used during reset so the old root is read without creating or capturing the scope cache.
    Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
    if (pageFlowScope != null) {
      Map<String, Object> scopeCache = (Map<String, Object>)pageFlowScope.get(SCOPE_CACHE_KEY);
      if (scopeCache != null) {
        return scopeCache.get(key);
      }
    }
    return null;
  }

  /**
   * Retrieves value for key in the current cache, if possible.
   * @param key cache key
   * @return value for key, if possible, or <code>null</code> if the cache is
   *    unavailable or value unset
   */
  private Object fetchFromCache(String key)
  {
    Object value = null;
    Map<String, Object> cache = getScopeCache();

    if (cache != null) {
      value = cache.get(key);
    }
    return value;
  }

  /**
   * Tries to replace value in the current cache, if possible.
   * @param key cache key
   * @param value new value for key
   */
  private void applyToCache(String key, Object value)
  {
    Map<String, Object> cache = getScopeCache();

    if (cache != null) {
      cache.put(key, value);
    }
  }

  /**
   * @return <code>true</code> if a tree is rendered on the context pane
   */
  public boolean isRendered()
  {
    boolean retval = false;
    String targetInContext;
    // Requires a target; without one nothing is rendered regardless of the root.
    if ((targetInContext = getTargetContextKey()) != null) {
      String rootContext = getRootContextKey();
      // A root different from the target is a grouping root, so the tree always renders.
      if (rootContext != null && !rootContext.isEmpty() && rootContext.compareTo(targetInContext) != 0) {
        //not real root( it is a groupby), so hTree renders
        retval = true;
      }
      else{
        // root nodes, need to verify if multi-root
        DefaultHTree hTree = getHTree();
        if (hTree != null) {
          Node rootNode = hTree.getRoot();
          // Assumes getHTree never yields a tree with a null root.
          List<? extends Node> childNodes = rootNode.getChildren();

          // For example, two top-level children mean several roots and the tree is shown.
          if (childNodes.size() > 1) {
            // Yes, multi-root
            retval = true;
          }
          else if (childNodes.size() == 1) {
            // Now check if tree root is real
            if (!hTree.isRootReal()) {
              // No, check HTREE children too
              retval = !childNodes.get(0).getChildren().isEmpty();
            }
            else {
              retval = true;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Updates the scope cache and backup copy.
   * @param scopeCache new scope cache. May be <code>null</code>.
   */
  private void setScopeCache(Map<String, Object> scopeCache)
  {
    m_scopeCache = scopeCache;

    if (scopeCache != null) {
      // Snapshot taken when the cache is first obtained, so resetState compares against the target
      // stored before this request changed it.
      m_originalScopeCache = new HashMap<String, Object>(scopeCache);
    }
  }

  /**
   * @return scope cache for this request. May be <code>null</code>.
   */
  private Map<String, Object> getScopeCache()
  {
    if (m_scopeCache == null) {
      // Retried on every call while no page flow scope exists, since null stays in the field.
      setScopeCache(createScopeCache());
    }

    return m_scopeCache;
  }

  /**
   * Changes the model bean.
   * @param modelBean
   */
  private void setModelBean(CPModel modelBean)
  {
    m_modelBean = modelBean;
  }

  /**
   * @return managed model bean
   */
  private CPModel getModelBean()
  {
    if (m_modelBean == null) {
      setModelBean(CPModel.getInstance());
    }

    return m_modelBean;
  }

  /**
   * Sets the target context key for the current page request.
   */
  public void setTargetContextKey(String targetContextKey)
  {
    m_targetContextKey = targetContextKey;

    // Save target context
    applyToCache(TARGET_CONTEXT_KEY, targetContextKey);
  }

  /**
   * @return target context key associated with the current page request.
   */
  public String getTargetContextKey()
  {
    if (m_targetContextInitialized == false) {
      String targetContextKey = createTargetContextKey();

      // Stored even when null, so a null key also clears the cached target.
      setTargetContextKey(targetContextKey);

      // While the key is null the lookup repeats on each call, letting a context that appears
      // later in the request be picked up.
      if (targetContextKey != null) {
        // Lock target context once first available 
        m_targetContextInitialized = true;
      }
    }

    return m_targetContextKey;
  }

  /**
   * Sets the root context key for the current page request.
   */
  public void setRootContextKey(String rootContextKey) {
    m_rootContextKey = rootContextKey;

    // Save the root context in the current flow scope
    applyToCache(ROOT_CONTEXT_KEY, rootContextKey);
  }

  /**
   * @return root context key for the current page request.
   */
  public String getRootContextKey()
  {
    if (m_rootContextInitialized == false) {
      // Initialize root context once and for all
      setRootContextKey(createRootContextKey());

      // Lock root context in this request
      m_rootContextInitialized = true;
    }

    return m_rootContextKey;
  }

  /**
   * @return current hierarchical tree model, if any
   */
  public DefaultHTree getHTree()
  {
    return getModelBean().getHTree(getRootContextKey());
  }

  /**
   * Saves a new tree state for the current scope. Null allowed.
   * @param treeState new tree list for the current context
   */
  public void setTreeState(ArrayList<CPTreeNode> treeState)
  {
    m_treeState = treeState;
    applyToCache(TREE_STATE_KEY, treeState);
  }

  /**
   * @return retrieves the tree state associated with the current scope
   */
  public ArrayList<CPTreeNode> getTreeState()
  {
    if (m_treeState == null) {
      setTreeState(createTreeState());
    }
    return m_treeState;
  }

  /**
   * Switches the current root context. This forces a tree refresh.
   * @param rootContextKey new tree root
   */
  public void switchTrees(String rootContextKey)
  {
    // Must force root context change
    setRootContextKey(rootContextKey);
    // Marks the root as set so a later getRootContextKey does not recompute it from the cache.
    m_rootContextInitialized = true;

    // Build new tree
    String targetContextKey = getTargetContextKey();
    // The model must switch before getHTree, which builds the tree for the new root.
    getModelBean().switchTrees(targetContextKey, rootContextKey);
    getHTree();

    m_treeState = null;
    // Tree state from the old root no longer applies, so it is dropped from both the field and the
    // cache.
    applyToCache(TREE_STATE_KEY, null);
    getTreeState();
  }

  /**
   * Resets any model state which may need to be rebuilt from scratch. Call this
   * first from any toplevel page operation before the actual operation happens.
   * This also forcibly refreshes the tree model as necessary.
   */
  public void reset()
  {
    resetState();
  }

  /**
   * Resets any model state which may need to be rebuilt from scratch. Call this
   * first from any toplevel page operation before the actual operation happens.
   * This also forcibly refreshes the tree model as necessary.
   * @return <code>true</code> if the root context changed.
   */
  public boolean resetState()
  {
    // After clearTreeCache the cache must stay empty, so no reset may repopulate it.
    if (m_cleared) {
      // Any reset is pointless now
      return false;
    }

    boolean rootContextChanged = false;

    // Only the first call per instance does work; later calls report no change.
    if (m_resetDone) {
      // Prevent more than one call on the same instance
      return rootContextChanged;
    }

    m_resetDone = true;

    // Check for root context changes.
    String oldRootContextKey = m_rootContextKey;

    if (oldRootContextKey == null) {
      oldRootContextKey = (String) fetchFromCacheReadonly(ROOT_CONTEXT_KEY);
    }

    // Forces a fresh lookup of the target from the current page context.
    m_targetContextInitialized = false;
    m_targetContextKey = null;
    // Reset target context
    String newTargetContextKey = getTargetContextKey();

    // Now we need to check whether root context should be retained
    String newRootContextKey = null;
    boolean contextOverride = false;
    Boolean b = (Boolean) fetchFromCache(INTERNAL_NAVIGATION_KEY);
    boolean internalNavigation = (b == null) ? false : b.booleanValue();

    // Check for a queued navigation that forbade context switch
    if (internalNavigation || isSameTargetContext(m_originalScopeCache)) {
      // Ensure no permanent tampering with flow model
      applyToCache(INTERNAL_NAVIGATION_KEY, Boolean.FALSE);
      contextOverride = true;
    }
    else {
      // Get the model's best guess of a new relevant context
      newRootContextKey = createRootContextKey(newTargetContextKey);
    }

    // Qualification criterion: new or no root context
    if (contextOverride == false) {
      // A null new root counts as a change, so the tree is rebuilt even when the old root was also
      // null.
      rootContextChanged = ((newRootContextKey == null) || (newRootContextKey.equals(oldRootContextKey) == false));
    }

    if (rootContextChanged) {
      // Trick tree model into switching trees
      m_rootContextInitialized = false;
      m_rootContextKey = null;
      applyToCache(ROOT_CONTEXT_KEY, null);
      getRootContextKey();

      m_treeState = null;
      applyToCache(TREE_STATE_KEY, null);
      getTreeState();
    }
    else {
      // Keep the tree and only clear stale selections
      clearTreeStateSelection(getTreeState(), newTargetContextKey);
      getTreeState();
    }
    return rootContextChanged;
  }

  /**
   * Wipes persisted tree, root and navigation state and freezes later resets for this instance.
   */
  public void clearTreeCache()
  {
    applyToCache(TREE_STATE_KEY, null);
    applyToCache(ROOT_CONTEXT_KEY, null);
    applyToCache(INTERNAL_NAVIGATION_KEY, null);
    // Disable further changes
    m_cleared = true;
  }

  /**
   * Calculates the list of all possible roots under the given target.
   * @param targetContextKey
   * @return all roots for this type of target
   */
  public List<Target> getAllRoots(String targetContextKey)
  {

    List<Target> allRoots = getModelBean().getAllRoots(targetContextKey);
 
    return allRoots;
  }

  /**
   * Clears the selection of every tree node that does not match the new
   * target context.
   * @param treeState
   * @param newTargetContextKey
   */
  private void clearTreeStateSelection(List<CPTreeNode> treeState, String newTargetContextKey)
  {
    if (treeState == null) {
      return;
    }
    for (CPTreeNode treeNode : treeState) {
      if (treeNode.isSelected()) {
        // Assumes every selected node has a non-null data key.
        if (treeNode.getDataKey().equals(newTargetContextKey) == false) {
          // Clear previous selection
          treeNode.setSelected(Boolean.FALSE);
        }
      }
  
      if (treeNode instanceof CPTreeContainer) {
        // Recurses into containers; a null child list is handled by the null check above.
        clearTreeStateSelection(((CPTreeContainer)treeNode).getTreeNodes(), newTargetContextKey);
      }
    }
  }

  /** Local logger */
  private final static Logger m_log = Logger.getLogger(CPPageState.class);

  /** Name of variable manager for page state */
  public static final String BEAN_NAME = "cpPageState";

  /**
   * Name of the page flow scope entry holding this pane's cache; the other keys index into that
   * cache.
   */
  private final static String SCOPE_CACHE_KEY = "CP_SCOPE_CACHE";

  private final static String INTERNAL_NAVIGATION_KEY = "InternalNavigation";

  private final static String TARGET_CONTEXT_KEY = "TargetContext";

  private final static String ROOT_CONTEXT_KEY = "RootContext";

  private final static String TREE_STATE_KEY = "TreeState";

  /** Reference to managed bean */
  private CPModel m_modelBean = null;

  /** True if the target context key has been initialized */
  private boolean m_targetContextInitialized = false;

  /** True if the root context key has been initialized */
  private boolean m_rootContextInitialized = false;

  /** Currently selected context key */
  private String m_targetContextKey = null;

  /** Current root context key */
  private String m_rootContextKey = null;

  /** Currently displayed tree under the current context */
  private ArrayList<CPTreeNode> m_treeState = null;

  // Cached scope objects

  /** Scope cache */
  private Map<String, Object> m_scopeCache = null;

  /** Scope cache backup */
  private Map<String, Object> m_originalScopeCache = null;

  /** Set once the state reset occurs */
  private boolean m_resetDone = false;

  /** Set once the cache has been cleared and should not change anymore */
  private boolean m_cleared = false;
}
