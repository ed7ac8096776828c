package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plan of the middleware navigation tree, which the integrations extend as they start: the
 * folder that shows the applications of a target type, and the parent target type under which
 * the targets of a type are shown.
 */
public class TreePlan
{
  private static final Map<String, StaticFolder> s_customJ2EEApps =
    new ConcurrentHashMap<String, StaticFolder>();
  private static final Map<String, Set<String>> s_childParents =
    new ConcurrentHashMap<String, Set<String>>();
  private static final Set<String> s_pruneNoChildren =
    Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
  private static final Map<String, Set<String>> s_allowedChildTypes =
    new ConcurrentHashMap<String, Set<String>>();
  private static final Map<String, StaticFolder> s_folderContents =
    new ConcurrentHashMap<String, StaticFolder>();

  private TreePlan()
  {
  }

  /**
   * Shows the applications of the target type pTargetType in the folder pFolder.
   */
  public static void addCustomJ2EEApp(StaticFolder pFolder, String pTargetType)
  {
    s_customJ2EEApps.put(pTargetType, pFolder);
  }

  /**
   * Shows the applications of the target type pTargetType, and their clusters of the type
   * pClusterType, in the folder pFolder.
   */
  public static void addCustomJ2EEApp(StaticFolder pFolder, String pClusterType, String pTargetType)
  {
    s_customJ2EEApps.put(pClusterType, pFolder);
    s_customJ2EEApps.put(pTargetType, pFolder);
  }

  /**
   * Leaves out of the tree the targets of the type pTargetType that have no children.
   */
  public static void pruneNoChildren(String pTargetType)
  {
    s_pruneNoChildren.add(pTargetType);
  }

  /**
   * Shows under the targets of the type pTargetType only their children of the types
   * pAllowedChildTypes.
   */
  public static void pruneOnlyAllowedChildTypes(String pTargetType, Set<String> pAllowedChildTypes)
  {
    s_allowedChildTypes.put(pTargetType, pAllowedChildTypes);
  }

  /**
   * Shows the targets of the type pChildType under their parent of the type pParentType.
   */
  public static void nameChangeChildParent(String pChildType, String pParentType)
  {
    nameChangeChildParent(pChildType, Collections.singleton(pParentType));
  }

  /**
   * Shows the targets of the type pChildType under their parent of any of the types pParentTypes.
   */
  public static void nameChangeChildParent(String pChildType, Set<String> pParentTypes)
  {
    s_childParents.put(pChildType, pParentTypes);
  }

  /**
   * Shows the targets of the content's target type in its folder.
   */
  public static void addFolderContent(FolderContent pContent)
  {
    s_folderContents.put(pContent.getTargetType(), pContent.getFolder());
  }
}
