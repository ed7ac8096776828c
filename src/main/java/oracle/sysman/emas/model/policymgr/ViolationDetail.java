package oracle.sysman.emas.model.policymgr;

/**
 * A class used to sum the total violation count and version in a single place
 */
public class ViolationDetail
{

   /**
    * Both fields start at 0 and are overwritten by the constructor.
    */
   long m_version = 0;
   long m_count = 0;


   /**
    * Constructs an instance of our self
    */
   public ViolationDetail(long version, long faultCount)
   {
      m_version = version;
      m_count = faultCount;
   }

   /**
    * @return version info of the current entry
    */
   public long getVersion()
   {
      return m_version;
   }

   /**
    * @param longVal val to set for version of info
    */
   public void setVersion(long longVal)
   {
      m_version = longVal;
   }

   /**
    * @param longVal val to set for seen count of current fault
    */
   public void setCount(long longVal)
   {
      m_count = longVal;
   }

   /**
    * @return a long value representing the count of the current entry
    */
   public long getCount()
   {
      return m_count;
   }

}
