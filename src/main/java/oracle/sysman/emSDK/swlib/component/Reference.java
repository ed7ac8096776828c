/*
 * Declares a read-only view of one reference from a referencing item to a referenced item,
 * following a ReferenceDef. It gives the target's type and subtype, a localized name and path, and
 * configuration properties, and getReferenceState yields an editable ReferenceState.
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;

/**
 * A reference definition in the context of a source item,
 * a target item, and its current state.
 *
 */
public interface Reference
{
  public String getReferenceId();

  public String getReferenceName( Locale locale );

  public ComponentType getReferenceType();

  public ComponentSubtype getReferenceSubtype();

  public String getReferencedItemPath( Locale locale ) throws ComponentException;

  public URN getReferencedItemUrn();

  public URN getReferencingItemUrn();

  public ReferenceDef getDefinition();

  /**
   * Unlike getReferencedItemUrn, this returns the whole Component and declares ComponentException,
   * so the URN getter serves when identity alone is needed.
   */
  public Component getReferencedItem() throws ComponentException;

  public Component getReferencingItem() throws ComponentException;

  public PropertyDictionary getPropertyDictionary() throws ComponentException;

  public PropertyGetter getConfigurationProperties() throws ComponentException;

  public ReferenceState getReferenceState() throws ComponentException;
}
