/*
 * Page model for loading and dropping Java objects, built directly on EMObject rather than the
 * shared schema page model. It therefore has no mode, compile, version-flag or cancel handling.
 * Setting the target name and type copies them into the ADF page flow scope, and initializeData
 * uses them to open the target connection and choose the schema query variant. It also holds the
 * resolvers and load files table components bound from the page, and the LoadDropJavaModel they
 * work with.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.javaobjects;

import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.schemastorage.model.javaobject.LoadDropJavaModel;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class LoadDropJavaPageModel extends EMObject {
	private RichTable m_resolversTable;
	private RichTable m_loadfilesTable;
	private LoadDropJavaModel model;
	private String schemaQueryToUse;

	/**
	 * @param schemaQueryToUse
	 *            the schemaQueryToUse to set
	 */
	public void setSchemaQueryToUse(String schemaQueryToUse) {
		this.schemaQueryToUse = schemaQueryToUse;
	}

	/**
	 * @return the schemaQueryToUse
	 */
	public String getSchemaQueryToUse() {
		return schemaQueryToUse;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emSDK.model.EMObject#setTargetName(java.lang.String)
	 */
	@Override
	public void setTargetName(String tn) {
		super.setTargetName(tn);

		ADFContext adfCtx = ADFContext.getCurrent();
		Map pageFlowScope = adfCtx.getPageFlowScope();
		pageFlowScope.put("targetName", tn);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emSDK.model.EMObject#setTargetType(java.lang.String)
	 */
	@Override
	public void setTargetType(String tt) {
		super.setTargetType(tt);

		ADFContext adfCtx = ADFContext.getCurrent();
		Map pageFlowScope = adfCtx.getPageFlowScope();
		pageFlowScope.put("targetType", tt);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emSDK.model.EMObject#initializeData()
	 */
	@Override
	public void initializeData() {
		EMConnection targetConn;
		super.initializeData();

		// Target name and type must already be set, and a connection must come back, because its
		// privilege checks are called directly below.
		targetConn = SchemaStorageUtil.getTargetConnection(getTargetName(),
				getTargetType());

		// Same choice as in the schema object pages: "NoPriv" unless the extra privileges or the
		// monitor role are present, then "12cPriv" on 12.0 or later and "Priv" below it.
		schemaQueryToUse = "NoPriv";

		if (targetConn.hasAdditionalDbappsPrivs()
				|| targetConn.hasOEMMonitorRole()) {
			if (targetConn.isVersionEqualOrHigher("12.0")) {
				schemaQueryToUse = "12cPriv";
			} else {
				schemaQueryToUse = "Priv";
			}
		}
	}

	/**
	 * Same message bundle as the schema object pages, looked up on each call for the client
	 * locale.
	 */
	public ResourceBundle getUIBundle() {
		return ResourceBundle.getBundle(
				"oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg",
				NLSUtil.getClientLocale());
	}

	public void setResolversTable(RichTable m_resolversTable) {
		this.m_resolversTable = m_resolversTable;
	}

	public RichTable getResolversTable() {
		return m_resolversTable;
	}

	public void setLoadfilesTable(RichTable m_loadfilesTable) {
		this.m_loadfilesTable = m_loadfilesTable;
	}

	public RichTable getLoadfilesTable() {
		return m_loadfilesTable;
	}

	public void setModel(LoadDropJavaModel model) {
		this.model = model;
	}

	public LoadDropJavaModel getModel() {
		return model;
	}
}
