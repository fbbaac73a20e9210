package com.torvonex.videoplayer.ad;

/**
 * The Application the manifest names.
 */
public class App extends com.torvonex.videoplayer.App {
}
