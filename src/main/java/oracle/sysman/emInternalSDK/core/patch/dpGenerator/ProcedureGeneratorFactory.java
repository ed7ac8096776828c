/*
 * Hands out one shared factory instance, created on first request, which loads a
 * ProcedureGenerator implementation by class name.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

public class ProcedureGeneratorFactory
{
  private static ProcedureGeneratorFactory m_instance = null;

  private ProcedureGeneratorFactory()
  {
  }

  public static ProcedureGeneratorFactory getInstance()
  {
    if(m_instance == null)
    {
      m_instance = new ProcedureGeneratorFactory();
    }
    return m_instance;
  }

  /**
   * Each call loads the class and builds a new instance through its no-arg constructor; any
   * exception in loading, construction or the cast yields null, so check the result.
   */
  public ProcedureGenerator getProcedureGenerator()
  {
    Class cls = null;
    try
    {
      String instr = "oracle.sysman.core.patch.dpGenerator.ProcedureGeneratorImpl";
      cls = Class.forName(instr);
      ProcedureGenerator procedureGenerator = (ProcedureGenerator) cls.newInstance();
      return procedureGenerator;
    }
    catch(Exception ie)
    {
      return null;
    }
  }
}
