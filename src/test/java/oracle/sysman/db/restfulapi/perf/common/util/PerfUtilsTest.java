package oracle.sysman.db.restfulapi.perf.common.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;

import org.testng.annotations.Test;

/**
 * The request checks that every performance resource makes before it reads the database.
 */
public class PerfUtilsTest
{
  /** A query parameter given twice is refused; given once it is taken; absent it is null. */
  @Test
  public void duplicateParameterIsRefused() throws Exception
  {
    assertEquals(PerfUtils.validateNoDuplicateParameters("limit", Collections.singleton("5")), "5");
    assertNull(PerfUtils.validateNoDuplicateParameters("limit", null));
    try
    {
      PerfUtils.validateNoDuplicateParameters("limit", Arrays.asList("5", "6"));
      fail("two values taken");
    }
    catch (IllegalArgumentException e)
    {
      assertEquals(e.getCode(), "LimitExceeded");
    }
  }

  /** A resource id that is no positive number is not found. */
  @Test
  public void resourceIdMustBePositive() throws Exception
  {
    PerfUtils.validateResourceId("7");
    for (String id : new String[] { "0", "x" })
    {
      try
      {
        PerfUtils.validateResourceId(id);
        fail(id + " taken");
      }
      catch (NotFoundException e)
      {
        assertEquals(e.getCode(), "NotAuthorizedOrNotFound");
      }
    }
  }

  /** Credentials of the target without a type, or of an unknown type, are refused as unauthenticated. */
  @Test
  public void malformedTargetCredentialsAreRefused() throws Exception
  {
    TargetDetails target = new TargetDetails();
    target.setTargetGuid("0A1B");
    for (String creds : new String[] { "NAMED", "OTHER:x" })
    {
      try
      {
        new DbTargetAuth.Creds(creds, target);
        fail(creds + " taken");
      }
      catch (NotAuthenticatedException e)
      {
        assertEquals(e.getCode(), "NotAuthenticated");
      }
    }
  }
}
