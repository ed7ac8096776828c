// Stand-in for the application server portability layer's exception (oracle.jrf): raised when
// the layer cannot tell which server platform it runs on.
package oracle.jrf;

public class PortabilityLayerException extends Exception
{
  public PortabilityLayerException(String message)
  {
    super(message);
  }
}
