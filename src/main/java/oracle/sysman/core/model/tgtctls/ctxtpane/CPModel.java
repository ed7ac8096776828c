package oracle.sysman.core.model.tgtctls.ctxtpane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.core.model.tgtctls.common.dataprovider.DataProvider;
import oracle.sysman.core.model.tgtctls.common.hlevel.DefaultHTree;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryClientImpl;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.tgt.Target;

/**
 * Model of the Context Pane, kept in the user's session: one tree a root
 * context key, built from the default context that the data provider gives
 * for that root, through the registries of the Context Pane's namespace.
 */
public class CPModel
{
  /** Name of the session entry holding the model */
  public static final String BEAN_NAME = "cpModel";

  static {
    // The base registry of the Context Pane, which the pane's other registries depend on
    RegistryHandler.getInstance().addRegistry(new DefaultContextRegistry(),
        TargetControlsStandards.CONTEXT_PANE_KEY, TargetControlsStandards.DEFAULT_CONTEXT_REGISTRY_NAME,
        Collections.singleton(TargetControlsStandards.DEFAULT_CONTEXT_RELATION), null);
  }

  /**
   * @return the model of the current session, created on first use, or
   *    <code>null</code> outside of a faces request
   */
  public static CPModel getInstance()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null) {
      return null;
    }
    Map<String, Object> session = fc.getExternalContext().getSessionMap();
    CPModel model = (CPModel) session.get(BEAN_NAME);
    if (model == null) {
      model = new CPModel();
      session.put(BEAN_NAME, model);
    }
    return model;
  }

  /**
   * @param targetContextKey target in context
   * @return root context key of the tree that holds the target
   */
  public String getDefaultRootContextKey(String targetContextKey)
  {
    return DataProvider.getDataProvider().getDefaultRootContextKey(targetContextKey);
  }

  /**
   * @param rootContextKey root of the tree
   * @return the tree under the root, built on first use, or <code>null</code>
   *    without a root
   */
  public synchronized DefaultHTree getHTree(String rootContextKey)
  {
    if (rootContextKey == null) {
      return null;
    }
    DefaultHTree tree = m_trees.get(rootContextKey);
    if (tree == null) {
      tree = createHTree(rootContextKey, null);
      m_trees.put(rootContextKey, tree);
    }
    return tree;
  }

  /**
   * Drops the tree under the root and builds it again, with the default
   * context of the target in context added to it.
   * @param targetContextKey target in context
   * @param rootContextKey new root
   */
  public synchronized void switchTrees(String targetContextKey, String rootContextKey)
  {
    m_trees.remove(rootContextKey);
    if (rootContextKey != null) {
      m_trees.put(rootContextKey, createHTree(rootContextKey, targetContextKey));
    }
  }

  /**
   * @param targetContextKey target in context
   * @return all roots of the trees that hold the target
   */
  public List<Target> getAllRoots(String targetContextKey)
  {
    return DataProvider.getDataProvider().getAllRoots(targetContextKey);
  }

  private DefaultHTree createHTree(String rootContextKey, String targetContextKey)
  {
    DataProvider provider = DataProvider.getDataProvider();
    DefaultHTree tree = new DefaultHTree();
    tree.setRegistryClient(RegistryClientImpl.factory(TargetControlsStandards.CONTEXT_PANE_KEY));
    List<ColumnMetadata> metadata = new ArrayList<ColumnMetadata>();
    provider.getDefaultColumnMetadata(metadata);
    tree.setColumnMetadata(metadata);
    provider.getDefaultContext(tree.getGraph(), rootContextKey);
    if (targetContextKey != null && !targetContextKey.equals(rootContextKey)) {
      provider.getDefaultContext(tree.getGraph(), targetContextKey);
    }
    tree.setContextKey(rootContextKey);
    return tree;
  }

  /** Trees by root context key */
  private Map<String, DefaultHTree> m_trees = new HashMap<String, DefaultHTree>();
}
