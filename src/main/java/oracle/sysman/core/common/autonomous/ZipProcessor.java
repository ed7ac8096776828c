package oracle.sysman.core.common.autonomous;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Parses a credentials zip from a path or a stream and exposes its tnsnames.ora services and
 * wallet files.
 */
public class ZipProcessor {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ZipProcessor.class);
    String fileLocation;
    InputStream is;

    CloudDbTnsOra cloudDbTnsOra;
    CloudCredZip parsedCredZip;
    String serviceName;
    String protocol;
    int serviceType;
    public static final int ATPD_TYPE = 1;
    public static final int ATPS_TYPE = 2;
    public static final int ADW_TYPE  = 3;
    public static final int ADWD_TYPE = 4;

    public static final String TRUST_STORE_JKS  = "truststore.jks";
    public static final String KEY_STORE_JKS  = "keystore.jks";

    
    public ZipProcessor(String zipFileLocation,String protocol,String serviceName,int serviceType) throws IOException, Exception {
        this.fileLocation = zipFileLocation;
        this.protocol = protocol;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        // init throws when the zip holds no tnsnames.ora, so a constructed object always has a
        // cloudDbTnsOra.
        init();
   }

    public ZipProcessor(InputStream inputStream,String protocol,String serviceName, int serviceType) throws IOException, Exception  {
        this.is = inputStream;
        this.protocol = protocol;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        init();

    }

    public List<Parameter> getAllServiceNames(){
        return cloudDbTnsOra.getTnsOra().getNetServices();
    }

   private void init() throws IOException, Exception
    {
        parsedCredZip = parseZip();
        cloudDbTnsOra = parsedCredZip.getCloudDbTnsOra();

        // When the zip was given as a stream, the logged location is null.
        s_log.info("Done parsing zip file at "+this.fileLocation);

        if(cloudDbTnsOra == null) {
            String message =  "Unable to process zip file at "+this.fileLocation +". Object cloudDbTnsOra is null";
            s_log.error(message);
            throw new Exception(message);    
        }
    }
   
    private CloudCredZip parseZip() throws Exception
    {
        CloudCredZip o = null;
        // A supplied stream takes precedence over a file location.
        if(is != null) {
        try {
           o = ClientCredZipParser.parseCredZip(is);
        } catch(Exception ioe) {
          s_log.error("Error occured during parsing of zip file: " + ioe.getMessage ());
          throw ioe;
        }
        } else if(null != fileLocation && !"".equals(fileLocation.trim())) {
          try{
           File file = new File(fileLocation);
            is = new FileInputStream(file);
            o = ClientCredZipParser.parseCredZip(file);                        
        } catch(Exception ioe) {
          s_log.error("Error occured during parsing of zip file: " + ioe.getMessage ());
          throw ioe;
        }
        }  
        // Returns null when there is neither a stream nor a non-blank location, and init then
        // fails on the null result.
        return o;
   }

    public InputStream geKeytWalletInputStream() 
    {
        InputStream o = null;
       try {
        // The lookup ignores case; a missing entry yields null.
        o = parsedCredZip.getZipEntry(KEY_STORE_JKS);
       }catch(Exception ioe) {
         s_log.error(KEY_STORE_JKS+" does not exist in the wallet zip: "+ioe.getMessage());
       }
       return o;
    }

    public InputStream geTrustWalletInputStream() throws Exception
    {
        InputStream o = null;
       try {
          // A missing entry yields null; unlike the key store getter, an error is logged and then
          // rethrown.
          o = parsedCredZip.getZipEntry(TRUST_STORE_JKS);
       }catch(Exception ioe) {
          s_log.error("Error extracting trust wallet file: "+ioe.getMessage());
          throw ioe;
       }
       return o;
    }

    /**
     * Writes each file of the zip into the folder, made when missing. Folders inside the zip are
     * dropped, so every file lands in the folder itself (truststore.jks, keystore.jks, ...).
     */
    public void explodeZipFile(String explodeLocation) throws IOException
    {
        File dir = new File(explodeLocation);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Unable to create the folder " + explodeLocation);
        for (Map.Entry<String, byte[]> entry : parsedCredZip.getZipEntires().entrySet())
        {
            if (!entry.getKey().endsWith("/"))
                Files.write(new File(dir, new File(entry.getKey()).getName()).toPath(), entry.getValue());
        }
    }

    /** The services with a TCP address, as "service|descriptor" entries joined by "||". */
    public String getTCPDescriptorsListAsString()
    {
        return toDescriptorsList(cloudDbTnsOra.listServiceNamesByProtocol(CloudDbTnsOra.TCP));
    }

    /** The services of the given service's database with a TCP address, as "service|descriptor" entries joined by "||". */
    public String getTCPDescriptorsListAsString(String service)
    {
        return toDescriptorsList(cloudDbTnsOra.listServiceNames(service, CloudDbTnsOra.TCP));
    }

    /** The services with a TCPS address, as "service|descriptor" entries joined by "||". */
    public String getTCPSDescriptorsListAsString()
    {
        return toDescriptorsList(cloudDbTnsOra.listServiceNamesByProtocol(CloudDbTnsOra.TCPS));
    }

    /** The services of the given service's database with a TCPS address, as "service|descriptor" entries joined by "||". */
    public String getTCPSDescriptorsListAsString(String service)
    {
        return toDescriptorsList(cloudDbTnsOra.listServiceNames(service, CloudDbTnsOra.TCPS));
    }

    private static String toDescriptorsList(List<Parameter> services)
    {
        StringBuilder list = new StringBuilder();
        if (services != null)
            for (Parameter service : services)
                list.append(list.length() > 0 ? "||" : "").append(service.getName()).append('|').append(service.getValue());
        return list.toString();
    }

    /**
     * The service that the target is monitored through: for a dedicated database, the low service
     * of the protocol; else the service asked for, or when none is, the low service of the
     * database of the zip's first service.
     */
    public String getMonitoringService()
    {
        String service = null;
        if (serviceType == ATPD_TYPE || serviceType == ADWD_TYPE)
            service = cloudDbTnsOra.getMonitoringServiceForATPD(protocol);
        if (service != null)
            return service;
        service = serviceName;
        List<Parameter> services = getAllServiceNames();
        if ((service == null || service.trim().isEmpty()) && services != null && !services.isEmpty())
        {
            service = services.get(0).getName();
            service = service.contains("_") ? service.substring(0, service.indexOf('_')) : service;
        }
        return cloudDbTnsOra.getMonitoringService(service);
    }

    /** The connect descriptor of the service; throws when the zip's tnsnames.ora has no such service. */
    public String getMonitoringConnectDesc(String service) throws Exception
    {
        return cloudDbTnsOra.getMonitoringConnectDescriptor(service);
    }
}
