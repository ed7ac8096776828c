package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * The memory usage of one memory pool in a sample of the heap (HeapDetails).
 */
public class MemoryUsage implements Serializable {
}
