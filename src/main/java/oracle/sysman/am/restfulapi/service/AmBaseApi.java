package oracle.sysman.am.restfulapi.service;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
* Base Api class for the REST apis
* Contains common objects shared across all the requests coming to a given Api
*
*/

public abstract class AmBaseApi
{
  /**
   * The logger is static, so every instance of every Api subclass writes under the base class
   * name.
   */
  private final static Logger logger = Logger.getLogger(AmBaseApi.class.getName());
  /**
   * The bundle is loaded once per class load with the client locale current at that moment, not
   * per request.
   */
  protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",NLSUtil.getClientLocale());
  @Context
  protected UriInfo m_uriInfo;
  @Context
  protected HttpHeaders m_headerParams;
  protected Locale m_locale;
  protected ObjectMapper m_oMapper;  
  protected Connection m_repConn = null;
  protected AmOperationFactoryProducer m_amOpProducer = null;
  @Context
  protected HttpServletRequest m_servletRequest;
  
  /**
   * Construction never throws: a failure to read the execution context or build the mapper is only
   * logged.
   */
  public AmBaseApi()
  {
    try  
    {
      // If getLocale throws here, m_oMapper is never assigned and stays null for this instance.
      m_locale = EMExecutionContext.getExecutionContext().getLocale();
      m_oMapper = new ObjectMapper();
    }
    catch (Exception ex)
    {
      logger.warning("Error occurred while creating " + ex );
    }
  }

  /**
   * Cleanup any state that was allocated during the Api request
   */
  public void removeContext()
  {
    AmContext.removeContext();
  }

  /**
   * Generates Exception Response Payload in JSON Format
   * @param e
   *      - Exception instance that was received during an API request
   * @return
   *      - Json payload response for the exception
   */
  protected Response computeExceptionResponse(Exception e)
  {
    AmResponsePayload reponsePayload = new AmResponsePayload();
    List<Message> errors = new ArrayList<Message>();       
    // The exception message is substituted into the RAERR_REST_003 text as argument {0}; a null
    // message is formatted as the text "null".
    errors.add(new Message("RAERR_REST_003", MessageFormat.format(mResourceBundle.getString("RAERR_REST_003"), e.getMessage())));
    reponsePayload.setErrors(errors);
    // The status always comes out as 500 no matter what kind of exception was passed in.
    reponsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    return getJsonPayloadResponse(reponsePayload);
  }
  
  /**
   * Generate Response payload
   * @param payload
   * @return
   */
  protected Response getJsonPayloadResponse(AmBaseResponse payload)
  {
    // A null payload yields a null Response rather than an error response.
    if(null == payload)
    {
      return null;
    }
    try
    {
      // The HTTP status comes from the payload itself; codes outside the valid HTTP range are
      // rejected with IllegalArgumentException.
      return Response.status(payload.getStatusCode()).entity(m_oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload)).build();
    }
    catch (IllegalArgumentException g)
    {
      logger.severe("Exception is being suppressed  ", g);
    }
    catch (JsonGenerationException | JsonMappingException e)
    {
      logger.severe("Exception is being suppressed  ", e);
    }
    catch (IOException f)
    {
      logger.severe("Exception is being suppressed  ", f);
    }
    // Reached only after a failure has been logged; callers get a 500 response in that case.
    return Response.serverError().build();
  }
  
  /**
   * Build response payload for a given request
   * @param outputJson
   *      - Final response json
   * @return
   *      - Rest Http response
   */
  protected Response buildResponse(String outputJson) throws Exception
  {
    // The boxed Integer stays null when the JSON has no "code" field.
    Integer statusCode = null;
    try
    {
      if(outputJson == null)
        return null;
      // A fresh mapper is built per call, so this path does not depend on m_oMapper having been
      // initialised.
      ObjectMapper mapper =  new ObjectMapper();
      JsonFactory factory = mapper.getFactory();
      JsonParser parser = factory.createParser(outputJson);
      JsonNode requestPayloadJson = mapper.readTree(parser);
      // Only the top-level "code" field is read; a non-numeric node gives intValue() of 0.
      JsonNode statusNode = requestPayloadJson.get("code");
      if(statusNode!=null)
      {
        statusCode = statusNode.intValue();
      }
      //Accepted responses carry an empty Content-Location header
      if(statusCode == Response.Status.ACCEPTED.getStatusCode())
      {
        return Response.status(Response.Status.fromStatusCode(statusCode)).entity(outputJson).header("Content-Location","").build();  
      }
      else
      {
        return Response.status(Response.Status.fromStatusCode(statusCode)).entity(outputJson).build();
      }
    }
    catch(Exception e)
    {
      logger.severe("Exception while building response", e);
      // Rethrown so that each Api method can turn it into a 500 payload via
      // computeExceptionResponse.
      throw e;
    }
  }
}
