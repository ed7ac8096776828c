/*
 * Builds UI node trees that show or edit test properties, metric column names and helper links,
 * all driven by test metadata. render is the entry point for one level. It takes the stray
 * properties and the property groups from the reader and passes them to renderProperties and
 * renderPropertyGroup. Both end in renderProperty, which checks visibility qualifiers and then
 * hands the property to a multiple-value handler or to the choice, file-button, table or text
 * renderer before adding a label. Current values come from the TxnPropertyMap, disclosure and sort
 * state are read from and written to the PageViewBean, and every label is resolved through
 * getDisplayLabel.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionContainerBean;
import oracle.cabo.ui.beans.form.RadioSetBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.HideShowBean;
import oracle.cabo.ui.beans.layout.HideShowHeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.emSDK.aslm.chronos.data.TxnPropertyMap;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MultipleValuesHandler;
import oracle.sysman.emSDK.testMetadata.MetricColumnOut;
import oracle.sysman.emSDK.testMetadata.MetricOut;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyChoice;
import oracle.sysman.emSDK.testMetadata.TestPropertyGroup;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.testMetadata.TestTargetMetrics;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.gensvc.view.data.ui.ATSTable;
import oracle.sysman.eml.gensvc.view.data.ui.TableUtils;
import oracle.sysman.eml.webapp.tmpl.data.VariableParser;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.log4j.Category;

/**
 * Holds only static methods; its one piece of shared state is the class logger, which records
 * metadata errors at debug level and label lookup failures at warn or error level.
 */
public class TestMetadataRenderer
{
	//---------------------------------------------------------
	// Class methods
	//---------------------------------------------------------
	
	/** Renders the stray properties and property groups of the given level */
	public static UINode render(HttpServletRequest request, TxnPropertyMap props, TestPropertyReader reader, String level, String namePrefix, PageViewBean pvb, boolean isReadOnly, boolean isTemplateMode)
	{
		// If any required argument is missing, the caller gets null instead of an empty stack, so
		// it has nothing to add.
		if (props == null || level == null || namePrefix == null || pvb == null)
		{
			return null;
		}
		
		// A null reader also gives null here, although getDisplayLabel could work without one by
		// returning the raw display name.
		if (reader == null)
		{
			return null;
		}

		//
		// add stack of labeledfields and propertygroups
		//
		StackLayoutBean stackBean = new StackLayoutBean();
		
		//
		// add labeledfields
		//
		TestProperty[] tps = reader.getStrayProperties(level);					
		// Stray properties go first in the stack, above every group. renderProperties returns null
		// when tps is null or empty, or when every property is filtered out, so no empty layout is
		// added.
		UINode node = renderProperties(request, props, reader, tps, level, namePrefix, isReadOnly, isTemplateMode, pvb);
		if (node != null)
		{
			stackBean.addIndexedChild(node);
		}		
		
		//
		// add property groups
		//
		TestPropertyGroup[] tpgs = reader.getGroups(level);
		// Each group becomes its own child of the stack, in the order the reader returns them;
		// groups that render nothing are left out.
		if (tpgs != null)
		{
			for (int i = 0; i < tpgs.length; i++)
			{
				UINode node1 = renderPropertyGroup(request, props, reader, tpgs[i], level, namePrefix, isReadOnly, isTemplateMode, pvb);
				if (node1 != null)
				{
					stackBean.addIndexedChild(node1);
				}					   				
			}
		}		
		// The stack is returned even with no children, so a level with no visible properties still
		// produces an empty StackLayoutBean rather than null.
		return stackBean;
	}
	
	/** Render the metrics */
	public static UINode renderMetricColumns(HttpServletRequest request, TestTargetMetrics testMetrics, String targetType, String level)
	{
		// Lays out the localized short names of metric columns whose metric belongs to the given
		// level, in vertical stacks of at most NUM_OF_ROWS labels placed side by side in one table
		// row.
		if (testMetrics == null || targetType == null || level == null)
		{
			return null;
		}
		
		MetricOut[] metrics = testMetrics.getMetrics();
		// Caps each vertical stack. For example, 12 visible labels give a row of three cells
		// holding 5, 5 and 2 labels.
		final int NUM_OF_ROWS = 5;
		if (metrics != null && metrics.length > 0) {
			// laydown table
			TableLayoutBean bean = new TableLayoutBean();
			RowLayoutBean rBean = new RowLayoutBean();
			CellFormatBean cBean = new CellFormatBean();
			StackLayoutBean sBean = new StackLayoutBean();
			// The first cell and its stack are created before the loop, so the first label always
			// has a stack to go into.
			cBean.addIndexedChild(sBean);
			bean.setCellSpacing(10);
			for (int i = 0; i < metrics.length; i++) {
				MetricOut metric = metrics[i];
				if (metric != null && level.equals(metric.getLevel())) {
					// add metric columns
					MetricColumnOut metricColumns[] = metric.getMetricColumns();
					if (metricColumns != null) {
						for (int j = 0; j < metricColumns.length; j++) {
							// The check runs before each column is added, so a new cell opens only
							// when another column actually arrives. The count covers only labels
							// that were added, so skipped columns do not use up a slot.
							if (sBean.getIndexedChildCount(null) == NUM_OF_ROWS) {
								// add existing stack to row
								rBean.addIndexedChild(cBean);
								
								// create a new cell, new stack and add stack to cell
								cBean = new CellFormatBean();
								cBean.setVAlign("top");
								sBean = new StackLayoutBean();
								cBean.addIndexedChild(sBean);
							}
							// get the metric column
							MetricColumnOut metricColumn = metricColumns[j];
							if (metricColumn != null) {
								// add metric column textbean
								String displayName = metricColumn.getShortNameResolved();
								String displayID = metricColumn.getShortNameIdResolved();
								
								// get localized display label
								String displayLabel = TargetMetricUtil.getLocalizedLabel(request, targetType, displayName, displayID);
								
								// only add valid display label
								if (displayLabel != null) {
									StyledTextBean textBean = new StyledTextBean();
									textBean.setStyleClass("OraPromptText");
									textBean.setText(displayLabel);
									sBean.addIndexedChild(textBean);
								}
							}
						}
					}
				}
			}			
			
			// add the last cell
			rBean.addIndexedChild(cBean);
			
			// add row to table
			bean.addIndexedChild(rBean);
			return bean;
		}
		// Null only when the test has no metrics at all.
		return null;
	}		
	
