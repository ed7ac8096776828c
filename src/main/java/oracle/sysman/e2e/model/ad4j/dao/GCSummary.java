package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * A garbage collector's summary in a sample of the heap (HeapDetails).
 */
public class GCSummary implements Serializable {
}
