package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorResultBean;

/**
 * Java Exception class for PrereqDesciptors
 * It also supplies the ResultBean in case of failure for further usage
 * 
 */
public class PrereqException extends Exception
{
   /**
    * Keeps serialized instances compatible while the class shape stays the same.
    */
   private static final long      serialVersionUID  = -8062089606549511379L;
   /* The errorneous result gives the id of the failed Prereq and information about
    * its cause
    */
   PrereqDescriptorResultBean m_resultBean = null;

   /**
    * Creates a new <code>PrereqException</code> instance.
    */
   public PrereqException()
   {
   }

   /**
    * Creates a new <code>PrereqException</code> instance.
    *
    * @param message a <code>String</code> value
    */
   public PrereqException(String message)
   {
      super(message);
   }

   /**
    * Creates a new <code>PrereqException</code> instance.
    * In addition to a the info , it is now also possible to supply the errorbean
    *
    * @param message a <code>String</code> value
    * @param errBean the failed result
    */
   public PrereqException(String message, PrereqDescriptorResultBean errBean)
   {
      super(message);
      // The bean may stay null, and readers such as getDetailedErrorMessage handle that case.
      m_resultBean = errBean;
   }

   /**
    * Creates a new <code>PrereqException</code> instance.
    *
    * @param cause a <code>Throwable</code> value
    */
   public PrereqException(Throwable cause)
   {
      super(cause);
   }

   /**
    * Creates a new <code>PrereqException</code> instance.
    *
    * @param message a <code>String</code> value
    * @param errBean the failed result
    * @param cause a <code>Throwable</code> value
    */
   public PrereqException(String message, PrereqDescriptorResultBean errBean, Throwable cause)
   {
      super(message, cause);
      m_resultBean = errBean;
   }

   /**
    * Returns the descripter resultbean  
    *
    * @return the PrereqDescriptorResultBean
    */
   public PrereqDescriptorResultBean getResultDescriptorBean()
   {
      return m_resultBean;
   }

   /**
    * Returns the error message of the result bean, if one was supplied
    * @return the error message or null
    */
   public String getDetailedErrorMessage()
   {
      // Returns null when no result bean was supplied, even if a message was passed to the
      // constructor.
      if (null != m_resultBean)
         return (m_resultBean.getErrorMessage());
      else
         return null;
   }
}
