package oracle.sysman.emSDK.aslm.gensvc.test.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.action.ClientAction;
import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.emSDK.aslm.chronos.data.TxnPropertyMap;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.PageViewBean;
import oracle.sysman.eml.gensvc.test.util.DHTMLActionsHandler;
import oracle.sysman.eml.gensvc.test.util.MultiValuesHandler;
import oracle.sysman.eml.gensvc.test.util.MultipleValuesUtil;
import oracle.sysman.eml.gensvc.test.util.NameValuePairHandler;
import oracle.sysman.eml.webapp.tmpl.data.VariableParser;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

/**
 * Abstract class for handling properties with multiple values from the
 * UI.
 *
 * UI component names carry prefixes to identify an element uniquely:
 *
 * For properties with values:  <namePrefix>_<prop_name>:<idx> (0-based)
 * For the length element:      <namePrefix>_<prop_name>:length
 * For add/delete events:       <namePrefix>_<prop_name>:add|delete:<idx>
 *
 * Multi-value properties are marked with the qualifier returned by
 * getQualifierName(), set to "true".
 *
 * In addition, some properties may be associated with other properties
 * indicating some attributes (modes).  In this case, the property
 * must be marked with a qualifier indicating its mode property:
 * Modes = <mode_propname>
 */
public abstract class MultipleValuesHandler
{
	private static final String MODES_QUALIFIER_NAME = "Modes";
	protected static final String PROP_PREFIX_DELIM = "_";
	public static final String ELEMENT_NAME_DELIM = ":";
	protected static final String NUM_VALUES_ELEMENT_LABEL = "length";
	protected static final String EVENT_NAME_DELIM = ":";
	protected static final int EVENT_NAME_BASE_PARTS = 2;
	protected static final int EVENT_NAME_PROP_INDEX = 0;
	protected static final int EVENT_NAME_ACTION_INDEX = 1;
	protected static final int ADD_EVENT_NAME_BASE_PARTS = 3;
	protected static final int ADD_INDEX = EVENT_NAME_BASE_PARTS;
	protected static final String ADD_ACTION_NAME = "add";
	protected static final int DEL_EVENT_NAME_BASE_PARTS = 3;
	protected static final int DEL_INDEX = EVENT_NAME_BASE_PARTS;
	protected static final String DEL_ACTION_NAME = "delete";
	protected static final String HIDDEN_STYLECLASS = "p_OraHiddenLabel"; //Style of hidden labels
	
	/**
	 * Holds handler classes, not instances; the lookup methods create a fresh instance per
	 * candidate, so subclasses need an accessible no-arg constructor or they are logged and
	 * skipped.
	 */
	private static final Set handlers = getInitHandlers();

	private int nextID = 0;

	
	public MultipleValuesHandler()
	{
		// Every construction, including those made by the lookup methods, adds getClass() to the
		// shared set; the HashSet keeps one entry per class, so repeats cost nothing, but the set
		// is not synchronized.
		addHandler(this);		//register the subclass
	}
	
	
	/**
	 * Generates a unique ID to be associated with a UI element
	 */
	private String getNextID(String propertyName)
	{
		// Post-increments, so after a reset the first ID for property "p" is "MV_ID_p_0" and the
		// next "MV_ID_p_1".
		return "MV_ID_"+propertyName+"_"+nextID++;
	}
	
	/**
	 * Resets the ID counter
	 */
	private void resetNextID()
	{
		// Called at the start of every render so IDs repeat predictably for the same property
		// across requests.
		nextID = 0;
	}

	/**
	 * Updates the passed property value from the passed request.
	 *
	 * @param request - HTTP Request
	 * @param bean - page bean
	 * @param propertyName - non-UI name of property (no "testMetadata_" prefix)
	 */
	public abstract void updateForm(HttpServletRequest request, AbstractPropUIBean bean, String propertyName);

	
//UI Methods

