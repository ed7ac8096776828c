/*
 * Static helpers shared by the Coherence cache model code. They parse numbers and multi-line text
 * leniently, map an operation name to its query type and job-description message ID by scanning
 * the OPERATION_SELECTIONS rows, and build error-level EMSystemException objects. The methods keep
 * no state and can be called in any order.
 */
package oracle.sysman.emas.model.coherence.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Utility class for Coherence model classes
 * 
 */
public class CoherenceModelUtils
{

  /**
   * Any parse failure returns defaultVal instead of throwing, including null input. For example,
   * "42" gives 42, while "abc" or " 42" gives defaultVal, because parseInt does not trim.
   */
  public static int getIntValue(String strVal, int defaultVal)
  {
    try
    {
      int retVal = Integer.parseInt(strVal);
      return retVal;
    }
    catch (Exception ex)
    {
      return defaultVal;
    }
  }

  /**
   * Splits on line terminators and drops lines that are empty or whitespace-only. Kept lines are
   * not trimmed, so "a\n\n  \n b" gives ["a", " b"].
   */
  public static String[] breakLines(String valueString)
  {
    List<String> lines = new ArrayList<String>();
    try
    {
      BufferedReader br = new BufferedReader(new StringReader(valueString));

      while (true)
      {
        String line;
        line = br.readLine();
        if (line == null)
        {
          break;
        }
        if (line.trim().length() == 0)
        {
          continue;
        }
        else
        {
          lines.add(line);
        }
      }
      return lines.toArray(new String[0]);
    }
    catch (IOException ex)
    {
      // A StringReader source means this branch only satisfies the checked signature of readLine;
      // callers still receive null here.
      return null;
    }
  }

  /**
   * Matches against column 1 of each row and returns column 2 of the first match, or null when no
   * row matches.
   */
  public static String getRequiredQueryType(String operation)
  {
    for (int i = 0; i < CacheManagementConstants.OPERATION_SELECTIONS.length; i++)
    {
      String oper = CacheManagementConstants.OPERATION_SELECTIONS[i][1];
      String requiredQuery = CacheManagementConstants.OPERATION_SELECTIONS[i][2];
      // Rows whose operation column is null are skipped. Both sides are trimmed, so " clear "
      // matches "clear".
      if (oper != null && oper.trim().equals(operation.trim()))
      {
        return requiredQuery;
      }
    }
    return null;
  }

  /**
   * Unlike getRequiredQueryType, this compares exactly without trimming and returns column 3 of
   * the first matching row.
   */
  public static String getJobDescMsgIDForOperation(String operation)
  {
    if (operation == null)
    {
      return null;
    }
    for (int i = 0; i < CacheManagementConstants.OPERATION_SELECTIONS.length; i++)
    {
      if (CacheManagementConstants.OPERATION_SELECTIONS[i][1].equals(operation))
      {
        return CacheManagementConstants.OPERATION_SELECTIONS[i][3];
      }
    }
    return null;
  }

  public static EMSystemException createEMSystemException(String msg)
  {
    // Delegates with null details, so the exception carries only the main message.
    return createEMSystemException(msg, null);
  }

  public static EMSystemException createEMSystemException(String msg, String details, Exception cause)
  {
    if (details != null)
    {
      return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(details), cause);
    }
    else
    {
      return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, cause);
    }
  }

  public static EMSystemException createEMSystemException(String msg, String details)
  {
    if (details != null)
    {
      return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(details));
    }
    else
    {
      return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
    }
  }

  public static EMSystemException createEMSystemException(final Throwable e, String msg, String details)
  {
    // Details are wrapped even when null, unlike the other overloads, which pass null details
    // through.
    EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(
        details), e);
    if (e != null)
    {
      // initCause is called only when the constructor left no cause, since initCause throws if a
      // cause is already set.
      if (esc.getCause() == null)
      {
        esc.initCause(e);
      }
    }
    return esc;

  }
}
