package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.entity.CustomViewEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CustomViewVORowImpl extends EMViewRowImpl
{

  /**
   * This enum lists one constant per attribute, in attribute-index order. The constant order must
   * match the index order, because index() is derived from ordinal(). Reordering or inserting a
   * constant shifts every index after it.
   */
  public enum AttributesEnum
  {

    CreatedAt
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getCreatedAt();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setCreatedAt((Date) value);
      }
    },
    DisplayOrder
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getDisplayOrder();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setDisplayOrder((oracle.jbo.domain.Number) value);
      }
    },
    IssueType
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getIssueType();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setIssueType((oracle.jbo.domain.Number) value);
      }
    },
    OutOfBox
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getOutOfBox();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setOutOfBox((oracle.jbo.domain.Number) value);
      }
    },
    UpdatedAt
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getUpdatedAt();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setUpdatedAt((Date) value);
      }
    },
    UserName
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getUserName();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setUserName((String) value);
      }
    },
    ViewId
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewId();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewId((oracle.jbo.domain.Number) value);
      }
    },
    ViewLabel
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewLabel();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewLabel((String) value);
      }
    },
    ViewLabelBundle
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewLabelBundle();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewLabelBundle((String) value);
      }
    },
    ViewLabelNlsid
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewLabelNlsid();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewLabelNlsid((String) value);
      }
    },
    ViewName
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewName();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewName((String) value);
      }
    },
    ViewDisplayLabel
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getViewDisplayLabel();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setViewDisplayLabel((String) value);
      }
    },
    IsShared
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getIsShared();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setIsShared((oracle.jbo.domain.Number) value);
      }
    },
    CustomViewAttrs
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getCustomViewAttrs();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        // This attribute has no typed setter, so the value is stored directly under this
        // constant's own index.
        obj.setAttributeInternal(index(), value);
      }
    },
    CustomViewDates
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getCustomViewDates();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    CustomViewParams
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getCustomViewParams();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    CustomViewSections
    {
      public Object get(CustomViewVORowImpl obj)
      {
        return obj.getCustomViewSections();
      }

      public void put(CustomViewVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };


    /**
     * The attribute index is firstIndex() plus the declaration position. With firstIndex() at 0,
     * CustomViewSections, the seventeenth constant, maps to 16.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }


    public static int firstIndex()
    {
      return _firstIndex;
    }


    /**
     * This is one past the last index handled here, so it is exclusive. With 17 constants and
     * firstIndex() at 0 it returns 17.
     */
    public static int count()
    {
      return firstIndex() + staticValues().length;
    }


    /**
     * The values() array is cached so each dispatch avoids cloning a new array. If two threads
     * race on the first call, both assign an equal array, so the result is the same either way.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int _firstIndex = 0;


    public abstract Object get(CustomViewVORowImpl object);


    public abstract void put(CustomViewVORowImpl object, Object value);
  }

  /**
   * These constants are computed from the enum at class initialization, so they always agree with
   * the enum order. Code that stores them must not assume fixed numbers.
   */
  public static final int CREATEDAT = AttributesEnum.CreatedAt.index();
  public static final int DISPLAYORDER = AttributesEnum.DisplayOrder.index();
  public static final int ISSUETYPE = AttributesEnum.IssueType.index();
  public static final int OUTOFBOX = AttributesEnum.OutOfBox.index();
  public static final int UPDATEDAT = AttributesEnum.UpdatedAt.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  public static final int VIEWID = AttributesEnum.ViewId.index();
  public static final int VIEWLABEL = AttributesEnum.ViewLabel.index();
  public static final int VIEWLABELBUNDLE = AttributesEnum.ViewLabelBundle.index();
  public static final int VIEWLABELNLSID = AttributesEnum.ViewLabelNlsid.index();
  public static final int VIEWNAME = AttributesEnum.ViewName.index();
  public static final int VIEWDISPLAYLABEL = AttributesEnum.ViewDisplayLabel.index();
  public static final int ISSHARED = AttributesEnum.IsShared.index();
  public static final int CUSTOMVIEWATTRS = AttributesEnum.CustomViewAttrs.index();
  public static final int CUSTOMVIEWDATES = AttributesEnum.CustomViewDates.index();
  public static final int CUSTOMVIEWPARAMS = AttributesEnum.CustomViewParams.index();
  public static final int CUSTOMVIEWSECTIONS = AttributesEnum.CustomViewSections.index();


  /**
   * This is the default constructor.
   */
  public CustomViewVORowImpl()
  {
  }


  /**
   * Gets CustomView entity object.
   *
   * @return the CustomView
   */
  public CustomViewEOImpl getCustomViewEO()
  {
    // The row is backed by a single entity at position 0. The cast assumes that entity is a
    // CustomViewEOImpl.
    return (CustomViewEOImpl) getEntity(0);
  }


  /**
   * Gets the attribute value for CREATED_AT using the alias name CreatedAt.
   *
   * @return the CREATED_AT
   */
  public Date getCreatedAt()
  {
    return (Date) getAttributeInternal(CREATEDAT);
  }


  /**
   * Sets <code>value</code> as the attribute value for CREATED_AT using the alias name CreatedAt.
   *
   * @param value value to set the CREATED_AT
   */
  public void setCreatedAt(Date value)
  {
    setAttributeInternal(CREATEDAT, value);
  }


  /**
   * Gets the attribute value for DISPLAY_ORDER using the alias name DisplayOrder.
   *
   * @return the DISPLAY_ORDER
   */
  public oracle.jbo.domain.Number getDisplayOrder()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(DISPLAYORDER);
  }


  /**
   * Sets <code>value</code> as the attribute value for DISPLAY_ORDER using the alias name DisplayOrder.
   *
   * @param value value to set the DISPLAY_ORDER
   */
  public void setDisplayOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DISPLAYORDER, value);
  }


  /**
   * Gets the attribute value for ISSUE_TYPE using the alias name IssueType.
   *
   * @return the ISSUE_TYPE
   */
  public oracle.jbo.domain.Number getIssueType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISSUETYPE);
  }


  /**
   * Sets <code>value</code> as the attribute value for ISSUE_TYPE using the alias name IssueType.
   *
   * @param value value to set the ISSUE_TYPE
   */
  public void setIssueType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISSUETYPE, value);
  }


  /**
   * Gets the attribute value for OUT_OF_BOX using the alias name OutOfBox.
   *
   * @return the OUT_OF_BOX
   */
  public oracle.jbo.domain.Number getOutOfBox()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(OUTOFBOX);
  }


  /**
   * Sets <code>value</code> as the attribute value for OUT_OF_BOX using the alias name OutOfBox.
   *
   * @param value value to set the OUT_OF_BOX
   */
  public void setOutOfBox(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OUTOFBOX, value);
  }


  /**
   * Gets the attribute value for UPDATED_AT using the alias name UpdatedAt.
   *
   * @return the UPDATED_AT
   */
  public Date getUpdatedAt()
  {
    return (Date) getAttributeInternal(UPDATEDAT);
  }


  /**
   * Sets <code>value</code> as the attribute value for UPDATED_AT using the alias name UpdatedAt.
   *
   * @param value value to set the UPDATED_AT
   */
  public void setUpdatedAt(Date value)
  {
    setAttributeInternal(UPDATEDAT, value);
  }


  /**
   * Gets the attribute value for USER_NAME using the alias name UserName.
   *
   * @return the USER_NAME
   */
  public String getUserName()
  {
    return (String) getAttributeInternal(USERNAME);
  }


  /**
   * Sets <code>value</code> as the attribute value for USER_NAME using the alias name UserName.
   *
   * @param value value to set the USER_NAME
   */
  public void setUserName(String value)
  {
    setAttributeInternal(USERNAME, value);
  }


  /**
   * Gets the attribute value for VIEW_ID using the alias name ViewId.
   *
   * @return the VIEW_ID
   */
  public oracle.jbo.domain.Number getViewId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(VIEWID);
  }


  /**
   * Sets <code>value</code> as the attribute value for VIEW_ID using the alias name ViewId.
   *
   * @param value value to set the VIEW_ID
   */
  public void setViewId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(VIEWID, value);
  }


  /**
   * Gets the attribute value for VIEW_LABEL using the alias name ViewLabel.
   *
   * @return the VIEW_LABEL
   */
  public String getViewLabel()
  {
    return (String) getAttributeInternal(VIEWLABEL);
  }


  /**
   * Sets <code>value</code> as the attribute value for VIEW_LABEL using the alias name ViewLabel.
   *
   * @param value value to set the VIEW_LABEL
   */
  public void setViewLabel(String value)
  {
    setAttributeInternal(VIEWLABEL, value);
  }


  /**
   * Gets the attribute value for VIEW_LABEL_BUNDLE using the alias name ViewLabelBundle.
   *
   * @return the VIEW_LABEL_BUNDLE
   */
  public String getViewLabelBundle()
  {
    return (String) getAttributeInternal(VIEWLABELBUNDLE);
  }


  /**
   * Sets <code>value</code> as the attribute value for VIEW_LABEL_BUNDLE using the alias name ViewLabelBundle.
   *
   * @param value value to set the VIEW_LABEL_BUNDLE
   */
  public void setViewLabelBundle(String value)
  {
    setAttributeInternal(VIEWLABELBUNDLE, value);
  }


  /**
   * Gets the attribute value for VIEW_LABEL_NLSID using the alias name ViewLabelNlsid.
   *
   * @return the VIEW_LABEL_NLSID
   */
  public String getViewLabelNlsid()
  {
    return (String) getAttributeInternal(VIEWLABELNLSID);
  }


  /**
   * Sets <code>value</code> as the attribute value for VIEW_LABEL_NLSID using the alias name ViewLabelNlsid.
   *
   * @param value value to set the VIEW_LABEL_NLSID
   */
  public void setViewLabelNlsid(String value)
  {
    setAttributeInternal(VIEWLABELNLSID, value);
  }


  /**
   * Gets the attribute value for VIEW_NAME using the alias name ViewName.
   *
   * @return the VIEW_NAME
   */
  public String getViewName()
  {
    return (String) getAttributeInternal(VIEWNAME);
  }


  /**
   * Sets <code>value</code> as the attribute value for VIEW_NAME using the alias name ViewName.
   *
   * @param value value to set the VIEW_NAME
   */
  public void setViewName(String value)
  {
    setAttributeInternal(VIEWNAME, value);
  }


  /**
   * Gets the attribute value for the calculated attribute ViewDisplayLabel.
   *
   * @return the ViewDisplayLabel
   */
  public String getViewDisplayLabel()
  {
    // The display label is computed on every read and is not taken from stored attribute state. A
    // value set through setViewDisplayLabel is therefore never returned here. The localized text
    // is chosen from the client locale, the NLS id and the bundle, and the raw ViewLabel is passed
    // as well.
    return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), getViewLabelNlsid(),
                                              getViewLabelBundle(), getViewLabel());
  }


  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ViewDisplayLabel.
   *
   * @param value value to set the ViewDisplayLabel
   */
  public void setViewDisplayLabel(String value)
  {
    // The value is stored, but getViewDisplayLabel ignores it.
    setAttributeInternal(VIEWDISPLAYLABEL, value);
  }


  /**
   * Gets the attribute value for the attribute IsShared.
   *
   * @return the IsShared
   */
  public oracle.jbo.domain.Number getIsShared()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISSHARED);
  }


  /**
   * Sets <code>value</code> as the attribute value for the attribute IsShared.
   *
   * @param value value to set the IsShared
   */
  public void setIsShared(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISSHARED, value);
  }


  /**
   * Gets the associated <code>RowIterator</code> for CustomViewAttrs.
   *
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getCustomViewAttrs()
  {
    // The returned iterator holds the detail rows linked to this view row. It is read through the
    // generic attribute lookup at this attribute's index.
    return (RowIterator) getAttributeInternal(CUSTOMVIEWATTRS);
  }


  /**
   * Gets the associated <code>RowIterator</code> for CustomViewDates.
   *
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getCustomViewDates()
  {
    return (RowIterator) getAttributeInternal(CUSTOMVIEWDATES);
  }


  /**
   * Gets the associated <code>RowIterator</code> for CustomViewParams.
   *
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getCustomViewParams()
  {
    return (RowIterator) getAttributeInternal(CUSTOMVIEWPARAMS);
  }


  /**
   * Gets the associated <code>RowIterator</code> for CustomViewSections.
   *
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getCustomViewSections()
  {
    return (RowIterator) getAttributeInternal(CUSTOMVIEWSECTIONS);
  }


  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed accessors.
   *
   * @param index
   * @param attrDef
   * @return
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex() up to, but not including, count() belong to this enum. Any
    // index outside that range goes to the superclass, so attributes it defines keep their own
    // dispatch.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum position is the attribute index minus firstIndex(). With firstIndex() at 0, index
      // 3 selects the fourth constant, OutOfBox.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
    {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }


  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the typed accessors.
   *
   * @param index
   * @param value
   * @param attrDef
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same range test as the read path. A write to an index outside the range goes
    // to the superclass and is not dropped.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum constant's put() performs the typed cast. A value of the wrong class for that
      // attribute fails here with a ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
