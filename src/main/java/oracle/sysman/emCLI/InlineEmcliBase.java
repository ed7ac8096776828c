package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.core.common.internalmetrics.InternalMetricResultFactory;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;

/**
 * Wrapper class for CLI controller, loaders, to isolate them from
 * the running code base.
 */
public class InlineEmcliBase implements EMService, CLILoaderContext
{
  /**
   * logger
   */
  private final static Logger s_log = Logger.
    getLogger(InlineEmcliBase.class);

  private static InlineEmcliBase s_instance = null ;

  /**
   * Publishes this instance first, so getInstance() returns it even if a later step of init
   * throws.
   */
  public void init() throws Exception {

    s_instance = this ;

    // These system properties are set before any loader is built, so code in the new loaders sees
    // them from its first use.
    System.setProperty("inlineEmcliMode", "true");
    System.setProperty("emcli.dir", CLIJarLocations.getEMBin().getPath());
    // load the configured cli properties
    loadCliProps();

    // per-classloader map of library last-modified times
    for (int clid=0;clid<CL_COUNT;clid++)
      { clLastModXLib[clid] = new HashMap<File, Long>();}

    // The controller and loader must both exist before the metrics below run, because those
    // metrics call into the loader without re-establishing it.
    establishCL(CLType.CL_CONTROLLER);
    establishCL(CLType.CL_LOADER);

    MetricProjector cliExecs = new CLIExecsMetric(Server.getServerName());
    InternalMetrics.addInternalMetric(cliExecs);

    MetricProjector cliLdrs = new CLILoadersMetric(Server.getServerName());
    InternalMetrics.addInternalMetric(cliLdrs);

    MetricProjector cliExecTimings = new CLIExecTimingsMetric(Server.getServerName());
    InternalMetrics.addInternalMetric(cliExecTimings);
  }

  public enum CLType {
    CL_CONTROLLER,
    CL_LOADER
  }

  // number of classloader types
  private final static int CL_COUNT = CLType.values().length ;

  private Method ctrlInlineExec = null;
  private Method ldrInlineExec = null;
  private Method ldrRender = null;
  private Method ldrExecMet = null ;
  private Method ldrExecStatsMet = null ;
  private Method ldrSetProp = null ;
  private Method ldrExecOutput = null ;
  private Method ldrInformNewer = null ;

  private Object ctrlr = null;
  private Object ldr = null;

  /**
   * clLock is this object, so the synchronized methods below and the synchronized(clLock) blocks
   * share one monitor.
   */
  private Object clLock = this ;
  private HashMap[] clLastModXLib = new HashMap[CL_COUNT] ;

  protected static final String PROPPFX = "oracle.sysman.emCLI." ;

  // static strings for property names
  private static final String PROP_MAX_EXECS = "max_concurrent_execs" ;
  private static final String PROP_EXEC_SECS = "exec_wait_secs" ;
  private static final String PROP_EXEC_BUFSZ = "exec_buffer_size_kb" ;
  private static final String PROP_EXEC_CLNUP_INTERVAL = "exec_cleanup_interval_secs" ;
  private static final String PROP_EXEC_CLNUP_DELAY = "exec_cleanup_delay_secs" ;


  /**
   * A loader counts as established only once its instance and the methods needed to call it are
   * all set.
   */
  private boolean establishedCL(CLType cltype) {
    boolean ret = false ;
    switch (cltype) {
    case CL_CONTROLLER: ret = ctrlr != null && ctrlInlineExec != null; break ;
    case CL_LOADER: ret = ldr != null && ldrInlineExec != null && ldrRender != null ; break ;
    }
    return ret ;
  }

