package oracle.sysman.db.adm.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.testng.annotations.Test;

public class BeanUtilsTest
{
  public static class Form
  {
    private String m_name;
    private int m_size;
    private boolean m_force;

    public void setName(String name) { m_name = name; }
    public String getName() { return m_name; }
    public void setSize(int size) { m_size = size; }
    public int getSize() { return m_size; }
    public void setForce(boolean force) { m_force = force; }
    public boolean getForce() { return m_force; }
  }

  private static HttpServletRequest request(final Map<String, String> params)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(BeanUtilsTest.class.getClassLoader(),
      new Class<?>[] { HttpServletRequest.class },
      (proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null);
  }

  /**
   * A form's parameters set the bean's properties of their names, converted to the property's
   * type; a value that is no number for a number property is an error under the property's name,
   * and the others are still set.
   */
  @Test
  public void requestParametersSetTheBean()
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("name", "stby");
    params.put("size", "12x");
    params.put("force", "true");
    Form form = new Form();
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(form, request(params), errors);
    assertEquals(form.getName(), "stby");
    assertTrue(form.getForce());
    assertEquals(form.getSize(), 0);
    assertEquals(errors.get("size"), "12x");
    assertEquals(errors.size(), 1);
  }
}
