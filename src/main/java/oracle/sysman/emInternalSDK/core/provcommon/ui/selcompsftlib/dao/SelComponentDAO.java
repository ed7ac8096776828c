/*
 * Looks up software library components for a selection table and turns each one that passes its
 * filters into a ComponentData row. getComponentNewList drives the flow: it opens one JDBC
 * connection per call, runs one or two state-specific searches per subtype through setcompDet, and
 * closes the connection at the end. setcompDet installs a provisioning context on
 * ProvisioningRequest, searches with an AND filter built by setSearchFilter, then applies install
 * type, shiphome path, product name and file name checks. Kept rows go both into the caller's list
 * and into the bean's component map, keyed by URN string. It also offers separate subtype,
 * shiphome-name and version predicates over single components or strings.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.dao;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean.ComponentData;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean.ComponentTableBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.rb.SelComponentRB;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.DbProvisioningSwlibProvisionContext;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.SelComponentUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SelComponentDAO
{

	public static final Logger LOGGER = Logger.getLogger(SelComponentDAO.class);

  /**
   * Subtype key that splits the work in two: subtypes equal to it are searched as shiphomes or
   * updates, any other subtype as gold images. It is compared against the bean's subtype list, the
   * bean's subtype choice and a component's subtype key.
   */
  private static final String SUB_GENERIC = "SUB_Generic";

  /*
   * This method returns the collection of component available in SWLIB for a given subtype
   * 
   * @param ComponentTableBean bean - object of ComponentTableBean.
   * @param HttpServletRequest request - object for the request
   * @return Collection of the components available
   */
  public ArrayList getComponentNewList(ComponentTableBean bean, HttpServletRequest request)
  {
    ArrayList arlList = null;

    Connection conn = null;
    ComponentSearchCriteria criteria = null;

    arlList = new ArrayList();
    int i = 0;
    ArrayList arlsubtypelist = bean.getSubtypesList();
    /*
     * Get the connection
     */
    conn = SelComponentUtil.getConnection(request);
    String shiphomename = bean.getShiphomeCompName();

    // With no subtype list, no search runs and an empty list is returned, but the connection is
    // still closed in the else branch below.
    if (arlsubtypelist != null)
    {
      try
      {
        for (i = 0; i < arlsubtypelist.size(); i++)
        {
          // SUB_Generic is searched READY first, then ACTIVE, with the shiphome name as a name
          // filter when one is set. Every other subtype is searched ACTIVE first, then READY, with
          // no name filter. This state order fixes the order of rows in the returned list.
          if (arlsubtypelist.get(i) != null && arlsubtypelist.get(i).equals(SelComponentDAO.SUB_GENERIC))
          {
            // It's an Oracle Shiphome or Oracle Updates

            criteria = bean.getCriteria();
            criteria.setSubType((String) arlsubtypelist.get(i));
            criteria.setState(StateType.READY);

            // Collect the Oracle Shiphome components.
            if (shiphomename != null && shiphomename.length() > 0)
            {
              criteria.setNamePattern(shiphomename);
            }
            // The shiphome pass has the install type and product property checks off. Its version
            // comes from imVersion, and the shiphome path and file name filters still apply.
            setcompDet(criteria, false, bean, request, conn, arlList, false);

            criteria.setState(StateType.ACTIVE);
            setcompDet(criteria, false, bean, request, conn, arlList, false);
          }
          else
          {
            // It's a Gold Image

            // Active Components
            criteria = bean.getCriteria();
            // Clears any name pattern so gold images are not narrowed by a shiphome name.
            criteria.setNamePattern(null);
            criteria.setSubType((String) arlsubtypelist.get(i));
            criteria.setState(StateType.ACTIVE);
            // The gold image pass enables the install type check (when the bean also asks for it)
            // and the product internal name check. Its version comes from productVersions.
            setcompDet(criteria, true, bean, request, conn, arlList, true);

            // Collect Ready Components
            criteria.setState(StateType.READY);
            setcompDet(criteria, true, bean, request, conn, arlList, true);
          }
        }
      }
      catch (ComponentException ce)
      {
        LOGGER.severe("Errors occur while getting component list",ce);
      }
      catch (Exception e)
      {
        LOGGER.severe("Errors occur while getting component list", e);
      }

      finally
      {
      	/*
			 	 * Close the connection after you are done with it
				 */
			
     if (conn != null)
			JDBCUtil.close(conn);
      }

    }
    else if (conn != null)
    {
      JDBCUtil.close(conn);
    }
    // Never null. It is empty when there are no subtypes or when nothing passed the filters.
    return arlList;
  }

  /*
   * Adding additional parameter "isGoldImage" to indicate whether this call is to collect "GoldImages" or "Components"
   */
  public void setcompDet(
      ComponentSearchCriteria criteria,
      boolean installTypeCheck,
      ComponentTableBean bean,
      HttpServletRequest request,
      Connection conn,
      ArrayList arlList,
      boolean isGoldImage) throws Exception
  {
    String user = "";
    ComponentUtil compUtil = null;
    ComponentManagerFactory compFactory = null;
    ComponentManager compMgr = null;
    ComponentData cmpData = null;
    String prodVersion = null;
    boolean productVersionCheck = false;
    // Map shared with the bean, filled by URN string. A later row with the same URN replaces the
    // earlier one in the map, while arlList keeps every row appended.
    HashMap hmpComponents = bean.getComponents();
    boolean pathCheck = false;
    boolean productPropCheck = false;
    boolean InstallTypeCheck = false;
    Component[] cmpts = null;
    bean.getComponentBaseVersion();

    user = LoginUtil.getUserName(request);
    compUtil = new ComponentUtil(conn, user);
    compFactory = ComponentUtil.COMP_FACTORY;
    compMgr = compFactory.getComponentManager();

    ProvisionContext provContext = new DbProvisioningSwlibProvisionContext(
        conn,
        EMExecutionContext.getExecutionContext().getEMUser());

    // The context wraps the caller's connection, so that connection has to be open for the whole
    // search. getComponentNewList closes it only after its last call.
    ProvisioningRequest.setContext(provContext);

    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
    // The search filter is built from the bean's criteria. setSearchFilter combines its type,
    // state, subtype and name with AND.
    ComponentSearchCriteria searchCriteria = bean.getCriteria();

    ANDFilter andFilter = sm.createANDFilter();
    setSearchFilter(sm, andFilter, searchCriteria);

    boolean getLatestRevision = true;

    // Only the latest revision of each component is returned. A null result ends this call with
    // nothing added.
    ComponentSummary[] componentsFetched = sm.search(andFilter, getLatestRevision);

    if (componentsFetched == null)
    {
      return;
    }

    // Summaries become full components. A null array ends the call, and null entries are skipped
    // in the loop.
    cmpts = compUtil.getComponentsFromSummary(componentsFetched);

    if (cmpts == null)
    {
      return;
    }

    String fileName;
    for (int j = 0; j < cmpts.length; j++)
    {

      if (cmpts[j] != null)
      {
        fileName = null;
        Component cmponent = cmpts[j];
        // Read before the checks but used only for display, through addDetails.
        prodVersion = getProductVersion(cmponent, isGoldImage);

        // by default it should return true on productVersionCheck
        productVersionCheck = true;

        // This loop runs at most once, because every path ends in break. A break therefore means
        // "skip this component". productVersionCheck was just set true, so the first test never
        // exits.
        for (;;)
        {
          if (!productVersionCheck)
            break;

          boolean result = productVersionCheck;

          // Both the caller flag and the bean flag must be set. For example, a gold image search
          // with bean.isInstallTypeCheck() false skips the install type filter.
          if (installTypeCheck && bean.isInstallTypeCheck())
          {
            InstallTypeCheck = getInstallTypeCheck(cmponent, bean);
            result = result && InstallTypeCheck;

          }

          // For Update we need to check location of component also
          if (!isGoldImage)
          {
            // Only updates are path-checked, and only when the bean carries a shiphome path.
            // Otherwise any location is accepted.
            if (!ProvCommonUtil.isNullOrEmpty(bean.getShiphomeCompPath()))
            {
              pathCheck = getShiphomePathCheck(compMgr, cmponent, bean.getShiphomeCompPath());
              result = result && pathCheck;
            }
          }

          if (isGoldImage)
          {
            productPropCheck = checkProductsPropertyFilter(cmponent, bean);
            result = result && productPropCheck;
          }

          // if FileName is empty filter the component
          URN compURN = cmponent.getUrn();
          // The component is fetched again by URN to read its file set.
          Component component = compMgr.getComponent(compURN);
          FileSet compFileSet = component.getFileSet();
          // The main file entry is preferred, otherwise the first entry from the iterator. A
          // missing file set or no entries leaves fileName null.
          if ((null != compFileSet) && (null != compFileSet.getFileEntries()))
          {
            FileEntry mainFile = compFileSet.getMainFileEntry();
            if (null != mainFile)
            {
              fileName = mainFile.getFileName();
            }
            else
            {
              Iterable entries = compFileSet.getFileEntries();
              Iterator<FileEntry> itr = entries.iterator();
              boolean b = itr.hasNext();
              if (b)
              {
                mainFile = itr.next();
                if (null != mainFile)
                {
                  fileName = mainFile.getFileName();
                }
              }
            }
          }
          // A component without a non-blank file name is dropped even when every other check
          // passed.
          if (fileName == null || fileName.trim().length() == 0)
          {
            result = false;
            break;
          }

          if (result)
          {
            cmpData = new ComponentData();
            // addDetails catches its own errors, so a partly filled row can still be stored in the
            // map and the list.
            addDetails(cmponent, cmpData, compMgr, request, prodVersion);
            hmpComponents.put(cmponent.getUrn().toString(), cmpData);
            arlList.add(cmpData);
          }
          break;
        }
      }
    }
  }

  /*
   * Check whether the products property of the component has the property configured in the command line args.
   */
  private boolean checkProductsPropertyFilter(Component cmpt, ComponentTableBean bean)
  {

    String productProperty = bean.getProductInterlNameProperty();

    // Defaults to true. The component is dropped only when the bean property and the component's
    // productInternalNames are both non-empty and the latter does not contain the former.
    boolean retval = true;
    if (!ProvCommonUtil.isNullOrEmpty(productProperty))
    {
      // check the products property of the component to see if it contains
      // desired property

      try
      {
        PropertyGetter propGetter = cmpt.getConfigurationProperties();
        if (propGetter != null)
        {
          String products = propGetter.getAsString("productInternalNames");
          if (!ProvCommonUtil.isNullOrEmpty(products))
          {
            // This is a plain substring test. With property "db" and products "db_home,client",
            // the index is 0 and the component is kept; a products value of "dbx" would also be
            // kept.
            if (products.indexOf(productProperty) < 0)
            {
              retval = false;
            }
          }
          else
          {
            LOGGER.info("product property associated with this component is either empty or null");
          }

        }
        else
        {
          LOGGER.info("No configuration properties associated with this component :" + cmpt.getDisplayName());
        }
      }
      catch (ComponentException e)
      {
        // Failures to read the properties are logged and leave retval true, so the component
        // passes this check.
        LOGGER.severe(
            "Error occured while fetching the component configurationproperties for component :" + cmpt.getDisplayName(),
            e);
      }
      catch (PropertyException e)
      {
        LOGGER.severe(
            "Error occured while fetching the products property for component :" + cmpt.getDisplayName(),
            e);
      }
    }
    return retval;
  }

  public void addDetails(Component cmpt, ComponentData cmpData, ComponentManager cmptMgr,
      HttpServletRequest request, String version)
  {
    // Looked up for the request's locale and used only for the placeholder text of an unknown
    // version.
    ResourceBundle rb = NLSUtil.getBundle(SelComponentRB.class.getName(), request);
    String fileName = null;
    try
    {
      if (cmpData == null || cmpt == null)
      {
        return;
      }
      // Vendor and product come from the initial values of the VENDOR and PRODUCT entries in the
      // entity property dictionary. A null value leaves the matching field unset.
      EntityPropertyDictionary epd = cmpt.getEntityPropertyDictionary();
      String vendor = (String) epd.getType("VENDOR").getInitialValue();
      String prodName = (String) epd.getType("PRODUCT").getInitialValue();

      // Takes the name of the first entry the file set's iterator yields, whereas setcompDet
      // prefers the main file entry.
      Iterator fileEntryIter = cmpt.getFileSet().getFileEntries().iterator();
      FileEntry entry = null;
      if (fileEntryIter.hasNext())
      {
        entry = (FileEntry) fileEntryIter.next();
      }
      if (entry != null)
      {
        fileName = entry.getFileName();
      }

      cmpData.setComponentLocation(cmptMgr.getComponentPath(cmpt.getUrn()));
      cmpData.setCreator(cmpt.getCreator());
      cmpData.setCreateTime(SelComponentUtil.formatDate(cmpt.getCreatedTime()));
      cmpData.setDescription(cmpt.getDescription());
      cmpData.setName(cmpt.getDisplayName());
      cmpData.setFileName(fileName);
      cmpData.setLastModified(SelComponentUtil.formatDate(cmpt.getLastModifiedTime()));
      cmpData.setLastModifiedBy(cmpt.getLastModifier());
      cmpData.setMaturity(cmpt.getMaturity().toString());

      if (prodName != null)
      {
        cmpData.setProductName(prodName);
      }
      // A null or blank version is shown as the localized UNKNOWN_PRODUCT_VERSION text. Without a
      // bundle, the blank or null version is stored as is.
      if (version == null || version.trim().length() == 0)
      {
        if (rb != null)
        {
          cmpData.setProductVersion(rb.getString("UNKNOWN_PRODUCT_VERSION"));
        }
        else
        {
          cmpData.setProductVersion(version);
        }
      }
      else
      {
        cmpData.setProductVersion(version);
      }

      cmpData.setStatus(cmpt.getStateType().toString());
      cmpData.setType(cmpt.getType().toString());
      cmpData.setUrn(cmpt.getUrn().toString());
      if (vendor != null)
      {
        cmpData.setVendor(vendor);
      }
      cmpData.setVersion(cmpt.getVersion());
      cmpData.setSubtype(cmpt.getSubtype().getKey().toString());
      cmpData.setRealComponent(Boolean.TRUE);
      cmpData.setConfigurationProperties(cmpt.getConfigurationProperties());

      // When configuration properties exist, they are also written to the log as XML.
      if (cmpt.getConfigurationProperties() != null)
      {
        LOGGER.info("\nJDOE-PC Component data for properties \n");
        LOGGER.info(cmpt.getConfigurationProperties().toXml());
      }
    }
    catch (Exception e)
    {
      LOGGER.severe("Error occur while adding the component details" ,e);
    }
  }

  /**
   * Returns true when the component's subtype key equals any entry of the bean's subtype list,
   * compared with equals. A null key gives false without reading the list.
   */
  public boolean doSubTypeCheck(Component cmpt, ComponentTableBean bean)
  {
    boolean subtypecomp = false;

    String subtype = cmpt.getSubtype().getKey().toString();
    ArrayList subtypelist = bean.getSubtypesList();
    if (subtype != null)
    {
      for (int i = 0; i < subtypelist.size(); i++)
      {
        if (subtype.equals(subtypelist.get(i)))
        {
          subtypecomp = true;
          break;
        }
      }
    }

    return subtypecomp;

  }

  /**
   * Returns false for a null component or a null subtype key. For SUB_Generic with a non-blank
   * name, it returns false when the display name differs from that name. Every other case returns
   * true.
   */
  public boolean getShiphomeCheck(Component cmpt, String shiphomename)
  {
    boolean isShiphomeComp = true;
    String subtype = null;
    if (cmpt != null)
    {
      subtype = cmpt.getSubtype().getKey().toString();
    }
    if (subtype == null)
    {
      return false;
    }

    // The name is trimmed only to test for blankness; the untrimmed value is compared exactly. For
    // example, subtype SUB_Generic, name "db" and display name "DB" give false, while a
    // non-generic subtype gives true whatever the name.
    if ((subtype != null) && subtype.equals(SelComponentDAO.SUB_GENERIC) && (shiphomename != null)
        && (shiphomename.trim().length() > 0))
    {
      if ((null != cmpt.getDisplayName()) && !(cmpt.getDisplayName().equals(shiphomename)))
      {
        isShiphomeComp = false;
      }
    }
    return isShiphomeComp;
  }

  /**
   * Matches the stored path or any path below it, so "/a/b" accepts "/a/b/c" but not "/a/bc".
   */
  private boolean getShiphomePathCheck(ComponentManager cmptMgr, Component cmpt, String shiphomePath)
      throws ComponentException
  {
    boolean retVal = false;
    String path = cmptMgr.getComponentPath(cmpt.getUrn());

    // A null or empty stored path never matches.
    if (!ProvCommonUtil.isNullOrEmpty(path))
    {
      // A trailing slash on shiphomePath is not doubled: "/a/b/" accepts "/a/b/c". But stored path
      // "/a/b" with shiphomePath "/a/b/" is neither equal nor prefixed, so it gives false.
      if (path.equals(shiphomePath)
          || path.startsWith(shiphomePath.endsWith("/") ? shiphomePath : shiphomePath + "/"))
      {
        retVal = true;
      }
    }

    return retVal;
  }

  // *********************************** Check Install Types

  public boolean getInstallTypeCheck(Component cmpt, ComponentTableBean bean)
  {
    // A null install type becomes "", which splits into one empty token, so only a component whose
    // installType is "" can match it.
    String instype = bean.getInstallType() == null ? "" : bean.getInstallType();
    String instypeval = null;
    String installtype = bean.getInstallType();

    // If it is Component Install Type a specific filter is applied (us defined
    // value)
    // If a call is coming for SUB_Generic then it is a call for searching for
    // Updates, we need to skip /do not remove
    // Because if Install Type is present it is considered as a Binary Update and filtered by below
    // algorithm
    // Binary Update means only patches would be filter hence a key condition for filter

    if ((null != installtype) && (installtype.length() > 0)
        && (bean.getSubTypeChoice().equals(SelComponentDAO.SUB_GENERIC)))
    {
      // An install type on a SUB_Generic subtype choice lets every component pass without reading
      // its properties.
      return true;
    }

    PropertyGetter propgetter = null;

    try
    {
      propgetter = cmpt.getConfigurationProperties();
      instypeval = null;
      if (propgetter != null)
        instypeval = propgetter.getAsString("installType");
    }
    catch (ComponentException e)
    {
      LOGGER.severe(
          "SeleComponentDAO.getInstallTypeCheck() - Error while fetching the component property",
          e);
    }
    catch (PropertyException e)
    {
      LOGGER.warning("Property installType is not present in the component", e);
    }

    // Components with no installType value, including those whose property read failed, pass the
    // check.
    if (instypeval == null)
    {
      return true;
    }

    if (instypeval != null)
    {
      boolean retval = false;
      // The comma list is matched exactly, ignoring case but not spaces. For example, "EE,SE"
      // accepts a component value of "se", while "EE, SE" produces " SE" and would not match "SE".
      String arr[] = instype.split(",");

      for (int i = 0; i < arr.length; i++)
      {
        if (instypeval.equalsIgnoreCase(arr[i]))
        {
          retval = true;
          break;
        }
      }
      return retval;
    }
    return false;
  }

  /**
   * Returns false only when both versions are present, prodVersion is non-blank and prodVersion
   * sorts before componentVersion. Every other case returns true.
   */
  public boolean getProductVersionCheck(String componentVersion, String prodVersion)
  {
    boolean compRender = false;

    // The comparison is on strings, not numbers. prodVersion "11.2" against "12.1" gives false,
    // but "9.0" against "10.0" gives true, because '9' sorts after '1'.
    if ((componentVersion != null) && (prodVersion != null) && (prodVersion.trim().length() > 0)
        && (prodVersion.compareToIgnoreCase(componentVersion) < 0))
    {
      compRender = false;
    }
    else
    {
      compRender = true;
    }
    return compRender;

  }

  // *************************************** For Gold Image / Installer
  /*
   * Order of retrieving is 1) Configuration properties (productVersions) 2) Enitity Property dictionary PRODUCT_VERSION
   */
  private String getProductVersion(Component cmpt, boolean isGoldImage)
  {
    String productVersion = null;

    // Gold images read productVersions first, updates read imVersion first. Both fall back to
    // PRODUCT_VERSION from the entity property dictionary when the first value is null or blank.
    if (isGoldImage)
    {
      try
      {
        PropertyGetter propgetter = cmpt.getConfigurationProperties();
        if (propgetter != null)
        {
          productVersion = propgetter.getAsString("productVersions");
        }
      }
      catch (ComponentException e)
      {
        LOGGER.severe(
            "SeleComponentDAO.getProductVersion() - Error while fetching the component property",
            e);
      }
      catch (PropertyException e)
      {
        LOGGER.warning("Property productVersions is not present in the component", e);
      }

      // The fallback runs even when the first read threw, because each read has its own try block.
      // A second failure leaves productVersion null.
      try
      {
        if (productVersion == null || productVersion.trim().length() == 0)
        {
          EntityPropertyDictionary epd = cmpt.getEntityPropertyDictionary();
          // Uses the initial value of the dictionary entry, cast to String.
          productVersion = (String) epd.getType("PRODUCT_VERSION").getInitialValue();
        }
      }
      catch (ComponentException e)
      {
        LOGGER.severe(
            "SeleComponentDAO.getProductVersion() - Error while fetching the component property",
            e);
      }
      catch (PropertyException e)
      {
        LOGGER.warning("Property PRODUCT_VERSION is not present in the EntityPropertyDictionary", e);
      }
    }
    else
    {
      // For update which is not a Gold Image or Installer or Shiphome, check
      // configuration properties "imVersion"
      try
      {
        PropertyGetter propgetter = cmpt.getConfigurationProperties();
        if (propgetter != null)
        {
          productVersion = propgetter.getAsString("imVersion");
        }
      }
      catch (ComponentException e)
      {
        LOGGER.severe(
            "SeleComponentDAO.getProductVersion() - Error while fetching the component property",
            e);
      }
      catch (PropertyException e)
      {
        LOGGER.warning("Property imVersion is not present in the EntityPropertyDictionary", e);
      }

      try
      {
        // Same fallback as the gold image branch, reached when imVersion is missing, blank or
        // unreadable.
        if (productVersion == null || productVersion.trim().length() == 0)
        {
          EntityPropertyDictionary epd = cmpt.getEntityPropertyDictionary();
          productVersion = (String) epd.getType("PRODUCT_VERSION").getInitialValue();
        }
      }
      catch (ComponentException e)
      {
        LOGGER.severe(
            "SeleComponentDAO.getProductVersion() - Error while fetching the component property",
            e);
      }
      catch (PropertyException e)
      {
        LOGGER.warning("Property PRODUCT_VERSION is not present in the EntityPropertyDictionary", e);
      }
    }

    return productVersion;
  }

  // Search criteria for multiple component type
  private void setSearchFilter(SearchManager sm, ANDFilter andFilter,
      ComponentSearchCriteria searchCriteria) throws EntitySearchException, ComponentException
  {
    Filter componentFilter = null;
    Filter statusFilter = null;
    Filter subtypeFilter = null;
    SearchProperty searchProp = null;
    Filter epFilter = null;

    // A null criteria adds no filters, so the AND filter stays empty.
    if (searchCriteria == null)
    {
      return;
    }
    String componentType = searchCriteria.getType();

    // Any non-empty type string adds a filter on ComponentType.COMPONENT. The string's own value
    // is not compared.
    if ((null != componentType) && !componentType.equals(""))
    {
      List<ComponentType> componentTypeList = new ArrayList<ComponentType>();
      componentTypeList.add(ComponentType.COMPONENT);
      componentFilter = sm.createTypeFilter(componentTypeList);
      andFilter.addFilter(componentFilter);
    }

    StateType stateType = searchCriteria.getState();

    // The search matches a single state per call, so getComponentNewList calls setcompDet once per
    // state.
    if (null != stateType)
    {
      List<StateType> stateTypeList = new ArrayList<StateType>();
      stateTypeList.add(stateType);

      statusFilter = sm.createStatusFilter(stateTypeList);
      andFilter.addFilter(statusFilter);
    }

    String subType = searchCriteria.getSubType();

    if ((null != subType) && !subType.equals(""))
    {
      List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();

      // The subtype key is resolved through ComponentType.COMPONENT before it is wrapped in a
      // subtype filter.
      subtypesList.add(ComponentType.COMPONENT.getSubtypeFromKey(subType));

      subtypeFilter = sm.createSubTypeFilter(subtypesList);
      andFilter.addFilter(subtypeFilter);

    }

    String componentName = searchCriteria.getNamePattern();
    if ((null != componentName) && !componentName.equals(""))
    {

      searchProp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
      // The name is matched by case-insensitive equality on NAME, with no wildcards. For example,
      // "DB" matches "db" but not "db12".
      epFilter = sm.createEqualsFilterIgnoreCase(searchProp, componentName);
      andFilter.addFilter(epFilter);

    }

  }

}
