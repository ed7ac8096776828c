// Stand-in for the UI toolkit's OptimisticHashMap (the maker's, not served): a hash map whose
// reads need no lock; the JDK's ConcurrentHashMap does that work. Null keys and values are not
// held.
package oracle.bali.share.collection;

import java.util.concurrent.ConcurrentHashMap;

public class OptimisticHashMap extends ConcurrentHashMap<Object, Object>
{
  private static final long serialVersionUID = 1L;
}
