package oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree;

/**
 * Finds the subtree handler of a target type for the target navigation tree's registries.
 * The handlers belong to the plug-ins whose target types own subtrees (the rack of the systems
 * infrastructure plug-in); no such plug-in is part of this build, so no target type has a handler
 * and the registries keep their own relations.
 */
public final class SubtreeHandlerFactory
{
  private SubtreeHandlerFactory()
  {
  }

  /**
   * @return the handler of the target type, null when none is registered for it
   */
  public static SubtreeHandler getSubtreeHandler(String targetType)
  {
    return null;
  }

  /**
   * @return the relation of the target type's subtree handler, null when it has none
   */
  public static String getSubtreeCustomRelation(String targetType)
  {
    SubtreeHandler handler = getSubtreeHandler(targetType);
    return handler == null ? null : handler.getCustomRelation();
  }
}
