package oracle.sysman.assistants.common.dbutil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * Decides what an error met while running SQL means: an error whose code is ignorable (or any
 * error, when all are ignorable) is passed over; one whose code is fatal goes to the listener as
 * fatal and stops; any other goes to the listener, which says whether to go on.
 * Codes read as in the messages, e.g. ORA-00955; a listed code without its prefix matches the
 * number alone.
 */
public class SQLErrorHandler
{
  private static final Pattern ERROR_CODE = Pattern.compile("\\b([A-Z]{2,4})-(\\d{3,5})\\b");

  private ArrayList<String> m_fatalErrors = new ArrayList<String>();
  private ArrayList<String> m_ignorableErrors = new ArrayList<String>();
  private boolean m_anyErrorIgnorable = false;
  private ErrorListener m_errorListener;

  public void setErrorListener(ErrorListener listener)
  {
    m_errorListener = listener;
  }

  public void setAnyErrorIgnorable(boolean ignorable)
  {
    m_anyErrorIgnorable = ignorable;
  }

  public void addFatalError(String code)
  {
    if (code != null && !m_fatalErrors.contains(code.trim()))
      m_fatalErrors.add(code.trim());
  }

  public void removeFatalError(String code)
  {
    if (code != null)
      m_fatalErrors.remove(code.trim());
  }

  public void addIgnorableError(String code)
  {
    if (code != null && !m_ignorableErrors.contains(code.trim()))
      m_ignorableErrors.add(code.trim());
  }

  public void removeIgnorableError(String code)
  {
    if (code != null)
      m_ignorableErrors.remove(code.trim());
  }

  /**
   * @return true when the run goes on after the error
   */
  public boolean handleError(SQLException ex, String fileName, String statement)
  {
    String message = ex.getMessage() == null ? "" : ex.getMessage().trim();
    String[] errors = { message, "File: " + fileName, "Statement: " + statement };
    return handle(codesOf(message, ex.getErrorCode()), errors);
  }

  /**
   * @return true when the run goes on after the error
   */
  public boolean handleError(String message)
  {
    String[] errors = { message };
    return handle(codesOf(message, 0), errors);
  }

  private boolean handle(ArrayList<String> codes, String[] errors)
  {
    if (m_errorListener != null)
      m_errorListener.gotError();
    if (m_anyErrorIgnorable || matches(codes, m_ignorableErrors))
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Ignorable error: " + errors[0]);
      return true;
    }
    if (matches(codes, m_fatalErrors))
    {
      if (m_errorListener != null)
        m_errorListener.handleFatalError(errors);
      return false;
    }
    return m_errorListener != null && m_errorListener.handleNonIgnorableError(errors);
  }

  /* the codes in the message, as PREFIX-NNNNN and as the bare number */
  private static ArrayList<String> codesOf(String message, int vendorCode)
  {
    ArrayList<String> codes = new ArrayList<String>();
    if (message != null)
    {
      Matcher m = ERROR_CODE.matcher(message.toUpperCase(Locale.US));
      while (m.find())
      {
        codes.add(m.group(1) + "-" + m.group(2));
        codes.add(String.valueOf(Integer.parseInt(m.group(2))));
      }
    }
    if (vendorCode != 0)
      codes.add(String.valueOf(vendorCode));
    return codes;
  }

  private static boolean matches(ArrayList<String> codes, ArrayList<String> listed)
  {
    for (String l : listed)
    {
      String code = l.toUpperCase(Locale.US);
      if (code.matches("\\d+"))
        code = String.valueOf(Integer.parseInt(code));
      if (codes.contains(code))
        return true;
    }
    return false;
  }
}
