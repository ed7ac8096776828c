/*
 * Reference interface kinds as two singletons, ONEWAY and CALLBACK, each with a code passed to
 * AbstractEntityType and its own display string, which toString returns.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class ReferenceInterfaceType extends AbstractEntityType
{
  private static final int          _ONEWAY   = 0;
  private static final int          _CALLBACK  = 1;
  
  public static final ReferenceInterfaceType ONEWAY  =  new ReferenceInterfaceType(_ONEWAY, "OneWay");
  public static final ReferenceInterfaceType CALLBACK  =  new ReferenceInterfaceType(_CALLBACK, "Callback");

  final String  _typeString;
  
  private ReferenceInterfaceType(int type, String typeString)
  {
    super(type);
    this._typeString = typeString;
  }

  public String toString()
  {
    return _typeString;
  }
  
  /**
   * Maps the value that AbstractEntityType.getValue derives from the string to a singleton; a
   * value matching neither code returns null.
   */
  public static ReferenceInterfaceType create(String typeStrVal)
  {
    ReferenceInterfaceType type = null;
    int typeVal = AbstractEntityType.getValue(typeStrVal);
    switch(typeVal)
    {
     case _ONEWAY:
       type = ONEWAY;
       break;
     case _CALLBACK:
       type = CALLBACK;
       break;
    }
    
    return type;
  }
  
  public String getStringKey()
  { 
      String rscKey = null;
      switch(_type)
      {
        default:
      }
      return rscKey;
  }

  public String getIconKey()
  {
     throw new RuntimeException("Not yet implemented");
  }

}
