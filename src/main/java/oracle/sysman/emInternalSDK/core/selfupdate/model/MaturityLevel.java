/*
 * Ranks maturity from INTERNAL (0) to PRODUCTION (4). It converts to and from both the code and
 * the text, and the text always equals the constant's name.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model;

public enum MaturityLevel
{
  INTERNAL(0,"INTERNAL"), 
  DEVELOPMENT(1,"DEVELOPMENT"),
  TEST(2,"TEST"), 
  STAGE(3,"STAGE"), 
  PRODUCTION(4,"PRODUCTION");
  
  private int    m_code;
  private String m_text;
  
  private MaturityLevel(int code, String text)
  {
    m_code = code;
    m_text = text;
  }
  
  public int getInternalValue()
  {
    return m_code;
  }
  
  public String getText()
  {
    return m_text;
  }
  
  /**
   * Unknown codes such as 5 throw IllegalArgumentException instead of returning null.
   */
  public static MaturityLevel getMaturityLevel(int code)
  {
    for( MaturityLevel level : values() )
    {
      if( code == level.getInternalValue() )
      {
        return level;
      }
    }
      
     throw new IllegalArgumentException("Invalid maturity code: " + code);
  }
  
  /**
   * Matching is exact and case-sensitive, so "production" throws. A null text throws
   * NullPointerException from text.equals.
   */
  public static MaturityLevel getMaturityLevel(String text)
  {
    for( MaturityLevel level : values() )
    {
      if( text.equals( level.getText() ) )
      {
        return level;
      }
    }
    
    throw new IllegalArgumentException("Invalid maturity text: " + text);
  }
}
