/*
 * Binding type for web services with one constant, WS_SOAP, whose code maps to its resource key
 * and its icon key.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class WSBindingType extends BindingImplType
{
  protected
  WSBindingType(int type, String typeStr)
  {
    super(type, typeStr);
  }

  public String getStringKey()
  {
    String rscKey = null;

    // A code with no case leaves the key null; WS_SOAP is the only code handled here.
    switch(_type)
    {
      case _WS_SOAP: rscKey = "WS_SOAP"; break;
    }

    return rscKey;
  }

  public String getIconKey()
  {
    String iconKey = null;

    switch(_type)
    {
      case _WS_SOAP: iconKey = "WS_BINDING_SMALL"; break;
    }

    return iconKey;
  }

  private static final int _WS_SOAP = 0;

  public static final WSBindingType WS_SOAP = new WSBindingType(_WS_SOAP, "WS SOAP");
}
