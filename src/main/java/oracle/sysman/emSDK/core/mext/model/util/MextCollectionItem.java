/*
 * Serializable holder for one CollectionItem, which is stored at construction and returned as the
 * same reference by getCollection.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.sysman.emSDK.emd.dtd.CollectionItem;

public class MextCollectionItem
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  private CollectionItem collItem;
  
  public MextCollectionItem(CollectionItem collItem)
  {
    this.collItem = collItem;
  }
  
  public CollectionItem getCollection()
  {
    return collItem;
  }
}
