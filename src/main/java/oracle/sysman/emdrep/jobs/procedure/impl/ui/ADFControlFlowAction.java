/*
 * Holds an ADF control-flow id and copies it to and from its JAXB type. unmarshall reads the id
 * only from ADFControlFlowActionTypeImpl input and ignores any other object. marshall writes the
 * id into the given JAXB object or, when none is given, into a new one created for doc.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ADFControlFlowActionTypeImpl;

public class ADFControlFlowAction extends AbstractJaxbImpl
{
   private String m_controlFlowId;

   public ADFControlFlowAction()
   {
      // The id starts as an empty string rather than null, so a fresh instance marshals an empty
      // id.
      m_controlFlowId = "";
   }

   public ADFControlFlowAction(ADFControlFlowAction base)
   {
      super(base);
      m_controlFlowId = base.m_controlFlowId;
   }

   public void unmarshall(Object jaxb)
   {
      if (jaxb instanceof ADFControlFlowActionTypeImpl)
      {
         ADFControlFlowActionTypeImpl impl = (ADFControlFlowActionTypeImpl) jaxb;

         m_controlFlowId = impl.getControlFlowId();
      }
   }

   public Object marshall(Object doc, Object jaxb)
   {
      ADFControlFlowActionTypeImpl impl;

      if (jaxb == null)
      {
         impl = (ADFControlFlowActionTypeImpl) createJaxbObject(ADFControlFlowActionTypeImpl.class, doc);
      }
      else
      {
         impl = (ADFControlFlowActionTypeImpl) jaxb;
      }

      impl.setControlFlowId(m_controlFlowId);

      return impl;
   }

   public void setControlFlowId(String p_controlFlowId)
   {
      m_controlFlowId = p_controlFlowId;
   }

   public String getControlFlowId()
   {
      return m_controlFlowId;
   }
}
