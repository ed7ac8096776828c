package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * What a thread waits for on the network (StateDetails).
 */
public class NetworkWaitDetails implements Serializable {
}
