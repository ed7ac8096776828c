/*
 * Command-line tool and shared static helpers for deployment procedures kept in the repository.
 * main checks the argument count and passes the repository login to DataAccessObject. It then
 * dispatches on the option word at index 0: register a procedure XML file, export a procedure or
 * an instance's runtime data to XML, delete a procedure, or overwrite textual data from a file.
 * executeXML offers the register path to callers that already hold a Connection. The other helpers
 * collect host names from configuration data trees, format elapsed execution time, unwrap proxied
 * connections, map SQL error codes to PAFErrorCode values and run validation visitors, while the
 * static initializer registers validation rules once before any static method can run.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.validation.AggregateValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationManager;
import oracle.sysman.emdrep.jobs.procedure.dal.DataAccessObject;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.dal.SaveTextualData;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ValidationResultsImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.ActionPolicyRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.ComputeStepBindingRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.ErrorModeBindingRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.RequiredNotPrivateVariableDefRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.RequiredVariablesRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.ReservedNamesRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.SetupEnvLengthRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.StagingAreaBindingRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.StepNamesUniqueRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.VariableValidatorRule;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules.XMLComplianceRule;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.ValidationVisitor;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.upgrade.UpgradeService;

import org.apache.log4j.config.Log4j1ConfigurationFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Holds no instance state; everything is static, and the only shared mutable fields are s_vMgr and
 * MIN_ARGS_LENGTH.
 */
public class PAFUtil {
  private static String getConnectDescriptor( String[] args ) {
    return args[getConnectDescriptorIdx()];
  }

  /**
   * Argument positions are fixed: 0 option, 1 connect descriptor, 2 repository user, 3 password, 4
   * GUID or procedure path, 5 the optional trailing value. Each index below is built by adding one
   * to an earlier index, so changing one moves every index derived from it.
   */
  private static int getOptionIdx() {
    return 0;
  }
  
  private static int getConnectDescriptorIdx() {
    return getOptionIdx()+1;
  }

  private static int getReposUserIdx() {
    return getConnectDescriptorIdx()+1;
  }

  private static int getReposUserPwdIdx() {
    return getReposUserIdx()+1;
  }
  
  private static int getGuidIdx() {
    return getReposUserPwdIdx() + 1;
  }

  private static int getXmlPathIdx() {
    return getGuidIdx() + 1;
  }

  /**
   * Reuses index 4, the GUID slot, because -registerDeplProc takes a file path where the other
   * options take a GUID.
   */
  private static int getDepProcPathIdx() {
    return getReposUserPwdIdx() + 1;
  }

  /**
   * Evaluates to 5, the same slot as PATH and -force; registerDeplProc reads it only when it is
   * the last of exactly six arguments.
   */
  private static int getNoOracleIdx() {
    return getDepProcPathIdx() + 1;
  }
  
  /**
   * Also 5; deleteDeplProc checks it only when exactly six arguments are given, so extra trailing
   * arguments leave force off.
   */
  private static int getForceIdx(){
    return getGuidIdx()+1;
  }
  
  /**
   * Evaluates to 5, covering option through GUID (indexes 0 to 4); anything at index 5 is
   * optional. main refuses shorter argument lists, and getDeplProcOrRuntimeData treats a longer
   * list as carrying an explicit output PATH.
   */
  protected static int MIN_ARGS_LENGTH = getXmlPathIdx();
  
  protected static final String GET_PROC        = "-getProcedure";
  protected static final String GET_RUNTIME_DATA= "-getRuntimeData";
  protected static final String REGISTER_DEPL_PROC = "-registerDeplProc";
  protected static final String NO_ORACLE       = "-noOracle";
  protected static final String DELETE_PROC        = "-deleteProcedure";
  protected static final String UPDATE_DATA     = "-updateData";
  protected static final String FORCE           = "-force";
  protected static final String USER_DIR        = "user.dir";
  protected static final String DEPL_PROC_PREFIX= "DeplProc";
  protected static final String RUNTIME_DATA_PREFIX= "RuntimeData";
  protected static final String XML_EXT         = ".xml";
  /**
   * Used only for converted procedures registered with -noOracle: it becomes their source GUID and
   * is the key used to load the out-of-box name and version, so a procedure stored under it must
   * be readable for that path to succeed.
   */
  protected static final String DUMMY_GUID      = "106B62B6ED5DB20BCE040578C850862A";
  public static final String SPACER = " ";
  
  /**
   * Assigned only after every rule is registered; a non-null value tells registerValidationRules
   * that registration is done, so the rules are not added twice.
   */
  private static ValidationManager s_vMgr = null;
  private static Logger logger = Logger.getLogger(PAFUtil.class); 
  
