package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the services view, backed by one entity usage with three attributes.
 */
public class DiscSsServicesVORowImpl extends EMViewRowImpl {
    /**
     * Declaration order fixes each attribute's index and must match the view definition:
     * TemplateId 0, ServiceName 1, Ports 2.
     */
    public enum AttributesEnum {

        TemplateId {
            public Object get(DiscSsServicesVORowImpl obj) {
                return obj.getTemplateId();
            }

            public void put(DiscSsServicesVORowImpl obj, Object value) {
                obj.setTemplateId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ServiceName {
            public Object get(DiscSsServicesVORowImpl obj) {
                return obj.getServiceName();
            }

            public void put(DiscSsServicesVORowImpl obj, Object value) {
                obj.setServiceName((String)value);
            }
        }
        ,
        Ports {
            public Object get(DiscSsServicesVORowImpl obj) {
                return obj.getPorts();
            }

            public void put(DiscSsServicesVORowImpl obj, Object value) {
                obj.setPorts((String)value);
            }
        }
        ;
        /**
         * Filled lazily on first call to staticValues, so values() is cloned only once.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Not final, yet nothing here assigns it; every index and the count assume 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(DiscSsServicesVORowImpl object);

        public abstract void put(DiscSsServicesVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Three constants with firstIndex 0 give 3, the exclusive upper bound for dispatch.
            return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int SERVICENAME = AttributesEnum.ServiceName.index();
    public static final int PORTS = AttributesEnum.Ports.index();

    /**
     * This is the default constructor (do not remove).
     */
    public DiscSsServicesVORowImpl() {
    }

    /**
     * Gets DiscSsServicesEO entity object.
     * @return the DiscSsServicesEO
     */
    public EMEntityImpl getDiscSsServicesEO() {
        // Entity usage 0 in the view definition.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for TEMPLATE_ID using the alias name TemplateId.
     * @return the TEMPLATE_ID
     */
    public oracle.jbo.domain.Number getTemplateId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TEMPLATEID);
    }

    /**
     * Sets <code>value</code> as attribute value for TEMPLATE_ID using the alias name TemplateId.
     * @param value value to set the TEMPLATE_ID
     */
    public void setTemplateId(oracle.jbo.domain.Number value) {
        setAttributeInternal(TEMPLATEID, value);
    }

    /**
     * Gets the attribute value for SERVICE_NAME using the alias name ServiceName.
     * @return the SERVICE_NAME
     */
    public String getServiceName() {
        return (String)getAttributeInternal(SERVICENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SERVICE_NAME using the alias name ServiceName.
     * @param value value to set the SERVICE_NAME
     */
    public void setServiceName(String value) {
        setAttributeInternal(SERVICENAME, value);
    }

    /**
     * Gets the attribute value for PORTS using the alias name Ports.
     * @return the PORTS
     */
    public String getPorts() {
        return (String)getAttributeInternal(PORTS);
    }

    /**
     * Sets <code>value</code> as attribute value for PORTS using the alias name Ports.
     * @param value value to set the PORTS
     */
    public void setPorts(String value) {
        setAttributeInternal(PORTS, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 2 go through the typed getters; any other index goes to the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 2 go through the typed setters, which cast the value; any other index goes
        // to the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
