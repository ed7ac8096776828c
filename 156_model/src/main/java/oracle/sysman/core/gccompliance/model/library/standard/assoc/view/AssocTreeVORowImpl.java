/*
 * Typed row class for a view object whose rows pair a parent GUID with a child GUID (both Raw) and
 * carry a node type, rule type, target identifiers and a label, plus an accessor that returns a
 * row iterator. Plain attributes go through getAttributeInternal and setAttributeInternal with
 * indexes taken from AttributesEnum. The generic accessor hooks send index-based reads and writes
 * back through the typed methods. Two getters compute their value: getLabel uses a localized
 * string looked up by LabelNlsid when one exists, and getIsCustomized queries one of three detail
 * view objects of ComplianceAssocAMImpl, chosen by NodeType and bound with this row's GUIDs.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class AssocTreeVORowImpl
        extends EMViewRowImpl
{
  /**
   * Reassigned on every getLabel call from the session locale, so it only holds the bundle loaded
   * by the latest call.
   */
  private ResourceBundle complianceRscBundle = null;

  private static Logger logger = Logger.getLogger(AssocTreeVORowImpl.class);

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    RootCsGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }


    }
    ,
    ChildRqsGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getChildRqsGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setChildRqsGuid((Raw)value);
      }


    }
    ,
    NodeType {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getNodeType();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setNodeType((oracle.jbo.domain.Number)value);
      }


    }
    ,
    ChildGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getChildGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setChildGuid((Raw)value);
      }


    }
    ,
    ParentRqsGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getParentRqsGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setParentRqsGuid((Raw)value);
      }


    }
    ,
    ParentGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getParentGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setParentGuid((Raw)value);
      }


    }
    ,
    RuleType {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getRuleType();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setRuleType((oracle.jbo.domain.Number)value);
      }


    }
    ,
    Label {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getLabel();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setLabel((String)value);
      }


    }
    ,
    TargetType {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }


    }
    ,
    LabelNlsid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getLabelNlsid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setLabelNlsid((String)value);
      }


    }
    ,
    DisplayNode {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getDisplayNode();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setDisplayNode((oracle.jbo.domain.Number)value);
      }


    }
    ,
    IsCustomized {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getIsCustomized();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setIsCustomized((oracle.jbo.domain.Number)value);
      }


    }
    ,
    TargetGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setTargetGuid((String)value);
      }


    }
    ,
    RootTargetGuid {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((String)value);
      }


    }
    ,
    /**
     * Has no typed setter, so put writes the value straight into the attribute slot at this
     * constant's index.
     */
    ChildGuidAssocTreeVO {
      public Object get(AssocTreeVORowImpl obj)
      {
        return obj.getChildGuidAssocTreeVO();
      }

      public void put(AssocTreeVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }


    }
    ;
    /**
     * Lazily filled cache of values(), because values() returns a new array on every call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first constant among the row's attributes; at 0, each constant's index equals
     * its ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(AssocTreeVORowImpl object);

    public abstract void put(AssocTreeVORowImpl object, Object value);

    /**
     * The attribute index is the offset plus the ordinal, so the order of the constants fixes
     * every index: Label, the eighth constant, gets 0 + 7 = 7. Reordering or inserting constants
     * shifts every index after that point.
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
     * One past the last index handled here: 0 + 15 constants = 15, so the valid range is 0 to 14.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Computed once when the class initializes; every getter and setter below uses these indexes.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CHILDRQSGUID = AttributesEnum.ChildRqsGuid.index();
  public static final int NODETYPE = AttributesEnum.NodeType.index();
  public static final int CHILDGUID = AttributesEnum.ChildGuid.index();
  public static final int PARENTRQSGUID = AttributesEnum.ParentRqsGuid.index();
  public static final int PARENTGUID = AttributesEnum.ParentGuid.index();
  public static final int RULETYPE = AttributesEnum.RuleType.index();
  public static final int LABEL = AttributesEnum.Label.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int LABELNLSID = AttributesEnum.LabelNlsid.index();
  public static final int DISPLAYNODE = AttributesEnum.DisplayNode.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int CHILDGUIDASSOCTREEVO = AttributesEnum.ChildGuidAssocTreeVO.index();

  /**
   * Gets the attribute value for RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for ChildRqsGuid
   */
  public Raw getChildRqsGuid()
  {
    return (Raw)getAttributeInternal(CHILDRQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ChildRqsGuid
   */
  public void setChildRqsGuid(Raw value)
  {
    setAttributeInternal(CHILDRQSGUID, value);
  }

  /**
   * Gets the attribute value for NodeType
   */
  public oracle.jbo.domain.Number getNodeType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NODETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeType
   */
  public void setNodeType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NODETYPE, value);
  }

  /**
   * Gets the attribute value for ChildGuid
   */
  public Raw getChildGuid()
  {
    return (Raw)getAttributeInternal(CHILDGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ChildGuid
   */
  public void setChildGuid(Raw value)
  {
    setAttributeInternal(CHILDGUID, value);
  }

  /**
   * Gets the attribute value for ParentRqsGuid
   */
  public Raw getParentRqsGuid()
  {
    return (Raw)getAttributeInternal(PARENTRQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentRqsGuid
   */
  public void setParentRqsGuid(Raw value)
  {
    setAttributeInternal(PARENTRQSGUID, value);
  }

  /**
   * Gets the attribute value for ParentGuid
   */
  public Raw getParentGuid()
  {
    return (Raw)getAttributeInternal(PARENTGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentGuid
   */
  public void setParentGuid(Raw value)
  {
    setAttributeInternal(PARENTGUID, value);
  }

  /**
   * Gets the attribute value for RuleType
   */
  public oracle.jbo.domain.Number getRuleType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for RuleType
   */
  public void setRuleType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RULETYPE, value);
  }

  /**
   * Gets the label, translated through LabelNlsid when a translation exists,
   * otherwise the stored Label attribute value.
   */
  public String getLabel()
  {
    // The bundle is reloaded on each call with the locale of the application module's session, so
    // the label follows the current session's locale.
    complianceRscBundle =
            ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            this.getApplicationModule().getSession().getLocale());

    String nlsValue = null;
    // Without an NLS id there is nothing to look up, so the stored Label value is used.
    if (getLabelNlsid() != null)
    {
      try
      {
        nlsValue = complianceRscBundle.getString(this.getLabelNlsid());
      }
      catch (MissingResourceException e)
      {
        // A key missing from the bundle is logged and is not treated as an error; nlsValue stays
        // null, so the stored label is returned instead.
        logger.severe("MissingResourceException for NLSID : " + this.getLabelNlsid());
      }
    }
    if (nlsValue != null)
    {
      return nlsValue;
    }
    else
    {
      // The stored Label is read directly and not through getLabel, which avoids calling this
      // method again.
      return (String)getAttributeInternal(LABEL);
    }
  }

  /**
   * Sets <code>value</code> as attribute value for Label
   */
  public void setLabel(String value)
  {
    setAttributeInternal(LABEL, value);
  }

  /**
   * Gets the attribute value for TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for LabelNlsid
   */
  public String getLabelNlsid()
  {
    return (String)getAttributeInternal(LABELNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for LabelNlsid
   */
  public void setLabelNlsid(String value)
  {
    setAttributeInternal(LABELNLSID, value);
  }

  /**
   * Gets the attribute value for DisplayNode
   */
  public oracle.jbo.domain.Number getDisplayNode()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISPLAYNODE);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayNode
   */
  public void setDisplayNode(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DISPLAYNODE, value);
  }

  /**
   * Looks up the customization flag in the detail view matching the node type
   * (1, 2 or 3); returns 0 when no matching detail row exists.
   */
  public oracle.jbo.domain.Number getIsCustomized()
  {
    // The stored IsCustomized attribute is never read here; the value always comes from a fresh
    // query or defaults to 0. Node types 1, 2 and 3 select the CS, RF and rule detail views, and
    // getNodeType must be non-null for intValue to work.
    if (this.getNodeType().intValue() == 1)
    {
      // The detail view is shared through the application module, so the bind values set below
      // replace whatever an earlier row set.
      CSAssocDetailVOImpl vo =
              ((ComplianceAssocAMImpl)this.getApplicationModule()).getCSAssocDetailVO1();
      vo.setchildGuid(this.getChildGuid());
      vo.setchildRqsGuid(this.getChildRqsGuid());
      vo.setrootCsGuid(this.getRootCsGuid());
      try
      {
        // The target GUIDs are stored as Strings but bound as Raw, so each is converted here; the
        // Raw constructor can throw on a string it cannot convert.
        vo.setrootTargetGuid(new Raw(this.getRootTargetGuid()));
        vo.settargetGuid(new Raw(this.getTargetGuid()));
      }
      catch (Exception e)
      {
        // Any conversion failure comes out as an unchecked exception whose message names the node
        // type branch.
        throw new RuntimeException("node 1");
      }
      // Runs after all five bind parameters are set, so the query filters on this row's root CS,
      // child, child RQS, target and root target GUIDs.
      vo.executeQuery();
      // Only the first matching detail row is used; any further matches are ignored.
      CSAssocDetailVORowImpl cs = (CSAssocDetailVORowImpl)vo.first();
      if (cs == null)
      {
        // When no detail row matches, the node counts as not customized.
        return new oracle.jbo.domain.Number(0);
      }
      return (cs.getIsCustomized());
    }
    else if (this.getNodeType().intValue() == 2)
    {
      RFAssocDetailVOImpl vo =
              ((ComplianceAssocAMImpl)this.getApplicationModule()).getRFAssocDetailVO1();
      vo.setchildGuid(this.getChildGuid());
      vo.setchildRqsGuid(this.getChildRqsGuid());
      vo.setrootCsGuid(this.getRootCsGuid());
      try
      {
        vo.setrootTargetGuid(new Raw(this.getRootTargetGuid()));
        vo.settargetGuid(new Raw(this.getTargetGuid()));
      }
      catch (Exception e)
      {
        throw new RuntimeException("node 2");
      }
      vo.executeQuery();
      RFAssocDetailVORowImpl rf = (RFAssocDetailVORowImpl)vo.first();
      if (rf == null)
      {
        return new oracle.jbo.domain.Number(0);
      }
      return (rf.getIsCustomized());
    }
    else if (this.getNodeType().intValue() == 3)
    {
      RuleAssocDetailVOImpl vo =
              ((ComplianceAssocAMImpl)this.getApplicationModule()).getRuleAssocDetailVO1();
      vo.setchildGuid(this.getChildGuid());
      vo.setchildRqsGuid(this.getChildRqsGuid());
      vo.setrootCsGuid(this.getRootCsGuid());
      try
      {
        vo.setrootTargetGuid(new Raw(this.getRootTargetGuid()));
        vo.settargetGuid(new Raw(this.getTargetGuid()));
      }
      catch (Exception e)
      {
        throw new RuntimeException("node 3");
      }
      vo.executeQuery();
      RuleAssocDetailVORowImpl rf = (RuleAssocDetailVORowImpl)vo.first();
      if (rf == null)
      {
        return new oracle.jbo.domain.Number(0);
      }
      return (rf.getIsCustomized());
    }
    // Any node type other than 1, 2 or 3 also gives 0, with no query.
    return new oracle.jbo.domain.Number(0);
  }

  /**
   * Sets <code>value</code> as attribute value for IsCustomized
   */
  public void setIsCustomized(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for TargetGuid
   */
  public String getTargetGuid()
  {
    return (String)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid
   */
  public void setTargetGuid(String value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid
   */
  public String getRootTargetGuid()
  {
    return (String)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid
   */
  public void setRootTargetGuid(String value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * @return the associated entity oracle.jbo.RowIterator.
   */
  public RowIterator getChildGuidAssocTreeVO()
  {
    return (RowIterator)getAttributeInternal(CHILDGUIDASSOCTREEVO);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range from firstIndex up to count, here 0 to 14, go through the enum. For
    // example, index 7 calls Label.get and so getLabel, which means generic attribute reads also
    // get the localized label and the computed IsCustomized.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into an ordinal for the cached
      // values array.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter; indexes outside it fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns here so the superclass does not set the value a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
