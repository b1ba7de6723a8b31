/*
 * Base type for the restored-screen UI events. It holds two stateless singleton events and short
 * aliases for them; other events such as OpenConfirmDeleteFile extend it and call super(0).
 */
package app.restored;

import app.event.UiEvent;

public abstract class RestoredEvent implements UiEvent {

    public static final class ActionBack extends RestoredEvent {
        /**
         * The only instance, since the constructor is private; equals therefore reduces to a type
         * check.
         */
        public static final ActionBack INSTANCE = new ActionBack();

        private ActionBack() {
            super(0);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ActionBack)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash stays consistent with equals because every ActionBack is this one
            // object.
            return 296606605;
        }

        @Override
        public String toString() {
            return "ActionBack";
        }
    }

    /**
     * Ignores the int and delegates to the protected constructor; every subclass shown passes 0.
     */
    public RestoredEvent(int marker) {
        this();
    }

    protected RestoredEvent() {
    }

    /** The names the restored host and its view model use for these two events. */
    public static final ActionBack Back = ActionBack.INSTANCE;
    /**
     * OpenSettings is the same object as OpenList.INSTANCE, so the two names compare equal.
     */
    public static final OpenList OpenSettings = OpenList.INSTANCE;

    public static final class OpenList extends RestoredEvent {
        public static final OpenList INSTANCE = new OpenList();

        private OpenList() {
            super(0);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenList)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1118791336;
        }

        @Override
        public String toString() {
            return "OpenList";
        }
    }
}
