package oracle.sysman.emInternalSDK.core.patch.util;

import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.patch.ARUPatchData;

/**
 * This utility wraps over oracle.sysman.core.patch.swlib.ComponentUtil
 * and delegates all component operations to it.
 */
@Deprecated
public class ComponentUtil 
{
  
  /**
   * Every operation except getOSUPatchNumber is delegated to this instance.
   */
  private oracle.sysman.core.patch.swlib.ComponentUtil compUtil;
  
  public static final String PATCH_COMPONENTS_CAT = "Patch Components";

  
  /**
   * Shared factory obtained once when the class loads.
   */
  public static final ComponentManagerFactory COMP_FACTORY = ComponentManagerFactory.getInstance();

  private static final Logger LOGGER = Logger.getLogger(ComponentUtil.class);
  
  /**
   * Contructs an instance of this class from the specificed baja context
   * @param sqlConnection sqlConnection
   * @param bajaContext   null if created in batchMode or from an oaf page/model
   */
  public ComponentUtil(Connection sqlConnection, BajaContext bajaContext)
  {
    // The context may be null when used in batch mode or from a model.
    compUtil = new oracle.sysman.core.patch.swlib.ComponentUtil(sqlConnection, bajaContext); 
  }
  
  /**
   * Convenience method to be used for batch mode
   * @param sqlConnection      sqlConnection
   * @param authenticatedUser  user the components are accessed as
   */
  public ComponentUtil(Connection sqlConnection, String authenticatedUser)
  {
    compUtil = new oracle.sysman.core.patch.swlib.ComponentUtil(sqlConnection, authenticatedUser);
  }
  /**
   * @param locale     Locale corresponding to the front end which called this object
   *
   *
   */
  public ComponentUtil(Connection sqlConnection, String authenticatedUser, Locale locale)
  { 
    compUtil = new oracle.sysman.core.patch.swlib.ComponentUtil(sqlConnection, authenticatedUser,locale);
  }
  
    
  /**
   * @param patchId 
   * @param language 
   * @param productName 
   * @param platform 
   * @param bugType 
   * @param productVersion
   * @return List of ComponentSummaries
   * @throws EntitySearchException
   * @throws oracle.sysman.emSDK.swlib.component.ComponentException
   */
  public List<ComponentSummary> findAllPatchComponents(String patchId,
                                         String bugType,
                                         String productName,
                                         String productVersion,
                                         String platform,
                                         String language)
    throws EntitySearchException, oracle.sysman.emSDK.swlib.component.ComponentException
  {
    // The arguments are passed in the same order as this method's parameters, not the order in the
    // doc comment.
    return compUtil.findAllPatchComponents(patchId, bugType, productName, productVersion, platform, language);
  }


  
  /**
   * @param patchId 
   * @param language 
   * @param productName 
   * @param platform 
   * @param bugType 
   * @param productVersion
   * @return Array of ComponentSummaries, or null if none were found
   * @throws EntitySearchException
   * @throws oracle.sysman.emSDK.swlib.component.ComponentException
   */
  public ComponentSummary[] findPatchComponents(String patchId,
                                                String bugType,
                                                String productName,
                                                String productVersion,
                                                String platform,
                                                String language)
      throws EntitySearchException,
             oracle.sysman.emSDK.swlib.component.ComponentException
  {
    // Callers get null rather than an empty array when nothing matches.
    List<ComponentSummary> compList = compUtil.findAllPatchComponents(patchId, bugType, 
                                                               productName, productVersion, 
                                                               platform, language);
    // A null or empty list gives null.
    if(compList != null && compList.size() > 0)
      return compList.toArray(new ComponentSummary[compList.size()]);
    return null;
  }



  /**
   * Only patchId, type, product, release, platform and language affect the search; subType,
   * displayName, productFamily and subProduct are ignored.
   */
  public ComponentSummary[] findSWLIBComponents(String subType,
      String displayName,
      String patchId,
      String type,
      String productFamily,
      String product,
      String subProduct,
      String release,
      String platform,
      String language) 
  throws EntitySearchException, oracle.sysman.emSDK.swlib.component.ComponentException
  {
    // type maps to bugType and release to productVersion.
    return this.findPatchComponents(patchId, type, product,
        release, platform, language);
  }

