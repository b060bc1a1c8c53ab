// Plain stand-in for the Facebook SDK's ShareContentValidation: every content passes, since
// nothing is ever sent.
package com.facebook.share.internal;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerActionButton;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareVideoContent;

public final class ShareContentValidation {

    // The validator for the share API, made on first use.
    public static Validator apiValidator;

    // Validates an open graph action's values.
    public static void validateOpenGraphValueContainer(ShareOpenGraphAction action, Validator validator,
            boolean requireNamespace) {
    }

    // Validates a messenger action button.
    public static void validateShareMessengerActionButton(ShareMessengerActionButton button) {
    }

    public static class Validator {

        // Whether open graph content is being validated.
        public boolean isOpenGraphContent;

        public void validate(ShareLinkContent content) {
        }

        public void validate(SharePhoto photo) {
        }

        public void validate(ShareVideoContent content) {
        }

        public void validate(ShareMediaContent content) {
        }
    }

    // The share API's validator.
    public static final class ApiValidator extends Validator {
    }
}
