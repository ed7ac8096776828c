/*
 * Creates the chargeplan binding objects, either as new empty elements or by wrapping elements of
 * a DOM tree that was already parsed. Every new object is built in the XMLDocument held in
 * ownerDocument. That document starts out fresh and empty and can be replaced through
 * setOwnerDocument; objects made before a replacement stay with the old document, so set the
 * document first when new objects must join an existing tree. newInstance picks an element class
 * by the interface's fully qualified name, and unmarshal picks one by the node's local name.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory 
{

    public ChargePlan createChargePlan() 
    { 
        // Each create method builds its Impl class on the current ownerDocument. For the classes
        // shown, the element name comes from that class's own constructor; for example,
        // PlanVersionImpl and PlanVersionTypeImpl both produce a PlanVersion element.
        ChargePlan elem = new ChargePlanImpl(ownerDocument); 
        return elem; 
    }

    public ConditionalRate createConditionalRate() 
    { 
        ConditionalRate elem = new ConditionalRateImpl(ownerDocument); 
        return elem; 
    }

    public DefaultItemSet createDefaultItemSet() 
    { 
        DefaultItemSet elem = new DefaultItemSetImpl(ownerDocument); 
        return elem; 
    }

    public EntityTypeType createEntityTypeType() 
    { 
        // Gives a plain EntityTypeType named EntityType, the same class PlanVersionTypeImpl builds
        // for each EntityType child.
        EntityTypeType elem = new EntityTypeTypeImpl(ownerDocument); 
        return elem; 
    }

    public ChargePlanType createChargePlanType() 
    { 
        ChargePlanType elem = new ChargePlanTypeImpl(ownerDocument); 
        return elem; 
    }

    public UniversalRates createUniversalRates() 
    { 
        UniversalRates elem = new UniversalRatesImpl(ownerDocument); 
        return elem; 
    }

    public UniversalRatesType createUniversalRatesType() 
    { 
        UniversalRatesType elem = new UniversalRatesTypeImpl(ownerDocument); 
        return elem; 
    }

    public ChargeItemType createChargeItemType() 
    { 
        ChargeItemType elem = new ChargeItemTypeImpl(ownerDocument); 
        return elem; 
    }

    public ConditionalItemSetType createConditionalItemSetType() 
    { 
        ConditionalItemSetType elem = new ConditionalItemSetTypeImpl(ownerDocument); 
        return elem; 
    }

    public DefaultItemSetType createDefaultItemSetType() 
    { 
        DefaultItemSetType elem = new DefaultItemSetTypeImpl(ownerDocument); 
        return elem; 
    }

    public ConditionalItemSet createConditionalItemSet() 
    { 
        ConditionalItemSet elem = new ConditionalItemSetImpl(ownerDocument); 
        return elem; 
    }

    public DefaultRateType createDefaultRateType() 
    { 
        DefaultRateType elem = new DefaultRateTypeImpl(ownerDocument); 
        return elem; 
    }

    public ChargePlansType createChargePlansType() 
    { 
        ChargePlansType elem = new ChargePlansTypeImpl(ownerDocument); 
        return elem; 
    }

    public ChargeItem createChargeItem() 
    { 
        ChargeItem elem = new ChargeItemImpl(ownerDocument); 
        return elem; 
    }

    public EntityType createEntityType() 
    { 
        EntityType elem = new EntityTypeImpl(ownerDocument); 
        return elem; 
    }

    public ConditionalRateType createConditionalRateType() 
    { 
        ConditionalRateType elem = new ConditionalRateTypeImpl(ownerDocument); 
        return elem; 
    }

    public PlanVersion createPlanVersion() 
    { 
        PlanVersion elem = new PlanVersionImpl(ownerDocument); 
        return elem; 
    }

    public PlanVersionType createPlanVersionType() 
    { 
        PlanVersionType elem = new PlanVersionTypeImpl(ownerDocument); 
        return elem; 
    }

    public ChargePlans createChargePlans() 
    { 
        ChargePlans elem = new ChargePlansImpl(ownerDocument); 
        return elem; 
    }

    public DefaultRate createDefaultRate() 
    { 
        DefaultRate elem = new DefaultRateImpl(ownerDocument); 
        return elem; 
    }

  /**
     * Use this method to instantiate an instance of an element interface based on its 
     * Java class type.
     *
     * @param javaContentInterface java class type of element interface you wish to instantiate
     * @throws javax.xml.bind.JAXBException If an error was encountered while creating
     *         the new instance of the Object.
     */
    public Object newInstance(Class javaContentInterface) 
        throws JAXBException 
    {
        Object newInstance = null;

        // Matching is by exact fully qualified name, so only the ten element interfaces listed
        // below are recognised. A ...Type interface, a subclass or any other class leaves
        // newInstance null, and that null is returned without an exception.
        String elemName = javaContentInterface.getName();
        try {
            if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlan") )
                newInstance = new ChargePlanImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalRate") )
                newInstance = new ConditionalRateImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.DefaultItemSet") )
                newInstance = new DefaultItemSetImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.UniversalRates") )
                newInstance = new UniversalRatesImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalItemSet") )
                newInstance = new ConditionalItemSetImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargeItem") )
                newInstance = new ChargeItemImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.EntityType") )
                newInstance = new EntityTypeImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.PlanVersion") )
                newInstance = new PlanVersionImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlans") )
                newInstance = new ChargePlansImpl(ownerDocument);
            else if( elemName.equals("oracle.sysman.cat.cba.mds.chargeplan.jaxb.DefaultRate") )
                newInstance = new DefaultRateImpl(ownerDocument);
        } catch (Exception ex) {
            // Any exception from a constructor is rethrown as a JAXBException that carries only
            // its toString text; the caught exception is not attached as a cause.
            throw new JAXBException(ex.toString());
        }
        
        return newInstance;
    }

    /**
     * This is currently not supported.
     *
     * @param name
     * @return
     */
    public Object getProperty(String name) {
        return null;
    }

    /**
     * This is currently not supported.
     *
     * @param name
     * @param value
     */
    public void setProperty(String name, Object value) {
    }

    public Object unmarshal(Node node) 
        throws UnmarshalException 
    {
        // Selection uses only the local name and ignores the namespace URI. The node must be an
        // XMLElement from the Oracle parser, otherwise the cast fails.
        String elemName = node.getLocalName();
        try {
            // A node with no local name makes this comparison throw; like a failed cast, that ends
            // up as an UnmarshalException.
            if( elemName.equals("ChargePlan") ) {
                ChargePlan unode = new ChargePlanImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("ConditionalRate") ) {
                ConditionalRate unode = new ConditionalRateImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("DefaultItemSet") ) {
                DefaultItemSet unode = new DefaultItemSetImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("UniversalRates") ) {
                UniversalRates unode = new UniversalRatesImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("ConditionalItemSet") ) {
                ConditionalItemSet unode = new ConditionalItemSetImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("ChargeItem") ) {
                ChargeItem unode = new ChargeItemImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("EntityType") ) {
                EntityType unode = new EntityTypeImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("PlanVersion") ) {
                PlanVersion unode = new PlanVersionImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("ChargePlans") ) {
                ChargePlans unode = new ChargePlansImpl((XMLElement)node);
                return unode;
            }
            else if( elemName.equals("DefaultRate") ) {
                DefaultRate unode = new DefaultRateImpl((XMLElement)node);
                return unode;
            }
        } catch (Exception ex) {
            // The UnmarshalException carries only the text of the caught exception.
            throw new UnmarshalException(ex.toString());
        }

        // Any local name other than the ten above gives null rather than an exception.
        return null;
    }

    public void setOwnerDocument (XMLDocument doc) {
        // Affects only objects created after this call; objects already made keep the document
        // they were built with.
        this.ownerDocument = doc;
    }
    
    public XMLDocument getOwnerDocument () {
        return this.ownerDocument;
    }

    /**
     * Starts as a fresh document created with the factory, so objects from a factory that was
     * never given a document belong to it; it can be reached through getOwnerDocument.
     */
    private XMLDocument ownerDocument = new XMLDocument();

    public Object getSchemaLocation() throws Exception
    {
    	// Builds a file URL from a fixed absolute path to an XSD file. File.toURI does not check
    	// that the file exists, and a MalformedURLException from toURL passes out through the
    	// throws clause.
    	return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emgc/emcat/source/oracle/sysman/cat/cba/mds/chargeplan/ChargePlanMetadata.xsd").toURI().toURL();
    }
}
