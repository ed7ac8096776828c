/*
 * Declares an EntityException subtype that adds no constructors or behavior beyond a serialization
 * version id.
 */
package oracle.sysman.emSDK.core.target;

public class SystemException extends EntityException
{
  private static final long serialVersionUID = 1L;
}
