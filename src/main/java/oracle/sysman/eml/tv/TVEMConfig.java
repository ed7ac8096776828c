/*
 * Collects icon resources for target types and for availability and severity states, either as
 * URLs under the web application's context path or as images read from the servlet context. Every
 * lookup goes through reflection: an image-map class is instantiated, and its getters return maps
 * from a target-type name or a state constant to a resource path, while the set of type names
 * comes from two utility classes. Callers pass in maps that the public methods fill; nothing is
 * returned and no state is kept between calls. Failures go to logException, per entry where
 * possible, so one missing icon leaves the others loaded.
 */
package oracle.sysman.eml.tv;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.tv.TVTargetNodeTypes;

/**
 * Static helpers only; being package-private, the class is reachable only from its own package.
 */
class TVEMConfig
{

   /**
    * Looks up the logger's getInstance and error methods reflectively and passes ex to error; any
    * failure along the way, such as the class being absent or no error method matching ex's
    * runtime class, falls back to printing the stack trace.
    */
   private static void logException (Exception ex)
   {
      // the logger is looked up via reflection; if that fails, the stack trace is printed instead
      Object logObj = null;

      try
      {
         Class c = Class.forName ("oracle.sysman.util.logging.log4j.Log4jLogger");

         if (logObj == null)
         {
            // A null parameter array selects the no-argument getInstance, and a null receiver
            // invokes it as a static method.
            Method m = c.getMethod ("getInstance", null);
            logObj = m.invoke (null, null);
         }
         // getMethod matches parameter types exactly, so the lookup is made with the runtime class
         // of ex, which for the wrappers built below is plain Exception.
         Method m = c.getMethod ("error", new Class[]{ex.getClass ()
         });
         Object[] arglist = new Object[1];
         arglist[0] = ex;
         m.invoke (logObj, arglist);
      } catch (Exception cnfe)
      {
         ex.printStackTrace ();
      }
   }

   /**
    * Merges the keys of the localized label map with the optional getTargetTypes list into one
    * set, so a type present in both appears once. A missing class or label method throws to the
    * caller; only the getTargetTypes lookup is optional.
    */
   private static HashSet<String> getTargetTypeNames () throws Exception
   {
      Class targetMetricUtil = Class.forName ("oracle.sysman.emSDK.util.mtrx.TargetMetricUtil");
      HashSet<String> allTargetTypeNames = new HashSet<String>();

      Class targetUtil = Class.forName ("oracle.sysman.emSDK.util.tgt.TargetUtil");
      Method getTargetTypes = null;
      try
      {
         // Catching Throwable means even a linkage error leaves getTargetTypes null instead of
         // aborting, and the label map is then the only source.
         getTargetTypes = targetUtil.getMethod ("getTargetTypes", new Class[]{});
      } catch (Throwable thr)
      {
         // ignore it, the method may not exist; the localized label map is used alone then
      }

      Method localTargetLabels = targetMetricUtil.getMethod ("getLocalizedTargetTypeLabelMap", new Class[]{});
      // Invoked with no receiver as a static method; a result that is not a HashMap throws
      // ClassCastException to the caller.
      HashMap targetLabels = (HashMap) localTargetLabels.invoke (null);
      for (Object key: targetLabels.keySet ())
      {
         allTargetTypeNames.add ((String) key);
      }

      if (getTargetTypes != null)
      {
         // Runs only when the lookup above succeeded; each element must be a String or the cast
         // throws.
         List tgtTypeList = (List) getTargetTypes.invoke (null);
         for (Object tgtType: tgtTypeList)
         {
            allTargetTypeNames.add ((String) tgtType);
         }
      }

      return allTargetTypeNames;

   }

   /**
    * No separator is inserted, so file needs its own leading slash: context path /app and file
    * /img/a.gif give /app/img/a.gif, and a null file gives /appnull.
    */
   private static String myGetHttpResourceStr (ServletContext sc, String file)
   {
      return sc.getContextPath () + file;
   }

