package oracle.sysman.emai.model.sca.share.composite;

import java.util.Comparator;

/**
 *  This class compares two FlowNode Instances using the String compare
 *  method. 
 *
 */ 
  class CompareNodes implements Comparator {
  /**
   * Ordering is lexical on the sequence string, so "10" sorts before "9"; a null sequence on the
   * first node throws.
   */
  public int compare(Object a, Object b) {
    String l = ((FlowNode) a).getSequence();
    String m = ((FlowNode) b).getSequence();
    return l.compareTo(m);
  }
}
