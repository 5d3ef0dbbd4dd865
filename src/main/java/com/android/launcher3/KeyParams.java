/*
 * Defines a byte-array transform step. Its bounded implementation returns the input unchanged when
 * it is short enough and throws otherwise.
 */
package com.android.launcher3;

public interface KeyParams {
    byte[] transform(final byte[] bytes);

    public abstract static class AbstractBoundedBytesFilter implements KeyParams
    {
        public final int maxLength;
        
        /**
         * This constructor is private, so only classes nested in this interface can subclass the
         * filter.
         */
        private AbstractBoundedBytesFilter(final int maxLength) {
            this.maxLength = maxLength;
        }
        
        @Override
        public byte[] transform(final byte[] array) {
            // Using >= leaves room for a null terminator: with maxLength 72, 71 bytes pass and 72
            // bytes throw.
            if (array.length >= this.maxLength) {
                throw new IllegalArgumentException("password must not be longer than " + this.maxLength + " bytes plus null terminator encoded in utf-8, was " + array.length);
            }
            return array;
        }
    }
    
    public static final class BoundedBytesFilterImpl extends AbstractBoundedBytesFilter
    {
        public BoundedBytesFilterImpl(final int maxLength) {
            super(maxLength);
        }
    }
}
