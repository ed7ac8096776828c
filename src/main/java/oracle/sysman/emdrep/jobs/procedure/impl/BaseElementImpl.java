/*
 * Procedure element base that keeps name, description and GUID as attributes of the parent class,
 * copies the name to and from a JAXB base type, and writes an indented debug tree of attributes
 * and child elements. createInstance builds an element by reflection, marks it new, then assigns a
 * freshly generated GUID. The copy constructor keeps the source GUID unless the subclass reports
 * the GUID as relevant, in which case it generates a new one. Static helpers turn values and
 * arrays into strings.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.PrintWriter;
import java.util.Iterator;

import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBaseElement;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BaseTypeImpl;

public class BaseElementImpl 
                            extends AbstractJaxbImpl
                         implements IBaseElement {

  private static final Logger s_log = Logger.getLogger (BaseElementImpl.class);

  /**
   * Attribute keys into the parent's attribute map. GUID is exempt from change tracking in
   * AbstractJaxbImpl.setAttributeValue.
   */
  public static final String    ERROR_MODE     = "errorMode";
  public static final String    NAME           = "name";
  public static final String    DESCRIPTION    = "description";
  public static final String    GUID           = "guid";
  public static final String    REPLACEMENT_STRING = "&0a#t&;";
  /**
   * Needs an accessible no-argument constructor; on reflection failure it logs at fine level and
   * returns null. setNew(true) runs before setGUID so the new object is never checked against a
   * base procedure.
   */
  public static BaseElementImpl createInstance(Class c)
  {
    BaseElementImpl impl = null;
    try
    {
      impl = (BaseElementImpl) c.newInstance();
      impl.setNew(true);
      impl.setGUID(GUIDGenerator.instance().getGUID());
    }
    catch (IllegalAccessException iae)
    {
      s_log.fine ("Error creating new PAF object", iae);
    }
    catch (InstantiationException ie)
    {
      s_log.fine ("Error creating new PAF object", ie);
    }


    return impl;
  }

  public BaseElementImpl()
  {
  }
  
  /**
   * The source GUID arrives through the copied attribute map and is replaced only when
   * isGUIDRelevant is true.
   */
  public BaseElementImpl(BaseElementImpl clone)
  {
    super(clone);
    if (isGUIDRelevant())
    {
      setGUID(GUIDGenerator.instance().getGUID());
    }
  }
  
  /**
   * False here, so copies share the source GUID unless a subclass overrides this.
   */
  public boolean isGUIDRelevant()
  {
    return false;
  }
  
  @Override
  public String getName()
  {
    return (String)getAttributeValue(NAME);
  }

  @Override
  public String getGUID()
  {
    return (String)getAttributeValue(GUID);
  }

  @Override
  public void setGUID(String guid)
  {
    setAttributeValue(GUID, guid);
  }

  @Override
  public void setName(String name)
  {
    setAttributeValue(NAME, name);
  }

  @Override
  public void setDescription(String description)
  {
    setAttributeValue(DESCRIPTION, description);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    // Only the name is read; objects that are not BaseTypeImpl are ignored.
    if (jaxb instanceof BaseTypeImpl)
    {
      BaseTypeImpl impl =  (BaseTypeImpl) jaxb;
      setName(impl.getName());
    }
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    if (jaxb instanceof BaseTypeImpl)
    {
      BaseTypeImpl impl = (BaseTypeImpl) jaxb;
      // A null name leaves whatever name the JAXB object already holds.
      if (getName() != null)
      {
        impl.setName(getName());
      }
    }
    return jaxb;
  }

  /**
   * Prints an opening tag with the class name and then one tab-indented key="value" line per
   * attribute. It then prints ">", the children one tab deeper, and a closing tag at the original
   * indent.
   */
  public void debug(PrintWriter pw, String ident)
  {
    String _ident = ident + "\t";

    pw.print (ident);
    pw.println (
                 "<" + this.getClass().getName());

    Iterator i = getAttributeNames();
    while (i.hasNext())
    {
      Object key = i.next();
      Object value = getAttributeValue(String.valueOf (key));
      pw.print (_ident);
      pw.print (key);
      pw.print ("=\"");
      pw.print (value);
      pw.println ("\"");
    }

    pw.print (ident);
    pw.println (
                 ">");

    // Container elements recurse through _debug, so each child prints its own subtree at the
    // deeper indent.
    if (this instanceof ContainerElement)
    {
      _debug (((ContainerElement)this).getElements().iterator(), pw, _ident);
    }

    pw.print (ident);
    pw.println (
               "</"+this.getClass().getName()+">");
  }

  protected void _debug (Iterator i,
                         PrintWriter pw, String _ident)
  {
    while (i.hasNext())
    {
      // Every child must implement JaxbConvertible, or the cast throws ClassCastException.
      JaxbConvertible jaxb = (JaxbConvertible) i.next();
      jaxb.debug (pw, _ident);
    }
  }

  protected static String toString(Object obj)
  {
    return toString(obj, false);
  }
  
  protected static String toString(Object obj, boolean replacePercent)
  {
    return PAFImplUtil.convertToPafString(obj, replacePercent);
  }

  /**
   * Every element is followed by a comma, including the last: {"a", null} gives "a,null,". A null
   * or empty array gives an empty string.
   */
  protected static String arrayToString(Object[] array)
  {
    StringBuilder strBuf = new StringBuilder();
    if (array != null)
    {
      for (int cntr = 0; cntr < array.length; cntr++)
      {
        strBuf.append(String.valueOf(array[cntr]) + ",");
      }
    }
    return strBuf.toString();
  }
}
