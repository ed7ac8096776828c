package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.data.TxnPropertyMap;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * Wrapper bean over a transaction property map.
 * @see PageViewBean
 * 
 */

public abstract class AbstractPropUIBean
    extends PageViewBean
{

  /**
   *  Key under which the test metadata is kept.
   *  @see oracle.sysman.emSDK.testMetadata.TestMetadata
   */
  public final static String TEST_METADATA_KEY = "testMetadata";

  /**
   * Breadcrumb trail as handed in by the caller; stored as given, and null until setBreadCrumbs is
   * called.
   */
  protected Vector breadCrumbs;

  protected String navMode;

  /**
   * Set by setNavMode; true only while the current nav mode is template.
   */
  protected boolean isTemplateMode = false;

  protected TxnPropertyMap props;

  /**
   * Null until prepareData runs with a property map whose type is non-null.
   */
  private TestPropertyReader reader;

  /**
   * @param props - the set of properties associated with this object
   */
  public AbstractPropUIBean(TxnPropertyMap props)
  {
    super();
    // Goes through the overridable setter, so a subclass override runs before the subclass
    // constructor has set its own fields.
    setPropertyMap(props);
  }

  /**
   * Sets the property identified by the key to the value specfied.
   * <p>
   * The key (name) identifies the data
   * to be set e.g. "testDuration".
   * @param name the key used to set the property
   * @param value the value of the property
   */
  public abstract void setProperty(String name, String value);

  /**
   * Removes the property associated with the key.
   * @param name the key used to set the property
   */
  public abstract void removeProperty(String name);

  /**
   * Retrieves the property associated with the key 'name'.
   * 
   * @param name the key for the property
   * @return the value of the property
   */
  public abstract Object getProperty(String name);

  /**
   * Initialize the bean with an instance of TxnPropertyMap.
   */
  protected void setPropertyMap(TxnPropertyMap props)
  {
    this.props = props;
  }

  /**
   * Pass the breadcrums string vector
   */
  public void setBreadCrumbs(Vector breadCrumbs)
  {
    this.breadCrumbs = breadCrumbs;
  }

  /**
   * Gets the currently set breadcrumbs, or null if not set.
   */
  public Vector getBreadCrumbs()
  {
    return breadCrumbs;
  }

  /**
   * Sets the navigation mode. The value "templateMode" switches the bean
   * into template mode.
   */
  public void setNavMode(String navMode)
  {
    this.navMode = navMode;
    // A null or different mode clears the flag.
    isTemplateMode = "templateMode".equals(navMode);
  }

  /**
   * Returns the currently set navigation mode.
   * 
   * @return a <code>String</code>
   */
  public String getNavMode()
  {
    return navMode;
  }

  /**
   * Tells whether the bean is in template mode.
   * 
   * @return a <code>Boolean</code> object whose boolean value is true if navigation Mode is template
   *         and false otherwize.
   */
  public Boolean getIsTemplateMode()
  {
    // Autoboxed, so callers always get a non-null Boolean.
    return isTemplateMode;
  }

  /**
   * Sets the state of the disclosure area into the bean.
   */
  public void setHideShowDisclose(String source, Boolean value)
  {
    // Stores the disclosure state in the bean under the source name, next to the other page
    // values.
    put(source, value);
  }

  /**
   *  Returns the reader of the test properties.
   *  @return TestPropertyReader - the reader read in prepareData, or null
   */
  public TestPropertyReader getTestPropertyReader()
  {
    return reader;
  }

  /**
   * Reads the test properties for the type of the property map.
   *
   * @param req the current request
   * @throws GenSvcException
   */
  public void prepareData(HttpServletRequest req)
    throws GenSvcException
  {
    try
    {
      // A map without a type leaves the reader unchanged, possibly null, instead of failing.
      if (props.getType() != null)
      {
        // Needs a request with a session, because the servlet context is taken from it.
        reader = TestMetadataUtil.readProperties(props.getType(),
                                                 req.getSession().getServletContext(),
                                                 req);
      }
    }
    catch (SQLException e)
    {
      // Both checked metadata failures are wrapped in GenSvcException, so callers handle a single
      // exception type.
      throw new GenSvcException(e);
    }
    catch (TestMetadataException e)
    {
      throw new GenSvcException(e);
    }
  }

}
