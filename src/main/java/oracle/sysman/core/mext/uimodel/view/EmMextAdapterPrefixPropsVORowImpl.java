package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterPrefixPropsEOImpl;

import org.xml.sax.SAXException;

/**
 * View row for one adapter prefix property, read through the calculated and view-link attributes
 * listed in AttributesEnum. getProperty turns the row into a Property for the adapter definition.
 */
public class EmMextAdapterPrefixPropsVORowImpl extends EMViewRowImpl 
{

    /**
     * Enumeration of the attribute indices of this row.
     */
    public enum AttributesEnum 
    {
        /**
         * Constant order is the attribute index order: index() is firstIndex plus ordinal.
         * Reordering, inserting or removing a constant shifts every index and has to match the
         * attribute order of the view definition.
         */
        AdapterName {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getAdapterName();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setAdapterName((String)value);
            }
        }
        ,
        AdapterType {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getAdapterType();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setAdapterType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        MextVersionId {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getMextVersionId();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setMextVersionId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PropertyName {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getPropertyName();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setPropertyName((String)value);
            }
        }
        ,
        PropertyNamePrefix {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getPropertyNamePrefix();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setPropertyNamePrefix((String)value);
            }
        }
        ,
        PropertyValue {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getPropertyValue();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setPropertyValue((String)value);
            }
        }
        ,
        PropertyScope {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getPropertyScope();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setPropertyScope((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PropertyAssoc {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getPropertyAssoc();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setPropertyAssoc((String)value);
            }
        }
        ,
        /**
         * The view-link accessor has no typed setter call here, so put writes the raw value at its
         * own index.
         */
        EmMextAdapterProps {
            public Object get(EmMextAdapterPrefixPropsVORowImpl obj) {
                return obj.getEmMextAdapterProps();
            }

            public void put(EmMextAdapterPrefixPropsVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so values() is cloned once and not on every accessor call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero because this class declares the attributes from the start, so index equals ordinal,
         * for example PropertyScope is 6.
         */
        private static int firstIndex=0;
        public abstract Object get(EmMextAdapterPrefixPropsVORowImpl object);
        public abstract void put(EmMextAdapterPrefixPropsVORowImpl object,
                                 Object value);
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last attribute index, for example 0 + 9 = 9. Used as the exclusive upper
         * bound in the accessor dispatch.
         */
        public static int count() { return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length; }
        public static AttributesEnum[] staticValues() {if (vals == null)
                vals=AttributesEnum.values();return vals; }
    };

    /**
     * Resolved once when the class loads. Any change to the enum order changes these values too.
     */
    public static final int ADAPTERNAME =
        AttributesEnum.AdapterName.index();
    public static final int ADAPTERTYPE =
        AttributesEnum.AdapterType.index();
    public static final int MEXTVERSIONID =
        AttributesEnum.MextVersionId.index();
    public static final int PROPERTYNAME =
        AttributesEnum.PropertyName.index();
    public static final int PROPERTYNAMEPREFIX =
        AttributesEnum.PropertyNamePrefix.index();
    public static final int PROPERTYVALUE =
        AttributesEnum.PropertyValue.index();
    public static final int PROPERTYSCOPE =
        AttributesEnum.PropertyScope.index();
    public static final int PROPERTYASSOC =
        AttributesEnum.PropertyAssoc.index();
    public static final int EMMEXTADAPTERPROPS =
        AttributesEnum.EmMextAdapterProps.index();

    /**
     * This is the default constructor.
     */
    public EmMextAdapterPrefixPropsVORowImpl() {
    }

    /**
     * Gets the underlying entity object.
     */
    public EmMextAdapterPrefixPropsEOImpl getEmMextAdapterPrefixProps() {
        // Entity 0 is the only entity usage this row reads.
        return (EmMextAdapterPrefixPropsEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterName.
     * @return the AdapterName
     */
    public String getAdapterName() {
        return 
            (String)getAttributeInternal(ADAPTERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AdapterName.
     * @param value value to set the AdapterName
     */
    public void setAdapterName(String value) {
        setAttributeInternal(ADAPTERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterType.
     * @return the AdapterType
     */
    public oracle.jbo.domain.Number getAdapterType() {
        return 
            (oracle.jbo.domain.Number)getAttributeInternal(ADAPTERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AdapterType.
     * @param value value to set the AdapterType
     */
    public void setAdapterType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ADAPTERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MextVersionId.
     * @return the MextVersionId
     */
    public oracle.jbo.domain.Number getMextVersionId() {
        return 
            (oracle.jbo.domain.Number)getAttributeInternal(MEXTVERSIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute MextVersionId.
     * @param value value to set the MextVersionId
     */
    public void setMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyName.
     * @return the PropertyName
     */
    public String getPropertyName() {
        return 
            (String)getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyName.
     * @param value value to set the PropertyName
     */
    public void setPropertyName(String value) {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyNamePrefix.
     * @return the PropertyNamePrefix
     */
    public String getPropertyNamePrefix() {
        return 
            (String)getAttributeInternal(PROPERTYNAMEPREFIX);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyNamePrefix.
     * @param value value to set the PropertyNamePrefix
     */
    public void setPropertyNamePrefix(String value) {
        setAttributeInternal(PROPERTYNAMEPREFIX, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyValue.
     * @return the PropertyValue
     */
    public String getPropertyValue() {
        return 
            (String)getAttributeInternal(PROPERTYVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyValue.
     * @param value value to set the PropertyValue
     */
    public void setPropertyValue(String value) {
        setAttributeInternal(PROPERTYVALUE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyScope.
     * @return the PropertyScope
     */
    public oracle.jbo.domain.Number getPropertyScope() {
        return 
            (oracle.jbo.domain.Number)getAttributeInternal(PROPERTYSCOPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyScope.
     * @param value value to set the PropertyScope
     */
    public void setPropertyScope(oracle.jbo.domain.Number value) {
        setAttributeInternal(PROPERTYSCOPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyAssoc.
     * @return the PropertyAssoc
     */
    public String getPropertyAssoc() {
        return 
            (String)getAttributeInternal(PROPERTYASSOC);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyAssoc.
     * @param value value to set the PropertyAssoc
     */
    public void setPropertyAssoc(String value) {
        setAttributeInternal(PROPERTYASSOC, value);
    }

    /**
     * @return the associated entity oracle.sysman.core.mext.uimodel.view.EmMextAdapterPropsVORowImpl.
     */
    public EmMextAdapterPropsVORowImpl getEmMextAdapterProps() {
        return (EmMextAdapterPropsVORowImpl)getAttributeInternal(EMMEXTADAPTERPROPS);
    }

    /**
     * Sets <code>value</code> as the associated entity oracle.sysman.core.mext.uimodel.view.EmMextAdapterPropsVORowImpl.
     */
    public void setEmMextAdapterProps(Row value) {
        setAttributeInternal(EMMEXTADAPTERPROPS, value);
    }

    /**
     * Indexes inside this row's range go to the enum's typed getter, so calculated getters run.
     * Any other index is left to the framework.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception {
        if (index >= AttributesEnum.firstIndex() && 
            index < AttributesEnum.count()) 
        {
            // Subtracting firstIndex turns the attribute index into an array position. With
            // firstIndex 0 they are the same.
            return AttributesEnum.staticValues()[index - 
                AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * sets the attribute value for the calculated attribute column.
     * @param attrDef the attribute definition
     * @param value to set the calculatedattribute to.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
        throws Exception {
        // Same range test as the getter. The early return keeps the framework from setting the
        // value a second time.
        if (index >= AttributesEnum.firstIndex() && 
            index < AttributesEnum.count()) 
        {
            AttributesEnum.staticValues()[index - 
                AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Method to get a property based on the information from this EmMextAdapterPrefixPropsVORow.
     */
    public Property getProperty() throws SAXException 
    {
      // The full name is prefix plus name, joined with no separator, for example "pre_" + "host"
      // gives "pre_host". A null part is added as the text "null".
      String name = getPropertyNamePrefix() + getPropertyName();
      
      // A missing scope becomes 0 rather than failing on intValue.
      int scopeId = 0;
      
      
      if (getPropertyScope() != null)
      {
          scopeId = getPropertyScope().intValue();
      }
      
      // The association name is looked at only for scope 9. For any other scope the assoc column
      // is ignored.
      Property prop = new Property(name, scopeId);
      
      // scope 9 carries an association name
      if (scopeId == 9)
      {
        String assocName = getPropertyAssoc();
        prop.setAssocName(assocName);
      }
      
      // Every property built from these rows is marked optional, whatever the stored data says.
      prop.setOptional(true);

      String propertyValue = getPropertyValue();
      // The value is passed on as stored, and it may be null.
      prop.setContents(propertyValue);
      
      return prop;
    }
}