  /**
   * Must be called while holding clLock, since it may swap the loader fields that callers copy
   * under that lock.
   */
  private void establishCL(CLType cltype) throws EmcliException{
    List<File> libs = (cltype==CLType.CL_CONTROLLER) ? CLIJarLocations.getEMCLIClientSideLibs() : CLIJarLocations.getEMCLIOMSSideLibs() ;
    int clid = cltype.ordinal() ;

    // if no classloader has been established create a new one & return
    if (!establishedCL(cltype))
      {
        createCL(cltype, libs);
        return;
      }

    // determine if the DYNAMIC jar is in force.
    // short-circuit if not.
    File dynFile = CLIJarLocations.getEMHome();
    dynFile = new File(dynFile, "emcli");
    dynFile = new File(dynFile, ".dynamic");
    boolean dynamic = dynFile.exists();

    // Without the .dynamic marker file, a loader that already exists is never rebuilt, even if the
    // jars change.
    if (!dynamic)
      return ;

    //
    // Our approach here will be to freshen the classloader whenever ANY of
    // the libraries is newer then when the library was last established on
    // this instance of loader.

    // this means keeping a list of libraries and last-modified retrieved
    // at the time of instantiation of the current classloader.
    boolean reload = false ;
    HashMap<File , Long> clLML = clLastModXLib[clid] ;

    // if either the old library list was empty
    if (clLML==null || clLML.isEmpty())
      reload = true ;
    // or they didn't contain the same list of jar files in them
    else
      if (clLML.keySet().retainAll(libs))
        reload = true ;

    // next step will be to walk through the current libraries
    // and compare their last-moded field against that recorded
    // same as current library
    int nlibs = libs.size();
    // Every jar's time is recorded even after reload is already true, so the next check compares
    // against the times seen now.
    for (int i=0;i<nlibs;i++)
      {
        File file = libs.get(i);

        long mymod = 0 ;
        Long l = clLML.get(file);
        if (l != null)
          mymod = l;

        long mod = file.lastModified() ;
        // lastModified() returns 0 when the file is missing or cannot be read, so an unreadable
        // jar forces a rebuild every time.
        if (mod == 0)
          // if last-mod not available; force reload
          reload = true ;
        else if (mymod == 0)
          // if last-mod not available from older jar library , create reload
          reload = true ;
        else if (mod != mymod)
          // if last-mod differs from what in map , reload inorder to consider
          reload = true ;

        // update last-mod in map for later query
        clLML.put(file, new Long(mod));
      }

    // if we don't need to refresh the loader instance-- return immediately
    if (!reload) 
      return;

    // reaching here means reloading is needed. So all old references should
    // be discarded and new classloader-- setup.
    createCL(cltype, libs);
  }

