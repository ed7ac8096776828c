package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Concrete "mgmt_bcn_step" element. All of its attributes come from MgmtBcnStepTypeImpl.
 */
public class MgmtBcnStepImpl extends MgmtBcnStepTypeImpl implements MgmtBcnStep  {

  public MgmtBcnStepImpl() { }
  
  public MgmtBcnStepImpl( XMLDocument document ) {
    // Overrides the default "mgmt_bcn_stepType" name with the element name.
    super("mgmt_bcn_step", "template", document );
  }
  
  public MgmtBcnStepImpl( String localName, String namespaceURI, XMLDocument document ) {
    super(localName, namespaceURI, document);
  }

  public MgmtBcnStepImpl(XMLElement element) {
    super(element);
  }

}
