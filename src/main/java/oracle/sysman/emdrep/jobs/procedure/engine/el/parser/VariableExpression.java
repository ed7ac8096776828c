/*
 * Resolves and assigns dotted variable paths such as target.name or data.x.y. The root is an
 * ImplicitObject, and each following identifier expression must evaluate to a String. That string
 * is looked up on the current object as a map key, a getter, a public field, a no-argument method
 * or a step attribute, in that order. An identifier that itself names an implicit object replaces
 * the current object with that implicit object's value. assign evaluates all but the last
 * identifier to find the container, then stores the value under the last one through the matching
 * map, setter, field, method or step attribute.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.AbstractDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;

public class VariableExpression extends Expression
{
  /**
   * Prefixes that getMethodName joins to a capitalised identifier to form accessor names.
   */
  private static final String GET = "get";
  private static final String SET = "set";
  
  /**
   * Root of the path; eval and assign both fail with code 2 while it is null.
   */
  private ImplicitObject  m_implObj   = null;

  /**
   * Identifier expressions that follow the root, applied in order; each must evaluate to a String.
   */
  private ArrayList       m_identList = new ArrayList();


  public VariableExpression()
  {
    super();
  }
  
  public VariableExpression(ImplicitObject implObj)
  {
    super();
    m_implObj = implObj;
  }

  /**
   * Appends the next path segment; the order of calls sets the lookup order.
   */
  public void addIdentifier(ExpressionInterface identObj)
  {
    m_identList.add(identObj);
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  public Object eval(ExecutionContext ctxt) throws EvaluationException
  {
    // Plain evaluation: no map creation and returnOriginal false.
    return eval(ctxt, false); 
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  public Object eval(ExecutionContext ctxt, boolean returnOriginal) throws EvaluationException
  {
	  // returnOriginal is passed through to SimpleMapImpl.get for map lookups along the path.
	  return evalImpl(ctxt, false, returnOriginal);
  }

  /**
   * Returns the live list, not a copy, so changes made through it alter this expression's path.
   */
  @SuppressWarnings("unchecked")
  public List getIdentityList()
  {
    return m_identList;
  }
  
  private Object evalImpl(ExecutionContext ctxt, boolean createMapIfObjNotExists) throws EvaluationException
  {
	  return evalImpl(ctxt, false, false);
  }

  @SuppressWarnings("unchecked")
  private Object evalImpl(ExecutionContext ctxt,
                          boolean createMapIfObjNotExists, boolean returnOriginal) throws EvaluationException
  {
    if (m_implObj == null)
    {
      throw new EvaluationException(2,
                                    "");
    }

    ExpressionInterface expr = null;
    Object   identObj    = null;
    String   identName   = null;
    Method   mthd        = null;
    Field    fld         = null;
    String   mthdName    = null;
    // The walk starts from the root implicit object's value, and each iteration replaces objInt
    // with the next level.
    Object   objInt      = m_implObj.eval(ctxt);
    try
    {
      for (int i = 0; i < m_identList.size(); i++)
      {
        // evaluate the expression representing the identity and then use the string to search for actual name
        if (objInt == null)
        {
          // A null value at the root or at any intermediate level cannot be navigated further.
          throw new EvaluationException(2,
                                        "");
        }

        expr      = (ExpressionInterface)m_identList.get(i);
        identObj  = expr.eval(ctxt);
        // A null identifier value also fails this instanceof test and is reported with code 5.
        if (!(identObj instanceof String))
        {
          throw new EvaluationException(5,
                                        String.valueOf(identObj));
        }

        identName = (String)identObj;
        if (identName == null)
        {
          throw new EvaluationException(2,
                                        identName);
        }

        ImplicitObject identImplObj = null;
        try
        {
          // the identifier may itself name an implicit object
          identImplObj = new ImplicitObject(identName);
          // On success the current object is replaced outright, so target.parent returns the
          // parent target rather than a property of the current target; an ELParseException means
          // a normal identifier.
          objInt = identImplObj.eval(ctxt);
        }
        catch (ELParseException e)
        {
          // The getter name is built here but is used only when the map branches do not apply; for
          // count it is getCount.
          mthdName = getMethodName(GET, identName);

          // check if object is a map
          if (objInt instanceof SimpleMapImpl && (createMapIfObjNotExists || (!createMapIfObjNotExists && ((Map)objInt).containsKey(identName))))
          {
            // The map branches apply only when the key is present, unless createMapIfObjNotExists
            // is set; a missing key falls through to the reflective lookups below and, if those
            // fail too, to code 5.
            Object obj = ((SimpleMapImpl)objInt).get(identName, returnOriginal);
            if (!createMapIfObjNotExists || obj != null)
            {
              objInt = obj;
            }
            else
            {
              // this may be used at only for assign operation to create a new map
              objInt = ((SimpleMapImpl)objInt).getMap(identName);
            }
          }
          else if (objInt instanceof Map && (createMapIfObjNotExists || (!createMapIfObjNotExists && ((Map)objInt).containsKey(identName))))
          {
            objInt = ((Map)objInt).get(identName);
            if (createMapIfObjNotExists && objInt == null)
            {
              SimpleMapImpl sm = null;
              ((Map)objInt).put(identName, objInt);
              objInt = sm;
            }
          }
          else if ((mthd = getMethod(objInt , mthdName )) != null)
          {
            objInt = mthd.invoke(objInt, (Object[])null);
          }
          else if ((fld = getField(objInt, identName)) != null)
          {
            // After the getter, a public field with the identifier's exact name is tried, then a
            // public no-argument method with that exact name.
            objInt = fld.get(objInt);
          }
          else if ((mthd = getMethod(objInt , identName )) != null)
          {
            objInt = mthd.invoke(objInt, (Object[])null);
          }
          else if (objInt instanceof Step)
          {
            // execution implied a step object
            objInt = ((StepImpl)objInt).getAttributeValue(identName);
          }
          else
          {
            throw new EvaluationException(5,
                                          identName);
          }
        }
      }
    }
    catch (IllegalAccessException iae)
    {
      // Reflection failures and any other unexpected throwable become code 255 through
      // throwException, while EvaluationExceptions pass through untouched.
      throwException(iae);
    }
    catch (InvocationTargetException ite)
    {
      throwException(ite);
    }
    catch (EvaluationException ee)
    {
      throw ee;
    }
    catch (Throwable t)
    {
      throwException(t);
    }

    // A final value that is an AbstractDataImpl is unwrapped through getValue, so callers receive
    // its value and not the wrapper; intermediate levels are not unwrapped.
    if (objInt instanceof AbstractDataImpl)
    {
      objInt = ((AbstractDataImpl)objInt).getValue(ctxt);
    }

    return objInt;
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public void assign(ExecutionContext ctxt, Object value) throws EvaluationException
  {
    // Null values are refused up front because the reflective lookups below call value.getClass().
    if (value == null) { throw new EvaluationException(2,""); }

    if (m_implObj == null)
    {
      throw new EvaluationException(2,"");
    }

    VariableExpression tempVarExpr = null;
    ArrayList tempIdentList = null;

    Object   objInt      = null;
    Object   identObj    = null;
    String   identName   = null;
    Method   mthd        = null;
    Field    fld         = null;
    String   mthdName    = null;

    // Code 8 when there is no identifier: the root implicit object alone cannot be assigned to.
    if (m_identList.size() < 1)
    {
      throw new EvaluationException(8, "");
    }
    else if (m_identList.size() == 1)
    {
      // With one identifier the container is the root object itself; for data.x = v, x is set on
      // the execution data.
      objInt = m_implObj.eval(ctxt);  
      identObj  = ((ExpressionInterface)m_identList.get(0)).eval(ctxt);
    }
    else
    {
      // create a temp variable such that all variables but last will be evaluated
      int size = m_identList.size();
      // A shortened copy leaves m_identList intact; for data.a.b = v, the temporary path data.a
      // yields the container and b names the entry to set.
      tempVarExpr = new VariableExpression(m_implObj);
      tempIdentList = new ArrayList(m_identList);
      tempIdentList.remove(size - 1);
      tempVarExpr.setIdentifierList(tempIdentList);
      // immediate identity object will be the one last one in the list
      identObj  = ((ExpressionInterface)m_identList.get(size - 1)).eval(ctxt);  
      objInt = tempVarExpr.evalImpl(ctxt, true);  
    }

    // The last identifier must evaluate to a String, as in eval.
    if (!(identObj instanceof String))
    {
      throw new EvaluationException(5,
                                    String.valueOf(identObj));
    }
    
    identName = (String)identObj;

    try
    {
      if (objInt == null)
      {
        throw new EvaluationException(2,"");
      }
      if (identName == null)
      {
        throw new EvaluationException(2,
                                      identName);
      }

      mthdName = getMethodName(SET, identName);

      // Stores go to the first match: SimpleMapImpl.set, Map.put, a setter, a public field, a
      // one-argument method named like the identifier that takes the value's exact class, then a
      // step attribute. Maps accept new keys without the presence check that eval requires.
      if (objInt instanceof SimpleMapImpl)
      {
        ((SimpleMapImpl)objInt).set(identName, value);
      }
      else if (objInt instanceof Map)
      {
        ((Map)objInt).put(identName, value);
      }
      else if ((mthd = getSetter(objInt, mthdName, value)) != null)
      {
        mthd.invoke(objInt, value );
      }
      else if ((fld = getField(objInt, identName)) != null)
      {
        fld.set(objInt, value);
      }
      else if ((mthd = getMethod(objInt, identName , new Class[] { value.getClass() } )) != null)
      {
        mthd.invoke(objInt, value );
      }
      else if (objInt instanceof Step)
      {
        // execution implied a step object
        ((StepImpl)objInt).setAttributeValue(identName, value);
      }
      else
      {
        throw new EvaluationException(5,
                                      identName);
      }

    }
    catch (IllegalAccessException iae)
    {
      // Reflection failures become code 255; other runtime exceptions from setters or maps
      // propagate as they are.
      throwException(iae);
    }
    catch (InvocationTargetException ite)
    {
      throwException(ite);
    }

  }

  private void throwException(Throwable t) throws EvaluationException
  {
    // Wraps any throwable as code 255 with its localized message and cause; it always throws and
    // never returns.
    throw new EvaluationException(255, t.getLocalizedMessage(), t);
  }

  /**
   * Only the first character is upper-cased:
   * "data" becomes "getData", while "aba" becomes "getAba".
   */
  private String getMethodName(String prefix, String name)
  {
    // The name must not be empty, because its first character is read.
    char ch = name.charAt(0);
    char newCh = String.valueOf(ch).toUpperCase().charAt(0);
    return prefix + newCh + name.substring(1);
  }

  private static Method getSetter(Object obj, String name, Object value)
  {
    // The exact lookup first, which matches only a parameter type equal to the value's runtime
    // class. Otherwise the public methods are scanned for a one-parameter method of that name that
    // accepts the value. For Integer 5 and setCount(int), the search for setCount(Integer) fails,
    // the scan finds setCount(int), and isAssignable accepts it because Integer.TYPE is int.class.
    Method mthd = getMethod(obj, name, new Class[] { value.getClass() });
    if (mthd != null)
    {
      return mthd;
    }
    Method[] mthds = obj.getClass().getMethods();
    for (int i = 0; i < mthds.length; i++)
    {
      Class[] params = mthds[i].getParameterTypes();
      if (mthds[i].getName().equals(name) && params.length == 1 && isAssignable(params[0], value))
      {
        return mthds[i];
      }
    }
    return null;
  }

  private static boolean isAssignable(Class type, Object value)
  {
    // A reference type accepts any instance, subclasses included. A primitive parameter accepts
    // the wrapper whose static TYPE field is that primitive; a value without such a field ends in
    // the catch and gives false.
    if (!type.isPrimitive())
    {
      return type.isInstance(value);
    }
    try
    {
      return value.getClass().getField("TYPE").get(null) == type;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  private static Method getMethod(Object obj, String name)
  {
    // Null argument types select a public method with no parameters.
    return getMethod(obj, name, null);
  }

  @SuppressWarnings("unchecked")
  private static Method getMethod(Object obj, String name, Class[] argsType)
  {
    Method mthd = null;
    try
    {
      // Class.getMethod finds public methods, inherited ones included; a missing method gives null
      // instead of an exception.
      mthd = obj.getClass().getMethod(name , argsType);
    }
    catch (NoSuchMethodException e)
    {
      // continue
    }
    return mthd;
  }

  private static Field getField(Object obj, String name)
  {
    Field fld = null;
    try
    {
      // Public fields only, inherited ones included; null when there is none.
      fld  = obj.getClass().getField(name);
    }
    catch (NoSuchFieldException e)
    {
      // continue
    }
    return fld;
  }
  
  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    // Prints the root's description, such as (data)0:data, followed by the identifier list.
    return m_implObj.toString() + " Identifiers: " + m_identList.toString();
  }

  @SuppressWarnings("unchecked")
  private void setIdentifierList(ArrayList identList)
  {
    // Replaces the list wholesale; assign passes a trimmed copy, so the original path is never
    // changed.
    m_identList = identList;
  }
}