  static {
	// Runs at class initialization, which the JVM completes before any static method here
	// executes, so the validation helpers never run ahead of rule registration.
	registerValidationRules();
	   
  }
  
  /**
   * Builds log4j 1.x-style properties in memory and converts them into a Log4j 2 configuration, so
   * console logging works without any configuration file on disk.
   */
  private static void initLogging()  {
    Properties prop = new Properties();
    prop.put("log4j.appender.STDOUT", "org.apache.log4j.ConsoleAppender");
    prop.put("log4j.appender.STDOUT.layout", "org.apache.log4j.PatternLayout"); 
    prop.put("log4j.appender.STDOUT.layout.ConversionPattern", "[%t] %-5p %c %x - %m%n");
    
    String debug = null;
    // The root level is DEBUG only when the JVM was started with -Ddebug=true, matched
    // case-insensitively; a missing or other value gives WARN.
    debug = (String)System.getProperties().get("debug");
    if(debug != null && debug.equalsIgnoreCase("true")) {
    prop.put("log4j.rootCategory", "DEBUG, STDOUT");
    }
    else {
    prop.put("log4j.rootCategory", "WARN, STDOUT");
    }
    try {
        // The properties are written to a byte buffer and read back as a ConfigurationSource
        // because Log4j1ConfigurationFactory parses a stream, not a Properties object.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            prop.store(bos, null);
            InputStream bis = new ByteArrayInputStream(bos.toByteArray());
            Log4j1ConfigurationFactory cf = new Log4j1ConfigurationFactory();
            LoggerContext loggerContext = (LoggerContext) LogManager.getContext(false);
            Configuration cfg = cf.getConfiguration(loggerContext, new ConfigurationSource(bis));
            // Starting the context with the new configuration is what makes the STDOUT appender
            // and root level take effect for later loggers.
            loggerContext.start(cfg);
        }
    } catch (IOException ex) {
        // A failure is only printed; the tool goes on with whatever logging configuration was
        // already active.
        ex.printStackTrace();
    }
  }
  
  public static void main( String[] args )  {
    
    initLogging();
    // With fewer than five arguments there is no GUID or path to act on, so usage is shown and the
    // process exits with status -1.
    if ( args.length < MIN_ARGS_LENGTH ) {
      printUsage();
      System.exit(-1);
    }
    // newArgs drops the option word and keeps everything from the connect descriptor onward, e.g.
    // [-getProcedure, desc, user, pwd, G] gives [desc, user, pwd, G].
    String[] newArgs = new String[args.length-1];

    System.arraycopy(args, 1, newArgs, 0, newArgs.length);
    
    // The repository context must be set before any dispatch below, because every branch reads or
    // writes through PAFDataSource or PAFDepot.
    DataAccessObject.setPAFContext(newArgs,
                                   getConnectDescriptor(args),
                                   args[getReposUserIdx()],
                                   args[getReposUserPwdIdx()]);

    
    // Options are matched case-insensitively here; an unknown option prints usage but, unlike a
    // short argument list, exits normally.
    String option = args[getOptionIdx()];
    if (option.equalsIgnoreCase(GET_PROC) ||
        option.equalsIgnoreCase(GET_RUNTIME_DATA)) {
      getDeplProcOrRuntimeData(args);
    }
    else if ( option.equalsIgnoreCase(REGISTER_DEPL_PROC) ) {
      registerDeplProc(args);
    }
    else if ( option.equalsIgnoreCase(DELETE_PROC) ) {
      deleteDeplProc(args);
    }
    else if ( option.equalsIgnoreCase(UPDATE_DATA) ) {
        // updateData declares its exceptions, so they are caught here; the other handlers catch
        // and report their own failures.
        try {
          updateData(args);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    else {
      printUsage();
    }
    
  }
  /**
   * Entry point for callers that already hold a repository Connection: it skips argument parsing
   * and registers the file as an Oracle-owned procedure.
   */
  public static void executeXML(String filePath, boolean initLog, Connection conn) {
     if(initLog) {
        initLogging();
     }     
     // Sets the context from the given connection instead of a descriptor and credentials; this
     // must happen before registerDeplProc saves anything.
     DataAccessObject.setPAFContext(conn, null);
     registerDeplProc(filePath);
  }
  private static void registerDeplProc(String filePath) {
     try {
        // A path that is not an existing regular file, such as a directory, is reported as not
        // found and nothing is saved.
        if(new File(filePath).isFile()) {
           System.out.println("Registering Deployment Procedure " + filePath);
           InputStream in = new FileInputStream(filePath); 
           // fileIn keeps a handle on the file stream because in is reassigned to the converted
           // stream, and the file must still be closed in finally.
           InputStream fileIn = in;
           ProcedureImpl pImpl;
           try {
              in = UpgradeService.instance().convert(in);
              // Rewinds the converted stream before unmarshalling; this depends on the stream
              // returned by convert supporting reset.
              in.reset();
              pImpl = JaxbAdapter.instance().unmarshall(in);
           } finally {
              fileIn.close();
           }
           // Procedures registered through executeXML are always marked as Oracle-owned; there is
           // no -noOracle equivalent on this path.
           pImpl.setOracle(true);           
           // When the XML gives no staging area, the value from getStagingArea(true) is set
           // explicitly so the saved procedure carries it.
           if (pImpl.getStagingArea() == null) {
               String command = pImpl.getStagingArea(true);
               pImpl.setStagingArea(command);
           }
           PAFDataSource.instance().saveProcedure(pImpl);
           System.out.println("Saved Procedure with GUID: " + pImpl.getGUID());        
        }
        else {
           System.out.println("Deployment Procedure: " + filePath + " not found.");
        }       
     } catch (Exception ex) {
       System.out.println("Failed to register deployment procedure");
       ex.printStackTrace();
     }
  }
  private static void registerDeplProc(String[] args){
    try {
      String deplProcPath = args[getDepProcPathIdx()];
      boolean isOracle = true;

      // The -noOracle flag counts only as the sixth and last argument; with more arguments it is
      // ignored and the procedure stays Oracle-owned.
      if( args.length == getNoOracleIdx() + 1) {
        if(NO_ORACLE.equalsIgnoreCase(args[getNoOracleIdx()])) {
          isOracle = false;
        }
      }

      // Directories and missing paths fall to the not-found message below, without touching the
      // repository.
      if( new File(deplProcPath).isFile() ) {
        System.out.println("Registering Deployment Procedure " + deplProcPath);
        InputStream in = null;
        // The probe is a separate stream because isConversionRequired consumes input; the file is
        // opened again to read the procedure itself.
        InputStream probe = null;
        InputStream fileIn = null;
        boolean isNG = true;
        ProcedureImpl pImpl;
        
        try {
            // isNG stays true for files that need no conversion; only converted files get the GUID
            // and ownership adjustments after parsing.
            if (UpgradeService.instance().isConversionRequired(probe = new FileInputStream(deplProcPath))) {
                isNG = false;
                in = fileIn = new FileInputStream(deplProcPath);
                in = UpgradeService.instance().convert(in);
            }
            else
                in = fileIn = new FileInputStream(deplProcPath);
            
            pImpl = JaxbAdapter.instance().unmarshall(in);
        } finally {
            // All three streams are closed even if parsing fails; in and fileIn may be the same
            // FileInputStream, and closing it twice has no further effect.
            if (probe != null) probe.close();
            if (in != null) in.close();
            if (fileIn != null) fileIn.close();
        }
        
        if(!isNG)
        {
            // A converted procedure takes its GUID from the paf.preng.guid custom attribute rather
            // than the one assigned during parsing.
            pImpl.setGUID(pImpl.getCustomAttributeValue("paf.preng.guid"));
            
            if(isOracle == false)
            {
                // For a converted non-Oracle procedure, the source GUID and out-of-box name and
                // version come from the procedure stored under DUMMY_GUID; if that lookup fails,
                // the exception reaches the catch below.
                pImpl.setSourceGUID(DUMMY_GUID);
                ProcedureImpl oobProc = PAFDataSource.instance().getProcedure(DUMMY_GUID);
                pImpl.setOOBNameVersion(oobProc.getName(),oobProc.getVersion());
            }
        }

        // Applied to every registration, converted or not, so -noOracle also affects files that
        // needed no conversion.
        pImpl.setOracle(isOracle);
        if (pImpl.getStagingArea() == null) {
            String command = pImpl.getStagingArea(true);
            pImpl.setStagingArea(command);
        }
        PAFDataSource.instance().saveProcedure(pImpl);
        System.out.println("Saved Procedure with GUID: " + pImpl.getGUID());        
      }
      else {
        System.out.println("Deployment Procedure: " + deplProcPath + " not found.");
      }
    } catch (Exception ex) {
      System.out.println("Failed to register deployment procedure");
      ex.printStackTrace();
    }
  }
  private static void getDeplProcOrRuntimeData(String[] args){
    try {
      String guid = args[getGuidIdx()];

      String xmlPath = System.getProperty(USER_DIR) + File.separator;
      boolean getDp = true;
      // A sixth argument is taken as the full output path, and the option word alone picks
      // procedure or runtime data, compared case-insensitively.
      if (args.length > MIN_ARGS_LENGTH) {
        xmlPath = args[MIN_ARGS_LENGTH];
        getDp = !args[getOptionIdx()].equalsIgnoreCase(GET_RUNTIME_DATA);
      }
      else {
        // Casting milliseconds to int keeps only the low 32 bits, so the number can be negative; a
        // result of -1234 gives a name like DeplProc-1234.xml under the working directory.
        int rand = (int)System.currentTimeMillis();
        
        // Unlike main, this branch compares case-sensitively, so an option typed in other case
        // with no PATH prints usage and returns without extracting.
        if (args[getOptionIdx()].equals(GET_PROC)) {          
          xmlPath += (DEPL_PROC_PREFIX + rand + XML_EXT);
          getDp = true;
        }
        else if (args[getOptionIdx()].equals(GET_RUNTIME_DATA)) {
          getDp = false;
          xmlPath += (RUNTIME_DATA_PREFIX + rand + XML_EXT);
        }
        else {
          printUsage();
          return;
        }
      }

      if (getDp) {
        System.out.println("Extracting deployment Procedure for procedure guid: " + guid);
        ProcedureImpl pImpl = PAFDataSource.instance().getProcedure(guid);
        // try-with-resources closes the output file before writeXml reads the same path below.
        try (FileOutputStream out = new FileOutputStream(xmlPath)) {
          JaxbAdapter.instance().marshall(pImpl,out);
        }
      }
      else {
        System.out.println("Extracting runtime information instance guid: " + guid);
        ProcedureExecutionImpl pInst = PAFDataSource.instance().getInstance(guid);
		ExecutionDataImpl rdImpl = pInst.getExecutionData();

        // Runtime data is encrypted with the owning procedure's base GUID before it is written, so
        // the file never holds the data in its unencrypted form.
        rdImpl.encrypt(pInst.getProcedure().getBaseGUID());
		
		try (FileOutputStream out = new FileOutputStream(xmlPath)) {
		  DataJaxbAdapter.instance().marshallData(rdImpl,out, pInst.getExecutionDataGUID());
		}
      }

      System.out.println("XML file location: " + xmlPath);

      // A false result from writeXml exits with status 1; any exception exits with status 2, so
      // scripts can tell the two failures apart.
      if( !XMLWriterUtil.writeXml( xmlPath ) ) {
        System.out.println("Failed to extract the requested information");
        System.exit(1);
      }
    } catch (Exception ex) {
      System.out.println("Failed to extract the requested information");
      ex.printStackTrace();
      System.exit(2);
    }
  }
  /**
   * Reads the whole file into one array; the length is cast to int, so the file must fit in a
   * single Java array.
   */
  private static byte[] getBytesFromFile(File file) throws IOException {
      InputStream is = new FileInputStream(file);
      try {
          long length = file.length();
          byte[] bytes = new byte[(int)length];
          int offset = 0;
          int numRead = 0;
          // read may return fewer bytes than asked, so the loop keeps reading at the new offset
          // until the array is full or read returns -1 at end of file.
          while ( offset < bytes.length
                  && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
              offset += numRead;
          }
          // Stopping short means the file shrank while being read; this is reported as an error
          // rather than returning a partly filled array.
          if (offset < bytes.length) {
              throw new IOException("Could not completely read file "+file.getName());
          }
          return bytes;
      } finally {
          is.close();
      }
  }
  /**
   * Uses index 5 as the input file and index 4 as the data GUID, so this option needs six
   * arguments even though main only checks for five.
   */
  private static void updateData(String[] args) throws Exception {
      byte[] bytes = getBytesFromFile(new File(args[getXmlPathIdx()]));
      updateTextualData(args[getGuidIdx()], bytes);
  }
  private static void updateTextualData(String dataGUID, byte[] bytes) throws Exception {
    Connection conn = PAFDepot.instance().getRepoConnection();
    SaveTextualData saveData = new SaveTextualData();
    // Writes the file contents over the stored textual data for that GUID through the repository
    // connection held by PAFDepot.
    saveData.updateTextualData(conn, dataGUID, bytes, true);
  }
  private static void deleteDeplProc(String[] args){
    try{
      String guid = args[getGuidIdx()];
      boolean force = false;
      
      // -force counts only as the sixth and last argument; anything else leaves the non-forced
      // delete.
      if (args.length == getForceIdx() + 1 ){
        if (FORCE.equalsIgnoreCase(args[getForceIdx()])){
          force = true;
        }
      }
      
      if(force)
        System.out.println("Deleting deployment procedure and all of its "
                         + "instances (with force option) for procedure guid: "+ guid);
      else
        System.out.println("Deleting deployment procedure and its "
                          + "instances for procedure guid: " + guid);
      
      // A false return means the procedure was not deleted, which the messages below attribute to
      // instances still running.
      if(PAFDataSource.instance().deleteProcedurePerm(guid, force)){
        System.out.println("The procedure and all of its instances are successfully deleted.");
      }
      else{
        System.out.println("Please wait for the instances to complete, or cancel them before deleting the procedure.");
        System.out.println("You can also choose to use -force option.");
      }
    }catch (Exception ex) {
        System.out.println("Failed to delete the procedure.");
        ex.printStackTrace();
        // Any exception ends the process with status 2; a refused delete in the branch above
        // returns normally.
        System.exit(2);
    }
  }
  /**
   * Determines the collection of Host's associated with the supplied config data.
   * @param map The configuration data to analyze.
   * @param hosts The collection of host objects found in the tree.
   */
  public static void findHosts(SimpleMapImpl map, List hosts){
    // Walks every value in the map, adding the name of each target of type host to hosts once;
    // nested maps, target lists and data lists are searched recursively, and scalars and other
    // types are skipped.
    Set dataElements = map.keySet();
    Iterator it = dataElements.iterator();
    Object element = null;
    String targetName = null;
    String targetType = null;
    while (it.hasNext()){
      element = map.get(it.next());
      // TargetImpl is tested before SimpleMapImpl, so a target always gets its host check before
      // its own contents are walked.
      if(element instanceof TargetImpl){
        TargetImpl target = (TargetImpl)element;
        targetName = target.getName();
        targetType = target.getType();
        if (targetType != null && targetType.equals("host")) {
          // hosts doubles as the result and the duplicate filter; contains is a linear scan, so a
          // name reached by several paths is listed once.
          if (!hosts.contains(targetName)) {
            hosts.add(targetName);
          }
        }
        // Recurses into every target, host or not, so hosts nested beneath another target are
        // collected too.
        findHosts(target, hosts);
      }
      else if(element instanceof SimpleMapImpl){
        findHosts((SimpleMapImpl)element, hosts);
      }
      else if(element instanceof TargetListImpl){
        findHosts((TargetListImpl)element, hosts);
      }
      else if(element instanceof ListDataImpl){
        findHosts((ListDataImpl)element, hosts);
      }
      else if(element instanceof ScalarDataImpl){
        //ignore
      }
    }
  }
  /**
   * Casts each element to TargetImpl, so the list must hold only targets; each gets the same host
   * check and recursion as in the map overload.
   */
  public static void findHosts(TargetListImpl targetList, List hosts) {
    Iterator targets = targetList.targets();
    TargetImpl target = null;
    String targetType = null;
    while (targets.hasNext()){
      target = (TargetImpl)targets.next();
      String targetName = target.getName();
      targetType = target.getType();
      if (targetType != null && targetType.equals("host")) {
        if (!hosts.contains(targetName)) {
          hosts.add(targetName);
        }
      }
      findHosts(target, hosts);
    }
  }
  /**
   * Same dispatch as the map overload, applied to the elements of a data list, so host names are
   * found at any depth of mixed maps and lists.
   */
  public static void findHosts(ListDataImpl list, List hosts){
      Iterator data = list.data();
      Object element = null;
      while (data.hasNext()) {
          element = data.next();
          if(element instanceof TargetImpl){
            TargetImpl target = (TargetImpl)element;
            String targetName = target.getName();
            String targetType = target.getType();
            if (targetType != null && targetType.equals("host")) {
              if (!hosts.contains(targetName)) {
                hosts.add(targetName);
              }
            }
            findHosts(target, hosts);
          }
          else if(element instanceof SimpleMapImpl){
            findHosts((SimpleMapImpl)element, hosts);
          }
          else if(element instanceof TargetListImpl){
            findHosts((TargetListImpl)element, hosts);
          }
          else if(element instanceof ListDataImpl){
            findHosts((ListDataImpl)element, hosts);
          }
          else if(element instanceof ScalarDataImpl){
            //ignore
          }
        }
  }  
  public static void printUsage() {
    System.out.println();
    System.out.println( "Usage" );
    System.out.println();
    
    System.out.println("pafUtil.sh " + GET_PROC
                + " '<connectDescriptor (without any spaces)>' <reposUser> <reposUserPwd> <GUID> [PATH]");
    System.out.println();
    System.out.println(" - Gets the Deployment Procedure for the given GUID");
    System.out.println();
    System.out.println();

    System.out.println("pafUtil.sh " + GET_RUNTIME_DATA
                + " '<connectDescriptor (without any spaces)>' <reposUser> <reposUserPwd> <GUID> [PATH]");
    System.out.println();
    System.out.println(" - Gets the Runtime Data associated with the given instance GUID.");
    System.out.println();
    System.out.println();

    System.out.println("pafUtil.sh " + REGISTER_DEPL_PROC
                       + " '<connectDescriptor (without any spaces)>' <reposUser> <reposUserPwd> <DeplProcPath> [" + NO_ORACLE + "]");
    System.out.println();
    System.out.println(" - Registers the Deployment Procedure with the framework. ");
    System.out.println("   The DP registered will be for the user Oracle,");
    System.out.println("   unless " + NO_ORACLE + " is used.");
    System.out.println("   If there exists an deployment Procedure with the same");
    System.out.println("   guid, then the version of this DP will be incremented");
    System.out.println("   and a new guid will be assigned.");
    System.out.println();
    System.out.println();
    
    System.out.println( "pafUtil.sh " + DELETE_PROC
                  + " '<connectDescriptor (without any spaces)>' <reposUser> <reposUserPwd> <GUID> [" +FORCE + "]" );
    System.out.println();
    System.out.println(" - Deletes a procedure and all of its instances. Note that ");
    System.out.println("   the procedure will only be deleted if all of its instances ");
    System.out.println("   are either completed or cancelled.");
    System.out.println();
    System.out.println();
    
    System.out.println( "where, ");
    System.out.println();
    System.out.println( "  " + "connectDescriptor" + " => Connect descriptor of the EM Repository" );
    System.out.println( "  " + "reposUser" + " => Repository User" );
    System.out.println( "  " + "reposUserPwd" + " => Repository User Pwd" );
    System.out.println();
    System.out.println( "  " + "PATH"  + "  => (optional) Full Path where the ");
    System.out.println( "           " + "Deployment Procedure / Runtime Data XML should be saved");
    System.out.println( "           " + "Defaults to curDir/" + DEPL_PROC_PREFIX + "<RandomNumber>" + XML_EXT );
    System.out.println( "                       or curDir/" + RUNTIME_DATA_PREFIX + "<RandomNumber>" + XML_EXT );
    System.out.println();
    System.out.println( "  " + "GUID" + " => for getProcedure Procedure GUID");
    System.out.println( "          " + "for getRuntimeData is the Instance GUID (execution)" );
    System.out.println();
    System.out.println( "  " + "DeplProcPath" + " => full path of the deployment procedure to ");
    System.out.println( "                  " + "which is to be registered.");
    System.out.println();    
    System.out.println( "  " + NO_ORACLE   + " => Valid only with " + REGISTER_DEPL_PROC + " option.");
    System.out.println( "               " + "If provided, then the user of the Deployment Procedure ");
    System.out.println( "               " + "will not be set as Oracle");
    System.out.println();
    System.out.println( "  " + FORCE   + " => (optional) Valid only with " + DELETE_PROC + " option.");
    System.out.println( "               " + "If provided, then the procedure and all of its instances ");
    System.out.println( "               " + "will be deleted without checking the status of the ");
    System.out.println( "               " + "instances.");
    System.out.println();

  }
  /**
   * Picks the end time by execution status and delegates to getElapsedTime; a null start date
   * yields null.
   */
  public static String getExecutionElapsedTime(Locale locale, Date startDate, Date endDate,
                                               Date lastUpdated, StatusCode status) {
    long startTime = (startDate == null)?0:startDate.getTime();
    long endTime = (endDate == null)?0:endDate.getTime();
    // For failed, aborted or paused runs with no end date, the last update stands in as the end,
    // so the clock stops there instead of running on to the current time.
    if (StatusCode.FAILED.equals(status) ||
        StatusCode.ABORTED.equals(status) ||
        StatusCode.PAUSED.equals(status)) {
      if ((endTime == 0) && (lastUpdated != null)) {
        endTime = lastUpdated.getTime();
      }
    } else if (StatusCode.SAVED.equals(status)) {
      // A saved execution always measures against the current time, ignoring any end date given.
      endTime = 0;
    }

    return getElapsedTime(locale, startTime, endTime);
  }
  /**
   * Returns null when startTime is zero or negative; a non-positive endTime means still running
   * and is replaced by the current time.
   */
  public static String getElapsedTime(Locale locale, long startTime, long endTime) {
     long currentTime = (new Date()).getTime();
     if(startTime <= 0) {
        return null;
     }
     if(endTime <= 0) {
        endTime = currentTime;
     }
     long timeElapsed = endTime - startTime;
     // A start later than the end, for example from clock skew, is clamped to zero rather than
     // shown as a negative duration.
     if (timeElapsed < 0) {
        timeElapsed = 0;
     }
     return printDuration(locale, timeElapsed);
  }
  private static String printDuration(Locale locale, long diff) {
    // Converts milliseconds to whole seconds, truncating: 90500 ms becomes 90, which
    // DateTimeDuration renders as its long form in the locale, English when none is given.
    diff = diff/1000;
    if (locale == null) {
      locale = Locale.ENGLISH;
    }
    DateTimeDuration dtd = new DateTimeDuration(diff, locale);
    return dtd.getLongDuration();
  }
  /**
   * Returns the argument unchanged when it is null or not a dynamic proxy; otherwise digs through
   * the proxy to the object underneath.
   */
  public static Connection getRealConnection(Connection proxy) {
  	Object handler = proxy;
  	if (handler == null || ! Proxy.isProxyClass(handler.getClass())) {
  		return proxy;
  	}

  	// An invocation handler can itself be a proxy, so the loop keeps unwrapping until it reaches a
  	// handler of an ordinary class.
  	while (Proxy.isProxyClass(handler.getClass())) {
  		handler = Proxy.getInvocationHandler(handler);
  	}

  	try {
  		// The handler must expose a public no-argument getUnderlyingObject method; passing null
  		// for the parameter types is treated as an empty list. A missing method or a failing call
  		// becomes a RuntimeException.
  		Method getConnection = handler.getClass().getMethod("getUnderlyingObject", null);
  		handler = getConnection.invoke(handler, null);
  	} catch (NoSuchMethodException e) {
  		throw new RuntimeException("Connection proxy object does not have"
  				+ "getConnection() method", e);
  	} catch (IllegalAccessException e) {
  		throw new RuntimeException("Exception while getting real connection "
  				+ "from connection proxy object ", e);
  	} catch (InvocationTargetException e) {
  		throw new RuntimeException("Exception while getting real connection "
  				+ "from connection proxy object ", e);
  	}

  	/*
  	 * The underlying object may itself be a proxy, so unwrap it again.
  	 */
  	return getRealConnection((Connection) handler);
  }
  /**
   * Returns true or throws; a null or closed connection is reported as a PAFException, never as
   * false.
   */
  public static boolean validatePAFDepotConnection() throws PAFException {
    try {
      Connection conn = PAFDepot.instance().getRepoConnection();
      if (conn != null && !conn.isClosed()) {
        return true;
      }
    } catch (SQLException se) {
      throw new PAFException("Error while validating the PAFDepot connection.", se);
    }

    throw new PAFException("Please initialize the PAFDepot connection. Connection is either null or closed.");
  }
  /**
   * Returns null for a null exception, for one with no SQLException at either the top or the root
   * of its cause chain, and for SQL error codes not listed below.
   */
  public static PAFErrorCode getPAFErrorCode(Exception e) {
    if (null == e) {
      return null;
    }
    
    PAFErrorCode pafErrorCode = null;
    
    SQLException sqlEx = null;

    // A SQLException passed in directly is used as is; otherwise only the deepest cause is
    // checked, so a SQLException in the middle of a chain is not found.
    if ( e instanceof SQLException ) {
      sqlEx = (SQLException) e;
    } else if( findExceptionCause( e ) instanceof SQLException  ) {
      sqlEx = (SQLException)findExceptionCause(e);
    }
    
    if(null != sqlEx){
      int errCode = sqlEx.getErrorCode();
      
      // Only these three error codes map to PAFErrorCode values; the sign of each code matters,
      // since matching is on the exact integer.
      switch(errCode){
        
        case -20221:
          pafErrorCode = PAFErrorCode.INSUFFICIENT_PRIVILEGES;
          break;
        case -20414:
          pafErrorCode = PAFErrorCode.ACTIVE_EXECUTIONS_EXIST;
          break;
          
        case 20410:
          pafErrorCode = PAFErrorCode.DP_SUBMISSION_INVALID_SCHEDULE_ERROR;
          break;
          
        default:
          // Unmatched codes are only logged at info level, and the method still returns null.
          logger.info("Couldn't handle the SQL Exception errorCode : ", errCode);
      }
    }
    
    return pafErrorCode;
  }
  
  /**
   * Follows getCause until it is null and returns that deepest throwable, or ex itself when it has
   * no cause; ex must not be null.
   */
  public static Throwable findExceptionCause( Throwable ex ) {
    if(ex.getCause() == null) {
      return ex;
    } else {
      return findExceptionCause(ex.getCause());
    }  
  }
  /**
   * Unlike validateProcedure, this never throws for failed checks; problems are returned as a map
   * from each offending object to its exceptions.
   */
  public static ValidationResultsImpl validateConfigData(ConfigDataImpl data) {
    ValidationVisitor validator = getExecutedValidationVisitor(data);
    Map<Object, List<ValidationException>> errors = validator.getExceptionMap();
    ValidationResultsImpl retVal = new ValidationResultsImpl(errors);
    return retVal;
  }
  public static void validateProcedure(ProcedureImpl proc) throws ValidationException {
    ValidationVisitor validator = getExecutedValidationVisitor(proc);
    List<ValidationException> exceptions = validator.getExceptions();
    
    // Zero exceptions return normally; exactly one is thrown as is, and two or more are each
    // logged at severe level and then thrown together in one AggregateValidationException.
    if(exceptions.size() > 1) {
          for(ValidationException l : exceptions) {
              logger.severe(l.getMessage());
          }
      AggregateValidationException ave =
          new AggregateValidationException("Multiple validation exceptions");
      ave.setExceptions(exceptions);
      throw ave;
    } else {
      if(exceptions.size() == 1) {
        throw exceptions.get(0);
      }
    }
  }

  /**
   * Configuration data is walked by the generic DepthFirstSearch, while procedures below use the
   * traversal nested in ValidationVisitor; both return the visitor holding what it collected.
   */
  public static ValidationVisitor getExecutedValidationVisitor(ConfigDataImpl data) {
    DepthFirstSearch dfs = new DepthFirstSearch();
        ValidationVisitor validator = new ValidationVisitor(data);
      dfs.run(data, validator);

    return validator;
  }
  public static ValidationVisitor getExecutedValidationVisitor(ProcedureImpl proc) {
    ValidationVisitor.ProcedureTraversalAlgorithm ds =
     new ValidationVisitor.ProcedureTraversalAlgorithm();
       ValidationVisitor validator = new ValidationVisitor(proc);
        ds.run(proc, validator);

    return validator;
  }
  /**
   * The guard makes a second call a no-op. Rules are keyed by the class they apply to, except
   * StepNamesUniqueRule, which is registered under a string name.
   */
  private static void registerValidationRules() {
    if (s_vMgr != null) {
      return;
    }
    else {
      ValidationManager vMgr = ValidationManager.instance();
      
      vMgr.registerRule(ConfigDataImpl.class,
                        new RequiredVariablesRule());
      vMgr.registerRule(VariableDefImpl.class,
          new RequiredNotPrivateVariableDefRule());
      vMgr.registerRule("StepNamesUniqueRule",
          new StepNamesUniqueRule());
      vMgr.registerRule(TargetListDefImpl.class,
          new ReservedNamesRule());
      // Several rules are registered against ProcedureImpl, each with its own call.
      vMgr.registerRule(ProcedureImpl.class, new ActionPolicyRule());
      vMgr.registerRule(ProcedureImpl.class, new SetupEnvLengthRule());
      vMgr.registerRule(ProcedureImpl.class, new XMLComplianceRule());
        
      vMgr.registerRule(VariableImpl.class,
          new VariableValidatorRule());

      vMgr.registerRule(ProcedureImpl.class,
          new ErrorModeBindingRule());
      
      vMgr.registerRule(ProcedureImpl.class,
                        new StagingAreaBindingRule());
      vMgr.registerRule(ProcedureImpl.class,
          new ComputeStepBindingRule());

      // Assigned last, so the guard above reports registration done only after every rule has been
      // added.
      s_vMgr = vMgr;
    }
  }

    /**
     * Verifies the status is one of the terminal status values. If so,
     * it returns true. Else, it returns false.
     * @param status the status to check
     * @return true if the status is terminal
     */
    public static boolean isTerminalStatus(Status status) {
        Status statusObj = status;
        // A new array is built on each call; STOPPED, COMPLETED, COMPLETED_WITH_ERRORS and SKIPPED
        // are the only statuses for which the check returns true.
        Status[] terminalStatusList = new Status[] {Status.STOPPED, Status.COMPLETED,
                                                    Status.COMPLETED_WITH_ERRORS,
                                                    Status.SKIPPED};

        return LangUtil.isIn(statusObj, terminalStatusList);
    }
}
