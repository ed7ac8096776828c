package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds one data model's header fields plus its applications, sensitive types and a key map.
 * Collections are returned and replaced by reference, so callers share them with this bean.
 */
public class ADMBean
{

    /**
     * Keys for the DDRM element and its attributes when the model is read from or written to a
     * document.
     */
    public static final String DDRM = "DDRM";

    public static final String NAME = "NAME";
    public static final String APP_SUITE_NAME = "APP_SUITE_NAME";
    public static final String VERSION = "VERSION_INFO";
    public static final String META_VERSION = "META_VER";
    public static final String PROD_VERSION = "PROD_VER";
    public static final String CREATE = "CREATE";
    /**
     * String codes for where a model came from. The int SOURCE_* codes below are a separate
     * scheme, and nothing here converts one into the other.
     */
    public static final String SOURCE = "SOURCE";
    public static final String SOURCE_ORACLE_DRIVER = "ORACLE_DRIVER";
    public static final String SOURCE_ORACLE_TEMPLATE = "ORACLE_TEMPLATE";
    public static final String SOURCE_EBS_TEMPLATE = "EBS_TEMPLATE";
    public static final String SOURCE_FUSION_TEMPLATE = "FUSION_TEMPLATE";
    public static final String SOURCE_PEOPLESOFT_TEMPLATE = "PEOPLESOFT_TEMPLATE";
    public static final String SOURCE_USER_CREATED = "USER_CREATED";
    public static final String SOURCE_USER_DEFINED = "USER_DEFINED";
    public static final String SOURCE_METADATA_COLLECTION = "METADATA_COLLECTION";
    public static final String SOURCE_DATA_DICTIONARY = "DATA_DICTIONARY";
    public static final String NON_DATA_DICTIONARY = "NON_DICTIONARY";
    public static final String SOURCE_SENSITIVE_COLUMN_DISCOVERY = "SENSITIVE_COLUMN_DISCOVERY";
    public static final int SOURCE_DB = 1;
    public static final int SOURCE_METADATA = 2;
    public static final int SOURCE_DISCOVERED = 3;
    public static final int SOURCE_MANUAL = 4;

    /**
     * Status codes are kept as strings. A new bean starts at STATUS_UNDEFINED until setStatus is
     * called.
     */
    public static final String STATUS_UNDEFINED = "0";
    public static final String STATUS_NEEDS_UPGRADE = "1";
    public static final String STATUS_VALID = "2";
    public static final String STATUS_INVALID = "3";

    /**
     * Job type codes, kept as strings like the status codes.
     */
    public static final String DDRM_JOB_VERIFY = "1";
    public static final String DDRM_JOB_UPGRADE = "2";
    public static final String DDRM_JOB_SENS_DISC = "3";

    private String m_id = null;
    private String m_sourceId = null;
    private String m_name = null;
    private String m_owner = null;
    private String m_driver = null;
    private String m_appSuiteName = null;
    private String m_version = null;
    private String m_metaVersion = null;
    private String m_prodVersion = null;
    private String m_userComment = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private boolean m_create = false;
    private ArrayList<ApplicationBean> m_appList = new ArrayList<ApplicationBean>();
    private ArrayList<SensitiveTypeBean> m_sensitiveTypes = new ArrayList<SensitiveTypeBean>();

    /**
     * Maps a key's getHashCode() string to every key sharing that string. This is the same shape
     * ApplicationBean fills in addDBKey.
     */
    private HashMap<String, ArrayList<DBTableKeyBean>> m_dbKeys = new HashMap<String, ArrayList<DBTableKeyBean>>();
    private HashSet<DBTableKeyBean> m_dependentKeys = new HashSet<DBTableKeyBean>();
    private HashSet<String> m_tableTypes = new HashSet<String>();

    private String m_sourceOfData = null;
    private String m_status = ADMBean.STATUS_UNDEFINED;
    /**
     * Set directly by setNumApps and never derived from m_appList, so it can disagree with
     * getAppList().size().
     */
    private int m_numApps = 0;

    // name: setId
    // purpose: set the id
    public void setId(String id)
    {
        m_id = id;
    }

    // name: getId
    // purpose: get the id
    public String getId()
    {
        return m_id;
    }

    // name: setSourceId
    // purpose: set the source id
    public void setSourceId(String sourceid)
    {
        m_sourceId = sourceid;
    }

    // name: getSourceId
    // purpose: get the source id
    public String getSourceId()
    {
        return m_sourceId;
    }

    // name: setDriverName
    // purpose: set the driver name
    public void setDriverName(String driverName)
    {
        m_driver = driverName;
    }

    // name: getDriverName
    // purpose: get the driver's name
    public String getDriverName()
    {
        return m_driver;
    }

    // name: setName
    // purpose: set the name of the DDRM
    public void setName(String name)
    {
        m_name = name;
    }

    // name: getName
    // purpose: get the name of the DDRM
    public String getName()
    {
        return m_name;
    }

    // name: setOwner
    // purpose: set the owner of the DDRM
    public void setOwner(String owner)
    {
        m_owner = owner;
    }

    // name: getOwner
    // purpose: get the owner of the DDRM
    public String getOwner()
    {
        return m_owner;
    }

    // name: setAppSuiteName
    // purpose: set the name of the application suite
    public void setAppSuiteName(String appSuiteName)
    {
        m_appSuiteName = appSuiteName;
    }

    // name: getAppSuiteName
    // purpose: get the application suite name
    public String getAppSuiteName()
    {
        return m_appSuiteName;
    }

