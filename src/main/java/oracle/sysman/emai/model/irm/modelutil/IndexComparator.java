package oracle.sysman.emai.model.irm.modelutil;

import java.util.Comparator;

import oracle.sysman.emai.model.irm.pojo.IRMBase;

/**
 * This class is created for sorting purpose. The (descending) order of the sort 
 * is needed such that when a member from the row is removed the rest of the records 
 * are not offset or messed in its order.  
 */
public class IndexComparator implements Comparator  {
    /**
     * Compares its two arguments for order.
     * 
     * @param Object obj1
     * @param Object obj2
     * @throws ClassCastException the arguments cannot be compared by this comparator.
     */
    @Override
    public int compare(Object obj1, Object obj2)  throws ClassCastException {
      // Non-IRMBase arguments throw ClassCastException.
      IRMBase object1 = (IRMBase)obj1;
      IRMBase object2 = (IRMBase)obj2;
     // Larger indexes come first, for example 5, 3, 1, so removals go from the end of the server
     // list.
     if (object1.getIndex() < object2.getIndex()) {
            return 1;
        }
     else if (object1.getIndex() == object2.getIndex()) {
           return 0;
        }      
        return -1;
    }

}
