/*
 * Holds connection mappings keyed by workload ID and converts them to and from a
 * connectionMappings XML document. parseXmlString reads each connectionMapping element and takes
 * its first attribute as the workload ID. It then builds a ConnectionMapping for the method named
 * in the connectionMethod child and fills in the one detail that method allows. toXmlString writes
 * the map back in the same tag layout from the shared tag constants. A method's text must be the
 * exact enum constant name for parsing to accept it. clone gives each key a new Number and
 * deep-copies each mapping.
 */
package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * POJO for holding Connection Mappings information.
 * 
 *
 */
public class ConnectionMappings implements Cloneable{
  
  /**
   * Records workload ID values that cannot be converted to a Number.
   */
  private static Logger logger = Logger.getLogger(ConnectionMappings.class);
  
  /**
   * Keys are workload IDs. A mapping whose first attribute is missing or cannot be parsed is
   * stored under null, and a later mapping with the same key, null included, replaces the earlier
   * one.
   */
  private Map<oracle.jbo.domain.Number, ConnectionMapping> mappings = new HashMap<oracle.jbo.domain.Number, ConnectionMapping>();
  
  
  private static final String TAG_CONNECTION_MAPPINGS = "connectionMappings";
  private static final String TAG_CONNECTION_MAPPING = "connectionMapping";
  private static final String TAG_CONNECTION_METHOD = "connectionMethod";
  private static final String TAG_WORKLOAD_ID = "workloadId";
  private static final String TAG_SHARED_DESCRIPTOR = "sharedDescriptor";
  private static final String TAG_SERVICE_NAME = "serviceName";
  private static final String TAG_SEPARATED_MAP = "separateDescriptors";
  private static final String TAG_SEPARATED_DESC = "descriptor";
  private static final String TAG_CAPTURE_VALUE = "captureValue";
  private static final String TAG_REPLAY_VALUE = "replayValue";
  
  
  /**
   * Parses an XML String representation of connection mappings object.
   * Returns a POJO instance for the connection mappings object represented by
   * passed XML.
   * If the xml string is null or empty, an empty connection mappings object is returned.
   * 
   * @param xmlString XML Representation of ConnectionMappings object.
   * @return POJO containing connection mapping information.
   * @throws XMLUtil.XMLConversionException If the XML is malformed.
   */
  public static ConnectionMappings parseXmlString(String xmlString) throws XMLUtil.XMLConversionException {
    
    ConnectionMappings connMap = new ConnectionMappings();
    
    
    // Null or empty input gives an empty object, not an error.
    if ( (xmlString == null) || (xmlString.isEmpty())) {
      return connMap;
    }
    
    
    Element docElement = XMLUtil.convertStringToDOM(xmlString);
    
    // A root element with any other name is not an error; the result is simply empty.
    if (docElement ==  null  ||  (!TAG_CONNECTION_MAPPINGS.equals(docElement.getNodeName())) ) {
      return connMap;
    }
    
    
    // getElementsByTagName searches every descendant in document order, so connectionMapping
    // elements are found at any depth.
    NodeList connectionMappingList = docElement.getElementsByTagName(TAG_CONNECTION_MAPPING);
    
    for (int i = 0 ; i < connectionMappingList.getLength() ; i++) {
      
      Node currentNode = connectionMappingList.item(i);
      
      oracle.jbo.domain.Number wkldId = null;
      ConnectionMapping cm = null;
      
      //look for attribute 
      if (currentNode.hasAttributes()) {
        // Takes the first attribute in the map whatever its name. For example, connectionMapping
        // with workloadId="12" gives key 12. A value that Number rejects is logged as a warning
        // and leaves the key null.
        String wkldIdStr = currentNode.getAttributes().item(0).getTextContent();
        try {
          wkldId = new oracle.jbo.domain.Number(wkldIdStr);
        } catch (SQLException e) {
          DbreplayPojoUtil.log(logger, Level.WARNING, "", e);
        }
      }
      
      
      if (currentNode.getNodeType() != Node.ELEMENT_NODE) {
        //Malformed xml
        throw new XMLUtil.XMLConversionException("Malformed xml");
      }

      //type cast to element and look for sub elements - connection Method 
      Element connMappingElem = (Element) currentNode;
      
      // Like the other lookups here, this also finds deeper descendants, and only the first match
      // is used.
      NodeList connMethodList = connMappingElem.getElementsByTagName(TAG_CONNECTION_METHOD);
      
      // A mapping without a connectionMethod child stops the whole parse, and mappings already
      // read are lost with the exception.
      if (connMethodList == null || connMethodList.getLength() <= 0) {
        //Malformed xml
        throw new XMLUtil.XMLConversionException("Malformed xml");
      } else {
        
        
        Node connMethodNode = connMethodList.item(0);
        if (connMethodNode.getNodeType() != Node.ELEMENT_NODE) {
          //throw Malformed xml exception
          throw new XMLUtil.XMLConversionException("Malformed xml");
        }
        
        Element connMethodElem = (Element) connMethodNode;
        
        // getTextContent joins all descendant text, so whitespace around the method name leaves it
        // unrecognised and the parse fails.
        String connMethod = connMethodElem.getTextContent();
        
        if (ConnectionMethod.SHARED_DESCRIPTOR.toString().equals(connMethod)) {
          
          cm = new ConnectionMapping(ConnectionMethod.SHARED_DESCRIPTOR);
          NodeList sharedDescriptor = connMappingElem.getElementsByTagName(TAG_SHARED_DESCRIPTOR);
          
          // If the sharedDescriptor element is missing, the descriptor stays null and no error is
          // raised.
          if (sharedDescriptor != null && sharedDescriptor.getLength() > 0) {
            
            Node descriptorNode = sharedDescriptor.item(0);
            
            if (descriptorNode.getNodeType() == Node.ELEMENT_NODE) {
              
              Element descriptorElem = (Element) descriptorNode;
              String sharedDescriptorValue = descriptorElem.getTextContent();
              // The setter accepts the value because cm was just created with SHARED_DESCRIPTOR;
              // under any other method it would throw UnsupportedOperationException.
              cm.setSharedDescriptor(sharedDescriptorValue);
            }
          }
          
        } else if (ConnectionMethod.SERVICE_NAME.toString().equals(connMethod)) {
          
          cm = new ConnectionMapping(ConnectionMethod.SERVICE_NAME);
          
          NodeList serviceNameNL = connMappingElem.getElementsByTagName(TAG_SERVICE_NAME);
          
          if (serviceNameNL != null && serviceNameNL.getLength() > 0) {
            
            Node serviceNameNode = serviceNameNL.item(0);
            
            if (serviceNameNode.getNodeType() == Node.ELEMENT_NODE) {
              
              Element serviceNameElem = (Element) serviceNameNode;
              
              String serviceNameValue = serviceNameElem.getTextContent();
              // This is safe for the same reason, because cm was created with SERVICE_NAME.
              cm.setServiceName(serviceNameValue);
              
              
            }
          }
          
          
          
        } else if (ConnectionMethod.SEPARATE_DESCRIPTORS.toString().equals(connMethod)) {
          
          cm = new ConnectionMapping(ConnectionMethod.SEPARATE_DESCRIPTORS);
          
          NodeList separateNodeList = connMappingElem.getElementsByTagName(TAG_SEPARATED_MAP);
          
          
          if (separateNodeList != null && separateNodeList.getLength() > 0 ) {
            
            // Descriptors are searched from the mapping element, not from separateDescriptors.
            // Once a separateDescriptors element exists, descriptor elements anywhere under the
            // mapping are collected.
            NodeList mapNodeList = connMappingElem.getElementsByTagName(TAG_SEPARATED_DESC);
            
            if (mapNodeList != null && mapNodeList.getLength() > 0) {
              
              for (int j = 0 ; j < mapNodeList.getLength() ; j++) {
                
                Node mapNode = mapNodeList.item(j);
        
                if (mapNode.getNodeType() == Node.ELEMENT_NODE) {
                  Element mapElem = (Element) mapNode;
                  
                  NodeList captureValueNode = mapElem.getElementsByTagName(TAG_CAPTURE_VALUE);
                  NodeList replayValueNode = mapElem.getElementsByTagName(TAG_REPLAY_VALUE);
                  
                  // A descriptor missing either value is skipped without an error; only complete
                  // pairs are added, in document order.
                  if (captureValueNode != null &&
                      captureValueNode.getLength() > 0 &&
                      replayValueNode != null  &&
                      replayValueNode.getLength() > 0) {

                    // Takes the element's text; an empty captureValue or replayValue element
                    // gives the empty string.
                    String captureValue = captureValueNode.item(0).getTextContent();
                    String replayValue = replayValueNode.item(0).getTextContent();
                    
                    // getSeparateDescriptors returns the mapping's own list, so adding to it
                    // stores the pair.
                    cm.getSeparateDescriptors().add(new SeparateDescriptor(captureValue, replayValue));
                  }
                }
              }
            }
            
          }
          
        } else {
          //Malformed XML
          throw new XMLUtil.XMLConversionException("Malformed xml");
        }

        // Reached only for a recognised method, because every other branch throws.
        connMap.getMappings().put(wkldId, cm);
      }
    }
    
    return connMap;
  }
  
