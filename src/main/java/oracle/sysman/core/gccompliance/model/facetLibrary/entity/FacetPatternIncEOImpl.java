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

public class FacetPatternIncEOImpl extends EMEntityImpl
{
    private static Logger s_log = Logger.getLogger("FacetPatternIncEOImpl");

    /**
     * This is the default constructor.
     */
    public FacetPatternIncEOImpl()
    {
    }
    /*-- Begin User Local Methods & Code ----------------------*/
    /**
     * This opens up the lock method. Overriding parent method
     * and handling lock exception in this opened up method
     */
    public void lock()
    {
        try
        {
            super.lock();
        }
        catch (JboException el)
        {
            // If it is not a lock exception, let the parent handle it
            s_log.warning("Lock error: " + el.getMessage(), new Object[0]);
            // Any error code other than 25014 is wrapped and rethrown. Only 25014 is turned into
            // the dialog below.
            if (Integer.parseInt(
                 el.getErrorCode()) != 25014)
            {
                throw new JboException(el);
            }
            // Else user friendly message
            this.getDBTransaction().rollback();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core" + 
                                                         ".gccompliance.model" + 
                                                         ".CoreGccomplianceModelMsg", 
                                                         locale);
            AdfUtil.showMessageDialog(null, 
                                      AdfUtil.MESSAGE_TYPE.ERROR, 
                                      rb.getString("CCC_ERRHDR_FACET_LOCKED"),
                                      rb.getString("CCC_ERRMSG_FACET_LOCKED"),
                                      false, null);
        }

    }

    /**
     * Checks if the current facet pattern already exists in the database.
     */
    private boolean patternExists()
    {
        PreparedStatement st = null;
        boolean facetpatternexists = false;
        // Future: should we use connection pool instead?
        try
        {
            // The prepared statement is opened only to reach the transaction's JDBC connection for
            // the FacetOp query. The statement is never executed, and it is closed in the finally
            // block.
            st = this.getDBTransaction().createPreparedStatement("commit", 1);
            Connection conn = st.getConnection();
            oracle.jbo.domain.Number facetId = this.getFpattFacetId();
            String pattern = this.getFpattPattern();
            oracle.jbo.domain.Number isInclude = this.getFpattIsInclude();
            facetpatternexists = 
                    FacetOp.facetPatternExists(conn, facetId, pattern, isInclude);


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
     * Description method
     * checks if current facetpattern exists already in database,
     * but has a new description.
     */
    private boolean isUpdateDescription()
    {
        PreparedStatement st = null;
        Long pattId = null;
        boolean isupdate = false;
        // Future: should we use connection pool instead?
        try
        {
            // The prepared statement is opened only to reach the transaction's JDBC connection. It
            // is closed in the finally block whether or not the lookup succeeds.
            st = this.getDBTransaction().createPreparedStatement("commit", 1);
            Connection conn = st.getConnection();
            oracle.jbo.domain.Number facetId = this.getFpattFacetId();
            String pattern = this.getFpattPattern();
            oracle.jbo.domain.Number isInclude = this.getFpattIsInclude();
            oracle.jbo.domain.Number fpattId = this.getFpattId();
            pattId = 
                    FacetOp.facetGetPatternId(conn, facetId, pattern, isInclude);
            long _pattId = pattId;
            // The ids are compared as long values, so an id of 42 matches a stored id of 42
            // whatever the Number scale.
            if (fpattId.longValue() == _pattId)
                isupdate = true;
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
     * Runs before each row is written in a commit. Insert and update go through the duplicate
     * checks below. Any other operation goes straight to the parent. When cont ends up false, no
     * DML is run for this row and no exception is raised, so the rest of the transaction still
     * commits.
     */
    @Override
    protected void doDML(int operation, TransactionEvent e)
    {
        boolean cont = true;
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core" + 
                                                     ".gccompliance.model" + 
                                                     ".CoreGccomplianceModelMsg", 
                                                     locale);
        String msg = null;
        if (operation == DML_INSERT || operation == DML_UPDATE)
        {
            // The query runs before the pattern is checked. It therefore runs for blank and null
            // patterns too, even though its result is then unused.
            boolean pexists = patternExists();
            FacetEOImpl f = getFacet();
            // The facet display name is only used to fill in the duplicate messages.
            String fname = (String)f.getAttribute("FacetDname");

            // a blank pattern is skipped, a null pattern turns the
            // operation into a delete
            String pattern = this.getFpattPattern();
            // Checks run in this order: blank pattern, then null pattern, then the duplicate
            // checks. A pattern of only whitespace makes cont false, so no row is written. A null
            // pattern is sent to the parent as a delete, even though an insert or update was asked
            // for.
            if (pattern != null && pattern.trim().length() == 0)
                cont = false;
            else if (pattern == null)
            {
                // Changing operation here changes what is passed to super.doDML below.
                operation = DML_DELETE;
            }
            else if (operation == DML_INSERT && pexists)
            {
                // tell the user and prevent commit
                msg = 
                        MessageFormat.format(rb.getString("ERRMSG_DUPPATTERNIGNORED"), 
                                       this.getFpattPattern(), fname);
                cont = false;
            }
            else if (operation == DML_UPDATE && pexists)
            {
                boolean descupdate = isUpdateDescription();
                if (!descupdate)
                {
                    msg = 
                            MessageFormat.format(rb.getString("ERRMSG_UPDATEDUPPATTERN"), 
                                           this.getFpattPattern(), fname);
                    // tell the user that entered pattern already exists,
                    // then they can delete it and try again
                    cont = false;
                }
            }
            // At most one dialog is shown per row, and only for the duplicate cases. Blank and
            // null patterns are dropped or deleted without a message.
            if (msg != null)
                AdfUtil.showMessageDialog(null, 
                                      AdfUtil.MESSAGE_TYPE.ERROR, 
                                      rb.getString("ERRHDR_DUPPATTERN"),
                                      msg, false, null);
        }
        if (cont)
            super.doDML(operation, e);
    }

    /**
     * Show error msg for duplicate facet patterns
     */
    private void showDupErr(String fname)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core" + 
                                                     ".gccompliance.model" + 
                                                     ".CoreGccomplianceModelMsg", 
                                                     locale);

        String msg = 
            MessageFormat.format(rb.getString("ERRMSG_DUPPATTERNIGNORED"), 
                           this.getFpattPattern(), fname);

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("ERRHDR_DUPPATTERN"),
                                  msg, false, null);

    }
    /*-- End User Local Methods & Code ----------------------*/


    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Returns the entity definition object.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            mDefinitionObject = 
                    (EMEntityDefImpl)EntityDefImpl.findDefObject(
                                       "oracle.sysman" + 
                                       ".core.gccompliance.model" + 
                                       ".facetLibrary.entity" + 
                                       ".FacetPatternIncEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for FpattId using the alias name FpattId
     */
    public oracle.jbo.domain.Number getFpattId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FPATTID);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattId using the alias name FpattId
     */
    public void setFpattId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FPATTID, value);
    }

    /**
     * Gets the attribute value for FpattFacetId using the alias name FpattFacetId
     */
    public oracle.jbo.domain.Number getFpattFacetId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FPATTFACETID);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattFacetId using the alias name FpattFacetId
     */
    public void setFpattFacetId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FPATTFACETID, value);
    }

    /**
     * Gets the attribute value for FpattPattern using the alias name FpattPattern
     */
    public String getFpattPattern()
    {
        return (String)getAttributeInternal(FPATTPATTERN);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattPattern using the alias name FpattPattern
     */
    public void setFpattPattern(String value)
    {
        setAttributeInternal(FPATTPATTERN, value);
    }

    /**
     * Gets the attribute value for FpattIsInclude using the alias name FpattIsInclude
     */
    public oracle.jbo.domain.Number getFpattIsInclude()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FPATTISINCLUDE);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattIsInclude using the alias name FpattIsInclude
     */
    public void setFpattIsInclude(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FPATTISINCLUDE, value);
    }

    /**
     * Gets the attribute value for FpattDescription using the alias name FpattDescription
     */
    public String getFpattDescription()
    {
        return (String)getAttributeInternal(FPATTDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattDescription using the alias name FpattDescription
     */
    public void setFpattDescription(String value)
    {
        setAttributeInternal(FPATTDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for FpattDescriptionNlsid using the alias name FpattDescriptionNlsid
     */
    public String getFpattDescriptionNlsid()
    {
        return (String)getAttributeInternal(FPATTDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattDescriptionNlsid using the alias name FpattDescriptionNlsid
     */
    public void setFpattDescriptionNlsid(String value)
    {
        setAttributeInternal(FPATTDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for FpattAuthor using the alias name FpattAuthor
     */
    public String getFpattAuthor()
    {
        return (String)getAttributeInternal(FPATTAUTHOR);
    }

    /**
     * Sets <code>value</code> as attribute value for FpattAuthor using the alias name FpattAuthor
     */
    public void setFpattAuthor(String value)
    {
        setAttributeInternal(FPATTAUTHOR, value);
    }

    public enum AttributesEnum {
        FpattId {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattId();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattId((oracle.jbo.domain.Number)value); }
            },
    FpattFacetId {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattFacetId();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattFacetId((oracle.jbo.domain.Number)value); }
            },
    FpattIsInclude {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattIsInclude();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattIsInclude((oracle.jbo.domain.Number)value); }
            },
    FpattPattern {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattPattern();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattPattern((String)value); }
            },
    FpattDescription {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattDescription();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattDescription((String)value); }
            },
    FpattDescriptionNlsid {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattDescriptionNlsid();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattDescriptionNlsid((String)value); }
            },
    FpattAuthor {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFpattAuthor();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFpattAuthor((String)value); }
            },
    Facet {
            public Object get(FacetPatternIncEOImpl obj) {return obj.getFacet();}
            public void put(FacetPatternIncEOImpl obj, Object value) { obj.setFacet((FacetEOImpl)value); }
            }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(FacetPatternIncEOImpl object);
        public abstract void put(FacetPatternIncEOImpl object, Object value);
        
        /**
         * Attribute indexes follow declaration order, offset by firstIndex. Reordering the
         * constants shifts the FPATT* indexes, which must then still match the attribute order of
         * the entity definition.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;       
        }
            
        /**
         * With firstIndex 0 and eight constants this returns 8, so valid indexes run from 0 to 7.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * values() returns a new array on every call, so the result is cached here. The cached
         * array must not be modified, because it is shared.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int FPATTID = AttributesEnum.FpattId.index();
    public static final int FPATTFACETID = AttributesEnum.FpattFacetId.index();
    public static final int FPATTISINCLUDE = AttributesEnum.FpattIsInclude.index();
    public static final int FPATTPATTERN = AttributesEnum.FpattPattern.index();
    public static final int FPATTDESCRIPTION = AttributesEnum.FpattDescription.index();
    public static final int FPATTDESCRIPTIONNLSID = AttributesEnum.FpattDescriptionNlsid.index();
    public static final int FPATTAUTHOR = AttributesEnum.FpattAuthor.index();
    public static final int FACET = AttributesEnum.Facet.index();

    /** GENERATED METHOD DO NOT MODIFY. OVERRIDE ONLY IF NECESSARY
     * use this method to over-ride this object's specific access to attributes
     * instead, used AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are served by the typed accessors. Any other index is
        // passed to the parent.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** GENERATED METHOD DO NOT MODIFY. OVERRIDE ONLY IF NECESSARY
     * use this method to over-ride this object's specific access to attributes
     * instead, use AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The return keeps the parent setter from also running for an index the enum has already
        // handled.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index,value,attrDef);
    }



    /**
     * Gets the associated <code>FacetEOImpl</code> object using master-detail link Facet
     */
    public FacetEOImpl getFacet()
    {
        return (FacetEOImpl)getAttributeInternal(FACET);
    }

    /**
     * Sets <code>value</code> as the associated <code>FacetEO</code> using master-detail link Facet
     */
    public void setFacet(FacetEOImpl value)
    {
        setAttributeInternal(FACET, value);
    }

    /**
     * Gets the associated <code>Key</code> using the passed attributes
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number fpattId, oracle.jbo.domain.Number fpattFacetId, oracle.jbo.domain.Number fpattIsInclude)
    {
        return new Key(new Object[]{fpattId, fpattFacetId, fpattIsInclude
        });
    }

    /**
     * modified create method that gives new sequence to new facet entities
     */
    protected void create(AttributeList attributeList)
    {
        super.create(attributeList);
        // gives new ID to new facet instance
        SequenceImpl seq = new SequenceImpl("EM_CCC_FACET_PATTERN_SEQ", this.getDBTransaction());
        oracle.jbo.domain.Number seqNextval = seq.getSequenceNumber();
        this.setFpattId(seqNextval);
        // New rows are owned by the current EM user and start with no description. The include
        // flag is set to 1, so a created row is an include pattern unless a caller changes it.
        String emUser = EMExecutionContext.getExecutionContext().getEMUser();
        setFpattAuthor(emUser);
        setFpattDescription(null);
        setFpattIsInclude(new oracle.jbo.domain.Number(1));
    }

    /**
     * Adds nothing to the parent behavior; it only calls super.remove.
     */
    public void remove()
    {
        super.remove();
    }

}
