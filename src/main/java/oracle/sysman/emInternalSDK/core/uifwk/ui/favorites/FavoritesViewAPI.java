package oracle.sysman.emInternalSDK.core.uifwk.ui.favorites;

import java.io.IOException;

import java.util.List;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * What the console's pages do with the user's favorites: the favorite of the current page, the
 * favorites menu of the session, and the opening of a favorite.
 */
public class FavoritesViewAPI
{
  /** The type of a favorite that opens a console page. */
  public static final String PAGE_TYPE = "PAGE";

  /** The session attribute holding the user's page favorites that the favorites menu shows. */
  public static final String MENU_ATTRIBUTE = FavoritesViewAPI.class.getName() + ".menu";

  private static final Logger s_log = Logger.getLogger(FavoritesViewAPI.class);

  /** A favorite of the page of the current request: its URL, known by the page's view. */
  public static Favorite generateDefaultFavorite()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
    String viewId = fc.getViewRoot() != null ? fc.getViewRoot().getViewId() : request.getRequestURI();
    Favorite fav = new Favorite(EMSecurityContext.getSecurityContext().getEMUser(), PAGE_TYPE, viewId);
    fav.setName(viewId);
    String query = request.getQueryString();
    fav.setContext(request.getRequestURI() + (query == null ? "" : "?" + query));
    return fav;
  }

  /** Reads the user's page favorites again into the session's favorites menu. */
  public static void refreshMenu()
  {
    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    List<Favorite> favorites = FavoritesDAOFactory.getInstance().getFavoritesDAO()
      .findFavorites(EMSecurityContext.getSecurityContext().getEMUser(), PAGE_TYPE);
    ec.getSessionMap().put(MENU_ATTRIBUTE, favorites);
  }

  /** Marks the favorite visited and, for a page, opens it. */
  public static void executeAndHandleFavorite(Favorite favorite)
  {
    FavoritesDAOFactory.getInstance().getFavoritesDAO().updateLastVisited(favorite);
    if (PAGE_TYPE.equals(favorite.getType()) && favorite.getContext() != null)
    {
      try
      {
        FacesContext.getCurrentInstance().getExternalContext().redirect(favorite.getContext());
      }
      catch (IOException e)
      {
        s_log.severe("Could not open the favorite " + favorite.getName(), e);
      }
    }
  }
}
