package oracle.sysman.emSDK.swlib.component;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.FileSet;

/**
 * An interface for accessing some top-level properties of a Component. Some
 * properties of the Component are cached in its storage, allowing some
 * operations that are normally done with the Component. The full Component
 * object needed only when interacting with the file contents or otherwise
 * require access to the entire property set of the component. One typical use
 * of this interface is when presenting a list of Components, as may happen when
 * browsing categories for displaying the selection of Components to installed
 * agents
 */
public interface ComponentSummary {
    // The majority of these methods comes from Component class. Please
    // read the javadocs for those methods and expectations carefully
    // from Component interface.
    
    /**
     * Returns the URN identifying this Component.
     * 
     * @return URN Component identifier
     * @see URN
     */
    public URN getUrn();
      
    
    /**
     * Returns the parent category identifier
     * 
     * @return The RefType for the categort that is the parent of this Component.
     * Will be null if the component is not in a category.
     */
    public URN getParentCategoryUrn();
     
    
    /**
     * Returns the FileSet for this component. Access is required if details about the file contents need to be known.
     * 
     * @return The FileSet for the component
     * @throws ComponentException
     */
    public FileSet getFileSet() throws ComponentException;
       
    /**
     * Returns the display name for this component.
     * @return user-oriented display name of this component
     */
    public String getDisplayName();
    
    /**
     * Returns the display name, localized.
     * @param locale the locale to use for the localized name to return
     * @return user-oriented display name of this component
     */
    public String getDisplayName(Locale locale);
    
    /**
     * Returns the description for this component.
     * @return user-oriented description
     */
    public String getDescription();
    
    /**
     * Returns the description, localized.
     * @param locale the locale to use for the localized description to return
     * @return user-oriented description
     */
    public String getDescription(Locale locale);
    
    /**
     * Returns the date that this component was created.
     * @return Date created.
     */
    public Date getCreatTime();
    
    
    /**
     * Returns the directory name of an imported component
     * This is meaningless for software-managed components, or components
     * not imported from with hash-based component store 
     * 
     * @return Directory Name.
     * @deprecated
     */
    @Deprecated
    public String getDirectoryName();
    
    /**
     * Returns the display name of the category in which this component is
     * currently saved
     *  
     * @return Parent category name.
     */
    public String getParentCategoryDisplayName();
    
    /**
     * Returns the display name of the category in which this component is
     * currently saved - localized
     *  
     * @return Parent category name.
     * @param locale the locale to use for the localized parent category display name to return
     */
    public String getParentCategoryDisplayName(Locale locale);
       
    /**
     * Returns the date that this component was last modified.
     * @return date lastMod
     */
    public Date getLastModifiedTime();
       
    /**
     * Returns who created this Component
     * @return creator name if nuknown
     */
    public String getCreator();
    
    /**
     * Returns who last modified this Component
     * @return last modifier
     */
    public String getLastModifier();
    
    /**
     * Returns the component Type.
     * @return Component Type.
     */
    public ComponentType getType();
    
    /**
     * Returns the component SubType.
     * @return Component Subtype.
     */
    public ComponentSubtype getSubtype();
       
    /**
     * Returns the version for this component revision that this summary
     * is for. This may also be unknown
     * @return version. may be unknown.
     */
    public String getVersion();
    
    /**
     * Gets the revision maturity associated with this component.
     * @return maturity
     */
    public MaturityType getMaturity();
    
    /**
     * Returns the revision state associated with this component.
     * @return State.
     */
    public StateType getState();
     
    /**
     * For Gemini components updated by (Oracle), the isOracleOwned
     * flag is set to TRUE.
     * May be FALSE for shared software library
     * @return isOracleOwned
     */
    boolean isOracleOwned();
    
    /**
     * Returns the product name, either Oracle product name or user defined.
     * May return null if no product associated with
     * component
     * 
     * @return Product Name.
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getProductName();
    
    /**
     * Returns the product version.
     * May return null if no product associated with
     * component
     * 
     * @return Product Version.
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getProductVersion();
    
    /**
     * Returns the product type.
     * May return null if no product/product type associated with
     * component
     * 
     * @return Product Type.
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getProductType();
    
    /**
     * Returns the product family
     * May return null if no product/product family associated with
     * component
     * 
     * @return Product Family.
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getProductFamily();

    /**
     * Returns the release
     * May return null if no release associated with
     * component
     * 
     * @return Release
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getRelease();
    
    /**Returns the platform
     * May return null if no paltform associated with
     * component
     * 
     * @return Platform
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getPlatform();
    
    /**Returns the language
     * May return null if no language assocuated with
     * component
     * 
     * @return Language
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getLanguage();
    
    /**Returns the product Id
     * May return null if no product id associated with
     * component
     * 
     * @return Product Id
     * @deprecated
     */
    @Deprecated @DeprecatedSince("11.1.0.1")
    public String getProductId();
    
    /**
     * Returns the dynamic parameter ( name-value ) pairs for this component.
     * If no parameters or dynamic properties are present, an empty Map() will be returned.
     * @return dynamic parameter Map, {@code <String, Property>}.
     */
    public Map getCompParameters();
    
    /**
     * Returns the dynamic parameter ( name-value ) pairs for this component revision.
     * If no parameters or dynamic properties are present, an empty Map() will be returned.
     * @return dynamic parameter Map, {@code <String, Property>}
     */
    public Map getCompRevParameters();
    
    /**
     * Is true if this Component contains properties whose values should be 
     * treated as secret (for example, protected when logging)
     * 
     * @return true if has secret properties, false otherwise
     */
    public boolean hasSecretProperties();
    
    /**
     * Returns the total size of this component
     * 
     * @return Total size of component
     */
    public Long getTotalSize();
    
    /**
     * Gets the category display path 
     * @return the category display path associated with this component or of the specific component revision if versioned
     */
    public String getCategoryDisplayPath();
    
    /**
     * Gets the Tenant ID to which this component belongs to.
     * 
     * If null, the component has no tenant, i.e. it is public.
     * 
     * @return tenant ID
     */
    public String getTenantId();
}
