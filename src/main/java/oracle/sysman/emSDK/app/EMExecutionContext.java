package oracle.sysman.emSDK.app;

import java.util.Locale;

/**
 * Per-thread context of the code being executed; its locale is the JVM default unless set.
 */
public class EMExecutionContext
{
  private static final ThreadLocal<EMExecutionContext> s_context = new ThreadLocal<EMExecutionContext>()
  {
    protected EMExecutionContext initialValue( )
    {
      return new EMExecutionContext( );
    }
  };

  private Locale m_locale;

  public static EMExecutionContext getExecutionContext( )
  {
    return s_context.get( );
  }

  public Locale getLocale( )
  {
    return m_locale != null ? m_locale : Locale.getDefault( );
  }
}