	/**
	 * Renders the passed property, taking its current values from 'props'.
	 * Returns null if an argument is null or the property is hidden.
	 *
	 * @param request - HTTP Request
	 * @param props - session property map
	 * @param reader - property reader of current session
	 * @param property - TestProperty
	 * @param level - must not be null
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param isReadOnly - if all is read-only
	 * @param isTemplateMode - We need this to determine password
	 * @param pvb - the PVB to be used
	 * @return the UINode to render the property
	 */
	public UINode renderProperty(HttpServletRequest request, TxnPropertyMap props, TestPropertyReader reader,
								 TestProperty property, String level, String namePrefix, 
								 boolean isReadOnly, boolean isTemplateMode, PageViewBean pvb)
	{
		if ((props == null) || (property == null) || (level == null)
				|| (namePrefix == null) || (pvb == null)) return null;

		if (property.getHidden()) return null;

		String prefixedPropertyName = namePrefix + "_" + property.getPropertyName();
		
		boolean isOptional = true; //values are always rendered as optional

		//the table of value rows (values + Add/Delete buttons)
		resetNextID();
		// The table gets the first ID and goes first into partialTargets, so an add or delete
		// partial refresh always redraws the whole table.
		TableLayoutBean mainTableLayout = new TableLayoutBean();
		mainTableLayout.setID(getNextID(property.getPropertyName()));	//UI support for immediate event partial targets

		ArrayList partialTargets = new ArrayList();	//we will add IDs of all possibly partially-targeted stuff
		partialTargets.add(mainTableLayout.getID());	// add myself

		//Add a row for column headers, even for a single value
		mainTableLayout.addIndexedChild(createHeadersRow(request, isReadOnly));
		
		//Get modes first
		ArrayList modes = null;
		TestProperty modesProperty = null;
		if (reader != null)
		{
			modesProperty = getModesProperty(property, reader);
			if (modesProperty != null)
			{
				Object modesObj = props.getProperty(modesProperty.getPropertyName());
				if (modesObj != null)
				{
					modes = MultipleValuesUtil.split(modesObj.toString());
				}
			}
		}

		Object valuesObj = props.getProperty(property.getPropertyName());
		ArrayList values = (valuesObj == null) ? new ArrayList() : MultipleValuesUtil.split(valuesObj.toString());
		int nValues = values.size();
		// Zero or one stored value both produce exactly one row, and that row is rendered without
		// a Delete button, so the last value can never be deleted from the UI.
		if (nValues < 2)
		{	//render only one row
			String value = getEmptyValue();
			String mode = null;
			// A mode is used only when there is exactly one mode for the single value; any other
			// mode count leaves it null.
			if (nValues == 1)
			{
				value = (String )(values.get(0));
				//is there a mode for the single value?
				if ((modes != null) && (modes.size() == 1))
				{
					mode = (String )(modes.get(0));
				}
			}

			// Forced to 1 even when nothing is stored, so the hidden length field below posts 1
			// and the submit handler expects one value element.
			nValues = 1;
			RowLayoutBean row = createValueRow(request, reader, property, modesProperty,
					namePrefix, value, mode, 0, nValues, false,
					partialTargets, isOptional, isReadOnly, isTemplateMode);
			mainTableLayout.addRowLayout(row);
		}
		else
		{	//render n rows		
			//Compensate length mismatch in modes
			if ((modes == null) || (modes.size() != nValues))
			{
				modes = new ArrayList(nValues);
				for (int i=0; i<nValues; i++)
				{
					modes.add(null);
				}
			}
			
			for (int i=0; i<nValues; i++)
			{
				RowLayoutBean row = createValueRow(request, reader, property, modesProperty,
						namePrefix, (String )(values.get(i)), (String )(modes.get(i)), i, nValues, true,
						partialTargets, isOptional, isReadOnly, isTemplateMode);
				mainTableLayout.addRowLayout(row);
			}
		}
		
		//add a hidden element to allow us to count the number of values at UI
		FormValueBean lengthField = new FormValueBean();
		// Named <namePrefix>_<prop>:length; getPropertyValues reads this back with the
		// "testMetadata" prefix, so the two must agree.
		lengthField.setName(prefixedPropertyName + ":" + NUM_VALUES_ELEMENT_LABEL);
		lengthField.setValue(String.valueOf(nValues));
		addNewRowToTable(mainTableLayout, lengthField);
		
		//Render Modes property length as hidden
		if (modesProperty != null)
		{
			FormValueBean modesLengthField = new FormValueBean();
			modesLengthField.setName(namePrefix+PROP_PREFIX_DELIM+modesProperty.getPropertyName()+ELEMENT_NAME_DELIM+NUM_VALUES_ELEMENT_LABEL);
			// The modes length always equals the value count, keeping both lists the same size on
			// submit.
			modesLengthField.setValue(String.valueOf(nValues));
			addNewRowToTable(mainTableLayout, modesLengthField);
		}
		
		return mainTableLayout;
	}


