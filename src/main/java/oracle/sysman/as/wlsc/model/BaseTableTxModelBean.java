package oracle.sysman.as.wlsc.model;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

/**
 * Super class for all generic rowdata based wlsc table write operation model beans. If you are writing
 * a non-paged table write table action model bean, please consider using {@link oracle.sysman.as.wlsc.model.BaseTableTxModelBean}
 * to extend your model bean.
 * 
 */
public abstract class BaseTableTxModelBean extends BaseRegionModelBean {

	static private final Logger LOG = Logger.getLogger(BaseTableTxModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.WLSCommon");

	/**
	 * Table create operation name
	 */
	public static final String CREATE_OPERATION = "create";

	/**
	 * Table delete operation name
	 */
	public static final String DELETE_OPERATION = "delete";

	/**
	 * Table update operation name
	 */
	public static final String UPDATE_OPERATION = "update";



	/**
	 * Cached table data.
	 */
	private List<ConsoleValueObject> _result = null;

	/**
	 * Names of the selected items that passed validation and were deleted.
	 */
	private List<String> _deletionIncludedItems; 

	/**
	 * Validation messages of the selected items that were not deleted.
	 */
	private List<String> _deletionExcludedItems;

	/**
	 * Whether the parent page should be refreshed.
	 */
	private String _shouldRefreshParentPage;


	/**
	 * Initialize the data and clear the cached table data.
	 * {@inheritDoc oracle.sysman.as.wlsc.model.BaseRegionModelBean#initializeData()}
	 */
	@Override
	public void initializeData() {
		super.initializeData();
		_result = null;
	}

	/**
	 * {@inheritDoc oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()}
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// If initializeTableData throws, the exception is logged, null is returned, and the load
		// is tried again on the next call.
		if (_result == null) {
			try {
				_result = initializeTableData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initializing table data.", e);
			}
		}
		return _result;
	}

	/**
	 * Reset the data to force a re-retrieval of table data. This method will be reused
	 * by subclass to make sure that the table data displayed reflects any changes made
	 * via the addRow,deleteRow or apply methods.
	 */
	public void resetTableData() {
		_result = null;
	}

	/**
	 * Each specific table tx model bean should override this method to retrieve data and build the ConsoleValueObjects.
	 * 
	 * @return a list of ConsoleValueObjects
	 */
	protected abstract List<ConsoleValueObject> initializeTableData() throws Exception;

	/**
	 * Override the update method to handle table data updates.
	 * 
	 * {@inheritDoc oracle.sysman.as.wlsc.model.BaseTxModelBean#update(java.lang.Object)}
	 */
	@Override
	protected void update(Object context) throws Exception {
		// A null context is treated as a create. Unknown operation names do nothing.
		if (context == null || CREATE_OPERATION.equals(context.toString())) {
			commitCreate();
		} else if (DELETE_OPERATION.equals(context.toString())) {
			commitDelete();
		} else if (UPDATE_OPERATION.equals(context.toString())) {
			commitUpdate();
		}
	}

	/**
	 * Override this method to handle table create/addRow operations.
	 * 
	 * @throws Exception
	 */
	protected void commitCreate() throws Exception {
	}

	/**
	 * Override this method to handle table update operations.
	 * 
	 * @throws Exception
	 */
	protected void commitUpdate() throws Exception {
	}

	/**
	 * Override this method to handle table delete operations.
	 * 
	 * @throws Exception
	 */
	protected void commitDelete() throws Exception {
		try {

			String command = this.getDeleteOperationName();
			List<ConsoleValueObject> selected = getCurrentSelectedRows();
			// getCurrentSelectedRows as defined in the base class never returns null, so this
			// check only matters for overrides.
			if (selected == null) {
				throw new IllegalArgumentException("No row selected.");
			}
			// Results from an earlier delete are cleared; each list stays null if no item falls
			// into it.
			_deletionIncludedItems = null;
			_deletionExcludedItems = null;

			MBeanServerConnection  editConn = this.getEditMBeanConnection();
			
			// Setting the context is needed for later access to this information...
			WLSModelContext context = getWLSModelContext();
			// Stores the edit connection in the context, which removeReferences later receives.
			context.setDomainEditMBeanServerConnection(editConn );
	
			for (int i = 0; i < selected.size(); i++) {
				ConsoleValueObject selectedItem = selected.get(i);
				JMXHandle handle = (JMXHandle) selectedItem.getHandle();

				// Rows with no handle or no object name are skipped and do not appear in either
				// result list.
				if (handle == null) {
					continue;
				}

				ObjectName componentMBean = handle.getObjectName();
	
				if (componentMBean == null) {
					continue;
				}
				String deleteValidationMsg = doValidateForDeletion(componentMBean); 

				if (deleteValidationMsg == null) {
					if (_deletionIncludedItems == null) {
						_deletionIncludedItems = new ArrayList<String> ();
					}	
					// The name is recorded before the delete runs, so an item whose delete throws
					// is still listed as included.
					_deletionIncludedItems.add(selectedItem.getName()); 
					this.doPredeletion(componentMBean);
					if (command == null) {
						this.doDeletion(componentMBean);
					} else {
						// Without a location the name can match the parent operation's argument
						// and the reference lookup on the edit server.
						componentMBean = JMXMBeanUtils.getLocationLessObjectName(componentMBean);
						// get the parent of this MBean...
						WLSMBeanWrapper parent = getParentMBeanForDeleteOperation();
						
                        boolean parentNull = (parent == null);

						if(parentNull)
						{
						  // If no parent is given, it is found on the edit connection from the
						  // MBean name.
						  ObjectName parentMBean = ScopeUtil.getParentMBean(editConn, componentMBean);
						  parent = new WLSMBeanWrapper(editConn, parentMBean);
						}

						
			            // remove all references to the MBean being deleted
						JMXMBeanUtils.removeReferences(context, componentMBean);
						
						
						parent.invokeOperation(command, componentMBean);
					}
				} else {
					if(_deletionExcludedItems == null) {
						_deletionExcludedItems = new ArrayList<String>();
					}
					_deletionExcludedItems.add(deleteValidationMsg);
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
  /**
   * @return the delete operation name (to be invoked on the parent MBean)
   */
  protected String getDeleteOperationName() {
    return null;
  }
	
  /**
   * @return the parent mbean for the delete operation
   */
  protected WLSMBeanWrapper getParentMBeanForDeleteOperation() throws Exception {
    return null;
  }
	
  /**
   * Called before an MBean is deleted.
   * 
   * @param componentMBean the MBean to be deleted
   * @throws Exception
   */
  protected void doPredeletion(ObjectName componentMBean) throws Exception {
  }
  
  /**
   * Validates whether an MBean may be deleted.
   * 
   * @param componentMBean the MBean to be deleted
   * @return null if the MBean may be deleted, otherwise a message
   * @throws Exception
   */
  protected String doValidateForDeletion(ObjectName componentMBean) throws Exception {
    return null;
  }

  /**
   * Deletes an MBean when no delete operation name is given.
   * 
   * @param componentMBean the MBean to be deleted
   * @throws Exception
   */
  protected void doDeletion(ObjectName componentMBean) throws Exception {
  }
    
  /**
   * @return the _deletionIncludedItems
   */
  public List<String> getDeletionIncludedItems() {
	return _deletionIncludedItems;
  }

  /**
   * @param _deletionIncludedItems the _deletionIncludedItems to set
   */
  public void setDeletionIncludedItems(List<String> _deletionIncludedItems) {
	this._deletionIncludedItems = _deletionIncludedItems;
  }

  /**
   * @return the _deletionExcludedItems
   */
  public List<String> getDeletionExcludedItems() {
	return _deletionExcludedItems;
  }

  /**
   * @param _deletionExcludedItems the _deletionExcludedItems to set
   */
  public void setDeletionExcludedItems(List<String> _deletionExcludedItems) {
	this._deletionExcludedItems = _deletionExcludedItems;
  }

  /**
   * @param shouldRefreshParentPage the _shouldRefreshParentPage to set
   */
  public void setShouldRefreshParentPage(String shouldRefreshParentPage) {
	_shouldRefreshParentPage = shouldRefreshParentPage;
  }

  /**
   * @return the _shouldRefreshParentPage
   */
  public String getShouldRefreshParentPage() {
	return _shouldRefreshParentPage;
  }

}
