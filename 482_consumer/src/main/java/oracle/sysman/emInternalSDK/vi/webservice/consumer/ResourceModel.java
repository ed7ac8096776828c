/*
 * Turns the JSON description of a cloud resource type into a model that can be queried. The
 * ResourceModel constructor reads the top-level flags, media types, versions and an array of
 * attribute definitions, each one parsed by the nested Attribute class. Format problems are
 * collected as ValidationError entries in a single ModelValidationException, which is thrown once
 * parsing ends. resolveReferences takes a map of all models and links String, List and Struct
 * attributes whose format names another model or a model/attribute pair; until it runs, the link
 * fields stay null. The typed getters (getString, getInteger, getURI, getListOfResourceObjects and
 * the rest) read one attribute from an instance's raw JSONObject, after validateAttributeBasic
 * checks that the attribute is declared, present when required, non-null when not nullable and
 * read by an accessor its Attribute.Type allows.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The ResourceModel class provides a way to interface and interact with the resource data to resource manager.<br>
 * The resource model represents a set of meta-data that descrives the structure of resource data of cloud services.<br>
 * It also provides a set of API to retrieve attribute values associated with the resource.
 * 
 *
 */
public class ResourceModel
{
  private static final Logger LOGGER = Logger.getLogger(ResourceModel.class);
  /**
   * Kept so that resolveReferences can attach the raw model JSON to the ModelValidationException
   * it builds.
   */
  private JSONObject metadata;
  /**
   * Keyed by attribute name in the order of the metadata array. A repeated name replaces the
   * earlier definition but keeps the earlier position, because LinkedHashMap keeps the first
   * insertion order on re-put.
   */
  private LinkedHashMap<String, Attribute> attributes;

  // resource model properties
  private String name;
  /**
   * Path template whose segments starting with # are variables filled in by getUriSpace(Map);
   * stays null when the metadata has no uriSpace.
   */
  private String uriSpace;
  /**
   * Stays null when the metadata has no versions array, and supportVersion then accepts any
   * version.
   */
  private List<String> versions;
  /**
   * Filled only by the constructor from the boolean flags below. Each interaction is added at most
   * once, and getSupportedInteractions hands out this same list.
   */
  private List<ResourceManager.Interaction> supportedInteractions = new ArrayList<ResourceManager.Interaction>();
  /**
   * The flag fields start at these defaults and keep them when the key is absent. They also keep
   * them when the value is not a boolean, because the static getBoolean throws before the
   * assignment happens.
   */
  private Boolean needExpanded = new Boolean(true);
  private Boolean supportDiscovery = new Boolean(true);
  /**
   * Used when the metadata has no itemMediaType or listMediaType key.
   */
  private String itemMediaType = "application/oracle-compute-v3+json";
  private String listMediaType = "application/oracle-compute-v3+directory+json";
  private String postResultModel;
  private Boolean canBeCreated = new Boolean(true);
  private Boolean canBeUpdated = new Boolean(true);
  private Boolean canBeDeleted = new Boolean(true);
  private Boolean uriSpaceAccessible = new Boolean(true);
  private String resourceClass = null;
  private ResourceManager.Type resourceManagerType = null;
  private Boolean rawData = new Boolean(false);

  /**
   * Each optional key is read inside its own try, so a wrong-typed value records an error and
   * parsing goes on. Only a missing name, or a name that is not a string, stops parsing at once.
   */
  public ResourceModel(JSONObject metadata, ResourceManager.Type type) throws ModelValidationException
  {
    this.metadata = metadata;
    this.resourceManagerType = type;
    this.attributes = new LinkedHashMap<String, Attribute>();

    // One exception object collects every error. The static readers add to it and then throw this
    // same object, and the empty catch blocks below absorb that throw so the remaining keys are
    // still read.
    ModelValidationException mve = new ModelValidationException(metadata);
    if (!metadata.has("name"))
    {
      ValidationError ve = new ValidationError(ValidationError.Category.MissingAttribute, "name");
      mve.addError(ve);

      throw mve;
    }

    // Not wrapped in a try, so a non-string name propagates straight away, carrying only this one
    // error.
    this.name = getString(metadata, "name", mve);
    try
    {
      this.uriSpace = getString(metadata, "uriSpace", mve);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.postResultModel = getString(metadata, "postResultModel", mve);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      // Example: with {"name":"vm","needExpanded":5}, getBoolean records NotInEnumeration and
      // throws. needExpanded keeps true, but the Listing step is skipped, and the constructor then
      // throws at its end.
      this.needExpanded = getBoolean(metadata, "needExpanded", mve, this.needExpanded);
      if (this.needExpanded && !this.supportedInteractions.contains(ResourceManager.Interaction.Listing))
      {
        this.supportedInteractions.add(ResourceManager.Interaction.Listing);
      }
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.supportDiscovery = getBoolean(metadata, "supportDiscovery", mve, this.supportDiscovery);
      if (this.supportDiscovery && !this.supportedInteractions.contains(ResourceManager.Interaction.Discovering))
      {
        this.supportedInteractions.add(ResourceManager.Interaction.Discovering);
      }
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.itemMediaType = getString(metadata, "itemMediaType", mve, this.itemMediaType);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.listMediaType = getString(metadata, "listMediaType", mve, this.listMediaType);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.canBeCreated = getBoolean(metadata, "canBeCreated", mve, this.canBeCreated);
      // Creating brings Deleting along with it. The canBeDeleted step further down checks contains
      // first, so Deleting is never listed twice.
      if (this.canBeCreated && !this.supportedInteractions.contains(ResourceManager.Interaction.Creating))
      {
        this.supportedInteractions.add(ResourceManager.Interaction.Creating);
        this.supportedInteractions.add(ResourceManager.Interaction.Deleting);
      }
    }
    catch (ModelValidationException exception)
    {
    }

    try
    {
      this.canBeUpdated = getBoolean(metadata, "canBeUpdated", mve, this.canBeUpdated);
      if (this.canBeUpdated && !this.supportedInteractions.contains(ResourceManager.Interaction.Updating))
      {
        this.supportedInteractions.add(ResourceManager.Interaction.Updating);
      }
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      // Only stored for uriSpaceAccessible(); it adds no interaction.
      this.uriSpaceAccessible = getBoolean(metadata, "uriSpaceAccessible", mve, this.uriSpaceAccessible);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.canBeDeleted = getBoolean(metadata, "canBeDeleted", mve, this.canBeDeleted);
      if (this.canBeDeleted && !this.supportedInteractions.contains(ResourceManager.Interaction.Deleting))
      {
        this.supportedInteractions.add(ResourceManager.Interaction.Deleting);
      }
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      this.rawData = getBoolean(metadata, "rawData", mve, this.rawData);
    }
    catch (ModelValidationException exception)
    {

    }

    try
    {
      // Left null when the key is absent, since this call passes no default.
      this.resourceClass = getString(metadata, "resourceClass", mve);
    }
    catch (ModelValidationException exception)
    {

    }

    // Each element is read with getString. A non-array value or an unreadable element is recorded
    // as WrongFormat with JSONArray as the expected format.
    if (metadata.has("versions"))
    {
      try
      {
        JSONArray versionArray = metadata.getJSONArray("versions");
        this.versions = new ArrayList<String>();
        for (int i = 0; i < versionArray.length(); i++)
        {
          this.versions.add(versionArray.getString(i));
        }
      }
      catch (JSONException exception)
      {
        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, "versions");
        ve.setFormat(JSONArray.class);
        ve.setCause(exception);
        mve.addError(ve);
      }
    }

