package oracle.sysman.emas.view.testClients.jms.regions.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.AttributeDescriptor;

/**
 * The definition of a JMS test client's search panel: the attributes that it searches on, in the
 * order they are added, and the search fields that stand on it, each an attribute with an operator
 * and values. Text attributes are searched with the operators that the panels' queries apply
 * (equals, contains, does not contain, starts with, ends with, like).
 */
public class QueryPageDef
{
  private final Map<String, AttributeDef> _attributes = new LinkedHashMap<String, AttributeDef>();

  /** Adds (or replaces) the attribute of the name. */
  public AttributeDef addAttributeDef(String name, String label, Class type,
                                      AttributeDescriptor.ComponentType componentType, boolean isMandatory,
                                      Object[] lovValues, boolean isSearchable, boolean isRemovable)
  {
    AttributeDef attrDef = new AttributeDef(name, label, type, componentType, isMandatory, lovValues,
                                            isSearchable, isRemovable);
    _attributes.put(name, attrDef);
    return attrDef;
  }

  public List<AttributeDef> getAttributeDescriptors()
  {
    return new ArrayList<AttributeDef>(_attributes.values());
  }

  public class AttributeDef
  {
    private final String _name;
    private final String _label;
    private final Class _type;
    private final AttributeDescriptor.ComponentType _componentType;
    private final boolean _isMandatory;
    private final Object[] _lovValues;
    private final boolean _isSearchable;
    private final boolean _isRemovable;

    AttributeDef(String name, String label, Class type, AttributeDescriptor.ComponentType componentType,
                 boolean isMandatory, Object[] lovValues, boolean isSearchable, boolean isRemovable)
    {
      _name = name;
      _label = label;
      _type = type;
      _componentType = componentType;
      _isMandatory = isMandatory;
      _lovValues = lovValues;
      _isSearchable = isSearchable;
      _isRemovable = isRemovable;
    }

    public String getName()
    {
      return _name;
    }

    public String getLabel()
    {
      return _label;
    }

    public Class getType()
    {
      return _type;
    }

    public AttributeDescriptor.ComponentType getComponentType()
    {
      return _componentType;
    }

    public boolean isMandatory()
    {
      return _isMandatory;
    }

    /** True when the attribute's values are chosen from a list. */
    public boolean isLOV()
    {
      return _lovValues != null;
    }

    public Object[] getListOfValues()
    {
      return _lovValues;
    }

    /** The operators of a text attribute, none for an attribute that is not searched on. */
    public List<OperatorDef> getSupportedOperators()
    {
      return _isSearchable ? TEXT_OPERATORS : Collections.<OperatorDef>emptyList();
    }
  }

  /** A search field of the panel: an attribute, its operator and its value. */
  public class SearchFieldDef
  {
    private final String _attrName;
    private OperatorDef _operator;
    private final List<Object> _values = new ArrayList<Object>();

    public SearchFieldDef(String attrName, Object value)
    {
      _attrName = attrName;
      _values.add(value);
    }

    public AttributeDef getAttributeDef()
    {
      return _attributes.get(_attrName);
    }

    public OperatorDef getOperator()
    {
      return _operator;
    }

    public void setOperator(OperatorDef operator)
    {
      _operator = operator;
    }

    public List<Object> getValues()
    {
      return _values;
    }

    public boolean isRemovable()
    {
      return getAttributeDef()._isRemovable;
    }
  }

  /** A search operator: the label that the panel shows and the symbol that identifies it. */
  public enum OperatorDef
  {
    NO_OPERATOR(" ", ""),
    EQUALS("Equals", "="),
    CONTAINS("Contains", "CONTAINS"),
    DOES_NOT_CONTAIN("Does not contain", "DOESNOTCONTAIN"),
    STARTS_WITH("Starts with", "STARTSWITH"),
    ENDS_WITH("Ends with", "ENDSWITH"),
    LIKE("Like", "LIKE");

    private final String _label;
    private final String _symbol;

    private OperatorDef(String label, String symbol)
    {
      _label = label;
      _symbol = symbol;
    }

    public String getLabel()
    {
      return _label;
    }

    public String getSymbol()
    {
      return _symbol;
    }

    /** The number of values that a condition with the operator takes: none for no operator. */
    public int getOperandCount()
    {
      return (this == NO_OPERATOR) ? 0 : 1;
    }
  }

  private static final List<OperatorDef> TEXT_OPERATORS =
    Collections.unmodifiableList(Arrays.asList(OperatorDef.EQUALS, OperatorDef.CONTAINS, OperatorDef.DOES_NOT_CONTAIN,
                                               OperatorDef.STARTS_WITH, OperatorDef.ENDS_WITH, OperatorDef.LIKE));
}
