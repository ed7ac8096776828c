/*
 * Builds an editable in-memory model of a metric extension's adapter settings from a library
 * view-object row, then writes it back to such a row. init copies the row's attachments, metric
 * columns and adapter properties into lists ordered by each element's natural ordering, and
 * expands name-editable properties into one property per matching prefix row. Callers read and
 * change these lists through the external API methods, which validate names, reject duplicates and
 * renumber columns. getValues then pushes the lists back into the row: attachments are replaced
 * wholesale, properties are updated in place by name, and columns are matched by name, with stale
 * rows removed and new ones inserted. customCtxs is a free-form name-to-object map for callers,
 * and createNewMode decides whether key columns may be added.
 */
package oracle.sysman.core.mext.uimodel.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.jbo.RowIterator;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPrefixPropsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPropsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterProperty;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAttachment;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextMetricColumn;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextAttachmentsVORowImpl;

public class MextAdapterSettingImpl implements MextAdapterSetting
{
  /**
   * Created in the constructor after init runs; a second call to init leaves the map and its
   * entries untouched.
   */
  private Map<String, Object> customCtxs = null;
  private String targetType = null;
  private int adapterType = -1;
  private String adapterName = null;
  private String adapterDisplayName = null;
  private String adapterDescription = null;
  private boolean adapterAllowAttachments = false;
  /**
   * Defaults to false, so createMetricColumn rejects key columns until setCreateNewMode(true) is
   * called.
   */
  private boolean createNewMode = false;

  private List<MextAttachment> attachmentList = null;
  private List<MextMetricColumn> columnList = null;
  private List<MextAdapterProperty> adapterPropList = null;