   /**
    * Fills defaultImages under the keys normal and small, and fills the two per-type maps with
    * URLs only for types whose icon path differs from that size's default path. Each size is
    * handled independently, so a null map from the image class skips that size alone.
    */
   public static void getTargetImgUrls (ServletContext sc, HashMap<String, String> defaultImages, HashMap<String, String> targetImgs, HashMap<String, String> smallTargetImgs)
   {
      try
      {
         String smallDefaultImg = null;
         String defaultImg = null;

         // The two getters supply the maps that feed the normal and the small outputs
         // respectively.
         Class imageMap = Class.forName ("oracle.sysman.emSDK.view.util.maps.EmImageMap");
         Method getEmBigTargetImage = imageMap.getMethod ("getTargetType24");
         Method getEmSmallTargetImage = imageMap.getMethod ("getTargetType16");
         // get all the target types
         HashSet<String> allTargetTypeNames = getTargetTypeNames ();
         // get some target images
         Constructor imConstructor = imageMap.getConstructor (new Class[]{});
         // The getters are instance methods, so a fresh instance is created through the public
         // no-argument constructor.
         Object imageMapInstance = imConstructor.newInstance (new Object[]{});
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map targetMap = (Map) getEmBigTargetImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallTargetMap = (Map) getEmSmallTargetImage.invoke (imageMapInstance);

         if (targetMap != null)
         {
            try
            {
               // The entry under this fixed key becomes the default path; defaultImg keeps it so
               // the loop below can skip types that share it.
               String imgFile = (String) targetMap.get ("!@#$%^&");
               defaultImg = imgFile;

               String imgUrlStr = myGetHttpResourceStr (sc, imgFile);
               defaultImages.put ("normal", imgUrlStr);

            } catch (Exception ex)
            {
               Exception e1 = new Exception ("Could not load default image" + targetMap.get ("!@#$%^&"), ex);
               logException (e1);
            }
         }
         if (smallTargetMap != null)
         {
            try
            {
               String imgFile = (String) smallTargetMap.get ("!@#$%^&");
               smallDefaultImg = imgFile;

               String imgUrlStr = myGetHttpResourceStr (sc, imgFile);
               defaultImages.put ("small", imgUrlStr);
            } catch (Exception ex)
            {
               Exception e1 = new Exception ("Could not load small default image" + smallTargetMap.get ("!@#$%^&"), ex);
               logException (e1);
            }
         }

         Toolkit defaultToolkit = Toolkit.getDefaultToolkit ();
         MediaTracker tracker = new MediaTracker (new Container ());

         // Each type is looked up in both maps; a type absent from a map yields a null path, whose
         // equals call throws and is logged by the per-type catch, so the loop goes on to the next
         // type.
         for (String targetName: allTargetTypeNames)
         {
            if (targetMap != null)
            {
               try
               {
                  String imgFile = (String) targetMap.get (targetName);

                  // Paths are compared as strings: with a default of /img/d.gif, a type mapped to
                  // /img/d.gif is not added; if no default entry exists, defaultImg is null and
                  // every type is added.
                  if (!imgFile.equals (defaultImg))
                  {
                     String imgUrlStr = myGetHttpResourceStr (sc, imgFile);
                     targetImgs.put (targetName, imgUrlStr);
                  }
               } catch (Exception ex)
               {
                  Exception e1 = new Exception ("Could not load:" + targetMap.get (targetName) + " - " + targetName, ex);
                  logException (e1);
               }
            }
            if (smallTargetMap != null)
            {
               try
               {
                  String imgFile = (String) smallTargetMap.get (targetName);
                  if (!imgFile.equals (smallDefaultImg))
                  {
                     String imgUrlStr = myGetHttpResourceStr (sc, imgFile);
                     smallTargetImgs.put (targetName, imgUrlStr);
                  }
               } catch (Exception ex)
               {
                  Exception e1 = new Exception ("Could not load:" + smallTargetMap.get (targetName) + " - " + targetName, ex);
                  logException (e1);
               }
            }
         }
      } catch (Exception ex)
      {
         // Reached only for failures outside the per-entry blocks, such as a missing class or
         // getter; the output maps keep whatever was put into them so far.
         logException (ex);
      }

   }

