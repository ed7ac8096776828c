/*
 * Stand-in for the business rules engine's oracle.rules.rl.RuleSession. The rules engine is not
 * served by any registry and is a whole engine, which is not rebuilt: this session keeps its
 * working memory of facts (assert, retract), its stack of rule sets (pushRuleset,
 * clearRulesetStack) and its trace (watchAll, clearWatchAll, written to the output writer), but
 * holds no rule sets: run fires no rule, and any other function, such as the functions that the
 * project's rule sets define, is not defined. Only the members that this project's code calls,
 * written from the callers.
 */
package oracle.rules.rl;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import oracle.rules.rl.exceptions.RLException;

public class RuleSession
{
  private final List<Object> m_facts = new ArrayList<Object>();
  private final Deque<String> m_rulesets = new ArrayDeque<String>();
  private Writer m_out;
  private boolean m_watch;

  public void setOutputWriter(Writer out)
  {
    m_out = out;
  }

  /** Calls a function without arguments; run answers the number of rules fired. */
  public Object callFunction(String name) throws RLException
  {
    if ("run".equals(name))
    {
      trace("run " + m_rulesets + ": 0 rules fired");
      return Integer.valueOf(0);
    }
    if ("watchAll".equals(name))
      m_watch = true;
    else if ("clearWatchAll".equals(name))
      m_watch = false;
    else if ("clearRulesetStack".equals(name))
      m_rulesets.clear();
    else
      throw undefined(name);
    return null;
  }

  public Object callFunctionWithArgument(String name, Object arg) throws RLException
  {
    if ("assert".equals(name))
    {
      if (!m_facts.contains(arg))
        m_facts.add(arg);
      trace("==> " + arg);
    }
    else if ("retract".equals(name))
    {
      m_facts.remove(arg);
      trace("<== " + arg);
    }
    else if ("pushRuleset".equals(name))
    {
      m_rulesets.push(String.valueOf(arg));
      trace("--> " + arg);
    }
    else
      throw undefined(name);
    return null;
  }

  public Object callFunctionWithArguments(String name, Object[] args) throws RLException
  {
    if (args != null && args.length == 1)
      return callFunctionWithArgument(name, args[0]);
    throw undefined(name);
  }

  /** The facts of the working memory, in the order they were asserted. */
  public Iterator getFactObjects()
  {
    return new ArrayList<Object>(m_facts).iterator();
  }

  private static RLException undefined(String name)
  {
    return new RLException("function " + name + " is not defined");
  }

  private void trace(String line) throws RLException
  {
    if (!m_watch || m_out == null)
      return;
    try
    {
      m_out.write(line + "\n");
    }
    catch (IOException e)
    {
      throw new RLException("cannot write the trace: " + e.getMessage());
    }
  }
}
