package oracle.sysman.db.dbreplay.pojo.utility;

import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil.XMLConversionException;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

import org.w3c.dom.Element;

/**
 * Utilities for replay client host configurations.
 */
public class ReplayClientHostConfigurationUtil {
  /*
   * Singleton factory for creating objects of the 
   * ReplayClientHostConfiguration object hierarchy 
   */
  private static ObjectFactory factory;

  /*
   * An instance of this class is not meant to be created.
   */
  private ReplayClientHostConfigurationUtil() {
    
  }

  /**
   * This method is used to retrieve the singleton that is the JAXB factory for 
   * ReplayClientHostConfiguration objects.
   * @return a ReplayClientHostConfiguration factory.
   */
  private static ObjectFactory getFactory() {
    // Check if we already have a factory
    if (factory == null) {
      // First time, create the factory
      factory = new ObjectFactory();
    }
    // Initialization is lazy and unsynchronized, so concurrent first calls may each create a
    // factory.
    return factory;
  }

  /**
   * Converts ReplayClientHostConfigurations Object to XML in String representation.
   * 
   * @param rchConfigs ReplayClientHostConfigurations Object to be converted
   * @return XML representation of ReplayClientHostConfigurations in String form
   * @throws ReplayClientHostConfigurationConversionException if error occurred while converting 
   */
  public static String convertObjectToXml(ReplayClientHostConfigurations rchConfigs) 
                        throws ReplayClientHostConfigurationConversionException {
    try {
      // Use XMLUtil, which is designed to handle the JAXB conversion of
      // ReplayClientHostConfigurations
      Element rchConfigsElement = 
        XMLUtil.convertObjectToDOM(rchConfigs, ReplayClientHostConfigurations.class);
      // Get string representation of ReplayClientHostConfigurations
      String rchConfigsXml = XMLUtil.convertDOMToString(rchConfigsElement);
      return rchConfigsXml;
    } catch (XMLConversionException e) {
      // Any XML conversion failure is wrapped as the cause of a message-less
      // ReplayClientHostConfigurationConversionException.
      throw generateParseException(e);
    }
  }

  /**
   * Converts XML in String representation to ReplayClientHostConfigurations Object.
   *
   * @param rchConfigsXml XML to be converted
   * @return ReplayClientHostConfigurations Object that is converted from XML
   * @throws ReplayClientHostConfigurationConversionException if error occurred while converting
   */
  public static ReplayClientHostConfigurations convertXmlToObject(String rchConfigsXml)
                        throws ReplayClientHostConfigurationConversionException {
    try {
      // Use XMLUtil, which is designed to handle the JAXB conversion of
      // replayClientHostConfigurations
      Element rchConfigsElement = XMLUtil.convertStringToDOM(rchConfigsXml);
      ReplayClientHostConfigurations rchConfigs = (ReplayClientHostConfigurations)
        XMLUtil.convertDOMToObject(rchConfigsElement, ReplayClientHostConfigurations.class);
      return rchConfigs;
    } catch (XMLConversionException e) {
      throw generateParseException(e);
    }
  }

  /**
   * Creates a ReplayClientHostConfigurations Java Object.
   *
   * @return a ReplayClientHostConfigurations Object
   */
  public static ReplayClientHostConfigurations createDefaultReplayClientHostConfigurations() {
    ObjectFactory factory = getFactory();
    // Create a new ReplayClientHostConfigurations object
    ReplayClientHostConfigurations rchConfigs = factory.createReplayClientHostConfigurations();
    return rchConfigs;
  }

  /**
   * Creates a ReplayClientHostConfiguration Java Object.
   *
   * @return a ReplayClientHostConfiguration Object.
   */
  public static ReplayClientHostConfiguration createDefaultReplayClientHostConfiguration() {
    ObjectFactory factory = getFactory();
    // Create a new ReplayClientHostConfiguration object
    ReplayClientHostConfiguration rchConfig = factory.createReplayClientHostConfiguration();
    // Both counts start at 0. Clients 0 makes a new configuration manual-only and incomplete until
    // clients is set above 0.
    rchConfig.setClients(0);
    rchConfig.setConnectedClients(0);
    return rchConfig;
  }

  /**
   * Makes a copy of a ReplayClientHostConfigurations Java Object.
   * 
   * @param rchConfigs Object to be copied
   * @return copy of input
   * @throws ReplayClientHostConfigurationConversionException if error occured while converting
   */
  public static ReplayClientHostConfigurations clone(ReplayClientHostConfigurations rchConfigs) 
                        throws ReplayClientHostConfigurationConversionException {
    // A round trip through XML produces a deep copy that shares no references with the input.
    ReplayClientHostConfigurations clone =
      convertXmlToObject(convertObjectToXml(rchConfigs));
    return clone;
  }

