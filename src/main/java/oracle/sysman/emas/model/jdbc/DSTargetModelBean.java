/*
 * Loads one JDBC data source for target editing and writes its target changes back through a
 * change-center edit session. The caller must set the data source's ObjectName string with
 * setSelectedJDBCSystemDSBean before initializeData, which parses it, reads the data source over
 * the edit MBean connection into _selectedDS and sets up the target selections. submit then
 * commits those selections between startEdit and endEdit, rolling back with undoEdit on failure.
 * getTargetsDatasourceNotStarted reads _selectedDS, so it and submit depend on initializeData
 * having run first.
 */
package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.MBeanTargetException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class DSTargetModelBean extends DSConfigureModelBeanBase implements
		DSModelBean {
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSTargetModelBean.class);

	public static final String BEAN_NAME = "viewScope.emas_model_jdbc_DSTargetModelBean";

	/**
	 * Information about the selected datasource
	 */
	private DSInfo _selectedDS = null;
	/**
	 * The selected jdbc system datasource bean
	 */
	private ObjectName _selectedJDBCSystemDSBean;
	
	/**
	 * String form of the selected bean name, held between the setter and initializeData, which
	 * parses it into _selectedJDBCSystemDSBean on every call.
	 */
	private String _selectedJDBCSystemDSBeanString;
	
	public DSTargetModelBean() {
        if (s_log.isDebugEnabled()) {
            s_log.debug("DSTargetModelBean created." + this);
        }
        registerChangeCenterRefreshListener();
	}
	
	@Override
	public void initializeData() {
        try {
            super.initializeData();
            // try to get an MBeanSever connection
            MBeanServerConnection conn = getEditMBeanConnection();
            if (conn == null) {
                s_log.warn("Not able to get data source information. MBeanServerConnection is null.");
                throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NULL_CONN"));
            }

            // A malformed or null string makes the ObjectName constructor throw; the error is
            // swallowed and the field nulled so the check below reports it as no data source
            // selected.
            try {
				_selectedJDBCSystemDSBean = new ObjectName(_selectedJDBCSystemDSBeanString);
			} catch (Exception e) {
				s_log.warn("Not able to creating _selectedJDBCSystemDSBean object name");
				_selectedJDBCSystemDSBean = null;
			}
            
            if (_selectedJDBCSystemDSBean == null) {
                s_log.warn("Not able to get data source information. No JDBC data source has been selected.");
                throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NO_SELECTED_DS"));
            }
            
            // Creates _selectedDS
            _selectedDS = getDSInfoInstance(_selectedJDBCSystemDSBean, conn, true, false, _dsType);
            _initTargegtSelects(false);
        }
        catch (EMSystemException e) {
            s_log.warn("Exception received in initializing DSEditModel", e);
            throw e;
        }
        catch (Exception e) {
            s_log.warn("Exception received in initializing DSEditModel", e);
            String details = null;
            if (e instanceof InstanceNotFoundException) {
                details = getLocalizedMessage("INIT_ERROR_NOT_EXIST_DS");
            }
            else {
                details = GeneralUtil.getNestedMessage(e);
            }
            
            String msg = MessageFormat.format(getLocalizedMessage("TARGET_INIT_SESSION_ERROR"), getSelectedDatasourceName(), "");
            EMSystemException esc = createEMSystemException(e, msg, details);
            
            throw esc;
        }
	}
	
	 public String getSelectedJDBCSystemDSBean() {
		  return _selectedJDBCSystemDSBeanString;
	  }
	
	 public void setSelectedJDBCSystemDSBean(String data) {
		 _selectedJDBCSystemDSBeanString = data;
	  }

	@Override
	public DSInfo getDsInfo() {
		return _selectedDS;
	}

	@Override
	public int submit(Object option) throws Exception{
		if (_selectedDS == null) {
			if (s_log.isInfoEnabled()) {
				s_log.info("No datasource bean is created.");
			}
			throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NO_SELECTED_DS"));
		}

		try {		
		MBeanServerConnection editConn = getEditMBeanConnection();
		if (editConn == null) {
			s_log.warn("No able to get editMbeanConnection. No DS targets are updated.");
			throw createEMSystemException(getLocalizedMessage("TARGET_ERROR_NULL_CONN"));
		}
		ChangeCenterManager changeCenterManager = getChangeCenterManager();
		if(changeCenterManager == null){
			s_log.warn("No able to get changeCenterManager. No DS targets are updated.");
			throw createEMSystemException(getLocalizedMessage("TARGET_ERROR_NULL_CHANGCENTERMGR"));
		}
		try{
		// startEdit failures are always rethrown; only error types 4 and 1 have their message
		// swapped for the localized active-lock text first.
		changeCenterManager.startEdit();
		}catch(MBeanTargetException ex){
			if((ex.getErrorType() == 4) ||
					(ex.getErrorType() == 1))
					ex.setMessage(getLocalizedMessage("ERROR_ACTIVE_LOCK"));
					throw ex;
		}
		catch(Exception e){
			throw e;
		}
		
		try {
			int updated = 0;
			// A null or non-Boolean option falls back to commitTarget(editConn, true); for example
			// Boolean.FALSE passes false through.
			if(option != null && option instanceof Boolean){
				updated =  _selectedDS.commitTarget(editConn, (Boolean)option);
			}
			else{
				updated = _selectedDS.commitTarget(editConn, true);
			}
			// endEdit runs only after a successful commit, so a failed commit never activates a
			// partial change.
			changeCenterManager.endEdit();
			return updated;
		}catch(Exception e){
			
			try {
				// A failure in undoEdit is only logged, so the caller still receives the original
				// commit exception.
				changeCenterManager.undoEdit();
			} catch (Exception ex) {
				s_log.error("Exception received in rolling back target changes for jdbc datasource.", ex);
			}
			
			throw e;
		}
		finally {
			// The refresh runs after both success and failure of the commit, but not when
			// startEdit itself failed, since that happens outside this try.
			changeCenterManager.refresh();
		}
		}catch(Exception e){
			throw e;
		}
	}

	@Override
	public void cancel() throws Exception{
		//NOP
	}

	/**
	 * Reverting reloads the data source from the server, replacing _selectedDS and any target
	 * selections not yet submitted.
	 */
	@Override
	public void revert() throws Exception{
		//reinitialize
		initializeData();
	}
	
	  /**
     * Checks whether the actual datasource targets are the same as the targets selected in this model
     * @return true if both target sets are the same
     */
	public boolean isTargetsUpdated() throws Exception {
        
        // find out the mbean name for this data source
		ObjectName oName = JDBCUtils.getJDBCSysmentMBeanName(this.getSelectedDatasourceName());
		
		// get the date source targets from the mbean
		ObjectName[] targetsActual = JDBCUtils.getTargetsOfDatasource(getMasConn(), oName);
		
		// get the selected targets for this datasource
		ObjectName[] targetsSelected = _selectedDS.getSelectedTargets();
		
		// look for differences
		boolean sameTargetSet = JDBCUtils.isSameTargetSet(targetsActual, targetsSelected);

		// if there isn't any difference then we are good
		return sameTargetSet;
    }
	
	 public String getTargetsDatasourceNotStarted() throws Exception {
		 // Before initializeData has produced a data source there are no selected targets to
		 // check, so null is returned instead of a list of names.
		 if(_selectedDS == null) {
		    	return null;
		    }
		return JDBCUtils.getTargetsDatasourceNotStarted(getMasConn(), _selectedDS.getSelectedTargets(), _selectedDS.getName());		 
	 }
}
