/*
 * Common parent for binding subtypes, so BindingType can hold adapter kinds as one type.
 */
package oracle.sysman.emai.model.sca.share.common;

public abstract class BindingImplType extends AbstractEntityType
{
  protected BindingImplType(
    int    type,
    String typeStr)
  {
    super(type, typeStr);
  }
}
