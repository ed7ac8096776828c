/*
 * Loads saved configuration searches from the repository, turns each one into a single SQL
 * statement, runs it and packs the rows into result tables for the UI. A search is a header plus a
 * tree of sections, each section holding filters. getSearchObject reads the header, then
 * processSearchObject, getSearchFragments and getFilters assemble the section tree. prepareQuery
 * and the recursive getSectionSqlBean then turn that tree into SQL with an ordered list of bind
 * values, which populateResultsTable binds and executes. The same tree can be saved through PL/SQL
 * calls in one transaction, or converted to and from a JAXB XML form. XML import shares the
 * sectionId counter field, and most steps share view objects looked up by instance name.
 */
package oracle.sysman.core.ecm.uimodel.search.applicationModule;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLStreamWriter;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.Session;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.config.ecm.search.ConfigurationSearch;
import oracle.sysman.core.config.ecm.search.FilterSection;
import oracle.sysman.core.config.ecm.search.Filters;
import oracle.sysman.core.config.ecm.search.ObjectFactory;
import oracle.sysman.core.ecm.uimodel.search.Filter;
import oracle.sysman.core.ecm.uimodel.search.FilterSqlBean;
import oracle.sysman.core.ecm.uimodel.search.Results.ResultColumn;
import oracle.sysman.core.ecm.uimodel.search.Results.TableRows;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.ResultsTableCell;
import oracle.sysman.core.ecm.uimodel.search.SearchFragment;
import oracle.sysman.core.ecm.uimodel.search.SearchObject;
import oracle.sysman.core.ecm.uimodel.search.SectionSqlBean;
import oracle.sysman.core.ecm.uimodel.search.UserInputSqlBean;
import oracle.sysman.core.ecm.uimodel.search.applicationModule.common.SearchAM;
import oracle.sysman.core.ecm.uimodel.search.view.ConfigLibraryImpl;
import oracle.sysman.core.ecm.uimodel.search.view.SearchLibraryVOImpl;
import oracle.sysman.core.ecm.uimodel.search.view.TargetTypePropertyNameVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.core.ecm.uimodel.util.MetaColumn;
import oracle.sysman.core.ecm.uimodel.util.MetaSnapshot;
import oracle.sysman.core.ecm.uimodel.util.MetaTable;
import oracle.sysman.core.ecm.uimodel.util.MetaTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public class SearchAMImpl extends EMApplicationModuleImpl
  implements SearchAM
{
  private static Logger s_log = Logger.getLogger(SearchAMImpl.class);
  final String SEARCH_USING_SQL_VO = "SearchUsingSqlVo";
  final String SEARCH_USING_SQL_TEST_VO = "SearchUsingSqlTestVo";

  protected void prepareSession(Session s)
  {
    super.prepareSession(s);
  }

  /**
   * Replaces the ResultsVo instance with one built from an empty query and gives it an empty row
   * set, so the name resolves to a view object that holds no rows.
   */
  public void createDynamicVOFromQuery()
  {
    // The old instance is removed first because a second view object with the same name cannot be
    // created while the first is still registered in this module.
    if (findViewObject("ResultsVo") != null) {
      findViewObject("ResultsVo").remove();
    }
    ViewObjectImpl vo = (ViewObjectImpl)createViewObjectFromQueryStmt("ResultsVo", "");
    vo.executeEmptyRowSet();
  }

  /**
   * Builds and runs the test view object from pQuery. Any JboException is returned rather than
   * thrown, and null means the query ran. On failure the instance is rebuilt empty, so later
   * lookups of the name still find a view object.
   */
  public Exception createDynamicVOFromTestQuery(String pQuery)
  {
    if (findViewObject("SearchUsingSqlTestVo") != null) {
      findViewObject("SearchUsingSqlTestVo").remove();
    }
    try {
      ViewObjectImpl vo = (ViewObjectImpl)createViewObjectFromQueryStmt("SearchUsingSqlTestVo", pQuery);
      vo.executeQuery();
    } catch (JboException e) {
      resetDynamicVOFromQuery("SearchUsingSqlTestVo");
      return e;
    }

    return null;
  }

  /**
   * Same contract as the test variant, but for the SearchUsingSqlVo instance: it returns the
   * JboException raised while building or executing pQuery, or null on success.
   */
  public Exception createDynamicVOFromQuery(String pQuery)
  {
    if (findViewObject("SearchUsingSqlVo") != null) {
      findViewObject("SearchUsingSqlVo").remove();
    }
    try {
      ViewObjectImpl vo = (ViewObjectImpl)createViewObjectFromQueryStmt("SearchUsingSqlVo", pQuery);
      vo.executeQuery();
    } catch (JboException e) {
      resetDynamicVOFromQuery("SearchUsingSqlVo");
      return e;
    }

    return null;
  }

  /**
   * Recreates the named view object with an empty query. A failure here is only logged, so callers
   * still return the exception from their own query rather than one from this reset.
   */
  private void resetDynamicVOFromQuery(String viewObjectName)
  {
    if (findViewObject(viewObjectName) != null) {
      findViewObject(viewObjectName).remove();
    }
    try {
      ViewObjectImpl vo = (ViewObjectImpl)createViewObjectFromQueryStmt(viewObjectName, "");
      vo.executeQuery();
    } catch (Exception e) {
      s_log.severe("SQL Statement incorrect / invalid, please change the sql statement and try again.", e);
    }
  }

  /**
   * Rebuilds ResultsVo from pQuery and binds paramsInput as positional where-clause parameters in
   * list order. paramsInput must not be null, and its size must match the placeholders in pQuery.
   */
  public void createVoWithCustomQuery(String pQuery, ArrayList paramsInput)
  {
    ViewObjectImpl vo = null;
    if (findViewObject("ResultsVo") != null) {
      findViewObject("ResultsVo").remove();
    }
    vo = (ViewObjectImpl)createViewObjectFromQueryStmt("ResultsVo", pQuery);
    vo.setWhereClauseParams(paramsInput.toArray());
    vo.executeQuery();
  }

  /**
   * Runs pQuery on the module's transaction and converts every row into a map of column name to
   * ResultsTableCell. dataTypes and paramsInput are parallel lists of bind types and values.
   * columnNames, columnDisplayNames and columnTargetTypes are parallel lists indexed by result
   * column position. targetTypeOfTargetProperties gives, per column, either a target type whose
   * property names should be translated or null. Whenever rows come back, that last list must have
   * at least as many entries as columnNames, because the per-column translation list is read by
   * column index.
   */
  public ResultsTable populateResultsTable(String pQuery, ArrayList paramsInput, ArrayList dataTypes, ArrayList columnNames, ArrayList columnDisplayNames, ArrayList columnTargetTypes, ArrayList targetTypeOfTargetProperties)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ResultSetMetaData rsmd = null;
    ResultsTable resultsTable = null;
    int count = 0;
    try
    {
      stmt = getDBTransaction().createPreparedStatement(pQuery, -1);

      // JDBC placeholders are 1-based, hence i + 1. Example: dataTypes ['S','N'] with values
      // ["db1", Number 5] gives setString(1, "db1") and setBigDecimal(2, 5). A 'D' value is bound
      // as its string form, or as null. A type letter other than N, S or D leaves that placeholder
      // unbound.
      for (int i = 0; i < dataTypes.size(); i++) {
        switch (((Character)dataTypes.get(i)).charValue()) {
        case 'N':
          stmt.setBigDecimal(i + 1, ((oracle.jbo.domain.Number)paramsInput.get(i)).getBigDecimalValue());
          break;
        case 'S':
          stmt.setString(i + 1, (String)paramsInput.get(i));
          break;
        case 'D':
          stmt.setString(i + 1, java.util.Objects.toString(paramsInput.get(i), null));
        }
      }
      rs = stmt.executeQuery();

      // nlstgp holds one entry per column: null, or a map from internal property name to
      // translated property name for that column's target type. It is built once before the row
      // loop, so the metadata is fetched once per column rather than once per row.
      List nlstgp = new ArrayList();
      if (targetTypeOfTargetProperties != null) {
        for (Object obj : targetTypeOfTargetProperties) {
          String targetType = (String)obj;
          if (targetType == null) {
            nlstgp.add(null);
          }
          else
          {
            HashMap translations = new HashMap();
            List<MetaTargetProperty> tempList = EcmModelNLSUtil.getTargetPropertiesMetadata(this, targetType);
            for (MetaTargetProperty mtp : tempList) {
              translations.put(mtp.getPropertyName(), mtp.getTranslatedPropertyName());
            }
            nlstgp.add(translations);
          }
        }
      }

      boolean isTargetTypeColumn = false;
      // When the second selected column name contains "target_type", that column's value is
      // treated as a target type and localized per row. Example: columnNames ["target_name",
      // "target_type", ...] turns this on, while ["target_name", "host"] does not.
      if ((columnNames.size() > 1) && (((String)columnNames.get(1)).contains("target_type"))) {
        isTargetTypeColumn = true;
      }

      rsmd = rs.getMetaData();
      int resultColumnCount = rsmd.getColumnCount();
      // Flags each result column with 1 if its JDBC type is java.sql.Types.CLOB (2005) and 0
      // otherwise. The flags are used per cell below to attach the Clob object and are also handed
      // to the ResultsTable.
      int[] clobColumns = new int[resultColumnCount];
      int ci;
      for (ci = 1; ci <= rsmd.getColumnCount(); ci++) {
        if (rsmd.getColumnType(ci) == 2005)
          clobColumns[(ci - 1)] = 1;
        else {
          clobColumns[(ci - 1)] = 0;
        }
      }

      List tcb = new ArrayList();

      while (rs.next()) {
        HashMap rowData = new HashMap();
        HashMap parameterMap = new HashMap(2);
        parameterMap.put("target", rs.getObject(1));
        if (isTargetTypeColumn) {
          parameterMap.put("type", rs.getObject(2));
        } else {
          parameterMap.put("type", columnTargetTypes.isEmpty() ? null : columnTargetTypes.get(0));
        }
        int colType = 12;
        Object _colValue = null;
        for (int i = 0; i < columnNames.size(); i++) {
          String col = (String)columnNames.get(i);
          colType = rsmd.getColumnType(i + 1);
          _colValue = rs.getObject(i + 1);
          String colValue;
          // DATE, TIME and TIMESTAMP values (JDBC types 91, 92 and 93) are converted to
          // java.sql.Date and formatted in the request locale, so this path needs a current
          // FacesContext. Other non-null values use String.valueOf, and a SQL NULL stays null.
          if (_colValue != null)
            if ((colType == 91) || (colType == 92) || (colType == 93)) {
              Date date = null;
              if (colType == 92){
                date = new Date(((Time)_colValue).getTime());
               }
              else if (colType == 93){
                date = new Date(((Timestamp)_colValue).getTime());
               }
              else{
                date = (Date)_colValue;
               }
              colValue = NLSUtil.getFormattedDate(FacesContext.getCurrentInstance().getExternalContext().getRequestLocale(), date);
            }
            else {
              colValue = String.valueOf(_colValue);
            }
          else
          {
            colValue = null;
          }

          // A translation map replaces the raw value with its translated name; a value missing
          // from the map becomes null. Example: with map {"os": "Operating System"}, the value
          // "os" becomes "Operating System" and "x" becomes null. Without a map, column index 1 is
          // localized as a target type label when the target-type column was detected above.
          if (nlstgp.get(i) != null)
            colValue = (String)((Map)nlstgp.get(i)).get(colValue);
          else if ((isTargetTypeColumn) && (i == 1)) {
            colValue = TargetMetricUtil.getLocalizedTargetTypeLabel(colValue);
          }
          ResultsTableCell columnCell = new ResultsTableCell(col, colValue);
          columnCell.setType(colType);
          rowData.put(col, columnCell);
          // CLOB cells keep their string text and also carry the Clob itself, so the UI can read
          // the full content from the cell.
          if (clobColumns[i] == 1) {
            columnCell.setClobValue((Clob)rs.getObject(i + 1));
          }
        }
        tcb.add(rowData);
        count++;
      }
      // Header arrays are copied by position from the parallel lists, so columnDisplayNames and
      // columnTargetTypes must each be at least as long as columnNames.
      String[] colnames = new String[columnNames.size()];
      String[] coldisplaynames = new String[columnNames.size()];
      String[] targetTypesOfColumns = new String[columnNames.size()];
      for (int i = 0; i < columnNames.size(); i++) {
        colnames[i] = ((String)columnNames.get(i));
        coldisplaynames[i] = ((String)columnDisplayNames.get(i));
        targetTypesOfColumns[i] = ((String)columnTargetTypes.get(i));
      }

      resultsTable = new ResultsTable();
      resultsTable.setTableRowList(tcb);
      resultsTable.setColumnNames(colnames);
      resultsTable.setColumnDisplayNames(coldisplaynames);
      resultsTable.setTargetTypesOfColumns(targetTypesOfColumns);
      resultsTable.setRowCount(count);
      resultsTable.setClobColumns(clobColumns);
    }
    catch (SQLException e) {
      // SQL failures are rethrown as the unchecked JboException, so callers of this method and of
      // the executeSearch methods see no checked exceptions.
      throw new JboException(e);
    } finally {
      // Both JDBC resources are closed whether or not the query succeeded. A failure while closing
      // is also wrapped in JboException and replaces any exception already propagating.
      try {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close(); 
      } catch (Exception ex) {
        throw new JboException(ex);
      }

    }

    return resultsTable;
  }

  public void cloneConfigurationSearch(long searchId, String newSearchName)
  {
  }

  /**
   * Each getter in this group looks up a view object instance by name and casts it to its type. It
   * returns null when the module has no instance of that name.
   */
  public EMViewObjectImpl getCiTypeView() {
    return (EMViewObjectImpl)findViewObject("CiTypeView");
  }

  public EMViewObjectImpl getCiColumnView()
  {
    return (EMViewObjectImpl)findViewObject("CiColumnView");
  }

  public EMViewObjectImpl getSearchView() {
    return (EMViewObjectImpl)findViewObject("ConfigLibrary");
  }

  public EMViewObjectImpl getTargetTypeView() {
    return (EMViewObjectImpl)findViewObject("TargetTypeView");
  }

  public EMViewObjectImpl getSearchSectionView() {
    return (EMViewObjectImpl)findViewObject("SearchSectionView");
  }

  public EMViewObjectImpl getSearchFilterView() {
    return (EMViewObjectImpl)findViewObject("SearchFilterView");
  }

  public EMViewObjectImpl getCurrentlyUsedTargetTypeView() {
    return (EMViewObjectImpl)findViewObject("CurrentlyUsedTargetTypeView");
  }

  public EMViewObjectImpl getSearchSectionKeysView() {
    return (EMViewObjectImpl)findViewObject("SearchSectionKeysView");
  }

  public EMViewObjectImpl getSnapshotTypeView() {
    return (EMViewObjectImpl)findViewObject("SnapshotTypeView");
  }

  public EMViewObjectImpl getCiTypesView() {
    return (EMViewObjectImpl)findViewObject("CiTypesView");
  }

  public EMViewObjectImpl getMeTypeView() {
    return (EMViewObjectImpl)findViewObject("MeTypeView");
  }

  public EMViewObjectImpl getAssocSummaryView() {
    return (EMViewObjectImpl)findViewObject("AssocSummaryView");
  }

  public EMViewObjectImpl getAssocTypeView() {
    return (EMViewObjectImpl)findViewObject("AssocTypeView");
  }

  public EMViewObjectImpl getSearchRawView() {
    return (EMViewObjectImpl)findViewObject("SearchRawView");
  }

  public EMViewObjectImpl getAssocTypeUIView() {
    return (EMViewObjectImpl)findViewObject("AssocTypeUIView");
  }

  public EMViewObjectImpl getSearchReposView() {
    return (EMViewObjectImpl)findViewObject("SearchReposView");
  }

  public EMViewObjectImpl getMessagesView() {
    return (EMViewObjectImpl)findViewObject("MessagesView");
  }

  /**
   * Filters ConfigLibrary by the lower-cased target type, using the " = value" operator form for
   * the criteria row. It then binds the locale's country and language before executing the query.
   */
  public void setTargetContext(String type) {
    ViewObject vo = findViewObject("ConfigLibrary");
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    if (type != null) {
      vcr.setAttribute("TargetType", " = " + type.toLowerCase());
    }
    vc.addElement(vcr);
    vo.applyViewCriteria(vc);

    VariableValueManager vm = vo.ensureVariableManager();
    // An empty country is passed as a single space, the same convention
    // getInternalNameFromDisplayName uses for COUNTRY_CODE. This lets rows stored without a
    // country still match.
    if (EMExecutionContext.getExecutionContext().getLocale().getCountry().trim().equals("")) {
      vm.setVariableValue("country", " ");
    } else {
      vm.setVariableValue("country", EMExecutionContext.getExecutionContext().getLocale().getCountry());
    }

    vm.setVariableValue("language", EMExecutionContext.getExecutionContext().getLocale().getLanguage());
    vo.executeQuery();
  }

  /**
   * Like setTargetContext, but the type is not lower-cased. Instead, setUpperColumns(true) makes
   * the criteria compare case-insensitively.
   */
  public void setLibTargetContext(String type)
  {
    ViewObject vo = findViewObject("ConfigLibrary");
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    if (type != null) {
      vcr.setAttribute("TargetType", " = " + type);
    }
    vcr.setUpperColumns(true);
    vc.addElement(vcr);
    vo.applyViewCriteria(vc);

    VariableValueManager vm = vo.ensureVariableManager();
    if (EMExecutionContext.getExecutionContext().getLocale().getCountry().trim().equals("")) {
      vm.setVariableValue("country", " ");
    } else {
      vm.setVariableValue("country", EMExecutionContext.getExecutionContext().getLocale().getCountry());
    }

    vm.setVariableValue("language", EMExecutionContext.getExecutionContext().getLocale().getLanguage());
    vo.executeQuery();
  }

  /**
   * Returns the SEARCH_ID for an internal search name, or -1 when there is no row or the query
   * fails; the failure is only logged. If several rows match, the last one read wins.
   */
  private long getSearchId(String searchName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    long searchId = -1L;
    try {
      stmt = getDBTransaction().createPreparedStatement("SELECT SEARCH_ID FROM EM_ECM_SEARCHES  WHERE NAME =?", -1);
      stmt.setString(1, searchName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        searchId = rs.getLong(1);
      }
    }
    catch (SQLException e) {
      s_log.severe(" Error occurred: Search may not exists or connection problem. ", e);
    }
    finally {
      try {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
      } catch (SQLException e) {
        s_log.severe(" Problem occurred when closing the Prepared Statement or Result Set. ", e);
      }

    }

    return searchId;
  }

  /**
   * Returns the stored SQL text of the named search, or null when there is no row or the query
   * fails. With several rows, the last one read wins.
   */
  public String getSearchSQL(String searchName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sqlQuery = null;
    try {
      stmt = getDBTransaction().createPreparedStatement("SELECT sq.SQL_QUERY FROM EM_ECM_SEARCHES s, EM_ECM_SEARCH_QUERIES sq WHERE sq.SEARCH_ID=s.SEARCH_ID and s.NAME =?", -1);
      stmt.setString(1, searchName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        sqlQuery = rs.getString(1);
      }
    }
    catch (SQLException e) {
      s_log.severe(" Error occurred: Search may not exists or connection problem. ", e);
    }
    finally {
      try {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
      } catch (SQLException e) {
        s_log.severe(" Problem occurred when closing the Prepared Statement or Result Set. ", e);
      }

    }

    return sqlQuery;
  }

  /**
   * Resolves the internal name to an id first. Any id that is not positive, including -1 for not
   * found, yields null instead of a loaded search.
   */
  public SearchObject getSearchObject(String searchName) {
    SearchObject searchObject = null;

    long searchId = getSearchId(searchName);
    if (searchId > 0L) {
      searchObject = getSearchObject(searchId);
    }
    return searchObject;
  }

  /**
   * Loads the search header from SearchReposView, bound by country, language (bind name "lan") and
   * id, then builds its section tree. If no row matches, an empty SearchObject is still returned
   * after processing. If several rows match, later rows overwrite earlier values.
   */
  public SearchObject getSearchObject(long searchId)
  {
    ViewObject vo = findViewObject("SearchReposView");
    VariableValueManager vm = vo.ensureVariableManager();
    if (EMExecutionContext.getExecutionContext().getLocale().getCountry().trim().equals("")) {
      vm.setVariableValue("country", " ");
    } else {
      vm.setVariableValue("country", EMExecutionContext.getExecutionContext().getLocale().getCountry());
    }
    vm.setVariableValue("lan", EMExecutionContext.getExecutionContext().getLocale().getLanguage());
    vm.setVariableValue("id", Long.valueOf(searchId));
    vo.executeQuery();

    SearchObject searchObject = new SearchObject();
    RowSetIterator rsi = vo.createRowSetIterator(null);
    while (rsi.hasNext()) {
      Row row = rsi.next();

      searchObject.setSearchId(((oracle.jbo.domain.Number)row.getAttribute("SearchId")).longValue());
      searchObject.setInternalName((String)row.getAttribute("Name"));
      searchObject.setDisplayName(row.getAttribute("DisplayName") == null ? null : (String)row.getAttribute("DisplayName"));
      searchObject.setDescription(row.getAttribute("Description") == null ? null : (String)row.getAttribute("Description"));
      searchObject.setType(row.getAttribute("TargetType") == null ? null : (String)row.getAttribute("TargetType"));
      searchObject.setSnapshotType(row.getAttribute("SnapshotType") == null ? null : (String)row.getAttribute("SnapshotType"));
      searchObject.setConfigurationItem(row.getAttribute("ConfigurationItemType") == null ? null : (String)row.getAttribute("ConfigurationItemType"));

      searchObject.setCompositeType(row.getAttribute("CompositeTargetType") == null ? null : (String)row.getAttribute("CompositeTargetType"));
      searchObject.setCompositeName(row.getAttribute("CompositeTargetName") == null ? null : (String)row.getAttribute("CompositeTargetName"));

      searchObject.setOwner((String)row.getAttribute("Owner"));
      searchObject.setSearchType((String)row.getAttribute("Type"));
      searchObject.setTarget(row.getAttribute("TargetName") == null ? null : (String)row.getAttribute("TargetName"));
      searchObject.setOnHost(row.getAttribute("Host") == null ? null : (String)row.getAttribute("Host"));
    }
    rsi.closeRowSetIterator();

    if (searchObject.getType() != null)
    {
    }

    // Attaches the section tree; this has to run after the header is filled, because fragment
    // loading reads the search's id, type and configuration item.
    processSearchObject(searchObject);

    return searchObject;
  }

  /**
   * Links the flat fragment map into a tree. A fragment with parent id -1 becomes the search's
   * root, and every other fragment is appended to its parent's child list. Because the map keeps
   * query order, siblings keep the row order from SearchSectionView. Every parent id must belong
   * to a section of the same search, and if several fragments have no parent, the last one becomes
   * the root.
   */
  private void processSearchObject(SearchObject searchObject)
  {
    Map<Long, SearchFragment> fragmentMap = getSearchFragments(searchObject);

    for (SearchFragment curFragment : fragmentMap.values()) {
      if (curFragment.getParentSectionId() == -1L)
        searchObject.setSearchFragment(curFragment);
      else
        fragmentMap.get(new Long(curFragment.getParentSectionId())).getFragments().add(curFragment);
    }
  }

  /**
   * Reads every section row of the search and builds one SearchFragment per row, keyed by
   * SectionId in a LinkedHashMap that preserves row order. Table metadata, key columns and filters
   * are loaded per fragment according to the search type and the item type.
   */
  private Map<Long, SearchFragment> getSearchFragments(SearchObject searchObject)
  {
    ViewObject vo = findViewObject("SearchSectionView");
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    vcr.setAttribute("SearchId", " = " + searchObject.getSearchId());
    vc.addElement(vcr);
    vo.applyViewCriteria(vc);
    vo.executeQuery();

    Map fragmentMap = new LinkedHashMap();
    SearchFragment fragment = null;

    RowSetIterator rsi = vo.createRowSetIterator(null);
    while (rsi.hasNext()) {
      Row row = rsi.next();

      fragment = new SearchFragment();
      fragment.setSectionId(((oracle.jbo.domain.Number)row.getAttribute("SectionId")).longValue());
      fragment.setSearchId(((oracle.jbo.domain.Number)row.getAttribute("SearchId")).longValue());
      // A missing parent is stored as -1, the marker processSearchObject uses to pick the root.
      // Missing join type and membership condition also become -1 below.
      fragment.setParentSectionId(row.getAttribute("ParentSectionId") == null ? -1L : ((oracle.jbo.domain.Number)row.getAttribute("ParentSectionId")).longValue());
      fragment.setSectionOrder(((oracle.jbo.domain.Number)row.getAttribute("SectionOrder")).longValue());
      fragment.setItem((String)row.getAttribute("Item"));
      fragment.setItemType(((oracle.jbo.domain.Number)row.getAttribute("ItemType")).byteValue());
      fragment.setType(row.getAttribute("TargetType") == null ? null : (String)row.getAttribute("TargetType"));
      fragment.setDisplayTargetType(row.getAttribute("DisplayTargetType") == null ? null : (String)row.getAttribute("DisplayTargetType"));
      fragment.setSnapshotType(row.getAttribute("SnapshotType") == null ? null : (String)row.getAttribute("SnapshotType"));
      fragment.setJoinType(row.getAttribute("JoinType") == null ? -1 : ((oracle.jbo.domain.Number)row.getAttribute("JoinType")).byteValue());
      fragment.setMembershipCondition(row.getAttribute("MembershipCondition") == null ? -1 : ((oracle.jbo.domain.Number)row.getAttribute("MembershipCondition")).byteValue());

      fragment.setFilterConjunction(((oracle.jbo.domain.Number)row.getAttribute("FilterConjunction")).byteValue());
      fragment.setPath(row.getAttribute("AssociationPath") == null ? null : (String)row.getAttribute("AssociationPath"));
      // A fragment counts as a root section when it has no parent, or when its Item equals the
      // search's non-empty configuration item. Example: with configuration item "T1", a child row
      // whose Item is "T1" is also a root section.
      fragment.setRootSection((row.getAttribute("ParentSectionId") == null) || (
        (searchObject.getConfigurationItem() != null) && (!searchObject.getConfigurationItem().equals("")) && (searchObject.getConfigurationItem().equals(row.getAttribute("Item")))));

      // A search without a target type treats every item as a target type: it gets a localized
      // label and filters from the global target properties. With a target type, only item-type 1
      // fragments get table metadata, key columns and filters here.
      if (searchObject.getType() == null) {
        fragment.setItemDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel((String)row.getAttribute("Item")));
        setFiltersForGlobalProperties(fragment);
      }
      else if (fragment.getItemType() == 1)
      {
        List<MetaSnapshot> snaps = null;
        snaps = EcmModelNLSUtil.getTargetSnapshotAndTableMetadata(this, fragment.getType(), EcmModelNLSUtil.UiOnFilter.UI_ON);

        // only the first snapshot of the fragment's type is searched for the table
        snapshotLoop: for (MetaSnapshot ms : snaps) {
          // Snapshot types and table names are matched case-insensitively.
          if (!ms.getSnapshotType().equalsIgnoreCase(fragment.getSnapshotType()))
            continue;
          Iterator tableIter = ms.getTables().iterator(); while (true) { if (!tableIter.hasNext()) break snapshotLoop;
            MetaTable mt = (MetaTable)tableIter.next();
            if (!mt.getName().equalsIgnoreCase(fragment.getItem())) {
              continue;
            }
            fragment.setView(mt.getViewName());
            fragment.setFullTablePath(mt.getFullTablePath());
            fragment.setItemDisplayName(mt.getTranslatedName());
            try {
              // The metadata id string is converted to Raw; getFilters below reads it back through
              // getMetadataId().toString(). A conversion failure is only logged.
              fragment.setMetadataId(new Raw(mt.getMetadataID()));
            } catch (SQLException se) {
              s_log.severe(" Problem Faced while converting String to Raw. ", se);
            }
            break snapshotLoop;
          }
        }
        // SearchSectionKeysView returns the key column names for this item, target type and
        // snapshot type. Rows with a null Name are skipped, and each other name is appended to the
        // fragment's key list.
        ViewObject kvo = findViewObject("SearchSectionKeysView");
        VariableValueManager kvm = kvo.ensureVariableManager();
        kvm.setVariableValue("item", fragment.getItem());
        kvm.setVariableValue("target_type", fragment.getType());
        kvm.setVariableValue("snapshot_type", fragment.getSnapshotType());
        kvo.executeQuery();

        RowSetIterator krsi = kvo.createRowSetIterator(null);
        krsi.reset();
        while (krsi.hasNext()) {
          Row krow = krsi.next();
          if (krow.getAttribute("Name") != null) {
            fragment.getPrimaryKeyColumns().add((String)krow.getAttribute("Name"));
          }

        }

        krsi.closeRowSetIterator();

        // Filters are loaded last because getFilters reads the metadata id, target type, snapshot
        // type and item set above.
        fragment.setFilters(getFilters(fragment));
      }

      fragmentMap.put(((oracle.jbo.domain.Number)row.getAttribute("SectionId")).longValue(), fragment);
    }
    rsi.closeRowSetIterator();
    return fragmentMap;
  }

  /**
   * Loads the section's filters for a search that has no target type. Display names come from the
   * global target property definitions, keyed by property column name. Failing to read those
   * definitions is fatal and is rethrown as JboException.
   */
  private void setFiltersForGlobalProperties(SearchFragment fragment)
  {
    TargetProperties gtp = null;
    try {
      gtp = TargetProperties.getInstance(EcmModelUtil.getAMConnection(this), EMExecutionContext.getExecutionContext().getLocale());
    }
    catch (SQLException se) {
      s_log.severe("Error creating Global Target Property Tree Node for Table ", se);
      throw new JboException(se);
    }
    HashMap nlsMap = new HashMap();

    for (TargetPropertyDef prop : gtp.getTargetProperties()) {
      nlsMap.put(prop.getPropColumnName(), prop.getPropertyDisplayName());
    }
    ArrayList filters = new ArrayList();

    ViewObject vo = findViewObject("SearchFilterView");
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    vcr.setAttribute("SectionId", " = " + fragment.getSectionId());
    vc.addElement(vcr);
    vo.applyViewCriteria(vc);
    vo.executeQuery();

    RowSetIterator rsi = vo.createRowSetIterator(null);
    rsi.reset();
    while (rsi.hasNext()) {
      Row row = rsi.next();

      Filter filter = new Filter();
      filter.setSectionId(((oracle.jbo.domain.Number)row.getAttribute("SectionId")).longValue());
      filter.setPropertyName((String)row.getAttribute("PropertyName"));
      // Filter order is the 1-based position in the row order of SearchFilterView, not a stored
      // value.
      filter.setFilterOrder(filters.size() + 1);

      filter.setOperation(row.getAttribute("Operation") == null ? null : (String)row.getAttribute("Operation"));
      filter.setRestrictOperations(((oracle.jbo.domain.Number)row.getAttribute("RestrictOperations")).byteValue());
      filter.setOperatorSet(((oracle.jbo.domain.Number)row.getAttribute("OperatorSet")).byteValue());
      filter.setOperatorValues(row.getAttribute("OperatorValues") == null ? null : (String)row.getAttribute("OperatorValues"));
      filter.setPropertyValue(row.getAttribute("PropertyValue") == null ? null : (String)row.getAttribute("PropertyValue"));
      filter.setEnumeration(((oracle.jbo.domain.Number)row.getAttribute("Enumeration")).byteValue());
      filter.setEnumerationNames(row.getAttribute("EnumerationNames") == null ? null : (String)row.getAttribute("EnumerationNames"));
      filter.setEnumerationIds(row.getAttribute("EnumerationIds") == null ? null : (String)row.getAttribute("EnumerationIds"));
      filter.setPropertySecondValue(row.getAttribute("PropertySecondValue") == null ? null : (String)row.getAttribute("PropertySecondValue"));
      filter.setPropertyDisplayName((String)nlsMap.get(row.getAttribute("PropertyName")));
      filter.setShowInFilters((String)row.getAttribute("ShowFiltercolumnInResults"));

      // A value of "ALL" gets no bind values. Any other value, including null, goes through
      // getUserInput, which returns an empty list for null.
      if (!"ALL".equals(filter.getPropertyValue())) {
        filter.setUserInput(getUserInput(filter.getOperatorSet(), filter.getPropertyValue()));
      }
      filters.add(filter);
    }

    rsi.closeRowSetIterator();
    fragment.setFilters(filters);
  }

  /**
   * Loads the filters of a configuration-item section. Display names come from the table's
   * metadata columns, and each filter also carries the section's snapshot type. Otherwise the row
   * mapping matches setFiltersForGlobalProperties.
   */
  private ArrayList<Filter> getFilters(SearchFragment fragment) {
    List<MetaColumn> columns = EcmModelNLSUtil.getMetaColumns(this, fragment.getMetadataId().toString(), fragment.getType(), fragment.getSnapshotType(), fragment.getItem(), EcmModelNLSUtil.UiOnFilter.UI_ON);

    HashMap nlsMap = new HashMap();

    for (MetaColumn mc : columns) {
      nlsMap.put(mc.getName(), mc.getTranslatedName());
    }
    ArrayList filters = new ArrayList();

    ViewObject vo = findViewObject("SearchFilterView");
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    vcr.setAttribute("SectionId", " = " + fragment.getSectionId());
    vc.addElement(vcr);
    vo.applyViewCriteria(vc);
    vo.executeQuery();

    RowSetIterator rsi = vo.createRowSetIterator(null);
    rsi.reset();
    while (rsi.hasNext()) {
      Row row = rsi.next();

      Filter filter = new Filter();
      filter.setSectionId(((oracle.jbo.domain.Number)row.getAttribute("SectionId")).longValue());
      filter.setPropertyName((String)row.getAttribute("PropertyName"));
      filter.setFilterOrder(filters.size() + 1);

      filter.setOperation(row.getAttribute("Operation") == null ? null : (String)row.getAttribute("Operation"));
      filter.setRestrictOperations(((oracle.jbo.domain.Number)row.getAttribute("RestrictOperations")).byteValue());
      filter.setOperatorSet(((oracle.jbo.domain.Number)row.getAttribute("OperatorSet")).byteValue());
      filter.setOperatorValues(row.getAttribute("OperatorValues") == null ? null : (String)row.getAttribute("OperatorValues"));
      filter.setPropertyValue(row.getAttribute("PropertyValue") == null ? null : (String)row.getAttribute("PropertyValue"));
      filter.setEnumeration(((oracle.jbo.domain.Number)row.getAttribute("Enumeration")).byteValue());
      filter.setEnumerationNames(row.getAttribute("EnumerationNames") == null ? null : (String)row.getAttribute("EnumerationNames"));
      filter.setEnumerationIds(row.getAttribute("EnumerationIds") == null ? null : (String)row.getAttribute("EnumerationIds"));
      filter.setPropertySecondValue(row.getAttribute("PropertySecondValue") == null ? null : (String)row.getAttribute("PropertySecondValue"));
      filter.setPropertyDisplayName((String)nlsMap.get(row.getAttribute("PropertyName")));
      filter.setShowInFilters((String)row.getAttribute("ShowFiltercolumnInResults"));
      filter.setSnapshotType(fragment.getSnapshotType());
      if (!"ALL".equals(filter.getPropertyValue())) {
        filter.setUserInput(getUserInput(filter.getOperatorSet(), filter.getPropertyValue()));
      }
      filters.add(filter);
    }

    rsi.closeRowSetIterator();
    return filters;
  }

  /**
   * Builds the SQL of a search found by internal name. It relies on getSearchObject returning a
   * non-null search.
   */
  public String getSql(String searchName)
  {
    return getSql(getSearchObject(searchName));
  }

  /**
   * Resolves a display name in the given locale to an internal name, then wraps that search's SQL
   * (built with invoker "compliance") as a distinct selection of target_guid. It returns
   * "NOSEARCHEXISTS" when no internal name is found, and null when the repository connection
   * cannot be obtained. The connection is closed inside getInternalNameFromDisplayName.
   */
  public String getTargetsSQLFromConfigSearch(String uiSearchName, Locale loc)
  {
    String finalSql = null;
    try
    {
      Connection cn = oracle.sysman.core.ecm.uimodel.util.EcmModelUtil.getRepositoryConnection();
      String searchInternalName = getInternalNameFromDisplayName(uiSearchName, cn, loc);
      finalSql = searchInternalName != null ? "select distinct target_guid from  (" + 
        getSql(getSearchObject(searchInternalName), "compliance") + " )" : "NOSEARCHEXISTS";
    }
    catch (SQLException e) {
      s_log.severe("Exception when trying to get a connection to repository" + e, new Object[0]);
    }

    return finalSql;
  }

  public String getSql(long searchId)
  {
    return getSql(getSearchObject(searchId));
  }

  public String getSql(long searchId, String invoker) {
    return getSql(getSearchObject(searchId), invoker);
  }

  public String getSql(SearchObject searchObject) {
    return getSql(searchObject, null);
  }

  /**
   * Produces runnable SQL with bind values written in as literals, for use where the statement is
   * handed on as text rather than executed with binds.
   */
  public String getSql(SearchObject searchObject, String invoker)
  {
    SectionSqlBean ssb = prepareQuery(searchObject, invoker);

    String sql = ssb.getFullyBuiltChildSql();

    // inline the bind values; quotes inside literals are doubled
    for (Object obj : ssb.getUserInput()) {
      UserInputSqlBean uisb = (UserInputSqlBean)obj;
      switch (uisb.getType()) {
      case 'S':
        // replaceFirst always takes the leftmost remaining '?', so the user-input list must be in
        // placeholder order. quoteReplacement stops '$' or '\' in the value from being read as
        // group references. Example: input O'Brien becomes 'O''Brien'. Numbers are written with
        // toString and are not quoted.
        sql = sql.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement("'" + uisb.getInput().toString().replace("'", "''") + "'"));
        break;
      case 'N':
        sql = sql.replaceFirst("\\?", uisb.getInput().toString());
        break;
      case 'D':
        sql = sql.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement("'" + uisb.getInput().toString().replace("'", "''") + "'"));
      }

    }

    return sql;
  }

  /**
   * Builds the root section's SQL with no parent context (id -1, no keys, item type -1, no
   * snapshot map). It then appends the search-context conditions for target name, host and
   * composite membership. Each condition adds its bind value after the section binds, which keeps
   * the value list in placeholder order.
   */
  private SectionSqlBean prepareQuery(SearchObject searchObject, String invoker) {
    SectionSqlBean ssb = getSectionSqlBean(-1L, null, (byte)-1, null, invoker, searchObject.getSearchFragment());

    String sqlQuery = ssb.getFullyBuiltChildSql();
    ArrayList userInput = ssb.getUserInput();
    if ((searchObject.getTarget() != null) && (!searchObject.getTarget().trim().equals(""))) {
      // Chooses AND or WHERE by a case-sensitive search for "WHERE" anywhere in the text. The
      // condition refers to the root section through the alias s<sectionId>, which the built SQL
      // must expose. Example: root section 12 and target "db" append NLS_UPPER(s12.TARGET_NAME)
      // LIKE NLS_UPPER('%'||?||'%') with bind 'S' "db", a case-insensitive substring match.
      if (sqlQuery.contains("WHERE"))
        sqlQuery = sqlQuery + " AND ";
      else
        sqlQuery = sqlQuery + " WHERE ";
      sqlQuery = sqlQuery + "  NLS_UPPER(s" + searchObject.getSearchFragment().getSectionId() + 
        ".TARGET_NAME) LIKE NLS_UPPER('%'||?||'%') ";
      userInput.add(new UserInputSqlBean('S', searchObject.getTarget()));
    }

    if ((searchObject.getOnHost() != null) && (!searchObject.getOnHost().trim().equals(""))) {
      if (sqlQuery.contains("WHERE"))
        sqlQuery = sqlQuery + " AND ";
      else
        sqlQuery = sqlQuery + " WHERE ";
      sqlQuery = sqlQuery + " NLS_UPPER( s" + searchObject.getSearchFragment().getSectionId() + 
        ".HOST_NAME) LIKE   NLS_UPPER('%'||?||'%')";
      userInput.add(new UserInputSqlBean('S', searchObject.getOnHost()));
    }

    if ((searchObject.getCompositeName() != null) && (!searchObject.getCompositeName().trim().equals(""))) {
      if (sqlQuery.contains("WHERE"))
        sqlQuery = sqlQuery + " AND ";
      else {
        sqlQuery = sqlQuery + " WHERE ";
      }

      // The subquery text starts with the root's TARGET_GUID, so the final condition reads
      // MEMBER_TARGET_GUID = sN.TARGET_GUID, plus optional aggregate type and name conditions. The
      // type condition is added only when a composite type is given.
      String collectCompositeSql = "";
      collectCompositeSql = collectCompositeSql + " s" + searchObject.getSearchFragment().getSectionId() + 
        ".TARGET_GUID ";

      if ((searchObject.getCompositeType() != null) && (!searchObject.getCompositeType().trim().equals(""))) {
        collectCompositeSql = collectCompositeSql + " AND  AGGREGATE_TARGET_TYPE = ? ";
        userInput.add(new UserInputSqlBean('S', searchObject.getCompositeType()));
      }

      if ((searchObject.getCompositeName() != null) && (!searchObject.getCompositeName().trim().equals(""))) {
        collectCompositeSql = collectCompositeSql + " AND NLS_UPPER(AGGREGATE_TARGET_NAME) LIKE   NLS_UPPER('%'||?||'%') ";
        userInput.add(new UserInputSqlBean('S', searchObject.getCompositeName()));
      }

      sqlQuery = sqlQuery + " EXISTS ( SELECT *  FROM MGMT$TARGET_FLAT_MEMBERS WHERE MEMBER_TARGET_GUID = " + collectCompositeSql + " ) ";
    }

    // A fresh bean is returned that carries only the final SQL, the bind list and the result
    // column metadata that populateResultsTable needs.
    SectionSqlBean returnBean = new SectionSqlBean();
    returnBean.setFullyBuiltChildSql(sqlQuery);
    returnBean.setUserInput(userInput);
    returnBean.setResultNames(ssb.getResultNames());
    returnBean.setResultDisplayNames(ssb.getResultDisplayNames());
    returnBean.setResultColumnTargetTypes(ssb.getResultColumnTargetTypes());
    returnBean.setTargetTypeOfTargetPropertyColumn(ssb.getTargetTypeOfTargetPropertyColumn());

    return returnBean;
  }

  /**
   * Recursively builds the SQL bean for one section and its subtree. The parent arguments name the
   * section this one joins to: its local id, key columns and item type. snapshotMap numbers the
   * snapshot types beneath the nearest item-type 0 ancestor. The built SQL ends up in the returned
   * bean through its build methods.
   */
  private SectionSqlBean getSectionSqlBean(long parentSectionLocalID, ArrayList parentKeys, byte parentItemType, Map snapshotMap, String invoker, SearchFragment sf)
  {
    SectionSqlBean sectionSqlBean = new SectionSqlBean(sf.getSectionId(), sf.isRootSection(), sf.getItem(), sf.getSnapshotType(), sf.getItemType(), sf.getPrimaryKeyColumns(), sf.getMembershipCondition(), sf.getJoinType(), sf.getFilterConjunction(), sf.getPath(), sf.getDisplayTargetType(), sf.getItemDisplayName(), invoker, sf.getType());

    // Receives true when the section has no filters at all.
    sectionSqlBean.setFilterPresent(sf.getFilters().isEmpty());

    List effectiveSnapshotTypes = new ArrayList();
    boolean childTargetTypeseffective = false;
    boolean isSectionEffective = false;
    boolean isfiltersEffective = false;
    boolean isFiltersSelected = false;
    FilterSqlBean fsb = null;

    // A filter with a non-blank value other than "ALL" becomes a WHERE condition. A filter whose
    // ShowInFilters is "Y" is added to the select list. One filter can do both, and ShowInFilters
    // must be non-null.
    for (Filter f : sf.getFilters()) {
      fsb = new FilterSqlBean(f);
      if ((f.getPropertyValue() != null) && (!f.getPropertyValue().trim().equals("")) && (!"ALL".equals(f.getPropertyValue()))) {
        fsb.prepareSqlText();
        sectionSqlBean.addFilterSqlBeanWhereClause(fsb);
        isfiltersEffective = true;
      }
      if (f.getShowInFilters().equals("Y")) {
        sectionSqlBean.addFilterSqlBeanSelectClause(fsb);
        isFiltersSelected = true;
      }
    }

    sectionSqlBean.setFilterEffective(isfiltersEffective);

    sectionSqlBean.buildWhereClause();

    // An item-type 1 section takes part in the SQL when it has a WHERE condition or a selected
    // filter. It also does so when any filter in its subtree has a value and its membership
    // condition is set. In that last case, with nothing selected, all of its columns are selected
    // instead.
    if (sf.getItemType() == 1) {
      isSectionEffective = (isfiltersEffective) || (isFiltersSelected) || (
        (hasEffectiveFilterTree(sf)) && (sf.getMembershipCondition() != -1));
      if ((!isFiltersSelected) && (
        (hasEffectiveFilterTree(sf)) && (sf.getMembershipCondition() != -1)))
      {
        sectionSqlBean.addAllColumnsToSelectClause();
      }
    }

    // Item-type 0 sections number their children's snapshot types here, and that map is passed
    // down to every descendant.
    if (sf.getItemType() == 0) {
      snapshotMap = getSnaphshotMap(sf);
    }

    String snapshotType = null;
    SectionSqlBean childSectionSqlBean = null;
    // Item-type 0 sections and effective sections pass themselves to their children as the join
    // parent. A non-effective item-type 1 section passes on its own parent's context instead, so
    // its children join to the nearest effective ancestor.
    for (SearchFragment frag : sf.getFragments()) {
      snapshotType = frag.getSnapshotType();
      if (sf.getItemType() == 0) {
        childSectionSqlBean = getSectionSqlBean(sf.getSectionId(), sf.getPrimaryKeyColumns(), sf.getItemType(), snapshotMap, invoker, frag);
      }
      else if (isSectionEffective)
      {
        childSectionSqlBean = getSectionSqlBean(sf.getSectionId(), sf.getPrimaryKeyColumns(), sf.getItemType(), snapshotMap, invoker, frag);
      }
      else
      {
        childSectionSqlBean = getSectionSqlBean(parentSectionLocalID, parentKeys, parentItemType, snapshotMap, invoker, frag);
      }

      sectionSqlBean.addChildSectionSqlBean(childSectionSqlBean);

      // Under an item-type 0 section, a child that produced any FROM, WHERE or full SQL marks its
      // snapshot type as effective, each type recorded once. A child with no snapshot type instead
      // sets childTargetTypeseffective. These results decide what buildTargetSql includes.
      if (sf.getItemType() == 0)
      {
        if (snapshotType != null) {
          if ((!effectiveSnapshotTypes.contains(snapshotType)) && (
            (!childSectionSqlBean.getFromClause().equals("")) || (!childSectionSqlBean.getWhereClause().equals("")) || 
            (!childSectionSqlBean.getFullyBuiltChildSql().equals(""))))
          {
            effectiveSnapshotTypes.add(snapshotType);
          }
        }
        else if ((!childSectionSqlBean.getFromClause().equals("")) || (!childSectionSqlBean.getWhereClause().equals("")) || 
          (!childSectionSqlBean.getFullyBuiltChildSql().equals("")))
        {
          childTargetTypeseffective = true;
        }
      }
    }

    // Only effective or item-type 0 sections get a FROM clause and a key join to their parent. An
    // item-type 1 section selects from its view name, while an item-type 0 section builds from the
    // effective snapshot types.
    if ((isSectionEffective) || (sf.getItemType() == 0)) {
      if (sf.getItemType() == 1) {
        sectionSqlBean.setFromClause(sf.getView());
      } else {
        sectionSqlBean.setFromClauseForTargetType(effectiveSnapshotTypes, snapshotMap, childTargetTypeseffective);
        sectionSqlBean.buildTargetSql(effectiveSnapshotTypes, snapshotMap, childTargetTypeseffective);
      }
      sectionSqlBean.setKeySqlToWhereClause(parentSectionLocalID, parentKeys, parentItemType, effectiveSnapshotTypes, snapshotMap, childTargetTypeseffective);
    }

    // A root item-type 0 section builds the top-level statement. Any other section builds its SQL
    // only if it has a membership condition and a non-empty FROM or WHERE clause; otherwise the
    // parent gets no SQL from it.
    if ((sf.getItemType() == 0) && (sf.isRootSection()))
      sectionSqlBean.buildRootSql();
    else if ((sf.getMembershipCondition() != -1) && (
      (!sectionSqlBean.getFromClause().equals("")) || (!sectionSqlBean.getWhereClause().equals("")))) {
      sectionSqlBean.buildSectionSql();
    }

    return sectionSqlBean;
  }

  /**
   * Numbers the distinct snapshot types of the direct children from 1 in first-seen order,
   * skipping null. Example: child types [A, null, B, A] give {A=1, B=2}.
   */
  private Map getSnaphshotMap(SearchFragment sf)
  {
    Map snapshotMap = new HashMap();

    int index = 0;

    for (SearchFragment frag : sf.getFragments()) {
      String snapshotType = frag.getSnapshotType();
      if ((snapshotType != null) && (!snapshotMap.containsKey(snapshotType))) {
        index++;
        snapshotMap.put(snapshotType, Integer.valueOf(index));
      }
    }

    return snapshotMap;
  }

  /**
   * Depth-first check for a non-null filter value in this section or any descendant, stopping at
   * the first one found. Blank values and "ALL" also count as set here.
   */
  private boolean hasEffectiveFilterTree(SearchFragment sf) {
    boolean effective = false;
    for (Filter f : sf.getFilters()) {
      effective = f.getPropertyValue() != null;
      if (effective) return effective;
    }

    for (SearchFragment frag : sf.getFragments()) {
      effective = hasEffectiveFilterTree(frag);
      if (effective) return effective;
    }

    return effective;
  }

  /**
   * Saves the search header and, for SQL type "G", its whole section tree in one transaction on
   * the execution context's connection. It returns the search id from save_search. getSqlType must
   * be non-null.
   */
  public long save(SearchObject so)
    throws Exception
  {
    long searchDBId = -1L;

    OracleConnection connection = null;
    boolean autoCommitStatus = false;
    boolean committed = false;
    int[] paramTypes = null;
    Object[] params = null;
    int[] paramPositions = null;
    try
    {
      connection = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      // Auto-commit is switched off so the header, sections and filters commit or roll back
      // together; the original setting is restored on both paths.
      autoCommitStatus = connection.getAutoCommit();
      connection.setAutoCommit(false);

      paramTypes = new int[] { 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
      String owner = EMExecutionContext.getExecutionContext().getEMUser();

      // A negative search id, such as -99 from XML import, is sent as null. Values fill positions
      // 2 to 16 because position 1 of the call is the function's return value.
      params = new Object[] { so.getSearchId() < 0L ? null : Long.valueOf(so.getSearchId()), so.getInternalName(), so.getDisplayName(), so.getDescription(), so.getType(), so.getSnapshotType(), so.getConfigurationItem(), 

        so.getCompositeType(), so.getCompositeName(), owner, "U", so.getTarget(), 

        so.getOnHost(), so.getSqlType(), so.getSqlQuery() };

      paramPositions = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
      Object[] results = TrackUtilities.executeCallableStatement(connection, "begin ? := ecm_search_util.save_search(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;", paramTypes, params, paramPositions, new int[] { 3 }, new int[] { 1 });

      searchDBId = ((Long)results[0]).longValue();

      if (so.getSqlType().equals("G")) {
        saveSection(connection, searchDBId, so.getSearchFragment(), -1L, null, (byte)-1);
      }

      connection.commit();
      committed = true;
      connection.setAutoCommit(autoCommitStatus);
    }
    catch (SQLException se) {
      s_log.log(Level.SEVERE, null, se);
      throw se;
    }
    catch (RepositoryOperationException roe) {
      s_log.log(Level.SEVERE, null, roe);
      throw roe;
    }
    finally {
      // Any failure that skips the commit, including the plain Exception thrown by saveSection,
      // ends here and rolls back every row written so far.
      if ((connection != null) && (!committed)) {
        try {
          connection.rollback();
          connection.setAutoCommit(autoCommitStatus);
        } catch (SQLException e) {
          s_log.log(Level.SEVERE, null, e);
        }
      }
    }

    return searchDBId;
  }

  /**
   * Registers one section under its parent's database id (null for the top section), then each of
   * its filters, then its children recursively. Children receive this section's new database id
   * plus its item and item type as their parent context. Model section ids are not stored; the
   * database ids come back from register_search_section.
   */
  private void saveSection(OracleConnection connection, long searchDBId, SearchFragment sf, long parentSectionDBId, String parentSectionItem, byte parentSectionItemType)
    throws Exception
  {
    int[] paramTypes = null;
    Object[] params = null;
    long sectionDBId = -1L;

    int[] paramPositions = null;
    try
    {
      paramTypes = new int[] { 3, 3, 3, 1, 1, 1, 2, 2, 2, 2, 1, 1, 2 };

      params = new Object[] { searchDBId, parentSectionDBId == -1L ? null : Long.valueOf(parentSectionDBId), sf.getSectionOrder(), sf.getItem(), sf.getType(), sf.getSnapshotType(), Integer.valueOf(sf.getItemType()), 

        Integer.valueOf(sf.getFilterConjunction()), sf.getMembershipCondition() == -1 ? null : Integer.valueOf(sf.getMembershipCondition()), sf.getJoinType() == -1 ? null : Integer.valueOf(sf.getJoinType()), sf.getPath(), 

        parentSectionItem == null ? null : parentSectionItem, parentSectionItemType == -1 ? null : Integer.valueOf(parentSectionItemType) };

      paramPositions = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
      Object[] results = TrackUtilities.executeCallableStatement(connection, "begin ? := ecm_search_util.register_search_section(?,?,?,?,?,?,?,?,?,?,?,?,?); end;", paramTypes, params, paramPositions, new int[] { 3 }, new int[] { 1 });

      sectionDBId = ((Long)results[0]).longValue();

      for (Filter f : sf.getFilters()) {
        paramTypes = new int[] { 3, 1, 2, 1, 2, 2, 1, 1, 2, 1, 1, 1, 1 };
        params = new Object[] { sectionDBId, f.getPropertyName(), f.getFilterOrder(), f.getOperation(), Integer.valueOf(f.getRestrictOperations()), Integer.valueOf(f.getOperatorSet()), f.getOperatorValues(), 

          f.getPropertyValue(), Integer.valueOf(f.getEnumeration()), f.getEnumerationNames(), f.getEnumerationIds(), f.getPropertySecondValue(), f.getShowInFilters() };

        TrackUtilities.executeCallableStatement(connection, "begin ecm_search_util.register_search_filter(?,?,?,?,?,?,?,?,?,?,?,?,?); end;", paramTypes, params, 0);
      }

      for (SearchFragment frag : sf.getFragments()) {
        saveSection(connection, searchDBId, frag, sectionDBId, sf.getItem(), sf.getItemType());
      }
    }
    catch (SQLException se)
    {
      s_log.log(Level.SEVERE, null, se);
      throw new Exception();
    }
    catch (RepositoryOperationException roe) {
      s_log.log(Level.SEVERE, null, roe);
      throw new Exception();
    }
  }

  /**
   * Runs a search with no row limit. The ordered UserInputSqlBean list is split into the parallel
   * type and value lists that populateResultsTable binds by position.
   */
  public ResultsTable executeSearch(SearchObject searchObject)
  {
    SectionSqlBean ssb = prepareQuery(searchObject, null);

    ArrayList paramDataTypes = new ArrayList();
    ArrayList paramInputObject = new ArrayList();

    for (Object obj : ssb.getUserInput()) {
      UserInputSqlBean uisb = (UserInputSqlBean)obj;

      paramDataTypes.add(Character.valueOf(uisb.getType()));
      paramInputObject.add(uisb.getInput());
    }

    return populateResultsTable(ssb.getFullyBuiltChildSql(), paramInputObject, paramDataTypes, (ArrayList)ssb
      .getResultNames(), (ArrayList)ssb.getResultDisplayNames(), 
      (ArrayList)ssb.getResultColumnTargetTypes(), 
      (ArrayList)ssb.getTargetTypeOfTargetPropertyColumn());
  }

  public ResultsTable executeSearchFromUI(SearchObject searchObject)
  {
    SectionSqlBean ssb = prepareQuery(searchObject, null);
    String sqlQuery = ssb.getFullyBuiltChildSql();
    int maxRows = SearchUtil.getMaxNumRows();
    boolean limitRows = maxRows != 0;
    if (limitRows) {
      String selectReplace = "SELECT /*+ FIRST_ROWS (" + maxRows + ") */";
      sqlQuery = sqlQuery.replaceFirst("(?i)SELECT", selectReplace);
      if (sqlQuery.contains("WHERE")) {
        sqlQuery = sqlQuery + " AND ";
      } else {
        sqlQuery = sqlQuery + " WHERE ";
      }
      sqlQuery = sqlQuery + " ROWNUM <= " + maxRows;
    }
    ArrayList paramDataTypes = new ArrayList();
    ArrayList paramInputObject = new ArrayList();

    for (Object obj : ssb.getUserInput()) {
      UserInputSqlBean uisb = (UserInputSqlBean)obj;

      paramDataTypes.add(Character.valueOf(uisb.getType()));
      paramInputObject.add(uisb.getInput());
    }

    return populateResultsTable(sqlQuery, paramInputObject, paramDataTypes, (ArrayList)ssb
      .getResultNames(), (ArrayList)ssb.getResultDisplayNames(), 
      (ArrayList)ssb.getResultColumnTargetTypes(), 
      (ArrayList)ssb.getTargetTypeOfTargetPropertyColumn());
  }

  public ResultsTable executeSearch(String searchName, HashMap<String, String> bindVariables)
  {
    SearchObject searchObject = getSearchObject(searchName, bindVariables);
    return executeSearch(searchObject);
  }

  /**
   * Loads a saved search by internal name and overrides its context from the map. Only the keys
   * Target, ConfigurationItem, OnHost, CompositeName and CompositeType are applied, and other keys
   * are ignored. The named search must exist, since the overrides are applied to the loaded
   * object.
   */
  public SearchObject getSearchObject(String searchName, HashMap<String, String> bindVariables)
  {
    SearchObject searchObject = getSearchObject(searchName);

    if ((null != bindVariables) && (!bindVariables.isEmpty())) {
      for (String key : bindVariables.keySet())
        if (key.equals("Target"))
          searchObject.setTarget(bindVariables.get(key));
        else if (key.equals("ConfigurationItem"))
          searchObject.setConfigurationItem(bindVariables.get(key));
        else if (key.equals("OnHost"))
          searchObject.setOnHost(bindVariables.get(key));
        else if (key.equals("CompositeName"))
          searchObject.setCompositeName(bindVariables.get(key));
        else if (key.equals("CompositeType")) {
          searchObject.setCompositeType(bindVariables.get(key));
        }
    }
    return searchObject;
  }

  public ResultsTable executeSearch(String searchName)
  {
    return executeSearch(getSearchObject(searchName));
  }

  /**
   * Runs raw SQL with no bind values and passes empty lists for every column description.
   */
  public ResultsTable executeSearchWithOutParams(String sql) {
    return populateResultsTable(sql, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
  }

  /**
   * Converts a filter value into bind values according to its operator set. Sets 0, 2, 4 and 5
   * bind the text as 'S', set 1 as an 'N' Number, and set 3 as a 'D' jbo Date. Any other set, or a
   * null value, yields an empty list. A value that does not parse as a number is logged and also
   * yields an empty list. Example: set 1 with "42" gives one 'N' entry holding 42.
   */
  private ArrayList<UserInputSqlBean> getUserInput(byte operatorSet, String propertyValue)
  {
    byte TEXT = 0;
    byte NUM = 1;
    byte ALPHANUM = 2;
    byte DATE = 3;
    byte RAW = 4;
    byte LOB = 5;

    ArrayList userInput = new ArrayList();

    if (propertyValue == null) {
      return userInput;
    }
    switch (operatorSet) {
    case 0:
    case 2:
    case 4:
    case 5:
      userInput.add(new UserInputSqlBean('S', propertyValue));
      break;
    case 1:
      try {
        userInput.add(new UserInputSqlBean('N', new oracle.jbo.domain.Number(propertyValue)));
      }
      catch (SQLException ex)
      {
        s_log.severe("Error Occured during numeric conversion of value in the Number Field:", ex);
      }
      break;
    case 3:
      userInput.add(new UserInputSqlBean('D', new oracle.jbo.domain.Date(propertyValue)));
      break;
    }

    return userInput;
  }

  public EMViewObjectImpl getAssocTypeExtended1()
  {
    return (EMViewObjectImpl)findViewObject("AssocTypeExtended1");
  }

  /**
   * Queries AssocTypeExtended1 with two criteria rows, one on AssocType and one on InverseType,
   * and reads only the first row. If that row's AssocType equals the name, its own display name is
   * returned; otherwise the inverse display name is used. It returns null when no row is found.
   */
  public String getUiDisplayNameForAssoc(String internalAssocName)
  {
    String uiDispName = null;

    EMViewObjectImpl vo = getAssocTypeExtended1();
    ViewCriteria vc = vo.createViewCriteria();
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();
    vcr.setAttribute("AssocType", internalAssocName);

    vc.addElement(vcr);

    ViewCriteriaRow vcr1 = vc.createViewCriteriaRow();
    vcr1.setAttribute("InverseType", internalAssocName);
    vcr1.setConjunction(0);
    vc.addElement(vcr1);

    vo.applyViewCriteria(vc);
    vo.executeQuery();

    RowSetIterator rsi = vo.createRowSetIterator(null);
    if (rsi.hasNext()) {
      Row row = rsi.next();

      String assocName = (String)row.getAttribute("AssocType");

      if (assocName.equals(internalAssocName)) {
        uiDispName = (String)row.getAttribute("AssocTypeDisplayName");
      }
      else
      {
        uiDispName = (String)row.getAttribute("InverseTypeDisplayName");
      }

    }
    rsi.closeRowSetIterator();

    return uiDispName;
  }

  public SearchLibraryVOImpl getSavedSearchView()
  {
    return (SearchLibraryVOImpl)findViewObject("SavedSearchView");
  }

  /**
   * Counter for numbering sections during XML import. Each fragment takes the current value and
   * the counter then advances, so ids follow pre-order. Only executeSearchGivenXMLDefinition
   * resets it to 1.
   */
  private int sectionId = 1;

  /**
   * Parses the XML with the platform default charset into a ConfigurationSearch, using a JAXB
   * context built from the package of the generated ObjectFactory. The root element must unmarshal
   * to ConfigurationSearch.
   */
  private ConfigurationSearch getXMLSearchObjectFromDefinition(String searchXML)
    throws JAXBException
  {
    ConfigurationSearch cs = null;
    InputStream in = new ByteArrayInputStream(searchXML.getBytes(Charset.defaultCharset()));
    JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName());
    Unmarshaller u = jaxbContext.createUnmarshaller();
    cs = (ConfigurationSearch)u.unmarshal(in);
    return cs;
  }

  public SearchObject getSearchObjectFromXml(String searchXMLDefinition) throws JAXBException
  {
    ConfigurationSearch cs = getXMLSearchObjectFromDefinition(searchXMLDefinition);
    SearchObject sObj = createModelSearchObject(cs);
    return sObj;
  }

  public ResultsTable executeSearchGivenXMLDefinition(String searchXMLDefinition)
    throws JAXBException
  {
    SearchObject sObj = getSearchObjectFromXml(searchXMLDefinition);
    // The reset comes after parsing, so this search keeps the ids it was just given and the next
    // import starts again from 1.
    sectionId = 1;
    ResultsTable resultSet = executeSearch(sObj);
    return resultSet;
  }

  /**
   * Maps the parsed XML into a SearchObject with id -99 and builds its fragment tree from the top
   * filter section (order 1, parent -1). The name, description and search context elements must be
   * present.
   */
  private SearchObject createModelSearchObject(ConfigurationSearch cs)
  {
    SearchObject so = new SearchObject();
    so.setInternalName(cs.getName().getValue());
    so.setDisplayName(cs.getName().getDisplayName());
    so.setDescription(cs.getDescription().getValue());

    so.setTarget(cs.getSearchContext().getTargetName());
    so.setType(cs.getSearchContext().getTargetType());
    so.setConfigurationItem(cs.getSearchContext().getConfigurationItemType());
    so.setSnapshotType(cs.getSearchContext().getSnapshotType());

    so.setCompositeName(cs.getSearchContext().getMemberOfTargetName());
    so.setCompositeType(cs.getSearchContext().getMemberOfTargetType());

    so.setOwner(cs.getSearchContext().getOwner());
    so.setOnHost(cs.getSearchContext().getOnHost());
    so.setSearchId(-99L);

    SearchFragment searchFragment = getSearchFragmentFromFilterSection(cs.getFilterSection(), 1, -1);
    so.setSearchFragment(searchFragment);

    return so;
  }

  /**
   * Converts one XML filter section and its nested sections into a SearchFragment tree. Defaults
   * differ from repository loading: a missing membership condition becomes -1, but a missing
   * conjunction or join type becomes 0. Sections with an item type other than 0 are filled from
   * table metadata; type 0 sections only get the target type's display name.
   */
  private SearchFragment getSearchFragmentFromFilterSection(FilterSection f, int sectionOrder, int parentSectionId)
  {
    SearchFragment searchFragment = new SearchFragment();
    String item = f.getItem();
    String targetType = f.getTargetType();
    String snapShotType = f.getSnapshotType();

    searchFragment.setItemType(f.getItemType());
    searchFragment.setPath(f.getPath());
    searchFragment.setItem(f.getItem());
    searchFragment.setType(f.getTargetType());
    searchFragment.setSnapshotType(f.getSnapshotType());
    searchFragment.setMembershipCondition(f.getMembershipCondition() != null ? f.getMembershipCondition().byteValue() : -1);

    searchFragment.setFilterConjunction(f.getFilterConjunction() == null ? 0 : f.getFilterConjunction().byteValue());

    searchFragment.setJoinType(f.getJoinType() == null ? 0 : f.getJoinType().byteValue());

    Map columnUiNames = null;
    if (f.getItemType() != 0) {
      Map returnMap = getConfigItemRelatedInfo(snapShotType, item, targetType);
      if ((returnMap != null) && (returnMap.size() > 0)) {
        if (returnMap.containsKey("tablePath")) {
          searchFragment.setFullTablePath((String)returnMap.get("tablePath"));
        }
        if (returnMap.containsKey("view")) {
          searchFragment.setView((String)returnMap.get("view"));
        }
        if (returnMap.containsKey("primaryKeys")) {
          searchFragment.setPrimaryKeyColumns((ArrayList)returnMap.get("primaryKeys"));
        }
        if (returnMap.containsKey("translatedName")) {
          searchFragment.setItemDisplayName((String)returnMap.get("translatedName"));
        }
        if (returnMap.containsKey("columnUiNames"))
          columnUiNames = (Map)returnMap.get("columnUiNames");
      }
    }
    else
    {
      Map targetInfoMap = getTargetRelatedInfo(item);
      if (targetInfoMap.containsKey("typeDisplayName")) {
        searchFragment.setItemDisplayName((String)targetInfoMap.get("typeDisplayName"));
      }
    }
    searchFragment.setParentSectionId(parentSectionId);
    searchFragment.setRootSection(parentSectionId == -1);
    searchFragment.setSectionOrder(sectionOrder++);
    searchFragment.setSectionId(sectionId);
    Filters filters = f.getFilters();
    if (filters != null) {
      List<Filters.Filter> listOfFilter = filters.getFilter();
      ArrayList modelFilter = new ArrayList();
      int filterOrder = 1;
      for (Filters.Filter ftr : listOfFilter) {
        Filter singleFilter = new Filter();
        if (ftr.getOperator() != null) {
          Byte operatorSet = ftr.getOperator().getOperatorSet();
          String operatorValues = ftr.getOperator().getOperatorValues();
          Byte restrict = ftr.getOperator().getRestrict();
          String value = ftr.getOperator().getValue();
          singleFilter.setOperation(value);
          singleFilter.setOperatorSet(operatorSet != null ? operatorSet.byteValue() : 0);
          singleFilter.setOperatorValues(operatorValues);
          singleFilter.setRestrictOperations(restrict != null ? restrict.byteValue() : 0);
        }
        // The property name is required and trimmed before it is used for the display-name lookup
        // and stored on the filter.
        String propertyName = ftr.getPropertyName().trim();
        if ((columnUiNames != null) && (columnUiNames.containsKey(propertyName))) {
          singleFilter.setPropertyDisplayName((String)columnUiNames.get(propertyName));
        }
        if (ftr.getPropertyValue() != null)
        {
          Byte enumeration = ftr.getPropertyValue().getEnumeration();
          String enumIds = ftr.getPropertyValue().getEnumerationIds();
          String enumNames = ftr.getPropertyValue().getEnumerationNames();
          String primaryValue = ftr.getPropertyValue().getValue();
          String secValue = ftr.getPropertyValue().getPropertySecondValue();

          singleFilter.setEnumeration(enumeration != null ? enumeration.byteValue() : 0);
          singleFilter.setEnumerationIds(enumIds);
          singleFilter.setEnumerationNames(enumNames);
          singleFilter.setPropertySecondValue(secValue);
          singleFilter.setPropertyValue(primaryValue);

          // Bind values are derived from the operator set read above. Without an operator element,
          // the filter's own default operator set is used.
          singleFilter.setUserInput(getUserInput(singleFilter.getOperatorSet(), singleFilter.getPropertyValue()));
        }
        singleFilter.setPropertyName(propertyName);
        singleFilter.setSectionId(sectionId);
        singleFilter.setFilterOrder(filterOrder++);
        modelFilter.add(singleFilter);
      }

      searchFragment.setFilters(modelFilter);
    }

    // This section's id becomes the parent id for its children, and the counter advances before
    // recursing. Example: root 1, its first child 2, that child's child 3, the root's second child
    // 4. Children get orders 1, 2, ... by position.
    parentSectionId = sectionId;
    sectionId += 1;
    List listOfFilters = f.getFilterSection();
    ArrayList listOfSearchFragment = new ArrayList();
    for (int i = 0; (listOfFilters != null) && (i < listOfFilters.size()); i++) {
      FilterSection elementOfFilterSectionList = (FilterSection)listOfFilters.get(i);
      SearchFragment sFragment = getSearchFragmentFromFilterSection(elementOfFilterSectionList, i + 1, parentSectionId);
      listOfSearchFragment.add(sFragment);
    }

    searchFragment.setFragments(listOfSearchFragment);
    return searchFragment;
  }

  /**
   * Finds the table of the given snapshot type and item (both case-insensitive), stops at the
   * first matching snapshot, and returns its view, path, translated name and metadata id.
   * primaryKeys and columnUiNames are always present. With no matching table, the column metadata
   * is requested with a null metadata id.
   */
  private Map getConfigItemRelatedInfo(String snapshotType, String item, String targetType)
  {
    List<MetaSnapshot> snaps = null;
    snaps = EcmModelNLSUtil.getTargetSnapshotAndTableMetadata(this, targetType, EcmModelNLSUtil.UiOnFilter.UI_ON);
    Map returnMap = new HashMap();
    String tableName = null;
    String metadataID = null;
    snapshotLoop: for (MetaSnapshot ms : snaps) {
      if (!ms.getSnapshotType().equalsIgnoreCase(snapshotType))
        continue;
      Iterator tableIter = ms.getTables().iterator(); while (true) { if (!tableIter.hasNext()) break snapshotLoop;
        MetaTable mt = (MetaTable)tableIter.next();
        if (!mt.getName().equalsIgnoreCase(item)) {
          continue;
        }
        tableName = mt.getViewName();
        returnMap.put("view", mt.getViewName());
        returnMap.put("tablePath", mt.getFullTablePath());
        returnMap.put("translatedName", mt.getTranslatedName());
        try {
          metadataID = mt.getMetadataID();
          returnMap.put("metadataId", new Raw(mt.getMetadataID()));
        } catch (SQLException se) {
          s_log.severe(" Problem Faced while converting String to Raw. ", se);
        }
        break snapshotLoop;
      }
    }

    ViewObject kvo = findViewObject("SearchSectionKeysView");
    VariableValueManager kvm = kvo.ensureVariableManager();
    kvm.setVariableValue("item", item);
    kvm.setVariableValue("target_type", targetType);
    kvm.setVariableValue("snapshot_type", snapshotType);
    kvo.executeQuery();
    RowSetIterator krsi = kvo.createRowSetIterator(null);
    krsi.reset();
    ArrayList Pkeys = new ArrayList();
    while (krsi.hasNext()) {
      Row krow = krsi.next();
      if (krow.getAttribute("Name") != null) {
        Pkeys.add((String)krow.getAttribute("Name"));
      }
    }
    krsi.closeRowSetIterator();
    returnMap.put("primaryKeys", Pkeys);
    List<MetaColumn> metaCols = EcmModelNLSUtil.getMetaColumns(this, metadataID, targetType, snapshotType, item, EcmModelNLSUtil.UiOnFilter.UI_ON);

    Map columnUiNames = new HashMap();
    for (MetaColumn metaCol : metaCols) {
      columnUiNames.put(metaCol.getName(), metaCol.getTranslatedName());
    }
    returnMap.put("columnUiNames", columnUiNames);
    return returnMap;
  }

  /**
   * Reads the display name of a target type from the first row of MGMT$TARGET. Errors are logged,
   * and an empty map comes back when nothing is found.
   */
  private Map getTargetRelatedInfo(String targetType)
  {
    Map returnMap = new HashMap();
    OracleConnection cn = oracle.sysman.core.ecm.uimodel.util.EcmModelUtil.getAMConnection(this);
    String query = "select TYPE_DISPLAY_NAME from MGMT$TARGET where target_type= ? ";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = cn.prepareStatement(query);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      if ((rs != null) && (rs.next())) {
        returnMap.put("typeDisplayName", rs.getString(1));
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getTargetRelatedInfo" + e.getMessage(), new Object[0]);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return returnMap;
  }

  /**
   * The connection passed in is closed by getInternalNameFromDisplayName before this returns.
   */
  public long getSearchIdFromDisplayName(String uiName, Connection connection, Locale locale) {
    String internalName = getInternalNameFromDisplayName(uiName, connection, locale);
    return getSearchId(internalName);
  }

  /**
   * Looks up the display name among translated messages of subsystem EM_ECM_SEARCH for the locale.
   * The part of the message id before the first '.' is the internal name, for example "A.B" gives
   * "A". Only when no message matches does it fall back to the display_name column of
   * em_ecm_searches. In both queries, the last non-null value read wins.
   */
  public String getInternalNameFromDisplayName(String uiName, Connection cn, Locale loc)
  {
    String internalName = null;
    String msgID = null;
    String l_QUERY = " SELECT MESSAGE_ID    FROM MGMT_MESSAGES   WHERE SUBSYSTEM=? AND LANGUAGE_CODE=? AND COUNTRY_CODE = ? AND MESSAGE  = ?";
    PreparedStatement stmt = null; ResultSet rs = null;
    ResultSet result = null; PreparedStatement stmtSearch = null;
    try {
      int i = 0;
      stmt = cn.prepareStatement(l_QUERY);
      stmt.setString(++i, "EM_ECM_SEARCH");
      stmt.setString(++i, loc.getLanguage());
      if (loc.getCountry().trim().equals(""))
        stmt.setString(++i, " ");
      else {
        stmt.setString(++i, loc.getCountry());
      }
      stmt.setString(++i, uiName);
      rs =stmt.executeQuery();
      while (rs.next()) {
        if (rs.getString(1) != null)
          msgID = rs.getString(1);
      }
      if (msgID == null) {
        String query = "select name from em_ecm_searches where display_name = ? ";
        stmtSearch = cn.prepareStatement(query);
        stmtSearch.setString(1, uiName);
        result = stmtSearch.executeQuery();
        while (result.next()) {
          if (result.getString(1) != null)
            internalName = result.getString(1);
        }
      }
    }
    catch (SQLException e) {
      s_log.severe("Exception in getting internal name from the UI name" + e.getMessage(), new Object[0]);
    } finally {
      // cn belongs to the caller but is closed here along with the statements.
      JDBCUtil.close(cn, stmt, rs);
      JDBCUtil.close(stmtSearch, result);
    }
    if (msgID != null) {
      String[] split = msgID.split("\\.");
      internalName = split[0];
    }
    return internalName;
  }

  public EMViewObjectImpl getSearchQueryView()
  {
    return (EMViewObjectImpl)findViewObject("SearchQueryView");
  }

  /**
   * Loads a saved search by id, maps its header, context and section tree into the JAXB model, and
   * writes it as formatted XML to the given stream writer. This is the reverse of the XML import
   * path.
   */
  public void retrieveAndExportSearchDefinition(long searchID, XMLStreamWriter sw)
    throws JAXBException
  {
    SearchObject so = getSearchObject(searchID);
    ConfigurationSearch cs = new ConfigurationSearch();
    ConfigurationSearch.Name csName = new ConfigurationSearch.Name();
    csName.setDisplayName(so.getDisplayName());
    csName.setValue(so.getInternalName());
    cs.setName(csName);
    ConfigurationSearch.Description csDesc = new ConfigurationSearch.Description();
    csDesc.setValue(so.getDescription());
    cs.setDescription(csDesc);

    ConfigurationSearch.SearchContext csContext = new ConfigurationSearch.SearchContext();
    csContext.setConfigurationItemType(so.getConfigurationItem());
    csContext.setMemberOfTargetName(so.getCompositeName());
    csContext.setMemberOfTargetType(so.getCompositeType());
    csContext.setOnHost(so.getOnHost());
    csContext.setOwner(so.getOwner());
    csContext.setSnapshotType(so.getSnapshotType());
    csContext.setTargetName(so.getTarget());
    csContext.setTargetType(so.getType());

    cs.setSearchContext(csContext);
    FilterSection fSection = getFilterSectionFromSearchFragment(so.getSearchFragment());
    cs.setFilterSection(fSection);
    JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName());
    Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
    jaxbMarshaller.setProperty("jaxb.formatted.output", Boolean.valueOf(true));
    jaxbMarshaller.marshal(cs, sw);
  }

  /**
   * Recursively maps a fragment tree into XML filter sections. Every filter gets both an Operator
   * and a PropertyValue element, even when their fields are null. Section ids, section order,
   * display names and bind values are not written.
   */
  public FilterSection getFilterSectionFromSearchFragment(SearchFragment sf)
  {
    FilterSection f = new FilterSection();
    f.setFilterConjunction(sf.getFilterConjunction());
    f.setItem(sf.getItem());
    f.setItemType(sf.getItemType());
    f.setJoinType(sf.getJoinType());
    f.setMembershipCondition(sf.getMembershipCondition());
    f.setPath(sf.getPath());
    f.setSnapshotType(sf.getSnapshotType());
    f.setTargetType(sf.getType());

    Filters filters = new Filters();

    List<Filter> modelFilters = sf.getFilters();
    Filters.Filter xmlFilter;
    for (Filter mf : modelFilters) {
      xmlFilter = new Filters.Filter();
      Filters.Filter.Operator opr = new Filters.Filter.Operator();
      opr.setOperatorSet(mf.getOperatorSet());
      opr.setOperatorValues(mf.getOperatorValues());
      opr.setRestrict(mf.getRestrictOperations());
      opr.setValue(mf.getOperation());
      xmlFilter.setOperator(opr);
      xmlFilter.setPropertyName(mf.getPropertyName());
      Filters.Filter.PropertyValue propVal = new Filters.Filter.PropertyValue();
      propVal.setEnumeration(mf.getEnumeration());
      propVal.setEnumerationIds(mf.getEnumerationIds());
      propVal.setEnumerationNames(mf.getEnumerationNames());
      propVal.setPropertySecondValue(mf.getPropertySecondValue());
      propVal.setValue(mf.getPropertyValue());
      xmlFilter.setPropertyValue(propVal);
      filters.getFilter().add(xmlFilter);
    }
    f.setFilters(filters);

    for (SearchFragment frag : sf.getFragments()) {
      f.getFilterSection().add(getFilterSectionFromSearchFragment(frag));
    }
    return f;
  }

  /**
   * Runs raw SQL on a view connection from EMSecurityContext rather than on the module's
   * transaction. Cells are keyed by column name, so a repeated column name keeps only its last
   * value in each row. A null value, or text that trims to "null", is stored as an empty string.
   */
  public ResultsTable executeSearchUsingSql(String sql)
    throws Exception
  {
    ResultsTable results = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ResultSetMetaData rsmd = null;
    List rowList = null;
    HashMap rowData = null;
    int rowCount = 0;
    try {
      conn = EMSecurityContext.getViewConnection();

      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      rsmd = rs.getMetaData();
      results = new ResultsTable();
      rowList = new ArrayList();

      while (rs.next())
      {
        rowData = new HashMap();
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
          String value = String.valueOf(rs.getObject(i));
          value = value.trim().equals("null") ? "" : value;
          ResultsTableCell rtc = new ResultsTableCell(rsmd.getColumnName(i), value);
          rtc.setType(rsmd.getColumnType(i));
          rowData.put(rsmd.getColumnName(i), rtc);
        }
        rowList.add(rowData);
        rowCount++;
      }
      results.setTableRowList(rowList);
      String[] columns = new String[rsmd.getColumnCount()];
      for (int i = 1; i <= rsmd.getColumnCount(); i++) {
        columns[(i - 1)] = rsmd.getColumnName(i);
      }
      results.setColumnNames(columns);
      results.setRowCount(rowCount);
    }
    catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return results;
  }

  public TargetTypePropertyNameVOImpl getTargetTypePropertyName1() {
    return (TargetTypePropertyNameVOImpl)findViewObject("TargetTypePropertyName1");
  }

  /**
   * Runs a query with the same row cap as executeSearchFromUI and returns rows keyed by display
   * name. With a headerMap, its keys are matched to columns by iteration order, so the map must
   * follow the column order and hold at least one key per column. Without one, headers are the
   * column names collected from the first row.
   */
  public TableRows executeSearchQuery(String query, Map<String, String> headerMap)
  {
    int maxRows = SearchUtil.getMaxNumRows();
    boolean limitRows = maxRows != 0;
    if (limitRows) {
      String selectReplace = "SELECT /*+ FIRST_ROWS (" + maxRows + ") */";
      query = query.replaceFirst("(?i)SELECT", selectReplace);
      if (query.contains("WHERE"))
        query = query + " AND ";
      else {
        query = query + " WHERE ";
      }
      query = query + " ROWNUM <= " + maxRows;
    }
    TableRows rows = new TableRows();

    Statement stmt = null;
    ResultSet rs = null;
    ResultSetMetaData rsmd = null;
    List headers = new ArrayList();

    if (headerMap.size() > 0) {
      headers.addAll(headerMap.keySet());
    }
    int count = 1;
    try {
      stmt = getDBTransaction().createStatement(-1);

      rs = stmt.executeQuery(query);
      rsmd = rs.getMetaData();
      String prevDisplayName = null;

      while (rs.next()) {
        Map table = new HashMap();
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
          ResultColumn c = new ResultColumn(rsmd.getColumnName(i), rs.getObject(i), rsmd.getColumnType(i));

          if (headerMap.size() > 0) {
            if ("target_type".equalsIgnoreCase(c.getName())) {
              ((ResultColumn)table.get(prevDisplayName)).setTargetTypeName(c.getValue());
              c.setValue(EcmModelNLSUtil.getTranslatedTargetType(c.getValue()));
            }
            String header = (String)headers.get(i - 1);
            c.setDisplayName(header);
            c.setTargetType(null != headerMap.get(header));
            c.setTargetTypeName(headerMap.get(header));
          }
          else
          {
            if (count == 1) {
              headers.add(c.getName());
            }
          }
          prevDisplayName = c.getDisplayName();
          table.put(c.getDisplayName(), c);
        }
        rows.addTableRow(table);
        count++;
      }
    }
    catch (SQLException e) {
      throw new JboException(e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    rows.setHeaders(headers);
    return rows;
  }

  /**
   * Returns the distinct database init parameter names recorded in configuration data, in name
   * order. Query failures are rethrown as JboException.
   */
  public List<String> getAllDatabaseInitParameters()
  {
    String query = "SELECT DISTINCT NAME FROM CM$MGMT_DB_INIT_PARAMS_ECM  where   CM_TARGET_TYPE        ='oracle_database' AND   CM_SNAPSHOT_TYPE   ='oracle_dbconfig'   order by NAME ";

    List initParams = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = getDBTransaction().createPreparedStatement(query, -1);
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        initParams.add(name);
      }
    } catch (SQLException e) {
      throw new JboException(e);
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return initParams;
  }

  /**
   * Returns the same ConfigLibrary instance as getSearchView, typed as ConfigLibraryImpl.
   */
  public ConfigLibraryImpl getConfigLibrary()
  {
    return (ConfigLibraryImpl)findViewObject("ConfigLibrary");
  }
}
