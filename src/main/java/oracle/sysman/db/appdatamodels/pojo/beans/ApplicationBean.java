package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One application in a data model: its tables, objects, sensitive columns and referential
 * relations. Key beans are deduplicated through m_dbKeys, so equal keys resolve to one shared
 * instance.
 */
public class ApplicationBean
{
    ////// static fields ////////////////////////////////
    public static final String APPLICATION = "APPLICATION";
    public static final String NAME = "NAME";
    public static final String SCHEMA_NAME = "SCHEMA_NAME";
    public static final String ACTIVE = "ACTIVE";
    public static final String SHORT_NAME = "SHORT_NAME";
    public static final String PATCH_LEVEL = "PATCH_LEVEL";
    public static final String SOURCE = "SOURCE";
    ////// fields ///////////////////////////////////////
    private String m_appName = null;
    private String m_shortName = null;
    private String m_schemaName = null;
    private String m_patchLevel = null;
    private boolean m_active = false;
    /**
     * Returned by isValid and printed as Status. It defaults to true, unlike m_active.
     */
    private boolean m_status = true;
    private String m_userComment = null;

    private ArrayList<TableInfoBean> m_tableInfo =
            new ArrayList<TableInfoBean>();
    private ArrayList<ObjectInfoBean> m_objectInfo =
            new ArrayList<ObjectInfoBean>();
    private ArrayList<SensitiveInfoBean> m_sensitiveInfo =
            new ArrayList<SensitiveInfoBean>();
    private ArrayList<ReferentialRelationBean> m_referentialRelation =
            new ArrayList<ReferentialRelationBean>();
    private HashMap<String,ArrayList<DBTableKeyBean>> m_dbKeys = 
            new HashMap<String,ArrayList<DBTableKeyBean>>();
    private HashSet<DBTableKeyBean> m_dependentKeys =
    		new HashSet<DBTableKeyBean>();
    private HashSet<String> m_tableTypes = new HashSet<String>();

    private String m_sourceOfData = null;

    public ApplicationBean(){}

    /**
     * Uses the given map by reference, so several applications can share one key pool and resolve
     * equal keys to the same instance.
     */
    public ApplicationBean(HashMap<String, ArrayList<DBTableKeyBean>> keys){
    	m_dbKeys = keys;
    }
    ///////// method definitions /////////////////////////
    // name: setAppName
    // purpose: set the application name
    public void setAppName(String appName){
        m_appName = appName;
    }

    // name: getAppName
    // purpose: get the application name
    public String getAppName(){
        return m_appName;
    }

    // name: setShortName
    // purpose: set the shortname of the application
    public void setShortName(String name){
        m_shortName = name;
    }

    // name: getShortName
    // purpose: get the shortname of the application
    public String getShortName(){
        return m_shortName;
    }

    public void setPatchLevel(String level){
        m_patchLevel = level;
    }

    public String getPatchLevel(){
        return m_patchLevel;
    }

    // name: setSchemaName
    // purpose: set the schema name
    public void setSchemaName(String schemaName){
        m_schemaName = schemaName;
    }

    // name: getSchemaName
    // purpose: get the schema name
    public String getSchemaName(){
        return m_schemaName;
    }

    // name: setActive
    // purpose: sets whether or not the app is active
    public void setActive(boolean active){
        m_active = active;
    }

    public void setActive(String active){
        // Only "true", in any case, gives true. Null or any other text gives false.
        m_active = Boolean.valueOf(active);
    }
    // name: isActive
    // purpose: checks wether or not the app is active
    public boolean isActive(){
        return m_active;
    }

    // name: setTableInfo
    // purpose: set the table detail information
    public void setTableInfo(ArrayList<TableInfoBean> tableInfo){
        m_tableInfo = tableInfo;
    }

    // name: getTableInfo
    // purpose: get the table detail information
    public ArrayList<TableInfoBean> getTableInfo(){
        return m_tableInfo;
    }

