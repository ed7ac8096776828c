package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Entity row for a license edition. It assigns its id from a database sequence when created, and
 * it skips inserting rows already flagged as deleted.
 */
public class EmEcmVmLicenseEditionEOImpl extends EMEntityImpl
{
    private static EMEntityDefImpl mDefinitionObject;
    private static final Logger s_log = Logger.getLogger(EmEcmVmLicenseEditionEOImpl.class);

    public enum AttributesEnum
    {
        LicenseEditionId
        {
            @Override
            public Object get(EmEcmVmLicenseEditionEOImpl obj)
            {
                return obj.getLicenseEditionId();
            }

            @Override
            public void put(EmEcmVmLicenseEditionEOImpl obj, Object value)
            {
                obj.setLicenseEditionId((oracle.jbo.domain.Number)value);
            }

        },
        LicenseEditionName
        {
            @Override
            public Object get(EmEcmVmLicenseEditionEOImpl obj)
            {
                return obj.getLicenseEditionName();
            }

            @Override
            public void put(EmEcmVmLicenseEditionEOImpl obj, Object value)
            {
                obj.setLicenseEditionName((String)value);
            }

        },
        IsSystemDefined
        {
            @Override
            public Object get(EmEcmVmLicenseEditionEOImpl obj)
            {
                return obj.getIsSystemDefined();
            }

            @Override
            public void put(EmEcmVmLicenseEditionEOImpl obj, Object value)
            {
                obj.setIsSystemDefined((oracle.jbo.domain.Number)value);
            }

        },
        IsDeleted
        {
            @Override
            public Object get(EmEcmVmLicenseEditionEOImpl obj)
            {
                return obj.getIsDeleted();
            }

            @Override
            public void put(EmEcmVmLicenseEditionEOImpl obj, Object value)
            {
                obj.setIsDeleted((oracle.jbo.domain.Number)value);
            }

        },
        EmEcmVmLicenseEditionMap
        {
            @Override
            public Object get(EmEcmVmLicenseEditionEOImpl obj)
            {
                return obj.getEmEcmVmLicenseEditionMap();
            }

            @Override
            public void put(EmEcmVmLicenseEditionEOImpl obj, Object value)
            {
                // This attribute has no public setter, so the value is written straight to its
                // attribute slot through this constant's own index.
                obj.setAttributeInternal(index(), value);
            }

        };

        public abstract Object get(EmEcmVmLicenseEditionEOImpl object);

        public abstract void put(EmEcmVmLicenseEditionEOImpl object, Object value);

        /**
         * The attribute index is the enum position plus firstIndex. With firstIndex 0,
         * LicenseEditionId is 0 and EmEcmVmLicenseEditionMap is 4, so constant order must match
         * the attribute order in the entity definition.
         */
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
            // One past the last attribute index; here 0 + 5 = 5. Callers test index < count().
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues()
        {
            // The values() array is built once and cached, so later lookups do not allocate a new
            // copy.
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
     * This only delegates to the framework and adds no behaviour of its own.
     */
    @Override
    public void postChanges(TransactionEvent e)
    {
        super.postChanges(e);
    }
    
    // An insert of a row that is already marked deleted is skipped.
    @Override
      protected void doDML(int operation, TransactionEvent e)
      {   
        String name = getLicenseEditionName();
        oracle.jbo.domain.Number ndel = getIsDeleted();
        boolean isDel;
        // IsDeleted is compared with the value 1, so only exactly 1 counts as deleted; 0 or any
        // other number lets the row's DML go through.
        isDel = ndel.equals(new oracle.jbo.domain.Number(1));
        // For an insert of a row already marked deleted, no statement reaches the database and
        // only a warning is logged. Updates and deletes always go to super.doDML, whatever
        // IsDeleted holds.
        if(operation == DML_INSERT && isDel)
        {
          operation = this.DML_DELETE;
          s_log.warning("Skipping" + " insert... " + name, new Object[0]); 
        }
        else
        {      // Continue as normal:
          // Every operation other than a deleted-row insert is handed to the framework unchanged.
          super.doDML(operation, e);
        } 
      }
    

    /**
     * These constants are fixed at class load from the enum order. Reordering the enum changes
     * every index used by the getters and setters.
     */
    public static final int LICENSEEDITIONID = AttributesEnum.LicenseEditionId.index();
    public static final int LICENSEEDITIONNAME = AttributesEnum.LicenseEditionName.index();
    public static final int ISSYSTEMDEFINED = AttributesEnum.IsSystemDefined.index();
    public static final int ISDELETED = AttributesEnum.IsDeleted.index();
    public static final int EMECMVMLICENSEEDITIONMAP = AttributesEnum.EmEcmVmLicenseEditionMap.index();
    
    
    /**This is the default constructor (do not remove)
     */
    public EmEcmVmLicenseEditionEOImpl()
    {
    }

    /**Gets the attribute value for LicenseEditionId, using the alias name LicenseEditionId.
     * @return the LicenseEditionId
     */
    public oracle.jbo.domain.Number getLicenseEditionId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(LICENSEEDITIONID);
    }

