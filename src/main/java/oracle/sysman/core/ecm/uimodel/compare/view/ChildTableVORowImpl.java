/*
 * Row class for the child-table view object, with typed getters and setters over indexed row
 * attributes. AttributesEnum numbers every attribute as firstIndex plus its ordinal. The
 * overridden accessor hooks use that number to route index-based reads and writes to the matching
 * enum constant, which calls the typed method. Two getters compute their values instead of
 * returning the stored attribute. getUiName builds a translated display name and caches it in
 * m_translatedName. gettranslatedTableName translates the last segment of FullTablePath and uses
 * getUiName as its fallback.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ChildTableVORowImpl extends EMViewRowImpl
{
    /**
     * The declaration order of these constants fixes every attribute index, because index() is
     * firstIndex plus ordinal. Inserting or reordering a constant shifts the index of each
     * constant after it.
     */
    public enum AttributesEnum
    {
        CompareOn
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getCompareOn();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setCompareOn((String)value);
            }
        },
        CompareUiOn
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getCompareUiOn();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setCompareUiOn((String)value);
            }
        },
        FullTablePath
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getFullTablePath();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setFullTablePath((String)value);
            }
        },
        HistoryOn
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getHistoryOn();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setHistoryOn((String)value);
            }
        },
        HistoryUiOn
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getHistoryUiOn();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setHistoryUiOn((String)value);
            }
        },
        IsSingleRow
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getIsSingleRow();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setIsSingleRow((String)value);
            }
        },
        MetadataId
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getMetadataId();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setMetadataId((Raw)value);
            }
        },
        Name
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getName();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setName((String)value);
            }
        },
        ParentTableName
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getParentTableName();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setParentTableName((String)value);
            }
        },
        TblOrder
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getTblOrder();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setTblOrder((Number)value);
            }
        },
        UiName
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getUiName();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setUiName((String)value);
            }
        },
        UiOn
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getUiOn();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setUiOn((String)value);
            }
        },
        TargetType
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        },
        SnapshotType
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getSnapshotType();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setSnapshotType((String)value);
            }
        },
        Kind
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getKind();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setKind((String)value);
            }
        },
        IsCcs
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getIsCcs();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setIsCcs((Number)value);
            }
        },
        /**
         * Reads of this attribute by index go to gettranslatedTableName, which computes the value.
         * Writes store it through settranslatedTableName.
         */
        translatedTableName
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.gettranslatedTableName();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.settranslatedTableName((String)value);
            }
        },
        ChildTable_2
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getChildTable_2();
            }

            // ChildTable_2 has no typed setter, so the value is written straight to this
            // constant's own index.
            public void put(ChildTableVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SnapshotTableColumns
        {
            public Object get(ChildTableVORowImpl obj)
            {
                return obj.getSnapshotTableColumns();
            }

            public void put(ChildTableVORowImpl obj, Object value)
            {
                // As with ChildTable_2, there is no typed setter, so the write goes straight to
                // this constant's index.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Holds the values() array after the first call to staticValues(). values() returns a new
         * array on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With 0 here, each index equals its ordinal: CompareOn is 0, TblOrder is 9 and
         * SnapshotTableColumns is 18.
         */
        private static int firstIndex = 0;

        public abstract Object get(ChildTableVORowImpl object);

        public abstract void put(ChildTableVORowImpl object, Object value);

        public int index()
        {
            // Example: UiName has ordinal 10, so its index is 0 + 10 = 10.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // Exclusive upper bound of this row's indexes: 0 + 19 constants = 19. The accessor
            // hooks use it as the end of their range check.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null) {
                // Filled on the first call, then reused by count() and by both accessor hooks.
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These index constants are computed from the enum when the class is initialised. Each one
     * therefore matches the enum's ordinal order.
     */
    public static final int COMPAREON = AttributesEnum.CompareOn.index();
    public static final int COMPAREUION = AttributesEnum.CompareUiOn.index();
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
    public static final int HISTORYON = AttributesEnum.HistoryOn.index();
    public static final int HISTORYUION = AttributesEnum.HistoryUiOn.index();
    public static final int ISSINGLEROW = AttributesEnum.IsSingleRow.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int PARENTTABLENAME = AttributesEnum.ParentTableName.index();
    public static final int TBLORDER = AttributesEnum.TblOrder.index();
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int UION = AttributesEnum.UiOn.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int ISCCS = AttributesEnum.IsCcs.index();
    public static final int TRANSLATEDTABLENAME = AttributesEnum.translatedTableName.index();
    public static final int CHILDTABLE_2 = AttributesEnum.ChildTable_2.index();
    public static final int SNAPSHOTTABLECOLUMNS = AttributesEnum.SnapshotTableColumns.index();


    
    /**
     * Display name cached by getUiName. Once it is non-null, later calls return it without reading
     * UiName or translating again.
     */
    private String m_translatedName;

    /**
     * This is the default constructor (do not remove).
     */
    public ChildTableVORowImpl()
    {
    }

    /**
     * Gets ChildTableVO attribute "CompareOn".
     */
    public String getCompareOn()
    {
        return (String)getAttributeInternal(COMPAREON);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "CompareOn".
     */
    public void setCompareOn(String value)
    {
        setAttributeInternal(COMPAREON, value);
    }

    /**
     * Gets ChildTableVO attribute "CompareUiOn".
     */
    public String getCompareUiOn()
    {
        return (String)getAttributeInternal(COMPAREUION);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "CompareUiOn".
     */
    public void setCompareUiOn(String value)
    {
        setAttributeInternal(COMPAREUION, value);
    }

    /**
     * Gets ChildTableVO attribute "FullTablePath".
     */
    public String getFullTablePath()
    {
        return (String)getAttributeInternal(FULLTABLEPATH);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "FullTablePath".
     */
    public void setFullTablePath(String value)
    {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    /**
     * Gets ChildTableVO attribute "HistoryOn".
     */
    public String getHistoryOn()
    {
        return (String)getAttributeInternal(HISTORYON);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "HistoryOn".
     */
    public void setHistoryOn(String value)
    {
        setAttributeInternal(HISTORYON, value);
    }

    /**
     * Gets ChildTableVO attribute "HistoryUiOn".
     */
    public String getHistoryUiOn()
    {
        return (String)getAttributeInternal(HISTORYUION);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "HistoryUiOn".
     */
    public void setHistoryUiOn(String value)
    {
        setAttributeInternal(HISTORYUION, value);
    }

    /**
     * Gets ChildTableVO attribute "IsSingleRow".
     */
    public String getIsSingleRow()
    {
        return (String)getAttributeInternal(ISSINGLEROW);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "IsSingleRow".
     */
    public void setIsSingleRow(String value)
    {
        setAttributeInternal(ISSINGLEROW, value);
    }

    /**
     * Gets ChildTableVO attribute "MetadataId".
     */
    public Raw getMetadataId()
    {
        return (Raw)getAttributeInternal(METADATAID);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "MetadataId".
     */
    public void setMetadataId(Raw value)
    {
        setAttributeInternal(METADATAID, value);
    }

    /**
     * Gets ChildTableVO attribute "Name".
     */
    public String getName()
    {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "Name".
     */
    public void setName(String value)
    {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets ChildTableVO attribute "ParentTableName".
     */
    public String getParentTableName()
    {
        return (String)getAttributeInternal(PARENTTABLENAME);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "ParentTableName".
     */
    public void setParentTableName(String value)
    {
        setAttributeInternal(PARENTTABLENAME, value);
    }

    /**
     * Gets ChildTableVO attribute "TblOrder".
     */
    public Number getTblOrder()
    {
        return (Number)getAttributeInternal(TBLORDER);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "TblOrder".
     */
    public void setTblOrder(Number value)
    {
        setAttributeInternal(TBLORDER, value);
    }

    /**
     * Gets ChildTableVO attribute "UiName".
     */
    public String getUiName()
    {
        // The translation runs only while nothing is cached. If both the translation and the
        // stored UiName are null or empty, the field keeps that value and the next call tries
        // again.
        if (m_translatedName == null) {
            // The stored UiName is read directly. Calling getUiName here would recurse.
            String defaultUiName = (String) getAttributeInternal(UINAME);
            //Don't change the table name for CcS
            if(getIsCcs().intValue() == 0)
              m_translatedName = EcmModelNLSUtil.getTranslatedTableName(getApplicationModule(), getTargetType(), getSnapshotType(), getName(), defaultUiName); 
            // Falls back to the stored UiName when the translation is null or empty. It also falls
            // back when IsCcs is non-zero, because then no translation is attempted and the field
            // is still null. IsCcs must be non-null, since intValue() is called on it above.
            // Example: IsCcs 1 and UiName "Tables" gives "Tables".
            m_translatedName = m_translatedName != null && !m_translatedName.isEmpty() ? m_translatedName : defaultUiName;
        }
        return m_translatedName;
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "UiName".
     */
    public void setUiName(String value)
    {
        setAttributeInternal(UINAME, value);
    }

    /**
     * Gets ChildTableVO attribute "UiOn".
     */
    public String getUiOn()
    {
        return (String)getAttributeInternal(UION);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "UiOn".
     */
    public void setUiOn(String value)
    {
        setAttributeInternal(UION, value);
    }

    /**
     * Gets ChildTableVO attribute "TargetType".
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "TargetType".
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets ChildTableVO attribute "SnapshotType".
     */
    public String getSnapshotType()
    {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "SnapshotType".
     */
    public void setSnapshotType(String value)
    {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets ChildTableVO attribute "Kind".
     */
    public String getKind()
    {
        return (String)getAttributeInternal(KIND);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "Kind".
     */
    public void setKind(String value)
    {
        setAttributeInternal(KIND, value);
    }

    /**
     * Gets ChildTableVO attribute "IsCcs".
     */
    public Number getIsCcs()
    {
        return (Number)getAttributeInternal(ISCCS);
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "IsCcs".
     */
    public void setIsCcs(Number value)
    {
        setAttributeInternal(ISCCS, value);
    }

    /**
     * Gets ChildTableVO attribute "translatedTableName".
     */
    public String gettranslatedTableName()
    {
      // Builds the regex \| so the path is split on a literal pipe. FullTablePath must be
      // non-null. Example: "A|B|C" gives ["A","B","C"]. A path with no pipe gives a one-element
      // array holding the whole string.
      String[] fulltable=getFullTablePath().split("\\" + "|");
      // Takes the last segment as the table name, so "A|B|C" yields "C". split drops trailing
      // empty strings, so "A|B|" yields "B". An empty path yields "".
      String tabName= fulltable[fulltable.length -1] ;
      // The default passed here is getUiName(), the cached and possibly translated name, not the
      // stored UiName attribute. Unlike getUiName, this call does not check IsCcs. The stored
      // translatedTableName attribute is never read by this getter.
      return EcmModelNLSUtil.getTranslatedTableName(getApplicationModule(), getTargetType(), getSnapshotType(),  tabName , getUiName());
    }

    /**
     * Set value to <code>value</code> for ChildTableVO attribute "translatedTableName".
     */
    public void settranslatedTableName(String value)
    {
        setAttributeInternal(TRANSLATEDTABLENAME, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link ChildTable.
     */
    public RowIterator getChildTable_2()
    {
        // Returns the detail rows reached through the ChildTable link, held as this row's
        // attribute at index 17.
        return (RowIterator)getAttributeInternal(CHILDTABLE_2);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link SnapshotTableColumns.
     */
    public RowIterator getSnapshotTableColumns()
    {
        // Returns the detail rows reached through the SnapshotTableColumns link, held at index 18.
        return (RowIterator)getAttributeInternal(SNAPSHOTTABLECOLUMNS);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [0, 19) belong to this row and go to the enum. Any other index is handled by
        // the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Reads go through the typed getters. A read of UiName or translatedTableName by index
            // therefore returns the computed value, not the raw stored one.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Writes go through the typed setters, or, for the two link attributes, through
            // setAttributeInternal.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns here so that a handled index is not also passed to the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
