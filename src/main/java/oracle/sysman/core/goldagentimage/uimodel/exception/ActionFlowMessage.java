package oracle.sysman.core.goldagentimage.uimodel.exception;

import java.text.MessageFormat;

/**
 * A single validation message with a code, text and type, optionally tied to a UI component or to
 * one row of a repeated component.
 */
public class ActionFlowMessage
{
  private String m_errorMessage;
  private String m_errorCode;
  private MESSAGE_TYPE m_messageType;
  private String m_componentId = null;
  private int index = -1;

  /**
   * enum for message type
   */
  public enum MESSAGE_TYPE
  {
    WARNING, ERROR, INFO
  };

  /**
   * Constructor for the error context
   * 
   * @param errorCode - error code
   * @param errorMessage - error message
   * @param messageType - message type
   */
  public ActionFlowMessage(final String errorCode, final String errorMessage,
      final MESSAGE_TYPE messageType)
  {
    this.m_errorCode = errorCode;
    this.m_errorMessage = errorMessage;
    this.m_messageType = messageType;

  }

  /**
   * Get error message
   */
  public String getErrorMessage()
  {
    return this.m_errorMessage;
  }

  /**
   * Get the error code
   */
  public String getErrorCode()
  {
    return this.m_errorCode;
  }

  /**
   * Get message type
   */
  public MESSAGE_TYPE getMessageType()
  {
    return this.m_messageType;
  }

  public void setComponentId(String componentId)
  {
    this.m_componentId = componentId;
  }

  /**
   * Get Component Id.
   * @return { Component Id }
   */
  public String getComponentId()
  {
    // For a repeater row, "{0}" in the component id is replaced with the row index, e.g.
    // "row{0}:name" at index 2 becomes "row2:name". The stored id is kept as a template, so later
    // calls reflect the current index.
    if(m_componentId != null && m_componentId.contains("{0}") && isAppliedToDynamicComponent())
    {
      return MessageFormat.format(m_componentId, index + "");
    }
    return this.m_componentId;
  }

  public boolean isAppliedToDynamicComponent()
  {
    // The default index of -1 means the message is not tied to a row.
    return index > -1;
  }

  /**
   * This is useful when we have a repeater for which we want to set this error message for the nth row
   * (here index n). The index should start from 0.
   * @return the index
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * This is useful when we have a repeater for which we want to set this error message for the nth row
   * (here index n). The index should start from 0.
   * @param index the index to set
   */
  public void setIndex(int index)
  {
    this.index = index;
  }

}
