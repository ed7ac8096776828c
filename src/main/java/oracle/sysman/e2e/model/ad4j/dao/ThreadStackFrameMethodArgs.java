package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * An argument of the method of a stack frame (ThreadStackFrameDetails).
 */
public class ThreadStackFrameMethodArgs implements Serializable {
}
