/*
 * Parses the command-line arguments of the OMS property verbs and opens the repository connection
 * they work on. parseArgs treats args[0] as the verb and collects the value of each recognized
 * option into a map keyed by the option string itself, for example "-name". For the first problem
 * it meets, it prints a localized message from the OMSPropMsg bundle, and it returns null when the
 * arguments do not fit the verb. getReposConnection delegates to EmctlUtil.getReposConn and turns
 * a rejected login into a null result rather than an exception. Calling parseArgs can also set the
 * shared static flag s_debugMode.
 */
package oracle.sysman.emctl.config.oms;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emctl.util.EmctlUtil;

import org.apache.log4j.Category;

public class OMSPropUtil
{
  
  /**
   * Each error other than a rejected login is logged here with its stack trace before being
   * rethrown.
   */
  private static Category s_log = Category.getInstance(OMSPropUtil.class.getName());
  /**
   * This flag is static and shared by all callers; parseArgs sets it to true on -debug, and
   * nothing in this class sets it back to false.
   */
  public static boolean s_debugMode = false;
  /**
   * These option strings are both the tokens matched in args and the keys of the map parseArgs
   * returns, so callers read values with, for example, map.get(NAME_ARG).
   */
  public static final String NAME_ARG        = "-name";

  public static final String FILE_ARG        = "-file";

  public static final String MODULE_ARG      = "-module";

  public static final String VALUE_ARG       = "-value";

  public static final String OMSID_ARG       = "-oms";
  
  public static final String SYSMAN_PWD_ARG = "-sysman_pwd";
  
  public static final String DEBUG_ARG = "-debug";
  
  public static final String FORCE_ARG = "-force";

  /**
   * The verbs are compared against args[0] with equals, so matching is case-sensitive: "Get"
   * counts as an unknown verb.
   */
  public static final String GET_VERB        = "get";

  public static final String SET_VERB        = "set";

  public static final String DEL_VERB        = "delete";
  
  public static final String LIST_VERB        = "list";

  // Helper Methods.
  public static OracleConnection getReposConnection(String instanceHome, String reposPwd) throws Exception
  {
    OracleConnection retVal = null;

    try
    {
      // A null reposPwd throws NullPointerException here, which the generic catch below logs and
      // rethrows.
      retVal = EmctlUtil.getReposConn(instanceHome, reposPwd.toCharArray());
    } catch (SQLException e)
    {

      // ORA-01017 (invalid username/password) yields a null connection instead of an error.
      int code = e.getErrorCode();
      // Callers must check the returned connection for null before using it.
      if (code == 1017)
      {
        retVal = null;
      } else
      {
        s_log.error(e, e);
        throw (e);
      }
    } catch (Exception e)
    {
      s_log.error(e, e);
      throw (e);
    } 
    return (retVal);
  }

