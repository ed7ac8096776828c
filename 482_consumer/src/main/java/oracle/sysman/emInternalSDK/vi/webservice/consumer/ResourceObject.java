package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Class to represent attributes for a resource object
 * 
 * 
 */
public class ResourceObject
{
  /**
   * Logger to use
   */
  private static final Logger LOGGER = Logger.getLogger(ResourceModel.class);

    /**
     * Protected constructor for subclasses; gets around the implicit super()
     * call.
     */
    protected ResourceObject() {

    }

    /**
     * Construct the resource object from source object and ResourceModel.
     * 
     * @param resourceModel
     */
    public ResourceObject(ResourceModel resourceModel, JSONObject source) throws IllegalArgumentException
    {
      // model of the resource
      if (resourceModel == null)
      {
        // Both arguments are required; every accessor reads through the model and the source, so
        // failing here keeps later calls from hitting a null.
        throw new IllegalArgumentException(
            "Internal Abnormal Condition where the metadata for the resource is null");
      }

      // make sure source is defined
      if (source == null)
      {
        throw new IllegalArgumentException(
            "Internal Abnormal Condition where the source data for the resource is null");
      }

      // remember the model and source
      this.resourceModel = resourceModel;
      // The source is held, not copied; changes made to the JSONObject by the caller show up in
      // later reads.
      this.source = source;
  }

    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as Object; null if absent
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Object get(final String key) throws  NullDataException, AttributeValidationException
    {
      // see if required and requested key not present
      if (resourceModel.attributeRequired(key) && !this.getSource().has(key))
      {
        // A required attribute that is absent fails with MissingAttribute instead of returning
        // null, so callers can tell a required gap from an optional one.
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.MissingAttribute, key, null, this.resourceModel.getAttributeInfo(key));
        // The source JSON is carried on the exception so the failing payload can be reported with
        // it.
        ave.setSource(this.source); // set source in the exception; so at least JSON constructed
        // so in output as part of AVE
        throw ave;
      }
      // see if attribute missing; return null
      if (!this.getSource().has(key))
        return null;
      // The has() check already passed, so an exception from get() is reported as a missing
      // attribute too.
      try
      {
        return this.getSource().get(key);
      }
      catch (JSONException exception)
      {
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.MissingAttribute, key, null, this.resourceModel.getAttributeInfo(key));
        ave.setSource(this.source); // set source in the exception; so at least JSON constructed
        // so in output as part of AVE
        ave.initCause(exception);
        throw ave;
      }
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as Boolean
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Boolean getBoolean(final String key) throws  NullDataException, AttributeValidationException
    {
      // Typed reads are left to the model, which owns the type conversion and the
      // required-attribute rules for each key.
      return this.resourceModel.getBoolean(key, this.getSource());
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as Double
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Double getDouble(final String key) throws  NullDataException, AttributeValidationException
    {
      return this.resourceModel.getDouble(key, this.getSource());
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as Integer
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Integer getInteger(final String key) throws  NullDataException, AttributeValidationException
    {
      return this.resourceModel.getInteger(key, this.getSource());
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as Long
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Long getLong(final String key) throws  NullDataException, AttributeValidationException
    {
      return this.resourceModel.getLong(key, this.getSource());
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as String
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public String getString(final String key) throws  NullDataException, AttributeValidationException
    {
      return this.resourceModel.getString(key, this.getSource());
    }
 
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as URI
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public URI getURI(final String key) throws  NullDataException, AttributeValidationException
    {
      return this.resourceModel.getURI(key, this.getSource());
    }
    /**
     * Gets the object value for the associated key.
     * @param key attribute name
     * @return for the associated attribute as ResourceObject
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public ResourceObject getResourceObject(final String key) throws  NullDataException, AttributeValidationException
    {
      // Nested objects are built by the model from the same source, so they share its validation
      // rules.
      return this.resourceModel.getResourceObject(key, this.getSource());
    }

    /**
     * Gets the list of Resources for a given attribute.
     * @param key attribute name
     * @return list of resource objects for the associated attribute
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public List<ResourceObject> getListOfResourceObjects(final String key) throws  NullDataException, AttributeValidationException {
      return this.resourceModel.getListOfResourceObjects(key, this.getSource());
    }
    
    /**
     * Gets the list of Strings for a given attribute.
     * @param key attribute name
     * @return list of strings for the associated attribute
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public List<String> getListOfStrings(final String key) throws  NullDataException, AttributeValidationException {
      return this.resourceModel.getListOfStrings(key, this.getSource());
    }

    /**
     * Gets the Map for a given attribute.
     * @param key attribute name
     * @return generic map for the associated attribute
     * @throws NullDataException 
     * @throws AttributeValidationException 
     */
    public Map<String, Object> getGenericMap(final String key) throws  NullDataException, AttributeValidationException {
      return this.resourceModel.getGenericMap(key, this.getSource());
    }

    /**
     * Return the model associated with the resource
     * @return model of the resource
     */
    public ResourceModel getResourceModel() {
      // The same model instance passed at construction, never null for objects built through the
      // public constructor.
      return this.resourceModel;
    }
    

  
  /**
   * Add an auxiliary information to the RO which could be used for internal
   * context
   * 
   * @param key
   *          to find data
   * @param auxiliary
   *          data as an object of any type
   */
  public void addAuxiliaryInfo(final String key, final Object auxiliary) { this.auxiliary.put(key, auxiliary); }

  /**
   * Get the object corresponding to key, may be null
   * 
   * @param key
   * @return Object
   */
  public Object getAuxiliaryInfo(final String key) { return this.auxiliary.get(key); }

  /**
   * Add an outside auxiliary information list to the RO which could be used for
   * internal context
   * 
   * @param auxiliary
   *          map of auxiliaries
   */
  public void setAuxiliaryInfo(final Map<String, Object> auxiliary) { this.auxiliary = auxiliary; }

  /**
   * Get the source data of the resource
   * 
   * @return source JSON object
   */
  public JSONObject getSource() throws NullDataException
  {
    // Only the protected constructor can leave source unset; the public one rejects null, so this
    // guards subclasses.
    if (source == null)
    {
      // should never get here as we have implicit check for null at construction time
      throw new NullDataException(this.resourceModel);
    }
    return source;
  }

  /**
   * ResourceModel for the Resource
   */
  private ResourceModel     resourceModel;

  /**
   * Source data for the Resource; set at construction time
   */
  private JSONObject        source;

  /**
   * Map of string names and Objects used interally by the toolkit
   */
  private Map<String, Object> auxiliary = new HashMap<String, Object>();
}
