package oracle.sysman.core.app.exception;

import java.net.SocketException;

import javax.faces.FacesException;
import javax.servlet.ServletException;

/**
*  Util class with helper methods for exceptions
*/

class EMExceptionUtil
{

  /**
  *  Set of exceptions which are discounted
  */
  private static enum DiscountedExcp
  {
    /**
     * Matched by both class and message text, so an exception of a listed class with a different
     * message is still treated in full.
     */
    FacesBrokenPipe(FacesException.class, "Broken pipe"),
    ServletBrokenPipe(ServletException.class, "Broken pipe"), 
    ServletConnReset(ServletException.class, "Connection reset"),
    SocketBrokenPipe(SocketException.class, "Broken pipe");

    Class m_excpClass; // exception class
    String m_keyword;  // keyword in message for differentiation within exceptions

    DiscountedExcp(Class excpClass, String keyword)
    {
      m_excpClass = excpClass;
      m_keyword = keyword;
    }

    Class getExcpClass()
    {
      return m_excpClass;
    }

    String getKeyword()
    {
      return m_keyword;
    }
  }

  /**
  * Checks if the passed in exception is discounted
  * @param t exception to check
  * @return true if the exception is discounted
  */
  static boolean isDiscounted(Throwable t)
  {
    // Matches against toString(), which includes the class name as well as the message.
    String errMsg = t.toString();
    if(errMsg != null)
    {
      for(DiscountedExcp err : DiscountedExcp.values())
      {
        Class excpClass = err.getExcpClass();
        // isInstance also matches subclasses; the first entry that matches decides.
        if(excpClass.isInstance(t) && errMsg.contains(err.getKeyword()))
        {
          return true;
        }
      }
    }
    return false;
  }

}
