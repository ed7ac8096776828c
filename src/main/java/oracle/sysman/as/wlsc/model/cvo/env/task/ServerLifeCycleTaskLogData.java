/*
 * Holds one log record as thirteen string properties, each with a plain getter and setter that
 * store and return the value unchanged. Every field is text, including date and timestamp, so the
 * bean does no parsing, formatting or validation. JavaBeans derives property names from the
 * getters, so getRecordid gives recordid, not recordId, and renaming a getter changes the property
 * name.
 */
package oracle.sysman.as.wlsc.model.cvo.env.task;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A row of the server log of a server life cycle task: the values of the log record by the
 * lower-cased names of the server log's columns.
 */
public class ServerLifeCycleTaskLogData extends ConsoleValueObject
{
  /**
   * No constructor is declared, so Java supplies a public no-argument one, and every field starts
   * as null until it is set.
   */
  private String recordid;
  /**
   * Date and timestamp are two separate fields, and the bean never derives one from the other, so
   * they can disagree.
   */
  private String date;
  private String severity;
  private String subsystem;
  private String machine;
  private String server;
  private String thread;
  private String userid;
  private String txid;
  private String contextid;
  private String timestamp;
  private String msgid;
  /**
   * The payload can hold text of any length, and the setter stores it without trimming or
   * truncation.
   */
  private String payload;

  public String getRecordid()
  {
    return this.recordid;
  }

  public void setRecordid(String recordid)
  {
    this.recordid = recordid;
  }

  public String getDate()
  {
    return this.date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getSeverity()
  {
    return this.severity;
  }

  public void setSeverity(String severity)
  {
    this.severity = severity;
  }

  public String getSubsystem()
  {
    return this.subsystem;
  }

  public void setSubsystem(String subsystem)
  {
    this.subsystem = subsystem;
  }

  public String getMachine()
  {
    return this.machine;
  }

  public void setMachine(String machine)
  {
    this.machine = machine;
  }

  public String getServer()
  {
    return this.server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public String getThread()
  {
    return this.thread;
  }

  public void setThread(String thread)
  {
    this.thread = thread;
  }

  public String getUserid()
  {
    return this.userid;
  }

  public void setUserid(String userid)
  {
    this.userid = userid;
  }

  public String getTxid()
  {
    return this.txid;
  }

  public void setTxid(String txid)
  {
    this.txid = txid;
  }

  public String getContextid()
  {
    return this.contextid;
  }

  public void setContextid(String contextid)
  {
    this.contextid = contextid;
  }

  public String getTimestamp()
  {
    return this.timestamp;
  }

  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }

  public String getMsgid()
  {
    return this.msgid;
  }

  public void setMsgid(String msgid)
  {
    this.msgid = msgid;
  }

  public String getPayload()
  {
    return this.payload;
  }

  public void setPayload(String payload)
  {
    this.payload = payload;
  }
}
