/*
 * Backs a create/edit page for a copy-to-tape job: it holds the page's state and writes most field
 * values straight through to a CopyToTapeJobBean, which also supplies the library, attribute-set
 * and template name lists. setAction must come before setCopyToTapeJobBean, because the latter
 * reads the action to decide whether to wipe the bean or keep its stored values. Choice lists are
 * loaded lazily on first read, and in create mode the first entry becomes the default. The runtime
 * window is converted both ways between the job's "+D HH:MM:SS.ffffff" string and a number plus a
 * localized unit label. Changes to library, database, policy or backup types rebuild the
 * full-template list, and that list in turn decides which backup-type items are offered.
 */
package oracle.sysman.am.br.ui.copyToTape;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.am.br.facade.copyToTape.CopyToTapeJobBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Keeps page-only state (disable flags, cached choice lists, window number and unit, picker search
 * state) next to the job bean, which carries the job's actual field values.
 */
public class CreateEditCopyToTapeJobViewBean
{
    /**
     * Static logger used only when the target database connection is missing; every other message
     * goes through the instance logger m_logger.
     */
    private static final Logger mLogger =
        Logger.getLogger(CreateEditCopyToTapeJobViewBean.class);
    // Backup type
    public static final String    BACKUP_ALL              = "ALL";
    public static final String    BACKUP_FULL             = "FULL";
    public static final String    BACKUP_INCREMENTAL      = "INCR";
    public static final String    BACKUP_ARCHIVED_LOG     = "ARCH";
    public static final String    SBT_PRIORITY_MEDIUM     = "100";
    /**
     * Returned by getCopies only when there is no job bean at all.
     */
    public static final String    COPY_DEFAULT_VALUE      = "1";
    // Runtime window
    public static final String    RUNTIME_WIN_DAYS        = "Days";
    public static final String    RUNTIME_WIN_HOURS       = "Hours";
    public static final String    RUNTIME_WIN_MINUTES     = "Minutes";
    // Compression Algorithm
    public static final String    COMPRESSION_ALGORITHM_NONE   = "NONE";
    public static final String    COMPRESSION_ALGORITHM_OFF   = "OFF";
    public static final String    COMPRESSION_ALGORITHM_BASIC  = "BASIC";
    public static final String    COMPRESSION_ALGORITHM_HIGH   = "HIGH";
    public static final String    COMPRESSION_ALGORITHM_MEDIUM = "MEDIUM";
    public static final String    COMPRESSION_ALGORITHM_LOW    = "LOW";
    
    /**
     * Starts as a fresh bean so early reads do not fail; setCopyToTapeJobBean replaces it, and
     * most accessors below read and write this bean instead of a field of their own.
     */
    private CopyToTapeJobBean  m_copyToTapeJobBean = new CopyToTapeJobBean();   
    /**
     * Compared against "create" and "edit"; create enables first-item defaults, and edit disables
     * several inputs.
     */
    private String             m_action;
    private boolean            m_useDatabase = false;
    private StringBuffer                m_backupType;                          
    /**
     * Backup-type choices whose contents getBackupTypeItems swaps between FULL alone and all three
     * types.
     */
    private List<SelectItem>   m_backupTypeItems;
    private boolean         m_disablePPDropDown = true;
    private boolean         m_disableDBNameField = true;
    private boolean         m_disableBackupAllFull = false;
    /**
     * Only one input to isDisableFullTemplateName, which first checks edit mode, an empty template
     * list and an empty backup-type selection.
     */
    private boolean         m_disableFullTemplateName;
    private boolean         m_enableFullItemOnly;
    private boolean         m_selectAllVisiable = true;
    private List<SelectItem>    m_libraryNames;
    private List<SelectItem>    m_attributeSetNames;
    private List<SelectItem>    m_protectionPolicyNames;
    private List<SelectItem>    m_windowUnit;
    /**
     * Null means "not built yet": getFullTemplateNames builds it on first read, and
     * setCopyToTapeJobBean resets it so the new bean's data is used.
     */
    private List<SelectItem>    m_fullTemplateNames = null;
    /**
     * Window amount as text, paired with m_windowNumUnit, which holds a localized unit label
     * (days, hours or minutes) rather than a code.
     */
    private String              m_windowNum;
    private String              m_windowNumUnit;
    private RichSelectOneChoice m_windowUnitComp;
    private RichPopup           m_popup;
    private String              m_backupTypeDesc;
    private boolean m_keepExisitingSchedule = true;

    private ResourceBundle m_resourceBundle = ResourceBundle.getBundle
    ("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    private Logger m_logger = Logger.getLogger(
                                 CreateEditCopyToTapeJobViewBean.class);
    private String m_searchText;

    /**
     * Filled at most once while non-empty; the search list is either this same instance or a
     * filtered copy of it.
     */
    private final List<DBPair> m_protectedDbsList =
        new ArrayList<DBPair>();
    private List<DBPair> m_protectedDbsSearchList;

    private DBPair  m_selectedProtectedDatabase;
    /**
     * Version checks are evaluated once at construction and served from these fields afterwards.
     */
    private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
    
    /**
     * Starts with all three backup types offered (the same set enableAllBackupItems builds), a
     * unit of hours, and the version flags read once.
     */
    public CreateEditCopyToTapeJobViewBean()
    {
        m_attributeSetNames = null;
        m_protectionPolicyNames = null;

        m_backupTypeItems = new ArrayList<SelectItem>();
        m_backupTypeItems.add(new SelectItem(BACKUP_FULL, BACKUP_FULL, m_resourceBundle.getString("LAST_FULL_BACKUPS_TIP"), false));
        m_backupTypeItems.add(new SelectItem(BACKUP_INCREMENTAL, BACKUP_INCREMENTAL, m_resourceBundle.getString("ALL_INCREMENTAL_BACKUPS_TIP"), false));
        m_backupTypeItems.add(new SelectItem(BACKUP_ARCHIVED_LOG, BACKUP_ARCHIVED_LOG, m_resourceBundle.getString("ARCHIVED_LOG_BACKUPS_TIP"), false));
        m_backupTypeDesc = m_resourceBundle.getString("BACKUP_TYPE");

        // Gives rebuildWindow a unit to match against before any window string has been parsed.
        m_windowNumUnit = m_resourceBundle.getString("RUNTIME_WIN_HOURS");
        
        this.m_isVerEqlOrAbove12_1_1_1_8 = AmBrUtil.isVerEqlOrAbove12_1_1_1_8();
        this.m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();

    }
        
