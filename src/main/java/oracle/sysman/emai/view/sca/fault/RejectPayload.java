/*
 * Wraps a rejected message payload for display. A String is kept as the native payload, while
 * anything else is cast to a map of part names to DOM documents, and each part is pretty-printed
 * to text. The part selected for display starts as the last key the constructor iterates and can
 * be changed through setCurrentXMLPartKey.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.dom.DOMSource;

import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;

import org.w3c.dom.Document;

public final class RejectPayload
{
  private String _payloadStr;
  private Map<String,String> _payloadParts = null;
  private String _selectedPartKey;

  public RejectPayload(Object payload)
  {
    _payloadParts = new HashMap<String,String>();

    if(payload instanceof String){
      _payloadStr = (String)payload;
    }
    else{
      // A payload that is not a String must be such a map or the cast fails; a null payload fails
      // the instanceof test and then fails at keySet.
      Map<String, Document> payloadParts = (Map)payload;
      Set <String>partKeys = payloadParts.keySet();
      for (String partKey : partKeys)
      {
        _selectedPartKey = partKey;
        Document partPayload = payloadParts.get(partKey);
        
        DOMSource partSource = new DOMSource(partPayload);
        String partPayloadStr; 
               
        try {
           partPayloadStr =
               BPELPrettyPrint.convert(partSource);
               _payloadParts.put(partKey, partPayloadStr);
        } catch (Exception ex){
          // A failed part is stored under the fixed key "transformError" instead of its own name,
          // so several failures collapse into one entry.
          _payloadParts.put("transformError", "Error transforming the payload details");
          ex.printStackTrace();
        } 
       }
     }
  }

  public String getNativePayload()
  {
    return _payloadStr;
  }

  public Map<String,String> getXMLParts()
  {
    return _payloadParts;
  }

  public Object[] getXMLPartKeys()
  {
    return _payloadParts.keySet().toArray();
  }

  public boolean getShowXMLPartKeys()
  {
    // True only with two or more parts; a String payload leaves the map empty.
    return _payloadParts.keySet().size() > 1;
  }

  public void setCurrentXMLPartKey(String selectedPartKey)
  {
    _selectedPartKey = selectedPartKey;
  }

  public String getCurrentXMLPartKey()
  {
    return _selectedPartKey;
  }

  public String getCurrentXMLPart()
  {
    // Returns null when the selected key has no part, as with a String payload, where no key is
    // ever set.
    return _payloadParts.get(_selectedPartKey);
  }
}
