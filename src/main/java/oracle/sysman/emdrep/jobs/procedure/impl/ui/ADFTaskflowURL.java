/*
 * Extends the base URL with an ADF task-flow id and document, carried both in the JAXB form and in
 * the printed URL. unmarshall and marshall each handle these two fields and then pass the same
 * JAXB object to the base class, which handles the path and query parameters. toString shows the
 * two fields as adf.tfId and adf.tfDoc query parameters only while printing.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ADFTaskflowURLTypeImpl;

public class ADFTaskflowURL extends BasicURL
{
   private static final String  ADFC_TASKFLOW_ID  = "adf.tfId";
   private static final String  ADFC_TASKFLOW_DOC = "adf.tfDoc";

   private String m_taskflowId;
   private String m_taskflowDoc;

   public ADFTaskflowURL()
   {

   }

   public ADFTaskflowURL(ADFTaskflowURL base)
   {
      super(base);
      m_taskflowId = base.getTaskflowId();
      m_taskflowDoc = base.getTaskflowDoc();
   }

   public void unmarshall(Object jaxb)
   {
      super.unmarshall(jaxb);

      if (jaxb instanceof ADFTaskflowURLTypeImpl)
      {
         ADFTaskflowURLTypeImpl impl = (ADFTaskflowURLTypeImpl) jaxb;

         setTaskflowId(impl.getTaskflowId());
         setTaskflowDoc(impl.getTaskflowDoc());
      }
   }

   public Object marshall(Object doc, Object jaxb)
   {
      ADFTaskflowURLTypeImpl impl;

      if (jaxb == null)
      {
         impl = (ADFTaskflowURLTypeImpl) createJaxbObject(ADFTaskflowURLTypeImpl.class, doc);
      }
      else
      {
         impl = (ADFTaskflowURLTypeImpl) jaxb;
      }

      impl.setTaskflowId(m_taskflowId);
      impl.setTaskflowDoc(m_taskflowDoc);

      // Passing impl on stops the base class from creating its own JAXB object, so the path, the
      // parameters and the task-flow fields all end up in one element.
      return super.marshall(doc, impl);
   }

   private void setTaskflowId(String p_taskflowId)
   {
      m_taskflowId = p_taskflowId;
   }

   private String getTaskflowId()
   {
      return m_taskflowId;
   }

   private void setTaskflowDoc(String p_taskflowDoc)
   {
      m_taskflowDoc = p_taskflowDoc;
   }

   private String getTaskflowDoc()
   {
      return m_taskflowDoc;
   }

   public String toString()
   {
      // These two parameters are appended after any parameters already held, so they always print
      // last, id first and then doc.
      QueryParam idParam = new QueryParam(ADFC_TASKFLOW_ID, m_taskflowId);
      QueryParam docParam = new QueryParam(ADFC_TASKFLOW_DOC, m_taskflowDoc);

      // Make sure that we add the query parameters to be printed.
      m_params.add(idParam);
      m_params.add(docParam);

      String result = super.toString();

      // Make sure that the same instance of 'this' doesn't have queryparams.
      m_params.remove(idParam);
      m_params.remove(docParam);

      return result;
   }
}