    // name: addTableInfo
    // purpose: add a table info bean
    public void addTableInfo(TableInfoBean bean){
        m_tableInfo.add(bean);
    }

    public void addTableType(String type){
    	m_tableTypes.add(type);
    }

    // name: setObjectInfo
    // purpose: set the object detail information
    public void setObjectInfo(ArrayList<ObjectInfoBean> objectInfo){
        m_objectInfo = objectInfo;
    }

    // name: getObjectInfo
    // purpose: get the object detail information
    public ArrayList<ObjectInfoBean> getObjectInfo(){
        return m_objectInfo;
    }

    // name: addObjectInfo
    // purpose: add a object info bean
    public void addObjectInfo(ObjectInfoBean bean){
        m_objectInfo.add(bean);
    }

    /**
     * Object types share the same set as table types.
     */
    public void addObjectType(String type){
    	m_tableTypes.add(type);
    }

    public void setTableTypes(HashSet<String> types){
        m_tableTypes = types;
    }

    public HashSet<String> getTableTypes(){
        return m_tableTypes;
    }

    // name: setSensitiveInfo
    // purpose: set the list sensitive columns
    public void setSensitiveInfo(ArrayList<SensitiveInfoBean> sensitiveInfo){
        m_sensitiveInfo = sensitiveInfo;
    }

    // name: getSensitiveInfo
    // purpose: get the list of sensitive columns
    public ArrayList<SensitiveInfoBean> getSensitiveInfo(){
        return m_sensitiveInfo;
    }

    // name: addSensitiveInfo
    // purpose: add a SensitiveInfo bean
    public void addSensitiveInfo(SensitiveInfoBean bean){
        m_sensitiveInfo.add(bean);
    }

    // name: setReferentialRelationship
    // purpose: set the referential relationship
    public void setReferentialRelationship
    (ArrayList<ReferentialRelationBean> referentialRelation){
        m_referentialRelation = referentialRelation;
    }

    // name: getReferentialRelationship
    // purpose: get the referential relationship for this application
    public ArrayList<ReferentialRelationBean> getReferentialRelationship(){
        return m_referentialRelation;
    }

    /**
     * Equal primary keys are collapsed into one entry by the set. An empty relation list returns
     * an empty set.
     */
    public HashSet<DBTableKeyBean> getPriKeysOfRefRelations(){
    	HashSet<DBTableKeyBean> priKeySet = new HashSet<DBTableKeyBean>();

		for(int i=0; i<m_referentialRelation.size(); i++){

			ReferentialRelationBean bean = m_referentialRelation.get(i);
			priKeySet.add(bean.getPKey());
		}
		return priKeySet;
    }

    // name: addReferentialRelationship
    // purpose: add referential relationship
    public void addReferentialRelationship(ReferentialRelationBean bean){
    	bean.setFKey(addDBKey(bean.getFKey()));

    	boolean found = false;
    	ReferentialRelationBean storedRefRel = null;

    	// Only a foreign key already recorded as dependent can have a duplicate relation, so the
    	// linear scan is skipped for new foreign keys.
    	if(m_dependentKeys.contains(bean.getFKey())){

    		//check if the relationship already exists
    		for(int i=0; i<m_referentialRelation.size(); i++){
				storedRefRel = m_referentialRelation.get(i);

				if(storedRefRel.getFKey().equals(bean.getFKey()) &&
					storedRefRel.getPKey().equals(bean.getPKey())){
						
					found = true;
					break;
				}
			}
    	}

		if(!found){
			// The primary key is pooled only for a new relation. A duplicate is dropped without
			// touching the pool or the parent and child links.
			bean.setPKey(addDBKey(bean.getPKey()));
            // Links the pooled key instances in both directions, so every relation using an equal
            // key adds to the same object graph.
            bean.getPKey().addChild(bean.getFKey());
            bean.getFKey().setParent(bean.getPKey());
			m_referentialRelation.add(bean);
			m_dependentKeys.add(bean.getFKey());
		}
    }

