package oracle.sysman.ccr.collector.install;

import java.io.IOException;

import oracle.sysman.ccr.common.ResourceID;
import oracle.sysman.ccr.common.logging.Logger;

/**
 * Command for creating a response file using CSI.
 *
 * @see CreateResponseCommand
 */
class CreateCSIResponseCommand extends CreateResponseCommand
{
	private static final Logger s_logger = Logger.getInstance(CreateCSIResponseCommand.class);

  /**
   * Static, so it stays false for the rest of the JVM once any instance has prompted; command-line
   * values are then never used again without prompting.
   */
  private static boolean s_bFirstPromptRequest = true;

  private String m_strCSI = null;
  private String m_strMetaLinkId = null;

  private String m_strDefaultCSI = null;
  private String m_strDefaultMetalink = null;

  /**
   * Constructor.
   * @param pstrOutputFileName name of the response file to create.
   * @param pstrOCMRoot Home directory for the <code>Collector Reporting</code> installation.
   * @param strCSI CSI supplied on the command line, if any.
   * @param strMetaLinkId MLID supplied on the command line, if any.
   * @param strDefaultCSI default CSI from the existing configuration.
   * @param strDefaultMetaLinkId default MLID from the existing configuration.
   */
  CreateCSIResponseCommand(String pstrOutputFileName, String pstrOCMRoot,
                           String strCSI, String strMetaLinkId, String strDefaultCSI, String strDefaultMetaLinkId)
  {
    super(pstrOutputFileName, pstrOCMRoot);

    // Runs before the assignments below, so it clears nothing that the caller passed in.
    init();

    m_strCSI = strCSI;
    m_strMetaLinkId = strMetaLinkId;
    m_strDefaultCSI = strDefaultCSI;
    m_strDefaultMetalink = strDefaultMetaLinkId;

    if (s_logger.isDebugEnabled())
    {
      s_logger.debug("Constructing CSIResponse Command with: " +
              m_strCSI + ", " + m_strMetaLinkId + ", " + m_strDefaultCSI + ", " + m_strDefaultMetalink);
    }
  }

  private void init()
  {
    // Clear out command line values so they can be prompted again (if needed)
    m_strCSI = null;
    m_strMetaLinkId = null;
  }

  /**
   * Prompts for which principal will be used for metalink registration AND metalink account name if metalink registration is chosen
   *
   * @return An <code>OCMRegistrationPrincipal</code> object for the chosen principal.
   */
  protected OCMRegistrationPrincipal promptForPrincipal() throws ConfigCommandException
  {
    OCMRegistrationPrincipal principal = null;

    // Pre-set principal to null (which is used for looping back and showing this prompt again)
    while (principal == null)
    {
      try
      {
        // The intro text is shown only on the first pass, and only when a value will actually be
        // prompted for.
        if (s_bFirstPromptRequest)
        {
          // If the CSI or MLID was not supplied on the command line, show a brief explanation of the prompt
          if(m_strCSI == null || m_strMetaLinkId == null)
          {
            displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.CSI_PROMPT_INTRO,false));
          }
        }

        // ----------
        // Get CSI
        // ----------
        m_strCSI = safePrompt(ConfigResponseMsgID.CSI_PROMPT, m_strCSI, null, s_bFirstPromptRequest);

        // ----------
        // Get MLID (only if required)
        // ----------
        if (m_strCSI == null || m_strCSI.length() == 0)
        {
          // No CSI was provided, so create an anonymous principal
          principal = new AnonymousRegistrationPrincipal();
        }
        else
        {
          // The MLID is mandatory once a CSI is given; an empty answer throws and the whole loop
          // repeats.
          m_strMetaLinkId = safePrompt(ConfigResponseMsgID.CSI_MLID_PROMPT, m_strMetaLinkId, ConfigResponseMsgID.ERR_MISSING_MLID, s_bFirstPromptRequest);

          // Instantiate CSIPrincipal
          principal = new MetaLinkCSIPrincipal(m_strMetaLinkId, m_strCSI, -99);
        }
      }
      catch (InsufficientArgumentsException iae)
      {
        // Display this error and loop again with principal still null
        // A blank line is added to give the user some visual space at the terminal
        Stderr.println(iae.getMessage());
        Stderr.println();
      }

      // Reset even after a failure, so a retry always prompts and never reuses a command-line
      // default.
      s_bFirstPromptRequest = false;
    }

    return principal;
  }

  /**
   * Prompts user for the value and allows the default to be re-used (as chosen by the user by simply hitting enter)
   *
   * @param promptID prompt message to use
   * @param strDefault default value
   * @param missingMsgId message identifier to use in exception to indicate an missing but mandatory value.
   *        A value of <code>null</code> indicates that input is optional.
   * @param deFirstLoop whether this is the first pass through the prompt
   * @return reponse string entered at the prompt.
   * @exception InsufficientArgumentsException insufficient arguments
  */
  String safePrompt(ResourceID promptID, String strDefault, ResourceID missingMsgId, boolean deFirstLoop) throws InsufficientArgumentsException
  {
    String response = null;

    try
    {
      // A non-empty default is used only on the first pass; after that the user is always asked.
      if (deFirstLoop==true && strDefault != null && strDefault.length() != 0)
      {
        // If it is the first loop through the prompt, AND a valid default value was provided by the user, it should be used without asking the user again.
        response = strDefault;
      }
      else
      {
        // If it is the first loop through the prompt and no default was provided, or the user simply hit enter,
        // it will lead to prompting for the required value.
        // If it is the second loop through the prompt, the user should be prompted for a value.
        response = promptForInput(s_msgBundle.getMessage(promptID, false));
      }

      // A null response always throws. A blank response throws only when a missing-value message
      // is given, and otherwise comes back as "".
      if (response == null || (response.trim().length() == 0 && missingMsgId != null))
      {
        throw new InsufficientArgumentsException(missingMsgId);
      }
    }
    catch (IOException ioe)
    {
      // For optional input an IOException is not rethrown and an empty response is returned.
      if (missingMsgId != null)
      {
        throw new InsufficientArgumentsException(missingMsgId);
      }
      response = "";
    }

    return response.trim();
  }
}
