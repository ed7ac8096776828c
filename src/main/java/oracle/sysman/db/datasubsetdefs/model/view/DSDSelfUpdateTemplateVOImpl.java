/*
 * Supplies a programmatic ADF view object whose rows come from the mgmt_tdm_su_entities table
 * instead of a view-definition query. Each execution clears the in-memory templates list and the
 * fetchPos cursor, then reloads the list with only the rows of type SUBSET. The framework then
 * pulls rows: hasNextForCollection checks the cursor, and createRowFromResultSet turns
 * templates[fetchPos] into a row and moves the cursor on. The hit count comes from a separate read
 * of the same table, counting SUBSET rows. Load errors are logged, so they leave an empty or
 * partial list instead of an exception.
 */
package oracle.sysman.db.datasubsetdefs.model.view;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetModelUtil;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpSwlibBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class DSDSelfUpdateTemplateVOImpl extends EMViewObjectImpl {

  /**
   * Holds one entity row's columns as strings, keyed by the index constants of DMImpExpSwlibBean
   * when it is filled.
   */
  class Template {
    String templateId;
    String templateName;
    String templateType;
    String templateVersion;
    String templateDescription;
    Date   applyTime;
    String fileName;

    public Template() {}

    public void setFileName(String name) {
      fileName = name;
    }

    public String getFileName() {
      return fileName;
    }

    public void setTemplateName(String name) {
      templateName = name;
    }

    public String getTemplateName() {
      return templateName;
    }

    public void setTemplateType(String type) {
      templateType = type;
    }

    public String getTemplateType() {
      return templateType;
    }

    public void setTemplateVersion(String version) {
      templateVersion = version;
    }

    public String getTemplateVersion() {
      return templateVersion;
    }

    public void setTemplateDescription(String description) {
      templateDescription = description;
    }

    public String getTemplateDescription() {
      return templateDescription;
    }

    public void setApplyTime(Date time) {
      applyTime = time;
    }

    public Date getApplyTime() {
      return applyTime;
    }

    public void setTemplateId(String templateId) {
      this.templateId = templateId;
    }

    public String getTemplateId() {
      return templateId;
    }
  }

  private static Logger m_log =
    Logger.getLogger(DSDSelfUpdateTemplateVOImpl.class);
  /**
   * Rows of the current execution, shared by initialize, hasNextForCollection and
   * createRowFromResultSet; it is replaced on each execution.
   */
  private ArrayList<Template> templates = new ArrayList();
  /**
   * Index of the next template to turn into a row; it is 0 after each execution and grows by one
   * per created row.
   */
  private int fetchPos;


  private static int ENTITY_ID = 0;
  private static int ET_NAME = 1;
  private static int ET_TYPE = 2;
  private static int ET_VERSION = 3;
  private static int ET_FILENAME = 4;
  private static int DESCRIPTION = 5;

  @Override
  protected void create() {
    super.create();
    // Clear out the default ViewDef query and select clause.
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    // Clearing the view object's own query as well leaves no SQL to run, so rows come only from
    // the templates list.
    setQuery(null);

  }

  /**
   * Runs one fixed query on the repository connection and asks for 6 columns; later code casts
   * each returned row to String[].
   */
  private ArrayList getAllAppliedEntity(String entityType) throws SQLException {
    Connection conn = SubsetModelUtil.getRepConnection();
    ArrayList entityList = new ArrayList();
    try {
      entityList =
          SubsetModelUtil.executeQuery(conn, "select entity_id, et_name, et_type, et_version, et_filename, description from mgmt_tdm_su_entities",
                                       null,                 
                                       6);
    } catch (Exception e) {
      // On any failure the error is logged and the empty list is returned, so callers see no
      // templates instead of an exception.
      m_log.severe("Error : ", e);

    }


    return entityList;
  }

  /**
   * Reads the same table again and returns how many rows have type SUBSET; a failed query is
   * logged and counts as 0.
   */
  private int getCountOfEntityIds(String entityType) throws SQLException {
    Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    ArrayList entityList = new ArrayList();
    try {
      entityList =
          SubsetModelUtil.executeQuery(conn, "select entity_id, et_name, et_type, et_version, et_filename, description from mgmt_tdm_su_entities",
                                       null,                 
                                       6);
    } catch (Exception e) {
      m_log.severe("Error : ", e);

    }
    // This counts only the rows whose type is "SUBSET", matching the rows initialize keeps.
    for (Object row : entityList) {
      if ("SUBSET".equals(((String[])row)[DMImpExpSwlibBean.ET_TYPE]))
        count++;
    }

    return count;
  }

  /**
   * Populate the subset templates from the MGMT entity table.
   **/
  private void initialize() {
    try {
      // Starting from a new list keeps rows from an earlier execution out of this one.
      templates = new ArrayList();
      ArrayList entities = getAllAppliedEntity("db_dm_adm_templates");

      // No rows leaves templates empty, and hasNextForCollection then ends the fetch at once.
      if (entities == null || entities.size() == 0)
        return;

      for (Object row : entities) {
        Template template = new Template();
        String[] entity = (String[])row;
        template.setTemplateId(entity[DMImpExpSwlibBean.ENTITY_ID]);
        template.setTemplateDescription(entity[DMImpExpSwlibBean.DESCRIPTION]);
        template.setTemplateVersion(entity[DMImpExpSwlibBean.ET_VERSION]);
        template.setTemplateName(entity[DMImpExpSwlibBean.ET_NAME]);
        template.setTemplateType(entity[DMImpExpSwlibBean.ET_TYPE]);
        template.setFileName(entity[DMImpExpSwlibBean.ET_FILENAME]);
        // Rows of any other type are built but dropped, so the count from getCountOfEntityIds
        // matches the list size.
        if ("SUBSET".equals(template.getTemplateType()))
          templates.add(template);
      }

    } catch (Exception e) {
      // A failure partway through the loop keeps the templates already added and loses the rest.
      m_log.warning("Error initializing selfupdate data: ", e);
    }
  }

  /**
   * Reset the fetch position and reload the template list before the
   * collection is executed.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams) {
    templates = new ArrayList();
    // The cursor must be back at 0 before the framework starts fetching, or rows would be read
    // from a stale position in the new list.
    fetchPos = 0;

    initialize();
    // The superclass call comes last, so the list is already loaded when the framework starts
    // asking for rows.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Check if the list has more records
   */
  @Override
  protected boolean hasNextForCollection(Object qc) {

    if (templates == null || templates.size() == 0 ||
        fetchPos == templates.size()) {
      // Marking the fetch complete stops the framework from asking again; with 3 templates this
      // happens on the call after fetchPos reaches 3.
      this.setFetchCompleteForCollection(qc, true);
      return false;
    }

    return (fetchPos < templates.size());
  }

  /** 
   * Set the row attributes from the template list.
   **/
  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc,
                                               ResultSet resultSet) {

    // The ResultSet is ignored, because every attribute is taken from the current template
    // instead.
    if (templates == null || templates.size() == 0)
      return null;

    ViewRowImpl r = this.createNewRowForCollection(qc);

    // Attribute order differs from the query's column order: 0 id, 1 name, 2 type, 3 version, 4
    // applyTime, 5 fileName, 6 description, so the file name (query column 4) lands in attribute
    // 5.
    populateAttributeForRow(r, 0, templates.get(fetchPos).getTemplateId());
    populateAttributeForRow(r, 1, templates.get(fetchPos).getTemplateName());
    populateAttributeForRow(r, 2, templates.get(fetchPos).getTemplateType());
    populateAttributeForRow(r, 3, templates.get(fetchPos).getTemplateVersion());
    populateAttributeForRow(r, 4, templates.get(fetchPos).getApplyTime());
    populateAttributeForRow(r, 5, templates.get(fetchPos).getFileName());
    populateAttributeForRow(r, 6,
                            templates.get(fetchPos).getTemplateDescription());
    // Advancing the cursor is what lets hasNextForCollection reach the end; without it the same
    // template would be returned again and again.
    fetchPos++;
    return r;

  }


  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    // The count comes from a fresh read of the table, not from templates.size(), so it reflects
    // the table at call time; a connection error is logged here and gives 0.
    int count = 0;

    try {
      count = getCountOfEntityIds("db_dm_adm_templates");
    } catch (Exception e) {
      m_log.warning("Error in getting count of entities: ", e);
    }
    return count;
  }
}
