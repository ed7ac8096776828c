package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * A placement constraint of a resource provider (or of its type): the constraint's descriptor and
 * value, and the operator by which a request's value is compared with it; null when it has none.
 */
public class PlacementConstraint implements Serializable
{
  private final ValueHolder m_valueHolder;
  private final String m_operator;

  public PlacementConstraint(ValueHolder valueHolder)
  {
    this(valueHolder, null);
  }

  public PlacementConstraint(ValueHolder valueHolder, String operator)
  {
    m_valueHolder = valueHolder;
    m_operator = operator;
  }

  public ValueHolder getValueHolder()
  {
    return m_valueHolder;
  }

  public String getOperator()
  {
    return m_operator;
  }
}
