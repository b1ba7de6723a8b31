/*
 * Contract with a run action, an enabled flag and a title.
 */
package app.language;

public interface LanguageScreenContract {
    void run();

    boolean isEnabled();

    String getTitle();
}
