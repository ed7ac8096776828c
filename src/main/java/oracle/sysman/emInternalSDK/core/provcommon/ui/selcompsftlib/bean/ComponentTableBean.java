package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.SelComponentConstants;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.SelComponentUtil;
import oracle.sysman.emSDK.core.util.comparator.NamedStringComparator;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * This bean class is designed to provide data model for the Select Components table, which is used by
 * DataTable - &lt;inp:DataTable id="componentsTable" /&gt; and corresponding JSP widgets.
 *
 */
public class ComponentTableBean
{
  private GenDataObjectList m_Comp_table;
  private oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria criteria = null;

  private String type = "";
  private String NamePattern = "";
  private String referenceName = "";
  private String revision = "";
  private String subTypeChoice = null;
  private String filename = "";
  private String maturity = null;
  private String status = null;
  private String author = "";
  private String productName = "";
  private String returnURL = "";
  HashMap hmpComponents = null;
  private String CallBackEvent = null;
  private String TableID = "";
  private String productVersion = "";
  private String productInternalNameProperty = "";

  private Map    m_uiData = null; // UI characteristics for all UI elements
  private String basicCompVersion = "0.0.0.0.0";
  private String highestCompVersion = "99.99.99.99.99";
  private String CompVersionToolTip = "";

  private String installType = "";
  private String shiphomeCompName = "";
  private String shiphomeCompPath = "";
  private String header = null;
  private ResourceBundle   rsrcBundle    = null;


  private ArrayList arlSubtypeIncludeList = null;
  private ArrayList subtypesList = null;
  private ArrayList pltfList  = null; // filter components by platform
  private ArrayList pltfIdList = null; // filter components by platformId
  
  private static final int BLOCK_SIZE = 5;
  
  private boolean installTypeCheck = false;
  private ArrayList componentList= null;
  private String displayTipText = "true";
  private boolean disableVersionCheck = false;
  private int blockSize = 0;
  private boolean checkAllProductsType = false;

  private static Logger s_log = Logger.getLogger(ComponentTableBean.class);


  /**
   * Constructor.
   *
   * Instantiates the GenDataObjectList for containing the available components.
   *
   * Sets the default velue of those UI elements that have get/set properties.
   *
   * @param request the HttpServletRequest used to look up the resource bundle
   */
  public ComponentTableBean(HttpServletRequest request)
  {
    // blockSize is still 0 here because field initializers have just run, so this branch always
    // applies in the constructor; a later setBlockSize only changes the reported value, not the
    // page size of this table.
    if(blockSize == 0)
    {
      // The table is created before setTableColInfo and initializeCols run, because both of them
      // write into it or into the columns derived from it.
      m_Comp_table = new GenDataObjectList(true, BLOCK_SIZE);
      blockSize = BLOCK_SIZE;
    }else
    {
      m_Comp_table = new GenDataObjectList(true, blockSize);
    }

    criteria = new ComponentSearchCriteria();

    this.m_uiData = new HashMap();
    this.arlSubtypeIncludeList = new ArrayList();
    installTypeCheck = false;
    // The resource bundle must be loaded before setTableColInfo, which looks up every column label
    // in it; a missing key there makes the constructor fail.
    rsrcBundle    = SelComponentUtil.getResourceBundle(request);
    this.checkAllProductsType = false;
    // This overrides the field default of 0.0.0.0.0, so a fresh bean disables rows whose product
    // version is below 10.1.2 until setComponentBaseVersion is called.
    this.basicCompVersion = "10.1.2";
    this.subtypesList = new ArrayList();
    hmpComponents = new HashMap();
    setTableColInfo();
    initializeCols();
  }

  /** This is the list of name-keys for the columns. */
  String[]  strCols =
  {
    "SC_COMP_NAME_CH",
    "SC_COMP_LOCATION",
    "SC_COMP_VENDOR",
    "SC_COMP_TYPE_CH",
    "SC_COMP_REVISION_CH",
    "SC_COMP_STATUS_CH",
    "SC_COMP_MATURITY_CH",
    "SC_COMP_LAST_MODIFIED_BY_CH",
    "SC_COMP_LAST_MODIFIED_CH",
    "SC_COMP_PRODUCT_NAME_CH",
    "SC_COMP_PRODUCT_VERSION_CH",
    "SC_COMP_DESC_CH",
    "SC_COMP_URN",
    "SC_SUB_TYPE",
    "SC_FILE_NAME"
  };

  /**
   * Returns the minimum value/index of the table, counted from 1.
   *
   * @return  the minimum value/index of the table.
   */
  public int getMinVal()
  {
    // The table keeps zero-based positions, while the page shows one-based ones; for example an
    // internal minimum of 0 is shown as 1.
    return m_Comp_table.getMin() + 1;
  }

  /**
   * Returns the maximum value/index of the table.
   *
   * @return  the maximum value/index of the table.
   */
  public int getMaxVal()
  {
    return m_Comp_table.getMax();
  }

  /**
   * Returns the current value/index of the row that should appear as first row on the page.
   * This will actually result in display of that row and the rows those will appear after
   * that row. The rows those will come before this row will not display.
   *
   * @return  the current value/index of the table.
   */
  public int getCurrVal()
  {
    // Like getMinVal, this turns the zero-based start into a one-based value: an internal start of
    // 10 is returned as 11.
    return m_Comp_table.getStart() + 1;
  }

