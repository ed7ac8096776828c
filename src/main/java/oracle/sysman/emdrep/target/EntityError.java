/*
 * Holds one database error outcome: a code, the index of the failing item, a message and stack
 * text. getEntityError builds it from a four-attribute struct and returns a code-0 instance when
 * the struct is null or reports code 0.
 */
package oracle.sysman.emdrep.target;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EntityError
{
  /**
   * Code 0 means no error; a non-zero code produced by getEntityError is always positive.
   */
  private int m_errorCode, m_errorIndex;
  private String m_errorMsg, m_errorStack;

  public EntityError(int errorCode, int errorIndex, String errorMsg, String errorStack)
  {
    m_errorCode = errorCode;
    m_errorIndex = errorIndex;
    m_errorMsg = errorMsg;
    m_errorStack = errorStack;
  }

  public EntityError()
  {
    m_errorCode = 0; // 0 if no error
  }

  public void setErrorCode(int errorCode)
  {
    m_errorCode = errorCode;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }

  public void setErrorIndex(int errorIndex)
  {
    m_errorIndex = errorIndex;
  }

  public int getErrorIndex()
  {
    return m_errorIndex;
  }

  public void setErrorMsg(String errorMsg)
  {
    m_errorMsg = errorMsg;
  }

  public String getErrorMsg()
  {
    return m_errorMsg;
  }

  public void setErrorStack(String errorStack)
  {
    m_errorStack = errorStack;
  }

  public String getErrorStack()
  {
    return m_errorStack;
  }

  /**
   * The attribute order is fixed as code, index, message and stack, and the code and index are
   * read as BigDecimal numbers.
   */
  public static EntityError getEntityError(STRUCT errorObj) throws SQLException
  {
    EntityError entError = new EntityError();
    if (errorObj != null)
    {
      Object[] fields = errorObj.getAttributes();
      int errorCode = ((BigDecimal)fields[0]).intValue();
      // The other attributes are read only for a non-zero code, so on success the index, message
      // and stack keep their defaults of 0, null and null.
      if (errorCode != 0)
      {
        // example: if error code number is -02001 then pick up 02001
        errorCode = Math.abs(errorCode);
        int errorIndex = ((BigDecimal)fields[1]).intValue();
        errorIndex--; // database index starts at 1, shift it so that the
                      // offset of the failing object starts at 0
        String errorMsg = (String)fields[2];
        String errorStack = (String)fields[3];
        entError = new EntityError(errorCode, errorIndex, errorMsg, errorStack);
      }
    }
    return entError;
  }
}
