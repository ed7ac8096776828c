/*
 * Describes the contents of one stack frame: the frame as text, the JvmObject held as thisObject,
 * lists of method arguments and locals, and an agent response time kept as text. It is filled
 * either by the five-argument constructor or by the setters after the no-argument constructor.
 * Fields that are never set stay null, so a list getter can return null rather than an empty list.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

public class ThreadStackFrameDetails implements Serializable {
  /**
   * Plain text for the frame. No link to a ThreadStackFrame object is kept.
   */
  private String frame;
  /**
   * The object referenced as this in the frame. It may be null when built with the no-argument
   * constructor.
   */
  private JvmObject thisObject;
  /**
   * Elements are ThreadStackFrameMethodArgs. This list and the locals list are separate fields,
   * and each is stored by reference as passed.
   */
  private List<ThreadStackFrameMethodArgs> listThreadStackFrameMethodArgs;
  private List<ThreadStackFrameMethodLocals> listThreadStackFrameMethodLocals;
  private String agentResposeTime;

  public ThreadStackFrameDetails() {
  }
  /**
   * The two list arguments have different element types, so swapping them does not compile.
   * Swapping frame and agentResposeTime, which are both Strings, still compiles.
   */
  public ThreadStackFrameDetails(String frame, JvmObject thisObject,
                                 List<ThreadStackFrameMethodArgs> listThreadStackFrameMethodArgs,
                                 List<ThreadStackFrameMethodLocals> listThreadStackFrameMethodLocals,
                                 String agentResposeTime) {
    this.frame = frame;
    this.thisObject = thisObject;
    this.listThreadStackFrameMethodArgs = listThreadStackFrameMethodArgs;
    this.listThreadStackFrameMethodLocals = listThreadStackFrameMethodLocals;
    this.agentResposeTime = agentResposeTime;
  }

  public String getFrame() {
    return frame;
  }

  public void setFrame(String frame) {
    this.frame = frame;
  }

  public JvmObject getThisObject() {
    return thisObject;
  }

  public void setThisObject(JvmObject thisObject) {
    this.thisObject = thisObject;
  }

  public List<ThreadStackFrameMethodArgs> getListThreadStackFrameMethodArgs() {
    return listThreadStackFrameMethodArgs;
  }

  public void setListThreadStackFrameMethodArgs(List<ThreadStackFrameMethodArgs> listThreadStackFrameMethodArgs) {
    this.listThreadStackFrameMethodArgs = listThreadStackFrameMethodArgs;
  }

  public List<ThreadStackFrameMethodLocals> getListThreadStackFrameMethodLocals() {
    return listThreadStackFrameMethodLocals;
  }

  public void setListThreadStackFrameMethodLocals(List<ThreadStackFrameMethodLocals> listThreadStackFrameMethodLocals) {
    this.listThreadStackFrameMethodLocals = listThreadStackFrameMethodLocals;
  }

  public String getAgentResposeTime() {
    return agentResposeTime;
  }

  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }
}
