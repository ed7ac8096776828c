/*
 * Entry point of the extract process: it reads a JSON configuration from standard input, builds
 * the settings and credentials that all threads share, splits the sources into contiguous batches
 * and runs each batch on its own ExtractExecutorThread, then waits for all of them. The
 * configuration map supplies the root directory, the extractor class or type map, the space limit,
 * the thread count and timeout, the sources, and the OCI and proxy settings. The static getObject
 * and getJson helpers convert between JSON and objects with Jackson; on failure they log the error
 * and return null.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefframework.pojo.util.GefFwkUtils;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExtractExecutor {
  private static String helperJson;
  private static Logger logger = Logger.getLogger(ExtractExecutor.class);

  /**
   * Seconds each thread allows Connection.isValid when checking a source connection.
   */
  private static final int CONNECTION_TIMEOUT_IN_SECONDS = 2;

  public static void main(String[] args) throws Exception {
    System.out.println("\n--- start GEF Extract ---");
    Scanner scanner = new Scanner(System.in);
    // Each line overwrites the previous one, so only the last line of input is parsed, and the
    // whole configuration must sit on that line.
    while (scanner.hasNextLine()) {
      helperJson = scanner.nextLine();
    }

    Map<String, Object> helperInfo = getHelperInfo(helperJson);

    @SuppressWarnings("unchecked")
    Map<String, String> execMap = (Map<String, String>) helperInfo.get("extractorMap");
    // The gef subdirectory of rootDir is where space is checked, and it is also the root directory
    // handed to every thread.
    String gefDir = (String) helperInfo.get("rootDir") + File.separator + "gef";

    // check space usage
    System.out.println("\n--- check space usage ---");
    System.out.println("GEF location: " + gefDir);
    // The cast unboxes the value, so this key and the two below must be present as integers.
    int limit = (Integer) helperInfo.get("spaceLimit");

    //Read Config Paratmeters for executing Threads.
    int numberOfThread = (Integer) helperInfo.get("numberOfThreads");
    int threadTimeout = (Integer) helperInfo.get("extractThreadTimeoutInMS");
    // The value is multiplied by 60000, so the configured number counts minutes: 5 becomes 300000
    // milliseconds.
    long threadTimeoutInMS = threadTimeout * 60 * 1000;

    String info = GefFwkUtils.checkUsedSpace(gefDir, limit);
    System.out.println(info + "\n");

    @SuppressWarnings("unchecked")
    List<ExtractHelper.ExtractSource> mySources = (List<ExtractHelper.ExtractSource>) getObject(getJson(helperInfo.get("sources")), new TypeReference<List<ExtractHelper.ExtractSource>>(){});

    //Distribute sources across the created threads.
    if (mySources.size()<numberOfThread) numberOfThread = mySources.size();
    System.out.println("Number of threads to be invoked "+numberOfThread);
    System.out.println("Thread timeout in minutes "+threadTimeout);
    // Example: 10 sources on 3 threads gives batch 3 and extra 1, so thread 1 takes positions 0 to
    // 3, thread 2 takes 4 to 6 and thread 3 takes 7 to 9.
    int batch_size = (int)Math.floor(mySources.size()/numberOfThread);
    int extraSourceCount = mySources.size() % numberOfThread;
    List<Thread> threadList = new ArrayList<Thread>();
    int sourceCounter = 0;

    GefCredential ociCreds = new GefCredential();
    // toString is called on each of these five values, so their keys must be present; each value
    // is stored as a char array.
    ociCreds.setTenancyOCID(helperInfo.get("tenancyOCID").toString().toCharArray());
    ociCreds.setUserOCID(helperInfo.get("userOCID").toString().toCharArray());
    ociCreds.setPrivateKey(helperInfo.get("privateKey").toString().toCharArray());
    ociCreds.setPassphrase(helperInfo.get("passphrase").toString().toCharArray());
    ociCreds.setFingerprint(helperInfo.get("fingerprint").toString().toCharArray());
    ociCreds.setBaseUrl((String) helperInfo.get("baseUrl"));
    ociCreds.setOciBucketName((String) helperInfo.get("ociBucketName"));
    ociCreds.setProxyType((String)helperInfo.get("proxyType"));
    ociCreds.setProxyHost((String)helperInfo.get("proxyHost"));
    ociCreds.setProxyPort((String)helperInfo.get("proxyPort"));
    ociCreds.setProxyUserName((String)helperInfo.get("proxyUserName"));
    ociCreds.setProxyPassword((String)helperInfo.get("proxyPassword"));

    // Every source's logs are printed, of each level.
    Set<String> levels = new HashSet<String>();
    // Collects the name of every GEFHelper.LEVEL value.
    for (GEFHelper.LEVEL level : GEFHelper.LEVEL.values()) levels.add(level.toString());

    for (int i = 1;i <= numberOfThread; i++) {
      String integratorClass = (String) helperInfo.get("extractorClass");

      int SublistSize =0; int sublistSize =batch_size;

      if(i <= extraSourceCount){
        sublistSize =batch_size + 1;
      }

      List<ExtractHelper.ExtractSource> threadSource;
      // The last thread takes everything from sourceCounter to the end of the list, whatever its
      // computed sublistSize.
      if (i==numberOfThread) {
        // Copying into a new ArrayList gives each thread its own list, not a view backed by
        // mySources.
        threadSource =  new ArrayList<ExtractHelper.ExtractSource>(mySources.subList(sourceCounter, mySources.size()));
      } else {
        threadSource =  new ArrayList<ExtractHelper.ExtractSource>(mySources.subList(sourceCounter, sourceCounter + sublistSize));

      }
      sourceCounter += sublistSize;

      // Every thread receives the same ociCreds and execMap instances.
      Thread th = new ExtractExecutorThread(gefDir,
              (String) helperInfo.get("analyticsId"),
              (String) helperInfo.get("emId"),
              (String) helperInfo.get("hostName"),
              threadSource,
              ociCreds,
              integratorClass,execMap,CONNECTION_TIMEOUT_IN_SECONDS,threadTimeoutInMS,
              null, new HashMap<String, ExtractHelper.SecuredExtractSource>(), levels);

      th.setName("ExtractThread-"+i);
      threadList.add(th);
      th.start();
    }

    for (Thread th:threadList) {
      // Waits for each thread in turn, so the end marker below prints only after all batches have
      // finished.
      th.join();
    }

    System.out.println("\n--- end GEF Extract ---");
  }

  // create an object from a JSON string
  public static Object getObject(String json,Class<?> valueType) {
    Object obj=null;
    ObjectMapper mapper = new ObjectMapper();
    try {
      // On an IOException the error is logged and null is returned.
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      logger.severe("Error in converting object to json: "+json, thrown);
    }
    return obj;
  }

  // create an object from a JSON string
  public static Object getObject(String json,TypeReference<?> valueType) {
    Object obj=null;
    ObjectMapper mapper = new ObjectMapper();
    try {
      // Same as the Class overload, but the TypeReference keeps generic element types such as
      // List<ExtractSource>.
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      logger.severe("Error in converting object to json: "+json, thrown);
    }
    return obj;
  }

  // create JSON string from a POJO
  public static String getJson(Object obj) {
    String json = null;
    ObjectMapper mapper = new ObjectMapper();
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    try {
      json = mapper.writeValueAsString(obj);
    } catch (IOException thrown) {
      logger.severe("Error in converting object to json: "+obj.toString(), thrown);
    }
    return json;
  }

  //Method to get the Configuration Parameters to execute Extract Tasks.
  private static Map<String, Object> getHelperInfo(String helperJson) {
    // The cast is unchecked; invalid JSON yields null here, and main then fails at its first
    // lookup on the map.
    Map<String, Object> info = (Map<String, Object>) getObject(helperJson, new TypeReference<Map<String, Object>>() {});
    return info;
  }
}
