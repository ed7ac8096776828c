package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectAdapterWithLocale;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectListAdapter;
import oracle.sysman.emdrep.jobs.procedure.ui.util.MessageUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.SwlibUtil;

/**
 * This bean is a subclass of PATableBean. It is used by
 * component selection tables (e.g., software library entities table)
 * on the User Interface. It currently supports searching for
 * any ComponentType along with paged browsing of the results.
 */
public class PAComponentTableBean extends PATableBean
{
  private static final org.apache.log4j.Category LOGGER =
    org.apache.log4j.Category.getInstance(PAComponentTableBean.class);

  /**
   * Search results stored in TableData will be arrays of ComponentSummary's.
   * this field will hold a copy of that for convinience.
   */
  protected ComponentSummary[] m_oSearchResults;

  // Search criteria data.
  /**
   * The conponent type to search for.
   */
  protected String m_sType;
  /**
   * A pattern to match against the component name.
   */
  protected String m_sReferenceName;
  /**
   * Either "ANY" or "LATEST_MATCHING"
   */
  protected String m_sRevision;
  /**
   * Optional component subtype parameter.
   */
  protected String m_sSubType;
  /**
   * Optional filename to match against the component.
   */
  protected String m_sFilename;
  /**
   * Optional maturity type to filter against.
   */
  protected String m_sMaturity;
  /**
   * Optional component state to filter against.
   */
  protected String m_sStatus;
  /**
   * Optional author of the component used for searching.
   */
  protected String m_sAuthor;
  /**
   * Optional product name for search.
   */
  protected String m_sProductName;

  /**
   * Determines if search should return an empty element for user to select nothing (TRUE) or not (FALSE).
   */
  protected boolean m_bAddEmptyChoice;


  /**
   * Index of the selected row.
   * Used when scrolling through a table, the selected row should not change
   * when the user presses prev, next. Note that these indices are into m_oTableData.
   */
  protected int m_iSelectedIndex;

  /**
   * Denotes inside component detail that table needs adjustment after a reselect is made
   */
  private boolean m_bAdjustDisplayRowAfterReselect;

  /**
   * Constructor that creates a Entity Table bean.
   * @param tableName used to keep added values unique across pages.
   * @param type the ComponentType used for the search, may not be null or empty.
   * @param subType The ComponentSubType to filter with.  It may be null or an "any" key string
   *                to denote it should not be used for searching.
   */
  public PAComponentTableBean(String tableName,
                              String type,
                              String subType)
  {
    // The default search looks only at the latest matching revision of components in the READY
    // state.
    this(tableName, type, subType, "LATEST_MATCHING", StateType.READY.getKey().toString());
  }

  /**
   * Constructor that creates a Component Table bean for a particular type, subtype, revision, and status.
   * @param tableName used to keep added values unique across pages.
   * @param type the ComponentType used for the search, may not be null or empty.
   * @param subType The ComponentSubType to filter with.  It may be null or an "any" key string
   *                to denote it should not be used for searching.
   * @param revision Either "ANY" or "LATEST_MATCHING", which denoted whether or
   *                 not the search should be a latest revision or simply any revision (versions of fixes).
   * @param status The component state to filter with. This may be set to an "any" key string
   *               to denote it should not be used for searching.
   */
  public PAComponentTableBean(String tableName,
                              String type,
                              String subType,
                              String revision,
                              String status)
  {
    // Reference name, filename, author and product name are left null so they add no filter, and
    // maturity is set to the "any" key so it is skipped too.
    this(tableName, false, type, subType, revision, status, null, null, AnyType.getAny().getKey().toString(), null, null);
  }

