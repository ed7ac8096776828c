package oracle.sysman.emai.model.sca.share.mediator.audit;

import java.util.Comparator;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

/**
 * Class MyCompareNodes implements Comparator
 *
 * <p/>
 * Class used to compare two AuditTreeNodes by sequence, for sorting
 */

class MyCompareNodes implements Comparator {
    /**
     * Returns the result of comparing the first object with the second object
     *
     * @param o1 first object
     * @param o2 second object
     *
     * @return An integer less than zero if o1 is less than o2, zero if equals and
     * an integer greater than zero if o1 is greater than o2
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Sequences compare as strings, so "10" sorts before "9"; a null sequence throws
        // NullPointerException.
        String l1 = ((AuditTreeNode)o1).getSequence();
        String l2 = ((AuditTreeNode)o2).getSequence();

        return l1.compareTo(l2);
    }
}
