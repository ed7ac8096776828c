package oracle.sysman.db.schemastorage.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * Ties a UI mode string to a SchemaObject. Object data comes either from XML, when a guid is set,
 * or from a target connection.
 */
public abstract class SchemaObjectWrapper extends EMObject
{
  /*
   * Constants
   */
  public static final String CREATE_MODE    = "0";
  /**
   * Mode values are numeric strings because setMode parses them into the object's integer mode.
   */
  public static final String EDIT_MODE      = "1";
  public static final String VIEW_MODE      = "2";
  public static final String DELETE_MODE    = "3";
  public static final String CREATE_LIKE_MODE    = "4";
  public static final String GEN_DDL_MODE    = "5";

  public static final String PROCEDURE_OBJ_TYPE = "PROCEDURE";
  public static final String FUNCTION_OBJ_TYPE  = "FUNCTION";
  public static final String TRIGGER_OBJ_TYPE  = "TRIGGER";
  public static final String PACKAGE_OBJ_TYPE   = "PACKAGE";
  public static final String PACKAGE_BODY_OBJ_TYPE    = "PACKAGE_BODY";
  public static final String JAVASOURCE_OBJ_TYPE    = "JAVASOURCE";
  public static final String JAVACLASS_OBJ_TYPE    = "JAVACLASS";

  private static Log4jLogger s_log =  Log4jLogger.getInstance(SchemaObjectWrapper.class);

  protected SchemaObject object;
  private String uiMode;

  private List<String> generatedSQLList;

  private String guid;
  private String version;
  private String encodedType;
  private boolean xmlInitialized;

  public boolean isXmlInitialized() {
    return xmlInitialized;
  }

  /**
   * Constructor
   */
  public SchemaObjectWrapper()
  {
    // Runs in the constructor, so subclasses must not depend on their own field initializers
    // inside initializeObject.
    this.initializeObject();
  }


  /**
   *  Returns String representation of the SchemaObject type
   */
  public abstract String getObjectType();

  /**
   *  Initializes SchemaObject object. This object is used to make changes to the
   * underlying target.
   */
  public abstract void initializeObject();

  /**
   *  This method determines if the object has been changed. This is used to
   *  enable and disable buttons at the user interface.
   */
  public abstract boolean isChanged();

  /**
   * Initializes the data all the data in the SchemaObject.
   */
  public  void initializeData()
  {
    // Reset on each call so a later call without a guid does not keep an earlier XML state.
    xmlInitialized = false;
    super.initializeData();

    EMConnection targetConn = null;

    // If there's a guid, get the data from the XML file
    if (this.guid != null && !this.guid.isEmpty() )
    {
      xmlInitialized = false;
      XmlInitHandler handler = XmlInitHandler.instance();

      FacesContext fContext = FacesContext.getCurrentInstance();
      ExternalContext eContext = fContext.getExternalContext();
      HttpServletRequest request = (HttpServletRequest)eContext.getRequest();
      ServletContext sContext = request.getServletContext();

      if (handler != null)
      {
        try
        {
          // Version and encoded type must be numeric strings, or parseInt throws; that exception
          // is caught below and the current object is kept.
          AdminObject adminObject = XmlInitHandler.getBLObject(request,
                                                               sContext,
                                                               this.getGuid(),
                                                               Integer.parseInt(this.getVersion()),
                                                               this.getSchemaName(),
                                                               this.getObjectName(),
                                                               Integer.parseInt(this.getEncodedType()));
          xmlInitialized = true;
          // The loaded object replaces the one made by initializeObject.
          this.setObject((SchemaObject) (Object) adminObject);
        }
        catch (Exception e)
        {
          s_log.error("SchemaObjectWrapper.initializeData(). Exception", e);
        }
      }
    }
    else
    {
      // If there's a targetName/targetType, do some additional object initialization
      targetConn = SchemaStorageUtil.getTargetConnection(this.getTargetName(), this.getTargetType());
      if (targetConn != null)
      {
        // Get the connection and set it on the PL/SQL object
        this.getObject().setEMConnection(targetConn);
      }
    }
    try
    {
      int currentMode = this.getObject().getMode();
      // Create-like and generate-DDL modes load an existing object, so edit mode is set just for
      // initializeAll and then restored.
      boolean copyModeFlag = (  this.getMode().equals(SchemaObjectWrapper.CREATE_LIKE_MODE) ||this.getMode().equals(SchemaObjectWrapper.GEN_DDL_MODE) );
      if(copyModeFlag)
        this.getObject().setMode(Integer.parseInt(SchemaObjectWrapper.EDIT_MODE));
      this.getObject().initializeAll();
      if(copyModeFlag)
         this.getObject().setMode(currentMode);
      if (this.getMode().equals(SchemaObjectWrapper.CREATE_MODE))
      {
        // In create mode the schema defaults to the connection's user. On the XML path targetConn
        // stays null, so this call throws and is caught below.
        this.getObject().setSchemaName(targetConn.getUserName());
      }
      else if(this.getMode().equals(SchemaObjectWrapper.CREATE_LIKE_MODE))
      {
        // The name is cleared so that a copy must be given a new name.
        this.getObject().setName("");

      }
    }
    catch (Exception e)
    {
      s_log.warn("Erro in SchemaObjectWrapper.intializedata", e);
    }

  }

