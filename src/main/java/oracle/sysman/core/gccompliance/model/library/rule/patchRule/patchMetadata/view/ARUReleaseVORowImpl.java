/*
 * Gives typed access to one row's Name, Version and TargetType strings and its ARUReleaseVO1 row
 * set, all kept in the row's attribute storage. AttributesEnum pairs each attribute index with a
 * getter and setter, and the two invoke-accessor overrides route any index inside its range
 * through that pair, so generic reads and writes by index reach the typed methods; indexes outside
 * the range go to the parent row class.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ARUReleaseVORowImpl extends EMViewRowImpl
{
  public String getName()
  {
    return (String) getAttributeInternal(NAME);
  }

  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  public String getVersion()
  {
    return (String) getAttributeInternal(VERSION);
  }

  public void setVersion(String value)
  {
    setAttributeInternal(VERSION, value);
  }

  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * There is no typed setter; writes by index go through the ARUReleaseVO1 constant's put, which
   * stores the value directly.
   */
  public RowSet getARUReleaseVO1()
  {
    return (RowSet) getAttributeInternal(ARURELEASEVO1);
  }

  /**
   * This is the default constructor (do not remove).
   */
  public ARUReleaseVORowImpl()
  {
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // The valid range is firstIndex to count() minus one; with firstIndex 0 and four constants
    // that is 0 to 3, so index 4 goes to the parent.
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count())
    {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
       * setAttrInvokeAccessor: generated method. Do not modify.
       */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps a handled write from also reaching the parent implementation.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order fixes each index: Version 0, Name 1, TargetType 2, ARUReleaseVO1 3; reordering
   * the constants renumbers VERSION, NAME, TARGETTYPE and ARURELEASEVO1 along with them.
   */
  public enum AttributesEnum
  {
    Version {
      public Object get(ARUReleaseVORowImpl obj)
      {
        return obj.getVersion();
      }

      public void put(ARUReleaseVORowImpl obj, Object value)
      {
        obj.setVersion((String) value);
      }
    },
    Name {
      public Object get(ARUReleaseVORowImpl obj)
      {
        return obj.getName();
      }

      public void put(ARUReleaseVORowImpl obj, Object value)
      {
        obj.setName((String) value);
      }
    },
    TargetType {
      public Object get(ARUReleaseVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(ARUReleaseVORowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    },
    ARUReleaseVO1 {
      public Object get(ARUReleaseVORowImpl obj)
      {
        return obj.getARUReleaseVO1();
      }

      public void put(ARUReleaseVORowImpl obj, Object value)
      {
        // Stores the value without a cast, unlike the other constants, which cast to String before
        // calling their setters.
        obj.setAttributeInternal(index(), value);
      }
    };

    public abstract Object get(ARUReleaseVORowImpl object);

    public abstract void put(ARUReleaseVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values() on first call so lookups reuse one array instead of a fresh clone each time.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static int firstIndex = 0;
    private static AttributesEnum[] vals = null;
  };


  public static final int VERSION = AttributesEnum.Version.index();

  public static final int NAME = AttributesEnum.Name.index();

  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  public static final int ARURELEASEVO1 =
    AttributesEnum.ARUReleaseVO1.index();
}
