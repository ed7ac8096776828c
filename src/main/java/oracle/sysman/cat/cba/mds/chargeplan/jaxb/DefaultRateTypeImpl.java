/*
 * Maps the DefaultRate element's seven attributes onto string properties, each read from or
 * written to the element in no namespace on every call. chargeExpression, tierIndex, rateFactor
 * and rangeExpression use the string converters, while formularType, peakRateType and timeUnit use
 * the anySimpleType converters. getPeakRateType returns "all" when no value comes back. No child
 * elements are bound, so the schema table is empty and populateNodeArray only walks the children
 * before delegating.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DefaultRateTypeImpl extends JaxbNode implements DefaultRateType {
  // Default constructor
  public DefaultRateTypeImpl() {
  }

   /**
    * Creates a new DefaultRate element with no namespace inside ownerDoc.
    */
   public DefaultRateTypeImpl(XMLDocument ownerDoc) {
    super("DefaultRate", "", ownerDoc);
  }

    public DefaultRateTypeImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    /**
     * Wraps an element already in a tree, so the getters report its existing attributes.
     */
    public DefaultRateTypeImpl (XMLElement node) {

        super(node);
    }
  // Public methods

  @Override
  public void setChargeExpression(String data) {
    // Each string property pairs printString on write with parseString on read.
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("chargeExpression", "", lexval);
  }

  @Override
  public String getChargeExpression() {
    String lexval = super.getJaxbAttr("chargeExpression", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setTierIndex(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("tierIndex", "", lexval);
  }

  @Override
  public String getTierIndex() {
    String lexval = super.getJaxbAttr("tierIndex", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setRateFactor(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("rateFactor", "", lexval);
  }

  @Override
  public String getRateFactor() {
    String lexval = super.getJaxbAttr("rateFactor", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setRangeExpression(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("rangeExpression", "", lexval);
  }

  @Override
  public String getRangeExpression() {
    String lexval = super.getJaxbAttr("rangeExpression", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setFormularType(String data) {
    // This attribute and the two after it use the anySimpleType pair instead of the string pair.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(data);
    super.setJaxbAttr("formularType", "", lexval);
  }

  @Override
  public String getFormularType() {
    String lexval = super.getJaxbAttr("formularType", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

 @Override
 public void setPeakRateType(String data) {
      String lexval = JaxbDatatypeConverter.printAnySimpleType(data);
      // No default is written here; the "all" fallback exists only in getPeakRateType, so an unset
      // attribute stays absent from the document.
      super.setJaxbAttr("peakRateType", "", lexval);
  }

  @Override
  public String getPeakRateType() {
    // Falls back to "all" when the attribute is absent
    String lexval = super.getJaxbAttr("peakRateType", "");
    String temp = JaxbDatatypeConverter.parseAnySimpleType(lexval);
    // Only a null converter result is replaced with "all"; any other result is returned as is.
    return temp == null ? "all" : temp;
  }

  @Override
  public void setTimeUnit(String data) {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(data);
    super.setJaxbAttr("timeUnit", "", lexval);
  }

  @Override
  public String getTimeUnit() {
    String lexval = super.getJaxbAttr("timeUnit", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  @Override
  public void populateNodeArray(XMLNode nd) {
    // No child is recorded during this walk, because the type declares no child elements.
    XMLNode cn = (XMLNode)nd.getFirstChild();
    int pcount = 0;
    while (cn != null) {
      String  localName = cn.getLocalName();
      String  modelName = cn.getNamespaceURI();
      
      // Support of comment when doing JAXB binding 
      // in populateNodeArray.
      //
      if ( localName == null ) 
      { 
          cn = (XMLNode)cn.getNextSibling();
          pcount++;
          continue;
      }
      
      if (modelName == null) modelName = "";
      cn = (XMLNode)cn.getNextSibling();
      pcount++;
    }
    // The base class receives the node after the walk.
    super.populateNodeArray(nd);
  }

  /**
   * Empty child table returned by getSchemaObject.
   */
  protected final static Object[] _DefaultRateType = {
  };

  // Protected methods

  protected Object[] getSchemaObject() {
    return _DefaultRateType;
  }
}
