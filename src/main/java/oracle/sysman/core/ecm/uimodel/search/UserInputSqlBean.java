package oracle.sysman.core.ecm.uimodel.search;

/*
  Holds a bind value for the generated SQL together with its data type.
*/
public class UserInputSqlBean
{
  /**
   * Type codes stored with each bind value: S for string, N for number, D for date.
   */
  public static final char STRING = 'S';
  public static final char NUMBER = 'N';
  public static final char DATE = 'D';

  public UserInputSqlBean (char type, Object input)
  {
    this.m_type = type;
    this.m_input = input;
  }
  private char m_type = STRING;
  private Object m_input = null;
  
  public void setType(char type){
    this.m_type = type; }
  
  public char getType(){
    return m_type; 
  }
  
  public void setInput(Object input){
    this.m_input = input; }
  
  public Object getInput(){
    return m_input; 
  }
}
