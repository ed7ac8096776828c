package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * Wrapper bean over the property map of a test.
 * @see PageViewBean
 * 
 */

public abstract class AbstractTestPropUIBean
    extends AbstractPropUIBean
{

  protected Test test;

  // Service the test belongs to; may be null.
  protected GenServiceTargetConfigData service;

  /**
   * The service may be null; the test may not.
   */
  public AbstractTestPropUIBean(GenServiceTargetConfigData service, Test test)
  {
    // The null check runs only after this line, because the super call must come first; the
    // conditional keeps a null test from failing with a NullPointerException before the clearer
    // IllegalArgumentException is thrown.
    super(test != null ? test.getTransactionData() : null);
    if (test == null)
    {
      throw new IllegalArgumentException(
                                         "The test input to the AbstractTestPropUIBean constructor cannot be null");
    }
    this.test = test;
    this.service = service;
  }

  /**
   * @return Test object that is being configured
   */
  public Test getTest()
  {
    return test;
  }

  /**
   * Sets the property identified by the key to the value specfied.
   * <p>
   * The key (name) identifies the data
   * to be set e.g. "testDuration".
   * @param name the key used to set the property
   * @param value the value of the property
   */
  public void setTestProperty(String name, String value)
  {
    setProperty(name, value);
  }

  /**
   * Setes the property identified by the key to the value specfied. 
   * <p>
   * The key (name) identifies the data 
   * to be set e.g. "testDuration".
   * The value is also put into the bean if the test accepted it.
   * @param name the key used to set the property
   * @param value the value of the property
   */
  public void setProperty(String name, String value)
  {
    if (test != null)
    {
      // The bean copy is updated only when the test accepts the value, so a rejected value never
      // shows up in the page data.
      if (test.setProperty(name, value, isTemplateMode))
      {
        put(name, value);
      }
    }
  }

  /**
   * Removes the test property associated with the key.
   * 
   * @param name the key used to set the property
   */
  public void removeTestProperty(String name)
  {
    removeProperty(name);
  }

  /**
   * Removes the test property associated with the key.
   * Does nothing if the name is null.
   * 
   * @param name the key used to set the property
   */
  public void removeProperty(String name)
  {
    if (test != null && name != null)
    {
      test.removeProperty(name);
    }
  }

  /**
   * Retrieves the property associated with the key 'name'.
   * 
   * @param name the key for the property
   * @return the value of the property
   */
  public Object getProperty(String name)
  {
    // Unlike the setters, this does not check for a null test; the constructor's check is what
    // keeps it from failing.
    return test.getProperty(name);
  }

  /**
   * Scrub input test to ensure it has all required properties, then validate it.
   */
  public void validate(HttpServletRequest request)
    throws GenSvcException
  {
    // Scrubbing reads the test before the null check below, so that check never guards it;
    // prepareData should run first so the test has its property reader.
    MetadataUtil.scrubTest(getTest().getTransactionData(), getTest().getTestPropertyReader(),
                           isTemplateMode, NLSUtil.getClientLocale(request));
    if (test != null)
    {
      test.validate();
    }
  }

  /**
   * Reads the test properties and sets the flags telling whether a test is defined.
   *
   * @param req the current request
   * @throws GenSvcException
   */
  public void prepareData(HttpServletRequest req)
    throws GenSvcException
  {
    // Reloads the map from the test, since its transaction data may have changed since
    // construction, before super.prepareData reads its type.
    setPropertyMap(getTest().getTransactionData());
    super.prepareData(req);
    if (service != null)
    {
      ArrayList tests = service.getTests();
      String pageMode = getMode();
      // With no tests, only "viewMode" reports none defined; create and edit modes still report a
      // test so the form is shown.
      if (tests == null || tests.size() == 0)
      {
        // No tests: only the view mode reports that none is defined
        if ("viewMode".equals(pageMode))
        {
          put("isTestDefined", Boolean.FALSE);
          put("noTestDefined", Boolean.TRUE);
        }
        else
        {
          put("isTestDefined", Boolean.TRUE);
          put("noTestDefined", Boolean.FALSE);
        }
      }
      else
      {
        put("isTestDefined", Boolean.TRUE);
        put("noTestDefined", Boolean.FALSE);
      }
    }
    else
    {
      put("isTestDefined", Boolean.TRUE);
      put("noTestDefined", Boolean.FALSE);
    }
    // Hands the freshly read reader, which may be null, to the test; validate later passes it on
    // to scrubTest.
    test.setTestPropertyReader(getTestPropertyReader());

  }

}
