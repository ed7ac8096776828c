/*
 * Builds the name/value pairs shown in a general region for a target. When
 * EMServletUtil.isEMRepositoryless() is true, one pair is added: a localized label and the
 * target's machine name. The machine name is found by taking the part of the target name after its
 * last slash, treating it as a WebLogic SystemComponent name, and reading that bean's Machine
 * attribute over JMX. In any other case the returned list is empty. Lookup failures are raised as
 * EMSystemException instead of being returned as blank values.
 */
package oracle.sysman.emas.model.generalRegion;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emas.rsc.ohs.OHSMsg;

public class OhsGeneralRegion extends GeneralRegionIntegratorBase{	
	public List<NameValuePairBean> getNVBeans(Connection connection,
			String targetName, String targetType, Locale locale) {
		List<NameValuePairBean> ohsInfo = new ArrayList<NameValuePairBean>();
		
		if(EMServletUtil.isEMRepositoryless()){
			// Looking up a missing key in the bundle throws MissingResourceException, so the
			// OHS_INST_MACH entry must exist for the locale or a fallback.
			ResourceBundle rb = ResourceBundle.getBundle(OHSMsg.class.getName(), locale);
		
			//Get OHS Machine info:
			NameValuePairBean nvBean = new NameValuePairBean();
			nvBean.setName(rb.getString("OHS_INST_MACH"));
			
			String tNameTemp = targetName;
			// For "dom/ohs1", lastIndexOf gives 3 and tName becomes "ohs1". With no slash,
			// lastIndexOf gives -1 and the whole name is kept.
			int beginTName = tNameTemp.lastIndexOf('/');
			String tName = tNameTemp.substring(beginTName+1);
			EMASObject connObj = new EMASObject();
			String machineName = getMachineName(connObj.getEditMBeanConnection(), tName);
			nvBean.setValue(machineName);
			
			ohsInfo.add(nvBean);
		}
				
		return ohsInfo;
	}
	
	private String getMachineName(MBeanServerConnection conn, String dispName){
		String machineName = null;
		ObjectName instanceBeanNameObj = null;

		// The display name is concatenated straight into the pattern, so a name containing ',' or
		// '=' gives a malformed ObjectName and takes the INVALID_OBJECTNAME path.
		String instanceBeanName = "com.bea:Type=SystemComponent,Name=" + dispName;

		try{
			instanceBeanNameObj = new ObjectName(instanceBeanName);			
		}catch(MalformedObjectNameException me){
			LocalizedMessage sumMsg = new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg", "INVALID_OBJECTNAME");		
			throw new EMSystemException(MessageType.ERROR, sumMsg, null, me);
		}
		
		try{
			// The Machine attribute holds an ObjectName whose Name key is the machine name. A null
			// attribute causes a NullPointerException on the next line, which the generic catch
			// reports as MACHINE_NOT_FOUND.
			ObjectName machineObjectName = (ObjectName)conn.getAttribute(instanceBeanNameObj, "Machine");
			machineName = machineObjectName.getKeyProperty("Name");
		}catch(Exception ee){
			LocalizedMessage sumMsg = new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg", "MACHINE_NOT_FOUND");		
			throw new EMSystemException(MessageType.ERROR, sumMsg, null, ee);
		}

		return machineName;

	}
}
