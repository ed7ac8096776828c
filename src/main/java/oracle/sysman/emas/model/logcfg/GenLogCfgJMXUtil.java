/*
 * Reads the attributes of one MBean through a JMX connection into AttrValue rows and writes edited
 * rows back. getAttrValue walks attribute metadata, recursing into groups, and picks a facet by
 * value type. setAttrValue converts each row's text to Integer, Boolean or String before
 * setAttribute, checking integers through validateAttrValue, which raises a JSF ValidatorException
 * with a localized message. Labels and messages use the execution context's locale. Rows
 * accumulate in the instance's attrValueList, which no shown method clears, so repeated reads on
 * one instance append to earlier results.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.Attribute;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeGroup;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeMetaData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;

public class GenLogCfgJMXUtil
{

  private static final String ATTRIBUTE_TEXT = "attribute_text";
  private static final String ATTRIBUTE_BOOLEAN = "attribute_boolean";
  private static final String ATTRIBUTE_LIST = "attribute_list";
  private static final String ATTRIBUTE_GROUP = "attribute_group";
  private static final String TRUE = "true";

  /**
   * Scratch field reassigned for every row built in getAttrValue.
   */
  private AttrValue attrValue = null;

  /**
   * Shared by every getAttrValue call on this instance, recursive ones included, so group rows and
   * their members end up in one flat list.
   */
  private List<AttrValue> attrValueList = new ArrayList<AttrValue>();

  private static Logger m_log = Logger.getLogger(GenLogCfgJMXUtil.class.getName(), "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

  private ResourceBundle m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), NLSUtil.getClientLocale());

  public List<AttrValue> getAttrValue(final String mBeanName, final List<? extends AttributeMetaData> attrList,
                                      final MBeanServerConnection conn)
  {
    ObjectName loggingServiceObjectName = null;
    final Iterator iter = attrList.iterator();
    while (iter.hasNext()) {
      final Object obj = iter.next();
      // Any element that is not an Attribute is handled as an AttributeGroup in the else branch.
      if (obj instanceof Attribute) {
        final Attribute attr = (Attribute) obj;
        final String attrKey = attr.getAttrKey();
        String value = null;
        try {
          loggingServiceObjectName = new ObjectName(mBeanName);
          // The value is taken as text; an MBean failure or a null attribute value lands in the
          // catch, which logs it and leaves that attribute out of the list.
          value = conn.getAttribute(loggingServiceObjectName, attrKey).toString();
          attrValue = new AttrValue(attrKey, value, attr.getLabel(getLocale()), attr.getDescription(getLocale()));
          attrValue.setValyeType(attr.getValueType());
          if (attr.getValueType().equals(Attribute.ValueType.Text) || attr.getValueType().equals(Attribute.ValueType.Integer)) {
            attrValue.setFacet(ATTRIBUTE_TEXT);
            attrValue.setIsWritebale(attr.getIsWriteable());
            attrValue.setValyeType(attr.getValueType());
          }else if (attr.getValueType().equals(Attribute.ValueType.Boolean)) {
            attrValue.setFacet(ATTRIBUTE_BOOLEAN);
            // For Boolean rows the metadata's writable flag is copied only when the current value
            // is "true"; otherwise the row keeps the default of true.
            if(value.equalsIgnoreCase(TRUE)) {
              attrValue.setIsWritebale(attr.getIsWriteable());
            }
            attrValue.setValyeType(attr.getValueType());
          }else if (attr.getValueType().equals(Attribute.ValueType.List)) {
            attrValue.setFacet(ATTRIBUTE_LIST);
            attrValue.setListValue(attr.getListValue(getLocale()));
            attrValue.setSelectedListValue(value);
            attrValue.setIsWritebale(attr.getIsWriteable());
          }
          // Types other than Text, Integer, Boolean and List still get a row, with no facet set.
          attrValueList.add(attrValue);

        }
        catch (Exception e) {
          m_log.warning("Exception occured: ", e);
        }
      }
      else {
        final AttributeGroup attr = (AttributeGroup) obj;
        final String attrKey = attr.getAttrKey();
        String value = "";
        // A group becomes a disabled row with an empty value, followed by its members: the
        // recursive call appends to the same list and returns it, so for a group G holding A and B
        // the list gains G, A, B in that order.
        attrValue = new AttrValue(attrKey, value, attr.getLabel(getLocale()), attr.getDescription(getLocale()));
        attrValue.setDisabled(true);
        attrValue.setAttributeList(attr.getAttrList());
        attrValue.setFacet(ATTRIBUTE_GROUP);
        attrValueList.add(attrValue);
        attrValueList = getAttrValue(mBeanName, attr.getAttrList(), conn);
      }
    }
    return attrValueList;

  }

  /**
   * Writes rows in order and stops at the first failing setAttribute, rethrowing it after earlier
   * rows have already been applied. Returns true when at least one non-group row was written,
   * false for an empty list or one holding only groups.
   */
  public Boolean setAttrValue(final String mBeanName, final List<AttrValue> attrList, final MBeanServerConnection conn) throws Exception
  {
    Boolean isSaved = false;
    ObjectName loggingServiceObjectName = null;
    final Iterator iter = attrList.iterator();

    while (iter.hasNext()) {
      final AttrValue attrValue = (AttrValue) iter.next();
      if (attrValue.getFacet().equalsIgnoreCase(ATTRIBUTE_GROUP)) {
        continue;
      }
      javax.management.Attribute attr = null;
      // An Integer row that validates is sent as an Integer; an invalid one throws
      // ValidatorException from validateAttrValue, and a disabled one returns false and is sent as
      // a String below.
      if (attrValue.getValyeType().equals(Attribute.ValueType.Integer) && validateAttrValue(attrValue)) {
        attr = new javax.management.Attribute(attrValue.getAttrKey(), Integer.parseInt(attrValue.getAttrValue()));
      } else if (attrValue.getValyeType().equals(Attribute.ValueType.Boolean)) {
        // Any text other than "true" ignoring case, such as "yes", is written as false.
        if (attrValue.getAttrValue().equalsIgnoreCase(TRUE)) {
          attr = new javax.management.Attribute(attrValue.getAttrKey(), new Boolean(true));
        } else {
          attr = new javax.management.Attribute(attrValue.getAttrKey(), new Boolean(false));
        }
      } 
      else {
        attr = new javax.management.Attribute(attrValue.getAttrKey(), attrValue.getAttrValue());
      }
      try {
        loggingServiceObjectName = new ObjectName(mBeanName);
        conn.setAttribute(loggingServiceObjectName, attr);
      }
      catch (Exception ex) {
        m_log.warning("Exception occured: ", ex);
        throw ex;
      }
      isSaved = true;
    }
    return isSaved;
  }

  /**
   * Group rows are always valid; an enabled Integer row is valid when its text parses, for example
   * "12", while "12a" throws ValidatorException with the localized ATTR_NOT_A_NUMBER summary.
   * Every other row returns false.
   */
  public Boolean validateAttrValue(final AttrValue attrValue)
  {
    Boolean isValid = false;
    if (attrValue.getFacet().equalsIgnoreCase(ATTRIBUTE_GROUP)) {
      return true;
    }
    if (attrValue.getValyeType().equals(Attribute.ValueType.Integer) && !attrValue.isDisabled()) {
      try {
        Integer.parseInt(attrValue.getAttrValue());
        isValid = true;
      }
      catch (NumberFormatException ex) {
        isValid = false;
        String summaryMsg = new LocalizedMessage(LogConfigMsg.class.getName(), "ATTR_NOT_A_NUMBER", new Object[] {attrValue.getAttrKey()}).getValue(getLocale());
        FacesMessage fMsg = new FacesMessage();
        fMsg.setSummary(summaryMsg);
        throw new ValidatorException(fMsg);
      }
    }
    return isValid;
  }
  public Locale getLocale() {
    return EMExecutionContext.getExecutionContext().getLocale();
  }
}
