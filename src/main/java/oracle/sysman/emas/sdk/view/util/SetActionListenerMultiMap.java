package oracle.sysman.emas.sdk.view.util;

import java.io.Serializable;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * ActionListener that copies multiple keyed properties from one map to another.
 * Both maps are given as EL expressions.
 */

public class SetActionListenerMultiMap implements ActionListener, java.io.Serializable
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Source map which keys to pull properties from.
    */
   private final String m_from; // an Expression Language Expression

   final private Object[] m_keys;

   /**
    * Target map which keys to pass properties into.
    */
   final private String m_to; // Expression Language Expression

   /**
    * Constructor.
    * 
    * @param from   EL expression evaluating to the source Map
    * @param keys   the keys to copy from <code>from</code> map into
    * <code>to</code> map
    * @param to   EL expression evaluating to the target Map
    */
   public SetActionListenerMultiMap(final String from, final Object[] keys, final String to)
   {
      m_from = from;
      m_keys = keys;
      m_to = to;
   }

   /**
    * Constructor.
    * <p>
    * Uses <code>#{sdk_ipmbean.params}</code> as the target map.
    * 
    * @param from   EL expression evaluating to the source Map
    * @param keys   the keys to copy
    */
   public SetActionListenerMultiMap(final String from, final Object[] keys)
   {
      this(from, keys, "#{sdk_ipmbean.params}");
   }

   @SuppressWarnings("unchecked")
   public void processAction(final ActionEvent ae)
   {
      // resolve the source and target maps
      final Map from = (Map) AdfUtil.evaluateExpression(m_from, Map.class);
      final Map to = (Map) AdfUtil.evaluateExpression(m_to, Map.class);

      for (Object key : m_keys)
      {
         final Object value = from.get(key);

         to.put(key, value);
      }
   }

}
