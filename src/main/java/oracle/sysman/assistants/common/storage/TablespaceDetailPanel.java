/*
 * Shows and edits one tablespace picked in a tree: populateData loads the StorageDAO bean into the
 * name field, type radios, block size combo, option checkboxes and a three-column datafile
 * SpreadTable. The Add, Edit and Remove buttons open DatafileDialog and keep the bean's datafile
 * list and the table model rows in step by index. validatePage checks the name and datafiles,
 * writes the controls back into a new tablespace's bean and re-registers it in the DAO under the
 * new name. Typing in the name field relabels the tree node. populateData must run first, because
 * it sets the bean, original name and tree item that every other path reads.
 */
package oracle.sysman.assistants.common.storage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleChild;
import oracle.bali.ewt.graphics.ImageSetIcon;
import oracle.bali.ewt.graphics.ImageStrip;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.GridSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.NullOneDModel;
import oracle.bali.ewt.painter.FixedAlignmentPainter;
import oracle.bali.ewt.painter.ImagePainter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.RCUCommonUtil;
import oracle.sysman.assistants.common.util.StorageResource;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.util.UpperCaseField;

/**
 * This panel is to deal with details of tablespace.
 */
public class TablespaceDetailPanel extends StorageAttributePanel
      implements ComponentListener, TableResizeListener, DocumentListener, ActionListener,
                 PropertyChangeListener, ItemListener {

   private static final long   serialVersionUID     = -7145908290175918624L;
   /**
    * Grouped in one ButtonGroup so only one type can be chosen; neither is selected until
    * populateData picks one from the bean.
    */
   private JRadioButton        m_temporary;
   private JRadioButton        m_permanent;
   /**
    * Tied to m_bigFile by itemStateChanged: while big file is checked this box is forced on and
    * disabled.
    */
   private JCheckBox           m_assm;
   /**
    * Besides driving m_assm, this box stops new datafiles: propertyChange disables Add when it is
    * checked and the table already has a row.
    */
   private JCheckBox           m_bigFile;
   private JCheckBox           m_forceLogging;
   /**
    * Every edit to this field's document is copied, trimmed, into the label of m_treeItem.
    */
   private UpperCaseField      m_tablespaceName;
   /**
    * Entry 0 is the localized default text and the rest are the DAO's block size strings; index 0
    * is stored in the bean as -1.
    */
   private JComboBox           m_blockSizeList;
   /**
    * Tree node whose label follows the name field; it is set by populateData, which must run
    * before any typing reaches insertUpdate.
    */
   private DTreeSimpleChild    m_treeItem;

   /**
    * Kept as a field so populateData can hide it together with m_forceLogging for temporary
    * tablespaces.
    */
   private JLabel              m_forceLoggingLabel;

   private SpreadTable         m_table;
   private EWTScrollPane       m_datafilePane;
   private JButton             m_editButton;
   private JButton             m_removeButton;
   private JButton             m_addButton;
   /**
    * Cells are addressed as (column, row); row i always shows entry i of the bean's datafile list,
    * so every add or remove changes the list, this model and m_row_model at the same index.
    */
   private ArrayTwoDModel      m_model;
   private ArrayOneDModel      m_column_model;
   /**
    * Row header model whose item count is kept equal to m_model's row count.
    */
   private NullOneDModel       m_row_model;
   /**
    * Bean fetched from the DAO in populateData. Datafile edits go straight into its list, but
    * header fields are written only in validatePage.
    */
   private StorageTablespaceBean     m_tablespaceBean;
   /**
    * Label of the tree item when it was loaded; validatePage uses it to skip the duplicate check
    * when the name is unchanged and to remove the old DAO entry.
    */
   private String              m_originalName;
   /**
    * Images in column 0: the plain image marks a datafile added in this session and the disabled
    * copy marks one that already exists.
    */
   private Image               m_newDatafileImage;
   private Image               m_existingDatafileImage;

   /**
    * Action commands that actionPerformed compares to pick the button handler.
    */
   private static final String ADD_ACTION           = "ADD_ACTION";
   private static final String EDIT_ACTION          = "EDIT_ACTION";
   private static final String REMOVE_ACTION        = "REMOVE_ACTION";

   // Column Widths
   private static final int    _FIRST_COLUMN_WIDTH  = 2;
   /**
    * Initial widths for the image, name and size columns; componentResized and columnResized pass
    * the same numbers as literals.
    */
   private static final int    _SECOND_COLUMN_WIDTH = 370;
   private static final int    _THIRD_COLUMN_WIDTH  = 60;

   /**
    * Columns are image, name and size, matching the three index constants below.
    */
   public static final int     _NUM_COLUMNS         = 3;

   public static final int     DATAFILE_IMAGE_INDEX = 0;
   public static final int     DATAFILE_NAME_INDEX  = 1;
   public static final int     DATAFILE_SIZE_INDEX  = 2;

   /**
    * Static, so every instance of this panel shares one message area; each constructor resets it
    * and dispTbsErrMsg writes to it.
    */
   private static final JTextArea m_messageArea;


   static {
      m_messageArea = new JTextArea();
   }


   public TablespaceDetailPanel(StorageDAO storageDAO) {
      super(storageDAO);
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      setLayout(gbl);

      // Message area
      m_messageArea.setColumns(10);
      // The shared area is reconfigured and cleared each time a panel is built, so a new panel
      // wipes text left by an earlier one.
      m_messageArea.setRows(3);
      m_messageArea.setEditable(false);
      m_messageArea.setText("");

      JLabel tablespaceNameLabel = new JLabel();
      JLabel messageLabel = new JLabel();
      JLabel dataFilesLabel = new JLabel();
      JLabel tablespaceNameHelp = new JLabel();
      m_forceLoggingLabel = new JLabel(StorageResource.getString("LOGGING_TYPE"));

      UIUtils.setMnemonic(tablespaceNameLabel, StorageResource.getString("NAME_LABEL"));
      UIUtils.setMnemonic(messageLabel, StorageResource.getString("MESSAGE_LABEL"));
      // Database types other than "ORACLE" and "EBR" title the datafile section as containers; the
      // same two-string test picks labels and controls throughout the class.
      if (!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
         UIUtils.setMnemonic(dataFilesLabel,
            StorageResource.getString("DB2_TABLESPACE_CONTAINERS"));
      } else {
         UIUtils.setMnemonic(dataFilesLabel, StorageResource.getString("TABLESPACE_DATAFILES"));
      }

      Font currentFont = dataFilesLabel.getFont();
      float newSize = 14;
      Font newFont = currentFont.deriveFont(newSize);
      dataFilesLabel.setFont(newFont);
      // OR-ing BOLD with the current style keeps any existing style bit while making the 14-point
      // heading bold.
      dataFilesLabel.setFont(newFont.deriveFont(Font.BOLD | newFont.getStyle()));
      UIUtils.setMnemonic(tablespaceNameLabel, StorageResource.getString("NAME_LABEL"));
      // Help text is right-aligned and sits on the same grid row as the name field.
      tablespaceNameHelp =
            new JLabel(StorageResource.getString("TABLESAPCE_NAME_HELP"), SwingConstants.RIGHT);

      // Name
      Layout.addComponent(tablespaceNameLabel, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(10, 10, 0, 0));
      // Field 20 columns wide; the document listener is attached here and detached only while
      // populateData sets the text.
      m_tablespaceName = new UpperCaseField(20);
      tablespaceNameLabel.setLabelFor(m_tablespaceName);
      m_tablespaceName.getDocument().addDocumentListener(this);
      Layout.addComponent(m_tablespaceName, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(10, 0, 0, 10));
      Layout.addComponent(tablespaceNameHelp, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0, new Insets(5, 5, 0, 10));

      // type
      m_temporary = new JRadioButton();
      UIUtils.setMnemonic(m_temporary, StorageResource.getString("TABLESPACE_TYPE_TEMP"));
      m_temporary.setSelected(false);
      m_permanent = new JRadioButton();
      UIUtils.setMnemonic(m_permanent, StorageResource.getString("TABLESPACE_TYPE_PERM"));
      m_permanent.setSelected(false);
      // Put in one group so selecting one radio clears the other.
      ButtonGroup buttongroup = new ButtonGroup();
      buttongroup.add(m_temporary);
      buttongroup.add(m_permanent);

      Layout.addComponent(new JLabel(StorageResource.getString("TYPE_LABEL")), this, gbl, gbc,
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0,
         new Insets(5, 10, 0, 0));
      Layout.addComponent(m_permanent, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(5, 0, 0, 0));
      Layout.addComponent(m_temporary, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0, new Insets(5, 0, 0, 10));

      // The default entry goes first so index 0 always means "no explicit size", whatever the DAO
      // returns.
      String[] blockSizes = storageDAO.getTablespaceBlockSizes();
      m_blockSizeList = new JComboBox();
      m_blockSizeList.addItem(StorageResource.getString("DEFAULT_VALUE"));
      for (int i = 0; i < blockSizes.length; i++) {
         m_blockSizeList.addItem(blockSizes[i]);
      }
      JLabel blockSizelabel = new JLabel();
      if (!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
         UIUtils.setMnemonic(blockSizelabel,
            StorageResource.getString("DB2_TABLESPACE_PAGE_SIZE"));
      }else {
         UIUtils.setMnemonic(blockSizelabel, StorageResource.getString("TABLESPACE_BLOCK_SIZE"));
      }
      // Empty labels act as grid spacers between rows.
      Layout.addComponent(new JLabel(""), this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0, new Insets(0, 0, 0, 0));

      Layout.addComponent(blockSizelabel, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(5, 10, 0, 0));
      blockSizelabel.setLabelFor(m_blockSizeList);
      Layout.addComponent(m_blockSizeList, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(5, 0, 0, 10));
      Layout.addComponent(new JLabel(""), this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0, new Insets(0, 0, 0, 0));

      // The "IBMDB2" type adds one more spacer row.
      if (m_storageDAO.getDatabaseType().equals("IBMDB2")) {
         Layout.addComponent(new JLabel(""), this, gbl, gbc,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0,
            new Insets(0, 0, 0, 0));
      }
      // The storage-type label and the big file, m_assm and force logging controls are added only
      // for "ORACLE" and "EBR". For other types they are built but not shown, yet populateData
      // still sets them and validatePage still reads them.
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR")) {
         Layout.addComponent(new JLabel(StorageResource.getString("STORAGE_TYPE")), this, gbl, gbc,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0,
            new Insets(5, 10, 0, 0));
      }
      // bigFile
      m_bigFile = new JCheckBox();
      // This listener enforces the big-file rule on m_assm in itemStateChanged.
      m_bigFile.addItemListener(this);
      UIUtils.setMnemonic(m_bigFile, StorageResource.getString("TABLESPACE_BIGFILE_LABEL"));
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR")) {
        Layout.addComponent(m_bigFile, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(5, 0, 0, 10));
      }
      Layout.addComponent(new JLabel(""), this, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(5, 10, 0, 0));
      // segment management
      m_assm = new JCheckBox();
      UIUtils.setMnemonic(m_assm, StorageResource.getString("TABLESPACE_SEGMENTSPACE_LABEL"));
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))
      Layout.addComponent(m_assm, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(5, 0, 0, 10));

      // force logging
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))
    	  Layout.addComponent(m_forceLoggingLabel, this, gbl, gbc, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0, 0, new Insets(5, 10, 0, 0));
      m_forceLogging = new JCheckBox();
      // itemStateChanged reacts only to m_bigFile, so events from this box change nothing.
      m_forceLogging.addItemListener(this);
      UIUtils.setMnemonic(m_forceLogging, StorageResource.getString("TABLESPACE_FORCE_LOGGING_LABEL"));
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))
			Layout.addComponent(m_forceLogging, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0,
					new Insets(5, 0, 0, 10));

      Layout.addComponent(new JLabel(""), this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0, 0, new Insets(0, 0, 0, 0));

      // Datafiles panel
      Layout.addComponent(dataFilesLabel, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(5, 10, 0, 0));

      // Button bar placed above the datafile table and right-aligned.
      ButtonBar buttonBar = new ButtonBar();
      buttonBar.setAlignment(SwingConstants.RIGHT);

      // Icons are loaded as class-relative resources and wrapped as image-set icons for the
      // buttons.
      Image imgAddGif = ImageUtils.getImageResource(getClass(), "images/add_new.gif");
      ImageStrip isetAdd = new ImageStrip(imgAddGif);
      ImageSetIcon imgAddIcon = new ImageSetIcon(isetAdd);

      m_addButton = new JButton();
      m_addButton.setActionCommand(ADD_ACTION);
      m_addButton.setToolTipText(StorageResource.getString("ADD_MENUITEM"));
      m_addButton.addActionListener(this);
      m_addButton.setIcon(imgAddIcon);

      Image imgEditGif = ImageUtils.getImageResource(getClass(), "images/edit16.gif");
      ImageStrip isetEdit = new ImageStrip(imgEditGif);
      ImageSetIcon imgEditIcon = new ImageSetIcon(isetEdit);

      m_editButton = new JButton();
      m_editButton.setActionCommand(EDIT_ACTION);
      m_editButton.setToolTipText(StorageResource.getString("EDIT_MENUITEM"));
      m_editButton.addActionListener(this);
      m_editButton.setIcon(imgEditIcon);

      Image imgRemoveGif = ImageUtils.getImageResource(getClass(), "images/delete.gif");
      ImageStrip isetRemove = new ImageStrip(imgRemoveGif);
      ImageSetIcon imgRemoveIcon = new ImageSetIcon(isetRemove);

      m_removeButton = new JButton();
      m_removeButton.setActionCommand(REMOVE_ACTION);
      m_removeButton.setToolTipText(StorageResource.getString("REMOVE_MENUITEM"));
      m_removeButton.addActionListener(this);
      m_removeButton.setIcon(imgRemoveIcon);

      buttonBar.add(m_addButton);
      buttonBar.add(m_editButton);
      buttonBar.add(m_removeButton);

      // createTable must run before the scroll pane is built, since it creates m_table.
      createTable();
      m_datafilePane = new EWTScrollPane(m_table);
      JPanel datafilePanel = new JPanel();
      datafilePanel.setLayout(new BorderLayout());
      datafilePanel.add(m_datafilePane, BorderLayout.CENTER);
      datafilePanel.add(buttonBar, BorderLayout.NORTH);
      Layout.addComponent(datafilePanel, this, gbl, gbc, GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 1, new Insets(10, 10, 10, 10));

      Layout.addComponent(messageLabel, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));
      // Validation errors appear here through dispTbsErrMsg.
      Layout.addComponent(m_messageArea, this, gbl, gbc, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));

   }


   /**
    * This method creates the SpreadTable object and initializes the column widths.
    */
   private void createTable() {
      // The disabled-looking copy of the datafile image marks existing datafiles, so one resource
      // serves both row states.
      m_newDatafileImage = ImageUtils.getImageResource(getClass(), "images/datafile.gif");
      m_existingDatafileImage = ImageUtils.createDisabledImage(m_newDatafileImage);
      // Starts with three columns and zero rows; populateData and the Add handler add rows.
      m_model = new ArrayTwoDModel(_NUM_COLUMNS, 0);
      m_column_model = new ArrayOneDModel(_NUM_COLUMNS);
      m_row_model = new NullOneDModel(0);
      // Column 0 gets no header text because it only shows the image.
      m_column_model.setData(DATAFILE_NAME_INDEX, StorageResource.getString("TABLESPACE_DATAFILES_NAME"));
      m_column_model.setData(DATAFILE_SIZE_INDEX, StorageResource.getString("SIZEMB_HEADER"));
      m_table = new SpreadTable(m_model, m_column_model, m_row_model);
      m_table.setColumnWidth(0, _FIRST_COLUMN_WIDTH);
      m_table.setColumnWidth(1, _SECOND_COLUMN_WIDTH);
      m_table.setColumnWidth(2, _THIRD_COLUMN_WIDTH);
      m_table.setRowHeaderWidth(20);
      // Tooltips show cell data, which helps with long datafile names in the 370-pixel column.
      m_table.getGrid().setToolTipManager(new GridDataToolTipManager());
      // Three listeners: resize refits columns, column resize refits the whole table, and property
      // changes update the button states.
      m_table.addComponentListener(this);
      m_table.addResizeListener(this);
      m_table.addPropertyChangeListener(this);
      // Column 0 cells hold Image objects, painted centered by this painter.
      m_table.getGrid().setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(null,
         SwingConstants.CENTER)));

      GridSelectionManager gsm = new GeneralGridSelectionManager(0, 1, 2);
      m_table.getGrid().setGridSelectionManager(gsm);
   }


   /**
    * This method populate the name, the type and datafiles into TablespaceDetailPanel when a tablespace is selected.
    * 
    * @param item a tablespace tree item selected by user
    */
   public void populateData(DTreeItem item) {
      // The cast requires a DTreeSimpleChild; its label is both the original name and the DAO
      // lookup key.
      m_treeItem = (DTreeSimpleChild) item;
      m_originalName = item.getLabel();
      m_tablespaceBean = m_storageDAO.getTablespace(item.getLabel());

      // Rows from the last tablespace are cleared from both the row header and data models before
      // loading, so the counts stay equal.
      if (m_model.getRowCount() > 0) {
         m_row_model.removeItems(0, m_model.getRowCount());
         m_model.removeRows(0, m_model.getRowCount());
      }
      List<StorageDatafileBean> datafileList = m_tablespaceBean.getDatafilesList();
      if (datafileList.size() > 0) {
         m_model.addRows(0, datafileList.size());
         m_row_model.addItems(0, datafileList.size());
         for (int i = 0; i < datafileList.size(); i++) {
            // New datafiles get the plain image and existing ones the disabled copy, matching the
            // Remove rule in propertyChange.
            if (datafileList.get(i).isExisting() == false) {
               m_model.setData(DATAFILE_IMAGE_INDEX, i, m_newDatafileImage);
            } else {
               m_model.setData(DATAFILE_IMAGE_INDEX, i, m_existingDatafileImage);
            }

            m_model.setData(DATAFILE_NAME_INDEX, i, datafileList.get(i).getName());
            // Sizes in exactly "KB" show getSizeMBfloat() so a fraction of a megabyte is kept;
            // every other unit shows getSizeMB().
            if (datafileList.get(i).getSizeUnit().equals("KB"))
               m_model.setData(DATAFILE_SIZE_INDEX, i, datafileList.get(i).getSizeMBfloat());
            else
               m_model.setData(DATAFILE_SIZE_INDEX, i, datafileList.get(i).getSizeMB());

         }
      }

      // The listener is detached around setText, which fires remove and insert events, so loading
      // does not rewrite the tree label through insertUpdate.
      m_tablespaceName.getDocument().removeDocumentListener(this);
      m_tablespaceName.setText(m_tablespaceBean.getTablespaceName());
      m_tablespaceName.getDocument().addDocumentListener(this);
      if (m_tablespaceBean.isTemporary() == true) {
         m_temporary.setSelected(true);
      } else {
         m_permanent.setSelected(true);
      }

      // The combo is reset to the default first. setSelectedItem on a non-editable JComboBox only
      // changes the selection when the string is in the list, so a stored size of 8192 selects
      // "8192" only if the DAO listed it, and otherwise the default stays.
      m_blockSizeList.setSelectedIndex(0);

      // For other database types the same combo holds the extent size and is labelled as page
      // size.
      if (!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
         if (m_tablespaceBean.getExtentSize() != -1) {
            m_blockSizeList.setSelectedItem(String.valueOf(m_tablespaceBean.getExtentSize()));
         }
      }else {
         if (m_tablespaceBean.getBlockSize() != -1) {
            m_blockSizeList.setSelectedItem(String.valueOf(m_tablespaceBean.getBlockSize()));
         }
      }


      // Changing m_bigFile here can fire itemStateChanged, but the next lines set m_assm's
      // selection and enablement from the bean again.
      m_bigFile.setSelected(m_tablespaceBean.isBigfile());
      m_assm.setSelected(m_tablespaceBean.isAutomaticSegmentSpaceManagement());
      // Temporary tablespaces hide m_assm and both force logging controls.
      m_assm.setVisible(!m_tablespaceBean.isTemporary());
      m_forceLogging.setVisible(!m_tablespaceBean.isTemporary());
      m_forceLoggingLabel.setVisible(!m_tablespaceBean.isTemporary());
      m_forceLogging.setSelected(m_tablespaceBean.isForceLogging());

      // A tablespace that already exists is read-only: every header control is disabled, and
      // validatePage does not write them back.
      m_tablespaceName.setEnabled(!m_tablespaceBean.isExisting());
      m_temporary.setEnabled(!m_tablespaceBean.isExisting());
      m_permanent.setEnabled(!m_tablespaceBean.isExisting());
      m_bigFile.setEnabled(!m_tablespaceBean.isExisting());
      m_blockSizeList.setEnabled(!m_tablespaceBean.isExisting());
      m_assm.setEnabled(!m_tablespaceBean.isExisting());
      m_forceLogging.setEnabled(!m_tablespaceBean.isExisting());

      // An empty name gets focus so the user can type a name for a new tablespace straight away.
      if (m_tablespaceName.getText().trim().equals("")) {
         m_tablespaceName.requestFocus();
      }
      // Edit and Remove stay disabled until propertyChange sees a focus cell; Add is available
      // only for a tablespace that does not exist yet.
      m_addButton.setEnabled(!m_tablespaceBean.isExisting());
      m_editButton.setEnabled(false);
      m_removeButton.setEnabled(false);
   }


   /**
    * This method is used to display Table space related error messages
    * 
    * @param msgId error message key
    */
   private final void dispTbsErrMsg(String msgId) {
      // Without a message handler nothing is shown, not even in the message area; otherwise the
      // text is both placed in the area and sent to the handler.
      if (m_storageDAO.getMessageHandler() != null) {
         m_messageArea.setText("");
         m_messageArea.append(StorageResource.getMessage(msgId));
         m_storageDAO.getMessageHandler().showMessage(StorageResource.getMessage(msgId),
            2);
      }
   }


   /**
    * This method validates the tablespace name and checks that datafiles exist in this tablespace. It returns true
    * to indicate the pass of the validation and false to indicate the failure.
    * 
    * @return true or false
    */
   public boolean validatePage() {
      // Checks run in order: length, then pattern and uniqueness, then datafiles. The first
      // failure shows its message and returns false before anything is written.
      final String EXTRED = "TABLESPACE_LENGTH_ERROR";
      String newName = m_tablespaceName.getText().trim();
      // Validation about name
      if(newName.length() > 29){
         dispTbsErrMsg(EXTRED);
         return false;
      } else if (newName.equals("") || 
                   !(newName.matches("[_a-zA-Z]" +
                                     "[_a-zA-Z0-9]{0,29}")) ||
                  (!m_originalName.equalsIgnoreCase(newName) && 
                   m_storageDAO.getTablespace(newName) != null)) {
         // display message
         dispTbsErrMsg("TABLESPACE_NAME_ERROR");
         return false;
      }

      // Validate the datafiles
      if (m_tablespaceBean.getDatafilesList().size() == 0) {
         dispTbsErrMsg("NO_DATAFILE_ERROR");
         return false;
      } else {
         // Only a new tablespace takes the controls' values; an existing one keeps its bean values
         // but is still re-registered below.
         if (m_tablespaceBean.isExisting() == false) {
            m_tablespaceBean.setTablespaceName(newName);
            m_tablespaceBean.setBigfile(m_bigFile.isSelected());
            m_tablespaceBean.setAutomaticSegmentSpaceManagement(m_assm.isSelected());
            m_tablespaceBean.setForceLogging(m_forceLogging.isSelected());
            if (m_temporary.isSelected()) {
               m_tablespaceBean.setType("TEMPORARY");
            } else {
               m_tablespaceBean.setType("PERMANENT");
            }
            // Index 0 (the default) stores -1; any other entry is parsed as an integer. For other
            // database types the value goes to extent size, otherwise to block size.
            if (m_blockSizeList.getSelectedIndex() > 0) {
           if(!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
						m_tablespaceBean.setExtentSize(new Integer(
								(String) m_blockSizeList.getSelectedItem())
								.intValue());
           }else{
                	 m_tablespaceBean.setBlockSize(new Integer(
							(String) m_blockSizeList
									.getSelectedItem()).intValue());
                 }
            } else {
          	 if(!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
            m_tablespaceBean.setExtentSize(-1);
              }else{
              m_tablespaceBean.setBlockSize(-1);
                  }
            }
         }
      }

      // The old key is removed before the add. When the name is unchanged, the add then puts the
      // entry back; adding first would let the remove delete the entry just added.
      m_storageDAO.removeTablespace(m_originalName);
      m_storageDAO.addTablespace(newName, m_tablespaceBean);

      // Records the old to new name pairing in the DAO. newName is the trimmed text and cannot be
      // null here, so only m_originalName is really checked.
      if (m_originalName != null && newName != null)
         m_storageDAO.mapOldNewTablespaceName(m_originalName, newName);
      return true;
   }


   /**
    * This method is implemented to deal with the pressed event of Add, Edit and Remove buttons.
    */
   public void actionPerformed(ActionEvent e) {
      // Commands come from the three buttons; any other command is ignored.
      String actionCommand = e.getActionCommand();
      if (ADD_ACTION.equals(actionCommand)) {
         onAddButtonPressed();
      } else if (EDIT_ACTION.equals(actionCommand)) {
         onEditButtonPressed();
      } else if (REMOVE_ACTION.equals(actionCommand)) {
         onRemoveButtonPressed();
      }
   }


   /**
    * This method is run when Add button is pressed.
    */
   private void onAddButtonPressed() {

      // For "ORACLE" and "EBR", a new datafile first takes defaults from RCUCommonUtil based on
      // whether the tablespace is temporary.
      StorageDatafileBean datafileBean = new StorageDatafileBean();

      // Oracle and EBR datafiles take their defaults from the tablespace type
      if(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))
         RCUCommonUtil.overrideTbsAttribute(datafileBean,
               m_tablespaceBean.isTemporary());

      // When the DAO reports ASM, the datafile's storage type is preset to "ASM" before the dialog
      // opens.
      if (m_storageDAO.isDBUsingASM()) {
         datafileBean.setStorageType("ASM");
      }
      // Nothing changes if the dialog is cancelled. On OK the row index is the current row count,
      // so with 2 rows the new file goes into row 2, at the end, marked with the new-datafile
      // image.
      if (showDatafileDialog(datafileBean, ADD_ACTION)) {
         final int datafileIndex = m_model.getRowCount();

         m_tablespaceBean.setDatafile(datafileBean);
         m_model.addRows(datafileIndex, 1);
         m_row_model.addItems(datafileIndex, 1);

         m_model.setData(DATAFILE_IMAGE_INDEX, datafileIndex, m_newDatafileImage);
         m_model.setData(DATAFILE_NAME_INDEX, datafileIndex, datafileBean.getName());
         if (datafileBean.getSizeUnit().equalsIgnoreCase("KB")) {
            m_model.setData(DATAFILE_SIZE_INDEX, datafileIndex, datafileBean.getSizeMBfloat());
         } else {
            m_model.setData(DATAFILE_SIZE_INDEX, datafileIndex, datafileBean.getSizeMB());
         }
      }
   }


   /**
    * This method is run when Edit button is pressed.
    */
   private void onEditButtonPressed() {
      // The focus cell's row is used directly as the index into the bean's datafile list; with no
      // focus cell nothing happens.
      Cell selectedCell = m_table.getGrid().getFocusCell();
      if (selectedCell == null)
         return;
      final int datafileIndex = selectedCell.row;
      List<StorageDatafileBean> datafileList = m_tablespaceBean.getDatafilesList();
      // The dialog edits the bean in place. On OK only the name and size cells are refreshed,
      // because the image column depends on isExisting, which this handler does not change.
      if (showDatafileDialog(datafileList.get(datafileIndex), EDIT_ACTION)) {
         m_model.setData(DATAFILE_NAME_INDEX, datafileIndex, datafileList.get(datafileIndex).getName());
         if ("KB".equalsIgnoreCase(datafileList.get(datafileIndex).getSizeUnit())) {
            m_model.setData(DATAFILE_SIZE_INDEX, datafileIndex, datafileList.get(datafileIndex).getSizeMBfloat());
         } else {
            m_model.setData(DATAFILE_SIZE_INDEX, datafileIndex, datafileList.get(datafileIndex).getSizeMB());
         }
      }
   }


   /**
    * This method is used to display Add/Edit Datafile dialog.
    * 
    * @param datafileBean a reference to the DatafileBean
    * @param mode the indicator whether it is for Add or Edit
    * @return true if it is OK, false if it is Cancel.
    */
   private boolean showDatafileDialog(StorageDatafileBean datafileBean, String mode) {
      // The last argument tells the dialog whether it is adding (true) or editing.
      DatafileDialog datafileDialog =
            new DatafileDialog(datafileBean, m_tablespaceBean, m_storageDAO, ADD_ACTION.equals(mode));
      // Dialogs for other database types get the smaller 350x175 size; "ORACLE" and "EBR" get
      // 510x350.
      if (!(m_storageDAO.getDatabaseType().equals("ORACLE") || m_storageDAO.getDatabaseType().equals("EBR"))) {
         datafileDialog.setMaximumInitialSize(350, 175);
         datafileDialog.setMinimumSize(350, 175);
      } else {
         datafileDialog.setMaximumInitialSize(510, 350);
         datafileDialog.setMinimumSize(510, 350);
      }

      WindowUtils.centerWindow(datafileDialog);
      datafileDialog.pack();

      // runDialog's result is passed back as is, and callers update the table only when it is
      // true.
      return datafileDialog.runDialog();
   }


   /**
    * This method is run when Remove button is pressed.
    */
   private void onRemoveButtonPressed() {
      // The datafile is removed from the bean list, the row header model and the data model at the
      // same index, keeping row i tied to list entry i. Remove is only enabled for rows whose
      // datafile is new.
      Cell selectedCell = m_table.getGrid().getFocusCell();
      if (selectedCell == null)
         return;
      final int datafileIndex = selectedCell.row;
      m_tablespaceBean.getDatafilesList().remove(datafileIndex);
      m_row_model.removeItems(datafileIndex, 1);
      m_model.removeRows(datafileIndex, 1);
   }


   /**
    * Checking big file forces m_assm on and disables it. Unchecking re-enables m_assm and leaves
    * it selected.
    */
   public void itemStateChanged(ItemEvent evt) {
      Object srcOfChange = evt.getItemSelectable();

		   if (srcOfChange == m_bigFile) {
			   if (evt.getStateChange() == ItemEvent.DESELECTED)
				   m_assm.setEnabled(true);
			   else {
				   m_assm.setSelected(true);
				   m_assm.setEnabled(false);
			   }
		   }
   }

   /**
    * A document that rejects an insert outright if it would push the length past the limit, and
    * upper-cases inserted text unless built with upper set to false.
    */
   public class JTextFieldLimit extends PlainDocument {
      private int limit;
      private boolean toUppercase = true;


      /**
       * The one-argument form keeps upper-casing on.
       */
      JTextFieldLimit(int limit) {
         super();
         this.limit = limit;
      }


      JTextFieldLimit(int limit, boolean upper) {
         super();
         this.limit = limit;
         toUppercase = upper;
      }


      /**
       * A null insert is ignored.
       */
      public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
         if (str == null)
            return;

         // The insert is dropped whole, not cut short. With a limit of 30 and 28 characters
         // present, a 3-character paste is refused while a 2-character one is accepted.
         if ((getLength() + str.length()) <= limit) {
            if (toUppercase)
               str = str.toUpperCase();
            super.insertString(offset, str, attr);
         }
      }
   }


   /**
    * This method monitors change of focus in the table and changes the status of ‘Add’, ‘Edit’ and ‘Remove’ buttons.
    */
   public void propertyChange(PropertyChangeEvent evt) {
      // Edit and Remove are only recomputed for focusCell or selection changes from m_table; the
      // Add state is recomputed on every call.
      int rowIndex = -1;
      final String propertyName = evt.getPropertyName();
      if (evt.getSource() == m_table) {
         if (propertyName.equals("focusCell") ||
             propertyName.equals("selection")) {
            Cell cell = m_table.getGrid().getFocusCell();
            if (cell != null) {
               rowIndex = cell.row;
            }
            // Remove is enabled only when the focus row is inside the datafile list, that datafile
            // is new and the tablespace is not existing. Any other case, including no focus cell,
            // disables it.
            if (rowIndex > -1 && rowIndex < m_tablespaceBean.getDatafilesList().size() &&
                !m_tablespaceBean.getDatafilesList().get(rowIndex).isExisting()) {
               m_removeButton.setEnabled(m_tablespaceBean == null || !m_tablespaceBean.isExisting());
            } else {
               m_removeButton.setEnabled(false);
            }
            // Edit is enabled for any non-existing tablespace, even with no focus cell; the
            // handler then simply returns.
            m_editButton.setEnabled(m_tablespaceBean == null || !m_tablespaceBean.isExisting());
         }
      }
      
      // A big-file tablespace with at least one row blocks Add: with big file checked and 1 row,
      // Add is disabled, and with 0 rows it follows the existing-tablespace rule.
      if(m_bigFile.isSelected() && m_model.getRowCount()>0) {
      	m_addButton.setEnabled(false);
      } else
      	m_addButton.setEnabled(m_tablespaceBean == null || !m_tablespaceBean.isExisting());
   }


   /**
    * This method is implemented to decide if any column width should be changed
    */
   public void componentResized(ComponentEvent e) {
      // Only resizes of the table itself refit the columns, using the same 2, 370 and 60 pixel
      // widths as createTable.
      if (e.getComponent() == m_table) {
         Layout.resizeColumnToFitTable(m_table, 0, 2);
         Layout.resizeColumnToFitTable(m_table, 1, 370);
         Layout.resizeColumnToFitTable(m_table, 2, 60);
      }
   }


   /**
    * Required by ComponentListener; moves, shows and hides need no action.
    */
   public void componentMoved(ComponentEvent e) {
   }


   public void componentShown(ComponentEvent e) {
   }


   public void componentHidden(ComponentEvent e) {
   }


   /**
    * Required by TableResizeListener; only a finished column resize is handled.
    */
   public void columnResizing(TableEvent e) {
   }


   /**
    * This method is implemented to resize and display all columns of datafile table.
    */
   public void columnResized(TableEvent e) {
      // After a user resizes a column, the table is refitted and the three columns are set back to
      // their widths so all stay visible.
      Layout.resizeSpreadTable(m_table, 60);
      Layout.resizeColumnToFitTable(m_table, 0, 2);
      Layout.resizeColumnToFitTable(m_table, 1, 370);
      Layout.resizeColumnToFitTable(m_table, 2, 60);
   }


   /**
    * Row resizes need no action.
    */
   public void rowResizing(TableEvent e) {
   }


   public void rowResized(TableEvent e) {
   }


   /**
    * Each change to the name field sets the trimmed text as the tree node's label, so the tree
    * follows the name before validatePage runs.
    */
   public void insertUpdate(DocumentEvent e) {
      Object source = e.getDocument();
      if (source == m_tablespaceName.getDocument()) {
         String name = m_tablespaceName.getText().trim();
         m_treeItem.setLabel(name);
      }
   }


   public void removeUpdate(DocumentEvent e) {
      // Deletions relabel the tree node the same way as insertions.
      insertUpdate(e);
   }


   /**
    * Attribute changes do not change the text, so the label is left alone.
    */
   public void changedUpdate(DocumentEvent e) {
   }
}
