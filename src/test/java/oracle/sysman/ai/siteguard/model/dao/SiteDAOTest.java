package oracle.sysman.ai.siteguard.model.dao;

import static org.testng.Assert.assertNull;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;

import org.testng.annotations.Test;

/**
 * Site Guard's site lookups by system name. The module's view object instances come from its XML
 * definition at run time, so the site details view is made here without a query: no system has a
 * site.
 */
public class SiteDAOTest
{
  @Test
  public void aSystemWithoutASiteHasNoRole() throws Exception
  {
    try
    {
      DatabaseTransactionHandler.getApplicationModule().createViewObject("SiteDetails1", "SiteDetails");
      assertNull(new SiteDAO().getRole("hr_system"));
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
}
