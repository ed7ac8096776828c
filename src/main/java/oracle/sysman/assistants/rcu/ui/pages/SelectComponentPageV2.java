/*
 * Builds a wizard page where the user picks a schema prefix, either new or existing, and ticks
 * components in a tree table whose second column shows each component's schema user. onCreatePage
 * lays out the widgets, and initializePage fills the prefix combo, proposes a free DEVn prefix,
 * builds the tree rows from the bean's selection model through initTwoDModel and _populateModel,
 * and applies command-line, mandatory and dependent selections. Check-box changes reach
 * handleDependents through the column-0 joiner, radio and combo changes reach actionPerformed, and
 * typing in the new-prefix field reaches insertUpdate; these paths rewrite the schema-user column
 * through updateSchemaPrefix or insertUpdate. updateModel runs selectionSet to copy the tree state
 * into the selection and prefix models and then validates the result. The bean's mode flags (load,
 * generate script, data load, drop) decide which controls exist and which branch many methods
 * take.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.TruncatingTextPainter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.DependentsListener;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.util.UpperCaseField;
import oracle.sysman.assistants.common.util.ctree.CheckInputHandler;
import oracle.sysman.assistants.common.util.ctree.CheckPainterExt;
import oracle.sysman.assistants.common.util.ctree.CompFieldObject;
import oracle.sysman.assistants.common.util.ctree.CompTreeObject;
import oracle.sysman.assistants.common.util.ctree.CompTreeTwoDModel;
import oracle.sysman.assistants.common.util.ctree.CompTreeUtils;
import oracle.sysman.assistants.common.util.ctree.GridDisablingPainter;
import oracle.sysman.assistants.common.util.ctree.HCellHandlerJoiner;
import oracle.sysman.assistants.common.util.ctree.TextFieldInputHandlerExt;
import oracle.sysman.assistants.common.wizard.DynamicSequencer;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.PrefixModel;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.DependentBean;
import oracle.sysman.assistants.rcu.ui.RCUWizardNavigator;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Page to select components
 * 
 * Shows the components as a tree table with a check box per component and
 * the schema user of each component.
 * 
 */
public class SelectComponentPageV2 extends RCUWizardPage implements
		ActionListener, ComponentListener, TableResizeListener,
		DocumentListener, DependentsListener, KeyListener

