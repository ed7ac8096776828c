package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.PrintWriter;

import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

/** 
 * Defines the methods (two way conversion) for converting JAXB objects to Proc Impls
 * 
 */

public interface JaxbConvertible
{
  /**
   * All JAXB Convertibles must provide an implementation of unmarshall,
   * to convert the JAXB object to the Impl version.
   * 
   * @param jaxb Object The JAXB object to be converted
   * @return void 
   */
  public void unmarshall(Object jaxb);
  
  /**
   * Post-processing can be done after the unmarshall, at this point all
   * objects have been unmarshalled. For example, register variables referred
   * to in declarations to steps declared within the procedure. 
   * @return void 
   */
  public void postUnmarshall(ProcedureImpl parent);
  
  /** 
   * All JAXB Convertibles must provide an implementation of marshall,
   * to convert the Impl object to the JAXB version.
   * 
   * @param parentDoc Object  Parent XMLDocument
   * @param parent Object     Parent JAXB Object Implementation
   * @return Object
   */
  public Object marshall (Object parentDoc, Object parent);

  /**
   * Allows objects to dump debug information obout themselves
   * @param out PrintWriter the stream to output to
   * @param indent String   the current indent level passed in
   */
  public void debug(PrintWriter out, String indent);
}