    // The loop sits inside the try, so the first element that is not an object or fails Attribute
    // parsing ends the loop. Attributes after it are not read.
    if (metadata.has("attributes"))
    {
      try
      {
        final JSONArray attributeArray = metadata.getJSONArray("attributes");
        for (int i = 0; i < attributeArray.length(); i++)
        {
          final JSONObject item = attributeArray.getJSONObject(i);
          // The new attribute keeps this model as its parent.
          final Attribute attribute = new Attribute(item, this);
          this.attributes.put(attribute.getName(), attribute);
        }
      }
      catch (JSONException exception)
      {
        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, "attributes");
        ve.setFormat(JSONArray.class);
        ve.setCause(exception);
        mve.addError(ve);
      }
      catch (ModelValidationException exception)
      {
        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, "attributes");
        ve.setCause(exception);
        mve.addError(ve);
      }
    }

    // Any error recorded above, including the ones whose throws were absorbed, makes construction
    // fail here with all of them together.
    if (mve.getErrors() != null && mve.getErrors().size() > 0)
    {
      throw mve;
    }
  }

  /**
   * Gets model name, no leading #, without display name
   * 
   * @return
   */
  public String getModelName()
  {
    return this.name;
  }

  /**
   * Gets the URI prefix of the resource. It may contain variables as defined in the resource model.
   * 
   * @return
   */
  public String getUriSpace()
  {
    // Null parameters do not return the raw template. Every # segment resolves to empty, so
    // "/vm/#user" gives "/vm/", and only single-segment templates come back unchanged.
    return getUriSpace(null);
  }

  /**
   * Gets the URI prefix of the resource by resolving all the variables with runtime parameter values.
   * 
   * @return
   */
  public String getUriSpace(Map<String, String> parameters)
  {
    // A model without uriSpace yields null for any parameters.
    if (this.uriSpace == null)
    {
      return this.uriSpace;
    }
    // String.split drops trailing empty strings, so a trailing slash is lost here and put back
    // after the loop.
    String[] splits = this.uriSpace.split("/");
    String value = null;
    // A template without a separating slash, such as "vm" or "#vm", is returned as is, with no
    // variable substitution.
    if (splits.length > 1)
    {
      String resolvedSpace = "";
      for (int i = 0; i < splits.length; i++)
      {
        // The key is the segment minus its #. Example: with {user=alice}, "/vm/#user/" splits into
        // "", "vm", "#user" and is rebuilt as "/vm/alice/".
        if (splits[i].startsWith("#"))
        {
          value = null;
          // An empty map is treated like null, so each variable resolves to nothing.
          if (parameters != null && parameters.size() > 0)
          {
            value = parameters.get(splits[i].substring(1, splits[i].length()));
          }
          // A missing value leaves the segment empty but keeps its slashes: "/vm/#user/#id" with
          // only user=alice gives "/vm/alice/".
          if (value != null)
          {
            resolvedSpace = resolvedSpace + value;
          }
        }
        else
        {
          resolvedSpace = resolvedSpace + splits[i];
        }
        if (i < splits.length - 1)
        {
          resolvedSpace = resolvedSpace + "/";
        }
      }
      if (this.uriSpace.endsWith("/"))
      {
        resolvedSpace = resolvedSpace + "/";
      }

      return resolvedSpace;
    }
    else
    {
      return this.uriSpace;
    }
  }

  /**
   * Gets the default resource class.<br>
   * This can be used to test if the resource object is an instance of the resource class or not:<br>
   * <code>
   * public &lt;T extends ResourceObject&gt; T convert(ResourceObject object, Class&lt;T&gt; resourceClass) throws ServiceException
   * {
   * 	T instance = null;
   * 	try
   * 	{
   * 		Constructor&lt;T&gt; ctor = resourceClass.getConstructor(ResourceModel.class, JSONObject.class);
   * 		instance = ctor.newInstance(object.getModel(), object.getData());
   * 	}
   * 	catch (...)
   * 	{
   * 	...
   * 	}
   * 	return instance;
   * }
   * </code>
   * 
   * @return
   */
  public String getDefaultResourceClass()
  {
    return this.resourceClass;
  }
  
  /**
   * Gets the supported resource operations
   * 
   * @return
   */
  public List<ResourceManager.Interaction> getSupportedInteractions()
  {
    // Callers get the model's own list, not a copy, so changing it changes what this model
    // reports.
    return this.supportedInteractions;
  }

  /**
   * Checks whether this resource can be discovered or not
   * 
   * @return
   */
  public boolean supportDiscovery()
  {
    return this.supportDiscovery;
  }

  /**
   * Checks whether the list interaction supports expanded representation or not
   * 
   * @return
   */
  public boolean supportExpandedListing()
  {
    return this.needExpanded;
  }

  /**
   * Checks whether the data is raw stream or not
   * 
   * @return
   */
  public boolean isRawData()
  {
    return this.rawData;
  }

  /**
   * The media type of the objects returned by posting onto the uri space of a resource type.
   * 
   * @return
   */
  public String getPostResultModel()
  {
    return this.postResultModel;
  }

  /**
   * returns the media type of this resource
   * 
   * @return
   */
  public String getItemMediaType()
  {
    return this.itemMediaType;
  }

  /**
   * Gets the media type of a collection of the resource type
   * 
   * @return
   */
  public String getListMediaType()
  {
    return this.listMediaType;
  }

  /**
   * Checks whether the resource supports a version or not; without declared versions every version is supported
   * 
   * @param version The version to check
   * @return
   */
  public boolean supportVersion(String version)
  {
    // Matching uses String.equals through contains, so "v3" and "V3" count as different versions.
    return (this.versions == null || this.versions.contains(version));
  }

  /**
   * gets the supported versions
   * 
   * @return
   */
  List<String> getSupportedVersions()
  {
    // Returns null when no versions were declared.
    return this.versions;
  }


  /**
   * Checks whether the resource can be created or not
   * 
   * @return
   */
  public boolean canBeCreated()
  {
    return this.canBeCreated;
  }

  /**
   * Checks whether the resource can be updated or not
   * 
   * @return
   */
  public boolean canBeUpdated()
  {
    return this.canBeUpdated;
  }

  /**
   * Checks whether the uri space is accessible or not for the listing interaction
   * 
   * @return
   */
  public boolean uriSpaceAccessible()
  {
    return this.uriSpaceAccessible;
  }

  /**
   * gets the boolean attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public Boolean getBoolean(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    // All typed getters follow the same flow. First validateAttributeBasic runs; then a nullable
    // JSON null returns null; then a required or present key is converted; otherwise null is
    // returned. A conversion failure becomes ValueConversionError, carrying the raw value and the
    // source.
    validateAttributeBasic(key, source, "getBoolean");
    // A non-nullable attribute holding JSON null never gets here, because validateAttributeBasic
    // already rejected it as MissingAttribute.
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    // A required key is known to be present at this point. An optional key absent from source
    // falls through to the null at the end.
    if (attributeRequired(key) || source.has(key))
    {
      boolean attributeValue;
      try
      {
        attributeValue = source.getBoolean(key);
      }
      catch (JSONException exception)
      {
        // The raw value is fetched only to put it in the exception; if even that read fails, the
        // exception carries null.
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      // Unlike the other getters, no validateFormat call follows the conversion.
      return new Boolean(attributeValue);
    }

    return null;
  }

  /**
   * gets the double attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public Double getDouble(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getDouble");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      Double attributeValue = null;
      try
      {
        // A value that getDouble cannot convert ends in ValueConversionError rather than a
        // default.
        attributeValue = new Double(source.getDouble(key));
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      // Attribute.validateFormat has an empty body, so this call accepts every converted value;
      // the same holds in the getters below.
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the Integer attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public Integer getInteger(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getInteger");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      Integer attributeValue = null;
      try
      {
        // A value that getInt cannot convert is reported as ValueConversionError together with its
        // raw form.
        attributeValue = new Integer(source.getInt(key));
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the Long attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public Long getLong(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getLong");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      Long attributeValue = null;
      try
      {
        attributeValue = new Long(source.getLong(key));
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the String attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public String getString(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getString");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      String attributeValue = null;
      try
      {
        attributeValue = source.getString(key);
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the URI attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public URI getURI(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getURI");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      URI attributeValue = null;
      try
      {
        // Two failures are told apart. A value that cannot be read as a string gives
        // ValueConversionError, and a string that URI.create rejects gives FormatMismatch.
        attributeValue = URI.create(source.getString(key));
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      catch (IllegalArgumentException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.FormatMismatch, key, value,
                                                                            this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the ResourceObject attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public ResourceObject getResourceObject(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getResourceObject");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      ResourceObject attributeValue = null;
      try
      {
        JSONObject object = source.getJSONObject(key);
        // refResourceModel is assigned only by Attribute.resolveReferences, so before that call,
        // or for a Struct with an empty format, it is null here.
        ResourceModel attributeModel = this.attributes.get(key).getRefResourceModel();
        attributeValue = new ResourceObject(attributeModel, object);
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the List of String attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public List<String> getListOfStrings(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getListOfStrings");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      List<String> attributeValue = null;
      try
      {
        // Every element is read with getString; one unreadable element fails the whole call.
        JSONArray array = source.getJSONArray(key);
        attributeValue = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++)
        {
          attributeValue.add(array.getString(i));
        }
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the map of String attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public Map<String, Object> getGenericMap(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getGenericMap");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      Map<String, Object> attributeValue = null;
      try
      {
        JSONObject object = source.getJSONObject(key);
        if (object != null)
        {
          attributeValue = new LinkedHashMap<String, Object>();
          // Keys are added to a LinkedHashMap in the order the JSON object yields them. Values are
          // stored as returned by get, so nested objects and arrays stay as Jettison types.
          Iterator<?> keys = object.keys();
          while (keys.hasNext())
          {
            Object objectKey = keys.next();
            if (objectKey != null)
            {
              try
              {
                // A key whose value cannot be read is skipped instead of failing the whole map.
                attributeValue.put(objectKey.toString(), object.get(objectKey.toString()));
              }
              catch (JSONException exception)
              {
              }
            }
          }
        }
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * gets the List of ResourceObject instance attribute data of this resource model for the specific resource object instance.
   * 
   * @param key The name of the attribute
   * @param source The raw data of the resource object instance
   * @return
   * @throws AttributeValidationException
   */
  public List<ResourceObject> getListOfResourceObjects(String key, JSONObject source) throws NullDataException, AttributeValidationException
  {
    validateAttributeBasic(key, source, "getListOfResourceObjects");
    if (attributeNullable(key) && source.isNull(key))
    {
      return null;
    }
    if (attributeRequired(key) || source.has(key))
    {
      List<ResourceObject> attributeValue = null;
      try
      {
        JSONArray array = source.getJSONArray(key);
        attributeValue = new ArrayList<ResourceObject>();
        // The referenced model is looked up once and shared by every element object.
        Attribute attributeInfo = this.attributes.get(key);
        ResourceModel attributeModel = attributeInfo.getRefResourceModel();

        // All or nothing: one element that is not a JSON object discards the partial list and ends
        // in ValueConversionError.
        for (int i = 0; i < array.length(); i++)
        {
          ResourceObject resourceObject = new ResourceObject(attributeModel, array.getJSONObject(i));
          attributeValue.add(resourceObject);
        }
      }
      catch (JSONException exception)
      {
        Object value = null;
        try
        {
          value = source.get(key);
        }
        catch (Throwable ee)
        {
        }
        AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.ValueConversionError, key,
                                                                            value, this.attributes.get(key));
        ave.setSource(source);
        ave.initCause(exception);
        throw ave;
      }
      this.attributes.get(key).validateFormat(attributeValue);
      return attributeValue;
    }

    return null;
  }

  /**
   * Checks whether the attribute is required or not
   * 
   * @param key
   * @return
   */
  public boolean attributeRequired(String key) throws AttributeValidationException
  {
    // An undeclared key throws MissingAttributeInfo, so a getter called with an unknown name fails
    // in validateAttributeBasic before reading the source. A null source is still reported first,
    // as NullDataException.
    Attribute attributeInfo = this.attributes.get(key);
    if (attributeInfo == null)
    {
      throw new AttributeValidationException(AttributeValidationException.Reason.MissingAttributeInfo, key, null, attributeInfo);
    }
    return attributeInfo.isRequired();
  }

  /**
   * Gets the meta-data of the attribute
   * 
   * @param key The name of the attribute
   * @return
   */
  public Attribute getAttributeInfo(String key)
  {
    // Unlike attributeRequired, an unknown name returns null here instead of throwing.
    return this.attributes.get(key);
  }

  /**
   * gets all the attribute names
   * 
   * @return
   */
  public Set<String> getAttributeNames()
  {
    // The key set is a view of the map, so it follows the attribute order and reflects the map
    // directly.
    return this.attributes.keySet();
  }

  /**
   * Links the attributes of this model to entries in resourceModels, which is keyed by model name
   * with or without a leading #. Errors from all attributes are merged into one exception.
   */
  void resolveReferences(Map<String, ResourceModel> resourceModels) throws ModelValidationException
  {
    List<ValidationError> errors = new ArrayList<ValidationError>();
    for (Attribute attribute : this.attributes.values())
    {
      // Each attribute starts with a fresh exception and an empty chain. An attribute already
      // finished in an earlier chain, in state 2 or 3, returns at once when reached again.
      ModelValidationException mve = new ModelValidationException(this.metadata);
      attribute.resolveReferences(resourceModels, mve, new ArrayList<String>());
      // getErrors is guarded against null because an exception with no errors added may not hold a
      // list.
      if (mve.getErrors() != null)
      {
        errors.addAll(mve.getErrors());
      }
    }

    if (errors.size() > 0)
    {
      ModelValidationException exception = new ModelValidationException(this.metadata);
      exception.addErrors(errors);

      throw exception;
    }
  }

  /**
   * Every non-internal attribute is checked, so all problems in the payload are gathered instead
   * of stopping at the first.
   */
  void validateForCreation(JSONObject object) throws AttributeValidationException
  {
    List<AttributeValidationException> errors = new ArrayList<AttributeValidationException>();
    for (Attribute info : this.attributes.values())
    {
      if (!info.isInternal())
      {
        try
        {
          info.validateForCreation(object);
        }
        catch (AttributeValidationException exception)
        {
          errors.add(exception);
        }
      }
    }
    // A single failure is rethrown as it is, with the payload attached. Two or more are wrapped in
    // one MultiErrors exception that has no key, value, attribute or source of its own.
    if (errors.size() == 1)
    {
      AttributeValidationException error = errors.get(0);
      error.setSource(object);
      throw error;
    }
    else if (errors.size() > 1)
    {
      AttributeValidationException error = new AttributeValidationException(AttributeValidationException.Reason.MultiErrors, null, null, null);
      error.setErrors(errors);
      throw error;
    }
  }

  /**
   * Same gathering and wrapping as validateForCreation, but each attribute applies its
   * updateSupported flag.
   */
  void validateForUpdate(JSONObject object) throws AttributeValidationException
  {
    List<AttributeValidationException> errors = new ArrayList<AttributeValidationException>();
    for (Attribute info : this.attributes.values())
    {
      if (!info.isInternal())
      {
        try
        {
          info.validateForUpdate(object);
        }
        catch (AttributeValidationException exception)
        {
          errors.add(exception);
        }
      }
    }
    if (errors.size() == 1)
    {
      AttributeValidationException error = errors.get(0);
      error.setSource(object);
      throw error;
    }
    else if (errors.size() > 1)
    {
      AttributeValidationException error = new AttributeValidationException(AttributeValidationException.Reason.MultiErrors, null, null, null);
      error.setErrors(errors);
      throw error;
    }
  }

  /**
   * Unknown keys throw here just as they do in attributeRequired.
   */
  private boolean attributeNullable(String key) throws AttributeValidationException
  {
    Attribute attributeInfo = this.attributes.get(key);
    if (attributeInfo == null)
    {
      throw new AttributeValidationException(AttributeValidationException.Reason.MissingAttributeInfo, key, null, null);
    }
    return attributeInfo.canBeNull();
  }

  /**
   * Checks run in a fixed order: null source, then missing or null value, then the accessor check.
   * So a required Number attribute missing from the source is reported as MissingAttribute even
   * when it is read with a wrong accessor.
   */
  private void validateAttributeBasic(String key, JSONObject source, String accessor) throws NullDataException, AttributeValidationException
  {
    if (source == null)
    {
      throw new NullDataException(this);
    }
    // A required key that is absent, or a non-nullable key that is present but JSON null, both
    // count as MissingAttribute. An optional key that is absent passes.
    if ((this.attributeRequired(key) && (!source.has(key)))
        || (!this.attributeNullable(key) && source.has(key) && (source.isNull(key))))
    {
      AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.MissingAttribute, key, null,
                                                                          this.attributes.get(key));
      ave.setSource(source);
      throw ave;
    }

    // The accessor name is the getter's own method name. Example: getBoolean on a Number attribute
    // fails here, because TNumber allows only getDouble, getInteger, getLong and getString.
    if (this.attributes.get(key) != null && !this.attributes.get(key).accessorSupported(accessor))
    {
      AttributeValidationException ave = new AttributeValidationException(AttributeValidationException.Reason.IncorrectAccessor, key, null,
                                                                          this.attributes.get(key));
      ave.setSource(source);
      ave.setAccessor(accessor);

      throw ave;
    }
  }

  /**
   * Describes one problem found while parsing model metadata or resolving references. Instances
   * are collected inside ModelValidationException rather than thrown on their own.
   */
  public static class ValidationError
  {
    public static enum Category {
      MissingAttribute, WrongFormat, NotInEnumeration, UnresolvedReference, CyclicReference
    }

    // ----------------------------------------------------------------------
    // DATA
    // ----------------------------------------------------------------------
    private Category category;
    private String attribute;
    private Object value;
    /**
     * Holds the expected form: a Class, a list of allowed values, a regex or date-pattern marker,
     * the format string for unresolved references, or the chain of names for cycles.
     */
    private Object format;
    private Throwable cause;

    /**
     * Built by string concatenation in a JSON-like shape. Unset fields print as null, and a
     * missing cause prints as an empty string.
     */
    @Override
    public String toString()
    {
      String causeMessage = "";
      if (this.cause != null)
      {
        causeMessage = this.cause.getMessage();
      }
      return "{" + "\"category\":\"" + this.category + "\"" + "," + "\"attribute\":\"" + this.attribute + "\"" + "," + "\"value\":\""
             + this.value + "\"" + "," + "\"format\":\"" + this.format + "\"" + "," + "\"cause\":\"" + causeMessage + "\"" + "}";
    }

    public ValidationError(Category category, String attribute)
    {
      super();
      this.category = category;
      this.attribute = attribute;
    }

    public Category getCategory()
    {
      return this.category;
    }

    public String getAttribute()
    {
      return this.attribute;
    }

    public void setValue(Object value)
    {
      this.value = value;
    }

    public void setFormat(Object format)
    {
      this.format = format;
    }

    public void setCause(Throwable cause)
    {
      this.cause = cause;
    }

    public Object getValue()
    {
      return this.value;
    }

    /**
     * Returns whatever was passed to setFormat, so its type depends on the error category.
     */
    public Object getExpectedFormatting()
    {
      return this.format;
    }

    public Throwable getCause()
    {
      return this.cause;
    }
  }

  /**
   * Attribute definitions
   * 
   *
   */
  public static class Attribute
  {
    /**
     * Each constant pairs the type name used in the metadata's type.name with the ResourceModel
     * getter names allowed to read it. validateAttributeBasic matches against this list using the
     * accessor string passed by each getter.
     */
    public enum Type {
      TString("String", Arrays.asList(new String[] {
        "getString"
      })), TBoolean("Boolean", Arrays.asList(new String[] {
        "getBoolean", "getString"
      })), TDate("Date", Arrays.asList(new String[] {
        "getString"
      })), TNumber("Number", Arrays.asList(new String[] {
        "getDouble", "getInteger", "getLong", "getString"
      })), TURI("URI", Arrays.asList(new String[] {
        "getString", "getURI"
      })), TList("List", Arrays.asList(new String[] {
        "getListOfStrings", "getListOfResourceObjects"
      })), TStruct("Struct", Arrays.asList(new String[] {
        "getResourceObject", "getGenericMap"
      }));

      private String name;
      private List<String> supportedAccessors;
      /**
       * Built on the first call to getSupportedTypes and reused afterwards.
       */
      private static List<String> supportedTypes = null;

      Type(String name, List<String> accessors)
      {
        this.name = name;
        this.supportedAccessors = accessors;
      }

      /**
       * Returns the format read from metadata, or the type's default when it is absent or empty,
       * after checking the value where the type needs a check. TBoolean has no case in the switch,
       * so its format is returned as read, which is null when absent.
       */
      public static String getFormat(Type type, JSONObject metadata, ModelValidationException mve) throws ModelValidationException
      {
        // Callers may pass null to get a fresh exception that holds only this method's errors.
        if (mve == null)
        {
          mve = new ModelValidationException(metadata);
        }
        String format = null;

        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, "format");
        ve.setValue(format);

        // A null metadata object is allowed and leads to the type's default.
        if (metadata != null && metadata.has("format"))
        {
          format = getString(metadata, "format", mve);
        }

        switch (type)
        {
          case TString:
          case TURI:
            // String and URI formats must compile as regular expressions; an empty format defaults
            // to ".*", which matches anything.
            if (format == null || format.length() == 0)
            {
              format = ".*";
              break;
            }
            try
            {
              Pattern.compile(format);
            }
            catch (PatternSyntaxException exception)
            {
              ve.setFormat("<regex>");
              ve.setCause(exception);
              mve.addError(ve);
              throw mve;
            }

            break;
          // A Date format is either ISO8601, which is also the default, or the prefix
          // java.text.SimpleDateFormat followed by a colon and a pattern.
          case TDate:
            if (format == null || format.length() == 0)
            {
              format = "ISO8601";
              break;
            }
            if (format.equals("ISO8601"))
            {
              break;
            }
            if (!format.startsWith("java.text.SimpleDateFormat"))
            {
              ve.setFormat("<java.text.SimpleDateFormat>");
              mve.addError(ve);
              throw mve;
            }

            // Example: "java.text.SimpleDateFormat: yyyy-MM-dd" gives the trimmed pattern
            // "yyyy-MM-dd". The instance is built only to test the pattern, and the full prefixed
            // string is what gets returned.
            String dateFormat = format.substring("java.text.SimpleDateFormat:".length(), format.length()).trim();
            try
            {
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            }
            catch (Throwable exception)
            {
              ve.setFormat("<java.text.SimpleDateFormat>");
              ve.setCause(exception);
              mve.addError(ve);
              throw mve;
            }
            break;
          case TNumber:
            if (format == null || format.length() == 0)
            {
              format = "Double";
              break;
            }
            // The comparison ignores case, but the value is returned as written, so "integer"
            // stays in lowercase.
            if (!format.equalsIgnoreCase("Double") && !format.equalsIgnoreCase("Integer") && !format.equalsIgnoreCase("Long"))
            {
              ve.setFormat(Arrays.asList(new String[] {
                "Double", "Integer", "Long"
              }));
              mve.addError(ve);
              throw mve;
            }

            break;
          // A List format is not checked here; resolveReferences later reads it as a type name, an
          // attribute reference or a model name.
          case TList:
            if (format == null || format.length() == 0)
            {
              format = "String";
              break;
            }
            break;
          case TStruct:
            if (format == null || format.length() == 0)
            {
              // An empty Struct format means no referenced model, and resolveReferences leaves
              // refResourceModel null for it.
              format = "";
              break;
            }
            break;
        }

        return format;
      }

      public String getName()
      {
        return this.name;
      }

      public List<String> getSupportedAccessors()
      {
        return this.supportedAccessors;
      }

      static List<String> getSupportedTypes()
      {
        if (supportedTypes == null)
        {
          supportedTypes = new ArrayList<String>();
          for (Type type : Type.values())
          {
            supportedTypes.add(type.getName());
          }
        }
        return supportedTypes;
      }

      /**
       * Linear search over the display names with case-sensitive equals, so "number" does not
       * match "Number"; an unknown name returns null.
       */
      public static Type getType(String name)
      {
        for (Type type : Type.values())
        {
          if (type.getName().equals(name))
          {
            return type;
          }
        }
        return null;
      }

      /**
       * Reads the type object's own name key, so {"name":"Number","format":"Long"} gives TNumber.
       * A missing name throws at once.
       */
      public static Type getType(JSONObject metadata, ModelValidationException mve) throws ModelValidationException
      {
        if (mve == null)
        {
          mve = new ModelValidationException(metadata);
        }

        if (!metadata.has("name"))
        {
          ValidationError ve = new ValidationError(ValidationError.Category.MissingAttribute, "name");
          mve.addError(ve);

          throw mve;
        }

        return getType(ResourceModel.getString(metadata, "name", mve));
      }
    }

    private JSONObject metadata;
    private String name;
    /**
     * Attributes default to not nullable, not queryable and not required.
     */
    private Boolean nullable = new Boolean(false);
    private Boolean queryable = new Boolean(false);
    private Boolean required = new Boolean(false);
    /**
     * Null when the key is absent, and validateFor then skips the attribute. True requires the key
     * in the payload, and false forbids it.
     */
    private Boolean createSupported = null;
    private Boolean updateSupported = null;
    /**
     * Used as is when the attribute has no type object.
     */
    private Type type = Type.TString;
    private String typeFormat = ".*";
    private ResourceModel resourceModel; // parent
    /**
     * The three ref fields are set only by resolveReferences, and at most one of them is set for a
     * given attribute.
     */
    private ResourceModel refResourceModel;
    private Attribute refAttribute;
    private Type refType;
    private boolean internal = false; // internal attributes are skipped by creation and update validation

    /**
     * Resolution state: 0 not started, 1 resolving, 2 resolved, 3 failed.
     */
    private int resolution = 0;
    /**
     * ATTR_REF separates model and attribute in a reference such as "#vm/name"; MODEL_REF is the
     * optional model-name prefix.
     */
    private static final String ATTR_REF = "/";
    private static final String MODEL_REF = "#";

    /**
     * Parsed with the same pattern as the model: a missing name throws at once, and every other
     * error is recorded and thrown together at the end.
     */
    public Attribute(JSONObject metadata, ResourceModel resourceModel) throws ModelValidationException
    {
      this.metadata = metadata;
      this.resourceModel = resourceModel;

      ModelValidationException mve = new ModelValidationException(metadata);
      if (!metadata.has("name"))
      {
        ValidationError ve = new ValidationError(ValidationError.Category.MissingAttribute, "name");
        mve.addError(ve);

        throw mve;
      }

      try
      {
        // A non-string name records WrongFormat and leaves name null; the constructor then throws
        // at its end.
        this.name = ResourceModel.getString(metadata, "name", mve);
      }
      catch (ModelValidationException exception)
      {

      }

      try
      {
        this.nullable = ResourceModel.getBoolean(metadata, "nullable", mve, this.nullable);
      }
      catch (ModelValidationException exception)
      {

      }

      try
      {
        this.required = ResourceModel.getBoolean(metadata, "required", mve, this.required);
      }
      catch (ModelValidationException exception)
      {

      }

      try
      {
        this.queryable = ResourceModel.getBoolean(metadata, "queryable", mve, this.queryable);
      }
      catch (ModelValidationException exception)
      {

      }

      if (metadata.has("createSupported"))
      {
        try
        {
          // The key is known to be present here, so the default never applies. A non-boolean value
          // leaves the field null, and the error is thrown later.
          this.createSupported = ResourceModel.getBoolean(metadata, "createSupported", mve, new Boolean(true));
        }
        catch (ModelValidationException exception)
        {

        }
      }
      if (metadata.has("updateSupported"))
      {
        try
        {
          this.updateSupported = ResourceModel.getBoolean(metadata, "updateSupported", mve, new Boolean(true));
        }
        catch (ModelValidationException exception)
        {

        }
      }
      if (metadata.has("type"))
      {
        try
        {
          // The type is an object such as {"name":"Number","format":"Integer"}; a non-object value
          // is recorded as WrongFormat.
          JSONObject typeObject = ResourceModel.getJSONObject(metadata, "type", mve);
          this.type = Type.getType(typeObject, mve);
          if (this.type == null)
          {
            ValidationError ve = new ValidationError(ValidationError.Category.NotInEnumeration, "type");
            ve.setFormat(Type.getSupportedTypes());
            mve.addError(ve);
          }

          // The format is read only for a known type; an unknown type is already recorded above.
          if (this.type != null)
          {
            this.typeFormat = Type.getFormat(this.type, typeObject, mve);
          }
        }
        catch (ModelValidationException exception)
        {

        }
      }

      // Errors absorbed by the empty catch blocks are rethrown here together.
      if (mve.getErrors() != null && mve.getErrors().size() > 0)
      {
        throw mve;
      }
    }

    public Type getType()
    {
      return this.type;
    }

    public String getName()
    {
      return this.name;
    }

    public String getFormat()
    {
      return this.typeFormat;
    }

    public boolean isRequired()
    {
      return this.required;
    }

    public boolean canBeNull()
    {
      return this.nullable;
    }

    /**
     * Checks the accessor against the type's list; every Type constant declares a list, so the
     * contains test decides.
     */
    public boolean accessorSupported(String accessor)
    {
      return (this.type.getSupportedAccessors() == null || this.type.getSupportedAccessors().contains(accessor));
    }

    public List<String> getAccessors()
    {
      return this.type.getSupportedAccessors();
    }

    public void validateFormat(Object value)
    {
    }

    /**
     * Uses createSupported, so an attribute without that key is not checked for creation.
     */
    public void validateForCreation(JSONObject source) throws AttributeValidationException
    {
      validateFor(source, this.createSupported);
    }

    public void validateForUpdate(JSONObject source) throws AttributeValidationException
    {
      validateFor(source, this.updateSupported);
    }

    public boolean isInternal()
    {
      return this.internal;
    }

    /**
     * graph holds the names visited along the current reference chain, and the caller's exception
     * collects errors from the whole chain. States 2 and 3 end the call at once, so each attribute
     * is resolved at most once.
     */
    void resolveReferences(Map<String, ResourceModel> resourceModels, ModelValidationException mve, List<String> graph)
    {
      if (this.resolution == 2 || this.resolution == 3)
      {
        return;
      }

      // A name already on the chain means the chain loops back. The chain itself is stored as the
      // error's format, and the attribute is marked failed.
      if (graph.contains(getName()))
      {
        ValidationError error = new ValidationError(ValidationError.Category.CyclicReference, getName());
        error.setFormat(graph);
        mve.addError(error);
        this.resolution = 3;
        return;
      }
      // A cyclic attribute stops above in the failed state; any other attribute is marked as
      // resolving here.
      this.resolution = 1; // resolving
      graph.add(getName());
      Type typeL;
      ResourceModel resourceModelL;
      ResourceModel resourceModelS;
      Attribute attributeS;
      Attribute attributeL;
      ValidationError error;

      switch (this.type)
      {
        case TString:
          // A String attribute is a reference only when its format contains "/", which the default
          // ".*" does not.
          if (getFormat() == null || getFormat().indexOf(ATTR_REF) == -1)
          {
            break;
          }
          attributeS = getReferenceAttribute(resourceModels);
          if (attributeS == null)
          {
            error = new ValidationError(ValidationError.Category.UnresolvedReference, getName());
            error.setFormat(getFormat());
            mve.addError(error);
            this.resolution = 3;
            break;

          }
          this.refAttribute = attributeS;
          // The referenced attribute is resolved on the same chain, so A referring to B which
          // refers back to A is caught as a cycle.
          attributeS.resolveReferences(resourceModels, mve, graph);

          break;
        // A List format is tried first as a type name, then as a model/attribute reference, then
        // as a model name. Example: "Number" sets refType, "#vm/name" sets refAttribute, and "vm"
        // sets refResourceModel when "vm" or "#vm" is a key in the map.
        case TList:
          if (getFormat() == null || "".equals(getFormat()))
          {
            break;
          }

          // All three lookups run before any is chosen; only the first match in the order above is
          // stored.
          typeL = Type.getType(getFormat());
          resourceModelL = getReferenceResourceModel(resourceModels, getFormat());
          attributeL = getReferenceAttribute(resourceModels);

          if (typeL != null)
          {
            this.refType = typeL;
            break;
          }
          if (attributeL != null)
          {
            this.refAttribute = attributeL;
            attributeL.resolveReferences(resourceModels, mve, graph);
            break;
          }
          if (resourceModelL != null)
          {
            this.refResourceModel = resourceModelL;
            break;
          }

          error = new ValidationError(ValidationError.Category.UnresolvedReference, getName());
          error.setFormat(getFormat());
          mve.addError(error);
          this.resolution = 3;

          break;
        case TStruct:
          if (getFormat() == null || "".equals(getFormat()))
          {
            break;
          }
          // A non-empty Struct format must name a model, with or without #; otherwise the
          // attribute fails as UnresolvedReference.
          resourceModelS = getReferenceResourceModel(resourceModels, getFormat());
          if (resourceModelS == null)
          {
            error = new ValidationError(ValidationError.Category.UnresolvedReference, getName());
            error.setFormat(getFormat());
            mve.addError(error);
            this.resolution = 3;
            break;
          }
          this.refResourceModel = resourceModelS;
          break;
        default:
          break;
      }

      // Only an attribute still in state 1 is finished here. Because the exception is shared along
      // the chain, an error in a referenced attribute also fails the one that referred to it.
      if (this.resolution == 1)
      {
        if (mve.getErrors() != null && mve.getErrors().size() > 0)
        {
          this.resolution = 3;
        }
        else
        {
          this.resolution = 2;
        }
      }
    }

    /**
     * Splits the format at the first slash: "#vm/name" looks up model "#vm" and then attribute
     * "name". Null is returned if the slash, the model or the attribute is missing.
     */
    private Attribute getReferenceAttribute(Map<String, ResourceModel> resourceModels)
    {
      String format = getFormat();
      if (format == null)
      {
        return null;
      }
      int i = format.indexOf(ATTR_REF);
      if (i == -1)
      {
        return null;
      }
      String model = format.substring(0, i);
      ResourceModel resourceModel = getReferenceResourceModel(resourceModels, model);
      if (resourceModel == null)
      {
        return null;
      }
      String attribute = format.substring(i + 1, format.length());

      return resourceModel.getAttributeInfo(attribute);
    }

    /**
     * Tries the name exactly as given, then with the leading # toggled. Example: "vm" not found
     * leads to a lookup of "#vm", and "#vm" not found leads to "vm".
     */
    private ResourceModel getReferenceResourceModel(Map<String, ResourceModel> resourceModels, String format)
    {
      if (format == null)
      {
        return null;
      }
      ResourceModel model = resourceModels.get(format);
      if (model == null && format.startsWith(MODEL_REF))
      {
        format = format.substring(1, format.length());
        model = resourceModels.get(format);
      }
      else if (model == null && !format.startsWith(MODEL_REF))
      {
        format = MODEL_REF + format;
        model = resourceModels.get(format);
      }
      return model;
    }

    /**
     * Null support means no rule for this operation. True demands the key in the payload, and
     * false rejects it as ExtraAttribute. The exceptions carry this attribute but no key or value.
     */
    private void validateFor(JSONObject source, Boolean support) throws AttributeValidationException
    {
      if (support != null)
      {
        if (support)
        {
          if (!source.has(getName()))
          {
            throw new AttributeValidationException(AttributeValidationException.Reason.MissingAttribute, null, null, this);
          }
          Object value = null;
          try
          {
            value = source.get(getName());
          }
          catch (JSONException exception)
          {
            throw new AttributeValidationException(AttributeValidationException.Reason.MissingAttribute, null, null, this);
          }
          // Reached only when the key is present and its value could be read.
          validateFormat(value);
        }
        else if (source.has(getName()))
        {
          throw new AttributeValidationException(AttributeValidationException.Reason.ExtraAttribute, null, null, this);
        }
      }
    }

    public ResourceModel getRefResourceModel()
    {
      return this.refResourceModel;
    }

    public Attribute getRefAttribute()
    {
      return this.refAttribute;
    }
  }
  
  /**
   * Returns null when the key is absent. A non-object value records WrongFormat, with the raw
   * value and JSONObject as the expected format, and throws the shared exception.
   */
  private static JSONObject getJSONObject(JSONObject metadata, String key, ModelValidationException mve) throws ModelValidationException
  {
    JSONObject object = null;
    if (metadata.has(key))
    {
      try
      {
        object = metadata.getJSONObject(key);
      }
      catch (JSONException exception)
      {
        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, key);
        try
        {
          ve.setValue(metadata.get(key));
        }
        catch (JSONException ex)
        {
          ve.setValue("");
        }
        ve.setFormat(JSONObject.class);
        ve.setCause(exception);
        mve.addError(ve);

        throw mve;
      }
    }
    return object;
  }

  private static String getString(JSONObject metadata, String key, ModelValidationException mve) throws ModelValidationException
  {
    return getString(metadata, key, mve, null);
  }

  /**
   * The default is returned only when the key is absent. A present value that getString cannot
   * read records WrongFormat and throws, leaving the caller's field unchanged.
   */
  private static String getString(JSONObject metadata, String key, ModelValidationException mve, String defaultValue) throws ModelValidationException
  {
    String value = defaultValue;
    if (metadata.has(key))
    {
      try
      {
        value = metadata.getString(key);
      }
      catch (JSONException exception)
      {
        ValidationError ve = new ValidationError(ValidationError.Category.WrongFormat, key);
        try
        {
          ve.setValue(metadata.get(key));
        }
        catch (JSONException ex)
        {
          ve.setValue("");
        }
        ve.setFormat(String.class);
        ve.setCause(exception);
        mve.addError(ve);

        throw mve;
      }
    }
    return value;
  }

  /**
   * A null default is treated as false, so the result is never null, and the Boolean fields can be
   * unboxed without a null check.
   */
  private static Boolean getBoolean(JSONObject metadata, String key, ModelValidationException mve, Boolean defaultValue) throws ModelValidationException
  {
    if (defaultValue == null)
    {
      defaultValue = new Boolean(false);
    }

    boolean value = defaultValue;
    if (metadata.has(key))
    {
      try
      {
        value = metadata.getBoolean(key);
      }
      catch (JSONException exception)
      {
        // A present non-boolean value is reported as NotInEnumeration, with the allowed values
        // true and false as its format.
        ValidationError ve = new ValidationError(ValidationError.Category.NotInEnumeration, key);
        try
        {
          ve.setValue(metadata.get(key));
        }
        catch (JSONException ex)
        {
          ve.setValue("");
        }
        ve.setFormat(Arrays.asList(new String[] {
          "true", "false"
        }));
        ve.setCause(exception);
        mve.addError(ve);

        throw mve;
      }
    }
    return new Boolean(value);
  }
}
