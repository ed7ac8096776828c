/*
 * Binds the Filters element and its repeated Filter children through JAXB field access. Each
 * Filter holds PropertyName, Operator and PropertyValue children in that order. Operator and
 * PropertyValue both carry element text plus attributes, so each maps to a nested class with an
 * @XmlValue field. getFilter exposes the list itself, and callers change it to add or remove
 * filters.
 */
package oracle.sysman.core.config.ecm.search;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The filters of a search section: each names a property, the operator it is compared with and
 * the value (or enumeration) it is compared to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Filters
{
  /**
   * Each repeated Filter element becomes one entry, in document order.
   */
  @XmlElement(name = "Filter")
  protected List<Filter> filter;

  /** The filters, a live list. */
  public List<Filter> getFilter()
  {
    // Lazily created, so callers never see null. Entries added through the returned list are what
    // gets marshalled.
    if (filter == null)
      filter = new ArrayList<Filter>();
    return filter;
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(propOrder = { "propertyName", "operator", "propertyValue" })
  public static class Filter
  {
    // Only PropertyName is marked required. Operator and PropertyValue may be absent and then stay
    // null, so readers must check both.
    @XmlElement(name = "PropertyName", required = true)
    protected String propertyName;
    @XmlElement(name = "Operator")
    protected Operator operator;
    @XmlElement(name = "PropertyValue")
    protected PropertyValue propertyValue;

    public String getPropertyName()
    {
      return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
      this.propertyName = propertyName;
    }

    public Operator getOperator()
    {
      return operator;
    }

    public void setOperator(Operator operator)
    {
      this.operator = operator;
    }

    public PropertyValue getPropertyValue()
    {
      return propertyValue;
    }

    public void setPropertyValue(PropertyValue propertyValue)
    {
      this.propertyValue = propertyValue;
    }

    /** The operation, with the operator set it belongs to and the operations it is restricted to. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Operator
    {
      @XmlValue
      protected String value;
      /**
       * operatorSet and restrict are Byte wrappers, null when the attribute is absent.
       * operatorValues keeps the raw attribute string, and nothing here splits or parses it.
       */
      @XmlAttribute(name = "operatorSet")
      protected Byte operatorSet;
      @XmlAttribute(name = "operatorValues")
      protected String operatorValues;
      @XmlAttribute(name = "restrict")
      protected Byte restrict;

      public String getValue()
      {
        return value;
      }

      public void setValue(String value)
      {
        this.value = value;
      }

      public Byte getOperatorSet()
      {
        return operatorSet;
      }

      public void setOperatorSet(Byte operatorSet)
      {
        this.operatorSet = operatorSet;
      }

      public String getOperatorValues()
      {
        return operatorValues;
      }

      public void setOperatorValues(String operatorValues)
      {
        this.operatorValues = operatorValues;
      }

      public Byte getRestrict()
      {
        return restrict;
      }

      public void setRestrict(Byte restrict)
      {
        this.restrict = restrict;
      }
    }

    /** The value compared to, its second value (for ranges) and its enumeration, if any. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PropertyValue
    {
      @XmlValue
      protected String value;
      /**
       * Null when the attribute is absent. Both this and value are plain strings, with no type
       * conversion done here.
       */
      @XmlAttribute(name = "propertySecondValue")
      protected String propertySecondValue;
      /**
       * A nullable Byte. enumerationIds and enumerationNames stay raw strings exactly as in the
       * attribute, and nothing here checks that they agree with each other or with this flag.
       */
      @XmlAttribute(name = "enumeration")
      protected Byte enumeration;
      @XmlAttribute(name = "enumerationIds")
      protected String enumerationIds;
      @XmlAttribute(name = "enumerationNames")
      protected String enumerationNames;

      public String getValue()
      {
        return value;
      }

      public void setValue(String value)
      {
        this.value = value;
      }

      public String getPropertySecondValue()
      {
        return propertySecondValue;
      }

      public void setPropertySecondValue(String propertySecondValue)
      {
        this.propertySecondValue = propertySecondValue;
      }

      public Byte getEnumeration()
      {
        return enumeration;
      }

      public void setEnumeration(Byte enumeration)
      {
        this.enumeration = enumeration;
      }

      public String getEnumerationIds()
      {
        return enumerationIds;
      }

      public void setEnumerationIds(String enumerationIds)
      {
        this.enumerationIds = enumerationIds;
      }

      public String getEnumerationNames()
      {
        return enumerationNames;
      }

      public void setEnumerationNames(String enumerationNames)
      {
        this.enumerationNames = enumerationNames;
      }
    }
  }
}
