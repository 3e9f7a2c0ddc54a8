/*
 * Replaces Robolectric's build-system properties with those in sample_test_config.properties on
 * the test classpath, so tests that use this runner load the sample's manifest and resources.
 */
package com.example.meme.sdk_2x;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** Runs the SDK sample with its own manifest and resource APK (target/sample.ap_), not the player's. */
public class SampleRunner extends RobolectricTestRunner {

    public SampleRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        // A missing file gives a null stream, and Properties.load then throws
        // NullPointerException. A read error is rethrown unchecked, because this override cannot
        // throw checked exceptions.
        try (InputStream in = SampleRunner.class.getResourceAsStream("/sample_test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