    /**
     * On create the bean is cleaned up and encryption starts empty; on edit the stored algorithm
     * is kept. Null, empty or NONE encryption is then shown as Off, a missing backup type becomes
     * FULL, a stored window is split into amount and unit, and an EMSCHEDULED job starts with
     * submitDP set. The template cache is dropped so it is rebuilt from this bean, and the radio
     * choices are derived last.
     */
    public void setCopyToTapeJobBean(CopyToTapeJobBean copyToTapeJobBean)
    {
        m_copyToTapeJobBean = copyToTapeJobBean;
        selectedEncryptionAlgorithm = null;
        if ("create".equals(m_action))
            m_copyToTapeJobBean.cleanUp();
        else
          selectedEncryptionAlgorithm = m_copyToTapeJobBean.getEncryptionAlgorithm();
        
            
        // Maps every "no encryption" form to the Off value that labels the first entry of
        // getEncryptionAlgorithms.
        if(selectedEncryptionAlgorithm == null || selectedEncryptionAlgorithm.isEmpty() 
          || COMPRESSION_ALGORITHM_NONE.equals(selectedEncryptionAlgorithm))
          selectedEncryptionAlgorithm = Off;
        
        // Only the bean gets the FULL default here; m_backupType is set to FULL too, while the
        // page reads backup types back from the bean.
        if (m_copyToTapeJobBean.getBackupType() == null)
        {
            m_backupType = new StringBuffer(BACKUP_FULL);
            m_copyToTapeJobBean.setBackupType(BACKUP_FULL);
        }

        if (m_copyToTapeJobBean.getWindow() != null)
        {
            parseWindowString(m_copyToTapeJobBean.getWindow());
        }

        // A job already scheduled by the scheduler starts with the submit option switched on.
        if ("EMSCHEDULED".equals(m_copyToTapeJobBean.getEmJobStatus()))
        {
            setSubmitDP(true);
        }

        // Must run before initializePPandDBNameSelection so nothing reads templates built for the
        // old bean.
        m_fullTemplateNames = null;

        initializePPandDBNameSelection();
    }

    /**
     * Sets the policy flag when a policy name can be found and the database flag when a database
     * unique name is set. If no database is set, policy mode is forced on, so at least one mode is
     * always on; both are on when both names are present. getProtectionPolicyName may fill in the
     * first cached policy as a side effect, which turns the policy flag on.
     */
    private void initializePPandDBNameSelection()
    {
        String ppName = getProtectionPolicyName();
        if(ppName != null && ppName.length() != 0)
           setUseProtectionPolicy(true);
        else
           setUseProtectionPolicy(false);

        String dbName = getDatabaseName();
        if(dbName != null && dbName.length() != 0)
           setUseDatabase(true);
        else
           setUseDatabase(false);

        if(!isUseDatabase())
           setUseProtectionPolicy(true);
    }

    public CopyToTapeJobBean getCopyToTapeJobBean()
    {
        return m_copyToTapeJobBean;
    }

    public void setAction(String action)
    {
        m_action = action;
    }

    public String getAction()
    {
        return m_action;
    }

    public boolean isUseProtectionPolicy()
    {
        return m_copyToTapeJobBean.isUsePolicy();
    }

    public void setUseProtectionPolicy(boolean useProtectionPolicy)
    {
        m_copyToTapeJobBean.setUsePolicy(useProtectionPolicy);
    }

    /**
     * Dispatches on the id of the component that changed. The ids "pp" and "sbr2" are the two
     * radio buttons, and each pair of branches keeps database and policy mode opposite. After the
     * dispatch it recomputes whether the full-template choice is disabled, rebuilds the template
     * list (which clears the chosen full template and selects the first one), and asks JSF to skip
     * straight to rendering.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent)
                 throws DAOException
    {
        UIComponent comp = valueChangeEvent.getComponent();
        String id = comp.getId();

        if ("pp".equals(id))
        {
            if (((RichSelectBooleanRadio)comp).isSelected())
            {
                setUseProtectionPolicy(true);
                setUseDatabase(false);
            }
            else
            {
                setUseProtectionPolicy(false);
                setUseDatabase(true);
            }
        }
        if ("sbr2".equals(id))
        {
            if (((RichSelectBooleanRadio)comp).isSelected())
            {
                setUseDatabase(true);
                setUseProtectionPolicy(false);
            } 
            else
            {
                setUseDatabase(false);
                setUseProtectionPolicy(true);
            }
        }
        if ("ba".equals(id))
        {
            if (((RichSelectBooleanRadio)comp).isSelected())
            {
                setDisableBackupAllFull(false);
            }
            else
            {
                setDisableBackupAllFull(true);
            }
        }
        if ("baty".equals(id))
        {
            // The multi-select sends a list of code strings, which is turned into the bean's
            // comma-separated backup type.
            setBackupTypeNames((ArrayList<String>)(valueChangeEvent.getNewValue()));
        }
        if ("ftn".equals(id))
        {
           // The result is discarded; the call only makes sure a default full template is stored
           // when none is set.
           getFullTemplateName();
        } 

        if ("sub".equals(id))
        {
            if (((RichSelectBooleanRadio)comp).isSelected())
                setSubmitDP(true);
            else
                setSubmitDP(false);
        }  
        if ("lns".equals(id))
        {
            setSelectedLibraryName((String)((RichSelectOneChoice)comp).getValue());
        }
        if ("soc11".equals(id))
        {
          setCompressionAlgorithm((String)((RichSelectOneChoice)comp).getValue());
        }
        if("enclgo".equals(id))
        {
          setSelectedEncryptionAlgorithm((String)((RichSelectOneChoice)comp).getValue());
        }
        if ("mas".equals(id))
        {
          setSelectedAttributeSetName((String)((RichSelectOneChoice)comp).getValue());
        }
        if ("soc1".equals(id))
        {
            setProtectionPolicyName((String)((RichSelectOneChoice)comp).getValue());
        }          
        // A substring test on the comma list: "FULL,ARCH" disables the template choice and
        // "INCR,ARCH" enables it.
        if (m_copyToTapeJobBean.getBackupType() != null && 
            m_copyToTapeJobBean.getBackupType().contains(BACKUP_FULL))
        {
            setDisableFullTemplateName(true);
            
        }
        else
           setDisableFullTemplateName(false);
            
        // The above values affect the Full Template Name list; rebuild it.
        buildFullTemplateNames();

        // Ends the JSF lifecycle after this phase so the page is redrawn with the updated state,
        // without running the later phases for this request.
        FacesContext.getCurrentInstance().renderResponse();
    }

    public void setUseDatabase(boolean useDatabase)
    {
        m_useDatabase = useDatabase;
    }

    public boolean isUseDatabase()
    {
        return m_useDatabase;
    }

    /**
     * Loads policy names from the target database when the cache is null or empty, so an empty
     * result is fetched again on each call. Items are sorted by label ignoring case. In create
     * mode the job's policy is set to the first row in DAO order, which need not be the first
     * entry after sorting. A DAOException is logged and rethrown.
     */
    public List<SelectItem> getProtectionPolicyNameList() throws DAOException
    {
        try
        {
            if (m_protectionPolicyNames == null ||
                m_protectionPolicyNames.size() == 0)
            {
                Connection conn =
                    SessionConnectionInfoUtils.getTargetDbConnection();
                ProtectionPolicyTargetDbDAO dao =
                    new ProtectionPolicyTargetDbDAO();
                List<ProtectionPolicyTargetDbEntityRow> policyList =
                    dao.getAllProtectionPolicy(conn);
                m_protectionPolicyNames = new ArrayList<SelectItem>();
                if (policyList != null &&
                    policyList.size() > 0)
                {
                    for (ProtectionPolicyTargetDbEntityRow row : policyList)
                    {
                        m_protectionPolicyNames.add(
                            new SelectItem(row.getPolicyName()));
                    }
                    // SelectItem(value) uses the value as label, so sorting by label sorts by
                    // policy name.
                    Collections.sort(m_protectionPolicyNames, 
                         new Comparator<SelectItem>() 
                         {
                           public int compare(SelectItem o1, SelectItem o2) 
                           {
                             return o1.getLabel().compareToIgnoreCase(o2.getLabel());
                           }
                         });

                    if (m_action != null &&
                        m_action.equals("create"))
                    {
                        m_copyToTapeJobBean.setProtectionPolicyName(policyList.get(0).getPolicyName());
                    }

                }
            }

        }
        catch (DAOException e)
        {
            m_logger.severe(e.getLocalizedMessage(), e);
            throw e;
        }

        return m_protectionPolicyNames;
    }