  /**
   * Constructor that creates a Component Table bean for a particular type, name state and maintype
   * The search results table created will be able to show data for specific version.
   * @param tableName used to keep added values unique across pages.
   * @param addEmptyChoice makes user able to select no value.
   * @param type the ComponentType used for the search, may not be null or empty.
   * @param subType The ComponentSubType to filter with.  It may be null or an "any" key string
   *                to denote it should not be used for searching.
   * @param revision Either: "ANY" or "LATEST_MATCHING", which denotes whether or
   *        the search should be a latest revision or simply any revision (i.e. fixes).
   * @param status The component state to filter with. This may be set to an "any" key string
   *               to denote it should not be used for searching.
   * @param referenceName A name to use for filtering.  Can handle wildcards.  May be null.
   * @param filename An optional filename to filter results.  May be null.
   * @param maturity Optional maturity type to filter against.  Set to "any" string to make sure not used.
   * @param author Optional author of the component used for searching.
   * @param productName Optional product name for search.
   */
  public PAComponentTableBean(String tableName,
                              boolean addEmptyChoice,
                              String type,
                              String subType,
                              String revision,
                              String status,
                              String referenceName,
                              String filename,
                              String maturity,
                              String author,
                              String productName)
  {
    // A block size of 10 rows per page is used when none is given.
    this(tableName, 10, addEmptyChoice, type, subType, revision, status, referenceName, filename, maturity, author, productName);
  }

  /**
   * Constructor that creates a Entity Table bean.
   * The search results table created will be able to show data for specific version.
   * NOTE: Will be able to show data with blocksize not equal to the general configured blocksize
   * @param tableName used to keep added values unique across pages.
   * @param blockSize The blocksize for how many rows of data should be shown.
   * @param addEmptyChoice makes user able to select no value.
   * @param type the ComponentType used for the search, may not be null or empty.
   * @param subType The ComponentSubType to filter with.  It may be null or an "any" key string
   *                to denote it should not be used for searching.
   * @param revision Either: "ANY" or "LATEST_MATCHING", which denotes whether or
   *        the search should be a latest revision or simply any revision (i.e. fixes).
   * @param status The component state to filter with. This may be set to an "any" key string
   *               to denote it should not be used for searching.
   * @param referenceName A name to use for filtering.  Can handle wildcards.  May be null.
   * @param filename An optional filename to filter results.  May be null.
   * @param maturity Optional maturity type to filter against.  Set to "any" string to make sure not used.
   * @param author Optional author of the component used for searching.
   * @param productName Optional product name for search.
   */
  public PAComponentTableBean(String tableName,
                              int blockSize,
                              boolean addEmptyChoice,
                              String type,
                              String subType,
                              String revision,
                              String status,
                              String referenceName,
                              String filename,
                              String maturity,
                              String author,
                              String productName)
  {
    // The table name and block size go to PATableBean; table data starts as null until
    // searchForComponents fills it.
    super(tableName, null, blockSize);
    m_bAddEmptyChoice = addEmptyChoice;
    // Set search criteria into bean that will be used by searchManager.
    m_sType = type;
    m_sSubType = subType;
    m_sRevision = revision;
    m_sStatus = status;
    m_sReferenceName = referenceName;
    m_sFilename = filename;
    m_sMaturity = maturity;
    m_sAuthor = author;
    m_sProductName = productName;

    // The selection starts on the first search result and no display adjustment is pending.
    m_iSelectedIndex = 0;
    m_bAdjustDisplayRowAfterReselect = false;
  }

  // Getters and Setters
  public String getType()
  {
    return m_sType;
  }

  public void setType(String type)
  {
    m_sType = type;
  }

  public String getReferenceName()
  {
    return m_sReferenceName;
  }

  public void setReferenceName(String name)
  {
    m_sReferenceName = name;
  }

  public String getRevision()
  {
    return m_sRevision;
  }

  public void setRevision(String revision)
  {
    m_sRevision = revision;
  }

  public String getSubType()
  {
    return m_sSubType;
  }

  public void setSubType(String subtype)
  {
    m_sSubType = subtype;
  }

  public String getFilename()
  {
    return m_sFilename;
  }

  public void setFilename(String filename)
  {
    m_sFilename = filename;
  }

  public String getMaturity()
  {
    return m_sMaturity;
  }

  public void setMaturity(String maturity)
  {
    m_sMaturity = maturity;
  }