  /**
   * Collects the non-empty create or edit SQL statements for the current mode.
   */
  public  final List<String> generateSQL()
  {
    // A fresh list is made on each call, so results from a previous mode are not kept.
    this.setGeneratedSQLList(new ArrayList<String>());
    String mode = this.getMode();
    // Generate-DDL and create-like modes use the create statements. View and delete modes return
    // an empty list.
    if(mode.equals(SchemaObjectWrapper.CREATE_MODE) || mode.equals(SchemaObjectWrapper.CREATE_LIKE_MODE) || mode.equals(SchemaObjectWrapper.GEN_DDL_MODE))
    {
      for (Object sql : this.getObject().getCreateSQLs())
      {
        // Null and empty statements are dropped so that only executable SQL is listed.
        if (null != sql && !((String)sql).isEmpty())
          this.getGeneratedSQLList().add((String)sql);
      }
    }
    else if(mode.equals(SchemaObjectWrapper.EDIT_MODE))
    {
      for (Object sql : this.getObject().getEditSQLs())
      {
        if(null != sql  && !((String)sql).isEmpty())
          this.getGeneratedSQLList().add((String)sql);
      }

    }
    return this.getGeneratedSQLList();
  }


  /**
   *Executes the SQL that has been generated from the SchemaObject
   */
  public void executeSQL() throws Exception
  {
    this.getObject().commit();
  }

  public void revert()
  {
    this.getObject().revert();
  }

 /** This method composes the title of the PlSql Object.
  *
  * @return the object title.
  */
  public String toString()
  {
    // Both names are quoted, for example "SCOTT"."F1".
    return BeanUtils.addQuotes(this.getObject().getSchemaName()) + "."
              + BeanUtils.addQuotes(this.getObject().getName());
  }

 /**
   * Sets the SchemaObject for the wrapper object. SchemaObjects are UI independent
   * and represent an object in the database
   */
  public void setObject(SchemaObject model)
  {
    this.object = model;
  }

  /**
   * Retrieves the underlying SchemaObject
   */
  public SchemaObject getObject()
  {
    return this.object;
  }

  /**
   * Sets the object name of the SchemaObject object
   */
  public void setObjectName(String objectName)
  {
    this.getObject().setName(objectName);
  }

  /**
   * @return the object name
   */
  public String getObjectName()
  {
    return this.getObject().getName();
  }

  /**
   * Sets the schema name of the SchemaObject object
   */
  public void setSchemaName(String schemaName)
  {
    this.getObject().setSchemaName(schemaName);
  }

  /**
   * @return the schema name
   */
  public String getSchemaName()
  {
    return this.getObject().getSchemaName();
  }

  /**
   * Sets the UI mode of the SchemaObject object.
   *
   *<ul>
   *    String CREATE_MODE    = "0";
   *    String EDIT_MODE      = "1"
   *    String VIEW_MODE      = "2";
   * </ul>
   */
  public void setMode(String mode)
  {
    this.uiMode = mode;
    // The backing object knows no copy modes, so both are stored as create mode while uiMode keeps
    // the real value.
    if (mode.equals(SchemaObjectWrapper.CREATE_LIKE_MODE) || mode.equals(SchemaObjectWrapper.GEN_DDL_MODE))
       this.object.setMode(Integer.parseInt(SchemaObjectWrapper.CREATE_MODE));
    else
       this.object.setMode(Integer.parseInt(mode));
  }

  /**
   * @return the UI mode
   */
  public String getMode()
  {
    return this.uiMode;
  }

  public void setGeneratedSQLList(List<String> generatedSQLList)
  {
    this.generatedSQLList = generatedSQLList;
  }

  public List<String> getGeneratedSQLList()
  {
    return generatedSQLList;
  }

  public LwSchemaObject getLightWeightVersion()
  {
    LwSchemaObject lwVersion = new LwSchemaObject();
    lwVersion.setDbTargetName(getTargetName());
    lwVersion.setDbTargetType(getTargetType());
    lwVersion.setTargetName(getTargetName());
    lwVersion.setTargetType(getTargetType());
    lwVersion.setObjectName(getObjectName());
    lwVersion.setSchemaName(getSchemaName());
    lwVersion.setObjectType(this.getObjectType());
    return lwVersion;
  }

  public String getHtmlFormattedSqlList()
  {
    Vector sqls = new Vector();
    // Needs generateSQL to have run first; if the list is still null, addAll throws.
    sqls.addAll(this.getGeneratedSQLList());
    SchemaSqlDisplayBean sqlbean = new SchemaSqlDisplayBean();
    sqlbean.setSqlStatements(sqls);
    return sqlbean.getHtml();
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getGuid() {
    return guid;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setEncodedType(String encodedType) {
    this.encodedType = encodedType;
  }

  public String getEncodedType() {
    return encodedType;
  }
}