  /**
   * Builds a fresh URLClassLoader over libs and swaps in the reflected entry points. The fields
   * are changed only after every lookup has succeeded, so a failure leaves the previous loader in
   * use.
   */
  private void createCL(CLType cltype, List<File> libs) throws EmcliException
  {
    List<URL> ls = new ArrayList<URL>(libs.size()) ;
    Iterator it = libs.iterator() ;
    while (it.hasNext())
      {
        // A jar whose path cannot be turned into a URL is skipped without notice, and the loader
        // is built from the rest.
        File lib = (File)it.next() ;
        try {
          ls.add(lib.toURL());
        } catch (MalformedURLException e) { }
      }

    // The parent is this class's own loader, so shared types such as InlineCmdExec,
    // InlineCmdContext, PageInfo and CLILoaderContext resolve to the same Class objects. The
    // getMethod lookups with these parameter types depend on that.
    ClassLoader loader = new URLClassLoader(ls.toArray(new URL[ls.size()]),getClass().getClassLoader());
    int clid = cltype.ordinal() ;

    try {

      Class clazz = null;

      switch(cltype) {

      case CL_CONTROLLER:

        clazz = Class.forName("oracle.sysman.emSDK.emCLI.CLIController", true, loader);

        Method nctrlInlineExec = clazz.getMethod("inlineExecute", InlineCmdExec.class, String[].class, PrintStream.class, PrintStream.class);
        Method getinstMethod = clazz.getDeclaredMethod("getInstance");
        // getInstance is called statically (null target) on the class loaded by the new loader, so
        // each loader has its own controller singleton.
        Object nctrlr = getinstMethod.invoke(null);
        ctrlInlineExec = nctrlInlineExec;
        ctrlr = nctrlr;

        break;

      case CL_LOADER:

        clazz = Class.forName("oracle.sysman.emSDK.emCLI.CLIPageHandler", true, loader);

        Method nldrInlineExec = clazz.getMethod("inlineExecute", String[].class, PrintStream.class, PrintStream.class, InlineCmdContext.class);
        Method nldrRender = clazz.getMethod("render", PageInfo.class, CLILoaderContext.class);
        Method nldrExecMet = clazz.getMethod("getCLIExecsInfo");
        Method nldrExecStatsMet = clazz.getMethod("getCLIExecStats");

        Method nldrSetProp = clazz.getMethod("setProperty", String.class, String.class) ;
        Method nldrExecOutput = clazz.getMethod("getExecOutput", String.class, Integer.class, PrintStream.class, PrintStream.class);
        Method nldrInformNewer = clazz.getMethod("informNewer");
        
        Constructor ctor = clazz.getConstructor(Properties.class);
        // The loader is built with the current cfgProps, so settings applied through setProperty
        // carry over to later loaders.
        Object nldr = ctor.newInstance(cfgProps);

        // remember the previous loader before switching to the new one
        Object pldr = ldr;
        // The old loader and its methods are captured before the fields are overwritten, so
        // executions still running on it can be listed and their output fetched.
        Method pldrExecMet = this.ldrExecMet;
        Method pldrExecStatsMet = this.ldrExecStatsMet;
        Method pldrExecOutput = this.ldrExecOutput ;
        Method pldrInformNewer = this.ldrInformNewer ;
        ldrInlineExec = nldrInlineExec;
        ldrRender = nldrRender;
        this.ldrExecMet = nldrExecMet;
        this.ldrExecStatsMet = nldrExecStatsMet;
        ldrSetProp = nldrSetProp;
        ldrExecOutput = nldrExecOutput;
        this.ldrInformNewer = nldrInformNewer;
        ldr = nldr;
        
        // On the first creation pldr is null and nothing is saved.
        savePrevLoader(pldr, pldrExecMet, pldrExecStatsMet, pldrExecOutput, pldrInformNewer) ;

        break;
      }

    } catch (Exception e) {
      // Runtime exceptions pass through unchanged. Checked reflection failures are wrapped, with
      // the original kept as the cause.
      if (e instanceof RuntimeException)
        throw (RuntimeException)e ;
      EmcliException ex = new EmcliException() ;
      ex.initCause(e);
      throw ex ;
    }
  }

  public void destroy()
  {
    synchronized(clLock) {
      closeLoader(ctrlr);
      closeLoader(ldr);
      for (CLILoaderRef clr : prevLoaders)
        closeLoader(clr.ldr);
    }
  }

  private void closeLoader(Object inst) {
    ClassLoader cl = (inst == null) ? null : inst.getClass().getClassLoader();
    // Only a loader that createCL built is closed, never this class's own loader or its parents,
    // which serve the instance when its class is found there first.
    if (cl instanceof URLClassLoader && cl.getParent() == getClass().getClassLoader()) {
      try {
        ((URLClassLoader)cl).close();
      } catch (IOException e) {
        s_log.warning("Exception closing cli class loader : " + e.getMessage(), e);
      }
    }
  }

  // getInstance()
  public static InlineEmcliBase getInstance()
  {
      return s_instance;
  }

  public ClassLoader getLoader() {
    if (establishedCL(CLType.CL_LOADER))
      return ldr.getClass().getClassLoader() ;
    else
      return null ;
  }


