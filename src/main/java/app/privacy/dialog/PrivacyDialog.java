/*
 * Builds a privacy-policy dialog that wraps the caller's body view in a PolicyView inside a
 * rounded, transparent-backed container, then routes the dialog's clicks and its dismissal to
 * PolicyStore and to the listener held by PolicyConfig. The policyType given at construction
 * decides when acceptance is saved: the cancelable type saves it on any dismissal, while the
 * required type saves it only through the agree button. The constructor must call
 * DesignScale.initAppContext before buildContentView, because the corner radius is computed
 * through DesignScale while the content is being built.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mm.pp.vv.ui.utils.LogUtils;
import com.mm.pp.vv.ui.utils.PolicyStore;

import app.privacy.dialog.widget.DesignScale;
import app.privacy.dialog.widget.RoundedLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyDialog extends Dialog {
    private View bodyView;

    private PolicyView policyView;

    /**
     * Compared against PolicyConfig's cancelable and required types; it selects the tap, dismiss
     * and agree behaviour.
     */
    private int policyType;

    /**
     * Never null by default; the reject handler invokes it without a null check.
     */
    private Function0<Unit> disAgreeAction = PrivacyDialogNoOp.INSTANCE;

    /**
     * Must not be given null, because a reject tap would then throw. It can be set after
     * construction, since the reject handler reads the field at click time.
     */
    public void setDisAgreeAction(Function0<Unit> action) {
        this.disAgreeAction = action;
    }

    public PrivacyDialog(Activity activity, int themeResId, View view, int policyType, boolean cancelable) {
        super(activity, themeResId);
        this.policyType = policyType;
        this.bodyView = view;
        setCancelable(cancelable);
        DesignScale.initAppContext(getContext());
        buildContentView();
    }

    public PrivacyDialog(Activity activity, View view, int policyType, boolean cancelable) {
        // A theme id of 0 makes Dialog fall back to the default dialog theme of the activity's
        // theme.
        this(activity, 0, view, policyType, cancelable);
    }

    private final void buildContentView() {
        // Has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the RoundedLayout's clipped corners
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        RoundedLayout roundedLayout = new RoundedLayout(getContext());
        // 12 design units, scaled to the screen; with a 1080-pixel shorter side that gives about
        // 34 pixels.
        roundedLayout.setRound(DesignScale.scaleToDesign(12));

        this.policyView = new PolicyView(getContext(), this.bodyView, this.policyType);

        if (this.policyView != null) {
            // Only the cancelable type closes when the body is tapped
            this.policyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PrivacyDialog.this.policyType == PolicyConfig.Companion.getCancelableType()) {
                        dismiss();
                    }
                }
            });
        }

        roundedLayout.addView(this.policyView);

        setContentView(roundedLayout);

        // Runs after policyView exists, because every button and link lookup goes through it.
        bindListeners();
    }

    private final void bindListeners() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                LogUtils.INSTANCE.log("dialog dismiss：" + policyType);
                // Any dismissal of the cancelable type counts as acceptance, including the agree
                // button, because that button calls dismiss().
                if (policyType == PolicyConfig.Companion.getCancelableType()) {
                    PolicyStore.INSTANCE.saveAccepted();
                }
                PolicyListener listener = PolicyConfig.Companion.getListener();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        if (this.policyView != null) {
            View rejectButton = this.policyView.getDisAgreeBtn();
            if (rejectButton != null) {

                // The reject handler does not dismiss the dialog; it runs the disagree action and
                // resets the stored agree state to 0.
                rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrivacyDialog.this.disAgreeAction.invoke();
                        PolicyStore.INSTANCE.setAgreeState(0);
                    }
                });
            }
        }

        if (this.policyView != null) {
            View agreeBetton = this.policyView.getAgreeBtn();
            if (agreeBetton != null) {
                agreeBetton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dismiss() also fires the dismiss listener above, so the listener
                        // receives onDismiss as well as onAgree.
                        dismiss();
                        LogUtils.INSTANCE.log("Agree policy：" + policyType);
                        // Only the required type saves acceptance here; the cancelable type is
                        // saved by the dismiss listener instead.
                        if (policyType == PolicyConfig.Companion.getRequiredType()) {
                            PolicyStore.INSTANCE.saveAccepted();
                        }
                        PolicyListener listener = PolicyConfig.Companion.getListener();
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                });
            }
        }

        if (this.policyView != null) {
            TextView privateText = this.policyView.getPrivateText();
            if (privateText != null) {
                privateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewed flag is stored before the listener is told. It is still
                        // stored when no listener is set.
                        PolicyStore.INSTANCE.setPrivacyPolicyViewed(true);
                        PolicyListener openPrivacyPolicy = PolicyConfig.Companion.getListener();
                        if (openPrivacyPolicy != null) {
                            openPrivacyPolicy.onPrivacyPolicyClick();
                        }
                    }
                });
            }
        }

        if (this.policyView != null) {
            TextView userText = this.policyView.getUserText();
            if (userText != null) {
                userText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PolicyStore.INSTANCE.setUserAgreementViewed(true);
                        PolicyListener openUserAgreement = PolicyConfig.Companion.getListener();
                        if (openUserAgreement != null) {
                            openUserAgreement.onUserAgreementClick();
                        }
                    }
                });
            }
        }
    }
}
