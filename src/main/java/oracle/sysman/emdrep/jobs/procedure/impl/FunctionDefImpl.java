/*
 * Holds a named function definition for a procedure. Its class name is stored as an attribute,
 * defaults to java.lang.String when the JAXB input has none, and is copied to and from
 * FunctionTypeImpl. The name is exposed in two reference forms: toString gives "${data.<name>}"
 * and getExpression gives "${<name>}", the second cached after the first call. The owning
 * procedure is a plain reference set from outside.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emdrep.jobs.procedure.isdk.IFunctionDef;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FunctionTypeImpl;

public class FunctionDefImpl
  extends ProcBasedDisplayableImpl
  implements IFunctionDef, Cloneable
{
  private String m_expression;
  private ProcedureImpl m_proc;

  private static final String CLASSNAME   = "classname";
  public static final String EXPRESSION_PREFIX = "${";
  public static final String EXPRESSION_SUFFIX = "}";

  public FunctionDefImpl()
  {
  }

    public void unmarshall(Object jaxb)
    {
      super.unmarshall(jaxb);
      if ( jaxb instanceof FunctionTypeImpl ) {
        FunctionTypeImpl impl = (FunctionTypeImpl)jaxb;
        if ( impl.getClassname() != null )
          setClassname(impl.getClassname());
        else 
          setClassname(String.class.getName());
      }
    }
  
    public String getClassname()
    {
      return (String)getAttributeValue(CLASSNAME);
    }
    
    public void setClassname(String classname)
    {
      setAttributeValue(CLASSNAME, classname);
    }
    
    public Object marshall(Object doc, Object jaxb)
    {
      FunctionTypeImpl impl;
      if (jaxb == null)
        impl = (FunctionTypeImpl)createJaxbObject(FunctionTypeImpl.class, doc);
      else
        impl = (FunctionTypeImpl)jaxb;
      
      // The class name is written only when set; otherwise the JAXB element keeps whatever value
      // it already had.
      if ( getAttributeValue(CLASSNAME) != null )
        impl.setClassname(String.valueOf(getAttributeValue(CLASSNAME)));

      return super.marshall(doc, impl);
    }

  public String toString() {
    return "${data." + getName() + "}";
  }

  /**
   * The value is fixed on the first call, so a later rename does not change it; for example, the
   * name "count" gives "${count}".
   */
  public String getExpression()
  {
    if ( m_expression != null )
      return m_expression;

    m_expression = EXPRESSION_PREFIX + getName() + EXPRESSION_SUFFIX;
    return m_expression;
  }

  public void setProcedure(ProcedureImpl proc) {
    m_proc = proc;
  }

  public ProcedureImpl getProcedure() {
    return m_proc;
  }
}
