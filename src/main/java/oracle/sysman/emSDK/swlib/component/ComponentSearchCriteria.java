package oracle.sysman.emSDK.swlib.component;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.URN;

/**
 * Provide the criteria for doing a search via SoftwareLibrary.
 */
public class ComponentSearchCriteria
{
  /*
   * Name pattern
   */
  private String _namePattern;

  /*
   * Maturity
   */
  private MaturityType _maturity;

  /*
   * State
   */
  private StateType _state;

  /*
   * Revision.
   */
  private String _revision;

  /*
   * Author
   */
  private String _author;

  /*
   * Product Name.
   */
  private String _productName;

  /*
   * Product Version.
   */
  private String _productVersion;
  
  /*
   * Type. Predefined component type.
   */
  private String _type;
  
  /*
   * Subtype.
   */
  private String _subType;
  
  /*
   * Filename.
   */
  private String _fileName;
      
  /*
   * Vendor.
   */
  private String _vendor;
  
  /*
   * Pagination start index
   */
  private int _startIndex;
  
  /*
   * Maximum results.
   */
  private int _maxResults;
  
  /*
   * Product Type. Software Management related attribute.
   */
  private String _productType;
  
  /*
   * Product Family. Software Management related attribute.
   */
  private String _productFamily;
  
  /*
   * Release. Software Management related attribute.
   */
  private String _release;
  
  /*
   * Platform. Software Management related attribute.
   */
  private String _platform;
  
  /*
   * Language. Software Management related attribute.
   */
  private String _language;
  
  /*
   * Software management id attribute.
   */
  private String _productId;

  /*
   * Parent Category URN.
   */
  private URN _parentCatigoryURN;

  /**
   * Constant revision dynamic properties
   */
  private Map _revParams = new HashMap();
  
  /**
   * Component dynamic properties
   */
  private Map _compParams = new HashMap();
  
  /**
   * Constructor.
   */
  public ComponentSearchCriteria()
  {
    // Defaults describe the first page of results: start at index 0 and return at most 10 entries.
    // Any value is accepted later through the setters, with no range check.
    _startIndex = 0;
    _maxResults = 10;
  }

  /**
   * Returns the name pattern.
   * @return Name pattern.
   */
  public String getNamePattern()
  {
    return _namePattern;
  }

  /**
   * Sets the name pattern.
   * @param pattern Name pattern.
   */
  public void setNamePattern(String pattern)
  {
    _namePattern = pattern;
  }

  /**
   * Returns the revision.
   * @return Revision.
   */
  public String getRevision()
  {
    return _revision;
  }

  /**
   * Sets the revision.
   * @param revision Revision.
   */
  public void setRevision(String revision)
  {
    _revision = revision;
  }

  /**
   * Returns the maturity type.
   * @return Maturity type.
   */
  public MaturityType getMaturity()
  {
    return _maturity;
  }

  /**
   * Sets the maturity type.
   * @param maturity Maturity type.
   */
  public void setMaturity(MaturityType maturity)
  {
    _maturity = maturity;
  }

  /**
   * Returns the state type.
   * @return State type.
   */
  public StateType getState()
  {
    return _state;
  }

  /**
   * Sets the state type.
   * @param state State type.
   */
  public void setState(StateType state)
  {
    _state = state;
  }

  /**
   * Returns the author.
   * @return Author.
   */
  public String getAuthor()
  {
    return _author;
  }

  /**
   * Sets the author.
   * @param author Author.
   */
  public void setAuthor(String author)
  {
    _author = author;
  }

  /**
   * Returns the parent catigory urn.
   * @return Parent Catigory.
   */
  public URN getParentCategoryURN()
  {
     return _parentCatigoryURN;
  }

  /**
   * Sets the parent catigory urn.
   * @param parentCategoryURN Parent Catigory.
   */
  public void setParentCategoryURN(URN parentCategoryURN)
  {
     _parentCatigoryURN = parentCategoryURN;
  }

  /**
   * Returns the filename.
   * @return Filename.
   * @Deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public String getFileName()
  {
    return _fileName;
  }

  /**
   * Sets the filename.
   * @param name Filename.
   * @Deprecated
   */
  @Deprecated @DeprecatedSince("11.1.0.1")
  public void setFileName(String name)
  {
    _fileName = name;
  }

  /**
   * Returns the product name.
   * @return Product Name.
   */
  public String getProductName()
  {
    return _productName;
  }

  /**
   * Sets the product name.
   * @param name Product Name.
   */
  public void setProductName(String name)
  {
    _productName = name; 
  }
  
  /**
   * Returns the product version.
   * @return Product Version.
   */
  public String getProductVersion()
  {
    return _productVersion;
  }

  /**
   * Sets the product version
   * @param version Product version.
   */
  public void setProductVersion(String version)
  {
    _productVersion = version;
  }
  
  /**
   * Returns the vendor.
   * @return Vendor.
   */
  public String getVendor()
  {
    return _vendor;
  }

  /**
   * Sets the vendor.
   * @param vendor Vendor.
   */
  public void setVendor(String vendor)
  {
    _vendor = vendor;
  }
  
