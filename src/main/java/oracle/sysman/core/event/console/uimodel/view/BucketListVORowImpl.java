package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class is the super class Row for the BucketListVO Object.
 * 
 */
public class BucketListVORowImpl extends EMViewRowImpl {
  /**
   * Attribute index used by the typed accessors. It has to match the attribute's position in the
   * view object definition.
   */
  public static final int VIEWLABELNLSID = AttributesEnum.Viewlabelnlsid.index();

  public enum AttributesEnum
  {
    Viewlabelnlsid
    {
      public Object get(BucketListVORowImpl obj)
      {
        // Reads by index, skipping any typed getter override.
        return obj.getAttributeInternal(index());
      }

      public void put(BucketListVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Lazily cached copy of values(), so callers don't get a fresh array on every call.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public int index()
    {
      // Index is the offset plus declaration order, so reordering constants shifts every attribute
      // index.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index handled here, since firstIndex is 0 and there is one constant.
      return (firstIndex() + (staticValues()).length);
    }

    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    public abstract Object get(BucketListVORowImpl object);

    public abstract void put(BucketListVORowImpl object, Object value);
  }

  /**
   * This is the default constructor
   */
  public BucketListVORowImpl() 
  {
  }

  /**
   * This method is a convenience method for retrieving the
   * Viewlabelnlsid of this BucketListVRow object.
   * @return The Viewlabelnlsid.
   */
  public String getViewLabelNlsid()
  {
    return (String)getAttributeInternal(VIEWLABELNLSID);
  }

  /**
   * This method is a convenience method for setting the
   * Viewlabelnlsid of this BucketListVRow Row Object.
   * @param value is the View Label Nlsid
   */
  public void setViewLabelNlsid(String value) 
  {
    setAttributeInternal(VIEWLABELNLSID, value);
  }
}
