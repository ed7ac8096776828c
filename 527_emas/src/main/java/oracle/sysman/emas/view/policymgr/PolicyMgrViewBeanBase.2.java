package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.SecureConversationInfo;
import oracle.sysman.emas.model.policymgr.SignEncryptionSettingInfo;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.model.policymgr.Wss10MsgSecurityInfo;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;
import oracle.wsm.policy.model.impl.Property;
import oracle.wsm.policy.model.impl.PropertySet;
import oracle.wsm.security.policy.schema.AlgorithmSuiteEnumType;
import oracle.wsm.security.policy.schema.AttachmentType;
import oracle.wsm.security.policy.schema.ElementsType;
import oracle.wsm.security.policy.schema.EmptyType;
import oracle.wsm.security.policy.schema.HeaderType;
import oracle.wsm.security.policy.schema.PartsType;
import oracle.wsm.security.policy.schema.SecureConversationType;
import oracle.wsm.security.policy.schema.SignedEncryptedPartsType;
import oracle.wsm.security.policy.schema.Wss10MsgSecurityType;

public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants
{
   // ~ Static fields/initializers ---------------------------------------------------------------------------------------------

   static int   MESSAGE_REQUEST  = 0;
   /**
    * Any message category other than MESSAGE_REQUEST or MESSAGE_RESPONSE is treated as a fault
    * message by updateSettingInformation.
    */
   static int   MESSAGE_RESPONSE = 1;
   static int   MESSAGE_SIGN     = 0;
   static int   MESSAGE_ENCRYPT  = 1;

   // ~ Methods ----------------------------------------------------------------------------------------------------------------
   void updateSecureConversation(AssertionInfo ai,
                                 SecureConversationType sct)
   {
      // Nothing is written to sct unless secure conversation is supported, so a previous
      // configuration is left as it was.
      if (ai.getIsSecureConversationSupported()) {
         // Secure Conversation
         SecureConversationInfo sci = ai.getSecureConversationInfo();

         // 1. Version
         String version = (String)
         (
            (RichSelectOneChoice)
               findComponent("emT:sc-soc-version")
         ).getValue();
         // 2. Require Client Entropy
         Boolean rce = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-client-entropy-bool")
         ).getValue();
         // 3. Require Server Entropy
         Boolean rse = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-server-entropy-bool")
         ).getValue();
         // 4. Reauthenticate
         Boolean ra = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-re-authenticate-bool")
         ).getValue();
         // 5. Enabled
         Boolean enabled = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-enabled-bool")
         ).getValue();
         // The boxed checkbox values are passed through without unboxing, so a null checkbox value
         // reaches sct unchanged here.
         sct.setVersion(version);
         sct.setRequireClientEntropy(rce);
         sct.setRequireServerEntropy(rse);
         sct.setReAuthenticate(ra);
         sct.setEnabled(enabled);
         // Message security is only touched when the assertion has app message security; otherwise
         // the existing msg-security of sct is kept.
         if (ai.getHasAppMsgSecurity()) {
            // If "Inherit from Application-wide Default" is set,
            //    there should be no msg-security.
            // Otherwise, 4 msg-security attributes needs to have value
            // (it can not be left blank)
            if (sci.getInheritFromApp().equals("true")) {
               // The inherit flag is compared as the string "true", so any other value, including
               // "TRUE", takes the else branch; a null flag throws NullPointerException.
               sct.setMsgSecurity(null);
            }
            else {
               // The existing msg-security is reused so fields not set below keep their values.
               Wss10MsgSecurityType wmst = sct.getMsgSecurity();
               if (wmst == null) {
                  wmst = new Wss10MsgSecurityType();
                  sct.setMsgSecurity(wmst);
               }
               // Casting to Boolean and unboxing throws NullPointerException if the checkbox has
               // no value.
               boolean its = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-include-timestamp-bool")
               ).getValue();
               boolean es  = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-encrypt-signature-bool")
               ).getValue();
               boolean ste = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-sign-then-encrypt-bool")
               ).getValue();
               // Message Security
               Wss10MsgSecurityInfo wmsi = sci.getMessageSecurityInfo();
               // The same three flags go to both the view info (wmsi) and the policy model (wmst)
               // so the two stay consistent.
               wmsi.setIncludeTimestamp(its);
               wmsi.setEncryptSignature(es);
               wmsi.setSignThenEncrypt(ste);
               // The algorithm suite is taken from the view info, not from a component; an unknown
               // name makes fromValue throw IllegalArgumentException.
               wmst.setAlgorithmSuite(
                  AlgorithmSuiteEnumType.fromValue(
                     wmsi.getAlgorithmSuiteName()));
               wmst.setIncludeTimestamp(its);
               wmst.setEncryptSignature(es);
               wmst.setSignThenEncrypt(ste);
            }
         }
      }
   }

   /**
    * Every property set in config is emptied first and then refilled from confInfoList; sets that
    * no entry names stay in config with no properties.
    */
   void updateConfig(IConfig config, List<ConfigPropertyInfo> confInfoList) {
      Iterator<IPropertySet> psItr = config.getPropertySets().iterator();
      IPropertySet ps = null;
      // Clear the properties of every property set in config
      while (psItr.hasNext()) {
         ps = psItr.next();
         // Remove all properties from ps
         ps.setProperties(new ArrayList());
      }
      // This list is never filled or used below.
      List<IProperty> props = new ArrayList();
      Iterator<ConfigPropertyInfo> confPropInfoItr 
                                   = confInfoList.iterator();
      ConfigPropertyInfo confPropInfo = null;
      Property prop = null;
      while (confPropInfoItr.hasNext()) {
         confPropInfo = confPropInfoItr.next();
         // Add property set back to config if there's no such one
         psItr = config.getPropertySets().iterator();
         boolean found = false;
         while (psItr.hasNext()) {
            ps = psItr.next();
            // A set with a null name never matches, so an entry naming such a set gets a new set
            // added.
            if (ps.getName() != null
                && ps.getName().equals(confPropInfo.getPropsetName())
                ) {
               found = true;
            }
         }
         if (!found) {
            ps = new PropertySet();
            ps.setName(confPropInfo.getPropsetName());
            config.addPropertySet(ps);
         }
         // Add property back
         prop = new Property(
                    confPropInfo.getPropName(),
                    confPropInfo.getPropType()
                    );
         prop.setValue(confPropInfo.getValue());
         prop.setDefaultValue(confPropInfo.getDefaultValue());
         prop.setDescription(confPropInfo.getPropDesc());
         // The content type string must be an exact constant name of CONTENT_TYPE_ENUM, otherwise
         // valueOf throws IllegalArgumentException.
         prop.setContentType(
                 IProperty.CONTENT_TYPE_ENUM.valueOf(
                     confPropInfo.getContentType())
                 );
         ps.addProperty(prop);
      }
   }//updateConfig

   protected void updateRequestsResponsesFaultLists(AssertionInfo ai,
                                                    Wss10MsgSecurityType msgSecurity)
   {
      updateSignedEncryptedPartsTypeList(MESSAGE_REQUEST, 
                                         msgSecurity.getRequests(),
                                         ai.getRequestList());
      updateSignedEncryptedPartsTypeList(MESSAGE_RESPONSE, 
                                         msgSecurity.getResponses(),
                                         ai.getResponseList());
   }
   
   /**
    * Makes targetList mirror newInfoList by operation name: entries present in both are updated in
    * place, entries only in targetList are removed, and entries only in newInfoList are appended.
    */
   protected void updateSignedEncryptedPartsTypeList(
                                               int msgCategory,
                                               List<SignedEncryptedPartsType> targetList, 
                                               List<SignedEncryptedPartsInfo> newInfoList
                                                    )
   {
      Iterator itr = null;
      // Update targetList from newList (content of targetList have changed)
      List<SignedEncryptedPartsType> targetListCopy 
                           = new ArrayList<SignedEncryptedPartsType>(targetList.size());
      // A copy of targetList
      itr = targetList.iterator();
      // Removals below iterate over this copy, because removing from targetList while iterating it
      // would throw ConcurrentModificationException.
      while (itr.hasNext()) {
         targetListCopy.add((SignedEncryptedPartsType) itr.next());
      }
      Iterator copyItr = targetListCopy.iterator();
      SignedEncryptedPartsType type = null;
      SignedEncryptedPartsInfo info = null;
      // A null newInfoList is handled the same as an empty one.
      if (newInfoList != null
          && newInfoList.size() > 0
          ) {
         // 1.Removals (based on targetListCopy and newList)
         while (copyItr.hasNext()) {
            type = (SignedEncryptedPartsType) copyItr.next();
            boolean found = false;
            itr = newInfoList.iterator();
            while (itr.hasNext()) {
               info = (SignedEncryptedPartsInfo) itr.next();
               // A policy entry with a null op stands for all operations and is matched by the
               // view name "*". With an empty newInfoList the else branch keeps entries whose op
               // is null or "*".
               if (info.getOperationName().equals(type.getOp())
                   || (type.getOp() == null) 
                       && info.getOperationName().equals("*")
                   ) {
                  found = true;
                  // if an operation is found in both targetList and newInfoList,
                  // check/extract & update the info into type
                  updateSignedEncryptedPartsType(msgCategory, type, info);
                  
                  // Only the first matching info updates the entry; later infos with the same
                  // operation name are ignored.
                  break;
               }
            }//while (more info)
            // If this operation only exist in targetList(but not in newInfoList),
            // it should be removed from targetList
            if (!found) {
               // Remove type from targetList
               targetList.remove(type);
            }
         }// while more signedEncryptedPartsTypes
         // 2.Additions (based on targetList and newList)
         // A new copy of targetList
         targetListCopy
               = new ArrayList<SignedEncryptedPartsType>(targetList.size());
         // The copy is rebuilt after removals so additions compare against the surviving entries
         // only.
         itr = targetList.iterator();
         while (itr.hasNext()) {
            targetListCopy.add((SignedEncryptedPartsType) itr.next());
         }
         itr = newInfoList.iterator();
         while (itr.hasNext()) {
            info = (SignedEncryptedPartsInfo) itr.next();
            boolean found = false;
            copyItr = targetListCopy.iterator();
            while (copyItr.hasNext()) {
               type = (SignedEncryptedPartsType) copyItr.next();
               if (info.getOperationName().equals(type.getOp())
                   || (type.getOp() == null) 
                       && info.getOperationName().equals("*")
                   ) {
                  // No break here; the scan simply continues, which does not change the result.
                  found = true;
                  // The operation is already in targetList and was
                  // updated in step 1
               }
            }//while (more target)
            // If this operation only exist in newInfoList (but not in targetList),
            // it should be added & info should be updated into targetList
            if (!found) {
               // The new entry keeps the view operation name as its op, so "*" is stored literally
               // rather than as null.
               type = new SignedEncryptedPartsType();
               type.setOp(info.getOperationName());
               // Add to targetList
               targetList.add(type);
               // The entry is added before being filled; updateSignedEncryptedPartsType creates
               // its missing parts and elements.
               updateSignedEncryptedPartsType(msgCategory, type, info);
            }
         }
      }
      else {
         // if empty list is passed in (newInfoList)
         // remove all operation-specific entries, keeping the wildcard one
         while (copyItr.hasNext()) {
            type = (SignedEncryptedPartsType) copyItr.next();
            // Null and "*" ops are kept, so both forms of the all-operations entry survive an
            // empty list.
            if (type.getOp() != null
                && !type.getOp().equals("*")) {
               targetList.remove(type);
            }
         }
      }
   }//updateSignedEncryptedPartsTypeList()


   /**
    * Missing signed and encrypted parts and elements are created first, so
    * updateSettingInformation always receives non-null targets.
    */
   protected void updateSignedEncryptedPartsType(int msgCategory,
                                                 SignedEncryptedPartsType type, 
                                                 SignedEncryptedPartsInfo info)
   {
      SignEncryptionSettingInfo signSettingInfo = info.getSignSettingInfo();
      PartsType signPartsType = type.getSignedParts();
      if (signPartsType == null) {
         signPartsType = new PartsType();
         type.setSignedParts(signPartsType);
      }
      ElementsType signElementsType = type.getSignedElements();
      if (signElementsType == null) {
         signElementsType = new ElementsType();
         type.setSignedElements(signElementsType);
      }
      updateSettingInformation(msgCategory, MESSAGE_SIGN, 
                               signPartsType,
                               signElementsType, 
                               signSettingInfo);
      SignEncryptionSettingInfo encSettingInfo = info.getEncryptionSettingInfo();
      PartsType encPartsType = type.getEncryptedParts();
      if (encPartsType == null) {
         encPartsType = new PartsType();
         type.setEncryptedParts(encPartsType);
      }
      ElementsType encElementsType = type.getEncryptedElements();
      if (encElementsType == null) {
         encElementsType = new ElementsType();
         type.setEncryptedElements(encElementsType);
      }
      updateSettingInformation(msgCategory, MESSAGE_ENCRYPT, 
                               encPartsType,
                               encElementsType, 
                               encSettingInfo);
   }

   /**
    * Reads the checkboxes for one category and one of sign or encrypt, stores them in settingInfo,
    * then brings partsType and elementsType in line with settingInfo.
    */
   protected void updateSettingInformation(int msgCategory, int signOrEncrypt,
                                           PartsType partsType, 
                                           ElementsType elementsType,
                                           SignEncryptionSettingInfo settingInfo)
   {
      // Set module parts information (parts/elements in module side)
      String includeBodyCompId = null,
             includeHeaderCompId = null,
             includeAttachCompId = null,
             includeMimeHeaderCompId = null;
  
      // STEP1: Get header/body/att from view/jsf 
      //        (findComponent(xxx).getValue)
      // Select component id prefixed with emT:
      if (msgCategory == MESSAGE_REQUEST) {
         if (signOrEncrypt == MESSAGE_SIGN) {
            includeBodyCompId       = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-mime-header-bool";
         }
      }
      else if (msgCategory == MESSAGE_RESPONSE) {
         if (signOrEncrypt == MESSAGE_SIGN) {
            includeBodyCompId       = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-mime-header-bool";
         }
      }
      else {
         if (signOrEncrypt == MESSAGE_SIGN) {
            includeBodyCompId       = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-mime-header-bool";
         }
      }
           
      // Each of these checkbox reads throws NullPointerException when the component value is null.
      boolean includeBody = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent(includeBodyCompId)
      ).getValue();
      boolean includeMimeHeader = (Boolean)
      (
         (RichSelectBooleanCheckbox)findComponent(includeMimeHeaderCompId)
      ).getValue();
      // Not in use - always false (for now)
      boolean includeHeader = false;
      // Stays false when there is no attachment checkbox
      boolean includeAttachment = false;
      // Every branch above sets an attachment id, so this read always happens here.
      if (includeAttachCompId != null) {
         includeAttachment = (Boolean)
         (
            (RichSelectBooleanCheckbox)findComponent(includeAttachCompId)
         ).getValue();
      }
   
      // STEP2: Set settingInfo                    
      settingInfo.setIncludeBody(includeBody);
      settingInfo.setIncludeHeader(includeHeader);
      settingInfo.setIncludeAttachment(includeAttachment);
      settingInfo.setIncludeMimeHeaders(includeMimeHeader);
  
      // STEP3: Update model object for Body/Attachment, Element/Header lists
      // Body - body makes the PartsType for Body
      partsType.setBody(settingInfo.isIncludeBody()
                                 ? new EmptyType() : null);
      // Attachment - Make PartsType/Attachement for Attachment
      if (settingInfo.isIncludeAttachment()) {
         AttachmentType attachType = partsType.getAttachment();
         if (attachType == null) {
            attachType = new AttachmentType();
            partsType.setAttachment(attachType);
         }
         // An existing attachment object is reused, so only its mime-header flag is overwritten.
         attachType.setIncludeMimeHeaders(settingInfo.isIncludeMimeHeaders() ? Boolean.TRUE : Boolean.FALSE);
      }
      else {
         // Turning attachments off drops the whole attachment, including its mime-header flag.
         partsType.setAttachment(null);
      }
      // Headers - Make PartsType/Header list
      // Step3.1 Update headers
      // STEP3.1.1 Remove unnecessary header from policy (use headerList in settingInfo to compare)
      List<HeaderType> targetTypeList = partsType.getHeaders();
      // Headers are removed through this copy to avoid ConcurrentModificationException; the copy
      // still holds the removed ones, which is harmless for the additions because a removed header
      // never matches any view header.
      List<HeaderType> copyList = new ArrayList<HeaderType>(targetTypeList.size());
      // listCopy will be used for STEP3.1.2
      Iterator itr = targetTypeList.iterator();
      while (itr.hasNext()) {
         copyList.add((HeaderType) itr.next());
      }
      List<HeaderInfo> headerInfoList = settingInfo.getHeaderList();
      Iterator<HeaderType> copyItr = copyList.iterator();
      HeaderType ht = null;
      HeaderInfo hi = null;
      while (copyItr.hasNext()) {
         ht = copyItr.next();
         itr = headerInfoList.iterator();
         boolean found = false;
         while (itr.hasNext()) {
            hi = (HeaderInfo) itr.next();
            // Headers match on equal namespace and on equal names, with two null names also
            // matching; a null namespace on the policy header throws NullPointerException.
            if (ht.getNamespace().equals(hi.getNamespace())
                && ((ht.getName() == null && hi.getName() == null) 
                    || (ht.getName() != null && ht.getName().equals(hi.getName()))
                    || (hi.getName() != null && hi.getName().equals(ht.getName())))
                ) {
               found = true;
               break;
            }
         }
         if (!found) {
            // ht is not found in header list from viewbean (deleted)
            // Remove this Header element from policy
            targetTypeList.remove(ht);
         }
      }
      // STEP3.1.2 Add additional Header to policy
      // (use headerList in settingInfo to compare)
      itr = headerInfoList.iterator();
      hi = null;
      ht = null;
      while (itr.hasNext()) {
         hi = (HeaderInfo) itr.next();
         ht = null;
         // find if header is a match (since there maybe different header in same NS - we need Names)
         copyItr = copyList.iterator();
         boolean found = false;
         while (copyItr.hasNext()) {
            ht = (HeaderType) copyItr.next();
            if (hi.getNamespace().equals(ht.getNamespace())
                && ((ht.getName() == null && hi.getName() == null) 
                    || (ht.getName() != null && ht.getName().equals(hi.getName()))
                    || (hi.getName() != null && hi.getName().equals(ht.getName())))
                ) {
               found = true;
               break;
            }
         }
         if (!found) {
            // hi is not found in header list from policy (new added)
            // so, let's add it into policy; a missing or wildcard name
            // is stored as an empty string
            ht = new HeaderType();
            ht.setNamespace(hi.getNamespace());
            String lhdrName = hi.getName();
            if(lhdrName == null
                || lhdrName.equals("*")
                || lhdrName.isEmpty()) {
              // Example: a view header named "*" or with no name is stored with name "" in the
              // policy.
              lhdrName = "";
              }
            ht.setName(lhdrName);
            targetTypeList.add(ht);
         }
      }
      // Step3.2 Update elements
      // STEP3.2.1 Remove unnecessary elements from policy 
      // (use elementList in settingInfo to compare)
      // Build deleted element list and remove them from policy 
      List<ElementsType.Element> targetElementList = elementsType.getElements();
      List<ElementsType.Element> copyElementList = new ArrayList<ElementsType.Element>(targetElementList.size());
      // copyElementList will be used for STEP3.2.2
      itr = targetElementList.iterator();
      while (itr.hasNext()) {
         copyElementList.add((ElementsType.Element) itr.next());
      }
      ElementsType.Element ee = null;
      // Elements are only kept in sync when the body is not included.
      if (! settingInfo.isIncludeBody()) { 
         List<ElementInfo> elementInfoList = settingInfo.getElementList();
         Iterator copyElemItr = copyElementList.iterator();
         while (copyElemItr.hasNext()) {
            ee = (ElementsType.Element) copyElemItr.next();
            itr = elementInfoList.iterator();
            boolean found = false;
            while (itr.hasNext()) {
               ElementInfo ei = (ElementInfo) itr.next();
               // Elements use the same namespace-and-name rule as headers; a null namespace on a
               // policy element throws NullPointerException.
               if (ee.getNamespace().equals(ei.getNamespace())
                   && ((ee.getName() == null && ei.getName() == null) 
                       || (ee.getName() != null && ee.getName().equals(ei.getName()))
                       || (ei.getName() != null && ei.getName().equals(ee.getName())))
                   ) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               // ee is not found in element list from viewbean, so let's remove it from policy
               // Remove this Element from PartsType
               targetElementList.remove(ee);
            }
         }
         // STEP3.2.2 We have to add additional element to policy 
         // (use elementList in settingInfo to compare)
         itr = elementInfoList.iterator();
         while (itr.hasNext()) {
            ElementInfo ei = (ElementInfo) itr.next();
            copyElemItr = copyElementList.iterator();
            boolean found = false;
            while (copyElemItr.hasNext()) {
               ee = (ElementsType.Element) copyElemItr.next();
               if (ee.getNamespace().equals(ei.getNamespace())
                   && ((ee.getName() == null && ei.getName() == null) 
                       || (ee.getName() != null && ee.getName().equals(ei.getName()))
                       || (ei.getName() != null && ei.getName().equals(ee.getName())))
                   ) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               // ei is not found in element list from policy (new added)
               // so, let's add it into policy
               ee = new ElementsType.Element();
               ee.setName(ei.getName());
               ee.setNamespace(ei.getNamespace());
               // The element value is copied as well, but it is not part of the match, so a
               // changed value alone does not update an existing element.
               ee.setValue(ei.getValue());
               targetElementList.add(ee);
            }
         }
      }
      else {
         // Body included, we must exclude all elements from module
         targetElementList.removeAll(copyElementList);
      }
   }// updateSettingInformation

   /**
    * The two checkbox values are stored on the assertion info only; no policy model object is
    * changed here.
    */
   private void updateWssMsgSecPropsPart1(AssertionInfo ai) {
      // Message Security (2 attributes)
      // 1. Include Timestamp
      boolean includeTimestamp = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent("emT:include-timestamp-bool")
      ).getValue();
      ai.setIncludeTimestamp(includeTimestamp);
      // 2. Encrypt Signature
      boolean isEncryptSignature = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent("emT:encrypt-signature-bool")
      ).getValue();
      ai.setEncryptSignature(isEncryptSignature);
   }

}