  /**
   * Returns the subtype.
   * @return Subtype.
   */
  public String getSubType()
  {
    return _subType;
  }

  /**
   * Sets the subtype.
   * @param subType Subtype.
   */
  public void setSubType(String subType)
  {
    _subType = subType;
  }

  /**
   * Returns the component type.
   * @return Component Type.
   */
  public String getType()
  {
    return _type;
  }

  /**
   * Sets the component type.
   * @param type Component Type
   */
  public void setType(String type)
  {
    _type = type;
  }

  /**
   * Returns the start index.
   * @return Start index.
   */
  public final int getStartIndex()
  {
    return _startIndex;
  }

  /**
   * Sets the start index.
   * @param startIndex Start index.
   */
  public final void setStartIndex(int startIndex)
  {
    // No check is made here; a negative or out-of-range start index is passed on as given.
    this._startIndex = startIndex;
  }

  /**
   * Returns the maximum results.
   * @return Maximum results.
   */
  public final int getMaxResults()
  {
    return _maxResults;
  }

  /**
   * Sets the maximum results. 
   * @param maxResults Maximum results.
   */
  public final void setMaxResults(int maxResults)
  {
    // Stored as given; zero or negative values are not rejected here.
    this._maxResults = maxResults;
  }

  /**
   * Sets the product type.
   * @param prodType Product type.
   */
  public void setProductType(String prodType)
  {
    this._productType = prodType;
  }

  /**
   * Sets the product family.
   * @param prodFamily Product family.
   */
  public void setProductFamily(String prodFamily)
  {
    this._productFamily = prodFamily;
  }

  /**
   * Sets the release.
   * @param release Release.
   */
  public void setRelease(String release)
  {
    this._release = release;
  }

  /**
   * Sets the platform.
   * @param platform Platform.
   */
  public void setPlatform(String platform)
  {
    this._platform = platform;
  }

  /**
   * Sets the language.
   * @param language Language.
   */
  public void setLanguage(String language)
  {
    this._language = language;
  }

  /**
   * Sets the product id.
   * @param productId Product id.
   */
  public void setProductId(String productId)
  {
    this._productId = productId;
  }

  /**
   * @return product type.
   */
  public String getProductType()
  {
    return _productType;
  }

  /**
   * @return product family
   */
  public String getProductFamily()
  {
    return _productFamily;
  }

  /**
   * @return release
   */
  public String getRelease()
  {
    return _release;
  }

  /**
   * @return platform
   */
  public String getPlatform()
  {
    return _platform;
  }

  /**
   * @return language
   */
  public String getLanguage()
  {
    return _language;
  }

  /**
   * @return product id
   */
  public String getProductId()
  {
    return _productId;
  }

  /**
   * Lists every criterion, including null ones, which StringBuffer renders as "null". The start
   * index is not included in this text.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer("ComponentSearchCriteria ");
    buffer.append("[").append("namePattern= ").append(_namePattern).append(
        ",maturity=").append(_maturity).append(",state=").append(_state).append(
        ",revision=").append(_revision).append(",author=").append(_author).append(
        ",type=").append(_type).append(",subType=").append(_subType).append(",productName=").append(
        _productName).append(",productVersion=").append(_productVersion).append(",fileName=").append(
        _fileName).append(",vendor=").append(_vendor).append(",maxResults=").append(
        _maxResults).append(",productType=").append(_productType).append(
        ",productFamily=").append(_productFamily).append(",release=").append(
        _release).append(",platform=").append(_platform).append(",language=")
        .append(_language).append(",productId=").append(_productId).append(",parentCategoryURN=").append(
        	        _parentCatigoryURN);
    
    // The map is printed under the label "revParams" and the component map under "compRevParams",
    // so the labels do not follow the getter names.
    buffer.append(",revParams=").append(_revParams).append(",compRevParams=").append(_compParams).append("]");
    return buffer.toString();
  }
  
  /**
   * Return the constant revision property criteria for matching.
   * @return Map of property name and value
   */
  public Map getCompRevParameters(){
    // Returns the live map rather than a copy, so changes made by the caller also change these
    // criteria.
    return this._revParams;
  }
  
  /**
   * Add the constant revision property criteria for matching.
   * @param propertyName Property name.
   * @param propertyValue Property value.
   */
  public void addCompRevParameter(String propertyName, String propertyValue){
    // A repeated property name replaces the earlier value, because HashMap keeps one value per
    // key. A null name or value is stored as given.
    _revParams.put(propertyName, propertyValue);
  }

  /**
   * Return the component property criteria for matching.
   * @return Map of property name and value
   */
  public Map getCompParameters(){
    // Returns the live component map, so any change made by the caller is shared with this object.
    return this._compParams;
  }
  
  /**
   * Add the component property criteria for matching.
   * @param propertyName Property name.
   * @param propertyValue Property value.
   */
  public void addCompParameter(String propertyName, String propertyValue){
    // Adding the same property name twice keeps only the last value.
    _compParams.put(propertyName, propertyValue);
  }
  
}
