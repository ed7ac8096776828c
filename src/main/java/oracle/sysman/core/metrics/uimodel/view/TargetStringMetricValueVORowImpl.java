/*
 * Row type with two attributes, a string value and its collection timestamp, each addressed by an
 * integer index. AttributesEnum ties each index to typed get and put calls on the row, and the
 * accessor hooks send in-range indexes through it while other indexes go to the superclass. The
 * getters and setters store values with getAttributeInternal and setAttributeInternal, keyed by
 * the index constants.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TargetStringMetricValueVORowImpl extends EMViewRowImpl

{

	/**

	   * AttributesEnum: enum for identifying attributes and accessors.

	   */

	  public enum AttributesEnum {

	    STRING_VALUE {

	      public Object get(TargetStringMetricValueVORowImpl obj) {

	        return obj.getSTRING_VALUE();

	      }



	      public void put(TargetStringMetricValueVORowImpl obj, Object value) {

	        // The cast throws ClassCastException if the value is not a String.
	        obj.setSTRING_VALUE((String) value);

	      }

	    }

	    ,

	    COLLECTION_TIMESTAMP {

	      public Object get(TargetStringMetricValueVORowImpl obj) {

	        return obj.getCOLLECTION_TIMESTAMP();

	      }



	      public void put(TargetStringMetricValueVORowImpl obj, Object value) {

	        obj.setCOLLECTION_TIMESTAMP((Timestamp) value);

	      }

	    };

	    /**
	     * Caches values() on the first staticValues call so later lookups reuse one array instead
	     * of building a new one each time.
	     */
	    private static AttributesEnum[] vals = null;;



	    

	    public abstract Object get(TargetStringMetricValueVORowImpl object);



	    public abstract void put(TargetStringMetricValueVORowImpl object, Object value);



	    /**
	     * The index is 0 plus the ordinal, so STRING_VALUE is 0 and COLLECTION_TIMESTAMP is 1;
	     * reordering the constants changes both indexes.
	     */
	    public int index() {

	      return AttributesEnum.firstIndex() + ordinal();

	    }



	    public static int firstIndex() {

	      return 0;

	    }



	    /**
	     * Gives 0 + 2 = 2, the exclusive upper bound the accessor hooks check.
	     */
	    public static int count() {

	      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

	    }



	    public static AttributesEnum[] staticValues() {

	      if (vals == null) {

	        vals = AttributesEnum.values();

	      }

	      return vals;

	    }

	  }

    public static final int STRING_VALUE = AttributesEnum.STRING_VALUE.index();

    public static final int COLLECTION_TIMESTAMP = AttributesEnum.COLLECTION_TIMESTAMP.index();

   /**

	    * This is the default constructor.

	    */

	   public TargetStringMetricValueVORowImpl()

	   {

	   }

    /**

     * Gets the attribute value for the calculated attribute STRING_VALUE.

     */

    public String getSTRING_VALUE()

    {

        return (String) getAttributeInternal(STRING_VALUE);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute STRING_VALUE.

     */

    public void setSTRING_VALUE(String value)

    {

        setAttributeInternal(STRING_VALUE, value);

    }



    /**

     * Gets the attribute value for the calculated attribute COLLECTION_TIMESTAMP.

     */

    public Timestamp getCOLLECTION_TIMESTAMP()

    {

        return (Timestamp) getAttributeInternal(COLLECTION_TIMESTAMP);

    }



    /**

     * Sets <code>value</code> as the attribute value for the calculated attribute COLLECTION_TIMESTAMP.

     */

    public void setCOLLECTION_TIMESTAMP(Timestamp value)

    {

        setAttributeInternal(COLLECTION_TIMESTAMP, value);

    }



    @Override
    protected Object getAttrInvokeAccessor(int index,

                                           AttributeDefImpl attrDef) throws Exception {

      // For example, index 1 passes 0 <= 1 < 2 and maps to COLLECTION_TIMESTAMP, which calls
      // getCOLLECTION_TIMESTAMP; index 2 fails and falls through to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

      }

      return super.getAttrInvokeAccessor(index, attrDef);

    }



    

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,

                                         AttributeDefImpl attrDef) throws Exception {

      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {

        // The return stops the superclass from handling an index the enum has already set.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        return;

      }

      super.setAttrInvokeAccessor(index, value, attrDef);

    }

}
