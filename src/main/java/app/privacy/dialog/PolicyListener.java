/*
 * Callbacks for the consent dialog: agree, dismiss, and a tap on either policy link.
 */
package app.privacy.dialog;

public interface PolicyListener {
    void onAgree();

    void onDismiss();

    void onPrivacyPolicyClick();

    void onUserAgreementClick();
}
