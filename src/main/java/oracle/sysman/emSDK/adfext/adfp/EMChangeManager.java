/*
 * Wraps a ComposerChangeManager created in the constructor and forwards every change and apply
 * call to it, with one filter. An attribute change is dropped when the component's
 * EM_dontPersistSession attribute names that attribute, given either as a String of names or as a
 * String array. The static registerDocumentFactory passes straight through to
 * FilteredPersistenceChangeManager.
 */
package oracle.sysman.emSDK.adfext.adfp;

import java.util.StringTokenizer;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.page.editor.change.ComposerChangeManager;
import oracle.adf.view.rich.change.FilteredPersistenceChangeManager;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.change.DocumentChange;

public class EMChangeManager extends ChangeManager
{
  private ChangeManager cm_delegate = null;

  public EMChangeManager()
  {
    super();
    cm_delegate = new ComposerChangeManager();
  }

  public static void registerDocumentFactory(String targetClassName, String converterClassName)
  {
    FilteredPersistenceChangeManager.registerDocumentFactory(targetClassName, converterClassName);
  }

  private ChangeManager getDelegate()
  {
    return cm_delegate;
  }

  @Override
  public void addComponentChange(FacesContext facesContext, UIComponent uiComponent, ComponentChange change)
  {
    // With any null argument the filter cannot read the component's attributes, so the call goes
    // straight to the delegate, which decides how to handle it.
    if (facesContext == null || uiComponent == null || change == null)
    {
      getDelegate().addComponentChange(facesContext, uiComponent, change);
      return;
    }
    // Skip attribute changes for attributes listed in EM_dontPersistSession
    if (change instanceof AttributeComponentChange)
    {
      String attrName = ((AttributeComponentChange) change).getAttributeName();
      // Only a String or String[] value triggers filtering; any other type, or no value, lets the
      // change through.
      Object obj = uiComponent.getAttributes().get("EM_dontPersistSession");
      if (obj instanceof String)
      {
        // Parse attribute value to find an exact match
        String dontPersistSession = (String) obj;
        StringTokenizer st = null;
        // A value containing any comma is split on commas only, so "a, b" yields "a" and "b" after
        // trimming, while "a b" is split on spaces. With mixed separators, "a b,c" gives "a b" and
        // "c".
        if (dontPersistSession.contains(","))
        {
          st = new StringTokenizer(dontPersistSession, ",");
        }
        else
        {
          st = new StringTokenizer(dontPersistSession, " ");
        }
        while (st.hasMoreTokens())
        {
          String dontPersistName = st.nextToken().trim();
          if (dontPersistName.equals(attrName))
          {
            // Returning here drops the change, so the delegate never records it.
            return;
          }
        }
      }
      else if (obj instanceof String[])
      {
        String dontPersistSession[] = (String[]) obj;
        for (int i = 0; i < dontPersistSession.length; i++)
        {
          String dontPersistName = dontPersistSession[i];
          // Null entries stay null and never equal the attribute name.
          if (dontPersistName != null)
          {
            dontPersistName = dontPersistName.trim();
          }
          if (attrName.equals(dontPersistName))
          {
            return;
          }
        }
      }

    }
    // Reached for non-attribute changes and for attribute changes whose name matched no listed
    // entry.
    getDelegate().addComponentChange(facesContext, uiComponent, change);
    return;
  }

  @Override
  public void addDocumentChange(FacesContext facesContext, UIComponent uiComponent, DocumentChange change) throws IllegalArgumentException
  {
    // Document changes bypass the EM_dontPersistSession filter.
    getDelegate().addDocumentChange(facesContext, uiComponent, change);
  }

  @Override
  public void applyComponentChangesForCurrentView(FacesContext facesContext)
  {
    getDelegate().applyComponentChangesForCurrentView(facesContext);
  }

  @Override
  public void applyComponentChangesForSubtree(FacesContext facesContext, NamingContainer root)
  {
    getDelegate().applyComponentChangesForSubtree(facesContext, root);
  }

  @Override
  public void applySimpleComponentChanges(FacesContext context, UIComponent component)
  {
    getDelegate().applySimpleComponentChanges(context, component);
  }
}
