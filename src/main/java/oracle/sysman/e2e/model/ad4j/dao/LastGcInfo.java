package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * The last collection of a garbage collector in a sample of the heap (HeapDetails).
 */
public class LastGcInfo implements Serializable {
}
