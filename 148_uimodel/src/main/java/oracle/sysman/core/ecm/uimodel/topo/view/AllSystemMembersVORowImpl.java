/*
 * Holds one row of a view object listing the members of a system, with names, types and Raw GUIDs
 * for source, destination and node entries, plus association type and status. The nested enum
 * gives each attribute a fixed slot index and a typed getter and setter. The framework's
 * index-based accessor hooks at the bottom dispatch through the enum to the typed methods, which
 * read or write the row's attribute slots by the matching index constant. One attribute, the
 * association type display name, is not just stored: it is filled in on first read by asking the
 * application module to translate the association type, and then kept in the row.
 */
package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 *  View Row containing all members of a system
 */
public class AllSystemMembersVORowImpl extends EMViewRowImpl
{
  /**
   * The order of these constants is the attribute order: each slot index is firstIndex plus
   * ordinal, so SourceMeName is 0 and AssocTypeDisplayName is 18 across the 19 constants.
   * Inserting or moving a constant shifts the index of every constant after it.
   */
  public enum AttributesEnum
  {
    /**
     * Each constant overrides get and put to call the row's typed accessor for its own attribute.
     */
    SourceMeName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceMeName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        // The cast makes put throw ClassCastException if the value is not a String; String
        // attributes all follow this rule.
        obj.setSourceMeName((String) value);
      }
    },
    SourceMeType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceMeType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceMeType((String) value);
      }
    },
    SourceMeGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceMeGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        // GUID attributes take oracle.jbo.domain.Raw values, so a String or byte array here fails
        // the cast.
        obj.setSourceMeGuid((Raw) value);
      }
    },
    SourceTargetGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceTargetGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTargetGuid((Raw) value);
      }
    },
    SourceTargetName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceTargetName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTargetName((String) value);
      }
    },
    SourceTargetType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceTargetType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTargetType((String) value);
      }
    },
    DestTargetName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestTargetName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTargetName((String) value);
      }
    },
    DestTargetType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestTargetType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTargetType((String) value);
      }
    },
    DestTargetGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestTargetGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTargetGuid((Raw) value);
      }
    },
    NodeName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getNodeName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setNodeName((String) value);
      }
    },
    NodeType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getNodeType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setNodeType((String) value);
      }
    },
    NodeGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getNodeGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setNodeGuid((Raw) value);
      }
    },
    /**
     * AssocType holds the raw association code that getAssocTypeDisplayName translates for
     * display.
     */
    AssocType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getAssocType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setAssocType((String) value);
      }
    },
    CurrentStatus
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getCurrentStatus();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setCurrentStatus((String) value);
      }
    },
    DestMeName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestMeName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestMeName((String) value);
      }
    },
    DestMeType
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestMeType();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestMeType((String) value);
      }
    },
    DestMeGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getDestMeGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestMeGuid((Raw) value);
      }
    },
    SourceNodeGuid
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getSourceNodeGuid();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceNodeGuid((Raw) value);
      }
    },
    /**
     * Unlike the other constants, get here can do more than read a slot, because the getter it
     * calls may look up and store a value.
     */
    AssocTypeDisplayName
    {
      public Object get(AllSystemMembersVORowImpl obj)
      {
        return obj.getAssocTypeDisplayName();
      }

      public void put(AllSystemMembersVORowImpl obj, Object value)
      {
        obj.setAssocTypeDisplayName((String) value);
      }
    };

    /**
     * Called by getAttrInvokeAccessor with the row being read.
     */
    public abstract Object get(AllSystemMembersVORowImpl object);

    /**
     * Called by setAttrInvokeAccessor; the value is cast to the attribute's type inside each
     * override.
     */
    public abstract void put(AllSystemMembersVORowImpl object, Object value);

    /**
     * Example: DestTargetName has ordinal 6, so with firstIndex 0 its index is 0 + 6 = 6.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * Returns an exclusive upper bound on this enum's indexes, not only a size: with firstIndex 0
     * and 19 constants it is 19, and the accessor hooks treat indexes from 0 through 18 as
     * belonging to this enum.
     */
    public static int count()
    {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    /**
     * values() builds a new array on every call, so the array is created once and reused by
     * count() and the accessor hooks. The cache has no locking, so two threads may each build an
     * array, but both arrays hold the same constants.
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
    /**
     * Zero means the first constant maps to attribute slot 0.
     */
    private static int firstIndex = 0;
  }

  /**
   * These constants are computed once, when the class is initialized, and every typed getter and
   * setter uses them to address its slot.
   */
  public static final int SOURCEMENAME = AttributesEnum.SourceMeName.index();
  public static final int SOURCEMETYPE = AttributesEnum.SourceMeType.index();
  public static final int SOURCEMEGUID = AttributesEnum.SourceMeGuid.index();
  public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
  public static final int SOURCETARGETNAME = AttributesEnum.SourceTargetName.index();
  public static final int SOURCETARGETTYPE = AttributesEnum.SourceTargetType.index();
  public static final int DESTTARGETNAME = AttributesEnum.DestTargetName.index();
  public static final int DESTTARGETTYPE = AttributesEnum.DestTargetType.index();
  public static final int DESTTARGETGUID = AttributesEnum.DestTargetGuid.index();
  public static final int NODENAME = AttributesEnum.NodeName.index();
  public static final int NODETYPE = AttributesEnum.NodeType.index();
  public static final int NODEGUID = AttributesEnum.NodeGuid.index();
  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
  public static final int DESTMENAME = AttributesEnum.DestMeName.index();
  public static final int DESTMETYPE = AttributesEnum.DestMeType.index();
  public static final int DESTMEGUID = AttributesEnum.DestMeGuid.index();
  public static final int SOURCENODEGUID = AttributesEnum.SourceNodeGuid.index();

  /**
   * Holds 18, the last index; the hooks send it to getAssocTypeDisplayName, not to a plain slot
   * read.
   */
  public static final int ASSOCTYPEDISPLAYNAME = AttributesEnum.AssocTypeDisplayName.index();

  /**
   * getSourceMeName
   * 
   * @return getSourceMeName
   */
  public String getSourceMeName()
  {
    // Returns whatever the slot holds, including null when the attribute has no value; a
    // non-String value in the slot would fail this cast.
    return (String) getAttributeInternal(SOURCEMENAME);
  }

  /**
   * setSourceMeName
   * 
   * @param value
   *          value
   */
  public void setSourceMeName(String value)
  {
    setAttributeInternal(SOURCEMENAME, value);
  }

  /**
   * getSourceMeType
   * 
   * @return getSourceMeType
   */
  public String getSourceMeType()
  {
    return (String) getAttributeInternal(SOURCEMETYPE);
  }

  /**
   * setSourceMeType
   * 
   * @param value
   *          value
   */
  public void setSourceMeType(String value)
  {
    setAttributeInternal(SOURCEMETYPE, value);
  }

  /**
   * getSourceMeGuid
   * 
   * @return getSourceMeGuid
   */
  public Raw getSourceMeGuid()
  {
    // GUID getters return the Raw object held in the slot, or null.
    return (Raw) getAttributeInternal(SOURCEMEGUID);
  }

  /**
   * setSourceMeGuid
   * 
   * @param value
   *          value
   */
  public void setSourceMeGuid(Raw value)
  {
    setAttributeInternal(SOURCEMEGUID, value);
  }

  /**
   * getSourceTargetGuid
   * 
   * @return getSourceTargetGuid
   */
  public Raw getSourceTargetGuid()
  {
    return (Raw) getAttributeInternal(SOURCETARGETGUID);
  }

  /**
   * setSourceTargetGuid
   * 
   * @param value
   *          value
   */
  public void setSourceTargetGuid(Raw value)
  {
    setAttributeInternal(SOURCETARGETGUID, value);
  }

  /**
   * getSourceTargetName
   * 
   * @return getSourceTargetName
   */
  public String getSourceTargetName()
  {
    return (String) getAttributeInternal(SOURCETARGETNAME);
  }

  /**
   * setSourceTargetName
   * 
   * @param value
   *          value
   */
  public void setSourceTargetName(String value)
  {
    setAttributeInternal(SOURCETARGETNAME, value);
  }

  /**
   * getSourceTargetType
   * 
   * @return getSourceTargetType
   */
  public String getSourceTargetType()
  {
    return (String) getAttributeInternal(SOURCETARGETTYPE);
  }

  /**
   * setSourceTargetType
   * 
   * @param value
   *          value
   */
  public void setSourceTargetType(String value)
  {
    setAttributeInternal(SOURCETARGETTYPE, value);
  }

  /**
   * getDestTargetName
   * 
   * @return getDestTargetName
   */
  public String getDestTargetName()
  {
    return (String) getAttributeInternal(DESTTARGETNAME);
  }

  /**
   * setDestTargetName
   * 
   * @param value
   *          value
   */
  public void setDestTargetName(String value)
  {
    setAttributeInternal(DESTTARGETNAME, value);
  }

  /**
   * getDestTargetType
   * 
   * @return getDestTargetType
   */
  public String getDestTargetType()
  {
    return (String) getAttributeInternal(DESTTARGETTYPE);
  }

  /**
   * setDestTargetType
   * 
   * @param value
   *          value
   */
  public void setDestTargetType(String value)
  {
    setAttributeInternal(DESTTARGETTYPE, value);
  }

  /**
   * getDestTargetGuid
   * 
   * @return getDestTargetGuid
   */
  public Raw getDestTargetGuid()
  {
    return (Raw) getAttributeInternal(DESTTARGETGUID);
  }

  /**
   * setDestTargetGuid
   * 
   * @param value
   *          value
   */
  public void setDestTargetGuid(Raw value)
  {
    setAttributeInternal(DESTTARGETGUID, value);
  }

  /**
   * getDestMeName
   * 
   * @return getDestMeName
   */
  public String getDestMeName()
  {
    return (String) getAttributeInternal(DESTMENAME);
  }

  /**
   * setDestMeName
   * 
   * @param value
   *          value
   */
  public void setDestMeName(String value)
  {
    setAttributeInternal(DESTMENAME, value);
  }

  /**
   * getDestMeType
   * 
   * @return getDestMeType
   */
  public String getDestMeType()
  {
    return (String) getAttributeInternal(DESTMETYPE);
  }

  /**
   * setDestMeType
   * 
   * @param value
   *          value
   */
  public void setDestMeType(String value)
  {
    setAttributeInternal(DESTMETYPE, value);
  }

  /**
   * getDestMeGuid
   * 
   * @return getDestMeGuid
   */
  public Raw getDestMeGuid()
  {
    return (Raw) getAttributeInternal(DESTMEGUID);
  }

  /**
   * setDestMeGuid
   * 
   * @param value
   *          value
   */
  public void setDestMeGuid(Raw value)
  {
    setAttributeInternal(DESTMEGUID, value);
  }

  /**
   * getAssocType
   * 
   * @return getAssocType
   */
  public String getAssocType()
  {
    return (String) getAttributeInternal(ASSOCTYPE);
  }

  /**
   * setAssocType
   * 
   * @param value
   *          value
   */
  public void setAssocType(String value)
  {
    setAttributeInternal(ASSOCTYPE, value);
  }

  /**
   * getCurrentStatus
   * 
   * @return getCurrentStatus
   */
  public String getCurrentStatus()
  {
    // CurrentStatus is read and written as a plain String, with no translation as the display name
    // gets.
    return (String) getAttributeInternal(CURRENTSTATUS);
  }

  /**
   * setCurrentStatus
   * 
   * @param value
   *          value
   */
  public void setCurrentStatus(String value)
  {
    setAttributeInternal(CURRENTSTATUS, value);
  }

  /**
   * getNodeName
   * 
   * @return getNodeName
   */
  public String getNodeName()
  {
    return (String) getAttributeInternal(NODENAME);
  }

  /**
   * setNodeName
   * 
   * @param value
   *          value
   */
  public void setNodeName(String value)
  {
    setAttributeInternal(NODENAME, value);
  }

  /**
   * getNodeType
   * 
   * @return getNodeType
   */
  public String getNodeType()
  {
    return (String) getAttributeInternal(NODETYPE);
  }

  /**
   * setNodeType
   * 
   * @param value
   *          value
   */
  public void setNodeType(String value)
  {
    setAttributeInternal(NODETYPE, value);
  }

  /**
   * getNodeGuid
   * 
   * @return getNodeGuid
   */
  public Raw getNodeGuid()
  {
    return (Raw) getAttributeInternal(NODEGUID);
  }

  /**
   * setNodeGuid
   * 
   * @param value
   *          value
   */
  public void setNodeGuid(Raw value)
  {
    setAttributeInternal(NODEGUID, value);
  }

  /**
   * getSourceNodeGuid
   * 
   * @return getSourceNodeGuid
   */
  public Raw getSourceNodeGuid()
  {
    return (Raw) getAttributeInternal(SOURCENODEGUID);
  }

  /**
   * setSourceNodeGuid
   * 
   * @param value
   *          value
   */
  public void setSourceNodeGuid(Raw value)
  {
    setAttributeInternal(SOURCENODEGUID, value);
  }

  /**
   * Looks up the display name on first read and caches it. If the slot is null, the association
   * type code goes through the application module, which must be a TopoAMImpl or the cast fails.
   * The result is stored in the row, so later reads skip the lookup. If the lookup returns null,
   * nothing is cached and the lookup runs again on the next read.
   */
  public String getAssocTypeDisplayName()
  {
    String displayType = (String) getAttributeInternal(ASSOCTYPEDISPLAYNAME);
    if (displayType == null)
    {
      TopoAMImpl am = (TopoAMImpl) getApplicationModule();
      String assocType = getAssocType();
      displayType = am.getAssocDisplayName(assocType);
      // Stores the looked-up name through the normal setter so it lives in the same slot the
      // framework reads.
      setAssocTypeDisplayName(displayType);
    }
    return displayType;
  }

  /**
   * Setting a non-null value here stops the getter from doing its lookup for this row.
   */
  public void setAssocTypeDisplayName(String value)
  {
    setAttributeInternal(ASSOCTYPEDISPLAYNAME, value);
  }

  /**
   * @param fd
   *          AttributeDefImpl
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl fd) throws Exception
  {
    // Indexes in the half-open range [firstIndex, count) belong to this row's enum. Example: index
    // 12 selects staticValues()[12], which is AssocType, and calls getAssocType(). Index 19 or a
    // negative index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into the enum ordinal used to pick
      // the array element.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, fd);
  }

  /**
   * Mirrors the getter hook: indexes in range go through the enum's put and so through the typed
   * setter with its cast.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl fd) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass hook from also handling an index the enum has already
      // written.
      return;
    }
    // Only indexes outside this enum's range reach the superclass.
    super.setAttrInvokeAccessor(index, value, fd);
  }
}