	/**
	 * Adds passed UI bean to the passed table as its only column in a new row
	 */
	private static void addNewRowToTable(TableLayoutBean table, UINode rowContents)
	{
		RowLayoutBean rowLayout = new RowLayoutBean();
		rowLayout.addIndexedChild(rowContents);
		table.addRowLayout(rowLayout);
	}

	
	/**
	 * Creates a message layout prompted with the display name of the property
	 * and containing the passed children
	 */
	protected UINode createMessageLayout(HttpServletRequest request, TestPropertyReader reader, TestProperty property,
										 UINode[] children)
	{
		MessageLayoutBean msgLayout = new MessageLayoutBean();
		msgLayout.setVAlign("top");
		// reader must be non-null here; renderProperty passes reader through even when it is null.
		ResourceBundle rb = ResourceBundle.getBundle(reader.getResourceBundle(),
				NLSUtil.getClientLocale(request));
		String propertyDisplayName = MetadataUtil.getPropertyNameForDisplay(property, rb);
		msgLayout.setPrompt(propertyDisplayName);
		for (int i=0; i<children.length; i++)
		{
			msgLayout.addIndexedChild(children[i]);
		}
		
		return msgLayout;
	}

	
	/**
	 * Creates the UI for a row of a table to contain a value of a
	 * multi-value property
	 *
	 * @param request - HTTP request
	 * @param reader - the property reader
	 * @param property - the property
	 * @param modesProperty - the property that holds the modes (null if none)
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param value - a property value
	 * @param mode - the value of the modes property for this value (can be null)
	 * @param idx - the index of this value in the set
	 * @param nValues - the total number of values
	 * @param isDeleteShown - if the Delete button should be shown
	 * @param partialTargets - an AL to which this should add its IDs for partial updates
	 * @param isOptional - if this property is optional
	 * @param isReadOnly - if the property should be read-only
	 * @param isTemplateMode - A flag indicating if template mode is on
	 */
	protected abstract RowLayoutBean createValueRow(HttpServletRequest request, TestPropertyReader reader, TestProperty property,
													TestProperty modesProperty, String namePrefix, String value, String mode,
													int idx, int nValues, boolean isDeleteShown, List partialTargets,
													boolean isOptional, boolean isReadOnly, boolean isTemplateMode);

	/**
	 * Creates the Header Row of the MultiValue Table
	 */
	protected abstract RowLayoutBean createHeadersRow(HttpServletRequest request, boolean isReadOnly);
		
	/**
	 * Creates a Header Cell
	 */
	protected CellFormatBean createHeaderCell(UINode contents)
	{
		CellFormatBean headerCell = new CellFormatBean();
		headerCell.setStyleClass("OraInstructionTextStrong");
		headerCell.setHAlign("left");
		headerCell.setVAlign("middle");
		headerCell.addIndexedChild(contents);
		
		return headerCell;
	}
	
