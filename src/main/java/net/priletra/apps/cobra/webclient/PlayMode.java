/*
 * Modes that select how LoggingWebViewClient.handleMediaUrl treats links ending in .mp3.
 */
package net.priletra.apps.cobra.webclient;

enum PlayMode {
    SD_DOWNLOAD,
    INTENT_PLAY,
    SELF_PLAY;
}
