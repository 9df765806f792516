/*
 * Supplies the asset addresses of the privacy policy and user agreement pages through the single
 * Urls instance. Each getter returns the same constant string on every call.
 */
package legal.web.pages.h5.links;

/**
 * Addresses of the policy pages shipped in the app's assets.
 */
public final class AgreementLinks {

    public static final class Urls {
        public static final Urls INSTANCE = new Urls();

        private Urls() {
        }

        public final String getPrivacyPolicyUrl() {
            return "file:///android_asset/privacy_policy.html";
        }

        public final String getUserAgreementUrl() {
            return "file:///android_asset/user_agreement.html";
        }
    }
}
