/*
 * Collects the outcome of a commit: success messages, errors and a partial-success flag. The add
 * methods create each list on first use, so the getters may return null, while hasNoErrors and
 * hasSuccessMessages treat null and empty lists alike. The partial-success flag is only ever set
 * by the caller; nothing here derives it from the lists.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.util.ArrayList;
import java.util.List;

public class FlexDiskgroupOperationResult
{
  private List<String> successMessages;
  private List<Exception> errors;
  private boolean isPartialSuccess;

  public void setSuccessMessages(final List<String> pSuccessMessages)
  {
    successMessages = pSuccessMessages;
  }

  public List<String> getSuccessMessages()
  {
    return successMessages;
  }

  public void setErrors(final List<Exception> pErrors)
  {
    errors = pErrors;
  }

  public boolean hasNoErrors()
  {
    return errors == null || errors.isEmpty();
  }
  
  public List<Exception> getErrors()
  {
    return errors;
  }
  
  public void addSuccessMessage(final String msg)
  {
    if( successMessages == null )
      successMessages = new ArrayList<String>();
    successMessages.add(msg);
  }
  
  public void addException(final Exception e)
  {
    if( errors == null )
      errors = new ArrayList<Exception>();
    errors.add(e);
  }

  
  public void setIsPartialSuccess(final boolean pIsPartialSuccess)
  {
    isPartialSuccess = pIsPartialSuccess;
  }

  public boolean isIsPartialSuccess()
  {
    return isPartialSuccess;
  }
  
  public boolean hasSuccessMessages()
  {
    return successMessages != null && !successMessages.isEmpty();
  }
}