    // returns the stored key equal to bean, or null if none is stored
    public DBTableKeyBean dbKeyExists(DBTableKeyBean bean){
        ArrayList<DBTableKeyBean> beanList =
                m_dbKeys.get(bean.getHashCode());

        if(beanList == null){
            return null;
        }
        else{
            DBTableKeyBean foundBean = null;
            boolean found = false;
            for(int i = 0; i < beanList.size() && !found; i++){
                foundBean = beanList.get(i);
                if(foundBean.equals(bean)){
                    found = true;
                }
            }
            if(found){
                return foundBean;
            }
            else{
                return null;
            }
        }
    }

    // stores bean unless an equal key exists; returns the stored instance
    public DBTableKeyBean addDBKey(DBTableKeyBean bean){
        DBTableKeyBean foundBean = dbKeyExists(bean);
        if(foundBean == null){
            ArrayList<DBTableKeyBean> beanList = null;
            beanList =
                    m_dbKeys.get(bean.getHashCode());
            if(beanList == null){
                beanList = new ArrayList<DBTableKeyBean>();
            }
            beanList.add(bean);
            // Putting the bucket back is only needed when it was just created. For an existing
            // bucket it re-puts the same list.
            m_dbKeys.put(bean.getHashCode(), beanList);
            foundBean = bean;
        }
        return foundBean;
    }

    
    public void setDBKeyMap(HashMap<String,ArrayList<DBTableKeyBean>> keyMap){
        m_dbKeys = keyMap;
    }

    public HashMap<String,ArrayList<DBTableKeyBean>> getDBKeyMap(){
        return m_dbKeys;
    }

    public String getUserComment(){
        return m_userComment;
    }

    public void setUserComment(String comment){
        m_userComment = comment;
    }
    
    public String toStringShort(){
    	// Compact label: name and short name, each in double quotes, for example "Payables"
    	// ("AP").
    	return " \"" + m_appName + "\" (\"" + m_shortName + "\")";
    }

    @Override
    public String toString(){
        StringBuffer buff = new StringBuffer();
        buff.append("\n\n  ApplicationBean:");
        buff.append("\n  Application Name:" + m_appName);
        buff.append("\n  Short Name:" + m_shortName);
        buff.append("\n  Schema Name:" + m_schemaName);
        buff.append("\n  Active:" + m_active);
        buff.append("\n  Status:" + m_status);
        buff.append("\n  User Comment:" + m_userComment);
        if(m_tableInfo.size() > 0){
            buff.append("\n\n  Table Info List:");
            for(TableInfoBean bean: m_tableInfo){
                buff.append(bean.toString());
            }
        }
        if(m_sensitiveInfo.size() > 0){
            buff.append("\n\n  Sensitive Info List:");
            for(SensitiveInfoBean bean: m_sensitiveInfo){
                buff.append(bean.toString());
            }
        }
        if(m_referentialRelation.size() > 0){
            buff.append("\n\n  Referential Relation List:");
            for(ReferentialRelationBean bean: m_referentialRelation){
                buff.append(bean.toString());
            }
        }
        // Keys print in the map's iteration order, which is not guaranteed stable.
        if(m_dbKeys.size() > 0){
            buff.append("\n\n  DB Keys List:");
            for(ArrayList<DBTableKeyBean> keysList: m_dbKeys.values()){
                for(DBTableKeyBean bean: keysList){
                    buff.append(bean.toString());
                }
            }
        }
        return buff.toString();
    }

    public void setDependentKeys(HashSet<DBTableKeyBean> dependentKeys){
        m_dependentKeys = dependentKeys;
    }

    public HashSet<DBTableKeyBean> getDependentKeys(){
        return m_dependentKeys;
    }
    public void setSourceOfData(String sourceOfData)
    {
        m_sourceOfData = sourceOfData;
    }
    
    public String getSourceOfData()
    {
        return m_sourceOfData;
    }
    
    public void setStatus(boolean status){
            m_status = status;
    }
    
    public boolean isValid(){
            return m_status;
    }
}
