// Plain stand-in for the Facebook SDK's VideoUploader: nothing is uploaded.
package com.facebook.share.internal;

import com.facebook.share.model.ShareVideoContent;

import java.io.FileNotFoundException;

public final class VideoUploader {

    public static void uploadAsync(ShareVideoContent content, String graphNode) throws FileNotFoundException {
    }
}
