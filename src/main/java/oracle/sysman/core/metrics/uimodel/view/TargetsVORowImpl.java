package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the targets view with eight attributes addressed by enum order, backed by the entity at
 * position 0.
 */
public class TargetsVORowImpl extends EMViewRowImpl

{

/**

	   * AttributesEnum: enum for identifying attributes and accessors.

	   */

	  public enum AttributesEnum {

	    /**
	     * Declaration order fixes the indexes: TargetName 0 through TimezoneRegion 7. Inserting or
	     * moving a constant shifts every later index and the int constants derived from them.
	     */
	    TargetName {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getTargetName();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setTargetName((String) value);

	      }

	    }

	    ,

	    TargetType {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getTargetType();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setTargetType((String) value);

	      }

	    }

	    ,

	    TargetGuid {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getTargetGuid();

	      }



	      // The value must be a Raw; any other non-null type throws ClassCastException.
	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setTargetGuid((Raw) value);

	      }

	    }

	    ,

	    TypeDisplayName {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getTypeDisplayName();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setTypeDisplayName((String) value);

	      }

	    }

	    ,

	    DisplayName {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getDisplayName();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setDisplayName((String) value);

	      }

	    }

	    ,

	    IS_GROUP {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getIS_GROUP();

	      }



	      // A null value passes the cast and is stored as null.
	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setIS_GROUP((Boolean) value);

	      }

	    }

	    ,

	    IS_COLUMN {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getIS_COLUMN();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setIS_COLUMN((Boolean) value);

	      }

	    }

	    ,

	    TimezoneRegion {

	      public Object get(TargetsVORowImpl obj) {

	        return obj.getTimezoneRegion();

	      }



	      public void put(TargetsVORowImpl obj, Object value) {

	        obj.setTimezoneRegion((String) value);

	      }

	    };

	    /**
	     * Cached copy of values(), which otherwise builds a new array on every call.
	     */
	    private static AttributesEnum[] vals = null;;



	    

	    public abstract Object get(TargetsVORowImpl object);



	    public abstract void put(TargetsVORowImpl object, Object value);



	    public int index() {

	      return AttributesEnum.firstIndex() + ordinal();

	    }



	    public static int firstIndex() {

	      return 0;

	    }



	    public static int count() {

	      // 0 + 8 = 8, so valid indexes run from 0 to 7.
	      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

	    }



	    public static AttributesEnum[] staticValues() {

	      if (vals == null) {

	        vals = AttributesEnum.values();

	      }

	      return vals;

	    }

	  }

    /**
     * Computed from enum order when the class loads, so they always match the positions used by
     * the accessor dispatch below.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();

    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();

    public static final int IS_GROUP = AttributesEnum.IS_GROUP.index();

    public static final int IS_COLUMN = AttributesEnum.IS_COLUMN.index();

    public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();

   /**

	    * This is the default constructor.

	    */

	   public TargetsVORowImpl()

	   {

	   }

    /**

     * Gets the associated entity TargetsEO.

     */

    public EMEntityImpl getTargetsEO()

    {

        // Position 0 is the only entity this row reads from.
        return (EMEntityImpl)getEntity(0);

    }



    /**

     * Gets the attribute value for the calculated attribute TargetName.

     */

    public String getTargetName()

    {

        return (String) getAttributeInternal(TARGETNAME);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.

     */

    public void setTargetName(String value)

    {

        setAttributeInternal(TARGETNAME, value);

    }



    /**

     * Gets the attribute value for the calculated attribute TargetType.

     */

    public String getTargetType()

    {

        return (String) getAttributeInternal(TARGETTYPE);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.

     */

    public void setTargetType(String value)

    {

        setAttributeInternal(TARGETTYPE, value);

    }



    /**

     * Gets the attribute value for the calculated attribute TargetGuid.

     */

    public Raw getTargetGuid()

    {

        return (Raw) getAttributeInternal(TARGETGUID);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.

     */

    public void setTargetGuid(Raw value)

    {

        setAttributeInternal(TARGETGUID, value);

    }



    /**

     * Gets the attribute value for the calculated attribute TypeDisplayName.

     */

    public String getTypeDisplayName()

    {

        return (String) getAttributeInternal(TYPEDISPLAYNAME);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayName.

     */

    public void setTypeDisplayName(String value)

    {

        setAttributeInternal(TYPEDISPLAYNAME, value);

    }



    /**

     * Gets the attribute value for the calculated attribute DisplayName.

     */

    public String getDisplayName()

    {

        return (String) getAttributeInternal(DISPLAYNAME);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute DisplayName.

     */

    public void setDisplayName(String value)

    {

        setAttributeInternal(DISPLAYNAME, value);

    }



    /**

     * Returns the value for the calculated attribute IS_GROUP, which is always false.

     */

    public Boolean getIS_GROUP()

    {

      // Returns FALSE whatever was stored; a value passed to setIS_GROUP is kept in the attribute
      // but never returned by this getter.
      return Boolean.FALSE;

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute IS_GROUP.

     */

    public void setIS_GROUP(Boolean value)

    {

        setAttributeInternal(IS_GROUP, value);

    }



    /**

     * Returns the value for the calculated attribute IS_COLUMN, which is always false.

     */

    public Boolean getIS_COLUMN()

    {

      // Returns FALSE whatever was stored; a value passed to setIS_COLUMN is kept in the attribute
      // but never returned by this getter.
      return Boolean.FALSE;

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute IS_COLUMN.

     */

    public void setIS_COLUMN(Boolean value)

    {

        setAttributeInternal(IS_COLUMN, value);

    }



    /**

     * Gets the attribute value for the calculated attribute TimezoneRegion.

     */

    public String getTimezoneRegion()

    {

        return (String) getAttributeInternal(TIMEZONEREGION);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute TimezoneRegion.

     */

    public void setTimezoneRegion(String value)

    {

        setAttributeInternal(TIMEZONEREGION, value);

    }



    @Override
    protected Object getAttrInvokeAccessor(int index,

                                           AttributeDefImpl attrDef) throws Exception {

      // Indexes 0 to 7 go to the enum accessor, so IS_GROUP and IS_COLUMN read through their
      // getters and always yield FALSE; other indexes go to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

      }

      return super.getAttrInvokeAccessor(index, attrDef);

    }



    

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,

                                         AttributeDefImpl attrDef) throws Exception {

      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

        // Returns here so the superclass accessor is not also called for the same index.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        return;

      }

      super.setAttrInvokeAccessor(index, value, attrDef);

    }

}