  /**
   * Numeric 0/1 flag values; init uses equals against NUMBER_TRUE to decide whether a property row
   * is name-editable.
   */
  private static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);
  private static final oracle.jbo.domain.Number NUMBER_TRUE = new oracle.jbo.domain.Number(1);

  /**
   * The constructor to build this mext setting from an OUI Mext VO row.
   * 
   * @param mext
   */
  public MextAdapterSettingImpl(EmMextLibraryVORowImpl mext)
  {
    init(mext);
    this.customCtxs = new HashMap<String, Object>();
  }

  /**
   * Initializes the mext setting
   * 
   * @param mext The data descriptor of the mext and associated props
   */
  public void init(EmMextLibraryVORowImpl mext)
  {
    this.targetType = mext.getTargetType();
    this.adapterType = mext.getAdapterType().intValue();
    this.adapterName = mext.getAdapterName();
    this.adapterDisplayName = mext.getEmMextAdapters().getShowDisplayName();
    this.adapterDescription = mext.getEmMextAdapters().getDescription();
    this.adapterAllowAttachments = MextUiModelUtil.convertToBoolean(mext.getEmMextAdapters().getAttachmentsAllowed());

    // A TreeSet orders entries by compareTo and drops any entry that compares equal to one already
    // held; for attachments that means one entry per filename.
    SortedSet<MextAttachment> sortedAttachments = new TreeSet<MextAttachment>();
    RowIterator attachmentIter = mext.getEmMextAttachmentsVO();
    // Resetting the iterator makes the loop start from the first row, whatever position earlier
    // code left it at.
    attachmentIter.reset();
    while (attachmentIter.hasNext())
    {
      EmMextAttachmentsVORowImpl attachment =
        (EmMextAttachmentsVORowImpl) attachmentIter.next();
      MextAttachmentImpl newAttachment = new MextAttachmentImpl(this, attachment);
      sortedAttachments.add(newAttachment);
    }
    Iterator<MextAttachment> sortedAttachmentsIter = sortedAttachments.iterator();

    // The sorted order is frozen into a plain list, so attachments created later are appended at
    // the end rather than re-sorted.
    this.attachmentList = new ArrayList<MextAttachment>();
    while (sortedAttachmentsIter.hasNext())
    {
      MextAttachment attachment = sortedAttachmentsIter.next();
      this.attachmentList.add(attachment);
    }

    // Columns are sorted and de-duplicated by their own compareTo, just as attachments are.
    SortedSet<MextMetricColumn> sortedColumns = new TreeSet<MextMetricColumn>();
    RowIterator columnsIter = mext.getEmMextColumns();
    columnsIter.reset();
    while (columnsIter.hasNext())
    {
      EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl) columnsIter.next();
      MextMetricColumn newColumn = new MextMetricColumnImpl(this, column);
      sortedColumns.add(newColumn);
    }

    this.columnList = new ArrayList<MextMetricColumn>();
    Iterator<MextMetricColumn> sortedColumnsIter = sortedColumns.iterator();
    while (sortedColumnsIter.hasNext())
    {
      MextMetricColumn column = sortedColumnsIter.next();
      this.columnList.add(column);
    }

    SortedSet<MextAdapterProperty> sortedProps = new TreeSet<MextAdapterProperty>();
    RowIterator propsIter = mext.getEmMextAdapterProps();
    propsIter.reset();
    while (propsIter.hasNext())
    {
      EmMextAdapterPropsVORowImpl prop = (EmMextAdapterPropsVORowImpl) propsIter.next();
      // Only a name-editable property that is not of definition type is expanded; every other
      // property, including a name-editable definition, takes the else branch and is added
      // unchanged.
      if (NUMBER_TRUE.equals(prop.getNameEditable())
          && !prop.getPropertyType().equals(EmMextLibraryVORowImpl.PROPERTY_TYPE_DEFINITION))
      {
        // collect all the nameEditable props
        // get parent property name to determine the prefix
        String mainPropertyNamePrefix = prop.getPropertyName();

        // get each of these prefix props one by one
        RowIterator prefixPropsIter = mext.getEmMextAdapterPrefixProps();
        prefixPropsIter.reset();
        while (prefixPropsIter.hasNext())
        {
          EmMextAdapterPrefixPropsVORowImpl prefixProp =
            (EmMextAdapterPrefixPropsVORowImpl) prefixPropsIter.next();
          String propertyNamePrefix = prefixProp.getPropertyNamePrefix();
          // A prefix row is used only when its prefix equals the main property's name. For
          // example, property "conn." with a prefix row ("conn.", "timeout") yields the name
          // "conn.timeout". A name-editable property with no matching prefix row adds nothing to
          // the list.
          if (mainPropertyNamePrefix.equals(propertyNamePrefix))
          {
            String nameEditablePropertyName = propertyNamePrefix + prefixProp.getPropertyName();
            MextAdapterPropertyImpl adapterProp =
              (MextAdapterPropertyImpl) prop.getMextAdapterProperty();
            // Name, value and display name all come from the prefix row, and the display name is
            // the full combined name.
            adapterProp.setName(nameEditablePropertyName);
            adapterProp.setValue(prefixProp.getPropertyValue());
            adapterProp.setDisplayName(nameEditablePropertyName);
            sortedProps.add(adapterProp);
          }
        }

      } // name editable
      else
      {
        MextAdapterProperty adapterProp = prop.getMextAdapterProperty();
        sortedProps.add(adapterProp);
      } // normal property
    }

    // The properties list keeps the sort order of the set; getAdapterProperty searches it
    // linearly.
    Iterator<MextAdapterProperty> sortedPropsIter = sortedProps.iterator();
    this.adapterPropList = new ArrayList<MextAdapterProperty>();
    while (sortedPropsIter.hasNext())
    {
      MextAdapterProperty property = sortedPropsIter.next();
      this.adapterPropList.add(property);
    }

  }

  /**
   * Preps the mext adapter settings and associated props and attachments
   * with values from this model. The basic 
   * data in this model should be update correctly prior to calling this 
   * method.
   * 
   * @param mext
   */
  public void getValues(EmMextLibraryVORowImpl mext)
  {
    // Handle attachments
    RowIterator attachmentsIter = mext.getEmMextAttachmentsVO();
    // Every existing attachment row is removed, and one new row is then inserted for each
    // attachment in list order. Deleted or renamed attachments therefore never leave stale rows
    // behind.
    attachmentsIter.reset();
    while (attachmentsIter.hasNext())
    {
      EmMextAttachmentsVORowImpl attachmentVo =
        (EmMextAttachmentsVORowImpl) attachmentsIter.next();
      attachmentVo.remove();
    }

    for (MextAttachment attachment : this.attachmentList)
    {
      EmMextAttachmentsVORowImpl attachmentVo =
        (EmMextAttachmentsVORowImpl) attachmentsIter.createRow();
      ((MextAttachmentImpl) attachment).getValues(attachmentVo);
      attachmentsIter.insertRow(attachmentVo);
    }

    // Handle props
    RowIterator propsIter = mext.getEmMextAdapterProps();
    // Each property row is matched by name through getAdapterProperty and only updated; model
    // properties with no matching row are never inserted.
    propsIter.reset();
    while (propsIter.hasNext())
    {
      EmMextAdapterPropsVORowImpl propsVo = (EmMextAdapterPropsVORowImpl) propsIter.next();
      String propName = propsVo.getPropertyName();
      MextAdapterProperty prop = getAdapterProperty(propName);
      if (prop != null)
      {
        ((MextAdapterPropertyImpl) prop).getValues(propsVo);
      }
      // if property was not found it is not removed from the mext
    }

    // Handle columns
    RowIterator columnsIter = mext.getEmMextColumns();
    columnsIter.reset();
    // While processing the VO columns, we'll remove entries from the hashmap. At
    // the end if there are any values in the map, they will be inserted into
    // the VO as new columns.
    LinkedHashMap<String, MextMetricColumn> columnMap =
      new LinkedHashMap<String, MextMetricColumn>();
    // A LinkedHashMap keeps list order, so columns missing from the row are inserted in model
    // order. Example: model [A, B, C] and rows [A, X] gives A updated, X removed, then B and C
    // inserted.
    for (MextMetricColumn column : this.columnList)
    {
      columnMap.put(column.getName(), column);
    }
    while (columnsIter.hasNext())
    {
      EmMextColumnsVORowImpl columnsVo =
        (EmMextColumnsVORowImpl) columnsIter.next();
      String columnName = columnsVo.getColumnName();
      MextMetricColumnImpl column = (MextMetricColumnImpl) columnMap.get(columnName);
      if (column == null)
      {
        // A row whose name is no longer in the model is a column the user removed, so the row is
        // deleted.
        columnsVo.remove();
      }
      else
      {
        column.getValues(columnsVo);
        // Removing the matched entry leaves in the map only the columns that still need a new row.
        columnMap.remove(columnName);
      }
    }
    for (MextMetricColumn column : columnMap.values())
    {
      EmMextColumnsVORowImpl columnsVo =
        (EmMextColumnsVORowImpl) columnsIter.createRow();
      ((MextMetricColumnImpl) column).getValues(columnsVo);
      columnsIter.insertRow(columnsVo);
    }
  }

  // ---------------------------------------
  // Start: External API methods
  // ---------------------------------------

  @Override
  public String getTargetType()
  {
    return this.targetType;
  }

  @Override
  public int getAdapterType()
  {
    return this.adapterType;
  }

  @Override
  public String getAdapterName()
  {
    return this.adapterName;
  }

  @Override
  public String getAdapterDisplayName()
  {
    return this.adapterDisplayName;
  }

  @Override
  public String getAdapterDescription()
  {
    return this.adapterDescription;
  }

  @Override
  public boolean doesAdapterAllowAttachments()
  {
    return this.adapterAllowAttachments;
  }

  @Override
  public List<MextAdapterProperty> getAllAdapterProperties()
  {
    // Callers get a new list, so adding or removing items does not change the model, but the
    // property objects inside it are shared.
    return new ArrayList<MextAdapterProperty>(this.adapterPropList);
  }

  @Override
  public List<MextAdapterProperty> getBasicAdapterProperties()
  {
    List<MextAdapterProperty> props = new ArrayList<MextAdapterProperty>();
    for (MextAdapterProperty property : this.adapterPropList)
    {
      // Only type 0 properties are split into basic and advanced by their advanced flag. Type 1
      // and type 2 properties go to the connection and credential getters, and any other type
      // appears only in getAllAdapterProperties.
      if (property.getPropertyType() == 0
          && property.isAdvanced() == false)
      {
        props.add(property);
      }
    }
    return props;
  }

  @Override
  public List<MextAdapterProperty> getAdvancedAdapterProperties()
  {
    List<MextAdapterProperty> props = new ArrayList<MextAdapterProperty>();

    for (MextAdapterProperty property : this.adapterPropList)
    {
      if (property.getPropertyType() == 0
          && property.isAdvanced() == true)
      {
        props.add(property);
      }
    }
    return props;
  }

  @Override
  public List<MextAdapterProperty> getConnectionAdapterProperties()
  {
    List<MextAdapterProperty> props = new ArrayList<MextAdapterProperty>();
    for (MextAdapterProperty property : this.adapterPropList)
    {
      if (property.getPropertyType() == 1)
      {
        props.add(property);
      }
    }
    return props;
  }

  @Override
  public List<MextAdapterProperty> getCredentialAdapterProperties()
  {
    List<MextAdapterProperty> props = new ArrayList<MextAdapterProperty>();
    for (MextAdapterProperty property : this.adapterPropList)
    {
      if (property.getPropertyType() == 2)
      {
        props.add(property);
      }
    }
    return props;
  }

  @Override
  public MextAdapterProperty getAdapterProperty(String propertyName) throws MextException
  {
    MextAdapterProperty property = null;

    // A linear search in which the first match wins; a null name matches only a null query, and
    // names are compared with case sensitivity.
    for (int i = 0; i < this.adapterPropList.size(); i++)
    {
      property = this.adapterPropList.get(i);

      if (property.getName() == null)
      {
        if (propertyName == null)
        {
          return property;
        }
      }
      else if (property.getName().equals(propertyName))
      {
        return property;
      }
    }

    return null;
  }

  @Override
  public List<MextMetricColumn> getMetricColumns()
  {
    // Returns a copy of the list, so structural changes must go through createMetricColumn and
    // removeMetricColumn.
    return new ArrayList<MextMetricColumn>(this.columnList);
  }

  @Override
  public List<String> getMetricColumnNames()
  {
    List<String> columnNames = new ArrayList<String>();
    for (MextMetricColumn column : this.columnList)
    {
      columnNames.add(column.getName());
    }
    return columnNames;
  }

  @Override
  public int getNumMetricColumns()
  {
    return this.columnList.size();
  }

  @Override
  public MextMetricColumn getMetricColumn(String columnName)
  {
    for (MextMetricColumn column : this.columnList)
    {
      if (column.getName() == null)
      {
        if (columnName == null)
        {
          return column;
        }
      }
      else if (column.getName().equals(columnName))
      {
        return column;
      }
    }

    return null;
  }

  @Override
  public boolean containsMetricColumn(String columnName)
  {
    MextMetricColumn c = getMetricColumn(columnName);
    return c != null;
  }

  @Override
  public MextMetricColumn createMetricColumn(String columnName, String displayName,
                                             boolean isKeyColumn, int valueType) throws MextException
  {
    // Checks run in this order: empty name, pattern, value type, duplicate name, key-column mode.
    // The pattern allows a letter, digit or underscore first, then letters, digits, '.', '_' or
    // '-'. "cpu.util-1" passes, while ".x" and "-x" fail.
    if (columnName == null || columnName.isEmpty())
    {
      throw new MextException("INVALID_METRIC", "Column name must be specified");
    }
    else if (!columnName.matches("[A-Za-z0-9_][A-Za-z0-9._-]*"))
    {
      throw new MextException("INVALID_METRIC",
                              "Invalid column name. Only following characters are valid: alpha-numerics . _ -");
    }
    // value type 0 is number, 1 is string
    else if(valueType != 0 &&
      valueType != 1) {
      throw new MextException("INVALID_METRIC", "Value Type must be number or string");
    }
    
    else
    {
      // The duplicate check is an exact, case-sensitive name match, so "Cpu" and "cpu" can both
      // exist.
      if (containsMetricColumn(columnName))
      {
        throw new MextException("INVALID_METRIC", "Duplicate columns name");
      }
      // Key columns may only be added while createNewMode is true.
      if (!isCreateNewMode() && isKeyColumn)
        throw new MextException(
                                "INVALID_METRIC",
                                "Key column cannot be created. All key columns must be defined on first version of metric extension");

      String columnDisplayName = displayName;
      // A null or empty display name falls back to the column name.
      if (displayName == null || displayName.isEmpty())
      {
        columnDisplayName = columnName;
      }

      MextMetricColumn newColumn =
        new MextMetricColumnImpl(this, columnName, columnDisplayName, isKeyColumn, valueType);
      // New columns go to the end of the list; getValues later inserts a row for them because no
      // row has their name.
      this.columnList.add(newColumn);
      return newColumn;
    }
  }

  @Override
  public void removeMetricColumn(String columnName) throws MextException
  {
    // An unknown name resolves to null, and the overload below then does nothing.
    MextMetricColumn column = getMetricColumn(columnName);

    removeMetricColumn(column);
  }

  @Override
  public void removeMetricColumn(MextMetricColumn column) throws MextException
  {
    if (column != null)
    {
      // Columns that are not editable cannot be removed; the exception message is resolved with
      // the column name.
      if (!column.isEditableColumn())
      {
        throw new MextException("INVALID_METRIC",
                                MextUiModelUtil.resolveString(true,
                                                              "INVALID_COLUMN_DELETE_EXISTING",
                                                              new Object[] { column.getName() }));
      }

      int index = this.columnList.indexOf(column);

      if (index != -1)
      {
        this.columnList.remove(column);
        // Each column after the removed position is renumbered to its new list position plus one,
        // so the indices are 1-based. Removing b from [a, b, c] moves c to position 1 and gives it
        // column index 2; columns before the removed one keep their indices.
        for (int i = index; i < this.columnList.size(); i++)
        {
          MextMetricColumnImpl metricColumn =
            (MextMetricColumnImpl) this.columnList.get(i);
          metricColumn.setColumnIndex(i + 1);
        }
      }
    }
  }

  @Override
  public List<MextAttachment> getAttachments()
  {
    return new ArrayList<MextAttachment>(this.attachmentList);
  }

  @Override
  public boolean containsAttachment(String filename)
  {
    MextAttachment a = getAttachment(filename);
    return a != null;
  }

  @Override
  public MextAttachment getAttachment(String filename)
  {
    // Same lookup rules as getAdapterProperty: first match wins, and a null filename matches only
    // a null query.
    MextAttachment attachment = null;

    for (int i = 0; i < this.attachmentList.size(); i++)
    {
      attachment = this.attachmentList.get(i);

      if (attachment.getFilename() == null)
      {
        if (filename == null)
        {
          return attachment;
        }
      }
      else if (attachment.getFilename().equals(filename))
      {
        return attachment;
      }
    }

    return null;
  }

  @Override
  public MextAttachment createAttachment(String filename)
  {
    // Uses the same name pattern and duplicate rule as createMetricColumn. The new attachment is
    // appended unsorted and starts with no contents.
    if (filename == null || filename.isEmpty())
    {
      throw new MextException("INVALID_ATTACHMENT", "Invalid filename");
    }
    else if (!filename.matches("[A-Za-z0-9_][A-Za-z0-9._-]*"))
    {
      throw new MextException("INVALID_ATTACHMENT",
                              "Invalid filename name. Only following characters are valid: alpha-numerics . _ -");
    }
    else
    {
      if (containsAttachment(filename))
      {
        throw new MextException("INVALID_ATTACHMENT", "Duplicate filename");
      }

      MextAttachment newAttachment = new MextAttachmentImpl(this, filename);
      this.attachmentList.add(newAttachment);
      return newAttachment;
    }
  }

  public void removeAttachment(MextAttachment attachment)
  {
    if (attachment != null)
    {
      // List removal uses MextAttachmentImpl.equals, which compares filenames, so the first
      // attachment with the same filename is removed. A null argument is ignored.
      this.attachmentList.remove(attachment);
    }
  }

  @Override
  public void setCustomCtx(String ctxName, Object ctx)
  {
    // HashMap semantics apply: a repeated name replaces the earlier value, and null names and
    // values are accepted.
    this.customCtxs.put(ctxName, ctx);
  }
  @Override
  public Object getCustomCtx(String ctxName) 
  {
    return this.customCtxs.get(ctxName);
  }

  public void setCreateNewMode(boolean createNewMode)
  {
    this.createNewMode = createNewMode;
  }
  
  public boolean isCreateNewMode()
  {
    return this.createNewMode;
  }
  // ---------------------------------------
  // End: External API methods
  // ---------------------------------------
}
