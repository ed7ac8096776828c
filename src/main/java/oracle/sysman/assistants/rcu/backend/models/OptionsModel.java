/*
 * Collects the choices for one run as boolean flags and names. It also owns the sub-models for
 * connection, CAS, component selection, prefix, storage and schema base, all built on the same
 * RCUModel. Setup happens in two phases: the constructor only creates the sub-models, and
 * initializeXMLAndSelectionModels must run afterwards to parse the XML data and initialize them in
 * a fixed order. The database model is not created here and stays null until setDatabaseModel
 * supplies one. The other members are plain getters and setters, with no checks between related
 * flags.
 */
package oracle.sysman.assistants.rcu.backend.models;

import java.io.IOException;

import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.consolidate.SchemaBaseModel;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OptionsModel
{
  private boolean m_loadSelected = true;
  private boolean m_casSelected = false;
  private boolean m_cloneSelected = false;
  private boolean m_dropSelected = false;
  private boolean m_dataLoadSelected = false;
  private boolean m_cleanupSelected = false;
  private boolean m_TblSpaceDropOnCleanupSelected = false;
  private boolean m_cleanupTbsSelected = false;
  private boolean m_systemLoadSelected = false;
  private boolean m_generateScriptSelected = false;
  /**
   * Creating a new MRC is the default. This flag and m_useExistingMRC are separate fields, and
   * neither setter clears the other.
   */
  private boolean m_createMRC = true;
  private boolean m_useExistingMRC = false;
  /**
   * Holds the name for a newly created MRC, while m_selectMRCName holds the existing one chosen;
   * both start null.
   */
  private String m_createMRCName;
  private String m_selectMRCName;

  /**
   * Defaults to true, while both template flags start false and m_templateLocation starts null.
   */
  private boolean m_databaseSelected = true;
  private boolean m_cloneTemplateSelected = false;
  private boolean m_genTemplateSelected = false;
  private String m_templateLocation;

  /**
   * Cloning the database is on by default, and cloning the MRC and components is off.
   */
  private boolean m_cloneDatabase = true;
  private boolean m_cloneMRC = false;
  private boolean m_cloneCOMP = false;

  private RCUModel m_model;
  private ConnectionModel m_connectionModel;
  private CASModel m_casModel;
  private CompSelectionModel m_compSelectionModel;
  private StorageModel m_storageModel;
  private DatabaseModel m_databaseModel;
  private PrefixModel m_prefixModel;
  private SchemaBaseModel m_schemaBaseModel;
  private boolean m_generateResponseFile=false;
  private boolean m_validate=false;  

  public OptionsModel(RCUModel model)
  {
    m_model = model;   
    // initialize must run after m_model is set because every sub-model is built from it.
    initialize();
  }

  private void initialize()
  {
    // The selection model is built before the prefix model because PrefixModel takes it as an
    // argument. The other constructors receive only the shared RCUModel.
    m_connectionModel = new ConnectionModel(m_model);
    m_casModel = new CASModel(m_model);
    m_compSelectionModel = new CompSelectionModel(m_model);
    m_prefixModel = new PrefixModel(m_model, m_compSelectionModel);
    m_storageModel = new StorageModel(m_model);
    m_schemaBaseModel = new SchemaBaseModel(m_model);
  }

  public void initializeXMLAndSelectionModels()
    throws SAXParseException, SAXException, IOException
  {
    // XML data is parsed before the selection and prefix models are initialized
    m_model.getRepConfigManager().parseXmlData();    
    // Selection comes before schema base, and schema base comes before prefix and storage.
    m_compSelectionModel.initialize();
    boolean retCode=m_schemaBaseModel.initialize();
    
    // A false return from the schema base model becomes an IOException carrying its error message.
    // The prefix and storage models are then left uninitialized, and the caller must handle the
    // exception.
    if (!retCode)
   {
   	throw new IOException(m_schemaBaseModel.getErrorMsg());
   }

    m_prefixModel.initialize();      
    m_storageModel.initialize();
  }
     
    /**
     * Always false for this class.
     */
    public boolean isNonOperation(){
		return false;
	}
  
  public boolean getLoadSelected()
  {
    return m_loadSelected;
  }

  public void setLoadSelected(boolean selected)
  {
    m_loadSelected = selected;
  }

  public boolean getGenerateScriptSelected() 
  {
	return m_generateScriptSelected;
  }

  public void setGenerateScriptSelected(boolean generateScriptSelected) 
  {
	this.m_generateScriptSelected = generateScriptSelected;
  }

  public boolean getDataLoadSelected() 
  {
	return m_dataLoadSelected;
  }

  public void setDataLoadSelected(boolean dataLoadSelected) 
  {
	this.m_dataLoadSelected = dataLoadSelected;
  }

  public SchemaBaseModel getSchemaBaseModel() {
    return m_schemaBaseModel;
  }

  public void setSchemaBaseModel(SchemaBaseModel schemaBaseModel) {
    this.m_schemaBaseModel = schemaBaseModel;
  }

  public boolean getCleanupSelected() 
  {
	return m_cleanupSelected;
  }

  public void setCleanupSelected(boolean cleanupSelected) 
  {
	this.m_cleanupSelected = cleanupSelected;
  }
  
  /**
   * Reads the flag written by setTbsDropOnCleanupSelected.
   */
  public boolean istTbsDropOnCleanupSelected() 
  {
	return m_TblSpaceDropOnCleanupSelected;
  }


  public void setTbsDropOnCleanupSelected(boolean tbsDropOnCleanupSelected)
  {
	this.m_TblSpaceDropOnCleanupSelected = tbsDropOnCleanupSelected;
  }

  public boolean getCleanupTbsSelected() 
  {
	return m_cleanupTbsSelected;
  }

  public void setCleanupTbsSelected(boolean cleanupTbsSelected) 
  {
	this.m_cleanupTbsSelected = cleanupTbsSelected;
  }

  public boolean getCasSelected()
  {
    return m_casSelected;
  }

  public void setCasSelected(boolean selected)
  {
    m_casSelected = selected;
  }

  public boolean getCloneSelected()
  {
    return m_cloneSelected;
  }

  public void setCloneSelected(boolean selected)
  {
    m_cloneSelected = selected;
  }

  public boolean getDropSelected()
  {
    return m_dropSelected;
  }

  public void setDropSelected(boolean selected)
  {
    m_dropSelected = selected;
  }

  public ConnectionModel getConnectionModel()
  {
    return m_connectionModel;
  }

  public void setConnectionModel(ConnectionModel connection)
  {
    m_connectionModel = connection;
  }

  public CASModel getCASModel()
  {
    return m_casModel;
  }

  /**
   * This overload, chosen when the argument is a CASModel, replaces the CAS model, not the
   * connection model.
   */
  public void setConnectionModel(CASModel casModel)
  {
    m_casModel = casModel;
  }

  public CompSelectionModel getCompSelectionModel()
  {
    return m_compSelectionModel;
  }

  /**
   * Swapping a sub-model does not initialize it. initializeXMLAndSelectionModels calls initialize
   * on whatever instance is current when it runs.
   */
  public void setCompSelectionModel(CompSelectionModel selModel)
  {
    m_compSelectionModel = selModel;
  }

  public StorageModel getStorageModel()
  {
    return m_storageModel;
  }

  public void setStorageModel(StorageModel storageModel)
  {
    m_storageModel = storageModel;
  }

  /**
   * Null unless setDatabaseModel has been called, since initialize does not create one.
   */
  public DatabaseModel getDatabaseModel()
  {
    return m_databaseModel;
  }

  public void setDatabaseModel(DatabaseModel databaseModel)
  {
    m_databaseModel = databaseModel;
  }

  public PrefixModel getPrefixModel()
  {
    return m_prefixModel;
  }

  public void setPrefixModel(PrefixModel prefixModel)
  {
    m_prefixModel = prefixModel;
  }

  public boolean getCreateMRC()
  {
    return m_createMRC;
  }

  public void setCreateMRC(boolean selected)
  {
    m_createMRC = selected;
  }

  public boolean getUseExistingMRC()
  {
    return m_useExistingMRC;
  }

  public void setUseExistingMRC(boolean selected)
  {
    m_useExistingMRC = selected;
  }

  public String getCreateMRCName()
  {
    return m_createMRCName;
  }

  public void setCreateMRCName(String mrcName)
  {
    m_createMRCName = mrcName;
  }

  public String getSelectMRCName()
  {
    return m_selectMRCName;
  }

  public void setSelectMRCName(String mrcName)
  {
    m_selectMRCName = mrcName;
  }

  public boolean getDatabaseSelected()
  {
    return m_databaseSelected;
  }

  public void setDatabaseSelected(boolean selected)
  {
    m_databaseSelected = selected;
  }

  public boolean getCloneTemplateSelected()
  {
    return m_cloneTemplateSelected;
  }

  public void setCloneTemplateSelected(boolean selected)
  {
    m_cloneTemplateSelected = selected;
  }

  public boolean getGenTemplateSelected()
  {
    return m_genTemplateSelected;
  }

  public void setGenTemplateSelected(boolean selected)
  {
    m_genTemplateSelected = selected;
  }

  public String getTemplateLocation()
  {
    return m_templateLocation;
  }

  /**
   * Stored as given, with no check that the path exists or that a template option is selected.
   */
  public void setTemplateLocation(String location)
  {
    m_templateLocation = location;
  }

  public boolean getCloneDatabase()
  {
    return m_cloneDatabase;
  }

  public void setCloneDatabase(boolean selected)
  {
    m_cloneDatabase = selected;
  }

  public boolean getCloneMRC()
  {
    return m_cloneMRC;
  }

  public void setCloneMRC(boolean selected)
  {
    m_cloneMRC = selected;
  }

  public boolean getCloneCOMP()
  {
    return m_cloneCOMP;
  }

  public void setCloneCOMP(boolean selected)
  {
    m_cloneCOMP = selected;
  }

    public boolean isGenerateResponseFile() {
        return m_generateResponseFile;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setGenerateResponseFile(boolean m_generateResponseFile) {
        this.m_generateResponseFile = m_generateResponseFile;
    }

    public boolean isValidate() {
        return m_validate;
    }

    public void setValidate(boolean m_validate) {
        this.m_validate = m_validate;
    }

}
