// Stand-in for the Result type of the kittinunf Result library (Success with a value, Failure with an exception), which no registry here serves.
package com.github.kittinunf.result;

public abstract class Result<V, E> {

    public static final class Success<V> extends Result<V, Object> {
        public final V value;

        public Success(V value) {
            this.value = value;
        }
    }

    public static final class Failure<E extends Exception> extends Result<Object, E> {
        public final E error;

        public Failure(E error) {
            this.error = error;
        }
    }
}
