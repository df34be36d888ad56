package net.priletra.apps.cobra.search;

/**
 * One suggestion of the suggestion service.
 */
public class SuggestItem {
    public String text;

    public SuggestItem(String text) {
        this.text = text;
    }
}
