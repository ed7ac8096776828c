package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Row of the compliance-standard result tree. Most attributes are plain stored values, but Label
 * is localized on read and violCount is computed from a view-scope map rather than read from the
 * row.
 */
public class CSResultTreeVORowImpl extends EMViewRowImpl
{
  private static Logger logger = Logger.getLogger(CSResultTreeVORowImpl.class);
  /**
   * Reloaded on every getLabel call so the bundle always follows the current session locale. It is
   * a field only as a holding place; no other method reads it.
   */
  private ResourceBundle complianceRscBundle = null;

    /**
     * AttributesEnum: generated enum for identifying attributess and accessors. Do not modify.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order must match the attribute order of the view definition, because index()
         * derives each attribute index from ordinal(). Reordering, inserting or removing a
         * constant shifts every index after it.
         */
        RootCsGuid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRootCsGuid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setRootCsGuid((Raw)value);
            }
        }
        ,
        ChildGuid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getChildGuid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setChildGuid((Raw)value);
            }
        }
        ,
        ChildRqsGuid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getChildRqsGuid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setChildRqsGuid((Raw)value);
            }
        }
        ,
        Label
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getLabel();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setLabel((String)value);
            }
        }
        ,
        ChildType
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getChildType();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setChildType((Number)value);
            }
        }
        ,
        ParentType
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getParentType();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setParentType((Number)value);
            }
        }
        ,
        ParentGuid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getParentGuid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setParentGuid((Raw)value);
            }
        }
        ,
        ParentRqsGuid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getParentRqsGuid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setParentRqsGuid((Raw)value);
            }
        }
        ,
        Author
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getAuthor();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAuthor((String)value);
            }
        }
        ,
        Version
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getVersion();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setVersion((Number)value);
            }
        }
        ,
        LabelNlsid
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getLabelNlsid();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setLabelNlsid((String)value);
            }
        }
        ,
        CsType
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getCsType();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setCsType((Number)value);
            }
        }
        ,
        violCount
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getviolCount();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setviolCount((Number)value);
            }
        }
        ,
        /**
         * Entries from here on are view-link accessors with no typed setter, so put writes
         * straight through setAttributeInternal at this entry's own index.
         */
        CSResultByRule
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getCSResultByRule();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CSResultByTarget
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getCSResultByTarget();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CSRuleEval
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getCSRuleEval();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CSTargetScorecard
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getCSTargetScorecard();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ICSResultByRule
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getICSResultByRule();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RFResultByRule
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRFResultByRule();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RFResultByTarget
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRFResultByTarget();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RFRuleEval
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRFRuleEval();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RFTargetScorecard
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRFTargetScorecard();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleResultByTarget
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRuleResultByTarget();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleTargetScorecard
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRuleTargetScorecard();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ChildGuidCSResultTree
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getChildGuidCSResultTree();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleViolCtxtDef
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRuleViolCtxtDef();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleViolationContext
        {
            public Object get(CSResultTreeVORowImpl obj)
            {
                return obj.getRuleViolationContext();
            }

            public void put(CSResultTreeVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        public abstract Object get(CSResultTreeVORowImpl object);
        public abstract void put(CSResultTreeVORowImpl object, Object value);

        /**
         * With firstIndex 0, the index equals the ordinal; for example, Label is 3 and violCount
         * is 12.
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
         * This is one past the last index handled here, 0 + 27 = 27, so the accessor dispatch
         * covers indexes 0 through 26.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so each dispatch avoids cloning the array. The lazy check is not
         * synchronized; a race only builds the same array twice.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }

    /**
     * These constants are computed once at class load from the enum, so they stay in step with the
     * enum order automatically.
     */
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
    public static final int CSRESULTBYRULE = AttributesEnum.CSResultByRule.index();
    public static final int CSRESULTBYTARGET = AttributesEnum.CSResultByTarget.index();
    public static final int CSRULEEVAL = AttributesEnum.CSRuleEval.index();
    public static final int CSTARGETSCORECARD = AttributesEnum.CSTargetScorecard.index();
    public static final int ICSRESULTBYRULE = AttributesEnum.ICSResultByRule.index();
    public static final int RFRESULTBYRULE = AttributesEnum.RFResultByRule.index();
    public static final int RFRESULTBYTARGET = AttributesEnum.RFResultByTarget.index();
    public static final int RFRULEEVAL = AttributesEnum.RFRuleEval.index();
    public static final int RFTARGETSCORECARD = AttributesEnum.RFTargetScorecard.index();
    public static final int RULERESULTBYTARGET = AttributesEnum.RuleResultByTarget.index();
    public static final int RULETARGETSCORECARD = AttributesEnum.RuleTargetScorecard.index();
    public static final int CHILDGUIDCSRESULTTREE = AttributesEnum.ChildGuidCSResultTree.index();
    public static final int RULEVIOLCTXTDEF = AttributesEnum.RuleViolCtxtDef.index();
    public static final int RULEVIOLATIONCONTEXT = AttributesEnum.RuleViolationContext.index();
    /**
     * Any NLS id containing this text is never looked up in the bundle, so the stored Label is
     * shown instead.
     */
    private static final String DEPRECATED     = "DEPRECATED";

    /**
     * This is the default constructor (do not remove).
     */
    public CSResultTreeVORowImpl()
    {
    }

    /**
     * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
     * @return the value of RootCsGuid
     */
    public Raw getRootCsGuid()
    {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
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
        return (Raw)getAttributeInternal(CHILDGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ChildGuid using the alias name ChildGuid.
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
        return (Raw)getAttributeInternal(CHILDRQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ChildRqsGuid using the alias name ChildRqsGuid.
     * @param value value to set the ChildRqsGuid
     */
    public void setChildRqsGuid(Raw value)
    {
        setAttributeInternal(CHILDRQSGUID, value);
    }

    /**
     * Gets the attribute value for Label using the alias name Label.
     * @return the value of Label
     */
    public String getLabel()
    {
      // The bundle is resolved with the locale of the application module's session, so labels
      // follow the user's locale. This needs a live application module and session on every call.
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
      String nlsValue = null;
      if (getLabelNlsid() != null)
      {
        try
        {
          // Deprecated ids are skipped, which leaves nlsValue null, so the code falls back to the
          // stored label.
          if (!getLabelNlsid().contains(DEPRECATED))
            nlsValue  = complianceRscBundle.getString(getLabelNlsid());

        } catch (MissingResourceException e)
        {
            // A missing key is logged but not rethrown, so the label quietly falls back to the
            // stored value.
            logger.severe("MissingResourceException for NLSID : " + getLabelNlsid());
        }
      }    
      // The localized text wins whenever it was found. Otherwise the stored Label attribute is
      // returned, and that value may itself be null.
      if (nlsValue != null)
          return nlsValue;
      else
        
        return (String)getAttributeInternal(LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Label using the alias name Label.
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
        return (String)getAttributeInternal(LABELNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for LabelNlsid using the alias name LabelNlsid.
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
    public Number getCsType()
    {
      return (Number)getAttributeInternal(CSTYPE);
    }
    
    /**
     * Sets <code>value</code> as attribute value for CsType using the alias name CsType.
     * @param value value to set the CsType
     */
    public void setCsType(Number value)
    {
      setAttributeInternal(CSTYPE, value);
    }

  /**
   * Gets the attribute value for childtype using the alias name childtype.
   * @return the value of childtype
   */
    public Number getChildType()
    {
     return (Number) getAttributeInternal(CHILDTYPE);
    }

    
  /**
   * Sets <code>value</code> as attribute value for childtype using the alias name childtype.
   * @param value value to set the childtype
   */
    public void setChildType(Number value)
    {
      setAttributeInternal(CHILDTYPE, value);
    }
  
  /**
   * Gets the attribute value for parenttype using the alias name parenttype.
   * @return the value of parenttype
   */
    public Number getParentType()
    {
      return (Number) getAttributeInternal(PARENTTYPE);
    }
  
  /**
   * Sets <code>value</code> as attribute value for parenttype using the alias name parenttype.
   * @param value value to set the parenttype
   */
    public void setParentType(Number value)
    {
      setAttributeInternal(PARENTTYPE, value);
    }
  
  /**
   * Gets the attribute value for author using the alias name author.
   * @return the value of author
   */
    public String getAuthor()
    {
      return (String) getAttributeInternal(AUTHOR);
    }
  
  /**
   * Sets <code>value</code> as attribute value for author using the alias name author.
   * @param value value to set the author
   */
    public void setAuthor(String value)
    {
      setAttributeInternal(AUTHOR, value);
    }
  
  /**
   * Gets the attribute value for version using the alias name version.
   * @return the value of version
   */
    public Number getVersion()
    {
      return (Number) getAttributeInternal(VERSION);
    }
  
  /**
   * Sets <code>value</code> as attribute value for version using the alias name version.
   * @param value value to set the version
   */
    public void setVersion(Number value)
    {
      setAttributeInternal(VERSION, value);
    }

  /**
   * Gets the attribute value for violCount using the alias name violCount.
   * @return the value of violCount
   */
    public Number getviolCount()
    {
       // The count comes from a map held in view scope under violMap, keyed by node. If that
       // variable is not set, the get on the next line throws NullPointerException. The stored
       // VIOLCOUNT value is never read here.
       HashMap<NodeViolation, Integer> violCountNodeMap = (HashMap<NodeViolation, Integer>)AdfUtil.resolveVariable("viewScope.violMap");
       // The key is built from the root, child and child request GUIDs plus the child type.
       // NodeViolation must give equal keys for equal values for the lookup to hit. A null
       // ChildType throws NullPointerException at intValue().
       Integer violCount = violCountNodeMap.get(new NodeViolation(getRootCsGuid(), getChildGuid(),
                                                                           getChildRqsGuid(), getChildType().intValue()));
       // A node with no entry in the map counts as 0 violations, not null.
       if(violCount == null){
         violCount = new Integer(0);
       }
       Number vc = null;
       try{
           vc = new Number(violCount);
       }catch (SQLException s)
       {
         // The checked SQLException from the oracle.jbo Number constructor is rethrown through
         // ComplianceUtil.setSQLException as an unchecked exception.
         throw ComplianceUtil.setSQLException(s);
       }

      return vc;
    }
  
  /**
   * Sets <code>value</code> as attribute value for violCount using the alias name violCount.
   * @param value value to set the violCount
   */
    public void setviolCount(Number value)
    {
      // This stores the value, but getviolCount ignores it, so a value set here is never read back
      // through the getter.
      setAttributeInternal(VIOLCOUNT, value);
    }

  /**
   * Gets the attribute value for parentguid using the alias name parentguid.
   * @return the value of parentguid
   */
    public Raw getParentGuid()
    {
        return (Raw) getAttributeInternal(PARENTGUID);
    }
  
  /**
   * Sets <code>value</code> as attribute value for parentguid using the alias name parentguid.
   * @param value value to set the parentguid
   */
    public void setParentGuid(Raw value)
    {
        setAttributeInternal(PARENTGUID, value);
    }
  
  /**
   * Gets the attribute value for parentRqsguid using the alias name parentRqsguid.
   * @return the value of parentRqsguid
   */
    public Raw getParentRqsGuid()
    {
        return (Raw) getAttributeInternal(PARENTRQSGUID);
    }
  
  /**
   * Sets <code>value</code> as attribute value for parentRqsguid using the alias name parentRqsguid.
   * @param value value to set the parentRqsguid
   */
    public void setParentRqsGuid(Raw value)
    {
        setAttributeInternal(PARENTRQSGUID, value);
    }
  
  /**
   * Gets the attribute value for CSResultByRule using the alias name CSResultByRule.
   * @return the value of CSResultByRule
   */
  public RowIterator getCSResultByRule()
  {
    return (RowIterator) getAttributeInternal(CSRESULTBYRULE);
  }
  
  /**
   * Gets the attribute value for CSResultByTarget using the alias name CSResultByTarget.
   * @return the value of CSResultByTarget
   */
  public RowIterator getCSResultByTarget()
  {
    return (RowIterator) getAttributeInternal(CSRESULTBYTARGET);
  }
  
  /**
   * Gets the attribute value for CSRuleEval using the alias name CSRuleEval.
   * @return the value of CSRuleEval
   */
  public RowIterator getCSRuleEval()
  {
    return (RowIterator) getAttributeInternal(CSRULEEVAL);
  }
    
  /**
   * Gets the attribute value for CSTargetScorecard using the alias name CSTargetScorecard.
   * @return the value of CSTargetScorecard
   */
  public RowIterator getCSTargetScorecard()
  {
    return (RowIterator) getAttributeInternal(CSTARGETSCORECARD);
  }
  
  /**
   * Gets the attribute value for ICSResultByRule using the alias name ICSResultByRule.
   * @return the value of ICSResultByRule
   */
  public RowIterator getICSResultByRule()
  {
    return (RowIterator) getAttributeInternal(ICSRESULTBYRULE);
  }
  
  /**
   * Gets the attribute value for RFResultByRule using the alias name RFResultByRule.
   * @return the value of RFResultByRule
   */
  public RowIterator getRFResultByRule()
  {
    return (RowIterator) getAttributeInternal(RFRESULTBYRULE);
  }
  
  /**
   * Gets the attribute value for RFResultByTarget using the alias name RFResultByTarget.
   * @return the value of RFResultByTarget
   */
  public RowIterator getRFResultByTarget()
  {
    return (RowIterator) getAttributeInternal(RFRESULTBYTARGET);
  }
  
  /**
   * Gets the attribute value for RFRuleEval using the alias name RFRuleEval.
   * @return the value of RFRuleEval
   */
  public RowIterator getRFRuleEval()
  {
    return (RowIterator) getAttributeInternal(RFRULEEVAL);
  }
  
  /**
   * Gets the attribute value for RFTargetScorecard using the alias name RFTargetScorecard.
   * @return the value of RFTargetScorecard
   */
  public RowIterator getRFTargetScorecard()
  {
    return (RowIterator) getAttributeInternal(RFTARGETSCORECARD);
  }
  
  /**
   * Gets the attribute value for RuleResultByTarget using the alias name RuleResultByTarget.
   * @return the value of RuleResultByTarget
   */
  public RowIterator getRuleResultByTarget()
  {
    return (RowIterator) getAttributeInternal(RULERESULTBYTARGET);
  }
  
  /**
   * Gets the attribute value for RuleTargetScorecard using the alias name RuleTargetScorecard.
   * @return the value of RuleTargetScorecard
   */
  public RowIterator getRuleTargetScorecard()
  {
    return (RowIterator) getAttributeInternal(RULETARGETSCORECARD);
  }
  
  /**
   * Gets the attribute value for ChildGuidCSResultTree using the alias name ChildGuidCSResultTree.
   * @return the value of ChildGuidCSResultTree
   */
  public RowIterator getChildGuidCSResultTree()
  {
    return (RowIterator) getAttributeInternal(CHILDGUIDCSRESULTTREE);
  }
  
  /**
   * Gets the attribute value for RuleViolCtxtDef using the alias name RuleViolCtxtDef.
   * @return the value of RuleViolCtxtDef
   */
  public RowIterator getRuleViolCtxtDef()
  {
    return (RowIterator) getAttributeInternal(RULEVIOLCTXTDEF);
  }
  
  /**
   * Gets the attribute value for RuleViolationContext using the alias name RuleViolationContext.
   * @return the value of RuleViolationContext
   */
  public RowIterator getRuleViolationContext()
  {
    return (RowIterator) getAttributeInternal(RULEVIOLATIONCONTEXT);
  }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex, count) are routed to the enum entry for that index. Any other
        // index is handled by the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // This uses the same range check as the getter, so sets on enum-covered indexes go through
        // the typed setters or setAttributeInternal.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
