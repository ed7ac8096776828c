package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for agent platform data with five attributes; AgentGuid is index 0 through Progress at
 * index 4.
 */
public class AgentPlatformVORowImpl extends EMViewRowImpl
{

    /**
     * Indexes come from ordinal plus firstIndex, so the constant order (AgentGuid, AgentPlatform,
     * Agtplatid, NewVersion, Progress) must match the attribute order in the view definition.
     */
    public enum AttributesEnum
    {
        AgentGuid {
            public Object get(AgentPlatformVORowImpl obj) {
                return      obj.getAgentGuid(); 
            }

            public void put(AgentPlatformVORowImpl obj, Object value) {
                obj.setAgentGuid((Raw)value);
            }
        }
        ,AgentPlatform {
            public Object get(AgentPlatformVORowImpl obj) {
                return      obj.getAgentPlatform();
            }

            public void put(AgentPlatformVORowImpl obj, Object value) {
                obj.setAgentPlatform((String)value);
            }
        }
        ,Agtplatid {
            public Object get(AgentPlatformVORowImpl obj) {
                return      obj.getAgtplatid();  
            }

            public void put(AgentPlatformVORowImpl obj, Object value) {
                obj.setAgtplatid((Number)value);
            }
        }
        ,NewVersion {
            public Object get(AgentPlatformVORowImpl obj) {
                return      obj.getNewVersion(); 
            }

            public void put(AgentPlatformVORowImpl obj, Object value) {
                obj.setNewVersion((String)value);
            }
        }
        ,Progress {
            public Object get(AgentPlatformVORowImpl obj) {
                return      obj.getProgress();  
            }

            public void put(AgentPlatformVORowImpl obj, Object value) {
                obj.setProgress((Number)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        abstract public Object get(AgentPlatformVORowImpl object);

        abstract public void put(AgentPlatformVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Five constants at firstIndex 0 give 5, the exclusive bound used by both accessor
         * dispatchers.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so each dispatch does not allocate a new array; the array is shared and
         * must not be modified by callers.
         */
        public static AttributesEnum[] staticValues()
        {
            if(vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These are computed from the enum at class initialization, so AGENTGUID is 0 and PROGRESS is
     * 4.
     */
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int AGENTPLATFORM = AttributesEnum.AgentPlatform.index();
    public static final int AGTPLATID = AttributesEnum.Agtplatid.index();
    public static final int NEWVERSION = AttributesEnum.NewVersion.index();
    public static final int PROGRESS = AttributesEnum.Progress.index();

    /**This is the default constructor (do not remove).
     */
    public AgentPlatformVORowImpl()
    {
    }


    /**Gets the attribute value for the calculated attribute AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid()
    {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**Sets <code>value</code> as the attribute value for AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value)
    {
        setAttributeInternal(AGENTGUID, value);
    }

    /**Gets the attribute value for the calculated attribute AgentPlatform.
     * @return the AgentPlatform
     */
    public String getAgentPlatform()
    {
        return (String)getAttributeInternal(AGENTPLATFORM);
    }

    /**Sets <code>value</code> as the attribute value for AgentPlatform.
     * @param value value to set the AgentPlatform
     */
    public void setAgentPlatform(String value)
    {
        setAttributeInternal(AGENTPLATFORM, value);
    }

    /**Gets the attribute value for the calculated attribute Agtplatid.
     * @return the Agtplatid
     */
    public Number getAgtplatid()
    {
        return (Number)getAttributeInternal(AGTPLATID);
    }

    /**Sets <code>value</code> as the attribute value for Agtplatid.
     * @param value value to set the Agtplatid
     */
    public void setAgtplatid(Number value)
    {
        setAttributeInternal(AGTPLATID, value);
    }

    /**Gets the attribute value for the calculated attribute NewVersion.
     * @return the NewVersion
     */
    public String getNewVersion()
    {
        return (String)getAttributeInternal(NEWVERSION);
    }

    /**Sets <code>value</code> as the attribute value for NewVersion.
     * @param value value to set the NewVersion
     */
    public void setNewVersion(String value)
    {
        setAttributeInternal(NEWVERSION, value);
    }

    /**Gets the attribute value for the calculated attribute Progress.
     * @return the Progress
     */
    public Number getProgress()
    {
        return (Number)getAttributeInternal(PROGRESS);
    }

    /**Sets <code>value</code> as the attribute value for Progress.
     * @param value value to set the Progress
     */
    public void setProgress(Number value)
    {
        setAttributeInternal(PROGRESS, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Index 2, for example, yields staticValues()[2], which is Agtplatid, and returns
        // getAgtplatid(); negative or larger indexes are left to the superclass.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Handled indexes return right after put, so the superclass setter runs only for indexes
        // this enum does not cover.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