  // to expose reflect-oriented inlineExecute in controller to remove dependency
  public int invokeEmcliCommand(String[] args, InlineCmdContext cctxt, PrintStream out, PrintStream err)
    throws IllegalAccessException, InvocationTargetException, SQLException, IOException, EmcliException
  {
    // make a local copy for the purpose of this execution to prevent
    // problems caused by loader mutation while execution is happening.
    Method method ;
    Object clObject ;
    // Only the lookup and copy happen under the lock. The command runs outside it, so a long
    // execution does not block other callers or a reload.
    synchronized(clLock) {
      // re-establish classloaders in case anything has changed
      establishCL(CLType.CL_CONTROLLER);
      // setup a local copy to prevent threads being mixed between new/old classloaders
      int clid = CLType.CL_CONTROLLER.ordinal();
      method = ctrlInlineExec;
      clObject = ctrlr ;
    }

    InlineCmdExec ectxt = new CallbackContext(cctxt);
    // The controller receives a CallbackContext, so its calls back into the loader go through
    // establishCL as well.
    Object retVal = method.invoke(clObject,ectxt, args, out, err);
    // The controller's inlineExecute must return an Integer. Any other result fails here with
    // ClassCastException.
    return ((Integer)retVal).intValue() ;
  }

  /**
   * Renders the page content through the current loader.
   */
  protected void render(PageInfo pageInfo) throws InvocationTargetException, IllegalAccessException, EmcliException {

    // to expose reflect-oriented render in loader to remove dependency
    // make a local copy for the purpose of this execution to prevent
    // problems caused by loader mutation while execution is happening.
    Method method;
    Object inner;
    // Same pattern as invokeEmcliCommand: establish and copy under the lock, then render outside
    // it with the copied pair.
    synchronized(clLock) {
      // re-establish classloaders in case anything has changed
      establishCL(CLType.CL_LOADER);
      // setup a local copy to prevent threads being mixed between new/old classloaders
      method = ldrRender;
      inner = ldr ;
    }

    // call into loader instance to render() the output.
    method.invoke(inner, pageInfo, (CLILoaderContext)this);

  }

  class EmcliException extends Exception
  {
    public EmcliException() {super();}
    public EmcliException(String msg) {super(msg);}
  }

  private class CallbackContext implements InlineCmdExec {
    InlineCmdContext cctxt = null ;

    CallbackContext(InlineCmdContext cctxt) {
      this.cctxt = cctxt ;
    }

    @Override
    public int execute(String[] cmdArgs, PrintStream out, PrintStream err) {
      // Stays 0 when any of the caught exceptions occurs. Those failures are only printed to
      // stderr and not reported to the caller.
      int ret = 0 ;
      try {
        // make a local copy for the purpose of this execution to prevent
        // problems caused by loader mutation while execution is happening.
        Method method ;
        Object clObject ;
        synchronized(clLock) {
          // re-establish classloaders in case anything has changed
          establishCL(CLType.CL_LOADER);
          // setup a local copy to prevent threads being mixed between new/old classloaders
          int clid = CLType.CL_LOADER.ordinal();
          method = ldrInlineExec ;
          clObject = ldr ;
        }

        // Runs on the current loader. A reload during this call does not affect it, because method
        // and clObject were copied above.
        Object retVal = method.invoke(clObject,cmdArgs,out,err,cctxt);
        ret = ((Integer)retVal).intValue() ;
      } catch (IllegalAccessException e) {
        Throwable ex = e.getCause() != null ? e.getCause() : e ;
        ex.printStackTrace();
      } catch (InvocationTargetException e) {
        // For InvocationTargetException the cause is the exception thrown inside the loader, so
        // that is what gets printed.
        Throwable ex = e.getCause() ;
        ex.printStackTrace();
      } catch (EmcliException e) {
        Throwable ex = e.getCause() ;
        ex.printStackTrace();
      }
      return ret ;
    }

  }

