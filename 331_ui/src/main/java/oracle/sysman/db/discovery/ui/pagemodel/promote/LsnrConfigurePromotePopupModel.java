/*
 * Backs the popup that configures one listener target picked in the promote results table. init
 * finds the selected listener row, takes its name and builds a Password property plus the type's
 * static properties from the repository, each valued from the target. The combined map feeds the
 * property table and, for a new target, is copied back onto it by doSubmit. A failed repository
 * lookup leaves only Password, and no Protocol entry is added when the type lacks one.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.target.LsnrTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.LsnrConfigurePopupPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.LsnrPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.LsnrTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class LsnrConfigurePromotePopupModel {
	private static final Log4jLogger  m_log                  = Log4jLogger.getLogger(LsnrConfigurePopupPageModel.class);
	private String                           m_targetName;
	private LinkedHashMap<String, TargetEntityProperty> m_lsnrStaticPropertiesMap;
	/**
	 * Password first, then static properties in the order the repository returns them.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_lsnrAllPropertiesMap;
	private boolean                          existingTarget       = false;
	private LsnrTargetEntity                     m_selectedLsnr;
	
	
	public LsnrConfigurePromotePopupModel()
	{
		init();
	}

	/**
	 * A selected listener row must exist before init runs; calling it again rebuilds the maps and
	 * drops unsubmitted edits.
	 */
	public void init(){
		initSelectedLsnr();
		m_targetName = m_selectedLsnr.getTargetName();
		initProperties();
		existingTarget = m_selectedLsnr.isExistingTarget();
	}

	private void initSelectedLsnr(){
		// get selected instance in the Discovery Results Table
		DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
		List<LsnrTableUIRow> lsnrRows = resultsPageModel.getLsnrTableModel();
		for (LsnrTableUIRow row : lsnrRows) {
			if (row.getIsSelected()) {
				// The row's target is cast to the listener entity type; the loop stops at the
				// first selected row.
				m_selectedLsnr  = (LsnrTargetEntity) (Object) row.getTarget();
				break;
			}
		}
	}

	public void setTargetName(String targetName){
		m_targetName = targetName;
	}
	
	public String getTargetName(){
		return this.m_targetName;
	}

	/**
	 * Rows follow the listener display order from LsnrPropertyOrder; nothing is filtered out here.
	 */
	public List<PropTableUIRow> getProperties() 
	{
		List<TargetEntityProperty> properties = new ArrayList(m_lsnrAllPropertiesMap.values());
		Queue<String> orderRequired = LsnrPropertyOrder.getLsnrPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for(TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}
	
	/**
	 * Looks up msgId in the discovery UI bundle for the client locale; an unknown key makes
	 * getString throw MissingResourceException.
	 */
	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                															  NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}
				
	private void initProperties()
	{		
		m_lsnrAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_lsnrStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                																		NLSUtil.getClientLocale());		
		// The value comes from the target's own Password property, and being stored first, it
		// leads the combined map.
		TargetEntityProperty propPassword = new TargetEntityProperty("Password", m_selectedLsnr.getProperty("Password"), 
															   "Password", 
															   false);
		m_lsnrAllPropertiesMap.put(propPassword.getPropertyName(), propPassword);
		List<TargetEntityProperty> lsnrStaticProperties = new ArrayList<TargetEntityProperty>();
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			lsnrStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedLsnr.getTargetType());
		}
		catch (Exception ex)
		{
			// The error is only logged; the static list stays empty, leaving Password as the only
			// property.
			m_log.error("LsnrConfigurePromotePopupModel-initProperties-error", ex);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		for (TargetEntityProperty prop : lsnrStaticProperties)
		{
			// Each definition object is given the target's value in place and stored under its own
			// name.
			String propValue = m_selectedLsnr.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_lsnrStaticPropertiesMap.put(prop.getPropertyName(), prop);
			
		}
		
		// If the Protocol property is present, default an empty value to TCP, else make sure it is in uppercase 
		TargetEntityProperty protocolProp = m_lsnrStaticPropertiesMap.get("Protocol");
		// Example: an empty value becomes TCP and tcp becomes TCP; a missing Protocol is not added
		// here.
		if(protocolProp != null)
		{
			if(!Utils.isValidStringValue(protocolProp.getPropertyValue()))
			{
				protocolProp.setPropertyValue("TCP");
			}
			else
			{
				String protocol = protocolProp.getPropertyValue();
				protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
			}			
		}
		
		// A static property named Password would replace the value set above while keeping its
		// first position.
		m_lsnrAllPropertiesMap.putAll(m_lsnrStaticPropertiesMap);
	}
	
	/**
	 * Only a new target is changed: its instance is renamed and each property from the combined
	 * map is added to it; an existing target is left as it is.
	 */
	public void doSubmit() {
		if (!existingTarget) {
			m_selectedLsnr.getTgtInstance().setName(m_targetName); 
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_lsnrAllPropertiesMap.values());
			for(TargetEntityProperty prop : properties)
			{
				m_selectedLsnr.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
		}
	}
			
	public boolean isExistingTarget() {
		return existingTarget;
	}
}
