/*
 * Models a URL as a path plus an ordered list of query parameters, kept in step with its JAXB type
 * and printable as a URL string. The copy constructor builds a new QueryParam for each entry
 * instead of sharing the list, so a copy's parameters can change without touching the base.
 * marshall and unmarshall delegate the parameter list to JaxbAdapter.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BasicURLTypeImpl;

public class BasicURL extends AbstractJaxbImpl
{
   protected static final String AMPERSAND = "&";

   private static final String QN_MARK = "?";

   private String     m_path;
   /**
    * This field is protected so subclasses can add and remove entries around printing. List order
    * is print order.
    */
   protected List<QueryParam> m_params;

   public BasicURL()
   {
      m_path = "";
      m_params = new ArrayList<QueryParam>();
   }

   public BasicURL(BasicURL base)
   {
      super(base);

      m_path = base.m_path;
      m_params = new ArrayList<QueryParam>();

      for (QueryParam param : base.m_params)
      {
         m_params.add(new QueryParam(param));
      }
   }

   public void unmarshall(Object jaxb)
   {
      if (jaxb instanceof BasicURLTypeImpl)
      {
         BasicURLTypeImpl impl = (BasicURLTypeImpl) jaxb;

         m_path = impl.getPath();

         List params = impl.getQueryParam();
         JaxbAdapter.instance().unmarshall(params, m_params);
      }
   }

   public Object marshall(Object doc, Object jaxb)
   {
      BasicURLTypeImpl impl;

      if (jaxb == null)
      {
         impl = (BasicURLTypeImpl) createJaxbObject(BasicURLTypeImpl.class, doc);
      }
      else
      {
         impl = (BasicURLTypeImpl) jaxb;
      }

      impl.setPath(m_path);

      JaxbAdapter.instance().marshall(doc, m_params, impl.getQueryParam());

      return impl;
   }

   /**
    * Appends to the end, so added parameters print in the order of the calls.
    */
   protected void addQueryParam(String name, String value)
   {
      m_params.add(new QueryParam(name, value));
   }

   @Override
   public String toString()
   {
      StringBuffer str = new StringBuffer(m_path);

      // Return if no more query parameters exist.
      if (m_params.size() <= 0)
      {
         return str.toString();
      }

      // Add a '?' to depict that the query parameters follow.
      str.append(QN_MARK);

      // Each parameter is followed by '&'. With two parameters rendered as x and y, path /p first
      // becomes /p?x&y&, and deleting the last character below gives /p?x&y.
      for (QueryParam param : m_params)
      {
         str.append(param.toString()).append(AMPERSAND);
      }

      // Remove the last '&'.
      str.deleteCharAt(str.length() - 1);

      return str.toString();
   }
}