   /**
    * Follows the same walk as getTargetImgUrls but loads image data. Defaults and small per-type
    * icons are decoded synchronously with ImageIO; big per-type icons are created through the AWT
    * toolkit, which loads asynchronously, and are registered with a MediaTracker so the loop can
    * wait for them.
    */
   public static void getTargetImages (ServletContext sc, HashMap<String, Image> defaultImages, HashMap<String, Image> targetImgs, HashMap<String, Image> smallTargetImgs)
   {
      try
      {
         String smallDefaultImg = null;
         String defaultImg = null;

         Class imageMap = Class.forName ("oracle.sysman.emSDK.view.util.maps.EmImageMap");
         Method getEmBigTargetImage = imageMap.getMethod ("getTargetType24");
         Method getEmSmallTargetImage = imageMap.getMethod ("getTargetType16");

         Class val = Class.forName ("oracle.sysman.emSDK.util.mtrx.TargetMetricUtil");
         // get all the target types
         HashSet<String> allTargetTypeNames = getTargetTypeNames ();

         // get some target images

         Constructor imConstructor = imageMap.getConstructor (new Class[]{});
         Object imageMapInstance = imConstructor.newInstance (new Object[]{});
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map targetMap = (Map) getEmBigTargetImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallTargetMap = (Map) getEmSmallTargetImage.invoke (imageMapInstance);

         if (targetMap != null)
         {
            try
            {
               String imgFile = (String) targetMap.get ("!@#$%^&");
               defaultImg = imgFile;
               // getResource resolves the path against the web application root and returns null
               // for a missing resource; ImageIO.read then throws IllegalArgumentException, which
               // the catch below logs.
               BufferedImage input = ImageIO.read (sc.getResource (imgFile));
               defaultImages.put ("normal", input);

            } catch (Exception ex)
            {
               Exception e1 = new Exception ("Could not load default image" + targetMap.get ("!@#$%^&"), ex);
               logException (e1);
            }
         }
         if (smallTargetMap != null)
         {
            try
            {
               String imgFile = (String) smallTargetMap.get ("!@#$%^&");
               smallDefaultImg = imgFile;

               BufferedImage input = ImageIO.read (sc.getResource (imgFile));
               defaultImages.put ("small", input);
            } catch (Exception ex)
            {
               Exception e1 = new Exception ("Could not load small default image" + smallTargetMap.get ("!@#$%^&"), ex);
               logException (e1);
            }
         }

         Toolkit defaultToolkit = Toolkit.getDefaultToolkit ();
         MediaTracker tracker = new MediaTracker (new Container ());

         for (String targetName: allTargetTypeNames)
         {
            if (targetMap != null)
            {
               try
               {
                  String imgFile = (String) targetMap.get (targetName);

                  if (!imgFile.equals (defaultImg))
                  {

                     // createImage returns at once and decodes in the background; all images share
                     // tracker id 0, so waitForAll covers every one registered.
                     Image img = defaultToolkit.createImage (sc.getResource (imgFile));
                     tracker.addImage (img, 0);
                     targetImgs.put (targetName, img);
                  }
               } catch (Exception ex)
               {
                  Exception e1 = new Exception ("Could not load:" + targetMap.get (targetName) + " - " + targetName, ex);
                  logException (e1);
               }
            }
            if (smallTargetMap != null)
            {
               try
               {
                  String imgFile = (String) smallTargetMap.get (targetName);
                  if (!imgFile.equals (smallDefaultImg))
                  {
                     // Small icons are read synchronously, so they are complete when stored and
                     // are not registered with the tracker.
                     BufferedImage input = ImageIO.read (sc.getResource (imgFile));
                     smallTargetImgs.put (targetName, input);
                  }
               } catch (Exception ex)
               {
                  Exception e1 = new Exception ("Could not load:" + smallTargetMap.get (targetName) + " - " + targetName, ex);
                  logException (e1);
               }
            }
            // Called once per type inside the loop, so each iteration blocks until every image
            // registered so far has loaded; an InterruptedException here reaches the outer catch
            // and ends the walk.
            tracker.waitForAll ();
         }
      } catch (Exception ex)
      {
         logException (ex);
      }

   }