  private class CLIExecsMetric extends MetricProjector
  {
    String component;
    public CLIExecsMetric(String component)
    {
      this.component = component;
    }
    public MetricName getMetricName()
    {
      MetricName metricName = new MetricName();
      metricName.setComponent(component);
      metricName.setName("CLIExecutions");
      return metricName;
    }

    public String getMetricComment()
    {
      return "list currently open CLI executions";
    }

    public String[] getMetricColumns()
    {
      return new String[] { "ExecId", "ExecKey", "Verb", "Age (secs)", 
                            "Time since read (secs)", "Output bytes written", 
                            "Output size", "Error bytes written", 
                            "Error size", "Complete" , "Status", "ReqCounter"};
    }

    public int getKeyColumnCount()
    {
      return 1;
    }

    /**
     * Lists rows from the current loader first, then from every previous loader still kept.
     */
    public MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception
    {
      // make a local copy for the purpose of this execution to prevent
      // problems caused by loader mutation while execution is happening.
      Method method ;
      Object clObject ;
      // No establishCL here, so a metric read never triggers a reload. It reports whichever loader
      // is current.
      synchronized(clLock) {
        // setup a local copy to prevent threads being mixed between new/old classloaders
        method = ldrExecMet ;
        clObject = ldr ;
      }

      List<List<Object>> cliExecInfo = (List<List<Object>>)method.invoke(clObject);
      for (List<Object> execInfo : cliExecInfo)
        {
          factory.addMetricRow(execInfo.toArray());
        }
      // Rows from older loaders use the same column layout, since they come from the same
      // getCLIExecsInfo method.
      addPrevLoaderRecords(factory) ;
      return factory.getMetricDataResult();
    }
  }
  
  private class CLILoadersMetric extends MetricProjector
  {
    String component ;
    
    public CLILoadersMetric(String component) {
      this.component = component ;
    }
    
    public MetricName getMetricName()
    {
      MetricName metricName = new MetricName();
      metricName.setComponent(component);
      metricName.setName("CLIClassLoaders");
      return metricName;
    }

    public String getMetricComment()
    {
      return "list currently active class loaders";
    }

    public String[] getMetricColumns()
    {
      return new String[]
      { "LoaderId"
      , "Oldest Exec Age (secs)"
      , "Total executions"
      , "Active executions"
      };
    }

    public int getKeyColumnCount()
    {
      return 1;
    }

    public MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception
    {
      // make a local copy for the purpose of this execution to prevent
      // problems caused by loader mutation while execution is happening.
      Method method ;
      Object clObject ;
      synchronized(clLock) {
        // setup a local copy to prevent threads being mixed between new/old classloaders
        method = ldrExecMet ;
        clObject = ldr ;
      }

      List<List<Object>> cliExecInfo = (List<List<Object>>)method.invoke(clObject);
      long oldestExecAge = 0;
      int numExecs = 0 ;
      int activeExecs = 0 ;
      for (List<Object> execInfo : cliExecInfo)
        {
          // Index 3 is the "Age (secs)" column and index 9 is "Complete" in the CLIExecutions
          // layout above. The loader must return them as Long and Boolean.
          long age = ((Long) execInfo.get(3)).longValue();
          if (age>oldestExecAge)
            oldestExecAge = age;
          numExecs++ ;
          boolean completed = ((Boolean) execInfo.get(9)).booleanValue();
          if (!completed) {
            activeExecs++ ;
          }
        }
      // LoaderId 0 always means the current loader. Previous loaders are numbered from 1 in
      // addPrevLoaderSummary.
      List<Object> row = Arrays.asList(new Object[] { 0, oldestExecAge , numExecs, activeExecs });
      factory.addMetricRow(row.toArray());
      
      addPrevLoaderSummary(factory) ;
      
      return factory.getMetricDataResult();
    }
  }

  private class CLIExecTimingsMetric extends MetricProjector 
  {
    String component ;
    
    public CLIExecTimingsMetric(String component) {
      this.component = component ;
    }
    
