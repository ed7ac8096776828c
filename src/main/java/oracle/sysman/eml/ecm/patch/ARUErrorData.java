package oracle.sysman.eml.ecm.patch;

/**
 * This class represents an error as returned by ARU web service in its XML
 * response.
 *
 */
public class ARUErrorData {

  /**
   * Both fields stay null unless set through a constructor or setter.
   */
  private String m_errorCode = null;
  private String m_errorText = null;

  // constructors
  public ARUErrorData() {
  }

  public ARUErrorData( String errorCode ) {
    m_errorCode = errorCode;
  }

  public ARUErrorData( String errorCode, String errorText ) {
    m_errorCode = errorCode;
    m_errorText = errorText;
  }

  // getters and setters
  public String getErrorCode() {
    return m_errorCode;
  }

  public void setErrorCode( String errorCode ) {
    m_errorCode = errorCode;
  }

  public String getErrorText() {
    return m_errorText;
  }

  public void setErrorText( String errorText ) {
    m_errorText = errorText;
  }

  //equals - overide the base method; code and text may be null
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !(o instanceof ARUErrorData) ) return false;

    ARUErrorData data = (ARUErrorData) o;
    // Null-safe field comparison, where two nulls count as equal. hashCode is overridden to match.
    return ((data.m_errorCode == null ? m_errorCode == null : data.m_errorCode.equals( m_errorCode )) &&
            (data.m_errorText == null ? m_errorText == null : data.m_errorText.equals( m_errorText )));
  }

  //hashCode - override the base method to stay consistent with equals
  public int hashCode()
  {
    int result = 17;
    result = 31 * result + (m_errorCode == null ? 0 : m_errorCode.hashCode());
    result = 31 * result + (m_errorText == null ? 0 : m_errorText.hashCode());
    return result;
  }

  //toString - override the base method
  public String toString()
  {
    // Null fields print as the text "null" inside their tags, and the values are not escaped for
    // XML.
    StringBuffer sb = new StringBuffer();

    sb.append( "<error>\n" );
    sb.append( "  <id>" +
               m_errorCode +
               "</id>\n" );
    sb.append( "  <message>" +
               m_errorText +
               "</message>\n" );
    sb.append( "</error>" );

    return sb.toString();
  }

}
