/*
 * Holds a target node's name, fixed at construction and read through getName.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

/**
 * Defines a single node
 *
 */
public class TargetNode
{
  String name;

  public TargetNode(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