    public MetricName getMetricName() {
      MetricName metricName = new MetricName() ;
      metricName.setComponent(component);
      metricName.setName("CLIExecDelays");
      return metricName;
    }
    
    public String getMetricComment() {
      return "delays in launching of cli requests" ;
    }
    
    public String[] getMetricColumns() {
      return new String[] { "NumExecutions", "StartupDelayMS", "VerbFactoryLookupMS", "VerbLookupMS" } ;
    }
    
    public int getKeyColumnCount() {
      // No key columns: the metric produces a single aggregate row.
      return 0 ;
    }
    
    public MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception {
      
     // make a local copy for the purpose of this execution to prevent
      // problems caused by loader mutation while execution is happening.
      Method method ;
      Object clObject ;
      synchronized(clLock) {
        // setup a local copy to prevent threads being mixed between new/old classloaders
        method = ldrExecStatsMet ;
        clObject = ldr ;
      }
      // The result is expected to hold exactly EXEC_TIMING_STATLEN values, in the order listed
      // below.
      List<Long> cliExecStatRet = (List<Long>)method.invoke(clObject) ;
      // 0: req Count
      // 1: time to init MS 
      // 2: time for verbFactoryLookupMS
      // 3: time for verbLookupMS
      Long[] cliExecStats = cliExecStatRet.toArray(new Long[0]);
      
      // capture aggr execution stats from dormant loaders.
      addPrevLoaderStats(cliExecStats);
      
      // add record row to factory.
      factory.addMetricRow(cliExecStats);
      
      return factory.getMetricDataResult();

    }
    
  }
  
  private static final String[] CLIPROPS =
    { PROP_MAX_EXECS
    , PROP_EXEC_SECS
    , PROP_EXEC_BUFSZ
    , PROP_EXEC_CLNUP_INTERVAL
    , PROP_EXEC_CLNUP_DELAY
    } ;

  private Properties cfgProps = new Properties() ;
  
  /**
   * load parametrized cli props from config manager.
   */
  private void loadCliProps() {
    ConfigManager cfmgr = ConfigManager.getInstance();

    for (int iter=0;iter<CLIPROPS.length;iter++) {
      String propName = PROPPFX + CLIPROPS[iter] ;
      try {
        // Properties.setProperty rejects a null value with NullPointerException. An unset config
        // property therefore lands in the catch, and only a warning is logged.
        String propValue = cfmgr.getProperty(propName) ;
        cfgProps.setProperty(propName,propValue);
      }catch (Exception e) {
        s_log.warning(String.format("Exception looking up " + propName + " : " + e.getMessage()), e) ;
      }
    }
  }

  /**
   * When a property name and value is specified update the value in both the config props as well as the loader behind, if there.
   * 
   * @param propertyName
   * @param propertyValue
   */
  protected void setProperty(String propertyName, String propertyValue) {
    // cfgProps is updated first, so a loader created later picks up the value even if pushing it
    // to the current loader fails.
    this.cfgProps.setProperty(propertyName, propertyValue);
    try {
      Method method;
      Object clObject;
      synchronized (clLock) {
        method = ldrSetProp;
        clObject = ldr;
      }
      // Invoked outside the lock with the copied pair. Only the loader that was current at that
      // moment gets the value.
      method.invoke(clObject, propertyName, propertyValue);
    } catch (Exception e) {
      s_log.warning(String.format("Exception setting cli server property %s to %s : %s", propertyName, propertyValue, e.getMessage()), e);
    }
  }
  
  protected String getProperty(String propertyName) {
     return cfgProps.getProperty(propertyName) ;
  }
  
  private class CLILoaderRef {
    Object ldr = null ;
    Method ldrExecMet = null ;
    Method ldrExecStatsMet = null ;  
    Method ldrExecOutput = null ;
    
    public CLILoaderRef(Object ldr, Method ldrExecMet, Method ldrExecStatsMet, Method ldrExecOutput) {
      this.ldr = ldr ;
      this.ldrExecMet = ldrExecMet ;
      this.ldrExecStatsMet = ldrExecStatsMet ;
      this.ldrExecOutput = ldrExecOutput ;
    }
  }
  
