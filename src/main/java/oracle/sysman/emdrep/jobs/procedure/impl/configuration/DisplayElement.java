/*
 * Pairs an internal name, held as the base name of BaseDataImpl, with the ConfigDataImpl it
 * belongs to, so subclasses can resolve their backing variable or procedure through that data.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

public class DisplayElement extends BaseDataImpl
{
   protected ConfigDataImpl m_data;

   public DisplayElement(String internalName)
   {
      setBaseName(internalName);
   }

   /**
    * Only the base part is copied; m_data stays null in the copy until setConfigData is called.
    */
   public DisplayElement(DisplayElement base)
   {
      super(base);
   }

   @Override
   public Object clone()
   {
      return new DisplayElement(this);
   }

   protected ConfigDataImpl getConfigData()
   {
      return m_data;
   }

   protected void setConfigData(ConfigDataImpl data)
   {
      m_data = data;
   }

   /**
    * @return - The internal name, stored as the base name
    */
   public String getInternalName()
   {
      return getBaseName();
   }
}
