/*
 * Holds one pairing of a DN pattern string with an attribute responder string, with a copy
 * constructor and value equality on both strings.
 */
package oracle.sysman.emas.model.iam.oif;

//Class to represent an attribute responder
public class PatternAttributeResponder
{
  private String m_dnPattern;
  private String m_attributeResponder;

  //Default constructor
  public PatternAttributeResponder() 
  { 
    // Starts from empty strings rather than null, so a default-built instance can be passed to
    // equals and its getters compared without null checks.
    m_dnPattern = "";
    m_attributeResponder = "";
  }
  
  //Param constructor
  public PatternAttributeResponder(String pattern, String attributeResponder)
  {
    m_dnPattern = pattern;
    m_attributeResponder = attributeResponder;
  }

  //Copy constructor
  public PatternAttributeResponder(PatternAttributeResponder patternResponder)
  {
    // Copies the two string references through the getters; strings are immutable, so a later
    // setter call on either instance leaves the other unchanged.
    this (patternResponder.getPattern(), patternResponder.getAttributeResponder());
  }

  public String getPattern()
  {
    return m_dnPattern;
  }

  public void setPattern(String pattern)
  {
    m_dnPattern = pattern;
  }

  public String getAttributeResponder()
  {
    return m_attributeResponder;
  }

  public void setAttributeResponder(String attributeResponder)
  {
    m_attributeResponder = attributeResponder;
  }

  public boolean equals(Object obj)
  {
    // This also rejects null, because instanceof is false for null.
    if(!(obj instanceof PatternAttributeResponder)) {
      return false;
    }

    PatternAttributeResponder target = (PatternAttributeResponder)obj;

    // Equal only when both pattern and responder match exactly, case included; the target's
    // strings are dereferenced, so its fields must be non-null.
    return target.getPattern().equals(this.getPattern()) && 
           target.getAttributeResponder().equals(this.getAttributeResponder());
  }
}
