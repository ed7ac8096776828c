/*
 * Row class for a view object with two string attributes, target name and target GUID, held in the
 * ADF Business Components attribute slots. The nested enum maps each attribute index to a getter
 * and a setter. The framework's generic get and set paths, getAttrInvokeAccessor and
 * setAttrInvokeAccessor, dispatch through it to the typed accessors. getTargetName swaps the
 * stored name for a localized message when the row carries the special no-system-target GUID.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    Custom code may be added to this class.
// ---    Warning: Do not modify method signatures of generated methods.
// ---------------------------------------------------------------------
public class SystemTargetVORowImpl extends EMViewRowImpl
   {
   /**
    * Attribute indexes are the enum ordinals offset by firstIndex, so TargetName is 0 and
    * TargetGuid is 1; the constant order must match the attribute order of the view definition.
    */
   public enum AttributesEnum
   {
     TargetName {
     public Object get(SystemTargetVORowImpl obj) {
       return obj.getTargetName();
     }
     public void put(SystemTargetVORowImpl obj, Object value) {
       obj.setAttributeInternal(index(), value);
     }
   }
   ,
     TargetGuid {
     public Object get(SystemTargetVORowImpl obj) {
       return obj.getTargetGuid();
     }
     public void put(SystemTargetVORowImpl obj, Object value) {
       obj.setAttributeInternal(index(), value);
     }
   }
   ;
     /**
      * Filled on first use with values(), so later lookups reuse one array instead of cloning it
      * each time.
      */
     private static AttributesEnum[] vals = null;
     private static final int firstIndex = 0;

     public abstract Object get(SystemTargetVORowImpl object);

     public abstract void put(SystemTargetVORowImpl object, Object value);

     public int index()
     {
       return firstIndex() + ordinal();
     }

     public static final int firstIndex()
     {
       return firstIndex;
     }

     public static int count()
     {
       // With firstIndex 0 and two constants this gives 2, the exclusive upper bound for the index
       // checks in the accessor dispatch.
       return (firstIndex() + (staticValues().length));
     }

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
 * Index constants passed to getAttributeInternal: TARGETNAME is 0 and TARGETGUID is 1.
 */
public static final int TARGETNAME = AttributesEnum.TargetName.index();
public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  /**
   * This is the default constructor (do not remove)
   */
  public SystemTargetVORowImpl() {
  }

  /**
   * Gets the attribute value for TargetName, using the alias name TargetName
   * @return the TargetName
   */
  public String getTargetName() {
    // The literal is the same as CCCReportingIF.SPECIAL_GUID. For that row the stored name is
    // ignored and the text comes from the message bundle in the session's locale.
    if ("0000000000000000".equals(this.getTargetGuid()))
    {
      ResourceBundle modelMsgBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.observations.common.CoreGccomplianceUiObservationModelMsg",
                                                               this.getApplicationModule() .getSession() .getLocale());
      return modelMsgBundle.getString("oracle.sysman.core.gccompliance.model.observations.browseby.view.SystemTargetVO.Name_Nosystem_Targets");
    }
    else
    {
      return (String)getAttributeInternal(TARGETNAME);
    }
  }

  /**
   * Gets the attribute value for TargetGuid, using the alias name TargetGuid
   * @return the TargetGuid
   */
  public String getTargetGuid() {
    return (String)getAttributeInternal(TARGETGUID);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Example: index 1 passes 0 <= 1 < 2 and runs TargetGuid.get, that is getTargetGuid; index 2
    // or higher goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Returning here keeps the superclass from handling an index this class has already stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
