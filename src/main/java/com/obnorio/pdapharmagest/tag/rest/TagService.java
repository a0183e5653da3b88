package com.obnorio.pdapharmagest.tag.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tag.enums.TagTemplateModule;
import com.obnorio.pdapharmagest.tag.object.Tag;

/**
 * Static entry points for the tag REST endpoints. Each call builds its URL, wraps the two
 * callbacks and runs the request asynchronously with the shared retry count.
 */
public final class TagService {

    /**
     * The number of attempt for the retry policy
     */
    private static final int NB_ATTEMPTS = 3;

    /**
     * Forbid the instanciation of this class
     */
    private TagService() {
        // Throwing here blocks instantiation even through reflection, not only through the private
        // constructor.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Post one tag
     *
     * @param _context  the activity context
     * @param _socleTag the tag to create
     * @param _success  the callback if success
     * @param _error    the callback if error
     */
    public static void postOneTag(final Context _context, final Tag _socleTag, HttpTask.SuccessCallback _success,
                                  HttpTask.ErrorCallback _error) {
        //create the url
        String urlPostOneTag = new RestUtils.UrlBuilder(_context).addPath("lgpi.query/rest/v1/offipda//tags")
                .build();
        //create the callback
        HttpTask.TaskCallback taskCallback = HttpTask.TaskCallbackBuilder.build(_success, _error);
        // The tag is serialised into the JSON body. The result only reaches the caller through the
        // success or error callback, never as a return value.
        new HttpTask("TagService", _context, RestUtils.HttpMethod.POST, urlPostOneTag).setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(_socleTag))
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(taskCallback, NB_ATTEMPTS);
    }

    /**
     * Get all tag by objectCible id
     *
     * @param _context       the activity context
     * @param _success       the callback if success
     * @param _error         the callback if error
     * @param _typeResourced the objectCible id
     */
    public static void getAllTagsByObjetCibleId(final Context _context,
                                                HttpTask.SuccessCallback _success,
                                                HttpTask.ErrorCallback _error,
                                                int _typeResourced) {
        //create the url
        String urlGetAllTagsByObjetCibleId = new RestUtils.UrlBuilder(_context).addPath(
                "lgpi.query/rest/v1/offipda//tags/module").addPath(TagTemplateModule.MISEENRAYON_PRODUIT)
                .addPath(_typeResourced)
                .build();
        //create the callback
        HttpTask.TaskCallback taskCallback = HttpTask.TaskCallbackBuilder.build(_success, _error);
        // The module segment is always MISEENRAYON_PRODUIT, whatever the caller wants. Only the id
        // varies, giving a path of the form tags/module/MISEENRAYON_PRODUIT/<_typeResourced>.
        new HttpTask("TagService", _context, RestUtils.HttpMethod.GET, urlGetAllTagsByObjetCibleId).setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(taskCallback, NB_ATTEMPTS);
    }

    /**
     * Get all tags template by module
     *
     * @param _context the activity context
     * @param _success the callback if success
     * @param _error   the callback if error
     * @param _module  the module to which the tag template is associated to
     */
    public static void getAllTagsTemplateByModule(final Context _context,
                                                  HttpTask.SuccessCallback _success,
                                                  HttpTask.ErrorCallback _error,
                                                  TagTemplateModule _module) {
        //create the url
        String urlGetAllTagsTemplateByModule = new RestUtils.UrlBuilder(_context).addPath(
                "lgpi.query/rest/v1/offipda//tags/templates")
                .addPath(_module)
                .build();
        //create the callback
        HttpTask.TaskCallback taskCallback = HttpTask.TaskCallbackBuilder.build(_success, _error);

        // Only setProgressDialogDelay is chained here. setProgressDialog is not called, unlike the
        // other requests in this class.
        new HttpTask("TagService", _context, RestUtils.HttpMethod.GET, urlGetAllTagsTemplateByModule).setAuthorization()
                .setAccept("application/json")
                .setProgressDialogDelay()
                .runAsyncTask(taskCallback, NB_ATTEMPTS);
    }

    /**
     * Delete the tag corresponding to the given id
     *
     * @param _context the current activity context
     * @param _id      the id of the tag to delete
     * @param _success the callback to call if the api call was successful
     * @param _error   the callback to call if the api call failed
     */
    public static void deleteTags(final Context _context,
                                  final int _id,
                                  final HttpTask.SuccessCallback _success,
                                  final HttpTask.ErrorCallback _error) {
        //create the url
        String urlDeleteTags = new RestUtils.UrlBuilder(_context).addPath("lgpi.query/rest/v1/offipda//tags")
                .addPath(_id)
                .build();
        //create the callback
        HttpTask.TaskCallback taskCallback = HttpTask.TaskCallbackBuilder.build(_success, _error);
        // The tag id is the last path segment. No body, content type or Accept header is set on
        // this request.
        new HttpTask("TagService", _context, RestUtils.HttpMethod.DELETE, urlDeleteTags).setAuthorization()
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(taskCallback, NB_ATTEMPTS);
    }

    /**
     * Delete all tags corresponding to the given module
     *
     * @param _context the current activity context
     * @param _success the callback to call if the api call was successful
     * @param _error   the callback to call if the api call failed
     * @param _module  the module whose tags are deleted
     */
    public static void deleteAllTagsByModule(final Context _context,
                                             final HttpTask.SuccessCallback _success,
                                             final HttpTask.ErrorCallback _error,
                                             final TagTemplateModule _module) {
        //create the url
        String urlDeleteAllTags = new RestUtils.UrlBuilder(_context).addPath("lgpi.query/rest/v1/offipda//tags/module")
                .addPath(_module)
                .build();
        //create the callback
        HttpTask.TaskCallback taskCallback = HttpTask.TaskCallbackBuilder.build(_success, _error);
        // This task name differs from the plain "TagService" used by the other requests.
        new HttpTask("TagService deleteTagsByModule",
                     _context,
                     RestUtils.HttpMethod.DELETE,
                     urlDeleteAllTags).setAuthorization()
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(taskCallback, NB_ATTEMPTS);
    }
}
