/*
 * Holds the values of one server's general settings as a plain mutable bean. Each property is a
 * private field whose getter and setter store and return it unchanged, with no validation, copying
 * or derived values. Chosen values sit beside fields holding the choices offered for them:
 * machine, cluster, coherence cluster, diagnostic volume, startup mode, RMI JDBC security and
 * plugin value. Port bounds and a default port sit beside the port fields. Nothing here links a
 * choice to its options or a port to its bounds, so whoever fills the bean must set each pair
 * consistently.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

/**
 * This is the object that holds data to set and get for the attributes in the UI  
 * in the ServerConfigGeneral Page
 */

public class ServerConfigGeneralBean extends ConsoleValueObject 
{

  private boolean adminServer;
  private String listenAddress;
  private boolean listenPortEnabled;
  /**
   * Plain int that starts at Java's default of 0 until set. No code here ties it to
   * listenPortEnabled, portMinValue or portMaxValue, so any int is accepted.
   */
  private int listenPort;
  private boolean sslEnabled;
  private int sslListenPort; 
  private String selectedMachine;
  /**
   * Typed as Object so any form of machine choices can be stored. Readers must cast to whatever
   * type the writer put in, and a wrong guess fails only at that cast.
   */
  private Object availableMachines;
  private String selectedCluster;
  private Object availableClusters;
  private String selectedCoherenceCluster;
  /**
   * Raw List field that the getter and setter expose as List<Object>. Both pass the same reference
   * through, so later edits to that list by a caller are seen by this bean.
   */
  private List availableCoherenceClusters;
  /**
   * Kept apart from availableCoherenceClusters. Setting or emptying that list does not update this
   * flag, so a caller must set both.
   */
  private boolean cohClusterExists;  
  private boolean clientCertProxyEnabled;
  private String javaCompiler;
  private String weblogicPluginEnabledValue;
  private Object weblogicPluginEnabledValues;
  private String javaCompilerPreClassPath;
  private String javaCompilerPostClassPath;
  private String extraRmicOptions;
  private String extraEjbcOptions;
  private String externalDNSName;
  private int administrationPort;
  private String jdbcLLRTableName;  
  private String startupMode;
  private  boolean running;
  private String virtualMachineName;
  /**
   * Holds the chosen diagnostic volume, while _DiagnosticVolumeOptions holds the label/value pairs
   * offered. They are exposed as the DiagnosticVolume and DiagnosticVolumeOptions properties, and
   * the chosen value is never checked against the options.
   */
  private String _DiagnosticVolume;
  private ArrayList<LabelValueBean> _DiagnosticVolumeOptions;  

  /**
   * The port bounds are only carried here for others to read. No port setter checks a value
   * against them, and both start at 0, so a reader that validates against them before they are set
   * sees a range of 0 to 0.
   */
  private int portMinValue;
  private int portMaxValue;

  /**
   * Not applied to listenPort, sslListenPort or administrationPort; it is only stored and
   * returned.
   */
  private int defaultPortValue;
  private String serverTemplateName;
  /**
   * Given an explicit false, which matches the Java default. It is set independently of
   * serverTemplateName, and neither setter changes the other.
   */
  private boolean template = false;

  private String rmiJDBCSecurity;

  /**
   * These option holders are Object-typed like availableMachines, so the code that fills them and
   * the code that reads them must agree on the stored type.
   */
  private Object availableServerTemplates;
  private Object startUpModes;
  private Object rmiJDBCSecurityList;


  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean isAdminServer() {
    return adminServer;
  }
  
  public void setAdminServer(boolean adminServer) {
      this.adminServer = adminServer;
  }

  public String getStartupMode() {
    return startupMode;
  }

  public void setStartupMode(String startupMode) {
    this.startupMode = startupMode;
  }
  
  //ListenAddress field
  public String getListenAddress()
  {
    return listenAddress;
  }
  
  public void setListenAddress(String value) {
      listenAddress = value;
  }
  
  //ListenPortEnabled field
  public boolean getListenPortEnabled() {
      return listenPortEnabled;
  }
  
  public void setListenPortEnabled(boolean value) {
      listenPortEnabled = value;
  }
  
  //ListenPort field
  public int getListenPort() {
      return listenPort;
  }
  
  public void setListenPort(int value) {
      listenPort = value;
  }
  
  //SSLEnabled field
  public boolean isSslEnabled() {
      return sslEnabled;
  }
  
  public void setSslEnabled(boolean value) {
      sslEnabled = value;
  }
  
  //SSL Port
  public int getSslListenPort() {
      return sslListenPort;
  }
  
  public void setSslListenPort(int value) {
      sslListenPort = value;
  }
  
  //Client Cert field
  public boolean getClientCertProxyEnabled() {
      return clientCertProxyEnabled;
  }
  
  public void setClientCertProxyEnabled(boolean value) {
      clientCertProxyEnabled = value;
  }
  
  //java compiler field
  public String getJavaCompiler() {
      return javaCompiler;
  }
  
  public void setJavaCompiler(String value) {
      javaCompiler = value;
  }
  
  //Weblogic plugin value
  public String getWeblogicPluginEnabledValue() {
      return weblogicPluginEnabledValue;
  }
  
  public void setWeblogicPluginEnabledValue(String value) {
      weblogicPluginEnabledValue = value;
  }
  
  public String getJavaCompilerPreClassPath() {
      return javaCompilerPreClassPath;
  }
  
  public void setJavaCompilerPreClassPath(String value) {
      javaCompilerPreClassPath = value;
  }
  
  public String getJavaCompilerPostClassPath() {
      return javaCompilerPostClassPath;
  }
  