  public String getStatus()
  {
    return m_sStatus;
  }

  public void setStatus(String status)
  {
    m_sStatus = status;
  }

  public String getAuthor()
  {
    return m_sAuthor;
  }

  public void setAuthor(String author)
  {
    m_sAuthor = author;
  }

  public String getProductName()
  {
    return m_sProductName;
  }

  public void setProductName(String name)
  {
    m_sProductName = name;
  }


  public boolean isAddEmptyChoice()
  {
    return m_bAddEmptyChoice;
  }

  public void setAddEmptyChoice(boolean isAddEmptyChoice)
  {
    m_bAddEmptyChoice = isAddEmptyChoice;
  }


  /**
   * Searches the software library for components matching
   * the search properties set into the instance variables.
   * @param request The servlet request object.  Used for error message display.
   * @return The list of results matching the search, this should equal getTableData().
   */
  public List searchForComponents(HttpServletRequest request)
  {
    // The table data is replaced before any step can fail, so every early return below hands back
    // an empty list rather than stale results from an earlier search.
    m_oTableData = new Vector();

    oracle.sysman.emSDK.swlib.component.search.SearchManager sm;
    try
    {
      sm = SwlibUtil.getSearchManager();
    }
    catch (PAFException e)
    {
      LOGGER.error("Unable to search for components", e);
      MessageUtil.showMessageDirect(request, "error", PAUtil.getPAResourceString(
        request, "PA_SEARCH_ENTITIES_ERR_HDR"), PAUtil.getPAResourceString(request, "PA_SEARCH_ENTITIES_ERR_MSG"));
      return m_oTableData;
    }

    // Sets up a basic filter based on the given component type.
    List<ComponentType> types = new ArrayList<ComponentType>();
    // The type filter is always added, so m_sType must name a known ComponentType; the subtype
    // lookup below also depends on this value.
    ComponentType ct = ComponentType.fromInternalName(m_sType);
    types.add(ct);
    Filter typeFilter = sm.createTypeFilter(types);
    // Attach all optionally selected filters to a root AND filter.
    ANDFilter andFilter = sm.createANDFilter();
    andFilter.addFilter(typeFilter);

    // Try to filter against the given reference name.
    if(!JCLUtil.isEmpty(m_sReferenceName))
    {
      SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
      // The name is matched as a pattern so wildcards in the reference name can widen the search.
      Filter filter = sm.createMatchesFilter(sp, m_sReferenceName, true);
      andFilter.addFilter(filter);
    }

    // Attempts to filter with any given subtype for the type,
    // only if the subtype key is set and not "any".
    if (!passEnumTypeAsNull(m_sSubType))
    {
      List<ComponentSubtype> subtypes = new ArrayList<ComponentSubtype>();
      try
      {
        // A subtype that does not belong to the type aborts the whole search with an empty result
        // instead of searching without the subtype filter.
        subtypes.add(ct.getSubtypeFromInternalName(m_sSubType));
      }
      catch (ComponentException e)
      {
        LOGGER.error("Unable to find any SubType '" + m_sSubType + "' for ComponentType '" + m_sType + "'", e);
        MessageUtil.showMessageDirect(request, "error", PAUtil.getPAResourceString(
          request, "PA_SEARCH_ENTITIES_ERR_HDR"), PAUtil.getPAResourceString(request, "PA_SEARCH_ENTITIES_ERR_MSG"));
        return m_oTableData;
      }
      Filter filter = sm.createSubTypeFilter(subtypes);
      andFilter.addFilter(filter);
    }

    // Attempt to filter on components with the selected maturity, only if a valid key.
    if (!passEnumTypeAsNull(m_sMaturity))
    {
      List<MaturityType> mt = new ArrayList<MaturityType>();
      // The maturity key is passed through as given; only null or the "any" key skips this filter.
      mt.add(MaturityType.fromKeyString(m_sMaturity));
      Filter filter = sm.createMaturityFilter(mt);
      andFilter.addFilter(filter);
    }

    // Attempts to filter compnonents with the selected state. Return single status if non-any status
    if (!passEnumTypeAsNull(m_sStatus))
    {
      List<StateType> st = new ArrayList<StateType>();
      // An explicit status yields a filter on exactly that one state.
      st.add(StateType.fromKey(m_sStatus));
      Filter filter = sm.createStatusFilter(st);
      andFilter.addFilter(filter);
    }
    // If no status is provided, restrict the search to ACTIVE, INACTIVE and READY components.
    if (passEnumTypeAsNull(m_sStatus))
    {
      // Without a status, the search is limited to ACTIVE, INACTIVE and READY, so components in
      // any other state never appear.
      List<StateType> st = new ArrayList<StateType>();
      st.add(StateType.ACTIVE);
      st.add(StateType.INACTIVE);
      st.add(StateType.READY);
      Filter filter = sm.createStatusFilter(st);
      andFilter.addFilter(filter);
    }


    // Attempts to filter on the author's name if set.
    if (!JCLUtil.isEmpty(m_sAuthor))
    {
      SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.OWNER);
      Filter filter = sm.createEqualsFilter(sp, m_sAuthor);
      andFilter.addFilter(filter);
    }

