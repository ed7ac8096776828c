package oracle.sysman.ccr.collector.install;

import java.io.IOException;

import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.util.SecurePrompter;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Command for creating a response file using Meta Link e-mail id.
 *
 * @see CreateResponseCommand
 */
class CreateMetaLinkEmailResponseCommand extends CreateResponseCommand
{
  /**
   * Static, so the license text is shown only once for each JVM even across instances and retries.
   */
  private static boolean s_bLicenseTermsDisplayed = false;

  protected static Logger s_logger               =
	Logger.getInstance( CreateMetaLinkEmailResponseCommand.class );

  /**
   * Constructor.
   * @param pstrOutputFileName name of the response file to create.
   * @param pstrOCMRoot Home directory for the <code>Collector Reporting</code> installation.
   */
  CreateMetaLinkEmailResponseCommand(String pstrOutputFileName, String pstrOCMRoot)
  {
    super(pstrOutputFileName, pstrOCMRoot);
  }

  /**
   * Prompts for the metalink e-mail account name.
   *
   * @return An <code>OCMRegistrationPrincipal</code> object for the provided username,
   *         or <code>null</code> if the user confirmed leaving the username empty.
   */
  protected OCMRegistrationPrincipal promptForPrincipal() throws ConfigCommandException
  {
    OCMRegistrationPrincipal principal = null;
    char[] cPassword;
    byte[] bPassword = null;

    // ----------
    // Get Username
    // ----------
    // Pre-set principal to null (which is used for looping back and showing this prompt again)
    while (principal == null)
    {
      try
      {
        // Shown before the first username prompt.
        if (!s_bLicenseTermsDisplayed)
        {
          displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_LICENSE_PROMPT,false));
          s_bLicenseTermsDisplayed = true;
        }

        String strUsername = promptForInput(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_METALINK_USERNAME_PMT,false));

        if (strUsername.length() == 0)
        {
          // Under -reconfig an empty username is not accepted and the user is asked again.
          if (qualifierSet(ConfigResponse.RECONFIG_QUAL))
          {
            displayWrappedLines();
            displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_NOEMAIL_RECONFIG_ERR,false));

            continue;
          }

          displayWrappedLines();
          displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_WARN_NOEMAIL,false));

          String strReusePMT1 = s_msgBundle.getMessage(ConfigResponseMsgID.OCM_REPROMPT_USERNAME_PMT_INPUT_YES,false);
          String strReusePMT2 = s_msgBundle.getMessage(ConfigResponseMsgID.OCM_REPROMPT_USERNAME_PMT_INPUT_NO,false);

          String strYes="";
          String strNo="";

          RE r = null;

          try {
          // To extract [ ] from '[Y]es' '[N]o' keeping back the localized message prompt
          r = new RE("^.*?\\[(.*?)\\].*");
          }
          catch(RESyntaxException se)
          {}
          boolean bRetValMsg1 = false;
          boolean bRetvalMsg2 = false;

          // If r were null because compilation failed, this call would throw NullPointerException.
          if((bRetValMsg1 = r.match(strReusePMT1))==true)
            strYes = r.getParen(1);
          if((bRetvalMsg2 = r.match(strReusePMT2))==true)
            strNo = r.getParen(1);

          // If either label has no brackets, both labels and both keys fall back to English.
          if (bRetValMsg1 != true || bRetvalMsg2 != true)
          {
            // Default to English
            if(s_logger != null && s_logger.isDebugEnabled())
                s_logger.debug("Error in decoding message strings, Defaulting to English [Y]es and [N]o from:" +strReusePMT1+" and "+strReusePMT2);
            strReusePMT1="[Y]es";
            strReusePMT2="[N]o";
            strYes="Y";
            strNo="N";
          }

          String strReuse = promptForInput(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_REPROMPT_USERNAME_PMT,
                                                                  false,
                                                                  new String[]{strReusePMT1, strReusePMT2, strNo}));
          // The answer is upper-cased before comparison, so the extracted key must itself be upper
          // case to match.
          strReuse = strReuse.toUpperCase();

          if (strReuse.length() == 0)
          {
            // The user hit ENTER, which selects the "no" answer
            strReuse = strNo;
          }

          // Any answer other than "yes" prompts for the username again
          if (!strReuse.substring(0,1).equals(strYes))
          {
            continue;
          }
          else
          {
            // Returns null because the user confirmed leaving the username empty.
            return null;
          }
        }

        // ----------
        // Validate User Name (as format)
        // ----------
        if (!MetaLinkEmailPrincipal.validAddress(strUsername))
        {
          Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_EMAIL_ADDR,false));
          Stderr.println();

          continue;
        }

        // ----------
        // Get Password (ONLY if required)
        // ----------
        Stdout.println(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_METALINK_PASSWORD_PREAMBLE,false));

        cPassword = SecurePrompter.readResponse(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_METALINK_PASSWORD_PMT,false));

        // An empty or null password is not an error; it produces an anonymous principal that keeps
        // the address.
        if (cPassword != null && cPassword.length != 0)
        {
          // ok - a (non-zero length)password was supplied AND user id validated ok.
          bPassword = new byte[cPassword.length];
          for (int i=0; i < cPassword.length; i++)
          {
            // Narrowing cast keeps only the low 8 bits of each char, so characters above U+00FF
            // are changed.
            bPassword[i] = (byte)cPassword[i];
          }

          principal = new MetaLinkEmailPrincipal(strUsername, bPassword);
        }
        else
        {
          // A valid user id was supplied, but no password was supplied,
          // so create AnonymousMailRegistrationPrincipal with the e-mail address
          principal = new AnonymousMailRegistrationPrincipal(strUsername);
        }
      }

      catch (IOException ioe)
      {
        // An I/O failure on any prompt ends the loop with an exception instead of retrying.
        throw new InvalidValueException();
      }
    }

    return principal;
  }

}