  public void setJavaCompilerPostClassPath(String value) {
      javaCompilerPostClassPath = value;
  }
  
  
  public String getExtraRmicOptions() {
      return extraRmicOptions;
  }
  
  public void setExtraRmicOptions(String value) {
      extraRmicOptions = value;
  }
  
  public String getExtraEjbcOptions() {
      return extraEjbcOptions;
  }
  
  public void setExtraEjbcOptions(String value) {
      extraEjbcOptions = value;
  }
  
  public String getExternalDNSName() {
      return externalDNSName;
  }
  
  public void setExternalDNSName(String value) {
      externalDNSName = value;
  }
  
  public int getAdministrationPort(){
      return administrationPort;
  }
  
  public void setAdministrationPort(int value) {
      administrationPort = value;
  }
  
  public Object getAvailableClusters() {
    return availableClusters;
  }

  public void setAvailableClusters(Object availableClusters) {
    this.availableClusters = availableClusters;
  }

  public Object getAvailableMachines() {
    return availableMachines;
  }

  public void setAvailableMachines(Object availableMachines) {
    this.availableMachines = availableMachines;
  }

  public String getSelectedCluster() {
    return selectedCluster;
  }

  public void setSelectedCluster(String selectedCluster) {
    this.selectedCluster = selectedCluster;
  }

  public String getSelectedCoherenceCluster() {
    return selectedCoherenceCluster;
  }

  /**
   * Returns the stored list itself, not a copy, and returns null until the setter has run.
   */
  public List<Object> getAvailableCoherenceClusters() {
      return availableCoherenceClusters;
  }
  
  public void setSelectedCoherenceCluster(String selectedCoherenceCluster) {
      this.selectedCoherenceCluster = selectedCoherenceCluster;
  }

  /**
   * Keeps the caller's list by reference without copying, so later changes the caller makes to it
   * show through the getter.
   */
  public void setAvailableCoherenceClusters(List<Object> availableCoherenceClusters) 
  {
      this.availableCoherenceClusters = availableCoherenceClusters;
  }

  public String getSelectedMachine() {
    return selectedMachine;
  }

  public void setSelectedMachine(String selectedMachine) {
    this.selectedMachine = selectedMachine;
  }
  
  public String getJdbcLLRTableName() {
      return jdbcLLRTableName;
  }
  
  public void setJdbcLLRTableName(String value) {
      jdbcLLRTableName = value;
  }

  public String getVirtualMachineName() {
      return virtualMachineName;
  }

  public void setVirtualMachineName(String virtualMachineName) {
      this.virtualMachineName = virtualMachineName;
  }

  public String getDiagnosticVolume() {
    return _DiagnosticVolume;
  }
  
  public void setDiagnosticVolume(String value) {
    _DiagnosticVolume = value;
  }
  
  /**
   * Returns the stored list itself, not a copy, and returns null until the setter has run.
   */
  public ArrayList<LabelValueBean> getDiagnosticVolumeOptions() {
    return _DiagnosticVolumeOptions;
  }
  
  public void setDiagnosticVolumeOptions(ArrayList<LabelValueBean> value) {
    _DiagnosticVolumeOptions =  value;
  }
  
  /**
   * Accepts any int, including negatives, and nothing compares the minimum with portMaxValue. A
   * minimum of 9000 with a maximum of 8000 is stored as given.
   */
  public void setPortMinValue(int portMinValue) {
      this.portMinValue = portMinValue;
  }

  public int getPortMinValue() {
      return portMinValue;
  }

  public void setPortMaxValue(int portMaxValue) {
      this.portMaxValue = portMaxValue;
  }

  public int getPortMaxValue() {
      return portMaxValue;
  }
  
  public void setCohClusterExists(boolean cohClusterExists) {
      this.cohClusterExists = cohClusterExists;
  }

  public boolean isCohClusterExists() {
      return cohClusterExists;
  }

  public void setDefaultPortValue(int defaultPortValue) {
      this.defaultPortValue = defaultPortValue;
  }

  public int getDefaultPortValue() {
      return defaultPortValue;
  }

  public void setServerTemplateName(String serverTemplateName) {
      this.serverTemplateName = serverTemplateName;
  }

  public String getServerTemplateName() {
      return serverTemplateName;
  }

  public void setTemplate(boolean template) {
      this.template = template;
  }

  public boolean isTemplate() {
      return template;
  }

  public void setRmiJDBCSecurity(String rmiJDBCSecurity) {
      this.rmiJDBCSecurity = rmiJDBCSecurity;
  }

  public String getRmiJDBCSecurity() {
      return rmiJDBCSecurity;
  }

  public void setAvailableServerTemplates(Object availableServerTemplates) {
      this.availableServerTemplates = availableServerTemplates;
  }

  public Object getAvailableServerTemplates() {
      return availableServerTemplates;
  }

  public void setStartUpModes(Object startUpModes) {
      this.startUpModes = startUpModes;
  }

  public Object getStartUpModes() {
      return startUpModes;
  }

  public void setRmiJDBCSecurityList(Object rmiJDBCSecurityList) {
      this.rmiJDBCSecurityList = rmiJDBCSecurityList;
  }

  public Object getRmiJDBCSecurityList() {
      return rmiJDBCSecurityList;
  }

  /**
   * Holds the choices offered for weblogicPluginEnabledValue, and that chosen String is never
   * checked against them.
   */
  public void setWeblogicPluginEnabledValues(Object weblogicPluginEnabledValues) {
      this.weblogicPluginEnabledValues = weblogicPluginEnabledValues;
  }

  public Object getWeblogicPluginEnabledValues() {
      return weblogicPluginEnabledValues;
  }
}
