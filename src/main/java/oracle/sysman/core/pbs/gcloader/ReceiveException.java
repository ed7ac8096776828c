package oracle.sysman.core.pbs.gcloader;

import java.util.HashMap;
import java.util.LinkedHashMap;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * A failure to receive or load an agent's upload, with the loader's error code (such as
 * Receiver.SERVER_INTERNAL_ERROR, or 800 and up for the kind of data that failed) and, where one
 * is given, the message identifier and its arguments. The error message is the text given, else
 * the identifier's message.
 */
public class ReceiveException extends EMException
{
  private static final long serialVersionUID = 1L;

  private final int m_errorCode;
  private final String m_errorMessage;
  private String m_targetId;
  private String m_targetType;
  private final HashMap<String, String> m_failedTargets = new LinkedHashMap<String, String>();

  public ReceiveException(int errorCode, String errorMessage)
  {
    super(errorMessage);
    m_errorCode = errorCode;
    m_errorMessage = errorMessage;
  }

  /**
   * The arguments complete the message for the log.
   */
  public ReceiveException(int errorCode, String errorMessage, Object... args)
  {
    super(errorMessage);
    m_errorCode = errorCode;
    m_errorMessage = errorMessage;
  }

  public ReceiveException(int errorCode, String errorMessage, ErrorID errorID, Object[] args)
  {
    super(errorID, args);
    m_errorCode = errorCode;
    m_errorMessage = errorMessage;
  }

  /**
   * A failure about one target, named by its name and type.
   */
  public ReceiveException(int errorCode, String errorMessage, String targetId, String targetType,
                          ErrorID errorID, Object[] args)
  {
    this(errorCode, errorMessage, errorID, args);
    m_targetId = targetId;
    m_targetType = targetType;
  }

  public ReceiveException(int errorCode, Throwable cause, ErrorID errorID, Object[] args)
  {
    super(errorID, cause, args);
    m_errorCode = errorCode;
    m_errorMessage = null;
  }

  public ReceiveException(ErrorID errorID, int errorCode, Object... args)
  {
    super(errorID, args);
    m_errorCode = errorCode;
    m_errorMessage = null;
  }

  public ReceiveException(ErrorID errorID, int errorCode, Throwable cause, Object... args)
  {
    super(errorID, cause, args);
    m_errorCode = errorCode;
    m_errorMessage = null;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }

  /**
   * The name of the target the failure is about; null when it is about no one target.
   */
  public String getTargetId()
  {
    return m_targetId;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getErrorMessage()
  {
    return (m_errorMessage != null) ? m_errorMessage : getMessage();
  }

  /**
   * Records one target that failed to load while the rest of the upload went on: its ID, its type
   * (or kind of data), why, and the collection that failed, if any.
   */
  public void addFailedTargetInfo(String targetId, String targetType, String message, String collectionName)
  {
    m_failedTargets.put(targetId, targetType + ": " + message
                        + (collectionName == null ? "" : " (collection " + collectionName + ")"));
  }

  /** The targets that failed to load, by ID, with why; in the order they failed. */
  public HashMap<String, String> getFailedTargets()
  {
    return m_failedTargets;
  }
}
