// Stand-in for the application server's schema-model node of a complex type
// (oracle.j2ee.ws.mdds.ComplexPrototypeImpl), as MddsSchemaBuilder fills it from a schema.
package oracle.j2ee.ws.mdds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.XSDStructure;

/**
 * Keeps a complex type's parts; its attributes in three parallel lists that addAttribute keeps
 * aligned; an optional content prototype; and a structure tree first set to a new XSDSequenceImpl.
 * addPart also adds a leaf to the parent, flagged when that parent is an XSDChoiceImpl. copyFrom
 * appends the other's lists and takes its content and structure.
 */
public class ComplexPrototypeImpl implements ComplexPrototype
{
  private QName name;
  private final List<Part> parts = new ArrayList<Part>();
  private final List<String> attNames = new ArrayList<String>();
  private final List<AtomicPrototype> attPrototypes = new ArrayList<AtomicPrototype>();
  private final List<Boolean> attRequired = new ArrayList<Boolean>();
  private AtomicPrototype contentPrototype;
  private XSDStructure structure = new XSDSequenceImpl();

  public ComplexPrototypeImpl(QName name)
  {
    this.name = name;
  }

  public QName getQName()
  {
    return name;
  }

  public void setQName(QName name)
  {
    this.name = name;
  }

  /** Adds a part, and its leaf to the given sequence or choice of the structure tree. */
  public void addPart(Part part, XSDStructureImpl parent)
  {
    parts.add(part);
    parent.addChild(new XSDStructureImpl(parent instanceof XSDChoiceImpl));
  }

  /** Takes the parts, attributes, content and structure of another complex prototype. */
  public void copyFrom(ComplexPrototypeImpl other)
  {
    parts.addAll(other.parts);
    attNames.addAll(other.attNames);
    attPrototypes.addAll(other.attPrototypes);
    attRequired.addAll(other.attRequired);
    contentPrototype = other.contentPrototype;
    structure = other.structure;
  }

  public void addAttribute(String attName, AtomicPrototype prototype, boolean required)
  {
    attNames.add(attName);
    attPrototypes.add(prototype);
    attRequired.add(required);
  }

  public void setContentPrototype(AtomicPrototype contentPrototype)
  {
    this.contentPrototype = contentPrototype;
  }

  public void setStructureTree(XSDStructure structure)
  {
    this.structure = structure;
  }

  public Part getPart(int i)
  {
    return parts.get(i);
  }

  public int getNumParts()
  {
    return parts.size();
  }

  public String getPartName(int i)
  {
    return parts.get(i).getName();
  }

  public Prototype getPartPrototype(int i)
  {
    return parts.get(i).getPrototype();
  }

  public boolean isPartRequired(int i)
  {
    return parts.get(i).isRequired();
  }

  public boolean isPartNillable(int i)
  {
    return parts.get(i).isNillable();
  }

  public int getNumAtts()
  {
    return attNames.size();
  }

  public String getAttName(int i)
  {
    return attNames.get(i);
  }

  public AtomicPrototype getAttPrototype(int i)
  {
    return attPrototypes.get(i);
  }

  public boolean isAttRequired(int i)
  {
    return attRequired.get(i);
  }

  public boolean hasContent()
  {
    return contentPrototype != null;
  }

  public AtomicPrototype getContentPrototype()
  {
    return contentPrototype;
  }

  public XSDStructure getStructureTree()
  {
    return structure;
  }
}