	/**
	 * Creates the Add button of this value
	 *
	 * @param request - HTTP request
	 * @param property - the property
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param idx - the index of this value in the set
	 * @param partialTargets - a list of IDs to which submission should be partial
	 * @return the button
	 */
	protected LinkBean createAddButton(HttpServletRequest request, TestProperty property, String namePrefix,
									   int idx, List partialTargets, boolean isReadOnly, boolean isTemplateMode)
	{
		// Produces <namePrefix>_<prop>:add:<idx>, the form handleEvent splits on ":"; a property
		// name containing ":" would shift the parts.
		String addEvent = namePrefix + PROP_PREFIX_DELIM + property.getPropertyName() + ELEMENT_NAME_DELIM
								+ ADD_ACTION_NAME + ELEMENT_NAME_DELIM + idx;
		
        ResourceBundle rb = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), request);
		String addLabel = rb.getString("INSERT_AFTER");
		ImageBean addImg = createImage(request, "images/addicon_enabled.gif", addLabel);
		return createImageButton(addImg, addEvent, partialTargets, isReadOnly, isTemplateMode);
	}
	
	/**
	 * Creates the Delete button of this value
	 *
	 * @param request - HTTP request
	 * @param property - the property
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param idx - the index of this value in the set
	 * @param partialTargets - a list of IDs to which submission should be partial
	 * @return the button
	 */
	protected LinkBean createDeleteButton(HttpServletRequest request, TestProperty property, String namePrefix,
										  int idx, List partialTargets, boolean isReadOnly, boolean isTemplateMode)
	{
		// Produces <namePrefix>_<prop>:delete:<idx>; handleDeleteEvent removes exactly idx.
		String delEvent = namePrefix + PROP_PREFIX_DELIM + property.getPropertyName() + ELEMENT_NAME_DELIM
								+ DEL_ACTION_NAME + ELEMENT_NAME_DELIM + idx;
		
        ResourceBundle rb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
		String delLabel = rb.getString("DELETE");
		ImageBean delImg = createImage(request, "images/deleteicon_enabled.gif", delLabel);
		return createImageButton(delImg, delEvent, partialTargets, isReadOnly, isTemplateMode);
	}

	/**
	 * Creates a text button.
	 *
	 * @param NLSLabel - the NLSized label
	 * @param event - the event to fire when button is pressed
	 * @param partialTargets - a list of IDs to which submission should be partial
	 * @param isReadOnly Read-only state
	 * @param isTemplateMode Template mode
	 * @return the button of type SubmitButtonBean
	 */
	protected SubmitButtonBean createTextButton(String NLSLabel, String event, List partialTargets,
												boolean isReadOnly, boolean isTemplateMode)
	{
		return (SubmitButtonBean )(createButton(new SubmitButtonBean(NLSLabel), event, partialTargets, isReadOnly, isTemplateMode));
	}

	/**
	 * Creates an image action button.
	 *
	 * @param img - the img to use for the button
	 * @param event - the event to fire when button is pressed
	 * @param partialTargets - a list of IDs to which submission should be partial
	 * @param isReadOnly Read-only state
	 * @param isTemplateMode Template mode
	 * @return the button of type LinkBean
	 */
	protected LinkBean createImageButton(ImageBean img, String event, List partialTargets, boolean isReadOnly, boolean isTemplateMode)
	{
		LinkBean button = new LinkBean();
		button.addIndexedChild(img);
		return createButton(button, event, partialTargets, isReadOnly, isTemplateMode);
	}
	
	/**
	 * Creates a button.
	 * firePartial event will be fired if the target ids are not empty 
	 *
	 * @param button - the button to set
	 * @param event - the event to fire when button is pressed
	 * @param partialTargets - a list of IDs to which submission should be partial
	 * @param isReadOnly Read-only state
	 * @param isTemplateMode Template mode
	 * @return the button
	 */
	private LinkBean createButton(LinkBean button, String event, List partialTargets, boolean isReadOnly, boolean isTemplateMode)
	{
		ClientAction action;
		// With no partial targets the whole page is submitted instead of a partial refresh.
		if ((partialTargets == null) || partialTargets.isEmpty())
			action = createAction(event);
		else 
			action = createParitalAction(event, partialTargets);
		
		button.setPrimaryClientAction(action);
		
		// The button keeps its action but is not rendered, so read-only and template pages offer
		// no add or delete.
		if (isReadOnly || isTemplateMode)
			button.setRendered(false);
		
		return button;
	}
	
	/**
	 * Creates a value text box for the passed property.
	 *
	 * @param property - the property
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param value - the property value
	 * @param idx - the index of this value in the set
	 * @param width - default width
	 * @param height - default height
	 * @param nameSuffix - suffix to attach after the index
	 * @param isPassword - if the value is a password
	 * @param isOptional - if this property value is optional
	 * @param isReadOnly - if the property value is read-only
	 * @param isTemplateMode - a flag for template mode
	 * @return the Input bean
	 */
	protected TextInputBean createTextInput(TestProperty property, String namePrefix, String value, 
										  int idx, int width, int height, String nameSuffix, 
										  boolean isPassword, boolean isOptional, 
										  boolean isReadOnly, boolean isTemplateMode)
	{
		String name = namePrefix + PROP_PREFIX_DELIM + property.getPropertyName()
						+ ELEMENT_NAME_DELIM + idx;
		
		if (nameSuffix != null && nameSuffix.length() > 0)
		{
			name += ELEMENT_NAME_DELIM + nameSuffix;
		}
		
		TextInputBean textInput = new TextInputBean(name);
		int propertyType = property.getPropertyType();
		//Set the width depending on property type
		if(propertyType == 3)
		{
			textInput.setColumns(20);
			textInput.setStyleClass("OraFieldNumber");
		}
		else if(propertyType == 2)
		{
			textInput.setColumns(12);
			textInput.setStyleClass("OraFieldNumber");
		}
		else
		{
			textInput.setColumns(64);
		}

		//Read-Only
		if(isReadOnly)
		{
			// Replaces the number style set above for read-only fields.
			textInput.setStyleClass("OraDataText");
		}

		// If reading Width throws, Height is not read either and rows keep their default.
		try
		{
			//override column width, if specified in the metadata
			Number w = property.getQualifierValueAsNumber("Width");
			if ( w != null)
			{
				textInput.setColumns(w.intValue());
			}
			else
			{
				textInput.setColumns(width);
			}
			//set rows, if specified in the metadata
			Number h = property.getQualifierValueAsNumber("Height");
			if ( h != null)
			{
				textInput.setRows(h.intValue());
			}
			else
			{
				textInput.setRows(height);
			}
		}
		catch (TestMetadataException ex)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug(ex);
			}
		}
		textInput.setReadOnly(isReadOnly);
		if(!isReadOnly)
		{
			textInput.setRequired((isOptional ? "no" : "yes"));
		}
		
		// Outside template mode a password field is masked and has autocomplete disabled; in
		// template mode both stay off.
		if (!isTemplateMode)
		{
			textInput.setSecret(isPassword);
			textInput.setNoAutoComplete(isPassword);
		}
		
		if (isPassword)
		{
			// In template mode a password field shows only a single variable reference, which is
			// locked read-only; any literal password is blanked.
			if (isTemplateMode)
			{
				textInput.setSecret(false);
				if (VariableParser.definesOneVariable(value))
				{
					textInput.setText(value);
					textInput.setReadOnly(true);
				}
				else
				{
					textInput.setText("");
				}
			}
			else if (isReadOnly) 
			{
				textInput.setText("");
			}
			else if (value.length() > 0) 
			{
				//mask the existing password
				textInput.setText("******");
			}
		}
		else // not password
		{
			textInput.setText(value);
		}				

		return textInput;
	}
	
	/**
	 * Creates a drop-down list with selected option.
	 *
	 * @param request - HTTP request
	 * @param reader - the property reader (of current project)
	 * @param optionProperty - the property
	 * @param namePrefix - page bean name (e.g. DEFAULT_DIR)
	 * @param selOption - the selected option if any, else null
	 * @param idx - the index of this value in the set
	 * @param isReadOnly - if readonly
	 * @return the drop-down list
	 */
	protected ChoiceBean createDropDownList(HttpServletRequest request, TestPropertyReader reader, TestProperty optionProperty, 
											String namePrefix, String selOption, int idx, boolean isReadOnly)
	{
		String name = namePrefix + PROP_PREFIX_DELIM + optionProperty.getPropertyName()
						+ ELEMENT_NAME_DELIM + idx;
		ChoiceBean optionsList = new ChoiceBean(name);
		ResourceBundle rb = ResourceBundle.getBundle(reader.getResourceBundle(),
				NLSUtil.getClientLocale(request));
		
		ArrayList options = MetadataUtil.getValueChoicesForDisplay(optionProperty, rb);
		// A null choice list yields an empty drop-down; a null or unmatched selOption selects
		// nothing.
		if (options != null)
		for (int i=0; i<options.size(); i++)
		{
			HashMap optionMap = (HashMap )(options.get(i));
			String text = (String )(optionMap.get("display_name"));
			String value = (String )(optionMap.get("propertyvalue"));
			OptionBean option = new OptionBean(text, value);
			if ((selOption != null) && selOption.equals(value))
			{
				option.setSelected(true);
			}
			
			optionsList.addOption(option);
		}
		
		optionsList.setReadOnly(isReadOnly);
		
		return optionsList;
	}

	
	/*
	 * Creates an ImageBean and sets the source and alternate text for it
	 *
	 * @param request - Request object used to get the context path
	 * @param imgSource - The path and name of the image file, relative to the context path
	 * @param shortDesc - The description of the image (which is shown when this component
	 *                    is rendered on a non-graphic device)
	 */
	protected ImageBean createImage(HttpServletRequest request, String imgSource, String shortDesc)
	{
		String imgPath = request.getContextPath() + "/";
		ImageBean img = new ImageBean(imgPath+imgSource, shortDesc);
		
		return img;
	}
	
	
	/**
	 * Creates an immediate partial AND UNVALIDATED ClientAction (a FirePartialAction) with the
	 * passed event and the passed partial targets.
	 * Note that YOU must setPrimaryClientAction!
	 */
	private FirePartialAction createParitalAction(String event, List partialTargets)
	{
		// Every element of partialTargets must be a String or toArray throws ArrayStoreException.
		String[] targets = (String[] )(partialTargets.toArray(new String[partialTargets.size()]));
		FirePartialAction action = new FirePartialAction(event, true, targets);
		// Unvalidated so add and delete work while other fields on the page hold invalid input.
		action.setUnvalidated(true);
		return action;
	}
	
	/**
	 * Creates an immediate AND UNVALIDATED ClientAction (a FireAction) with the
	 * passed event.
	 * Note that YOU must setPrimaryClientAction!
	 */
	private FireAction createAction(String event)
	{
		FireAction action = new FireAction(event, true);
		action.setUnvalidated(true);
		return action;
	}

