/*
 * Defines a variable by its Java class, its display name and whether its value is marked secret.
 */
package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface VariableDef extends BaseElement
{
  public Class getVariableType();
  public boolean isSecret();
  public String getDisplayName();
}
