/*
 * Holds monitoring data for one JAX-RS application, extending the invocation and execution-time
 * fields of MonitorJaxRsMonitoringInfoBean with error, response-code, HTTP-method and location
 * details. Several values come in pairs of a raw number or map and a display String, such as
 * _lastErrorTime and _lastErrorTimeAsDate. Each setter writes only its own field, so a caller that
 * fills one half of a pair must fill the other as well, or the two will disagree. Nothing is
 * computed or checked here.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import java.util.HashMap;

/**
 * Inherits from MonitorJaxRsMonitoringInfoBean, so one instance also carries the invocation counts
 * and execution times shown for the application.
 */
public class MonitorJaxRsApplicationBean extends MonitorJaxRsMonitoringInfoBean  {

  private String _className;
  private String _contextPath;
  private String _contextRoot;
  private long _errorCount;
  /**
   * This is a raw HashMap, so its key and value types are not fixed by this class. The setter
   * keeps the caller's map itself, not a copy.
   */
  private HashMap _httpMethodCounts;
  private String _httpMethodCountsAsString;
  private String _jaxRsApplicationContext;
  private String _lastErrorDetails;
  private String _lastErrorMapper;
  /**
   * Starts at 0 and stays independent of _lastErrorTimeAsDate. Setting 1000 here leaves the date
   * String null until setLastErrorTimeAsDate is called.
   */
  private long _lastErrorTime;
  private String _lastErrorTimeAsDate;
  private String _lastHttpMethod;
  /**
   * Int code paired with _lastResponseCodeAsString. Setting 404, for example, does not fill the
   * String form.
   */
  private int  _lastResponseCode;
  private String _lastResponseCodeAsString;
  private String _machineName;
  private String _moduleUri;
  private String _rawApplicationName;
  /**
   * Handled the same way as _httpMethodCounts: a raw type, stored by reference, with the display
   * form kept apart in _responseCodeCountsAsString.
   */
  private HashMap _responseCodeCounts;
  private String _responseCodeCountsAsString;
  private long _rootResourceCount;
  private String _servletName;
  private String _servletPath;
  private String _sourceInfo;

  public String getClassName() {
    return _className;
  }

  public void setClassName(String val) {
    _className = val;
  }

  public String getContextPath() {
    return _contextPath;
  }

  public void setContextPath(String val) {
    _contextPath = val;
  }

  public String getContextRoot() {
    return _contextRoot;
  }

  public void setContextRoot(String val) {
    _contextRoot = val;
  }

  public long getErrorCount() {
    return _errorCount;
  }

  public void setErrorCount(long val){
    _errorCount = val;
  }

  public HashMap getHttpMethodCounts() {
    return _httpMethodCounts;
  }

  /**
   * The getter returns this same map, so changes made through it alter what the bean holds.
   */
  public void setHttpMethodCounts(HashMap val) {
    _httpMethodCounts =val;
  }

  public String getHttpMethodCountsAsString() {
    return _httpMethodCountsAsString;
  }

  public void setHttpMethodCountsAsString(String val) {
    _httpMethodCountsAsString = val;
  }

  public String getJaxRsApplicationContext() {
    return _jaxRsApplicationContext;
  }

  public void setJaxRsApplicationContext(String val) {
    _jaxRsApplicationContext = val;
  }

  public String getLastErrorDetails() {
    return _lastErrorDetails;
  }

  public void setLastErrorDetails(String val) {
    _lastErrorDetails= val;
  }

  public String getLastErrorMapper() {
    return _lastErrorMapper;
  }

  public void setLastErrorMapper(String val){
    _lastErrorMapper = val;
  }

  public long getLastErrorTime() {
    return _lastErrorTime;
  }

  public void setLastErrorTime(long val) {
    _lastErrorTime = val;
  }

  public String getLastErrorTimeAsDate() {
    return _lastErrorTimeAsDate;
  }

  public void setLastErrorTimeAsDate(String val) {
    _lastErrorTimeAsDate = val;
  }

  public String getLastHttpMethod() {
    return _lastHttpMethod;
  }

  public void setLastHttpMethod(String val) {
    _lastHttpMethod = val;
  }

  public int  getLastResponseCode() {
    return _lastResponseCode;
  }

  public void setLastResponseCode(int val){
     _lastResponseCode =val;
  }

  public String getLastResponseCodeAsString() {
    return _lastResponseCodeAsString;
  }

  public void setLastResponseCodeAsString(String val){
    _lastResponseCodeAsString =val;
  }

  /**
   * Overrides the inherited machine-name accessors so the value is held in this class's own
   * _machineName.
   */
  @Override
  public String getMachineName() {
    return _machineName;
  }

  @Override
  public void setMachineName(String val) {
    _machineName =val;
  }

  public String getModuleUri() {
    return _moduleUri;
  }

  public void setModuleUri(String val) {
    _moduleUri = val;
  }

  public String getRawApplicationName() {
    return _rawApplicationName;
  }

  public void setRawApplicationName(String val) {
    _rawApplicationName =val;
  }

  public HashMap getResponseCodeCounts() {
    return _responseCodeCounts;
  }

  public void setResponseCodeCounts(HashMap val){
    _responseCodeCounts =  val;
  }

  public String getResponseCodeCountsAsString() {
    return _responseCodeCountsAsString;
  }

  public void setResponseCodeCountsAsString(String val) {
    _responseCodeCountsAsString  = val;
  }

  public long getRootResourceCount() {
    return _rootResourceCount;
  }

  public void setRootResourceCount(long val) {
    _rootResourceCount = val;
  }

  public String getServletName() {
    return _servletName;
  }

  public void setServletName(String val) {
    _servletName  = val;
  }

  public String getServletPath() {
    return _servletPath;
  }

  public void setServletPath(String val) {
    _servletPath  = val;
  }

  public String getSourceInfo() {
    return _sourceInfo;
  }

  public void setSourceInfo(String val) {
     _sourceInfo  =val;
  }

}
