/*
 * Holds the composites chosen on the source page, in the order they were added, plus an
 * ignore-adapters flag that is true by default. addComposite stamps each composite with its
 * position in the list, so the first gets index 0, the second 1, and so on.
 */
package oracle.sysman.emas.pagemodel.soaprov.composites;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.soaprov.composites.SoaComposite;

public class SourcePageModel extends EMASObject
{
  public static final String BEAN_NAME = "pageFlowScope." + "emas_pagemodel_soaprov_composites_SourcePageModel"; //$NON-NLS-1$

  private List<SoaComposite> composites;
  private boolean ignoreAdapters = true;

  @Override
  public void initializeData()
  {
    // Starts a new empty list, dropping any composites added before.
    composites = new ArrayList<SoaComposite>();
  }

  public void addComposite(SoaComposite composite)
  {
    // The list can be null after setComposites(null), so it is created here on demand.
    if (composites == null)
    {
      composites = new ArrayList<SoaComposite>();
    }
    composite.setIndex(composites.size());
    //add the composite to the list of deployable composite
    composites.add(composite);
  }
  
  public void removeComposite(SoaComposite composite)
  {
    // Unlike addComposite this does not create the list, so it needs a non-null list.
    composites.remove(composite);
  }

  public List<SoaComposite> getComposites()
  {
    return composites;
  }

  public void setComposites(List<SoaComposite> composites)
  {
    this.composites = composites;
    
  }

  public int getNoOfComposites()
  {
    if (composites != null)
    {
      return composites.size();
    }
    return 0;
  }

  public void setIgnoreAdapters(boolean ignoreAdapters)
  {
    this.ignoreAdapters = ignoreAdapters;
  }

  public boolean isIgnoreAdapters()
  {
    return ignoreAdapters;
  }
}
