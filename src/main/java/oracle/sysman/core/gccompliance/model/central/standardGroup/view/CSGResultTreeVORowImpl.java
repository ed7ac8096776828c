package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Row of the compliance standard group result tree; each row links a parent node to a child node,
 * and the enum below maps attribute indexes to its getters and setters.
 */
public class CSGResultTreeVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    RootCsGuid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getRootCsGuid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setRootCsGuid((Raw) value); }
    }
    ,
    ChildGuid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getChildGuid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setChildGuid((Raw) value); }
    }
    ,
    ChildRqsGuid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getChildRqsGuid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setChildRqsGuid((Raw) value); }
    }
    ,
    Label{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getLabel();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setLabel((String) value); }
    }
    ,
    ChildType{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getChildType();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setChildType((oracle.jbo.domain.Number) value); }
    }
    ,
    ParentType{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getParentType();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setParentType((oracle.jbo.domain.Number) value); }
    }
    ,
    ParentGuid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getParentGuid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setParentGuid((Raw) value); }
    }
    ,
    ParentRqsGuid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getParentRqsGuid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setParentRqsGuid((Raw) value); }
    }
    ,
    Author{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getAuthor();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setAuthor((String) value); }
    }
    ,
    Version{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getVersion();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setVersion((oracle.jbo.domain.Number) value); }
    }
    ,
    LabelNlsid{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getLabelNlsid();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setLabelNlsid((String) value); }
    }
    ,
    CsType{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getCsType();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setCsType((oracle.jbo.domain.Number) value); }
    }
    ,
    violCount{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getviolCount();}
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setviolCount((oracle.jbo.domain.Number) value); }
    }
    ,
    ChildGuidCSGResultTree{
      public Object get(CSGResultTreeVORowImpl obj) {return obj.getChildGuidCSGResultTree();}
      // An accessor has no typed setter, so the value is written straight to the attribute slot.
      public void put(CSGResultTreeVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;

    /**
     * Filled on first use by staticValues(); a racing second fill only stores an identical array.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CSGResultTreeVORowImpl object);
    public abstract void put(CSGResultTreeVORowImpl object, Object value);

    public int index()
    {
      // Attribute index is the enum position plus firstIndex, so the enum constants must stay in
      // the same order as the view object's attribute list.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index this class handles; with firstIndex 0 and 14 constants it is 14.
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
  private static Logger logger = Logger.getLogger(CSGResultTreeVORowImpl.class);
  private ResourceBundle complianceRscBundle = null;
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CHILDGUID = AttributesEnum.ChildGuid.index();
  public static final int CHILDRQSGUID = AttributesEnum.ChildRqsGuid.index();
  public static final int LABEL = AttributesEnum.Label.index();
  public static final int CHILDTYPE = AttributesEnum.ChildType.index();
  public static final int PARENTTYPE = AttributesEnum.ParentType.index();
  public static final int PARENTGUID = AttributesEnum.ParentGuid.index();
  public static final int PARENTRQSGUID = AttributesEnum.ParentRqsGuid.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int LABELNLSID = AttributesEnum.LabelNlsid.index();
  public static final int CSTYPE = AttributesEnum.CsType.index();
  public static final int VIOLCOUNT = AttributesEnum.violCount.index();
  public static final int CHILDGUIDCSGRESULTTREE = AttributesEnum.ChildGuidCSGResultTree.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CSGResultTreeVORowImpl()
  {
  }

  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the value of RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for ChildGuid using the alias name ChildGuid.
   * @return the value of ChildGuid
   */
  public Raw getChildGuid()
  {
    return (Raw) getAttributeInternal(CHILDGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ChildGuid.
   * @param value value to set the ChildGuid
   */
  public void setChildGuid(Raw value)
  {
    setAttributeInternal(CHILDGUID, value);
  }

  /**
   * Gets the attribute value for ChildRqsGuid using the alias name ChildRqsGuid.
   * @return the value of ChildRqsGuid
   */
  public Raw getChildRqsGuid()
  {
    return (Raw) getAttributeInternal(CHILDRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ChildRqsGuid.
   * @param value value to set the ChildRqsGuid
   */
  public void setChildRqsGuid(Raw value)
  {
    setAttributeInternal(CHILDRQSGUID, value);
  }

  /**
   * Gets the label, translated through LabelNlsid when a translation exists,
   * otherwise the stored Label attribute value.
   * @return the value of Label
   */
  public String getLabel()
  {
    // The bundle is looked up again on every call so the label follows the current session locale.
    this.complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                 getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // Without an NLS id no lookup is tried and the stored label is returned.
    if (getLabelNlsid() != null)
    {
      try
      {
        nlsValue = complianceRscBundle.getString(getLabelNlsid());
      }
      catch (MissingResourceException e)
      {
        // A missing key is logged and falls back to the stored label instead of failing the row.
        logger.severe("MissingResourceException for NLSID : " + getLabelNlsid());
      }
    }
    // A null from the bundle falls back to the stored Label attribute.
    if (nlsValue != null)
    {
      return nlsValue;
    }
    else
    {
      return (String) getAttributeInternal(LABEL);
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for Label.
   * @param value value to set the Label
   */
  public void setLabel(String value)
  {
    setAttributeInternal(LABEL, value);
  }

  /**
   * Gets the attribute value for LabelNlsid using the alias name LabelNlsid.
   * @return the value of LabelNlsid
   */
  public String getLabelNlsid()
  {
    return (String) getAttributeInternal(LABELNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for LabelNlsid.
   * @param value value to set the LabelNlsid
   */
  public void setLabelNlsid(String value)
  {
    setAttributeInternal(LABELNLSID, value);
  }

  /**
   * Gets the attribute value for CsType using the alias name CsType.
   * @return the value of CsType
   */
  public oracle.jbo.domain.Number getCsType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CSTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsType.
   * @param value value to set the CsType
   */
  public void setCsType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CSTYPE, value);
  }

  /**
   * Gets the attribute value for ChildType using the alias name ChildType.
   * @return the value of ChildType
   */
  public oracle.jbo.domain.Number getChildType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CHILDTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ChildType.
   * @param value value to set the ChildType
   */
  public void setChildType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CHILDTYPE, value);
  }

  /**
   * Gets the attribute value for ParentType using the alias name ParentType.
   * @return the value of ParentType
   */
  public oracle.jbo.domain.Number getParentType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(PARENTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParentType.
   * @param value value to set the ParentType
   */
  public void setParentType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PARENTTYPE, value);
  }

  /**
   * Gets the attribute value for ParentGuid using the alias name ParentGuid.
   * @return the value of ParentGuid
   */
  public Raw getParentGuid()
  {
    return (Raw) getAttributeInternal(PARENTGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParentGuid.
   * @param value value to set the ParentGuid
   */
  public void setParentGuid(Raw value)
  {
    setAttributeInternal(PARENTGUID, value);
  }

  /**
   * Gets the attribute value for ParentRqsGuid using the alias name ParentRqsGuid.
   * @return the value of ParentRqsGuid
   */
  public Raw getParentRqsGuid()
  {
    return (Raw) getAttributeInternal(PARENTRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParentRqsGuid.
   * @param value value to set the ParentRqsGuid
   */
  public void setParentRqsGuid(Raw value)
  {
    setAttributeInternal(PARENTRQSGUID, value);
  }

  /**
   * Gets the attribute value for Author using the alias name Author.
   * @return the value of Author
   */
  public String getAuthor()
  {
    return (String) getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value)
  {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for Version using the alias name Version.
   * @return the value of Version
   */
  public oracle.jbo.domain.Number getVersion()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Version.
   * @param value value to set the Version
   */
  public void setVersion(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the violation count for this node from the view scope violation map,
   * or 0 when the node has no entry.
   * @return the violCount
   */
  public oracle.jbo.domain.Number getviolCount()
  {
    // The counts come from the view scope map, not from the stored violCount attribute, so
    // setviolCount does not change what this getter returns.
    HashMap<NodeViolation, Integer> violCountNodeMap =
      (HashMap<NodeViolation, Integer>) AdfUtil.resolveVariable("viewScope.violMap");
    // The key combines the group guid bound on CSGResultTreeVO1 with this row's child guid, child
    // RQS guid and child type; a null ChildType fails here when intValue is called.
    Integer violCount = violCountNodeMap.get(new NodeViolation(((CentralCSGAMImpl) this.getApplicationModule()).getCSGResultTreeVO1().getbind_csg_guid(),
                                                              this.getChildGuid(), this.getChildRqsGuid(),
                                                              getChildType().intValue()));
    // Nodes absent from the map count as zero violations.
    if (violCount == null)
    {
      violCount = new Integer(0);
    }
    oracle.jbo.domain.Number vc = null;
    try
    {
      vc = new oracle.jbo.domain.Number(violCount);
    }
    catch (SQLException s)
    {
      // The checked SQLException from the Number conversion is rethrown in the form
      // ComplianceUtil.setSQLException builds.
      throw ComplianceUtil.setSQLException(s);
    }

    return vc;
  }

  /**
   * Sets <code>value</code> as attribute value for violCount
   * @param value value to set the violCount
   */
  public void setviolCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(VIOLCOUNT, value);
  }


  /**
   * Gets the view accessor <code>RowIterator</code> ChildGuidCSGResultTree.
   */
  public RowIterator getChildGuidCSGResultTree()
  {
    return (RowIterator) getAttributeInternal(CHILDGUIDCSGRESULTTREE);
  }

  /**
   * getAttrInvokeAccessor: reads the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside this class's range are passed to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The index is shifted by firstIndex to find the matching enum constant.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The return keeps the superclass setter from also running for indexes this class handles.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
