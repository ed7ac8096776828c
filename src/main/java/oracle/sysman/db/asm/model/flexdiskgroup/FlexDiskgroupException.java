/*
 * Checked exception for flex disk group operations. Besides the usual message and cause, it can
 * carry a list of further exceptions gathered along the way. The constructors pass straight to
 * Exception. addException creates the list on first use, so getExceptionList returns null until
 * something is added or set.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.util.ArrayList;
import java.util.List;

public class FlexDiskgroupException extends Exception
{
  private List<Exception> exceptionList;
  public FlexDiskgroupException(String message, Throwable cause,
                                boolean enableSuppression,
                                boolean writableStackTrace)
  {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public FlexDiskgroupException(Throwable cause)
  {
    super(cause);
  }

  public FlexDiskgroupException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public FlexDiskgroupException(String message)
  {
    super(message);
  }

  public FlexDiskgroupException()
  {
  }

  public void setExceptionList(final List<Exception> pExceptionList)
  {
    exceptionList = pExceptionList;
  }

  public List<Exception> getExceptionList()
  {
    return exceptionList;
  }
  
  public void addException(final Exception e)
  {
    if( exceptionList == null )
      exceptionList = new ArrayList<Exception>();
    exceptionList.add(e);    
  }
  
  
}