  /**
   * Create swlib patch component. Called during upload
   * @param componentName
   * @param componentType
   * @param desc
   * @param parentCategory
   * @param patchProperties
   * @param streamMap
   * @return Component object
   * @throws StorageException
   * @throws oracle.sysman.emSDK.swlib.component.ComponentException
   * @throws Exception
   */
  public Component createPatchSWLibComponent(String componentName, String componentType, String desc, 
                                             String parentCategory, Map<String, String> patchProperties,
                                             Map<String, FileEntryStreamUploadInfo> streamMap) 
    throws StorageException, oracle.sysman.emSDK.swlib.component.ComponentException, Exception
  {
    // The streams in streamMap are handed on to the wrapped util for upload.
    return compUtil.createPatchSWLibComponent(componentName, componentType, desc, 
                                              parentCategory, patchProperties, streamMap);
  }
  
  
  /**
   * @param compMgr
   * @param sName
   * @param sType
   * @return ComponentSummary array
   * @throws Exception
   */
  public final ComponentSummary[] findComponent(ComponentManager compMgr,
                                                String sName,
                                                String sType)
    throws Exception
    {
    return compUtil.findComponent(compMgr, sName, sType);
  }


  /**
   * @param subType
   * @param displayName
   * @param prodName
   * @param prodType
   * @param prodFamily
   * @param release
   * @param platform
   * @param language
   * @param productId
   * @return ComponentSummary array
   * @throws Exception
   */
  public final ComponentSummary[] findComponents(String subType,
                                                 String displayName,
                                                 String prodName,
                                                 String prodType,
                                                 String prodFamily,
                                                 String release,
                                                 String platform,
                                                 String language,
                                                 String productId)
    throws Exception
    {
    return compUtil.findComponents(subType, displayName, prodName, prodType, prodFamily, release, platform, language, productId);
  }

  


  /**
   * Convenience method to convert ComponentSummary array  to a Component array
   * @param compSums  array of components summarys
   * @return array of Component objects corresponding to ComponentSummary elements
   * @throws Exception
   */
  public Component[] getComponentsFromSummary(ComponentSummary[] compSums)
    throws Exception
  {
    return compUtil.getComponentsFromSummary(compSums);
  }
  /**
   * Convenience method to convert ComponentSummary to a Component
   * @param compSum ComponentSummary
   * @return  Component object in the ComponentSummary
   * @throws Exception
   */
  public Component getComponentFromSummary(ComponentSummary compSum)
    throws Exception
  {
    return compUtil.getComponentFromSummary(compSum);
  }



  /**
   * Convenience method to delete an array of Components
   * @param comps  array of Component
   * @throws Exception
   */
  public void deleteComponents(Component[] comps)
    throws Exception
  {
    compUtil.deleteComponents(comps);
  }

  // bug number of the patch, suffixed with "p<partNo>" for parts after the first
  public static String getOSUPatchNumber(ARUPatchData aruPatch, int partNo)
  {
    // Concatenating with an empty string turns the numeric bug number into text.
    String osuProductName = "" + aruPatch.getBugNo();
    // Parts 0 and 1 get the bare bug number; for example, bug 123 with part 3 gives "123p3".
    if (partNo > 1)
      osuProductName = osuProductName + "p" + partNo;
    return osuProductName;
  }
  
  /**
   * This method finds all the parts associated with the Parent Component
   * @param strCompURN Parent Component URN edmId
   * @return list of the component parts
   */
  public ArrayList findComponentParts(String strCompURN)
  {
    // Returns a raw list; element type is set by the wrapped util.
    return compUtil.findComponentParts(strCompURN);
  }

  public Component getComponent(String compURN) 
  throws Exception
{
  return compUtil.getComponent(compURN);
}  

public Component createGenericSWLibComponent(String name, String displayName, String descr, String category,
    String sName, long lLen, InputStream fin) throws StorageException,Exception
{
  // lLen is passed along as the length of the data read from fin.
  return compUtil.createGenericSWLibComponent(name, displayName, descr, category, sName, lLen, fin);
}

}
