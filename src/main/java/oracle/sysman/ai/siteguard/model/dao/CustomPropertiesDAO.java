/*
 * Stores, changes, deletes and reads custom properties kept per system and target. Writes go
 * through CustomProperties1, keyed by system GUID, target GUID and property name. Reads go through
 * Site2Properties1, keyed by system, target and property names. Each single-target write takes a
 * transaction from BaseDAO, inserts or filters rows, and commits at once. The list variants
 * therefore commit once per target, and a failure partway leaves the earlier targets committed.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The {@code CustomPropertiesDAO} class handles the custom properties of
 * targets within a system.
 *
 */
public class CustomPropertiesDAO extends BaseDAO {
	
	private static Logger LOGGER = Logger.getLogger(CustomPropertiesDAO.class);
	
	/**
	 * Always inserts a new row with all four values and commits, without first looking for an
	 * existing row with the same keys.
	 */
	public void setProperty(String systemGuid, String targetGuid, String propertyName, String propertyValue ) throws DataAccessException{
		ApplicationModule am = null;
	    am = getApplicationModule();
		Transaction txn = getTransaction(am);
		NameValuePairs nm = new NameValuePairs();
		nm.setAttribute("SystemGuid", systemGuid);
		nm.setAttribute("TargetGuid", targetGuid);
		nm.setAttribute("PropertyName", propertyName);
		nm.setAttribute("PropertyValue", propertyValue);
		ViewObject vo = findViewObject(am, "CustomProperties1");
		if(vo != null){
			Row row = (Row) vo.createAndInitRow(nm);
			vo.insertRow(row);
		}
		txn.commit();
	}
	
	public void updateProperty(String systemGuid, List<String> targetGuids, 
			String propertyName, String propertyValue ) throws DataAccessException{
		// A null list throws NullPointerException at the loop, and an empty list changes nothing.
		for(String targetGuid: targetGuids){
			updateProperty(systemGuid, targetGuid, propertyName, propertyValue );
		}
	}
	
	public void updateProperty(String systemGuid, String targetGuid, 
			String propertyName, String propertyValue ) throws DataAccessException{
		// Returns without change when any key is null. A null propertyValue is still written to
		// every matching row.
		if (null == systemGuid || null == targetGuid || null == propertyName){
			return;
		}
		ApplicationModule am = null;
		am = getApplicationModule();
		Transaction txn = getTransaction(am);
		String[] param = new String[] {"SystemGuid", "TargetGuid", "PropertyName"};
		String[] value = new String[] {systemGuid, targetGuid, propertyName};
		ViewObject vo = findViewObject(am, "CustomProperties1");
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		// Only rows that match all three keys are changed. When none match, nothing is inserted
		// and the commit runs with no changes.
		while(vo.hasNext()){
			Row row = (Row)vo.next();
			row.setAttribute("PropertyValue", propertyValue);
		}
		txn.commit();
	}	
	
	
	public void setProperty(String systemGuid, List<String> targetGuids, String propertyName, String propertyValue ) throws DataAccessException{
		for(String targetGuid: targetGuids){
			setProperty(systemGuid, targetGuid, propertyName, propertyValue );
		}
	}
	
	public void deleteProperties(String systemGuid) throws DataAccessException{
		deleteProperty(systemGuid, null, null);
	}
	
	public void deleteProperties(String systemGuid, String propertyName) throws DataAccessException{
		deleteProperty(systemGuid, null, propertyName);
	}	
	
	public void deleteProperties(String systemGuid, List<String> targetGuids, 
			String propertyName) throws DataAccessException{
		 // A null list means every target: the delete then filters on the system GUID and, if
		 // given, the property name only.
		 if(targetGuids == null){
			 deleteProperty(systemGuid, null,  propertyName);
			 return;
		 }
		 
		for(String targetGuid: targetGuids){
			deleteProperty(systemGuid, targetGuid,  propertyName);
		}
	}
	
	public void deleteProperty(String systemGuid, String targetGuid, String propertyName) throws DataAccessException{
		if (null == systemGuid){
			return;
		}
		// The arrays hold only the non-null filters, with the system GUID always first. For
		// example, a null target and property "P" give size 2 and param {SystemGuid,
		// PropertyName}.
		int size = 1;
		if (null != targetGuid){
			size++;
		}
		if (null != propertyName){
			size++;
		}
		String[] param = new String[size];
		String[] value = new String[size];
		param[0] = "SystemGuid";
		value[0] = systemGuid;
		int index = 1;
		if (null != targetGuid) {
			param[index] = "TargetGuid";
			value[index] = targetGuid;
			index++;
		}
		if (null != propertyName) {
			param[index] = "PropertyName";
			value[index] = propertyName;
		}
		ApplicationModule am = null;
		am = getApplicationModule();
		Transaction txn = getTransaction(am);
		ViewObject vo = findViewObject(am, "CustomProperties1");
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		while(vo.hasNext()){
			Row row = (Row)vo.next();
			row.remove();
		}
		txn.commit();
	}
	
	public Map<String, String> getProperties(String systemName, String targetName, String propertyName) throws DataAccessException{
		String[] param = null;
		String[] value = null;
		// Without a target name, only system name and property name filter the rows. A null system
		// or property name is quoted by BaseDAO as the text 'null', so the filter looks for that
		// literal.
		if(targetName == null){
			param = new String[2];
			value = new String[2];
		}else{
			param = new String[3];
			value = new String[3];
			param[2] = "TargetName";
			value[2] = targetName;
		}
		param[0] = "SystemName";
		value[0] = systemName;
		param[1] = "PropertyName";
		value[1] = propertyName;
		ApplicationModule am = null;
		Map<String, String> properties = new HashMap<String, String>();
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Properties1");
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		while(vo.hasNext()){
			Row row = (Row)vo.next();
			String targetNameStr = row.getAttribute("TargetName").toString();
			String propertyValue = row.getAttribute("PropertyValue").toString();
			// Results are keyed by target name, so when two rows share a target only the later
			// row's value is kept.
			properties.put(targetNameStr, propertyValue);
		}
		return properties;
	}
}
