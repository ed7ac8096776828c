/*
 * Checks how the REST base class turns exceptions into responses. A nested subclass supplies the
 * message bundle the base class reads, then each exception kind is mapped and the response's
 * status, error code and message are inspected.
 */
package oracle.sysman.cat.webservices.restful.common;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.ws.rs.core.Response;

import oracle.sysman.cat.webservices.restful.common.exception.ConflictException;
import oracle.sysman.cat.webservices.restful.common.exception.NotFoundException;
import oracle.sysman.cat.webservices.restful.common.pojo.CatError;

import org.testng.annotations.Test;

public class CatBaseRestApiTest
{
  /**
   * The subclass only fills the protected bundle field; its constructor sets it before any error
   * response is built, since the internal-error message is looked up there.
   */
  private static class Api extends CatBaseRestApi
  {
    Api()
    {
      m_rb = ResourceBundle.getBundle("oracle.sysman.cat.webservices.restful.common.resources.CatRestMessages", Locale.US);
    }
  }

  @Test
  public void errorResponsesCarryTheStatusOfTheExceptionAndUnknownOnesAreInternalErrors()
  {
    Api api = new Api();

    Response notFound = api.buildErrorResponse(new NotFoundException("NoTemplate", "No Template Found"), "get");
    assertEquals(notFound.getStatus(), 404);
    assertEquals(((CatError) notFound.getEntity()).getCode(), "NoTemplate");
    assertEquals(((CatError) notFound.getEntity()).getMessage(), "No Template Found");

    assertEquals(api.buildErrorResponse(new ConflictException("Exists", "exists"), "post").getStatus(), 409);

    // An exception outside the known kinds maps to 500 with a fixed code and the bundle's generic
    // text, so its own message does not appear in the entity; the trailing arguments play no part
    // in these checks.
    Response failed = api.buildErrorResponse(new IllegalStateException("secret detail"), "put", "a", "b");
    assertEquals(failed.getStatus(), 500);
    assertEquals(((CatError) failed.getEntity()).getCode(), "InternalServerError");
    assertEquals(((CatError) failed.getEntity()).getMessage(), api.m_rb.getString("INTERNAL_SERVER_ERROR"));
  }
}