    public void setProtectionPolicyName(String protectionPolicyName)
    {
      m_copyToTapeJobBean.setProtectionPolicyName(protectionPolicyName);
    }

    /**
     * Returns the job's policy name or, when that is empty, stores and returns the first cached
     * policy. Returns "" when there is no bean, or when the name is empty and nothing is cached
     * yet.
     */
    public String getProtectionPolicyName()
    {
       if (m_copyToTapeJobBean != null)
       {
          String policyName = m_copyToTapeJobBean.getProtectionPolicyName();
          
          if (policyName == null || policyName.length() == 0)
          {
             if (m_protectionPolicyNames != null && m_protectionPolicyNames.size() != 0)
             {
                m_copyToTapeJobBean.setProtectionPolicyName((String)m_protectionPolicyNames.get(0).getValue());
                return (String)m_protectionPolicyNames.get(0).getValue();
             }
          }
          else
          {
             return policyName;
          }
       }

       return "";
    }
    
    /**
     * Null or empty names are ignored, so this setter cannot clear the database name. A real
     * change rebuilds the template list, because templates depend on the protected database.
     */
    public void setDatabaseName(String databaseName)  throws DAOException
    {
        if (m_copyToTapeJobBean != null &&
            databaseName != null &&
            databaseName.length() > 0)
        {
           m_copyToTapeJobBean.setDbUniqueName(databaseName);
           // Change here might impact template names 
           // in full backup type, rebuild it.
           buildFullTemplateNames();

       }  
    }
    
