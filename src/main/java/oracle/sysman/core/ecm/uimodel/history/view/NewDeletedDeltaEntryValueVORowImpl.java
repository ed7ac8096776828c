package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class NewDeletedDeltaEntryValueVORowImpl extends EMViewRowImpl
{

    /**
     * The constants are listed in attribute order, and ordinal plus firstIndex gives the attribute
     * index. For example, translatedConfigProperty is 0 + 6 = 6 and count() is 7.
     */
    static public enum AttributesEnum
     {
       
      
      DeltaEntryGuid //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getDeltaEntryGuid();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setDeltaEntryGuid((Raw) value);  
          }  
      },
      DeltaTime //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getDeltaTime();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setDeltaTime((Date) value);  
          }  
      },
      Name //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getName();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setName((String) value);  
          }  
      },
      OldValue //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getOldValue();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setOldValue((String) value);  
          }  
      },
      Type //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getType();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setType((String) value);  
          }  
      },
      Value //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.getValue();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.setValue((String) value);  
          }  
      },
      translatedConfigProperty //EnumAccessorInvokeAccessor
      {            
          public Object get(NewDeletedDeltaEntryValueVORowImpl obj) {  
              return obj.gettranslatedConfigProperty();  
          }  
          
          public void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value) {  
              obj.settranslatedConfigProperty((String) value);  
          }  
      }    
      ;

      /**
       * This cache is filled lazily by staticValues().
       */
      private static AttributesEnum vals[] = null;


      // If the next field is not a zero, then we have an interface or a superclass
      // which has a corresponding Enum, and this is the index of the first attribute
      // in this class.
      private static int firstIndex = 0;

      /**
       * Nothing shown assigns the field, so this always returns 0.
       */
      public static int firstIndex()
      {
        return firstIndex;
      }

      public int index()
      {
        return firstIndex() + ordinal();
      }

      // This method returns the total number of attributes in this VO (including inherited ones).
      public static int count()
      {
        return firstIndex() + staticValues().length;
      }

      public static AttributesEnum[] staticValues()
      {
        // This check is not synchronized, so concurrent first calls may each store an array, but
        // the arrays have equal contents.
        if (vals == null)
        {
          vals = AttributesEnum.values();
        }
        return vals;
      }
        
      public abstract Object get(NewDeletedDeltaEntryValueVORowImpl obj);
      public abstract void put(NewDeletedDeltaEntryValueVORowImpl obj, Object value);
    }

    /**
     * The index is fixed when the class loads. The enum order must match the view definition's
     * attribute order.
     */
    public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();

    public static final int DELTATIME = AttributesEnum.DeltaTime.index();

    public static final int NAME = AttributesEnum.Name.index();

    public static final int OLDVALUE = AttributesEnum.OldValue.index();

    public static final int TYPE = AttributesEnum.Type.index();

    public static final int VALUE = AttributesEnum.Value.index();

    public static final int TRANSLATEDCONFIGPROPERTY = AttributesEnum.translatedConfigProperty.index();


    /**
     * This is the default constructor (do not remove).
     */
    public NewDeletedDeltaEntryValueVORowImpl()
    {
    }

    /**
     * Entity 0 is the first entity usage of this row. The cast assumes that entity is an
     * EMEntityImpl.
     */
    public EMEntityImpl getDeltaEntryValuesEO()
    {
        return (EMEntityImpl) getEntity(0);
    }
     

    /**
     * Gets the attribute value for DeltaEntryGuid, using the alias name DeltaEntryGuid.
     * @return the value of DeltaEntryGuid
     */
    public Raw getDeltaEntryGuid()
    {
        return (Raw) getAttributeInternal(DELTAENTRYGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for DeltaEntryGuid.
     * @param value value to set the DeltaEntryGuid
     */
    public void setDeltaEntryGuid(Raw value)
    {
        setAttributeInternal(DELTAENTRYGUID, value);
    }

    /**
     * Gets the attribute value for DeltaTime, using the alias name DeltaTime.
     * @return the value of DeltaTime
     */
    public Date getDeltaTime()
    {
        return (Date) getAttributeInternal(DELTATIME);
    }

    /**
     * Sets <code>value</code> as attribute value for DeltaTime.
     * @param value value to set the DeltaTime
     */
    public void setDeltaTime(Date value)
    {
        setAttributeInternal(DELTATIME, value);
    }

    /**
     * Gets the attribute value for Name, using the alias name Name.
     * @return the value of Name
     */
    public String getName()
    {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Name.
     * @param value value to set the Name
     */
    public void setName(String value)
    {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for OldValue, using the alias name OldValue.
     * @return the value of OldValue
     */
    public String getOldValue()
    {
        return (String) getAttributeInternal(OLDVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for OldValue.
     * @param value value to set the OldValue
     */
    public void setOldValue(String value)
    {
        setAttributeInternal(OLDVALUE, value);
    }

    /**
     * Gets the attribute value for Type, using the alias name Type.
     * @return the value of Type
     */
    public String getType()
    {
        return (String) getAttributeInternal(TYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for Type.
     * @param value value to set the Type
     */
    public void setType(String value)
    {
        setAttributeInternal(TYPE, value);
    }

    /**
     * Gets the attribute value for Value, using the alias name Value.
     * @return the value of Value
     */
    public String getValue()
    {
        return (String) getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for Value.
     * @param value value to set the Value
     */
    public void setValue(String value)
    {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for translatedConfigProperty, using the alias name translatedConfigProperty.
     * @return the value of translatedConfigProperty
     */
    public String gettranslatedConfigProperty()
    {
        
        // The cast requires this row to belong to a NewDeletedDeltaEntryValueVOImpl. A row from
        // any other view object throws ClassCastException here.
        NewDeletedDeltaEntryValueVOImpl newDeleted = (NewDeletedDeltaEntryValueVOImpl)getViewObject();
        // The lookup uses the view object's current bind values for target type, snapshot type and
        // table name. getName() is passed twice, once as the column to look up and once as the
        // second name argument.
        String translated = EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(),
                                                                    newDeleted.gettargetType(),
                                                                    newDeleted.getsnapshotType(),
                                                                    newDeleted.gettableName(),
                                                                    getName(),
                                                                    getName());
        // Every read recomputes the value and writes it back into the attribute. The stored value
        // therefore always reflects the current bind variables, and any value set earlier is
        // replaced.
        settranslatedConfigProperty(translated);
        // This returns what was just stored, so it is the translated result even if that result is
        // null.
        return (String) getAttributeInternal(TRANSLATEDCONFIGPROPERTY);
    }

    /**
     * Sets <code>value</code> as attribute value for translatedConfigProperty.
     * @param value value to set the translatedConfigProperty
     */
    public void settranslatedConfigProperty(String value)
    {
        setAttributeInternal(TRANSLATEDCONFIGPROPERTY, value);
    }


    /**
     * getAttrInvokeAccessor: generated method. Used to get the value of attribute at index index.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception
    {
        // The range is 0 to 6 inclusive. Index 6 goes through the enum get, which reaches
        // gettranslatedConfigProperty and triggers the lookup.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        else
            return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Used to set the value of attribute at index index.
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception
    {
        // Writes within the range are routed through the typed setters. The cast in put throws if
        // the value has the wrong type.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        else
            super.setAttrInvokeAccessor(index, value, attrDef);    }

}
