/*
 * Builds a text description of a component tree: toString writes type, name, host, instance and
 * status on one line, then getChildrenAsString adds each direct child on its own line, indented
 * four spaces, using the child's own toString.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.Iterator;

import oracle.sysman.emai.model.bi.Component;
import oracle.sysman.emai.model.bi.Components;

public class ComponentDisplayer extends Displayer
{
  public static String toString(Component component)
  {
    StringBuilder displayString = new StringBuilder();
    displayString.append("Component:" + component.getType());
    displayString.append(" name:" + component.getName());
    displayString.append(" host:" + component.getHost());
    displayString.append(" inst:" + component.getOracleInstance());
    displayString.append(" status:" + component.getStatus());
    displayString.append("  ");
    displayString.append(getChildrenAsString(component));

    return displayString.toString();
  }

  /**
   * Returns an empty string when there are no children, so the parent line ends with two spaces.
   */
  private static String getChildrenAsString(Component component)
  {
    StringBuilder children = new StringBuilder();
    Components childComponents = component.getChildComponents();

    Iterator<Component> components = childComponents.iterator();
    while (components.hasNext())
    {
      children.append("\n");
      children.append("  ");
      children.append("  ");
      children.append(components.next().toString());
    }

    return children.toString();
  }
}
