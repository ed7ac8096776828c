/*
 * Kinds of fault the model tells apart; toString returns the constant's own name.
 */
package oracle.sysman.emai.model.sca.fault;

public enum FaultType
{
  BUSINESS("BUSINESS"),
  SYSTEM("SYSTEM"),
  OWSM("OWSM");
  
  private final String _type;
  
  private FaultType(String type)
  {
    _type = type;
  }
  
  public String toString()
  {
    return _type;    
  }
}