//Data Methods

	/**
	 * Handles the add/delete event of the request, if any
	 *
	 * @param request - HTTP Request
	 * @param bean - page bean
	 */
	public void handleEvent(HttpServletRequest request, AbstractPropUIBean bean)
	{
		if ((request == null) || (bean == null)) return;
		
		String event = request.getParameter("event");
		if (event != null)
		{
			// Splits on every ":"; for "P_x:add:2" the parts are ["P_x","add","2"]. Events with
			// fewer than two parts are ignored.
			String[] eventDesc = event.split(EVENT_NAME_DELIM);
			if (eventDesc.length < EVENT_NAME_BASE_PARTS)
			{
				return;
			}
			String actionName = eventDesc[EVENT_NAME_ACTION_INDEX];
			if (actionName.equals(ADD_ACTION_NAME))
			{
				if (eventDesc.length >= ADD_EVENT_NAME_BASE_PARTS)
				{
					handleAddEvent(bean, eventDesc);
				}
			}
			else if (actionName.equals(DEL_ACTION_NAME))
			{
				if (eventDesc.length >= DEL_EVENT_NAME_BASE_PARTS)
				{
					handleDeleteEvent(bean, eventDesc);
				}
			}
		}
	}
	
	
	/**
	 * Handle add value event
	 *
	 * @param bean - page bean
	 * @param eventDesc - the event (delim'ed) to handle
	 */
	private void handleAddEvent(AbstractPropUIBean bean, String[] eventDesc)
	{
		int additionIndex = -1;
		try
		{
			// Add means insert after the clicked row: the event "P_x:add:2" inserts at index 3.
			additionIndex = Integer.parseInt(eventDesc[ADD_INDEX])+1;
		}
		catch (NumberFormatException nfe)
		{
			m_log.error(nfe);
			return;
		}
		
		String prefixedPropertyName = eventDesc[EVENT_NAME_PROP_INDEX];
		// Only the first "_" separates the prefix, so "P_my_prop" yields property "my_prop"; a
		// prefix containing "_" would yield the wrong name.
		int delimIndex = prefixedPropertyName.indexOf(PROP_PREFIX_DELIM); 
		if (delimIndex < 0)
		{	//illegal prefixed property name
			return;
		}

		String propertyName = prefixedPropertyName.substring(delimIndex+1);
		// The value is added first and the mode second at the same index, keeping both lists
		// aligned; an invalid index is logged and skipped in each independently.
		addValueToProperty(bean, propertyName, MultipleValuesUtil.encode(getEmptyValue()), additionIndex);
		
		// get the modes property and add to its values the default mode
		// of the property
		TestPropertyReader reader = bean.getTestPropertyReader();
		if (reader != null)
		{
			TestProperty modesProperty = getModesProperty(propertyName, reader);
			if (modesProperty != null)
			{
				Object defaultModeObj = modesProperty.getDefaultValue();
				// A mode property with no default inserts an empty string at the same index.
				String defaultModeStr = ((defaultModeObj == null) ? "" : defaultModeObj.toString()); 
				addValueToProperty(bean, modesProperty.getPropertyName(), defaultModeStr, additionIndex);
			}
		}
	}
	

	/**
	 * Handle delete value event
	 *
	 * @param bean - page bean
	 * @param eventDesc - the event (delim'ed) to handle
	 */
	private void handleDeleteEvent(AbstractPropUIBean bean, String[] eventDesc)
	{
		int deletedIndex = -1;		
		try
		{
			deletedIndex = Integer.parseInt(eventDesc[DEL_INDEX]);
		}
		catch (NumberFormatException nfe)
		{
			m_log.error(nfe);
			return;
		}
		
		String prefixedPropertyName = eventDesc[EVENT_NAME_PROP_INDEX];
		int delimIndex = prefixedPropertyName.indexOf(PROP_PREFIX_DELIM); 
		if (delimIndex < 0)
		{	//illegal prefixed property name
			return;
		}

		String propertyName = prefixedPropertyName.substring(delimIndex+1);
		deleteValueFromProperty(bean, propertyName, deletedIndex);
		
		// get the modes property and remove the mode of the deleted value
		TestPropertyReader reader = bean.getTestPropertyReader();
		if (reader != null)
		{
			TestProperty modesProperty = getModesProperty(propertyName, reader);
			if (modesProperty != null)
			{
				// The same index is removed from the modes so they stay paired with the values.
				deleteValueFromProperty(bean, modesProperty.getPropertyName(), deletedIndex);
			}
		}
	}


	/**
	 * Adds the value at the passed add-index to the property and sets the
	 * result back to the bean
	 */
	private void addValueToProperty(AbstractPropUIBean bean, String propertyName, String value,
									int addIndex)
	{
		// get all property values
		Object valuesObj = bean.get(propertyName);
		ArrayList values;
		if (valuesObj != null)
		{
			values = MultipleValuesUtil.split(valuesObj.toString());
		}
		else
		{	//start with a single empty value
			values = new ArrayList();
			values.add(MultipleValuesUtil.encode(getEmptyValue()));
		}
		
		//add the value at the index
		if ((addIndex < 0) || (addIndex > values.size()))
		{
			m_log.error("Invalid add index: index "+addIndex+", nValues "+values.size());
			return;	//invalid index
		}
		values.add(addIndex, value);
			
		//set the result back to the bean
		String valuesStr = MultipleValuesUtil.join(values);
		bean.setProperty(propertyName, valuesStr);
	}


	/**
	 * Deletes the value at the passed delete-index from the property and sets the
	 * result back to the bean
	 */
	private void deleteValueFromProperty(AbstractPropUIBean bean, String propertyName, int deletedIndex)
	{
		// get all property values
		Object valuesObj = bean.get(propertyName);
		ArrayList values = new ArrayList();
		if (valuesObj != null)
		{
			values = MultipleValuesUtil.split(valuesObj.toString());
		}
		
		//remove the value at the index
		if ((deletedIndex < 0) || (deletedIndex >= values.size()))
		{
			m_log.error("Invalid delete index: index "+deletedIndex+", nValues "+values.size());
			return;	//invalid index
		}
		values.remove(deletedIndex);
			
		//set the result back to the bean
		String valuesStr = MultipleValuesUtil.join(values);
		bean.setProperty(propertyName, valuesStr);
	}


	/**
	 * Creates an ArrayList of the property values for the passed prop name,
	 * sized by the length form element.
	 * Returns null if the length form element is missing or invalid.
	 */
	protected ArrayList getPropertyValues(HttpServletRequest request, AbstractPropUIBean bean, String propertyName)
	{
		//prepare UI property name
		String prefixedPropertyName = "testMetadata" + PROP_PREFIX_DELIM + propertyName;
				
		// get all property values (might be null)
		ArrayList values = null;
		Object valuesObj = bean.getProperty(propertyName);
		if (valuesObj != null)
		{
			values = MultipleValuesUtil.split(valuesObj.toString());
		}

		//Get length (required)
		String nValuesElementName = prefixedPropertyName + ELEMENT_NAME_DELIM
							+ NUM_VALUES_ELEMENT_LABEL;
		int nValues = 0;
		try
		{
			String nValuesStr = request.getParameter(nValuesElementName);
			if ((nValuesStr == null) || (nValuesStr.length() == 0))
			{
				m_log.error("Length form element is null or empty: "+nValuesStr);
				return null;
			}
			nValues = Integer.parseInt(nValuesStr);
			if (nValues < 0)
			{
				m_log.error("Length form element contains a negative value: "+nValuesElementName+" "+nValues);
				return null;
			}
			// Caps the posted length by the number of request parameters, so a forged huge length
			// cannot size the list below.
			if (nValues > request.getParameterMap().size())
			{
				m_log.error("Length form element exceeds the number of submitted elements: "+nValuesElementName+" "+nValues);
				return null;
			}
		}
		catch (NumberFormatException nfe)
		{
			m_log.error(nfe);
			return null;
		}
		
		// using length, create an ArrayList with length empty values
		if ((values == null) || (values.size() != nValues))
		{
			values = new ArrayList(nValues);
			for (int i=0; i<nValues; i++)
			{
				values.add(MultipleValuesUtil.encode(getEmptyValue()));
			}
		}
		
		return values;
	}
	
	/**
	 * Sets the passed values' property values to the bean.
	 * Null value list means we should not set anything.
	 * Empty properties will be removed from the bean.
	 */
	protected void setPropertyValues(AbstractPropUIBean bean, String propertyName, ArrayList values)
	{
		if (values != null)
		{
			String valuesStr = MultipleValuesUtil.join(values);
			// Both a join of zero values and a join of exactly one empty value count as empty, so
			// the property is removed instead of stored.
			if ((valuesStr.length() <= 0) ||
				(valuesStr.equals(MultipleValuesUtil.encode(getEmptyValue()))))
			{	//remove an "empty" property
				bean.removeProperty(propertyName);
			}
			else
			{
				bean.setProperty(propertyName, valuesStr);
			}
		}
	}
	
	
