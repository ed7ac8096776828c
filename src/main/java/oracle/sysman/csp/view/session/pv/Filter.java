/*
 * Turns one DOM filter element into a filter name, an operator and a list of ValueObject entries.
 * The constructor reads the type and op attributes, maps op to an int code through convertToInt,
 * then walks the element's direct children. For type "custom_attribute" it takes id and atype from
 * a CustomAttribute child and applies them to the value children that follow it; for any other
 * type it reads the name, value and id attributes of each value child. Each ValueObject also
 * carries a map of every attribute on its value element, and a missing attribute reads as an empty
 * string.
 */
package oracle.sysman.csp.view.session.pv;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Filter {
    
    /**
     * Filled only by the constructor, and stays null when the node is rejected; getValues hands
     * out this same list, so a caller that changes it changes the filter.
     */
    private ArrayList m_values = null;
    /**
     * Holds the code from convertToInt, or whatever setOperation stores later, so it can stop
     * matching m_opStr.
     */
    private int m_op;
    private String m_opStr;
    /**
     * Holds the type attribute, "" when the attribute is absent; its value picks which parsing
     * branch the constructor takes.
     */
    private String m_name = null; //Name of type of filter
    
    // XML tags and attribute names
    // If either is changed then the code in this class must be modified as required
    // The default value being looked for is :
    // <filter type="PRODUCT_VERSION" op="IS">
    //    <value name="DB PATCH TYPES - 12.1.0.1" value="12.1.0.1" id="24 18 30" />  
    // </filter>
    public static final String NAME_TAG="filter";         //XMLOBJ:FILTER
    public static final String FILTER_NAME_ATTR="type";   //XMLOBJ:FILTER
    public static final String OP_ATTR="op";              //XMLOBJ:FILTER
    public static final String VALUE_TAG="value";         //XMLOBJ:VALUEOBJECT
    public static final String NAME_ATTR="name";          //XMLOBJ:VALUEOBJECT
    public static final String VALUE_ATTR="value";        //XML:VALUEOBJECT
    public static final String ID_ATTR="id";              //XML:VALUEOBJECT
   
    // Attributes for custom columns
    // If either is changed then the code in this class must be modified as required
    // The value being looked for is :
    // <filter type="custom_attribute" op="IS">
    //   <CustomAttribute id="384" atype="ITEM"/>
    //    <value value="550" />
    // </filter>
    public static final String CUSTOM_ATTR_TAG = "CustomAttribute";
    /**
     * Read from the CustomAttribute element, and also used as the key under which that atype is
     * written into each value's attribute map.
     */
    public static final String CUSTOM_ATTR_TYPE_ATTR = "atype";
    
    //Date Custom Attribute
    public static final String RANGE_TYPE_ATTR = "rangeType";
    public static final String FROM_DATE_ATTR = "fromDate";
    public static final String TO_DATE_ATTR = "toDate";
    public static final String THIS_WEEK = "THIS_WEEK";
    public static final String LAST_7_DAYS = "LAST_7_DAYS";
    public static final String LAST_WEEK = "LAST_WEEK";
    public static final String THIS_MONTH = "THIS_MONTH";
    public static final String LAST_MONTH = "LAST_MONTH";
    public static final String THIS_QUARTER = "THIS_QUARTER";
    public static final String LAST_QUARTER = "LAST_QUARTER";
    public static final String CUSTOM_PERIOD = "CUSTOM_PERIOD";
    
    // Possible operations
    public static final int INVALID_OP = -1;
    /**
     * Codes returned by convertToInt; INVALID_OP comes back for any op string that matches none of
     * the string constants below.
     */
    public static final int IS_OP = 0;
    public static final int IS_ONE_OF_OP = 1;
    public static final int IS_NOT_OP = 2;
    public static final int IS_NOT_ONE_OF_OP = 3;
    public static final int IS_NOT_SET_OP = 4;
    // Textual operations
    public static final int CONTAINS_OP = 5;
    public static final int DOES_NOT_CONTAIN_OP = 6;
    public static final int STARTS_WITH_OP = 7;
    public static final int DOES_NOT_START_WITH_OP = 8;
    public static final int ENDS_WITH_OP = 9;
    public static final int DOES_NOT_END_WITH_OP = 10;
    // Number and date operations
    public static final int IS_LESS_THAN_OP = 11;
    public static final int IS_GREATER_THAN_OP = 12;
    public static final int IS_LESS_THAN_OR_EQUAL_OP = 13;
    public static final int IS_GREATER_THAN_OR_EQUAL_OP = 14;
    public static final int IS_BEFORE_OP = 15;
    public static final int IS_AFTER_OP = 16;
    public static final int IS_WITHIN_OP = 17;
    
    // Possible operation strings
    public static final String IS_OP_STR = "IS";
    public static final String IS_ONE_OF_OP_STR = "IS_ONE_OF";
    public static final String IS_NOT_OP_STR = "IS_NOT";
    public static final String IS_NOT_ONE_OF_OP_STR = "IS_NOT_ONE_OF";
    public static final String IS_NOT_SET_OP_STR = "IS_NOT_SET";
    // Textual operations
    public static final String CONTAINS_OP_STR = "CONTAINS";
    public static final String DOES_NOT_CONTAIN_OP_STR = "DOES_NOT_CONTAIN";
    public static final String STARTS_WITH_OP_STR = "STARTS_WITH";
    public static final String DOES_NOT_START_WITH_OP_STR = "DOES_NOT_START_WITH";
    public static final String ENDS_WITH_OP_STR = "ENDS_WITH";
    public static final String DOES_NOT_END_WITH_OP_STR = "DOES_NOT_END_WITH";
    // Number and date operations
    public static final String IS_LESS_THAN_OP_STR = "IS_LESS_THAN";
    public static final String IS_GREATER_THAN_OP_STR = "IS_GREATER_THAN";
    public static final String IS_LESS_THAN_OR_EQUAL_OP_STR = "IS_LESS_THAN_OR_EQUAL";
    public static final String IS_GREATER_THAN_OR_EQUAL_OP_STR = "IS_GREATER_THAN_OR_EQUAL";
    public static final String IS_BEFORE_OP_STR = "IS_BEFORE";
    public static final String IS_AFTER_OP_STR = "IS_AFTER";
    public static final String IS_WITHIN_OP_STR = "IS_WITHIN";
    
    // Constructor
    public Filter(Node filterNode ) {
        // The node name must be exactly "filter"; otherwise every field keeps its initial value,
        // so getValues, getName and getOperationStr all return null.
        if( null != filterNode && NAME_TAG.equals( filterNode.getNodeName() ) ) {
            // Get attributes
            NamedNodeMap attribs = filterNode.getAttributes();
            m_name = getAttributeValue(attribs, FILTER_NAME_ATTR);
            m_opStr = getAttributeValue(attribs, OP_ATTR);
            // When op is absent, getAttributeValue yields "", which converts to INVALID_OP.
            m_op = convertToInt(m_opStr);
            // Get child nodes (values)
            
            if("custom_attribute".equals(m_name)) { 
                // The match on "custom_attribute" is exact and case-sensitive; any other type,
                // including "", takes the general branch below.
                NodeList nodeList = filterNode.getChildNodes();
                m_values = new ArrayList( nodeList.getLength() );
                // Extract all value nodes
                String id = null;
                // id and atype are declared outside the loop, so the last CustomAttribute seen
                // applies to every value child after it; a value child that comes before any
                // CustomAttribute gets a null id and atype. Example: CustomAttribute id="384"
                // atype="ITEM" followed by a value element gives a ValueObject with id "384" and
                // "ITEM" under "atype" in its map.
                String atype = null;
                HashMap attribValues = null;
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node childNode = nodeList.item(i);
                    if(CUSTOM_ATTR_TAG.equals(childNode.getNodeName())) {
                        NamedNodeMap childAttribs = childNode.getAttributes();
                        if(childAttribs != null) {
                            id = getAttributeValue(childAttribs, ID_ATTR);
                            atype = getAttributeValue(childAttribs, CUSTOM_ATTR_TYPE_ATTR);
                        }
                        continue;
                    } else if(VALUE_TAG.equals(childNode.getNodeName())) {
                        String value = null;
                        // The value is the element's first child node, which is its text content
                        // and not its value attribute; for <value value="550"/> there is no child,
                        // so value is null and "550" sits only in the attribute map under "value".
                        Node fc = childNode.getFirstChild();
                        if(fc != null) {
                            value = fc.getNodeValue();
                        }
                        NamedNodeMap childAttribs = childNode.getAttributes();
                        if(childAttribs != null) {
                            attribValues = new HashMap(childAttribs.getLength());
                            for (int j = 0; j < childAttribs.getLength(); j++) {            
                                Node attrNode = childAttribs.item(j);
                                attribValues.put(attrNode.getNodeName(), 
                                                getAttributeValue(childAttribs, attrNode.getNodeName()));
                            }
                            // Written after the copy loop, so this overwrites any atype attribute
                            // on the value element itself with the CustomAttribute's atype, or
                            // with null if none came before.
                            attribValues.put(CUSTOM_ATTR_TYPE_ATTR, atype);
                        }
                        // In this branch the name is always null.
                        m_values.add(new ValueObject(null, value, id, attribValues ));
                    }
                }
            } else {
                NodeList nodeList = filterNode.getChildNodes();
                m_values = new ArrayList( nodeList.getLength() );
                // Extract all value nodes
                
                for (int i = 0; i < nodeList.getLength(); i++) {
                    
                    Node childNode = nodeList.item(i);
                    
                    // Only direct children named "value" are read; whitespace text nodes and other
                    // elements are skipped, and getChildNodes does not reach deeper descendants.
                    if(VALUE_TAG.equals( childNode.getNodeName() ) ) {
                        NamedNodeMap childAttribs = childNode.getAttributes();
                        if (childAttribs != null) {
                            
                            HashMap attribValues = new HashMap(childAttribs.getLength());
                            // Extract all custom attributes name/value pairs into HashMap
                            String name = null;
                            String value = null;
                            String id  = null;
                            
                            // Get name attribute
                            name = getAttributeValue( childAttribs, NAME_ATTR);
                            // Get value attribute
                            value = getAttributeValue( childAttribs, VALUE_ATTR);
                            // Get id attribute
                            id = getAttributeValue( childAttribs, ID_ATTR);
                            
                            
                            // extract all custom attribute
                            for (int j = 0; j < childAttribs.getLength(); j++) {
                                Node attrNode = childAttribs.item(j);
                                // Every attribute goes in under its own name, so name, value and
                                // id also appear in this map next to any extra attributes.
                                attribValues.put(attrNode.getNodeName(), getAttributeValue( childAttribs, attrNode.getNodeName() ));
                            }
                            
                            // name, value and id are each "" when their attribute is missing,
                            // never null.
                            m_values.add( new ValueObject( name, value, id,attribValues ) );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns "" instead of null when the attribute is absent, so a missing attribute and an empty
     * one look the same to callers.
     */
    private String getAttributeValue( NamedNodeMap attrMap, String attrName ) {
        Node attrNode = attrMap.getNamedItem( attrName );
        return attrNode != null ? attrNode.getNodeValue() : "";
    }
    
    public ArrayList getValues() {
        return m_values;
    }
    
    public int getOperation() {
        return m_op;
    }
    
    /**
     * Changes only the code; getOperationStr still returns the string parsed from the XML.
     */
    public void setOperation( int op ) {
        m_op = op;
    }
    
    public String getOperationStr() {
        return m_opStr;
    }
    
    
    public String getName() {
        return m_name;
    }
    
    // Convert a String operator to an integer
    private int convertToInt( String op ) {
        // The op string is compared exactly and case-sensitively, one constant at a time; null, ""
        // or a case variant such as "is" falls through to INVALID_OP. A new operator needs an int
        // constant, a string constant and a branch here.
        if( IS_OP_STR.equals( op ) ) {
            return IS_OP;
        } if( IS_ONE_OF_OP_STR.equals( op ) ) {
            return IS_ONE_OF_OP;
        } if( IS_NOT_OP_STR.equals( op ) ) {
            return IS_NOT_OP;
        } if( IS_NOT_ONE_OF_OP_STR.equals( op ) ) {
            return IS_NOT_ONE_OF_OP;
        } if( IS_NOT_SET_OP_STR.equals( op ) ) {
            return IS_NOT_SET_OP;
        } if( CONTAINS_OP_STR.equals( op ) ) {
            return CONTAINS_OP;
        } if( DOES_NOT_CONTAIN_OP_STR.equals( op ) ) {
            return DOES_NOT_CONTAIN_OP;
        } if( STARTS_WITH_OP_STR.equals( op ) ) {
            return STARTS_WITH_OP;
        } if( DOES_NOT_START_WITH_OP_STR.equals( op ) ) {
            return DOES_NOT_START_WITH_OP;
        } if( ENDS_WITH_OP_STR.equals( op ) ) {
            return ENDS_WITH_OP;
        } if( DOES_NOT_END_WITH_OP_STR.equals( op ) ) {
            return DOES_NOT_END_WITH_OP;
        } if( IS_LESS_THAN_OP_STR.equals( op ) ) {
            return IS_LESS_THAN_OP;
        } if( IS_GREATER_THAN_OP_STR.equals( op ) ) {
            return IS_GREATER_THAN_OP;
        } if( IS_LESS_THAN_OR_EQUAL_OP_STR.equals( op ) ) {
            return IS_LESS_THAN_OR_EQUAL_OP;
        } if( IS_GREATER_THAN_OR_EQUAL_OP_STR.equals( op ) ) {
            return IS_GREATER_THAN_OR_EQUAL_OP;
        } if( IS_BEFORE_OP_STR.equals( op ) ) {
            return IS_BEFORE_OP;
        } if( IS_AFTER_OP_STR.equals( op ) ) {
            return IS_AFTER_OP;
        } if( IS_WITHIN_OP_STR.equals( op ) ) {
            return IS_WITHIN_OP;
        }
        // Default
        return INVALID_OP;
    }
    
}
