/*
 * Holds one row of three string attributes: a display name, a root GUID and a message id for the
 * name. getCsDname returns text looked up in a resource bundle for the session locale, keyed by
 * the row's message id, and returns the stored name only when that lookup yields null. Index-based
 * attribute access passes through AttributesEnum, which calls the typed getters and setters.
 * Reading CsDname by index is therefore translated as well.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RootCsVORowImpl extends EMViewRowImpl
{
  /**
   * Each index is firstIndex plus the constant's position in AttributesEnum. With firstIndex 0,
   * CsDname is 0, RootCsGuid is 1 and CsDnameNlsid is 2.
   */
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();


  public RootCsVORowImpl()
  {
  }

  /**Gets the translated CsDname, falling back to the stored attribute value */
  public String getCsDname()
  {
    // The bundle is fetched on every call, so the locale in effect for the session at read time
    // decides the language.
    ResourceBundle complianceRscBundle =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                               this.getApplicationModule().getSession().getLocale());

    String nlsvalue = ComplianceUtil.getProxyValue(complianceRscBundle, getCsDnameNlsid());
    // On a null lookup result the raw stored attribute is returned instead.
    if (nlsvalue == null)
    {
        nlsvalue = (String) getAttributeInternal(CSDNAME);
    }
    return nlsvalue;
  }

  /**Sets <code>value</code> as attribute value for CsDname using the alias name CsDname */
  public void setCsDname(String value)
  {
    // Only the raw value is stored, so a later getCsDname may return translated text rather than
    // this value.
    setAttributeInternal(CSDNAME, value);
  }

  /**Gets attribute value for RootCsGuid using the alias name RootCsGuid */
  public String getRootCsGuid()
  {
    return (String)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid */
  public void setRootCsGuid(String value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets attribute value for CsDnameNlsid using the alias name CsDnameNlsid */
  public String getCsDnameNlsid()
  {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**Sets <code>value</code> as attribute value for CsDnameNlsid using the alias name CsDnameNlsid */
  public void setCsDnameNlsid(String value)
  {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.*/
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
        {
            // Only indexes from firstIndex up to count, exclusive, are handled here; any other
            // index goes to the superclass.
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                // Subtracting firstIndex turns the attribute index into an array position; index 2
                // selects CsDnameNlsid.
                return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
            return super.getAttrInvokeAccessor(index, attrDef);
    }

        /**setAttrInvokeAccessor: generated method. Do not modify.*/
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
        {
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                return;
            }
            super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * The order of the constants fixes the attribute indexes, so reordering them changes which
     * attribute each index reaches.
     */
    public enum AttributesEnum {
        CsDname {
            public Object get(RootCsVORowImpl obj) { return obj.getCsDname(); }
            // The value is cast to String, so a value of any other type throws ClassCastException.
            public void put(RootCsVORowImpl obj, Object value) { obj.setCsDname((String)value);
            }
        },
        RootCsGuid {
            public Object get(RootCsVORowImpl obj) { return obj.getRootCsGuid(); }
            public void put(RootCsVORowImpl obj, Object value) { obj.setRootCsGuid((String)value);
            }
        },
        CsDnameNlsid {
            public Object get(RootCsVORowImpl obj) { return obj.getCsDnameNlsid(); }
            public void put(RootCsVORowImpl obj, Object value) { obj.setCsDnameNlsid((String)value);
            }
        };

        public abstract Object get(oracle.sysman.core.gccompliance.model.observations.browseby.view.RootCsVORowImpl object);
        public abstract void put(oracle.sysman.core.gccompliance.model.observations.browseby.view.RootCsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
    }

        public static int firstIndex() {
            return firstIndex;
    }

        public static int count() {
            // Gives an exclusive upper bound: 0 + 3 = 3 here.
            return (RootCsVORowImpl.AttributesEnum.firstIndex() +
                    RootCsVORowImpl.AttributesEnum.staticValues().length);
    }

        public static AttributesEnum[] staticValues() {
            // values() builds a fresh array on each call, so the first result is cached and
            // reused.
            if (vals == null) {
                vals = AttributesEnum.values();
    }
            return vals;
    }

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
}
    
}