	/**
	 * Places each link in its own table row, in list order. Every element must be a LinkBean, or
	 * the cast throws ClassCastException.
	 */
	public static UINode renderLinks(HttpServletRequest request, String testType, ArrayList links)
	{
		// testType is only checked for null and is not used otherwise.
		if (testType == null || links == null || links.size() == 0)
		{
			return null;
		}
		TableLayoutBean bean = new TableLayoutBean();
		for (int i = 0; i < links.size(); i++)
		{
			RowLayoutBean rowLayoutBean = new RowLayoutBean();
			rowLayoutBean.addIndexedChild((LinkBean)links.get(i));
			
			bean.addIndexedChild(rowLayoutBean);
		}
		
		return bean;
	}
	
	/**
	 * Returns a list holding a single download link for one specific test type, and null for every
	 * other type, which renderLinks treats as nothing to render.
	 */
	public static ArrayList getLinkBeansForTestType(HttpServletRequest request, String testType)
	{
		if (testType == null)
		{
			return null;
		}
		
		ArrayList links = null;
		// The bundle is looked up in the client's locale so the link text is localized. getString
		// throws MissingResourceException if the key is absent.
		ResourceBundle rb = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), NLSUtil.getClientLocale(request));			
		if ("OATS".equals(testType))
		{
			links = new ArrayList();
						
			LinkBean linkBean = new LinkBean();
			linkBean.setText(rb.getString("DOWNLOAD_LATEST_OPENSCRIPT"));
			linkBean.setDestination("http://www.oracle.com/technetwork/oem/downloads/index-084446.html");
			// The target frame "_blank" opens the destination in a new browser window.
			linkBean.setTargetFrame("_blank");
			links.add(linkBean);
		}		

		return links;
	}
	
	/** Renders a single property with its label; returns null when the property
	 *  is not to be shown.
	 */
	public static UINode renderProperty(HttpServletRequest request, 
										TxnPropertyMap props, 
										TestPropertyReader reader, 
										TestProperty property, 
										String level, 
										String namePrefix, 
										boolean isReadOnly, 
										boolean isTemplateMode, 
										boolean renderHidden, 
										PageViewBean pvb)
	{
		// reader is not checked here. It is passed on to the handler lookup and to
		// getDisplayLabel, which falls back to the raw display name when the reader is null.
		if (props == null || property == null || level == null || namePrefix == null)
		{
			return null;
		}
		
		// renderHidden lets a caller force hidden properties to show; renderProperties always
		// passes false.
		if (property.getHidden() && (!renderHidden))
		{
			return null;
		}
		// Properties of this type produce no field and no label at all.
		if (property.getPropertyType() == 7) // ATS_PROPERTY_TYPE_LABEL
		{
			return null;
		}
		
		// If this property depends on a choice of another property it can only render if the choice
		// is matched.
		try
		{
			// Controls visibility based on another property. With "show:Mode:ADV", the property
			// renders only when Mode currently equals "ADV"; for show, only the first listed value
			// is compared. With "hide:Mode:A:B", it is hidden when Mode is A or B. A missing
			// dependent property gives null, which never matches, so show hides the property and
			// hide keeps it.
			String choiceActionElements = property.getQualifierValueAsString("ChoiceActionEvent");
			if (choiceActionElements != null)
			{
				// Format: <show/hide>:<property_name>:<value1>:<value2>...
				String[] choiceActionElementNameParts = choiceActionElements.split(":");
				// Second position in the array is the name of the dependent property.
				Object dependentProp = props.getProperty(choiceActionElementNameParts[1]);
		 		String dependentPropValue = (dependentProp == null) ? null : dependentProp.toString();
		 		
				// Third position in the array onwards are the dependent values. 
				if ("show".equals(choiceActionElementNameParts[0]))
				{
					// Render only when the dependent property has the expected value.
					if (!choiceActionElementNameParts[2].equals(dependentPropValue))
					{
						// Don't render!
						return null;
					}
				}
				else if ("hide".equals(choiceActionElementNameParts[0]))
				{
					// I should hide if we match ANY of the following.
					for (int i = 2; i < choiceActionElementNameParts.length; i++)
					{
						if (choiceActionElementNameParts[i].equals(dependentPropValue))
						{
							// Don't render!
							return null;
						}
					}
				}
			}
		}
		catch (TestMetadataException e)
		{
			// A metadata error while reading the qualifier is only logged at debug level, and the
			// property then renders as if it had no condition.
			if (m_log.isDebugEnabled())
			{
				m_log.debug(e);
			}
		} 
		
      	String propertyName = property.getPropertyName(); 
		
		UINode propertyValueNode = null;
		// Cleared only for choice properties, so the required mark appears on text, file and table
		// values but not on dropdowns or radio sets.
		boolean showRequired = true;		//Show required mark in msgLayoutBean
		
		// If this property is/should be handled by a multiple value handler then leave it to its care. 
		MultipleValuesHandler multipleValuesHandler = MultipleValuesHandler.getHandlerForProperty(reader, propertyName);
		
		// A handler takes precedence over choices and every qualifier. Its node still goes through
		// the collapse wrapping and labeling below.
		if (multipleValuesHandler != null)
		{
			// If it is a multiple value property, then let the handler take care of this.
			propertyValueNode = multipleValuesHandler.renderProperty(request, props, reader, property, level, namePrefix, isReadOnly, isTemplateMode, pvb);
		}
		else
		{
			//
			// Determine the value to display
			//
			
			//
			// CHOICE PROPERTY?
			//
			TestPropertyChoice[] choices = property.getChoices();
			// A non-empty choices array wins over the file and table qualifiers.
			if (choices != null && choices.length > 0)
			{
				//
				// render the property as a dropdown/choice
				//
				propertyValueNode = renderChoiceProperty(request, props, reader, property, level, namePrefix, isReadOnly);
				
				//property type is choice, don't show required mark since its common for users to think property is mandatory and select <Select>
				//users should know its mandatory and choose appropriate values in case of mandatory property
				showRequired = false;
			}
			else
			{
				//
				// TEXT PROPERTY
				//
				
				//FileUploadDownload = YES => renders an upload or download button for the file/property.
				//FileUploadAndDownload = YES => renders an upload and a download button for one cell in a row of a table.
				//TableRender = YES => renders the value as a table.
				
				String fileUploadValue = null;
				String tableRender = null;
				String fileUploadAndDownloadProp = null; 
				
				try
				{
					// All three qualifiers are read in one try block. If an earlier read throws,
					// the later ones stay null and the property falls through to plain text.
					fileUploadValue = property.getQualifierValueAsString("FileUploadDownload");
					tableRender = property.getQualifierValueAsString("TableRender");
					fileUploadAndDownloadProp = property.getQualifierValueAsString("FileUploadAndDownload");
				}
				catch (TestMetadataException ex)
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug(ex);
					}
				}
				
				// Precedence is FileUploadDownload, then FileUploadAndDownload, then TableRender,
				// then plain text. Only the exact string "YES" counts, so "yes" falls through.
				if(fileUploadValue != null && "YES".equals(fileUploadValue))
				{
					propertyValueNode = renderFileUploadDownloadProperty(request, props, reader, property, level, namePrefix, isReadOnly);
				}
				//Render file upload and download for a cell in a table.
				else if(fileUploadAndDownloadProp != null && "YES".equals(fileUploadAndDownloadProp))
				{
					propertyValueNode = renderFileUploadAndDownloadProp(request, props, reader, property, level, namePrefix, isReadOnly);
				}
				else if(tableRender != null && "YES".equals(tableRender))
				{					
 					propertyValueNode = renderTableProperty(request, props, reader, property, level, namePrefix, isReadOnly, pvb);
				}
				else
				{
					propertyValueNode = renderTextProperty(request, props, reader, property, level, namePrefix, isReadOnly, isTemplateMode);
				}
			}
		}
		
		// A null value node, for example from an unknown file event or a table value that is not a
		// String, drops the whole property, label included.
		if (propertyValueNode != null)
		{
			// Check for a collapsed default.
			String defaultCollapsed = null;
			try
			{
				// Any non-null value causes the hide/show wrapping; the value itself only decides
				// whether it starts open.
				defaultCollapsed = property.getQualifierValueAsString("Collapsed");
			}
			catch (TestMetadataException tme)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug(tme);
				}
			}

			// If we have a default collapsed, and we're editing, then make sure we render in a hideshow.
			if (defaultCollapsed != null && !isReadOnly)
			{
				// Gives each property its own disclosure key in pvb. For example, prefix "p" and
				// property "url" produce "p_url-layout".
				String hsName = namePrefix +  "_" + property.getPropertyName() +"-layout";
				HideShowBean hsBean = new HideShowBean(hsName);
				String renderMode = "self";
				// No partial rendering for password fields.
				if (property.getIsPassword())
				{
					// Password fields turn off partial refresh, so toggling reloads the whole
					// page.
					renderMode = "none";
				}
				hsBean.addIndexedChild(propertyValueNode);
				// Toggling submits the form but skips validation.
				hsBean.setFormSubmitted(true);
				hsBean.setUnvalidated(true);
				hsBean.setPartialRenderMode(renderMode);

 				// State stored in pvb under hsName takes priority over the qualifier default; the
 				// stored value must be a Boolean or the cast fails.
 				Boolean disclosed = (Boolean) pvb.get(hsName);
				if (disclosed != null)
				{
					hsBean.setDisclosed(disclosed.booleanValue());
				}
				else
				{
					// Otherwise fall back to the collapsed qualifier.
					hsBean.setDisclosed(!((Boolean.valueOf(defaultCollapsed)).booleanValue()));
				}
				// This contains the hideshow.
				propertyValueNode = hsBean;
			}

			//
			// Insert a label as well as decorate it with required NLS decoration
			//
			String promptLabel = getDisplayLabel(request, reader, property.getDisplayName(), property.getDisplayID());
			// Wraps the value with the localized prompt and the standard message decoration.
			MessageLayoutBean msgLayout = new MessageLayoutBean(promptLabel, propertyValueNode);
			if (!isReadOnly)
			{
				// The tip key is the display ID plus "_TIP". Passing false suppresses the warning
				// when the key is missing; with no fallback text the result is null and no tip is
				// set.
				String tipText = getDisplayLabel(request, reader, null, property.getDisplayID() + "_TIP", false);
				if (tipText != null)
				{
					msgLayout.setTip(tipText);
				}
				msgLayout.setVAlign("top");
			}
			// The required mark appears only on editable, non-choice properties, and optionality
			// is judged per level.
			if (!isReadOnly && showRequired)
			{
				msgLayout.setRequired(property.getIsOptional(level) ? "no" : "yes");
			}
			return msgLayout;
		}
		else
		{
			return null;
		}
	}
	
	/*
	 * Method to create a button to upload or download the file/property named by the qualifiers
	 */
	private static UINode renderFileUploadDownloadProperty(HttpServletRequest request, 
			TxnPropertyMap props, 
			TestPropertyReader reader, 
			TestProperty property, 
			String level, 
			String namePrefix, 
			boolean isReadOnly)
	{
		
		// Builds one button whose destination depends on the "event" qualifier. Upload opens a 500
		// by 340 dialog through JavaScript; download points straight at the test page. Any other
		// event value returns null, so the property disappears.
		try
		{
			if(props == null || property == null || level == null || namePrefix == null)
			{
				return null;
			}
			// The target, type and context type are copied from the current request so that the
			// launched page works on the same target.
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String contextType = request.getParameter("ctxType");
			String event = property.getQualifierValueAsString("event");
			String fileProp = property.getQualifierValueAsString("property");

			String destination = null;
			
			// Get the destination to launch.
			Map params = new HashMap();
			params.put("target", targetName);
			params.put("type", targetType);
			params.put("ctxType", contextType);
			params.put("property", fileProp);
			
			if("upload".equals(event))
			{	
				params.put("event", "upload");
				String dest = HomeUtil.getDestination(request,"gensvc/admin/gensvcTest",null,params);
				// The destination is embedded inside double quotes in a JavaScript call, so it is
				// placed as-is into script text.
				destination = "javascript:openWindow(window, \""  + dest  + "\",'lovWindow',{width:500, height:340},true,'dialog',null);void(0);";
			}
			else if("download".equals(event))
			{
				params.put("event", "download");
				destination = HomeUtil.getDestination(request,"gensvc/admin/gensvcTest",null,params);
			}
			else
			{
				return null;
			}

			// The button caption is the raw display name, not passed through getDisplayLabel.
			ButtonBean button = new ButtonBean(property.getDisplayName());
			button.setDestination(destination);
			return button;
		}
		catch (TestMetadataException ex)
		{
			// A metadata error while reading the qualifiers drops the button.
			if (m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}	
			return null;
		}
	}
	
	/* Method to display a row containing buttons to upload and/or download
	 * Used in case of table where file upload and download needs to be shown.
	 */
	private static UINode renderFileUploadAndDownloadProp(HttpServletRequest request, 
			TxnPropertyMap props, 
			TestPropertyReader reader, 
			TestProperty property, 
			String level, 
			String namePrefix, 
			boolean isReadOnly)
	{
		// Builds a row with an upload button and, once a file name is stored, a download button.
		// It is used for a cell of a table.
		try
		{
			if(props == null || property == null || level == null || namePrefix == null)
			{
				return null;
			}
			
			ResourceBundle gensvcRB = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), NLSUtil.getClientLocale(request));
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			String contextType = request.getParameter("ctxType");
			// fileKey is passed through unchanged from the request to both destinations.
			String fileKey = request.getParameter("fileKey");
			String fileProp = property.getQualifierValueAsString("property");
			String fileNameProp = property.getQualifierValueAsString("fileNameProp");
			// Forwarded to both destinations as DATABANK_FILE.
			String isDataBank = property.getQualifierValueAsString("isDataBank");
			
			String wizardMode = request.getParameter("wizardMode");			

			// The two parameter maps differ only in their event value; wizardMode is added to each
			// only when the request carries it.
			Map uploadParams = new HashMap();
			Map downloadParams = new HashMap();
			
			String downloadDest = null;
			
			// Get the destination to launch.
			uploadParams.put("target", targetName);
			uploadParams.put("type", targetType);
			uploadParams.put("ctxType", contextType);
			uploadParams.put("property", fileProp);
			uploadParams.put("DATABANK_FILE", isDataBank);
			uploadParams.put("fileKey", fileKey);
			uploadParams.put("fileNameProp", fileNameProp);
			uploadParams.put("event", "upload");
			if (wizardMode != null) {
				uploadParams.put("wizardMode", wizardMode);
			}

			
			downloadParams.put("target", targetName);
			downloadParams.put("type", targetType);
			downloadParams.put("ctxType", contextType);
			downloadParams.put("property", fileProp);
			downloadParams.put("DATABANK_FILE", isDataBank);
			downloadParams.put("fileKey", fileKey);
			downloadParams.put("fileNameProp", fileNameProp);
			downloadParams.put("event", "download");
			if (wizardMode != null) {
				downloadParams.put("wizardMode", wizardMode);
			}
			
			
			String uploadDestTemp = HomeUtil.getDestination(request,"gensvc/admin/gensvcTest",null,uploadParams);
			// The upload opens in a 500 by 340 dialog aimed at the test page.
			String uploadDest = "javascript:openWindow(window, \""  + uploadDestTemp  + "\",'lovWindow',{width:500, height:340},true,'dialog',null);void(0);";
			// The download is launched against the current page.
			String pageName = request.getPathInfo();
			String downloadDestTemp = HomeUtil.getDestination(request,pageName,null,downloadParams);
			downloadDest = "javascript:openWindow(window, \""  + downloadDestTemp  + "\",'lovWindow',{width:10, height:10},true,'dialog',null);void(0);";
			
			RowLayoutBean rlb = new RowLayoutBean();
			
			// A read-only view drops the upload button but keeps the download button.
			if (!isReadOnly) { //The upload button is only displayed when editable.
				ButtonBean uploadButton  = new ButtonBean(gensvcRB.getString("UPLOAD"));
				uploadButton.setDestination(uploadDest);				
				rlb.addIndexedChild(uploadButton);
			}
			
			// The download button appears only when the property map holds a value under
			// fileNameProp. The cast assumes that value is a String.
			String uploadedFileName = (String)props.getProperty(fileNameProp);
			if(uploadedFileName != null)
			{
				ButtonBean downloadButton = new ButtonBean(gensvcRB.getString("DOWNLOAD"));
				downloadButton.setDestination(downloadDest);				
				rlb.addIndexedChild(downloadButton);
			}
			
			// The row can be empty, for example when the view is read-only and no file has been
			// uploaded yet.
			return rlb;
		}
		catch(TestMetadataException ex)
		{
			if(m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}
			return null;
		}
		
	}
	
	private static UINode renderTableProperty(HttpServletRequest request, 
												TxnPropertyMap props, 
												TestPropertyReader reader, 
												TestProperty property, 
												String level, 
												String namePrefix, 
												boolean isReadOnly, 
												PageViewBean pvb)
	{
		// Renders the value as a sortable table; values that are not Strings return null, which
		// drops the property.
		if (props == null || property == null || level == null || namePrefix == null)
		{
			return null;
		}
		Object currProp = props.getProperty(property.getPropertyName());
		
		if(currProp != null && currProp instanceof String)
		{			
			getDisplayLabel(request, reader, property.getDisplayName(), property.getDisplayID());
			ATSTable table = new ATSTable(request, (String)currProp, isReadOnly);
			TableUtils tableUtil = table.getTable();			
			
			// Sort direction comes from pvb: "descending" sorts descending, and anything else,
			// including null, sorts ascending.
			String state = (String) pvb.get("sortState");
			
			boolean ascending = true;
			
			if ("descending".equals(state)) {
				ascending = false;
			}
			
			tableUtil.setCurrentSortStateAscending(ascending);
			
			// CURRENT_SORT holds the previously sorted column index as a String. parseInt throws
			// NumberFormatException on any non-numeric text.
			String currSortColumn = (String) pvb.get("CURRENT_SORT");
			
			if (currSortColumn != null) {
				tableUtil.setCurrentSortIdx(Integer.parseInt(currSortColumn));
			}
			
			String sortColumn = (String) pvb.get("sortColumn");
			
			// The column defaults to 0, so without a sortColumn the table is sorted on its first
			// column every time it renders.
			int columnIndex = 0;
			
			if (sortColumn != null) {
				columnIndex = Integer.parseInt(sortColumn);
			}
			
			// A negative index skips sorting and leaves CURRENT_SORT unchanged.
			if(columnIndex >= 0)
			{
				tableUtil.sort(columnIndex);
				// When sortColumn was absent, null is stored here even though column 0 was sorted.
				pvb.put("CURRENT_SORT", sortColumn);
			}				
			return tableUtil.getTableBean();
		}
		return null;
	}
	
	private static UINode renderChoiceProperty(HttpServletRequest request, 
												TxnPropertyMap props, 
												TestPropertyReader reader, 
												TestProperty property, 
												String level, 
												String namePrefix, 
												boolean isReadOnly)
	{
		// Renders choices as a dropdown or radio set, or as read-only text showing the chosen
		// option's label.
		if (props == null || property == null || level == null || namePrefix == null)
		{
			return null;
		}
		
		Object currProp = props.getProperty(property.getPropertyName());
		UINode bean = null;
		
		String shortDesc = getDisplayLabel(request, reader, property.getDisplayName(), property.getDisplayID());
		
		// Should we make this choice readonly depending on users choice of another valued Property.
		try
		{
			// Two qualifiers can force read-only. For example, ReadOnlyOnValue "LOCKED" with a
			// current value of "LOCKED" makes the property read-only, and a ReadOnly value of 1
			// always does. Only this method's local flag changes.
			String readOnlyOnValue = property.getQualifierValueAsString("ReadOnlyOnValue");
			if (readOnlyOnValue != null && currProp != null && readOnlyOnValue.equals(currProp.toString()))
			{
				isReadOnly = true;
			}
			Number readOnly = property.getQualifierValueAsNumber("ReadOnly");
			if (readOnly != null && readOnly.intValue() == 1) {
				isReadOnly = true;
			}
		}
		catch (TestMetadataException ex)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}
		}

		
		// Read-only mode uses a read-only text input instead of a choice control.
		if (isReadOnly)
		{
			TextInputBean textBean = new TextInputBean();
			// for read-only property, only show text, not input field
			textBean.setReadOnly(true); 
			if (currProp != null)
			{
				// set value
				textBean.setText(currProp.toString());
				textBean.setStyleClass("OraDataText"); 
				
				// display choice's display name rather than just choice value
				TestPropertyChoice[] choices = property.getChoices();
				
				String currPropValue = currProp.toString(); 
		        if (currPropValue != null)
		        {	
		    		// A linear scan where the first matching choice supplies the label; if no
		    		// choice matches, the raw value stays.
		    		for (int i = 0; i < choices.length; i++)
			        {
			        	String optionLabel = getDisplayLabel(request, reader, choices[i].getDisplayName(), choices[i].getDisplayID());
			        	String optionValue = choices[i].getChoiceValue();
			        	if (currPropValue.equals(optionValue)) { // value matches, display choice name
			        		textBean.setText(optionLabel);
			        		break;
			        	}
			        }
		        }
			}			
    		
	        // add label
			textBean.setShortDesc(shortDesc); 
			bean = textBean;
		}
		else
		{
						
			//
	        // Insert the combo box or radio set
	        //
			OptionContainerBean containerBean = null;
			String choiceType = null;
	        try
			{
        		choiceType = property.getQualifierValueAsString("ChoiceType");
			}
			catch (TestMetadataException ex)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug(ex);
				}
			}        	
			// Only the exact value "RadioChoice" gives a radio set. Selecting a radio fires the
			// event named ChoiceActionEvent without validation; a dropdown fires nothing.
			if (choiceType != null && choiceType.equals("RadioChoice"))
			{
				containerBean = new RadioSetBean();
	        	FireAction action = new FireAction("ChoiceActionEvent", true);
	        	action.setUnvalidated(true);
	        	((RadioSetBean)containerBean).setPrimaryClientAction(action);
	        }
	        else
	        {
	        	containerBean = new ChoiceBean();
	        }

	    	// The field name is namePrefix, an underscore and the property name, for example
	    	// "p_mode".
	    	containerBean.setName(namePrefix + "_" + property.getPropertyName());
        	    	
	        TestPropertyChoice[] choices = property.getChoices();	        
	        for (int i = 0; i < choices.length; i++)
	        {
	        	String optionLabel = getDisplayLabel(request, reader, choices[i].getDisplayName(), choices[i].getDisplayID());
	        	String optionValue = choices[i].getChoiceValue();
	        	
	        	// Options keep the order of the metadata choices, with localized labels.
	        	containerBean.addOption(optionLabel, optionValue);
	        }
	        if (currProp != null)
	        {	        	
	        	// The selection comes from the current value's string form, so a Number value of 5
	        	// selects the option whose value is "5".
	        	containerBean.setSelectedValue(currProp.toString());
	        }
	        containerBean.setShortDesc(shortDesc);
			bean = containerBean;
		}
		return bean;
	}

	private static UINode renderRadioSetProperty(HttpServletRequest request, 
			TxnPropertyMap props, 
			TestPropertyReader reader, 
			TestProperty property, 
			String level, 
			String namePrefix, 
			boolean isReadOnly)
	{
		// Follows the same rules as renderChoiceProperty, but the editable form is always a radio
		// set with no client action attached.
		if (props == null || property == null || level == null || namePrefix == null)
		{
			return null;
		}

		Object currProp = props.getProperty(property.getPropertyName());
		UINode bean = null;

		String shortDesc = getDisplayLabel(request, reader, property.getDisplayName(), property.getDisplayID());

		// Should we make this choice readonly depending on users choice of another valued Property.
		try
		{
			String readOnlyOnValue = property.getQualifierValueAsString("ReadOnlyOnValue");
			if (readOnlyOnValue != null && currProp != null && readOnlyOnValue.equals(currProp.toString()))
			{
				isReadOnly = true;
			}
			Number readOnly = property.getQualifierValueAsNumber("ReadOnly");
			if (readOnly != null && readOnly.intValue() == 1) {
				isReadOnly = true;
			}
		}
		catch (TestMetadataException ex)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}
		}


		if (isReadOnly)
		{
			TextInputBean textBean = new TextInputBean();
			// for read-only property, only show text, not input field
			textBean.setReadOnly(true); 
			if (currProp != null)
			{
				// set value
				textBean.setText(currProp.toString());
				textBean.setStyleClass("OraDataText"); 

				// display choice's display name rather than just choice value
				TestPropertyChoice[] choices = property.getChoices();

				String currPropValue = currProp.toString(); 
				if (currPropValue != null)
				{	
					for (int i = 0; i < choices.length; i++)
					{
						String optionLabel = getDisplayLabel(request, reader, choices[i].getDisplayName(), choices[i].getDisplayID());
						String optionValue = choices[i].getChoiceValue();
						if (currPropValue.equals(optionValue)) { // value matches, display choice name
							textBean.setText(optionLabel);
							break;
						}
					}
				}
			}			

			// add label
			textBean.setShortDesc(shortDesc); 
			bean = textBean;
		}
		else
		{

			//
			// Insert the radio set
			//
			OptionContainerBean containerBean = null;
			containerBean = new RadioSetBean();

			containerBean.setName(namePrefix + "_" + property.getPropertyName());

			TestPropertyChoice[] choices = property.getChoices();	        
			for (int i = 0; i < choices.length; i++)
			{
				String optionLabel = getDisplayLabel(request, reader, choices[i].getDisplayName(), choices[i].getDisplayID());
				String optionValue = choices[i].getChoiceValue();

				containerBean.addOption(optionLabel, optionValue);
			}
			if (currProp != null)
			{	        	
				containerBean.setSelectedValue(currProp.toString());
			}
			containerBean.setShortDesc(shortDesc);
			bean = containerBean;
		}
		return bean;
	}
	
	
	private static UINode renderTextProperty(HttpServletRequest request, 
											TxnPropertyMap props, 
											TestPropertyReader reader, 
											TestProperty property, 
											String level, 
											String namePrefix, 
											boolean isReadOnly, 
											boolean isTemplateMode)
	{
		// Builds a single text input with sizing, required, password and read-only handling
		// applied from the property type and qualifiers.
		if (props == null || property == null || level == null || namePrefix == null)
		{
			return null;
		}

		Object currProp = props.getProperty(property.getPropertyName());
		
		//
		// TEXT PROPERTY
		//
		TextInputBean textBean = new TextInputBean();
		String shortDesc = getDisplayLabel(request, reader, property.getDisplayName(), property.getDisplayID());
		textBean.setShortDesc(shortDesc);
		
        // The property type sets the starting width: type 3 gets 20 columns and type 2 gets 12,
        // both with number styling. Other types keep the bean's default.
        int propertyType = property.getPropertyType();
        if (propertyType == 3)
        {
        	textBean.setColumns(20);
        	textBean.setStyleClass("OraFieldNumber");
        }
        else if (propertyType == 2)
        {
        	textBean.setColumns(12);
        	textBean.setStyleClass("OraFieldNumber");
        }

		try
		{
			// Width and Height qualifiers override the type-based size. For example, a type 3
			// property with Width 40 gets 40 columns.
			Number width = property.getQualifierValueAsNumber("Width");
			if (width != null) 
			{
				textBean.setColumns(width.intValue());
			}
			Number height = property.getQualifierValueAsNumber("Height");
			if (height != null) 
			{
				textBean.setRows(height.intValue());
			}
			
			// Should we make this text field readonly depending on users choice of another valued Property.
			String readOnlyOnValue = property.getQualifierValueAsString("ReadOnlyOnValue");
			if (readOnlyOnValue != null && currProp != null && readOnlyOnValue.equals(currProp.toString()))
			{
				isReadOnly = true;
			}
			Number readOnly = property.getQualifierValueAsNumber("ReadOnly");
			if (readOnly != null && readOnly.intValue() == 1) {
				isReadOnly = true;
			}
		}
		catch (TestMetadataException ex)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}
		}

		// The required flag is set on the input only while it is editable.
		if (isReadOnly == false)
		{
			textBean.setRequired(property.getIsOptional(level) ? "no" : "yes");
		}
		// Outside template mode, password fields are masked and not autocompleted; in template
		// mode their handling is decided below.
		if (!isTemplateMode)
		{
			textBean.setSecret(property.getIsPassword());
			textBean.setNoAutoComplete(property.getIsPassword());
		}		
        textBean.setReadOnly(isReadOnly);
		// Uses the same prefix-and-underscore naming as the choice controls.
		textBean.setName(namePrefix + "_" + property.getPropertyName());
		
		if (currProp != null)
		{
			// A stored password is never shown outside template mode; six asterisks are shown
			// instead. In template mode the value is shown in clear only if it is exactly one
			// variable reference, and the field is then locked; otherwise it is blank.
			if (property.getIsPassword())
			{
        		if (isTemplateMode)
        		{
        			textBean.setSecret(false);
	        		if (VariableParser.definesOneVariable(currProp.toString()))
	        		{
	        			textBean.setText(currProp.toString());
	        			textBean.setReadOnly(true);
	        		}
	        		else
	        		{
	        			textBean.setText("");
	        		}
	        	}
	        	else
	        	{
	        		textBean.setText("******");
	        	}
	        }
        	else if (propertyType == 3)
        	{	     
        		// Number values are formatted for the client's locale with formatNumber; any other
        		// object, such as a String, is shown as-is.
        		if (currProp instanceof Number)
        		{   	    
    				String value = GenSvcUtil.formatNumber(NLSUtil.getClientLocale(request), (Number)currProp, false);
    				textBean.setText(value);
        		}
        		else
        		{
        			textBean.setText(currProp.toString());
        		}
			}
        	else if (propertyType == 2)
        	{     
        		if (currProp instanceof Number)
        		{
    				// Type 2 numbers go through formatInteger instead.
    				String value = GenSvcUtil.formatInteger(NLSUtil.getClientLocale(request), (Number)currProp, false);
    				textBean.setText(value);
        		}
        		else
        		{
        			textBean.setText(currProp.toString());
        		}
        	}
        	else
        	{
        		textBean.setText(currProp.toString());
        	}

        	// change text box style to OraDataText if read-only
			if (isReadOnly) 
			{ 
				// The read-only style is applied only when a value exists; an empty read-only
				// field keeps its earlier style.
				textBean.setStyleClass("OraDataText"); 
			}
		}
		return textBean;
	}
	
	private static UINode renderProperties(HttpServletRequest request, 
										   TxnPropertyMap props, 
										   TestPropertyReader reader, 
										   TestProperty tps[], 
										   String level, 
										   String namePrefix, 
										   boolean isReadOnly, 
										   boolean isTemplateMode, 
										   PageViewBean pvb)
	{
		// Stacks the rendered properties in one labeled-field layout.
		if (props == null || tps == null || level == null || namePrefix == null)
		{
			return null;
		}
		boolean hasProperty = false;

		if (tps.length > 0)
		{	
			LabeledFieldLayoutBean bean = new LabeledFieldLayoutBean();
			// Labels take 15 percent of the width and fields take 85 percent.
			bean.setLabelWidth("15%");
			bean.setFieldWidth("85%");

			for (int i = 0; i < tps.length; i++)
			{
				// renderHidden is false here, so hidden properties never render through this path.
				UINode node = renderProperty(request, props,reader, tps[i], level, namePrefix, isReadOnly, isTemplateMode, false, pvb);
				if (node != null)
				{
					bean.addIndexedChild(node);
					hasProperty = true;
				}
			}		
			
			// Returns null when every property was filtered out, so callers skip it instead of
			// adding an empty layout.
			if (hasProperty)
			{
				return bean;
			}
		}
		return null;
	}
	
	
	private static  UINode renderPropertyGroup(HttpServletRequest request, 
											   TxnPropertyMap props, 
											   TestPropertyReader reader, 
											   TestPropertyGroup group, 
											   String level, 
											   String namePrefix, 
											   boolean isReadOnly, 
											   boolean isTemplateMode, 
											   PageViewBean pvb)
	{
		// Wraps a group's properties in a collapsible header with disclosure and read-only rules
		// drawn from the qualifiers.
		if (props == null || group == null || level == null || namePrefix == null || pvb == null)
		{
			return null;
		}
		// The properties are fetched for the given level, so the same group can differ between
		// levels.
		TestProperty properties[] = group.getProperties(level);
		String title = getDisplayLabel( request, reader, group.getDisplayName(), group.getDisplayID());
		Object groupNode = null;

		if (properties != null)
		{
			if (properties.length > 0)
			{
                // A non-empty group with a null name gets no container. groupNode stays null and
                // the method returns null.
                String groupName = group.getGroupName(); 
                if (groupName != null)
                {
                	// Spaces become hyphens so the name can serve as an ID and a pvb key. For
                	// example, "Advanced Options" with prefix "p" gives "p-Advanced-Options".
                	groupName = groupName.replace(' ', '-');
                	HideShowHeaderBean hsBean = null;  	
					hsBean = new HideShowHeaderBean();
              		hsBean.setID(namePrefix + "-" + groupName);
              		// Default render mode.
					String renderMode = "self"; 
					// See if any of the existing properties are password fields. We
					// do not want partial rendering to kick in in this case.
					for (int i = 0; i < properties.length; i++)
	                {
						// A single password field anywhere in the group turns off partial refresh
						// for the whole header.
						if (properties[i].getIsPassword()) 
						{
							renderMode = "none";
							break;
						}
					}
					hsBean.setPartialRenderMode(renderMode);
					hsBean.setFormSubmitted(true);
					hsBean.setUnvalidated(true);
                    if (title != null)
                    {
                       	hsBean.setText(title);	
                    }
					
                   	// A disclosure state stored in pvb wins. Otherwise the group starts open
                   	// unless a collapse list names it.
                   	Boolean disclose = (Boolean) pvb.get(namePrefix + "-" + groupName);
                   	if (disclose == null)
                   	{
                   		disclose = Boolean.TRUE;
                   		try
                   		{
                   			if (reader != null)
                   			{
	                   			// The global CollapsedGroups list is checked before the
	                   			// level-specific one. Entries are matched exactly against the
	                   			// original, unhyphenated name, so "A,B" collapses group B but "A,
	                   			// B" does not.
	                   			String collapsedGroups = reader.getQualifierValueAsString("CollapsedGroups");
	                   			if (collapsedGroups != null && 
	                   				Arrays.asList(collapsedGroups.split(",")).contains(group.getGroupName()))
	                   			{
	                   				disclose = Boolean.FALSE;
	                   			}		                   				
	                			else
	                			{
	                				String levelCollapsedGroupsQualifier = null;
	                				// Collapse groups selected for the current level (TXN, STEP or GROUP).
	                				if (level.equals("TXN"))
	                				{
	                					levelCollapsedGroupsQualifier = "TxnCollapsedGroups";
	                				}
	                				else if (level.equals("STEP"))
	                				{
	                					levelCollapsedGroupsQualifier = "StepCollapsedGroups";
	                				}
	                				else if (level.equals("GROUP"))
	                				{
	                					levelCollapsedGroupsQualifier = "GroupCollapsedGroups";
	                				}
	                				else
	                				{
	                					if (m_log.isDebugEnabled())
	                					{
	                						m_log.debug("Unknown level found: " + level);
	                					}
	                				}
		                			
		                			if (levelCollapsedGroupsQualifier != null)
		                			{
		                    			String levelCollapsedGroups = reader.getQualifierValueAsString(levelCollapsedGroupsQualifier);
		                    			if (levelCollapsedGroups != null && 
		                    				Arrays.asList(levelCollapsedGroups.split(",")).contains(group.getGroupName()))
		                    			{
		                    				disclose = Boolean.FALSE;
		                    			}		                				
		                			}
	                			}
                   			}
                   		}
                    	catch (TestMetadataException tme)
                    	{
                    		if (m_log.isDebugEnabled())
                    		{
                    			m_log.debug(tme);
                    		}
                    	}
                   	}
					/**
					 * Check if the group should be made readonly.
					 * The qualifier "MakeReadOnly:<group>" has the value <property_name:expected_value>.
					 */
					try
					{
						// The key uses the hyphenated name. For example,
						// "MakeReadOnly:Advanced-Options" with value "Mode:ADV" makes the group
						// read-only while Mode is "ADV". split with -1 keeps a trailing empty
						// part, so "Mode:" matches when Mode is absent, because a missing value
						// counts as "".
						String dependent_property_elements = reader.getQualifierValueAsString("MakeReadOnly:"+groupName);
						if (dependent_property_elements != null){
							String split_dependent_property[] = dependent_property_elements.split(":",-1);
							if (split_dependent_property.length < 2){
								// A malformed value is thrown and caught just below, logged at
								// debug level, and the group stays editable.
								throw new TestMetadataException("The qualifier value doesnot adhere to the correct format: <property_name:expected_value>. Both the name and expectedvalue of the dependent property are required.");
							}
							String property_name = split_dependent_property[0];
							String expected_value = split_dependent_property[1];
							Object dependentValue = props.getProperty(property_name);
							String current_value = (dependentValue == null) ? "" : dependentValue.toString();
							if (expected_value.equals(current_value)){
								// The forced flag is passed to renderProperties and so applies to
								// every property in the group.
								isReadOnly = true;
							}
						}
					}catch(TestMetadataException tme){
						if(m_log.isDebugEnabled()){
							m_log.debug(tme);
						}
					}
                   	// Unboxes the Boolean decided above; it is never null at this point.
                   	hsBean.setDisclosed(disclose);
                   	groupNode = hsBean;					
                }            	
			}
			else
			{
				// Empty group... just return the title
    			HeaderBean headerBean = new HeaderBean();
				// Shows the title alone for a group with no properties at this level.
				headerBean.setText(title);
				groupNode = headerBean;
			}
		}
		
		//
		// now populate our group bean with all it's children
		//
		UINode node = renderProperties(request, props, reader, properties, level, namePrefix, isReadOnly, isTemplateMode, pvb);
		// Returns null when no property rendered or no container was built, so the caller leaves
		// it out.
		if (node != null && groupNode != null)
		{
			((MutableUINode)groupNode).addIndexedChild(node);
			return (UINode)groupNode;
		}
		else
		{
			return null;
		}
	}
	
	
	  
	/**
	 * Resolves NLSId in the reader's resource bundle for the request and falls back to NLSLabel
	 * whenever no bundle or key is available.
	 */
	private static String getDisplayLabel(HttpServletRequest request, TestPropertyReader reader, String NLSLabel, String NLSId, boolean showWarnIfNotFound)
	{
		if (reader == null)
		{
			// Without a reader, no lookup is possible and the given label is returned unchanged.
			return NLSLabel;
		}
		
		String label = NLSLabel;
		
		try
		{
			String resourceBundle = reader.getResourceBundle();
			
			if (resourceBundle != null)
	        {
				// The bundle is chosen through the request, so the label follows the client's
				// locale.
				ResourceBundle rb = NLSUtil.getBundle(resourceBundle, request);
				if (rb != null)
	            {
	                // getString throws MissingResourceException for an unknown key and
	                // NullPointerException for a null key, and the catches below handle both.
	                label = rb.getString(NLSId);
	            }
	        }
		}
		catch (MissingResourceException ex)
		{
			// Either the NLS ID or its tip is missing; missing tips are not warned about.
			if (showWarnIfNotFound)
			{
				// Only a missing key is affected by showWarnIfNotFound; the tip lookup passes
				// false so absent tips stay silent.
				m_log.warn(ex);
			}
		}
		catch (Exception ex)
		{
			// Any other failure is logged as an error, and the fallback label is returned.
			m_log.error(ex);
		}
		return label;
	}
	
	public static String getDisplayLabel(HttpServletRequest request, TestPropertyReader reader, String NLSLabel, String NLSId)
	{
		// The public form always warns when the key is missing.
		return getDisplayLabel(request, reader, NLSLabel, NLSId, true);
	}	
	
	//---------------------------------------------------------
	// Class variables
	//---------------------------------------------------------
	private static final Category m_log = Category.getInstance(TestMetadataRenderer.class);

}
