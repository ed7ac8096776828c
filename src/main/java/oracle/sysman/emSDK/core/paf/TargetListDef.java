/*
 * Extends a variable definition with a type, an interview, a credential type and untyped iterators
 * over nested variables and target lists.
 */
package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface TargetListDef extends VariableDef
{
  public Iterator getVariables();
  public Iterator getTargetLists();
  public String getType();
  public String getInterview();
  public String getCredentialType();
}
