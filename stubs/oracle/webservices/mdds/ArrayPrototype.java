// Stand-in for the application server's schema-model node of a repeated element
// (oracle.webservices.mdds.ArrayPrototype): the prototype of each element and how often it
// occurs (a maximum of -1 is unbounded).
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

public class ArrayPrototype implements Prototype
{
  /** The kind of array of a repeated schema element (maxOccurs above 1). */
  public static final int REPEATED_ELEMENT = 0;

  private final Prototype prototype;
  private final int minLength;
  private final int maxLength;

  public ArrayPrototype(Prototype prototype, int minLength, int maxLength)
  {
    this.prototype = prototype;
    this.minLength = minLength;
    this.maxLength = maxLength;
  }

  public QName getQName()
  {
    return prototype.getQName();
  }

  public Prototype getPrototype()
  {
    return prototype;
  }

  public int getNumDimensions()
  {
    return 1;
  }

  public int getType()
  {
    return REPEATED_ELEMENT;
  }

  public int getMinLength()
  {
    return minLength;
  }

  public int getMaxLength()
  {
    return maxLength;
  }
}
