/*
 * Base for error replies, holding a problem type, title, HTTP status and message, detail text,
 * problem instance, error code and error path, each with a public accessor pair. @XmlTransient
 * folds these properties into each subclass's own element, and @XmlSeeAlso adds RESTfulBasicError
 * to the JAXB context.
 */
package oracle.sysman.emSDK.webservices.restful.svc.base;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@XmlSeeAlso( { RESTfulBasicError.class })
@XmlTransient
public abstract class RESTfulError { 
  
  // Starts as a fixed HTTP status-code reference URI until setProblemType replaces it.
  private String problemType = new String("http://www.w3.org/Protocols/HTTP/HTRESP.html");
  private String title;
  // Primitive int, so an unset status marshals as 0.
  private int    httpStatus;
  private String httpMessage;
  private String detail;
  // Protected, like errorPath, so subclasses can assign it directly.
  protected String problemInstance;
  private String errorCode;
  protected String errorPath;
  
  public void setProblemType(String problemType) {
    this.problemType = problemType;
  }

  public String getProblemType() {
    return problemType;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
  
  
  public void setHttpStatus(int httpStatus) {
    this.httpStatus = httpStatus;
  }

  public int getHttpStatus() {
    return httpStatus;
  }
  
  
  public void setHttpMessage(String httpMessage) {
    this.httpMessage = httpMessage;
  }

  public String getHttpMessage() {
    return httpMessage;
  }
  
  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getDetail() {
    return detail;
  }
  
  public void setProblemInstance(String problemInstance) {
    this.problemInstance = problemInstance;
  }

  public String getProblemInstance() {
    return problemInstance;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorPath(String errorPath) {
    this.errorPath = errorPath;
  }

  public String getErrorPath() {
    return errorPath;
  }

}
