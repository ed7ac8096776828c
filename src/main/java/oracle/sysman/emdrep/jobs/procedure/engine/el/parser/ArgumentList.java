/*
 * Ordered list of StandaloneArgument objects that the parser fills for a function call, one entry
 * per comma-separated argument in source order.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import java.util.ArrayList;

public class ArgumentList {

  ArrayList m_argList = null;
  
  public ArgumentList() {
    m_argList = new ArrayList();
  }
  
  public void addArgument(StandaloneArgument stdArg) {
    m_argList.add(stdArg);
  }
  
  public StandaloneArgument get(int idx) {
    return (StandaloneArgument)m_argList.get(idx);
  }
  
  public int getSize() {
    return m_argList.size();
  }
  
  public String toString() {
    return m_argList.toString();
  }
}