   /**
    * Reads the public static int field named emlStatName from emlConsts, boxes it to an Integer
    * key and decodes the icon that the map holds for it; returns null when the map has no entry or
    * the read fails. A missing or non-int field throws to the caller instead of being logged here.
    */
   private static Image createStatIcon1 (ServletContext sc, Class emlConsts, String emlStatName, Map emlIconSrcName) throws Exception
   {

      String imgName;
      String smallImgName;
      BufferedImage img = null;

      Field statField = emlConsts.getField (emlStatName);
      // The map is keyed by Integer objects, so the primitive is boxed: a field value of 2 looks
      // up Integer.valueOf(2).
      imgName = (String) emlIconSrcName.get (Integer.valueOf (statField.getInt (null)));
      smallImgName = null;

      try
      {
         if (imgName != null)
         {
            img = ImageIO.read (sc.getResource (imgName));

         }

      } catch (Exception ex)
      {
         Exception e1 = new Exception ("Could not load: " + imgName + " or " + smallImgName + " - " + emlStatName, ex);
         logException (e1);
      }

      return img;
   }

   /**
    * Fills four maps with decoded icons: status icons for availability and severity states in two
    * sizes, and event icons for the two severity states in two sizes. Each entry pairs a constant
    * name with a source map and a slot in the TVTargetNodeTypes icon-name arrays, and a null image
    * is simply not stored. An exception from any step, such as a constant missing from the
    * constants class, ends the method and leaves later entries unfilled.
    */
   public static void getStatusEventIcons (ServletContext sc, HashMap<String, Image> statusIconMap, HashMap<String, Image> smallStatusIconMap, HashMap<String, Image> eventIconMap, HashMap<String, Image> smallEventIconMap)
   {
      try
      {
         Class imageMap = Class.forName ("oracle.sysman.emSDK.view.util.maps.EmImageMap");
         Constructor imConstructor = imageMap.getConstructor (new Class[]{});
         Object imageMapInstance = imConstructor.newInstance (new Object[]{});

         Class emlConstants = Class.forName ("oracle.sysman.emSDK.eml.EmlConstants");

         // getAvailability12 feeds the small maps and getAvailability the normal ones; the
         // severity getters below are split the same way.
         Method getEmAvailabilityImage = imageMap.getMethod ("getAvailability12");
         Method getEmAvailabilityBigImage = imageMap.getMethod ("getAvailability");
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallAvailMap = (Map) getEmAvailabilityImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map availMap = (Map) getEmAvailabilityBigImage.invoke (imageMapInstance);

         Method getEmSeverityImage = imageMap.getMethod ("getSeverity12");
         Method getEmSeverityBigImage = imageMap.getMethod ("getSeverity");
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallSevMap = (Map) getEmSeverityImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map sevMap = (Map) getEmSeverityBigImage.invoke (imageMapInstance);

         // The key stored is whatever name the array holds at the given index, so changing an
         // index moves an icon under a different name.
         Image img = null;
         img = createStatIcon1 (sc, emlConstants, "AVAIL_DOWN", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[5], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_DOWN", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[5], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UP", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[6], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UP", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[6], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_WARNING", sevMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[1], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_WARNING", smallSevMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[1], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_CRITICAL", sevMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[2], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_CRITICAL", smallSevMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[2], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_BLACKOUT", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[3], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_BLACKOUT", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[3], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UNREACHABLE", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[4], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UNREACHABLE", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[4], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UNKNOWN", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[7], img);

         img = createStatIcon1 (sc, emlConstants, "AVAIL_UNKNOWN", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[7], img);

         // event icons
         img = createStatIcon1 (sc, emlConstants, "SEV_WARNING", sevMap);
         if (img != null)
            eventIconMap.put (TVTargetNodeTypes.EventIcons[1], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_WARNING", smallSevMap);
         if (img != null)
            smallEventIconMap.put (TVTargetNodeTypes.EventIcons[1], img);

         // The same severity constants fill both the status and the event maps, each under its own
         // array's key.
         img = createStatIcon1 (sc, emlConstants, "SEV_CRITICAL", sevMap);
         if (img != null)
            eventIconMap.put (TVTargetNodeTypes.EventIcons[2], img);

         img = createStatIcon1 (sc, emlConstants, "SEV_CRITICAL", smallSevMap);
         if (img != null)
            smallEventIconMap.put (TVTargetNodeTypes.EventIcons[2], img);

      } catch (Exception ex)
      {
         logException (ex);
      }
   }

   /**
    * Same constant-to-key lookup as createStatIcon1, but the result is the context-path URL and
    * the resource is never read, so the returned string is never null; a missing field throws to
    * the caller.
    */
   private static String getStatIconUrl (ServletContext sc, Class emlConsts, String emlStatName, Map emlIconSrcName) throws Exception
   {

      String imgName;
      BufferedImage img = null;

      Field statField = emlConsts.getField (emlStatName);
      imgName = (String) emlIconSrcName.get (Integer.valueOf (statField.getInt (null)));

      String imgUrl = myGetHttpResourceStr (sc, imgName);

      return imgUrl;
   }

   /**
    * Mirrors getStatusEventIcons with URLs instead of images, filling the same four maps under the
    * same array slots; getStatIconUrl has no catch of its own, so the first failing lookup aborts
    * every entry after it.
    */
   public static void getStatusEventIconUrls (ServletContext sc, HashMap<String, String> statusIconMap, HashMap<String, String> smallStatusIconMap, HashMap<String, String> eventIconMap, HashMap<String, String> smallEventIconMap)
   {
      try
      {
         Class imageMap = Class.forName ("oracle.sysman.emSDK.view.util.maps.EmImageMap");
         Constructor imConstructor = imageMap.getConstructor (new Class[]{});
         Object imageMapInstance = imConstructor.newInstance (new Object[]{});

         Class emlConstants = Class.forName ("oracle.sysman.emSDK.eml.EmlConstants");

         Method getEmAvailabilityImage = imageMap.getMethod ("getAvailability12");
         Method getEmAvailabilityBigImage = imageMap.getMethod ("getAvailability");
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallAvailMap = (Map) getEmAvailabilityImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map availMap = (Map) getEmAvailabilityBigImage.invoke (imageMapInstance);

         Method getEmSeverityImage = imageMap.getMethod ("getSeverity12");
         Method getEmSeverityBigImage = imageMap.getMethod ("getSeverity");
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map smallSevMap = (Map) getEmSeverityImage.invoke (imageMapInstance);
         @SuppressWarnings(value =
         {
            "unchecked"
         }) Map sevMap = (Map) getEmSeverityBigImage.invoke (imageMapInstance);

         String img = null;

         img = getStatIconUrl (sc, emlConstants, "AVAIL_DOWN", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[5], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_DOWN", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[5], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UP", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[6], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UP", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[6], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_WARNING", sevMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[1], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_WARNING", smallSevMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[1], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_CRITICAL", sevMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[2], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_CRITICAL", smallSevMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[2], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_BLACKOUT", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[3], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_BLACKOUT", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[3], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UNREACHABLE", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[4], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UNREACHABLE", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[4], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UNKNOWN", availMap);
         if (img != null)
            statusIconMap.put (TVTargetNodeTypes.StatusIcons[7], img);

         img = getStatIconUrl (sc, emlConstants, "AVAIL_UNKNOWN", smallAvailMap);
         if (img != null)
            smallStatusIconMap.put (TVTargetNodeTypes.StatusIcons[7], img);

         // event icons
         img = getStatIconUrl (sc, emlConstants, "SEV_WARNING", sevMap);
         if (img != null)
            eventIconMap.put (TVTargetNodeTypes.EventIcons[1], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_WARNING", smallSevMap);
         if (img != null)
            smallEventIconMap.put (TVTargetNodeTypes.EventIcons[1], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_CRITICAL", sevMap);

         if (img != null)
            eventIconMap.put (TVTargetNodeTypes.EventIcons[2], img);

         img = getStatIconUrl (sc, emlConstants, "SEV_CRITICAL", smallSevMap);
         if (img != null)
            smallEventIconMap.put (TVTargetNodeTypes.EventIcons[2], img);

      } catch (Exception ex)
      {
         logException (ex);
      }
   }

}
