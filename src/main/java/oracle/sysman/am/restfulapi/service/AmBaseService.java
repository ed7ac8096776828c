package oracle.sysman.am.restfulapi.service;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.am.restfulapi.service.protectionpolicy.AmProtectionPolicyService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
* Base Service class that consists of common methods for all service apis. 
* 
*/
public abstract class AmBaseService
{
  /**
   * This logger is named after AmProtectionPolicyService, so entries from every service subclass
   * appear under that name.
   */
  private final static Logger m_logger = Logger.getLogger(AmProtectionPolicyService.class.getName());
  protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",NLSUtil.getClientLocale());
  private UriInfo uriInfo;
  private HttpHeaders headerParams;
  private HttpServletRequest httpRequest;
  protected ObjectMapper oMapper;
  
  /**
   * Must run before any method that serialises: oMapper is only created here, after
   * initializeManager succeeds.
   */
  public void setContext() throws Exception
  {
    try
    {
      // The URI info, headers and request must already have been set through the setters, or null
      // is stored in the context.
      AmContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                             EMExecutionContext.getExecutionContext().getLocale(),
                             EMExecutionContext.getExecutionContext().getEMUser(),
                             getUriInfo(),
                             getHeaderParams(),
                             getHttpRequest());

      // If initializeManager throws, oMapper is not created and the failure is wrapped in a new
      // Exception.
      this.initializeManager();
      oMapper = new ObjectMapper();
    }
    catch (Exception ex)
    {
      m_logger.severe("Error occured while setting context", ex);
      throw new Exception(ex);
    }
  }

  /**
   * Generates Exception Response Payload in JSON Format
   * 
   * @param e
   *            - Exception instance that was received during an API request
   * @return - Json payload string for the exception
   */

  protected String computeExceptionResponse(Exception e) {
    // Same payload as AmBaseApi.computeExceptionResponse, except that the JSON is returned as a
    // String.
    AmResponsePayload reponsePayload = new AmResponsePayload();
    List<Message> errors = new ArrayList<Message>();
    errors.add(new Message("RAERR_REST_003", MessageFormat.format(mResourceBundle
        .getString("RAERR_REST_003"), e.getMessage())));
    reponsePayload.setErrors(errors);
    reponsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    return getJsonPayloadResponse(reponsePayload);
  }

  /**
   * Each service overrides this to perform service-specific set-up
   * that the base cannot do as it doesn't know about the service.
   * It is called from setContext after the context has been set.
   */
  public abstract void initializeManager() throws Exception;
    /**
     * Generate Response payload
     * 
     * @param payload
     * @return
     */
  protected String getJsonPayloadResponse(AmBaseResponse payload)
    {
    // A serialization failure is thrown as an unchecked exception instead of returning null.
    String errorJson = null;
    if(null == payload)
      {
      return null;
      }
    try
      {
      // Throws NullPointerException when setContext has not completed, because oMapper is still
      // null then.
      errorJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
      }
    catch (JsonGenerationException | JsonMappingException e)
      {
      m_logger.severe("Error occured while serializing response payload", e);
      throw new IllegalStateException(e);
      }
    catch (IOException f)
      {
      m_logger.severe("Error occured while serializing response payload", f);
      throw new IllegalStateException(f);
      }
    return errorJson;
  }

  /**
   * Cleanup any state that was allocated during the Api request
   */
  public void removeContext()
  {
    AmContext.removeContext();
  }

  public void setUriInfo(UriInfo uriInfo)
    {
    this.uriInfo = uriInfo;
    }

  public UriInfo getUriInfo()
    {
    return uriInfo;
    }

  public void setHeaderParams(HttpHeaders headerParams)
    {
    this.headerParams = headerParams;
    }

  public HttpHeaders getHeaderParams()
    {
    return headerParams;
    }

  public void setHttpRequest(HttpServletRequest httpRequest)
    {
    this.httpRequest = httpRequest;
    }

  public HttpServletRequest getHttpRequest()
    {
    return httpRequest;
    }
  }