  List<CLILoaderRef> prevLoaders = new ArrayList<CLILoaderRef>() ;

  
  /**
   * retain the previous classloader with its reflected methods.
   * @param pldrExecMet
   * @param pldrExecStatsMet
   * @param pldrInformNewer 
   */
  private synchronized void savePrevLoader(Object pldr, Method pldrExecMet, Method pldrExecStatsMet, 
    Method pldrExecOutput, Method pldrInformNewer) {
    // A previous loader is kept only when its instance and the methods used later are present.
    // ldrExecStatsMet is not checked here.
    if (pldr!=null && pldrExecMet!=null && pldrExecOutput!=null && pldrInformNewer!=null) {

      // Inserted at index 0, so prevLoaders runs from newest to oldest. getPrevLdrOutput asks them
      // in that order.
      prevLoaders.add(0,new CLILoaderRef(pldr, pldrExecMet, pldrExecStatsMet, pldrExecOutput));

      // tell the previous loader that a newer one has replaced it
      try {
        pldrInformNewer.invoke(pldr);
      }catch (Exception e) {
        s_log.warning(String.format("Exception calling informNewer : %s", e.getMessage()),e);
      }

    }
  }
  
  
  /**
   * append records from older loaders to the provided metric factory.
   * @param factory
   */
  private synchronized void addPrevLoaderRecords(InternalMetricResultFactory factory) throws Exception {
    for (CLILoaderRef clr : prevLoaders) {
      List<List<Object>> cliExecInfo = (List<List<Object>>)clr.ldrExecMet.invoke(clr.ldr);
      for (List<Object> execInfo : cliExecInfo)
        {
          factory.addMetricRow(execInfo.toArray());
        }
    }
  }

  /**
   * add summary records for old loaders into provided metric factory result.
   * @param factory
   */
  private synchronized void addPrevLoaderSummary(InternalMetricResultFactory factory) throws Exception {
    // Numbering starts at 1 and counts only the loaders that still have executions, so the ids
    // stay consecutive after empty loaders are skipped.
    int index = 1 ;

    ArrayList<CLILoaderRef> delLdrs = new ArrayList<CLILoaderRef>() ;
    
    for (CLILoaderRef clr : prevLoaders) {
      List<List<Object>> cliExecInfo = (List<List<Object>>)clr.ldrExecMet.invoke(clr.ldr);
      long oldestExecAge = 0;
      int numExecs = 0 ;
      int activeExecs = 0 ;
      for (List<Object> execInfo : cliExecInfo)
        {
          long age = ((Long) execInfo.get(3)).longValue();
          if (age>oldestExecAge)
            oldestExecAge = age;
          numExecs++ ;
          boolean completed = ((Boolean) execInfo.get(9)).booleanValue();
          if (!completed) {
            activeExecs++ ;
          }
        }
      
      // A previous loader with no executions left is dropped. Its timing stats are folded into the
      // dl totals first, so CLIExecDelays does not lose them.
      if (numExecs==0) {
        // prepare to delete this loader
        delLdrs.add(clr) ;
      } else {
        // continue with metric build
        List<Object> row = Arrays.asList(new Object[] { index, oldestExecAge , numExecs, activeExecs });
        factory.addMetricRow(row.toArray());
        index++ ;
      }
      
    }
    
    removeInactiveLoaders(delLdrs);
    
  }


