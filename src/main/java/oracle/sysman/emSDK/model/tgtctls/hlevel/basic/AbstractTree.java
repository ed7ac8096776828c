package oracle.sysman.emSDK.model.tgtctls.hlevel.basic;

/**
 * This abstract class provides an abstract implementation of the {@link Tree}
 * interface, to be subclassed in order to ease the effort in developing such 
 * classes, by supplying an extensible implementation of a basic tree.
 * 
 */
public abstract class AbstractTree
implements Tree
{
  /**
   * Left abstract here so that each subclass must say how its root is found.
   */
  public abstract Node getRoot();
}
