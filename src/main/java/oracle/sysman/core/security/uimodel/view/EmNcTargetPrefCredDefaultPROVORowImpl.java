/*
 * Backs the rows of the preferred credential view. Nine attributes hold values placed by the view
 * object's fetch, while SetNameDisplayName, ScopeLabel and PrivHelp are computed in their getters
 * from other data. The framework reaches attributes by index through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, which dispatch to the AttributesEnum constant whose ordinal is that
 * index. Each constant calls the matching typed getter or setter, and the stored attributes go
 * through getAttributeInternal and setAttributeInternal using the index constants declared after
 * the enum.
 */
package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmNcTargetPrefCredDefaultPROVORowImpl extends EMViewRowImpl
{
    /**
     * Constant order fixes the indexes, from TargetTypeAtt at 0 to PrivHelp at 11, so count() is
     * 12. Inserting or reordering constants shifts every index constant and changes which accessor
     * answers each index.
     */
    public enum AttributesEnum
     {

         TargetTypeAtt
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getTargetTypeAtt();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setTargetTypeAtt((String) value);
         }
         }
         ,

         SetName
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getSetName();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setSetName((String) value);
         }
         }
         ,
         CredGuid
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getCredGuid();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setCredGuid((String) value);
         }
         }
         ,
         CredOwner
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getCredOwner();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setCredOwner((String) value);
         }
         }
         ,
         CredName
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getCredName();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setCredName((String) value);
         }
         }
         ,
         UserName
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getUserName();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setUserName((String) value);
         }
         }
         ,
         SetnameNlsid
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getSetnameNlsid();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setSetnameNlsid((String) value);
         }
         }
         ,
         DisplayName
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getDisplayName();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setDisplayName((String) value);
         }
         }
         ,

         Scope
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getScope();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setScope((String) value);
         }
         }
         ,
         SetNameDisplayName
         {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj)
         {
             return obj.getSetNameDisplayName();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value)
         {
             obj.setSetNameDisplayName((String) value);
         }
         }
         ,
        ScopeLabel {
         public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj) {
         return obj.getScopeLabel();
         }

         public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value) {
         obj.setScopeLabel((String)value);
         }
         },
         PrivHelp {
             public Object get(EmNcTargetPrefCredDefaultPROVORowImpl obj) {
             return obj.getPrivHelp();
             }

             public void put(EmNcTargetPrefCredDefaultPROVORowImpl obj, Object value) {
             obj.setPrivHelp((String)value);
             }
         }
 ;

         private static final int firstIndex = 0;

         public abstract Object get(EmNcTargetPrefCredDefaultPROVORowImpl object);

         public abstract void put(EmNcTargetPrefCredDefaultPROVORowImpl object, Object value);

         /**
          * The index is the ordinal plus 0; for example, Scope gives 8.
          */
         public int index()
         {
             return firstIndex() + ordinal();
         }

         public static final int firstIndex()
         {
             return 0;
         }

         /**
          * Returns 0 plus the number of constants, which is 12; this is the exclusive upper bound
          * checked by the invoke accessors.
          */
         public static int count()
         {
             return (firstIndex() + (staticValues()).length);
         }

         /**
          * Caches the constants on first use, because values() returns a new array on each call.
          */
         private static AttributesEnum[] vals = null;

         public static final AttributesEnum[] staticValues()
         {
             if (vals == null)
             {
                 vals = AttributesEnum.values();
             }
             return vals;
         }

     }

     /**
      * Initialized from the enum so they stay in step with its order; for example, SCOPE is 8 and
      * PRIVHELP is 11.
      */
     public static final int TARGETTYPEATT = AttributesEnum.TargetTypeAtt.index();
     public static final int SETNAME = AttributesEnum.SetName.index();
     public static final int CREDGUID = AttributesEnum.CredGuid.index();
     public static final int CREDOWNER = AttributesEnum.CredOwner.index();
     public static final int CREDNAME = AttributesEnum.CredName.index();
     public static final int USERNAME = AttributesEnum.UserName.index();
     public static final int SETNAMENLSID = AttributesEnum.SetnameNlsid.index();
     public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
     public static final int SCOPE = AttributesEnum.Scope.index();
     public static final int SETNAMEDISPLAYNAME = AttributesEnum.SetNameDisplayName.index();
     public static final int SCOPELABEL = AttributesEnum.ScopeLabel.index();
     public static final int PRIVHELP = AttributesEnum.PrivHelp.index();

     /**Gets the attribute value for SetName using the alias name SetName
      */
     public String getSetName()
     {
           return (String) getAttributeInternal(SETNAME);
     }

     /**Sets <code>value</code> as the attribute value for SetName using the alias name SetName
      */
     public void setSetName(String value)
     {
         setAttributeInternal(SETNAME, value);
     }

     /**Gets the attribute value for CredGuid using the alias name CredGuid
      */
     public String getCredGuid()
     {
           return (String) getAttributeInternal(CREDGUID);
     }

     /**Sets <code>value</code> as the attribute value for CredGuid using the alias name CredGuid
      */
     public void setCredGuid(String value)
     {
         setAttributeInternal(CREDGUID, value);
     }

     public String getCredOwner()
     {
         return (String) getAttributeInternal(CREDOWNER);
     }

     public void setCredOwner(String value)
     {
         setAttributeInternal(CREDOWNER, value);
     }

     public String getCredName()
     {
         return (String) getAttributeInternal(CREDNAME);
     }

     public void setCredName(String value)
     {
         setAttributeInternal(CREDNAME, value);
     }

     public String getUserName()
     {
         return (String) getAttributeInternal(USERNAME);
     }

     public void setUserName(String value)
     {
         setAttributeInternal(USERNAME, value);
     }

     public String getSetnameNlsid()
     {
         return (String) getAttributeInternal(SETNAMENLSID);
     }

     public void setSetnameNlsid(String value)
     {
         setAttributeInternal(SETNAMENLSID, value);
     }

     public String getDisplayName()
     {
         return (String) getAttributeInternal(DISPLAYNAME);
     }

     public void setDisplayName(String value)
     {
         setAttributeInternal(DISPLAYNAME, value);
     }

     public String getScope()
     {
         return (String) getAttributeInternal(SCOPE);
     }

     public void setScope(String value)
     {
         setAttributeInternal(SCOPE, value);
     }

     public String getSetNameDisplayName()
     {
         // Computed on every read from four stored attributes; the value stored by
         // setSetNameDisplayName is never read here.
         String targetType = this.getTargetTypeAtt();
         String setname = this.getSetName();
         String nlsid = this.getSetnameNlsid();
         String setDisplayName = this.getDisplayName();

         // A null or empty display name falls back to the raw set name, which is then passed to
         // the label lookup together with the NLS id.
         if((setDisplayName == null) || (setDisplayName.length()==0))
              {
                  setDisplayName=setname;
              }

          String s = EMCredNLSUtils.getLocalizedDisplayLabel(targetType,setDisplayName, nlsid);
          return s;
     }

     public void setSetNameDisplayName(String value)
     {
         // The stored value is not used by getSetNameDisplayName, which always recomputes.
         setAttributeInternal(SETNAMEDISPLAYNAME, value);
     }

     public String getScopeLabel()
     {
         // Scope holds "1" or "0" as selected by the SQL, and parsing null or non-numeric text
         // throws NumberFormatException. Any value other than 1 yields the system label.
         int scope = Integer.parseInt(this.getScope());
         // 1 is the user scope
         if(scope == 1)
             return CredentialUtil.getNLS("PREFCRED_SCOPE_USER");
         else
             return CredentialUtil.getNLS("PREFCRED_SCOPE_SYSTEM");
     }

     public void setScopeLabel(String value)
     {
         // The stored value is not read by getScopeLabel.
         setAttributeInternal(SCOPELABEL, value);
     }

     public String getPrivHelp()
     {
         // Uses the instance the application module returns, which need not be the one that
         // fetched this row. The text therefore comes from that instance's set_privmap and is
         // empty until it has fetched this set name.
         EmNcTargetPrefCredDefaultPROVOImpl vo = ((CoreSecurityAppModuleAMImpl)getApplicationModule())
                                                                   .getEmNcTargetPrefCredDefaultPROVO();
         return vo.privHelpText(this.getSetName());
     }

     public void setPrivHelp(String value)
     {
         // The stored value is not read by getPrivHelp.
         setAttributeInternal(PRIVHELP, value);
     }

     /**Gets the attribute value for TargetTypeAtt using the alias name TargetTypeAtt
      */
     public String getTargetTypeAtt()
     {
           return (String) getAttributeInternal(TARGETTYPEATT);
     }

     /**Sets <code>value</code> as the attribute value for TargetTypeAtt using the alias name TargetTypeAtt
      */
     public void setTargetTypeAtt(String value)
     {
         setAttributeInternal(TARGETTYPEATT, value);
     }

     /**getAttrInvokeAccessor: generated method. Do not modify.
      */
@Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
     {
         // Indexes 0 to 11 dispatch through the enum; any other index goes to the superclass.
         if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
         {
             return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
         }
         return super.getAttrInvokeAccessor(index, attrDef);
     }

     /**setAttrInvokeAccessor: generated method. Do not modify.
      */
@Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
     {
         if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
         {
             AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
             // Returning here keeps the superclass from also handling an index the enum has
             // already handled.
             return;
         }
        super.setAttrInvokeAccessor(index, value, attrDef);
     }
}
