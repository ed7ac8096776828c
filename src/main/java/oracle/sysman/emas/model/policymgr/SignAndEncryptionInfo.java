/*
 * Carries one operation's signing and encryption choices as independent values, each changed and
 * read only through its own accessor pair, with no validation or derived state. The item-level
 * choices are held in a list of SignAndEncryptionItemDetail.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.List;

public class SignAndEncryptionInfo
{
    /**
     * The string fields start as placeholder words rather than null.
     */
    String _operationName = "operationName";
    boolean _includeMimeHeadersForEncryptedParts = false;
    boolean _includeMimeHeadersForSignedParts = false;
    String _encryptedPartsBody = "encryptedBody";
    String _signedPartsBody = "signedPartsBody";
    /**
     * Starts null, so getDetails returns null until setDetails is called; the setter stores the
     * caller's list itself, so later changes to that list show through here.
     */
    List<SignAndEncryptionItemDetail> _details = null;
    
    public void setOperationName(String strVal)
    {
        _operationName = strVal;
    }
    
    public String getOperationName()
    {
        return _operationName;
    }
    
    public void setIncludeMimeHeadersForEncryptedParts(boolean boolVal)
    {
        _includeMimeHeadersForEncryptedParts = boolVal;
    }
    
    public boolean isIncludeMimeHeadersForEncryptedParts()
    {
        return _includeMimeHeadersForEncryptedParts;
    }
    
    public void setIncludeMimeHeadersForSignedParts(boolean boolVal)
    {
        _includeMimeHeadersForSignedParts = boolVal;
    }
    
    public boolean isIncludeMimeHeadersForSignedParts()
    {
        return _includeMimeHeadersForSignedParts;
    }

    public void setEncyptedPartsBody(String strVal)
    {
        _encryptedPartsBody = strVal;
    }
    
    public String getEncyptedPartsBody()
    {
        return _encryptedPartsBody;
    }
    
    public void setSignedPartsBody(String strVal)
    {
        _signedPartsBody = strVal;
    }
    
    public String getSignedPartsBody()
    {
        return _signedPartsBody;
    }
    
    public List<SignAndEncryptionItemDetail> getDetails()
    {
        return _details;
    }
    
    public void setDetails(List<SignAndEncryptionItemDetail> listVal)
    {
        _details = listVal;
    }
}
