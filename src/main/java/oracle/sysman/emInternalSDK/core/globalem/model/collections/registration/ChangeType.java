package oracle.sysman.emInternalSDK.core.globalem.model.collections.registration;

/**<h3><div class="jd-descr"> The ChangeType enum defines the
 * type of Change in the state of the resource. They are used by the
 * Registration event lifecycle listener to propagate the change type to the
 * lifecycle method. A new ChangeType can be represented by a {@value #NEW}
            modified representing a change and  {@value #DELETED} indicating deletion of resource.
 * <p>
 * The Entity collection created for creation of resource represents a New 
 * collection, while entity collection created for modification of resource
 * representing a modify change type.  
 * <p> 
 */
public enum ChangeType {
  /**
   * Constants are declared in ordinal order, so reordering them changes ordinal() and compareTo
   * results.
   */
  NEW,
  MODIFIED,
  DELETED;
  private static final long serialVersionUID = 3367653491060394677L ;
}
