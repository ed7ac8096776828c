package oracle.sysman.core.servicetype.schema;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServiceTypeUtil
{
  /**
   * Singleton instance
   */
  protected static ServiceTypeUtil instance = new ServiceTypeUtil();

  /**
   * Caches meta data in a <code>HashMap</code>. Maps Service Type
   * to its meta data.
   */
  private Map<String, ServiceTypeMetaData> serviceTypeData = new HashMap<String, ServiceTypeMetaData>();

  /**
   * Logger
   */
  private static Logger    log       = Logger.getLogger(ServiceTypeUtil.class);
  
  /**
   * Collects a readable trace of every load attempt, appended to without ever being cleared, so
   * retries keep adding to it.
   */
  private StringBuffer logMsg = new StringBuffer();

  private ServiceTypeUtil() {

  }

  private static String SSA_PLUGIN_COMPATIBLE_FOLDER = "12.1.0.5";
  // the directory where the service type meta data will reside
  private static final String META_DATA_XML_DIR = "service_types";

  private static final String META_DATA_XML_FILE_SUFFIX = "_stypemetadata.xml";

  // classpath resource of the schema used to validate the meta data xml
  private static final String ServiceTypeXSDFile    =
    "oracle/sysman/emInternalSDK/ssa/cloudapi/servicetype/ServiceTypeMetaDataSchema.xsd";

  /**
   * Retrieve the singleton instance of ServiceType Utility
   *
   * @return Singleton instance of ServiceType Utility
   */
  public static synchronized ServiceTypeUtil getInstance() {
    // Load meta data once if it is not loaded
    if (instance.serviceTypeData == null || instance.serviceTypeData.isEmpty()) {
      // Loading runs again on every call while the map is empty, so a failed or empty load is
      // retried each time; calls are synchronized, so concurrent first calls load only once.
      instance.uploadMetaData();
      
    }

    return instance;
  }

  /**
   * Returns a new set each call, so callers may change it without touching the cache.
   */
  public Set<String> getSupportedServiceTypes() {
    Set<String> supportedTypes = new HashSet<String>();

    for (String data : serviceTypeData.keySet()) {
      supportedTypes.add(data);
    }

    return supportedTypes;
  }

  public ServiceTypeMetaData getServiceTypeMetaData(String serviceType) {
    return serviceTypeData.get(serviceType);
  }
  
  
  
  /**
   * Upload meta data from OPC plugin 
   */
  private void uploadMetaData() {
    try {
	   
      logMsg.append(" ************           START OF XML FILE UPLOAD         ****************   ");
		
      ConfigManager cm = ConfigManager.getInstance();
      String intgDir = cm.getVirtualDirectory();
      String metaDataXMLDir = intgDir + META_DATA_XML_DIR + "/" +SSA_PLUGIN_COMPATIBLE_FOLDER + "/";
      // process all the XML files
      processXMLFiles(metaDataXMLDir);

      logMsg.append("\n ->XML files path: "+metaDataXMLDir);
    }
    catch (Exception t) {
      log.severe("Exception during the loading of the Service-type Meta dataXML files ", t);
      logMsg.append("\n     ->     Exception during the loading of the Service-type Meta dataXML files");
      logMsg.append(getStackTrace(t));
    }
  
  }
  
  public StringBuffer getLogMsg() {
	  return logMsg;
  }
  
  private String getStackTrace(Throwable aThrowable) {
      final Writer result = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(result);
      aThrowable.printStackTrace(printWriter);
      return result.toString();
  }

  /**
   * Process all the Service Type meta data XML files
   * @param xmldir directory holding the meta data XML files
   */
  private void processXMLFiles(String xmldir) {

    // The schema stream comes from the context class loader; if the resource is absent it is null
    // and newSchema fails, which lands in the outer catch and skips every file.
    InputStream xsdFileStream =  
        Thread.currentThread().getContextClassLoader().getResourceAsStream(ServiceTypeXSDFile);
    try {

      JAXBContext jaxbContext =
        JAXBContext.newInstance("oracle.sysman.emInternalSDK.ssa.cloudapi.servicetype");
      Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();

      // Create a SchemaFactory capable of understanding WXS schemas
      SchemaFactory schemaFac = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      if (schemaFac != null) {
        // Load a WXS schema, represented by a Schema instance
        Schema sysConfigSchema = schemaFac.newSchema(new StreamSource(xsdFileStream));
        unMarshaller.setSchema(sysConfigSchema);
      }

      /* Get the ConfigManager instance and obtain the meta data XML files */
      ConfigManager cm = ConfigManager.getInstance();
      // Files are looked up by name suffix inside the versioned folder built in uploadMetaData.
      String[] xmlFiles = cm.getResourceFiles(xmldir, META_DATA_XML_FILE_SUFFIX);
      // A null list and an empty list are logged differently but both leave the map empty, so the
      // next getInstance call tries again.
      if (xmlFiles == null) {
        log.severe("Error in obtaining meta-data files" + xmldir+".Check if OPC plugin is deployed", new Object[] {new Object()});
        logMsg.append("\n -> xmlFiles is null. Error in obtaining meta-data files " + xmldir+".Check if OPC plugin is deployed");
        return;
      }
      if (xmlFiles.length == 0) {
        log.severe("No XML files for Service Type" + "meta data found in the directory " + xmldir+".Check if OPC plugin is deployed", new Object[] {new Object()});
        logMsg.append("\n       -> No XML files for Service Type" + "meta data found in the directory " + xmldir+".Check if OPC plugin is deployed");
        return;
      }

      for (int i = 0; i < xmlFiles.length; i++) {
        String file = null;
        // Each file has its own try so one unparsable or schema-invalid file is logged and skipped
        // while the rest still load.
        try {
          file = xmlFiles[i]; // Keeping it around for exception to get printed
          ServiceTypeMetaData object;
          try (InputStream iXMLStream = cm.getResourceAsStream(file)) {
            // The unmarshaller has the schema set, so a document that breaks the XSD throws here
            // rather than giving partial data.
            object = (ServiceTypeMetaData) unMarshaller.unmarshal(iXMLStream);
          }

          // Keyed by the declared service type, not the file name; two files with the same type
          // leave only the last one read.
          String serviceType = object.getServiceType();
          // for each file, data should be entered.
          serviceTypeData.put(serviceType, object);
          logMsg.append(" *********** Meta-data found and parsed for serviceType: " + serviceType+"********** ");

        }
        catch (Exception e1) {
          log.severe("Exception during the loading of the Service-type Meta data XML files " + file, e1);
          logMsg.append("\n ->        Exception during the loading of the Service-type Meta data XML files " + file);
          logMsg.append(getStackTrace(e1));
        }
      }
    }
    catch (Exception e) {
      log.severe("Exception during the loading of the Service-type Meta data From DIR "+xmldir, e);
      logMsg.append("\n ->          Exception during the loading of the Service-type Meta data From DIR "+xmldir);
      logMsg.append(getStackTrace(e));
    }
    finally {
      if (xsdFileStream != null) {
        try {
          xsdFileStream.close();
        }
        catch (Exception ce) {
          log.severe("Exception while closing the Service-type schema stream", ce);
        }
      }
    }
    
    // Appended whether or not the load failed, so the trace always ends with this marker.
    logMsg.append(" **************      END OF XML FILE UPLOAD         **************      ");
	
  }
  
}