  /**
   * Makes a copy of a ReplayClientHostConfiguration Java Object.
   * 
   * @param rchConfig Object to be copied
   * @return copy of input
   * @throws ReplayClientHostConfigurationConversionException if an error occurred while converting
   */
  public static ReplayClientHostConfiguration clone(ReplayClientHostConfiguration rchConfig) 
                        throws ReplayClientHostConfigurationConversionException {
    ReplayClientHostConfigurations rchConfigs = createDefaultReplayClientHostConfigurations();
    // A single configuration is cloned by wrapping it in a fresh container, since only the
    // container type is converted. The argument itself is added, but the container is discarded
    // afterwards.
    rchConfigs.getReplayClientHostConfiguration().add(rchConfig);
    ReplayClientHostConfigurations containerClone = clone(rchConfigs);
    if (!containerClone.getReplayClientHostConfiguration().isEmpty()) {
      return containerClone.getReplayClientHostConfiguration().get(0);
    } else {
      // An empty list after the round trip means the configuration did not survive conversion.
      // This is signalled as a conversion failure.
      throw new ReplayClientHostConfigurationConversionException();
    }
  }
  
  /**
   * Returns true if and only if all required ReplayClientHostConfiguration 
   * attributes are non-null and have valid values.
   * 
   * @param rchConfig is the rch configuration.
   * @return true if all required attributes are set and valid, 
   *         false otherwise.
   */
  public static boolean isComplete(ReplayClientHostConfiguration rchConfig) {
    // Clients must be above 0 and every string field non-empty. getClients() is unboxed, so a null
    // client count throws rather than returning false.
    return
      !DbreplayPojoUtil.isEmpty(rchConfig.getHostName()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getHostOsType()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getHostCredentialReferenceGuid()) &&
      rchConfig.getClients() > 0 &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getServerConnectionIdentifier()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getClientOracleHome()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getClientReplayDirectory()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getReplayDbName()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getReplayDbType()) &&
      !DbreplayPojoUtil.isEmpty(rchConfig.getReplayDbCredentialReferenceGuid());
  }
  
  /**
   * Returns true if and only if the configuration has fewer than one
   * client defined.
   * 
   * @param rchConfig the rch configuration.
   * @return true if the number of clients is less than 1, false otherwise.
   */
  public static boolean isManualOnly(ReplayClientHostConfiguration rchConfig) {
    // A count of 0 or below means manual-only. A null count throws on unboxing.
    return rchConfig.getClients() < 1;
  }
  
  /**
   * Returns true if and only if the given ReplayClientHostConfigurations
   * is either null or contains no ReplayClientHostConfiguration components.
   * 
   * @param rchConfigs is the rch configurations
   * @return true if haven't get a rch configuration yet or 
   *              the rch configurations has zero elements, false otherwise
   */
  public static boolean isEmpty(ReplayClientHostConfigurations rchConfigs) {
    // Null and an empty list are treated the same.
    return (rchConfigs == null || rchConfigs.getReplayClientHostConfiguration().isEmpty());
  }
  
  /**
   * Resets the connected clients of all ReplayClientHostConfiguration components
   * and removes the manual-only components.
   * 
   * @param rchConfigs the rch configurations
   */
  public static void resetClientConnections(ReplayClientHostConfigurations rchConfigs) {
    // for each configuration
    for (int i = 0; i < rchConfigs.getReplayClientHostConfiguration().size();) {
      // get the configuration from list
      ReplayClientHostConfiguration rchConfig = 
          rchConfigs.getReplayClientHostConfiguration().get(i);
      // if not manual-only, reset number of connections and move to the next index
      if (!isManualOnly(rchConfig)) {
        // Kept configurations have their connected count reset to 0.
        rchConfig.setConnectedClients(0);
        // The index advances only when nothing is removed; after remove(i), the next element
        // shifts into slot i.
        i++;
      } else {
        // else, remove it and don't increment index
        rchConfigs.getReplayClientHostConfiguration().remove(i);
      }
    } 
  }
  
  /**
   * Generate a parsing exception wrapping the given cause and return
   * it, so that the caller can throw it.
   * 
   * @param cause of the exception.
   * @return the parse exception
   */
  private static ReplayClientHostConfigurationConversionException
                 generateParseException(Throwable cause) {
    // Create the parse exception
    ReplayClientHostConfigurationConversionException ex =
      new ReplayClientHostConfigurationConversionException();
    // Init its cause
    ex.initCause(cause);
    // Return the exception
    return ex;
  }

  /**
   * An exception generated for converting XML to replayClientHostConfigurations Object 
   * or converting replayClientHostConfigurations Object to XML.
   */
  public static class ReplayClientHostConfigurationConversionException extends Exception {
    /**
     * Constructs a default replayClientHostConfigurations Conversion Exception.
     */
    public ReplayClientHostConfigurationConversionException() {

    }

    /**
     * Constructs a replayClientHostConfigurations Conversion Exception with a detailed message.
     * @param msg describe the reason for the Exception
     */    
    public ReplayClientHostConfigurationConversionException(String msg) {
      super(msg);
    }
  }


}
