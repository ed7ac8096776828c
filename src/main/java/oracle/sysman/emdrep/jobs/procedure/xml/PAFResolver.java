/*
 * Binds three JaxbResolver subclasses to one classpath XSD path each. Each class's static
 * initializer passes its path to JaxbResolver.readAndCleanSchema when the class is initialized,
 * which Java does before any instance exists. getXSDPath then returns that same constant, so a
 * schema has already gone through readAndCleanSchema by the time a caller can ask for its path.
 */
package oracle.sysman.emdrep.jobs.procedure.xml;

public class PAFResolver
{
  public static class PafXSD extends JaxbResolver
  {
    private static final String PAF_XSD = "/oracle/sysman/emSDK/core/job/procedure/xml/paf.xsd";
    static
    {
      JaxbResolver.readAndCleanSchema(PAF_XSD);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbResolver#getXSDPath()
     */
    @Override
    public String getXSDPath()
    {
      return PAF_XSD;
    }
  }
  
  
  public static class DeltaXSD extends JaxbResolver
  {
    /**
     * Unlike PAF_XSD, this schema sits under this package's own files directory.
     */
    private static final String DELTA_XSD = "/oracle/sysman/emdrep/jobs/procedure/xml/files/paf_delta.xsd";
    static
    {
      JaxbResolver.readAndCleanSchema(DELTA_XSD);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbResolver#getXSDPath()
     */
    @Override
    public String getXSDPath()
    {
      return DELTA_XSD;
    }
  }
  
  
  public static class DataXSD extends JaxbResolver
  {
    private static final String DATA_XSD = "/oracle/sysman/emdrep/jobs/procedure/xml/files/data.xsd";
    static
    {
      JaxbResolver.readAndCleanSchema(DATA_XSD);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbResolver#getXSDPath()
     */
    @Override
    public String getXSDPath()
    {
      return DATA_XSD;
    }
  }
}
