package oracle.sysman.emSDK.util.cabo;

import java.util.HashMap;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * A map whose entries a page reads as data: the value of a select is the entry of that key.
 */
public class MapDataObject extends HashMap implements DataObject
{
  public Object selectValue(RenderingContext context, Object select)
  {
    return get(select);
  }
}
