package oracle.sysman.eml.pref;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.admin.rep.AdminUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class NotifRuleEvents implements Constants
{
  // logger
  private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

  /**
   * Returns true if any check fails. Each failure sets its own request attribute, and checking
   * goes on after a failure, so the page can show every error at once.
   */
  private static boolean userPreferencesErrorOccurred(boolean validatePass, BajaContext bajaContext, String oldUserPwd, String userPwd, String userConfirmPwd, String userEmail, String username)
  {
    HttpServletRequest request = bajaContext.getServletRequest();

    // Nulls become empty strings so the trim, length and equals calls below cannot throw.
    if(oldUserPwd == null) oldUserPwd = "";
    if(userPwd == null) userPwd = "";
    if(userConfirmPwd == null) userConfirmPwd = "";
    if(userEmail == null) userEmail = "";

    boolean hasError = false;
    boolean success = false;

    // The email is checked even when validatePass is false, and an empty email is never an error.
    if((userEmail.trim().length() > 0) && userEmailErrorOccurred(userEmail))
    {
      hasError = true;
      request.setAttribute("invalidEmailAddressError", Boolean.TRUE);
    }

    // if user doesn't want to change password, no need to check any error
    if (!validatePass)
    {
      return hasError;
    }

    // All three fields empty means no password change was asked for, so only an email error can be
    // reported.
    if(("".equals(oldUserPwd)) && ("".equals(userPwd)) && ("".equals(userConfirmPwd)))
    {
      return hasError;
    }

    // A blank old password is reported without calling the credential check.
    if(oldUserPwd.trim().length() == 0)
    {
        hasError = true;
        request.setAttribute("showEmptyOldPwdError", Boolean.TRUE);
    }
    else
    {
    String errMsg = null;
    try
    {
      ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      success = connSrc.validateCredential(NotifRulesPref.getCurrentOwner(bajaContext), oldUserPwd, "Normal");
    }
    catch(SQLException e)
    {
      // checking ORA-28001: the password has expired

      int errorCode = e.getErrorCode();

      // ORA-28001 means the password has expired but was still accepted, so the old password
      // counts as correct here.
      if(errorCode != 28001)
      {
        errMsg = e.getMessage();

        success = false;
      }
      else
      {
        success = true;
      }
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug("success=" + success);
      m_log.debug("errMsg=" + errMsg);
    }


    if(!success)
    {
      hasError = true;
      request.setAttribute("showInvalidOldPwdError", Boolean.TRUE);
    }
    }

    if(userPwd.trim().length() == 0)
    {
      hasError = true;
      request.setAttribute("showEmptyPwdError", Boolean.TRUE);
    }

    // A password made only of splats skips verifyPassword, so at most one of these two error
    // groups is set.
    if(NotifRulesPref.isAllSplats(userPwd))
    {
      hasError = true;
      request.setAttribute("showPwdAllSplatsError", Boolean.TRUE);
    }
    else
    {
      try
      {
        AdminUtil.verifyPassword(bajaContext, username, userPwd, null, 0);
      }
      catch(SQLException e)
      {
        int errorCode = e.getErrorCode();

        hasError = true;

        // Codes 20001 to 20003 map to specific messages. Any other SQL error sets the generic
        // invalid-password flag.
        if(errorCode == 20001)
          request.setAttribute("showUserPwdCanNotSameError", Boolean.TRUE);
        else if(errorCode == 20002)
          request.setAttribute("showPwdLengthLessError", Boolean.TRUE);
        else if(errorCode == 20003)
          request.setAttribute("showPwdSyntexError", Boolean.TRUE);
        else
          request.setAttribute("showInvalidPwdError", Boolean.TRUE);
      }
    }

    // The 32-character limit is checked on its own, so it can be flagged together with the
    // verifyPassword errors.
    if(userPwd.length() > 32)
    {
      hasError = true;
      request.setAttribute("showPwdTooLongError", Boolean.TRUE);
    }

    // The confirmation must match exactly, untrimmed. Two empty fields here have already been
    // flagged as an empty password.
    if(!userPwd.equals(userConfirmPwd))
    {
      hasError = true;
      request.setAttribute("showPwdMismatchError", Boolean.TRUE);
    }
    return hasError;
  }


  private static boolean userEmailErrorOccurred(String userEmail)
  {
    if(userEmail == null) userEmail = "";
    if(m_log.isDebugEnabled())
      m_log.debug("userEmail: " + userEmail);

    if(userEmail.trim().length() > 0)
    {
      userEmail = userEmail.trim();

      // Commas and semicolons are the separators of the encoded string from emailListToString, so
      // an address with a leading or trailing comma, or with more than one semicolon-separated
      // part, is rejected.
      if(userEmail.startsWith(",") || userEmail.endsWith(","))
        return true;

      StringTokenizer tokens = new StringTokenizer(userEmail, ";");

      if(tokens.countTokens() > 1)
        return true;
    }

    return false;
  }


  /**
   * This method is used to convert the emails-specific data id list, which is of type GenDataObjectList,
   * to a String format.
   */
  protected static Object[] emailListToString(GenDataObjectList list)
  {
    // Builds "addr;format;selected;value" records joined by commas, for example
    // "a@x;long;true;1,b@y;short;false;2". It returns {that string, the selected addresses, the
    // "long" flag of each selected row}.
    String emails = "";
    ArrayList emailList = new ArrayList();
    ArrayList formatList = new ArrayList();
    String oneEmail;
    String selected, value;
    String shortFormat, longFormat, pagerFormat;

    if(m_log.isDebugEnabled())
      m_log.debug("list=" + list);

    String email;
    String format;
    int size;

    if(list != null)
    {
      size = list.getLength();

      if(m_log.isDebugEnabled())
        m_log.debug("size=" + size);

      for(int i=0; i<size; i++)
      {
        DictionaryData row = (DictionaryData)list.getItem(i);

        email = (String)row.selectValue(null, "emailAddr");
        longFormat = (String)row.selectValue(null, "long");
        shortFormat = (String)row.selectValue(null, "short");
        pagerFormat = (String)row.selectValue(null, "pager");
        selected = (String)row.selectValue(null, "selected");
        value = (String)row.selectValue(null, "value");

        format = null;
        // If no flag is "true", format stays null and the record holds the text "null".
        // stringToEmailList then sets none of long, short or pager for that row.
        if(longFormat.equals("true"))
        {
          format = "long";
        }
        else if(shortFormat.equals("true"))
        {
          format = "short";
        }
        else if(pagerFormat.equals("true"))
        {
          format = "pager";
        }

        oneEmail = email + ";" + format + ";" + selected + ";" + value;

        if(m_log.isDebugEnabled())
          m_log.debug("oneEmail=" + oneEmail);

        if(emails.length() == 0)
          emails = oneEmail;
        else
          emails = emails  + "," + oneEmail;

        // extract the selected emails from the emails list
        if((selected != null) && selected.equals("true"))
        {
          emailList.add(email);
          formatList.add(longFormat);
        }
      }
    }

    if(m_log.isDebugEnabled())
      m_log.debug("emails=" + emails + " emailList.size()=" + emailList.size());

    Object[] obj = new Object[3];
    obj[0] = emails;

    // save the selected emails into obj[1]
    size = emailList.size();
    String[] emailArray = new String[size];
    for(int i=0; i<size; i++)
    {
      emailArray[i] = (String)emailList.get(i);
    }
    obj[1] = emailArray;

    // save the long-format flags of the selected emails into obj[2]
    size = formatList.size();
    String[] formatArray = new String[size];
    for(int i=0; i<size; i++)
    {
      formatArray[i] = (String)formatList.get(i);
    }
    obj[2] = formatArray;

    return obj;
  }


  /**
   * This method is used to convert the emails data String to the email list of type GenDataObjectList.
   */
  protected static GenDataObjectList stringToEmailList(String emails)
  {
    GenDataObjectList list = new GenDataObjectList(false);

    String format;

    if(m_log.isDebugEnabled())
      m_log.debug("stringToEmailList emails=" + emails);

    if((emails != null) && (emails.length() != 0))
    {
      StringTokenizer emailsToken = new StringTokenizer(emails, ",");

      while((emailsToken != null) && emailsToken.hasMoreTokens())
      {
        DictionaryData oneRow = new DictionaryData();

        // Every record needs four non-empty fields. StringTokenizer skips empty tokens, so a
        // missing or empty field makes nextToken throw NoSuchElementException.
        StringTokenizer tokens = new StringTokenizer(emailsToken.nextToken(), ";");

        // save the email
        oneRow.put("emailAddr", tokens.nextToken());

        // save the format
        format = tokens.nextToken();

        // An unrecognised format leaves the long, short and pager keys unset.
        if(format != null && format.equals("long"))
        {
          oneRow.put("long", "true");
          oneRow.put("short", "false");
          oneRow.put("pager", "false");
        }
        else if(format != null && format.equals("short"))
        {
          oneRow.put("long", "false");
          oneRow.put("short", "true");
          oneRow.put("pager", "false");
        }
        else if(format != null && format.equals("pager"))
        {
          oneRow.put("long", "false");
          oneRow.put("short", "false");
          oneRow.put("pager", "true");
        }

        // save the selected or not
        String selected = tokens.nextToken();

        // Anything other than "true" is stored as "false".
        if(selected != null && selected.equals("true"))
          oneRow.put("selected", "true");
        else
          oneRow.put("selected", "false");

        // save the value
        oneRow.put("value", tokens.nextToken());

        // add this row to the list
        list.addItem(oneRow);
      }
    }

    return list;
  }

  public static boolean isPrefPage(String url)
  {
    // This is a substring match, so any URL that contains one of these paths counts. A null url
    // throws.
    if(url.indexOf("pref/configNotifRules") != -1 ||
       url.indexOf("pref/publicNotifRules") != -1 ||
       url.indexOf("pref/userPreferences") != -1 ||
       url.indexOf("pref/customTab") != -1
    )
    {
      return true;
    }

    return false;
  }


  public static String getNLSSeverityLabel(String severity, ResourceBundle rb)
  {
    String sevLabel = "";

    if (severity == null) return sevLabel;

    // Severity codes are compared as strings. Any other code, or a null code, gives an empty
    // label.
    if (severity.equals("25"))
      // Critical
      sevLabel = rb.getString("SEV_CRITICAL");
    else if (severity.equals("20"))
      // Warning
      sevLabel = rb.getString("SEV_WARNING");
    else if (severity.equals("18"))
      // Information
      sevLabel = rb.getString("SEV_INFORMATIONAL");

    return sevLabel;
  }

  /**
   * This method is used to set the help topic for the current page.
   */
  private static void setupHelp(BajaContext context, Page page)
  {
    String helpID = "";
    String curPageName = page.getName();

    if(m_log.isDebugEnabled())
      m_log.debug("setting help for page: " + curPageName);

    // Pages not listed here get an empty help ID.
    if(curPageName.equals("pref/configNotifRules"))
      helpID = "oem_admin_cs_notificationrules";
    else if(curPageName.equals("pref/publicNotifRules"))
      helpID = "oem_admin_cs_notificationrules";
    else if(curPageName.equals("pref/assignDevicesToRules"))
      helpID = "oem_admin_cs_assign_devices_rules";
    else if(curPageName.equals("pref/assignRulesToDevices"))
      helpID = "oem_admin_cs_assign_rule2device";
    else if(curPageName.equals("pref/notifRuleDetail"))
      helpID = "oem_admin_cs_view_rule";
    else if(curPageName.equals("pref/userPreferences"))
      helpID = "oem_admin_cs_pref_general";

    Help.setHelpTopic(context, helpID);
  }


  /**
   * This method is used to re-fetch user attributes so that the
   * expiry data is up to date.
   */
  private static void refreshExpiryData()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    // A failed refresh is only logged, so the existing expiry data stays in use.
    try
    {
      sc.fetchUserAttribs();
    }
    catch(SQLException e)
    {
      m_log.error("Error", e);
    }
  }
}
