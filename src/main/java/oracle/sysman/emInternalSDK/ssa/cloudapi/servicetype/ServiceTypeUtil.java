package oracle.sysman.emInternalSDK.ssa.cloudapi.servicetype;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.core.servicetype.schema.ServiceTypeMetaData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles the parsing of the XML file which has the meta-data information of the service type
 */
public class ServiceTypeUtil
{
  // Make the constructor private to make it a singleton.
  protected static ServiceTypeUtil instance                    = new ServiceTypeUtil();
  private Map<String,ServiceTypeMetaData>    serviceTypeData   = new HashMap<String,ServiceTypeMetaData>();
  private static          Logger            log                 = Logger.getLogger(ServiceTypeUtil.class);
  private StringBuffer 		logMsg 							  = new StringBuffer();
  
  private static String       SSA_PLUGIN_COMPATIBLE_FOLDER = "12.1.0.5";
  
  /**
   * The constant META_DATA_XML_FILE_SUFFIX defines the suffix of the XML file name with name of the service Type
   */

  private static final String META_DATA_XML_DIR          = "service_types";
  private static final String META_DATA_XML_FILE_SUFFIX = "_stypemetadata.xml";
  private static final String ServiceTypeXSDFile          = "oracle/sysman/emInternalSDK/ssa/cloudapi/servicetype/ServiceTypeMetaDataSchema.xsd";

  /*
   * Private Constructor
   */
  private ServiceTypeUtil()
  {
    
    
  }
  
  /**
   * Returns the singleton instance, loading the meta-data first if none has been loaded yet.
   * @return the singleton instance
   */
  public static synchronized ServiceTypeUtil getInstance()
  {
    // Loading is retried on every call while the map is empty, so a failed or empty directory scan
    // is repeated each time. Calls are synchronized, so concurrent first calls load only once.
    if(instance.serviceTypeData ==null || instance.serviceTypeData.isEmpty())
    {
      instance.uploadMetaData();
    }
    return instance;
  }

  /**
   * Get all the Service Type Names
   * @return the names of the loaded service types
   */
  public Set<String> getSupportedServiceTypes()
  {
    // Returns a copy of the keys, so callers cannot change the loaded map through it.
    Set<String> supportedTypes = new HashSet<String>();
    for(String data:serviceTypeData.keySet())
    {
      supportedTypes.add(data);
    }
    return supportedTypes;
  }

  /**
   * Get the meta-data of a Service type
   * @param serviceType
   * @return the meta-data, or null if the service type is unknown
   */
  public ServiceTypeMetaData getServiceTypeMetaData(String serviceType)
  {
    return serviceTypeData.get(serviceType);
  }

  /**
   * Upload the Service type metadata from the service types directory.
   */
  private void uploadMetaData()
  {
    try
    {
    	// logMsg is never cleared, so every retried load appends another START/END block to the
    	// same buffer.
    	logMsg.append(" ************           START OF XML FILE UPLOAD         ****************   ");
      ConfigManager cm = ConfigManager.getInstance();
      String intgDir = cm.getVirtualDirectory();
      // Path is the virtual directory, then service_types, then the fixed compatibility folder,
      // each ending in a slash; the virtual directory is assumed to end with its own separator.
      String metaDataXMLDir = intgDir + META_DATA_XML_DIR + "/" + SSA_PLUGIN_COMPATIBLE_FOLDER + "/";
      processXMLFiles(metaDataXMLDir);
      logMsg.append("\n ->XML files path: " + metaDataXMLDir);
    }
    catch (Exception t)
    {
      log.severe("Exception during the loading of the Service-type Meta dataXML files ", t);
      logMsg.append("\n     ->     Exception during the loading of the Service-type Meta dataXML files")
      .append(getStackTrace(t));
    }
  }

  
  /**
   * Get the message for logging
   * @return the log message
   */
	public StringBuffer getLogMsg() {
		return logMsg;
	}
  
 /**
   * Get the stack trace as text
   * 
   * @param aThrowable
   * @return full stack trace.
   */
  private String getStackTrace(Throwable aThrowable) {
    Writer result = new StringWriter();
    PrintWriter printWriter = new PrintWriter(result);
    aThrowable.printStackTrace(printWriter);
    return result.toString();
  }  

  /*
   * Parse the metadata information provided by the individual plugins folder
   * with every service type. This has a schema define for proper validations.
   */
  private void processXMLFiles(String xmldir)
  {
      // The XSD is read through the context class loader; the schema is applied only if the
      // factory is non-null, otherwise files are unmarshalled without validation.
      InputStream xsdFileStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(ServiceTypeXSDFile);
      try
      {
        JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.core.servicetype.schema");
        Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
        SchemaFactory schemaFac = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema sysConfigSchema = null;
        if (schemaFac != null)
        {
          sysConfigSchema = schemaFac.newSchema(new StreamSource(xsdFileStream));
          unMarshaller.setSchema(sysConfigSchema);
        }
        ConfigManager cm = ConfigManager.getInstance();
        // Only files ending in _stypemetadata.xml are read; a null result and an empty array are
        // logged separately, and both leave the map empty so getInstance tries again later.
        String[] xmlFiles = cm.getResourceFiles(xmldir, META_DATA_XML_FILE_SUFFIX);
        if (xmlFiles == null) {
        	log.severe("Error in obtaining meta-data files" + xmldir + ".Check if OPC plugin is deployed" , new Object[]{new Object()});
        	logMsg.append("\n -> xmlFiles is null. Error in obtaining meta-data files " + xmldir + ".Check if OPC plugin is deployed");
        	return;
        }
        if (xmlFiles.length == 0) {
          log.severe("No XML files for Service Typemeta data found in the directory " + xmldir + ".Check if OPC plugin is deployed", new Object[]{new Object()});
          logMsg.append("\n       -> No XML files for Service Typemeta data found in the directory " + xmldir + ".Check if OPC plugin is deployed");
          return;
        }
        // Each file has its own try block, so one bad or invalid file is logged and skipped while
        // the others still load.
        for (int i = 0; i < xmlFiles.length; ++i)
        {
          String file = null;
          try {
            file = xmlFiles[i];
            ServiceTypeMetaData object;
            try (InputStream iXMLStream = cm.getResourceAsStream(file)) {
              object = (ServiceTypeMetaData) unMarshaller.unmarshal(iXMLStream);
            }
            String serviceType = object.getServiceType();
            // Keyed by the serviceType inside the XML, not the file name; two files with the same
            // serviceType leave only the one read last.
            serviceTypeData.put(serviceType,object);
            logMsg.append(" *********** Meta-data found and parsed for serviceType: " + serviceType + "********** ");
          }
          catch (Exception e1){
            log.severe("Exception during the loading of the Service-type Meta data XML files " + file, e1);
            logMsg.append("\n ->        Exception during the loading of the Service-type Meta data XML files " + file)
            .append(getStackTrace(e1));
          }
        }
      }
      catch (Exception e) { 
        log.severe("Exception during the loading of the Service-type Meta data From DIR " + xmldir, e);
        logMsg.append("\n ->          Exception during the loading of the Service-type Meta data From DIR " + xmldir)
        .append(getStackTrace(e));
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
      // Written whether loading succeeded or failed, since it comes after the outer catch.
      logMsg.append(" **************      END OF XML FILE UPLOAD         **************      ");

 }
}
