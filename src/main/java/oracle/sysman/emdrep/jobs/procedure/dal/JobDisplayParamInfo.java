package oracle.sysman.emdrep.jobs.procedure.dal;

/**
 * Holds display information for a parameter of a Job Type
 */
public class JobDisplayParamInfo
{
  /**
   * Immutable: every field is set once in the constructor and has no setter.
   */
  private String m_sParamName;
  private String m_sResourceBundle;
  private String m_sDefaultDisplayName;
  private String m_sDisplayNameID;
  private String m_sDefaultHint;
  private String m_sHintID;
  /**
   * Only meaningful for string parameters, per the getter's contract.
   */
  private int m_iNumLines;

  /**
   * Values are stored as given; no argument is checked for null.
   */
  public JobDisplayParamInfo(String paramName, String resourceBundle, String defaultDisplayName,
                             String displayNameID, String defaultHint, String hintID,
                             int numLines)
  {
    m_sParamName = paramName;
    m_sResourceBundle = resourceBundle;
    m_sDefaultDisplayName = defaultDisplayName;
    m_sDisplayNameID = displayNameID;
    m_sDefaultHint = defaultHint;
    m_sHintID = hintID;
    m_iNumLines = numLines;
  }

  /**
   * Get the name of the parameter that this display information is for
   * @return the name of the parameter that this display information is for
   */
  public String getParameterName()
  {
    return m_sParamName;
  }

  /**
   * Get the resource bundle for this display information
   * @return the resource bundle for this display information
   */
  public String getResourceBundle()
  {
    return m_sResourceBundle;
  }

  /**
   * Get the default display name for the parameter
   * @return the default display name for the parameter
   */
  public String getDefaultDisplayName()
  {
    return m_sDefaultDisplayName;
  }

  /**
   * Get the resource ID for looking up a globalized display name for the parameter
   * @return the resource ID for looking up a globalized display name for the parameter
   */
  public String getDisplayNameResourceID()
  {
    return m_sDisplayNameID;
  }

  /**
   * Get the default hint string for the parameter
   * @return the default hint string for the parameter
   */
  public String getDefaultHint()
  {
    return m_sDefaultHint;
  }

  /**
   * Get the resource ID for looking up a globalized hint for the parameter
   * @return a resource ID for looking up a globalized hint for the parameter
   */
  public String getHintResourceID()
  {
    return m_sHintID;
  }

  /**
   * Get the number of lines to use to display the parameter, when the parameter is a string
   * @return the number of lines to use to display the parameter
   */
  public int getNumberOfLines()
  {
    return m_iNumLines;
  }
}