  /**
   * perform a getExecOutput() call on older loaders to discover if we can still output this.
   * 
   * @param reqKey
   * @param reqCounter
   * @param stdout
   * @param stderr
   * @return the status returned by the last loader asked, or null if none was asked
   */
  @Override
  public int[] getPrevLdrOutput(String reqKey, int reqCounter, PrintStream stdout, PrintStream stderr) throws Exception {
    // The list is copied under the monitor and the loaders are called outside it, so slow output
    // calls do not hold the lock.
    ArrayList<CLILoaderRef> ldrsCp = new ArrayList<CLILoaderRef>() ;
    ArrayList<CLILoaderRef> delLdrs = new ArrayList<CLILoaderRef>() ;
    int[] retStat = null ;
    
    synchronized (this) {
      ldrsCp.addAll(prevLoaders);
    }
    
    for(CLILoaderRef clr : ldrsCp) {
      retStat = (int[])clr.ldrExecOutput.invoke(clr.ldr, reqKey, reqCounter, stdout, stderr);
      
      // A status must have two elements. [0] == 0 means the output was served and the search
      // stops. [0] == -1 means that loader is finished and is dropped. Anything else moves on to
      // the next loader.
      if (retStat!=null && retStat.length == 2) {
        if (retStat[0] == 0) {
          // asked loader was able to serve up output. break here to return
          break ;
        } else if (retStat[0] == -1) {
          // drop this loader from the list of previous loaders
          // and roll up its stats accordingly.
          delLdrs.add(clr) ;
        }
      }
    }

    removeInactiveLoaders(delLdrs);
    
    // This is the status from the last loader asked, not necessarily a successful one. It is null
    // when there were no previous loaders.
    return retStat ;
  }


  /**
   * add the stats of the given loaders to the delete-list totals and drop them.
   * @param delLdrs
   */
  private synchronized void removeInactiveLoaders(List<CLILoaderRef> delLdrs) {

    
    // Stats are added only when exactly four values come back. If the call fails, the loader is
    // still removed and its stats are lost.
    for(CLILoaderRef clr : delLdrs) {
      try {
        List<Long> cliExecStats = (List<Long>) clr.ldrExecStatsMet.invoke(clr.ldr) ;
        if (cliExecStats!=null && cliExecStats.size() == EXEC_TIMING_STATLEN) {
          dlStatCount += cliExecStats.get(0).longValue() ;
          dlStartupMS += cliExecStats.get(1).longValue() ;
          dlVFLookupMS += cliExecStats.get(2).longValue() ;
          dlVerbLookupMS += cliExecStats.get(3).longValue() ;
        }
      } catch(Exception sme) {
       s_log.warning("Exception getting stats metric  : " + sme.getMessage(), sme);
      }

      prevLoaders.remove(clr) ;
      closeLoader(clr.ldr);
    }
  }
  
  // delete-list stats
  // 0: req Count
  // 1: time to init MS
  // 2: time for verbFactoryLookupMS
  // 3: time for verbLookupMS
  private long dlStatCount = 0 ;
  /**
   * These totals only ever grow. They keep the stats of removed loaders so the aggregate in
   * CLIExecDelays does not drop when a loader is removed.
   */
  private long dlStartupMS = 0 ;
  private long dlVFLookupMS = 0 ;
  private long dlVerbLookupMS = 0 ;

  private static final int EXEC_TIMING_STATLEN = 4 ;

  /**
   * add stats from previous loaders into the metric record
   * @param cliExecStats
   */
  private synchronized void addPrevLoaderStats(Long[] cliExecStats) throws Exception { 
    for (CLILoaderRef clr : prevLoaders) {
      List<Long> plExecStats = (List<Long>)clr.ldrExecStatsMet.invoke(clr.ldr) ;
      if (plExecStats!=null && plExecStats.size()==EXEC_TIMING_STATLEN) {
        for (int iter=0;iter<EXEC_TIMING_STATLEN;iter++) {
          cliExecStats[iter]+=plExecStats.get(iter);
        }
      }
    }
    
    // add any stats in the delete-in-progress list
    cliExecStats[0] += dlStatCount ;
    cliExecStats[1] += dlStartupMS ;
    cliExecStats[2] += dlVFLookupMS ;
    cliExecStats[3] += dlVerbLookupMS ;
    
  }

}
