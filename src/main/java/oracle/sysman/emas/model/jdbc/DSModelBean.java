/*
 * Declares what a data-source create or edit page model supplies: target context, database type
 * and driver choices, deployment targets, validation and form actions, and helpers for localized
 * messages and scope parameters.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public interface DSModelBean {

	public void    initializeData();
	
	public   String  getTargetName();
	public   String  getTargetType();
	public   DSInfo getDsInfo();
	public   String  getSelectedDatasourceName();
	
	public   boolean isReposMode();
	public   boolean isAdmin();
	
	public   List<AbstractTreeNode> getTargetSelects();
  
	public   List<SelectItem>  getDbTypeSelects();
	public   List<SelectItem>  getDriverSelectsForSelectedDBType();
	public   String  getSelectedDbType();
	public   void    setSelectedDbType(String xaPrefix);
	public   String  getSelectedDriver();
	public   void    setSelectedDriver(String selectedDriver);
	public   void    driverValueChanged(String v);
	public   Map<String, Object> getSelectedDriverEntry();

	public   boolean isGeneratingUrlEnabled();
	public   boolean isDriverSelectEnabled();
	public   void    setSelectedTargets(List<AbstractTreeNode> targets);

	// form action implementation
	public   String  validateDSName(Object name);
	public   String  validateJNDIName(Object name);
	public   String validateOnsProps() ;
	public   void    testDBConnection() throws Exception;
	/**
	 * submit and saveChanges take the page's creator or editor object and return an int.
	 */
	public   int     submit(Object dsCreator) throws Exception;
	public   void    cancel() throws Exception;
	public   void    revert() throws Exception;
	public   void    generatingUrl() throws Exception;
	public   int     saveChanges(Object dsEditor) throws Exception;
	
	/** helper methods for messages and scope parameters. */
	public   String getLocalizedMessage(String key);
	/**
	 * The scope-parameter methods store, read and remove values by key, as DSMainModelBean does
	 * for its table model.
	 */
	public   Object  getScopeParameter(String key);
	public   void    setScopeParameter(String key, Object instance);
	public   void    removeScopeParameter(String key);
	public   void    clearScopeParameter();
}