    // If filename given, attempt to filter for that filename.
    if (!JCLUtil.isEmpty(m_sFilename))
    {
      SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.FILE_NAME);
      Filter filter = sm.createEqualsFilter(sp, m_sFilename);
      andFilter.addFilter(filter);
    }

    // If a product name is given, attempts to filter on that.
    if (!JCLUtil.isEmpty(m_sProductName))
    {
      // Product is searched as an entity property named "PRODUCT" rather than a basic property.
      SearchProperty sp = sm.createEntityPropertySearchProperty("PRODUCT");
      Filter filter = sm.createEqualsFilter(sp, m_sProductName);
      andFilter.addFilter(filter);
    }

    // Finally perform the search to the repository.
    try
    {
      // Perform the search.
      boolean onlyLatestVersion = ("LATEST_MATCHING".equals(m_sRevision));
      // Any revision value other than "LATEST_MATCHING", including null, searches all revisions.
      m_oSearchResults = sm.search(andFilter, onlyLatestVersion);
      // Copy the ComponentSummary's into the table data.
      if (m_oSearchResults != null && m_oSearchResults.length > 0)
      {
        for (int i=0; i < m_oSearchResults.length; i++)
        {
          // Table rows and m_oSearchResults hold the same summaries in the same order, so an index
          // into one is valid for the other.
          m_oTableData.add(m_oSearchResults[i]);
        }
      }
    }
    catch (EntitySearchException e)
    {
      LOGGER.error("Unable to search for components", e);
      MessageUtil.showMessageDirect(request, "error", PAUtil.getPAResourceString(
        request, "PA_SEARCH_ENTITIES_ERR_HDR"), PAUtil.getPAResourceString(request, "PA_SEARCH_ENTITIES_ERR_MSG"));
    }

    return m_oTableData;
  }

  /**
   * Determine if the enum key is something set to "any" or not set.
   * @param value a key string that may be set to an "any" type or null.
   * @return true if it does not matter and the search criteria should not use it.  False otherwise.
   */
  private static boolean passEnumTypeAsNull(String value)
  {
    // Null and the "any" key both mean the criterion is left out of the search.
    return (null == value || AnyType.getAny().getKey().toString().equals(value));
  }


  /**
   * Returns the displayed table data, translated for the requested locale,
   * with pertinent properties from each ComponentSummary in a Map.
   * @return A data object wrapping the displayed component maps.
   */
  public DataObject getTranslatedDisplayedTableData()
  {
    // The locale is supplied when the UI reads the value, so the rows are built in the viewer's
    // language on each read.
    return new DataObjectAdapterWithLocale()
    {
      public Object getValue(Locale locale)
      {
        return new DataObjectListAdapter(getDisplayedTableData(locale));
      }
    };
  }


  /**
   * Returns the displayed table data with pertinent properties from the ComponentSummary
   * in a Map per row.
   * @param locale the locale to use.
   * @return The displayed table data as a list of component maps.
   */
  public List getDisplayedTableData(Locale locale)
  {
    // Only the current page of rows is converted, not the full result set.
    List displayedRows = super.getDisplayedTableData();
    List displayedComponents = new Vector();

    // turn displayed rows into data readable by the UI.
    if (null != displayedRows)
    {
      for (int i=0; i < displayedRows.size(); i++)
      {
        ComponentSummary cs = (ComponentSummary) displayedRows.get(i);

        URN urn = cs.getUrn();
        try
        {
          // A row whose component details cannot be read is logged and dropped, so later rows
          // shift up and stop lining up with table data indexes.
          Map component = ProvisioningUtilUI.getUIComponentFromCompSummary(cs, false);
          displayedComponents.add(component);
        }
        catch (ComponentException ce)
        {
          LOGGER.error("Unable to retrieve component information for URN="+urn.toString(), ce);
        }
      }
    }
    // If wished to display no selection at the top, add it.
    if (m_bAddEmptyChoice)
    {
      String text = PAUtil.getPAResourceString(locale, "PA_COMPONENT_TABLE_CHOOSE_LATER");
      // The no-selection entry goes first, which shifts every real component one position down in
      // the returned list.
      displayedComponents.add(0, ProvisioningUtilUI.getUIComponentNoSelection(text));
    }
    return displayedComponents;
  }


  /**
   * Returns a single component of the search results.
   * @param index Index of the row to retrieve a component for.
   * @return A map containing a bunch of keys of pertinent ComponentSummary properties,
   *         which can readily be used by the UI.
   */
  public Map getComponent(int index)
  {
    // Out-of-range or negative indexes, or a search that has not run yet, return null rather than
    // throwing.
    if ((index >= 0) && (m_oSearchResults != null && m_oSearchResults.length > index))
    {
      // The index here is into the full search results, not into the displayed page.
      URN urn = m_oSearchResults[index].getUrn();
      try
      {
        Map component = ProvisioningUtilUI.getUIComponentFromCompSummary(m_oSearchResults[index], false);
        return component;
      }
      catch (ComponentException ce)
      {
        LOGGER.error("Unable to retrieve component information for URN="+urn.toString(), ce);
        return null;
      }
    }
    else
    {
      return null;
    }
  }


  /**
   * Returns a single component of the displayed table data.
   * @param index Index of the row to retrieve a component for.
   * @param locale the locale to use while translating component data.
   * @return A map containing a bunch of keys of pertinent ComponentSummary properties,
   *         which can readily be used by the UI.
   */
  public Map getComponentFromDisplayedData(int index, Locale locale)
  {
    // This rebuilds the displayed rows each call, so the index counts the empty-choice row when it
    // is enabled.
    List displayedRows = getDisplayedTableData(locale);
    if (index >= 0 && (null != displayedRows) && (displayedRows.size() > index))
    {
      return (Map) displayedRows.get(index);
    }
    else
    {
      return null;
    }
  }

  // Getters for the selected index.
  public int getSelectedIndex()
  {
    return m_iSelectedIndex;
  }

  public Integer getSelectedIndexInteger()
  {
    // Wrapped for callers that need an object rather than a primitive.
    return new Integer(getSelectedIndex());
  }

  /**
   * Figures out which selected row will be in the displayed table data.
   * This is necessary because arbitarity selected rows may not be in the
   * displayed table data.
   * @return An index of row in the current display of getDisplayedTableData() that has
   *         the selected component in it, or 0 if it is not displayed.
   */
  public int getSelectedIndexInDisplayedRows()
  {
    // m_iRowIndex is 1-based while the selection is 0-based; with row index 11 and block size 10,
    // selection 14 maps to display row 4.
    if ((m_iSelectedIndex >= m_iRowIndex - 1) && (m_iSelectedIndex - (m_iRowIndex - 1) < m_iBlockSize))
    {
      // A selection off the current page maps to 0, the same value as the first displayed row.
      return m_iSelectedIndex - (m_iRowIndex - 1);
    }
    else
    {
      return 0;
    }
  }


  /**
   * Returns the selected index within the displayed rows, wrapped in an Integer.
   * @return The selected index within the displayed rows, wrapped in an Integer.
   */
  public Integer getSelectedIndexInDisplayedRowsInteger()
  {
    return new Integer(getSelectedIndexInDisplayedRows());
  }

  /**
   * Sets a specific component within the m_oTableData as selected using
   * a uniquely identifies component URN string.
   * @param urn The URN of the component to select.
   */
  public void setSelectedComponent(String urn)
  {
    // A null URN or no search results leaves the selection unchanged.
    if ((null != m_oSearchResults) && (null != urn))
    {
      for (int i = 0; i < m_oSearchResults.length; i++)
      {
        URN curURN = m_oSearchResults[i].getUrn();
        // If the same URN appears more than once, the last match wins because the loop does not
        // stop.
        if (urn.equals(curURN.toString()))
        {
          m_iSelectedIndex = i;
        }
      }
    }
  }


  /**
   * Sets the selected index.
   * @param index index of the selected row.
   */
  public void setSelectedIndex(int index)
  {
    // The index is not checked against the results; adjustDisplayedRows clamps it later.
    m_iSelectedIndex = index;
  }


  /**
   * Returns the number of search results.
   * @return The number of search results
   */
  public int size()
  {
    if (m_oSearchResults != null)
    {
      return m_oSearchResults.length;
    }
    else
    {
      return 0;
    }
  }


  /**
   * Moves the displayed rows so that the currently selected
   * component is shown, clamping the selection to the search results.
   */
  public void adjustDisplayedRows()
  {
    // Running the adjustment clears any pending reselect request.
    m_bAdjustDisplayRowAfterReselect = false;
    if (m_oSearchResults == null || m_oSearchResults.length == 0)
    {
      m_iSelectedIndex = 0;
      // With no results the view goes back to the first page, which is row index 1.
      m_iRowIndex = 1;
    }
    else if (m_oSearchResults != null && (m_iSelectedIndex >= m_oSearchResults.length))
    {
      // An out-of-range selection is clamped to the last result and the view steps forward in
      // whole blocks toward the last page.
      m_iSelectedIndex = m_oSearchResults.length - 1;
      while (m_iRowIndex + m_iBlockSize <= m_oSearchResults.length)
      {
        m_iRowIndex = m_iRowIndex + m_iBlockSize;
      }
    }
    else
      // selected row is after the current page
      if (m_iSelectedIndex >= (m_iRowIndex - 1 + m_iBlockSize))
      {
        // Pages advance in whole blocks until the selection lies inside the current page.
        while (m_iSelectedIndex >= (m_iRowIndex - 1 + m_iBlockSize))
        {
          m_iRowIndex = m_iRowIndex + m_iBlockSize;
        }
      }
      else
        if (m_iSelectedIndex < (m_iRowIndex - 1))
        {
          // selected row is before the current page
          while (m_iSelectedIndex < (m_iRowIndex - 1) && m_iRowIndex > 0)
          {
            // Pages step back in whole blocks; the guard on the row index stops the loop once it
            // falls to 0 or below.
            m_iRowIndex = m_iRowIndex - m_iBlockSize;
          }
        }
  }


  /**
   * Determine if the displayed rows need adjustment after a reselect is made.
   * @return True if adjustment is needed
   */
  public boolean isAdjustDisplayedRowsAfterReselect()
  {
    // Set through the setter to request that adjustDisplayedRows be run after a new selection.
    return m_bAdjustDisplayRowAfterReselect;
  }


  /**
   * Set if the displayed rows need adjustment after a reselect is made.
   * @param isAdjust True if adjustment is needed
   * False otherwise
   */
  public void setAdjustDisplayedRowsAfterReselect(boolean isAdjust)
  {
    m_bAdjustDisplayRowAfterReselect = isAdjust;
  }
}