  /**
   * Sets the currVal data to pass.
   * @param start , the start currVal to set
   */
  public void setStart(int start)
  {
    // Values of 0 or below are ignored, so the table keeps its current start; a one-based 1
    // becomes the internal start 0.
    if(start>0)
    {
      m_Comp_table.setStart(start-1);
      // Piecemeal mode is switched on only when an explicit start is given, so that the table
      // shows the block beginning at that row.
      m_Comp_table.setPieceMeal(true);
    }
  }

  /**
   * *** <B> Advanced Features Related Methods START Here </B> ***
   */

  /**
   * Sets whether to render the Component Name Column.
   * @param render , the render to set
   */
  public void setComponentNameColumn(boolean render)
  {
    setUIData("SC_COMP_NAME_CH","render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render the Component Type column.
   * @param render , the render to set
   */
  public void setComponentTypeColumn(boolean render)
  {
    setUIData("SC_COMP_TYPE_CH","render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component Revision Column.
   * @param render , the render to set
   */
  public void setComponentRevisionColumn(boolean render)
  {
    setUIData("SC_COMP_REVISION_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component Status Column.
   * @param render , the render to set
   */
  public void setComponentStatusColumn(boolean render)
  {
    setUIData("SC_COMP_STATUS_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component Maturity Column .
   * @param render , the render to set
   */
  public void setComponentMaturityColumn(boolean render)
  {
    setUIData("SC_COMP_MATURITY_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render 'Last Modified By' Column.
   * @param render , the render to set
   */
  public void setComponentLastModifiedByColumn(boolean render)
  {
    setUIData("SC_COMP_LAST_MODIFIED_BY_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render 'Last Modified' Column.
   * @param render , the render to set
   */
  public void setComponentLastModifiedColumn(boolean render)
  {
    setUIData("SC_COMP_LAST_MODIFIED_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component Description Column.
   * @param render , the render to set
   */
  public void setComponentDescColumn(boolean render)
  {
    setUIData("SC_COMP_DESC_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render 'Product Name' Column.
   * @param render , the render to set
   */
  public void setComponentProductNameColumn(boolean render)
  {
    setUIData("SC_COMP_PRODUCT_NAME_CH", "render",  Boolean.valueOf(render));
  }

  /**
   * Sets whether to render 'Product Version' Column.
   * @param render , the render to set
   */
  public void setComponentProductVersionColumn(boolean render)
  {
    setUIData("SC_COMP_PRODUCT_VERSION_CH", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component URN Column.
   * @param render , the render to set
   */
  public void setComponentURNColumn(boolean render)
  {
    setUIData("SC_COMP_URN", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Component Location Column.
   * @param render , the render to set
   */
  public void setComponentLocationColumn(boolean render)
  {
    setUIData("SC_COMP_LOCATION", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render Vendor Column.
   * @param render , the render to set
   */
  public void setVendorColumn(boolean render)
  {
    setUIData("SC_COMP_VENDOR", "render", Boolean.valueOf(render));
  }

  /**
   * Sets whether to render the Product Name Field in searchcriteria region
   * @param render , the render to set
   */
   public void setProductNameSrchCriteriaRender(boolean render)
   {
      setUIData("productName", "render",   Boolean.valueOf(render));
   }

  /**
   * Sets whether to render the Author Field in searchcriteria region
   * @param render , the render to set
   */
   public void setAuthorSrchCriteriaRender(boolean render)
   {
      setUIData("author", "render",   Boolean.valueOf(render));
   }

  /**
   * Sets whether to render the Maturity Field in searchcriteria region.
   * @param render , the render to set
   */
   public void setMaturitySrchCriteriaRender(boolean render)
   {
      setUIData("maturity", "render", Boolean.valueOf(render));
   }

  /**
   * Sets whether the Revision Field in searchcriteria is disabled
   * @param disabled is disabled or not
   */
   public void setRevisionDisabled(boolean disabled)
   {
      setUIData("revision", "disabled",   Boolean.valueOf(disabled));
   }

  /**
   * *** <B> Advanced Features Related Methods END Here </B> ***
   */

  /**
   * Method for binding, does nothing now.
   */
  public void setDisabledBinding()
  {
  }

  /**
   * @return the TableID
   */
  public String getTableID()
  {
    return TableID;
  }

  /**
   * @param TableID, the TableID to set
   */
  public void setTableID(String TableID)
  {
    this.TableID = TableID;
  }

  /**
   * @return the NamePattern
   */
  public String getNamePattern()
  {
      return NamePattern;
  }

  /**
   * @param NamePattern , the NamePattern to set
   */
  public void setNamePattern(String NamePattern)
  {
      this.NamePattern = NamePattern;
  }

  /**
   * @return the search criteria
   */
  public oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria getCriteria()
  {
    return criteria;
  }

  /**
   * @param criteria , the search criteria to set
   */
  public void setCriteria(oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria criteria)
  {
    this.criteria = criteria;
  }

  /**
   * @return the data table.
   */
  public GenDataObjectList getTable()
  {
    return m_Comp_table;
  }

  /**
   * @return the author
   */
  public String getAuthor()
  {
    return author;
  }

  /**
   * @param author , the author to set
   */
  public void setAuthor(String author)
  {
    this.author = author;
  }

  /**
   * @return the filename
   */
  public String getFilename()
  {
    return filename;
  }

  /**
   * @param filename , the filename to set
   */
  public void setFilename(String filename)
  {
    this.filename = filename;
  }

  /**
   * @return the maturity
   */
  public String getMaturity()
  {
    return maturity;
  }

  /**
   * @param maturity , the maturity to set
   */
  public void setMaturity(String maturity)
  {
    this.maturity = maturity;
  }

  /**
   * @return the productName
   */
  public String getProductName()
  {
    return productName;
  }

  /**
   * @param productName , the productName to set
   */
  public void setProductName(String productName)
  {
    this.productName=productName;
  }

  /**
   * @return the referenceName
   */
  public String getReferenceName()
  {
    return referenceName;
  }

  /**
   * @param referenceName , the referenceName to set
   */
  public void setReferenceName(String referenceName)
  {
    this.referenceName = referenceName;
  }

  /**
   * @return the revision
   */
  public String getRevision()
  {
    return revision;
  }

  /**
   * @param revision , the revision to set
   */
  public void setRevision(String revision)
  {
    this.revision = revision;
  }

  /**
   * @return the status
   */
  public String getStatus()
  {
    return status;
  }

  /**
   * @param status , the status to set
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @return the subTypeChoice
   */
  public String getSubTypeChoice()
  {
    return subTypeChoice;
  }

  /**
   * @param subTypeChoice , the subTypeChoice to set
   */
  public void setSubTypeChoice(String subTypeChoice)
  {
    this.subTypeChoice = subTypeChoice;
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return this.type;
  }

  /**
   * @param type, the type to set
   */
  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Sets the status string to Ready. State.READY corresponds to StateType.READY
   */
  public void setStatusToReady()
  {
    setStatus(StateType.READY.getKey().toString());
  }

  /**
   * Sets the disabled attribute of the status string - drop down list.
   * disabled to set
   */
  public void setStatusDisabled(boolean disabled)
  {
    setUIData("status", "disabled",   Boolean.valueOf(disabled));
  }

  /**
   * Sets the disabled attribute of the products name - text field text.
   * disabled to set
   */
  public void setProductNameDisabled(boolean disabled)
  {
    setUIData("productName", "disabled",   Boolean.valueOf(disabled));
  }

  /**
   * Sets-up the search criteria to be used to drive Select Component page table.
   *
   * @param request , the HttpServletRequest
   */
  public void setCriteria(HttpServletRequest request)
  {
    String strAttribute = "";
    // The value read here is discarded on the next line; a fresh criteria object is always built,
    // so no filter from an earlier search carries over.
    ComponentSearchCriteria criteria = getCriteria();

    criteria = new ComponentSearchCriteria();
    // The new criteria is stored before it is filled, so getCriteria returns this same object
    // while the steps below mutate it.
    setCriteria(criteria);

    //
    // type - Component, DBSchema, etc.
    //
    if ((getType() == null) || ( getType().trim().equals("") ))
        setType("COMP_Component"); // advanced search default type
    // A null or blank type falls back to COMP_Component and is written back to the bean, so later
    // calls to getType see the default too.
    criteria.setType(getType());

    //
    // namePattern
    //
    strAttribute = getNamePattern();
    if (strAttribute!=null && !isEmpty(strAttribute))
        criteria.setNamePattern(strAttribute);

    //
    // referenceName
    //
    strAttribute = getReferenceName(); // basic namepattern search stores this value.
    // The reference name also goes into the name pattern and is applied after it, so when both are
    // set the reference name wins.
    if (strAttribute!=null && !isEmpty(strAttribute))
        criteria.setNamePattern(strAttribute);

    //
    // revision
    //
    strAttribute = getRevision();
    // The revision is skipped when it equals the localized "all versions" option label, so
    // matching depends on the resource bundle of this request; an empty revision is still passed
    // on.
    if ((strAttribute != null) && (!strAttribute.equals(SelComponentUtil.getSelCompResourceString(request,"SC_ALL_VERSIONS_OPTION")))) {
        criteria.setRevision(strAttribute);
    }

    //
    // subtype
    //
    strAttribute = getSubTypeChoice();
    // Subtype and maturity come from drop-downs; passEnumTypeAsNull decides which choices count as
    // "no filter" and leave the criterion unset.
    if (! SelComponentUtil.passEnumTypeAsNull(strAttribute))
      criteria.setSubType(strAttribute);

    //
    // maturity
    //
    strAttribute = getMaturity();
    if (! SelComponentUtil.passEnumTypeAsNull(strAttribute))
      criteria.setMaturity(MaturityType.fromKeyString(strAttribute));

    //
    // author
    //
    strAttribute = getAuthor();
    if (strAttribute!=null && !isEmpty(strAttribute))
      criteria.setAuthor(strAttribute);

    //
    // filename
    //
    strAttribute = getFilename();
    if (strAttribute!=null && !isEmpty(strAttribute))
      criteria.setFileName(strAttribute);


    //
    // productName
    //
    strAttribute = getProductName();
    if (strAttribute!=null && !isEmpty(strAttribute))
      criteria.setProductName(strAttribute);

    // This call repeats the one above with the same object, so it has no further effect.
    setCriteria(criteria);
  }

  /**
   * @return the return URL
   */
  public String getReturnURL()
  {
    return returnURL;
  }

  /**
   * @param returnURL , the returnURL to set
   */
  public void setReturnURL(String returnURL)
  {
    this.returnURL = returnURL;
  }

  /**
   * Sets the ComponentData in the ArrayList into the table
   * @param arlList an ArrayList of ComponentData
   */
  public void setComponentDataToTable(ArrayList arlList)
  {
    // Builds the table rows from a list of ComponentData, filtering by platform and flagging rows
    // whose product version is out of range. A null list leaves the table untouched; otherwise the
    // table is cleared first.
    DictionaryData aRow = null;
    GenDataObjectList m_table = getTable();
    ComponentData cmpData = null;

    if (arlList == null)
        return;

    // A locally created table is not stored in the bean, so in that case the rows built below are
    // not reachable through getTable.
    if (m_table == null)
        m_table = new GenDataObjectList();

    m_table.clear();
    m_table.setStart(0);
    for(int i=0;i<arlList.size();i++)
    {
      cmpData = (ComponentData) arlList.get(i);
      // Null entries in the list are skipped without a row.
      if (cmpData != null)
      {
        aRow = new DictionaryData();
        // Every column value goes through NVL, so no row holds null and string sorting and
        // matching never see null.
        aRow.put("SC_COMP_NAME_CH", NVL(cmpData.getName()));
        aRow.put("SC_COMP_TYPE_CH", NVL(cmpData.getType()));
        aRow.put("SC_COMP_REVISION_CH", NVL(cmpData.getVersion()));
        aRow.put("SC_COMP_STATUS_CH", NVL(cmpData.getStatus()));
        aRow.put("SC_COMP_MATURITY_CH", NVL(cmpData.getMaturity()));
        aRow.put("SC_COMP_LAST_MODIFIED_BY_CH", NVL(cmpData.getLastModifiedBy()));
        aRow.put("SC_COMP_LAST_MODIFIED_CH", NVL(cmpData.getLastModified()));
        aRow.put("SC_COMP_PRODUCT_NAME_CH", NVL(cmpData.getProductName()));
        aRow.put("SC_COMP_PRODUCT_VERSION_CH", NVL(cmpData.getProductVersion()));
        aRow.put("SC_COMP_DESC_CH", NVL(cmpData.getDescription()));
        aRow.put("SC_COMP_URN", NVL(cmpData.getUrn()));
        aRow.put("SC_COMP_LOCATION", NVL(cmpData.getComponentLocation()));
        aRow.put("SC_COMP_VENDOR", NVL(cmpData.getVendor()));
        aRow.put("SC_SUB_TYPE", NVL(cmpData.getSubtype()));
        aRow.put("SC_FILE_NAME", NVL(cmpData.getFileName()));
        
        /* generic components: keep only those whose location contains one of the platforms */
        if(pltfList != null && pltfList.size() > 0
          && NVL(cmpData.getSubtype()).equals("SUB_Generic"))
        {
          boolean flag = false;
          String pltfDir = NVL(cmpData.getComponentLocation());
          for(int j=0;j<pltfList.size();j++)
          {
            // This is a substring match on the location, so a platform name that is part of a
            // longer directory name also counts as a match.
            if(pltfDir.indexOf((String) pltfList.get(j)) != -1)
            {
              flag = true;
            }
          }
          
          // A generic component whose location contains none of the platform names gets no row.
          if(flag == false)
          {
            continue;
          }
        }
        /* otherwise keep only components whose OUI platform id is in the list */
        else if(pltfIdList != null && pltfIdList.size() > 0 )
        {
          // Database components are kept only when the shiphome name contains "Database", and
          // cluster components only when it contains "Clusterware" or "Grid Infrastructure"; a
          // null shiphome name is treated as empty and so drops both kinds.
          if((NVL(cmpData.getSubtype()).equals("SUB_OracleDB") &&
              NVL(getShiphomeCompName()).indexOf("Database") == -1) ||
             (NVL(cmpData.getSubtype()).equals("SUB_OracleCRS") &&
              NVL(getShiphomeCompName()).indexOf("Clusterware") == -1 && 
              NVL(getShiphomeCompName()).indexOf("Grid Infrastructure") == -1))
          {
              continue;
          }
          
          PropertyGetter pg = cmpData.getConfigurationProperties();
          String pltfId = "";
          boolean flag = false;

          if (pg != null)
          {
            // A component without the ouiPlatform property keeps the empty id and is dropped
            // unless the id list contains an empty string.
            try
            {
              pltfId = pg.getAsString("ouiPlatform");
            }
            catch (PropertyException e)
            {

            }
          }
         
          // The whole list is always scanned, even after a match; only exact string equality
          // counts.
          for(int j=0;j<pltfIdList.size();j++)
          {
            if(((String) pltfIdList.get(j)).equals(pltfId))
            {
               flag = true;
            }
          }

          if(flag == false)
          {
            continue;
          }
        }

        /*
         *  Disable rows whose product version lies outside the base/highest version range.
         */
        if(!this.disableVersionCheck)
	{
          String productVersion = cmpData.getProductVersion();

          try
          {
            // A row is enabled only when base <= product version <= highest, with both ends
            // included. For example with base 10.1.2 and highest 99.99.99.99.99, version 11.2 is
            // enabled and 10.1.0 is disabled.
            if(compareComponentVersion(this.basicCompVersion,productVersion)<=0 &&
             compareComponentVersion(this.highestCompVersion,productVersion) >= 0)
            {
              aRow.put("isDisable",Boolean.FALSE);
            }else
            {
              aRow.put("isDisable",Boolean.TRUE);
            }

          }catch(IllegalArgumentException  e)
          {
            /*  by default the row should be enabled if an exception occurs */
            aRow.put("isDisable",Boolean.FALSE);
            // compareComponentVersion throws this for a null or non-numeric product version, so
            // such components stay selectable instead of disappearing.
            s_log.severe("IllegalArgumentException in method - setComponentDataToTable", e );
          }
        }else
        {
            // With the version check turned off, every row that passed the platform filters is
            // enabled.
            aRow.put("isDisable",Boolean.FALSE);
        }

        m_table.addItem(aRow);
      }
    }
    // The table is re-sorted on column 0, the component name, after all rows are added.
    m_table.sort(0);
  }

  /**
   * Similar to <code>setComponentDataToTable(ArrayList arlList)</code>, but
   * takes the ComponentDatas from the component list, keeping only those that
   * match the search criteria.
   */
  public void setComponentDataToTable()
  {
    // Builds rows from componentList, keeping only components that pass getSrchResult and the same
    // platform filters as above. Unlike the list overload, the table is cleared even when
    // componentList is null, and the version range check always applies because
    // disableVersionCheck is not consulted.
    DictionaryData aRow = null;
    GenDataObjectList m_table = getTable();
    ComponentData cmpData = null;

    if (m_table == null)
        m_table = new GenDataObjectList();

    m_table.clear();
    m_table.setStart(0);

    if (componentList == null) {
        return;
    }

    for(int i=0;i<componentList.size();i++)
    {
      cmpData = (ComponentData) componentList.get(i);
      // getSrchResult is evaluated only for non-null entries, because it dereferences the
      // component.
      if (cmpData != null && getSrchResult(cmpData))
      {
        aRow = new DictionaryData();
        aRow.put("SC_COMP_NAME_CH", NVL(cmpData.getName()));
        aRow.put("SC_COMP_TYPE_CH", NVL(cmpData.getType()));
        aRow.put("SC_COMP_REVISION_CH", NVL(cmpData.getVersion()));
        aRow.put("SC_COMP_STATUS_CH", NVL(cmpData.getStatus()));
        aRow.put("SC_COMP_MATURITY_CH", NVL(cmpData.getMaturity()));

        aRow.put("SC_COMP_LAST_MODIFIED_BY_CH", NVL(cmpData.getLastModifiedBy()));
        aRow.put("SC_COMP_LAST_MODIFIED_CH", NVL(cmpData.getLastModified()));
        aRow.put("SC_COMP_PRODUCT_NAME_CH", NVL(cmpData.getProductName()));
        aRow.put("SC_COMP_PRODUCT_VERSION_CH", NVL(cmpData.getProductVersion()));

        aRow.put("SC_COMP_DESC_CH", NVL(cmpData.getDescription()));
        aRow.put("SC_COMP_URN", NVL(cmpData.getUrn()));

        aRow.put("SC_COMP_LOCATION", NVL(cmpData.getComponentLocation()));
        aRow.put("SC_COMP_VENDOR", NVL(cmpData.getVendor()));
        aRow.put("SC_SUB_TYPE", NVL(cmpData.getSubtype()));
        aRow.put("SC_FILE_NAME", NVL(cmpData.getFileName()));
        
        /* generic components: keep only those whose location contains one of the platforms */
        if(pltfList != null && pltfList.size() > 0
          && NVL(cmpData.getSubtype()).equals("SUB_Generic"))
        {
          boolean flag = false;
          String pltfDir = NVL(cmpData.getComponentLocation());
          for(int j=0;j<pltfList.size();j++)
          {
            if(pltfDir.indexOf((String) pltfList.get(j)) != -1)
            {
              flag = true;
            }
          }

          if(flag == false)
          {
            continue;
          }
        }
        /* otherwise keep only components whose OUI platform id is in the list */
        else if(pltfIdList != null && pltfIdList.size() > 0 )
        {
          if((NVL(cmpData.getSubtype()).equals("SUB_OracleDB") &&
              NVL(getShiphomeCompName()).indexOf("Database") == -1) ||
             (NVL(cmpData.getSubtype()).equals("SUB_OracleCRS") &&
              NVL(getShiphomeCompName()).indexOf("Clusterware") == -1 &&
              NVL(getShiphomeCompName()).indexOf("Grid Infrastructure") == -1))
          {
              continue;
          }

          PropertyGetter pg = cmpData.getConfigurationProperties();
          String pltfId = "";
          boolean flag = false;

          if (pg != null)
          {
            try
            {
              pltfId = pg.getAsString("ouiPlatform");
            }
            catch (PropertyException e)
            {

            }
          }

          for(int j=0;j<pltfIdList.size();j++)
          {
            if(((String) pltfIdList.get(j)).equals(pltfId))
            {
               flag = true;
            }
          }

          if(flag == false)
          {
            continue;
          }
        }

        // The same inclusive base/highest range decides isDisable here; invalid version strings
        // leave the row enabled.
        String productVersion = cmpData.getProductVersion();

        try
        {
          if(compareComponentVersion(this.basicCompVersion,productVersion)<=0 &&
           compareComponentVersion(this.highestCompVersion,productVersion) >= 0)
          {
            aRow.put("isDisable",Boolean.FALSE);
          }else
          {
            aRow.put("isDisable",Boolean.TRUE);
          }

        }catch(IllegalArgumentException  e)
        {
          /*  by default the row should be enabled if an exception occurs */
          aRow.put("isDisable",Boolean.FALSE);
          s_log.severe("IllegalArgumentException in method - setComponentDataToTable", e );
        }

        m_table.addItem(aRow);
      }
    }

    m_table.sort(0);
  }

  /**
   * Compare two versions to check which one is newer
   * @param version1  Version String to be compared
   * @param version2  Version String to compare
   * @return 1  version1 is later than  version2
   *         -1  version1 is ealier than version2
   *         0  version1 equals to version2
   */
  private int compareComponentVersion(String version1,String version2 ) throws IllegalArgumentException
  {
      // This pattern accepts strings of digits and dots that start with a digit, such as 10.1.2 or
      // 11.; letters, a leading dot or an empty string are rejected.
      String regx = "[0-9]+[\\.0-9]*";

      if(version1 == null || version2 == null || !version1.matches(regx) || !version2.matches(regx))
      {
          throw new IllegalArgumentException("Illegal arguments for method compareComponentVersion: "+
                                             "version1->"+version1+" , version2->"+version2);
      }
      
      OiiiVersion ver1 = new OiiiVersion(version1);
      
      OiiiVersion ver2 = new OiiiVersion(version2);
      
      // Only laterThan is used in both directions, so versions that OiiiVersion considers equal,
      // neither later than the other, yield 0.
      if (ver2.laterThan(ver1))
      {
        return -1;
      }
      
      if (ver1.laterThan(ver2))
      {
        return 1;
      }
      
      return 0;
  }

  /**
   * Decides if the data model (component) qualifies the search criteria.
   *
   * @param cmpt , the component that to be looked up
   * @return boolean , true or false.
   */
  public boolean getSrchResult(ComponentData cmpt)
  {
    boolean result = true;
    String realFileName = null;

    // basic search
    if (referenceName != null)
    {
      // referenceName defaults to "" and every string contains "", so this check filters only when
      // a non-empty reference name is set; the match is a case-sensitive substring match, and a
      // component with a null name throws here.
      if (cmpt.getName().indexOf(referenceName) < 0) {
        result = false;
        return result;
      }
    }

    // advanced search
    if (subTypeChoice!=null) {
      // The "any" key from AnyType means no subtype filter; any other choice needs an exact match,
      // and a component with a null subtype throws.
      if (!subTypeChoice.equals(AnyType.getAny().getKey().toString()))
      {
        if (!cmpt.getSubtype().equals(subTypeChoice))
        {
          return false;
        }
      }
    }

    // fileName
    realFileName = cmpt.getFileName();
    if (filename!=null && filename.length() > 0)
    {
      // When a filename filter is set, a component without a file name never matches; otherwise
      // any file name containing the filter as a substring matches.
      if (realFileName == null) {
          result = false;
          return result;
      }
      else if (realFileName.indexOf(filename) < 0) {
          result = false;
          return result;
      }
    }
    return result;
  }

  /**
   *  Method that does the following:
   *  <ul>
   *    <li> i. <code> if str is null return ""</code>
   *    <li> ii. <code> else return str</code>
   *  <ul>
   * @param str  the String value for which NVL ( NullValueLogic ) is to performed.
   * @return  NVL ( NullValueLogic ) String of str
   */
  public String NVL(String str)
  {
    if(str==null)
    {
      return "";
    }
    else
    {
      return str;
    }
  }

  /**
   * Sets the call back event 
   * @param event  the name of call back event to set.
   */
  public void setCallBackEvent(String event)
  {
    this.CallBackEvent = event;
  }

  /**
   * Getter method for variable CallBackEvent, the name of call back event to set.
   * @return event  the name of call back event to set.
   */
  public String getCallBackEvent()
  {
    return this.CallBackEvent;
  }


  /**
   * Returns get selected items 
   * @return  ComponentData of selected component 
   */
  public ComponentData getSelected(HttpServletRequest request)
  {
    ComponentData cmpData = null;
    String selParam = SelComponentConstants.COMPONENTS_TABLE + ":selected";
    // The selected value is read as a row index into the current table; a non-numeric value makes
    // Integer.parseInt throw NumberFormatException.
    String selected = request.getParameter(selParam);

    if(selected!=null)
    {
      GenDataObjectList m_table = getTable();
      DictionaryData aRow = (DictionaryData) m_table.getItem(Integer.parseInt(selected));
      HashMap hmp = getComponents();
      // The row is mapped back to its ComponentData through its URN, so the components map must be
      // keyed by the same URN strings that were put in the table; a missing key returns null.
      String urn = NVL((String) aRow.selectValue(null, "SC_COMP_URN"));
      cmpData = (ComponentData) hmp.get(urn);
    }
    return cmpData;
  }

  /**
   * Make copy of bean-data, so that later on, we can restore the values.
   * Here data is copied so menifest ( advanced, basic ) can handle the search
   * criteria for components by themself.
   *
   * @param pageInfo PageInfo of current page.
   */
  public void setToRequestFromBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Text inputs go through NVL so the page gets "" rather than null, while the choice values are
    // passed as they are and may be null.
    request.setAttribute("referenceNameInput", NVL(getReferenceName()) );
    request.setAttribute("revisionChoice", getRevision());
    request.setAttribute("compSubTypeChoice", getSubTypeChoice());
    request.setAttribute("filenameInput", NVL(getFilename()));
    request.setAttribute("maturityChoice", getMaturity());
    request.setAttribute("compStatusChoice", getStatus());
    request.setAttribute("authorInput", NVL(getAuthor()));
    request.setAttribute("productNameInput", NVL(getProductName()));
  }

  /**
   * Initializes the the advanced feature table and api's to handle its state.
   */
  public void initializeCols()
  {
    /* Set <code>render: true </code> to all available columns */
    for(int i=0;i<strCols.length;i++)
    {
      // Every column starts with render true, and the default-hidden ones are switched off below;
      // initializeCols must run after this loop for the defaults to take effect.
      setUIData(strCols[i], "render", Boolean.valueOf(true));
    }
    // Hide these columns by default
    setUIData("SC_COMP_MATURITY_CH", "render", Boolean.valueOf(false));
    setUIData("SC_COMP_LAST_MODIFIED_BY_CH", "render",  Boolean.valueOf(false));
    setUIData("SC_COMP_LAST_MODIFIED_CH", "render",   Boolean.valueOf(false));
    setUIData("SC_COMP_DESC_CH", "render",  Boolean.valueOf(false));
    setUIData("SC_COMP_URN", "render", Boolean.valueOf(false));
  }

  /**
   * Sets the desired postive value for attribute of given UI elemenet.
   * @param uiElementName name of UI-element
   * @param attribute name of the attribute
   * @param value value of this attribute
   */
  public void setUIData(String uiElementName, String attribute, Object value)
  {
    HashMap uiElem = null;
    // Attributes are merged per UI element, so setting "disabled" keeps an earlier "render" value
    // for the same element.
    if (m_uiData.containsKey(uiElementName))
    {
        uiElem = (HashMap)m_uiData.get(uiElementName);
    }
    else
    {
        uiElem = new HashMap();
    }
    uiElem.put(attribute, value);
    m_uiData.put(uiElementName, uiElem);
  }

  /**
   * Returns the UI informaion stored for all UI-elements.
   * @return Map ui data
   */
  public Map getUIData()
  {
    return m_uiData;
  }

  /**
   * Returns the UI informaion stored for a UI-element, if exists.
   * <ul>
   * <li>1. <code>else return null</code>
   *
   * @param uiElementName - name of UI-element
   * @param attribute - name of attribute requested
   */
  public Object getUIData(String uiElementName, String attribute)
  {
    // An unknown element or an attribute that was never set both return null.
    HashMap uiElem = (HashMap)m_uiData.get(uiElementName);
    if(uiElem != null)
    {
      return uiElem.get(attribute);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the product version
   * @return String product version 
   */
  public String getProductVersion() {
    return productVersion;
  }

  /**
   * Sets the product version
   * @param productVersion product version string
   */
  public void setProductVersion(String productVersion) {
    this.productVersion = productVersion;
  }

  /**
   * Sets the base component version string
   * @param basicCompVersion  base component version 
   */
  public void setComponentBaseVersion(String basicCompVersion)
  {
      // A null or blank base version falls back to 0.0.0.0.0, which lets any numeric product
      // version pass the lower bound.
      if(basicCompVersion == null || basicCompVersion.trim().isEmpty())
      {
        basicCompVersion = "0.0.0.0.0";
      }
      this.basicCompVersion = basicCompVersion;
  }

  /**
   * Return the base component version
   * @return String component base version
   */
  public String getComponentBaseVersion()
  {
      return this.basicCompVersion;
  }

  /**
   * Sets the highest Component Version String
   * @param highestCompVersion highest component version
   */
  public void setComponentHighestVersion(String highestCompVersion)
  {
     // A null or blank highest version falls back to 99.99.99.99.99, which serves as the open
     // upper bound.
     if(highestCompVersion == null || highestCompVersion.trim().isEmpty())
     {
        highestCompVersion = "99.99.99.99.99";
     }

     this.highestCompVersion = highestCompVersion;
  }

  /**
   * Returns the highest component version
   * @return String highest component version
   */
  public String getComponentHighestVersion()
  {
      return this.highestCompVersion;
  }

  /**
   * Returns the formatted Component Version String. When displaying the versions beyond
   * the basic version, this string will be used as the tooltip.
   * @return Version Of the component
   */
  public String getComponentToolTipVersion()
  {
      String Version = rsrcBundle.getString("SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP");
      String cmpVers = this.basicCompVersion;
      // This fallback matches the constructor default, so the tooltip always names a version; the
      // value is placed into {0} of the message pattern.
      if(cmpVers == null || cmpVers.trim().equals("") )
      {
        cmpVers = "10.1.2";
      }
      
      CompVersionToolTip = MessageFormat.format(Version,(Object[]) new String[]{cmpVers});
      return CompVersionToolTip;
  }


  /**
   *  Logic to setup the columns.
   */
  public void setTableColInfo()
  {
    int                 noOfCols   = strCols.length;
    ColumnInfo[]        colInfo = new ColumnInfo[noOfCols];
    String              column     = null;

    for (int colIdx = 0; colIdx < noOfCols; colIdx++)
    {
      column = strCols[colIdx];
      // Each column gets its localized header and a comparator bound to its key, so sorting
      // compares the values stored under that key in each row.
      colInfo[colIdx] = new ColumnInfo(rsrcBundle.getString(column),
                                       new NamedStringComparator(column), true);
    }
    m_Comp_table.setColumnInfo(colInfo);
  }

  /**
   * @return the column header names as List
   */
  public DataObjectList getColumnHeaders()
  {
    return m_Comp_table.getColumnData();
  }

  /**
   * @param sortState the sort state, logic from here to be implemented by DataTableSourceBean.
   * @param colIdx    int, this value determines on the basis of which column in table, sorting will be done.
   */
  public void sort(String sortState, int colIdx)
  {
    // Only the exact value "descending" sorts with true; any other non-blank state sorts with
    // false, and a null or blank state also uses true.
    if(sortState != null && !sortState.trim().equals("") )
    {
      if(sortState.equals("descending"))
      {
        m_Comp_table.sort(colIdx, true);
      }else
      {
        m_Comp_table.sort(colIdx, false);
      }
    }else
    {
      m_Comp_table.sort(colIdx, true);
    }
  }

  /**
   * Sets error message if user clicks on 'Done' button wd haven't selected any
   * component entry from the table.
   *
   * @param request the HttpServletRequest
   */
  public void setErrorMsg(HttpServletRequest request)
  {
      String errMsg ="";
      HashMap msgInfo = new HashMap();
      errMsg = rsrcBundle.getString("SC_COMPONENT_TABLE_SELECT_ONE_ITEM");
      msgInfo.put("msgType", "error");
      msgInfo.put("errorMsg", errMsg);
      // The map is stored under "msgInfo" on the request, so it lasts only for this request.
      msgInfo.put("render", Boolean.TRUE);

      request.setAttribute("msgInfo", msgInfo);
  }

  public ArrayList getSubtypeIncludeList()
  {
    return arlSubtypeIncludeList;
  }

  public void setSubtypeIncludeList(ArrayList arlSubtypeIncludeList)
  {
    this.arlSubtypeIncludeList = arlSubtypeIncludeList;
  }
  public ArrayList getPltfList()
  {
    return pltfList;
  }

  public void setPltfList(ArrayList pltfList)
  {
    this.pltfList = pltfList;
  }
  public HashMap getComponents()
  {
    return hmpComponents;
  }

  public void setComponents(HashMap hmpComponents)
  {
    this.hmpComponents = hmpComponents;
  }
  public String getInstallType()
  {
    return installType;
  }

  public void setInstallType(String installType)
  {
    this.installType = installType;
  }
  public String getHeader()
  {
    return header;
  }

  public void setHeader(String header)
  {
    this.header = header;
  }

  public String getShiphomeCompName()
  {
    return shiphomeCompName;
  }

  public void setShiphomeCompName(String shiphomeCompName)
  {
    this.shiphomeCompName = shiphomeCompName;
  }
  public int getBlockSize()
  {
    return blockSize;
  }

  public void setBlockSize(int blockSize)
  {
    this.blockSize = blockSize;
  }
  public void setPltfIdList(ArrayList pltfIdList)
  {
    this.pltfIdList = pltfIdList;
  }

  public ArrayList getPltfIdList()
  {
    return pltfIdList;
  }
  public void setAllProductsType(boolean value)
  {
    this.checkAllProductsType = value;
  }

  public boolean getAllProductsType()
  {
    return this.checkAllProductsType;
  }


  public boolean isInstallTypeCheck()
  {
    return installTypeCheck;
  }

  public void setInstallTypeCheck(boolean installTypeCheck)
  {
    this.installTypeCheck = installTypeCheck;
  }
  public ArrayList getSubtypesList()
  {
    return subtypesList;
  }

  public void setSubtypesList(ArrayList subtypesList)
  {
    this.subtypesList = subtypesList;
  }

  public ArrayList getComponentList()
  {
    return componentList;
  }

  public void setComponentList(ArrayList componentList)
  {
    this.componentList = componentList;
  }
  public boolean isDisableVersionCheck()
  {
    return disableVersionCheck;
  }

  public void setDisableVersionCheck(boolean disableVersionCheck)
  {
    this.disableVersionCheck = disableVersionCheck;
  }
  public String getDisplayTipText()
  {
    return displayTipText;
  }

  public void setDisplayTipText(String displayTipText)
  {
    this.displayTipText = displayTipText;
  }
  public String getShiphomeCompPath()
  {
    return shiphomeCompPath;
  }

  public void setShiphomeCompPath(String shiphomeCompPath)
  {
    this.shiphomeCompPath = shiphomeCompPath;
  }
  public String getProductInterlNameProperty()
  {
    return productInternalNameProperty;
  }

  public void setProductInterlNameProperty(String productsProperty)
  {
    this.productInternalNameProperty = productsProperty;
  }
  /**
   * Whitespace-only strings count as empty, so a blank search field never sets a criterion.
   */
  public static boolean isEmpty(String s) {
    return (s == null) || (s.trim().length() == 0);
  }

}
