// Stand-in for the recorder library's encoder (not served): DefaultRecorder writes the file itself.
package com.cy.recorder.manager.encoder;

public class DefaultEncoder {
}