{
	/**
	 * Action commands that actionPerformed compares against to tell the new-prefix radio, the
	 * existing-prefix radio, the prefix combo and the edition combo apart.
	 */
	private static final String _NEW_PREFIX = "NEW_PREFIX";
	private static final String _EXISTING_PREFIX = "EXISTING_PREFIX";
	private static final String _PREFIX_CHANGED = "PREFIX_CHANGED";
	private static final String _EDITION_CHANGED = "EDITION_CHANGED";

	/**
	 * Each tree row holds three columns: the CompTreeObject with the check box, the
	 * CompFieldObject with the schema user, and the component id string; the third column is
	 * hidden in onCreatePage.
	 */
	private static final int _NUM_COLUMNS = 3;

	/**
	 * Initial widths of the component and schema columns; componentResized and columnResized pass
	 * them again to Layout.resizeColumnToFitTable.
	 */
	private static final int _FIRST_COLUMN_WIDTH = 300;
	private static final int _SECOND_COLUMN_WIDTH = 180;
	/**
	 * Maximum length of a new prefix, enforced while typing by JTextFieldFilter and checked again
	 * in selectionSet before the prefix is stored.
	 */
	private static final int PREFIX_MAX_LENGTH = 12;
	/**
	 * Passed to the constructor and read by isCompSelectionEnabled and isCompFieldEnabled; it also
	 * chooses radio versus plain label in the layout, and initializePage forces it to false in
	 * data load mode.
	 */
	private boolean m_create = false;

	/**
	 * Flags kept across calls of getComponentSelectionsInTree so that a change of the root row's
	 * check box is handled once: ticking the root ticks every row, and the next unticked pass
	 * records the rows as they stand.
	 */
	private boolean count_new = true;
	private boolean counter = true;
	/**
	 * Prefix text seen by the previous insertUpdate call; when it is the empty string, schema
	 * names are kept whole instead of losing their old prefix part.
	 */
	private String m_counter = null;
	/**
	 * Prefix assigned at the end of each row of updateSchemaPrefix, playing the same role there as
	 * m_counter does in insertUpdate.
	 */
	private String m_counter1 = null;

	private JLabel m_prefixLabel;
	private JLabel m_editionLabel;
	private JComboBox m_prefix;
	private JComboBox m_editions;
	private MultiLineLabel instructionLabel;
	private JLabel m_mandatoryMsgLabel;

	/**
	 * Tree table built in onCreatePage with references to the existing-prefix radio, the prefix
	 * combo and both models, so it reads their state directly.
	 */
	private SelectionSpreadTableV2 m_table;

	private JRadioButton m_newPrefix = null;
	private JRadioButton m_existingPrefix = null;
	private ButtonGroup m_buttonGroup = null;
	/**
	 * Command of the radio last handled; actionPerformed uses it so a second click on an already
	 * chosen radio does not rebuild the table.
	 */
	private String m_currentActionCommand = null;

	/**
	 * Created only in load or generate-script mode; in the other modes it stays null together with
	 * m_newPrefix.
	 */
	private UpperCaseField m_prefixField;

	/**
	 * Tree model behind m_table; initTwoDModel empties and refills it, and every row index used
	 * elsewhere on this page refers to it.
	 */
	private CompTreeTwoDModel m_model;
	private CompSelectionModel m_selectionModel;
	private PrefixModel m_prefixModel;
	private StepValidator m_validator;

	/**
	 * Combines the check-box painter and input handler with a text painter for column 0 and passes
	 * this page as the DependentsListener, which is how check-box clicks and keys reach
	 * handleDependents.
	 */
	private HCellHandlerJoiner m_joiner;

	/**
	 * JTextFieldFilter matches each inserted string whole against this pattern, so typing or
	 * pasting text with any character other than letters and digits inserts nothing.
	 */
	public static final String ALPHA_NUMERIC = "[a-zA-Z0-9]{0,12}";

	/** Holds all the dependent components */
	private ArrayList<String> m_dependentComponents = new ArrayList<String>();

	/**
	 * Constructor.
	 * 
	 * @param create
	 *            - creation with existing schemas
	 */
	public SelectComponentPageV2(boolean create) {
		setLabel(RCUResource.getString("SELECT_COMPONENTS_TITLE"));
		setPageTitle(RCUResource.getString("RCU_TITLE"));

		// Stored before onCreatePage runs, because the layout and the enable rules read it when
		// the page is built.
		m_create = create;
		super.setAccessibleDescription(RCUResource
				.getString("SELECT_COMPONENTS_TITLE"));
	}

	/**
	 * Handle the create of this page.
	 */
	@Override
	protected void onCreatePage() {
		// The interactive area is given a GridBagLayout, and each Layout.addComponent call below
		// appends one cell, so the order of those calls is the visual order from top to bottom.
		JPanel contentPanel = (JPanel) getInteractiveArea();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		contentPanel.setLayout(gbl);

		// The default instruction is replaced in drop or data load mode; when both flags are set,
		// drop wins because it is tested first.
		instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
				RCUResource.getString("SELECT_COMPONENTS_INSTRUCTION"));

		if (getBean().getDropSelected()) {
			instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
					RCUResource.getString("DROP_SELECT_COMPONENTS_INSTRUCTION"));
		} else if (getBean().getDataLoadSelected()) {
			instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
					RCUResource
							.getString("DATALOAD_SELECT_COMPONENTS_INSTRUCTION"));
		}
		// The page registers as resize listener on the label, but componentResized acts only when
		// the source is m_table, so label resizes change nothing.
		instructionLabel.addComponentListener(this);
		// Reserve room for two lines of instruction text
		Dimension d1 = new Dimension();
		// Reserves height for two lines of text plus 20 pixels; the width is the label's current
		// width, which is 0 before Swing has laid it out.
		d1.setSize(
				instructionLabel.getWidth(),
				instructionLabel.getFontMetrics(instructionLabel.getFont())
						.getHeight() * 2 + 20);
		instructionLabel.setPreferredSize(d1);

		m_prefixLabel = new JLabel();
		m_editionLabel = new JLabel();
		m_mandatoryMsgLabel = new JLabel();
		m_mandatoryMsgLabel.setText(RCUResource
				.getString("MANDATORY_COMP_SELECTED"));

		MultiLineLabel instructionLabel1 = new MultiLineLabel(
				WordWrapper.getTextWrapper(),
				RCUResource.getString("PREFIX_INSTRUCTION"));
		instructionLabel1.setForeground(Color.GRAY);

		Dimension d2 = new Dimension();
		// Size is taken from the label's current width and height before layout, so the preferred
		// height comes out at about 20 pixels for the grey hint.
		d2.setSize(instructionLabel1.getWidth(),
				instructionLabel1.getHeight() + 20);
		instructionLabel1.setPreferredSize(d2);

		UIUtils.setMnemonic(m_prefixLabel,
				RCUResource.getString("PREFIX_SCHEMA_NAME"));
		UIUtils.setMnemonic(m_editionLabel,
				RCUResource.getString("EDITION_NAME"));
		// In drop and data load mode the prefix label text is replaced, matching the instruction
		// text chosen above.
		if (getBean().getDropSelected()) {
			UIUtils.setMnemonic(m_prefixLabel,
					RCUResource.getString("DROP_BY_PREFIX"));
		} else if (getBean().getDataLoadSelected()) {
			UIUtils.setMnemonic(m_prefixLabel,
					RCUResource.getString("EXISTING_PREFIX_BUTTON_DATALOAD"));
		}
		m_editionLabel.setVisible(false);
		m_prefix = new JComboBox();
		// Linking the label to the combo makes the label's mnemonic move focus to the combo.
		m_prefixLabel.setLabelFor(m_prefix);
		m_prefix.setActionCommand(_PREFIX_CHANGED);

		// Selection changes in the combo, including those made by addItem and setSelectedItem in
		// initializePage, fire PREFIX_CHANGED; actionPerformed acts on them only when isSelected()
		// returns true.
		m_prefix.addActionListener(this);

		// The existing-prefix radio's text depends on the mode; when none of the three tests
		// holds, the mnemonic is never set and the radio keeps an empty text.
		m_existingPrefix = new JRadioButton();
		if (getBean().getDropSelected()) {
			UIUtils.setMnemonic(m_existingPrefix,
					RCUResource.getString("DROP_BY_PREFIX"));
		} else if (getBean().getLoadSelected()
				|| getBean().getGenerateScriptSelected()) {
			UIUtils.setMnemonic(m_existingPrefix,
					RCUResource.getString("EXISTING_PREFIX_BUTTON"));
		} else if (getBean().getDataLoadSelected()) {
			UIUtils.setMnemonic(m_existingPrefix,
					RCUResource.getString("EXISTING_PREFIX_BUTTON_DATALOAD"));
		}
		m_existingPrefix.setActionCommand(_EXISTING_PREFIX);
		m_existingPrefix.setSelected(false);
		m_existingPrefix.addActionListener(this);
		m_existingPrefix.addKeyListener(this);

		// Edition combo stays hidden until initializePage sees the EBR database type.
		m_editions = new JComboBox();
		m_editions.setActionCommand(_EDITION_CHANGED);

		m_editions.addActionListener(this);
		m_editions.setVisible(false);

		// The button group makes the radios exclusive; outside load and generate-script mode it
		// holds only the existing-prefix radio, which is then selected in the else branch.
		m_buttonGroup = new ButtonGroup();
		m_buttonGroup.add(m_existingPrefix);

		// New-prefix radio, text field and the field's listeners exist only in load and
		// generate-script mode.
		if (getBean().getLoadSelected()
				|| getBean().getGenerateScriptSelected()) {
			String newPrefix_Text = RCUResource.getString("NEW_PREFIX_BUTTON");
			m_newPrefix = new JRadioButton();

			UIUtils.setMnemonic(m_newPrefix, newPrefix_Text);
			m_newPrefix.setActionCommand(_NEW_PREFIX);
			m_newPrefix.setSelected(true);
			m_newPrefix.addActionListener(this);
			m_newPrefix.addKeyListener(this);

			// The field is created with the length limit, then its document is replaced by
			// JTextFieldFilter, so input is checked against ALPHA_NUMERIC and the limit and stored
			// in upper case.
			m_prefixField = new UpperCaseField(PREFIX_MAX_LENGTH);

			m_buttonGroup.add(m_newPrefix);
			m_prefixField.setDocument(new JTextFieldFilter(ALPHA_NUMERIC,
					PREFIX_MAX_LENGTH));
			m_prefixField.getAccessibleContext().setAccessibleName(
					newPrefix_Text + " "
							+ RCUResource.getString("PREFIX_INSTRUCTION"));

			// Key events from the field and both radios reach keyTyped, which re-enables Next, and
			// keyPressed, which moves focus between the radios with the arrow keys.
			m_prefixField.addKeyListener(this);
		} else {
			m_existingPrefix.setSelected(true);
		}

		// Initialize 2D model
		m_selectionModel = getBean().getCompSelectionModel();
		m_selectionModel.copyOrigSchemaUserName();

		// The column model has three entries but only the first two get titles, because the third
		// column is hidden below.
		ArrayOneDModel column_model = new ArrayOneDModel(_NUM_COLUMNS);

		column_model.setData(0, RCUResource.getString("COMPONENT"));
		column_model.setData(1, RCUResource.getString("SCHEMA_USER"));

		// The tree model starts with no rows; initTwoDModel fills it each time initializePage or
		// refreshTable runs.
		m_model = new CompTreeTwoDModel(_NUM_COLUMNS, 0);

		m_table = new SelectionSpreadTableV2(m_model, column_model, null,
				m_existingPrefix, m_prefix, m_selectionModel,
				getBean().getPrefixModel(), m_create);

		// Column 2 holds plain component id strings used by _populateModel and is not meant to be
		// seen.
		m_table.setColumnVisible(2, false);

		m_table.getGrid().setToolTipManager(new GridDataToolTipManager());
		m_table.addComponentListener(this);
		m_table.addResizeListener(this);
		m_table.getGrid().setToolTipManager(new GridDataToolTipManager());
		// Users may widen columns but not reorder them, which keeps painters and handlers
		// installed by index 0 and 1 over the right data.
		m_table.getColumnHeader().setCanResizeItems(true);
		m_table.getColumnHeader().setCanMoveItems(false);

		// These widths are starting values; resize events re-fit both columns to the table with
		// the same numbers.
		m_table.setColumnWidth(0, _FIRST_COLUMN_WIDTH);
		m_table.setColumnWidth(1, _SECOND_COLUMN_WIDTH);

		EWTScrollPane scrollPane = new EWTScrollPane(m_table);

		// Layout the page as a whole
		Layout.addComponent(instructionLabel, contentPanel, gbl, gbc,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1,
				0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));

		// Edition fields
		Layout.addComponent(m_editionLabel, contentPanel, gbl, gbc,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, -1,
				-1, 1, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));

		Layout.addComponent(m_editions, contentPanel, gbl, gbc,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, -1,
				-1, 0, 1, 0.0, 0.0, new Insets(10, 40, 0, 10));

		// Prefix fields
		m_prefixModel = getBean().getPrefixModel();
		// Prefix controls are laid out only when the prefix setting is enabled; otherwise
		// selectionSet takes the command line's default prefix instead of reading these controls.
		if (m_prefixModel.getPrefixSettingBean().isSchemaPrefixEnabled()) {
			// Without create mode a plain label stands before the combo, so no radio is shown;
			// with create mode the existing-prefix radio itself is added.
			if (!m_create) {
				if (m_prefixModel.getPrefixSettingBean()
						.isSchemaPrefixEnabled()) {
					Layout.addComponent(m_prefixLabel, contentPanel, gbl, gbc,
							GridBagConstraints.BOTH,
							GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0,
							new Insets(10, 20, 0, 0));

				}
			} else {
				Layout.addComponent(m_existingPrefix, contentPanel, gbl, gbc,
						GridBagConstraints.BOTH,
						GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0,
						new Insets(10, 20, 0, 0));
			}

			Layout.addComponent(m_prefix, contentPanel, gbl, gbc,
					GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
					-1, -1, 0, 1, 0.0, 0.0, new Insets(10, 40, 0, 10));

			// The new-prefix radio, its text field and the grey hint are laid out only where they
			// were created above.
			if (getBean().getLoadSelected()
					|| getBean().getGenerateScriptSelected()) {
				Layout.addComponent(m_newPrefix, contentPanel, gbl, gbc,
						GridBagConstraints.BOTH,
						GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0,
						new Insets(10, 20, 0, 0));

				Layout.addComponent(m_prefixField, contentPanel, gbl, gbc,
						GridBagConstraints.BOTH,
						GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0,
						new Insets(10, 40, 0, 10));
				// The large left inset places the hint under the text field rather than under the
				// radio.
				Layout.addComponent(instructionLabel1, contentPanel, gbl, gbc,
						GridBagConstraints.BOTH,
						GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0,
						new Insets(5, 190, 0, 0));

				// The document listener is attached only here, so insertUpdate and removeUpdate
				// fire only when the new-prefix field is on screen.
				m_prefixField.getDocument().addDocumentListener(this);
			}

		}

		// Table
		Layout.addComponent(scrollPane, contentPanel, gbl, gbc,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, -1,
				-1, 0, 1, 0.0, 1.0, new Insets(10, 20, 10, 10));

		// The mandatory-component note sits under the table; initializePage and actionPerformed
		// toggle its visibility.
		Layout.addComponent(m_mandatoryMsgLabel, contentPanel, gbl, gbc,
				GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, -1,
				-1, 0, 1, 0.0, 0.0, new Insets(5, 20, 0, 0));
	}

	/*
	 * Build up the model for the table.
	 */
	private void initTwoDModel() {

		// Assert arrays' length equal.
		String[] validComps = m_selectionModel.getValidComponentIds();
		// The id and schema arrays must match in length; if they differ the error is logged and
		// the method returns before touching the model, so the previous rows stay.
		String[] validSchemas = m_selectionModel.getValidSchemaUsers();

		if (validComps.length != validSchemas.length) {
			LoggingManager
					.getLogger()
					.log(LoggingManager.LEVEL_INTERNAL_ERROR,
							"Inconsistent array length: validComps vs validSchemas");
			return;
		}

		Grid grid = m_table.getGrid();

		// Rows from an earlier build are removed first, so a rebuild after a prefix change
		// replaces the tree instead of appending to it.
		if (m_model.getRowCount() > 0) {
			m_model.removeRows(0, m_model.getRowCount());
		}

		// After filling, row 0 (the root) is expanded so the base components show under it.
		_populateModel(m_model);
		m_model.expandRow(0, 0);

		// Column 0 shows the component tree with check boxes
		m_joiner = new HCellHandlerJoiner(new GridDisablingPainter(
				new CheckPainterExt(null)), CheckInputHandler
				.getCellInputHandler(getBean().getDropSelected()),
				new GridDisablingPainter(new TruncatingTextPainter()),
				NullInputHandler.getCellInputHandler(), this);

		// One HCellHandler serves as both painter and input handler of column 0, and it wraps the
		// joiner that draws the check box and the name.
		HCellHandler handler = new HCellHandler(m_joiner, m_joiner);
		grid.setColumnPainter(0, handler);
		grid.setColumnCellInputHandler(0, handler);

		// Column 1 gets an editable text handler whose painter is wrapped in GridDisablingPainter
		// in the same way as the column-0 painters.
		TextFieldInputHandlerExt textField = new TextFieldInputHandlerExt(
				new GridDisablingPainter(new TruncatingTextPainter()));
		grid.setColumnPainter(1, textField);
		grid.setColumnCellInputHandler(1, textField);
	}

	// Gets the parent component
	private Object[][] _getRootComponent() {
		// The root row's component id and hidden id column are empty strings;
		// getComponentSelectionsInTree detects the root by that empty id.
		Object[][] level_1 = new Object[1][_NUM_COLUMNS];

		// The display name from the configuration manager is replaced by a localized string only
		// when a custom message id exists for it and resolves to non-empty text.
		String displayName = getModel().getRepConfigManager()
				.getComponentInfoDisplayName();

		RCUModel model = SingletonRCUModel.getModel();
		String displayID = model.getCustomErrorMsgID(displayName);

		if (StringUtil.isNotEmpty(displayID)) {

			String nlsDisplay = RCUResource.getErrorString(displayID);
			if (StringUtil.isNotEmpty(nlsDisplay)) {
				displayName = nlsDisplay;
			}
		}

		// For drop mode, disable the checkbox
		if (getBean().getDropSelected()) {
			// The fourth constructor argument, which other rows receive from
			// isCompSelectionEnabled, is false in drop mode and true otherwise; the third argument
			// leaves the root unticked.
			level_1[0][0] = new CompTreeObject("", displayName, false, false,
					true);
		} else {
			level_1[0][0] = new CompTreeObject("", displayName, false, true,
					true);
		}
		level_1[0][1] = new CompFieldObject("", "", false);
		level_1[0][2] = "";

		return level_1;
	}

	// Creates the Grid Object for the Components
	private Object[][] getTreeObject(String displayName, String compId) {
		// Builds the row for a group component named by a base component's childOf value.
		Object[][] level_1 = new Object[1][_NUM_COLUMNS];

		ComponentInfoBean compInfoBean = m_selectionModel
				.getComponentInfoBean(compId);

		// The group row starts unticked; setCompCheckBoxSelection later derives its state from its
		// children.
		level_1[0][0] = new CompTreeObject(compId, displayName, false, true,
				true);

		// isCompFieldEnabled(false, ...) returns false in every mode, so a group row's schema
		// field is never editable.
		level_1[0][1] = new CompFieldObject(compInfoBean.getComponentId(), "",
				isCompFieldEnabled(false,
						m_selectionModel.isExistingComponentSelected(compInfoBean
								.getComponentId())));
		level_1[0][2] = compId;

		return level_1;
	}

	// Gets the Base Components
	private Object[][] _getBaseComponents() {

		// Initializing Names as ArrayList
		ArrayList<CompTreeObject> list1 = new ArrayList<CompTreeObject>();

		// Initializing Data Structures as ArrayList
		ArrayList<CompFieldObject> list2 = new ArrayList<CompFieldObject>();
		// The three lists grow together, one entry per kept component, so index i in each list
		// describes the same row.
		ArrayList<String> list3 = new ArrayList<String>();

		String[] validComps = m_selectionModel.getValidComponentIds();

		if (validComps != null && validComps.length > 0) {
			for (String compId : validComps) {

				ComponentInfoBean compInfoBean = m_selectionModel
						.getComponentInfoBean(compId);

				if (compInfoBean != null) {
					// Only schema base parents and base components become rows at this level;
					// other components are added as children later.
					if (compInfoBean.isSchemaBaseParent()
							|| compInfoBean.isBaseComponent()) {
						// For a prefixable component under a new prefix in load or generate-script
						// mode, existing components are ignored; taking isDefaultSelected and
						// otherwise isMandatorySelected makes the tick equal default OR mandatory,
						// so a component with default false and mandatory true starts ticked.
						if ((m_prefixModel.isComponentPrefixable(compId))
								&& ((!m_existingPrefix.isSelected()) && (getBean()
										.getLoadSelected() || getBean()
										.getGenerateScriptSelected()))) {
							if (compInfoBean.isDefaultSelected()) {
								list1.add(new CompTreeObject(compId,
										compInfoBean.getNLSDisplay(),
										compInfoBean.isDefaultSelected(),
										isCompSelectionEnabled(m_selectionModel
												.isExistingComponentSelected(compId)),
										compInfoBean.isGroupingComponent()));
							} else {
								list1.add(new CompTreeObject(compId,
										compInfoBean.getNLSDisplay(),
										compInfoBean.isMandatorySelected(),
										isCompSelectionEnabled(m_selectionModel
												.isExistingComponentSelected(compId)),
										compInfoBean.isGroupingComponent()));
							}
						} else {
							// Otherwise a prefixable component is ticked when it exists under the
							// current selection or is default or mandatory, and
							// isCompSelectionEnabled decides from the same existence test whether
							// it can be changed.
							if (m_prefixModel.isComponentPrefixable(compId)) {
								if (compInfoBean.isDefaultSelected()) {
									list1.add(new CompTreeObject(compId,
											compInfoBean.getNLSDisplay(),
											m_selectionModel
													.isExistingComponentSelected(compId)
													|| compInfoBean
															.isDefaultSelected(),
											isCompSelectionEnabled(m_selectionModel
													.isExistingComponentSelected(compId)),
											compInfoBean.isGroupingComponent()));
								} else {
									list1.add(new CompTreeObject(compId,
											compInfoBean.getNLSDisplay(),
											m_selectionModel
													.isExistingComponentSelected(compId)
													|| compInfoBean
															.isMandatorySelected(),
											isCompSelectionEnabled(m_selectionModel
													.isExistingComponentSelected(compId)),
											compInfoBean.isGroupingComponent()));
								}
							} else {
								// A component that is not prefixable is checked against every
								// existing prefix instead of the current one, both for its tick
								// and for whether its check box is enabled.
								if (compInfoBean.isDefaultSelected()) {
									list1.add(new CompTreeObject(compId,
											compInfoBean.getNLSDisplay(),
											m_prefixModel
													.isComponentSelectedInAnyExistingPrefix(compId)
													|| compInfoBean
															.isDefaultSelected(),
											isCompSelectionEnabled(m_prefixModel
													.isComponentSelectedInAnyExistingPrefix(compId)),
											compInfoBean.isGroupingComponent()));
								} else {
									list1.add(new CompTreeObject(compId,
											compInfoBean.getNLSDisplay(),
											m_prefixModel
													.isComponentSelectedInAnyExistingPrefix(compId)
													|| compInfoBean
															.isMandatorySelected(),
											isCompSelectionEnabled(m_prefixModel
													.isComponentSelectedInAnyExistingPrefix(compId)),
											compInfoBean.isGroupingComponent()));
								}
							}
						}

						// Base rows show the bean's schema user; the field is editable only in
						// create mode for a component whose schema user is editable and which does
						// not already exist.
						list2.add(new CompFieldObject(compId, compInfoBean
								.getSchemaUser(), isCompFieldEnabled(
								compInfoBean.getSchemaUserEditable(),
								m_selectionModel
										.isExistingComponentSelected(compId))));

						list3.add(compId);
					}

				}
			}
		}

		// The parallel lists are packed into rows of three columns in the order the valid
		// component ids were returned.
		Object[][] parents = new Object[list1.size()][_NUM_COLUMNS];

		for (int i = 0; i < list1.size(); i++) {
			parents[i][0] = list1.get(i);
			parents[i][1] = list2.get(i);
			parents[i][2] = list3.get(i);
		}

		return parents;
	}

	// Gets the Schema Base Child Components
	private Object[][] _getSchemaBaseChildComponents(String parentCompId) {
		// Builds the child rows of one schema base parent: group rows for members of a group, and
		// plain rows for the other children.
		ArrayList<CompTreeObject> list1 = new ArrayList<CompTreeObject>();
		ArrayList<CompFieldObject> list2 = new ArrayList<CompFieldObject>();
		ArrayList<String> list3 = new ArrayList<String>();
		String[] validComps = m_selectionModel.getValidComponentIds();
		boolean schemaEditable = false;

		// Ids of group rows already emitted; several children can share one group, and this list
		// keeps that group to a single row.
		List<String> addedGroupIds = new ArrayList<String>();

		if (validComps != null && validComps.length > 0) {

			for (String compId : validComps) {
				ComponentInfoBean compInfoBean = m_selectionModel
						.getComponentInfoBean(compId);

				ComponentInfoBean groupCompBean = null;

				// Children are matched by their schema base id, compared without case, and schema
				// base parents are never children here.
				if (compInfoBean != null && !compInfoBean.isSchemaBaseParent()) {
					if (parentCompId.equalsIgnoreCase(compInfoBean
							.getSchemaBaseComponentId())) {

						// A component is treated as a group row when it is itself a grouping
						// component or when its childOf names another bean; the group member
						// itself is not emitted by this method.
						if (compInfoBean.isGroupingComponent()) {
							groupCompBean = compInfoBean;
						} else if (StringUtil.isNotEmpty(compInfoBean
								.getChildOf())) {
							groupCompBean = m_selectionModel
									.getComponentInfoBean(compInfoBean
											.getChildOf());
						}

						if (groupCompBean != null) {
							if (!addedGroupIds.contains(groupCompBean
									.getComponentId())) {
								// Under a new prefix in load or generate-script mode a group
								// starts ticked from its default or mandatory flag; in every other
								// case it starts unticked, and it is always enabled.
								if ((!m_existingPrefix.isSelected())
										&& (getBean().getLoadSelected() || getBean()
												.getGenerateScriptSelected())) {

									if (groupCompBean.isDefaultSelected()) {
										list1.add(new CompTreeObject(
												groupCompBean.getComponentId(),
												groupCompBean.getNLSDisplay(),
												groupCompBean
														.isDefaultSelected(),
												true, groupCompBean
														.isGroupingComponent()));
									} else {
										list1.add(new CompTreeObject(
												groupCompBean.getComponentId(),
												groupCompBean.getNLSDisplay(),
												groupCompBean
														.isMandatorySelected(),
												true, groupCompBean
														.isGroupingComponent()));
									}

								} else {
									list1.add(new CompTreeObject(groupCompBean
											.getComponentId(), groupCompBean
											.getNLSDisplay(), false, true,
											groupCompBean.isGroupingComponent()));

								}
								// Group rows have an empty, disabled schema field and carry their
								// own id in the hidden column.
								list2.add(new CompFieldObject(groupCompBean
										.getComponentId(), "", false));
								list3.add(groupCompBean.getComponentId());

								addedGroupIds.add(groupCompBean
										.getComponentId());
							}
						} else {

							// Plain children follow the same tick rules as _getSubComponents:
							// default or mandatory under a new prefix, otherwise existing, default
							// or mandatory.
							if ((!m_existingPrefix.isSelected())
									&& (getBean().getLoadSelected() || getBean()
											.getGenerateScriptSelected())) {
								if (m_selectionModel
										.getComponentInfoBean(compId)
										.isDefaultSelected()) {
									list1.add(new CompTreeObject(compId,
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.getNLSDisplay(),
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.isDefaultSelected(),
											isCompSelectionEnabled(m_selectionModel
													.isExistingComponentSelected(compId)),
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.isGroupingComponent()));
								} else {
									list1.add(new CompTreeObject(compId,
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.getNLSDisplay(),
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.isMandatorySelected(),
											isCompSelectionEnabled(m_selectionModel
													.isExistingComponentSelected(compId)),
											m_selectionModel
													.getComponentInfoBean(
															compId)
													.isGroupingComponent()));
								}
							} else {
								boolean selected = m_selectionModel
										.isExistingComponentSelected(compId)
										|| m_selectionModel
												.getComponentInfoBean(compId)
												.isDefaultSelected()
										|| m_selectionModel
												.getComponentInfoBean(compId)
												.isMandatorySelected();
								// In drop mode a child that is not schema-prefixable is left
								// unticked even when existing, default or mandatory.
								if (getBean().getDropSelected() && selected) {
									if (!m_selectionModel
											.getComponentInfoBean(compId)
											.getSchemaPrefixable()) {
										selected = false;
									}
								}
								list1.add(new CompTreeObject(compId,
										m_selectionModel.getComponentInfoBean(
												compId).getNLSDisplay(),
										selected, isCompSelectionEnabled(m_selectionModel
												.isExistingComponentSelected(compId)),
										m_selectionModel.getComponentInfoBean(
												compId).isGroupingComponent()));
							}

							// schemaEditable stays false, so isCompFieldEnabled returns false and
							// child schema fields are never editable.
							list2.add(new CompFieldObject(compId, "",
									isCompFieldEnabled(schemaEditable,
											m_selectionModel
													.isExistingComponentSelected(compId))));

							list3.add(compId);
						}

					}
				}
			}
		}

		// Rows come out in valid-id order, with each group placed where its first member was met.
		Object[][] groupComps = new Object[list1.size()][_NUM_COLUMNS];

		for (int i = 0; i < list1.size(); i++) {
			groupComps[i][0] = list1.get(i);
			groupComps[i][1] = list2.get(i);
			groupComps[i][2] = list3.get(i);
		}

		return groupComps;
	}

	// Gets the Parent Component Objects
	private CompTreeObject[] _getComponentObjects(Object[][] components) {
		// Pulls the CompTreeObject from column 0 of each row, keeping the row order.
		CompTreeObject[] objs = new CompTreeObject[components.length];

		for (int i = 0; i < components.length; i++) {
			objs[i] = (CompTreeObject) components[i][0];
		}

		return objs;
	}

	// Gets the Sub Components
	private Object[][] _getSubComponents(CompTreeObject parent) {
		// Collects the children of a group row: components that are not base components and whose
		// childOf equals the group id exactly, with case.
		String parentID = parent.getId();
		String[] validComps = m_selectionModel.getValidComponentIds();
		ArrayList<CompTreeObject> list1 = new ArrayList<CompTreeObject>();
		ArrayList<CompFieldObject> list2 = new ArrayList<CompFieldObject>();
		ArrayList<String> list3 = new ArrayList<String>();

		boolean schemaEditable = false;
		for (String compId : validComps) {
			ComponentInfoBean compInfoBean = m_selectionModel
					.getComponentInfoBean(compId);

			if ((compInfoBean.isBaseComponent() == false)
					&& parentID.equals(compInfoBean.getChildOf())) {

				// Same tick rules as plain children in _getSchemaBaseChildComponents: default or
				// mandatory under a new prefix, otherwise existing, default or mandatory, with the
				// drop-mode exception for components that are not schema-prefixable.
				if ((!m_existingPrefix.isSelected())
						&& (getBean().getLoadSelected() || getBean()
								.getGenerateScriptSelected())) {
					if (m_selectionModel.getComponentInfoBean(compId)
							.isDefaultSelected()) {
						list1.add(new CompTreeObject(compId, m_selectionModel
								.getComponentInfoBean(compId).getNLSDisplay(),
								m_selectionModel.getComponentInfoBean(compId)
										.isDefaultSelected(),
								isCompSelectionEnabled(m_selectionModel
										.isExistingComponentSelected(compId)),
								m_selectionModel.getComponentInfoBean(compId)
										.isGroupingComponent()));
					} else {
						list1.add(new CompTreeObject(compId, m_selectionModel
								.getComponentInfoBean(compId).getNLSDisplay(),
								m_selectionModel.getComponentInfoBean(compId)
										.isMandatorySelected(),
								isCompSelectionEnabled(m_selectionModel
										.isExistingComponentSelected(compId)),
								m_selectionModel.getComponentInfoBean(compId)
										.isGroupingComponent()));
					}
				} else {
					boolean selected = m_selectionModel
							.isExistingComponentSelected(compId)
							|| m_selectionModel.getComponentInfoBean(compId)
									.isDefaultSelected()
							|| m_selectionModel.getComponentInfoBean(compId)
									.isMandatorySelected();
					if (getBean().getDropSelected() && selected) {
						if (!m_selectionModel.getComponentInfoBean(compId)
								.getSchemaPrefixable()) {
							selected = false;
						}
					}
					list1.add(new CompTreeObject(compId, m_selectionModel
							.getComponentInfoBean(compId).getNLSDisplay(),
							selected, isCompSelectionEnabled(m_selectionModel
									.isExistingComponentSelected(compId)),
							m_selectionModel.getComponentInfoBean(compId)
									.isGroupingComponent()));
				}

				// schemaEditable is false here too, so these schema fields are never editable.
				list2.add(new CompFieldObject(compId, "",
						isCompFieldEnabled(schemaEditable, m_selectionModel
								.isExistingComponentSelected(compId))));

				list3.add(compId);
			}
		}
		// Returns null instead of an empty array when the group has no members; _populateModel
		// checks for null before using the result.
		if (list1.size() == 0)
			return (Object[][]) null;

		Object[][] children = new Object[list1.size()][_NUM_COLUMNS];

		for (int i = 0; i < list1.size(); i++) {
			CompTreeObject child = list1.get(i);
			// Links each child to the parent and then stores the children on the parent, giving
			// the two-way links that setCompCheckBoxSelection and the dependent handlers walk.
			child.setParent(parent);

			children[i][0] = child;
			children[i][1] = list2.get(i);
			children[i][2] = list3.get(i);

		}

		CompTreeObject[] childrenObjs = _getComponentObjects(children);
		parent.setChildren(childrenObjs);

		return children;
	}

	// Populate Table Model
	private void _populateModel(CompTreeTwoDModel ds) {

		// Fills the tree model row by row in depth-first order: the root, then each base or group
		// row, its schema base children, and the members of grouped children.
		Object[][] rootComp = _getRootComponent();
		CompTreeObject rootCompTreeObj = (CompTreeObject) rootComp[0][0];
		Object[][] baseComps = _getBaseComponents();
		List<CompTreeObject> baseCompsList = new ArrayList<CompTreeObject>();

		// currRowNum is the index of the row being written; it moves forward after each row except
		// the last of each list, because the next addChildrenRows or addSiblingRows call reserves
		// the slot it will move into.
		int currRowNum = 0;

		// Example trace: root in row 0; base A with children X and Y goes to rows 1, 2 and 3; base
		// B then gets a sibling slot of row 1 and lands in row 4.
		ds.addRootRows(0, 1);

		ds.setExpandedData(0, currRowNum, rootComp[0][0]);
		ds.setExpandedData(1, currRowNum, rootComp[0][1]);
		ds.setExpandedData(2, currRowNum, rootComp[0][2]);

		// Reserves the first child slot under the root, so the first base component needs no
		// sibling slot.
		ds.addChildrenRows(currRowNum, 1);
		currRowNum++;
		// Row of the most recent base-level entry; sibling slots for later base components are
		// anchored here so they stay at base level rather than under the last deep row.
		int currBaseCompRowNum = currRowNum;
		String lastbaseCompId = null;

		// Base components are grouped by childOf before the loop, so the first member of a group
		// can emit the group row together with all its members.
		Map<String, List<ComponentInfoBean>> groupedBaseComps = groupBaseComps(baseComps);

		for (int i = 0; i < baseComps.length; i++) {
			String compIdTmp = (String) baseComps[i][2];
			CompTreeObject baseCompTreeObj = (CompTreeObject) baseComps[i][0];
			ComponentInfoBean baseCompInfoBean = m_selectionModel
					.getComponentInfoBean(compIdTmp);
			List<CompTreeObject> baseChildCompsList = new ArrayList<CompTreeObject>();

			// Set from the first base component so the first comparison has a value.
			if (lastbaseCompId == null) {
				lastbaseCompId = compIdTmp;
			}

			// A non-null childOf puts the base component under a group row built by getTreeObject;
			// the group row sits at base level and the members go below it.
			if (baseCompInfoBean.getChildOf() != null) {
				// Component is a child component of some group component.

				// first add parent component which is the childOf component for
				// the selected comp
				String parentCompId = baseCompInfoBean.getChildOf();
				ComponentInfoBean parentCompInfoBean = m_selectionModel
						.getComponentInfoBean(parentCompId);
				Object[][] parentTreeObject = getTreeObject(
						parentCompInfoBean.getDisplay(), parentCompId);
				CompTreeObject parentCompTreeObject = (CompTreeObject) parentTreeObject[0][0];

				// The first member met writes the group and then removes its key; later members of
				// the same group find no list and are skipped, with no row counter change.
				List<ComponentInfoBean> groupInfoBeansList = groupedBaseComps
						.get(parentCompId);

				// The group was already added together with an earlier member
				if (groupInfoBeansList == null || groupInfoBeansList.isEmpty()) {
					continue;
				}

				// From the second base entry on, a sibling slot is added next to the previous
				// base-level row.
				if (i > 0) {
					// group by base component
					ds.addSiblingRows(currBaseCompRowNum, 1);

					if (!compIdTmp.equals(lastbaseCompId)) {
						currBaseCompRowNum = currRowNum;
						lastbaseCompId = compIdTmp;
					}
				}

				// The group row becomes a child of the root in the object tree, mirroring its
				// place in the model.
				parentCompTreeObject.setParent(rootCompTreeObj);

				ds.setExpandedData(0, currRowNum, parentCompTreeObject);
				ds.setExpandedData(1, currRowNum, parentTreeObject[0][1]);
				ds.setExpandedData(2, currRowNum, parentCompId);

				ds.addChildrenRows(currRowNum, 1);
				currRowNum++;

				// loopIndex counts members so a sibling slot is added after every member except
				// the last.
				int loopIndex = 0;
				// Add every base component of the group below the group row
				for (ComponentInfoBean componentInfoBean : groupInfoBeansList) {
					int index = 0;
					loopIndex++;
					// The member's row data is found by id in baseComps; when no id matches, index
					// stays 0 and the first base entry is used.
					for (int k = 0; k < baseComps.length; k++) {
						if (baseComps[k][2].toString().equals(
								componentInfoBean.getComponentId())) {
							index = k;
							break;
						}
					}
					((CompTreeObject) baseComps[index][0])
							.setParent(parentCompTreeObject);
					ds.setExpandedData(0, currRowNum, baseComps[index][0]);
					ds.setExpandedData(1, currRowNum, baseComps[index][1]);
					ds.setExpandedData(2, currRowNum, baseComps[index][2]);

					// No sibling slot after the last member, so currRowNum stays on the last
					// written row.
					if (loopIndex != groupInfoBeansList.size()) {
						ds.addSiblingRows(currRowNum, 1);
						currRowNum++;
					}
					baseChildCompsList
							.add((CompTreeObject) baseComps[index][0]);
				}

				// Only group members are set as the group's children; the list is then cleared
				// because it is reused for schema base children below.
				parentCompTreeObject
						.setChildren(baseChildCompsList
								.toArray(new CompTreeObject[0]));
				baseChildCompsList.clear();

				baseCompsList.add(parentCompTreeObject);
				// Removing the key makes the null or empty test above skip the group for its
				// remaining members.
				groupedBaseComps.remove(parentCompId);
			} else {
				// Ungrouped base components get a sibling slot like group rows and are written
				// straight under the root.
				if (i > 0) {
					// group by base component
					ds.addSiblingRows(currBaseCompRowNum, 1);

					if (!compIdTmp.equals(lastbaseCompId)) {
						currBaseCompRowNum = currRowNum;
						lastbaseCompId = compIdTmp;
					}
				}

				baseCompTreeObj.setParent(rootCompTreeObj);
				baseCompsList.add(baseCompTreeObj);

				ds.setExpandedData(0, currRowNum, baseComps[i][0]);
				ds.setExpandedData(1, currRowNum, baseComps[i][1]);
				ds.setExpandedData(2, currRowNum, baseComps[i][2]);
			}

			// Children are looked up by the base entry's own id, for both ungrouped entries and
			// the first member of a group.
			Object[][] baseChildComps = _getSchemaBaseChildComponents(compIdTmp);

			// A single child slot is reserved under the current row; later children get sibling
			// slots anchored on the previous child row.
			if (baseChildComps != null && baseChildComps.length > 0) {
				ds.addChildrenRows(currRowNum, 1);
				currRowNum++;

				int curGroupRowNum = currRowNum;

				for (int j = 0; j < baseChildComps.length; j++) {
					if (j > 0) {
						ds.addSiblingRows(curGroupRowNum, 1);
					}

					CompTreeObject baseChildCompTreeObj = (CompTreeObject) baseChildComps[j][0];
					baseChildCompTreeObj.setParent(baseCompTreeObj);
					String baseChildCompId = baseChildCompTreeObj.getId();
					ComponentInfoBean baseChildComp = m_selectionModel
							.getComponentInfoBean(baseChildCompId);
					baseChildCompsList.add(baseChildCompTreeObj);

					// Plain children are written directly; in drop mode their names are disabled
					// and existing ones are ticked.
					if ((baseChildComp != null)
							&& !baseChildComp.isGroupingComponent()) {
						if (getBean().getDropSelected()) {
							baseChildCompTreeObj.setNameEnabled(false);
							if (baseChildComp != null) {
								if (m_selectionModel
										.isExistingComponentSelected(baseChildCompId)) {
									baseChildCompTreeObj.setSelected(true);
								}
							}
						}

						ds.setExpandedData(0, currRowNum, baseChildComps[j][0]);
						ds.setExpandedData(1, currRowNum, baseChildComps[j][1]);
						ds.setExpandedData(2, currRowNum, baseChildComps[j][2]);
						curGroupRowNum = currRowNum;
					} else {
						ds.setExpandedData(0, currRowNum, baseChildComps[j][0]);
						ds.setExpandedData(1, currRowNum, baseChildComps[j][1]);
						ds.setExpandedData(2, currRowNum, baseChildComps[j][2]);

						curGroupRowNum = currRowNum;
						// For a group child, the member rows are looked up and all child slots are
						// reserved in one call, which is why the inner loop adds no sibling slots.
						Object[][] subCompsTmp = _getSubComponents((CompTreeObject) baseChildComps[j][0]);
						if (subCompsTmp != null && subCompsTmp.length > 0) {
							ds.addChildrenRows(currRowNum, subCompsTmp.length);
							currRowNum++;

							for (int k = 0; k < subCompsTmp.length; k++) {
								CompTreeObject subCompTreeObjTmp = (CompTreeObject) subCompsTmp[k][0];

								// In drop mode an existing member is ticked and its name stays
								// enabled only when the bean says it can be dropped.
								if (getBean().getDropSelected()) {
									String compId = subCompTreeObjTmp.getId();
									if (compId != null) {
										if (m_selectionModel
												.isExistingComponentSelected(compId)) {
											subCompTreeObjTmp.setSelected(true);
											ComponentInfoBean subCompInfoBean = m_selectionModel
													.getComponentInfoBean(compId);
											subCompTreeObjTmp
													.setNameEnabled(subCompInfoBean
															.canDropComponent());

										}
									}

								}
								ds.setExpandedData(0, currRowNum,
										subCompsTmp[k][0]);
								ds.setExpandedData(1, currRowNum,
										subCompsTmp[k][1]);
								ds.setExpandedData(2, currRowNum,
										subCompsTmp[k][2]);

								// The counter moves after every member except the last, leaving it
								// on the last written member.
								if (k != subCompsTmp.length - 1) {
									currRowNum++;
								}
							}
						}
					}
					// Same pattern for the children list: the counter moves only between children.
					if (j != baseChildComps.length - 1) {
						currRowNum++;
					}
				}
				baseCompTreeObj.setChildren(baseChildCompsList
						.toArray(new CompTreeObject[0]));
			}
			// The counter moves between base entries only; the last entry leaves it on the final
			// row.
			if ((i != baseComps.length - 1)) {
				currRowNum++;
			}
		}
		rootCompTreeObj
				.setChildren(baseCompsList.toArray(new CompTreeObject[0]));

		// Parent check boxes are derived from the finished object tree, bottom up.
		setCompCheckBoxSelection((CompTreeObject) rootComp[0][0]);
	}

	/**
	 * Maps each base component's childOf value to the base components that share it, keeping their
	 * order; ungrouped components share the null key, which HashMap accepts. Example: A (childOf
	 * G), B (no childOf), C (childOf G) gives G to [A, C] and null to [B].
	 */
	private Map<String, List<ComponentInfoBean>> groupBaseComps(
			Object[][] baseComps) {

		Map<String, List<ComponentInfoBean>> groupedBaseComps = new HashMap<String, List<ComponentInfoBean>>();

		for (int i = 0; i < baseComps.length; i++) {
			String compId = (String) baseComps[i][2];
			ComponentInfoBean baseCompInfoBean = m_selectionModel
					.getComponentInfoBean(compId);

			if (groupedBaseComps.containsKey(baseCompInfoBean.getChildOf())) {
				groupedBaseComps.get(baseCompInfoBean.getChildOf()).add(
						baseCompInfoBean);
			} else {
				List<ComponentInfoBean> lst = new ArrayList<ComponentInfoBean>();
				lst.add(baseCompInfoBean);
				groupedBaseComps.put(baseCompInfoBean.getChildOf(), lst);
			}
		}
		return groupedBaseComps;
	}

	/**
	 * If the page is in creation mode, the components that are existing are
	 * grayed out as it is unselectable in this case. If the page is in view
	 * mode, the components that are existing can be selected for dropping.
	 * 
	 * @param isExisted
	 * 
	 * @return true if it is view mode with an existing component or creation
	 *         mode with non-existing component.
	 */
	private boolean isCompSelectionEnabled(boolean isExisted) {
		// Example: in create mode an existing component returns false and cannot be toggled;
		// outside create mode the same component returns true.
		if (m_create) {
			return !isExisted;
		}

		return isExisted;
	}

	/**
	 * Enables the schema user field only if it is creation mode and the field
	 * is editable.
	 * 
	 * @param isEditable
	 * @param isExisted
	 * 
	 * @return true if the field is editable and the component does not exist
	 *         in creation mode
	 */
	private boolean isCompFieldEnabled(boolean isEditable, boolean isExisted) {
		// The component must be both editable and not yet existing, and only in create mode;
		// outside create mode every field is read-only.
		if (m_create) {
			return (isEditable && !isExisted);
		} else {
			return false;
		}
	}

	/**
	 * If all of its subcomponent are selected then parent component checkbox is
	 * checked. If at least one but not all of its subcomponent are selected
	 * then parent component checkbox is partially checked If no subcomponent is
	 * selected then component checkbox is deselected
	 * 
	 * @param compTreeObj
	 */
	private void setCompCheckBoxSelection(CompTreeObject compTreeObj) {

		// Leaves are not changed; only nodes with at least one child get a derived state.
		if (compTreeObj != null && compTreeObj.getChildren() != null
				&& compTreeObj.getChildren().length > 0) {
			CompTreeObject[] children = compTreeObj.getChildren();

			// Children are handled first, so isAllChildrenSelected on this node sees the final
			// state of each child.
			for (CompTreeObject child : children) {
				if (child.getChildren() != null && child.getChildren().length > 0) {
					setCompCheckBoxSelection(child);
				}
			}

			// A grouping node with no enabled child is disabled and keeps its tick unchanged.
			if (compTreeObj.isGroupingComponent() && !compTreeObj.isAnyChildEnabled()) {
				compTreeObj.setNameEnabled(false);
			} else if (compTreeObj.isAllChildrenSelected()) {
				compTreeObj.setPartialSelected(false);
				compTreeObj.setSelected(true);
			} else {
				// In drop mode a node with some but not all children ticked is neither partial nor
				// ticked; otherwise it is partial when any child is ticked or partial.
				if (getModel().getOptionsModel().getDropSelected()) {
					// We want to avoid partially selected component in case of
					// drop components.
					compTreeObj.setPartialSelected(false);
				} else {
					compTreeObj.setPartialSelected(compTreeObj
							.isAnyChildPartiallySelected()
							|| compTreeObj.isAnyChildSelected());
				}
				compTreeObj.setSelected(false);
			}
		}
	}

	/**
	 * Initalize method called when the user enters this page. Initialize the
	 * tree model using the data in the SelectionModel.
	 */
	@Override
	protected void initializePage() {
		// Resets the new-prefix field on every entry; the DEVn logic or the command-line prefix
		// below may overwrite it.
		if (m_prefixField != null) {
			m_prefixField.setText("DEV");
		}

		// Instruction and label texts are set again here so they follow the mode current at this
		// entry, not the mode when the page was built.
		if (getBean().getDropSelected()) {
			instructionLabel.setText(RCUResource
					.getString("DROP_SELECT_COMPONENTS_INSTRUCTION"));
			UIUtils.setMnemonic(m_prefixLabel,
					RCUResource.getString("DROP_BY_PREFIX"));
		} else if (getBean().getDataLoadSelected()) {
			instructionLabel
					.setText(RCUResource
							.getString("DATALOAD_SELECT_COMPONENTS_INSTRUCTION"));
			UIUtils.setMnemonic(m_prefixLabel,
					RCUResource.getString("EXISTING_PREFIX_BUTTON_DATALOAD"));
		}

		m_selectionModel = getBean().getCompSelectionModel();

		m_prefixModel = getBean().getPrefixModel();
		m_validator = getModel().getStepValidator();

		// The combo is emptied and refilled on each entry from the prefix model.
		m_prefix.removeAllItems();
		String[] prefixes = m_prefixModel.getAllPrefixes();

		ArrayList<String> compList = new ArrayList<String>();
		m_editions.removeAllItems();
		// EBR databases get a visible edition combo filled from the model; all other types hide
		// it.
		if (getModel().getOptionsModel().getConnectionModel().getDatabaseType()
				.equalsIgnoreCase("EBR")) {
			m_editionLabel.setVisible(true);
			m_editions.setVisible(true);
			ArrayList<String> editions = new ArrayList<String>();
			editions = getModel().getEditions();
			for (int i = 0; i < editions.size(); i++) {
				m_editions.addItem(editions.get(i));
			}

		} else {
			m_editionLabel.setVisible(false);
			m_editions.setVisible(false);
		}
		// Without existing prefixes the existing-prefix radio cannot be chosen.
		if (prefixes.length == 0) {
			m_existingPrefix.setEnabled(false);
		}

		/*
		 * Disable the existing schema when only DEFAULT_PREFIX exist in
		 * database for LOAD / Generate Script.
		 */

		if (prefixes.length == 1
				&& (getBean().getLoadSelected() || getBean()
						.getGenerateScriptSelected())) {
			// In load or generate-script mode, a database whose only prefix is DEFAULT_PREFIX also
			// disables the existing-prefix radio.
			if ("DEFAULT_PREFIX".equals(prefixes[0])) {
				m_existingPrefix.setEnabled(false);
			}
		}

		// Check whether command line option applied
		String prefixFromCLI = getModel().getCommandLineParser()
				.getSchemaPrefix();

		// A command-line prefix that is not among the existing prefixes fills the new-prefix
		// field; one that exists is handled further down by selecting it in the combo.
		if (StringUtil.isNotEmpty(prefixFromCLI) && m_prefixField != null) {
			if (prefixes != null && !Arrays.asList(prefixes).contains(prefixFromCLI)) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"New Prefix From CommandLine :  " + prefixFromCLI);
				m_newPrefix.setSelected(true);
				m_prefixField.setText(prefixFromCLI);
				setInitialFocus(m_prefixField);
			}

		} else {
			int length = 0;
			if (prefixes != null) {
				length = prefixes.length;
			}
			String exprString = "DEV";
			// generate suffix of consecutive number after DEV
			int x = 0;
			// This loop picks the smallest free DEVn suffix. For example, with DEV and DEV1
			// present, x becomes 2 and the field shows DEV2. A bare DEV counts as suffix 0.
			while (length > 0
					&& Arrays.asList(prefixes).contains(x == 0 ? exprString : exprString + x)) {
				x++;
			}

			// The field exists only in these modes, so the DEVn proposal is applied only here;
			// when prefixing is disabled DEFAULT_PREFIX replaces it.
			if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {
				if (x == 0) {
					m_prefixField.setText("DEV");
				} else {
					m_prefixField.setText("DEV" + x);
				}
				if (!m_prefixModel.getPrefixSettingBean()
						.isSchemaPrefixEnabled()) {
					m_prefixField.setText("DEFAULT_PREFIX");
				}
			}
		}

		// Populate the existing prefixes
		String defaultPrefix = null;

		// Without prefixes the default selection is the NO_EXISTING_PREFIX message text, which is
		// not added as a combo item.
		if (prefixes == null || prefixes.length == 0) {
			defaultPrefix = RCUResource.getMessage("NO_EXISTING_PREFIX");
		} else if (prefixes.length == 1) {
			// The single prefix is added unless both load and generate-script flags are set and it
			// is DEFAULT_PREFIX; either way it becomes the default selection.
			if (!getBean().getLoadSelected() || !getBean().getGenerateScriptSelected()
					|| !("DEFAULT_PREFIX".equals(prefixes[0]))) {
				m_prefix.addItem(prefixes[0]);
			}
			defaultPrefix = prefixes[0];
		} else {
			// Several prefixes are sorted and the first one alphabetically becomes the default;
			// for example DEV1, QA, DEV sort to DEV, DEV1, QA and DEV is chosen.
			Arrays.sort(prefixes);
			for (int i = 0; i < prefixes.length; i++) {
				m_prefix.addItem(prefixes[i]);
			}
			defaultPrefix = prefixes[0];
		}

		m_prefix.setEditable(false);

		// Check whether command line option applied
		if (prefixes != null && Arrays.asList(prefixes).contains(prefixFromCLI)) {
			// A command-line prefix that exists switches the page to existing-prefix mode: the new
			// field is disabled, the combo shows that prefix, and its components are loaded into
			// the selection model.
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"Existing Prefix from CommandLine :  " + prefixFromCLI);
			if (m_newPrefix != null) {
				m_newPrefix.setSelected(false);
				m_newPrefix.requestFocus(false);
				m_prefixField.requestFocus(false);
				m_prefixField.setEnabled(false);
			}

			m_existingPrefix.setEnabled(true);
			m_existingPrefix.requestFocus(true);
			m_existingPrefix.setSelected(true);
			setInitialFocus(m_prefix);

			m_prefix.setSelectedItem(prefixFromCLI);
			m_prefixModel.setExistingPrefixToCompSelectionModel(prefixFromCLI);
		} else {
			// Without a matching command-line prefix the default is selected; data load mode
			// clears m_create so the default prefix is applied to the model instead of clicking
			// the new-prefix radio.
			m_prefix.setSelectedItem(defaultPrefix);
			// for incremental dataload mode
			if (getBean().getDataLoadSelected()) {
				m_create = false;
			}
			// doClick fires actionPerformed with NEW_PREFIX, which rebuilds the table for the
			// typed prefix.
			if (m_create) {
				m_newPrefix.doClick();
			} else {
				m_prefixModel
						.setExistingPrefixToCompSelectionModel(defaultPrefix);
			}

		}

		// initialize the table model.
		initTwoDModel();

		// get the total visible row count
		int rowCount = m_model.getExpandedRowCount();
		// Both counts are read once before the loops; the expanded count drives the selection
		// loops and the full count drives the group check at the end.
		int rowCount_new = m_model.getRowCount();

		// In drop mode, each ticked and enabled row from row 1 on has its parent expanded so it is
		// visible.
		if (getBean().getDropSelected()) {

			// Row 0 is the root and is skipped by this and the following loops.
			for (int n = 1; n < rowCount; n++) {

				boolean selected_drop = false;
				boolean enabled_drop = false;

				Object data = CompTreeUtils.getExpandedDataFromHGrid(
						m_table.getGrid(), 0, n);

				if (data != null && data instanceof CompTreeObject) {
					selected_drop = ((CompTreeObject) data).isSelected();

					enabled_drop = ((CompTreeObject) data).isNameEnabled();

					if (selected_drop && enabled_drop) {
						m_model.expandExpandedRow(m_model.getParentRow(n));
					}
				}

			}

		} else {

			// Retrieve components from cmdLineParser and add default selected
			// components and dependent components

			String[] componentsFromCLI = getModel().getCommandLineParser()
					.getComponents();
			// Parents of rows ticked from the command line, each kept once so its state can be
			// updated after the loop.
			ArrayList<CompTreeObject> parentCompTreeObj = new ArrayList<CompTreeObject>();

			// Get list of dependent components of components input over command
			// line
			if ((componentsFromCLI != null) && (componentsFromCLI.length > 0)) {
				// Each command-line component and, when requested, its dependents are added to
				// m_dependentComponents before the rows are scanned.
				for (String comp : componentsFromCLI) {

					getDependentComponents(comp);
				}
			}

			// iterate on each row and select the node for components input over
			// command line
			for (int i = 1; i < rowCount; i++) {
				// Per row: mandatory components are locked, command-line components are ticked,
				// and the resulting tick of each non-group component is written to the selection
				// model.
				boolean selected = false;
				boolean enabled = false;
				boolean mandatory = false;

				Object data = CompTreeUtils.getExpandedDataFromHGrid(
						m_table.getGrid(), 0, i);

				if (data != null && data instanceof CompTreeObject) {

					selected = ((CompTreeObject) data).isSelected();
					LoggingManager.getLogger().log(
							LoggingManager.LEVEL_TRACE,
							"Component: " + ((CompTreeObject) data).toString()
									+ " selected: " + selected);

					enabled = ((CompTreeObject) data).isNameEnabled();
					// Mandatory components are locked in the tree
					String compID = ((CompTreeObject) data).getId();
					mandatory = m_selectionModel.getComponentInfoBean(compID)
							.isMandatorySelected();
					// A mandatory row's name is disabled; when its check box would otherwise be
					// selectable it is also made read-only and counted for the mandatory note.
					if (mandatory) {
						((CompTreeObject) data).setNameEnabled(false);
						if (isCompSelectionEnabled(m_selectionModel
								.isExistingComponentSelected(((CompTreeObject) data)
										.getId()))) {
							((CompTreeObject) data).setReadOnly(true);
							compList.add(compID);

						}

					}

					// Rows named on the command line, or reached as their dependents, are ticked
					// and their parent is remembered.
					if (m_dependentComponents.contains(compID)) {

						if (!parentCompTreeObj.contains(((CompTreeObject) data)
								.getParent())) {
							parentCompTreeObj
									.add(((CompTreeObject) data).getParent());

						}

						((CompTreeObject) data).setSelected(true);
						selected = true;

						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,
								"Component:" + compID + " selected: "
										+ selected);
					}

					// Group rows are not written to the selection model because their state is
					// derived from their children.
					boolean isGroupingComp = "TRUE"
							.equalsIgnoreCase(m_selectionModel
									.getComponentInfoBean(compID)
									.getIsGroupingComponent());
					if (!isGroupingComp) {

						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,
								"ComponentID: " + compID);

						m_selectionModel.setComponentSelection(compID,
								selected);

					}
				}
			}

			// A remembered parent becomes fully ticked only when every child is ticked; other
			// parents keep their state.
			for (CompTreeObject obj : parentCompTreeObj) {
				if (obj.isAllChildrenSelected()) {
					obj.setSelected(true);
					obj.setPartialSelected(false);
				}
			}

			// The call is made for its effect on the root row's check box and the counter flags;
			// the filled map is not used afterwards.
			HashMap<String, Boolean> componentSelections = new HashMap<String, Boolean>();
			getComponentSelectionsInTree(componentSelections);

			// Dependents of default or mandatory components are ticked, selected groups are
			// expanded, and the schema column is updated for the chosen prefix, in that order.
			selectDependentsForDefaultSelected();
			expandSelectedComponentGroups();
			updateSchemaPrefix();
		}

		// Every row, expanded or not, is checked; a grouping row with no children is disabled, and
		// the casts require column 0 to hold a CompTreeObject in each row.
		for (int n = 1; n < rowCount_new; n++) {
			Object data = CompTreeUtils.getDataFromHGrid(m_table.getGrid(), 0,
					n);
			CompTreeObject[] children = ((CompTreeObject) data).getChildren();
			String compID = ((CompTreeObject) data).getId();
			boolean isGroupingComp = m_selectionModel
					.getComponentInfoBean(compID).isGroupingComponent();
			if ((children == null || children.length <= 0) && isGroupingComp) {
				((CompTreeObject) data).setNameEnabled(false);

			}

		}

		// The mandatory note is shown only outside drop mode and only when at least one mandatory
		// row was locked above.
		if (!getBean().getDropSelected() && compList.size() > 0) {
			m_mandatoryMsgLabel.setVisible(true);
		} else {
			m_mandatoryMsgLabel.setVisible(false);
		}

		// In load or generate-script mode with nothing ticked, Next is disabled and a warning is
		// shown.
		if ((getBean().getLoadSelected() || getBean().getGenerateScriptSelected())
				&& (!m_selectionModel.isAnyComponentsSelected())) {
			setCanAdvance(false);
			getModel().getMessageHandler().showMessage(
					RCUResource.getMessage("NO_COMP_SELECTION_WARNING"));
		}

		// Drop mode with no prefixes has nothing to drop, so Next is disabled with a message.
		if (getBean().getDropSelected() && prefixes.length == 0) {
			setCanAdvance(false);
			if (getBean().getDropSelected()) {
				getModel().getMessageHandler().showMessage(
						RCUResource.getMessage("NO_COMPONENT_SCHEMA_TO_DROP"));
			}
		}

		// Focus starts on the new-prefix field when creating and on the combo for drop and data
		// load.
		if (!getBean().getDropSelected() && !getBean().getDataLoadSelected()) {
			setInitialFocus(m_prefixField);
		} else {
			setInitialFocus(m_prefix);
		}
	}

	/**
	 * Adds the component and, if requested on the command line, all of its
	 * dependents to the list of dependent components.
	 */
	public void getDependentComponents(String compID) {

		// Level-order walk that adds compID and, only when the command-line parser asks for
		// dependents, every component reachable through dependents; for example A depends on B and
		// B on C gives A, B, C.
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
				" getDependentComponents for " + compID);

		Queue<String> queue = new LinkedList<String>(); // Level order iteration

		String comp = null;
		ComponentInfoBean compInfoBean = null;

		queue.add(compID);
		while (!queue.isEmpty()) {
			comp = queue.remove();

			// Each id is added to the list only once; entries stay from earlier calls because the
			// list is never cleared here.
			if (!m_dependentComponents.contains(comp)) {
				m_dependentComponents.add(comp);
			}

			// Without the dependents option only compID itself is added and the queue empties
			// after one step.
			if (getModel().getCommandLineParser()
					.selectDependentsForComponents()) {
				compInfoBean = m_selectionModel.getComponentInfoBean(comp);
				if (compInfoBean != null) {
					ArrayList<DependentBean> dependentsList = compInfoBean
							.getDependents();

					for (DependentBean bean : dependentsList) {
						queue.add(bean.getComponentId());
					}
				}
			}
		}

	}

	/**
	 * Called when the user sets this page to be active.
	 */
	@Override
	protected void onSetActive() {
		super.onSetActive();

		// On later visits with the existing-prefix radio chosen, the combo's prefix is applied to
		// the selection model again so it matches what the combo shows.
		if (!isFirstTime() && m_existingPrefix.isSelected() && m_prefixModel != null
				&& m_prefix != null && m_prefix.getSelectedItem() != null) {
			String currentSelectedPrefix = (String) m_prefix.getSelectedItem();
			m_prefixModel.setExistingPrefixToCompSelectionModel(currentSelectedPrefix);
		}

		// Use the instruction text as the accessible name of the wizard
		getWizard().getAccessibleContext().setAccessibleName(
				instructionLabel.getText());
	}

	// update the existing table selection model based on the chosen prefix
	private void refreshTable(String prefix) {
		// Sets the prefix, loads its components into the selection model and clears every
		// selection before rebuilding, because _getBaseComponents and the child builders read
		// these flags while building rows.
		m_prefixModel.setCurrentPrefix(prefix);
		m_prefixModel.setExistingPrefixToCompSelectionModel(prefix);
		m_selectionModel.setSelectionForAllComponents(false);

		initTwoDModel();
	}

	/**
	 * Update the model with the component selection in the page.
	 * 
	 * @return true - the update was successful false - the update could not be
	 *         done
	 */
	@Override
	protected boolean updateModel() {

		// Earlier messages are cleared and the page is marked valid before the checks below may
		// fail.
		UIMessageHandler.clearValidationMessage();
		setValid(true);

		String operation = null;
		// Maintaining the custom variables logic here based on option chosen
		if (getBean().getLoadSelected()) {
			// The operation name selects which custom variables each component offers, which
			// decides the next wizard sequence below.
			operation = "create";
		} else if (getBean().getDataLoadSelected()) {
			operation = "data_load";
		} else if (getBean().getGenerateScriptSelected()) {
			operation = "system_load";
		} else {
			operation = "drop";
		}
		// For EBR databases the chosen edition is saved to the connection model.
		if (getModel().getOptionsModel().getConnectionModel().getDatabaseType()
				.equalsIgnoreCase("EBR")) {
			getModel().getOptionsModel()
					.getConnectionModel()
					.setEdition(
							(String) m_editions
									.getSelectedItem());
		}
		// This piece of code updates the compSelectionModel with
		// components, prefix and schemas.

		if (!selectionSet()) {
			// selectionSet copies the tree into the models and reports its own errors; when it
			// fails the page stays.
			return false;
		}

		// Dropping selected schemas asks for confirmation; a reply of 1 shows the warning again
		// and the page stays.
		if (getBean().getDropSelected()
				&& (getBean().getCompSelectionModel()
						.getSelectedComponentIds().length > 0)) {
			int choice = getModel().getMessageHandler().showMessage(
					RCUResource.getMessage("REMOVE_SCHEMAS_WARNING"),
					3, 0, 0);
			if (choice == 1) {
				getModel().getMessageHandler().showMessage(
						RCUResource.getMessage("REMOVE_SCHEMAS_WARNING"),
						2);
				return false;
			}
		}

		// For DB2, schema user names longer than 8 characters are rejected.
		String dbType = getBean().getConnectionModel().getDatabaseType();

		// For the IBMDB2 type in load mode, schema users longer than 8 characters are gathered
		// into a comma list; for example DEV_LONGNAME and DEV_ABCDEFGH give
		// DEV_LONGNAME,DEV_ABCDEFGH once the trailing comma is cut.
		if ("IBMDB2".equals(dbType)) {
			if (getBean().getLoadSelected()) {
				String params_new = "";
				String username = "";
				for (int k = 0; k < getBean().getCompSelectionModel()
						.getSelectedComponentSchemas().length; k++) {
					username = getBean().getCompSelectionModel()
							.getSelectedComponentSchemas()[k];
					if (username != null && username.length() > 8) {
						params_new = params_new + username + ",";
					}
				}
				// The trailing comma is removed before the list is inserted into the error
				// message.
				if (params_new.length() > 1) {
					params_new = params_new.substring(0,
							params_new.lastIndexOf(","));
					StringBuffer errMsg = new StringBuffer(RCUResource.getMessage(
							"SCHEMA_USER_LENGTH_ERROR", params_new));
					getModel().getMessageHandler().showMessage(
							errMsg.toString(), 2);
					return false;
				}

			}
		}

		// to display custom variables in customVariablesPage
		int numCustomVars = 0;
		int value = 0;
		// Obtain list of selected components
		String[] selectedComps = getBean().getCompSelectionModel()
				.getSelectedComponentIds();
		// Sequencer 5 chooses the following pages: index 1 when any selected component has custom
		// variables for this operation, index 0 otherwise.
		DynamicSequencer dSequencer = RCUWizardNavigator
				.getDynamicSequencer(5);
		// For each of the components, see if it has custom prompts
		for (int i = 0; i < selectedComps.length; i++) {
			// Obtain the info bean for the selected component and get all
			// customvariables
			// for the chosen option

			ComponentInfoBean bean_comp = getBean().getCompSelectionModel()
					.getComponentInfoBean(selectedComps[i]);
			if (bean_comp != null) {
				numCustomVars = bean_comp.getCustomVariables(operation).size();

				// update schema username for sub components. a
				// sub component will take schema users from its base
				if (Rcu.IS_CONSOLIDATE_MODE && bean_comp.isSubComponent()) {
					// In consolidate mode a sub component takes its base component's schema user,
					// both as its schema user and for its additional schemas.
					String baseCompId = bean_comp.getSchemaBaseComponentId();
					if (baseCompId != null) {
						ComponentInfoBean baseComp = getBean().getCompSelectionModel()
								.getComponentInfoBean(baseCompId);
						bean_comp.setSchemaUser(baseComp.getSchemaUser());
						bean_comp.setConsolidateSchemaUserForAdditionalSchemas(baseComp.getSchemaUser());
					}
				}

			}
			// Add the num of custom variables for each of the components
			value += numCustomVars;
		}

		// If there are custom prompts for any of the component then show the
		// sequence index 1
		if (value > 0) {
			dSequencer.setSequenceIndex(1);// Custom Variable Window selected
			dSequencer.rechooseSequence(); // ensuring the right sequence
		} else {
			dSequencer.setSequenceIndex(0);
			dSequencer.rechooseSequence();
		}

		StepValidator validator = getModel().getStepValidator();
		// The step validator decides whether component selection passed; on failure the task
		// error, when present, is shown before the generic message with the log file path.
		if (!validator.isSelectComponentStepValidated()) {

			StringBuffer errMsg = new StringBuffer(RCUResource.getMessage(
					"RCU-6092", LoggingManager.getInstance()
							.getLogFileSpec()));
			if (getModel().getTaskErrorMsg() != null) {
				StringBuffer message = new StringBuffer();
				message.append(getModel().getTaskErrorMsg()).append("\n")
						.append(errMsg.toString());
				getModel().getMessageHandler().showMessage(message.toString(),
						2);
			} else {
				getModel().getMessageHandler().showMessage(errMsg.toString(),
						2);
			}
			return false;
		}

		// Get the tablespaces for selected components.
		// Also get the tablespace information for the parent
		// components of the chosen sub components
		if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected() || getBean().getDataLoadSelected()) {
			// A selected sub component whose base component is not selected has tablespace data
			// loaded for the base id under the base's schema user.
			List<String> selCompIds = Arrays.asList(selectedComps);
			for (String selCompId : selCompIds) {
				ComponentInfoBean compInfoBean = getBean()
						.getCompSelectionModel().getComponentInfoBean(
								selCompId);
				// If requested component is a sub component and its base
				// component is not selected by the user, fetch tablespace and
				// tablespace datafile information based on the parent
				// component.
				if (compInfoBean != null && compInfoBean.isSubComponent()
						&& (!selCompIds.contains(compInfoBean
								.getSchemaBaseComponentId()))) {
					LoggingManager.getLogger().log(
							LoggingManager.LEVEL_TRACE,
							"Finding tablespace of parent component : "
									+ compInfoBean.getSchemaBaseComponentId()
									+ " : "
									+ getBean().getCompSelectionModel()
											.getComponentInfoBean(
													compInfoBean
															.getSchemaBaseComponentId())
											.getSchemaUser());
					String parentSchemaOwner = getBean()
							.getCompSelectionModel().getComponentInfoBean(
									compInfoBean.getSchemaBaseComponentId())
							.getSchemaUser();
					Map<String, String> compIdOwner = new HashMap<String, String>();
					compIdOwner.put(compInfoBean.getSchemaBaseComponentId(),
							parentSchemaOwner);
					getBean().getSchemaBaseModel().populateTBSFromDatabase(
							compIdOwner);
				}
			}
		}

		//check if all the valid base components are selected for drop mode for sub components
		if (getBean().getDropSelected()) {
			// In drop mode, sub components that cannot be dropped alone and whose base is not
			// selected are collected, together with their base ids.
			StringBuffer invaildCompDropListStr = new StringBuffer();
			Set<String> baseCompDropList = new HashSet<String>();	
			List<String> selCompIds = Arrays.asList(selectedComps);
			for (int i = 0; i < selectedComps.length; i++) {
				ComponentInfoBean compInfoBean = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);
				//check all the base component of sub component selected
				if (compInfoBean != null && compInfoBean.isSubComponent() && !compInfoBean.canDropComponent() 
				//if base component is selected, base component may have dependency on other component
				//which may have sub comp.These will come in while dropping the base comp.
						&& !selCompIds.contains(compInfoBean
								.getSchemaBaseComponentId())) {
					if (StringUtil.isNotEmpty(invaildCompDropListStr.toString())) {
						invaildCompDropListStr.append(",");
					}
					invaildCompDropListStr.append(compInfoBean.getComponentId());
					baseCompDropList.add(compInfoBean.getSchemaBaseComponentId());
				}
			}
			// find the base components to be selected by user
			// sub component list is empty then allow drop operation
			if (StringUtil.isNotEmpty(invaildCompDropListStr.toString())) {
				// Example: sub component S1 under unselected base B gives the invalid list S1 and
				// the base list B, both put into the RCU-6254 message, and the page stays.
				StringBuffer baseCompDropListStr = new StringBuffer();
				for (String baseComp : baseCompDropList) {
					if (StringUtil.isNotEmpty(baseCompDropListStr.toString())) {
						baseCompDropListStr.append(",");
					}
					baseCompDropListStr.append(baseComp);
				}
				String errMsg = RCUResource.getErrorCauseAction("RCU-6254", null,
						new String[]{invaildCompDropListStr.toString()}, new String[] {
								baseCompDropListStr.toString() , invaildCompDropListStr.toString() });
				LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
						errMsg);
				getModel().getMessageHandler().showMessage(errMsg,
						2);
				return false;
			}	
		}
		return true;
	}

	/**
	 * Check whether all selected components from tree are non prefixable.
	 */
	private boolean allSelectedCompsNonPrefixable() {
		// Returns false as soon as a selected, enabled, non-group, non-sub, prefixable row is
		// found; rows whose check box is disabled are ignored, and row 0 is skipped.
		boolean retVal = true;
		boolean selected = false;
		boolean enabled = false;
		Object data = null;

		int rowCount = m_model.getExpandedRowCount();

		// iterate on each row and stop at the first selected prefixable
		// component
		for (int i = 1; i < rowCount && retVal; i++) {
			selected = false;
			enabled = false;
			data = CompTreeUtils.getExpandedDataFromHGrid(m_table.getGrid(), 0, i);

			if (data != null && data instanceof CompTreeObject) {
				selected = ((CompTreeObject) data).isSelected();
				enabled = ((CompTreeObject) data).isNameEnabled();

				if (selected && enabled) {
					String compID = ((CompTreeObject) data).getId();
					boolean isGroupingComp = "TRUE".equalsIgnoreCase(m_selectionModel
							.getComponentInfoBean(compID).getIsGroupingComponent());

					if (!isGroupingComp
							&& !m_selectionModel.getComponentInfoBean(compID).isSubComponent()
							&& m_prefixModel.isComponentPrefixable(compID)) {
						retVal = false;
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * Create Components, Prefix and Schemas for each of the components with the
	 * corresponding name from Model
	 * 
	 * @return boolean
	 * @description: This piece of code updates the compSelectionModel with
	 *               components, prefix and schemas.
	 */
	private boolean selectionSet() {
		// Commits any schema name still being edited so the column-1 values read below are
		// current.
		m_table.getGrid().commitCellEdit();

		// Default value of noPrefix is false
		// It is true only if selectedComps don't have prefix
		boolean noPrefix = false;
		String prefix = null;

		// With prefixing enabled the prefix comes from the radio and its control; otherwise the
		// command line's default prefix is used.
		if (m_prefixModel.getPrefixSettingBean().isSchemaPrefixEnabled()) {
			prefix = getPrefix();
		} else {
			prefix = getModel().getCommandLineParser().getDefaultPrefix();
		}

		if (m_prefixModel.getPrefixSettingBean().isSchemaPrefixEnabled()) {
			// An empty prefix fails in drop and data load mode; in load or generate-script mode it
			// is allowed only when every selected component is non-prefixable, and then the
			// default prefix in upper case is used.
			if (prefix == null || prefix.equals("")) {
				if (getBean().getDropSelected() || getBean().getDataLoadSelected()) {
					getModel().getMessageHandler().showMessage(
							RCUResource.getMessage("RCU-6012"),
							2);
					return false;
				} else if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {
					// selectedComps don't have prefix, then use default prefix
					if (allSelectedCompsNonPrefixable()) {
						noPrefix = true;
						prefix = getModel().getCommandLineParser()
								.getDefaultPrefix();
						prefix = prefix.toUpperCase();
					} else {
						getModel().getMessageHandler().showMessage(
								RCUResource.getMessage("RCU-6011"),
								2);
						return false;
					}
				}
			} else {
				// A new prefix in load or generate-script mode must be at most 12 characters and
				// start with a letter; for example 1DEV fails the pattern and DEV1 passes.
				if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {
					if (!m_existingPrefix.isSelected()) {
						String expr = "[a-zA-Z][a-zA-Z0-9]{0,12}";

						if (prefix.length() > PREFIX_MAX_LENGTH) {
							getModel()
									.getMessageHandler()
									.showMessage(
											RCUResource
													.getMessage("PREFIX_LENGTH_INVALID"),
											2);
							return false;
						}
						if (!prefix.matches(expr)) {
							getModel().getMessageHandler().showMessage(
									RCUResource.getMessage("RCU-6011"),
									2);
							return false;
						}
					}
				}
			}

			// for new prefix, verify before to see whether there is duplicate
			// prefix. If users select to use default prefix, then should not
			// check whether it's duplicate
			if ((getBean().getLoadSelected() || getBean().getGenerateScriptSelected())
					&& !m_existingPrefix.isSelected() && !noPrefix) {
				// A new prefix that already exists is rejected, except when the default prefix was
				// chosen because nothing is prefixable.
				if (m_prefixModel.prefixExists(prefix)) {
					getModel().getMessageHandler().showMessage(
							RCUResource.getMessage("RCU-6016"),
							2);
					return false;
				}
			}
		}

		// The prefix is set and every selection cleared, so only rows ticked in the loop below end
		// up selected.
		m_prefixModel.setCurrentPrefix(prefix);
		m_selectionModel.setSelectionForAllComponents(false);

		// get the total row count
		int rowCount = m_model.getExpandedRowCount();

		// iterate on each row and store the selection of each component
		for (int i = 1; i < rowCount; i++) {
			boolean selected = false;
			boolean enabled = false;
			boolean mandatory = false;

			Object data = CompTreeUtils.getExpandedDataFromHGrid(
					m_table.getGrid(), 0, i);

			// Rows without a CompTreeObject are skipped.
			if (data == null || !(data instanceof CompTreeObject)) {
				continue;
			}

			// A partial tick counts as selected, so a group or base with some ticked children is
			// recorded.
			selected = ((CompTreeObject) data).isSelected()
					|| ((CompTreeObject) data).isPartialSelected();
			String compID = ((CompTreeObject) data).getId();
			LoggingManager.getLogger().log(
					LoggingManager.LEVEL_TRACE,
					"Component: " + ((CompTreeObject) data).toString()
							+ " selected: " + selected);

			enabled = ((CompTreeObject) data).isNameEnabled();
			mandatory = m_selectionModel.getComponentInfoBean(compID)
					.isMandatorySelected();

			// In drop mode mandatory flags are ignored, so only enabled rows are processed.
			if (getBean().getDropSelected())
				mandatory = false;

			// If component is not enabled but it is mandatory then also it
			// should be processed and selected for schema creation and
			// validation purpose
			if (enabled || mandatory) {
				// Group rows are not written to the models; only real components get a selection
				// and schema.
				boolean isGroupingComp = "TRUE".equalsIgnoreCase(m_selectionModel
						.getComponentInfoBean(compID).getIsGroupingComponent());

				if (!isGroupingComp) {

					LoggingManager.getLogger().log(
							LoggingManager.LEVEL_TRACE,
							"ComponentID: " + compID);

					// For incremental dataload, a mandatory component that is
					// not among the existing components is de-selected.
					if (getBean().getDataLoadSelected() && mandatory
							&& !m_selectionModel.isExistingComponentSelected(compID)) {

						// In data load mode a mandatory component that is not among the existing
						// components is left unselected.
						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,
								"De-selecting " + compID + ". For incremental dataload the "
										+ "mandatory component is already existing.");
						selected = false;
					}
					// For load/generate scripts, if the mandatory component
					// is not prefixable then checks if its schema already
					// exists under the default prefix. If so do NOT add the
					// mandatory component again.
					if ((getBean().getLoadSelected() || getBean().getGenerateScriptSelected())
							&& mandatory && !m_selectionModel.getComponentInfoBean(compID).getSchemaPrefixable()) {
						// A mandatory component that is not schema-prefixable is left unselected
						// when DEFAULT_PREFIX already lists it.
						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,compID + " is not prefixable. Checking whether default prefix exists for same component");
						HashMap<String, String[]> mandatoryComponentsForPrefix = m_prefixModel
								.getCompsMapOfPrefix("DEFAULT_PREFIX");
						if (mandatoryComponentsForPrefix != null
								&& mandatoryComponentsForPrefix
										.containsKey(compID)) {
							LoggingManager.getLogger().log(
									LoggingManager.LEVEL_TRACE,
									compID
											+ " is non-prefixable and component schema already exists in "
											+ "the database. So mandatory component will not be added.");
							selected = false;
						}
					}
					// Since && binds tighter than ||, a component is written in every mode except
					// load or generate script with an existing prefix, where components already
					// existing under that prefix are skipped.
					if (!getBean().getLoadSelected() && !getBean().getGenerateScriptSelected()
							|| !m_prefixModel.prefixExists(prefix)
							|| m_prefixModel.prefixExists(prefix)
									&& !m_selectionModel.isExistingComponentSelected(compID)) {
						m_selectionModel.setComponentSelection(compID, selected);

						String schema;
						// The schema comes from column 1, either a CompFieldObject or a plain
						// string, and is stored in upper case with the upper-cased prefix.
						if (m_model.getExpandedData(1, i) instanceof CompFieldObject) {
							schema = ((CompFieldObject) m_model
									.getExpandedData(1, i)).toString();
						} else {
							schema = (String) m_model.getExpandedData(1, i);
						}

						m_prefixModel.setCompSchemas(compID, prefix.toUpperCase(),
								schema.toUpperCase());
					}
				}

			}

		}
		// If no component ends up selected, RCU-6015 is shown and the page stays.
		if (!m_selectionModel.isAnyComponentsSelected()) {
			getModel().getMessageHandler().showMessage(
					RCUResource.getMessage("RCU-6015"),
					1);
			return false;

		}

		return true;
	}

	/**
	 * Get all sub components of a component Get parent component id as input
	 * 
	 * @param parentCompId
	 * @return List of component bean
	 */
	private List<ComponentInfoBean> getAllSubComps(String parentCompId) {
		// Collects non-grouping components that are not base components and whose schema base id
		// matches parentCompId without case.
		List<ComponentInfoBean> list = new ArrayList<ComponentInfoBean>();
		String[] validComps = m_selectionModel.getValidComponentIds();

		for (String compId : validComps) {
			ComponentInfoBean compInfoBean = m_selectionModel
					.getComponentInfoBean(compId);

			if (!compInfoBean.isBaseComponent()
					&& compInfoBean.getSchemaBaseComponentId() != null) {
				if (compInfoBean.getSchemaBaseComponentId().equalsIgnoreCase(
						parentCompId) && !compInfoBean.isGroupingComponent()) {
					list.add(compInfoBean);
				}
			}
		}

		return list;
	}

	/**
	 * Get all sub components of group component Get parent component as input
	 * 
	 * @param parentCompInfo
	 * @param groupCompId
	 * @return List of component bean
	 */
	private List<ComponentInfoBean> getChildren(
			ComponentInfoBean parentCompInfo, String groupCompId) {
		// Collects components whose childOf matches the group id and whose schema base id matches
		// the parent's id, both compared without case.
		List<ComponentInfoBean> list = new ArrayList<ComponentInfoBean>();
		String[] validComps = m_selectionModel.getValidComponentIds();

		for (String ids : validComps) {
			ComponentInfoBean compInfoBean = m_selectionModel
					.getComponentInfoBean(ids);

			if (groupCompId.equalsIgnoreCase(compInfoBean.getChildOf())) {

				if (parentCompInfo.getComponentId().equalsIgnoreCase(
						compInfoBean.getSchemaBaseComponentId()))
					list.add(compInfoBean);
			}
		}

		return list;
	}

	// return the selected prefix for existing prefix or the newly entered
	// prefix
	private String getPrefix() {
		// Returns the combo's item when the existing-prefix radio is chosen, the field text in
		// load or generate-script mode otherwise, and null in the remaining cases.
		String prefix = null;
		if (m_existingPrefix.isSelected()) {
			prefix = (String) m_prefix.getSelectedItem();
		} else if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {
			prefix = m_prefixField.getText();
		}
		return prefix;
	}

	/**
	 * Mouse and key changes on the check-box column both end in handleDependentsOfSelectedComp.
	 */
	@Override
	public void handleDependents(MouseEvent e, Grid grid, int column, int row) {
		handleDependentsOfSelectedComp(grid, column, row);
	}

	@Override
	public void handleDependents(KeyEvent e, Grid grid, int column, int row) {
		handleDependentsOfSelectedComp(grid, column, row);
	}

	/**
	 * Handles the dependents of currently selected components and their base
	 * and sub components. After handling the dependents, it autoselects the
	 * dependent component. It also deselcts the component if it's base and
	 * dependent components are deselcted.
	 * 
	 * @param grid
	 * @param column
	 * @param row
	 */
	public void handleDependentsOfSelectedComp(Grid grid, int column, int row) {
		// Reacts to one row's check box: a newly ticked component pulls in its dependents, while
		// an unticked one produces a message listing selected components that still rely on it.
		ArrayList<ComponentInfoBean> compInfoList = getModel()
				.getRepConfigManager().getComponentInfoList();

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
				"Checking for Component Dependency.");

		// Next is enabled first; the unticked branch may disable it again.
		setCanAdvance(true);

		HashMap<String, Boolean> componentSelections = new HashMap<String, Boolean>();

		// The map is a snapshot of ticked rows before any change here; components missing from it
		// count as not selected.
		getComponentSelectionsInTree(componentSelections);

		Object currentComponent = CompTreeUtils.getDataFromHGrid(
				m_table.getGrid(), 0, row);

		// Ticked branch: the row is expanded and the ids to check are gathered from the row, its
		// children and, for a schema base parent, the members of each grouping child.
		if ((currentComponent instanceof CompTreeObject)
				&& (((CompTreeObject) currentComponent).isSelected() == true)) {

			m_model.expandRow(0, row);

			String currentComponentId = ((CompTreeObject) currentComponent)
					.getId();

			ComponentInfoBean currentCompInfo = m_selectionModel
					.getComponentInfoBean(currentComponentId);

			ArrayList<String> componentIds = new ArrayList<String>();
			componentIds.add(currentComponentId);

			// fetch the dependents of subcomps which are selected
			CompTreeObject[] children = ((CompTreeObject) currentComponent)
					.getChildren();

			if ((children != null) && (children.length > 0)) {

				for (int i = 0; i < children.length; i++) {

					if (children[i].getId() != null) {

						ComponentInfoBean childCompInfo = m_selectionModel
								.getComponentInfoBean(children[i].getId());

						componentIds.add(childCompInfo.getComponentId());

						if (currentCompInfo != null) {

							if (currentCompInfo.isSchemaBaseParent()
									&& (childCompInfo != null)
									&& childCompInfo.isGroupingComponent()) {

								List<ComponentInfoBean> subComps = getChildren(
										currentCompInfo,
										childCompInfo.getComponentId());

								if (subComps != null) {
									for (ComponentInfoBean subComp : subComps) {

										componentIds.add(subComp
												.getComponentId());
									}
								}
							}
						}
					}
				}
			}
			// Ids of every configured component; dependents not in this list are dropped before
			// use.
			ArrayList<String> componentIdList = new ArrayList<String>();
			for (int l = 0; l < compInfoList.size(); l++) {
				componentIdList.add(compInfoList.get(l).getComponentId());
			}

			// Dependents are ticked automatically only in load and generate-script mode.
			if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {

				for (int compCount = 0; compCount < componentIds.size(); compCount++) {
					currentComponentId = componentIds.get(compCount);

					ComponentInfoBean compInfoBean = m_selectionModel
							.getComponentInfoBean(currentComponentId);

					if (compInfoBean != null) {
						ArrayList<DependentBean> list = compInfoBean
								.getDependents();

						// Removing components which are not part of current component list
						int dependentListSize = list.size();
						ArrayList<DependentBean> dependentsList = new ArrayList<DependentBean>();
						for (int m = 0; m < dependentListSize; m++) {
							if (componentIdList.contains(list.get(m).getComponentId())) {
								dependentsList.add(list.get(m));
							}
						}
						// Adding sub-dependencies for the existing list of dependencies
						ArrayList<DependentBean> tempList = new ArrayList<DependentBean>();
						// Dependents of dependents are added two more levels deep without
						// filtering; for example A needs B, B needs C and C needs D gives B, C and
						// D for A.
						for (int i = 0; i < dependentsList.size(); i++) {
							ComponentInfoBean level1Bean = m_selectionModel
									.getComponentInfoBean(dependentsList.get(i)
											.getComponentId());
							ArrayList<DependentBean> level1Dependents = null;
							if (level1Bean != null) {
								// Add level one dependencies
								tempList.addAll(level1Bean.getDependents());

								level1Dependents = level1Bean.getDependents();

								for (int j = 0; j < level1Dependents.size(); j++) {
									// Add level two dependencies
									ComponentInfoBean level2Bean =
											m_selectionModel.getComponentInfoBean(
													level1Dependents.get(j).getComponentId());

									if (level2Bean != null) {
										tempList.addAll(level2Bean.getDependents());
									}
								}
							}
						}
						dependentsList.addAll(tempList);

						// Maps each dependent id to its alternative id; a later entry for the same
						// id overwrites an earlier one.
						HashMap<String, String> dependentsMap = new HashMap<String, String>();

						for (DependentBean dep : dependentsList) {
							dependentsMap.put(dep.getComponentId(),
									dep.getAltComponentId());
						}

						int rowCount = m_model.getExpandedRowCount();

						for (int i = 0; i < rowCount; i++) {
							Object data = CompTreeUtils
									.getExpandedDataFromHGrid(m_table.getGrid(),
											0, i);
							if (data != null && data instanceof CompTreeObject) {

								boolean selected = ((CompTreeObject) data)
										.isSelected();
								boolean enabled = ((CompTreeObject) data)
										.isNameEnabled();

								String compID = ((CompTreeObject) data).getId();

								boolean isMandatory = false;

								ComponentInfoBean infoBean = m_selectionModel
										.getComponentInfoBean(compID);

								if (infoBean != null) {
									isMandatory = infoBean
											.isMandatorySelected();
								}

								// An enabled, unticked dependent is ticked unless its alternative
								// was already ticked in the snapshot, and its parent becomes fully
								// or partly ticked to match.
								if (enabled && dependentsMap.containsKey(compID)
										&& !selected) {
									m_model.expandExpandedRow(m_model
											.getParentRow(i));

									String altComponentId = dependentsMap
											.get(compID);

									boolean altComponentSelected = false;

									if (altComponentId != null) {
										Boolean boolObj = componentSelections
												.get(altComponentId);
										if (boolObj != null)
											altComponentSelected = boolObj;
									}

									if (altComponentId == null
											|| !altComponentSelected) {
										((CompTreeObject) data)
												.setSelected(true);
										CompTreeObject parent = ((CompTreeObject) data)
												.getParent();
										if (parent != null)
											if (parent.isAllChildrenSelected()) {
												parent.setSelected(true);
											} else {
												parent.setPartialSelected(true);
											}
									}
								}
								// Mandatory rows are ticked again during each scan.
								if (isMandatory) {
									((CompTreeObject) data).setSelected(true);
								}
							}
						}

					}
				}
			}
			UIMessageHandler.clearValidationMessage();
			setValid(true);
		} else {
			// Unticked branch: an empty snapshot means nothing is selected, so a warning is shown
			// and Next is disabled.
			if (componentSelections.isEmpty()) {
				getModel().getMessageHandler().showMessage(
						RCUResource.getMessage("RCU-6015"),
						1);
				setCanAdvance(false);
			}

			// The ids checked are the unticked row and its direct children.
			String currentComponentId = ((CompTreeObject) currentComponent)
					.getId();

			ArrayList<String> componentIds = new ArrayList<String>();
			componentIds.add(currentComponentId);

			// fetch the dependents of subcomps which are selected
			CompTreeObject[] children = ((CompTreeObject) currentComponent)
					.getChildren();

			if ((children != null) && (children.length > 0)) {

				for (int i = 0; i < children.length; i++) {

					if (children[i].getId() != null) {

						componentIds.add(children[i].getId());
					}
				}
			}

			String[] validCompIds = m_selectionModel.getValidComponentIds();
			ArrayList<String> compList = new ArrayList<String>();

			// Only components still ticked in the snapshot are tested.
			for (int i = 0; i < validCompIds.length; i++) {

				Boolean boolObj = componentSelections.get(validCompIds[i]);

				boolean componentSelected = false;

				if (boolObj != null)
					componentSelected = boolObj;

				if (componentSelected) {
					for (int compCount = 0; compCount < componentIds.size(); compCount++) {
						currentComponentId = componentIds.get(compCount);

						// In load or generate-script mode a ticked component is listed when it
						// depends on the unticked one and neither the dependency nor the unticked
						// id is ticked; break lists it once.
						if (m_selectionModel.getComponentInfoBean(
								validCompIds[i]).isComponentAltDepOrDependentOn(
								currentComponentId)) {

							if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {

								String tempId = m_selectionModel
										.getComponentInfoBean(validCompIds[i])
										.getDependentComponentId(
												currentComponentId);

								if (tempId == null) {
									tempId = m_selectionModel
											.getComponentInfoBean(
													validCompIds[i])
											.getDependentAltComponentId(
													currentComponentId);
								}
								boolean dependentSelected = false;
								boolean altDependentSelected = false;

								boolObj = componentSelections.get(tempId);

								if (boolObj != null)
									dependentSelected = boolObj;

								boolObj = componentSelections
										.get(currentComponentId);

								if (boolObj != null)
									altDependentSelected = boolObj;

								if (!dependentSelected && !altDependentSelected) {
									compList.add(validCompIds[i]);

									break;
								}
							}
						} else if (getBean().getDropSelected()
								&& m_selectionModel.getComponentInfoBean(
										currentComponentId) != null) {

							// In drop mode the direction is reversed: a ticked component is listed
							// when the unticked one depends on it and neither the dependency nor
							// the unticked id is ticked.
							if (m_selectionModel.getComponentInfoBean(
									currentComponentId)
									.isComponentAltDepOrDependentOn(
											validCompIds[i])) {

								String tempId = m_selectionModel
										.getComponentInfoBean(currentComponentId)
										.getDependentComponentId(
												validCompIds[i]);

								if (tempId == null) {
									tempId = m_selectionModel
											.getComponentInfoBean(
													currentComponentId)
											.getDependentAltComponentId(
													validCompIds[i]);
								}

								boolean dependentSelected = false;
								boolean altDependentSelected = false;

								boolObj = componentSelections.get(tempId);

								if (boolObj != null)
									dependentSelected = boolObj;

								boolObj = componentSelections
										.get(currentComponentId);

								if (boolObj != null)
									altDependentSelected = boolObj;

								if (!dependentSelected && !altDependentSelected) {
									compList.add(validCompIds[i]);
								}
							}
						}
					}
				}
			}

			if (compList.size() > 0) {

				// params[0] is the display name of currentComponentId and params[1] the display
				// names of the listed components, one per line; only a message is shown and no
				// tick is changed.
				String[] params = new String[2];

				params[0] = m_selectionModel
						.getComponentInfoBean(currentComponentId)
						.getNLSDisplay();
				params[1] = "";

				for (int i = 0; i < compList.size(); i++) {
					params[1] += m_selectionModel.getComponentInfoBean(
							compList.get(i)).getNLSDisplay()
							+ "\n";
				}

				if (getBean().getDropSelected()) {
					getModel().getMessageHandler()
							.showMessage(
									RCUResource.getMessage(
											"DEPENDENT_DESELECTED_DROP", params),
									1);
				} else {

					getModel().getMessageHandler().showMessage(
							RCUResource.getMessage("DEPENDENT_DESELECTED",
									params),
							1);
				}

			}
		}

		// Schema names are recomputed for the new ticks except in drop mode, and selected groups
		// are then expanded.
		if (!getBean().getDropSelected()) {
			updateSchemaPrefix();
		}

		expandSelectedComponentGroups();

	}

	/**
	 * Returns list of components selected in the result tree.
	 * 
	 * @param componentSelections
	 *            List for appending component entries with status selected or
	 *            not.
	 */
	private void getComponentSelectionsInTree(HashMap<String, Boolean> componentSelections) {
		// Fills the map with ticked rows by id and keeps the root row's check box in step with the
		// others, using counter and count_new across calls.
		int rowCount = m_model.getExpandedRowCount();
		String currCompID = null;
		Object data_top = CompTreeUtils.getExpandedDataFromHGrid(m_table.getGrid(), 0, 0);
		// Counts ticked non-root rows; once it equals rowCount - 1, all rows under the root are
		// ticked and the root is ticked too.
		int selected_counter = 0;
		for (int i = 0; i < rowCount; i++) {
			Object data = CompTreeUtils.getExpandedDataFromHGrid(m_table.getGrid(), 0, i);
			String compID = ((CompTreeObject) data).getId();
			boolean selected = ((CompTreeObject) data).isSelected();
			if (compID == "") {
				if (selected) {
					// First pass with the root ticked: every row is ticked, expanded and recorded,
					// both flags become false, and the method returns at once.
					if (counter) {
						count_new = false;
						counter = false;
						for (int j = 1; j < rowCount; j++) {
							data = CompTreeUtils.getExpandedDataFromHGrid(m_table
									.getGrid(), 0, j);
							((CompTreeObject) data).setSelected(true);
							m_model.expandRow(0, j);

							boolean selected1 = ((CompTreeObject) data).isSelected();
							// Each entry is put under the id of its own row.
							componentSelections.put(((CompTreeObject) data).getId(), new Boolean(selected1));

						}
						// On a later pass with the root still ticked, counter is false, so both
						// flags are reset to true instead.
						return;
					} else {

						count_new = true;
						counter = true;
					}
				} else {
					// The root was ticked on an earlier pass and is now unticked: every row is
					// recorded with its current tick and the flags return to true.
					if (!count_new) {

						counter = true;
						boolean isMandatory = false;
						for (int j = 1; j < rowCount; j++) {
							data = CompTreeUtils.getExpandedDataFromHGrid(m_table
									.getGrid(), 0, j);
							currCompID = ((CompTreeObject) data).getId();
							if (currCompID != null) {
								ComponentInfoBean infoBean = m_selectionModel
										.getComponentInfoBean(currCompID);
								if (infoBean != null) {
									isMandatory = infoBean.isMandatorySelected();
								}

							}

							boolean selected2 = ((CompTreeObject) data).isSelected();
							componentSelections.put(currCompID, new Boolean(selected2));
						}
						count_new = true;
					}
				}
			} else {
				// Non-root rows are recorded only when ticked, so callers treat a missing id as
				// not selected.
				if (selected) {
					selected_counter = selected_counter + 1;
					componentSelections.put(compID, new Boolean(selected));
				}

			}
			// The root's tick is decided again after every row; for example with rows 1 to 3 all
			// ticked in a 4-row tree, the count reaches 3 and the root is ticked.
			if (selected_counter == rowCount - 1) {
				((CompTreeObject) data_top).setSelected(true);
				count_new = false;

			} else {
				((CompTreeObject) data_top).setSelected(false);
			}

		}

	}

	/**
	 * After each change in rows, need to update the current prefix to the
	 * prefix model. Once the prefix names changed, need to update the schema
	 * name of each checked components.
	 */
	private void updateSchemaPrefix() {
		// Rewrites the schema column so each ticked prefixable row carries the current prefix and
		// each unticked row carries the bare name.
		String prefixStr = null;
		String prefix = null;
		int rowCount = m_model.getExpandedRowCount();
		CompFieldObject compFieldObj = null;

		// The prefix comes from the same controls as getPrefix; when there is none, the column is
		// left as it is.
		if (m_existingPrefix.isSelected()) {
			prefix = (String) m_prefix.getSelectedItem();
		} else if (getBean().getLoadSelected() || getBean().getGenerateScriptSelected()) {
			prefix = m_prefixField.getText();
		}

		if (prefix == null) {
			return;
		}

		// check Group base component
		for (int i = 0; i < rowCount; i++) {
			if (m_model.getExpandedData(1, i) instanceof CompFieldObject) {
				compFieldObj = (CompFieldObject) m_model.getExpandedData(1, i);
			} else {
				compFieldObj = new CompFieldObject("",
						(String) m_model.getExpandedData(1, i), true);
			}

			boolean fieldEnabled = compFieldObj.isFieldEnabled();
			String compID = compFieldObj.getId();

			// A non-root row with an empty id takes its id from the selection model's getCompID(i
			// - 1).
			if (i > 0 && (compID == null || compID.equals(""))) {
				compID = m_selectionModel.getCompID(i - 1);
			}
			boolean addPrefix = false;
			if (compID != null) {
				ComponentInfoBean bean = m_selectionModel.getComponentInfoBean(compID);
				if (bean != null) {
					boolean isGroupingComp = "TRUE".equalsIgnoreCase(bean
							.getIsGroupingComponent());
					boolean isSchemaBase = bean.isSchemaBaseParent();

					// Grouping rows that are not schema base parents and sub components get no
					// prefix; other prefixable components do.
					if ((isGroupingComp && !isSchemaBase) || bean.isSubComponent()) {
						// Don't prefix schema for sub components
					} else if (m_prefixModel.isComponentPrefixable(compID)) {
						addPrefix = true;
					}
				}
			}
			// Rows beyond the root whose component is a sub component or not prefixable are
			// skipped even when their field is enabled.
			if (fieldEnabled || addPrefix) {
				if (i > 0
						&& (m_selectionModel.getComponentInfoBean(compID)
								.isSubComponent() || !m_prefixModel
								.isComponentPrefixable(compID)))
					continue;

				String schema = (compFieldObj != null && compFieldObj
						.toString() != null) ? compFieldObj.toString().trim()
						: "";
				String schema_user = m_selectionModel.getComponentInfoBean(
						compID).getSchemaUser();

				String schema_new;

				// The old prefix is cut at the first underscore unless the name equals the bean's
				// schema user or the id, or the last seen prefix is empty; example: DEV_MDS with
				// old prefix DEV gives MDS.
				int index = schema.indexOf("_");

				if (schema.equals(schema_user) || schema.equals(compID)
						|| m_counter1.equals("")) {
					schema_new = schema;
				} else {
					if (index > -1) {
						schema_new = schema.substring(index + 1);
					} else {
						schema_new = schema;
					}
				}

				// An empty prefix adds nothing; any other prefix is followed by an underscore.
				if (prefix != null) {
					if (prefix.equals("")) {
						prefixStr = prefix;
					} else {
						prefixStr = prefix + "_";
					}
				}

				boolean selected = false;

				Object data = CompTreeUtils.getExpandedDataFromHGrid(
						m_table.getGrid(), 0, i);

				if (data != null && data instanceof CompTreeObject) {
					selected = ((CompTreeObject) data).isSelected()
							|| ((CompTreeObject) data).isPartialSelected();
				}

				// A ticked row not yet starting with the new prefix gets it, so MDS under QA
				// becomes QA_MDS; a prefix containing an underscore leaves the name unchanged.
				if (selected && !schema_new.startsWith(prefixStr)) {
					if (index > -1) { // Schema user contains prefix.

						if (prefix.indexOf("_") >= 0) {
							// If default prefix length >=1 with _ is used,
							// do not concate
						} else {
							m_model.setExpandedData(1, i,
									new CompFieldObject(compID, prefixStr
											+ schema_new, fieldEnabled));
						}
					} else {
						if (prefix.indexOf("_") >= 0) {
							// In case of update for schema without prefix
							// and default prefix, dont change schema name
						} else {
							m_model.setExpandedData(1, i,
									new CompFieldObject(compID, prefixStr
											+ schema, fieldEnabled));
						}
					}
				} else {
					// Unticked rows and rows already carrying the prefix are stored with the
					// stripped name.
					m_model.setExpandedData(1, i, new CompFieldObject(
							compID, schema_new, fieldEnabled));
				}
			}

			// Assigned after every row, so from the second row on the underscore test above reads
			// the current prefix.
			m_counter1 = prefix;
		}
	}

	/*
	 * select dependent for the components which are already selected.
	 */
	public void selectDependentsForDefaultSelected() {
		// In load or generate-script mode, ticks the dependents of each default or mandatory
		// component, up to two levels deep, using the same alternative rule as
		// handleDependentsOfSelectedComp.
		boolean selected;
		String[] validComps = m_selectionModel.getValidComponentIds();
		ArrayList<DependentBean> dependentsList;
		ArrayList<DependentBean> tempList;
		HashMap<String, String> dependentsMap;
		// get the total visible row count
		int rowCount = m_model.getExpandedRowCount();
		// This walks every valid component.
		for (int l = 0; l < validComps.length; l++) {
			// The mode test is inside the loop, so in other modes no component passes and nothing
			// changes.
			if ((m_selectionModel.getComponentInfoBean(validComps[l])
					.isDefaultSelected()
					|| m_selectionModel.getComponentInfoBean(validComps[l])
							.isMandatorySelected())
					&& (getBean().getLoadSelected()
							|| getBean().getGenerateScriptSelected())) {
				ComponentInfoBean compInfoBean = m_selectionModel
						.getComponentInfoBean(validComps[l]);
				if (compInfoBean != null) {
					// to get all the dependencies in case of level1 i.e.
					// dependency of dependent comps
					dependentsList = compInfoBean.getDependents();
					tempList = new ArrayList<DependentBean>();
					for (int m = 0; m < dependentsList.size(); m++) {
						ComponentInfoBean level1Bean = m_selectionModel
								.getComponentInfoBean(dependentsList.get(m)
										.getComponentId());
						tempList.addAll(level1Bean.getDependents());
						ArrayList<DependentBean> level1Dependents = level1Bean
								.getDependents();
						for (int k = 0; k < level1Dependents.size(); k++) {
							ComponentInfoBean level2Bean = m_selectionModel
									.getComponentInfoBean(level1Dependents
											.get(k).getComponentId());
							tempList.addAll(level2Bean.getDependents());
						}
					}
					dependentsList.addAll(tempList);

					dependentsMap = new HashMap<String, String>();

					for (DependentBean dep : dependentsList) {
						dependentsMap.put(dep.getComponentId(),
								dep.getAltComponentId());
					}

					for (int n = 0; n < rowCount; n++) {
						Object data = CompTreeUtils
								.getExpandedDataFromHGrid(m_table.getGrid(),
										0, n);
						if (data != null && data instanceof CompTreeObject) {

							selected = ((CompTreeObject) data).isSelected();
							boolean enabled = ((CompTreeObject) data)
									.isNameEnabled();

							String compID = ((CompTreeObject) data).getId();
							if (enabled
									&& dependentsMap.containsKey(compID)
									&& !selected) {

								// A fresh snapshot is taken for each row to be ticked, so ticks
								// made earlier in this loop count when testing alternatives.
								HashMap<String, Boolean> componentSelections = new HashMap<String, Boolean>();
								getComponentSelectionsInTree(componentSelections);
								m_model.expandExpandedRow(m_model
										.getParentRow(n));
								String altComponentId = dependentsMap
										.get(compID);
								boolean altComponentSelected = false;
								if (altComponentId != null) {
									Boolean boolObj = componentSelections
											.get(altComponentId);
									if (boolObj != null)
										altComponentSelected = boolObj;
								}
								if (altComponentId == null
										|| !altComponentSelected) {
									((CompTreeObject) data)
											.setSelected(true);
									CompTreeObject parent = ((CompTreeObject) data)
											.getParent();
									if (parent != null)
										if (parent.isAllChildrenSelected()) {
											parent.setSelected(true);
										} else {
											parent.setPartialSelected(true);
										}
								}
							}
						}

					}
				}
				// The loop index over component ids is used as a row index, and that row is
				// expanded only when it exists.
				if (l < m_model.getExpandedRowCount()) {
					m_model.expandExpandedRow(l);
				}
			}

		}
	}

	/**
	 * Select dependent for existing component. Traversal of the tree makes sure
	 * that the expanded group node is displayed.
	 */
	public void selectDependentsForExistingComponents() {
		// Same dependent ticking as selectDependentsForDefaultSelected, but started from
		// non-grouping components that exist under the selected prefix or are mandatory.
		boolean selected;
		String[] validComps = m_selectionModel.getValidComponentIds();
		ArrayList<DependentBean> dependentsList;
		ArrayList<DependentBean> tempList;
		HashMap<String, String> dependentsMap;
		// get the total visible row count
		int rowCount = m_model.getExpandedRowCount();
		for (int l = 0; l < validComps.length; l++) {
			// Grouping components are skipped because their state comes from their children.
			if (!m_selectionModel.getComponentInfoBean(validComps[l])
					.isGroupingComponent()
					&& (m_selectionModel
							.isExistingComponentSelected(validComps[l]) || m_selectionModel
							.getComponentInfoBean(validComps[l])
							.isMandatorySelected())) {
				if (getBean().getLoadSelected()
						|| getBean().getGenerateScriptSelected()) {
					ComponentInfoBean compInfoBean = m_selectionModel
							.getComponentInfoBean(validComps[l]);
					if (compInfoBean != null) {
						// to get all the dependencies in case of level1 i.e.
						// dependency of dependent comps
						dependentsList = compInfoBean.getDependents();
						tempList = new ArrayList<DependentBean>();
						for (int m = 0; m < dependentsList.size(); m++) {
							ComponentInfoBean level1Bean = m_selectionModel
									.getComponentInfoBean(dependentsList.get(m)
											.getComponentId());
							tempList.addAll(level1Bean.getDependents());
							ArrayList<DependentBean> level1Dependents = level1Bean
									.getDependents();
							for (int k = 0; k < level1Dependents.size(); k++) {
								ComponentInfoBean level2Bean = m_selectionModel
										.getComponentInfoBean(level1Dependents
												.get(k).getComponentId());
								tempList.addAll(level2Bean.getDependents());
							}
						}
						dependentsList.addAll(tempList);

						dependentsMap = new HashMap<String, String>();

						for (DependentBean dep : dependentsList) {
							dependentsMap.put(dep.getComponentId(),
									dep.getAltComponentId());
						}

						for (int n = 0; n < rowCount; n++) {
							Object data = CompTreeUtils
									.getExpandedDataFromHGrid(m_table.getGrid(),
											0, n);
							if (data != null && data instanceof CompTreeObject) {

								selected = ((CompTreeObject) data).isSelected();
								boolean enabled = ((CompTreeObject) data)
										.isNameEnabled();

								String compID = ((CompTreeObject) data).getId();
								if (enabled
										&& dependentsMap.containsKey(compID)
										&& !selected) {

									HashMap<String, Boolean> componentSelections = new HashMap<String, Boolean>();
									getComponentSelectionsInTree(componentSelections);
									m_model.expandExpandedRow(m_model
											.getParentRow(n));
									String altComponentId = dependentsMap
											.get(compID);
									boolean altComponentSelected = false;
									if (altComponentId != null) {
										Boolean boolObj = componentSelections
												.get(altComponentId);
										if (boolObj != null)
											altComponentSelected = boolObj;
									}
									if (altComponentId == null
											|| !altComponentSelected) {
										((CompTreeObject) data)
												.setSelected(true);
										CompTreeObject parent = ((CompTreeObject) data)
												.getParent();
										if (parent != null)
											if (parent.isAllChildrenSelected()) {
												parent.setSelected(true);
											} else {
												parent.setPartialSelected(true);
											}
									}
								}
							}

						}
					}
				}
			}

		}
	}

	/**
	 * Handles the radios and the prefix combo: each change rebuilds the table for the chosen
	 * prefix, and every handled event then re-locks ticked mandatory rows.
	 */
	public void actionPerformed(ActionEvent evt) {

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
		// Events are handled only when isSelected() is true, which filters the combo events fired
		// while initializePage fills it.
		if (isSelected()) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"Action event: " + evt.getActionCommand());
			// Switching to the existing prefix rebuilds the tree for the combo's prefix, enables
			// the combo, disables the new field and, in load or generate-script mode, ticks
			// dependents and updates schema names.
			if (evt.getActionCommand().equals(_EXISTING_PREFIX)
					&& !_EXISTING_PREFIX.equals(m_currentActionCommand)) {
				m_currentActionCommand = evt.getActionCommand();
				refreshTable((String) m_prefix.getSelectedItem());
				m_prefix.setEnabled(true);
				m_prefixField.setEnabled(false);
				if (getBean().getLoadSelected()
						|| getBean().getGenerateScriptSelected()) {

					selectDependentsForExistingComponents();
					updateSchemaPrefix();
				}
				getWizard().enableNextAndRoadMap();

			} else if (evt.getActionCommand().equals(_NEW_PREFIX)
					&& !_NEW_PREFIX.equals(m_currentActionCommand)) {
				// Switching to a new prefix rebuilds with an empty prefix when the typed text
				// names an existing prefix, so no existing components are loaded for it.
				m_currentActionCommand = evt.getActionCommand();

				if (m_prefixField.getText() != null
						&& m_prefixModel
								.prefixExists(m_prefixField.getText())) {
					refreshTable("");

				} else {

					refreshTable(m_prefixField.getText());
				}
				m_prefix.setEnabled(false);
				m_prefixField.setEnabled(true);
				// Setting the field to its own text fires the document listener, so insertUpdate
				// recomputes the schema column before updateSchemaPrefix runs.
				m_prefixField.setText(m_prefixField.getText());
				getWizard().enableNextAndRoadMap();
				updateSchemaPrefix();

			} else if (evt.getActionCommand().equals(_PREFIX_CHANGED)) {
				// A combo change rebuilds the tree on every event, with no check against the
				// previous command.
				refreshTable((String) m_prefix.getSelectedItem());

				if (getBean().getLoadSelected()
						|| getBean().getGenerateScriptSelected()) {

					selectDependentsForExistingComponents();
					updateSchemaPrefix();
				}
				getWizard().enableNextAndRoadMap();
			}
			boolean showMandatoryMsg = false;

			// get the total visible row count
			int rowCount = m_model.getExpandedRowCount();

			// need to disable the mandatory warning msg if there is no checked
			// mandatory component
			for (int i = 0; i < rowCount; i++) {
				// After any handled event, ticked rows are expanded, and ticked mandatory rows
				// outside drop mode are locked and, when selectable, made read-only and counted
				// for the note.
				boolean selected = false;
				boolean mandatory = false;
				Object data = CompTreeUtils.getExpandedDataFromHGrid(
						m_table.getGrid(), 0, i);
				if (data != null) {
					selected = ((CompTreeObject) data).isSelected()
							|| ((CompTreeObject) data).isPartialSelected();
					String compID = ((CompTreeObject) data).getId();
					if (compID != null && compID.length() > 0) {
						mandatory = m_selectionModel.getComponentInfoBean(
								compID).isMandatorySelected();
					}
				}
				if (selected) {
					if (mandatory && !getBean().getDropSelected()) {
						((CompTreeObject) data).setNameEnabled(false);
						if (isCompSelectionEnabled(m_selectionModel
								.isExistingComponentSelected(((CompTreeObject) data)
										.getId()))) {
							((CompTreeObject) data).setReadOnly(true);
							showMandatoryMsg = true;
						}
					}
					m_model.expandExpandedRow(i);
				}
			}
			// The mandatory note is shown only if at least one locked mandatory row was found in
			// this pass.
			m_mandatoryMsgLabel.setVisible(showMandatoryMsg);
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "End.");
	}

	/**
	 * Expands each ticked or partly ticked row that is a grouping component or a schema base
	 * parent.
	 */
	private void expandSelectedComponentGroups() {

		// get the total visible row count
		int rowCount = m_model.getExpandedRowCount();

		for (int i = 0; i < rowCount; i++) {
			boolean selected = false;
			Object data = CompTreeUtils.getExpandedDataFromHGrid(
					m_table.getGrid(), 0, i);
			if (data != null) {
				selected = ((CompTreeObject) data).isSelected()
						|| ((CompTreeObject) data).isPartialSelected();
				if (selected) {
					String compID = ((CompTreeObject) data).getId();
					ComponentInfoBean bean = m_selectionModel
							.getComponentInfoBean(compID);
					if (bean != null) {
						boolean isGroupingComp = "TRUE"
								.equalsIgnoreCase(bean.getIsGroupingComponent());
						boolean isSchemaBase = bean.isSchemaBaseParent();
						if (isGroupingComp || isSchemaBase) {
							m_model.expandExpandedRow(i);
						}
					}
				}
			}
		}
	}

	public void componentResized(ComponentEvent e) {
		// Only the table's resizes refit the columns; resizes of the instruction label are
		// ignored.
		if (e.getComponent() == m_table) {
			Layout.resizeColumnToFitTable(m_table, 0, _FIRST_COLUMN_WIDTH);
			Layout.resizeColumnToFitTable(m_table, 1, _SECOND_COLUMN_WIDTH);
		}
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * @see oracle.bali.ewt.table.TableResizeListener#columnResizing(TableEvent)
	 */
	public void columnResizing(TableEvent e) {
	}

	/**
	 * @see oracle.bali.ewt.table.TableResizeListener#columnResized(TableEvent)
	 */
	public void columnResized(TableEvent e) {
		// After the user resizes a column, the table is refit and both columns are stretched again
		// from their base widths.
		Layout.resizeSpreadTable(m_table, _SECOND_COLUMN_WIDTH);

		Layout.resizeColumnToFitTable(m_table, 0, _FIRST_COLUMN_WIDTH);
		Layout.resizeColumnToFitTable(m_table, 1, _SECOND_COLUMN_WIDTH);
	}

	/**
	 * @see oracle.bali.ewt.table.TableResizeListener#rowResizing(TableEvent)
	 */
	public void rowResizing(TableEvent e) {

	}

	/**
	 * @see oracle.bali.ewt.table.TableResizeListener#rowResized(TableEvent)
	 */
	public void rowResized(TableEvent e) {

	}

	/**
	 * Called when text is entered into the New Prefix text field To keep the
	 * first part of Schema as it is.
	 */
	public void insertUpdate(DocumentEvent e) {
		// Rewrites the schema column as the new prefix is typed, stripping the previous prefix
		// (m_counter) and adding the new one to ticked rows.
		Object source = e.getDocument();
		String prefixStr = null;
		if (source == m_prefixField.getDocument()) {
			// The typed text is trimmed before use.
			String prefix = m_prefixField.getText().trim();
			int rowCount = m_model.getExpandedRowCount();
			CompFieldObject compFieldObj = null;

			m_selectionModel.getValidSchemaUsers();
			for (int i = 0; i < rowCount; i++) {
				if (m_model.getExpandedData(1, i) instanceof CompFieldObject) {
					compFieldObj = (CompFieldObject) m_model.getExpandedData(1,
							i);
				} else {
					compFieldObj = new CompFieldObject("",
							(String) m_model.getExpandedData(1, i),
							true);
				}

				boolean fieldEnabled = compFieldObj.isFieldEnabled();
				String compID = compFieldObj.getId();

				// As in updateSchemaPrefix, a non-root row with an empty id takes its id from
				// getCompID(i - 1).
				if (i > 0 && (compID == null || compID.equals(""))) {
					compID = m_selectionModel.getCompID(i - 1);
				}
				boolean addPrefix = false;
				if (compID != null) {
					ComponentInfoBean bean = m_selectionModel
							.getComponentInfoBean(compID);
					if (bean != null) {
						boolean isGroupingComp = "TRUE"
								.equalsIgnoreCase(bean
										.getIsGroupingComponent());
						// Unlike updateSchemaPrefix, every grouping component is excluded here,
						// whether or not it is a schema base parent.
						if ((isGroupingComp) || bean.isSubComponent()) {
							// Don't prefix schema for sub components
						} else if (m_prefixModel.isComponentPrefixable(compID))
							addPrefix = true;
					}
				}
				// Rows beyond the root that are sub components or not prefixable are skipped.
				if (fieldEnabled || addPrefix) {
					if ((i > 0 && (m_selectionModel.getComponentInfoBean(compID)
							.isSubComponent() || !m_prefixModel
							.isComponentPrefixable(compID)))) {

						continue;
					}

					String schema = compFieldObj.toString().trim();

					String schema_new;

					int index = schema.indexOf("_");

					// Example: typing 2 after DEV turns a ticked DEV_MDS into MDS and then
					// DEV2_MDS; clearing the field turns it into MDS, because an empty prefix adds
					// no underscore.
					if (schema.equals(compID) || m_counter.equals("")) {
						schema_new = schema;
					} else {
						if (index > -1) {
							schema_new = schema.substring(index + 1);
						} else {
							schema_new = schema;
						}
					}

					if (prefix != null) {
						if (prefix.equals("")) {
							prefixStr = prefix;
						} else {
							prefixStr = prefix + "_";
						}
					}

					boolean selected = false;

					Object data = CompTreeUtils.getExpandedDataFromHGrid(
							m_table.getGrid(), 0, i);
					if (data != null) {
						selected = ((CompTreeObject) data).isSelected()
								|| ((CompTreeObject) data).isPartialSelected();
					}
					// Only ticked rows are rewritten here; unticked rows keep their current text.
					if (selected) {
						if (index > -1) { // Schema user contains prefix.

							if (prefix.indexOf("_") >= 0) {
								// If default prefix length >=1 with _ is used,
								// do not concate
							} else {
								m_model.setExpandedData(1, i,
										new CompFieldObject(compID, prefixStr
												+ schema_new, fieldEnabled));
							}
						} else {
							// A prefix containing an underscore leaves the name as entered.
							if (prefix.indexOf("_") >= 0) {
								// In case of update for schema without prefix
								// and default prefix, dont change schema name
								// as that is the user-entered name
							} else {
								m_model.setExpandedData(1, i,
										new CompFieldObject(compID, prefixStr
												+ schema, fieldEnabled));
							}
						}
					}
				}

			}

			// Stored once after all rows, so the next call strips this prefix.
			m_counter = prefix;
		}
	}

	/**
	 * Deletions go through the same path, so shortening the prefix updates the names in the same
	 * way.
	 */
	public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	}

	/**
	 * Attribute changes do not affect the prefix text, so nothing is done.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	@Override
	protected String getHelpID() {
		return "select_component_page";// NOTRANS
	}

	/**
	 * Document that drops whole inserts failing the pattern or the length limit and stores
	 * accepted text in upper case.
	 */
	public class JTextFieldFilter extends PlainDocument {
		private int limit;
		private boolean toUppercase = true;
		protected String acceptedChars = null;

		public JTextFieldFilter(String acceptedchars, int limit) {
			this.limit = limit;
			acceptedChars = acceptedchars;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {

			// A null insert is ignored.
			if (str == null) {
				return;
			}
			// The whole inserted string must match; pasting AB-C inserts nothing at all.
			if ((!str.matches(acceptedChars))) {
				return;
			}
			// An insert that would exceed the limit is dropped whole, not cut; with 10 characters
			// present, pasting ABC adds nothing because 13 is over 12.
			if ((getLength() + str.length()) <= limit) {
				// Upper-casing comes after the pattern check, which accepts both cases.
				if (toUppercase) {
					str = str.toUpperCase();
				}
				super.insertString(offset, str, attr);
			}

		}
	}

	/**
	 * Any typed key in the field or on a radio re-enables Next and the roadmap.
	 */
	public void keyTyped(KeyEvent e) {
		getWizard().enableNextAndRoadMap();
	}

	/**
	 * Handle the key press for Existing Prefix and New Prefix.
	 */
	public void keyPressed(KeyEvent e) {

		// Up and Down both move focus to the other radio; the catch absorbs any exception,
		// including the one when m_newPrefix was never created in the current mode.
		try {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_DOWN:
				if (e.getComponent().equals(m_existingPrefix)) {

					m_newPrefix.requestFocus();
				} else if (e.getComponent().equals(m_newPrefix)) {

					m_existingPrefix.requestFocus();
				}
				break;

			case KeyEvent.VK_UP:
				if (e.getComponent().equals(m_newPrefix)) {

					m_existingPrefix.requestFocus();
				} else if (e.getComponent().equals(m_existingPrefix)) {
					m_newPrefix.requestFocus();

				}
				break;

			default:
			}
		} catch (Exception e1) {
			// ignored
		}

	}

	public void keyReleased(KeyEvent e) {
	}
}
