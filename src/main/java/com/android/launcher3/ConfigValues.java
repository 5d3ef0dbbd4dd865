/*
 * Read-only configuration values: name, tag and label return strings, and every other accessor
 * returns a long for timings, delays, counts, sizes, retries and limits. The interface fixes no
 * units or ranges for these values.
 */
package com.android.launcher3;

public interface ConfigValues {
    String name();

    long timeout();

    String tag();

    long interval();

    long delay();

    long period();

    String label();

    long duration();

    long limit();

    long maxCount();

    long minCount();

    long maxSize();

    long minSize();

    long threshold();

    long capacity();

    long batchSize();

    long retryCount();

    long retryDelay();

    long cacheTime();

    long expiry();

    long windowSize();

    long quota();

    long backoff();

    long initialDelay();

    long maxDelay();

    long minDelay();

    long maxAge();

    long minAge();

    long maxLength();

    long minLength();

    long maxRetries();

    long bufferSize();

    long pageSize();
}
