/*
 * Binds one procedure instance status element of an XML document to typed accessors that read and
 * write the DOM node directly instead of keeping Java fields. GUID and name are attributes with an
 * empty namespace. The other scalar values are child elements in the schema namespace, in slots 0
 * to 8, and the repeating step children use slot 9. populateNodeArray walks a parsed element's
 * children and records each recognised child in the slot that matches its position in the array
 * from getSchemaObject, which is how the getters find existing nodes. createJaxbNode turns step
 * children into StepDetailsImpl wrappers when the step list is read.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ProcedureInstanceStatusDetailsImpl extends JaxbNode
								implements ProcedureInstanceStatusDetails
{
						//*** Constructors ****
public ProcedureInstanceStatusDetailsImpl()
{
}

/**
 * Creates a new element named procedureInstanceStatusDetails in the schema namespace, owned by
 * ownerDoc. StepDetailsImpl.getProcStepDetails builds a fresh instance this way on every call.
 */
public ProcedureInstanceStatusDetailsImpl(XMLDocument ownerDoc)
{
	super("procedureInstanceStatusDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
}

public ProcedureInstanceStatusDetailsImpl(String name, String namespace, XMLDocument ownerDoc)
{
	super(name, namespace, ownerDoc);
}

/**
 * Wraps an element that already exists, so every read and write goes straight to that node in the
 * DOM tree.
 */
public ProcedureInstanceStatusDetailsImpl(XMLElement node)
{
	super(node);
}

						//*** Implements Methods ****
public void setGUID(String value)
{
	// Attribute values are converted to their lexical form with printString and stored with an
	// empty namespace, which leaves the attribute unqualified on the element.
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbAttr("GUID", "", lexval);
}

public String getGUID()
{
	String lexval = super.getJaxbAttr("GUID", "");
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setName(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbAttr("name", "", lexval);
}

public String getName()
{
	String lexval = super.getJaxbAttr("name", "");
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setProcedureGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	// The trailing 0 is this child's slot. It must equal the position of procedureGUID in the
	// schema array and the slot filled by populateNodeArray, or reads and writes would address
	// different nodes. For example, status uses 2 and is the third entry of the array.
	super.setJaxbElement("procedureGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
}

public String getProcedureGUID()
{
	String lexval = super.getJaxbElement("procedureGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setCreatedBy(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("createdBy", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);
}

public String getCreatedBy()
{
	String lexval = super.getJaxbElement("createdBy", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setStatus(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 2);
}

public String getStatus()
{
	String lexval = super.getJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", 2);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setReasonCode(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("ReasonCode", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 3);
}

public String getReasonCode()
{
	String lexval = super.getJaxbElement("ReasonCode", "http://www.oracle.com/paf/provisioningAdvisorXML", 3);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setElapsedTime(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("elapsedTime", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 4);
}

public String getElapsedTime()
{
	String lexval = super.getJaxbElement("elapsedTime", "http://www.oracle.com/paf/provisioningAdvisorXML", 4);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setOMSGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("OMSGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 5);
}

public String getOMSGUID()
{
	String lexval = super.getJaxbElement("OMSGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 5);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setErrorHandling(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("errorHandling", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 6);
}

public String getErrorHandling()
{
	String lexval = super.getJaxbElement("errorHandling", "http://www.oracle.com/paf/provisioningAdvisorXML", 6);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setStateGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("stateGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 7);
}

public String getStateGUID()
{
	String lexval = super.getJaxbElement("stateGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 7);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setDataGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("dataGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 8);
}

public String getDataGUID()
{
	String lexval = super.getJaxbElement("dataGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 8);
	return JaxbDatatypeConverter.parseString(lexval);
}

/**
 * Asks the base class for the step children held in slot 9 and passes this, so list entries are
 * built through createJaxbNode below as StepDetails wrappers.
 */
public List getStep()
{
	return super.getList("step", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 9);
}

/**
 * Only step children in the schema namespace get a typed wrapper here; every other name or
 * namespace falls back to the base class. A null namespace URI is replaced by an empty string so
 * the equals checks compare against a real string.
 */
public Object createJaxbNode(XMLNode node)
{
	String name = node.getLocalName();
	String namespace = node.getNamespaceURI();
	if (namespace == null)
		namespace = "";

	if (name.equals("step") && 
		namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
	{
		StepDetails obj = new StepDetailsImpl((XMLElement)node);
		return obj;
	}
	else
	{
		return super.createJaxbNode(node);
	}
}

/**
 * Makes one pass over the direct children of node in document order and binds each known element
 * to its fixed slot. Children whose local name is null are skipped before any comparison, and
 * names that match no branch are passed over. The slot comes from the constant in each branch, not
 * from the loop counter i.
 */
public void populateNodeArray(XMLNode node)
{
	XMLNode n = (XMLNode)node.getFirstChild();

	for (int i=0; n != null; i++)
	{
		String name; 
		String namespace; 
		name = n.getLocalName();
		namespace = n.getNamespaceURI();

		if (name == null) 
		{ 
			// The next sibling must be fetched before continue, because the loop update only
			// increments i and would otherwise revisit the same node forever.
			n = (XMLNode)n.getNextSibling();
			continue;
		}

		// Children with no namespace get an empty string, which never equals the schema namespace,
		// so they are not bound to any slot.
		if (namespace == null)
			namespace = "";
	
		if (name != null && name.equals("procedureGUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(0, n);
	
		if (name != null && name.equals("createdBy") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(1, n);
	
		if (name != null && name.equals("status") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(2, n);
	
		if (name != null && name.equals("ReasonCode") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(3, n);
	
		if (name != null && name.equals("elapsedTime") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(4, n);
	
		if (name != null && name.equals("OMSGUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(5, n);
	
		if (name != null && name.equals("errorHandling") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(6, n);
	
		if (name != null && name.equals("stateGUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(7, n);
	
		if (name != null && name.equals("dataGUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(8, n);
	
		if (name != null && name.equals("step") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
		{
			// Step children go to the vector setter for slot 9 rather than the single-value setter
			// used for slots 0 to 8, since step is the field that repeats.
			super.setNodeVectorValue("step", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 9, n);
		}
	
		n = (XMLNode)n.getNextSibling();
	}

	// The base class runs its own population after the per-child binding above.
	super.populateNodeArray(node);
}

				//*** Static Data Structures ***//
protected static final Object _Step[] = new Object[0];
/**
 * Entry order defines the slot numbers: index 0 is procedureGUID through index 8 dataGUID, and
 * index 9 is the step placeholder. Reordering entries without changing the numeric arguments in
 * the accessors and in populateNodeArray would misalign them.
 */
static protected final Object _ProcedureInstanceStatusDetails[] = {"procedureGUID", "createdBy", "status", "ReasonCode", "elapsedTime", "OMSGUID", "errorHandling", "stateGUID", "dataGUID", _Step};
/**
 * Every instance returns the same shared static array.
 */
protected Object[] getSchemaObject()
{
   return _ProcedureInstanceStatusDetails;
}

}
