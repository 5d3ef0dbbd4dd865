package com.android.launcher3;

/**
 * Abstract class representing a generated extension.
 * @param <ContainingType> Class containing the extension
 * @param <Type> Type of the extension
 */
public abstract class GeneratedExtension<ContainingType extends MessageLite,
        Type>  {
}
