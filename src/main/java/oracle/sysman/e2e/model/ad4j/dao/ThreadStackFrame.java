/*
 * Describes one stack frame: the method text, the source file text, the line number kept as a
 * String, and a FrameIdentifier. Values are stored and returned unchanged, and the line number is
 * never parsed. Instances are the elements of the frame lists held by ThreadStack and
 * ThreadDetails.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class ThreadStackFrame implements Serializable {
  private String threadStackMethod;
  private String threadStackMethodFile;
  private String threadStackMethodFileLineNo;
  /**
   * The only field that is not plain text. It is stored as the object passed in, and the default
   * constructor leaves it null.
   */
  private FrameIdentifier frameIdentifier;

  public ThreadStackFrame() {
  }
  /**
   * Arguments go in the order method, file, line number, identifier. The first three are all
   * Strings, so swapping the file and the line number still compiles.
   */
  public ThreadStackFrame(String threadStackMethod, String threadStackMethodFile, String threadStackMethodFileLineNo,
                          FrameIdentifier frameIdentifier) {
    this.threadStackMethod = threadStackMethod;
    this.threadStackMethodFile = threadStackMethodFile;
    this.threadStackMethodFileLineNo = threadStackMethodFileLineNo;
    this.frameIdentifier = frameIdentifier;
  }
  public void setThreadStackMethod(String threadStackMethod) {
    this.threadStackMethod = threadStackMethod;
  }
  public String getThreadStackMethod() {
    return threadStackMethod;
  }

  public void setThreadStackMethodFile(String threadStackMethodFile) {
    this.threadStackMethodFile = threadStackMethodFile;
  }

  public String getThreadStackMethodFile() {
    return threadStackMethodFile;
  }

  public void setThreadStackMethodFileLineNo(String threadStackMethodFileLineNo) {
    this.threadStackMethodFileLineNo = threadStackMethodFileLineNo;
  }

  public String getThreadStackMethodFileLineNo() {
    return threadStackMethodFileLineNo;
  }

  public void setFrameIdentifier(FrameIdentifier frameIdentifier) {
    this.frameIdentifier = frameIdentifier;
  }

  public FrameIdentifier getFrameIdentifier() {
    return frameIdentifier;
  }
}