    /**Sets <code>value</code> as attribute value for LicenseEditionId.
     * @param value value to set the LicenseEditionId
     */
    public void setLicenseEditionId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LICENSEEDITIONID, value);
    }

    /**Gets the attribute value for LicenseEditionName, using the alias name LicenseEditionName.
     * @return the LicenseEditionName
     */
    public String getLicenseEditionName()
    {
        return (String)getAttributeInternal(LICENSEEDITIONNAME);
    }

    /**Sets <code>value</code> as attribute value for LicenseEditionName.
     * @param value value to set the LicenseEditionName
     */
    public void setLicenseEditionName(String value)
    {
        setAttributeInternal(LICENSEEDITIONNAME, value);
    }

    /**Gets the attribute value for IsSystemDefined, using the alias name IsSystemDefined.
     * @return the IsSystemDefined
     */
    public oracle.jbo.domain.Number getIsSystemDefined()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSYSTEMDEFINED);
    }

    /**Sets <code>value</code> as attribute value for IsSystemDefined.
     * @param value value to set the IsSystemDefined
     */
    public void setIsSystemDefined(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISSYSTEMDEFINED, value);
    }

    /**Gets the attribute value for IsDeleted, using the alias name IsDeleted.
     * @return the IsDeleted
     */
    public oracle.jbo.domain.Number getIsDeleted()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISDELETED);
    }

    /**Sets <code>value</code> as attribute value for IsDeleted.
     * @param value value to set the IsDeleted
     */
    public void setIsDeleted(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISDELETED, value);
    }

    /**@param index index of the attribute to get.
     * @return the attribute value
     * @throws Exception
     * @see oracle.jbo.server.EntityImpl#getAttrInvokeAccessor
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 to 4 go through the enum's typed accessors. Any other index falls back to the
        // framework's default handling.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**@param index index of the attribute to set.
     * @param value value to set
     * @throws Exception
     * @see oracle.jbo.server.EntityImpl#setAttrInvokeAccessor
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in the enum's range use the typed put. The row-set attribute goes through
        // setAttributeInternal rather than a setter.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**@return the associated entity oracle.jbo.RowIterator.
     */
    public RowIterator getEmEcmVmLicenseEditionMap()
    {
        // This returns the associated rows as an iterator, not a stored column value.
        return (RowIterator)getAttributeInternal(EMECMVMLICENSEEDITIONMAP);
    }

    /**@param licenseEditionId key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number licenseEditionId)
    {
        // The key has exactly one part, so callers must pass just the edition id.
        return new Key(new Object [] { licenseEditionId });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if(mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVmLicenseEditionEO");
        }
        return mDefinitionObject;
    }

    
    
    @Override
    protected void create(AttributeList attributeList) 
    {
        // The base create runs first, so the values set below override whatever defaults or list
        // values it applied.
        super.create(attributeList);
        // The name is read from the list passed in by its attribute name, so the name stays as the
        // caller supplied it after the base create has run.
        String newlic = (String) attributeList.getAttribute("LicenseEditionName");
        //get the LicenseEditionId
        SequenceImpl seq = new SequenceImpl(
                                  "EM_ECM_VM_LICENSE_EDITION_SEQ",
                                  this.getDBTransaction()
                                  );
        // Each call draws a new value from the database sequence in the current transaction. That
        // value becomes the primary key, so a sequence value is used even if the row is later
        // rolled back.
        oracle.jbo.domain.Number seqNextval = seq.getSequenceNumber();
        setLicenseEditionId(seqNextval);
        setLicenseEditionName(newlic);
        // New editions always start as not system defined and not deleted. Zero is the value doDML
        // treats as live, so the insert is posted.
        setIsSystemDefined(new oracle.jbo.domain.Number(0));
        setIsDeleted(new oracle.jbo.domain.Number(0));
    }
}
