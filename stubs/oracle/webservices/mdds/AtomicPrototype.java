// Stand-in for the application server's schema-model node of a simple type
// (oracle.webservices.mdds.AtomicPrototype): its built-in base type and its facets (-1 or null
// where the type sets none).
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

public class AtomicPrototype implements Prototype
{
  private final QName name;
  private final String type;
  Object minInclusive;
  Object maxInclusive;
  Object minExclusive;
  Object maxExclusive;
  int totalDigits = -1;
  int fractionDigits = -1;
  int length = -1;
  int maxLength = -1;
  int minLength = -1;
  String pattern;

  /** A simple type of the given name whose built-in base type is TYPE (such as "string"). */
  public AtomicPrototype(QName name, String type)
  {
    this.name = name;
    this.type = type;
  }

  /** A copy of BASE under the given name, with its facets. */
  public AtomicPrototype(QName name, AtomicPrototype base)
  {
    this(name, base.type);
    minInclusive = base.minInclusive;
    maxInclusive = base.maxInclusive;
    minExclusive = base.minExclusive;
    maxExclusive = base.maxExclusive;
    totalDigits = base.totalDigits;
    fractionDigits = base.fractionDigits;
    length = base.length;
    maxLength = base.maxLength;
    minLength = base.minLength;
    pattern = base.pattern;
  }

  public QName getQName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  /** Sets a facet of the schema (minInclusive, length, pattern, ...) from its value. */
  public void setFacet(String facet, String value)
  {
    switch (facet) {
      case "minInclusive": minInclusive = value; break;
      case "maxInclusive": maxInclusive = value; break;
      case "minExclusive": minExclusive = value; break;
      case "maxExclusive": maxExclusive = value; break;
      case "totalDigits": totalDigits = Integer.parseInt(value.trim()); break;
      case "fractionDigits": fractionDigits = Integer.parseInt(value.trim()); break;
      case "length": length = Integer.parseInt(value.trim()); break;
      case "maxLength": maxLength = Integer.parseInt(value.trim()); break;
      case "minLength": minLength = Integer.parseInt(value.trim()); break;
      case "pattern": pattern = value; break;
      default: break;
    }
  }

  public Object getMinInclusive()
  {
    return minInclusive;
  }

  public Object getMaxInclusive()
  {
    return maxInclusive;
  }

  public Object getMinExclusive()
  {
    return minExclusive;
  }

  public Object getMaxExclusive()
  {
    return maxExclusive;
  }

  public int getTotalDigits()
  {
    return totalDigits;
  }

  public int getFractionDigits()
  {
    return fractionDigits;
  }

  public int getLength()
  {
    return length;
  }

  public int getMaxLength()
  {
    return maxLength;
  }

  public int getMinLength()
  {
    return minLength;
  }

  public String getPattern()
  {
    return pattern;
  }
}