  /**
   * Returns null both after a specific error and when the verb's required options are missing; an
   * empty args array leaves verb null and so also returns null.
   */
  public static HashMap parseArgs(String[] args)
  {
    boolean argsMakeSense = true;
    boolean foundName = false;
    boolean foundValue = false;
    boolean foundOms = false;
    boolean foundFile = false;
    boolean foundModule = false;
    // i indexes args: a value-taking option advances it once to reach its value, and the shared
    // i++ at the loop end steps past that value.
    int i = 0;
    
    HashMap retVal = new HashMap();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emctl.config.oms.OMSPropMsg");
    String verb = null;

    while (args.length > i)
    {
      // The verb is remembered for the sanity check but is not put in the returned map.
      if (i == 0)
      {
        verb = args[i];
        i++;
        continue;
      }

      if (args[i].equals(NAME_ARG))
      {
        // Each of -name, -value, -file and -module may appear once; a repeat prints
        // MORE_THAN_ONE_ARG and stops parsing.
        if (foundName)
        {
          argsMakeSense = false;
          System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.MORE_THAN_ONE_ARG), "name"));
          break;
        } else
        {
          i++;
          // An option given as the last token has no value, which ends parsing with argsMakeSense
          // false.
          if (args.length > i)
          {
            retVal.put(NAME_ARG, args[i]);
            foundName = true;
          } else
          {
            argsMakeSense = false;
            System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.NO_VALUE_FOR_ARG), "name"));
            break;
          }
        }
      } else if (args[i].equals(VALUE_ARG))
      {
        if (foundValue)
        {
          argsMakeSense = false;
          System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.MORE_THAN_ONE_ARG), "value"));
          break;
        } else
        {
          i++;
          if (args.length > i)
          {
            retVal.put(VALUE_ARG, args[i]);
            foundValue = true;
          } else
          {
            argsMakeSense = false;
            System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.NO_VALUE_FOR_ARG), "value"));
            break;
          }
        }
      } else if (args[i].equals(FILE_ARG))
      {
        if (foundFile)
        {
          argsMakeSense = false;
          System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.MORE_THAN_ONE_ARG), "file"));
          break;
        } else
        {
          i++;
          if (args.length > i)
          {
            retVal.put(FILE_ARG, args[i]);
            foundFile = true;
          } else
          {
            argsMakeSense = false;
            System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.NO_VALUE_FOR_ARG), "file"));
            break;
          }
        }
      } else if (args[i].equals(MODULE_ARG))
      {
        if (foundModule)
        {
          argsMakeSense = false;
          System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.MORE_THAN_ONE_ARG), "module"));
          break;
        } else
        {
          i++;
          if (args.length > i)
          {
            retVal.put(MODULE_ARG, args[i]);
            foundModule = true;
          } else
          {
            argsMakeSense = false;
            System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.NO_VALUE_FOR_ARG), "module"));
            break;
          }
        }
      } else if (args[i].equals(SYSMAN_PWD_ARG))
      {
        // -sysman_pwd has no found flag, so it may repeat, and a later value replaces the earlier
        // one in the map; no verb requires it.
        i++;
        if (args.length > i)
        {
          retVal.put(SYSMAN_PWD_ARG, args[i]);
        } else
        {
          argsMakeSense = false;
          System.out.println(MessageFormat.format(rb.getString(OMSPropMsgID.NO_VALUE_FOR_ARG), "sysman_pwd"));
          break;
        }
      } else if(args[i].equals(DEBUG_ARG))
      {
        // -debug takes no value and sets the static flag, which then stays true for later calls as
        // well.
        System.out.println("Starting output for debug mode.");
        s_debugMode = true;
      } else if(args[i].equals(FORCE_ARG))
      {
        //dont do anything.....
        //Just skip this to avoid error.....
      }else
      {
	// Any other token ends parsing, including an extra word left after an option's value.
	argsMakeSense = false;
  System.out.println(rb.getString(OMSPropMsgID.UNRECOGNIZED_ARG) + args[i]);

        break;
      }
      i++;
    }

    // sanity check.
    if (OMSPropUtil.GET_VERB.equals(verb))
    {
      // Both get and delete need -name, and a failure from the loop keeps argsMakeSense false
      // whatever the verb.
      argsMakeSense = (argsMakeSense && foundName);
    } else if (OMSPropUtil.SET_VERB.equals(verb))
    {
      // For example, {"set", "-name", "a", "-value", "b"} returns {-name=a, -value=b}, {"set",
      // "-file", "f"} passes, and {"set", "-name", "a"} returns null; -module is optional for
      // every verb.
      argsMakeSense = (argsMakeSense && ((foundName && foundValue) || foundFile));
    } else if (OMSPropUtil.DEL_VERB.equals(verb))
    {
      argsMakeSense = (argsMakeSense && foundName);
    }else if (OMSPropUtil.LIST_VERB.equals(verb))
    {
      // list needs no further arguments.
    }
    else
    {
      // An unknown or missing verb fails even when every option parsed.
      argsMakeSense = false;
    }

    if (!argsMakeSense)
    {
      // This line comes after any specific message from the loop, so a bad option produces two
      // lines of output.
      System.out.println(rb.getString(OMSPropMsgID.NONSENSE_ARGS));
      return (null);
    } else
    {
      return (retVal);
    }
  }
}
