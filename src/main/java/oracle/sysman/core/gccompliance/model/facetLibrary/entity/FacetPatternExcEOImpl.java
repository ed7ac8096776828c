/*
 * Backs one facet pattern row with an ADF Business Components entity whose eight attributes,
 * including the parent facet, are read and written through typed accessors that the
 * ordinal-indexed AttributesEnum dispatches to. create gives each new row a sequence id, the
 * current user as author and an include flag of 0. Before the framework writes an insert or
 * update, doDML asks FacetOp, over the transaction's JDBC connection, whether the same facet,
 * pattern and include flag already exist. It then lets the write proceed, turns it into a delete,
 * or skips it with an error dialog. lock turns one lock error code into a rollback and a dialog
 * instead of an exception.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

// ---------------------------------------------------------------------
// ---    Entity Object Main Class
// ---------------------------------------------------------------------
public class FacetPatternExcEOImpl extends EMEntityImpl
{

    private static Logger s_log = Logger.getLogger("FacetPatternExcEOImpl");
    /**
     * Cached entity definition, filled on the first call to getDefinitionObject.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove)
     */
    public FacetPatternExcEOImpl()
    {

    }
    
    /**
     * Lets the superclass lock the row. For a JboException with error code 25014, the exception is
     * swallowed, the transaction is rolled back and a localized facet-locked dialog is shown, so
     * the caller returns normally. Any other code is rethrown wrapped in a new JboException.
     */
    @Override
    public void lock()
    {       
        try
        {
            super.lock();    
        }
        catch (oracle.jbo.JboException el)
        {
            s_log.warning("Lock error: " + el.getMessage());
            if (Integer.parseInt(el.getErrorCode()) != 25014)
                throw new oracle.jbo.JboException(el);
            // The rollback discards every pending change in the transaction, not only this row's,
            // before the dialog is shown.
            getDBTransaction().rollback();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = 
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                      rb.getString("CCC_ERRHDR_FACET_LOCKED"),
                                      rb.getString("CCC_ERRMSG_FACET_LOCKED"),
                                      false, null);                   
        }
    }
    
    /**
     * Returns true when FacetOp reports a stored row with this row's facet id, pattern and include
     * flag. A SQLException is logged and yields false, so the caller then treats the pattern as
     * new.
     */
    private boolean patternExists()
    {
        PreparedStatement st = null;
        boolean facetpatternexists = false;
        try 
        {
            // The statement only gives access to the transaction's JDBC connection; it is never
            // executed, and it is closed in finally.
            st = getDBTransaction().createPreparedStatement("commit",1);
            Connection conn = st.getConnection();
            Number facetId = this.getFpattFacetId();
            String pattern = this.getFpattPattern();
            Number isInclude = this.getFpattIsInclude();
            facetpatternexists = FacetOp.facetPatternExists(conn, facetId, pattern, isInclude);
        } 
        catch (SQLException se)
        {
            s_log.warning("Error during getConnection", se);
        } 
        finally 
        {
            JDBCUtil.close(st);
        }
        return facetpatternexists;

    }
    /**
     * Decides whether an update whose facet id, pattern and include flag match a stored row is
     * changing that same row. FacetOp returns the id of the matching row, and equality with this
     * row's FpattId means only other fields, such as the description, changed. A SQLException is
     * logged and yields false.
     */
    private boolean isUpdateDescription()
    {
        PreparedStatement st = null;
        Long pattId = null;
        boolean isupdate =  false;
        try 
        {
            st = getDBTransaction().createPreparedStatement("commit",1);
            Connection conn = st.getConnection();
            Number facetId = this.getFpattFacetId();
            String pattern = this.getFpattPattern();
            Number isInclude = this.getFpattIsInclude();
            Number fpattId = this.getFpattId();
            pattId = FacetOp.facetGetPatternId(conn, facetId, pattern, isInclude);
            // Example: editing row 42's description keeps its pattern and flag, so the lookup
            // returns 42 and the update goes ahead; a lookup result of 57 means another row
            // already holds that pattern.
            if(fpattId.longValue() == pattId.longValue()) 
                isupdate =  true;
            
            
        } 
        catch (SQLException se)
        {
            s_log.warning("Error during getConnection", se);
        } 
        finally 
        {
            JDBCUtil.close(st);
        }
        return isupdate;

    }
    
    /**
     * Checks run only for inserts and updates; deletes go straight to the framework. When cont
     * ends false, the framework's doDML is not called and no exception is raised, so this row is
     * simply not written.
     */
    protected void doDML( int operation, TransactionEvent e)
    {
        boolean cont = true;
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = 
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
        String msg = null;
        boolean pexists=false;
        if (operation == DML_INSERT || operation == DML_UPDATE)
        {
            // This lookup runs before the branches below, so it queries the database for every
            // insert and update, even those with a blank or null pattern.
            pexists = patternExists();
            // The parent facet's display name is used only in the error messages.
            FacetEOImpl f = getFacet();
            String fname = (String)f.getAttribute("FacetDname");
            String pattern = getFpattPattern();
            // Cases are tried in order. A blank non-null pattern such as "  " (trimmed length 0)
            // is skipped silently. A null pattern turns the operation into a delete of this row. A
            // matching insert is skipped with a message. A matching update is skipped with a
            // message unless the match is this same row.
            if (pattern != null && pattern.trim().length() == 0)
                cont = false;
            else if (pattern  == null)
	    {     operation = DML_DELETE;
                
	    }
            else if (operation == DML_INSERT && pexists)
            {
                // The message arguments are the pattern and then the facet display name.
                msg = MessageFormat.format(rb.getString("ERRMSG_DUPPATTERNIGNORED"), getFpattPattern(), fname);
                cont = false;
            }
	    else if (operation == DML_UPDATE && pexists)
            {
	      boolean descupdate = isUpdateDescription();
              if(!descupdate)
	      {
                msg = MessageFormat.format(rb.getString("ERRMSG_UPDATEDUPPATTERN"), getFpattPattern(), fname);
                cont = false;
	      }
            }
            // At most one dialog is shown per call, and only in the duplicate cases; a
            // blank-pattern skip sets no message.
            if (msg != null)
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                              rb.getString("ERRHDR_DUPPATTERN"),
                              msg,
                              false, null);                   
        }
        // By this point operation may be DML_DELETE, if the pattern was null.
        if (cont)
            super.doDML(operation, e);
    }

    private void showDupErr(String msg)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = 
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
    }
    
    /**
     * Ties each attribute, by ordinal, to its typed getter and setter, so the generic accessor
     * hooks can dispatch by index. Declaration order fixes every index constant below, so
     * reordering the entries shifts them all.
     */
    public enum AttributesEnum
    {
        FpattId {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattId();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattId((Number)value);
            }
        },
        FpattFacetId {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattFacetId();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattFacetId((Number)value);
            }
        },
        FpattIsInclude {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattIsInclude();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattIsInclude((Number)value);
            }
        },
        FpattPattern {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattPattern();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattPattern((String)value);
            }
        },
        FpattDescription {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattDescription();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattDescription((String)value);
            }
        },
        FpattDescriptionNlsid {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattDescriptionNlsid();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattDescriptionNlsid((String)value);
            }
        },
        FpattAuthor {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFpattAuthor();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFpattAuthor((String)value);
            }
        },
        Facet {
            public Object get(FacetPatternExcEOImpl obj)
            {
                return obj.getFacet();
            }

            public void put(FacetPatternExcEOImpl obj, Object value)
            {
                obj.setFacet((FacetEOImpl)value);
            }
        };


        public abstract Object get(FacetPatternExcEOImpl object);

        public abstract void put(FacetPatternExcEOImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal. With firstIndex 0, FpattId is 0, FpattPattern
         * 3 and Facet 7.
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
         * One past the last index handled here: 0 + 8 = 8, the exclusive upper bound that both
         * accessor hooks test.
         */
        public static int count()
        {
        return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Caches the result of values(), which Java copies on every call. The cache is filled
         * lazily without synchronization.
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
        private static int firstIndex = 0;
    }



    /**
     * Computed once at class load from the enum, and used by every getter and setter below.
     */
    public static final int FPATTID = AttributesEnum.FpattId.index();
    public static final int FPATTFACETID = AttributesEnum.FpattFacetId.index();
    public static final int FPATTISINCLUDE = AttributesEnum.FpattIsInclude.index();
    public static final int FPATTPATTERN = AttributesEnum.FpattPattern.index();
    public static final int FPATTDESCRIPTION = AttributesEnum.FpattDescription.index();
    public static final int FPATTDESCRIPTIONNLSID = AttributesEnum.FpattDescriptionNlsid.index();
    public static final int FPATTAUTHOR = AttributesEnum.FpattAuthor.index();
    public static final int FACET = AttributesEnum.Facet.index();

    /**
     *
     * Gets defintion object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Looked up by full definition name on the first call and then reused. Because the method
        // is synchronized, concurrent first callers wait for a single lookup.
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model" +
                                                                 ".facetLibrary.entity.FacetPatternExcEO");
        }
        return mDefinitionObject;
    }

    public Number getFpattId()
    {
        return (Number)getAttributeInternal(FPATTID);
    }

    public void setFpattId(Number value)
    {
        setAttributeInternal(FPATTID, value);
    }

    public Number getFpattFacetId()
    {
        return (Number)getAttributeInternal(FPATTFACETID);
    }

    public void setFpattFacetId(Number value)
    {
        setAttributeInternal(FPATTFACETID, value);
    }

    public String getFpattPattern()
    {
        return (String)getAttributeInternal(FPATTPATTERN);
    }

    public void setFpattPattern(String value)
    {
        setAttributeInternal(FPATTPATTERN, value);
    }

    public Number getFpattIsInclude()
    {
        return (Number)getAttributeInternal(FPATTISINCLUDE);
    }

    public void setFpattIsInclude(Number value)
    {
        setAttributeInternal(FPATTISINCLUDE, value);
    }

    public String getFpattDescription()
    {
        return (String)getAttributeInternal(FPATTDESCRIPTION);
    }

    public void setFpattDescription(String value)
    {
        setAttributeInternal(FPATTDESCRIPTION, value);
    }

    public String getFpattDescriptionNlsid()
    {
        return (String)getAttributeInternal(FPATTDESCRIPTIONNLSID);
    }

    public void setFpattDescriptionNlsid(String value)
    {
        setAttributeInternal(FPATTDESCRIPTIONNLSID, value);
    }

    public String getFpattAuthor()
    {
        return (String)getAttributeInternal(FPATTAUTHOR);
    }

    public void setFpattAuthor(String value)
    {
        setAttributeInternal(FPATTAUTHOR, value);
    }

    /**
     * @param index index of the attribute
     */

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
            throws Exception
    {
        // An index in [firstIndex, count) selects the enum entry. For example, index 3 minus
        // firstIndex 0 gives FpattPattern, whose get calls getFpattPattern. Any other index goes
        // to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        else
        {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
            throws Exception
    {
        // Uses the same bounds as the getter; the return after put stops the superclass setter
        // from also running.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        else
        {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }

    }

    /**
     * Gets the associated entity FacetEO.
     */
    public FacetEOImpl getFacet()
    {
        // Association attribute at index 7; doDML reads its FacetDname for messages.
        return (FacetEOImpl)getAttributeInternal(FACET);
    }

    /**
     * Sets the associated entity FacetEO.
     */
    public void setFacet(FacetEOImpl value)
    {
        setAttributeInternal(FACET, value);
    }

    /**
     *
     * Creates a Key object based on given key constituents
     */
    public static Key createPrimaryKey(Number fpattId, Number fpattFacetId, Number fpattIsInclude)
    {
        // Values go in the order id, facet id, include flag. The pattern text is not part of the
        // key; doDML keeps duplicate patterns out instead.
        return new Key(new Object[] { fpattId, fpattFacetId, fpattIsInclude });
    }

    /**
     * @param attributeList Sets the attribute values for the new row.  Pass in null to create
     * a row with
     * default values.
     */
    protected void create(AttributeList attributeList)
    {
        // The superclass applies the given attribute list first, so the assignments below override
        // FpattId, FpattAuthor, FpattDescription and FpattIsInclude even when the list supplied
        // them.
        super.create(attributeList);
        // Every new row takes the next value of EM_CCC_FACET_PATTERN_SEQ, so a row that is created
        // and then discarded still uses up a number.
        SequenceImpl seq = new SequenceImpl("EM_CCC_FACET_PATTERN_SEQ", getDBTransaction());
        Number seqNextval = seq.getSequenceNumber();
        this.setFpattId(seqNextval);
        // The author comes from the current execution context's user, not from the caller.
        String emUser = EMExecutionContext.getExecutionContext().getEMUser();
        this.setFpattAuthor(emUser);
        this.setFpattDescription(null);
        this.setFpattIsInclude(new Number(0));
    }

    /**
     * Only delegates to the superclass; doDML's duplicate checks do not apply to deletes.
     */
    public void remove()
    {
        super.remove();
    }
}
