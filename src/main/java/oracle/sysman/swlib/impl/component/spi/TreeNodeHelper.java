package oracle.sysman.swlib.impl.component.spi;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * Helpers for filling a property tree from path and value pairs.
 */
class TreeNodeHelper
{
  private TreeNodeHelper()
  {
  }

  /**
   * Extends the lists of the properties so that every indexed element that a path names exists:
   * for "a[2].b", the list "a" gets elements until it holds three.
   */
  static void extendLists(String[][] props, PropertySetter properties) throws PropertyException
  {
    for (int i = 0; null != props && i < props.length; i++)
    {
      String path = props[i][0];
      for (int open = path.indexOf('['); open >= 0; open = path.indexOf('[', open + 1))
      {
        int close = path.indexOf(']', open);
        if (close < 0)
          break;
        String listPath = path.substring(0, open);
        int index = Integer.parseInt(path.substring(open + 1, close).trim());
        while (properties.size(listPath) <= index)
          properties.extendList(listPath);
      }
    }
  }
}
