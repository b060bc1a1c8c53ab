// Plain stand-in for the Facebook SDK's ShareApi: it keeps the content, and its share steps send
// nothing. Its nested classes stand for the anonymous callbacks and collection that the share
// steps make.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    private String message;
    private String graphNode = "me";
    private final ShareContent shareContent;

    public ShareApi(ShareContent content) {
        this.shareContent = content;
    }

    public String getMessage() {
        return message;
    }

    public String getGraphNode() {
        return graphNode;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    // The graph path of an edge of the graph node.
    public String getGraphPath(String edge) {
        return this.graphNode + "/" + edge;
    }

    // Adds the parameters every share carries.
    public static void addCommonParameters(Bundle parameters, ShareContent content) {
    }

    // Shares photo content.
    public void sharePhotoContent(SharePhotoContent content) {
    }

    // Stages the collection's values, then tells the listener.
    public void stageCollectionValues(ParameterCollection collection, ActionStagedListener listener) {
    }

    // A callback told of a feed post.
    public static final class FeedPostCallback implements GraphRequest.Callback {

        public FeedPostCallback(ShareApi shareApi) {
        }
    }

    // A callback told of an open graph action's post.
    public static final class ActionPostCallback implements GraphRequest.Callback {

        public ActionPostCallback(ShareApi shareApi) {
        }
    }

    // A listener which posts an open graph action once its values are staged.
    public static final class ActionStagedListener {

        public ActionStagedListener(ShareApi shareApi, Bundle parameters, ShareOpenGraphAction action,
                ActionPostCallback callback) {
        }
    }

    // A collection of the parameters whose values are staged.
    public static final class ParameterCollection {

        public ParameterCollection(ShareApi shareApi, Bundle parameters) {
        }
    }
}
