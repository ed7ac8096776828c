/*
 * Binds the six child elements of an emd_bcn_txn_template element to typed accessors over
 * JaxbNode. Each child owns a fixed slot index, 0 through 5, that matches its position in
 * _EmdBcnTxnTemplateType. Every setter and getter passes JaxbNode its element name, the namespace
 * template and that index. populateNodeArray fills the slots from an existing XML node by matching
 * child names. Moving a child means changing its index in the setter, the getter,
 * populateNodeArray and the schema array together.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EmdBcnTxnTemplateTypeImpl extends JaxbNode implements EmdBcnTxnTemplateType
{

  public EmdBcnTxnTemplateTypeImpl()
  {
    super();
  }

  public EmdBcnTxnTemplateTypeImpl(XMLDocument doc)
  {
    super("emd_bcn_txn_template","template",doc);
  }

  public EmdBcnTxnTemplateTypeImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public EmdBcnTxnTemplateTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setMgmtBcnTxnWithProps(MgmtBcnTxnWithPropsType val)
  {
    // The argument is cast to JaxbNode, so it must be a JaxbNode-based implementation such as
    // MgmtBcnTxnWithPropsTypeImpl. Any other implementation of the interface fails with
    // ClassCastException.
    super.setElement("mgmt_bcn_txn_with_props","template",(JaxbNode)val,0);
  }

  public MgmtBcnTxnWithPropsType getMgmtBcnTxnWithProps()
  {
    // Passes a new MgmtBcnTxnWithPropsTypeImpl bound to this node's owner document, together with
    // the name and slot 0, and casts whatever JaxbNode returns to the interface type.
    return (MgmtBcnTxnWithPropsType)
      (super.getElement("mgmt_bcn_txn_with_props","template",
        new MgmtBcnTxnWithPropsTypeImpl(getOwnerDocument()),0));
  }

  public void setStepsDefnWithProps(MgmtBcnStepWithPropsArray val)
  {
    super.setElement("steps_defn_with_props","template",(JaxbNode)val,1);
  }

  public MgmtBcnStepWithPropsArray getStepsDefnWithProps()
  {
    return (MgmtBcnStepWithPropsArray)
      (super.getElement("steps_defn_with_props","template",
        new MgmtBcnStepWithPropsArrayImpl(getOwnerDocument()),1));
  }

  public void setStepgroupsDefn(MgmtBcnStepgroupArray val)
  {
    super.setElement("stepgroups_defn","template",(JaxbNode)val,2);
  }

  public MgmtBcnStepgroupArray getStepgroupsDefn()
  {
    return (MgmtBcnStepgroupArray)
      (super.getElement("stepgroups_defn","template",
        new MgmtBcnStepgroupArrayImpl(getOwnerDocument()),2));
  }

  public void setTxnThresholds(MgmtBcnThresholdArray val)
  {
    super.setElement("txn_thresholds","template",(JaxbNode)val,3);
  }

  /**
   * The three threshold getters differ only in element name and slot (3, 4, 5), and each passes
   * its own fresh MgmtBcnThresholdArrayImpl.
   */
  public MgmtBcnThresholdArray getTxnThresholds()
  {
    return (MgmtBcnThresholdArray)
      (super.getElement("txn_thresholds","template",
        new MgmtBcnThresholdArrayImpl(getOwnerDocument()),3));
  }

  public void setStepThresholds(MgmtBcnThresholdArray val)
  {
    super.setElement("step_thresholds","template",(JaxbNode)val,4);
  }

  public MgmtBcnThresholdArray getStepThresholds()
  {
    return (MgmtBcnThresholdArray)
      (super.getElement("step_thresholds","template",
        new MgmtBcnThresholdArrayImpl(getOwnerDocument()),4));
  }

  public void setStepgroupThresholds(MgmtBcnThresholdArray val)
  {
    super.setElement("stepgroup_thresholds","template",(JaxbNode)val,5);
  }

  public MgmtBcnThresholdArray getStepgroupThresholds()
  {
    return (MgmtBcnThresholdArray)
      (super.getElement("stepgroup_thresholds","template",
        new MgmtBcnThresholdArrayImpl(getOwnerDocument()),5));
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child=(XMLNode)node.getFirstChild();
    String localName;
    String namespace;
    int childpos=0;
    while(child!=null)
    {
      localName=child.getLocalName();
      namespace=child.getNamespaceURI();
      // Under DOM rules, nodes with no local name, such as text and comment nodes, are skipped
      // before any name test.
      if (localName==null)
      {
        child=(XMLNode)child.getNextSibling();
        ++childpos;
        continue;
      }
      else if (namespace==null)
        namespace="";
      // A child matches only if its local name is exact and its namespace URI is template. A child
      // with no namespace has been mapped to the empty string, so it never matches. For example, a
      // txn_thresholds child in namespace template goes to slot 3.
      if (localName!=null && localName.equals("mgmt_bcn_txn_with_props") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(0,child);
      if (localName!=null && localName.equals("steps_defn_with_props") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(1,child);
      if (localName!=null && localName.equals("stepgroups_defn") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(2,child);
      if (localName!=null && localName.equals("txn_thresholds") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(3,child);
      if (localName!=null && localName.equals("step_thresholds") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(4,child);
      if (localName!=null && localName.equals("stepgroup_thresholds") &&
                             namespace.equals("template"))
        super.setNodeArrayValue(5,child);
      child=(XMLNode)child.getNextSibling();
      ++childpos;
    }
    // Delegates to JaxbNode only after all matching children have been assigned to their slots.
    super.populateNodeArray(node);
  }

  /**
   * Slot order for this type: the entry at index n is the element name that the accessors use with
   * slot n.
   */
  protected static final Object _EmdBcnTxnTemplateType[]={
    "mgmt_bcn_txn_with_props",
    "steps_defn_with_props",
    "stepgroups_defn",
    "txn_thresholds",
    "step_thresholds",
    "stepgroup_thresholds"
  };

  protected Object[] getSchemaObject()
  {
    return EmdBcnTxnTemplateTypeImpl._EmdBcnTxnTemplateType;
  }
}