  /**
   * Converts the connection mappings object to its XML representation and returns it as string.
   * 
   * @return Connection mappings object in XML format.
   * @throws XMLUtil.XMLConversionException On XML conversion errors.
   */
  public String toXmlString() throws XMLUtil.XMLConversionException {
    
    try {

      //create a DOM Document
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document document = builder.newDocument();
      Element root = document.createElement(TAG_CONNECTION_MAPPINGS);

      document.appendChild(root);
      
      // HashMap iteration order is unspecified, so the connectionMapping elements can come out in
      // a different order from the parsed input.
      for (Map.Entry<oracle.jbo.domain.Number, ConnectionMapping> mappingElement : getMappings().entrySet()) {
       
        Element connMappingElem = document.createElement(TAG_CONNECTION_MAPPING);
        // A null key from parsing is written without a workloadId attribute.
        if (mappingElement.getKey() != null) {
          connMappingElem.setAttribute(TAG_WORKLOAD_ID, mappingElement.getKey().toString());
        }

        ConnectionMapping cm = mappingElement.getValue();
        
        //add method
        Element methodElem = document.createElement(TAG_CONNECTION_METHOD);
        // The mapping's method must not be null, or this comparison throws NullPointerException.
        if (cm.getMethod().equals(ConnectionMethod.SHARED_DESCRIPTOR)) {
          methodElem.setTextContent(ConnectionMethod.SHARED_DESCRIPTOR.toString());
          connMappingElem.appendChild(methodElem);
          
          Element sharedDescElem = document.createElement(TAG_SHARED_DESCRIPTOR);
          // A null descriptor produces an element with no text, which parses back as the empty
          // string rather than null.
          sharedDescElem.setTextContent(cm.getSharedDescriptor());
          connMappingElem.appendChild(sharedDescElem);
          
        } else if (cm.getMethod().equals(ConnectionMethod.SERVICE_NAME)) {
          methodElem.setTextContent(ConnectionMethod.SERVICE_NAME.toString());
          connMappingElem.appendChild(methodElem);
          
          Element serviceNameElem = document.createElement(TAG_SERVICE_NAME);
          serviceNameElem.setTextContent(cm.getServiceName());
          connMappingElem.appendChild(serviceNameElem);

          
        } else if (cm.getMethod().equals(ConnectionMethod.SEPARATE_DESCRIPTORS)) {
          
          methodElem.setTextContent(ConnectionMethod.SEPARATE_DESCRIPTORS.toString());
          connMappingElem.appendChild(methodElem);
          
          // separateDescriptors is written even when the list is empty, so parsing still
          // recognises the method and returns an empty list.
          Element mapElem = document.createElement(TAG_SEPARATED_MAP);
          
          
          for (SeparateDescriptor sd : cm.getSeparateDescriptors()) {
            
            Element descElem = document.createElement(TAG_SEPARATED_DESC);
            

            
            Element captureValueElem = document.createElement(TAG_CAPTURE_VALUE);
            captureValueElem.setTextContent(sd.getCaptureValue());
            descElem.appendChild(captureValueElem);
            
            Element replayValueElem = document.createElement(TAG_REPLAY_VALUE);
            replayValueElem.setTextContent(sd.getReplayValue());
            descElem.appendChild(replayValueElem);
            
            mapElem.appendChild(descElem);
            
          }
          
          
          connMappingElem.appendChild(mapElem);
          
        } 
        
        root.appendChild(connMappingElem);
      }

      
      return XMLUtil.convertDOMToString(root);
      
    } catch (ParserConfigurationException e) {
      // A builder configuration failure is reported as the same XMLConversionException type that
      // parsing uses.
      throw XMLUtil.generateXMLConversionException(e);
    } 
  }

  /**
   * Retrieves the currently {@link Map} containing connection mappings for a task.
   * 
   * @return {@link Map} containing connection mapping details.
   */
  public Map<oracle.jbo.domain.Number, ConnectionMapping> getMappings() {
    return mappings;
  }

  @Override
  public ConnectionMappings clone() {
    ConnectionMappings clone = null;
    try {
      clone = (ConnectionMappings) super.clone();
      // A fresh map replaces the one super.clone shared by reference, so adding to or removing
      // from the copy does not affect the original.
      clone.mappings = new HashMap<oracle.jbo.domain.Number, ConnectionMapping>(this.mappings.size());
      for (Map.Entry<oracle.jbo.domain.Number, ConnectionMapping> entry : this.mappings.entrySet()) {
        // Each key is rebuilt as a new Number, and each mapping is copied through its own clone,
        // which also copies its descriptor list.
        clone.mappings.put(new oracle.jbo.domain.Number(entry.getKey()), entry.getValue().clone());
      }
    } catch (CloneNotSupportedException e) {
      /* Ignore */
      DbreplayPojoUtil.ignoreException(e);
    }
    // The catch cannot fire because the class implements Cloneable, so the result is never null.
    return clone;
  }
  
}
