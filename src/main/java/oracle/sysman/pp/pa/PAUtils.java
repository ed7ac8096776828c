/*
 * Resolves Patch Advisor messages from named resource bundles, formats them with MessageFormat,
 * and writes text to a job command's output. The getString(res, key) overload does the lookup, and
 * the other lookups build on it. getStringWithCauseAndAction joins a message with its _CAUSE_1 and
 * _ACTION_1 texts. Lookup failures surface as MissingResourceException, except that
 * getString(key), and getString(key, objs) through it, fall back to the key.
 */
package oracle.sysman.pp.pa;

import java.io.Writer;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PAUtils
{
  private static final Logger s_logger = Logger.getLogger(PAUtils.class,
      "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

  @Deprecated
  public static void writeCommandMsg(CommandManager cMgr, String msg)
  {
    Connection conn = null;
    boolean isCommitted = false;
    
    try 
    {
      conn = cMgr.getConnection();
      
      // Write to the command manager output
      Writer outputWriter = cMgr.getOutputWriter(conn);
      outputWriter.write(msg);
      outputWriter.close();
      
      conn.commit();
      isCommitted = true;
    } 
    catch (Exception e) 
    {
      // The failure is logged as an incident and not rethrown, so the caller is never told that
      // the write failed.
      s_logger.incident("EM-01901", e);
    } 
    finally 
    {
      // Any failure before the commit leaves isCommitted false, so the transaction on this
      // connection is rolled back.
      if(!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
  }

  public static String getStringWithCauseAndAction(String key, Object[] vars)
  {
    StringBuffer buff = new StringBuffer();
    // For key X the result is "\n", the message, "\nCAUSE: ", the X_CAUSE_1 text, "\nACTION: ",
    // the X_ACTION_1 text, then "\n". If any of the three is missing, an exception is thrown and
    // no partial text is returned.
    buff.append("\n" +
        getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg", key, vars));
    buff.append("\n");
    buff.append("CAUSE: " +
        getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", key + "_CAUSE_1"));
    buff.append("\n");
    buff.append("ACTION: " +
        getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", key + "_ACTION_1"));
    buff.append("\n");

    return buff.toString();
  }

  @Deprecated
  public static String getString(String key)
  {
    String str = key;
    try
    {
      str = getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg", key);
    }
    catch (MissingResourceException e)
    {
      /* return the key, caller needs to not rely on resource presence */
    }
    return str;
  }

  @Deprecated
  public static String getString(String key, Object objs[])
  {
    String str = key;
    
    try
    {
      // A missing key comes back from getString(key) as the key itself and becomes the pattern; a
      // malformed pattern throws IllegalArgumentException.
      str = MessageFormat.format(getString(key), objs);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    
    return str;
  }
 
  @Deprecated
  public static String getString(String res, String key, Object objs[])
  {
    String str = key;
    
    try
    {
      str = MessageFormat.format(getString(res, key), objs);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    
    return str;
  }
  
  @Deprecated
  public static String getString(String res, String key)
  {
    try {
      ResourceBundle rb = null;
      try
      {
        rb = ResourceBundle.getBundle(res);
      }
      catch (MissingResourceException e)
      {
        throw e;
      }
      return rb.getString(key);
    } catch (MissingResourceException e) {
      throw e;
    }
  }
}
