package oracle.sysman.eml.pref;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;

import org.apache.log4j.Category;

public class NotifRuleEvents implements Constants 
{
  private static final Category m_log = Category.
      getInstance(NotifRuleEvents.class);

  /**
   * Describes the action to be taken when the OK button is pressed on the
   * user preferences page.  This method gets the new user preferences data
   * (user password and email addresses) from the user preferences page and
   * stores it.
   *
   * @param context The BajaContext object in which the current request is being handled
   * @param page The Page that called this method
   * @param event The PageEvent event object that gets passed into this method
   *
   * @return The event result back from the doLoad or doNull method
   */
  public static EventResult updateUserPreferencesData(BajaContext context,
      Page page, PageEvent event)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateUserPreferencesData(): IN");

    HttpServletRequest request = context.getServletRequest();
    HttpServletResponse response = context.getServletResponse();;
    HttpSession session = request.getSession();
    Page newPage = new Page("pref/userPreferences");
    boolean shouldUpdate = true;  // for updating the user preferences
    Exception ex = null;

    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

    // current user name from session
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if (m_log.isDebugEnabled())
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    //get repository user name
    String repositoryUserName = NotifRulesPref.getRepositoryUser(context);

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Repository User : " + repositoryUserName);
    } 

    boolean updatePass = true;

    if (currentOwner.equalsIgnoreCase(repositoryUserName))
    {
      updatePass = false;
    }

    String oldUserPwd = event.getParameter("oldUserPwd");
    String userPwd = event.getParameter("userPwd");
    String userConfirmPwd = event.getParameter("userConfirmPwd");
    String userEmail = "";
    boolean dup_flag = false;
    String dup_list = "";

    /** Take care of the email address list **/
    String lengthStr = event.getParameter("emailAddresses:length");
    int length = 0;

    if (lengthStr != null && lengthStr.length() > 0)
      length = Integer.parseInt(lengthStr);

    if (m_log.isDebugEnabled())
      m_log.debug("length=" + length);

    ArrayList emailAddrOnlyList = new ArrayList();
    ArrayList emailFormatList = new ArrayList();
    HashSet parsedEmailAddrs = new HashSet();

    GenDataObjectList emailAddrList = new GenDataObjectList();

    int k = 0;

    for (int i=0; i<length; i++)
    {
      String emailAddr = event.getParameter("emailAddresses:emailAddr:" + i);
      String formatVal = event.getParameter("emailAddresses:format:" + i);
      String selectedVal = event.getParameter("emailAddresses:selected:" + i);

      if (m_log.isDebugEnabled())
        m_log.debug("emailAddr=" + emailAddr + " formatVal=" + formatVal);

      if (emailAddr != null && emailAddr.trim().length() > 0)
      {
        // Double check if one textbox has more than one email addresses ...
        emailAddr = emailAddr.trim();

        StringTokenizer tokens = new StringTokenizer(emailAddr, ", ;");

        while (tokens != null && tokens.hasMoreTokens())
        {
          String item = tokens.nextToken();

          // Make sure there is no duplications in one textbox and among textboxes.
          if (!parsedEmailAddrs.contains(item.toUpperCase()))
          { 
            parsedEmailAddrs.add(item.toUpperCase());
          }
          else 
          {
            dup_list = dup_list.concat(item);
            dup_list = dup_list.concat(";");
            dup_flag = true;
            request.setAttribute("dup_list", dup_list);
          }

          boolean result = true;;
          // Verify the email address format using Java Mail API ...
          try
          {
            InternetAddress emailIntAddr = new InternetAddress(item);
            emailIntAddr.validate();     
          } 
          catch (AddressException aex)
          {
            result = false;
          }

          // Show "Invalid email address" message ...
          if (!result)
          {
            request.setAttribute("updateFailedMessage", nrb.getString("EMAIL_ADDRESS_ERR") + item);
            request.setAttribute("updateSucceeded", "false");
            return doNull(context, newPage, event);
          }

          emailAddrOnlyList.add(item);

          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", item);

          if (formatVal != null && formatVal.equals("0"))
          {
            emailFormatList.add(new Integer(1));
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("1"))
          {
            emailFormatList.add(new Integer(5));
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("2"))
          {
            emailFormatList.add(new Integer(13));
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          if (selectedVal != null && selectedVal.equals(i + ""))
            oneRow.put("selected", "true");
          else
            oneRow.put("selected", "false");

          oneRow.put("value", k + "");
          emailAddrList.addItem(oneRow);
          k++;

          if (userEmail.trim().length() == 0)
            userEmail = item;
          else
            userEmail = userEmail + ", " + item;
        } // inner while()

      } // if()

    request.setAttribute("DUP_FORMAT", emailFormatList);
    request.setAttribute("DUP_EMAIL", emailAddrOnlyList);
    } // outer for()

    // Reject the update when duplicate entries were found ....
    if (dup_flag)
    {
      String dup = (String) request.getAttribute("dup_list");
      if (dup!=null)
      {
        int pos = dup_list.lastIndexOf(";");
        dup=dup.substring(0,pos);
      }
      Object [] args = new Object[]{dup};
      
      request.setAttribute("updateFailedMessage", MessageFormat.format(nrb.getString("EMAIL_DEVICE_NAME_DUP_ERR"), args));
      request.setAttribute("updateSucceeded", "false");
      return doNull(context, newPage, event);
    }

    request.setAttribute("emailAddrList", emailAddrList);

    if (m_log.isDebugEnabled())
      m_log.debug("userEmail=" + userEmail);

    length = emailAddrOnlyList.size();

    String[] userEmailAddresses = new String[length];
    int[] userEmailFormats = new int[length];

    for (int i=0; i<length; i++)
    {
      userEmailAddresses[i] = (String) emailAddrOnlyList.get(i);
      userEmailFormats[i] = ((Integer) emailFormatList.get(i)).intValue();
    }

    /** Check if pwd/confirm pwd is required **/

    if (OSSOLogin.isExternAuthEnabled())
    {
      String type = OSSOLogin.getUserType(request, currentOwner);

      if (type != null && (type.equals("2") || type.equals("3")))
      {
        userPwd = "dummy";
        userConfirmPwd = "dummy";
        updatePass = false;  // no need to update password for these user types
      }
    }

    /**
     * Normalize the passwords and email address (null to empty, trimmed)
     */
    if (m_log.isDebugEnabled())
    {
       m_log.debug("user email from event parameter: " + userEmail);
    }

    if (oldUserPwd == null)
      oldUserPwd = "";
    else
      oldUserPwd = oldUserPwd.trim();

    if (userPwd == null)
      userPwd = "";
    else
      userPwd = userPwd.trim();

    if (userConfirmPwd == null)
      userConfirmPwd = "";
    else
      userConfirmPwd = userConfirmPwd.trim();

    if (userEmail == null)
      userEmail = "";
    else
      userEmail = userEmail.trim();

    /** Check if any errors occurred in the user preference panel  **/
    if (NotifRuleEvents.userPreferencesErrorOccurred(updatePass,
                                                     context,
                                                     oldUserPwd, userPwd,
                                                     userConfirmPwd,
                                                     userEmail, currentOwner))
    {
      shouldUpdate = false;
    }

    ArrayList emailUsedList = null;

    if (shouldUpdate)
    {
      /**
       * Do the actual update of the user preferences
       */
      String[] retValues = new String[1];
      retValues[0] = "false";

      try
      {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        boolean expired = sc.isAccountExpired()||sc.isAccountInGracePeriod();

        if(expired)
        {
           modify_password(context, currentOwner, userPwd);
        }
        else
        {
          emailUsedList = tryUpdateUserPref(context, currentOwner, userPwd,
                userConfirmPwd, userEmailAddresses, userEmailFormats,
                retValues, updatePass);
        }
        //refresh expiry data
        refreshExpiryData();

        if(expired)
        {
           //After the password change of an expired account, redirect to the saved URL if any
           String redirectURL = (String)session.getAttribute("EM_redirectURL");
           if(redirectURL!=null)
           {
             session.removeAttribute("EM_redirectURL");
             response.sendRedirect(response.encodeRedirectURL(redirectURL));
           }
           else if(AuditSessionHandler.showCustomAttributePage())
           {
             //If session does not have a redirect URL; redirect to home
             response.sendRedirect(response.encodeRedirectURL("/em"));
           }
        }
      }
      catch (Exception e)
      {
        ex = e;
      }

      if (m_log.isDebugEnabled())
      {
        m_log.debug("emailUsedList=" + emailUsedList + " ex=" + ex);
        m_log.debug("retValues[0]=" + retValues[0]);
      }

      if (ex == null)
      {
        if (emailUsedList != null && emailUsedList.size() > 0)
        {
          newPage = new Page("pref/delEmailConfirm");

          if (m_log.isDebugEnabled())
          {
            m_log.debug("emailUsedList=" + emailUsedList);
            m_log.debug("emailAddrOnlyList=" + emailAddrOnlyList +
                " emailFormatList=" + emailFormatList);
          }

          request.setAttribute("emailUsedList", emailUsedList);
          request.setAttribute("emailAddrOnlyList", emailAddrOnlyList);
          request.setAttribute("emailFormatList", emailFormatList);

          if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.updateUserPreferencesData(): OUT");

          return doNull(context, newPage, event);
        }

        String updateSucceededMsg = nrb.getString("PREF_DATA_UPDATED_MSG");

        if (retValues[0].equals("false"))
        {
          // inform the user that the gateway is not set up
          updateSucceededMsg += nrb.getString("GATEWAY_NOT_SETUP_MSG");
        }

        if (m_log.isDebugEnabled())
        {
          m_log.debug("updateSucceededMsg=" + updateSucceededMsg);
        }

        request.setAttribute("updateSucceeded", "true");
        request.setAttribute("updateSucceededMessage", updateSucceededMsg);
      }
      else
      {
        // something went wrong ...
        String errMsg = "";

        if (ex instanceof SQLException) // if it's a SQL exception
        {
          int sqlCode = ((SQLException) ex).getErrorCode();

          if (m_log.isDebugEnabled())
            m_log.debug("sqlCode: " + sqlCode + ", exception message: " +
                ex.getMessage());

          if (sqlCode == 988) // if user password is not correct
            errMsg = nrb.getString("PASSWORD_INVALID_ERR");
          else
          {
            errMsg = nrb.getString("INTERNAL_ERR_MSG") + '\n' + ex.getMessage();
            m_log.error("Unexpected error happened while saving user " +
                "preferences (email addresses): ", ex);
          }
        }
        else
        {
          if (m_log.isDebugEnabled())
            m_log.debug("exception message: " + ex.getMessage());

          errMsg = nrb.getString("INTERNAL_ERR_MSG") + '\n' + ex.getMessage();
          m_log.error("Unexpected error happened while saving user " +
              "preferences (email addresses): ", ex);
        }

        request.setAttribute("updateSucceeded", "false");
        request.setAttribute("updateFailedMessage", errMsg);
      }
    }
    else
    {
      /**
       * Put these values into the request so that the page can be
       * filled up again
       */
      if (m_log.isDebugEnabled())
        m_log.debug("Setting the error conditions and user pref value " +
            "to the http servlet request ...");

      request.setAttribute("oldUserPwd", "");
      request.setAttribute("userPwd", "");
      request.setAttribute("userConfirmPwd", "");
      request.setAttribute("userEmail", userEmail);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateUserPreferencesData(): OUT");

    return doLoad(context, newPage, event);
  }

  /**
   * Handles the add rows, delete and test events of the email address list
   * on the user preferences page.
   *
   * @param context The BajaContext object in which the current request is being handled
   * @param page The Page that called this method
   * @param event The PageEvent event object that gets passed into this method
   *
   * @return The event result back from the doLoad method
   */
  public static EventResult handleEmailAddrEvents(BajaContext context,
                                                  Page page,
                                                  PageEvent event)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.handleEmailAddrEvents(): IN");

    Page newPage = page;
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = context.getServletRequest().getSession();

    NLSUtil.getBundle(NotifMsg.class.getName(), request);

    /** For email addresses **/
    String lengthStr = event.getParameter("emailAddresses:length");

    // to get CacheManager
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    String emailAddrDel = "";
    String deletedEmail = "";
    String delimiter = ";";
    int length = 0;

    if (lengthStr != null && lengthStr.length() > 0)
      length = Integer.parseInt(lengthStr);

    String emailsTest = "";
    boolean selectedForRemove = false;

    GenDataObjectList emailAddrList = new GenDataObjectList(false);

    if (m_log.isDebugEnabled())
      m_log.debug("length=" + length);

    int k = 0;

    for (int i=0; i<length; i++)
    {
      String emailAddr = event.getParameter("emailAddresses:emailAddr:" + i);
      String formatVal = event.getParameter("emailAddresses:format:" + i);
      String selectedVal = event.getParameter("emailAddresses:selected:" + i);

      if (m_log.isDebugEnabled())
        m_log.debug("emailAddr=" + emailAddr + " formatVal=" + formatVal +
            " selectedVal=" + selectedVal);

      HashSet parsedEmailAddrs = new HashSet();

      if (emailAddr != null && emailAddr.trim().length() > 0)
      {
        // Double check if one textbox has more than one email addresses ...
        emailAddr = emailAddr.trim();

        StringTokenizer tokens = new StringTokenizer(emailAddr, ", ;");

        while (tokens != null && tokens.hasMoreTokens())
        {
          String item = tokens.nextToken();

          // Skip duplicates within one textbox.
          if (!parsedEmailAddrs.contains(item.toUpperCase()))
            parsedEmailAddrs.add(item.toUpperCase());
          else
            continue;

          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", item);

          if (formatVal != null && formatVal.equals("0"))
          {
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("1"))
          {
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("2"))
          {
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          if (selectedVal != null && selectedVal.equals(i + ""))
          {
            oneRow.put("selected", "true");

            // Add selected addresses to the delEmailList session variable to pass to deletion hand-off processing page.
            if (event.getName().equals("delete")==true)
            {
               // Append the delimiter to prepare for deletion.
               emailAddrDel = emailAddrDel.concat(emailAddr);
               emailAddrDel = emailAddrDel.concat(delimiter);

               String tempDelList = (String) session.getAttribute("delEmailList"); 
               if (tempDelList != null)
               { 
                   // Retrieve delimited list from the session and concatenate to new items.
                   session.setAttribute("delEmailList", tempDelList.concat(emailAddrDel));
               }
               else 
               {
                   session.setAttribute("delEmailList", emailAddrDel);
               }
               selectedForRemove = true;
               // deleted rows are left out of the list
               continue;
            }
            else if (event.getName().equals("testEmails") == true)
            {
               if (emailsTest.length() == 0)
                 emailsTest = item;
               else
                 emailsTest = emailsTest + ", " + item;
            }
          }
          else
            oneRow.put("selected", "false");

          oneRow.put("value", k + "");
          emailAddrList.addItem(oneRow);
          k++;
        }
      }
    }

    if (selectedForRemove) 
    {
      deletedEmail = (String) session.getAttribute("delEmailList");

      // Save selected addresses for deletion into a new cache.
      NotifRulesPref.resetCachedObject(context, "DEL_CACHE");
      NotifRulesPref.resetCachedObject(context, "DEL_CONFIRM_CACHE");
      HashMap cacheData = new HashMap();
      cacheData.put("DEL_USER", deletedEmail);
      NotifRulesPref.setCachedObject(context, "DEL_CACHE", cacheData, Long.MAX_VALUE);
      NotifRulesPref.setCachedObject(context, "DEL_CONFIRM_CACHE", cacheData, Long.MAX_VALUE);
    }

    request.setAttribute("emailAddrList", emailAddrList);

    if (event.getName().equals("addRows"))
    {
      // To let the data loader know that "Add Rows" action is triggered
      request.setAttribute("addRowActionPerformed", Boolean.TRUE);
    }
    else if (event.getName().equals("delete"))
    {
      // to let the data loader know that "Delete" action is triggered
      request.setAttribute("deleteActionPerformed", Boolean.TRUE);

      if (m_log.isDebugEnabled())
        m_log.debug("selectedForRemove=" + selectedForRemove);

      if (!selectedForRemove) // nothing was selected for deletion
      {
        request.setAttribute("noSelectionForDeletion", Boolean.TRUE);
      }
    }
    else if (event.getName().equals("testEmails")) // need to show a different page
    {
      newPage = new Page("testResults");
      newPage.setProperty("testType", "testEmailDevice");
    }

    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.handleEmailAddrEvents(): OUT");

    return doLoad(context, newPage, event);
  }

}