//Property helpers
	
	/**
	 * Returns the modes prop of the passed prop, if exists
	 */
	private static TestProperty getModesProperty(String propertyName, TestPropertyReader propertyReader)
	{
		TestProperty property = propertyReader.getPropertyByName(propertyName);
		if (property != null)
		{
			return getModesProperty(property, propertyReader);
		}
		
		return null;
	}

	
	/**
	 * Returns the modes prop of the passed prop, if exists
	 */
	private static TestProperty getModesProperty(TestProperty property, TestPropertyReader propertyReader)
	{
		try
		{
			// The Modes qualifier names another property; a name unknown to the reader returns
			// null, as if no modes were set.
			String modesPropertyName = property.getQualifierValueAsString(MODES_QUALIFIER_NAME);
			if (modesPropertyName == null)
			{
				return null;
			}
			return propertyReader.getPropertyByName(modesPropertyName);
		}
		catch (TestMetadataException tme)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug(tme);
			}
			return null;
		}
	}
	
	
	/**
	 * Checks if the passed event is of a property handled by this class
	 * if the property, however, is unknown, we return false
	 */
	public boolean isEventOf(TestPropertyReader reader, String event)
	{
		if ((event == null) || (reader == null)) return false;
		
		String[] eventDesc = event.split(EVENT_NAME_DELIM);
		if (eventDesc.length >= EVENT_NAME_BASE_PARTS)
		{
			String prefixedPropertyName = eventDesc[EVENT_NAME_PROP_INDEX];
			int delimIndex = prefixedPropertyName.indexOf(PROP_PREFIX_DELIM); 
			if (delimIndex >= 0)
			{
				String propertyName = prefixedPropertyName.substring(delimIndex+1);
				return isPropertyOf(reader, propertyName);
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns a new instance of the handler that claims ownership of this event, if any
	 */
	public static MultipleValuesHandler getHandlerForEvent(TestPropertyReader reader, String event)
	{
		// Iteration order of the HashSet is unspecified, so if two handlers claim the same event,
		// which one wins is not fixed.
		Iterator iter = handlers.iterator();
		while (iter.hasNext())
		{
			Class clazz = (Class )(iter.next());
			try
			{
				MultipleValuesHandler handler = (MultipleValuesHandler )(clazz.newInstance());
				if (handler.isEventOf(reader, event))
				{
					return handler;
				}
			}
			catch (InstantiationException ie)
			{
				m_log.error(ie);
			}
			catch (IllegalAccessException iae)
			{
				m_log.error(iae);
			}
			
		}
		return null;
	}

	
	/**
	 * Checks if a property is handled by this class
	 * if the property, however, is unknown, we return false
	 */
	public boolean isPropertyOf(TestPropertyReader reader, String propertyName)
	{
		if ((reader == null) || (propertyName == null)) return false;
		
		TestProperty property = reader.getPropertyByName(propertyName);
		try
		{
			if (property == null) return false;
			String qualifierValue = property.getQualifierValueAsString(getQualifierName());
			// Only the exact string "true" claims the property; other values or a missing
			// qualifier do not.
			return "true".equals(qualifierValue);
		}
		catch (TestMetadataException tme)
		{
			m_log.error(tme);
			return false;
		}
	}
	
	
	/**
	 * Returns a new instance of the handler that claims ownership of this property, if any
	 */
	public static MultipleValuesHandler getHandlerForProperty(TestPropertyReader reader, String propertyName)
	{
		Iterator iter = handlers.iterator();
		while (iter.hasNext())
		{
			Class clazz = (Class )(iter.next());
			try
			{
				// Each candidate is a new instance, which itself registers its class again in the
				// constructor.
				MultipleValuesHandler handler = (MultipleValuesHandler )(clazz.newInstance());
				if (handler.isPropertyOf(reader, propertyName))
				{
					return handler;
				}
			}
			catch (InstantiationException ie)
			{
				m_log.error(ie);
			}
			catch (IllegalAccessException iae)
			{
				m_log.error(iae);
			}
			
		}
		return null;
	}

	
	/**
	 * Registers the class of the passed handler
	 */
	private static void addHandler(MultipleValuesHandler handler)
	{
		if (handler != null)
		{
			handlers.add(handler.getClass());
		}
	}
	
	
	/**
	 * Returns the initially known handler classes
	 */
	private static Set getInitHandlers()
	{
		HashSet initHandlers = new HashSet();
		initHandlers.add(MultiValuesHandler.class);
		initHandlers.add(NameValuePairHandler.class);
		initHandlers.add(DHTMLActionsHandler.class);
		return initHandlers;
	}
	
	
	protected abstract String getEmptyValue();
	public abstract String getQualifierName();
	
	
	/**
	 * Formats the passed UI tokenized input to the set suitable for storage
	 * @param tokens - the tokenized UI input
	 * @return formatted input
	 */
	protected abstract String formatUIInput(String[] tokens);

	/**
	 * Declared last but still assigned during class initialisation, before any instance can call
	 * it; the static methods that log reach it only after class loading completes.
	 */
	private static final Category m_log =
		Category.getInstance(MultipleValuesHandler.class);
}
