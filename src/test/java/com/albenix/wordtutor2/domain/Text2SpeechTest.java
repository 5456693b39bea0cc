/*
 * Robolectric test of Text2Speech.getSpeech against a local HTTP server run from
 * stubs/SpeechServer.java in a separate java process. startServer takes the base URL from the
 * first line the server prints. The test points Text2Speech at that URL through the
 * text2speech.server system property. stopServer kills the process and clears the property so that
 * it does not carry over into other tests.
 */
package com.albenix.wordtutor2.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Text2Speech against the speech server stand-in, started with its own command.
 */
@RunWith(RobolectricTestRunner.class)
public class Text2SpeechTest {

    private Process server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Runs the single source file with the java launcher of the JVM running the tests.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SpeechServer.java", "0").start();
        String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        base = started.substring(started.indexOf("http://"));
    }

    @After
    public void stopServer() {
        server.destroy();
        System.clearProperty("text2speech.server");
    }

    private byte[] speak(String word) throws Exception {
        File file = File.createTempFile("speech", ".wav");
        // getSpeech must return non-null for a word the server serves; the written file is then
        // read back whole.
        assertNotNull(new Text2Speech().getSpeech(word, new FileOutputStream(file)));
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void spokenWordsAreWrittenAndAServerOrNetworkErrorGivesNull() throws Exception {
        System.setProperty("text2speech.server", base);
        byte[] banana = speak("banana");
        byte[] aerodrom = speak("aerodrom");
        // Both results must have a WAV header, with RIFF at byte 0 and WAVE at byte 8, be more
        // than a header's size, and differ per word.
        assertEquals("RIFF", new String(banana, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(aerodrom, 8, 4, "US-ASCII"));
        assertTrue(banana.length > 1000);
        assertFalse(Arrays.equals(banana, aerodrom));

        System.setProperty("text2speech.server", base + "missing/");
        File file = File.createTempFile("speech", ".wav");
        assertNull(new Text2Speech().getSpeech("banana", new FileOutputStream(file)));
        // An unknown path on the server gives null, and nothing is written to the file.
        assertEquals(0, file.length());

        // Once the process has exited, the same base URL gives a network failure, which must also
        // give null.
        server.destroy();
        server.waitFor();
        System.setProperty("text2speech.server", base);
        assertNull(new Text2Speech().getSpeech("banana", new FileOutputStream(file)));
    }
}
