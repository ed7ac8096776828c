// Stand-in for the application server's schema-model node of a complex type
// (oracle.webservices.mdds.ComplexPrototype): its parts (child elements, in the order of the
// type's content model), its attributes, its simple content and its content model's structure.
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

public interface ComplexPrototype extends Prototype
{
  int getNumParts();

  String getPartName(int i);

  Prototype getPartPrototype(int i);

  boolean isPartRequired(int i);

  boolean isPartNillable(int i);

  int getNumAtts();

  String getAttName(int i);

  AtomicPrototype getAttPrototype(int i);

  boolean isAttRequired(int i);

  /** Whether the type has simple content (a text value beside its attributes). */
  boolean hasContent();

  AtomicPrototype getContentPrototype();

  XSDStructure getStructureTree();

  /** One part: its name, the element that holds it on the wire and its prototype. */
  class Part
  {
    private final String name;
    private final QName elementName;
    private final Prototype prototype;
    private final boolean required;
    private final boolean nillable;

    public Part(String name, QName elementName, Prototype prototype, boolean required, boolean nillable)
    {
      this.name = name;
      this.elementName = elementName;
      this.prototype = prototype;
      this.required = required;
      this.nillable = nillable;
    }

    public String getName()
    {
      return name;
    }

    public QName getElementName()
    {
      return elementName;
    }

    public Prototype getPrototype()
    {
      return prototype;
    }

    public boolean isRequired()
    {
      return required;
    }

    public boolean isNillable()
    {
      return nillable;
    }
  }
}