    // name: setVersion
    // purpose: set the version of the DDRM
    public void setVersion(String version)
    {
        m_version = version;
    }

    // name: getVersion
    // purpose: get the version of the DDRM
    public String getVersion()
    {
        return m_version;
    }

    // name: setMetaVersion
    // purpose: set the meta version of the DDRM
    public void setMetaVersion(String metaVersion)
    {
        m_metaVersion = metaVersion;
    }

    // name: getMetaVersion
    // purpose: get the meta version of the DDRM
    public String getMetaVersion()
    {
        return m_metaVersion;
    }

    // name: setProdVersion
    // purpose: set the production version of the DDRM
    public void setProdVersion(String prodVersion)
    {
        m_prodVersion = prodVersion;
    }

    // name: getProdVersion
    // purpose: get the production version of the DDRM
    public String getProdVersion()
    {
        return m_prodVersion;
    }

    // name: setCreate
    // purpose: is this DDRM created in the ADM Repository
    public void setCreate(boolean create)
    {
        m_create = create;
    }

    /**
     * Boolean.valueOf treats only "true", in any case, as true. Null, "yes" or "1" all give false.
     */
    public void setCreate(String create)
    {
        m_create = Boolean.valueOf(create);
    }
    // name: isCreate
    // purpose: is this DDRM created in the ADM Repository
    public boolean isCreate()
    {
        return m_create;
    }

    // name: setSensitiveTypes
    // purpose: set the list of sensitive types
    public void setSensitiveTypes(ArrayList<SensitiveTypeBean> sensitiveTypesList)
    {
        // Stores the caller's list as is. Later addSensitiveType calls add to that list, and a
        // null argument makes them throw.
        m_sensitiveTypes = sensitiveTypesList;
    }
    // name: getSensitiveTypes
    // purpose: get the sensitive types
    public ArrayList<SensitiveTypeBean> getSensitiveTypes()
    {
        return m_sensitiveTypes;
    }
    // name: addSensitiveType
    // purpose: add a sensitive type
    public void addSensitiveType(SensitiveTypeBean bean)
    {
        m_sensitiveTypes.add(bean);
    }
    // name: setAppList
    // purpose: set the application list for this DDRM
    public void setAppList(ArrayList<ApplicationBean> appList)
    {
        // Stores the caller's list by reference, with no copy. A null argument makes
        // addApplication and toString throw.
        m_appList = appList;
    }
    // name: getAppList
    // purpose: get the application list for this DDRM
    public ArrayList<ApplicationBean> getAppList()
    {
        return m_appList;
    }
    // name: addApplication
    // purpose: add a new application to the app list
    public void addApplication(ApplicationBean bean)
    {
        m_appList.add(bean);
    }
    // name: getNumApps
    // purpose: get the number of application in the datamodel
    public int getNumApps()
    {
        return m_numApps;
    }

    public void setNumApps(int cnt)
    {
        m_numApps = cnt;
    }
    /**
     * Unparseable text, such as "abc" or "", leaves the previous count unchanged. A null argument
     * throws the same exception and is ignored too.
     */
    public void setNumApps(String cnt)
    {
        try {
            m_numApps = Integer.parseInt(cnt);
        } catch (NumberFormatException ignore){}
    }

    public String getUserComment(){
        return m_userComment;
    }

    public void setUserComment(String comment){
        m_userComment = comment;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setDBKeyMap(HashMap<String, ArrayList<DBTableKeyBean>> keyMap){
        m_dbKeys = keyMap;
    }

    public HashMap<String, ArrayList<DBTableKeyBean>> getDBKeyMap(){
        return m_dbKeys;
    }

    public void clearDBKeyMap(){
    	// Empties the shared map in place, so any caller holding the map from getDBKeyMap sees it
    	// emptied as well.
    	m_dbKeys.clear();
    }

    public void setDependentKeys(HashSet<DBTableKeyBean> dependentKeys){
        m_dependentKeys = dependentKeys;
    }

    public HashSet<DBTableKeyBean> getDependentKeys(){
        return m_dependentKeys;
    }

    public void setTableTypes(HashSet<String> types){
        m_tableTypes = types;
    }

    public HashSet<String> getTableTypes(){
        return m_tableTypes;
    }

    @Override
    public String toString(){
        StringBuffer buff = new StringBuffer();
        buff.append("\nDDRMBean:");
        buff.append("\n  Name:" + m_name);
        buff.append("\n  ID:" + m_id);
        buff.append("\n  Source ID:" + m_sourceId);
        buff.append("\n  Meta Version:" + m_metaVersion);
        buff.append("\n  Prod Version:" + m_prodVersion);
        buff.append("\n  App Suite Name:" + m_appSuiteName);
        buff.append("\n  Version:" + m_version);
        buff.append("\n  Create:" + m_create);
        buff.append("\n  Num Apps:" + m_numApps);
        buff.append("\n  User Comment:" + m_userComment);
        buff.append("\n  Target Name:" + m_targetName);
        buff.append("\n  Target Type:" + m_targetType);
        buff.append("\n  Application List:");
        for(ApplicationBean bean: m_appList){
            buff.append(bean.toString());
        }
        return buff.toString();
    }

    public void setSourceOfData(String sourceOfData)
    {
        m_sourceOfData = sourceOfData;
    }

    public String getSourceOfData()
    {
        return m_sourceOfData;
    }

    public void setStatus(String status){
    	this.m_status = status;
    }

    public String getStatus(){
    	return m_status;
    }
}
