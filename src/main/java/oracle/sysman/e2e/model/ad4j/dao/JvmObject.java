package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * An object of a monitored JVM, such as the 'this' of a stack frame (ThreadStackFrameDetails).
 */
public class JvmObject implements Serializable {
}
