/*
 * Holds the two dialog type codes and a single static listener slot reached through Companion.
 * setListener overwrites the slot, so getListener returns only the listener that was set most
 * recently.
 */
package app.privacy.dialog;

/**
 * The dialog types and the listener that PrivacyDialog reports to.
 */
public final class PolicyConfig {

    public static final Companion Companion = new Companion();

    /**
     * This is a static field, so it keeps its listener, and anything that listener references,
     * until setListener replaces it.
     */
    private static PolicyListener listener;

    public static final class Companion {

        public int getRequiredType() {
            return 1;
        }

        public int getCancelableType() {
            return 2;
        }

        public PolicyListener getListener() {
            return listener;
        }

        public void setListener(PolicyListener policyListener) {
            listener = policyListener;
        }
    }
}
