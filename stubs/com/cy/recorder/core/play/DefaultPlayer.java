// Stand-in for the recorder library's player (not served): the app plays voice files with MediaPlayer itself.
package com.cy.recorder.core.play;

public class DefaultPlayer {
}