    /**
     * Returns "" only when there is no bean; otherwise it returns the bean's value, which may
     * itself be null.
     */
    public String getDatabaseName()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getDbUniqueName() : "";
    }
    
    /**
     * Map field declared here and not touched by any method of this class.
     */
    private Map<String, String> m_libraryNameAndTypes = null;
    
    /**
     * Accepts every value and forces the component back to valid.
     */
    public void validateCompressionAlgorithm(FacesContext facesContext,
        UIComponent uIComponent, Object object)
      {
        ((RichSelectOneChoice)uIComponent).setValid(true);
      }
      
    private RichSelectOneChoice encryptionAlgorithmComp;
  
    public RichSelectOneChoice getEncryptionAlgorithmComp()
    {
       return encryptionAlgorithmComp;
    }

    public void setEncryptionAlgorithmComp(RichSelectOneChoice encryptionAlgorithmComp)
    {
       this.encryptionAlgorithmComp = encryptionAlgorithmComp;
    }
    
    /**
     * Accepts every value.
     */
    public void validateEncryptionAlgorithm(FacesContext facesContext,
        UIComponent uIComponent, Object object)
      {
      }
    
    private static final String CLOUD = "CLOUD";
    /**
     * Value of the "no encryption" entry; the other entries use the AES names as both value and
     * label.
     */
    private static final String Off = "Off";
    private static final String None = "None";
    private static final String AES128 = "AES128";
    private static final String AES192 = "AES192";
    private static final String AES256 = "AES256";
    private List<SelectItem> m_encryptionAlgorithm;
    private String selectedEncryptionAlgorithm;
    /**
     * Built once: Off with the localized NO_ENCRYPTION label first, then AES128, AES192 and AES256
     * as their own labels.
     */
    public List<SelectItem> getEncryptionAlgorithms()
    {
      if(m_encryptionAlgorithm == null)
      {
        m_encryptionAlgorithm = new ArrayList<SelectItem>();
        m_encryptionAlgorithm.add(new SelectItem(Off,
            m_resourceBundle.getString("NO_ENCRYPTION")));
        String[] names = { AES128, AES192, AES256 };
        
        for (String name : names)
        {
          m_encryptionAlgorithm.add(new SelectItem(name));
        }
        
        getSelectedEncryptionAlgorithm();
      }
    return m_encryptionAlgorithm;
    }
    
    /**
     * The local field always takes the value, but the bean is updated only for non-empty values,
     * so a null or "" choice leaves the bean's previous algorithm in place.
     */
    public void setSelectedEncryptionAlgorithm(String value)
    {
      selectedEncryptionAlgorithm = value;
      if(m_copyToTapeJobBean != null && selectedEncryptionAlgorithm != null 
        && !selectedEncryptionAlgorithm.isEmpty())
        m_copyToTapeJobBean.setEncryptionAlgorithm(value);   
    }

    public String getSelectedEncryptionAlgorithm()
    {
      return this.selectedEncryptionAlgorithm; 
    }
    
    /**
     * Builds library items from the job bean when the cache is null or empty. With no bean it
     * returns an empty list, which is fetched again on the next call. In create mode the first
     * library becomes the job's library. getLibraryNameList declares DAOException, which is logged
     * and rethrown.
     */
    public List<SelectItem> getLibraryNames() throws DAOException
    {
        try
        {
            if (m_libraryNames == null ||
                m_libraryNames.size() == 0)
            {
                m_libraryNames = new ArrayList<SelectItem>();

                if (m_copyToTapeJobBean == null)
                    return m_libraryNames;
        
                List<String> libraryNames = m_copyToTapeJobBean.getLibraryNameList();
                if (libraryNames != null &&
                    libraryNames.size() > 0)
                {

                    for (String name : libraryNames)
                    {
                       m_libraryNames.add(new SelectItem(name));
                    }

                    if ("create".equals(m_action))
                    {
                       setSelectedLibraryName(libraryNames.get(0));
                    }

                }
            }
        }
        catch (DAOException e)
        {
            m_logger.severe(e.getLocalizedMessage(), e);
            throw e;
        }


        return m_libraryNames;
    }


    /**
     * Returns null when no library is chosen. Otherwise it re-reads the attribute sets for that
     * library on every call, because they depend on the current library. While creating, each call
     * overwrites the job's attribute set with the first name returned.
     */
    public List<SelectItem> getMediaAttributeSetNamesBasedOnLibraryName() throws DAOException
    {
        if (getSelectedLibraryName() == null || getSelectedLibraryName().length() == 0)
           return null; 
        
        try
        {
            List<String> attrSetNames = m_copyToTapeJobBean.getAttributeSetNameListBasedOnLibraryName(getSelectedLibraryName());

            m_attributeSetNames = new ArrayList<SelectItem>();
            if (attrSetNames != null &&
                attrSetNames.size() > 0)
            {
                for (String name : attrSetNames)
                {
                   m_attributeSetNames.add(new SelectItem(name));
                }

                if (m_action.equals("create"))
                {
                   setSelectedAttributeSetName(attrSetNames.get(0));
                }
            }
        }
        catch (DAOException e)
        {
            m_logger.severe(e.getLocalizedMessage(), e);
            throw e;
        }


        return m_attributeSetNames;
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty or non-numeric text, so the value
     * must be validated as numeric before this runs.
     */
    public void setPriority(String priority)
    {
        if (m_copyToTapeJobBean != null)
            m_copyToTapeJobBean.setPriority(Integer.parseInt(priority));
    }

    /**
     * A priority of 0 is shown as an empty field, for example 100 gives "100" and 0 gives "".
     */
    public String getPriority()
    {
        return (m_copyToTapeJobBean != null && m_copyToTapeJobBean.getPriority() != 0 )? String.valueOf(m_copyToTapeJobBean.getPriority()) : "";
    }
    
    public void setCopies(String copies)
    {
        if (m_copyToTapeJobBean != null)
            m_copyToTapeJobBean.setCopies(copies);
    }

    /**
     * Three cases: no bean gives "1", a bean with null copies gives "", and otherwise the stored
     * value is returned.
     */
    public String getCopies()
    {
        return (m_copyToTapeJobBean != null )? ((m_copyToTapeJobBean.getCopies() != null)? m_copyToTapeJobBean.getCopies() : "") : COPY_DEFAULT_VALUE;
    }

    /**
     * Keeps the local amount and the bean in step, then rebuilds the full window string from the
     * current amount and unit; the job bean must not be null here.
     */
    public void setWindowNum(String windowNum)
    {
        m_windowNum = windowNum;

        m_copyToTapeJobBean.setWindowNum(windowNum);
        m_copyToTapeJobBean.setWindow(rebuildWindow());       
    }

    public String getWindowNum()
    {
        return m_windowNum;
    }
    
    /**
     * Same as setWindowNum for the unit; whichever of the two setters runs last produces the
     * window string that reflects both.
     */
    public void setWindowNumUnit(String windowNumUnit)
    {  
        m_windowNumUnit = windowNumUnit;

        m_copyToTapeJobBean.setWindowNumUnit(windowNumUnit);
        m_copyToTapeJobBean.setWindow(rebuildWindow());
    } 

    public String getWindowNumUnit()
    {
        return m_windowNumUnit;
    }
    
    public void setDisablePPDropDown(boolean disablePPDropDown)
    {
        m_disablePPDropDown = disablePPDropDown;
    }

    public boolean isDisablePPDropDown()
    {
        return m_disablePPDropDown;
    }

    public void setDisableDBNameField(boolean disableDBNameField)
    {
        m_disableDBNameField = disableDBNameField;
    }

    public boolean isDisableDBNameField()
    {
        return m_disableDBNameField;
    }

    public void setDisableBackupAllFull(boolean disableBackupAllFull)
    {
        m_disableBackupAllFull = disableBackupAllFull;
    }

    public boolean isDisableBackupAllFull()
    {
        return m_disableBackupAllFull;
    }
    
    public void setSelectedLibraryName(String libraryName)
    {
        if (m_copyToTapeJobBean != null )
          m_copyToTapeJobBean.setLibraryName(libraryName);
    }

    public String getSelectedLibraryName()
    {
       if (m_copyToTapeJobBean != null ) 
       {   
          String libName = m_copyToTapeJobBean.getLibraryName();
          if(libName != null && libName.length() != 0)
          {
            return libName; 
          }
          else if (m_libraryNames != null && m_libraryNames.size() != 0)
          {
            m_copyToTapeJobBean.setLibraryName((String)m_libraryNames.get(0).getValue());
          return (String)m_libraryNames.get(0).getValue();
          }
       }

        return ""; 
    }
    
    public void setSelectedAttributeSetName(String selectedAttrSetName)
    {
        if (m_copyToTapeJobBean != null  )
           m_copyToTapeJobBean.setAttributeSetName(selectedAttrSetName);
    }

    public String getSelectedAttributeSetName()
    {
       if (m_copyToTapeJobBean != null  )
       {
          String name = m_copyToTapeJobBean.getAttributeSetName();
          if (name != null && !name.isEmpty())
              return name;
          else if (m_attributeSetNames != null && m_attributeSetNames.size() != 0)
          {
             m_copyToTapeJobBean.setAttributeSetName((String)m_attributeSetNames.get(0).getValue());
             return (String)m_attributeSetNames.get(0).getValue();
          }
       }

        return ""; 
    }
    
    /**
     * Item values are the localized unit labels, which is why the window code compares units
     * against bundle strings.
     */
    public List<SelectItem> getWindowUnitList()
    {
        if (m_windowUnit == null || m_windowUnit.size() == 0)
        {
            m_windowUnit = new ArrayList<SelectItem>();
            m_windowUnit.add(new SelectItem(m_resourceBundle.getString("RUNTIME_WIN_DAYS")));    
            m_windowUnit.add(new SelectItem(m_resourceBundle.getString("RUNTIME_WIN_HOURS")));
            m_windowUnit.add(new SelectItem(m_resourceBundle.getString("RUNTIME_WIN_MINUTES")));
         }
        return m_windowUnit;
    }
    
    /**
     * Reads "+D HH:MM:SS.ffffff": a token without ':' is the day count (a leading '+' is removed
     * with its first character), and the token with ':' supplies hours and minutes while seconds
     * are ignored. The smallest unit that loses nothing is chosen: "+1 02:30:00.000000" gives 1590
     * minutes, "+2 05:00:00.000000" gives 53 hours, and "+3 00:00:00.000000" gives 3 days. An
     * all-zero window leaves the current amount and unit untouched.
     */
    public void parseWindowString(String window)
    {
        int day = 0;
        int hour = 0;
        int min = 0;

        StringTokenizer st = new StringTokenizer(window, " ");
        while(st.hasMoreElements())
        {
          String token = (String)st.nextElement();
          if (token != null && token.length() > 0)
          {
            if (token.indexOf(":") < 0)
            {
               if (token.indexOf("+") >= 0)
                   token = token.substring(1);

               day = Integer.parseInt(token);
            }
            else
            {
                StringTokenizer tt = new StringTokenizer(token, ":");
                ArrayList<String> al = new ArrayList<String>();
                while(tt.hasMoreElements())
                {
                   al.add((String)tt.nextElement());
                }
    
               // Assumes the time token has at least hour and minute parts; fewer parts throw
               // IndexOutOfBoundsException.
               hour = Integer.parseInt(al.get(0));
               min = Integer.parseInt(al.get(1));
            }
         }
        }
        
        if (min > 0)
        {
            m_windowNumUnit = m_resourceBundle.getString("RUNTIME_WIN_MINUTES");
            m_windowNum = String.valueOf(day*24*60 + hour*60 + min);
        }
        else if (hour > 0)
        {
            m_windowNumUnit = m_resourceBundle.getString("RUNTIME_WIN_HOURS");
            m_windowNum = String.valueOf(day*24 + hour);
        }
        else if (day > 0)
        {
            m_windowNumUnit = m_resourceBundle.getString("RUNTIME_WIN_DAYS");
            m_windowNum = String.valueOf(day);
        }
    }

    /**
     * Turns the amount and unit back into a window string. Days become "+5 00:00:00.000000"; hours
     * and minutes go to the helpers. A null amount or unit, or a unit matching none of the three
     * labels, gives "".
     */
    public String rebuildWindow()
    {
        StringBuffer window = new StringBuffer();

        if (m_windowNumUnit == null || m_windowNum == null)
            return window.toString();

        if (m_windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_DAYS")))
               window = window.append("+").append(m_windowNum).append(" 00:00:00.000000");
        else if (m_windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_HOURS")))
        {
            return processHour(m_windowNum);
        }
        else if (m_windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_MINUTES")))
        {
            return processMinute(m_windowNum);
        }

        return window.toString();
    }

    /**
     * Below 24 hours the entered text is used unpadded, so "5" gives "+00 5:00:00.000000". Larger
     * values are split into days and hours, so 50 gives "+2 2:00:00.000000". parseWindowString
     * reads both forms back as hours.
     */
    private String processHour(String hourStr)
    {
        int day, remainder;
        StringBuffer window = new StringBuffer();
        
        int hour = Integer.parseInt(hourStr);
        if (hour < 24)
           window = window.append("+00 ").append(hourStr).append(":00:00.000000");
        else
        {       
            day = hour/24;
            remainder = hour%24; 

            window = window.append("+").append(Integer.toString(day)).append(" ").append(Integer.toString(remainder)).append(":00:00.000000");
        }

        return window.toString();       
    }

    /**
     * Splits the minutes into days, hours and minutes, zero-padding hours: 1590 gives 1 day with
     * 150 minutes left, then 2 hours with 30 left, so "+1 02:30:00.000000". An amount of 45 gives
     * "+00 00:45:00.000000".
     */
    private String processMinute(String minStr)
    {
        int day, hour;
        StringBuffer window = new StringBuffer();
        
        int min = Integer.parseInt(minStr);
        day = 0;
        hour = 0;
        if (min >= 1440)
        {
            day = min/1440;
            min = min%1440;
        }

        if (min >= 60)
        {
            hour = min/60;
            min = min%60;
        }

        if (day == 0)
            window = window.append("+00 ");
        else
            window = window.append("+").append(Integer.toString(day)).append(" ");

        if (hour == 0)
            window = window.append("00:");
        else if (hour < 10)
            window = window.append("0").append(Integer.toString(hour)).append(":");
        else
            window = window.append(Integer.toString(hour)).append(":");

        if (min == 0)
            window = window.append("00:00.000000");
        else if (min < 10)
            window = window.append("0").append(Integer.toString(min)).append(":00.0000");
        else
            window = window.append(Integer.toString(min)).append(":00.000000");

        return window.toString();
    }

    /**
     * The schedule region is hidden only when editing a job that does not have submitDP set.
     */
    public boolean isScheduleRegionVisiable()
    {
        if (isEdit() && !isSubmitDP())
            return false;

        return true;    
    }
    
    public boolean isEdit()
    {
        if (m_action != null &&
            m_action.equals("edit"))
        {
            return true;
        }

        return false;
    }
    
    public void setSubmitDP(boolean submitDP)
    {
       m_copyToTapeJobBean.setSubmitDP(submitDP);
    }
    
    public boolean isSubmitDP()
    {
       return m_copyToTapeJobBean.isSubmitDP();
    }

    /**
     * Offered only in edit mode, and not while the job's status is EMEXECUTING.
     */
    public boolean isSubmitDPVisible()
    {
        if (isEdit() && !"EMEXECUTING".equals(m_copyToTapeJobBean.getEmJobStatus()))
            return true;

        return false;
    }
    
    public void setFromTag(String fromTag)
    {
        if (m_copyToTapeJobBean != null)
          m_copyToTapeJobBean.setFromTag(fromTag);
    }

    public String getFromTag()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getFromTag() : "";
    }
    
    public void setFormatStr(String formatStr)
    {
        if (m_copyToTapeJobBean != null)
            m_copyToTapeJobBean.setFormatStr(formatStr);
    }

    public String getFormatStr()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getFormatStr() : "";
    }

    public void setAutobackupPrefix(String autobackupPrefix)
    {
        if (m_copyToTapeJobBean != null)
            m_copyToTapeJobBean.setAutoBackupPrefix(autobackupPrefix);
    }

    public String getAutobackupPrefix()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getAutoBackupPrefix() : "";
    }

    public void setTag(String tag)
    {
        if (m_copyToTapeJobBean != null )
          m_copyToTapeJobBean.setTag(tag);
    }

    public String getTag()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getTag() : "";
    }

    public void setEditOutputParms(boolean editOutputParms)
    {
        m_copyToTapeJobBean.setEditOutputParms(editOutputParms);
    }

    public boolean isEditOutputParms()
    {
        return m_copyToTapeJobBean.isEditOutputParms();
    }


    /**
     * Applies only in policy mode, where a blank name is an error. The catch also receives the
     * ValidatorException thrown just above; it logs it and throws a new one built from its
     * localized message.
     */
    public void validatePolicyNameExist(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String inObj = (String)object;

        try{
           
            if (isUseProtectionPolicy())
            {
               if (inObj == null || inObj.length() == 0)
               {
                  FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                      m_resourceBundle.getString("NO_PROTECTION_POLICY_ERROR"),
                      m_resourceBundle.getString("NO_PROTECTION_POLICY_ERROR"));
                   throw new ValidatorException(message);
               }
            }
    
        } 
        catch (Exception e)
        {
             m_logger.severe(e.getLocalizedMessage(), e);
            
             FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                  e.getLocalizedMessage(), e.getLocalizedMessage());
             throw new ValidatorException(message);
        }              
    }

    /**
     * A null value counts as 0 and passes. Text that is not a number raises the NOT_VALID_VALUE
     * error. The amount is then range-checked against the current unit and stored, which also
     * rebuilds the window string.
     */
    public void validateRuntimeWindow(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String inObj = (String)object;
        long winNum = 0;

        try 
        {
            if (inObj != null) 
            {           
               winNum = Long.parseLong(inObj);
            }
        }
        catch (Exception e)
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                 m_resourceBundle.getString("NOT_VALID_VALUE"),
                 m_resourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
           throw new ValidatorException(message);
        }


        // validateRuntimeWindowNum throws instead of returning false, so whenever it returns the
        // amount is stored.
        if (validateRuntimeWindowNum(getWindowNumUnit(), winNum))
           setWindowNum(inObj);
    }

    /**
     * The new unit is stored (and the window rebuilt) before the range check, so the unit is kept
     * even when the check then throws. Nothing happens until an amount has been entered.
     */
    public void validateRuntimeWindowUnit(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String windowNumUnit = (String)object;
        
        if (m_windowNum != null)
        {
           long runTimeWindow = Long.parseLong(m_windowNum);
           if (windowNumUnit != null)
           {
              setWindowNumUnit(windowNumUnit);

              validateRuntimeWindowNum(windowNumUnit, runTimeWindow);
           }
        }
    }

    /**
     * All three limits equal 99 days: 99 days, 2376 hours (99×24) and 142560 minutes (99×1440). A
     * unit matching none of the labels is not checked.
     */
    public boolean validateRuntimeWindowNum(String windowNumUnit, long runTimeWindow) throws ValidatorException
    {
        if ( (windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_DAYS")) && runTimeWindow > 99) ||
             (windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_HOURS")) && runTimeWindow > 2376) ||  // >99D
             (windowNumUnit.equals(m_resourceBundle.getString("RUNTIME_WIN_MINUTES")) && runTimeWindow > 142560) ) //>99D
        {
              FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                    m_resourceBundle.getString("WINDOW_ALLOWED_FOR_COPY_TAPE_JOB"),
                    m_resourceBundle.getString("WINDOW_ALLOWED_FOR_COPY_TAPE_JOB"));
              throw new ValidatorException(message);
        }

        return true;
    }

    /**
     * Checks for a duplicate job name only when creating; in edit mode the existing name is
     * accepted. Any failure, including the duplicate error itself, is logged and rethrown as a new
     * ValidatorException.
     */
    public void validateSbtJobName(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String inObj = (String)object;

        try
        {
            if (m_action.equals("create") &&
                    m_copyToTapeJobBean.isSbtJobNameExist(inObj))
            {
              FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    m_resourceBundle.getString("VALUE_IS_USED_MSG"),
                    m_resourceBundle.getString("VALUE_IS_USED_MSG"));
               throw new ValidatorException(message);
            }
        }
        catch (Exception e)
        {
              m_logger.severe(e.getLocalizedMessage(), e);

              FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                  e.getLocalizedMessage(), e.getLocalizedMessage());
             throw new ValidatorException(message);
        }
    }

    /**
     * Rejects tags longer than 30 characters or containing '-'. A null value makes length() throw
     * inside the try, and the catch turns that into a validation error as well.
     */
    public void validateTag(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String inObj = (String)object;

        try
        {
            if (inObj.length() > 30)
            {
                 FacesMessage message =
                 new FacesMessage(FacesMessage.SEVERITY_ERROR,
                     m_resourceBundle.getString("TAG_INVALID_LENGTH"),
                     m_resourceBundle.getString("INCORRECT_INPUT"));
                 throw new ValidatorException(message);
            }
            if(inObj.contains("-"))
            {
              FacesMessage message =
                 new FacesMessage(FacesMessage.SEVERITY_ERROR,
                     m_resourceBundle.getString("TAG_INVALID_CHAR"),
                     m_resourceBundle.getString("INCORRECT_INPUT"));
                 throw new ValidatorException(message);
            }
        }
        catch (Exception e)
        {
              m_logger.severe(e.getLocalizedMessage(), e);

              FacesMessage message =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR,
                  e.getLocalizedMessage(), m_resourceBundle.getString("INCORRECT_INPUT"));
              throw new ValidatorException(message);
        }
    }

    /**
     * Component binding for the window-unit dropdown.
     */
    public void setWindowUnitComp(RichSelectOneChoice m_windowUnitComp)
    {
        this.m_windowUnitComp = m_windowUnitComp;
    }

    public RichSelectOneChoice getWindowUnitComp()
    {
        return m_windowUnitComp;
    }
    
    /**
     * Fills the list with each database unique name used on the target database, paired with its
     * repository target name, or "" when the repository has no such target. Without a target
     * connection it logs and returns, leaving the list unchanged. A DAOException is shown in an
     * error dialog, and the list may then be partly filled.
     */
    private void refreshPDBUniqueAndTargetNames(List<DBPair> list)
    {
        try
        {
            ProtectedDatabaseTargetDbDAO pdbDao =
                new ProtectedDatabaseTargetDbDAO();
            Connection targetConn =
                SessionConnectionInfoUtils.getTargetDbConnection();
            if (targetConn == null)
            {
                mLogger.severe("No Target Database connection Info available");
                return;
            }
            List<String> dbUniqueNames =
                pdbDao.getUsedPDbUniqueNameList(targetConn);
            // Cleared only after the unique names were fetched, so a failed fetch leaves the old
            // entries.
            list.clear();
            EmDataSource repoDataSource = null;
            Connection repoConn         = null;
            repoDataSource =
                EmDataSourceFactory.createRepoDataSource();
            repoConn = repoDataSource.getConnection();
            TargetDAO targetDao = new TargetDAO();
            if(dbUniqueNames != null)
            {
              for (String name : dbUniqueNames)
              {
                  EmTargetEntityRow targetInfo =
                      targetDao.getTargetInfo(repoConn, name);
                  if (targetInfo != null)
                      list.add(new DBPair(name, targetInfo.getTargetName()));
                  else
                      // Not yet added in repository database.
                      list.add(new DBPair(name, ""));
              }
            }
        }
        catch (DAOException e)
        {
            m_logger.severe(e.getLocalizedMessage(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * Loads the protected-database list the first time it is needed, resets the search to show the
     * full list, and shows the popup only in database mode. m_popup must already be bound by the
     * page.
     */
    public void prepareTargetSelector(ActionEvent ae)
    {

        if (m_protectedDbsList.size() == 0)
            refreshPDBUniqueAndTargetNames(m_protectedDbsList);

        m_protectedDbsSearchList = m_protectedDbsList;
        m_searchText             = null;

        if (!isUseDatabase())
             m_popup.hide();
        else
            m_popup.show(new RichPopup.PopupHints());
    }

    /**
     * On OK with a selected row, copies its unique name into the database input found by its
     * absolute client id and into the job, which rebuilds the template list. The input, template
     * dropdown and backup-type selector are then added as partial targets so they re-render with
     * the new values.
     */
    public void useSearchResult(DialogEvent de) throws DAOException
    {
        if (de.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            if (m_selectedProtectedDatabase != null)
            {
                // Absolute client ids; they must match the page's component nesting, or
                // findComponent returns null and nothing is updated.
                String path = "emT:cttj:emT:pc1:dblov";
                RichInputText inputText = (RichInputText)
                AdfUtil.findComponent(path);
                String fullTemNamesPath = "emT:cttj:emT:pc1:ftn";
                RichSelectOneChoice fullTemNames = (RichSelectOneChoice) AdfUtil.findComponent(fullTemNamesPath);
                String backupTypePath =  "emT:cttj:emT:pc1:baty";
                RichSelectManyChoice backupType = (RichSelectManyChoice) AdfUtil.findComponent(backupTypePath);
                if (inputText != null)
                {
                    inputText.resetValue();
                    inputText.setValue(m_selectedProtectedDatabase.
                                                                getDbUniqueName());
                    setDatabaseName(m_selectedProtectedDatabase.getDbUniqueName());
                    AdfUtil.addPartialTarget(inputText);
                    AdfUtil.addPartialTarget(fullTemNames);
                    AdfUtil.addPartialTarget(backupType);
                }
            }
        }
    }

    /**
     * Retrieve selected DB pair from the table control.
     *
     * @param ev Programmatic selection event.
     */
    public void setSelectedDatabaseRow(SelectionEvent ev)
    {
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if (tableList != null && tableList.size() == 1)
            m_selectedProtectedDatabase = (DBPair)tableList.get(0);
    }

    public String getSearchText()
    {
        return m_searchText;
    }

    public void setSearchText(String m_searchText)
    {
        // Stores a trimmed copy, so "  orcl " searches for "orcl"; null stays null.
        this.m_searchText = (null == m_searchText)?m_searchText:m_searchText.trim();
    }

    public List<DBPair> getProtectedDbsList()
    {
        return m_protectedDbsList;
    }

    public List<DBPair> getProtectedDbsSearchList()
    {
        return m_protectedDbsSearchList;
    }

    public void setProtectedDbsSearchList(List<DBPair> m_protectedDbsSearchList)
    {
        this.m_protectedDbsSearchList = m_protectedDbsSearchList;
    }

    /**
     * Case-insensitive substring match on the unique name only, using the client locale; target
     * names are not searched. For example "ORC" matches "orcl_stby". An empty search shows the
     * full list instance itself.
     */
    public void performSearch()
    {
        if (null == m_searchText || m_searchText.length() == 0)
            m_protectedDbsSearchList = m_protectedDbsList;
        else
        {
            m_protectedDbsSearchList = new ArrayList<DBPair>();
            String text              = m_searchText.toLowerCase(NLSUtil.
                                                              getClientLocale());
            for (DBPair pair : m_protectedDbsList)
            {
                if (pair.getDbUniqueName().toLowerCase(NLSUtil.getClientLocale()).
                        contains(text))
                {
                    m_protectedDbsSearchList.add(pair);
                }
            }
        }
    }

    public DBPair getSelectedProtectedDatabase()
    {
        return m_selectedProtectedDatabase;
    }

    public void setSelectedProtectedDatabase(DBPair m_selectedProtectedDatabase)
    {
        this.m_selectedProtectedDatabase = m_selectedProtectedDatabase;
    }

    /**
     * Row type for the picker table. As a non-static inner class, each pair is bound to an
     * instance of the enclosing bean.
     */
    public class DBPair
    {
        private String m_dbUniqueName;
        private String m_targetName;

        public DBPair(String dbUniqueName, String targetName)
        {
            m_dbUniqueName = dbUniqueName;
            m_targetName = targetName;
        }

        public String getDbUniqueName()
        {
            return m_dbUniqueName;
        }

        public String getTargetName()
        {
            return m_targetName;
        }
    }
    
    public void setPopup(RichPopup popup)
    {
        m_popup = popup;
    }

    public RichPopup getPopup()
    {
        return m_popup;
    }

    /**
     * Joins the chosen codes with commas and strips the final comma, so ["FULL","ARCH"] becomes
     * "FULL,ARCH". A selection of exactly ALL is expanded to "FULL,INCR,ARCH". A null or empty
     * list leaves the bean's backup type unchanged.
     */
    public void setBackupTypeNames(List<String> backupTypeNames)
    {
        StringBuffer nameBuf = new StringBuffer ();
        if (m_copyToTapeJobBean != null &&
            backupTypeNames != null && backupTypeNames.size() > 0)
        {
             
                for (String n : backupTypeNames)
                {
                    nameBuf.append(n).append(',');
                }

                String backupName = nameBuf.toString();
                int len = backupName.length();
                backupName = (backupName.lastIndexOf(',') == len-1)?
                                    backupName.substring(0, len-1) : backupName;

                if (BACKUP_ALL.equals(backupName))
                {
                   backupName = new String(BACKUP_FULL+","+BACKUP_INCREMENTAL+","+BACKUP_ARCHIVED_LOG);
                   
                }
                m_copyToTapeJobBean.setBackupType(backupName);
        }
    }
    
    /**
     * Splits the bean's comma list into trimmed codes. As a side effect it disables the template
     * choice when FULL or ALL appears, and any ALL is replaced by the three codes, so "ALL"
     * returns FULL, INCR and ARCH.
     */
    public List<String> getBackupTypeNames()
    {
        List<String> backupNames = new ArrayList<String>();

        if (m_copyToTapeJobBean != null)
        {
            String type = m_copyToTapeJobBean.getBackupType();   
            if (type != null)
            {
                if (type.contains(BACKUP_FULL) || type.contains(BACKUP_ALL))
                    setDisableFullTemplateName(true);
                else
                    setDisableFullTemplateName(false);
                if (type.contains(BACKUP_ALL))
                    type = new String(BACKUP_FULL+","+BACKUP_INCREMENTAL+","+BACKUP_ARCHIVED_LOG);
                StringTokenizer tokens = new StringTokenizer(type, ",");
                while (tokens.hasMoreTokens())
                {
                    String aType = tokens.nextToken();
                    backupNames.add(aType.trim());
                }
           }
        }

        return backupNames;      
    }
    
    /**
     * Looks up templates for the chosen library and for either the database or the policy, and
     * needs both names to be non-empty. With no templates the list is empty and
     * m_enableFullItemOnly is set. Null or empty names are skipped. The cache is replaced before
     * the full template name is cleared and defaulted.
     */
    public List<SelectItem> buildFullTemplateNames() throws DAOException
    {
        List<String> templateNameList = new ArrayList<String>();  
        List<SelectItem> templateItemList = new ArrayList<SelectItem>();
        
        if (m_copyToTapeJobBean != null)
        {
            String protectedName = null;
            // getProtectionPolicyName may store the first cached policy as a side effect.
            if (isUseDatabase())
                protectedName = getDatabaseName();
            else
                protectedName = getProtectionPolicyName();

            String libName = getSelectedLibraryName();
            if (libName != null && libName.length() > 0 &&
                protectedName != null && protectedName.length() > 0)
            {
                templateNameList = m_copyToTapeJobBean.getFullTemplateNames
                               (getSelectedLibraryName(), isUseDatabase(), 
                                protectedName);
            }

            if (templateNameList != null && templateNameList.size() > 0)
            {
                m_enableFullItemOnly = false;
                for (String item : templateNameList)
                {
                    if (item != null && !item.isEmpty())
                        templateItemList.add(new SelectItem(item));
                }
            }
            else
            {
               m_enableFullItemOnly = true;
            }
        }

        // Must be assigned before getFullTemplateName runs: with a null cache,
        // getFullTemplateNames would call back into this method. The list built here is never
        // null.
        m_fullTemplateNames = templateItemList;

        //clear template name
        setFullTemplateName("");
        //set default template name into bean for UI request
        //getFullTemplateName() will select first item in drop down list automatically:
        getFullTemplateName();
        return templateItemList;
    }
    
    public void setTemplateName(String templateName)
    {
        if (m_copyToTapeJobBean != null)
           m_copyToTapeJobBean.setTemplateName(templateName);
    }
        
    public String getTemplateName()
    {
        return (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getTemplateName() : "";
    }
    
    public void setFullTemplateName(String fullTemplateName)
    {
        if (m_copyToTapeJobBean != null)
            m_copyToTapeJobBean.setFullTemplateName(fullTemplateName);
    }
    
    /**
     * When the job has no full template, stores and returns the first item of the template list,
     * building it if needed. An empty list leaves the name empty.
     */
    public String getFullTemplateName() throws DAOException
    {
        String name = (m_copyToTapeJobBean != null )? m_copyToTapeJobBean.getFullTemplateName() : "";
   
        if (name == null || name.length() == 0)
        {
           List<SelectItem> names = getFullTemplateNames();

           if (names != null &&
               names.size() > 0)
           {
             name = (String)names.get(0).getValue();
             m_copyToTapeJobBean.setFullTemplateName(name);
           }
       }
       return name;
    }
    
    /**
     * Checks in this order: disabled in edit mode, when no templates exist, or when no backup type
     * is chosen. Otherwise it returns the flag, which getBackupTypeNames has just refreshed, so
     * FULL or ALL in the selection disables the choice.
     */
    public boolean isDisableFullTemplateName() throws DAOException
    {
        if (isEdit())
            return true;

        if (getFullTemplateNames().size() == 0)
            return true;

        if (getBackupTypeNames().size() == 0)
            return true;

        return m_disableFullTemplateName;
    }

    /**
     * Backup types can be chosen only when creating.
     */
    public boolean isDisableBackupType()
    {
        if (isEdit())
            return true;

        return false;
    }

    /**
     * The output fields (format, autobackup prefix, tag) can be changed in edit mode only when
     * output-parameter editing is on.
     */
    public boolean isDisableFormatStr()
    {
        if (isEdit() && !isEditOutputParms())
            return true;

        return false;
    }

    public boolean isDisableAutobackupPrefix()
    {
        if (isEdit() && !isEditOutputParms())
            return true;

        return false;
    }

    public boolean isDisableTag()
    {
        if (isEdit() && !isEditOutputParms())
            return true;

        return false;
    }

    public void setDisableFullTemplateName(boolean disableFullTemplateName)
    {
        m_disableFullTemplateName = disableFullTemplateName;
    }

    /**
     * Restricts the choice to FULL, switches the description to the full-only text, and hides the
     * toggle.
     */
    public void enableFullBackupItemOnly()
    {
        m_backupTypeItems.clear();
        m_backupTypeItems.add(new SelectItem(BACKUP_FULL, BACKUP_FULL, m_resourceBundle.getString("LAST_FULL_BACKUPS_TIP"), false));
        setBackupTypeDesc(m_resourceBundle.getString("BACKUP_TYPE_FULL_ONLY_DESC"));
        // disable toggle style 'Select All'
        setSelectAllVisiable(false);
    }
    
    /**
     * Restores all three types and shows the toggle again.
     */
    public void enableAllBackupItems()
    {
        m_backupTypeItems.clear();
        m_backupTypeItems.add(new SelectItem(BACKUP_FULL, BACKUP_FULL, m_resourceBundle.getString("LAST_FULL_BACKUPS_TIP"), false));
        m_backupTypeItems.add(new SelectItem(BACKUP_INCREMENTAL, BACKUP_INCREMENTAL, m_resourceBundle.getString("ALL_INCREMENTAL_BACKUPS_TIP"), false));
        m_backupTypeItems.add(new SelectItem(BACKUP_ARCHIVED_LOG, BACKUP_ARCHIVED_LOG, m_resourceBundle.getString("ARCHIVED_LOG_BACKUPS_TIP"), false));
        setSelectAllVisiable(true);
    }

    public void setBackupTypeItems(List<SelectItem> backupTypeItems)
    {
        m_backupTypeItems = backupTypeItems;
    }

    /**
     * Re-evaluated on every read: with no full templates only FULL is offered, otherwise all three
     * types; it may build the template list.
     */
    public List<SelectItem> getBackupTypeItems() throws DAOException
    {
        List<SelectItem> items = getFullTemplateNames();
        if (items == null || items.size() == 0)
            enableFullBackupItemOnly();
        else
            enableAllBackupItems();

        return m_backupTypeItems;
    }

    public void setSelectAllVisiable(boolean selectAllVisiable)
    {
        m_selectAllVisiable = selectAllVisiable;
    }

    public boolean isSelectAllVisiable()
    {
        return m_selectAllVisiable;
    }
   
  
    public void setBackupTypeDesc(String m_backupTypeDesc)
    {
        this.m_backupTypeDesc = m_backupTypeDesc;
    }

    public String getBackupTypeDesc()
    {
        return m_backupTypeDesc;
    }

    public void setFullTemplateNames(List<SelectItem> fullTemplateNames)
    {
        this.m_fullTemplateNames = fullTemplateNames;
    }

    /**
     * Builds only when null, so an empty list counts as built and is not fetched again until it is
     * rebuilt or reset.
     */
    public List<SelectItem> getFullTemplateNames() throws DAOException
    {
        if ( m_fullTemplateNames == null)
        {
           buildFullTemplateNames();
        }

        return m_fullTemplateNames;
    }

    public void setDeleteSchedule(boolean deleteSchedule)
    {
        m_copyToTapeJobBean.setDeleteDPSchedule(deleteSchedule);
    }

    public boolean isDeleteSchedule()
    {
        return m_copyToTapeJobBean.isDeleteDPSchedule();
    }

    /**
     * Held only in this bean; the job bean is not told about it.
     */
    public void setKeepExisitingSchedule(boolean keepExisitingSchedule)
    {
        this.m_keepExisitingSchedule = keepExisitingSchedule;
    }

    public boolean isKeepExisitingSchedule()
    {
        return m_keepExisitingSchedule;
    }

    /**
     * Creates a bean first if none exists, so the value always has somewhere to go.
     */
    public void setCompressionAlgorithm(String m_compressionAlgorithm)
    {
        if (m_copyToTapeJobBean == null)
            instanciateBean();
        m_copyToTapeJobBean.setCompressionAlgorithm(m_compressionAlgorithm);
    }

    /**
     * Normalises null, empty, NONE or OFF in any case to OFF and writes it back; for example
     * "none" becomes "OFF", while "BASIC" is returned unchanged.
     */
    public String getCompressionAlgorithm()
    {
        if (m_copyToTapeJobBean == null)
            instanciateBean();

        if ( m_copyToTapeJobBean.getCompressionAlgorithm() == null || 
             m_copyToTapeJobBean.getCompressionAlgorithm().isEmpty() || 
             COMPRESSION_ALGORITHM_NONE.equalsIgnoreCase(m_copyToTapeJobBean.getCompressionAlgorithm()) ||  
             COMPRESSION_ALGORITHM_OFF.equalsIgnoreCase(m_copyToTapeJobBean.getCompressionAlgorithm()) )
          
              m_copyToTapeJobBean.setCompressionAlgorithm(COMPRESSION_ALGORITHM_OFF);

        return m_copyToTapeJobBean.getCompressionAlgorithm();
    }

    private void instanciateBean()
    {
        m_copyToTapeJobBean = new CopyToTapeJobBean();
    }

    /**
     * Expose the constant codes to page expressions.
     */
    public String getRuntimeDays()
    {
        return RUNTIME_WIN_DAYS;
    }

    public String getRuntimeHours()
    {
        return RUNTIME_WIN_HOURS;
    }

    public String getRuntimeMinutes()
    {
        return RUNTIME_WIN_MINUTES;
    }

    public String getCompressionAlgNone()
    {            
        return COMPRESSION_ALGORITHM_NONE;
    }

    /**
     * Returns the localized NO_COMPRESSION text rather than the OFF code.
     */
    public String getCompressionAlgOff()
    {
        return m_resourceBundle.getString("NO_COMPRESSION");
    }

    public String getCompressionAlgBasic()
    {            
        return COMPRESSION_ALGORITHM_BASIC;
    }
    public String getCompressionAlgHigh()
    {            
        return COMPRESSION_ALGORITHM_HIGH;
    }

    public String getCompressionAlgMedium()
    {            
        return COMPRESSION_ALGORITHM_MEDIUM;
    }

    public String getCompressionAlgLow()
    {            
        return COMPRESSION_ALGORITHM_LOW;
    }
    
    /**
     * Returns the flag that was cached at construction.
     */
    public boolean isVerEqlOrAbove12_1_1_1_8()
    {
      return this.m_isVerEqlOrAbove12_1_1_1_8;
    }
    
    public boolean isVerEqlOrAbove12_2_1_1_2()
    {
      return this.m_isVerEqlOrAbove12_2_1_1_2;
    }
}
