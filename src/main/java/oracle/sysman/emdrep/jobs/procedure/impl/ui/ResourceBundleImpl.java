package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ResourceBundleTypeImpl;

//-------------------------------------------------------------------------
/**
 * This class provide the implementation of the <code>ResourceBundle</code> class for
 * java resource bundle representation. It allows introspection and inspection.
 * <P>
 * <strong>Serialization format:</strong>
 * <P>
 * 
 * <pre>
 * &lt;ResourceBundle&gt;
 * &lt;!-- type is either &quot;JAVA&quot; or &quot;PROPERTIES&quot; --&gt;
 * &lt;typeType type=&quot;...&quot;&gt;
 * resource-bundle-string
 * &lt;/typeType&gt;
 * &lt;/ResourceBundle&gt;
 * </pre>
 * 
 * </P>
 */
public class ResourceBundleImpl extends AbstractJaxbImpl
{

  // ==========================================================================
  // Constants
  // ==========================================================================

  /**
   * Attribute indicating type of the ResourceBundleImpl.<br/>
   * <br/>
   */
  public static final String TYPE = "type";

  // ==========================================================================
  // Member Variables and Properties
  // ==========================================================================

  /**
   * Resource bundle string. This could safely be either the class name or the name or
   * related properties file.<br/>
   */
  private String m_resourceBundleString;

  // ==========================================================================
  // Constructors
  // ==========================================================================
  /**
   * Default constructor.<br/>
   * <br/>
   */
  public ResourceBundleImpl()
  {
    m_resourceBundleString = null;
  }

  /**
   * Helper copy constructor. Initialize new <code>ResourceBundleImpl</code> with
   * <code>base</code>.<br/>
   * <br/>
   * 
   * @param base
   *          the base resource.<br/>
   *          <br/>
   */
  public ResourceBundleImpl(ResourceBundleImpl base)
  {
    super(base);

    // The type lives in the attribute map, not in a field; it is copied through the setter in
    // addition to what the superclass copy does.
    setType(base.getType());
    setResourceBundleString(base.getResourceBundleString());
  }

  /**
   * Returns the actual resource bundle object.<br/>
   * <br/>
   * 
   * @param locale
   *          the locale being used.<br/>
   * @return actual resource bundle object.<br/>
   *         <br/>
   */
  public ResourceBundle getResourceBundle(Locale locale)
  {
    // The bundle string and type are passed on; loading the bundle for the locale is done by
    // PAFImplUtil.
    return PAFImplUtil.getResourceBundle(getResourceBundleString(), getType(), locale);
  }

  // ==========================================================================
  // Data Access
  // ==========================================================================

  /**
   * Updates self with the data contained in the given instance of JAXB representation.<br/>
   * <br/>
   * 
   * @param jaxb
   *          an instance of JAXB generated class.<br/>
   *          <br/>
   */
  @Override
  public void unmarshall(Object jaxb)
  {
    // Input that is not a ResourceBundleTypeImpl is ignored, so the type and bundle string are
    // left as they were.
    if (jaxb instanceof ResourceBundleTypeImpl)
    {
      ResourceBundleTypeImpl impl = (ResourceBundleTypeImpl) jaxb;
      setType(impl.getType());
      setResourceBundleString(impl.getValue());
    }
  }

  /**
   * Updates the given instance of JAXB representation corresponding to self. Creates and
   * returns new instance if instance not given as argument.<br/>
   * <br/>
   * 
   * @param doc
   *          instance of the JAXB representation of the enclosing document.<br/>
   * @param jaxb
   *          instance of the JAXB representation for self.<br/>
   * @return jaxb instance of the JAXB representation for self. Returns a new instance if
   *         <code>jaxb</code> argument is <code>null</code>.<br/>
   *         <br/>
   */
  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    ResourceBundleTypeImpl impl = null;

    if (jaxb == null)
    {
      // create the beginning of a new element
      impl = (ResourceBundleTypeImpl) createJaxbObject(ResourceBundleTypeImpl.class, doc);
    }
    else
    {
      // use what came in
      impl = (ResourceBundleTypeImpl) jaxb;
    }

    // complete the population process
    impl.setType((String) getAttributeValue(TYPE));
    impl.setValue(getResourceBundleString());

    return impl;
  }

  /**
   * @param type
   *          the type to set.<br/>
   *          <br/>
   */
  public void setType(String type)
  {
    // Stored as an attribute, so the type round-trips through the attribute map that marshall
    // reads.
    setAttributeValue(TYPE, type);
  }

  /**
   * @return the type.<br/>
   *         <br/>
   */
  public String getType()
  {
    return (String) getAttributeValue(TYPE);
  }

  /**
   * @param resourceBundleString
   *          the resourceBundleString to set.<br/>
   *          <br/>
   */
  public void setResourceBundleString(String resourceBundleString)
  {
    m_resourceBundleString = resourceBundleString;
  }

  /**
   * @return the resourceBundleString.<br/>
   *         <br/>
   */
  public String getResourceBundleString()
  {
    return m_resourceBundleString;
  }

}
