package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.IOException;
import java.util.HashSet;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;

import org.apache.log4j.Category;

/**
 * Superclass for parameter controllers for Dashboard Elements; provides methods for
 * storing parameter settings that the dialog set in the element.
 */
public abstract class ParamController extends PageSegmentHandler
{

    /**
     * 
     * Stores away parameters that were set when the user
     * clicked OK on the parameter dialog.  This method is
     * called before the target discovery is done, just
     * before closing the dialog the first time the user
     * modifies the parameters.  A good place to do local
     * validation of parameters and do database storage of such.
     * However, action like cross-parameter validation should
     * be done when the dialog calls back on "onClose"
     * 
     * NOTE: these parameter settings 
      * must be placed into the context as a HashMap with a key paramSettings.
     * 
     * @param context PageSegmentContext for the element parameters
    */
    public abstract void saveCurrentParameterSettings(PageSegmentContext context);

    /**
     * 
     * Stores errors which generated messages on validation
     * of the parameters by the controller.  The messages
     * are put into as an attribute that is to be displayed when
     * the parameter dialog is redisplayed and the "onChange" can
     * use them to decide whether the discovery should be done or not.
     * NOTE: the context passed to the controllers (saveCurrentParameterSettings)
     * may only be used ONCE during the object's life.  Therefore, these errors
     * MUST but placed into the context by calling this method, no other way is available.
     * 
     * @param context PageSegmentContext for the element parameters
     * @param errors  hash set of strings describing the problems that
     *                occurred while setting the element parameters.
    */
    public void setErrors(PageSegmentContext context, HashSet errors)
    {
        // Default implementation is to set the parameters on a generic container object
        // that the elements are required to look for and reference/use.
        context.setAttribute("errorSavingParameters", errors);
    }

    /**
     * Unlike ElemController, there is no context-specific override: the page path is always the
     * one returned here.
     */
    public abstract String getPagePath();
    public void render(PageSegmentContext context)
        throws IOException, ServletException
    {
        // The file name must be set before super.render, which renders that file.
        context.setFileName(getPagePath());
        super.render(context);
    }

    private static Category s_log = Category.getInstance(ParamController.class);
}
