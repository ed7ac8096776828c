/*
 * Gives REST resources shared per-request plumbing: injected request, servlet context and URI
 * info, a per-instance ObjectMapper that leaves out null fields, and a filter provider shared by
 * all subclasses. Subclasses call setContext before their work and removeContext afterwards to
 * bind and release DbContext. Two exceptionResponse helpers turn a message into a pretty-printed
 * JSON body with status 400, or status 500 if serializing fails.
 */
package oracle.sysman.db.migrate.restfulapi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Specifies methods common to restful services.
 **/

public abstract class AbstractRestApi
{
  private static final Logger logger = Logger.getLogger(AbstractRestApi.class);
  @Context
  protected UriInfo uriInfo;

  protected Locale locale;
  protected ObjectMapper oMapper;

  @Context
  protected HttpServletRequest servletRequest;

  @Context
  protected ServletContext servletContext;
  public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();
  /**
   * initializeManager fills this during setContext; it stays null until then.
   */
  protected Connection m_repConn = null;

  /**
   * A failure here is only logged, so oMapper can stay null and later serialization would throw.
   */
  public AbstractRestApi()
  {
      super();

    try {
      locale = EMExecutionContext.getExecutionContext().getLocale();
      oMapper = new ObjectMapper();
      oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    } catch (Exception ex) {
      logger.warning("Error occurred while creating " + ex);
    }

  }

  /**
   * Passes the execution context's connection, locale, user and the current servlet request to
   * DbContext, then runs initializeManager; any failure is rethrown as a plain Exception wrapping
   * the original.
   */
  public void setContext() throws Exception
  {
    try {

      DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                           EMExecutionContext.getExecutionContext().getLocale(),
                           EMExecutionContext.getExecutionContext().getEMUser(),
                           servletRequest);

      logger.info("EM User is "+EMExecutionContext.getExecutionContext().getEMUser());
      initializeManager();
     }
     catch(Exception ex)
     {
       logger.warning("Error occured while setting context"+  ex);
       throw new Exception(ex);
     }

  }

  /**
   * Subclasses can override this hook; the base version only records the execution context's
   * connection.
   */
  public void initializeManager() throws Exception
  {
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
  }

  public void removeContext()
  {
    DbContext.removeContext();
  }

  /**
   * Joins the message and the exception text with CRLF into one JSON string, so "Bad input" and
   * "x" become "Bad input\r\nx" in quotes with the break escaped; if that fails, it returns 500
   * with the exception's text.
   */
  protected Response exceptionResponse(String message, Exception e) {
    try {
      String msg = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message +"\r\n"+e.getLocalizedMessage());
      return Response.status(Response.Status.BAD_REQUEST)
                     .entity(msg)
                     .type(MediaType.APPLICATION_JSON).build();
    } catch (Exception e1) {
       logger.severe(message, e);
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                      .entity(e.getLocalizedMessage())
                      .build();
    }
  }

  /**
   * Serializes any object, so a list of two strings becomes a pretty-printed JSON array with
   * status 400; a serialization failure gives 500 with the serializer's message.
   */
  protected Response exceptionResponse(Object message) {
    try {
      String msg = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
      return Response.status(Response.Status.BAD_REQUEST)
                     .entity(msg)
                     .type(MediaType.APPLICATION_JSON).build();
    } catch (Exception e1) {
       logger.severe(e1.getLocalizedMessage(), e1);
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                      .entity(e1.getLocalizedMessage())
                      .build();
    }
  }
}
