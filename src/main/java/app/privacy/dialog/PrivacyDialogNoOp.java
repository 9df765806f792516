/*
 * Default disagree action for PrivacyDialog: a shared, stateless zero-argument function that does
 * nothing and returns Unit.
 */
package app.privacy.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Default disagree action that does nothing.
 */
final class PrivacyDialogNoOp extends Lambda implements Function0 {
    public static final PrivacyDialogNoOp INSTANCE;

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    static {
        INSTANCE = new PrivacyDialogNoOp();
    }

    PrivacyDialogNoOp() {
        // Arity 0 matches Function0.
        super(0);
    }
}
